/*
 * Loose conversions from arbitrary objects to strings, JSON, streams, booleans and numbers. Almost
 * every method turns null or unparseable input into a default value ("", "{}", false or 0) instead
 * of throwing. The exception is map2Object, which lets reflection errors reach the caller.
 */
package com.framework.base.fw.utils.miscutils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class ConvUtils {
    /**
     * Strings are returned unchanged; any other non-null object is serialized to JSON by
     * JsonUtils.
     */
    public static String toString(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof String) {
            return String.valueOf(o);
        }
        return JsonUtils.toJson(o);
    }

    public static InputStream stringToInputStream(String str) {
        // Encodes the string with the platform default charset.
        InputStream inputStream = new ByteArrayInputStream(str.getBytes());
        return inputStream;
    }

    public static InputStream bytesToInputStream(byte[] bytes) {
        InputStream inputStream = new ByteArrayInputStream(bytes);
        return inputStream;
    }

    // 通过反射将hashmap转换为对象
    public static Object map2Object(Map<String, Object> map, Class<?> beanClass) throws Exception {
        if (map == null) {
            return null;
        }
        // Needs an accessible no-argument constructor. Only fields declared on beanClass itself
        // are filled, not inherited ones.
        Object obj = beanClass.newInstance();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);
            if (map.containsKey(field.getName())) {
                // Keys missing from the map leave the field at its default value. A value that
                // does not fit the field type, such as a Double for an int field, makes field.set
                // throw, and the exception propagates.
                field.set(obj, map.get(field.getName()));
            }
        }
        return obj;
    }

    public static String toJson(Object object) {
        if (object == null) {
            return "{}";
        }
        try {
            return JsonUtils.toJson(object);
        } catch (Exception e) {
            return "{}";
        }
    }

    public static boolean toBool(Object object) {
        if (object == null) {
            return false;
        }
        try {
            // Only the text "true", in any letter case, gives true; for example the Integer 1
            // gives false.
            return Boolean.parseBoolean(String.valueOf(object));
        } catch (Exception e) {
            return false;
        }
    }

    public static int toInt(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            if (object instanceof Double) {
                // A Double such as 2.0 prints as "2.0", which parseInt would reject, so it is
                // truncated toward zero instead (3.9 becomes 3).
                Double v = getDouble(object);
                return v.intValue();
            }
            // Strings with a fraction or values outside the int range fall into the catch and give
            // 0.
            return Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            if (object instanceof Double) {
                Double v = getDouble(object);
                // Truncates like toInt, so the Double 7.8 becomes 7.
                return v.longValue();
            }
            return Long.parseLong(String.valueOf(object));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            // Any value whose text form is not a number, such as "abc", gives 0.
            return ConvUtils.getDouble(object);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Double getDouble(Object object) {
        return Double.parseDouble(String.valueOf(object));
    }
}
