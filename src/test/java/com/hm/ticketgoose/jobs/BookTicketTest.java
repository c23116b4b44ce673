package com.hm.ticketgoose.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.Structure;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.CalendarActivity;
import com.hm.ticketgoose.view.activity.CancellationTermsActivity;
import com.hm.ticketgoose.view.activity.HDFCWalletActivity;
import com.hm.ticketgoose.view.activity.NotificationActivity;
import com.hm.ticketgoose.view.activity.PassengerActivity;
import com.hm.ticketgoose.view.activity.PaymentActivity;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.activity.SplashActivity;
import com.hm.ticketgoose.view.activity.StationListActivity;
import com.hm.ticketgoose.view.activity.TripFilterSlidingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import stubserver.StubServer;

/** Search buses, choose seats, enter passengers and pay, each from the signed-in home screen. */
@RunWith(RobolectricTestRunner.class)
public class BookTicketTest {

    private static String email, pwd;

    @After
    public void unpaid() {
        StubServer.setPaid(false);
        StubServer.shiftClock(0);
    }

    /** From/To from the station list (STATIONS, kept in the DB; typed text filters it); the same station both ways is refused. */
    @Test
    public void chooseStationsAndRefuseSameFromTo() throws Exception {
        Activity home = signedInHome("stations@example.com", "9876500001");
        chooseStation(home, R.id.book_tickets_tv_origin, "chen", "Chennai");
        assertEquals("Chennai", text(home, R.id.book_tickets_tv_origin));
        assertEquals(12, DBHelper.getStationList(home).size());
        chooseStation(home, R.id.book_tickets_tv_dest, "CHE", "Chennai");
        click(home, R.id.book_tickets_btn_search);
        assertEquals("Both From and To should not be same", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    /** Swap the stations; Tomorrow and a date from the calendar set the travel date. */
    @Test
    public void swapStationsAndChooseDates() throws Exception {
        Activity home = signedInHome("dates@example.com", "9876500002");
        chooseStation(home, R.id.book_tickets_tv_origin, "Che", "Chennai");
        chooseStation(home, R.id.book_tickets_tv_dest, "Ban", "Bangalore");
        click(home, R.id.book_tickets_img_swap);
        AppDriver.runUntil(() -> text(home, R.id.book_tickets_tv_origin).equals("Bangalore"), 3000);
        assertEquals("Bangalore", text(home, R.id.book_tickets_tv_origin));
        assertEquals("Chennai", text(home, R.id.book_tickets_tv_dest));
        click(home, R.id.book_tickets_btn_tomorrow);
        assertEquals(day(1, "EEE, d MMM yyyy"), text(home, R.id.book_tickets_tv_day));
        click(home, R.id.book_tickets_tv_day);
        Activity cal = AppDriver.follow(home, 3000);
        assertTrue(cal instanceof CalendarActivity);
        ViewGroup grid = cal.findViewById(R.id.inflater_calendar_gv_dates);
        String wanted = day(5, "yyyy-MM-dd");
        int pos = ((android.widget.GridView) grid).getAdapter().getCount() - 1;
        while (pos >= 0 && !wanted.equals(((android.widget.GridView) grid).getAdapter().getItem(pos))) {
            pos--;
        }
        if (pos < 0) { // the date is in the next month
            click(cal, R.id.inflater_calendar_rl_next);
            pos = ((android.widget.GridView) grid).getAdapter().getCount() - 1;
            while (!wanted.equals(((android.widget.GridView) grid).getAdapter().getItem(pos))) {
                pos--;
            }
        }
        android.widget.GridView gv = (android.widget.GridView) grid;
        gv.performItemClick(gv.getAdapter().getView(pos, null, gv), pos, pos);
        returnResult(home, cal);
        assertEquals(day(5, "EEE, d MMM yyyy"), text(home, R.id.book_tickets_tv_day));
        assertTrue(home.findViewById(R.id.book_tickets_btn_tomorrow).isEnabled());
        assertTrue(home.findViewById(R.id.book_tickets_btn_search).isEnabled());
    }

    /** TRIP_LIST for Chennai to Bangalore tomorrow shows the buses; next and previous day search again. */
    @Test
    public void searchBusesWithNextAndPreviousDay() throws Exception {
        // today's evening buses are still to leave at the server's noon
        AppDriver.serverClockAt(12, 0);
        Activity home = signedInHome("search@example.com", "9876500003");
        Activity trips = search(home, "Chennai", "Bangalore");
        assertEquals(day(1, "EEE d, MMM'' yyyy"), text(trips, R.id.search_tv_date));
        List<String> ops = operators(trips);
        assertTrue(ops.toString(), ops.contains("Deccan Roadways") && ops.contains("Coastal Travels"));
        click(trips, R.id.search_ibtn_next_date);
        AppDriver.runUntil(() -> text(trips, R.id.search_tv_date).equals(day(2, "EEE d, MMM'' yyyy")), 3000);
        assertEquals(day(2, "EEE d, MMM'' yyyy"), text(trips, R.id.search_tv_date));
        click(trips, R.id.search_ibtn_prev_date);
        click(trips, R.id.search_ibtn_prev_date);
        assertEquals(day(0, "EEE d, MMM'' yyyy"), text(trips, R.id.search_tv_date));
        assertFalse(trips.findViewById(R.id.search_ibtn_prev_date).isEnabled());
        assertTrue(AppDriver.runUntil(() -> operators(trips).contains("Coastal Travels"), 3000));
    }

    /** Sort by fare and filter to tracking buses in the sliding filter panel, done locally by the app. */
    @Test
    public void sortAndFilterTripList() throws Exception {
        Activity home = signedInHome("sort@example.com", "9876500004");
        Activity trips = search(home, "Chennai", "Bangalore");
        click(trips, R.id.search_btn_fare);
        click(trips, R.id.search_btn_fare); // highest fare first
        List<TripList> rows = rows(trips);
        assertTrue(rows.size() >= 2);
        assertEquals("Coastal Travels", rows.get(0).getTravelsName());
        assertEquals("Deccan Roadways", rows.get(rows.size() - 1).getTravelsName());
        click(trips, R.id.search_ibtn_filter);
        CheckBox tracking = trips.findViewById(R.id.search_travels_checkbox_Tracking);
        tracking.performClick();
        click(trips, R.id.filter_img_done);
        for (TripList t : rows(trips)) {
            assertEquals("Y", t.getTracking());
        }
        assertFalse(operators(trips).contains("Deccan Roadways"));
    }

    /** TRIP_DETAILS seat map, two seats, boarding point on the map stand-in, dropping point from the panel. */
    @Test
    public void chooseSeatsBoardingAndDropping() throws Exception {
        Activity home = signedInHome("seats@example.com", "9876500005");
        Activity seats = openTrip(search(home, "Chennai", "Bangalore"), "Deccan Roadways");
        assertEquals("Deccan Roadways", text(seats, R.id.fragment_seat_selection_tv_transport));
        List<View> free = freeSeats(seats);
        assertTrue(free.size() > 30);
        tap(free.get(0));
        tap(free.get(1));
        assertEquals("2", text(seats, R.id.fragment_seat_selection_tv_seat_count));
        assertEquals("920", text(seats, R.id.fragment_seat_selection_tv_total_price));
        pickPoint(seats, R.id.fragment_seat_selection_tv_bp, 1);
        assertFalse(AppDriver.screen(seats).contains("Boarding at Koyambedu"));
        click(seats, R.id.fragment_seat_selection_ll_boarding_count);
        Activity map = AppDriver.follow(seats, 3000);
        assertEquals("BoardingMapActivity", map.getClass().getSimpleName());
        List<com.google.android.gms.maps.model.Marker> markers = markers(map);
        assertFalse(markers.isEmpty());
        // the points come back on the map that the fragment manager restores when the screen is rebuilt
        org.robolectric.android.controller.ActivityController<?> rebuilt = Robolectric.buildActivity(map.getClass(), map.getIntent()).setup().recreate();
        assertFalse(markers(rebuilt.get()).isEmpty());
        markers.get(0).showInfoWindow();
        ViewGroup mapFrame = (ViewGroup) ((android.support.v4.app.FragmentActivity) map).getSupportFragmentManager()
                .findFragmentById(R.id.map).getView();
        mapFrame.getChildAt(mapFrame.getChildCount() - 1).performClick(); // the marker's info window
        returnResult(seats, map);
        assertTrue(AppDriver.screen(seats), AppDriver.screen(seats).contains("Boarding at Koyambedu"));
        pickPoint(seats, R.id.fragment_Dropping_tv_bp, 0);
        assertTrue(AppDriver.screen(seats).contains("Dropping at Majestic"));
    }

    /** Seat rules: at most maxSeats (6) seats; Book asks for the boarding point, then the dropping point. */
    @Test
    public void seatLimitAndPointsRequired() throws Exception {
        Activity home = signedInHome("rules@example.com", "9876500011");
        Activity seats = openTrip(search(home, "Chennai", "Bangalore"), "Deccan Roadways");
        List<View> free = freeSeats(seats);
        for (int i = 0; i < 7; i++) {
            tap(free.get(free.size() - 1 - i));
        }
        assertEquals("Sorry, You can book only upto 6 seats. Try multiple bookings.", ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(seats, R.id.fragment_seat_selection_tv_seat_count));
        tap(free.get(free.size() - 1)); // a chosen seat can always be given back
        assertEquals("5", text(seats, R.id.fragment_seat_selection_tv_seat_count));
        click(seats, R.id.fragment_seat_selection_btn_book);
        assertEquals("Please select boarding point", ShadowToast.getTextOfLatestToast());
        pickPoint(seats, R.id.fragment_seat_selection_tv_bp, 0);
        click(seats, R.id.fragment_seat_selection_btn_book);
        assertEquals("Please select dropping point", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(seats).peekNextStartedActivity());
    }

    /** PASSENGER_PARAMETERS page, the CANCELLATION_TERMS screen, and the app's checks on passengers. */
    @Test
    public void passengerPageChecksAndCancellationTerms() throws Exception {
        Activity home = signedInHome("pass@example.com", "9876500006");
        Activity pass = passengerPage(home, "Deccan Roadways", 1);
        assertEquals("pass@example.com", ((EditText) pass.findViewById(R.id.activity_passenger_et_email)).getText().toString());
        click(pass, R.id.activity_passenger_tv_cancellation_policy);
        Activity terms = AppDriver.follow(pass, 3000);
        assertTrue(terms instanceof CancellationTermsActivity);
        assertTrue(AppDriver.screen(terms), AppDriver.screen(terms).contains("%"));
        View row = ((TableLayout) pass.findViewById(R.id.activity_passenger_tl_passenger_list)).getChildAt(0);
        click(pass, R.id.activity_passenger_btn_pay);
        assertEquals("Enter passenger name", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.payment_et_name)).setText("Asha Rao");
        ((TextView) row.findViewById(R.id.payment_et_age)).setText("3");
        click(pass, R.id.activity_passenger_btn_pay);
        assertEquals("Enter passenger age (must be >3)", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.payment_et_age)).setText("34");
        click(pass, R.id.activity_passenger_btn_pay);
        assertEquals("Select passenger gender", ShadowToast.getTextOfLatestToast());
        gender(row).performClick();
        ((EditText) pass.findViewById(R.id.activity_passenger_et_email)).setText("asha@");
        click(pass, R.id.activity_passenger_btn_pay); // wrong e-mail, terms not accepted: the popup lists both
        String popup = popupText();
        assertTrue(popup, popup.contains(pass.getString(R.string.alert_text_email)) && popup.contains(pass.getString(R.string.alert_text_checkbox)));
        assertEquals(null, shadowOf(pass).peekNextStartedActivity());
    }

