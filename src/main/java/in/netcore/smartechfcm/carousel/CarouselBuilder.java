package in.netcore.smartechfcm.carousel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.netcore.smartechfcm.StateListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds a carousel notification: the first item's picture is shown large, and each item (up to
 * the three actions a notification holds) gets an action that opens its own deeplink. Taps go to
 * StateListener like those of the standard notification.
 */
public class CarouselBuilder {
    private static final String TAG = "CarouselBuilder";
    private static final String CHANNEL_ID = "smartechFcmNotification";
    private static CarouselBuilder instance;
    private final Context context;
    private final List<CarouselItem> items = new ArrayList<CarouselItem>();
    private int smallIcon;
    private Bitmap largeIcon;
    private int color;
    private String contentTitle, contentText, bigContentTitle, bigContentText, deeplink, customPayload;

    private CarouselBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CarouselBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new CarouselBuilder(context);
        }
        return instance;
    }

    public CarouselBuilder clearItems() {
        items.clear();
        return this;
    }

    public CarouselBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public CarouselBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    /**
     * Takes the stored push icon colour (LifecycleTracker.getBadgeCount), used as the
     * notification colour as in the standard notification.
     */
    public CarouselBuilder setBadgeCount(int color) {
        this.color = color;
        return this;
    }

    public CarouselBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public CarouselBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CarouselBuilder setBigContentTitle(String bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
        return this;
    }

    public CarouselBuilder setBigContentText(String bigContentText) {
        this.bigContentText = bigContentText;
        return this;
    }

    public CarouselBuilder setDeeplink(String deeplink, String customPayload) {
        this.deeplink = deeplink;
        this.customPayload = customPayload;
        return this;
    }

    public void addCarouselItem(CarouselItem item) {
        items.add(item);
    }

    /**
     * Downloads the first picture and posts the notification for the push with this trid.
     */
    public void show(String trid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "SdkNotification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int notificationId = new Random(System.nanoTime()).nextInt(1000000000);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(tapIntent(trid, deeplink, null, notificationId));
        Bitmap picture = items.isEmpty() ? null : download(items.get(0).imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture)
                    .setBigContentTitle(bigContentTitle).setSummaryText(bigContentText));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigContentText).setBigContentTitle(bigContentTitle));
        }
        for (int i = 0; i < items.size() && i < 3; i++) {
            CarouselItem item = items.get(i);
            builder.addAction(0, item.title, tapIntent(trid, item.deeplink, item.title, notificationId));
        }
        manager.notify(notificationId, builder.build());
    }

    private PendingIntent tapIntent(String trid, String link, String action, int notificationId) {
        Intent intent = new Intent(context, StateListener.class);
        intent.setAction("in.netcore.smartechfcm.NOTIFICATION_LISTENER");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("trid", trid);
        intent.putExtra("deeplink", link);
        intent.putExtra("customPayload", customPayload);
        if (action != null) {
            intent.putExtra("action", action);
            intent.putExtra("pushid", notificationId);
        }
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Bitmap download(String url) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Couldn't download the carousel image. URL was: " + url);
            return null;
        }
    }
}
