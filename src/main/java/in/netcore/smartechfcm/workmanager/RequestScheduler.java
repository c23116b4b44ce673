package in.netcore.smartechfcm.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import in.netcore.smartechfcm.api.ApiRequest;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.network.ApiClient;
import in.netcore.smartechfcm.storage.StoreForwardDb;
import in.netcore.smartechfcm.worker.SlavePushAmpWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Sends the SDK's requests one at a time on a background thread, and schedules the periodic
 * push-amp worker. Requests kept in the store-forward table are sent from there and deleted once
 * the server took them; the others are sent as they are. Nothing is sent before schedule(Context)
 * has given the application context.
 */
public class RequestScheduler {
    private static final String TAG = "RequestScheduler";
    private static final String PUSH_AMP_WORK = "SlavePushAmpWorker";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final List<ApiRequest> waiting = new ArrayList<ApiRequest>();
    private static Context appContext;

    public static synchronized void schedule(Context context) {
        appContext = context.getApplicationContext();
        schedulePushAmpWork(appContext);
        start();
    }

    /**
     * Sends the requests waiting in memory, then those in the store-forward table. A stored
     * request that fails stays there for the next start.
     */
    public static synchronized void start() {
        if (appContext == null) return;
        final Context context = appContext;
        final List<ApiRequest> batch = new ArrayList<ApiRequest>(waiting);
        waiting.clear();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (ApiRequest request : batch) {
                    ApiClient.post(context, request.url, request.payload);
                }
                StoreForwardDb db = StoreForwardDb.getInstance(context);
                List<ApiRequest> stored;
                while (!(stored = db.getRecords(context)).isEmpty()) {
                    for (ApiRequest request : stored) {
                        if (!ApiClient.post(context, request.url, request.jsonData) || db.deleteRecord(request.rowId) < 1) {
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Queues a request for sending; attempt is the number of earlier tries.
     */
    public static synchronized void schedule(int attempt, NotificationEventType type, ApiRequest request) {
        Log.d(TAG, "schedule " + type + ", attempt " + attempt);
        // A stored request (one with a row id) is sent from the store
        if (request.rowId == -1) {
            waiting.add(request);
        }
        start();
    }

    public static void schedulePushAmpWork(Context context) {
        try {
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            }
            PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(SlavePushAmpWorker.class,
                    NetcorePrefs.getInstance(context).getPaFrequency(), TimeUnit.MINUTES).build();
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(PUSH_AMP_WORK, ExistingPeriodicWorkPolicy.UPDATE, work);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    public static void cancelPushAmpWork() {
        try {
            WorkManager.getInstance().cancelUniqueWork(PUSH_AMP_WORK);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }
}
