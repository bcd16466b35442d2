/*
 * Two helpers for screens: one judges a server answer, the other hides the soft keyboard.
 */
package com.pelnemex.stamp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Utils {

    /**
     * True when the server answered code "200"; otherwise its message is shown.
     */
    public static boolean requestResult(Context context, String code, String msg, int httpStatus) {
        if ("200".equals(code)) {
            return true;
        }
        // With no message the toast falls back to a failure text carrying the HTTP status. For
        // example, status 500 with an empty msg shows 请求失败(500).
        Toast.makeText(context, TextUtils.isEmpty(msg) ? "请求失败(" + httpStatus + ")" : msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so the view has to be attached to the window that
        // owns the keyboard.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
