/*
 * Wires the views of a goods detail screen into the fields of a GoodsActivity and later releases
 * them. The constructor looks up each view by id in the given source view, casts it to the
 * expected type and stores it on the target. Eight of those views also get a click listener that
 * forwards every tap to the target's single onViewClicked method, and this object keeps its own
 * reference to each of them. unbind may be called once after construction: it clears the target's
 * fields, detaches those listeners and drops the references, and a second call throws.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Holds the activity and its clickable views from construction until unbind.
 */
public class GoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private GoodsActivity target;

  /**
   * Each of these fields keeps the same view that was given a listener, so unbind can still remove
   * that listener after the target's own field has been set to null.
   */
  private View viewBack;

  private View viewFenxiang;

  private View viewLayoutKefu;

  private View viewLayoutGouwuche;

  private View viewTextJiarugouwuche;

  private View viewTextLijigoumai;

  private View viewLayoutGuige;

  private View viewLayoutPingjia;

  /**
   * Runs on the UI thread. Any id used here that is missing from source makes the lookup throw,
   * with the quoted field name in the message, so the layout must contain every one of these ids.
   */
  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call and is used for views that
    // need no listener.
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    // For clickable views the lookup and the cast are split so the uncast View can be kept for
    // removing the listener later. The description string names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores taps that follow an accepted one too quickly, then passes
    // the view on; onViewClicked has to tell the buttons apart by the view's id, since all eight
    // share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenxiang, "field 'fenxiang' and method 'onViewClicked'");
    target.fenxiang = Utils.castView(view, R.id.fenxiang, "field 'fenxiang'", ImageView.class);
    viewFenxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These TextViews and the RecyclerView are display-only and get no listener.
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsZhekou = Utils.findRequiredViewAsType(source, R.id.goods_zhekou, "field 'goodsZhekou'", TextView.class);
    target.goodsYuanPrice = Utils.findRequiredViewAsType(source, R.id.goods_yuan_price, "field 'goodsYuanPrice'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.textGuige = Utils.findRequiredViewAsType(source, R.id.text_guige, "field 'textGuige'", TextView.class);
    target.textTuihuo = Utils.findRequiredViewAsType(source, R.id.text_tuihuo, "field 'textTuihuo'", TextView.class);
    target.textPingjia = Utils.findRequiredViewAsType(source, R.id.text_pingjia, "field 'textPingjia'", TextView.class);
    target.textHaoping = Utils.findRequiredViewAsType(source, R.id.text_haoping, "field 'textHaoping'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_kefu, "field 'layoutKefu' and method 'onViewClicked'");
    target.layoutKefu = Utils.castView(view, R.id.layout_kefu, "field 'layoutKefu'", LinearLayout.class);
    viewLayoutKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gouwuche, "field 'layoutGouwuche' and method 'onViewClicked'");
    target.layoutGouwuche = Utils.castView(view, R.id.layout_gouwuche, "field 'layoutGouwuche'", LinearLayout.class);
    viewLayoutGouwuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_jiarugouwuche, "field 'textJiarugouwuche' and method 'onViewClicked'");
    target.textJiarugouwuche = Utils.castView(view, R.id.text_jiarugouwuche, "field 'textJiarugouwuche'", TextView.class);
    viewTextJiarugouwuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_lijigoumai, "field 'textLijigoumai' and method 'onViewClicked'");
    target.textLijigoumai = Utils.castView(view, R.id.text_lijigoumai, "field 'textLijigoumai'", TextView.class);
    viewTextLijigoumai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guige, "field 'layoutGuige' and method 'onViewClicked'");
    target.layoutGuige = Utils.castView(view, R.id.layout_guige, "field 'layoutGuige'", LinearLayout.class);
    viewLayoutGuige = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pingjia, "field 'layoutPingjia' and method 'onViewClicked'");
    target.layoutPingjia = Utils.castView(view, R.id.layout_pingjia, "field 'layoutPingjia'", RelativeLayout.class);
    viewLayoutPingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are also bound without listeners. Their declared types must match the
    // layout, or the cast throws.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.goodsEndtime = Utils.findRequiredViewAsType(source, R.id.goods_endtime, "field 'goodsEndtime'", TextView.class);
    target.textZiying = Utils.findRequiredViewAsType(source, R.id.text_ziying, "field 'textZiying'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version so the target is
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsActivity target = this.target;
    // Guards against a second unbind. The local copy lets the method keep working on the activity
    // after the field has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds its views after unbind.
    target.xbanner = null;
    target.back = null;
    target.fenxiang = null;
    target.goodsPrice = null;
    target.goodsZhekou = null;
    target.goodsYuanPrice = null;
    target.goodsName = null;
    target.textGuige = null;
    target.textTuihuo = null;
    target.textPingjia = null;
    target.textHaoping = null;
    target.recyclerview = null;
    target.layoutKefu = null;
    target.layoutGouwuche = null;
    target.textJiarugouwuche = null;
    target.textLijigoumai = null;
    target.layoutGuige = null;
    target.layoutPingjia = null;
    target.webview = null;
    target.scrollview = null;
    target.goodsEndtime = null;
    target.textZiying = null;

    // Removing each listener matters because every anonymous listener captures target; left in
    // place, a view would keep the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFenxiang.setOnClickListener(null);
    viewFenxiang = null;
    viewLayoutKefu.setOnClickListener(null);
    viewLayoutKefu = null;
    viewLayoutGouwuche.setOnClickListener(null);
    viewLayoutGouwuche = null;
    viewTextJiarugouwuche.setOnClickListener(null);
    viewTextJiarugouwuche = null;
    viewTextLijigoumai.setOnClickListener(null);
    viewTextLijigoumai = null;
    viewLayoutGuige.setOnClickListener(null);
    viewLayoutGuige = null;
    viewLayoutPingjia.setOnClickListener(null);
    viewLayoutPingjia = null;
  }
}
