/*
 * Connects DingdanTianxieActivity's view fields to the views in a layout, and sends clicks on four
 * of those views to the activity's single onViewClicked handler. The constructor looks up each
 * view by id in source, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener later. unbind
 * reverses this and may run only once; afterwards every view field it covers on the activity is
 * null.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class DingdanTianxieActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private DingdanTianxieActivity target;

  /**
   * Clickable views are kept here as plain View references, so unbind can still remove their
   * listeners after the activity's typed fields are cleared.
   */
  private View viewBack;

  private View viewTextTijiao;

  private View viewDizhiLayout;

  private View viewShequLayout;

  @UiThread
  public DingdanTianxieActivity_ViewBinding(final DingdanTianxieActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the lookup or the cast fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on this view
    // reaches onViewClicked once. The activity tells the four clickable views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textShouhuodizhi = Utils.findRequiredViewAsType(source, R.id.text_shouhuodizhi, "field 'textShouhuodizhi'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    // Same pattern as back: the address row is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.dizhi_layout, "field 'dizhiLayout' and method 'onViewClicked'");
    target.dizhiLayout = Utils.castView(view, R.id.dizhi_layout, "field 'dizhiLayout'", RelativeLayout.class);
    viewDizhiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.textJifen = Utils.findRequiredViewAsType(source, R.id.text_jifen, "field 'textJifen'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.textYunfei = Utils.findRequiredViewAsType(source, R.id.text_yunfei, "field 'textYunfei'", TextView.class);
    target.textDikou = Utils.findRequiredViewAsType(source, R.id.text_dikou, "field 'textDikou'", TextView.class);
    target.orderSum = Utils.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
    // The submit text is also clickable, and its clicks share the one handler with the address and
    // community rows.
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    viewTextTijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textXuanzeshequ = Utils.findRequiredViewAsType(source, R.id.text_xuanzeshequ, "field 'textXuanzeshequ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shequ_layout, "field 'shequLayout' and method 'onViewClicked'");
    target.shequLayout = Utils.castView(view, R.id.shequ_layout, "field 'shequLayout'", RelativeLayout.class);
    viewShequLayout = view;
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
    // Copying to a local first lets the field be cleared before the teardown below runs. A
    // repeated call then hits the null check and throws instead of nulling the fields twice.
    DingdanTianxieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.textShouhuodizhi = null;
    target.textName = null;
    target.textPhone = null;
    target.textAddress = null;
    target.dizhiLayout = null;
    target.recyclerview = null;
    target.checkbox = null;
    target.textJifen = null;
    target.orderPrice = null;
    target.textYunfei = null;
    target.textDikou = null;
    target.orderSum = null;
    target.textTijiao = null;
    target.textXuanzeshequ = null;
    target.shequLayout = null;

    // Listeners are removed through the kept references rather than target's fields, because those
    // fields were already set to null above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDizhiLayout.setOnClickListener(null);
    viewDizhiLayout = null;
    viewTextTijiao.setOnClickListener(null);
    viewTextTijiao = null;
    viewShequLayout.setOnClickListener(null);
    viewShequLayout = null;
  }
}
