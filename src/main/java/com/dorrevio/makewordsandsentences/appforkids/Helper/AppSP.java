package com.dorrevio.makewordsandsentences.appforkids.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide holder for the default SharedPreferences. Callers share one instance, so values
 * written through any call site are seen by all the others.
 */
public class AppSP {
private static AppSP instance;
public SharedPreferences instanceSP;
/**
 * The first caller's context builds the instance, and later contexts are ignored. This
 * check-then-create has no lock, so it assumes calls come from a single thread.
 */
public static AppSP getInstance(Context context) {
    if (instance == null)
        instance = new AppSP(context);
    return instance;
}

private AppSP(Context context) {

    // Only the application context is used to open the preferences, so the instance, which lives
    // as long as the process, keeps no activity of its first caller.
    instanceSP = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
}

/**
 * A missing key reads as 0, so "never saved" and "saved as 0" look the same.
 */
public int readInt(String key) {
    return instanceSP.getInt(key, 0);
}
public String readString(String key, String def) {
    return instanceSP.getString(key,def);
}
public boolean readBool(String key, boolean def) {
    return instanceSP.getBoolean(key,def);
}

/**
 * commit() writes synchronously and returns whether the write succeeded. The int and boolean
 * overloads below behave the same way.
 */
public boolean savePreferences(String key, String value) {
    return instanceSP.edit().putString(key, value).commit();
}

public boolean savePreferences(String key, int value) {
    return instanceSP.edit().putInt(key, value).commit();
}

public boolean savePreferences(String key, boolean value) {
    return instanceSP.edit().putBoolean(key, value).commit();
}

}
