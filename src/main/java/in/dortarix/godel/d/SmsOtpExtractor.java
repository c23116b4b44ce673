/*
 * Extracts OTPs from SMS text using the "otp_rules" JSON array from ConfigManager. Each rule holds
 * a "bank" name, optional sender regexes and a message regex under "matches", an "otp" regex and
 * an optional "otp_timeout". extractOtp picks a rule by sender name alone, while
 * extractOtpWithRules picks by bank plus the regex checks. Both hand the chosen rule to
 * buildOtpResult, which runs the otp regex and reports analytics. readInboxOtp scans the SMS inbox
 * newest first and skips ids already recorded under "msgID" in PreferenceStore.
 * markMessageProcessed appends to that list, which is capped at ten.
 */
package in.dortarix.godel.d;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.core.ConfigManager;
import in.dortarix.godel.core.OtpResult;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsOtpExtractor {
  private static final String TAG = "in.dortarix.godel.d.h";
  private final Context context;
  private PreferenceStore prefs;
  /**
   * Loaded from preferences once by isProcessed. markProcessedId writes to preferences but not to
   * this field, so ids marked later through the same instance stay unseen by it.
   */
  private List<String> msgID;


  public SmsOtpExtractor(Context context){
    this.context = context;
    this.prefs = new PreferenceStore(this.context);

  }

  /**
   * Picks the first rule whose uppercased bank equals the uppercased sender, with no regex checks,
   * and dates the result now. It returns null when no rule matches, when the otp regex finds
   * nothing, or on any exception.
   */
  public OtpResult extractOtp(String sender, String messageBody) {
    try {
        List<Map<String, Object>> rules = (List<Map<String, Object>>) JsonMapper.toList(ConfigManager.getInstance().getJsonArray("otp_rules"));
        for (Map<String, Object> rule : rules) {
          if (sender.toUpperCase().equals(getBankName(rule))) {
            return buildOtpResult(messageBody, rule, new Date());
          }
        }
    } catch (Exception e) {
        Logger.logException(TAG, "Failed to run rules trying to extract OTP", e);
    }
    return null;
  }

  /**
   * A rule for the named bank counts only if its sender and message regexes pass. When bank is
   * exactly "unknown_bank", a passing rule for another bank counts too. The first counting rule
   * ends the search, even if its otp regex then fails and the result is null.
   */
  public OtpResult extractOtpWithRules(String sender, String messageBody, Date timeStamp, String bank) {
    try {
        List<Map<String, Object>> rules = (List<Map<String, Object>>) JsonMapper.toList(ConfigManager.getInstance().getJsonArray("otp_rules"));
        for (Map<String, Object> rule : rules) {
          if (bank.toUpperCase().equals(getBankName(rule)))
          {
            if (ruleMatches(sender, messageBody, rule)) {
              return buildOtpResult(messageBody, rule, timeStamp);
            }
          } else if (ruleMatches(sender, messageBody, rule) && "unknown_bank".equals(bank)) {
                return buildOtpResult(messageBody, rule, timeStamp);
              }

        }
    } catch (Exception e) {
        Logger.logException(TAG, "Failed to run rules trying to extract OTP", e);
    }
    return null;
  }

  private String maskDigits(String str) {
    // Masks digits so message text can be logged without the code. For example, "OTP 4821" becomes
    // "OTP XXXX".
    return str.replaceAll("[0-9]", "X");
  }

  /**
   * Uppercased so that comparisons against uppercased input ignore case. A rule without "bank"
   * gives null, which equals no sender.
   */
  private String getBankName(Map<String, Object> rule) {
    if (rule.get("bank") != null) {
      return rule.get("bank").toString().toUpperCase();
    }
    return null;
  }

  private boolean ruleMatches(String sender, String messageBody, Map<String, Object> rule) {
   // A missing sender list or message regex counts as passing, so a rule with neither passes every
   // message. A rule without "matches" throws, and the callers catch it. An analytics event is
   // sent only when one part is present and passes while the other fails.
   Map<String, Object> ruleMatches = (Map) rule.get("matches");
    List<String> senders = (List) ruleMatches.get("sender");
    String message = (String) ruleMatches.get("message");
    if (senders != null && !senderMatches(sender, senders)) {
      if (message != null && messageMatches(messageBody, message)) {
        logSenderMismatch(sender, messageBody);
      }
      return false;
    } else if (message != null && !messageMatches(messageBody, message)) {
      if (senders != null && senderMatches(sender, senders)) {
        logMessageMismatch(sender, messageBody);
      }
      return false;
    }
    return true;
  }

  private void logMessageMismatch(String sender, String messageBody) {
    String maskedMsg = maskDigits(messageBody);
    Event event = new Event()
    .setCategory(Event.Category.GODEL)
    .setAction(Event.Action.INFO)
    .setLabel("sender_matched_but_message_not_matched")
    .setValue("Sender: " + sender + ", maskedMessage: " + maskedMsg);
    AnalyticsTracker.getInstance().trackEvent(event);
  }

  private void logSenderMismatch(String sender, String messageBody) {
    String maskedMsg = maskDigits(messageBody);
    Event event = new Event()
    .setCategory(Event.Category.GODEL)
    .setAction(Event.Action.INFO)
    .setLabel("message_matched_but_sender_not_matched")
    .setValue("Sender: " + sender + ", maskedMessage: " + maskedMsg);
    AnalyticsTracker.getInstance().trackEvent(event);
  }

  /**
   * group(0) takes the whole regex match as the OTP. For example, "\\d{6}" on "Your OTP is 123456"
   * gives "123456". A rule without "bank" throws NullPointerException at the toUpperCase call.
   */
  private OtpResult buildOtpResult(final String messageBody,
      final Map<String, Object> rule, Date timeStamp) {
    String otpRegex = (String) rule.get("otp");
    String bank = ((String) rule.get("bank")).toUpperCase();
    Pattern p = Pattern.compile(otpRegex);
    Matcher m = p.matcher(messageBody);
    final OtpResult otpResult = new OtpResult();
    otpResult.setDate(new Date());
    otpResult.setSmsBody(messageBody);
    // This second setDate replaces the first, so the result carries the caller's timestamp.
    otpResult.setDate(timeStamp);
    if (m.find()) {
      otpResult.setBank(bank);
      otpResult.setOtp(m.group(0));

      Event event = new Event()
      .setCategory(Event.Category.GODEL)
      .setAction(Event.Action.INFO)
      .setLabel("otp_detected");
      AnalyticsTracker.getInstance().trackEvent(event);
    } else {
      Log.w(TAG, "Message matched rule for " + otpResult.getBank() + " but could not extract otp " + maskDigits(messageBody));
      Event event = new Event()
      .setCategory(Event.Category.GODEL)
      .setAction(Event.Action.INFO)
      .setLabel("otp_detection_issue")
      .setValue("Message matched rule for " + bank + " but could not retrieve the OTP");
      AnalyticsTracker.getInstance().trackEvent(event);
      return null;
    }
    return otpResult;
  }

  private boolean messageMatches(String messageBody, String messageRegex) {
    // find looks for the pattern anywhere in the body, ignoring case. The regex is compiled again
    // on every call.
    Pattern p = Pattern.compile(messageRegex, Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(messageBody);
    if (m.find()) {
      Logger.debug(TAG, "Matched message rule " + messageRegex);
      return true;
    }
    Logger.debug(TAG, "Failed to match message rule " + messageRegex);
    return false;
  }

  private boolean senderMatches(String sender, List<String> senderRegexes) {
    // One matching sender regex is enough. Each regex is tried in list order until one hits.
    for (final String senderRegex : senderRegexes) {
      Pattern p = Pattern.compile(senderRegex, Pattern.CASE_INSENSITIVE);
      Matcher m = p.matcher(sender);
      if (m.find()) {
        Logger.debug(TAG, "Matched sender rule " + senderRegex);
        return true;
      } else {
        Logger.debug(TAG, "Failed to match sender rule " + senderRegex);
      }
    }
    return false;
  }

  public static String computeMd5(String str) {
    // Lowercasing makes the hash ignore case, so "OTP 12" and "otp 12" hash the same.
    str = str.toLowerCase();
    MessageDigest digest;
    try {
        digest = MessageDigest.getInstance("MD5");
        digest.update(str.getBytes(), 0, str.length());
        String hash = new BigInteger(1, digest.digest()).toString(16);
        // BigInteger drops leading zeros, so the hex is left-padded to 32 characters. For example,
        // a digest starting with byte 0x0a yields 31 digits before padding.
        while (hash.length() < 32) {
           hash = "0" + hash;
        }
        return hash;
    } catch (Exception e) {
      Logger.logException(TAG, "Exception Caught during calculating MD5Sum ", e);
    }
    return null;
  }

  private boolean isProcessed(String id) {
    if (this.msgID == null) {
      this.msgID = Arrays.asList(prefs.getString("msgID", "").split(","));
    }
    return this.msgID.contains(id);
  }

  /**
   * Scans inbox SMS newer than startTime, newest first. Each message is tried against the bank's
   * rules, then the "DORTARIX" rules. The first result not already processed is returned.
   * Exceptions, e.g. missing SMS permission, are logged and give null. The cursor is closed on
   * every path.
   */
  public OtpResult readInboxOtp(String bank, final long startTime) {
    Cursor c = null;
    try {
        Uri message = Uri.parse("content://sms/inbox");
        String[] columns = { "_id", "address", "body", "date" };
        String whereClause = String.format("date > ?");
        OtpResult result = null;
        Logger.debug(TAG, whereClause + ", " + startTime);
        // startTime is bound as the "date" parameter, and "date DESC" returns the newest messages
        // first.
        c =  context.getContentResolver().query(message, columns, whereClause, new String[] {"" + startTime }, "date DESC");
        while (c.moveToNext()) {
          String str = "From: " + c.getString(1) + " : " + c.getString(2) + " " + c.getLong(3);
          Logger.debug(TAG, str);
          String sender = c.getString(1);
          String messageBody = c.getString(2);
          Logger.debug(TAG, "Looking at message " + messageBody);
          // The caller's bank rules are tried first, then the "DORTARIX" rules.
          result = extractOtpWithRules(sender, messageBody, new Date(c.getLong(3)), bank);
          if (result == null) {
            result = extractOtpWithRules(sender, messageBody, new Date(c.getLong(3)), "DORTARIX");
          }
          if (result != null) {
            // Takes the id from the "_id" column, so id 42 becomes "42".
            result.setSmsId(String.valueOf(Long.valueOf(c.getLong(c.getColumnIndex("_id")))));
            // A message already seen does not stop the scan; the loop moves on to older messages.
            if (isNewMessage(result)) {
              return result;
            }
          }
       }
    } catch(Exception e) {
      Logger.logException(TAG, "Exception while trying to read previous sms from Inbox: ", e);
    } finally {
      if (c != null)
        c.close();
    }
    return null;
  }

  private boolean isNewMessage(OtpResult result) {
    // A message counts as new only if neither its SMS id nor the MD5 of its body is in the stored
    // list.
    return !isProcessed(result.getSmsId()) && !isProcessed(getMessageHash(result));
  }

  // Keeps only the most recent processed ids in preferences.
  private void markProcessedId(String smsId) {
      if (smsId == null) {
        Logger.debug(TAG, "Can't set null to SMS ID List (Ignoring)");
        return;
      }
      String listDelimiter = ",";
      int maxIds = 10;
      String listString = prefs.getString("msgID", "");
      // An empty preference string splits to [""], so the first stored id produces ",42" from [""]
      // plus "42".
      ArrayList<String> list = new ArrayList<String>(Arrays.asList(listString.split(listDelimiter)));
      Logger.debug(TAG, "List of SMS ids: " + list);
      if (!list.contains(smsId)) {
        // At ten entries the oldest, at index 0, is dropped before the new id is appended.
        if (list.size() >= maxIds) {
          Logger.debug(TAG, "List of SMS ID's ID popped:: " + list.get(0));
          list.remove(0);
        }
        list.add(smsId);
        String modifiedListString = joinIds(list);
        prefs.putString("msgID", modifiedListString);
        Logger.debug(TAG, "Modified List of SMS ids: " + list);
      } else {
        Logger.debug(TAG, "SMS with ID: " + smsId + " has been already processed");
      }
  }
  private String joinIds(ArrayList<String> list){
      if (list.size() < 0)
          return null;
      // Never empty here, because split always yields at least one element.
      String joinedList = ""+list.get(0);
      for(int i=1;i<list.size();i++){
          joinedList += ","+list.get(i);
      }
      return joinedList;
  }

  public int getOtpTimeout(String bank) {
    try {
      // Returns the first timeout found on a rule for this bank. A rule without one is skipped.
      List<Map<String, Object>> rules = (List<Map<String, Object>>) JsonMapper.toList(ConfigManager.getInstance().getJsonArray("otp_rules"));
      for (Map<String, Object> rule : rules) {
        if (bank.toUpperCase().equals(getBankName(rule))) {
            Integer timeout = (Integer) rule.get("otp_timeout");
            if (timeout != null) {
                // timeout will be specified in secs, convert to millis
                return timeout * 1000;
            }
        }
      }
    } catch (Exception e) {
        Logger.logException(TAG, "Failed to get otp timeout from rules ", e);
    }
    return 60000;
  }

  public void markMessageProcessed(OtpResult result) {
      // The SMS id is preferred, with the body hash used when no id was set, such as for results
      // from extractOtp. isNewMessage checks both forms.
      String id = result.getSmsId() != null ? result.getSmsId() : getMessageHash(result);
      markProcessedId(id);
  }

  private String getMessageHash(OtpResult result) {
      return computeMd5(result.getSmsBody());
  }
}
