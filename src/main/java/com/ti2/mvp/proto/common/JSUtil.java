package com.ti2.mvp.proto.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ti2.mvp.proto.model.http.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to and from objects through Gson's default settings: null fields are left out of the text.
 * Malformed text throws Gson's unchecked JsonSyntaxException.
 */
public class JSUtil {

    private static final Gson sGson = new Gson();

    public static String json2String(Object object) {
        return sGson.toJson(object);
    }

    /**
     * One-member object, e.g. ("disallow_capture", 1) gives {"disallow_capture":1}.
     */
    public static String json2String(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, sGson.toJsonTree(value));
        return sGson.toJson(object);
    }

    /**
     * Null or empty text gives null.
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return sGson.fromJson(json, clazz);
    }

    /**
     * Parses the body of the response; a response without a body gives null.
     */
    public static <T> T json2Object(HttpResponse response, Class<T> clazz) {
        return json2Object(response.getContents(), clazz);
    }

    /**
     * Reads a JSON array into a list that the caller may change; null text gives null.
     */
    public static <T> List<T> jsonList2Object(String json, Class<T[]> clazz) {
        T[] array = json2Object(json, clazz);
        if (array == null) {
            return null;
        }
        return new ArrayList<T>(Arrays.asList(array));
    }
}
