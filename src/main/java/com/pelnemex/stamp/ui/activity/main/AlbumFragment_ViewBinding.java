/*
 * Connects AlbumFragment's four view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fails through ButterKnife if an id is missing or has another
 * view type. unbind sets the fields to null and may run only once: a second call finds target null
 * and throws.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.stamp.R;

public class AlbumFragment_ViewBinding<T extends AlbumFragment> implements Unbinder {
  /**
   * Kept until unbind, which uses null here to spot a repeated call.
   */
  public T target;

  @UiThread
  public AlbumFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ch1 = Utils.findRequiredViewAsType(source, R.id.ch1, "field 'ch1'", ClassicsHeader.class);
    target.ch2 = Utils.findRequiredViewAsType(source, R.id.ch2, "field 'ch2'", ClassicsHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh_layout = null;
    target.recycler_view = null;
    target.ch1 = null;
    target.ch2 = null;

    this.target = null;
  }
}
