/*
 * Fills HomepageFragment's three view fields from the inflated layout, sends taps on the search
 * icon to onViewClicked, and undoes both on unbind. Taps pass through ButterKnife's
 * DebouncingOnClickListener, which drops a tap that comes too soon after the one before.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.stamp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageFragment_ViewBinding<T extends HomepageFragment> implements Unbinder {
  public T target;

  /**
   * The search icon, kept so unbind can remove its click listener.
   */
  public View view2131296456;

  @UiThread
  public HomepageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_top_layout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'll_top_layout'", LinearLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_top_layout = null;
    target.magic_indicator = null;
    target.view_pager = null;

    // The listener is removed before the reference is dropped; a second unbind throws above and
    // never gets this far.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;

    this.target = null;
  }
}
