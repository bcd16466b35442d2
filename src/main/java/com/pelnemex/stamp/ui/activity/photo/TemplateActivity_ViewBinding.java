/*
 * Binds four views from the activity's layout into TemplateActivity's fields and clears them
 * again. The constructor looks up each view by id in source and casts it to the expected type.
 * unbind nulls the same fields and then the stored target, so each binding can be unbound only
 * once.
 */
package com.pelnemex.stamp.ui.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.stamp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TemplateActivity_ViewBinding<T extends TemplateActivity> implements Unbinder {
  public T target;

  @UiThread
  public TemplateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or holds another view type, rather
    // than leaving a null field behind.
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_top_bar = null;
    target.magic_indicator = null;
    target.view_pager = null;
    target.container = null;

    this.target = null;
  }
}
