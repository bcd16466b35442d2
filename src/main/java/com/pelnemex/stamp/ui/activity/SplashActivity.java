/*
 * Runs the launch screen, which ends in one of three ways: a third-party SDK splash ad, an image
 * ad fetched through the app's own ad request, or a direct jump to MainActivity. initData shows
 * the agreement dialog on first run, or checks permissions, and then asks mainPresenter for ad
 * control; response() either starts the SDK splash or leaves. When the SDK reports no ad or a
 * timeout, getAdApi fetches the network IP, and mHandler passes it to adUtils.requestSplashAd,
 * whose result() draws the ad, wires touch and click tracking and starts a countdown. The
 * countdown, the confirm dialog and the lifecycle methods share isPause, while the touch
 * coordinates, clickId, downloadUrl and callback are shared with every adUtils tracking and
 * download call. next() starts MainActivity and finishes this screen.
 */
package com.pelnemex.stamp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.pelnemex.stamp.MainActivity;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.AdContract;
import com.pelnemex.stamp.contract.MainContract;
import com.pelnemex.stamp.presenter.AdPresenter;
import com.pelnemex.stamp.presenter.MainPresenter;
import com.pelnemex.stamp.ui.bean.ad.AdControlBean;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;
import com.pelnemex.stamp.utils.DensityUtil;
import com.pelnemex.stamp.utils.DialogUtil;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;
import com.pelnemex.stamp.utils.ad.AdUtils;
import com.ynmob.sdk.gdt.SplashGG;
import com.ynmob.sdk.listener.SplashListener;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for both AdPresenter and MainPresenter, and as the SDK's splash listener, so
 * results from all three arrive as callbacks on this activity.
 */
