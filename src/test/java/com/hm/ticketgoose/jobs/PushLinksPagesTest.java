package com.hm.ticketgoose.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hm.ticketgoose.AppDriver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.DeepLinkingActivity;
import com.hm.ticketgoose.view.activity.InsuranceWebViewActivity;
import com.hm.ticketgoose.view.activity.SplashActivity;
import com.hm.ticketgoose.view.widgets.FirebaseMessageListenerService;

import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.push_notification.FirebaseInstanceIDService;
import in.netcore.smartechfcm.push_notification.FirebaseMessagingService;
import in.netcore.smartechfcm.storage.StoreForwardDb;
import in.netcore.smartechfcm.worker.SlavePushAmpWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Push messages, notification taps and deep links, the web pages, and the side menu's rate/share/update/call jobs. */
@RunWith(RobolectricTestRunner.class)
public class PushLinksPagesTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** A push message through the app's messaging service becomes a notification: title, text, picture, action button. */
    @Test
    public void pushMessageBecomesNotification() {
        String trid = "offer-" + System.nanoTime();
        push(FirebaseMessageListenerService.class, "{\"trid\":\"" + trid + "\",\"title\":\"Rs 100 off\",\"message\":\"Book by Sunday\","
                + "\"image\":\"" + server.base() + "/images/offer.png\",\"sound\":true,\"deeplink\":\"ticketgoose://offers\","
                + "\"actionButton\":[{\"actionName\":\"Book now\",\"actionDeeplink\":\"ticketgoose://book\"}]}");
        Notification n = notification("Rs 100 off");
        assertEquals("Book by Sunday", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Book now", n.actions[0].title.toString());
        assertEquals("unread", StoreForwardDb.getInstance(app).getNotificationStatus(app, trid));

        // The SDK's own messaging service: a carousel payload becomes one notification with the title.
        push(FirebaseMessagingService.class, "{\"trid\":\"c" + trid + "\",\"title\":\"Weekend routes\",\"message\":\"Swipe\",\"sound\":false,"
                + "\"carousel\":[{\"imgUrl\":\"" + server.base() + "/images/a.png\",\"imgTitle\":\"Chennai\"},{\"imgUrl\":\"" + server.base()
                + "/images/b.png\",\"imgTitle\":\"Madurai\"}]}");
        notification("Weekend routes");
        // Delivery reports stay behind the SDK's app-id check: the placeholder id is refused.
        assertFalse(logged("/pn_deliver"));
    }

    /** Payload rules: no trid or no "sound" shows nothing; the SDK's test push is shown but never stored. */
    @Test
    public void pushPayloadRules() {
        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        push(FirebaseMessageListenerService.class, "{\"title\":\"No trid\",\"sound\":true}");
        push(FirebaseMessageListenerService.class, "{\"trid\":\"nosound-" + System.nanoTime() + "\",\"title\":\"No sound key\"}");
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        push(FirebaseMessageListenerService.class, "{\"trid\":\"smartech_test_pn\",\"title\":\"Test\",\"sound\":false}");
        notification("Test");
        assertEquals("", StoreForwardDb.getInstance(app).getNotificationStatus(app, "smartech_test_pn"));
    }

    /** A token refresh stores the token and records the launch; registering it with the push server is refused for the placeholder app id. */
    @Test
    public void tokenRefreshStoresToken() {
        Robolectric.buildService(FirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), NetcorePrefs.getInstance(app).getRegId());
        assertEquals(app.getPackageName(), NetcorePrefs.getInstance(app).getRegisteredAppPkg());
        assertFalse(logged("/pn_register"));
    }

    /** Tapping a notification marks it read and opens its deep link; the VIEW link reaches DeepLinkingActivity, which restarts the splash. */
    @Test
    public void tapOpensDeepLinkAndRestartsSplash() throws Exception {
        Robolectric.buildService(FirebaseInstanceIDService.class).create().startCommand(0, 1);
        String trid = "tap-" + System.nanoTime();
        push(FirebaseMessageListenerService.class, "{\"trid\":\"" + trid + "\",\"title\":\"Trip today\",\"message\":\"Track your bus\","
                + "\"sound\":false,\"deeplink\":\"ticketgoose://track?pnr=1\"}");
        notification("Trip today").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("read", StoreForwardDb.getInstance(app).getNotificationStatus(app, trid));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("ticketgoose://track?pnr=1", view.getDataString());
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkingActivity.class.getName(), target.activityInfo.name);
        AppDriver.launch(DeepLinkingActivity.class, view);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(logged("/pn_open"));
    }

    /** The background push sync worker fetches the waiting notifications from the push server and shows them. */
    @Test
    public void pushSyncShowsWaitingNotifications() throws Exception {
        java.util.Map<String, Object> alert = new java.util.HashMap<>();
        alert.put("trid", "sync-" + System.nanoTime());
        alert.put("title", "Fares dropped");
        alert.put("sound", false);
        server.pushAlerts.add(alert);
        // The app schedules this worker only behind the push SDK's app-id check, which refuses the placeholder id, so the test
        // begins behind it and runs the worker as WorkManager would run it.
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(), androidx.work.Data.EMPTY,
                new ArrayList<String>(), new androidx.work.WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null, null);
        androidx.work.ListenableWorker.Result result = new SlavePushAmpWorker(app, params).doWork();
        server.pushAlerts.clear();
        assertEquals(androidx.work.ListenableWorker.Result.success(), result);
        assertTrue(server.log.stream().anyMatch(r -> r.startsWith("/getnotifications") && r.contains("guid=")));
        notification("Fares dropped");
        assertTrue(NetcorePrefs.getInstance(app).getPaLts() > 0);
    }

    /** Behind the refused placeholder app id the app registers nothing, loads no in-app rules and schedules no push sync. */
    @Test
    public void placeholderAppIdStopsPushRegistrationAndInApp() throws Exception {
        int before = server.log.size();
        BookMenuSlidingActivity home = home();
        AppDriver.runUntil(() -> false, 2000);
        List<String> seen = server.log.subList(before, server.log.size());
        for (String path : new String[]{"/pn_register", "/pn_login", "/inappactivity/", "/inapp ", "/app_activity"}) {
            for (String r : seen) {
                assertFalse(r, r.startsWith(path));
            }
        }
        assertNotNull(home);
    }

    /** Hotel and Taxi tabs load their web pages; the side menu of each tab offers the cancel page. */
    @Test
    public void hotelAndTaxiPagesAndCancelPages() throws Exception {
        BookMenuSlidingActivity home = home();
        home.findViewById(R.id.fragment_home_page_taxi).performClick();
        AppDriver.runUntil(() -> false, 500);
        assertTrue(hasUrl(home, "/m/taxi-app/?authToken="));
        menu(home, ScreenTypeUrl.CANCEL_TAXI);
        assertTrue(hasUrl(home, "/m/taxi-app/cancel/"));

        menu(home, ScreenTypeUrl.HOME);
        home.findViewById(R.id.fragment_home_page_hotel).performClick();
        AppDriver.runUntil(() -> false, 500);
        assertTrue(hasUrl(home, "/bookhotels/?authToken="));
        menu(home, ScreenTypeUrl.CANCEL_HOTEL);
        assertTrue(hasUrl(home, "/m/hotel-app/cancel/"));
    }

    /** About, FAQ and Terms from the side menu load their pages in the app's web screen. */
    @Test
    public void aboutFaqTermsPages() throws Exception {
        BookMenuSlidingActivity home = home();
        String[][] pages = {{"ABOUT_US", "/bookbustickets/jsp/mobile/about.jsp"},
                {"FAQ_AND_PRIVACY_POLICY", "/bookbustickets/jsp/mobile/faqpolicy.jsp"},
                {"TERMS_AND_CONDITIONS", "/bookbustickets/jsp/mobile/terms.jsp"}};
        for (String[] p : pages) {
            menu(home, ScreenTypeUrl.valueOf(p[0]));
            assertTrue(p[1], hasUrl(home, p[1]));
        }
    }

    /** Insurance from the side menu opens the insurance page; its success URL makes the app ask LIFEINSURANCEDETAILS for that ticket. */
    @Test
    public void insurancePageAndDetailsOnSuccess() throws Exception {
        BookMenuSlidingActivity home = home();
        menu(home, ScreenTypeUrl.INSURANCE);
        Activity insurance = AppDriver.follow(home, 1000);
        assertTrue(insurance instanceof InsuranceWebViewActivity);
        WebView web = webViews(insurance.getWindow().getDecorView()).get(0);
        assertEquals(server.base() + "/bookbustickets/AND/insurance", shadowOf(web).getLastLoadedUrl());
        String done = server.base() + "/bookbustickets/AND/insurance/book?status=true&transactionId=TG777";
        shadowOf(web).getWebViewClient().onPageFinished(web, done);
        AppDriver.runUntil(() -> logged("/tgservice/v1/insurance/details"), 3000);
        assertTrue(server.log.stream().anyMatch(r -> r.startsWith("/tgservice/v1/insurance/details") && r.contains("TG777")));
    }

    /** The promo banner TIME_STAMP asks for shows once in a dialog. */
    @Test
    public void promoPopupBanner() {
        home();
        // The first start loads the stations; the popup check runs when a later TIME_STAMP finds them current.
        AppDriver.runUntil(() -> com.hm.ticketgoose.common.TicketGoose.getTicketGoose().getTimeStamp() != null, 5000);
        home();
        assertTrue(AppDriver.runUntil(() -> banners() == 1, 5000));
        AppDriver.runUntil(() -> false, 1000);
        assertEquals(1, banners());
    }

    private int banners() {
        int banners = 0;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            banners += hasUrlIn(d.getWindow().getDecorView(), "/events/tg_weeklymailer_new_2016/app_popup.jpg") ? 1 : 0;
        }
        return banners;
    }

    /** Rate (no store app: the app's message; with one: the market page) and share from the side menu. */
    @Test
    public void rateAndShareTheApp() {
        BookMenuSlidingActivity home = home();
        shadowOf(app).clearNextStartedActivities();
        menu(home, ScreenTypeUrl.RATE_APP);
        assertEquals("Your device has no way to handle market urls", ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        menu(home, ScreenTypeUrl.RATE_APP);
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
        menu(home, ScreenTypeUrl.SHARE);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("bus ticket booking app"));
    }

    /** A newer version in remote config shows the update dialog; its button opens the store page. */
    @Test
    public void updatePromptForNewerVersion() {
        FirebaseRemoteConfig.setConsoleValue("laste_app_version", "99");
        try {
            BookMenuSlidingActivity home = launchHome();
            android.app.Dialog dialog = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.findViewById(R.id.buttonOk) != null) {
                    dialog = d;
                }
            }
            assertNotNull(dialog);
            shadowOf(app).clearNextStartedActivities();
            dialog.findViewById(R.id.buttonOk).performClick();
            assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
            assertNotNull(home);
        } finally {
            FirebaseRemoteConfig.setConsoleValue("laste_app_version", null);
        }
    }

    /** Call support from home: the call button's popup opens the dialer. */
    @Test
    public void callSupportOpensDialer() {
        BookMenuSlidingActivity home = home();
        home.findViewById(R.id.book_tickets_img_call).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:"));
    }

    // ---------------------------------------------------------------- helpers

    private BookMenuSlidingActivity home() {
        return launchHome();
    }

    private BookMenuSlidingActivity launchHome() {
        BookMenuSlidingActivity home = AppDriver.launch(BookMenuSlidingActivity.class, new Intent(app, BookMenuSlidingActivity.class));
        // The home screen's TIME_STAMP answer has been handled once the balance it carries is stored.
        AppDriver.runUntil(() -> com.hm.ticketgoose.common.TicketGoose.getTicketGoose().getPermanentBalance() != null, 10000);
        AppDriver.runUntil(() -> false, 500);
        return home;
    }

    private void push(Class<? extends android.app.Service> service, String data) {
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("data", data);
        Robolectric.buildService(service, new Intent().putExtras(message)).create().startCommand(0, 1);
    }

    private Notification notification(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("No notification " + title);
    }

    private boolean logged(String path) {
        return server.log.stream().anyMatch(r -> r.startsWith(path));
    }

    private void menu(BookMenuSlidingActivity home, ScreenTypeUrl type) {
        ListView list = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(R.id.menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuDTO) list.getAdapter().getItem(i)).getScreenTypeUrl() == type) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.runUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("No menu item " + type);
    }

    private boolean hasUrl(Activity a, String path) {
        return hasUrlIn(a.getWindow().getDecorView(), path);
    }

    private boolean hasUrlIn(View root, String path) {
        for (WebView w : webViews(root)) {
            String url = shadowOf(w).getLastLoadedUrl();
            if (url != null && url.startsWith(server.base() + path)) {
                return true;
            }
        }
        return false;
    }

    private static List<WebView> webViews(View v) {
        List<WebView> out = new ArrayList<>();
        if (v instanceof WebView) {
            out.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(webViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
