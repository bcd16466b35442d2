/*
 * Connects MineFragment's layout to its fields and click handler. The constructor finds each
 * required view by id, stores the typed views in the fragment's fields, and gives five views a
 * DebouncingOnClickListener. Those five are fl_setting, tv_login, iv_to_login, llFocus and llFans.
 * Each listener passes the clicked view to onViewClicked, whose switch on the view id picks the
 * action. unbind reverses all of this once: it nulls the fragment's fields, removes each stored
 * listener and drops target.
 */
package com.pelnemex.stamp.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.stamp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  public T target;

  /**
   * These five view fields hold the clicked views so unbind can remove their listeners. llFocus
   * and llFans are kept only here, because MineFragment has no fields for them.
   */
  public View view2131296410;

  public View view2131296826;

  public View view2131296459;

  public View view2131296475;

  public View view2131296474;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the listener. castView checks that the view is a
    // FrameLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.fl_setting, "field 'fl_setting' and method 'onViewClicked'");
    target.fl_setting = Utils.castView(view, R.id.fl_setting, "field 'fl_setting'", FrameLayout.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler method can tell all five sources
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_login, "field 'iv_to_login' and method 'onViewClicked'");
    target.iv_to_login = Utils.castView(view, R.id.iv_to_login, "field 'iv_to_login'", ImageView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tvFocus, "field 'tvFocus'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    // Only a listener is attached here, because the fragment has no llFocus field. Its click
    // reaches the R.id.llFocus case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.llFocus, "method 'onViewClicked'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFans, "method 'onViewClicked'");
    view2131296474 = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls are what MineFragment's null checks detect, so setData and the login toggles do
    // nothing after the view is destroyed.
    target.fl_setting = null;
    target.iv_bg = null;
    target.tv_login = null;
    target.iv_to_login = null;
    target.magic_indicator = null;
    target.view_pager = null;
    target.civHead = null;
    target.llInfo = null;
    target.tvName = null;
    target.tvFocus = null;
    target.tvFans = null;

    // Each stored view loses its listener before its reference is dropped, so a late click on a
    // detached view cannot reach the fragment.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;

    // Clearing target last lets the field and listener steps above still use it, and marks the
    // binding as spent.
    this.target = null;
  }
}
