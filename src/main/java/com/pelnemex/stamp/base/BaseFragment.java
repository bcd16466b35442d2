/*
 * Base for fragments. onAttach keeps the host activity in context, and onCreateView inflates the
 * layout from getLayoutId and binds its views. onViewCreated then calls initData, so initData runs
 * once for each view the fragment creates. onDestroyView drops any EventBus registration, which
 * pairs it with the view rather than with the fragment.
 */
package com.pelnemex.stamp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId, binds its views and runs initData once the view exists.
 */
public abstract class BaseFragment<P> extends Fragment {
    public Activity context;
    public P mPresenter;

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is taken from getActivity instead of the Context argument, so it is typed as an
        // Activity.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * initData registers for events again when the view is made anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
