/*
 * Binds TuikuanListActivity's back image, title and list view from source and routes back clicks
 * to onViewClicked through a debouncing listener. Only back has a listener, so only that view is
 * kept in viewBack for unbind to detach. unbind nulls the activity's fields, then the listener,
 * and throws if called a second time.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds TuikuanListActivity's fields and its back handler to the views of activity_tuikuan_list.
 */
public class TuikuanListActivity_ViewBinding implements Unbinder {
  private TuikuanListActivity target;

  /**
   * This holds the same view as target.back and is used only in unbind.
   */
  private View viewBack;

  @UiThread
  public TuikuanListActivity_ViewBinding(final TuikuanListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if back is missing from the layout, quoting the field and method names.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The list view is not clickable here; row actions reach the activity through
    // RefundListAdapter.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuikuanListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.listview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
