/*
 * Maps annotated fields of plain objects to and from JSON, and flattens other annotated fields
 * into name and value pairs. fromJson and toJson act only on fields carrying OptionalReportField
 * with a non-empty name and recurse into nested objects and lists; toNameValueList acts on fields
 * carrying ReqField. All three get their fields through getClassInfo, which walks the class and
 * its superclasses once and caches the result by class name. An error on one field is logged and
 * that field is skipped, so each call still returns what the other fields produced.
 */
package com.videogo.restful;

import android.text.TextUtils;

import com.videogo.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.OptionalReportField;
import unnamed.ReqField;

/**
 * Class Utils
 *
 */
public class ReflectionUtils {
    public static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * Shared cache of field lists keyed by fully qualified class name; entries are added on first
     * use and never removed.
     */
    private static Map<String, ClassInfo> classInfoCache = new HashMap<>();

    /**
     * Builds the list with getAllFields on the first request for a class name; later calls return
     * the same list object, so changing it would change what every later call sees.
     */
    private static ClassInfo getClassInfo(Class<?> clazz) {
        ClassInfo classInfo = classInfoCache.get(clazz.getName());
        if (classInfo == null) {
            classInfo = new ClassInfo();
            classInfo.fields = getAllFields(clazz);
            classInfoCache.put(clazz.getName(), classInfo);
        }

        return classInfo;
    }


