/*
 * Helpers for deciding whether an in-app rule applies and for showing the message. Payload
 * matching comes in two forms. matchPayload checks each entry of a "payload" array directly, while
 * matchRuleFilter resolves a key path inside a "payload" object through getPayloadFilterValues.
 * Both choose text or numeric comparison from an "s^" prefix on the filter name. The remaining
 * helpers parse clock times and UTC timestamps, open a PopupWindow at a numbered position, and dim
 * behind that popup once it is showing.
 */
package in.netcore.smartechfcm.inapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppUtils {

    public static final String TAG = "a";

    /**
     * Reads the "payload" array from payloadJson and compares filterValue with the value of every entry that
     * holds key filterKey. Each such entry overwrites the result, so the last one wins. If no entry
     * holds filterKey, matched comes back unchanged, and an exception returns the value reached so far.
     */
    public static Boolean matchPayload(String payloadJson, String filterKey, String opKey, String filterValue, Boolean matched) {
        String type;
        try {
            JSONObject payloadRoot = new JSONObject(payloadJson);
            JSONArray entries = payloadRoot.getJSONArray("payload");
            for (int p = 0; entries.length() > p; p++) {
                JSONObject filterEntry = entries.getJSONObject(p);
                if (filterEntry.has(filterKey)) {
                    String entryValue = filterEntry.getString(filterKey);
                    type = "String";
                    // Only a key starting with "s^" is compared as text: "s^city" goes to
                    // matchStringPattern and "price" goes to compareNumbers. The whole key, prefix
                    // included, is what each entry is searched for.
                    Pattern stringKeyPattern = Pattern.compile("^s\\^.*$");
                    if (stringKeyPattern.matcher(filterKey).matches()) {
                        type = "String";
                    } else {
                        type = "Integer";
                    }

                    if (type.equals("String")) {
                        matched = matchStringPattern(opKey, entryValue, filterValue);
                    } else {
                        // A non-numeric value throws here and is caught below. The last result
                        // reached is returned and later entries are not checked.
                        matched = compareNumbers(opKey, entryValue, filterValue);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return matched;
    }

    /**
     * Case-insensitive. "!" means entryValue must not contain filterValue; otherwise filterValue is a regex, and a
     * leading ^ or trailing $ anchors it to the start or end.
     */
    private static boolean matchStringPattern(String opKey, String entryValue, String filterValue) {
        boolean matched;
        entryValue = entryValue.toLowerCase();
        filterValue = filterValue.toLowerCase();

        if (opKey.equals("!")) {
            matched = !entryValue.contains(filterValue);
        } else {
            // filterValue is used as a regex; ^ and $ anchor the match to the start and/or end
            boolean anchoredBoth = Pattern.matches("^\\^.*.\\$$", filterValue);
            if (anchoredBoth) {
                matched = Pattern.matches(filterValue, entryValue);
            } else if (Pattern.matches("^\\^.*$", filterValue)) {
                // For example, "^mum" becomes "^mum.*$", which matches "mumbai".
                matched = Pattern.matches(filterValue + ".*$", entryValue);
            } else if (Pattern.matches("^.*\\$$", filterValue)) {
                // For example, "bai$" becomes "^.*bai$", which matches "mumbai".
                matched = Pattern.matches("^.*" + filterValue, entryValue);
            } else {
                // Without anchors the filter is treated as plain text, not as a regex.
                matched = entryValue.contains(filterValue);
            }
        }

        return matched;
    }

    /**
     * Compares pye_s_itrm with filterValue as floats using opKey, ignoring spaces around opKey. For
     * example "7.5" "<" "10" is true and "10" "==" "10.0" is true. An unknown operator gives
     * false, and a non-numeric value throws NumberFormatException to the caller.
     */
    private static boolean compareNumbers(String opKey, String pye_s_itrm, String filterValue) {
        boolean matched = false;
        // Only the operator is trimmed, so " <= " works the same as "<=".
        String opKey_ = opKey.trim();
        switch (opKey_) {
            case "==":
                if (Float.parseFloat(pye_s_itrm) == Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
            case "!=":
                if (Float.parseFloat(pye_s_itrm) != Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
            case "<":
                if (Float.parseFloat(pye_s_itrm) < Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
            case ">":
                if (Float.parseFloat(pye_s_itrm) > Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
            case "<=":
                if (Float.parseFloat(pye_s_itrm) <= Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
            case ">=":
                if (Float.parseFloat(pye_s_itrm) >= Float.parseFloat(filterValue)) {
                    matched = true;
                }
                break;
        }
        return matched;
    }

    /**
     * Evaluates one filter object against the "payload" object of payloadJson. The result is true when
     * any value found under the filter's key passes the comparison. No values, or any exception,
     * gives false.
     */
    public static boolean matchRuleFilter(JSONObject filterRule, String payloadJson) {
        boolean flag = false;

        try {
            String ope = filterRule.optString("operator");
            String val = filterRule.optString("value");
            String t = filterRule.optString("filter");
            // Drops everything up to and including the first ^: "s^city" gives "city". A name with
            // no ^ is used whole, because indexOf returns -1 and the substring starts at 0.
            String key = t.substring(t.indexOf("^") + 1);
            // If payloadJson has no "payload" object this throws, and the method returns false.
            List<String> payloadValues = getPayloadFilterValues(new JSONObject(payloadJson).getJSONObject("payload"), key);

            Pattern stringKeyPattern = Pattern.compile("^s\\^.*$");
            // The "s^" test uses the full filter name, so any other prefix gets numeric
            // comparison.
            if (stringKeyPattern.matcher(t).matches()) {
                for (String s : payloadValues) {
                    if (compareStrings(ope, s, val)) {
                        flag = true;
                        break;
                    }
                }
            } else {
                for (String s : payloadValues) {
                    // The first value that cannot be parsed as a number ends the loop through the
                    // catch, so later values are never tried.
                    if (compareNumbers(ope, s, val)) {
                        flag = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            Log.d(TAG, "checkNgnPayload: " + e);
        }

        return flag;
    }

    /**
     * Takes the same operator and anchors as matchStringPattern but compares literally, with no
     * regex, and ignores case. "!" means the entry must not contain the filter. "^mum$" requires
     * exactly "mum", "^mum" a prefix and "bai$" a suffix; anything else is a substring test.
     */
    private static boolean compareStrings(String opKey, String entryValue, String filterValue) {
        boolean matched;
        entryValue = entryValue.toLowerCase();
        filterValue = filterValue.toLowerCase();

        if (opKey.equals("!")) {
            matched = !entryValue.contains(filterValue);
        } else if (filterValue.startsWith("^")) {
            if (filterValue.endsWith("$")) {
                matched = entryValue.equals(filterValue.substring(1, filterValue.length() - 1));
            } else {
                matched = entryValue.startsWith(filterValue.substring(1));
            }
        } else if (filterValue.endsWith("$")) {
            matched = entryValue.endsWith(filterValue.substring(0, filterValue.length() - 1));
        } else {
            matched = entryValue.contains(filterValue);
        }

        return matched;
    }

    /**
     * Reads key paths one level deep. "tags[]" gives every element of array "tags", and
     * "items[].name" gives "name" from each object in array "items". "address.city" gives "city"
     * of object "address", and a plain key gives that top-level value. Blank strings are dropped
     * except in the "tags[]" form. A missing array or object comes back null, and the exception
     * that follows is caught, returning the values gathered so far.
     */
    private static List<String> getPayloadFilterValues(JSONObject payloadJson, String key) {
        List<String> payloadValues = new ArrayList<>();
        try {
            if (key.endsWith("[]")) {
                String k = key.substring(0, key.indexOf("["));
                JSONArray arr = payloadJson.optJSONArray(k);
                for (int i = 0; i < arr.length(); i++) {
                    String item = arr.optString(i);
                    payloadValues.add(item);
                }
            } else if (key.contains("[]")) {
                String t1 = key.substring(0, key.indexOf("["));
                // t2 is everything after the first dot, so "items[].name" yields "name".
                String t2 = key.substring(key.indexOf(".") + 1);
                JSONArray inner = payloadJson.optJSONArray(t1);
                for (int i = 0; i < inner.length(); i++) {
                    JSONObject innerObj = inner.getJSONObject(i);
                    String str = innerObj.optString(t2);
                    if (!str.trim().isEmpty()) {
                        payloadValues.add(str);
                    }
                }
            } else if (key.contains(".")) {
                String t1 = key.substring(0, key.indexOf("."));
                String t2 = key.substring(key.indexOf(".") + 1);
                JSONObject jsonObjectNew = payloadJson.optJSONObject(t1);
                String ss = jsonObjectNew.optString(t2);
                if (!ss.trim().isEmpty()) {
                    payloadValues.add(ss);
                }
            } else {
                String k = payloadJson.optString(key);
                if (!k.trim().isEmpty()) {
                    payloadValues.add(k);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            Log.d(TAG, "getPayloadFilterValues: " + e);
        }
        return payloadValues;
    }

    /**
     * The times are parsed as HH:mm on one base day, so only the clock time counts. The result is
     * true only when limitFrom is strictly later than currentTime and limitTo is strictly earlier.
     * With from "22:00" and to "06:00", a current time of "12:00" gives true and "23:00" gives
     * false. Equal times or any unparsable value give false.
     */
    public static boolean isWithinTimeWindow(String currentTime, String limitFrom, String limitTo) {
        boolean inRange = false;
        SimpleDateFormat simpleDateFormat = null;
        try {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date ftur = simpleDateFormat.parse(limitFrom);
            Date utur = simpleDateFormat.parse(limitTo);
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date redTime = simpleDateFormat.parse(currentTime);
            if (ftur.after(redTime) && utur.before(redTime)) {
                inRange = true;
            } else {
                inRange = false;
            }
        } catch (ParseException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
        return inRange;
    }

    public static String formatDate(String datestr) {
        Date utcDate = null;
        // parse reads only from the start of the text, so anything after the seconds, such as
        // milliseconds or a zone letter, is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            utcDate = sdf.parse(datestr);
        } catch (ParseException e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
        SimpleDateFormat dateFormatr = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The output uses the device's zone: in a zone 5:30 ahead of UTC, an input time of
        // 10:00:00 prints as 15:30:00.
        dateFormatr.setTimeZone(TimeZone.getDefault());
        return dateFormatr.format(utcDate);
    }


    /**
     * Positions 1 and 2 are top and bottom banners, full width and a fifth of the height. Position
     * 3 is centred at 90% of width and height, 4 is centred at 90% width and half height, and 5 is
     * full screen. Any other value behaves like 2. On a 1080x1920 screen a banner is 384 tall and
     * position 3 is 972x1728. Every popup is focusable, and popupView is both its content and the
     * anchor for showAtLocation.
     */
    public static PopupWindow showPopup(int intLayoutPosition, View popupView, int height, int width) {
        PopupWindow popupWindow = null;
        switch (intLayoutPosition) {
            case 1:
                // top banner
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height / 5, true);
                // A non-null background makes PopupWindow wrap the content in an extra view, and
                // setDimAmount counts on that wrapper when it walks up the parents.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
                break;
            case 2:
                // bottom banner
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height / 5, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // center dialog
                popupWindow = new PopupWindow(popupView, width - (width / 10), height - (height / 10), true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case 4:
                // center dialog
                popupWindow = new PopupWindow(popupView, width - (width / 10), height / 2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case 5:
                // full screen dialog
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            default:
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height / 5, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
                break;
        }

        return popupWindow;
    }

    public static void setDimAmount(PopupWindow popupWindow, float value) {

        View container = null;
        // On API 23 and up, the content sits inside the popup's decor view, so its parent is the
        // window root when there is no background. A background adds one wrapper view and moves
        // the root one level higher. Below API 23 each case is one level lower.
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }

        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast works only on the root view the window manager added, which carries
        // WindowManager.LayoutParams once the popup is showing.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), and it only takes effect with
        // FLAG_DIM_BEHIND set.
        p.dimAmount = value;
        wm.updateViewLayout(container, p);
    }


}
