package com.hm.ticketgoose.jobs;

import static com.hm.ticketgoose.AppDriver.signedIn;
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
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.receiver.MyStartServiceReceiver;
import com.hm.ticketgoose.service.WakeupCallService;
import com.hm.ticketgoose.view.activity.AlarmActivity;
import com.hm.ticketgoose.view.activity.BookingDetailsActivity;
import com.hm.ticketgoose.view.activity.ContactUsActivity;
import com.hm.ticketgoose.view.activity.WakeupCallActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.view.activity.BusTrackingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Track my bus, bus near me, cabs, city info, motels, contact us, wake-up call. */
@RunWith(RobolectricTestRunner.class)
public class TrackingCabsMotelsTest {
    private Application app;
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // the server time the home screen's TIME_STAMP keeps
        TicketGoose.getTicketGoose().setServerTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
    }

    /** The device is at lat,lon (Robolectric's location shadow). */
    private void deviceAt(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        gps.simulateLocation(l);
    }

    /** A booking as the ticket page hands it on: SC1001 boarding at Koyambedu today. */
    private static BookingDetailsResponseDTO booking() {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        return new Gson().fromJson("{bookingId:'TG1',travelsName:'Coastal Travels',tripId:'SC1001',scheduleId:'SC1001',mobile:'9800000016',"
                + "travelDate:'" + today + "',boardingTime:'23:59',boardingName:'Koyambedu',boardingAddress:'Jawaharlal Nehru Rd, Koyambedu',"
                + "boardingLandMark:'Omni bus stand',latitude:'13.0694',longitude:'80.1948',originId:101,destinationId:102,"
                + "originName:'Chennai',destinationName:'Bangalore',status:'CONFIRMED',currenttime:'" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + "',busType:'A/C Sleeper (2+1)',dTime:'22:30',droppingName:'Majestic',"
                + "droppingTime:'05:30',arrivalTime:'05:30',fareList:'900',ticketFare:900.0,discountAmount:0.0,insuranceApplied:'N',insuranceCnt:0,"
                + "insuranceAmt:0.0,tracking:'Y',isFavourite:'N',buddyShared:'N',sharedWithMe:'N',boardingPtId:'P1011',opId:'OP1',"
                + "ratings:[{staffBehavior:0,punctuality:0,busQuality:0}],passengerList:[{name:'Ravi K',age:30,gender:'M',seatNbr:'L1',seatFare:900.0,ticketStatus:'CONFIRMED',oPnr:'TG1-L1'}],"
                + "cabDetails:{boardingCabAvailabilty:'Y',droppingCabAvailabilty:'Y',boardingCabBooked:'N',droppingCabBooked:'N'}}", BookingDetailsResponseDTO.class);
    }

    /** A tap, after the app's double-tap guard (250 ms) has passed. */
    private static void click(Activity a, int id) {
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(id).performClick();
    }

    /** What the map stand-in was given: its markers and lines (kept in its private fields). */
    @SuppressWarnings("unchecked")
    private static <T> List<T> onMap(FragmentActivity a, String what) {
        return onMap(a.getSupportFragmentManager(), what);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> onMap(FragmentManager fm, String what) {
        try {
            SupportMapFragment f = (SupportMapFragment) fm.findFragmentById(R.id.map);
            Field m = SupportMapFragment.class.getDeclaredField("map");
            m.setAccessible(true);
            Object map = m.get(f);
            Field l = map.getClass().getDeclaredField(what);
            l.setAccessible(true);
            return (List<T>) l.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trackMyBus() {
        deviceAt(13.05, 80.25);
        Intent i = new Intent(app, BusTrackingActivity.class).putExtra("bookingDetails", booking());
        BusTrackingActivity a = AppDriver.launch(BusTrackingActivity.class, i);
        // TIME_STAMP, GPS_BUS (XML), GOOGLE_ROUTE: bus, user and boarding markers and the route line
        assertTrue(AppDriver.runUntil(() -> onMap(a, "markers").size() == 3, 15000));
        List<Marker> markers = onMap(a, "markers");
        assertEquals(13.05, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(13.0694, markers.get(2).getPosition().latitude, 1e-9);
        assertEquals(1, onMap(a, "polylines").size());
        String screen = AppDriver.screen(a);
        assertTrue(screen, screen.contains("Time left to board") && screen.contains("Omni bus stand"));
    }

    @Test
    public void trackingAlertsOnRefresh() {
        deviceAt(13.05, 80.25);
        BusTrackingActivity a = AppDriver.launch(BusTrackingActivity.class,
                new Intent(app, BusTrackingActivity.class).putExtra("bookingDetails", booking()));
        AppDriver.runUntil(() -> onMap(a, "markers").size() == 3, 15000);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(a, R.id.location_track_ibtn_refresh);
        AlertDialog network = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ticketgoose needs your location access", shadowOf(network).getMessage().toString());
        assertTrue(onMap(a, "markers").isEmpty());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(a, R.id.location_track_ibtn_refresh);
        AlertDialog gpsOff = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ticketgoose wants to access your GPS", shadowOf(gpsOff).getMessage().toString());
        gpsOff.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.runUntil(() -> false, 0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        click(a, R.id.location_track_ibtn_refresh);
        assertEquals("No network connection found", ShadowToast.getTextOfLatestToast());
    }

    /** The ticket page's City Info tab shows the destination's weather and cabs, its Bus halt tab the motels on the way. */
    @Test
    public void ticketPageCityInfoAndBusHalt() throws Exception {
        signedIn("motel@example.com");
        Intent i = new Intent(app, BookingDetailsActivity.class).putExtra("bookingDetails", booking()).putExtra("bookingDetailType", 1);
        BookingDetailsActivity a = AppDriver.launch(BookingDetailsActivity.class, i);
        // City info tab: WEATHER_FORECAST and CAB_LIST for the destination
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(a).contains("CityLink Cabs"), 10000));
        ((ViewPager) a.findViewById(R.id.activity_booking_vp_viewpager)).setCurrentItem(2);
        // Bus halt tab: MOTEL_LIST for the schedule
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(a).contains("Highway Rest Inn"), 10000));
    }

    @Test
    public void contactUs() {
        ContactUsActivity a = AppDriver.launch(ContactUsActivity.class, new Intent(app, ContactUsActivity.class));
        AppDriver.runUntil(() -> false, 500);
        String screen = AppDriver.screen(a);
        assertTrue(screen, screen.contains("Corporate Office - Chennai") && screen.contains("Hyderabad"));
        // the first office on the map
        assertEquals(1, onMap(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "markers").size());
    }

    /** Wake-up call from a ticket that My Bookings opens: a dropping point, Done, and a fix near it at the drop time raises the alarm screen. */
    @Test
    public void wakeupCallFromTicketPage() throws Exception {
        Activity payment = BookTicketTest.pay(BookTicketTest.passengerPage(
                BookTicketTest.signedInHome("h20-wakeup@example.com", "9800000020"), "Coastal Travels", 1));
        android.webkit.WebView wv = BookTicketTest.webView(payment);
        StubServer.setPaid(true);
        BookTicketTest.browse(wv, BookTicketTest.link(BookTicketTest.browse(wv, shadowOf(wv).getLastLoadedUrl()), "Pay by card"));
        StubServer.setPaid(false);
        AppDriver.runUntil(() -> shadowOf(app).getNextStartedActivity() != null, 5000);
        // The server's clock at 05:30, when the Coastal Travels night bus reaches Majestic; the next start keeps that time
        // (shifted early in a minute, so the start reads it before the minute turns)
        while (java.time.LocalTime.now().getSecond() > 40) {
            Thread.sleep(500);
        }
        AppDriver.serverClockAt(5, 30);
        try {
            Activity ticket = MyBookingsTest.openTicket(MyBookingsTest.open(MyBookingsTest.start(), R.id.book_tickets_btn_mybooking));
            click(ticket, R.id.fragment_ticket_btn_wakeup);
            Activity wakeup = AppDriver.follow(ticket, 3000);
            assertTrue(AppDriver.screen(wakeup), wakeup instanceof WakeupCallActivity);
            click(wakeup, R.id.activity_wakeup_call_tv_drop);
            AlertDialog points = ShadowAlertDialog.getLatestAlertDialog();
            int majestic = 0;
            while (!"Majestic".contentEquals(shadowOf(points).getItems()[majestic])) {
                majestic++;
            }
            shadowOf(points).clickOnItem(majestic);
            click(wakeup, R.id.activity_wakeup_call_ibtn_done);
            assertEquals("WakeUpCall has been set", ShadowToast.getTextOfLatestToast());
            // The host starts the service the app asked for, with the device a few metres from Majestic
            deviceAt(12.9770, 77.5715);
            Robolectric.buildService(WakeupCallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            TicketGoose tg = TicketGoose.getTicketGoose();
            assertEquals(1, tg.getWakeupCount());
            // its timer finds the device within 1 km of the dropping point, raises the alarm and stops watching
            assertTrue(AppDriver.runUntil(() -> {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return tg.getWakeupCount() == 0;
            }, 10000));
        } finally {
            StubServer.shiftClock(0);
        }
        // the alarm goes off: its receiver raises the alarm screen
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(MyStartServiceReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        new MyStartServiceReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent raised = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), raised.getComponent().getClassName());
        AppDriver.launch(AlarmActivity.class, raised);
        assertEquals("You are within 1 km of your dropping point. Time to wake up!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
