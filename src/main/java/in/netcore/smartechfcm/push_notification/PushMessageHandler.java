/*
 * Turns a push payload into a shown notification and reports its delivery. handlePayload filters
 * opted-out users and payloads without a trid, stores non-test payloads in StoreForwardDb, then
 * calls showNotification, which builds either a carousel through CarouselBuilder or a standard
 * notification with an optional big picture and action buttons. Each tap or button fires a
 * broadcast to StateListener carrying the trid, deeplink and custom payload. Each payload that
 * reaches showNotification is also forwarded as a string to the StringCallback, if one is set.
 */
package in.netcore.smartechfcm.push_notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.netcore.smartechfcm.LifecycleTracker;
import in.netcore.smartechfcm.StateListener;
import in.netcore.smartechfcm.StringCallback;
import in.netcore.smartechfcm.storage.StoreForwardDb;
import in.netcore.smartechfcm.carousel.CarouselBuilder;
import in.netcore.smartechfcm.carousel.CarouselItem;
import in.netcore.smartechfcm.g.AppStatus;
import in.netcore.smartechfcm.g.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageHandler {
    public static final String TAG = "b";
    /**
     * Receives each payload string before it is displayed; forwardToListener skips it while it is
     * null.
     */
    private static StringCallback listener;

    /**
     * Returns true when the payload was handled and false otherwise; dataObj must hold a "data"
     * object, else getJSONObject throws and the catch returns false. pushId is used only as the
     * notification id of the delivery event.
     */
    public static boolean handlePayload(Context context, JSONObject dataObj, int pushId) {
        if (AppStatus.isUserOptedOut(context))
            return false;
        try {
            JSONObject payload = dataObj.getJSONObject("data");
            String trid = payload.optString("trid");

            // optString yields an empty string when trid is absent, so such payloads are rejected
            // before anything is stored.
            if (trid.isEmpty()) {
                return false;
            }

            // Test notifications are shown without being stored or tracked.
            if (trid.equals("smartech_test_pn")) {
                // A test payload that fails to show cannot pass the next check, so it ends at the
                // final return false.
                if (showNotification(context, payload))
                    return true;
            }

            if (!trid.equals("smartech_test_pn")) {
                // A store id of -999 skips showing and tracking, yet the method still returns
                // true; otherwise a shown notification sends a delivered event, and a failed show
                // returns false with the payload already stored.
                long storeId = StoreForwardDb.getInstance(context).insertNotification(context, trid, dataObj);

                if (storeId != -999) {
                    if (showNotification(context, payload)) {
                        NotificationTracker.sendDelivered(context, trid, pushId);
                    } else {
                        return false;
                    }
                }

                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return false;
    }

    /**
     * Returns false when any step throws, including a missing or non-boolean "sound" field, since
     * getBoolean has no default.
     */
    private static boolean showNotification(Context context, JSONObject payload) {
        try {
            String title = payload.optString("title");
            String message = payload.optString("message");
            String imageUrl = payload.optString("image");
            String deeplink = payload.optString("deeplink");
            String trid = payload.optString("trid");
            JSONArray carouselArr = payload.optJSONArray("carousel");
            JSONArray actionArr = payload.optJSONArray("actionButton");
            boolean sound = payload.getBoolean("sound");

            // The listener is called before anything is built, so it also receives payloads whose
            // display fails later.
            forwardToListener(payload.toString());

            Uri notificationSound = null;
            if (sound) {
                notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            JSONObject customPayload = new JSONObject();
            if (payload.has("customPayload")) {
                customPayload = payload.optJSONObject("customPayload");
            }

            if (carouselArr != null && carouselArr.length() > 0) {

                // clearItems runs before any item is added, so the carousel holds only this
                // payload's entries even if the builder returned by getInstance kept items from an
                // earlier call.
                CarouselBuilder carouselBuilder = CarouselBuilder.getInstance(context).clearItems()
                        .setSmallIcon(AppUtils.getSmallIconId(context))
                        .setLargeIcon(AppUtils.getLargeIcon(context))
                        .setBadgeCount(LifecycleTracker.getBadgeCount(context));
                carouselBuilder.setContentTitle(title).setContentText(message)
                        .setBigContentTitle(title).setBigContentText(message).setDeeplink(deeplink,customPayload.toString());
                // Each entry gets its array index as id, for example "0", "1", "2" for three
                // entries, and an entry without imgDeeplink reuses the main deeplink.
                for (int i = 0; i < carouselArr.length(); i++) {
                    JSONObject obj = carouselArr.getJSONObject(i);
                    String carouselImgUrl = obj.optString("imgUrl");
                    String carouselImgTitle = obj.optString("imgTitle");
                    String carouselImgMessage = obj.optString("imgMsg");
                    String carouselImgDeeplink = obj.optString("imgDeeplink");
                    if (carouselImgDeeplink.equals(""))
                        carouselImgDeeplink = deeplink;
                    CarouselItem ci = new CarouselItem(String.valueOf(i), carouselImgTitle, carouselImgMessage, carouselImgUrl, carouselImgDeeplink);
                    ci.setType("IMAGE");
                    carouselBuilder.addCarouselItem(ci);
                }
                // The carousel path applies neither the sound setting nor action buttons.
                carouselBuilder.show(trid);

            } else {
                Bundle mainBundle = new Bundle();
                mainBundle.putString("deeplink", deeplink);
                mainBundle.putString("trid", trid);
                mainBundle.putString("customPayload", customPayload.toString());

                Intent mainIntent = new Intent(context, StateListener.class);
                mainIntent.setAction("in.netcore.smartechfcm.NOTIFICATION_LISTENER");
                mainIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                mainIntent.putExtras(mainBundle);

                // The request code is the current time in milliseconds truncated to int, and
                // FLAG_CANCEL_CURRENT replaces any matching pending intent before this one is
                // created.
                PendingIntent mainPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), mainIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Bitmap bitmap = null;
                if (!imageUrl.equalsIgnoreCase("")) {
                    // The image is fetched synchronously on the calling thread before the
                    // notification is built; a failed download leaves bitmap null and the big-text
                    // style in place.
                    bitmap = downloadBitmap(imageUrl);
                }

                // Each notification gets a fresh random id, so a new push does not replace an
                // earlier one unless the ids match.
                int notificationId = generateNotificationId();

                NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                String NOTIFICATION_CHANNEL_ID = "smartechFcmNotification";
                // Notification channels exist only from Android 8.0; creating a channel whose id
                // already exists does not reset the importance the user chose.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "SdkNotification";
                    String description = "smartechSdkNotification";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                    mChannel.setDescription(description);
                    mNotifyManager.createNotificationChannel(mChannel);
                }


                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(AppUtils.getSmallIconId(context))
                        .setColor(LifecycleTracker.getBadgeCount(context))
                        .setContentTitle((CharSequence) title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setContentIntent(mainPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

                // The large icon is set only when the resource named SMT_LARGE_NOTIFICATION_ICON
                // resolves to a different id than the app icon.
                if (AppUtils.getResourceIdByName(context, "SMT_LARGE_NOTIFICATION_ICON") != AppUtils.getAppIconResId(context)) {
                    builder.setLargeIcon(AppUtils.getLargeIcon(context));
                }

                // A downloaded picture replaces the big-text style, with the message shown as the
                // summary text.
                if (!imageUrl.equalsIgnoreCase("") && bitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                }

                if (actionArr != null && actionArr.length() > 0) {
                    for (int i = 0; i < actionArr.length(); i++) {

                        JSONObject obj = actionArr.getJSONObject(i);
                        String actionText = obj.optString("actionName");
                        String actionDeeplink = obj.optString("actionDeeplink");
                        // Request codes are the notification id plus the button index. PendingIntents
                        // are matched by request code and intent, not by extras, so each button gets
                        // its own code and FLAG_UPDATE_CURRENT does not rewrite another button's extras.
                        int randomNumber = notificationId + i;

                        Bundle bundle = new Bundle();
                        bundle.putString("action", actionText);
                        bundle.putString("trid", trid);
                        bundle.putString("deeplink", actionDeeplink);
                        // Each button's extras carry the notification id under pushid, next to
                        // that button's own action name and deeplink.
                        bundle.putInt("pushid", notificationId);
                        bundle.putString("customPayload", customPayload.toString());

                        Intent intent = new Intent(context, StateListener.class);
                        intent.setAction("in.netcore.smartechfcm.NOTIFICATION_LISTENER");
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.putExtras(bundle);

                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, randomNumber, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        builder.addAction(0, actionText, pendingIntent);
                    }
                }
                mNotifyManager.notify(notificationId, builder.build());

            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Synchronized on the class, so listener calls from several threads run one at a time; with no
     * listener set the payload string is dropped.
     */
    static synchronized void forwardToListener(String str) {
        if (listener != null) {
            listener.onResult(str);
        }
    }

    /**
     * Returns null on any IOException, and BitmapFactory.decodeStream also returns null when the
     * bytes are not a decodable image; an opened connection is disconnected in finally on every
     * path.
     */
    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "Couldn't download the notification icon. URL was: " + url);
            return null;
        } finally {
            if (urlConnection != null)
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                }
        }
    }

    private static int generateNotificationId() {
        // A new Random is seeded from System.nanoTime on each call, and nextInt(max) gives 0 to
        // 999,999,999, so adding a small button index stays within int range.
        Random rnd = new Random(System.nanoTime());
        int max = 1000000000;
        return rnd.nextInt(max);
    }
}
