package in.dortarix.godel.core;

import android.content.Context;
import android.os.AsyncTask;

import in.dortarix.scripting.DefaultJsDispatcher;
import in.dortarix.jsbridge.api.JsDispatcher;
import in.dortarix.jsbridge.api.ScriptEvaluator;
import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Hasher;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.d.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = ConfigManager.class.toString();
    private static ConfigManager instance = null;

    private JSONObject configJson = new JSONObject();

    private PreferenceStore preferences;

    static String getTag() {
        return TAG;
    }

    public static ConfigManager getInstance() {
        synchronized (ConfigManager.class) {
            if (instance == null) {
                instance = new ConfigManager();
            }
            return instance;
        }
    }

    public JSONObject getJsonObject(String key) {
        return configJson.optJSONObject(key);
    }

    public JSONArray getJsonArray(String key) {
        return configJson.optJSONArray(key);
    }

    public JSONObject getConfig() {
        return configJson;
    }

    public void loadCachedConfig(Context context, String godelCacheAssetName) {
        try {
            String config = AssetLoader.getInstance().readFile("config.gen.jsa", context);
            configJson = new JSONObject(config);
        } catch (Exception e) {
            Logger.logException(TAG, "Error when initializing config", e);
        }
    }

    public void evaluateConfigJs(final String clientId, Context context, String result, final Runnable onSuccess) {
        final Context finalContext = context;
        JsDispatcher godelJsDispatcher = new DefaultJsDispatcher(context);
        String script = result;
        Logger.verbose(TAG, "Loading configJs:" + script);
        result = buildConfigScript(clientId);
        godelJsDispatcher.runScript(result + script);
        class AssetConfigCallback implements ScriptEvaluator {
            String id;

            AssetConfigCallback(String id) {
                this.id = id;
            }

            @Override
            public void evaluate(final String result) {
                Logger.verbose(ConfigManager.getTag(), "Received value from js evaluation: " + result + " for id: " + this.id);
                if (!result.equals("undefined")) {
                    try {
                        AssetLoader.getInstance().writeFile("config.gen.jsa", Hasher.encode(result.getBytes()), finalContext);
                        configJson = new JSONObject(result);
                        onSuccess.run();
                    } catch (JSONException e) {
                        Logger.logException(ConfigManager.getTag(), "Exception when parsing JSON for AssetConfigCallback id:" + this.id, e);
                    }
                }
            }
        }
        godelJsDispatcher.invoke(new AssetConfigCallback("config_js_eval"), "getConfigString");
    }

    // Declares the variables the config script reads before it runs.
    private String buildConfigScript(String clientId) {
        String clientScript = "var clientId = '" + clientId + "';";
        String remotesScript = "var godelRemotesVersion = '" + DeviceInfo.getInstance().getRemotesVersion() + "';";
        String godelScript = "var godelVersion = '" + DeviceInfo.getInstance().getGodelVersion() + "';";
        String godelBuildScript = "var buildVersion = '" + DeviceInfo.getInstance().getBuildVersion() + "';";
        return clientScript + remotesScript + godelScript + godelBuildScript;
    }

    public void fetchConfig(final String clientId, final Context context, final Runnable onSuccess, final Runnable onFailure) {
        preferences = new PreferenceStore(context);
        new AsyncTask() {
            String configString;
            Exception exception;

            protected Boolean loadConfig(Object... objs) {
                if (DeviceInfo.getInstance().usesLocalAssets(context)) {
                    return loadFromAssets("config.jsa", context);
                }
                try {
                    return loadFromRemote("https://config.payments.example/godel/config.jsa");
                } catch (Exception e) {
                    Logger.logException(ConfigManager.getTag(), "Something went wrong when renewing.. ", e);
                    exception = e;
                    return false;
                }
            }

            public Boolean loadFromAssets(String assetName, Context context) {
                try {
                    Logger.info(ConfigManager.getTag(), "Using config from assets.. ");
                    this.configString = AssetLoader.getInstance().readFile(assetName, context);
                } catch (Exception oException) {
                    Logger.logException(ConfigManager.getTag(), "There is a problem in loading config from assets", oException);
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(true);
            }

            private boolean loadFromRemote(String url) {
                Logger.debug(ConfigManager.getTag(), "configTTL: " + preferences.getLong("CONFIG_TTL_MILLISECONDS", 1800000L));
                try {
                    this.configString = WeblabConfigLoader.getInstance().fetch(url, context, preferences.getLong("CONFIG_TTL_MILLISECONDS", 1800000L));
                    return true;
                } catch (Exception e) {
                    Logger.logException(ConfigManager.getTag(), "Exception trying to read weblab config file: " + url, e);
                    this.exception = e;
                    return false;
                }
            }

            private void storeRulePreference(String key) {
                if (configJson.has(key)) {
                    try {
                        if (preferences != null) {
                            preferences.putLong(key, configJson.getLong(key));
                            Logger.debug(ConfigManager.getTag(), key + " stored preference is updated with value " + configJson.getLong(key));
                            return;
                        }
                        return;
                    } catch (JSONException e) {
                        Logger.logException(ConfigManager.getTag(), "Unable to read " + key + " from rules", e);
                        return;
                    }
                }
                Logger.debug(ConfigManager.getTag(), key + " - key not present in rules config.");
            }

            @Override
            protected Object doInBackground(Object[] objs) {
                return loadConfig(objs);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleResult((Boolean) result);
            }

            protected void handleResult(Boolean result) {
                if (result.booleanValue()) {
                    try {
                        evaluateConfigJs(clientId, context, configString, new Runnable() {
                            @Override
                            public void run() {
                                Logger.verbose(ConfigManager.getTag(), "config: " + String.valueOf(configJson));
                                String version = configJson.optString("version");
                                Logger.info(ConfigManager.getTag(), "Config version:" + version);
                                AnalyticsTracker.getInstance().trackEvent(new Event().setAction(Event.Action.INFO).setCategory(Event.Category.CONFIG).setLabel("version").setValue(version));
                                if (configJson != null) {
                                    if (preferences != null) {
                                        storeRulePreference("CONFIG_TTL_MILLISECONDS");
                                        storeRulePreference("REMOTE_ASSET_TTL_MILLISECONDS");
                                        storeRulePreference("WEBLAB_PROBABLISTIC_STICKINESS_MILLISECONDS");
                                    }
                                    if (onSuccess != null) {
                                        onSuccess.run();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        Logger.logException(ConfigManager.getTag(), "There was an issue converting config.jsa to config.gen.jsa!", e);
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }
                } else {
                    Logger.logException(ConfigManager.getTag(), "There was an issue renewing the config!", this.exception);
                    if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }
        }.execute(new Object[]{null, null, null});
    }
}
