package com.pelnemex.stamp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.stamp.R;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Protected, so only subclasses and this package can create it.
     */
    protected SearchAdapter() {
        super(0, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // An empty string hides the content row instead of setting text, and a term shows it
        // again; item must not be null.
        if (!item.equals("")) {
            helper.setText(R.id.tv_content, item);
            LinearLayout content = helper.getView(R.id.content);
            content.setVisibility(View.VISIBLE);
            content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            LinearLayout content = helper.getView(R.id.content);
            content.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = 0;
        }
    }
}
