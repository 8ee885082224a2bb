/*
 * Binds MainActivity's four bottom tab TextViews. The constructor finds each required id in
 * source, stores the cast view in the activity's field and attaches a debouncing listener that
 * forwards the click to onViewClicked. That handler maps the view id to a tab index. Each view is
 * kept here too, so unbind can detach its listener after clearing the activity's fields. unbind
 * must not be called twice, because the second call throws IllegalStateException.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds MainActivity's four tab views; each forwards its click to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These four fields mirror target.tabHome to target.tabMy. Only unbind uses them.
   */
  private View tabHomeView;

  private View tabFenleiView;

  private View tabGouwucheView;

  private View tabMyView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onViewClicked'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", TextView.class);
    tabHomeView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap produces one selectTab
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_fenlei, "field 'tabFenlei' and method 'onViewClicked'");
    target.tabFenlei = Utils.castView(view, R.id.tab_fenlei, "field 'tabFenlei'", TextView.class);
    tabFenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_gouwuche, "field 'tabGouwuche' and method 'onViewClicked'");
    target.tabGouwuche = Utils.castView(view, R.id.tab_gouwuche, "field 'tabGouwuche'", TextView.class);
    tabGouwucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_my, "field 'tabMy' and method 'onViewClicked'");
    target.tabMy = Utils.castView(view, R.id.tab_my, "field 'tabMy'", TextView.class);
    tabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // this.target is nulled just below, so a null here means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabFenlei = null;
    target.tabGouwuche = null;
    target.tabMy = null;

    // Listeners are cleared after the fields, because each listener holds the activity captured in
    // the constructor.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabFenleiView.setOnClickListener(null);
    tabFenleiView = null;
    tabGouwucheView.setOnClickListener(null);
    tabGouwucheView = null;
    tabMyView.setOnClickListener(null);
    tabMyView = null;
  }
}
