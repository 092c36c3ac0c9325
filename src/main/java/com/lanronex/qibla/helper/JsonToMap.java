package com.lanronex.qibla.helper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Flattens one level of a JSON object into strings; nested objects and arrays become their JSON
 * text, so callers can parse them again.
 */
public class JsonToMap {

    public static HashMap<String, String> convert(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, String.valueOf(object.opt(key)));
        }
        return map;
    }
}
