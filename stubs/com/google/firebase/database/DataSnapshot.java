// Stand-in for Firebase Realtime Database's DataSnapshot (not the real library): one node of the JSON document.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** An object's values in document order, or an array's elements. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }

    /** A new T whose setter "set"+key (case-insensitive), else field key, takes each key's value. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            // A scalar is cast as it is, so asking for another type throws ClassCastException
            // here. The real class reports a failed conversion as a DatabaseException.
            return value == null || value == JSONObject.NULL ? null : type.cast(value);
        }
        try {
            T result = type.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set(result, key, object.get(key));
            }
            return result;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new RuntimeException("cannot map " + value + " onto " + type.getName(), e);
        }
    }

    /**
     * A key with neither a matching setter nor a matching field is skipped silently here, whereas
     * the real mapper logs a warning for it.
     */
    private static void set(Object target, String key, Object json) throws ReflectiveOperationException {
        for (Method method : target.getClass().getMethods()) {
            if (method.getParameterTypes().length == 1 && method.getName().equalsIgnoreCase("set" + key)) {
                method.invoke(target, convert(json, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(key)) {
                    field.setAccessible(true);
                    field.set(target, convert(json, field.getType()));
                    return;
                }
            }
        }
    }

    private static Object convert(Object json, Class<?> type) {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return json.toString();
        }
        if (json instanceof Number) {
            Number n = (Number) json;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        return json;
    }
}
