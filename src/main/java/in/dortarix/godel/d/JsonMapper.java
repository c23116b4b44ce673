package in.dortarix.godel.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recursively converts org.json values into HashMap and ArrayList trees. Key order is not kept.
 */
public class JsonMapper {
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convertValue(object.get(key)));
        }
        return map;
    }

    public static List toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(convertValue(array.get(i)));
        }
        return list;
    }

    public static Map<String, Object> parseMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            // Invalid JSON surfaces as RuntimeException carrying only the parser message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * JSONObject.NULL becomes Java null, and nested objects and arrays are converted. Strings,
     * numbers and booleans are returned unchanged.
     */
    private static Object convertValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }
}
