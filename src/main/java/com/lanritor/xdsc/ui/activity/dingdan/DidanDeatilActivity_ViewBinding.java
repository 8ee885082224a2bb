/*
 * Butterknife binding for DidanDeatilActivity. The constructor looks up seventeen views in source
 * by ID and assigns them to the activity's fields, and it wires a debounced click on the back view
 * to onViewClicked. unbind nulls those seventeen fields and removes the back listener. It can
 * succeed only once, because it clears target first.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class DidanDeatilActivity_ViewBinding implements Unbinder {
  private DidanDeatilActivity target;

  private View viewBack;

  @UiThread
  public DidanDeatilActivity_ViewBinding(final DidanDeatilActivity target, View source) {
    this.target = target;

    View view;
    // back is looked up as a plain View first, because the same view also gets the click listener.
    // The description string names both the field and the method in the error thrown if the ID is
    // missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The view is kept so unbind can detach the listener from it later.
    viewBack = view;
    // Repeated taps within the debounce window reach onViewClicked only once, so finish is not
    // called several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each findRequiredViewAsType combines lookup and cast, throwing with the given description if
    // the view is missing or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textStatusChecktime = Utils.findRequiredViewAsType(source, R.id.text_status_checktime, "field 'textStatusChecktime'", TextView.class);
    target.textSum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'textSum'", TextView.class);
    target.textYunfei = Utils.findRequiredViewAsType(source, R.id.text_yunfei, "field 'textYunfei'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textGuige = Utils.findRequiredViewAsType(source, R.id.text_guige, "field 'textGuige'", TextView.class);
    target.textShenqingjianshu = Utils.findRequiredViewAsType(source, R.id.text_shenqingjianshu, "field 'textShenqingjianshu'", TextView.class);
    target.textOrdersn = Utils.findRequiredViewAsType(source, R.id.text_ordersn, "field 'textOrdersn'", TextView.class);
    target.textHexiaocode = Utils.findRequiredViewAsType(source, R.id.text_hexiaocode, "field 'textHexiaocode'", TextView.class);
    target.textStatuss = Utils.findRequiredViewAsType(source, R.id.text_statuss, "field 'textStatuss'", TextView.class);
    target.expressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'expressName'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.recyclerviewKuaidi = Utils.findRequiredViewAsType(source, R.id.recyclerview_kuaidi, "field 'recyclerviewKuaidi'", RecyclerView.class);
    // Bound as a LinearLayout because the activity switches its visibility to show express
    // tracking.
    target.layoutKuaidi = Utils.findRequiredViewAsType(source, R.id.layout_kuaidi, "field 'layoutKuaidi'", LinearLayout.class);
    // The activity makes this view visible and fills it from QrCodeTask in the check-code branch.
    target.imageHexiaoma = Utils.findRequiredViewAsType(source, R.id.image_hexiaoma, "field 'imageHexiaoma'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DidanDeatilActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway still counts as unbound.
    this.target = null;

    target.back = null;
    target.title = null;
    target.textStatus = null;
    target.textStatusChecktime = null;
    target.textSum = null;
    target.textYunfei = null;
    target.recyclerview = null;
    target.textGuige = null;
    target.textShenqingjianshu = null;
    target.textOrdersn = null;
    target.textHexiaocode = null;
    target.textStatuss = null;
    target.expressName = null;
    target.textAddress = null;
    target.recyclerviewKuaidi = null;
    target.layoutKuaidi = null;
    target.imageHexiaoma = null;

    // Removing the listener ensures a late click cannot call onViewClicked on an unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
