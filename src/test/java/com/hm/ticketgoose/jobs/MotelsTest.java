package com.hm.ticketgoose.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.view.activity.AddMotelActivity;
import com.hm.ticketgoose.view.activity.BookingDetailsActivity;
import com.hm.ticketgoose.view.activity.MotelDetailActivity;
import com.hm.ticketgoose.view.activity.MotelLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

/** Motels on the route, their reviews and map, adding a motel with a photo. */
@RunWith(RobolectricTestRunner.class)
public class MotelsTest {
    private Application app;

    @Before
    public void setUp() {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        // the server time the home screen's TIME_STAMP keeps
        TicketGoose.getTicketGoose().setServerTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
    }

    /** Signs a user in at the server and keeps the credentials and profile as the app's sign-in does. */
    private static void signedIn(String email) throws Exception {
        AppDriver.signedIn(email);
        UserProfileDTO user = new UserProfileDTO();
        user.setName("Ravi K");
        user.setEmailId(email);
        TicketGoose.getTicketGoose().setUserData(user);
    }

    /** The ticket page of SC1001 (Chennai to Bangalore) on its Bus Halt tab, with the motels listed. */
    private BookingDetailsActivity busHalt() {
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        BookingDetailsResponseDTO b = new Gson().fromJson("{bookingId:'TG1',travelsName:'Coastal Travels',tripId:'SC1001',scheduleId:'SC1001',mobile:'9800000016',"
                + "travelDate:'" + now.substring(0, 10) + "',boardingTime:'23:59',boardingName:'Koyambedu',boardingAddress:'Jawaharlal Nehru Rd, Koyambedu',"
                + "boardingLandMark:'Omni bus stand',latitude:'13.0694',longitude:'80.1948',originId:101,destinationId:102,"
                + "originName:'Chennai',destinationName:'Bangalore',status:'CONFIRMED',currenttime:'" + now + "',busType:'A/C Sleeper (2+1)',dTime:'22:30',droppingName:'Majestic',"
                + "droppingTime:'05:30',arrivalTime:'05:30',fareList:'900',ticketFare:900.0,discountAmount:0.0,insuranceApplied:'N',insuranceCnt:0,"
                + "insuranceAmt:0.0,tracking:'Y',isFavourite:'N',buddyShared:'N',sharedWithMe:'N',boardingPtId:'P1011',opId:'OP1',"
                + "ratings:[{staffBehavior:0,punctuality:0,busQuality:0}],passengerList:[{name:'Ravi K',age:30,gender:'M',seatNbr:'L1',seatFare:900.0,ticketStatus:'CONFIRMED',oPnr:'TG1-L1'}],"
                + "cabDetails:{boardingCabAvailabilty:'Y',droppingCabAvailabilty:'Y',boardingCabBooked:'N',droppingCabBooked:'N'}}", BookingDetailsResponseDTO.class);
        BookingDetailsActivity a = AppDriver.launch(BookingDetailsActivity.class,
                new Intent(app, BookingDetailsActivity.class).putExtra("bookingDetails", b).putExtra("bookingDetailType", 1));
        ((ViewPager) a.findViewById(R.id.activity_booking_vp_viewpager)).setCurrentItem(2);
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(a).contains("Highway Rest Inn"), 10000));
        return a;
    }

    /** Taps the list row (or header view) holding the view with this id, as the user would. */
    private static void tapRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView lv = (ListView) row.getParent();
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
    }

    /** The bars, comment field and buttons of the latest rating dialog. */
    private static List<View> dialogViews(View v, List<View> out) {
        if (v instanceof RatingBar || v instanceof TextView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dialogViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Rates food, rest room and price, writes the comment and taps Done in the latest rating dialog. */
    private static void rate(float food, float rest, float price, String comment) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<View> views = dialogViews(d.getWindow().getDecorView(), new ArrayList<>());
        float[] stars = {food, rest, price};
        int bar = 0;
        for (View v : views) {
            if (v instanceof RatingBar) {
                ((RatingBar) v).setRating(stars[bar++]);
            } else if (v instanceof EditText) {
                ((EditText) v).setText(comment);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "Done".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<Marker> markers(MotelLocationActivity a) throws ReflectiveOperationException {
        SupportMapFragment f = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map);
        Field m = SupportMapFragment.class.getDeclaredField("map");
        m.setAccessible(true);
        Object map = m.get(f);
        Field l = map.getClass().getDeclaredField("markers");
        l.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Marker> markers = (List<Marker>) l.get(map);
        return markers;
    }

    /** From the ticket page's Bus Halt tab into the detail of its first motel. */
    private MotelDetailActivity openFirstMotel(BookingDetailsActivity a) {
        tapRow(a.findViewById(R.id.inflater_motel_row_tv_motel));
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        return AppDriver.launch(MotelDetailActivity.class, detail);
    }

    @Test
    public void busHaltListsMotelsAndOpensOne() throws Exception {
        signedIn("halt@example.com");
        BookingDetailsActivity a = busHalt();
        tapRow(a.findViewById(R.id.inflater_motel_row_tv_motel));
        // MOTEL_LIST's motel goes to its detail screen, whose result comes back under request 22
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(22, next.requestCode);
        assertEquals("Highway Rest Inn", ((MotelList) next.intent.getSerializableExtra("motelDetail")).getName());
        shadowOf(a).getNextStartedActivity();
        // the header's recommend image opens the add-motel form for this schedule
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.inflater_motel_header_img_recommend).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddMotelActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("SC1001", add.getStringExtra("scheduleId"));
    }

    @Test
    public void motelDetailAddsAndEditsOwnReview() throws Exception {
        signedIn("review@example.com");
        MotelDetailActivity d = openFirstMotel(busHalt());
        AppDriver.runUntil(() -> false, 300);
        d.findViewById(R.id.inflater_motel_row_img_give_rating).performClick();
        rate(5, 4, 3, "Good idli, clean rooms");
        // MOTEL_REVIEW: the server's review heads the list, and the rating and reviews go back to the bus halt list
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(d).contains("Good idli, clean rooms"), 10000));
        assertEquals(View.GONE, d.findViewById(R.id.inflater_motel_row_img_give_rating).getVisibility());
        Intent result = shadowOf(d).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        @SuppressWarnings("unchecked")
        List<ReviewList> reviews = (List<ReviewList>) result.getSerializableExtra("updatereviewcount");
        assertEquals(2, reviews.size());
        String id = reviews.get(0).getId();
        // UPDATE_MOTEL_REVIEW: the user's own row opens prefilled; the edit replaces it under the same id
        AppDriver.runUntil(() -> false, 300);
        tapRow(withText(d.getWindow().getDecorView(), "Good idli, clean rooms"));
        rate(5, 5, 4, "Better after the renovation");
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(d).contains("Better after the renovation"), 10000));
        String screen = AppDriver.screen(d);
        assertFalse(screen, screen.contains("Good idli"));
        @SuppressWarnings("unchecked")
        List<ReviewList> after = (List<ReviewList>) shadowOf(d).getResultIntent().getSerializableExtra("updatereviewcount");
        assertEquals(2, after.size());
        assertEquals(id, after.get(0).getId());
        assertEquals(5f, after.get(0).getRestroom(), 0f);
    }

    @Test
    public void motelLocationShowsItsMarker() throws Exception {
        signedIn("map@example.com");
        MotelDetailActivity d = openFirstMotel(busHalt());
        AppDriver.runUntil(() -> false, 300);
        d.findViewById(R.id.inflater_motel_detail_tv_address).performClick();
        Intent where = shadowOf(d).getNextStartedActivity();
        MotelLocationActivity m = AppDriver.launch(MotelLocationActivity.class, where);
        AppDriver.runUntil(() -> false, 300);
        List<Marker> markers = markers(m);
        assertEquals(1, markers.size());
        assertEquals(12.935, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(79.17, markers.get(0).getPosition().longitude, 1e-9);
    }

    /** Fills the form as the user would, the city through the station picker's answer. */
    private static void fillForm(AddMotelActivity a) {
        ((EditText) a.findViewById(R.id.activity_add_motel_et_name)).setText("Sunrise Motel");
        ((EditText) a.findViewById(R.id.activity_add_motel_et_street)).setText("NH 48, Krishnagiri");
        ((EditText) a.findViewById(R.id.activity_add_motel_et_suggestion)).setText("Fresh coffee all night");
        ((RatingBar) a.findViewById(R.id.activity_add_motel_rb_food)).setRating(4);
        ((RatingBar) a.findViewById(R.id.activity_add_motel_rb_rest)).setRating(3);
        ((RatingBar) a.findViewById(R.id.activity_add_motel_rb_price)).setRating(5);
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.activity_add_motel_et_city).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        StationDTO city = new StationDTO(106, "Krishnagiri");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedStation", city));
    }

    /** Taps the camera image and hands back a photo (bytes written where the app told the camera to). */
    private static void takePhoto(AddMotelActivity a, boolean photo) throws Exception {
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.activity_add_motel_img_camera).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Uri out = ((Intent) extra[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            if (photo) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
            }
        }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    private AddMotelActivity addMotelForm() {
        return AppDriver.launch(AddMotelActivity.class, new Intent(app, AddMotelActivity.class)
                .putExtra("scheduleId", "SC1002").putExtra("source", "Chennai").putExtra("destination", "Bangalore"));
    }

    @Test
    public void addMotelWithPhoto() throws Exception {
        signedIn("add@example.com");
        AddMotelActivity a = addMotelForm();
        fillForm(a);
        takePhoto(a, true);
        assertTrue(a.findViewById(R.id.activity_add_motel_ibtn_done).isEnabled());
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.activity_add_motel_ibtn_done).performClick();
        // UPLOAD_FILE, then ADD_MOTEL with the uploaded photo's path; the motel waits for approval
        assertTrue(AppDriver.runUntil(() -> a.isFinishing(), 10000));
        assertEquals("Your motel has been added and sent for approval", ShadowToast.getTextOfLatestToast());
        String sent = "";
        for (String r : AppDriver.server.log) {
            sent = r.contains("/addMotel/SC1002.json") && r.contains("Sunrise Motel") ? r : sent;
        }
        assertTrue(sent, sent.matches(".*\"logoPath\":\"http[^\"]*/MotelService/api/images/motel\\d+\\.jpg\".*"));
        assertTrue(sent, sent.contains("\"cityName\":\"Krishnagiri\"") && sent.contains("\"comments\":\"Fresh coffee all night\""));
    }

    @Test
    public void motelChecks() throws Exception {
        signedIn("checks@example.com");
        // a review without a comment is not sent
        MotelDetailActivity d = openFirstMotel(busHalt());
        AppDriver.runUntil(() -> false, 300);
        d.findViewById(R.id.inflater_motel_row_img_give_rating).performClick();
        rate(4, 4, 4, "");
        assertEquals("Please give your suggestions and feedback's", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getResultIntent());
        // Done waits for name, street, city and feedback; a cancelled camera adds no photo
        AddMotelActivity a = addMotelForm();
        assertFalse(a.findViewById(R.id.activity_add_motel_ibtn_done).isEnabled());
        fillForm(a);
        assertTrue(a.findViewById(R.id.activity_add_motel_ibtn_done).isEnabled());
        a.findViewById(R.id.activity_add_motel_img_camera).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(a.findViewById(R.id.activity_add_motel_ibtn_done).isEnabled());
        // an empty photo: the server refuses the upload, and the motel is not added
        takePhoto(a, false);
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.activity_add_motel_ibtn_done).performClick();
        assertTrue(AppDriver.runUntil(() -> "No image received".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(a.isFinishing());
    }
}
