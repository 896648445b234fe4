/*
 * Copies field values by name from one object to another through reflection, including private and
 * inherited fields. getAllFields maps every field name across each object's class chain, and
 * copyFields assigns each non-null source value to the same-named target field unless the name is
 * in the ignore list.
 */
package com.dradafen.iot.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyBeanUtil {

    private static final String TAG = "CopyBeanUtil";

    /**
     * Both objects must be non-null, since getAllFields calls getClass on them; a null
     * ignoreFields skips nothing. References are assigned as they are, so source and target share
     * nested objects.
     */
    public static void copyFields(Object srcObject, Object tagObject, String[] ignoreFields) {
        Set<String> sepcialFields = new HashSet<>();
        if (ignoreFields != null) {
            sepcialFields.addAll(Arrays.asList(ignoreFields));
        }
        HashMap<String, Field> src = getAllFields(srcObject);
        HashMap<String, Field> tag = getAllFields(tagObject);
        Set<Map.Entry<String, Field>> set = src.entrySet();
        for (Map.Entry<String, Field> entry : set) {
            String key = entry.getKey();
            Field value = entry.getValue();
            //打开访问权限，即使访问类型为private也能访问
            value.setAccessible(true);
            try {
                //非空、未被忽略且目标对象含有同名字段时才复制
                if (value.get(srcObject) != null && !sepcialFields.contains(key) && tag.containsKey(key)) {
                    tag.get(key).setAccessible(true);
                    tag.get(key).set(tagObject, value.get(srcObject));
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A type mismatch between same-named fields throws IllegalArgumentException, which
                // is printed and skipped so the remaining fields still copy.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有的字段（包括父类）
     */
    private static HashMap<String, Field> getAllFields(Object object) {
        List<Field> fieldList = new ArrayList<>();
        //获得对象的类
        Class clazz = object.getClass();
        while (clazz != null) {
            //获得当前类声明的所有字段
            fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
            //继续处理父类
            clazz = clazz.getSuperclass();
        }
        // The walk starts at the object's own class, so when a superclass declares a field with
        // the same name, its Field is put later and replaces the subclass one in the map.
        HashMap<String, Field> fieldHashMap = new HashMap<>(16);
        for (Field field : fieldList) {
            fieldHashMap.put(field.getName(), field);
        }
        return fieldHashMap;
    }
}
