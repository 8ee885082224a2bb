/*
 * Connects FenleiFragment's view fields to the inflated layout and forwards clicks on four of
 * those views to its onViewClicked. The constructor looks up each required view and keeps the
 * clickable ones in its own fields, so unbind can later detach their listeners and clear every
 * reference it set in the fragment. The binding is single-use: after unbind, a second unbind
 * throws.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class FenleiFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to detect a second call.
   */
  private FenleiFragment target;

  private View imageKefuView;
  private View layoutQuanbuView;
  private View layoutXiaoliangView;
  private View layoutJiageView;

  @UiThread
  public FenleiFragment_ViewBinding(final FenleiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.leftRecylerview = Utils.findRequiredViewAsType(source, R.id.left_recylerview, "field 'leftRecylerview'", RecyclerView.class);
    target.rightRecylerview = Utils.findRequiredViewAsType(source, R.id.right_recylerview, "field 'rightRecylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_kefu, "field 'imageKefu' and method 'onViewClicked'");
    target.imageKefu = Utils.castView(view, R.id.image_kefu, "field 'imageKefu'", ImageView.class);
    imageKefuView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread runs
    // its re-enable message, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_quanbu, "field 'layoutQuanbu' and method 'onViewClicked'");
    target.layoutQuanbu = Utils.castView(view, R.id.layout_quanbu, "field 'layoutQuanbu'", LinearLayout.class);
    layoutQuanbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xiaoliang, "field 'layoutXiaoliang' and method 'onViewClicked'");
    target.layoutXiaoliang = Utils.castView(view, R.id.layout_xiaoliang, "field 'layoutXiaoliang'", LinearLayout.class);
    layoutXiaoliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jiage, "field 'layoutJiage' and method 'onViewClicked'");
    target.layoutJiage = Utils.castView(view, R.id.layout_jiage, "field 'layoutJiage'", LinearLayout.class);
    layoutJiageView = view;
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
    FenleiFragment target = this.target;
    // The check comes before any field is touched, so a repeated unbind fails without changing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.leftRecylerview = null;
    target.rightRecylerview = null;
    target.imageKefu = null;
    target.layoutQuanbu = null;
    target.layoutXiaoliang = null;
    target.layoutJiage = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the fragment.
    imageKefuView.setOnClickListener(null);
    imageKefuView = null;
    layoutQuanbuView.setOnClickListener(null);
    layoutQuanbuView = null;
    layoutXiaoliangView.setOnClickListener(null);
    layoutXiaoliangView = null;
    layoutJiageView.setOnClickListener(null);
    layoutJiageView = null;
  }
}
