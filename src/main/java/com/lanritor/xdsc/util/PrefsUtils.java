/*
 * Stores and reads values in the private "share_lh" preferences file. putValue writes String,
 * Integer, Boolean, Float and Long natively and serializes any other value to JSON with Gson.
 * getValue reads only a string and deserializes it with Gson into the requested type. Writes go
 * through EditorCompat, which prefers apply and falls back to commit.
 */
package com.lanritor.xdsc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Prefs帮助类
 */
public class PrefsUtils {
    /**
     * 将值保存到Prefs中，非基本类型以JSON保存
     */
    public static void putValue(Context context,String key,Object value){
        SharedPreferences.Editor editor = context.getSharedPreferences("share_lh",Context.MODE_PRIVATE).edit();

        // A null value matches none of the branches and reaches Gson, which stores the string
        // "null". getValue later turns that string back into null.
        if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        }else {
            // For example, a Double 2.5 is stored as the string "2.5", and a list of strings is
            // stored as a JSON array.
            Gson gson=new Gson();
            editor.putString(key, gson.toJson(value));
        }

        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 从Prefs中获取JSON并解析为Object
     */
    public static Object getValue(Context context, String key, Type type){
        Gson gson=new Gson();

        SharedPreferences sp=context.getSharedPreferences("share_lh",Context.MODE_PRIVATE);
        // Only keys written as a String or as JSON can be read here. A key written through putInt,
        // putBoolean, putFloat or putLong makes getString throw ClassCastException.
        String value=sp.getString(key, null);

        //为空返回null值
        if(TextUtils.isEmpty(value))return null;

        return gson.fromJson(value, type);
    }

    /**
     * Wrapper for <code>SharedPreferences.Editor</code> this class selects the <code>apply()</code><br/>
     * method that use the <code>commit()</code> method if <code>apply()</code> not found at runtime.<br/>
     * Always use this method for application backward compatibility.
     */
    private static class EditorCompat {
        /**
         * The lookup runs once, when the nested class is first initialized, and every later write
         * reuses the result.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            if (applyMethod != null) {
                try {
                    // apply updates the in-memory values at once and writes to disk
                    // asynchronously. If invoking it fails for any of the caught reasons, control
                    // falls through to the synchronous commit.
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException ignored) {
                } catch (IllegalAccessException ignored) {
                } catch (InvocationTargetException ignored) {
                }
            }
            editor.commit();
        }
    }
}
