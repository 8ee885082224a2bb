/*
 * Binds nineteen fields of HomeFragment to views in a given layout, each found by id and cast to
 * its declared type, and sets no click listeners. The constructor fills the fields and unbind sets
 * all of them back to null. unbind can run only once: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its nullness marks the binding as released.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.imageWeizhi = Utils.findRequiredViewAsType(source, R.id.image_weizhi, "field 'imageWeizhi'", ImageView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TextView.class);
    target.imageLiuyan = Utils.findRequiredViewAsType(source, R.id.image_liuyan, "field 'imageLiuyan'", ImageView.class);
    target.imageShuxin = Utils.findRequiredViewAsType(source, R.id.image_shuxin, "field 'imageShuxin'", ImageView.class);
    target.textChezhu = Utils.findRequiredViewAsType(source, R.id.text_chezhu, "field 'textChezhu'", TextView.class);
    target.textDaoqi = Utils.findRequiredViewAsType(source, R.id.text_daoqi, "field 'textDaoqi'", TextView.class);
    target.imageXicheka = Utils.findRequiredViewAsType(source, R.id.image_xicheka, "field 'imageXicheka'", ImageView.class);
    // Same id as the booking button in HomeFragment1, but cast to ImageView here; each fragment's
    // own layout decides which type that view has.
    target.imageYuyuexiche = Utils.findRequiredViewAsType(source, R.id.image_yuyuexiche, "field 'imageYuyuexiche'", ImageView.class);
    target.layoutQicheyongpin = Utils.findRequiredViewAsType(source, R.id.layout_qicheyongpin, "field 'layoutQicheyongpin'", RelativeLayout.class);
    target.layoutChufangyongpin = Utils.findRequiredViewAsType(source, R.id.layout_chufangyongpin, "field 'layoutChufangyongpin'", RelativeLayout.class);
    target.layoutWeiyuyongpin = Utils.findRequiredViewAsType(source, R.id.layout_weiyuyongpin, "field 'layoutWeiyuyongpin'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text3'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.layoutWeizhi = Utils.findRequiredViewAsType(source, R.id.layout_weizhi, "field 'layoutWeizhi'", LinearLayout.class);
    target.imageHuangguan = Utils.findRequiredViewAsType(source, R.id.image_huangguan, "field 'imageHuangguan'", ImageView.class);
    // Bound as a plain View, so no cast is applied.
    target.redView = Utils.findRequiredView(source, R.id.red_view, "field 'redView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target becomes null.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, since this binding set no listeners and has none to detach.
    target.xbanner = null;
    target.imageWeizhi = null;
    target.textSearch = null;
    target.imageLiuyan = null;
    target.imageShuxin = null;
    target.textChezhu = null;
    target.textDaoqi = null;
    target.imageXicheka = null;
    target.imageYuyuexiche = null;
    target.layoutQicheyongpin = null;
    target.layoutChufangyongpin = null;
    target.layoutWeiyuyongpin = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.textAddress = null;
    target.layoutWeizhi = null;
    target.imageHuangguan = null;
    target.redView = null;
  }
}
