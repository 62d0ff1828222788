/*
 * Converts through one shared Gson instance; Json2T returns null for null input instead of
 * parsing.
 */
package cn.com.tx.aus.util;

import com.google.gson.Gson;

public class JsonUtil
{
    private static final Gson GSON = new Gson();

    public static <T> T Json2T(String json, Class<T> clazz)
    {
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public static String Object2Json(Object object)
    {
        return GSON.toJson(object);
    }
}