    /**
     * JSONObject 转 指定 Bean
     */
    public static void fromJson(JSONObject jsonObj, Object bean) {
        // Fields are visited in getAllFields order, subclass first.
        ClassInfo classInfo = getClassInfo(bean.getClass());
        List<Field> fieldList = classInfo.fields;
        for (Field field : fieldList) {
            // 非标注的Field忽略
            OptionalReportField oReport = field.getAnnotation(OptionalReportField.class);
            if (oReport != null) {
                // 未指定名称的字段忽略
                if (TextUtils.isEmpty(oReport.name())) {
                    continue;
                }
                String expectedName = oReport.name();
                // A field is written only when the JSON has its name with a non-null value, so
                // absent or null keys leave its current value untouched. Access is opened here
                // because field.set on a private field would otherwise throw
                // IllegalAccessException into the catch below.
                if (jsonObj.has(expectedName) && !jsonObj.isNull(expectedName)) {
                    // 设访问权限
                    field.setAccessible(true);
                    try {
                        // The opt readers convert where they can: a JSON string "12" fills an int
                        // field with 12, while an unconvertible value gives the opt default, 0 for
                        // int and long, NaN for double, false for boolean.
                        if (field.getType() == String.class) {
                            // optString also turns non-string values into text, so a JSON number 5
                            // becomes "5".
                            field.set(bean, jsonObj.optString(expectedName));

                        } else if (field.getType() == Integer.TYPE || field.getType() == Integer.class) {
                            field.set(bean, jsonObj.optInt(expectedName));

                        } else if (field.getType() == Long.TYPE || field.getType() == Long.class) {
                            field.set(bean, jsonObj.optLong(expectedName));

                        } else if (field.getType() == Double.TYPE || field.getType() == Double.class) {
                            field.set(bean, jsonObj.optDouble(expectedName));

                        } else if (field.getType() == Boolean.TYPE || field.getType() == Boolean.class) {
                            field.set(bean, jsonObj.optBoolean(expectedName));

                        } else if (List.class.isAssignableFrom(field.getType())) {
                            Type fc = field.getGenericType(); // 关键的地方，如果是List类型，得到其Generic的类型
                            if (fc instanceof ParameterizedType) {
                                // 如果是泛型参数的类型
                                ParameterizedType pt = (ParameterizedType) fc;
                                // For a wildcard or type-variable argument this cast throws, the
                                // catch below logs it and the field is skipped. The element class
                                // needs an accessible no-argument constructor for newInstance.
                                Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0]; //得到泛型里的class类型对象
                                List<Object> listItemObjs = new ArrayList<>();
                                Object obj = jsonObj.opt(expectedName);
                                if (obj instanceof JSONArray) {
                                    JSONArray array = (JSONArray) obj;
                                    // Each element is built and filled recursively. An element
                                    // that is not an object gives null from optJSONObject; if the
                                    // element class has named annotated fields the nested call
                                    // then throws, and the catch below drops the whole field.
                                    for (int i = 0; i < array.length(); i++) {
                                        Object o = genericClazz.newInstance();
                                        fromJson(array.optJSONObject(i), o);
                                        listItemObjs.add(o);
                                    }
                                } else if (obj instanceof JSONObject) {
                                    Object o = genericClazz.newInstance();
                                    fromJson((JSONObject) obj, o);
                                    listItemObjs.add(o);
                                } else {
                                    // 原样加入
                                    listItemObjs.add(obj);
                                }
                                // The field receives a new ArrayList, replacing any list it held.
                                field.set(bean, listItemObjs);
                            }
                        } else {
                            // Recursion happens only when the declared field type carries
                            // OptionalReportField at class level. A JSON value that is not an
                            // object gives null to the nested call, which throws if that type has
                            // named annotated fields, and the field is skipped.
                            OptionalReportField oField = field.getType().getAnnotation(OptionalReportField.class);
                            if (oField != null) {
                                Object typeObj = field.getType().newInstance();
                                fromJson(jsonObj.optJSONObject(expectedName), typeObj);
                                field.set(bean, typeObj);
                            } else {
                                // Any other field type gets the raw JSON value; if that value does
                                // not fit the field, set throws IllegalArgumentException, which is
                                // logged below.
                                field.set(bean, jsonObj.opt(expectedName));
                            }
                        }
                    } catch (Exception e) {
                        // 忽略
                        LogUtil.c(TAG, e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * 自定义属性name实现json,支持复杂数据类型
     */
    public static JSONObject toJson(Object bean) {
        // Uses the same field walk as fromJson. Null field values are left out, but primitive
        // fields come back boxed from field.get and so are always written, for example an unset
        // int as 0.
        JSONObject jsonObj = new JSONObject();
        ClassInfo classInfo = getClassInfo(bean.getClass());
        List<Field> fieldList = classInfo.fields;
        for (Field field : fieldList) {
            // 非标注的Field忽略
            OptionalReportField oReport = field.getAnnotation(OptionalReportField.class);
            if (oReport != null) {
                // 未指定名称的字段忽略
                if (TextUtils.isEmpty(oReport.name())) {
                    continue;
                }
                String expectedName = oReport.name();

                // 对于private属性，需要额外设访问权限
                field.setAccessible(true);
                try {
                    // 只上报不为空的字段
                    Object obj = field.get(bean);
                    if (obj != null) {
                        // Any Iterable becomes a JSON array; an element is nested through toJson
                        // when its runtime class carries the annotation and put raw otherwise. A
                        // null element makes getClass throw, and the catch drops the whole field.
                        if (obj instanceof Iterable) {
                            // List<Object>类型处理
                            Iterable<Object> itObjs = (Iterable<Object>) obj;
                            JSONArray array = new JSONArray();
                            for (Object itObj : itObjs) {
                                OptionalReportField oField = itObj.getClass().getAnnotation(OptionalReportField.class);
                                if (oField != null) {
                                    array.put(toJson(itObj));
                                } else {
                                    array.put(itObj);
                                }
                            }
                            jsonObj.put(expectedName, array);

                        } else {
                            // Outside lists the choice uses the declared field type, not the
                            // runtime class, so a subclass instance held in a field of an
                            // unannotated type is put raw.
                            OptionalReportField oField = field.getType().getAnnotation(OptionalReportField.class);
                            if (oField != null) {
                                jsonObj.put(expectedName, toJson(obj));
                            } else {
                                jsonObj.put(expectedName, obj);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.c(TAG, e.getMessage(), e);
                }
            }
        }

        return jsonObj;
    }

    /**
     * 解析bean
     */
    public static List<FieldEntry> toNameValueList(Object bean) {
        // Output follows getAllFields order, so a subclass's annotated fields come before
        // inherited ones; null field values are omitted and Date values are formatted by
        // FieldEntry.
        List<FieldEntry> nvps = new ArrayList<>();
        ClassInfo classInfo = getClassInfo(bean.getClass());
        List<Field> fieldList = classInfo.fields;
        for (Field field : fieldList) {
            ReqField reqField = field.getAnnotation(ReqField.class);
            if (reqField != null) {
                // 未指定名称的字段忽略
                if (TextUtils.isEmpty(reqField.name())) {
                    continue;
                }

                String expectedName = reqField.name();
                // 对于private属性，需要额外设访问权限
                field.setAccessible(true);
                try {
                    Object obj = field.get(bean);
                    if (obj != null) {
                        // Each element gets an indexed name starting at 0: a field named ids
                        // holding 7 and 9 yields ids[0]=7 and ids[1]=9. An empty iterable adds
                        // nothing, and a null element is kept with a null value.
                        if (obj instanceof Iterable) {
                            // List<Object>类型处理
                            Iterable<Object> itObjs = (Iterable<Object>) obj;
                            int i = 0;
                            for (Object itObj : itObjs) {
                                FieldEntry fieldEntry = new FieldEntry(expectedName + "[" + i + "]", itObj);
                                nvps.add(fieldEntry);
                                i++;
                            }
                        } else {
                            nvps.add(new FieldEntry(expectedName, obj));
                        }
                    }
                } catch (Exception e) {
                    LogUtil.c(TAG, e.getMessage(), e);
                }
            }
        }
        return nvps;
    }

    /**
     * Lists the fields the class itself declares, static ones included, then recursively those of
     * each superclass up to Object. A field hidden by a subclass field of the same name therefore
     * appears twice.
     */
    private final static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        Field[] curFields = type.getDeclaredFields();
        for (Field field : curFields) {
            fields.add(field);
        }
        Class<?> superclass = type.getSuperclass();
        if (superclass != null) {
            fields.addAll(getAllFields(superclass));
        }
        return fields;
    }

    /**
     * One pair produced by toNameValueList. A Date value is formatted once at construction with
     * the pattern below, in the default time zone and locale; any other value is stored as given.
     */
    public static final class FieldEntry {
        public String name;
        public Object value;

        public FieldEntry(String field_name, Object field_value) {
            name = field_name;
            if (field_value instanceof Date) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                Date date = (Date) field_value;
                value = formatter.format(date);
            } else {
                value = field_value;
            }
        }
    }

    /**
     * Cache entry holding the field list that getAllFields built for one class.
     */
    public static class ClassInfo {
        public List<Field> fields;
    }
}
