package in.dortarix.godel.d;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import in.dortarix.godel.core.ConfigManager;

/**
 * Reads the "fragment_config" object into a map on first use. While the config is absent, the map
 * stays null and each lookup retries init.
 */
public class FragmentConfig {
    public static String CONFIG_KEY = "fragment_config";
    private static String TAG = "in.dortarix.godel.d.d";
    public static Map<String, Object> fragmentMap;

    public static void init() {
        try {
            Logger.debug(TAG, "Init Fragment Config");
            if (ConfigManager.getInstance().getConfig() != null) {
                JSONObject fragmentConfig = ConfigManager.getInstance().getJsonObject(CONFIG_KEY);
                if (fragmentConfig != null) {
                    fragmentMap = JsonMapper.toMap(fragmentConfig);
                    Logger.debug(TAG, "Fragment Config Map " + fragmentMap.toString());
                    return;
                }
                Logger.errorEvent(TAG, "Fragment Config was not initialized correctly");
            }
        } catch (JSONException e) {
            Logger.logException(TAG, "Exception - Trying to read fragment_config", e);
        }
    }

    public static Map<String, Object> getMap() {
        if (fragmentMap == null) {
            init();
        }
        return fragmentMap;
    }

    public static String getString(String key) {
        if (hasKey(key)) {
            // A JSON null is stored as Java null, and String.valueOf turns it into the text
            // "null".
            return String.valueOf(getMap().get(key));
        }
        Logger.debug(TAG, "Key: " + key + " not found..returning null");
        return null;
    }

    public static void setText(String key, TextView view) {
        String str = getString(key);
        if (str != null) {
            view.setText(str);
        }
    }

    public static int getColor(String key) {
        if (hasKey(key)) {
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
            return Color.parseColor(String.valueOf(getMap().get(key)));
        }
        Logger.debug(TAG, "Key: " + key + " not found..returning null");
        // 0 means "absent". Because 0 is also fully transparent black, setBackground never applies
        // that color.
        return 0;
    }

    public static void setBackground(String key, View view) {
        int color = getColor(key);
        if (color != 0) {
            view.setBackgroundColor(color);
        }
    }

    private static boolean hasKey(String key) {
        return getMap() != null && getMap().containsKey(key);
    }
}
