/*
 * Binds TemplateFragment's refresh layout and grid view from source by id and clears them in
 * unbind. A second unbind throws, because target is nulled after the first call.
 */
package com.pelnemex.stamp.ui.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.stamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemplateFragment_ViewBinding<T extends TemplateFragment> implements Unbinder {
  public T target;

  @UiThread
  public TemplateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail fast if the layout lacks the id or holds a different view type there.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh_layout = null;
    target.grid_view = null;

    this.target = null;
  }
}
