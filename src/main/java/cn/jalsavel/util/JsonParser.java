/*
 * Walks an org.json tree depth-first: parseObject and parseArray hand each member to convert,
 * which calls back into them for nested objects and arrays, so the result holds no org.json types.
 */
package cn.jalsavel.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into plain maps and lists, recursively; JSONObject.NULL becomes null and
 * numbers keep org.json's boxing.
 */
public class JsonParser {

    public static Map<String, Object> parseObject(JSONObject json) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the raw value without throwing; the HashMap does not keep the JSON's key
            // order.
            map.put(key, convert(json.opt(key)));
        }
        return map;
    }

    public static List<Object> parseArray(JSONArray array) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.opt(i)));
        }
        return list;
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) return parseObject((JSONObject) value);
        if (value instanceof JSONArray) return parseArray((JSONArray) value);
        // JSONObject.NULL is a single sentinel object, so it is matched by identity, and a JSON
        // null becomes a map entry or list element holding null.
        return value == JSONObject.NULL ? null : value;
    }
}
