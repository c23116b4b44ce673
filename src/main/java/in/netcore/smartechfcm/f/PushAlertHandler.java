/*
 * Parses a push-alert settings JSON string into a PushAlertSettings result. If the received
 * polling frequency differs from the one in NetcorePrefs, it is stored. Each entry of the
 * "notifications" array is wrapped under a "data" key and passed to
 * PushMessageHandler.handlePayload. Any exception during parsing or handling is logged and returns
 * the default result: disabled, unchanged, frequency 15.
 */
package in.netcore.smartechfcm.f;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.push_notification.PushMessageHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushAlertHandler {

	public static final String logTag = "b";

	/**
	 * Writes only when the value differs, and reports whether it wrote. With 15 stored, passing 30
	 * stores 30 and returns true, while passing 15 returns false.
	 */
	public static boolean updateFrequency(Context context, int frequency) {
		/* Update local frequency only if it has been changed */
		if(frequency != NetcorePrefs.getInstance(context).getPaFrequency()) {
			NetcorePrefs.getInstance(context).setPaFrequency(frequency);
			return true;
		}
		return false;
	}

	public static PushAlertSettings parseSettings(Context context, String settings) {
		try {
			JSONObject response = new JSONObject(settings);

			/* Parse active settings */
			int enablePA = response.optInt("pa_enable", 0);
			// The fallback of 15 equals the NetcorePrefs default, so a response without "pa_freq"
			// on a fresh install counts as no change.
			int frequency = response.optInt("pa_freq", 15);
			boolean frequencyChanged = updateFrequency(context, frequency);

			/* Parse notifications map */
			JSONArray notifications = response.optJSONArray("notifications");
			// The null test sits in the loop condition, so a response without a "notifications"
			// array skips the loop instead of throwing.
			for (int i = 0; notifications != null && i < notifications.length(); i++) {
				JSONObject nMap = new JSONObject();
				nMap.put("data", notifications.optJSONObject(i));
				PushMessageHandler.handlePayload(context, nMap, 1);
			}

			// Only a "pa_enable" of exactly 1 enables alerts; 0, 2 or a missing key all give
			// false.
			return new PushAlertSettings((enablePA == 1), frequencyChanged, frequency);
		} catch (Exception e) {
			Log.e(logTag, "Error: " + e.getMessage());
			// A frequency that updateFrequency already wrote stays stored even though this
			// fallback reports no change.
			return new PushAlertSettings(false, false, 15);
		}

	}
}
