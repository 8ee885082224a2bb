/*
 * Connects TuikuanDeatilActivity's view fields to the views in its layout, and sends clicks on
 * back, the courier company text and the submit text to the activity's onViewClicked. The
 * constructor finds each view by id in source and casts it to the field's type. For those three
 * clickable views it also keeps a reference, so unbind can detach their listeners. unbind clears
 * every bound field on the activity and may be called only once.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class TuikuanDeatilActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks that the bindings are already gone.
   */
  private TuikuanDeatilActivity target;

  /**
   * Plain View references to the three click sources, kept so their listeners can still be removed
   * after the typed fields are nulled.
   */
  private View viewBack;

  private View viewTextKuaidigongsi;

  private View viewTextTijiao;

  @UiThread
  public TuikuanDeatilActivity_ViewBinding(final TuikuanDeatilActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Debouncing drops rapid repeat clicks. All three listeners forward to the same handler, which
    // branches on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textStatusChecktime = Utils.findRequiredViewAsType(source, R.id.text_status_checktime, "field 'textStatusChecktime'", TextView.class);
    target.textSum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'textSum'", TextView.class);
    target.textSumYue = Utils.findRequiredViewAsType(source, R.id.text_sum_yue, "field 'textSumYue'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textYuanyin = Utils.findRequiredViewAsType(source, R.id.text_yuanyin, "field 'textYuanyin'", TextView.class);
    target.textTuikuanjine = Utils.findRequiredViewAsType(source, R.id.text_tuikuanjine, "field 'textTuikuanjine'", TextView.class);
    target.textShenqingjianshu = Utils.findRequiredViewAsType(source, R.id.text_shenqingjianshu, "field 'textShenqingjianshu'", TextView.class);
    target.textShenqingshijian = Utils.findRequiredViewAsType(source, R.id.text_shenqingshijian, "field 'textShenqingshijian'", TextView.class);
    // The courier company text is both a field and a click source. kuaidi writes the chosen name
    // into it, and a click opens the picker once the picker exists.
    view = Utils.findRequiredView(source, R.id.text_kuaidigongsi, "field 'textKuaidigongsi' and method 'onViewClicked'");
    target.textKuaidigongsi = Utils.castView(view, R.id.text_kuaidigongsi, "field 'textKuaidigongsi'", TextView.class);
    viewTextKuaidigongsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editKuaididanhao = Utils.findRequiredViewAsType(source, R.id.edit_kuaididanhao, "field 'editKuaididanhao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    viewTextTijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutKuaididanhao is only bound, with no click handler; the activity only changes its
    // visibility.
    target.layoutKuaididanhao = Utils.findRequiredViewAsType(source, R.id.layout_kuaididanhao, "field 'layoutKuaididanhao'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before teardown, so a second unbind hits the null check and throws
    // IllegalStateException.
    TuikuanDeatilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.textStatus = null;
    target.textStatusChecktime = null;
    target.textSum = null;
    target.textSumYue = null;
    target.recyclerview = null;
    target.textYuanyin = null;
    target.textTuikuanjine = null;
    target.textShenqingjianshu = null;
    target.textShenqingshijian = null;
    target.textKuaidigongsi = null;
    target.editKuaididanhao = null;
    target.textTijiao = null;
    target.layoutKuaididanhao = null;

    // Listeners are removed through the kept references, since target's fields were already nulled
    // above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextKuaidigongsi.setOnClickListener(null);
    viewTextKuaidigongsi = null;
    viewTextTijiao.setOnClickListener(null);
    viewTextTijiao = null;
  }
}
