/*
 * Collects analytics events as string maps and ships them in batches from a background timer. Each
 * track method builds a map, and send stamps it with the session id, bank and state before
 * appending it to a thread-safe queue. The SendTask, which the constructor schedules to fire after
 * 5 s and then every 10 s, takes a snapshot of the queue. It posts that snapshot as one JSON array
 * or as one GET request per event, then removes those entries. Access goes through the getInstance
 * singleton: init must supply a Context before the session event can be built, and reset flushes
 * the queue and starts a fresh instance.
 */
package in.dortarix.godel.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import in.dortarix.godel.core.CardInfo;
import in.dortarix.godel.core.HttpUtil2;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.ScreenView;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private static final String TAG = "in.dortarix.godel.a.c";
    /**
     * Copy-on-write so track calls on any thread can append while the timer thread iterates its
     * snapshot; entries are later removed by equals, so two maps with identical contents are
     * interchangeable.
     */
    private List<Map<String, String>> events = new CopyOnWriteArrayList<Map<String, String>>();
    /**
     * True posts one JSON batch, false sends one GET URL per event; changed only through
     * setSendingMethod.
     */
    private boolean jsonMode = true;
    /**
     * bank and state are copied into each event by send when it is queued, so a later setter does
     * not alter events already waiting.
     */
    private String bank;
    private String state;
    private Timer timer;
    private static long initialDelay = 5 * 1000; //Send after 5s the first time
    private static long period = 10 * 1000;   //And every 10s again
    private TimerTask timerTask;
    /**
     * A fresh random id per instance, so reset gives every later event a new session id.
     */
    private String sessionId = UUID.randomUUID().toString();
    private Context context;
    private String clientId;
    private String invocationType;
    private String merchant;
    private long sessionStart = new Date().getTime();

    /**
     * timer is always null here because the field has no initializer, so every new instance starts
     * its own Timer thread running a new SendTask.
     */
    private AnalyticsTracker() { // Singleton private constructor
        if (timer == null) {
            timer = new Timer();
            timerTask = new SendTask();
            timer.schedule(timerTask, initialDelay, period);
        }
    }

    /**
     * Sends whatever the old instance still has queued, then builds a new one, which starts with
     * null context, bank, state, client id and invocation type and with JSON mode, so callers must
     * set these again.
     */
    public static void reset() {
        if (instance != null) {
            instance.flush();
        }
        instance = null;
        AnalyticsTracker.getInstance();
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object and one timer.
     */
    public static AnalyticsTracker getInstance() {
        synchronized (AnalyticsTracker.class) {
            if (instance == null) {
                instance = new AnalyticsTracker();
            }
            return instance;
        }
    }

    /**
     * Builds a payment_details event from the card fields; only the card number goes through
     * maskCardNumber, and the card's extras are merged in last.
     */
    public void trackPayment(CardInfo cardInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("at", String.valueOf(System.currentTimeMillis()));
        params.put("amount", String.valueOf(cardInfo.getCardBin()));
        params.put("bank", cardInfo.getCardIssuer());
        params.put("card_token", cardInfo.getBankCode());
        params.put("card_brand", cardInfo.getCardBrand());
        params.put("card_last_four_digits", cardInfo.getLastFour());
        params.put("customer_email", cardInfo.getCardType());
        params.put("customer_phone_number", cardInfo.getIssuerCode());
        params.put("client_id", cardInfo.getDisplayName());
        params.put("display_note", String.valueOf(cardInfo.getCardKind()));
        params.put("merchant_id", cardInfo.getCardExpiry());
        params.put("order_id", cardInfo.getCardHolderName());
        params.put("remarks", String.valueOf(cardInfo.getSourceName()));
        params.put("status", cardInfo.getCardScheme());
        params.put("stored_card", String.valueOf(cardInfo.getSaved()));
        params.put("transaction_id", maskCardNumber(String.valueOf(cardInfo.getCardNumber())));
        params.put("type", "payment_details");
        // Extras override same-named keys built above, e.g. an extra keyed type replaces
        // payment_details; send then overwrites session_id, bank and state whatever the extras
        // held.
        send(merge(params, cardInfo.getExtras()));
    }

    /**
     * Copies every entry of merge into params in place and returns params itself; a null merge map
     * throws.
     */
    private Map<String,String> merge(Map<String, String> params, Map<String,String> merge) {
        for (Map.Entry<String,String> entry:merge.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * Replaces all but the last four characters with X, e.g. 1234567890 becomes XXXXXX7890; null
     * or a value of four characters or fewer comes back unchanged.
     */
    private static String maskCardNumber(String number) {
        if (number == null || number.length() <= 4) {
            return number;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < number.length() - 4; i++) {
            masked.append('X');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }

    /**
     * Describes the device, app and SDK for this session and needs the context from init; any
     * exception, including a null context, is logged and no session event is queued.
     */
    private void trackSession() {
        try {
            // A nonzero labelRes means the app name is a string resource; zero means it is a
            // literal read from nonLocalizedLabel, which String.valueOf turns into "null" if
            // absent.
            int appNameId = context.getApplicationInfo().labelRes;
            String appName = appNameId != 0 ? context.getString(appNameId)
                    : String.valueOf(context.getApplicationInfo().nonLocalizedLabel);

            Map<String, String> params = new HashMap<String, String>();
            params.put("brand", String.valueOf(Build.BRAND));
            params.put("device_id", DeviceInfo.getInstance().getDeviceId(context));
            params.put("model", String.valueOf(Build.MODEL));
            params.put("screen_width", DeviceInfo.getInstance().getScreenWidth(context));
            params.put("screen_height", DeviceInfo.getInstance().getScreenHeight(context));
            params.put("screen_ppi", DeviceInfo.getInstance().getScreenXdpi(context));
            params.put("os", "android");
            params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
            params.put("network_info", DeviceInfo.getInstance().getNetworkName(context));
            params.put("network_type", String.valueOf(DeviceInfo.getInstance().getNetworkTypeCode(context)));
            params.put("app_name", appName);
            params.put("app_version", DeviceInfo.getInstance().getVersionName(context));
            params.put("client_id", clientId);
            params.put("godel_version", DeviceInfo.getInstance().getGodelVersion());
            params.put("godel_build_version", DeviceInfo.getInstance().getBuildVersion());
            params.put("godel_remotes_version", DeviceInfo.getInstance().getRemotesVersion());
            params.put("invocation_type", invocationType);

            send(params);
        } catch (Throwable throwable) {
            Logger.logException(TAG, "Exception while trying to trackSession", throwable);
        }
    }

    /**
     * The context is stored first because trackSession reads it; each call queues another session
     * event.
     */
    public void init(Context context) {
        this.context = context;
        trackSession();
    }

    /**
     * The at value is when the PageView object was created, not when this method runs.
     */
    public void trackPage(PageView pageView) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "page");
        params.put("at", String.valueOf(pageView.time.getTime()));
        params.put("url", pageView.url);
        params.put("page_load_start", String.valueOf(pageView.pageLoadStart));
        params.put("page_load_end", String.valueOf(pageView.pageLoadEnd));
        params.put("latency", pageView.latency);
        params.put("title", pageView.title);
        params.put("status_code", String.valueOf(pageView.statusCode));

        send(params);
    }
    public void trackScreen(ScreenEvent screenEvent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "screen");
        params.put("at", String.valueOf(screenEvent.time.getTime()));
        params.put("title", screenEvent.title);
        params.put("uri", screenEvent.uri);
        params.put("url", screenEvent.url);
        send(params);
    }

    /**
     * time must be non-null; errorMsg is sent unchanged under the stackTrace key.
     */
    public void trackJsError(Date time, String errorMsg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "jsError");
        params.put("at", String.valueOf(time.getTime()));
        params.put("stackTrace", errorMsg);
        send(params);
    }

    public void trackEvent(Event event) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "event");
        params.put("at", String.valueOf(event.time.getTime()));
        params.put("category", event.category);
        params.put("action", event.action);
        params.put("label", event.label);
        params.put("value", event.value);

        send(params);
    }

    /**
     * The event must carry a throwable, since both the message and the stack trace are read from
     * it; the localized message may be null.
     */
    public void trackException(ExceptionEvent exceptionEvent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "Exception");
        params.put("at", String.valueOf(exceptionEvent.getTime().getTime()));
        params.put("message", exceptionEvent.getThrowable().getLocalizedMessage());
        params.put("stackTrace", Log.getStackTraceString(exceptionEvent.getThrowable()));
        params.put("description", exceptionEvent.getDescription());

        send(params);
    }

    /**
     * Mutates the caller's map rather than copying it, and reads bank and state at this moment.
     */
    private void send(Map<String, String> event) {
        event.put("session_id", sessionId);
        event.put("bank", bank);
        event.put("state", state);
        Logger.debug(TAG, "Analytics: " + event.toString());
        events.add(event);
    }


    /**
     * The screen class's simple name becomes the title and its canonical name the uri;
     * getCanonicalName returns null for anonymous or local classes.
     */
    public void trackScreenView(String url, ScreenView screenView) {
        ScreenEvent screenEvent = new ScreenEvent();
        screenEvent.title = screenView.getClass().getSimpleName();
        screenEvent.uri = screenView.getClass().getCanonicalName();
        screenEvent.url = url;
        trackScreen(screenEvent);
    }

    /**
     * Stops the schedule, then runs the send task on the calling thread so the queue is drained
     * now, though the requests themselves still run in AsyncTasks. Events tracked afterwards stay
     * queued until flush is called again, because nothing reschedules this instance.
     */
    public void flush() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timerTask.run();
        } catch (Throwable throwable) {
            Logger.logException(TAG, "Exception during sendAndDestroy Analytics", throwable);
        } finally {
            timer = null;
        }

    }

    /** Where the analytics events go; the app's domain setting may point it elsewhere. */
    public static String analyticsEndpoint = "https://logs.example/sdk/analytics";

    class SendTask extends TimerTask {

        private String endpoint = analyticsEndpoint;
        /**
         * Pending GET URLs kept across runs: sendGet removes the ones that succeed, and failures
         * are retried the next time a run has events to send. The size argument is only an initial
         * capacity.
         */
        private final List<String> urls = Collections.synchronizedList(new ArrayList<String>(events.size()));

        public void run() {
            // A snapshot, so events added while this run is working wait for the next run.
            List<Map<String, String>> eventsCopy = new ArrayList<Map<String, String>>(events);

            if (eventsCopy.size() > 0) {
                if (jsonMode) {
                    List<JSONObject> jsonObjectsList = new ArrayList<JSONObject>();
                    for (Map<String, String> map : eventsCopy) {
                        jsonObjectsList.add(new JSONObject(map));
                    }
                    // Payload shape is {"data": [event, ...]}, one JSON object per event map.
                    final JSONArray jsonArray = new JSONArray(jsonObjectsList);
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put("data", jsonArray);
                        final String payloadString = payload.toString();
                        // The post runs off the timer thread; a failure is only logged, and these
                        // events leave the queue either way.
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                try {
                                    HttpUtil2.postGzipLogs(endpoint, payloadString, "application/json");
                                } catch (Exception ex) {
                                    Logger.logException(TAG, "Exception trying to post analytics data as JSON " + payloadString, ex);
                                }
                                return null;
                            }
                        }.execute();
                        Logger.debug(TAG, "Post data: " + payloadString);
                    } catch (JSONException exception) {
                        Logger.logException(TAG, exception.getMessage(), exception);
                    }
                } else {
                    // Each event becomes the endpoint followed by its encoded query string; an
                    // event that fails to encode is logged and never sent.
                    for (Map<String, String> map : eventsCopy) {
                        try {
                            String queryString = HttpUtil2.buildQueryString(map);
                            String url = endpoint + queryString;
                            urls.add(url);
                        } catch (UnsupportedEncodingException e) {
                            Logger.logException(TAG, "Exception during Encoding analytics logs", e);
                        }
                    }
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            try {
                                sendGet(urls);
                            } catch (Exception ex) {
                                Logger.logException(TAG, "Exception trying to post analytics data as GET parameters", ex);
                            }
                            return null;
                        }
                    }.execute();
                }
                // Removes exactly the snapshot entries, by equals, as soon as the sends are
                // started rather than after they succeed.
                for (Map<String, String> sent : eventsCopy) {
                    events.remove(sent);
                }
            }
        }

        /**
         * Iterates a copy because successful URLs are removed from the shared list during the
         * loop. A response from 200 to 399 counts as sent; any other code, or an exception, leaves
         * the URL queued.
         */
        protected void sendGet(List<String> urls) {
            List<String> pending = new ArrayList<String>(urls);
            HttpURLConnection urlConnection = null;
            for (String url : pending) {
                try {
                    URL postUrl = new URL(url);
                    urlConnection = (HttpURLConnection) postUrl.openConnection();
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode < HttpURLConnection.HTTP_OK ||
                            responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        Logger.error(TAG, "Unable to send data. Response code: " + responseCode);
                    } else {
                        urls.remove(url);
                    }
                    // For a response of 400 or above, getInputStream throws, so the catch below
                    // logs the URL a second time.
                    urlConnection.getInputStream().close();
                } catch (Throwable throwable) {
                    Logger.logException(TAG, "Exception while trying to send analytics: " + url, throwable);
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Throwable throwable) {
                    Logger.logException(TAG, "Exception while trying to closing analytics connection", throwable);
                }
            }
        }
    }

    /**
     * Latency is end minus start, e.g. 1000 and 1350 give "350"; the status code is always 200
     * here.
     */
    public void trackPage(String url, String title, long pageLoadStart, long pageLoadEnd) {
        PageView pageView = new PageView();
        pageView.latency = String.valueOf(pageLoadEnd - pageLoadStart);
        pageView.title = title;
        pageView.pageLoadStart = pageLoadStart;
        pageView.pageLoadEnd = pageLoadEnd;
        pageView.url = url;
        pageView.statusCode = 200;
        trackPage(pageView);
    }

    /**
     * Start and end stay 0 and the title is empty; duration is sent as the latency text.
     */
    public void trackPage(String url, long duration, int responseCode) {
        PageView pageView = new PageView();
        pageView.latency = String.valueOf(duration);
        pageView.title = "";
        pageView.url = url;
        pageView.statusCode = responseCode;
        trackPage(pageView);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInvocationType(String invocationType) {
        this.invocationType = invocationType;
    }

    public void setMerchant(String m) {
        merchant = m;
    }

    public String getMerchant() {
        return merchant;
    }

    /**
     * Matches json or get case-insensitively; any other value logs an error and keeps the current
     * mode, and a null method throws. A successful change is also queued as an info event.
     */
    public void setSendingMethod(String method) {
        if ("json".equals(method.toLowerCase())) {
            jsonMode = true;
        } else if ("get".equals(method.toLowerCase())) {
            jsonMode = false;
        } else {
            Logger.errorEvent(TAG, "Set analytics sending method error..can't set to: " + method.toLowerCase());
            return;
        }
        Logger.info(TAG, "Analytics sending method set to: " + method);
        getInstance().logInfo("Analytics sending method set to: " + method);
    }

    /**
     * Queues a godel/info event labelled with the text through the singleton, which after reset is
     * a different object from this one.
     */
    public void logInfo(String infoText) {
        Event infoEvent = new Event()
                .setCategory(Event.Category.GODEL)
                .setAction(Event.Action.INFO)
                .setLabel(infoText);
        AnalyticsTracker.getInstance().trackEvent(infoEvent);
    }
}
