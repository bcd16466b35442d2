/*
 * Talks to the app's ad API over one shared OkHttp client. getNetIp finds the public address and
 * posts it to a Handler, and requestSplashAd turns that address and the device details into a
 * splash request sent through an AdPresenter. requestType and report fire the tracking URLs, while
 * downloadAPK saves an advertised app, reports its progress lists and opens the installer. One
 * instance is shared, and getInstance replaces its activity on each call, so url, requestSplashAd
 * and the download callbacks all use the last activity passed in.
 */
package com.pelnemex.stamp.utils.ad;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.presenter.AdPresenter;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own ad API: the public IP, the splash ad request, tracking hits and app downloads.
 */
public class AdUtils {
    public static AdUtils instance;
    public Activity activity;
    public OkHttpClient client = new OkHttpClient();

    public static AdUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdUtils();
        }
        // The activity is swapped even when the instance already exists, so a callback still
        // running for an earlier screen will use this one.
        instance.activity = activity;
        return instance;
    }

    public String url(String path) {
        // Paths are joined straight onto the base_url setting, so that setting must end with a
        // slash for url("ip") to form a valid address.
        return activity.getString(R.string.base_url) + path;
    }

    /**
     * Asks the IP server for this machine's public address and posts it as message 17. type counts
     * the tries: after the third failure the address is posted empty.
     */
    public void getNetIp(final int type, final Handler handler) {
        // Each try is a new asynchronous call, and its callback runs on an OkHttp thread. That is
        // why the result goes through the handler instead of touching views.
        client.newCall(new Request.Builder().url(url("ip")).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called with type 0, the tries with type 0, 1 and 2 fail before the empty address
                // is posted, which makes three tries in all.
                if (type < 2) {
                    getNetIp(type + 1, handler);
                } else {
                    handler.obtainMessage(17, "").sendToTarget();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ip = "";
                try {
                    // An answer that isn't JSON, or that has no ip field, leaves ip empty, since
                    // optString gives an empty string for a missing key.
                    ip = new JSONObject(response.body().string()).optString("ip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reply is posted whatever its HTTP status, so an error page that isn't JSON
                // also yields an empty address.
                handler.obtainMessage(17, ip).sendToTarget();
            }
        });
    }

    /**
     * Describes this device to the ad API and asks it for a splash ad.
     */
    public void requestSplashAd(String ip, AdPresenter presenter) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JsonObject json = new JsonObject();
        json.addProperty("ip", ip);
        // getDefaultUserAgent builds the WebView user agent string, which is why this step needs
        // the activity as a context.
        json.addProperty("ua", WebSettings.getDefaultUserAgent(activity));
        json.addProperty("os", "android");
        json.addProperty("osv", Build.VERSION.RELEASE);
        json.addProperty("model", Build.MODEL);
        json.addProperty("brand", Build.BRAND);
        // Sizes are physical pixels from the display metrics, not dp.
        json.addProperty("sw", metrics.widthPixels);
        json.addProperty("sh", metrics.heightPixels);
        json.addProperty("pkg", activity.getPackageName());
        json.addProperty("slotId", "splash");
        // The answer comes back through the presenter, not to this method.
        presenter.requestAd(json);
    }

    /**
     * Hits every tracking URL of the given type (1 exposure, 2 click, 16 web jump, 17 deeplink).
     */
    public void requestType(int type, List<AdSlotBean.DataBean.AdsBean.TrackBean> tracks, int upX, int upY, int downX, int downY, String clickId, Callback callback) {
        // With no tracks, nothing is reported.
        if (tracks == null)
            return;
        for (AdSlotBean.DataBean.AdsBean.TrackBean track : tracks) {
            // Several tracks may share a type, and each matching one reports all of its URLs, so a
            // type listed twice is hit twice.
            if (track.getType() == type) {
                report(track.getUrls(), upX, upY, downX, downY, clickId, callback);
            }
        }
    }

    /**
     * Requests each URL with the touch coordinates and the click id put in where it asks for them.
     */
    public void report(List<String> urls, int upX, int upY, int downX, int downY, String clickId, Callback callback) {
        if (urls == null)
            return;
        for (String url : urls) {
            // Macros are swapped for the touch numbers. For example, a URL containing x=__DOWN_X__
            // with downX 120 becomes x=120. A null clickId becomes empty, and a URL without macros
            // is sent unchanged.
            String filled = url.replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY))
                    .replace("__CLICK_ID__", clickId == null ? "" : clickId);
            // Each hit is its own asynchronous GET using the caller's callback, so the callback
            // runs once per URL, in no set order.
            client.newCall(new Request.Builder().url(filled).build()).enqueue(callback);
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package isn't installed, and any exception here is
            // read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void startApp(String packageName) {
        // A package with no launcher entry yields no intent, and then nothing starts.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Downloads the app with a progress notification, reports the download, downloaded and install
     * lists, and hands the file to the installer.
     */
    public void downloadAPK(String url, final NotificationCompat.Builder builder, final NotificationManager manager, final int upX, final int upY, final int downX, final int downY,
                            List<String> download, final List<String> downloaded, final List<String> install, List<String> installed, List<String> started,
                            List<AdSlotBean.DataBean.AdsBean.TrackBean> tracks, final Callback callback, final String clickId, final int id) {
        // The download list is reported before the file is fetched, so it is hit even when the
        // download then fails.
        report(download, upX, upY, downX, downY, clickId, callback);
        // Progress starts at 0 out of 100 under the caller's id. Each later notify with the same
        // id replaces this notification.
        builder.setProgress(100, 0, false);
        manager.notify(id, builder.build());
        // The file takes its name from the URL's last path segment inside the app's external files
        // directory, so a second download with the same name overwrites it.
        final File file = new File(activity.getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the notification changes: no later list is reported and no
                // installer opens.
                builder.setContentText("下载失败").setProgress(0, 0, false);
                manager.notify(id, builder.build());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // contentLength is -1 when the server sends no length, and the percentage then
                // stays 0 until the end.
                long total = response.body().contentLength();
                long sum = 0;
                int shown = 0;
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    // The notification is updated only when the percentage moves on.
                    int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                    // With a total of 2,000,000 bytes and full 8192-byte reads, two reads (16,384
                    // bytes) still give 0 percent and no update. The third read (24,576 bytes)
                    // gives 1 percent, so about a hundred notifications are sent instead of one
                    // per read.
                    if (percent > shown) {
                        shown = percent;
                        builder.setProgress(100, percent, false);
                        manager.notify(id, builder.build());
                    }
                }
                // Closing the output flushes the file before the done text is shown and the
                // installer is handed the file.
                out.close();
                in.close();
                builder.setContentText("下载完成").setProgress(0, 0, false);
                manager.notify(id, builder.build());
                // The downloaded and install lists are both reported once the file is written,
                // before the installer appears.
                report(downloaded, upX, upY, downX, downY, clickId, callback);
                report(install, upX, upY, downX, downY, clickId, callback);
                // The installer is started on the main thread, since this callback runs on an
                // OkHttp thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file is shared through a FileProvider under the authority package
                        // name plus ".fileprovider". A provider with that authority, covering the
                        // external files directory, must be declared, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI that the
                        // FileProvider hands out.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }
}
