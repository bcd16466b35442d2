package com.pelnemex.stamp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;

/**
 * 应用内网页，地址来自 extra "url"
 */
public class WebActivity extends BaseActivity {

    public WebView web_view;
    public TextView tv_title;

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        web_view = findViewById(R.id.web_view);
        tv_title = findViewById(R.id.tv_title);
        web_view.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }
}
