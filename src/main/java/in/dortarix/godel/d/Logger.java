/*
 * Gates android.util.Log output behind two public static flags. debug, info and jsError print only
 * while debugEnabled is set, and verbose needs verboseEnabled as well. error and the exception and
 * event methods always write to the log. logException, infoEvent and errorEvent also forward to
 * AnalyticsTracker, so analytics receive them even when debug output is off.
 */
package in.dortarix.godel.d;

import android.util.Log;

import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.ExceptionEvent;

public class Logger {
  /**
   * Public and mutable, so any caller can turn output on at runtime. Both flags start false.
   */
  public static Boolean debugEnabled = false;
  public static Boolean verboseEnabled = false;

  public static void debug(String tag, String str) {
    if (Logger.debugEnabled) {
      Log.d(tag, str);
    }
  }

  public static void verbose(String tag, String str) {
    // Verbose output uses Log.d, the same level as debug.
    if (Logger.debugEnabled && verboseEnabled) {
      Log.d(tag, str);
    }
  }

  public static void error(String tag, String str) {
    Log.e(tag, str);
  }

  public static void info(String tag, String str) {
    if (debugEnabled) {
      Log.i(tag, str);
    }
  }
  public static void jsError(String tag, String str) {
    if (debugEnabled) {
      Log.e(tag, "Js Error: " + str);
    }
  }
  
  public static void logException(String tag, String message, Throwable exception) {
      // Always logs at error level with the stack trace, then records an ExceptionEvent carrying
      // the same message and throwable.
      Log.e(tag, message, exception);
      ExceptionEvent event = new ExceptionEvent().setDescription(message).setThrowable(exception);
      AnalyticsTracker.getInstance().trackException(event);
  }
  
  public static void infoEvent(String tag, String str) {
    // Log output here depends on debugEnabled, but the analytics event labelled with str is always
    // sent.
    info(tag, str);
    Event event = new Event()
    .setCategory(Event.Category.GODEL)
    .setAction(Event.Action.INFO)
    .setLabel(str);
    AnalyticsTracker.getInstance().trackEvent(event);
  }

  public static void errorEvent(String tag, String str) {
    Log.e(tag, str);
    Event event = new Event()
    .setCategory(Event.Category.GODEL)
    .setAction(Event.Action.ERROR)
    .setLabel(str);
    AnalyticsTracker.getInstance().trackEvent(event);
  }
}
