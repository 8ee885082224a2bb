/*
 * Binds DingdanListFragment's listview field to the PullToRefreshListView in the fragment's
 * inflated layout. The fragment creates this binding with ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView. unbind may run only once per binding.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanritor.xdsc.R;

/**
 * Connects listview to R.id.listview for the fragment. unbind clears it again.
 */
public class DingdanListFragment_ViewBinding implements Unbinder {
  private DingdanListFragment target;

  @UiThread
  public DingdanListFragment_ViewBinding(DingdanListFragment target, View source) {
    this.target = target;

    // Throws if R.id.listview is absent or is not a PullToRefreshListView, so binding fails at
    // once instead of leaving a null field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingdanListFragment target = this.target;
    // target is set to null on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
