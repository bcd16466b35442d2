/*
 * Connects SearchActivity to its layout. The constructor finds each required view in `source` and
 * stores it in the matching public field of the activity, and it routes clicks on tv_cancel and
 * iv_delete to onViewClicked through DebouncingOnClickListener. It keeps the two clickable views
 * in its own fields so that unbind can remove their listeners. unbind then clears every bound
 * field and the target, and a second call fails.
 */
package com.pelnemex.stamp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.stamp.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses this to detect a repeated call.
   */
  public T target;

  /**
   * Keeps the tv_cancel view so unbind can remove its click listener.
   */
  public View view2131296813;

  /**
   * Keeps the iv_delete view so unbind can remove its click listener.
   */
  public View view2131296447;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup in `source` must find a view of the stated type; the quoted string names the
    // field in the failure message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.historySer = Utils.findRequiredViewAsType(source, R.id.historySer, "field 'historySer'", TextView.class);
    target.aflHistoryContent = Utils.findRequiredViewAsType(source, R.id.afl_history_content, "field 'aflHistoryContent'", AutoFlowLayout.class);
    target.llSearchHotHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_history, "field 'llSearchHotHistory'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.aflHotContent = Utils.findRequiredViewAsType(source, R.id.afl_hot_content, "field 'aflHotContent'", AutoFlowLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296813 = view;
    // Both click listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view2131296447 = view;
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
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.etContent = null;
    target.historySer = null;
    target.aflHistoryContent = null;
    target.llSearchHotHistory = null;
    target.rvSearch = null;
    target.refreshLayout = null;
    target.aflHotContent = null;
    target.container = null;

    // Removing the listeners drops their references to the target before the views are released.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;

    this.target = null;
  }
}
