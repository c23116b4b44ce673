package com.hm.ticketgoose.jobs;

import static com.hm.ticketgoose.AppDriver.enc;
import static com.hm.ticketgoose.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CheckEmailModel;
import com.hm.ticketgoose.model.NewSignInModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnNewSignInListener;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.view.activity.AddFavouritesActivity;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.CalendarActivity;
import com.hm.ticketgoose.view.activity.MyFavouritesActivity;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.activity.StationListActivity;
import com.hm.ticketgoose.view.activity.TripFilterSlidingActivity;
import com.hm.ticketgoose.view.activity.WalletDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Favourites, wallet, offers and write to us, each from the home screen a signed-in user reaches. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesWalletTest {
    private static final long DAY = 24 * 3600 * 1000L;

    // ------------------------------------------------------------ jobs

    /** Home Favourites lists the saved route, Book goes through TRIP_DETAILS to seat selection; the menu list deletes it. */
    @Test
    public void favouritesListBookAndDeleteFromMenu() {
        signIn("fav@mail.in");
        api("favourites/confirm", "originId=101&destinationId=102&boardingPtId=P1011&datacsv=SC1002");
        BookMenuSlidingActivity home = home();
        click(home.findViewById(R.id.book_tickets_btn_favourites));
        Activity favs = AppDriver.follow(home, 2000);
        assertTrue(favs instanceof MyFavouritesActivity);
        ListView list = favs.findViewById(R.id.activity_myfavourites_lv);
        assertTrue(AppDriver.runUntil(() -> list.getChildCount() == 1, 5000));
        assertTrue(AppDriver.screen(favs).contains("Chennai-Bangalore"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.inflater_myfavourites_img_delete).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.inflater_myfavourites_btn_book));
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        shadowOf(favs).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("traveldate", System.currentTimeMillis() + DAY));
        assertTrue(AppDriver.follow(favs, 5000) instanceof SeatSelectionActivity);

        menu(home, ScreenTypeUrl.MY_FAVOURITES);
        ListView menuList = home.findViewById(R.id.activity_myfavourites_lv);
        assertTrue(AppDriver.runUntil(() -> menuList.getChildCount() == 1, 5000));
        click(menuList.getChildAt(0).findViewById(R.id.inflater_myfavourites_img_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.runUntil(() -> menuList.getChildCount() == 0, 5000));
        assertEquals(0, api("favourites/list", "").getAsJsonArray("favList").size());
    }

    /** Add a route (From, To without the From station, boarding point, a bus) and it is saved and listed. */
    @Test
    public void addFavouriteRoute() {
        signIn("addfav@mail.in");
        BookMenuSlidingActivity home = home();
        click(home.findViewById(R.id.book_tickets_btn_favourites));
        Activity favs = AppDriver.follow(home, 2000);
        click(favs.findViewById(R.id.activity_myfavourites_ibtn_addfav));
        Intent addIntent = nextStarted();
        Activity add = AppDriver.launch(AddFavouritesActivity.class, addIntent);
        assertFalse(add.findViewById(R.id.fragment_add_favorites_btn_search).isEnabled());
        pickStation(add, R.id.fragment_add_favorites_tv_origin, "Chennai");
        StationListActivity to = pickStation(add, R.id.fragment_add_favorites_tv_dest, "Bangalore");
        assertFalse("the From station is not offered as To", stationNames(to).contains("Chennai"));
        assertTrue(AppDriver.runUntil(() -> add.findViewById(R.id.fragment_add_favorites_tv_boarding_point).getVisibility() == View.VISIBLE, 5000));
        click(add.findViewById(R.id.fragment_add_favorites_tv_boarding_point));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(add.findViewById(R.id.fragment_add_favorites_btn_search).isEnabled());
        click(add.findViewById(R.id.fragment_add_favorites_btn_search));
        Intent tripsIntent = nextStarted();
        Activity trips = AppDriver.launch(TripFilterSlidingActivity.class, tripsIntent);
        ListView tripList = trips.findViewById(R.id.search_list);
        assertTrue(AppDriver.runUntil(() -> tripList.getChildCount() > 0, 5000));
        click(tripList.getChildAt(0).findViewById(R.id.inflater_trip_row_ctv_favourite));
        click(trips.findViewById(R.id.search_ibtn_done));
        assertTrue(AppDriver.runUntil(trips::isFinishing, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("added to your favourites"));
        deliver(trips, add, tripsIntent);
        assertTrue(add.isFinishing());
        deliver(add, favs, addIntent);
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(favs).contains("Chennai-Bangalore"), 5000));
        assertEquals(1, api("favourites/list", "").getAsJsonArray("favList").size());
    }

    /** Favourites kept by the old database (version 5) go to the server when the app upgrades it. */
    @Test
    public void oldFavouritesMoveToServerOnDatabaseUpgrade() throws Exception {
        signIn("move@mail.in");
        String tomorrow = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + DAY));
        String data = "{\"scheduleId\":\"SC1002\",\"originId\":\"101\",\"destinationId\":\"102\",\"travelDate\":\"" + tomorrow
                + "\",\"tgBpId\":\"P1011\",\"tgDpId\":\"P1021\",\"travellerArray\":[{\"seatNbr\":\"1\",\"name\":\"Old Fav\",\"gender\":\"M\",\"age\":\"30\"}]}";
        String pnr = api("v1/booking/tentativebooking", "data=" + enc(data)).get("bookingId").getAsString();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ticketgoose.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO favourite_table (bookingId, favouriteId) VALUES (?, ?)", new Object[]{pnr, "7"});
        db.setVersion(5);
        db.close();

        BookMenuSlidingActivity home = home();
        assertTrue(AppDriver.runUntil(() -> api("favourites/list", "").getAsJsonArray("favList").size() == 1, 5000));
        click(home.findViewById(R.id.book_tickets_btn_favourites));
        Activity favs = AppDriver.follow(home, 2000);
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(favs).contains("Chennai-Bangalore"), 5000));
    }

    /** Home wallet icon shows balances and history; the OTP popup verifies the mobile and updates the profile. */
    @Test
    public void walletBalanceHistoryAndOtpPopup() {
        register("wallet@mail.in", "", "WELCOME50");
        signIn("wallet@mail.in");
        BookMenuSlidingActivity home = home();
        click(home.findViewById(R.id.iv_wallet_icon));
        ActivityController<WalletDetailsActivity> c = Robolectric.buildActivity(WalletDetailsActivity.class, nextStarted()).setup();
        try {
            WalletDetailsActivity wallet = c.get();
            assertTrue(AppDriver.runUntil(() -> AppDriver.screen(wallet).contains("Promo code WELCOME50"), 5000));
            assertEquals(" 50.0", text(wallet, R.id.tv_actual_balance_view));
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(popup.isShowing());
            ((EditText) popup.findViewById(R.id.dialog_verify_wallet_edt_read_mobile_number)).setText("9876515401");
            TextView otp = popup.findViewById(R.id.dialog_verify_wallet_btn_otp);
            click(otp);
            assertTrue(AppDriver.runUntil(() -> "Submit OTP".contentEquals(otp.getText()), 5000));
            ((EditText) popup.findViewById(R.id.dialog_verify_wallet_edt_read_otp_number)).setText(AppDriver.server.otpFor("9876515401"));
            click(otp);
            assertTrue(AppDriver.runUntil(() -> "Your profile has been updated successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000));
            JsonObject profile = api("auth/app/profile/get", "").getAsJsonObject("profile");
            assertEquals("01", profile.get("verifiedFlag").getAsString());
            assertEquals("9876515401", profile.get("mobile").getAsString());
            assertEquals("Tester", profile.get("name").getAsString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** The Transfer tab refuses empty, bad-mobile and too large transfers, then moves the balance. */
    @Test
    public void walletTransferChecksThenMovesBalance() {
        register("payee@mail.in", "9876515502", "");
        register("payer@mail.in", "", "WELCOME50");
        signIn("payer@mail.in");
        api("v1/mobile/register", "mobile=9876515501");
        api("v1/mobile/generateAuthToken", "mobile=9876515501&otp=" + AppDriver.server.otpFor("9876515501"));
        BookMenuSlidingActivity home = home();
        click(home.findViewById(R.id.iv_wallet_icon));
        ActivityController<WalletDetailsActivity> c = Robolectric.buildActivity(WalletDetailsActivity.class, nextStarted()).setup();
        try {
            WalletDetailsActivity wallet = c.get();
            click(wallet.findViewById(R.id.btn_wallet_transfer));
            AppDriver.runUntil(() -> wallet.findViewById(R.id.edt_wallet_transfer_amount) != null, 2000);
            assertEquals("Enter beneficiary email id , mobile no & transferAmt ", transfer(wallet, "", "", ""));
            assertEquals("Invalid mobile no", transfer(wallet, "payee@mail.in", "98765", "10"));
            assertEquals("you are not having sufficient balance", transfer(wallet, "payee@mail.in", "9876515502", "500"));
            assertEquals("Enter amount to send", transfer(wallet, "payee@mail.in", "9876515502", ""));
            assertEquals("Successfully amount transfer", transfer(wallet, "payee@mail.in", "9876515502", "20"));
            assertEquals(" 30.0", text(wallet, R.id.tv_actual_balance_view));
            assertEquals("20.00", payeeBalance());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** The home carousel (OFFER_DEATILS_LIST), its popup with Picasso images, and the Offers list from the menu. */
    @Test
    public void offersCarouselPopupAndOffersList() {
        signIn("offers@mail.in");
        BookMenuSlidingActivity home = home();
        View page = (View) find(home.getWindow().getDecorView(), "Night rider").getParent();
        page.performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertTrue("offer image loaded by Picasso", AppDriver.runUntil(() -> popup.findViewById(R.id.image_cover) != null
                && ((ImageView) popup.findViewById(R.id.image_cover)).getDrawable() instanceof BitmapDrawable, 5000));
        popup.findViewById(R.id.dialog_show_offer_img_close).performClick();
        assertFalse(popup.isShowing());

        menu(home, ScreenTypeUrl.OFFERS);
        ListView offers = home.findViewById(R.id.activity_offers_list);
        assertTrue(AppDriver.runUntil(() -> offers.getChildCount() > 0, 2000));
        assertTrue(AppDriver.screen(home).contains("Deepavali Offer"));
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.offer_confirm_button).performClick();
        AppDriver.runUntil(() -> false, 500);
        assertEquals("Offer Description 10.0FLAT", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.screen(home).contains("Night rider"));
    }

    /** Write to us refuses a bad e-mail, a short mobile and no category, then sends WRITE_TO_US. */
    @Test
    public void writeToUsChecksThenSends() {
        signIn("write@mail.in");
        BookMenuSlidingActivity home = home();
        menu(home, ScreenTypeUrl.WRITE_TO_US);
        assertEquals("Tester", text(home, R.id.activity_feedback_et_name));
        ShadowToast.reset();
        ((EditText) home.findViewById(R.id.activity_feedback_et_feedback)).setText("The seat map froze");
        ((EditText) home.findViewById(R.id.activity_feedback_et_mobile)).setText("98765");
        click(home.findViewById(R.id.activity_feedback_btn_submit));
        // each refused field shows its error
        assertNotNull(((EditText) home.findViewById(R.id.activity_feedback_et_mobile)).getError());
        ((EditText) home.findViewById(R.id.activity_feedback_et_mobile)).setText("9876515701");
        ((EditText) home.findViewById(R.id.activity_feedback_et_email)).setText("write@");
        click(home.findViewById(R.id.activity_feedback_btn_submit));
        AppDriver.runUntil(() -> false, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) home.findViewById(R.id.activity_feedback_et_email)).getError());
        ((EditText) home.findViewById(R.id.activity_feedback_et_email)).setText("write@mail.in");
        click(home.findViewById(R.id.activity_feedback_btn_submit));
        assertEquals("Please select category", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.activity_feedback_tv_category));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("About services", text(home, R.id.activity_feedback_tv_category));
        click(home.findViewById(R.id.activity_feedback_btn_submit));
        assertTrue(AppDriver.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Thank you for writing to us, Tester"), 5000));
        assertEquals("", text(home, R.id.activity_feedback_et_feedback));
    }

    // ------------------------------------------------------------ app steps

    /** Signs a user in through the app's own sign-in and profile models, which save it as the app does. */
    private static void signIn(String email) {
        AppDriver.startServer();
        boolean[] done = new boolean[2];
        new NewSignInModel(new OnNewSignInListener() {
            public void onSuccessfullySignIn(NewSignInFlowUserProfileDTO o) {
                done[0] = true;
            }

            public void onFailureSignIn(CustomException e) {
                throw new AssertionError(e.getException());
            }
        }).getEmailId(new RegisterRequestDTO(email, "", "Tester", "", "mob", "", "", ""));
        assertTrue(AppDriver.runUntil(() -> done[0], 10000));
        new CheckEmailModel(RuntimeEnvironment.getApplication(), new IAPIListener<UserProfileDTO>() {
            public void onSuccessfulAPI(UserProfileDTO o) {
                done[1] = true;
            }

            public void onFailureAPI(CustomException e) {
                throw new AssertionError(e.getException());
            }
        }).getUserProfile(new CheckEmailRequestDTO(email, "mob"));
        assertTrue(AppDriver.runUntil(() -> done[1], 10000));
    }

    /** The home screen a signed-in user reaches, once its TIME_STAMP and offers have come. */
    private static BookMenuSlidingActivity home() {
        BookMenuSlidingActivity home = AppDriver.launch(BookMenuSlidingActivity.class, new Intent());
        assertTrue(AppDriver.runUntil(() -> AppDriver.screen(home).contains("Night rider"), 10000));
        return home;
    }

    /** Taps the side-menu row of a screen type, as MenuFragment's list reports it. */
    private static void menu(Activity home, ScreenTypeUrl type) {
        ListView lv = home.findViewById(R.id.menu_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MenuDTO) lv.getAdapter().getItem(i)).getScreenTypeUrl() == type) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                AppDriver.runUntil(() -> false, 500);
                return;
            }
        }
        throw new AssertionError("no menu row " + type);
    }

    private static StationListActivity pickStation(Activity caller, int field, String name) {
        click(caller.findViewById(field));
        Intent req = nextStarted();
        StationListActivity st = AppDriver.launch(StationListActivity.class, req);
        ListView lv = st.findViewById(R.id.activity_search_lv_list);
        AppDriver.runUntil(() -> stationNames(st).contains(name), 5000);
        int i = stationNames(st).indexOf(name);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        deliver(st, caller, req);
        return st;
    }

    private static java.util.List<String> stationNames(StationListActivity st) {
        ListView lv = st.findViewById(R.id.activity_search_lv_list);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            names.add(((StationDTO) lv.getAdapter().getItem(i)).getsName());
        }
        return names;
    }

    /** Hands the result a finished activity set back to the one that started it, as Android does. */
    private static void deliver(Activity done, Activity caller, Intent request) {
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppDriver.runUntil(() -> false, 300);
    }

    private static String transfer(Activity wallet, String email, String mobile, String amount) {
        ((EditText) wallet.findViewById(R.id.edt__wallet_email_id)).setText(email);
        ((EditText) wallet.findViewById(R.id.edt_wallet_mobile_no)).setText(mobile);
        ((EditText) wallet.findViewById(R.id.edt_wallet_transfer_amount)).setText(amount);
        ShadowToast.reset();
        click(wallet.findViewById(R.id.fl_content_wallet_fragment).findViewById(R.id.btn_wallet_transfer));
        AppDriver.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        AppDriver.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000);
        return next[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ server set-up

    private static String payeePwd;

    private static String payeeBalance() {
        return http("/tgservice/v1/walletMobileTransactionReport?userId=payee%40mail.in&pwd=" + enc(payeePwd), null)
                .getAsJsonObject("walletTransactionDataDTO").getAsJsonObject("data").get("permanentBalance").getAsString();
    }

    /** Creates an account on the server replacement (the register call the app's sign-up makes). */
    private static void register(String email, String mobile, String promo) {
        AppDriver.startServer();
        JsonObject b = new JsonObject();
        b.addProperty("emailId", email);
        b.addProperty("name", "Tester");
        b.addProperty("mobile", mobile);
        b.addProperty("promoCode", promo);
        String pwd = http("/tgservice/auth/app/register", b.toString()).get("pwd").getAsString();
        if (email.startsWith("payee")) {
            payeePwd = pwd;
        }
    }

    /** An API call as the signed-in user (the credentials the app saved). */
    private static JsonObject api(String path, String query) {
        TicketGoose tg = TicketGoose.getTicketGoose();
        return http("/tgservice/" + path + "?userId=" + enc(tg.getUserId_2()) + "&pwd=" + enc(tg.getPassword())
                + (query.isEmpty() ? "" : "&" + query), null);
    }

    private static JsonObject http(String path, String body) {
        return JsonParser.parseString(AppDriver.http(path, body)).getAsJsonObject();
    }

}