    /** Job 7, unpaid: TENTATIVE_BOOKING, the gateway page in the payment browser; the card payment is refused and ends on NotificationActivity. */
    @Test
    public void payUnpaidEndsOnFailureScreen() throws Exception {
        Activity home = signedInHome("unpaid@example.com", "9876500007");
        Activity payment = pay(passengerPage(home, "Deccan Roadways", 2));
        WebView wv = webView(payment);
        String gateway = shadowOf(wv).getLastLoadedUrl();
        assertTrue(gateway, gateway.contains("MPayment.do?amount=920&transactionId=TG"));
        String pnr = gateway.replaceAll(".*transactionId=(TG[0-9]+).*", "$1");
        assertEquals("HELD", bookingStatus(pnr));
        String page = browse(wv, gateway);
        browse(wv, link(page, "Pay by card"));
        Activity failure = AppDriver.follow(payment, 3000);
        assertTrue(failure instanceof NotificationActivity);
        assertTrue(AppDriver.screen(failure), AppDriver.screen(failure).contains(pnr));
        assertEquals("HELD", bookingStatus(pnr));
        assertEquals(2, DBHelper.getPassengerList(home).length); // saved for auto-fill
    }

    /** Job 7, paid (set by the test only): CONFIRM_BOOKING and BOOKING_DETAILS, then the ticket on the home shell. */
    @Test
    public void payPaidShowsTicket() throws Exception {
        Activity home = signedInHome("paid@example.com", "9876500008");
        Activity payment = pay(passengerPage(home, "Coastal Travels", 1));
        WebView wv = webView(payment);
        String pnr = shadowOf(wv).getLastLoadedUrl().replaceAll(".*transactionId=(TG[0-9]+).*", "$1");
        StubServer.setPaid(true);
        browse(wv, link(browse(wv, shadowOf(wv).getLastLoadedUrl()), "Pay by card"));
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.runUntil(() -> (next[0] = shadowOf(payment).getNextStartedActivity()) != null, 5000));
        assertEquals(3, next[0].getIntExtra("bookingDetailType", 0));
        Activity ticket = AppDriver.launch(BookMenuSlidingActivity.class, next[0]); // the ticket (it then offers tracking on its own)
        String screen = AppDriver.screen(ticket);
        assertTrue(screen, screen.contains("PNR: " + pnr) && screen.contains("Your ticket is booked") && screen.contains("Coastal Travels"));
        assertEquals("CONFIRMED", bookingStatus(pnr));
    }

    /** HDFC PayZapp (GENERATE_HASH, Wibmo stand-in) and Amazon Pay stand-ins answer unpaid: the failure screen. */
    @Test
    public void walletsUnpaidEndOnFailureScreen() throws Exception {
        Activity home = signedInHome("wallet@example.com", "9876500009");
        Activity payment = pay(passengerPage(home, "Deccan Roadways", 1));
        WebView wv = webView(payment);
        String gateway = browse(wv, shadowOf(wv).getLastLoadedUrl());
        browse(wv, link(gateway, "Pay with wallet A"));
        // The wallet page opens the HDFC screen; its return address also names "paymentreceiver", so the page's unconfirmed booking opens a failure screen after it
        List<Intent> started = new ArrayList<>();
        AppDriver.runUntil(() -> {
            for (Intent i; (i = shadowOf(payment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            return started.size() == 2;
        }, 8000);
        assertEquals(HDFCWalletActivity.class.getName(), started.get(0).getComponent().getClassName());
        int before = AppDriver.server.log.size();
        Activity hdfc = AppDriver.follow(AppDriver.launch(HDFCWalletActivity.class, started.get(0)), 8000);
        assertTrue(AppDriver.screen(hdfc), hdfc instanceof NotificationActivity);
        List<String> calls = AppDriver.server.log.subList(before, AppDriver.server.log.size());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("/ecash/generatewPayHash")));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("/ecash/validatepayment")));
        browse(wv, link(gateway, "Pay with wallet B"));
        Activity amazon = AppDriver.follow(payment, 3000);
        assertEquals("AmazonPayActivity", amazon.getClass().getSimpleName());
        // Amazon's payment page returns to the app declined: "Payment Failed", the failure screen
        android.os.Bundle declined = new android.os.Bundle();
        declined.putString("status", "Failure");
        declined.putString("reasonCode", "Declined");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(amazon, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("data", declined)));
        AppDriver.runUntil(() -> false, 300);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.follow(amazon, 3000) instanceof NotificationActivity);
        // Starting a payment: the stand-in answers cancelled, and the app goes back to seat selection through TRIP_DETAILS
        click(amazon, R.id.amazon_pay);
        assertEquals("User chose to Cancel", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.follow(amazon, 3000) instanceof SeatSelectionActivity);
    }

    /** The bulk booking enquiry from the side menu: Send only when every field is valid, then BULK_BOOKING. */
    @Test
    public void bulkBookingEnquiry() throws Exception {
        Activity home = signedInHome("bulk@example.com", "9876500010");
        ListView menu = home.findViewById(R.id.menu_list);
        int row = 0;
        while (((com.hm.ticketgoose.model.dto.response_dto.MenuDTO) menu.getAdapter().getItem(row)).getScreenTypeUrl()
                != com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl.BULK_BOOKINGS) {
            row++;
        }
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        AppDriver.runUntil(() -> false, 500);
        chooseStation(home, R.id.activity_bulk_booking_tv_origin, "Mad", "Madurai");
        chooseStation(home, R.id.activity_bulk_booking_tv_dest, "Che", "Chennai");
        click(home, R.id.activity_bulk_booking_tv_bus_type);
        android.app.AlertDialog types = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(types.getListView().getAdapter().getView(0, null, types.getListView()), 0, 0);
        types.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        click(home, R.id.activity_bulk_booking_tv_date);
        Activity cal = AppDriver.follow(home, 3000);
        android.widget.GridView gv = cal.findViewById(R.id.inflater_calendar_gv_dates);
        int pos = 0;
        while (!day(0, "yyyy-MM-dd").equals(gv.getAdapter().getItem(pos))) {
            pos++;
        }
        gv.performItemClick(gv.getAdapter().getView(pos, null, gv), pos, pos);
        returnResult(home, cal);
        click(home, R.id.activity_bulk_booking_tv_time);
        android.app.AlertDialog times = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        times.getListView().performItemClick(times.getListView().getAdapter().getView(1, null, times.getListView()), 1, 1);
        ((EditText) home.findViewById(R.id.activity_bulk_booking_et_contact_number)).setText("9876500010");
        EditText count = home.findViewById(R.id.activity_bulk_booking_et_count);
        count.setText("6"); // fewer than seven is not a bulk booking
        assertFalse(home.findViewById(R.id.activity_bulk_booking_btn_send).isEnabled());
        count.setText("12");
        click(home, R.id.activity_bulk_booking_btn_send);
        assertTrue(AppDriver.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != times, 5000));
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("We received your Booking details, our representatives will get back to you soon!",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    }

    // ------------------------------------------------------------ steps

    static Activity search(Activity home, String from, String to) {
        chooseStation(home, R.id.book_tickets_tv_origin, from.substring(0, 3), from);
        chooseStation(home, R.id.book_tickets_tv_dest, to.substring(0, 3), to);
        click(home, R.id.book_tickets_btn_tomorrow);
        click(home, R.id.book_tickets_btn_search);
        Activity trips = AppDriver.follow(home, 5000);
        assertTrue(AppDriver.screen(home), trips instanceof TripFilterSlidingActivity);
        AppDriver.runUntil(() -> !rows(trips).isEmpty(), 3000);
        return trips;
    }

    static Activity openTrip(Activity trips, String operator) {
        ListView lv = trips.findViewById(R.id.search_list);
        int pos = 0;
        while (!operator.equals(((TripList) lv.getAdapter().getItem(pos)).getTravelsName())) {
            pos++;
        }
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        Activity seats = AppDriver.follow(trips, 5000);
        assertTrue(seats instanceof SeatSelectionActivity);
        return seats;
    }

    /** Search, open the operator's bus, take n seats and the first boarding and dropping points, Book. */
    static Activity passengerPage(Activity home, String operator, int n) {
        Activity seats = openTrip(search(home, "Chennai", "Bangalore"), operator);
        List<View> free = freeSeats(seats);
        for (int i = 0; i < n; i++) {
            tap(free.get(i));
        }
        pickPoint(seats, R.id.fragment_seat_selection_tv_bp, 0);
        pickPoint(seats, R.id.fragment_Dropping_tv_bp, 0);
        click(seats, R.id.fragment_seat_selection_btn_book);
        Activity pass = AppDriver.follow(seats, 5000);
        assertTrue(AppDriver.screen(seats) + ShadowToast.getTextOfLatestToast(), pass instanceof PassengerActivity);
        return pass;
    }

    /** Fills every passenger row, accepts the terms and pays: TENTATIVE_BOOKING, then the payment browser. */
    static Activity pay(Activity pass) {
        TableLayout rows = pass.findViewById(R.id.activity_passenger_tl_passenger_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            ((TextView) row.findViewById(R.id.payment_et_name)).setText("Passenger " + (char) ('A' + i));
            ((TextView) row.findViewById(R.id.payment_et_age)).setText(String.valueOf(30 + i));
            gender(row).performClick();
        }
        EditText alternate = pass.findViewById(R.id.activity_passenger_et_alter_number);
        if (alternate.isShown()) { // operators that ask for a second number
            alternate.setText("9000000001");
        }
        ((CheckBox) pass.findViewById(R.id.activity_passenger_chk_accept)).setChecked(true);
        click(pass, R.id.activity_passenger_btn_pay);
        Activity payment = AppDriver.follow(pass, 5000);
        assertTrue(AppDriver.screen(pass) + ShadowToast.getTextOfLatestToast(), payment instanceof PaymentActivity);
        return payment;
    }

    /** The gender button the seat allows (a seat may be for ladies or for men only). */
    static View gender(View row) {
        View male = row.findViewById(R.id.payment_rbtn_male);
        return male.isEnabled() ? male : row.findViewById(R.id.payment_rbtn_female);
    }

    /** Opens the station list from a field, types a filter and picks the named station. */
    static void chooseStation(Activity caller, int field, String typed, String name) {
        click(caller, field);
        Activity list = AppDriver.follow(caller, 3000);
        assertTrue(list instanceof StationListActivity);
        ((EditText) list.findViewById(R.id.activity_search_et_search)).setText(typed);
        ListView lv = list.findViewById(R.id.activity_search_lv_list);
        int pos = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String s = ((StationDTO) lv.getAdapter().getItem(i)).getsName();
            assertTrue(s + " offered for " + typed, s.toLowerCase(Locale.ROOT).startsWith(typed.toLowerCase(Locale.ROOT)));
            pos = s.equals(name) ? i : pos;
        }
        assertTrue(name + " not offered for " + typed, pos >= 0);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        returnResult(caller, list);
    }

    /** Opens the boarding or dropping panel of the seat screen and ticks a row. */
    static void pickPoint(Activity seats, int field, int pos) {
        click(seats, field);
        ListView lv = seats.findViewById(R.id.sliding_panel_lv_list);
        AppDriver.runUntil(() -> lv.getChildCount() > pos, 2000);
        lv.getChildAt(pos).findViewById(R.id.inflater_toggle_accept).performClick();
        AppDriver.runUntil(() -> false, 1500);
    }

    static List<View> freeSeats(Activity seats) {
        List<View> out = new ArrayList<>();
        collect(seats.findViewById(R.id.fragment_seat_selection_hv_seat_scroll), out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getTag() instanceof Structure && v.hasOnClickListeners()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static List<TripList> rows(Activity trips) {
        ListView lv = trips.findViewById(R.id.search_list);
        List<TripList> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add((TripList) lv.getAdapter().getItem(i));
        }
        return out;
    }

    static List<String> operators(Activity trips) {
        List<String> out = new ArrayList<>();
        for (TripList t : rows(trips)) {
            out.add(t.getTravelsName());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<com.google.android.gms.maps.model.Marker> markers(Activity map) {
        AppDriver.runUntil(() -> false, 500);
        try {
            Object f = ((android.support.v4.app.FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.map);
            java.lang.reflect.Field m = f.getClass().getDeclaredField("map");
            m.setAccessible(true);
            Object gm = m.get(f);
            java.lang.reflect.Field l = gm.getClass().getDeclaredField("markers");
            l.setAccessible(true);
            return (List<com.google.android.gms.maps.model.Marker>) l.get(gm);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------ the payment browser

    static WebView webView(Activity a) {
        AppDriver.runUntil(() -> find(a.getWindow().getDecorView(), WebView.class) != null, 2000);
        return find(a.getWindow().getDecorView(), WebView.class);
    }

    /** What the browser does for a URL: page events for each hop of the server replacement's redirects; returns the page. */
    static String browse(WebView wv, String url) throws Exception {
        WebViewClient client = shadowOf(wv).getWebViewClient();
        while (true) {
            client.onPageStarted(wv, url, null);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            if (c.getResponseCode() / 100 == 3) {
                url = new URL(new URL(url), c.getHeaderField("Location")).toString();
                continue;
            }
            String page = read(c);
            client.onPageFinished(wv, url);
            AppDriver.runUntil(() -> false, 500);
            return page;
        }
    }

    static String link(String page, String label) {
        String href = page.replaceAll("(?s).*<a href='([^']*)'>" + label + "</a>.*", "$1").replace("&amp;", "&");
        return AppDriver.server.base() + href;
    }

    // ------------------------------------------------------------ small helpers

    /** Signs a user in at the server and saves it as the app's sign-in does, then starts the app to its home. */
    static Activity signedInHome(String mail, String mobile) throws Exception {
        StubServer server = AppDriver.startServer();
        String reply = http(server.base() + "/tgservice/auth/app/signin", "{\"emailId\":\"" + mail + "\",\"name\":\"Asha Rao\",\"socialType\":\"tg\"}");
        email = mail;
        pwd = reply.replaceAll(".*\"passWord\":\"([^\"]+)\".*", "$1");
        String auth = "userId=" + mail + "&pwd=" + pwd + "&mobile=" + mobile;
        http(server.base() + "/tgservice/v1/mobile/register?" + auth, null);
        http(server.base() + "/tgservice/v1/mobile/generateAuthToken?" + auth + "&otp=" + server.otpFor(mobile), null);
        TicketGoose app = TicketGoose.getTicketGoose();
        app.setUserId(mail);
        app.setPassword(pwd);
        app.setProvider("tg");
        app.setRegisterUser3(true);
        UserProfileDTO user = new UserProfileDTO();
        user.setEmailId(mail);
        user.setName("Asha Rao");
        user.setMobile(mobile);
        user.setSocialType("tg");
        app.setUserData(user);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity home = AppDriver.follow(AppDriver.launch(SplashActivity.class, launcher), 15000);
        assertTrue(AppDriver.screen(home), home.findViewById(R.id.book_tickets_tv_origin) != null);
        return home;
    }

    static String bookingStatus(String pnr) throws Exception {
        String r = http(AppDriver.server.base() + "/tgservice/v1/report/bookingdetails?userId=" + email + "&pwd=" + pwd + "&bookingId=" + pnr, null);
        return r.replaceAll(".*\"status\":\"([A-Z]+)\".*", "$1");
    }

    /** Hands a finished child's result to the activity that started it, as Android does. */
    static void returnResult(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.runUntil(() -> false, 300);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no enabled view " + a.getResources().getResourceEntryName(id), v != null && v.isEnabled());
        tap(v);
    }

    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's double-tap guard
        v.performClick();
        AppDriver.runUntil(() -> false, 300);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String day(int plus, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plus);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    static String popupText() {
        StringBuilder sb = new StringBuilder();
        texts(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static String http(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
