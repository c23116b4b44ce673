package com.hm.ticketgoose.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.view.activity.PaymentActivity;
import com.hm.ticketgoose.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Jobs after booking: my bookings, the ticket page and what it offers. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
    private static int seq = (int) (System.nanoTime() % 100000), nextDay = 20, nextPastSeat;
    private StubServer server;
    private String email, pwd, mobile, schedule = "SC1001", dest = "102", extra = "";

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        StubServer.shiftClock(0);
        StubServer.setPaid(false);
    }

    /** Home "Bookings" lists the upcoming ticket; History holds the finished and the cancelled one. */
    @Test
    public void myBookingsSplitUpcomingFromHistory() {
        signIn();
        String upcoming = book("L1");
        String cancelled = book("L2");
        http("/tgservice/v1/cancel/confirmcancel?bookingId=" + cancelled + "&seatNbr=L2&" + auth(), null);
        String finished = bookPast();
        Activity list = open(start(), R.id.book_tickets_btn_mybooking);
        assertEquals(Arrays.asList(upcoming), pnrs(list));
        assertTrue(AppDriver.screen(list), AppDriver.screen(list).contains("Chennai ---> Bangalore"));
        click(list.findViewById(R.id.activity_mybooking_btn_history));
        AppDriver.runUntil(() -> pnrs(list).size() == 2, 3000);
        assertEquals(Arrays.asList(cancelled, finished), pnrs(list));
    }

    /** A booking opens on its ticket page; the call dialog dials the boarding point. */
    @Test
    public void ticketPageAndCallDialog() {
        signIn();
        String pnr = book("L1", "L2");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        String screen = AppDriver.screen(ticket);
        assertTrue(screen, screen.contains("PNR: " + pnr) && screen.contains("Pax L2") && screen.contains("Boarding point: Koyambedu"));
        click(ticket.findViewById(R.id.activity_booking_detail_ibtn_call));
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Boarding point: 044-4000-1011", String.valueOf(shadowOf(call).getItems()[0]));
        shadowOf(call).clickOnItem(0);
        Intent dial = shadowOf(ticket).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:044-4000-1011", dial.getAction() + " " + dial.getData());
    }

    /** Home "Cancel" opens the booking straight on its refund; confirming cancels it on the server. */
    @Test
    public void cancelTicketFromHome() {
        signIn();
        String pnr = book("L1");
        Activity list = open(start(), R.id.book_tickets_btn_cancel);
        Activity ticket = openTicket(list);
        AppDriver.runUntil(() -> AppDriver.screen(ticket).contains("Seats selected: 0"), 3000);
        click(all(ticket.getWindow().getDecorView(), ToggleButton.class).get(0));
        assertTrue(AppDriver.screen(ticket), AppDriver.screen(ticket).contains("Refund: Rs. 711.00"));
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Rs. 711.00 refund amount"));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.runUntil(ticket::isFinishing, 3000);
        assertTrue(toast(), toast().startsWith("Cancelled seats L1 of " + pnr));
        returnResult(list, ticket);
        AppDriver.runUntil(() -> AppDriver.screen(list).contains("No bookings found"), 3000);
        assertEquals("C", passenger(pnr, 0).get("ticketStatus").getAsString());
    }

    /** The ticket goes out by SMS and by e-mail. */
    @Test
    public void sendTicketBySmsAndEmail() {
        signIn();
        book("L1");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        sendTicket(ticket, false, "98765 43210");
        AppDriver.runUntil(() -> "SMS sent Successfully!".equals(toast()), 3000);
        assertEquals("SMS sent Successfully!", toast());
        sendTicket(ticket, true, "friend@example.com");
        AppDriver.runUntil(() -> "E-mail sent Successfully!".equals(toast()), 3000);
        assertEquals("E-mail sent Successfully!", toast());
    }

    /** The ticket is shared with a friend's mobile. */
    @Test
    public void shareTicketWithFriend() {
        signIn();
        String pnr = book("L1");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        click(ticket.findViewById(R.id.fragment_ticket_btn_share));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.smsemail_txt_edittext)).setText("9811122233");
        click(d.findViewById(R.id.smsemail_btn_done));
        AppDriver.runUntil(() -> String.valueOf(toast()).startsWith("Ticket"), 3000);
        assertEquals("Ticket " + pnr + " shared with 9811122233", toast());
        assertEquals("Y", details(pnr).get("buddyShared").getAsString());
    }

    /** After a finished trip the home screen asks for its rating by itself; the rating reaches the server. */
    @Test
    public void rateFinishedTripFromHomePopup() {
        signIn();
        String pnr = bookPast();
        start();
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("rating popup", d != null && d.isShowing());
        click(button(d.getWindow().getDecorView(), "Done"));
        assertEquals("Please rate the staff behaviour", toast());
        List<RatingBar> bars = all(d.getWindow().getDecorView(), RatingBar.class);
        bars.get(0).setRating(5);
        bars.get(1).setRating(3);
        bars.get(2).setRating(4);
        click(button(d.getWindow().getDecorView(), "Done"));
        AppDriver.runUntil(() -> toast().startsWith("Thanks"), 3000);
        assertEquals("Thanks for your valuable ratings!", toast());
        JsonObject r = details(pnr).getAsJsonArray("ratings").get(0).getAsJsonObject();
        assertEquals("5 3 3", r.get("staffBehavior") + " " + r.get("punctuality") + " " + r.get("busQuality"));
    }

    /** The booked route goes to the favourites. */
    @Test
    public void addBookedRouteToFavourites() {
        signIn();
        book("L1");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        click(ticket.findViewById(R.id.fragment_ticket_btn_add_favourite));
        AppDriver.runUntil(() -> !ticket.findViewById(R.id.fragment_ticket_btn_add_favourite).isEnabled(), 3000);
        JsonObject fav = http("/tgservice/favourites/list?" + auth(), null).getAsJsonArray("favList").get(0).getAsJsonObject();
        assertEquals("SC1001 101 102 P1011", fav.get("scheduleId").getAsString() + " " + fav.get("originId").getAsString() + " "
                + fav.get("destinationId").getAsString() + " " + fav.get("boardingPtId").getAsString());
    }

    /** From the ticket the payment page leads to, "Return ticket" opens the search with the stations swapped. */
    @Test
    public void returnTicketSwapsStations() {
        signIn();
        schedule = "SC1002"; // a bus without tracking, so no wake-up prompt covers the ticket
        String pnr = hold("1");
        start();
        TicketGoose.getTicketGoose().setFromStation(new StationDTO(101, "Chennai"));
        TicketGoose.getTicketGoose().setToStation(new StationDTO(102, "Bangalore"));
        PaymentWebRequestDTO payment = new PaymentWebRequestDTO();
        payment.setTransactionId(pnr);
        payment.setAmount("790");
        payment.setFromStation(TicketGoose.getTicketGoose().getFromStation());
        payment.setToStation(TicketGoose.getTicketGoose().getToStation());
        Activity pay = AppDriver.launch(PaymentActivity.class, new Intent().putExtra("paymentData", payment));
        Activity ticket = AppDriver.follow(browse(pay, "/bookbustickets/MPayment.do/pay?transactionId=" + pnr), 20000);
        assertTrue(AppDriver.screen(ticket), AppDriver.screen(ticket).contains("Your ticket is booked"));
        click(ticket.findViewById(R.id.fragment_ticket_btn_return_ticket));
        AppDriver.runUntil(() -> AppDriver.screen(ticket).contains("Bangalore"), 3000);
        TextView from = ticket.findViewById(R.id.book_tickets_tv_origin), to = ticket.findViewById(R.id.book_tickets_tv_dest);
        assertEquals("Bangalore - Chennai", from.getText() + " - " + to.getText());
    }

    /** "Book cab" on the ticket goes through the cab gateway; its receiver brings the cab list with the cab booked. */
    @Test
    public void bookCabForBooking() {
        signIn();
        String pnr = book("L1");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        click(ticket.findViewById(R.id.fragment_ticket_btn_book_cab));
        Activity cab = AppDriver.follow(ticket, 2000);
        String gateway = page(webView(cab).getUrl())[1];
        Matcher link = Pattern.compile("href='([^']+)'").matcher(gateway);
        assertTrue(gateway, link.find());
        Activity home = AppDriver.follow(browse(cab, link.group(1)), 5000);
        AppDriver.runUntil(() -> AppDriver.screen(home).contains(pnr), 3000);
        assertTrue(AppDriver.screen(home), home.findViewById(R.id.cabbooking_txt_status).getVisibility() == View.VISIBLE);
        assertEquals("Y", details(pnr).getAsJsonObject("cabDetails").get("boardingCabBooked").getAsString());
    }

    /** The ticket page's checks: bad numbers and e-mails never reach the server. */
    @Test
    public void ticketDialogsRefuseBadInput() {
        signIn();
        String pnr = book("L1");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        sendTicket(ticket, false, "");
        assertEquals("Please enter email id or mobile no", toast());
        sendTicket(ticket, false, "12345");
        assertEquals("Please enter validate mobile number", toast());
        sendTicket(ticket, true, "friend@example");
        assertEquals("Please enter validate email id", toast());
        click(ticket.findViewById(R.id.fragment_ticket_btn_share));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.smsemail_txt_edittext)).setText("981112223");
        click(d.findViewById(R.id.smsemail_btn_done));
        AppDriver.runUntil(() -> false, 1000);
        assertTrue(d.isShowing());
        assertEquals("N", details(pnr).get("buddyShared").getAsString());
    }

    /** Partial cancellation: nothing chosen is refused; one chosen seat is cancelled and the other stays booked. */
    @Test
    public void partialCancelNeedsASeatAndKeepsTheRest() {
        signIn();
        String pnr = book("L1", "L2");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel_booking));
        AppDriver.runUntil(() -> AppDriver.screen(ticket).contains("Seats selected: 0"), 3000);
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel));
        assertEquals("Please select any seat to proceed for cancellation", toast());
        click(all(ticket.getWindow().getDecorView(), ToggleButton.class).get(1));
        assertTrue(AppDriver.screen(ticket), AppDriver.screen(ticket).contains("Seats selected: 1"));
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.runUntil(() -> toast().startsWith("Cancelled"), 3000);
        assertEquals("Cancelled seats L2 of " + pnr + ". Refund Rs 711.00 (90%) credited to your wallet.", toast());
        assertTrue(!ticket.isFinishing());
        assertEquals("B C", passenger(pnr, 0).get("ticketStatus").getAsString() + " " + passenger(pnr, 1).get("ticketStatus").getAsString());
    }

    /** "Cancel cab" on the ticket asks first, then goes through the cab cancel gateway; its receiver brings the cab list, cab gone. */
    @Test
    public void cancelCabFromTicket() {
        signIn();
        String pnr = book("L1");
        bookCab(pnr);
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.fragment_ticket_btn_cancel_cab).getVisibility());
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel_cab));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to cancel cab?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Activity cab = AppDriver.follow(ticket, 2000);
        String[] gateway = page(webView(cab).getUrl());
        Matcher link = Pattern.compile("href='([^']+)'").matcher(gateway[1]);
        assertTrue(gateway[0] + gateway[1], gateway[0].contains("CabCancel.do?transactionId=" + pnr) && link.find());
        Activity home = AppDriver.follow(browse(cab, link.group(1)), 5000);
        AppDriver.runUntil(() -> AppDriver.screen(home).contains(pnr), 3000);
        assertTrue(AppDriver.screen(home), home.findViewById(R.id.cabbooking_txt_status).getVisibility() == View.GONE);
        assertEquals("N", details(pnr).getAsJsonObject("cabDetails").get("boardingCabBooked").getAsString());
    }

    /** Jobs 1 and 9 from the side menu: My Bookings lists the upcoming ticket; the cab list shows it with its cab booked. */
    @Test
    public void bookingsAndCabListFromSideMenu() {
        signIn();
        String pnr = book("L1");
        bookCab(pnr);
        Activity home = start();
        menu(home, ScreenTypeUrl.MY_BOOKINGS);
        AppDriver.runUntil(() -> !pnrs(home).isEmpty(), 3000);
        assertEquals(Arrays.asList(pnr), pnrs(home));
        menu(home, ScreenTypeUrl.CAB);
        AppDriver.runUntil(() -> AppDriver.screen(home).contains(pnr), 3000);
        assertTrue(AppDriver.screen(home), home.findViewById(R.id.cabbooking_txt_status).getVisibility() == View.VISIBLE);
    }

    /** From the ticket: a finished trip's "Rate your trip" opens the rating dialog; the rating reaches the server and the ticket. */
    @Test
    public void rateTripFromTicketPage() {
        signIn();
        String pnr = bookPast();
        Activity home = start();
        click(home.findViewById(R.id.book_tickets_btn_mybooking));
        Activity list = AppDriver.follow(home, 2000);
        click(list.findViewById(R.id.activity_mybooking_btn_history));
        AppDriver.runUntil(() -> pnrs(list).size() == 1, 3000);
        Activity ticket = openTicket(list);
        // a ticket opened from History shows its contact button
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.activity_booking_detail_ibtn_contact).getVisibility());
        click(ticket.findViewById(R.id.fragment_ticket_btn_give_rating));
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<RatingBar> bars = all(d.getWindow().getDecorView(), RatingBar.class);
        bars.get(0).setRating(2);
        bars.get(1).setRating(5);
        bars.get(2).setRating(4);
        click(button(d.getWindow().getDecorView(), "Done"));
        AppDriver.runUntil(() -> String.valueOf(toast()).startsWith("Thanks"), 3000);
        assertEquals("Thanks for your valuable ratings!", toast());
        assertTrue(!d.isShowing() && ticket.findViewById(R.id.fragment_ticket_btn_give_rating).getVisibility() != View.VISIBLE
                && ticket.findViewById(R.id.fragment_ticket_rb_rating).getVisibility() == View.VISIBLE);
        JsonObject r = details(pnr).getAsJsonArray("ratings").get(0).getAsJsonObject();
        assertEquals("1 5 3", r.get("staffBehavior") + " " + r.get("punctuality") + " " + r.get("busQuality"));
    }

    /** Full cancellation: an operator without partial cancellation (needing ID card and address) takes all seats, locked, at once. */
    @Test
    public void fullCancelTakesEverySeat() {
        signIn();
        schedule = "SC1006"; // Southern Star Tours, Chennai - Pondicherry
        dest = "107";
        extra = "\"idCardType\":\"PAN\",\"idCardNumber\":\"ABCDE1234F\",\"address\":\"12 Beach Road, Chennai\",";
        String pnr = book("1", "2");
        Activity ticket = openTicket(open(start(), R.id.book_tickets_btn_mybooking));
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel_booking));
        AppDriver.runUntil(() -> AppDriver.screen(ticket).contains("Partial cancellation not available"), 3000);
        List<ToggleButton> seats = all(ticket.getWindow().getDecorView(), ToggleButton.class);
        assertTrue(AppDriver.screen(ticket), seats.get(0).isChecked() && seats.get(1).isChecked() && !seats.get(1).isEnabled()
                && AppDriver.screen(ticket).contains("Seats selected: 2"));
        click(ticket.findViewById(R.id.fragment_ticket_btn_cancel));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.runUntil(() -> String.valueOf(toast()).startsWith("Cancelled"), 3000);
        assertTrue(toast(), toast().startsWith("Cancelled seats 1,2 of " + pnr));
        assertEquals("C C", passenger(pnr, 0).get("ticketStatus").getAsString() + " " + passenger(pnr, 1).get("ticketStatus").getAsString());
    }

    // ------------------------------------------------------------ the host's part

    /** A signed-in user with a verified mobile, saved as the app's sign-in and OTP steps save it. */
    private void signIn() {
        seq++;
        email = "h14user" + seq + "@example.com";
        mobile = "9" + String.format("%09d", 400000000 + seq);
        JsonObject r = http("/tgservice/auth/app/signin", "{\"emailId\":\"" + email + "\",\"name\":\"Asha Rao\",\"socialType\":\"mob\"}");
        pwd = r.get("passWord").getAsString();
        http("/tgservice/v1/mobile/register?" + auth() + "&mobile=" + mobile, null);
        http("/tgservice/v1/mobile/generateAuthToken?" + auth() + "&mobile=" + mobile + "&otp=" + server.otpFor(mobile), null);
        TicketGoose tg = TicketGoose.getTicketGoose();
        tg.setUserId(email);
        tg.setPassword(pwd);
        tg.setProvider("mob");
        tg.setRegisterUser3(true);
        tg.setIsOtpVerify(true);
    }

    /** Holds seats on a Chennai - Bangalore bus (the night bus unless said) as the passenger page does, each time on a day of its own. */
    private String hold(String... seats) {
        return hold(nextDay++, seats);
    }

    private String hold(int daysAhead, String... seats) {
        StringBuilder pax = new StringBuilder();
        for (String s : seats) {
            pax.append(pax.length() == 0 ? "" : ",").append("{\"seatNbr\":\"").append(s).append("\",\"name\":\"Pax ").append(s)
                    .append("\",\"age\":\"30\",\"gender\":\"F\"}");
        }
        String data = "{\"insuranceAppliedFlag\":\"N\",\"originId\":\"101\",\"destinationId\":\"" + dest + "\",\"scheduleId\":\"" + schedule + "\","
                + "\"travelDate\":\"" + LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                + "\",\"tgBpId\":\"P1011\",\"tgDpId\":\"P" + dest + "1\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\"," + extra + "\"travellerArray\":[" + pax + "]}";
        return http("/tgservice/v1/booking/tentativebooking?data=" + enc(data) + "&" + auth(), null).get("bookingId").getAsString();
    }

    /** A held booking paid on the gateway page and confirmed as the payment page does. */
    private String book(String... seats) {
        return book(nextDay++, seats);
    }

    private String book(int daysAhead, String... seats) {
        String pnr = hold(daysAhead, seats);
        StubServer.setPaid(true);
        try {
            page("/bookbustickets/MPayment.do/pay?transactionId=" + pnr);
        } finally {
            StubServer.setPaid(false);
        }
        JsonObject c = http("/tgservice/v1/booking/confirmbooking?bookingId=" + pnr + "&" + auth(), null);
        assertEquals(c.toString(), "200", c.get("statusCode").getAsString());
        return pnr;
    }

    /** A trip booked four days ago for two days ago: finished by now. */
    private String bookPast() {
        StubServer.shiftClock(-4 * 1440);
        try {
            return book(-2, (nextPastSeat < 12 ? "U" : "L") + (nextPastSeat++ % 12 + 1));
        } finally {
            StubServer.shiftClock(0);
        }
    }

    /** A cab booked and paid on the cab gateway page, as the browser does. */
    private void bookCab(String pnr) {
        Matcher link = Pattern.compile("href='([^']+)'").matcher(page("/bookbustickets/CabBooking.do?transactionId=" + pnr)[1]);
        assertTrue(link.find());
        StubServer.setPaid(true);
        try {
            page(link.group(1).replace("&amp;", "&"));
        } finally {
            StubServer.setPaid(false);
        }
    }

    /** Taps the side-menu row of a screen type, as MenuFragment's list reports it. */
    private static void menu(Activity home, ScreenTypeUrl type) {
        ListView lv = home.findViewById(R.id.menu_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MenuDTO) lv.getAdapter().getItem(i)).getScreenTypeUrl() == type) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + type);
    }

    private JsonObject details(String pnr) {
        return http("/tgservice/v1/report/bookingdetails?bookingId=" + pnr + "&" + auth(), null);
    }

    private JsonObject passenger(String pnr, int i) {
        return details(pnr).getAsJsonArray("passengerList").get(i).getAsJsonObject();
    }

    static Activity start() {
        // A returning user's device holds the server time of its last TIME_STAMP; home reads it
        // for the booking list, which may come back before this start's TIME_STAMP does.
        TicketGoose.getTicketGoose().setServerTime(new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return AppDriver.follow(AppDriver.launch(SplashActivity.class, launcher), 15000);
    }

    /** Taps a home button and follows the screen it starts. */
    static Activity open(Activity home, int buttonId) {
        click(home.findViewById(buttonId));
        Activity next = AppDriver.follow(home, 2000);
        AppDriver.runUntil(() -> !pnrs(next).isEmpty(), 3000);
        return next;
    }

    /** Taps the first row of the bookings list and follows to the ticket page. */
    static Activity openTicket(Activity list) {
        ListView lv = list.findViewById(R.id.activity_mybooking_lv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity ticket = AppDriver.follow(list, 2000);
        AppDriver.runUntil(() -> AppDriver.screen(ticket).contains("PNR: "), 3000);
        return ticket;
    }

    private static List<String> pnrs(Activity list) {
        List<String> out = new ArrayList<>();
        ListView lv = list.findViewById(R.id.activity_mybooking_lv);
        for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
            out.add(((BookingDetailsResponseDTO) lv.getAdapter().getItem(i)).getBookingId());
        }
        return out;
    }

    private static void sendTicket(Activity ticket, boolean byEmail, String to) {
        click(ticket.findViewById(R.id.fragment_ticket_btn_sms_email));
        Dialog d = ShadowDialog.getLatestDialog();
        if (byEmail) {
            ((RadioButton) d.findViewById(R.id.email_radiobutton)).setChecked(true);
        }
        ((TextView) d.findViewById(byEmail ? R.id.smsemail_txt_edittext_1 : R.id.smsemail_txt_edittext)).setText(to);
        click(d.findViewById(R.id.smsemail_btn_done));
    }

    /** Hands the result a finished screen set to the screen that started it, as Android does. */
    private static void returnResult(Activity parent, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The browser's part: loads a page the user chose (paid), and tells the app's web view client where it ended. */
    private Activity browse(Activity activity, String link) {
        StubServer.setPaid(true);
        String end;
        try {
            end = page(link.replace("&amp;", "&"))[0];
        } finally {
            StubServer.setPaid(false);
        }
        WebView wv = webView(activity);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, end);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(Activity a) {
        AppDriver.runUntil(() -> !all(a.getWindow().getDecorView(), WebView.class).isEmpty(), 2000);
        return all(a.getWindow().getDecorView(), WebView.class).get(0);
    }

    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    private static Button button(View root, String text) {
        for (Button b : all(root, Button.class)) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String auth() {
        return "userId=" + enc(email) + "&pwd=" + enc(pwd) + "&provider=mob";
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject http(String pathQuery, String postJson) {
        return JsonParser.parseString(fetch(pathQuery, postJson, new String[1])).getAsJsonObject();
    }

    /** What a browser gets for a page, following redirects: {final URL, body}. */
    private String[] page(String url) {
        String[] out = new String[2];
        out[1] = fetch(url, null, out);
        return out;
    }

    private String fetch(String pathQuery, String postJson, String[] finalUrl) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(pathQuery.startsWith("http") ? pathQuery : server.base() + pathQuery).openConnection();
            if (postJson != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(postJson.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            finalUrl[0] = c.getURL().toString();
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
