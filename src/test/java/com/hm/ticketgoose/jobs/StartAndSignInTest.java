package com.hm.ticketgoose.jobs;

import static com.hm.ticketgoose.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.DynamicUrlActivity;
import com.hm.ticketgoose.view.activity.RegisterActivity;
import com.hm.ticketgoose.view.activity.SignInActivity;
import com.hm.ticketgoose.view.activity.SplashActivity;
import com.hm.ticketgoose.view.activity.UserProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The start flow and the sign-in jobs, each from the app's start through its own classes. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    private final StubServer server = AppDriver.startServer();

    private static Activity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return AppDriver.follow(AppDriver.launch(SplashActivity.class, launcher), 15000);
    }

    /** Runs the app until cond holds, for up to 20 s of real time (server calls take real time). */
    private static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!AppDriver.runUntil(cond, 200)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    /** The screen the app goes to next from current (after its server calls). */
    private static Activity next(Activity current) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.follow(current, 3000);
    }

    /** The next dialog the app shows after {@code before}. */
    private static AlertDialog dialogAfter(AlertDialog before) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    private static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the register screen: Get OTP for the mobile in the app's popup, then submit the OTP the server sent. */
    private AlertDialog verifyByOtp(AlertDialog popup, String mobile, String otp) {
        TextView button = popup.findViewById(R.id.dialog_verify_wallet_btn_otp);
        EditText mobileField = popup.findViewById(R.id.dialog_verify_wallet_edt_read_mobile_number);
        if (mobileField.isEnabled()) {
            type(mobileField, mobile);
        }
        button.performClick();
        assertTrue(waitFor(() -> "Submit OTP".contentEquals(button.getText())));
        type(popup.findViewById(R.id.dialog_verify_wallet_edt_read_otp_number), otp == null ? server.otpFor(mobile) : otp);
        button.performClick();
        return popup;
    }

    /** Jobs 1-2 as a new user: start, sign up with e-mail, verify the mobile by OTP; returns the home screen. */
    private Activity signUp(String email, String mobile) {
        Activity reg = start();
        assertTrue(reg instanceof RegisterActivity);
        type(reg.findViewById(R.id.register_activity_et_email), email);
        click(reg.findViewById(R.id.activity_register_btn_new_sigin_flow));
        TextView result = verifyByOtp(dialogAfter(null), mobile, null).findViewById(R.id.dialog_verify_wallet_txt_successfully_otp_send);
        assertTrue(waitFor(() -> result.getText().toString().startsWith("Congratulations!")));
        return next(reg);
    }

    @Test
    public void firstStartSignsUpByEmailAndOtpThenSavedUserGoesHome() {
        Activity home = signUp("first.start@mail.in", "9876500001");
        assertTrue(home instanceof BookMenuSlidingActivity);
        assertEquals("01", server.accountOf("first.start@mail.in").get("verifiedFlag"));
        assertEquals("9876500001", TicketGoose.getTicketGoose().getUserData().getMobile());
        // Saved user and profile: REFFER_EVENT, then home.
        assertTrue(start() instanceof BookMenuSlidingActivity);
        // Saved credentials without the user object: the splash (GETPROFILE_DETAILS) goes home and keeps the user again.
        TicketGoose.getTicketGoose().setUserData(null);
        assertTrue(start() instanceof BookMenuSlidingActivity);
        assertEquals("first.start@mail.in", TicketGoose.getTicketGoose().getUserData().getEmailId());
    }

    @Test
    public void signInFlowMessagesForBadEmailMobileAndOtp() {
        Activity reg = start();
        View go = reg.findViewById(R.id.activity_register_btn_new_sigin_flow);
        click(go);
        assertTrue(toast("Please enter valid email Id"));
        type(reg.findViewById(R.id.register_activity_et_email), "no.at.sign");
        ShadowToast.reset();
        click(go);
        assertTrue(toast("Please enter valid email Id"));
        type(reg.findViewById(R.id.register_activity_et_email), "wrong.otp@mail.in");
        click(go);
        AlertDialog popup = dialogAfter(null);
        type(popup.findViewById(R.id.dialog_verify_wallet_edt_read_mobile_number), "98765");
        popup.findViewById(R.id.dialog_verify_wallet_btn_otp).performClick();
        assertTrue(toast("Please enter valid mobile number"));
        verifyByOtp(popup, "9876500002", "x1");
        assertTrue(toast("OTP not matched"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("00", server.accountOf("wrong.otp@mail.in").get("verifiedFlag"));
    }

    @Test
    public void facebookAndGoogleSignInContinueIntoTheAppsSignIn() throws Exception {
        Activity reg = start();
        ShadowActivity shadow = shadowOf(reg);
        LoginManager.signedInUser = new JSONObject().put("id", "fb-12").put("name", "Fay Book").put("email", "fay@mail.in");
        Auth.signedInAccount = new GoogleSignInAccount("g-12", "gee@mail.in", "Gee Mail", "Gee", "Mail", "tok", null);
        try {
            click(reg.findViewById(R.id.activity_register_btn_fb_sign_up));
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            AlertDialog fbPopup = dialogAfter(null);
            assertEquals("fb", server.accountOf("fay@mail.in").get("socialType"));
            click(reg.findViewById(R.id.activity_register_btn_google_sign_up));
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the two sign-in screens
            verifyByOtp(dialogAfter(fbPopup), "9876500012", null);
            assertTrue(next(reg) instanceof BookMenuSlidingActivity);
            assertEquals("goog", server.accountOf("gee@mail.in").get("socialType"));
            assertEquals("gee@mail.in", TicketGoose.getTicketGoose().getUserData().getEmailId());
        } finally {
            LoginManager.signedInUser = null;
            Auth.signedInAccount = null;
        }
    }

    /**
     * The device's media store: Robolectric's default graphics can't decode a file through ImageDecoder,
     * which MediaStore.Images.Media.insertImage uses on SDK 35, so this adds the picture's file as it is.
     */
    @org.robolectric.annotation.Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaStoreImages {
        @org.robolectric.annotation.Implementation
        protected static String insertImage(android.content.ContentResolver cr, String imagePath, String name, String description) {
            return Uri.fromFile(new java.io.File(imagePath)).toString();
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowMediaStoreImages.class)
    public void classicSignInRegistersProfileWithPictureAndPromoThenSignsInAgain() throws Exception {
        Activity reg = start();
        click(reg.findViewById(R.id.activity_register_btn_signin));
        Activity signIn = AppDriver.follow(reg, 5000);
        assertTrue(signIn instanceof SignInActivity);
        View send = signIn.findViewById(R.id.activity_signin_btn_send);
        type(signIn.findViewById(R.id.activity_signin_et_email), "classic@mail.in");
        assertFalse(send.isEnabled());
        type(signIn.findViewById(R.id.activity_signin_et_mobile), "9876500003");
        click(send);
        // Unknown to the server (1042): the app opens the profile form to register.
        Activity profile = next(signIn);
        assertTrue(profile instanceof UserProfileActivity);
        type(profile.findViewById(R.id.activity_user_profile_et_name), "Cla Sic");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile.findViewById(R.id.activity_user_profile_img_image));
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
                new java.io.File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, null);
        click(profile.findViewById(R.id.activity_user_profile_promo_code));
        AlertDialog promo = dialogAfter(null);
        type(promo.findViewById(R.id.dialog_edt_promo_code), "WELCOME50");
        promo.findViewById(R.id.dialog_promo_code_btn_ok).performClick();
        TextView code = profile.findViewById(R.id.activity_user_profile_et_promo_code);
        assertTrue(waitFor(() -> "WELCOME50".contentEquals(code.getText())));
        click(profile.findViewById(R.id.activity_user_profile_btn_save));
        assertTrue(next(profile) instanceof BookMenuSlidingActivity);
        assertEquals("Your profile has been updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Cla Sic", server.accountOf("classic@mail.in").get("name"));
        assertEquals("WELCOME50", server.accountOf("classic@mail.in").get("promoCode"));
        assertNotNull(server.accountOf("classic@mail.in").get("imageUrl"));
        // Signed out (password dropped): the classic sign-in now finds the account and goes home.
        TicketGoose.getTicketGoose().setPassword(null);
        reg = start();
        click(reg.findViewById(R.id.activity_register_btn_signin));
        signIn = AppDriver.follow(reg, 5000);
        type(signIn.findViewById(R.id.activity_signin_et_email), "classic@mail.in");
        type(signIn.findViewById(R.id.activity_signin_et_mobile), "9876500003");
        click(signIn.findViewById(R.id.activity_signin_btn_send));
        assertTrue(next(signIn) instanceof BookMenuSlidingActivity);
        assertEquals("Cla Sic", TicketGoose.getTicketGoose().getUserData().getName());
    }

    @Test
    public void editProfileFromSideMenu() {
        Activity home = signUp("edit.me@mail.in", "9876500004");
        ListView menu = home.findViewById(R.id.menu_list);
        AppDriver.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0, 5000);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppDriver.runUntil(() -> home.findViewById(R.id.activity_user_profile_ibtn_edit) != null, 5000);
        EditText name = home.findViewById(R.id.activity_user_profile_et_name);
        assertFalse(name.isEnabled());
        click(home.findViewById(R.id.activity_user_profile_ibtn_edit));
        type(name, "Edith Me");
        click(home.findViewById(R.id.activity_user_profile_promo_code));
        AlertDialog promo = dialogAfter(null);
        type(promo.findViewById(R.id.dialog_edt_promo_code), "FIRSTRIDE");
        promo.findViewById(R.id.dialog_promo_code_btn_ok).performClick();
        TextView code = home.findViewById(R.id.activity_user_profile_et_promo_code);
        assertTrue(waitFor(() -> "FIRSTRIDE".contentEquals(code.getText())));
        click(home.findViewById(R.id.activity_edt_user_profile_btn_save));
        assertTrue(toast("Your profile has been updated successfully."));
        assertEquals("Edith Me", server.accountOf("edit.me@mail.in").get("name"));
        assertEquals("FIRSTRIDE", server.accountOf("edit.me@mail.in").get("promoCode"));
        assertEquals("Edith Me", TicketGoose.getTicketGoose().getUserData().getName());
    }

    @Test
    public void homePopupVerifiesMobileWithOtpReadFromSms() {
        // Registered with the classic form: the mobile is not verified yet.
        Activity reg = start();
        click(reg.findViewById(R.id.activity_register_btn_signup));
        Activity profile = AppDriver.follow(reg, 5000);
        type(profile.findViewById(R.id.activity_user_profile_et_name), "Sam Sms");
        type(profile.findViewById(R.id.activity_user_profile_et_email_id), "sms.user@mail.in");
        type(profile.findViewById(R.id.activity_user_profile_et_phone_number), "9876500005");
        click(profile.findViewById(R.id.activity_user_profile_btn_save));
        Activity home = next(profile);
        assertTrue(home instanceof BookMenuSlidingActivity);
        assertEquals("00", server.accountOf("sms.user@mail.in").get("verifiedFlag"));
        // After TIME_STAMP the home screen asks to verify the number it already knows.
        AlertDialog popup = dialogAfter(null);
        EditText mobile = popup.findViewById(R.id.dialog_verify_wallet_edt_read_mobile_number);
        assertEquals("9876500005", mobile.getText().toString());
        TextView button = popup.findViewById(R.id.dialog_verify_wallet_btn_otp);
        button.performClick();
        assertTrue(waitFor(() -> "Submit OTP".contentEquals(button.getText())));
        String otp = server.otpFor("9876500005");
        home.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("TGoose", "Your OTP is " + otp + ". It is valid for 10 minutes.")}).putExtra("format", "3gpp"));
        EditText otpField = popup.findViewById(R.id.dialog_verify_wallet_edt_read_otp_number);
        assertTrue(AppDriver.runUntil(() -> otp.equals(otpField.getText().toString()), 5000));
        button.performClick();
        assertTrue(toast("Your profile has been updated successfully."));
        assertEquals("01", server.accountOf("sms.user@mail.in").get("verifiedFlag"));
        assertEquals("01", TicketGoose.getTicketGoose().getMobileNoVerify());
    }

    @Test
    public void dynamicUrlChangesTheDomainAndRestartsSplash() {
        Url.getFactory().setDomain("http://127.0.0.1:9");
        // The second launcher entry, as the launcher lists it
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.hm.ticketgoose");
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.ActivityInfo entry = null;
        for (android.content.pm.ResolveInfo r : pm.queryIntentActivities(main, 0)) {
            entry = "Change domain".equals(r.loadLabel(pm).toString()) ? r.activityInfo : entry;
        }
        assertEquals(DynamicUrlActivity.class.getName(), entry.name);
        DynamicUrlActivity screen = AppDriver.launch(DynamicUrlActivity.class, new Intent(main).setClassName(entry.packageName, entry.name));
        screen.findViewById(R.id.activity_dynamic_url_btn_change_domain).performClick();
        assertTrue(toast("Please enter the domain name."));
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen.findViewById(R.id.activity_dynamic_url_et_domain), server.base());
        screen.findViewById(R.id.activity_dynamic_url_btn_change_domain).performClick();
        assertTrue(AppDriver.follow(screen, 15000) instanceof RegisterActivity);
        assertTrue(Url.getFactory().getAPIUrl(UrlId.NEW_LOGIN_FLOW).startsWith(server.base() + "/"));
        assertNull(TicketGoose.getTicketGoose().getPassword());
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, as the radio hands it to SMS_RECEIVED. */
    private static byte[] smsPdu(String sender, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0); // alphanumeric address
        pdu.write(pack7(sender), 0, pack7(sender).length);
        pdu.write(new byte[]{0, 0, 0x62, 0x10, 0x71, 0x21, 0x43, 0x65, 0x00}, 0, 9); // PID, DCS, time stamp
        pdu.write(body.length());
        pdu.write(pack7(body), 0, pack7(body).length);
        return pdu.toByteArray();
    }

    private static byte[] pack7(String s) {
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7, c = s.charAt(i) & 0x7f;
            out[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }
}
