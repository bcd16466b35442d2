package com.pelnemex.stamp.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.pelnemex.stamp.R;

/**
 * Base for screens drawn under a transparent status bar: getLayoutId and init replace
 * initLayout and initData, and statusBarHeight is known before init runs.
 */
public abstract class BaseImmersiveActivity<P> extends BaseActivity<P> {
    public int statusBarHeight;
    public Bundle savedInstanceState;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public int initLayout() {
        return getLayoutId();
    }

    @Override
    public void initData() {
        init(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        statusBarHeight = BarUtils.getStatusBarHeight();
        super.onCreate(savedInstanceState);
    }

    /**
     * Content starts at the top of the screen, under a transparent status bar with dark icons.
     */
    public void setNoPadding() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * As setNoPadding, with white status bar icons.
     */
    public void setWhiteFont_noPadding() {
        setNoPadding();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Moves a view below the status bar that the content is drawn under.
     */
    public void setFrameMarginTop(View view) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin += statusBarHeight;
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
