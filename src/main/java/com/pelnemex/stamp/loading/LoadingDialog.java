/*
 * A loading dialog that cannot be cancelled by the user, showing a message and an optional
 * percentage. setLoadingInfo stores both strings and writes them only to views that already exist,
 * so it can be called before show. onCreateView applies the stored values again once the layout is
 * inflated.
 */
package com.pelnemex.stamp.loading;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelnemex.stamp.R;

public class LoadingDialog extends DialogFragment {

    public TextView tv_content;
    public TextView mTvLoading;
    public String content;
    public String loadingInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-press cancel and outside-touch cancel are both turned off, so only code can dismiss
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.view_loading,container);
        tv_content=view.findViewById(R.id.tv_content);
        mTvLoading=view.findViewById(R.id.tv_loading);
        // Applies any values set before the views existed, since the earlier setLoadingInfo call
        // skipped the null views.
        setLoadingInfo(content, loadingInfo);
        return view;
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "LoadingDialog");
    }

    public LoadingDialog setLoadingInfo(String content, String loadingInfo) {
        this.content = content;
        this.loadingInfo = loadingInfo;
        if (tv_content != null) {
            tv_content.setText(content);
        }
        if (mTvLoading != null) {
            // Null or empty progress hides the percentage view; otherwise a value such as "45" is
            // shown as "45%".
            if (loadingInfo == null || loadingInfo.equals("")) {
                mTvLoading.setVisibility(View.GONE);
            } else {
                mTvLoading.setVisibility(View.VISIBLE);
                mTvLoading.setText(loadingInfo + "%");
            }
        }
        // Returns this so the setter can be chained, for example before show.
        return this;
    }

}
