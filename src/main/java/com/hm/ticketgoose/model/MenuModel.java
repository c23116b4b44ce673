/*
 * Builds the side-menu entries for the current tab from in-memory user data and delivers them
 * through onSuccessfulAPI, with no network request. The same profile entry heads each tab's menu,
 * so only the remaining entries differ between tabs.
 */
package com.hm.ticketgoose.model;

import android.content.Context;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.IMenuModel;

public class MenuModel implements IMenuModel {

    /**
     * Only ever receives success from this model; no failure is reported, even when no tab
     * matches.
     */
    private IAPIListener<MenuResponseDTO> apiListener;

    public MenuModel(IAPIListener<MenuResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getMenuList(Context context) {
        MenuResponseDTO menuResponseDTO = new MenuResponseDTO();
        // User data is read once and reused for whichever tab's profile entry is built below.
        UserProfileDTO userProfileDTO = TicketGoose.getTicketGoose().getUserData();
        // Tab 0 gives the full menu, tab 1 the taxi menu and tab 2 the hotel menu. Any
        // other value leaves the main menu unset on a response that is still delivered.
        int tab = com.hm.ticketgoose.common.TicketGoose.getTicketGoose().getCurrentTab();
        if (tab == 0) {
            // The full menu has 17 slots, indices 0 to 16, and each one is assigned. Growing the
            // menu needs both a larger array and a new assignment, or the extra slot stays null.
            MenuDTO[] mainMenuItem = new MenuDTO[17];
            if (userProfileDTO != null) {
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, userProfileDTO.getName(), userProfileDTO.getImageUrl());
            } else {
                // Without stored user data the profile entry is still present, with empty strings
                // for name and image, so every later entry keeps its index.
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, "", "");
            }
            // In every tab, the HOME entry is the only one built with the extra true argument.
            mainMenuItem[1] = new MenuDTO(ScreenTypeUrl.HOME, "Book Tickets", "booktickets", true);
            mainMenuItem[2] = new MenuDTO(ScreenTypeUrl.MY_BOOKINGS, "My Bookings", "mybookings");
            mainMenuItem[3] = new MenuDTO(ScreenTypeUrl.MY_FAVOURITES, "My Favourites", "myfavorites");
            mainMenuItem[4] = new MenuDTO(ScreenTypeUrl.WALLET, "Wallet", "wallet_menu");
            mainMenuItem[5] = new MenuDTO(ScreenTypeUrl.CONTACT_US, "Contact Us", "contact");
            mainMenuItem[6] = new MenuDTO(ScreenTypeUrl.RATE_APP, "Rate This App", "rateapp");
            mainMenuItem[7] = new MenuDTO(ScreenTypeUrl.SHARE, "Share", "share");
            mainMenuItem[8] = new MenuDTO(ScreenTypeUrl.INVITE, "Invite Friend", "contact");
            // Entries from here to the end use the two-argument constructor, so they carry a
            // screen type and a label but no third string.
            mainMenuItem[9] = new MenuDTO(ScreenTypeUrl.INSURANCE, "Insurance");
            mainMenuItem[10] = new MenuDTO(ScreenTypeUrl.ABOUT_US, "About Us");
            mainMenuItem[11] = new MenuDTO(ScreenTypeUrl.FAQ_AND_PRIVACY_POLICY, "FAQ & Privacy Policy");
            mainMenuItem[12] = new MenuDTO(ScreenTypeUrl.TERMS_AND_CONDITIONS, "Terms & Conditions");
            mainMenuItem[13] = new MenuDTO(ScreenTypeUrl.OFFERS, "Offers");
            mainMenuItem[14] = new MenuDTO(ScreenTypeUrl.WRITE_TO_US, "Write To Us");
            mainMenuItem[15] = new MenuDTO(ScreenTypeUrl.BULK_BOOKINGS, "Bulk Bookings");
            mainMenuItem[16] = new MenuDTO(ScreenTypeUrl.CAB, "Cab Bookings");
            menuResponseDTO.setMainMenu(mainMenuItem);
        } else if (tab == 1) {
            // The taxi and hotel menus share the three-slot layout: the profile, a HOME entry, and
            // a cancel entry whose screen type matches the section.
            MenuDTO[] mainMenuItem = new MenuDTO[3];
            if (userProfileDTO != null) {
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, userProfileDTO.getName(), userProfileDTO.getImageUrl());
            } else {
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, "", "");
            }
            mainMenuItem[1] = new MenuDTO(ScreenTypeUrl.HOME, "Book Taxi", "taxi_icon", true);
            mainMenuItem[2] = new MenuDTO(ScreenTypeUrl.CANCEL_TAXI, "Cancel Taxi ", "cancel_icon");
            menuResponseDTO.setMainMenu(mainMenuItem);
        } else if (tab == 2) {
            MenuDTO[] mainMenuItem = new MenuDTO[3];
            if (userProfileDTO != null) {
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, userProfileDTO.getName(), userProfileDTO.getImageUrl());
            } else {
                mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, "", "");
            }
            mainMenuItem[1] = new MenuDTO(ScreenTypeUrl.HOME, "Book Hotel", "hotel_icon", true);
            mainMenuItem[2] = new MenuDTO(ScreenTypeUrl.CANCEL_HOTEL, "Cancel Hotel ", "cancel_icon");
            menuResponseDTO.setMainMenu(mainMenuItem);
        }
        // Delivery happens on the calling thread, so the caller's listener runs before getMenuList
        // returns.
        apiListener.onSuccessfulAPI(menuResponseDTO);
    }
}
