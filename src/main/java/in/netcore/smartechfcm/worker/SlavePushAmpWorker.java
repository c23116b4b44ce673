/*
 * Background WorkManager job that fetches push-amp settings and adjusts its own schedule. It sends
 * the app id, install id and last sync time, parses the reply with PushAlertHandler, cancels
 * push-amp work when disabled and reschedules it when the frequency changed, then saves the new
 * sync time.
 */
package in.netcore.smartechfcm.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.InstallIdProvider;
import in.netcore.smartechfcm.network.ApiClient;
import in.netcore.smartechfcm.f.PushAlertHandler;
import in.netcore.smartechfcm.f.PushAlertSettings;
import in.netcore.smartechfcm.g.AppUtils;
import in.netcore.smartechfcm.g.NamedCode;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.g.RequestBuilder;
import in.netcore.smartechfcm.g.UrlBuilder;
import in.netcore.smartechfcm.workmanager.RequestScheduler;

import java.util.HashMap;

public class SlavePushAmpWorker extends Worker {
    public static final String TAG = SlavePushAmpWorker.class.getSimpleName();
    /**
     * Created with the class name; here it records only a summary of the parsed settings.
     */
    private final RequestBuilder logger;

    public SlavePushAmpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        logger = RequestBuilder.create(getClass().getSimpleName());
    }

    @Override
    public Result doWork() {
        try {
            String appId = NetcorePrefs.getInstance(getApplicationContext()).getAppId();
            String guid = InstallIdProvider.getInstance().getInstallId(getApplicationContext());
            long lastTimeStamp = NetcorePrefs.getInstance(getApplicationContext()).getPaLts();

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("appid", appId);
            params.put("guid", guid);
            // The stored last sync time is sent as its decimal string.
            params.put("lts", String.valueOf(lastTimeStamp));
            params.put("type", "android");
            params.put("sdkversion", "2.0.3");
            String url = UrlBuilder.getNotificationsUrl(params);
            NamedCode respString = ApiClient.getPushAmpSettings(url);
            // The worker thread blocks for 20 seconds between the request and parsing the reply.
            Thread.sleep(20000L);
            PushAlertSettings pushAlertSettings = PushAlertHandler.parseSettings(getApplicationContext(), respString.label);
            logger.withValue("PushAmp--" + pushAlertSettings.frequencyChanged + "-" + pushAlertSettings.enabled + "-" + pushAlertSettings.frequency);
            // When settings are disabled and the frequency also changed, the cancel runs first and
            // schedulePushAmpWork then queues the work again.
            if (!pushAlertSettings.enabled) {
                RequestScheduler.cancelPushAmpWork();
            }
            if (pushAlertSettings.frequencyChanged) {
                RequestScheduler.schedulePushAmpWork(getApplicationContext());
            }

            // Last sync timestamp is stored in seconds.
            NetcorePrefs.getInstance(getApplicationContext()).setPaLts(AppUtils.getCurrentTimeMillis() / 1000);
            return Result.success();

        } catch (Exception e) {
            Log.e(SlavePushAmpWorker.TAG, "Error: " + e.getMessage());
            RequestScheduler.cancelPushAmpWork();
            return Result.failure();
        }
    }
}
