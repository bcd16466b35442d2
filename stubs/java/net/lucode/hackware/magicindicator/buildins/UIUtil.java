// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): unit helper.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
