/*
 * Turns an object into a flat JSON object by calling its own getter methods reflectively and
 * storing every result as text. toMap does the reflection and toJson wraps the resulting map, so a
 * nested bean appears as its toString text and not as nested JSON.
 */
package com.videogo.restful;

import android.text.TextUtils;

import com.videogo.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Java Bean To JSON
 */
public class BeanConverter {

    private static Map<String, String> toMap(Object bean) {
        Map<String, String> javaBeanMap = new HashMap<>();
        Method[] methods = bean.getClass().getDeclaredMethods();
        for (Method method : methods) {
            try {
                // Only methods declared by the bean's own class are seen, not inherited ones;
                // getAreaId becomes key areaId. A private getter, one taking arguments, or one
                // named just get throws, and the catches below log it and skip it.
                if (method.getName().startsWith("get")) {
                    String temp = method.getName();
                    temp = TextUtils.substring(temp, temp.indexOf("get") + 3, temp.length());
                    temp = temp.toLowerCase().charAt(0) + TextUtils.substring(temp, 1, temp.length());
                    Object value = method.invoke(bean, (Object[]) null);
                    // A null result is stored as an empty string, so its key is still present in
                    // the map.
                    value = (value == null ? "" : value);
                    javaBeanMap.put(temp, value.toString());
                }
            } catch (IllegalAccessException e) {
                LogUtil.c("BeanConverter", "toMap IllegalAccessException error", e);
            } catch (InvocationTargetException e) {
                LogUtil.c("BeanConverter", "toMap InvocationTargetException error", e);
            } catch (Exception e) {
                LogUtil.c("BeanConverter", "toJavaBean Exception error", e);
            }
        }
        return javaBeanMap;
    }

    public static JSONObject toJson(Object bean) {
        return new JSONObject(toMap(bean));
    }
}
