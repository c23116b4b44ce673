package in.dortarix.godel.core;

import org.json.JSONObject;

/**
 * The payment helper's configuration; it is usable only once it has settings.
 */
public class GodelConfig {
    private JSONObject settings;

    public JSONObject getSettings() {
        return settings;
    }
}
