package com.hm.ticketgoose.jobs;

import static com.hm.ticketgoose.AppDriver.http;
import static com.hm.ticketgoose.AppDriver.enc;
import static com.hm.ticketgoose.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.BookingDetailsActivity;
import com.hm.ticketgoose.view.activity.BusTrackingActivity;
import com.hm.ticketgoose.view.activity.ContactUsActivity;
import com.hm.ticketgoose.view.activity.TripPopUpActivity;
import com.hm.ticketgoose.view.activity.BusNearMeActivity;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.activity.StationListActivity;
import com.hm.ticketgoose.view.activity.TripFilterSlidingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.StubServer;

/** Bus near me, pickup/drop cabs, motels, the weather card. */
@RunWith(RobolectricTestRunner.class)
public class NearMeCabsMotelsTest {
    private Application app;
    private String email, pwd;

    @Before
    public void setUp() {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The device is at lat,lon (Robolectric's location shadow). */
    private void deviceAt(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    @After
    public void realTime() {
        StubServer.shiftClock(0);
        StubServer.setPaid(false);
    }

    @Test
    public void busNearMe() throws Exception {
        // the server's clock at 05:15 today: of the Chennai - Bangalore buses only last night's tracked SC1001 is on the road
        AppDriver.serverClockAt(5, 15);
        signedIn("near@example.com");
        BookMenuSlidingActivity home = AppDriver.launch(BookMenuSlidingActivity.class, new Intent());
        AppDriver.runUntil(() -> false, 2000);
        station(home, R.id.book_tickets_tv_origin, "Chennai");
        station(home, R.id.book_tickets_tv_dest, "Bangalore");
        click(home.findViewById(R.id.book_tickets_btn_today));
        click(home.findViewById(R.id.book_tickets_btn_bus_near_me));
        Activity next = AppDriver.follow(home, 5000);
        assertTrue(String.valueOf(next), next instanceof BusNearMeActivity);
        BusNearMeActivity near = (BusNearMeActivity) next;
        // the location fix draws the bus, its boarding points and the user
        assertTrue(AppDriver.runUntil(() -> {
            deviceAt(13.0694, 80.1948);
            return bus(near) != null;
        }, 10000));
        click(near.findViewById(R.id.activity_bus_nearme_tv_show_all));
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(TripFilterSlidingActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, ((List<?>) all.getSerializableExtra("addFavouriteTripList")).size());
        // the bus's info window: TRIP_DETAILS for today's run, into seat selection
        bus(near).showInfoWindow();
        ((View) field(map(near), "infoWindow")).performClick();
        assertTrue(AppDriver.follow(near, 5000) instanceof SeatSelectionActivity);
        assertEquals("SC1001", TicketGoose.getTicketGoose().getScheduleId());
    }

    // ------------------------------------------------------------ helpers

    private void station(Activity home, int field, String name) {
        click(home.findViewById(field));
        Intent req = shadowOf(app).getNextStartedActivity();
        StationListActivity st = AppDriver.launch(StationListActivity.class, req);
        ListView lv = st.findViewById(R.id.activity_search_lv_list);
        int[] pos = {-1};
        AppDriver.runUntil(() -> {
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                pos[0] = name.equals(((StationDTO) lv.getAdapter().getItem(i)).getsName()) ? i : pos[0];
            }
            return pos[0] >= 0;
        }, 5000);
        lv.performItemClick(lv.getAdapter().getView(pos[0], null, lv), pos[0], pos[0]);
        shadowOf(home).receiveResult(req, shadowOf(st).getResultCode(), shadowOf(st).getResultIntent());
        AppDriver.runUntil(() -> false, 300);
    }

    private static Object map(FragmentActivity a) throws ReflectiveOperationException {
        return field(a.getSupportFragmentManager().findFragmentById(R.id.map), "map");
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The bus marker on the near-me map (its title joins operator, fare, type and seats with "--"). */
    @SuppressWarnings("unchecked")
    private static Marker bus(FragmentActivity a) {
        try {
            for (Marker m : (List<Marker>) field(map(a), "markers")) {
                if (m.getTitle() != null && m.getTitle().contains("--")) {
                    return m;
                }
            }
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
        return null;
    }

    /** Signs a user in at the server and keeps the credentials as the app's sign-in does. */
    private void signedIn(String mail) throws Exception {
        email = mail;
        pwd = AppDriver.signedIn(mail);
    }

    /** A Chennai - Bangalore ticket, days ahead on the given seat, held, paid and confirmed at the server, as the ticket page has it. */
    private BookingDetailsResponseDTO confirmedTicket(String mail, int days, String seat) throws Exception {
        signedIn(mail);
        String data = "{\"insuranceAppliedFlag\":\"N\",\"originId\":\"101\",\"destinationId\":\"102\",\"scheduleId\":\"SC1001\",\"travelDate\":\""
                + LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "\",\"tgBpId\":\"P1011\",\"tgDpId\":\"P1021\","
                + "\"email\":\"" + mail + "\",\"mobile\":\"9800000161\",\"travellerArray\":[{\"seatNbr\":\"" + seat + "\",\"name\":\"Ravi K\",\"age\":\"30\",\"gender\":\"M\"}]}";
        String pnr = http("/tgservice/v1/booking/tentativebooking?data=" + enc(data) + "&" + auth(), null)
                .replaceAll(".*\"bookingId\":\"([^\"]+)\".*", "$1");
        StubServer.setPaid(true);
        http("/bookbustickets/MPayment.do/pay?transactionId=" + pnr, null);
        StubServer.setPaid(false);
        http("/tgservice/v1/booking/confirmbooking?bookingId=" + pnr + "&" + auth(), null);
        return new Gson().fromJson(http("/tgservice/v1/report/bookingdetails?bookingId=" + pnr + "&" + auth(), null), BookingDetailsResponseDTO.class);
    }

    private String auth() throws Exception {
        return "userId=" + enc(email) + "&pwd=" + enc(pwd) + "&provider=tg";
    }

    @Test
    public void callAnOffice() {
        ContactUsActivity a = AppDriver.launch(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));
        AppDriver.runUntil(() -> false, 500);
        View row = a.findViewById(R.id.inflater_contact_row_tv_mobile);
        click(row);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:044 00 00 00 00", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void trackBusFromTicketPage() throws Exception {
        AppDriver.serverClockAt(12, 0);
        BookingDetailsResponseDTO ticket = confirmedTicket("trackticket@example.com", 0, "U16");
        // the server time the home screen's TIME_STAMP keeps
        TicketGoose.getTicketGoose().setServerTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        BookingDetailsActivity page = AppDriver.launch(BookingDetailsActivity.class,
                new Intent(app, BookingDetailsActivity.class).putExtra("bookingDetails", ticket).putExtra("bookingDetailType", 1));
        click(page.findViewById(R.id.fragment_ticket_btn_map_track));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ticket.getBookingId(), ((BookingDetailsResponseDTO) i.getSerializableExtra("bookingDetails")).getBookingId());
    }

    @Test
    public void trackBusFromHomePopup() throws Exception {
        AppDriver.serverClockAt(12, 0);
        BookingDetailsResponseDTO ticket = confirmedTicket("trackhome@example.com", 0, "U17");
        // the server time an earlier run keeps, so the bookings reply may come before the home's time stamp
        TicketGoose.getTicketGoose().setServerTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        TicketGoose.getTicketGoose().setFreshEnter(true);
        BookMenuSlidingActivity home = AppDriver.launch(BookMenuSlidingActivity.class, new Intent());
        Activity next = AppDriver.follow(home, 5000);
        assertTrue(String.valueOf(next), next instanceof TripPopUpActivity);
        click(next.findViewById(R.id.fragment_trip_popup_ibtn_track_bus));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ticket.getBookingId(), ((BookingDetailsResponseDTO) i.getSerializableExtra("bookingDetails")).getBookingId());
    }
}
