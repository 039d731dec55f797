/*
 * Thin Gson wrappers that share one instance. getGson creates it under the class lock on first
 * use, and both conversion methods delegate to it.
 */
package com.videogo.util;

import com.google.gson.Gson;

public class JsonUtils{
    
    private static Gson gson;
    
    private static Gson getGson() {
        synchronized(JsonUtils.class){
            if(gson == null){
                gson = new Gson();
            }
        }
        
        return gson;
    }
    
    public static String toJson2(Object object){
        return getGson().toJson(object);
    }
    
    public static <T> T fromJson2(String json, Class<T> classOfT){
        // Gson returns null for a null json string instead of throwing.
        return getGson().fromJson(json, classOfT);
    }
    
    
}
