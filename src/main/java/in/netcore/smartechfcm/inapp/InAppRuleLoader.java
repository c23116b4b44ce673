/*
 * Downloads the app's in-app rule list on a background thread and saves it in preferences as JSON.
 * fetchRules starts a task whose worker step appends the app id and ".json" to the base in-app
 * address, fetches that URL and passes the text to InAppRuleParser. Back on the main thread, the
 * task serializes the parsed map with Gson, stores it and clears the first-run flag.
 */
package in.netcore.smartechfcm.inapp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.netcore.smartechfcm.HttpFetcher;
import in.netcore.smartechfcm.LifecycleTracker;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.g.UrlBuilder;

import java.util.HashMap;

public class InAppRuleLoader {

    public static final String TAG = "b";

    public static void fetchRules(Context c) {
        new RuleFetchTask().execute(c);
    }


    /**
     * loadRules sets context and prefs on the worker thread, and onRulesLoaded reads them
     * afterwards, so loadRules must run first.
     */
    static class RuleFetchTask extends AsyncTask<Context, Void, HashMap<String, HashMap>> {
        Context context;
        NetcorePrefs prefs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, HashMap> doInBackground(Context... params) {
            return this.loadRules(params);
        }

        protected HashMap<String, HashMap> loadRules(Context... params) {
            HashMap<String, HashMap> rules = null;
            HttpFetcher httpFetcher = new HttpFetcher();
            context = params[0];
            prefs = NetcorePrefs.getInstance(context);
            String builtInURL = UrlBuilder.getInAppActivityUrl();
            final String url = builtInURL + prefs.getAppId() + ".json";
            String response = httpFetcher.fetchUrl(context, url);
            Log.w(TAG, "Response from url :" + response);
            rules = InAppRuleParser.parseRules(response);
            return rules;
        }

        protected void onPostExecute(HashMap<String, HashMap> rules) {
            super.onPostExecute(rules);
            onRulesLoaded(rules);
        }

        protected void onRulesLoaded(HashMap<String, HashMap> rules) {
            // This still runs when parsing gave nothing: parseRules then returns an empty map, so
            // "{}" is saved over any earlier rule list.
            LifecycleTracker.updateStatus(context, 20, "");
            prefs.setFirstRun(false);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String list = gson.toJson(rules);
            prefs.setInAppRuleList(list);
        }
    }
}
