/*
 * Base for report records: it turns a subclass's annotated fields into a JSON string merged over
 * caller-supplied JSON text. toReportJson and reportWithBase parse the base text, then buildReport
 * reads each OptionalReportField field by reflection and writes it under the annotation's name. A
 * static cache keeps the field list for each class.
 */
package com.videogo.report;

import android.text.TextUtils;

import com.videogo.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.OptionalReportField;

public class ReportInfo {
    private static final String logTag = ReportInfo.class.getSimpleName();

    /**
     * Keyed by class name and shared by all instances. It is a plain HashMap, filled lazily the
     * first time each class is built.
     */
    private static Map<String, FieldCache> fieldCacheMap = new HashMap<>();

    /**
     * Empty or null base text starts from an empty object. Text that fails to parse is printed and
     * also replaced by an empty object, so the fields still go out. Base keys that match an
     * annotation name are overwritten by the field value.
     */
    public final String reportWithBase(String reportInfo, Class<?> cls) {
        JSONObject jsonObj = new JSONObject();
        if (!TextUtils.isEmpty(reportInfo)) {
            try {
                jsonObj = new JSONObject(reportInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buildReport(jsonObj, cls);
    }

    /** Puts every non-null annotated field of this object into the JSON; the declared fields are cached per class. */
    private String buildReport(JSONObject jsonObj, Class<?> cls) {
        FieldCache fieldCache = fieldCacheMap.get(cls.getName());
        if (fieldCache == null) {
            fieldCache = new FieldCache((byte) 0);
            List<Field> fields = new ArrayList<>();
            // getDeclaredFields returns only the fields declared on cls itself, so annotated
            // fields of superclasses are not included.
            for (Field field : cls.getDeclaredFields()) {
                fields.add(field);
            }
            fieldCache.fields = fields;
            fieldCacheMap.put(cls.getName(), fieldCache);
        }
        for (Field field2 : fieldCache.fields) {
            OptionalReportField name = field2.getAnnotation(OptionalReportField.class);
            if (name != null && !TextUtils.isEmpty(name.name())) {
                String name2 = name.name();
                field2.setAccessible(true);
                try {
                    Object obj = field2.get(this);
                    // Null fields are left out. Primitive fields are boxed by Field.get and so are
                    // always written, for example clientType as 374.
                    if (obj != null) {
                        jsonObj.put(name2, obj);
                    }
                } catch (Exception e) {
                    LogUtil.errorLog(logTag, e.getMessage(), e);
                }
            }
        }
        return jsonObj.toString();
    }

    /**
     * Uses the runtime class, so a subclass instance reports its own declared fields.
     */
    public final String toReportJson(String reportInfo) {
        return reportWithBase(reportInfo, getClass());
    }

    static final class FieldCache {
        public List<Field> fields;

        private FieldCache() {
        }

        FieldCache(byte b) {
            this();
        }
    }
}
