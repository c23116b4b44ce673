/*
 * Contract for the main bus booking screen. The implementer shows wallet balances, origin and
 * destination with a swap control, and a choice of today, tomorrow or a calendar date. It also
 * shows an offers pager and a bookings list, and opens the many follow-on screens. Each navigate
 * method takes the Bundle for the next screen, and those with a requestCode let the reply be
 * matched to the call.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.adapter.CommonPagerAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferListDTO;
import com.hm.ticketgoose.view.widgets.ICalendarView;

public interface BookTicketsView extends IView {
    /**
     * Takes two balances so the implementer can show the spendable amount beside the actual one.
     */
    void displayBalance(float availableBalance, float actualBalance);

    void calAvailableAndActualBal();

    void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> adapter);

    void setCalendarVisibility(int visibility);

    void showCalendar(int requestCode, Bundle data);

    ICalendarView getCalendar();

    /**
     * Today and tomorrow each have their own selected and enabled setters, so the two date chips
     * can be toggled apart from a calendar date.
     */
    void setTodaySelected(boolean today);

    void setTodayEnabled(boolean enabled);

    void setTomorrowEnabled(boolean enabled);

    void setTomorrowSelected(boolean enabled);

    boolean isTodaySelected();

    void isTomorrowSelected();

    void setDateEnabled(boolean enabled);

    void setDate(String date);

    void setSearchEnabled(boolean enabled);

    void setBusNearMeEnabled(boolean enabled);

    void setOrigin(String origin);

    void setOriginFront(String value);

    void setDestination(String dest);

    void setDestFront(String value);

    /**
     * Swapping is enabled on its own, and swapText receives the two texts to show after the
     * exchange.
     */
    void setSwapEnabled(boolean enabled);

    void swapText(String textOne, String textTwo);

    void setAlertDialog();

    void alertDialogWebview();

    void navigateToStation(int requestCode, Bundle data, String header);

    void navigateToTripList(int requestCode, Bundle data);

    void navigateToTripPopUp(Bundle data);

    void navigateToBusTracking(Bundle data, int requestCode);

    void navigateToBusNearMe(Bundle data);

    void navigateToMyFavourites(Bundle data);

    void navigateToMyBooking(Bundle data);

    void navigateToWalletDetailsFragment(Bundle data);

    void scrollTo(int x, int y);

    void showOfferPager();

    void setOfferPageAdapter(CommonPagerAdapter<OfferListDTO> adapter);

    void setTodayTomorrowBg(int color);

    /**
     * Adds one indicator image to the pager indicator row, using the given layout params.
     */
    void addViewOfPagerIndicator(ImageView View, LinearLayout.LayoutParams view);

    void showOrHideNiki(boolean x);

    void setReferText();

    void showReadAutoOtpPopup(String smsOtpText);

    void showVerifyYourMobileNumber(int isRequestSms);

    void showLocationSettings();

}
