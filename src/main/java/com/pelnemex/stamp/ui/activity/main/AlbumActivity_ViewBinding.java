/*
 * Connects AlbumActivity's view fields and its click handling to a layout root. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target.
 * Each clickable view gets a debouncing listener that forwards to onViewClicked, and the view is
 * also kept in one of the view fields. unbind reverses all of this, clearing the target's fields,
 * removing the listeners and dropping the target; it can run only once.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.view.SampleVideo;

import de.hdodenhof.circleimageview.CircleImageView;

public class AlbumActivity_ViewBinding<T extends AlbumActivity> implements Unbinder {
  public T target;

  /**
   * These seven fields hold the clickable views only so that unbind can detach their listeners.
   */
  public View view2131296475;

  public View view2131296824;

  public View view2131296553;

  public View view2131296409;

  public View view2131296408;

  public View view2131296407;

  public View view2131296411;

  @UiThread
  public AlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error.
    target.v_top_tl = Utils.findRequiredView(source, R.id.v_top_tl, "field 'v_top_tl'");
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_focus, "field 'll_focus' and method 'onViewClicked'");
    target.ll_focus = Utils.castView(view, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
    view2131296475 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_focus, "field 'tv_has_focus' and method 'onViewClicked'");
    target.tv_has_focus = Utils.castView(view, R.id.tv_has_focus, "field 'tv_has_focus'", TextView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sampleVideo = Utils.findRequiredViewAsType(source, R.id.sampleVideo, "field 'sampleVideo'", SampleVideo.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onViewClicked'");
    target.rlZan = Utils.castView(view, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onViewClicked'");
    target.flDelete = Utils.castView(view, R.id.fl_delete, "field 'flDelete'", FrameLayout.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound only for their clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_collect_num, "method 'onViewClicked'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_top_tl = null;
    target.rl_top_bar = null;
    target.ll_focus = null;
    target.tv_has_focus = null;
    target.sampleVideo = null;
    target.civHead = null;
    target.tvName = null;
    target.ivCollect = null;
    target.ivZan = null;
    target.tvZan = null;
    target.rlZan = null;
    target.tvTitle = null;
    target.flDelete = null;

    // The listeners are detached because the views can outlive the binding and would otherwise
    // keep calling into the target.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;

    this.target = null;
  }
}
