/*
 * Connects FocusFansActivity's layout to its fields. The constructor looks up refresh_layout and
 * recycler_view by id and routes clicks on the R.id.finish view to onViewClicked. unbind clears
 * those fields and removes the click listener, so it must run only once.
 */
package com.pelnemex.stamp.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.stamp.R;

public class FocusFansActivity_ViewBinding<T extends FocusFansActivity> implements Unbinder {
  public T target;

  /**
   * Held only so unbind can remove the listener from the finish view, which has no field in the
   * activity.
   */
  public View view2131296548;

  @UiThread
  public FocusFansActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh_layout = null;
    target.recycler_view = null;

    view2131296548.setOnClickListener(null);
    view2131296548 = null;

    this.target = null;
  }
}
