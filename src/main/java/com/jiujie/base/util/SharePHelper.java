package com.jiujie.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * SharedPreferences helper. {@link #instance(Context)} is the app's default store; subclasses use
 * their own file name. Objects are stored as their class name and their Gson JSON, so
 * {@link #readObject(String)} gives back an object of the same class.
 */
public class SharePHelper {

    private static SharePHelper instance;
    private static final Gson gson = new Gson();
    private final SharedPreferences sp;

    protected SharePHelper(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePHelper instance(Context context) {
        if (instance == null) {
            instance = new SharePHelper(context, context.getApplicationContext().getPackageName() + "_jiujie");
        }
        return instance;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    /** Stores the object under the key; null removes the key. */
    public void saveObject(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        sp.edit().putString(key, object.getClass().getName() + "\n" + gson.toJson(object)).apply();
    }

    /** The object stored under the key, null when absent or unreadable. */
    public Object readObject(String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        int split = value.indexOf('\n');
        if (split < 0) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(value.substring(0, split));
            return gson.fromJson(value.substring(split + 1), cls);
        } catch (ClassNotFoundException | JsonParseException e) {
            return null;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
