/*
 * Converts between JSON and objects through one shared Gson instance. The two parse methods take
 * either a class or a full Type. Every method prints any exception and returns null instead of
 * throwing.
 */
package com.belrolix.widget.wheelview.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON解析
 */
public class JsonUtil {
    private static Gson gson = new Gson();
    
    /**
     * JSON解析
     * @param jsonStr json字符串
     * @param clazz 实体类class
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson(String jsonStr, Class<T> clazz) {
        T object = null;
        try {
            object = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            // Malformed JSON or a type mismatch lands here, so callers must check for null.
            e.printStackTrace();
        }
        return object;
    }
    
    /**
     * JSON解析
     * @param jsonStr json字符串
     * @param type 参数为 new TypeToken<List<实体类>>(){}.getType()
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson(String jsonStr, Type type) {
        T object = null;
        try {
            // A Type keeps generic arguments, such as a list's element type, which a plain Class
            // cannot express.
            object = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
    
    /**
     * 转JSON
     * @param object 要转为字符串的对象
     * @return
     */
    public static String toJson(Object object){
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
