/*
 * Wires AddaddressActivity's annotated fields to views found under source by id and routes clicks
 * on four of those views to its onViewClicked. Each lookup uses ButterKnife's required-view
 * helpers, which throw if the id is absent or the view has the wrong type. unbind reverses the
 * work: it nulls the fields, detaches the listeners and can run only once.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class AddaddressActivity_ViewBinding implements Unbinder {
  private AddaddressActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View viewBack;

  private View viewWancheng;

  private View viewDelLayout;

  private View viewLayoutDiqu;

  @UiThread
  public AddaddressActivity_ViewBinding(final AddaddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // double tap cannot start two saves or deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = Utils.castView(view, R.id.wancheng, "field 'wancheng'", TextView.class);
    viewWancheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editShouhuiren = Utils.findRequiredViewAsType(source, R.id.edit_shouhuiren, "field 'editShouhuiren'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editXiangxi = Utils.findRequiredViewAsType(source, R.id.edit_xiangxi, "field 'editXiangxi'", EditText.class);
    target.checkboxMoren = Utils.findRequiredViewAsType(source, R.id.checkbox_moren, "field 'checkboxMoren'", CheckBox.class);
    target.textDiqu = Utils.findRequiredViewAsType(source, R.id.text_diqu, "field 'textDiqu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_layout, "field 'delLayout' and method 'onViewClicked'");
    target.delLayout = Utils.castView(view, R.id.del_layout, "field 'delLayout'", RelativeLayout.class);
    viewDelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_diqu has no field on the activity; it is looked up only to route its clicks.
    view = Utils.findRequiredView(source, R.id.layout_diqu, "method 'onViewClicked'");
    viewLayoutDiqu = view;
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
    AddaddressActivity target = this.target;
    // A second unbind call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.wancheng = null;
    target.editShouhuiren = null;
    target.editPhone = null;
    target.editXiangxi = null;
    target.checkboxMoren = null;
    target.textDiqu = null;
    target.delLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWancheng.setOnClickListener(null);
    viewWancheng = null;
    viewDelLayout.setOnClickListener(null);
    viewDelLayout = null;
    viewLayoutDiqu.setOnClickListener(null);
    viewLayoutDiqu = null;
  }
}
