/*
 * Static helpers for three separate pieces of UI that share no state. The first is a first-run
 * agreement dialog: agreeing stores a flag and hands back to the splash screen's permission check,
 * and refusing finishes the activity. The second is a centred custom-view toast for short tips.
 * The third is a bottom sheet whose buttons share a video URL through ShareSDK. The dialog helpers
 * need an activity context, and agreementDialog needs a SplashActivity, because it casts the
 * context.
 */
package com.pelnemex.stamp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.ui.activity.SplashActivity;

public class DialogUtil {

    /**
     * Shown on the first run: agreeing stores "first" = "1" and goes on to the permission check,
     * refusing closes the app.
     */
    public static void agreementDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        dialog.setContentView(view);
        // Back and outside taps cannot close the dialog, so the user must press agree or refuse.
        dialog.setCancelable(false);
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is stored before the permission check, so an agreement is kept even if
                // the check leaves the screen.
                SharepreferenceUtils.putInfo(context, "first", "1");
                ((SplashActivity) context).checkAndRequestPermission();
            }
        });
        // Refusing only finishes the calling activity; nothing is stored, so the dialog can appear
        // again on the next run.
        view.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    /**
     * A short tip in the middle of the screen; it outlives the screen that shows it.
     */
    public static void showTipDialog(Context context, String tip) {
        // Inflated without a parent, because the toast, not a view group, hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(tip);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Lets the user pick where to share the video; the platform reports to the listener.
     */
    public static void shareDialog(final Context context, final String url, final PlatformActionListener listener) {
        final Dialog dialog = new Dialog(context, R.style.share_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        // One listener serves all four buttons and tells them apart by view id.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String name;
                if (v.getId() == R.id.tv_wechat) {
                    name = "Wechat";
                } else if (v.getId() == R.id.tv_moments) {
                    name = "WechatMoments";
                } else if (v.getId() == R.id.tv_qq) {
                    name = "QQ";
                } else {
                    // Cancel, or any other id, only closes the dialog and shares nothing.
                    return;
                }
                Platform.ShareParams params = new Platform.ShareParams();
                // Shared as a video, with the app name as title and the given URL as the link.
                params.setShareType(Platform.SHARE_VIDEO);
                params.setTitle(context.getString(R.string.app_name));
                params.setUrl(url);
                // The platform is looked up by the name chosen above, and the caller's listener
                // receives the result.
                Platform platform = ShareSDK.getPlatform(name);
                platform.setPlatformActionListener(listener);
                platform.share(params);
            }
        };
        view.findViewById(R.id.tv_wechat).setOnClickListener(onClick);
        view.findViewById(R.id.tv_moments).setOnClickListener(onClick);
        view.findViewById(R.id.tv_qq).setOnClickListener(onClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClick);
        dialog.show();
        // The window is placed at the bottom and stretched to full width after show(), which makes
        // it a sheet along the foot of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
