/*
 * Decides when to show server-defined in-app messages and shows them as a WebView popup over the
 * current activity. onActivityResumed may start a RuleFetchTask, which downloads the app's rule
 * list, flattens each rule into a string map and saves the result as JSON in NetcorePrefs. It then
 * posts a delayed pass, by event id or by event name, over the saved rules. Each pass checks rules
 * from the highest id down: date window, audience, spent time, day and time window, control group,
 * then a per-rule display limit. The first rule that passes every check is shown, and the pass
 * ends there. Display limits persist in default SharedPreferences, while flags, the current event,
 * control-group buckets and session timing live in static fields shared across calls.
 */
package in.netcore.smartechfcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import in.netcore.smartechfcm.inapp.InAppUtils;
import in.netcore.smartechfcm.g.AppStatus;
import in.netcore.smartechfcm.g.AppUtils;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.g.UrlBuilder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppManager
{
  /**
   * Held weakly so a paused activity can still be collected. It is set on every pause, not on
   * resume, and expireSession clears it after 30 minutes in the background.
   */
  private static WeakReference<Activity> currentActivityRef;
  /**
   * True from onActivityResumed until the next onActivityPaused; expireSession only acts while
   * this is false.
   */
  private static boolean inForeground = false;
  /**
   * One handler on the main looper for the session timeout, so removeCallbacks in onActivityPaused
   * can find the task posted by an earlier pause.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Context appContext;
  ArrayList<HashMap<String, String>> ruleList;
  /**
   * Rule id string mapped to that rule's flattened field map. RuleFetchTask builds it and
   * onPostExecute saves it through Gson; a non-null value means a fetch got as far as the rule
   * array.
   */
  HashMap<String, HashMap> ruleMap;
  /**
   * Set by markSessionStart and by refreshSessionIfDue; the one-hour refetch check measures from
   * this time.
   */
  private long sessionStartedAt;
  /**
   * Time of the last pause; expireSession compares it against the 30 minute timeout.
   */
  private long pausedAt;
  
  /**
   * Returns null when no activity was recorded, when it was cleared, or when the activity has been
   * garbage collected.
   */
  static Activity getCurrentActivity()
  {
    if (currentActivityRef == null) {
      return null;
    }
    return (Activity)currentActivityRef.get();
  }
  
  /**
   * Passing null drops the reference instead of wrapping null, so getCurrentActivity can test for
   * null once.
   */
  static void setCurrentActivity(Activity activity)
  {
    currentActivityRef = activity == null ? null : new WeakReference(activity);
  }
  
  /**
   * Local class name of the remembered activity, or null; onActivityResumed compares it with the
   * resuming activity.
   */
  static String getCurrentActivityName()
  {
    Activity activity = getCurrentActivity();
    return activity != null ? activity.getLocalClassName() : null;
  }
  
  static boolean isInForeground()
  {
    return inForeground;
  }

  
  static boolean isInAppEnabled()
  {
    return inAppEnabled;
  }
  
  static String getCustomerId()
  {
    return customerId;
  }
  
  static int getCurrentEventId()
  {
    return currentEventId;
  }
  
  static boolean isPopupOnLaunch()
  {
    return popupOnLaunch;
  }
  
  static boolean isPopupOnResume()
  {
    return popupOnResume;
  }
  
  static boolean isSessionCheckEnabled()
  {
    return sessionCheckEnabled;
  }
  
  static boolean isWebViewEnabled()
  {
    return webViewEnabled;
  }
  
  public static void setInForeground(boolean inForeground)
  {
    InAppManager.inForeground = inForeground;
  }
  
  public static void setWebViewEnabled(boolean webViewEnabled)
  {
    InAppManager.webViewEnabled = webViewEnabled;
  }
  
  public static void setSessionCheckEnabled(boolean sessionCheckEnabled)
  {
    InAppManager.sessionCheckEnabled = sessionCheckEnabled;
  }
  

  private static boolean sessionStarted = false;
  /**
   * Gates fetchRules in onActivityResumed. It starts true, every finished RuleFetchTask turns it
   * off, and refreshSessionIfDue turns it back on after an hour. The effect is at most one fetch
   * per hour-long window.
   */
  private static boolean sessionCheckEnabled = true;
  /**
   * Turned off by RuleFetchTask when the server returns nothing or "[]", which stops evaluations
   * from being scheduled on resume.
   */
  private static boolean inAppEnabled = true;
  static int pageCount = 0;

  /**
   * evaluateRulesById compares this with each rule's numeric eventList value; only equal rules are
   * checked further.
   */
  private static int currentEventId = 0;
  /**
   * Evaluation is scheduled on resume only when this flag or popupOnLaunch is true.
   */
  private static boolean popupOnResume = false;
  
  /**
   * Also resets lastRuleEvalTime, so a rule's spentTime counts from here. For example, with
   * spentTime 5000, a pass 3000 ms after this call blocks the rule and a pass at 6000 ms allows
   * it.
   */
  public void markSessionStart()
  {
    this.sessionStartedAt = System.currentTimeMillis();
    lastRuleEvalTime = System.currentTimeMillis();
  }
 
  
  /**
   * evaluateRulesByName compares this case-insensitively with each rule's eventName.
   */
  private static String currentEventName = "";
  /**
   * evaluateRulesById clears it once it reaches a rule whose event id is 20, whether or not that
   * rule is then shown.
   */
  private static boolean popupOnLaunch = false;

  /**
   * Created once and reused, because removeCallbacks cancels a pending timeout only when given the
   * same Runnable instance.
   */
  private Runnable sessionTimeoutTask = null;
  
  public static void setCustomerId(String customerId)
  {
    InAppManager.customerId = customerId;
  }
  
  public static void setCurrentEventId(int currentEventId)
  {
    InAppManager.currentEventId = currentEventId;
  }
  
  public static String getCurrentEventName()
  {
    return currentEventName;
  }
  
  public static void setCurrentEventName(String currentEventName)
  {
    InAppManager.currentEventName = currentEventName;
  }
  
  public static void setPopupOnLaunch(boolean popupOnLaunch)
  {
    InAppManager.popupOnLaunch = popupOnLaunch;
  }
  
  public static void setPopupOnResume(boolean popupOnResume)
  {
    InAppManager.popupOnResume = popupOnResume;
  }
  
  public static void setInAppEnabled(boolean inAppEnabled)
  {
    InAppManager.inAppEnabled = inAppEnabled;
  }
  
  private static boolean webViewEnabled = true;
  private static String customerId;
  SharedPreferences prefs = null;
  
  /**
   * Timestamp format for frequency records; day and campaign expiries are stored in this form and
   * compared after parsing.
   */
  SimpleDateFormat yyMMddHHmmss = new SimpleDateFormat("yyMMddHHmmss");
  /**
   * Used to cut a timestamp down to its day before "235959" is appended for day-type expiry.
   */
  SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd");
  /**
   * The single popup currently shown. It is dismissed and nulled on close, on pause, or when the
   * loaded page has an unexpected title, so later code can test it for null.
   */
  private PopupWindow popupWindow;
  /**
   * Parses a rule's toDate, already normalized by InAppUtils.formatDate, when building a
   * campaign-type expiry.
   */
  SimpleDateFormat fullTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
  
  /**
   * Only a weak reference to the instance is kept, so callers must hold the returned manager
   * themselves or it may be collected and rebuilt.
   */
  private static transient Reference<InAppManager> instanceRef = null;
  private static final Object instanceLock = new Object();
  
  /**
   * Creates the instance on the first call, or again after the old one was collected and a context
   * is supplied. Every new instance wraps the application context, not the caller's. If the old
   * instance is gone and context is null, the result is null.
   */
  public static InAppManager getInstance(Context context)
  {
    synchronized (InAppManager.class)
    {
      if ((instanceRef == null) || ((instanceRef.get() == null) && (context != null))) {
        instanceRef = new WeakReference(new InAppManager(context.getApplicationContext()));
      }
      return (InAppManager)instanceRef.get();
    }
  }
  
  /**
   * Stores the context as given; getInstance always passes the application context here.
   */
  public InAppManager(Context context)
  {
    this.appContext = context;
  }


  
  Context getContext()
  {
    return this.appContext;
  }
  
  /**
   * Reference time for spentTime checks. Only markSessionStart sets it, so while it stays 0 every
   * positive spentTime passes.
   */
  private static long lastRuleEvalTime = 0L;
  /**
   * Rule ids recorded by tryMarkRuleShown; it is recreated empty on each network fetch.
   */
  private static List<Integer> shownRuleIds;
  /**
   * Rule id mapped to that user's random bucket from 0 to 99. It is recreated on each network
   * fetch, so a user's control-group draw for a rule lasts until then.
   */
  private static HashMap<Integer, Integer> controlGroupBuckets;
  
  /**
   * Posts showInApp to the main thread's message queue so the WebView is created and shown on the
   * UI thread, after the current evaluation pass returns.
   */
  public void showInAppDelayed(final Activity activity, final int i, final JSONObject jsonObject) {
    new Handler(this.appContext.getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        InAppManager.this.showInApp(activity, i, jsonObject);
      }
    });
  }
  

  /**
   * Builds a WebView on the activity and loads the in-app URL with the rule's whatTo value as
   * query. It places the view in a popup at the rule's whereTo position i, reports the display and
   * dims the background. When webViewEnabled is off nothing happens, and any exception is logged
   * and no popup is kept.
   */
  public void showInApp(final Activity activity, final int i, final JSONObject jsonObject)
  {
    if (isWebViewEnabled()) {
      try
      {
        WindowManager mWindowManager = (WindowManager)this.appContext.getSystemService("window");
        
        // Built on the activity context, not the application context, so the view belongs to that
        // activity's window.
        final WebView webView = new WebView(activity);
        
        // The page calls back into the app through the "jse" bridge, so JavaScript must be on for
        // its buttons to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        // Bridge object exposed to page scripts as "jse". Its methods capture the rule JSON and
        // the activity from showInApp, so each popup reports its own rule id.
        class SampleJavaScriptInterface
        {
          Context context;
          WebView webView;
          
          SampleJavaScriptInterface(Context context, WebView webView)
          {
            this.context = context;
            this.webView = webView;
          }
          
          @JavascriptInterface
          public void intentAction(String url, String callback) {
            JSONObject json1 = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject json3 = new JSONObject();
            try
            {
              json1.put("s^smt-c2a", url);
              json1.put("i^mid", jsonObject.getInt("id"));
              jsonArray.put(json1);
              json3.put("payload", jsonArray);
            } catch (Exception e) {
              Log.e("SmartechEngage", "Error: " + e.getMessage());
            }
            try {
              json3.put("payload", jsonArray);
              LifecycleTracker.updateStatus(this.context, 42, json3.toString());
            } catch (Exception e) {
              Log.e("SmartechEngage", "Error: " + e.getMessage());
            }
            String url1 = url;
            // SMS links written with "&body=" are rewritten to "?body=". For example,
            // "sms:5551234&body=Hi" matches, because the digit run gives back its last digit to
            // the single-character wildcard, and it becomes "sms:5551234?body=Hi".
            if (url.matches("sms:[0-9]*.&body=(?s:.)*"))
              url1 = url.replaceAll("\\&body", "\\?body");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url1));
            activity.startActivity(intent);
          }
          
          @JavascriptInterface
          public void closeAction(String value)
          {
            activity.runOnUiThread(new Runnable() {
              public void run() {
                JSONObject json1 = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject json3 = new JSONObject();
                try
                {
                  json1.put("i^mid", jsonObject.getInt("id"));
                  jsonArray.put(json1);
                  json3.put("payload", jsonArray);
                } catch (Exception e) {
                  Log.e("SmartechEngage", "Error: " + e.getMessage());
                }
                
                // 8 is View.GONE.
                webView.setVisibility(8);
                if (popupWindow != null) {
                  popupWindow.dismiss();
                  popupWindow = null;
                }
                try {
                  json3.put("payload", jsonArray);
                  LifecycleTracker.updateStatus(SampleJavaScriptInterface.this.context, 43, json3.toString());
                } catch (Exception e) {
                  Log.e("SmartechEngage", "Error: " + e.getMessage());
                }
              }
            });
          }
        }
        
        webView.addJavascriptInterface(new SampleJavaScriptInterface(activity, webView), "jse");
        // A transparent background lets the page define any visible backdrop inside the popup.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
          // When a loaded page's title is not "Smartech InAppEngage", the popup is dismissed. Only
          // the expected page stays on screen, so an error page or an unexpected redirect is not
          // left showing.
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if ((!view.getTitle().equals("Smartech InAppEngage")) && (InAppManager.this.popupWindow != null)) {
              InAppManager.this.popupWindow.dismiss();
              InAppManager.this.popupWindow = null;
            }
          }
        });
        // Read before the load is posted; a missing whatTo throws into the outer catch before any
        // popup is created.
        final String whatTo = jsonObject.getString("whatTo");
        activity.runOnUiThread(new Runnable() {
          public void run() {
            webView.loadUrl(UrlBuilder.getInAppUrl() + "?" + whatTo);
          }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 
        // i is the rule's whereTo value; the screen size is passed so the popup can be sized and
        // placed against the full display.
        this.popupWindow = InAppUtils.showPopup(i, webView, displaymetrics.heightPixels, displaymetrics.widthPixels);
        
        // Reported as soon as the popup exists, before the page finishes loading, so a popup later
        // closed by onPageFinished still counts as displayed.
        reportRuleDisplayed(jsonObject);
        

        InAppUtils.setDimAmount(this.popupWindow, 0.5F);
      }
      catch (Exception e)
      {
        Log.e("SmartechEngage", "Error: " + e.getMessage());
      }
    }
  }
  

  /**
   * Runs in a fixed order: mark foreground, maybe re-enable the session, maybe fetch, schedule
   * evaluation, then compare with the activity remembered at the last pause. byName selects the
   * evaluator by event name instead of by event id. Exceptions are logged and never reach the
   * caller.
   */
  public void onActivityResumed(final Activity activity, final boolean byName)
  {
    try
    {
      setInForeground(true);
    
      // Runs before the fetch check, so an expired hour lets this same resume start a new fetch.
      refreshSessionIfDue();
      
      if ((isSessionCheckEnabled()) && (!AppStatus.isUserOptedOut(activity.getApplicationContext()))) {
        // The fetch runs asynchronously, while the evaluation below reads whatever rules are
        // already saved. Newly fetched rules therefore usually apply from a later resume.
        fetchRules();
      }
      
      if ((isInAppEnabled()) && ((isPopupOnResume()) || (isPopupOnLaunch())) && (!AppStatus.isUserOptedOut(activity.getApplicationContext())))
      {

        // The 100 ms delay lets the resumed activity settle before a popup is attached to it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          public void run() {
            if (byName) {
            	InAppManager.this.evaluateRulesByName(activity);
            } else {
            	InAppManager.this.evaluateRulesById(activity);
            }
          }
        }, 100L);
      }
     
      // The remembered activity is the one last paused, so after navigating between screens it
      // differs from the resuming one.
      String pe = getCurrentActivityName();
      if ((pe == null) || (!pe.equals(activity.getLocalClassName()))) {
        onActivityStopped(activity);
      }
    }
    catch (Exception e) {
      Log.e("SmartechEngage", "Error: " + e.getMessage());
    }
  }
  
  /**
   * Starts the background fetch. The task itself returns early without network access while
   * rulesLoaded is true.
   */
  public void fetchRules() {
    this.ruleList = new ArrayList();
    new RuleFetchTask().execute(new Void[0]);
  }
  



  /**
   * 30 minutes in milliseconds.
   */
  private static final long SESSION_TIMEOUT_MS = 1800000L;
  
  /**
   * Runs from the timeout posted at pause. It forgets the remembered activity only if the app is
   * still in the background and at least 30 minutes have passed since the last pause.
   */
  private void expireSession()
  {
    long now = System.currentTimeMillis();
    if (!isInForeground()) {
      if (now - this.pausedAt > 1800000L) {
        setCurrentActivity(null);
      }
    }
  }
  
  /**
   * Acts only after a fetch has disabled the session check and more than an hour has passed since
   * sessionStartedAt. It then restarts the hour, clears rulesLoaded so the next fetch uses the
   * network, and re-enables fetching. For example, a fetch at session start followed by a resume
   * 61 minutes later fetches again.
   */
  private void refreshSessionIfDue() {
    long now = System.currentTimeMillis();
    if ((!isSessionCheckEnabled()) && (now - this.sessionStartedAt > 60L * 60L * 1000L)) {
      this.sessionStartedAt = now;
      rulesLoaded = false;
      setSessionCheckEnabled(true);
    }
  }
  

  public void onActivityPaused(Activity activity)
  {
    // A popup belongs to the pausing activity's window, so it is dismissed here rather than left
    // to outlive it.
    if (this.popupWindow != null) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
    setInForeground(false);
    
    setCurrentActivity(activity);
    
    this.pausedAt = System.currentTimeMillis();
    if (this.sessionTimeoutTask == null) {
      this.sessionTimeoutTask = new Runnable()
      {
        public void run() {
          InAppManager.this.expireSession();
        }
      };
    }
    // The pending timeout is cancelled first, so only the timer from the latest pause can expire
    // the session.
    getMainHandler().removeCallbacks(this.sessionTimeoutTask);
    getMainHandler().postDelayed(this.sessionTimeoutTask, SESSION_TIMEOUT_MS);
  }
  
  static Handler getMainHandler() {
    return mainHandler;
  }
  
  private static boolean ruleMatched = false;
  private static boolean campaignMatched = false;
  private static boolean frequencyAllowed = true;
  private static boolean rulesLoaded = false;
  
  /**
   * Reads the saved rules and checks them from the highest numeric id down. At most one popup is
   * shown per pass, because the first rule passing every check is shown and the method returns. A
   * failing rule is logged and skipped, while a bad key or unparsable list aborts the whole pass.
   */
  public void evaluateRulesById(Activity activity)
  {
	  long now = System.currentTimeMillis();
    String JsonActivities = NetcorePrefs.getInstance(this.appContext).getInAppRuleList();
    Calendar cal = Calendar.getInstance();
    // Current time as HH:mm for the campaign window. The current date is formatted and then parsed
    // again, so it compares at the same whole-second precision as the rule dates.
    String time = new SimpleDateFormat("HH:mm").format(cal.getTime());
    cal.getTimeZone();
    SimpleDateFormat fullDf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String currentDate = fullDf.format(cal.getTime());
    if (JsonActivities != null) {
      try
      {
        // A stored literal "null" means there are no rules, so the pass ends without parsing.
        if (JsonActivities.equals("null")) {
          return;
        }
        
        JSONObject ruleListObject = new JSONObject(JsonActivities);
        
        Iterator<?> keys = ruleListObject.keys();
        ArrayList<Integer> activityArrayList = new ArrayList();
        while (keys.hasNext()) {
          int key = Integer.parseInt((String)keys.next());
          activityArrayList.add(Integer.valueOf(key));
        }
        // Sorted numerically, not as strings. For example, keys "3", "12" and "7" are checked in
        // the order 12, 7, 3.
        Collections.sort(activityArrayList, Collections.reverseOrder());
        
        for (int i = 0; i < activityArrayList.size(); i++) {
          int rulid = ((Integer)activityArrayList.get(i)).intValue();
          
          try {
            Object ruleValue = ruleListObject.get(String.valueOf(rulid));
            JSONObject ruleHashCode = new JSONObject(ruleValue.toString());
            
            // eventList holds a single number. An empty value from a rule without one throws here,
            // so that rule is skipped.
            int eventId = Integer.parseInt(ruleHashCode.getString("eventList"));
            if (this.currentEventId != eventId) {
              continue;
            }
            // Event id 20 clears the launch flag as soon as a matching rule is reached, before
            // that rule's other checks.
            if (this.currentEventId == 20) {
              this.popupOnLaunch = false;
            }
            // formatDate must return the dd-MM-yyyy HH:mm:ss form, or parsing throws and the rule
            // is skipped.
            String toDate = InAppUtils.formatDate(ruleHashCode.getString("toDate"));
            String fromDate = InAppUtils.formatDate(ruleHashCode.getString("fromDate"));
            
            Date todate = fullDf.parse(toDate);
            Date fromDate1 = fullDf.parse(fromDate);
            Date date = fullDf.parse(currentDate);
            
            String currentDay = AppUtils.getDayName();
            
            // The window is exclusive at both ends. "everyone" matches every user, "new" runs the
            // stored filter against the customer id, and any other audience value fails.
            if ((fromDate1.compareTo(date) < 0) && 
              (todate.compareTo(date) > 0)) {
            	if (ruleHashCode.getString("everyone").equals("everyone")) {
                ruleMatched = true;
              } else if (ruleHashCode.getString("everyone").equals("new")) {
                ruleMatched = InAppUtils.matchPayload(getCustomerId(), ruleHashCode.getString("filter"), ruleHashCode.getString("operator"), ruleHashCode.getString("value"), Boolean.FALSE);
              } else {
                ruleMatched = false;
              }
            } else {
              ruleMatched = false;
            }
            String spentTime = ruleHashCode.getString("spentTime");
            int spentTimeInt = Integer.parseInt(spentTime);
            // spentTime is compared with a millisecond difference. With spentTime 5000, a pass
            // 3000 ms after lastRuleEvalTime blocks the rule.
            if ((spentTimeInt > 0) && (now - lastRuleEvalTime < spentTimeInt)) {
              frequencyAllowed = false;
            }
            else {
              frequencyAllowed = true;
            }
            // The flag is static and shared by all rules, so it is reset for each rule before the
            // campaign check.
            campaignMatched = false;
            if ((ruleMatched) && (frequencyAllowed)) {
              String campaign = ruleHashCode.getString("campaign");
              // Campaign "yes" needs today's day name in days and the current time inside the
              // to/from window. When days is empty, the first test fails and the last branch
              // matches at any time, so empty days means no day or time limit.
              if (campaign.equals("yes")) {
                String days = ruleHashCode.getString("days");
                if ((days.contains(currentDay)) && (InAppUtils.isWithinTimeWindow(time, ruleHashCode.getString("to"), ruleHashCode.getString("from"))))
                {
                  campaignMatched = true;
                }
                else if ((ruleHashCode.getString("days") != null) && (!ruleHashCode.getString("days").equals(""))) {
                  campaignMatched = false;
                } else {
                  campaignMatched = true;
                }
              } else if (ruleHashCode.getString("campaign").equals("no"))
              {
                campaignMatched = true;
              }
            }
            


            // The control-group bucket is drawn only for rules that passed every other check, so
            // ineligible rules never get a bucket.
            if ((ruleMatched) && (campaignMatched)) {
              int controlGroupPercent = Integer.parseInt(ruleHashCode.getString("controlGroup"));
              ruleMatched = passesControlGroup(rulid, controlGroupPercent);
            }
            

            if ((campaignMatched) && (ruleMatched)) {
              String frequency_type = ruleHashCode.getString("frequencyType");
              String frequency = ruleHashCode.getString("frequency").equals("") ? "0" : ruleHashCode.getString("frequency");
              String modifiedDate = ruleHashCode.getString("modifiedDate");
              String hashKey = String.valueOf(rulid);
              
              // Checks and records the per-rule display limit. Passing consumes one display from
              // the stored count before the popup is shown.
              if (isFrequencyAllowed(hashKey, toDate, frequency, frequency_type, modifiedDate))
              {
                Log.d("SmartechEngage", "Rule " + activityArrayList.get(i) + " matched ");
                showInAppDelayed(activity, Integer.parseInt(ruleHashCode.getString("whereTo")), ruleHashCode);
                ruleListObject.remove(String.valueOf(rulid));
                return;
              }
              

              Log.d("SmartechEngage", "Rule " + rulid + " not matched : " + Integer.parseInt(ruleHashCode.getString("whereTo")) + "   ");

            }
            else if ((campaignMatched) && (controlGroupActive)) {
              reportRuleDisplayed(ruleHashCode);
            }
          }
          catch (Exception e)
          {
            Log.e("SmartechEngage", "Error: " + e.getMessage());
          }
        }
      } catch (Exception e) {
        Log.e("SmartechEngage", "Error: " + e.getMessage());
      }
    }
  }
  
  /**
   * Works like evaluateRulesById, with three differences: rules are matched by event name, "new"
   * audiences use InAppUtils.matchRuleFilter on the whole rule, and the launch flag is left alone.
   * optString gives "" for a missing eventName, which matches only an empty current event name.
   */
  private void evaluateRulesByName(Activity activity)
  {
    long now = System.currentTimeMillis();
    String JsonActivities = NetcorePrefs.getInstance(this.appContext).getInAppRuleList();
    Calendar cal = Calendar.getInstance();
    String time = new SimpleDateFormat("HH:mm").format(cal.getTime());
    cal.getTimeZone();
    SimpleDateFormat fullDf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String currentDate = fullDf.format(cal.getTime());
    if (JsonActivities != null) {
      try
      {
        if (JsonActivities.equals("null")) {
          return;
        }
        
        JSONObject ruleListObject = new JSONObject(JsonActivities);
        
        Iterator<?> keys = ruleListObject.keys();
        ArrayList<Integer> activityArrayList = new ArrayList();
        while (keys.hasNext()) {
          int key = Integer.parseInt((String)keys.next());
          activityArrayList.add(Integer.valueOf(key));
        }
        Collections.sort(activityArrayList, Collections.reverseOrder());
        
        for (int i = 0; i < activityArrayList.size(); i++) {
          int rulid = ((Integer)activityArrayList.get(i)).intValue();
          
          try {
            Object ruleValue = ruleListObject.get(String.valueOf(rulid));
            JSONObject ruleHashCode = new JSONObject(ruleValue.toString());
            
            // Only rules bound to the current event name are evaluated
            if (!getCurrentEventName().equalsIgnoreCase(ruleHashCode.optString("eventName"))) {
              continue;
            }
            String toDate = InAppUtils.formatDate(ruleHashCode.getString("toDate"));
            String fromDate = InAppUtils.formatDate(ruleHashCode.getString("fromDate"));
            
            Date todate = fullDf.parse(toDate);
            Date fromDate1 = fullDf.parse(fromDate);
            Date date = fullDf.parse(currentDate);
            
            String currentDay = AppUtils.getDayName();
            
            if ((fromDate1.compareTo(date) < 0) && 
              (todate.compareTo(date) > 0)) {
              if (ruleHashCode.getString("everyone").equals("everyone")) {
                ruleMatched = true;
              } else if (ruleHashCode.getString("everyone").equals("new")) {
                ruleMatched = InAppUtils.matchRuleFilter(ruleHashCode, getCustomerId());
              } else {
                ruleMatched = false;
              }
            } else {
              ruleMatched = false;
            }
            // Same millisecond comparison as in evaluateRulesById, measured from the last
            // markSessionStart.
            int spentTimeInt = Integer.parseInt(ruleHashCode.getString("spentTime"));
            if ((spentTimeInt > 0) && (now - lastRuleEvalTime < spentTimeInt)) {
              frequencyAllowed = false;
            }
            else {
              frequencyAllowed = true;
            }
            campaignMatched = false;
            if ((ruleMatched) && (frequencyAllowed)) {
              // An empty days value falls through to the final branch, so the rule matches at any
              // day and time.
              if (ruleHashCode.getString("campaign").equals("yes")) {
                if ((ruleHashCode.getString("days").contains(currentDay)) && (InAppUtils.isWithinTimeWindow(time, ruleHashCode.getString("to"), ruleHashCode.getString("from"))))
                {
                  campaignMatched = true;
                }
                else if ((ruleHashCode.getString("days") != null) && (!ruleHashCode.getString("days").equals(""))) {
                  campaignMatched = false;
                } else {
                  campaignMatched = true;
                }
              } else if (ruleHashCode.getString("campaign").equals("no"))
              {
                campaignMatched = true;
              }
            }
            
            if ((ruleMatched) && (campaignMatched)) {
              ruleMatched = passesControlGroup(rulid, Integer.parseInt(ruleHashCode.getString("controlGroup")));
            }
            
            // Inside a matched campaign, a user held out by the control group is reported as
            // displayed instead of being shown the rule.
            if (campaignMatched) {
              if (ruleMatched) {
                String frequency_type = ruleHashCode.getString("frequencyType");
                String frequency = ruleHashCode.getString("frequency").equals("") ? "0" : ruleHashCode.getString("frequency");
                String modifiedDate = ruleHashCode.getString("modifiedDate");
                
                if (isFrequencyAllowed(String.valueOf(rulid), toDate, frequency, frequency_type, modifiedDate))
                {
                  Log.d("SmartechEngage", "Rule " + activityArrayList.get(i) + " matched ");
                  showInAppDelayed(activity, Integer.parseInt(ruleHashCode.getString("whereTo")), ruleHashCode);
                  ruleListObject.remove(String.valueOf(rulid));
                  return;
                }
                
                Log.d("SmartechEngage", "Rule " + rulid + " not matched : " + Integer.parseInt(ruleHashCode.getString("whereTo")) + "   ");
              }
              else if (controlGroupActive) {
                reportRuleDisplayed(ruleHashCode);
              }
            }
          }
          catch (Exception e)
          {
            Log.e("SmartechEngage", "Error: " + e.getMessage());
          }
        }
      } catch (Exception e) {
        Log.e("SmartechEngage", "Error: " + e.getMessage());
      }
    }
  }
  
  /**
   * doInBackground runs the download on a worker thread, and onPostExecute saves the result on the
   * main thread. Fetch state therefore changes in the order buckets, rule map, saved list, flags.
   */
  private class RuleFetchTask extends AsyncTask<Void, Void, Void> {
    private RuleFetchTask() {}
    
    protected void onPreExecute() { super.onPreExecute(); }
    
    protected Void doInBackground(Void... voids)
    {
      // When rules are already loaded, the network is skipped, but onPostExecute still runs and
      // turns the session check off.
      if (InAppManager.rulesLoaded) {
        return null;
      }
      // Reset on every network fetch, so control-group draws and shown ids apply per fetch.
      controlGroupBuckets = new HashMap();
      shownRuleIds = new ArrayList();
      
      Void localVoid1 = null;
      HttpFetcher requestInApp = new HttpFetcher();
      
      String appId = NetcorePrefs.getInstance(appContext).getAppId();
      // The rule file URL is the in-app activity base URL followed by the app id and ".json".
      String partnerurl = UrlBuilder.getInAppActivityUrl() + appId + ".json";
      String jsonString = requestInApp.fetchUrl(appContext, partnerurl);
      try
      {
        if (jsonString != null)
        {
          // An empty array disables in-app display; the map from a previous fetch is left as it
          // was.
          if (jsonString.trim().equals("[]"))
          {
            Log.e("SmartechEngage", "Couldn't get json from server.");
            setInAppEnabled(false);
          }
          else
          {
            setInAppEnabled(true);
            
            // The response must be an object holding an "InAppRuleList" array. Anything else
            // throws, is logged, and leaves the previous saved list in place.
            JSONObject ruleJsonObject = new JSONObject(jsonString);
            JSONArray InAppRuleList = ruleJsonObject.getJSONArray("InAppRuleList");
          
            // Rules are keyed by their id string, so a repeated id keeps only the last rule and a
            // rule with no id is stored under "".
            ruleMap = new HashMap();
            for (int i = 0; i < InAppRuleList.length(); i++) {
              HashMap map = new HashMap();
              JSONObject customerPreferObj = InAppRuleList.getJSONObject(i);
              
              // Missing fields default to empty strings, except spentTime "0" and campaign "no".
              // An empty number field then fails to parse during evaluation, and that rule is
              // skipped.
              String id = "";
              String toDate = "";
              String fromDate = "";
              String whereTo = "";
              String everyone = "";
              String eventList = "";
              String eventName = "";
              String filter = "";
              String operator = "";
              String value = "";
              String spentTime = "0";
              String campaign = "no";
              String to = "";
              String from = "";
              String days = "";
              String frequency = "";
              String frequencyType = "";
              String modifiedDate = "";
              
              if (customerPreferObj.has("id")) {
                id = customerPreferObj.getString("id");
              }
              else {
                id = "";
              }
              
              if (customerPreferObj.has("toDate")) {
                toDate = customerPreferObj.getString("toDate");
              }
              else {
                toDate = "";
              }
              
              if (customerPreferObj.has("fromDate")) {
                fromDate = customerPreferObj.getString("fromDate");
              }
              else {
                fromDate = "";
              }
              
              if (customerPreferObj.has("whereTo")) {
                whereTo = customerPreferObj.getString("whereTo");
              }
              else {
                whereTo = "";
              }
              

              // Only the first entry of the filter array is used for audience matching.
              if (customerPreferObj.has("whomTo")) {
                JSONObject whomToObj = customerPreferObj.getJSONObject("whomTo");
                
                if (whomToObj.has("everyone")) {
                  everyone = whomToObj.getString("everyone");
                }
                else {
                  everyone = "";
                }
                
                if (whomToObj.has("eventList")) {
                  eventList = whomToObj.getString("eventList");
                }
                else {
                  eventList = "";
                }
                
                eventName = whomToObj.optString("eventName");
                
                if (whomToObj.has("filter")) {
                  JSONArray filterArray = whomToObj.getJSONArray("filter");
                  JSONObject filterObj = filterArray.getJSONObject(0);
                  if (filterObj.has("filter")) {
                    filter = filterObj.getString("filter");
                  }
                  else {
                    filter = "";
                  }
                  
                  if (filterObj.has("operator")) {
                    operator = filterObj.getString("operator");
                  }
                  else {
                    operator = "";
                  }
                  
                  if (filterObj.has("value")) {
                    value = filterObj.getString("value");
                  }
                  else {
                    value = "";
                  }
                }
              }
              

              // A missing controlGroup becomes 0, which passesControlGroup treats as no holdout.
              int controlGroupPct = customerPreferObj.optInt("controlGroup", 0);
              String controlGroup = String.valueOf(controlGroupPct);
              
              String what = "";
              if (customerPreferObj.has("whatTo")) {
                what = customerPreferObj.getString("whatTo");
              }
              else {
                what = "";
              }
              
              if (customerPreferObj.has("whenTo")) {
                JSONObject whenToObj = customerPreferObj.getJSONObject("whenTo");
                
                if (whenToObj.has("spentTime")) {
                  spentTime = whenToObj.getString("spentTime");
                }
                else {
                  spentTime = "0";
                }
                
                // Campaign becomes "yes" whenever a campaign object is present, even when it has
                // no days or times.
                if (whenToObj.has("campaign")) {
                  campaign = "yes";
                  JSONObject campaignObj = whenToObj.getJSONObject("campaign");
                  
                  if (campaignObj.has("to")) {
                    to = campaignObj.getString("to");
                  }
                  else {
                    to = "";
                  }
                  
                  if (campaignObj.has("from")) {
                    from = campaignObj.getString("from");
                  }
                  else {
                    from = "";
                  }
                  
                  if (campaignObj.has("days")) {
                    days = campaignObj.getString("days");
                  }
                  else {
                    days = "";
                  }
                }
                else {
                  campaign = "no";
                }
                
                // Frequency fields are taken only all together; if any one is missing, all three
                // stay empty and the rule has no display limit.
                if ((whenToObj.has("frequency")) && (whenToObj.has("frequencyType")) && (whenToObj.has("modifiedDate"))) {
                  frequency = whenToObj.getString("frequency");
                  frequencyType = whenToObj.getString("frequencyType");
                  modifiedDate = whenToObj.getString("modifiedDate");
                }
                else {
                  frequency = "";
                  frequencyType = "";
                  modifiedDate = "";
                }
              }
              
              // Every value is stored as a string, because evaluation reads each field with
              // getString and parses numbers itself.
              map.put("id", id);
              map.put("whereTo", whereTo);
              map.put("everyone", everyone);
              map.put("eventList", eventList);
              map.put("eventName", eventName);
              map.put("filter", filter);
              map.put("operator", operator);
              map.put("value", value);
              map.put("whatTo", what);
              map.put("toDate", toDate);
              map.put("fromDate", fromDate);
              map.put("spentTime", spentTime);
              map.put("campaign", campaign);
              map.put("to", to);
              map.put("from", from);
              map.put("days", days);
              map.put("frequency", frequency);
              map.put("frequencyType", frequencyType);
              map.put("modifiedDate", modifiedDate);
              map.put("controlGroup", controlGroup);
              
              ruleMap.put(id, map);
            }
          }
        } else {
          Log.e("SmartechEngage", "Couldn't get json from server.");
          setInAppEnabled(false);
        }
      }
      catch (Exception e) {
        Log.e("SmartechEngage", "Error: " + e.getMessage());
      }
      return localVoid1;
    }
    
    /**
     * Runs on the main thread. It saves the rule map when one exists and always turns the session
     * check off, so even a failed fetch is not retried until refreshSessionIfDue allows it an hour
     * later.
     */
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      if (ruleMap != null) {
        NetcorePrefs.getInstance(appContext).setInAppRuleList(new com.google.gson.Gson().toJson(ruleMap));
        InAppManager.rulesLoaded = true;
      }
      InAppManager.setSessionCheckEnabled(false);
    }
  }
  


  /**
   * Rebuilt from preferences on each limit check. It maps rule id to a list of remaining count,
   * session id or expiry timestamp, frequency type and modifiedDate, in that order.
   */
  private HashMap<Integer, ArrayList> frequencyHistory;
  
  /**
   * Returns 1 when the rule was already recorded since the last network fetch, otherwise records
   * it and returns 0. The list is created only by a network fetch, so this needs one first.
   */
  public static int tryMarkRuleShown(int ruleId)
  {
    if (shownRuleIds.contains(Integer.valueOf(ruleId))) {
      return 1;
    }
    shownRuleIds.add(Integer.valueOf(ruleId));
    return 0;
  }
  
  public static String getAppName(Context applicationContext) {
    ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
    int stringId = applicationInfo.labelRes;
    // A label resource id of 0 means the label is a plain string rather than a resource.
    return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : applicationContext.getString(stringId);
  }
  




  // Per-rule display counters are persisted under the "InAppHash" preference
  private boolean isFrequencyAllowed(String hashKey, String toDate, String frequency, String frequency_type, String modifiedDate)
  {
    // Returns true when the rule may be shown, recording the display as it goes. With no type or a
    // frequency of 0 it always allows and stores nothing. A rule without a record gets one with
    // frequency minus one remaining. For example, frequency 3 with type "day" stores 2, 1 and then
    // 0, so the fourth attempt that day is refused.
    boolean insertInHash = false;
    int freq = Integer.parseInt(frequency);
    this.frequencyHistory = new HashMap();
    if ((frequency_type.equals("")) || (Integer.parseInt(frequency) == 0)) {
      insertInHash = true;
    }
    else {
      String currentTime = this.yyMMddHHmmss.format(new Date());
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
      
      // When nothing is stored yet, the branch below creates the first record directly.
      String json = sp.getString("InAppHash", null);
      if ((json != null) && (!json.equals("")))
      {
        try {
          boolean isNewRule = true;
          JSONObject jsObj = new JSONObject(json);
          Iterator<?> keys = jsObj.keys();
          // Every stored record is copied in, because enterInHash writes the whole map back and
          // would otherwise drop the other rules.
          while (keys.hasNext()) {
            int key = Integer.parseInt((String)keys.next());
            Object dd = jsObj.get(String.valueOf(key));
            JSONArray valueJsonArray = new JSONArray(dd.toString());
            int freqLocal = Integer.parseInt(valueJsonArray.getString(0));
            String sessionOrdate = valueJsonArray.getString(1);
            String frequencyTypeLocal = valueJsonArray.getString(2);
            
            String modifiedDateLocal = valueJsonArray.getString(3);
            
            ArrayList<String> rawInnerList = new ArrayList();
            rawInnerList.add(0, String.valueOf(freqLocal));
            rawInnerList.add(1, sessionOrdate);
            rawInnerList.add(2, frequencyTypeLocal);
            rawInnerList.add(3, modifiedDateLocal);
            
            this.frequencyHistory.put(Integer.valueOf(key), rawInnerList);
          }
          
          Iterator<Map.Entry<Integer, ArrayList>> keys1 = this.frequencyHistory.entrySet().iterator();
          
          while (keys1.hasNext())
          {
            Map.Entry<Integer, ArrayList> pairs = (Map.Entry)keys1.next();
            
            // Keys are compared as numbers, so a rule id string must parse as an int.
            if (((Integer)pairs.getKey()).intValue() == Integer.parseInt(hashKey))
            {
              isNewRule = false;
              
              ArrayList arrayList = (ArrayList)pairs.getValue();
              
              int freqLocal = Integer.parseInt((String)arrayList.get(0));
              
              insertInHash = updateHashAndMakeEntry(hashKey, currentTime, toDate, (String)arrayList.get(1), (String)arrayList.get(2), freqLocal, (String)arrayList.get(3), insertInHash, sp, frequency, frequency_type, modifiedDate);
            }
          }
          
          if (isNewRule) {
            insertInHash = true;
            enterInHash(hashKey, Integer.parseInt(frequency), currentTime, toDate, modifiedDate, sp, frequency_type);
          }
        } catch (Exception e) {
          Log.e("SmartechEngage", "Error: " + e.getMessage());
        }
      } else {
        insertInHash = true;
        enterInHash(hashKey, freq, currentTime, toDate, modifiedDate, sp, frequency_type);
      }
    }
    
    return insertInHash;
  }
  
  /**
   * Returns the value that bounds a counter. For "session" it is the current session id, for "day"
   * the current day followed by 235959, the last second of that day, and for "campaign" the rule's
   * end date. Any other type gives "".
   */
  private String getFrequencyOrDate(String currentTime, String toDate, String frequency_type) {
    String sessionOrdate = "";
    int i = -1;
    
    try
    {
      // Maps the type string to 0, 1 or 2, first by hash and then by an equals check; an unknown
      // type leaves i at -1, and no case runs.
      switch (frequency_type.hashCode()) {
      case -139919088: 
        if (frequency_type.equals("campaign")) {
          i = 2;
        }
        break;
      case 99228: 
        if (frequency_type.equals("day")) {
          i = 1;
        }
        break;
      case 1984987798: 
        if (frequency_type.equals("session")) {
          i = 0;
        }
        break;
      
      }
      
      switch (i)
      {
      case 0: 
        sessionOrdate = NetcorePrefs.getInstance(this.appContext).getSessionId();
        break;
      case 1: 
        // Drops the time of day from the current timestamp so that the day's final second can be
        // appended.
        sessionOrdate = this.yyMMdd.format(this.yyMMddHHmmss.parse(currentTime));
        sessionOrdate = sessionOrdate + "235959";
        break;
      case 2: 
        sessionOrdate = this.yyMMddHHmmss.format(this.fullTime.parse(toDate));
      }
      
    }
    catch (ParseException e)
    {
      Log.e("SmartechEngage", "Error: " + e.getMessage());
    }
    return sessionOrdate;
  }
  
  /**
   * Stores freq minus one as the remaining count, because the call being recorded is itself one
   * display. It then writes the whole history to "InAppHash" with commit, which saves before
   * returning.
   */
  private void enterInHash(String hashKey, int freq, String currentTime, String toDate, String modifiedDate, SharedPreferences sp, String frequency_type)
  {
    SharedPreferences.Editor editor = sp.edit();
    ArrayList<String> rawInnerList = new ArrayList();
    rawInnerList.add(0, String.valueOf(freq - 1));
    rawInnerList.add(1, getFrequencyOrDate(currentTime, toDate, frequency_type));
    rawInnerList.add(2, frequency_type);
    
    rawInnerList.add(3, modifiedDate);
    
    this.frequencyHistory.put(Integer.valueOf(Integer.parseInt(hashKey)), rawInnerList);
    editor.putString("InAppHash", new com.google.gson.Gson().toJson(this.frequencyHistory));
    editor.commit();
  }
  
  private boolean updateHashAndMakeEntry(String hashKey, String currentTime, String toDate, String sessionOrdate, String frequencyTypeLocal, int freqLocal, String modifiedDateLocal, boolean insertInHash, SharedPreferences sp, String frequency, String frequency_type, String modifiedDate)
  {
    // A changed modifiedDate means the rule was edited, so its count restarts from the new
    // frequency and the rule is allowed.
    if (modifiedDate.equals(modifiedDateLocal)) {
      try
      {
        // Session records stay valid while the stored session id equals the current one; a new
        // session starts a fresh record with the full frequency.
        if (frequencyTypeLocal.equals("session")) {
          if (sessionOrdate.equals(getFrequencyOrDate(currentTime, toDate, frequency_type))) {
            this.frequencyHistory.remove(hashKey);
            return updateFrequencyCounter(hashKey, currentTime, toDate, freqLocal, modifiedDateLocal, sp, insertInHash, frequency_type);
          }
          
          this.frequencyHistory.remove(hashKey);
          enterInHash(hashKey, Integer.parseInt(frequency), currentTime, toDate, modifiedDate, sp, frequency_type);
        }
        else {
          // Day and campaign records stay valid until the stored expiry; once now is past it, a
          // fresh record starts with the full frequency.
          Date sessionOrdateDate = this.yyMMddHHmmss.parse(sessionOrdate);
          Date currentTimeDate = this.yyMMddHHmmss.parse(currentTime);
          
          if (sessionOrdateDate.after(currentTimeDate))
          {
            this.frequencyHistory.remove(hashKey);
            return updateFrequencyCounter(hashKey, currentTime, toDate, freqLocal, modifiedDateLocal, sp, insertInHash, frequency_type);
          }
          this.frequencyHistory.remove(hashKey);
          enterInHash(hashKey, Integer.parseInt(frequency), currentTime, toDate, modifiedDate, sp, frequency_type);
        }
        


        // Reached only after a fresh record was written, which counts as an allowed display.
        insertInHash = true;
      }
      catch (ParseException e) {
        Log.e("SmartechEngage", "Error: " + e.getMessage());
      }
    }
    else
    {
      this.frequencyHistory.remove(hashKey);
      enterInHash(hashKey, Integer.parseInt(frequency), currentTime, toDate, modifiedDate, sp, frequency_type);
      insertInHash = true;
    }
    
    return insertInHash;
  }
  
  /**
   * With displays left, the count drops by one and the rule is allowed, because enterInHash stores
   * freqLocal minus one. At zero the rule is refused, and the history goes to
   * "checkUpdatedFrequency" while "InAppHash" is left unchanged.
   */
  private boolean updateFrequencyCounter(String hashKey, String currentTime, String toDate, int freqLocal, String modifiedDateLocal, SharedPreferences sp, boolean insertInHash, String frequency_type) {
    SharedPreferences.Editor editor = sp.edit();
    if (freqLocal > 0) {
      insertInHash = true;
      enterInHash(hashKey, freqLocal, currentTime, toDate, modifiedDateLocal, sp, frequency_type);
    }
    else
    {
      editor.putString("checkUpdatedFrequency", new com.google.gson.Gson().toJson(this.frequencyHistory));
      editor.commit();
      insertInHash = false;
    }
    return insertInHash;
  }
  
  /**
   * Set by each passesControlGroup call; true when the last rule checked had a nonzero
   * control-group percentage.
   */
  public static boolean controlGroupActive = false;

  // The stored rule with this id, as sent with the rule-displayed event; null when unknown
  public static JSONObject getControlRuleDetails(int ruleId)
  {
    // Needs a live instance to reach the saved rules; a missing instance or an unparsable list
    // gives null. Keys are the rule id strings saved by RuleFetchTask.
    InAppManager manager = instanceRef == null ? null : instanceRef.get();
    try {
      return manager == null ? null : new JSONObject(NetcorePrefs.getInstance(manager.appContext).getInAppRuleList()).optJSONObject(String.valueOf(ruleId));
    } catch (Exception e) {
      return null;
    }
  }
  /**
   * 1 when the last control-group check held the user out, 0 when the user passed.
   */
  public static int lastControlResult = 0;
  public static int lastControlRuleId = 0;
  
  /**
   * Draws a bucket from 0 to 99 the first time a rule is seen and returns that same bucket until
   * the map is reset by the next network fetch. The map must already exist, so a fetch has to come
   * first.
   */
  private int getControlGroupBucket(int ruleId)
  {
    if (!controlGroupBuckets.containsKey(Integer.valueOf(ruleId))) {
      int bucket = new Random().nextInt(100);
      controlGroupBuckets.put(Integer.valueOf(ruleId), Integer.valueOf(bucket));
      return bucket;
    }
    for (Map.Entry<Integer, Integer> entry : controlGroupBuckets.entrySet()) {
      if (ruleId == ((Integer)entry.getKey()).intValue()) {
        int localInt = ((Integer)entry.getValue()).intValue();
        return localInt;
      }
    }
    return 0;
  }
  
  // Returns false when the user's bucket falls inside the rule's control group
  private boolean passesControlGroup(int ruleId, int controlGroupPct)    {
    // A percentage of 0 disables the holdout. Otherwise the user is held out when the bucket is
    // below the percentage. For example, with 20, bucket 13 is held out and bucket 57 passes, so
    // about that share of users are held out.
    if (controlGroupPct == 0) {
      controlGroupActive = false;
      return true;
    }
    controlGroupActive = true;
    lastControlRuleId = ruleId;
    int bucket = getControlGroupBucket(ruleId);
    lastControlResult = bucket < controlGroupPct ? 1 : 0;
    return lastControlResult != 1;
  }
  
  /**
   * Sends code 41 with a payload holding a single-entry array with the rule id under "i^mid". A
   * rule without an integer id is logged and nothing is sent.
   */
  private void reportRuleDisplayed(JSONObject ruleHashCode) {
    JSONObject json1 = new JSONObject();
    JSONArray jsonArray = new JSONArray();
    JSONObject json3 = new JSONObject();
    try
    {
      json1.put("i^mid", ruleHashCode.getInt("id"));
      jsonArray.put(json1);
      json3.put("payload", jsonArray);
      LifecycleTracker.updateStatus(this.appContext, 41, json3.toString());
    } catch (Exception e) {
      Log.e("SmartechEngage", "Error: " + e.getMessage());
    }
  }
  
  private void onActivityStopped(Activity activity) {}
}
