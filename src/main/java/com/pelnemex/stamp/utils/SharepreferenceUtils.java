/*
 * Reads and writes one private preferences file named "stamp" that holds app settings and the
 * signed-in user. Every method opens the file through sp. Writes go through apply, so they return
 * without waiting for the disk, and reads in the same process already see them.
 */
package com.pelnemex.stamp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.stamp.ui.bean.UserBean;

/**
 * The app's settings and the signed-in user, in one preferences file.
 */
public class SharepreferenceUtils {

    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("stamp", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the empty string, getInt gives 0 and getBoolean false, so a caller
     * can't tell an unset key from one stored with those values.
     */
    public static String getInfo(String key, Context context) {
        return sp(context).getString(key, "");
    }

    public static int getInt(String key, Context context) {
        return sp(context).getInt(key, 0);
    }

    public static boolean getBoolean(String key, Context context) {
        return sp(context).getBoolean(key, false);
    }

    public static void putInfo(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * All keys are removed in one editor, so a single apply writes the whole removal.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Stores the user under the keys the screens read.
     */
    public static void putUser(Context context, UserBean.DataBean user) {
        // The five fields go into one edit and land together. user must not be null, and a null
        // userName or headImage removes that key instead of storing it.
        sp(context).edit()
                .putInt("userId", user.id)
                .putString("userName", user.userName)
                .putString("headImage", user.headImage)
                .putInt("countFans", user.countFans)
                .putInt("countFocus", user.countFocus)
                .apply();
    }
}