public class SplashActivity extends BaseActivity implements AdContract.IView, SplashListener, MainContract.IView {
    /**
     * Built in initData with this activity as its view; mHandler hands it to
     * adUtils.requestSplashAd.
     */
    public AdPresenter mPresenter;
    /**
     * SDK splash bound to the container and skipView; it is started only from response() when ad
     * control returns true.
     */
    public SplashGG gs;
    public RelativeLayout splashHolder;
    public TextView skipView;
    public Timer timer;
    /**
     * Decremented before it is shown, so from 5 the label reads 4, 3, 2, 1, 0, and the sixth tick
     * drops it to -1, which ends the screen.
     */
    public int recLen = 5;//跳过倒计时提示5秒
    /**
     * Comes from the server's dstlink (interaction type 4), from an .apk link caught in the
     * WebView, or from clickUrl as a fallback. When it is empty, the click handlers use clickUrl.
     */
    public String downloadUrl;
    public AdUtils adUtils;
    public ViewGroup container;
    public WebView webView;
    public Activity activity;
    /**
     * Both are rebuilt before each download and passed to adUtils.downloadAPK.
     */
    public NotificationManager mNotifyManager;
    public NotificationCompat.Builder mBuilder;
    /**
     * The five URL lists and trackList are copied from the ad in result() and handed on to
     * downloadAPK; trackList also goes into every requestType call.
     */
    public List<String> installList;//安装监测
    public List<String> installedList;//安装成功监测
    public List<String> downloadList;//开始下载监测
    public List<String> downloadedList;//下载成功监测
    public List<String> startedList;//应用激活监测
    public List<AdSlotBean.DataBean.AdsBean.TrackBean> trackList;
    /**
     * Stays null until result() builds it. It ignores responses and only logs failures.
     */
    public Callback callback;
    public String downloadAppName;
    /**
     * True while the confirm dialog is open or the activity is paused; the countdown task keeps
     * sleeping while it is set.
     */
    public boolean isPause;
    /**
     * Written from OkHttp's background thread. Tracking calls made before that response arrives
     * pass whatever value the field held then.
     */
    public String clickId;
    /**
     * Read from a freshly made WebView so that ad requests carry the same User-Agent a browser
     * page would.
     */
    public String useragent;
    public MainPresenter mainPresenter;
    /**
     * Runs on the Timer thread. Each run sleeps in one-second steps until isPause clears or the
     * activity is destroyed, then posts a single decrement to the UI thread, so the count freezes
     * while a dialog is open or the app is in the background.
     */
    public TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // A do-while, so each tick sleeps at least once even when not paused.
            do {
                try {
                    Log.i("lzm", "sleep(1000)...");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            } while (isPause && !isDestroyed());
            // Views may only be touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tick that outlives the screen does nothing.
                    if (isDestroyed())
                        return;
                    recLen--;
                    skipView.setVisibility(View.VISIBLE);
                    skipView.setText("点击跳过 " + recLen);
                    if (recLen < 0) {
                        // Cleared so a sleeping run cannot hold off shutdown.
                        isPause = false;
                        skipView.setVisibility(View.GONE);
                        next();//跳转到主界面
                        // Cancelling both stops further ticks; calling cancel from inside the
                        // task's own run is allowed.
                        if (timer != null && task != null) {
                            //停止倒计时
                            timer.cancel();
                            task.cancel();
                        }
                    }
                }
            });
        }
    };
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * getAdApi passes it to adUtils.getNetIp.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17://已获取到网络IP
                    // A what of 17 carries the IP as a String in obj.
                    String ip = (String) msg.obj;
                    adUtils.requestSplashAd(ip, mPresenter);
                    break;

            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // Kept so inner classes and listeners can use the activity as a Context.
        activity = this;
        ImmersionBar.with(this).init();
        String info = SharepreferenceUtils.getInfo("first", context);
        // The views must be found before SplashGG is built, because it takes the container and
        // skipView.
        container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        splashHolder = findViewById(R.id.splash_holder);
        gs = new SplashGG(this, container, skipView, this);
        adUtils = AdUtils.getInstance(this);
        // Both presenters exist before any permission path runs, since the delayed runnable and
        // onRequestPermissionsResult call mainPresenter.
        mPresenter = new AdPresenter(this, this);
        mainPresenter = new MainPresenter(this, this);
        // Any value other than "1", including none stored, counts as first run: only the agreement
        // dialog is shown and no permission check starts from here.
        if (!"1".equals(info)) {
            DialogUtil.agreementDialog(context);
        } else {
            checkAndRequestPermission();
        }
        // Ends the screen at once and does the same timer cleanup as the countdown's end.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = false;
                next();
                if (timer != null && task != null) {
                    //停止倒计时
                    timer.cancel();
                    task.cancel();
                }
            }
        });
    }

    /**
     * 6.0动态权限适配
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {

            // Waits 2000 ms before asking for ad control, so the placeholder holder stays up that
            // long.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求广告信息检查广告权限
                    mainPresenter.getAdControl();
                }
            }, 2000);

        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            // The array is sized exactly, so toArray fills it in place.
            lackedPermission.toArray(requestPermissions);
            // 1024 is the code onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true for an empty array, which is what Android delivers when the request is
     * interrupted.
     */
    public final boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With code 1024 and everything granted, the flow continues to ad control. With code 1000
        // and everything granted, only a toast is shown. Every other case, including any denial,
        // opens the app's settings page and finishes, so MainActivity is never reached.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            //请求广告信息检查广告权限
            mainPresenter.getAdControl();
        } else if (requestCode == 1000 && hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(activity, "打开权限", Toast.LENGTH_SHORT).show();
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "RestrictedApi"})
    @Override
    public void result(final AdSlotBean adSlotBean) {
        // The WebView is made even when the ad code is non-zero, only to read its User-Agent; it
        // is later used by tipDialog to open non-.apk links.
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        useragent = settings.getUserAgentString();
        //处理广告结果
        if (adSlotBean.getCode() == 0) {
            // Only the first image is shown, so the list must not be empty.
            final String imageSrc = adSlotBean.getData().getAds().getImageSrcs().get(0);
            final String clickUrl = adSlotBean.getData().getAds().getClickAdUrl();
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(activity)
                    .load(imageSrc)
                    .into(imageView);
            // Clears whatever was in the container before showing the image.
            container.removeAllViews();
            container.addView(imageView);
            installList = adSlotBean.getData().getAds().getInstall_urls();
            installedList = adSlotBean.getData().getAds().getInstalled_urls();
            downloadList = adSlotBean.getData().getAds().getDownload_urls();
            downloadedList = adSlotBean.getData().getAds().getDownloaded_urls();
            startedList = adSlotBean.getData().getAds().getStarted_urls();
            downloadAppName = adSlotBean.getData().getAds().getAppName();
            trackList = adSlotBean.getData().getAds().getTracks();


            // A single array reused for both the down and the up event.
            final int[] location = new int[2];//坐标系
            // Records coordinates for tracking. In relative mode these are the touch point inside
            // the view. In absolute mode they are the container's top-left corner on screen, so
            // down and up get the same pair.
            container.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!adSlotBean.getData().getAds().isAbsoluteCoordinates()) {
                                touchDownX = (int) event.getX();
                                touchDownY = (int) event.getY();
                            } else {
                                v.getLocationOnScreen(location);
                                touchDownX = location[0];
                                touchDownY = location[1];
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!adSlotBean.getData().getAds().isAbsoluteCoordinates()) {

                                touchUpX = (int) event.getX();
                                touchUpY = (int) event.getY();
                            } else {
                                v.getLocationOnScreen(location);
                                touchUpX = location[0];
                                touchUpY = location[1];
                            }
                            break;
                    }
                    Log.v("splashTouchGDT", String.format("downX:%s,downY:%s,upX:%s,upY:%s",
                            touchDownX, touchDownY, touchUpX, touchUpY));
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });

            // Reports the click first, then chooses a target. A deeplink wins; otherwise
            // interaction type 1 opens an external viewer, type 2 opens WebActivity, and any other
            // type launches the installed package or offers a download.
            container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //统计点击数据
                    adUtils.requestType(2, trackList, touchUpX, touchUpY, touchDownX, touchDownY, clickId, callback);
                    //处理点击事件
                    if (!TextUtils.isEmpty(adSlotBean.getData().getAds().getDeeplink())) {
                        try {
                            // URI_INTENT_SCHEME parses intent: URIs.
                            Intent intent = Intent.parseUri(adSlotBean.getData().getAds().getDeeplink(), Intent.URI_INTENT_SCHEME);
                            // Adding BROWSABLE and clearing the component and selector means the
                            // deeplink can only resolve to activities that accept browsable links,
                            // not to an explicit component.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // If no app handles the deeplink, the fallback is WebActivity with
                            // clickUrl.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // NEW_TASK lets the target start in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                //统计深度链接激活
                                adSlotBean.getData().getAds().getDeeplink_urls();
                                adUtils.requestType(17, trackList, touchUpX, touchUpY, touchDownX, touchDownY, clickId, callback);
                            } else {
                                startActivity(new Intent(context, WebActivity.class).putExtra("url", clickUrl));
                                //统计跳转
                                adUtils.requestType(16, trackList, touchUpX, touchUpY, touchDownX, touchDownY, clickId, callback);
                            }

                        } catch (URISyntaxException e) {
                            // A malformed deeplink gets the same WebActivity fallback and tracking
                            // as an unresolved one.
                            e.printStackTrace();
                            startActivity(new Intent(context, WebActivity.class).putExtra("url", clickUrl));
                            adUtils.requestType(16, trackList, touchUpX, touchUpY, touchDownX, touchDownY, clickId, callback);
                        }
                    } else {
                        if (adSlotBean.getData().getAds().getInteractionType() == 1) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // downloadUrl is preferred whenever it is non-empty.
                            if (TextUtils.isEmpty(downloadUrl))
                                intent.setData(Uri.parse(clickUrl));
                            else
                                intent.setData(Uri.parse(downloadUrl));
                            startActivity(intent);
                        } else if (adSlotBean.getData().getAds().getInteractionType() == 2) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            if (TextUtils.isEmpty(downloadUrl)) {
                                intent.putExtra("url", clickUrl);
                            } else {
                                intent.putExtra("url", downloadUrl);
                            }
                            startActivity(intent);
                        } else {
                            // Type 4 and any other unlisted type land here.
                            if (adUtils.isAppInstalled(activity, adSlotBean.getData().getAds().getPackageName())) {//调用第三方应用
                                adUtils.startApp(adSlotBean.getData().getAds().getPackageName());
                            } else {
                                // Falls back to clickUrl so the dialog's OK button has a URL to
                                // work with.
                                if (TextUtils.isEmpty(downloadUrl))
                                    downloadUrl = clickUrl;

                                // Opening the dialog pauses the countdown until a button is
                                // pressed.
                                tipDialog(activity, "是否前往下载？", 2);
                            }
                        }
                    }

                }
            });

            // Hidden only after the image view and listeners are in place.
            splashHolder.setVisibility(View.GONE);// 广告展示后一定要把预设的开屏图片隐藏起来
            //开始倒计时
            timer = new Timer();
            // The first tick lands after the 1000 ms delay plus the task's own one-second sleep.
            timer.schedule(task, 1000, 1000);
            //统计曝光
            if (adSlotBean != null && adSlotBean.getData() != null && adSlotBean.getData().getAds() != null) {

                callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("lzm", "onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                    }
                };
                //获取拼写的下载链接
                if (adSlotBean.getData().getAds().getInteractionType() == 4) {
                    Request request = new Request.Builder().url(clickUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", useragent)
                            .build();
                    // The callback runs on an OkHttp thread, so clickId and downloadUrl are
                    // written off the UI thread.
                    new OkHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // Reads the whole body as one string.
                            String result = response.body().string();
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String data = jsonObject.optString("data");
                                    // data is parsed a second time. When data is absent, optString
                                    // gives "" and new JSONObject("") throws JSONException, which
                                    // is caught, leaving clickId and downloadUrl unchanged.
                                    JSONObject object = new JSONObject(data);
                                    clickId = object.optString("clickid");
                                    // Saved so it can be read after this screen is gone.
                                    SharepreferenceUtils.putInfo(activity, "clickId", clickId);
                                    downloadUrl = object.optString("dstlink");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                }
                // Runs right after enqueue, without waiting for the clickid response. Untouched
                // coordinates go out as -999.
                adUtils.requestType(1, trackList, touchUpX, touchUpY, touchDownX, touchDownY, clickId, callback);

            }
            // The User-Agent is stored only when an ad was shown.
            SharepreferenceUtils.putInfo(activity, "userAgent", useragent);
        } else {
            // A non-zero code skips the ad entirely.
            next();
        }
    }

    /**
     * -999 marks "no touch yet". These values go into every tracking and download call until the
     * first touch replaces them.
     */
    public int touchDownX = -999;
    public int touchDownY = -999;
    public int touchUpX = -999;
    public int touchUpY = -999;
    /**
     * Passed unchanged to each downloadAPK call.
     */
    public int id = 1;

    /**
     * Installed on webView in tipDialog. It turns .apk links into a download prompt and keeps all
     * other navigation inside the same WebView.
     */
    public class HelloWebViewClient extends WebViewClient {

        @Override
        // 重写shouldOverrideUrlLoading()这个方法以实现无跳转加载
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (url.endsWith(".apk")) {

                mNotifyManager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    // Channel id "1" is also created in tipDialog with IMPORTANCE_DEFAULT. Android
                    // keeps the importance set when an id is first created, so later calls with a
                    // different importance do not change it.
                    NotificationChannel channel = new NotificationChannel(String.valueOf(1), "通知", NotificationManager.IMPORTANCE_MIN);
                    channel.enableLights(true);
                    channel.setLightColor(ContextCompat.getColor(activity, R.color.theme_color));
                    channel.setShowBadge(true);
                    channel.setDescription("android 26+");
                    channel.setSound(null, null);
                    //可以发消息的
                    mNotifyManager.createNotificationChannel(channel);
                    mBuilder = new NotificationCompat.Builder(activity, String.valueOf(1));
                    mBuilder.setContentTitle(TextUtils.isEmpty(downloadAppName) ? "内容下载" : downloadAppName)
                            .setContentText("下载中，请稍等")
                            .setSmallIcon(R.drawable.icon);
                } else {
                    // Below API 26 there are no channels, so sound, vibration and lights are set
                    // on the builder itself.
                    mBuilder = new NotificationCompat.Builder(activity, String.valueOf(1));
                    mBuilder.setContentTitle(TextUtils.isEmpty(downloadAppName) ? "内容下载" : downloadAppName)
                            .setContentText("下载中，请稍等")
                            .setSmallIcon(R.drawable.icon);
                    mBuilder.setVibrate(null);
                    mBuilder.setVibrate(new long[]{0});
                    mBuilder.setSound(null);
                    mBuilder.setLights(0, 0, 0);
                    mBuilder.setDefaults(Notification.DEFAULT_ALL);

                }
                // Stored so the dialog's OK button sees an .apk URL and takes the download branch.
                downloadUrl = url;
                tipDialog(activity, "是否前往下载？", 2);
                // Returning false lets the WebView handle the URL itself as well.
                return false;
            }

            // Loading here and returning true keeps the page in this WebView instead of handing it
            // to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any page whose certificate fails validation.
            handler.cancel();
        }
    }

    /**
     * Sets isPause so the countdown freezes while the dialog is open; both buttons clear it. Type
     * 1 only dismisses. Type 2 opens non-.apk URLs in webView and downloads .apk URLs through
     * adUtils with a progress notification.
     */
    public void tipDialog(Context context, String tip, final int type) {

        isPause = true;
        final Dialog selectDialog = new Dialog(context, R.style.share_dialog_style);

        View promptView = LayoutInflater.from(context).inflate(R.layout.dialog_update_tip, null);

        selectDialog.setContentView(promptView);

        TextView thisTip = promptView.findViewById(R.id.tv_title);
        thisTip.setText(tip);

        promptView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDialog.dismiss();
                isPause = false;
            }
        });

        promptView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDialog.dismiss();
                isPause = false;
                if (type == 1) {
                    ;
                } else if (type == 2) {
                    // Callers set downloadUrl before opening a type-2 dialog.
                    if (!downloadUrl.endsWith(".apk")) {
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);//网页支持javascript
                        webSettings.setDomStorageEnabled(true);//设置适应html5升级
                        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
                        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadData(downloadUrl, "text/html;charset=utf-8", "utf-8");
                        webView.loadUrl(downloadUrl);
                        webView.setWebViewClient(new HelloWebViewClient());
                    } else {
                        mNotifyManager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannel channel = new NotificationChannel(String.valueOf(1), "通知", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.enableLights(true);
                            channel.setLightColor(ContextCompat.getColor(activity, R.color.theme_color));
                            channel.setShowBadge(true);
                            channel.setDescription("android 26+");
                            channel.setSound(null, null);
                            //可以发消息的
                            mNotifyManager.createNotificationChannel(channel);
                        }
                        // A fresh builder is made here, so any builder prepared earlier in the
                        // WebView client is replaced before the download starts.
                        mBuilder = new NotificationCompat.Builder(activity, String.valueOf(1));
                        mBuilder.setContentTitle(TextUtils.isEmpty(downloadAppName) ? "内容下载" : downloadAppName)
                                .setContentText("下载中，请稍等")
                                .setSmallIcon(R.drawable.icon);
                        // Hands over the current touch coordinates, the ad's tracking lists,
                        // callback and clickId, so the download and install stages can be
                        // reported.
                        adUtils.downloadAPK(downloadUrl, mBuilder, mNotifyManager, touchUpX, touchUpY, touchDownX, touchDownY, downloadList, downloadedList, installList, installedList, startedList, trackList, callback, clickId, id);
                    }

                }
            }
        });

        // The window exists only after show(), so sizing comes afterwards. 265 by 150 dp is
        // converted to pixels for the current density.
        selectDialog.show();
        //大小设置
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = DensityUtil.dp2px(context, 265);
        params.height = DensityUtil.dp2px(context, 150);

        window.setAttributes(params);


    }

    @Override
    public void showToast(String msg) {
        // Any error message from a presenter ends the splash.
        Log.e("1nmob", msg);
        next();
    }

    @Override
    public void onNoAD(String msg) {
        // The SDK had no ad, so the app's own ad API is tried next.
        getAdApi();
    }

    /**
     * 开屏广告消失回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        next();
    }

    @Override
    public void onTimeout() {
        Log.e("AD_DEMO", "超时了");
        // A timeout takes the same fallback as having no ad.
        getAdApi();
    }

    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
     *
     * @param leftTime 剩余毫秒数
     */
    @Override
    public void onADTick(long leftTime) {
        Log.i("AD_DEMO", "SplashADTick " + leftTime + "ms");
        // Milliseconds are rounded to whole seconds; for example, 4600 ms shows 5 and 1499 ms
        // shows 1.
        skipView.setText(String.format("点击跳过 %d", Math.round(leftTime / 1000f)));
    }

    @Override
    public void onADExposured() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADShow() {
        Log.i("AD_DEMO", "SplashADPresent");
        // INVISIBLE keeps the holder's layout space, unlike the GONE used for the app's own ad.
        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后一定要隐藏开屏背景
    }

    @Override
    public void onADClicked() {

    }

    /**
     * 请求广告信息检查广告权限
     * 返回广告
     */
    @Override
    public void response(AdControlBean bean) {
        // The flag is stored before the result is checked, so it is saved even when
        // Utils.requestResult rejects the response; in that case neither branch runs.
        SharepreferenceUtils.putBoolean(context, "adSdk", bean.isData());
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            if (!bean.isData()) {
                next();
            } else {
                // From here the SDK callbacks in this class drive the rest of the flow.
                gs.start();
            }
        }
    }

    @Override
    public void error() {
        // A failed ad-control request goes straight to the main screen.
        next();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so Back cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing freezes the countdown, so it cannot run out while the app is in the background.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks. A tick already posted to the UI thread returns early once the
        // activity is destroyed.
        if (timer != null && task != null) {
            //停止倒计时
            timer.cancel();
            task.cancel();
        }
    }

    //下一步
    public void next() {
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

    /**
     * 获取网络IP后请求开屏广告
     */
    public final void getAdApi() {
        // The IP comes back through mHandler with what 17, which then requests the app's own
        // splash ad.
        adUtils.getNetIp(0, mHandler);
    }
}
