/*
 * Copies field values by name from one object onto another through reflection, covering fields
 * declared anywhere in each object's class hierarchy. getAllFields builds a name-to-field map for
 * each side, and copyFieldsExcept walks the source map, skipping null values and excluded names
 * and writing each match into the target.
 */
package com.dradafen.smart.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 对象复制工具
 */
public class BeanCopyUtil {

    /**
     * Walks from the runtime class up through every superclass; because superclass fields are
     * added later, a superclass field replaces a same-named subclass field in the map. Static
     * fields are included too.
     */
    private static HashMap<String, Field> getAllFields(Object object) {
        Class<?> clazz = object.getClass();
        ArrayList<Field> fields = new ArrayList<>();
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }
        HashMap<String, Field> fieldHashMap = new HashMap<>(16);
        for (Field f : fields) {
            fieldHashMap.put(f.getName(), f);
        }
        return fieldHashMap;
    }

    public static void copyFieldsExcept(Object from, Object to, String[] exclusions) {
        Set<String> exclusionList = new HashSet<>();
        if (exclusions != null) {
            exclusionList.addAll(Arrays.asList(exclusions));
        }
        HashMap<String, Field> fromFields = getAllFields(from);
        HashMap<String, Field> toFields = getAllFields(to);
        for (Map.Entry<String, Field> entry : fromFields.entrySet()) {
            String fromFieldName = entry.getKey();
            Field fromField = entry.getValue();
            fromField.setAccessible(true);
            try {
                // A null source value leaves the target field unchanged, so nulls never overwrite
                // existing values.
                if (fromField.get(from) != null && !exclusionList.contains(fromFieldName)) {
                    //表示 源字段的值不为null且不在排除列表中
                    if (toFields.containsKey(fromFieldName)) {
                        //表示源对象的字段名称在目标对象中也有
                        toFields.get(fromFieldName).setAccessible(true);
                        // A type mismatch throws IllegalArgumentException, which the catch below
                        // logs; the other fields are still copied.
                        toFields.get(fromFieldName).set(to, fromField.get(from));
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
