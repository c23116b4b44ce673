/*
 * Builds a fixed three-entry side menu for the hotel section from user data already held in
 * memory. It hands the menu to the listener on the calling thread before getHotelMenu returns, and
 * sends no request.
 */
package com.hm.ticketgoose.model;

import android.content.Context;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IHotelAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.webservice.IHotelMenuModel;

public class HotelMenuModel implements IHotelMenuModel {

    /**
     * Receives the finished menu through onSuccessfulHotelAPI; this model has no failure path.
     */
    private IHotelAPIListener<MenuResponseDTO> iHotleAPIListenerl;

    public HotelMenuModel(IHotelAPIListener<MenuResponseDTO> iHotleAPIListenerl){
        this.iHotleAPIListenerl=iHotleAPIListenerl;
    }

    @Override
    public void getHotelMenu(Context context) {
        MenuResponseDTO menuResponseDTO = new MenuResponseDTO();
        UserProfileDTO userProfileDTO = TicketGoose.getTicketGoose().getUserData();
        // Slot 0 is the user profile, slot 1 the booking home entry and slot 2 the hotel cancel
        // entry. The array length must match the assignments, or any extra slot stays null.
        MenuDTO[] mainMenuItem = new MenuDTO[3];
        if (userProfileDTO != null) {
            mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, userProfileDTO.getName(), userProfileDTO.getImageUrl());
        } else {
            mainMenuItem[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, "", "");
        }
        mainMenuItem[1] = new MenuDTO(ScreenTypeUrl.HOME, "Book Tickets", "booktickets", true);
        mainMenuItem[2] = new MenuDTO(ScreenTypeUrl.CANCEL_HOTEL, "Cancel", "mybookings");
        menuResponseDTO.setMainMenu(mainMenuItem);
        iHotleAPIListenerl.onSuccessfulHotelAPI(menuResponseDTO);
    }
}
