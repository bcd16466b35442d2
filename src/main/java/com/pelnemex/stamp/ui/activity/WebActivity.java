/*
 * WebView screen. It enables JavaScript, keeps link navigation inside the view and loads the "url"
 * extra, so callers must supply that extra.
 */
package com.pelnemex.stamp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;

/**
 * 应用内网页，地址来自 extra "url"
 */
public class WebActivity extends BaseActivity {

    public WebView web_view;

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        web_view.setWebViewClient(new WebViewClient());
        // Back closes the activity outright. It does not step back through the WebView's history.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
