// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text header. Written from the app's callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A header (or, placed after the content, a footer) that shows the refresh state as text. The
 * SmartRefreshLayout sets the pulling and refreshing texts; onFinish shows the result.
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
        setTextColor(0xff666666);
        setText("下拉可以刷新");
    }

    /** Shows "刷新完成" or "刷新失败"; returns how long (ms) the layout should keep it shown. */
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }
}
