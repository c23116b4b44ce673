package in.dortarix.godel.core;

import android.content.Context;

import java.util.Random;

import org.json.JSONObject;

import in.dortarix.godel.d.Logger;
import in.dortarix.godel.d.PreferenceStore;

/**
 * Process-wide feature switch. Rules come from the "weblab" config object, and probabilistic
 * results are stored in preferences.
 */
public class Weblab {
    private static final String TAG = Weblab.class.toString();
    private static Weblab instance;
    private PreferenceStore storage;
    private JSONObject rules;
    private boolean disabled = false;
    private long stickinessMillis = 0;

    /**
     * Created lazily under the class lock. init must run before isEnabled; while rules is null,
     * computeValue throws NullPointerException.
     */
    public static Weblab getInstance() {
        Weblab weblab;
        synchronized (Weblab.class) {
            if (instance == null) {
                instance = new Weblab();
            }
            weblab = instance;
        }
        return weblab;
    }

    /**
     * If the "weblab" key cannot be read, every feature is disabled. Stickiness defaults to
     * 86400000 ms, which is 24 h.
     */
    public void init(Context context, ConfigManager configManager) {
        try {
            this.rules = configManager.getJsonObject("weblab");
            Logger.debug(TAG, "Weblab rules set to: " + this.rules);
        } catch (Exception e) {
            Logger.logException(TAG, "Unable to find weblab key in config", e);
            disable();
        }
        this.storage = new PreferenceStore(context);
        this.stickinessMillis = this.storage.getLong("WEBLAB_PROBABLISTIC_STICKINESS_MILLISECONDS", 86400000L);
    }

    public void disable() {
        this.disabled = true;
        reportEvent("FATAL_GODEL_DISABLED");
    }

    private void reportEvent(String eventName) {
        logEvent(eventName, null);
    }

    private void logEvent(String featureName, String result) {
        Logger.debug(TAG, "Weblab event: " + featureName + " value: " + result);
    }

    public boolean isEnabled(String name) {
        Boolean result = computeValue(name);
        Logger.debug(TAG, "Weblab config value for '" + name + "' is: " + result);
        logEvent(name, result.toString());
        return result;
    }

    /**
     * Rules: a missing key gives true, "1" gives true and "0" gives false. Any other value must be
     * a probability in [0, 1]. A value that is out of range or not numeric is caught and gives
     * false.
     */
    private boolean computeValue(String name) {
        if (this.disabled) {
            return false;
        }
        if (!this.rules.has(name)) {
            Logger.debug(TAG, "Rules Json do not have feature: " + name);
            if (this.storage != null) {
                // Fixed results clear any stored draw, so a later probability starts with a fresh
                // draw.
                this.storage.remove(name);
            }
            return true;
        }
        Logger.debug(TAG, "Checking for the value in config for: " + name);
        try {
            if ("1".equals(this.rules.getString(name))) {
                if (this.storage != null) {
                    this.storage.remove(name);
                }
                return true;
            } else if ("0".equals(this.rules.getString(name))) {
                if (this.storage != null) {
                    this.storage.remove(name);
                }
                return false;
            } else {
                Logger.debug(TAG, String.format("feature value in config for %s: %s", name, this.rules.get(name)));
                // Any other value is the probability of enabling the feature
                Double probablity = this.rules.getDouble(name);
                if (probablity < 0.0 || probablity > 1.0) {
                    throw new IllegalArgumentException(String.format("The value given for the feature in the the rules map is invalid: %s", probablity));
                }
                Boolean result = null;
                if (this.storage != null) {
                    // A stored draw younger than stickinessMillis is reused, so the same result is
                    // returned across calls.
                    result = this.storage.getFreshBoolean(name, this.stickinessMillis);
                }
                if (result != null) {
                    Logger.debug(TAG, "Returning sticky data for feature: " + name + " value: " + result);
                    return result;
                }
                Logger.debug(TAG, "Computing probablistic data for feature: " + name);
                // Example: 0.25 means nextInt(100) in 0..99 is below 25, so 25 of 100 outcomes are
                // true. A value of 0.0 is never true and 1.0 is always true.
                result = new Random().nextInt(100) < probablity * 100.0;
                if (this.storage != null) {
                    this.storage.putBooleanWithTimestamp(name, result.booleanValue());
                }
                Logger.debug(TAG, "Returning data for feature: " + name + " value: " + result);
                return result;
            }
        } catch (Exception e) {
            Logger.logException(TAG, "Exception while checking for the value in config for: " + name, e);
            return false;
        }
    }
}
