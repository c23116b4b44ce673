/*
 * Turns the rule-list JSON into a map from rule id to a flat map of string fields. Each entry of
 * "InAppRuleList" is read field by field. The nested "whomTo", "whenTo" and campaign objects are
 * flattened into fixed keys, and absent fields get defaults, so every rule map holds the same
 * twenty keys. An error stops the loop and returns the rules already read.
 */
package in.netcore.smartechfcm.inapp;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppRuleParser {

    public static final String TAG = "c";

    protected static HashMap<String, HashMap> parseRules(String response) {
        HashMap<String, HashMap> rules = new HashMap<>();
        try {
            // A null response, or one that is exactly "[]" after trimming, gives an empty map. Any
            // other text that is not a JSON object throws, reaches the catch below and also gives
            // an empty map.
            if (response == null || response.trim().equals("[]")) {
                Log.e(TAG, "Couldn't get json from server.");
                return rules;
            }

            // A missing "InAppRuleList" key throws JSONException here, so the result is empty.
            JSONObject jObj = new JSONObject(response);
            // Getting InApp rules object
            JSONArray rulesArry = jObj.getJSONArray("InAppRuleList");

            // looping through all rules
            for (int i = 0; i < rulesArry.length(); i++) {
                // A fresh map is built for each rule so that entries never share field values.
                HashMap<String, String> ruleMap = new HashMap<String, String>();
                JSONObject ruleDetails = rulesArry.getJSONObject(i);
                // A rule with no "id" is stored under the empty string. A later rule with the same
                // id replaces the earlier one in the result.
                String id = "";
                if (ruleDetails.has("id")) {
                    id = ruleDetails.getString("id");
                }
                String tD = "";
                if (ruleDetails.has("toDate")) {
                    tD = ruleDetails.getString("toDate");
                }
                String fD = "";
                if (ruleDetails.has("fromDate")) {
                    fD = ruleDetails.getString("fromDate");
                }
                String whereTo = "";
                if (ruleDetails.has("whereTo")) {
                    whereTo = ruleDetails.getString("whereTo");
                }
                String everyone = "";
                String eventList = "";
                String eventName = "";
                String filter = "";
                String operator = "";
                String value = "";
                if (ruleDetails.has("whomTo")) {
                    JSONObject whomTo = ruleDetails.getJSONObject("whomTo");
                    if (whomTo.has("everyone")) {
                        everyone = whomTo.getString("everyone");
                    }
                    if (whomTo.has("eventList")) {
                        eventList = whomTo.getString("eventList");
                    }
                    // optString yields "" for a missing key, so this field needs no has() check.
                    eventName = whomTo.optString("eventName");
                    if (whomTo.has("filter")) {
                        // Only the first filter object is read and any later ones are skipped. An
                        // empty array throws, which stops parsing at this rule.
                        JSONArray array = whomTo.getJSONArray("filter");
                        JSONObject filterObj = array.getJSONObject(0);
                        if (filterObj.has("filter")) {
                            filter = filterObj.getString("filter");
                        }
                        if (filterObj.has("operator")) {
                            operator = filterObj.getString("operator");
                        }
                        if (filterObj.has("value")) {
                            value = filterObj.getString("value");
                        }
                    }
                }

                String what = "";
                if (ruleDetails.has("whatTo")) {
                    what = ruleDetails.getString("whatTo");
                }
                // spentTime defaults to "0" and campaign to "no", so readers always find a value.
                String spentTime = "0";
                String campaign = "no";
                String campTo = "";
                String campFrom = "";
                String campDays = "";
                if (ruleDetails.has("whenTo")) {
                    JSONObject whenTo = ruleDetails.getJSONObject("whenTo");
                    if (whenTo.has("spentTime")) {
                        spentTime = whenTo.getString("spentTime");
                    }
                    if (whenTo.has("campaign")) {
                        // campaign becomes "yes" whenever the key exists, even if its object has
                        // none of to, from or days.
                        campaign = "yes";
                        JSONObject campaignObj = whenTo.getJSONObject("campaign");
                        if (campaignObj.has("to")) {
                            campTo = campaignObj.getString("to");
                        }
                        if (campaignObj.has("from")) {
                            campFrom = campaignObj.getString("from");
                        }
                        if (campaignObj.has("days")) {
                            campDays = campaignObj.getString("days");
                        }
                    }
                }

                String frequency = "";
                String frequencyType = "";
                String modifiedDate = "";
                if (ruleDetails.has("whenTo")) {
                    JSONObject whenTo = ruleDetails.getJSONObject("whenTo");
                    // The three fields are taken only together: if any one is missing, all three
                    // stay empty.
                    if (whenTo.has("frequency") && whenTo.has("frequencyType") && whenTo.has("modifiedDate")) {
                        frequency = whenTo.getString("frequency");
                        frequencyType = whenTo.getString("frequencyType");
                        modifiedDate = whenTo.getString("modifiedDate");
                    }
                }

                // optInt gives 0 for a missing key or a value it cannot read as a number. A
                // numeric string such as "15" comes through as "15".
                String controlGroup = String.valueOf(ruleDetails.optInt("controlGroup", 0));

                ruleMap.put("id", id);
                ruleMap.put("whereTo", whereTo);
                ruleMap.put("everyone", everyone);
                ruleMap.put("eventList", eventList);
                ruleMap.put("eventName", eventName);
                ruleMap.put("filter", filter);
                ruleMap.put("operator", operator);
                ruleMap.put("value", value);
                ruleMap.put("whatTo", what);
                ruleMap.put("toDate", tD);
                ruleMap.put("fromDate", fD);
                ruleMap.put("spentTime", spentTime);
                ruleMap.put("campaign", campaign);
                ruleMap.put("to", campTo);
                ruleMap.put("from", campFrom);
                ruleMap.put("days", campDays);
                ruleMap.put("frequency", frequency);
                ruleMap.put("frequencyType", frequencyType);
                ruleMap.put("modifiedDate", modifiedDate);
                ruleMap.put("controlGroup", controlGroup);

                rules.put(id, ruleMap);

            }

        } catch (Exception e) {
            // Any failure inside the loop lands here. Rules already put in the map are kept and
            // returned.
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return rules;
    }
}
