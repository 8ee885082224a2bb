/*
 * Connects HomeFragment1's fields to views in a given layout and routes clicks on seven views to
 * its onViewClicked. Each view is looked up by id and cast to its field's type, and a missing view
 * stops construction with an exception naming the field. The clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind may run only once: it clears the
 * target's fields and all seven listeners, and a second call throws.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class HomeFragment1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private HomeFragment1 target;

  /**
   * Kept only so unbind can remove the click listener set on each of these views.
   */
  private View layoutWeizhiView;
  private View textCarMessageView;
  private View lijixicheView;
  private View yuyuexicheView;
  private View huiyuanView;
  private View textMessageView;
  private View messageView;

  @UiThread
  public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    View view;
    target.imageWeizhi = Utils.findRequiredViewAsType(source, R.id.image_weizhi, "field 'imageWeizhi'", ImageView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_weizhi, "field 'layoutWeizhi' and method 'onViewClicked'");
    target.layoutWeizhi = Utils.castView(view, R.id.layout_weizhi, "field 'layoutWeizhi'", LinearLayout.class);
    layoutWeizhiView = view;
    // The debouncing listener filters rapid repeat clicks before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // image has no click route, so it is found and cast in a single step.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_car_message, "field 'textCarMessage' and method 'onViewClicked'");
    target.textCarMessage = Utils.castView(view, R.id.text_car_message, "field 'textCarMessage'", TextView.class);
    textCarMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_lijixiche, "field 'imageLijixiche' and method 'onViewClicked'");
    target.imageLijixiche = Utils.castView(view, R.id.image_lijixiche, "field 'imageLijixiche'", Button.class);
    lijixicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_yuyuexiche, "field 'imageYuyuexiche' and method 'onViewClicked'");
    target.imageYuyuexiche = Utils.castView(view, R.id.image_yuyuexiche, "field 'imageYuyuexiche'", Button.class);
    yuyuexicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_huiyuan, "field 'imageHuiyuan' and method 'onViewClicked'");
    target.imageHuiyuan = Utils.castView(view, R.id.image_huiyuan, "field 'imageHuiyuan'", ImageView.class);
    huiyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_message, "field 'textMessage' and method 'onViewClicked'");
    target.textMessage = Utils.castView(view, R.id.text_message, "field 'textMessage'", TextView.class);
    textMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no field in the fragment, only a click route, so just the view is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    messageView = view;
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
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // nulled below.
    HomeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that reads these fields gets null.
    target.imageWeizhi = null;
    target.textAddress = null;
    target.layoutWeizhi = null;
    target.image = null;
    target.textCarMessage = null;
    target.imageLijixiche = null;
    target.imageYuyuexiche = null;
    target.imageHuiyuan = null;
    target.textMessage = null;

    // Each listener captures the target, so removing them stops the views from keeping the
    // fragment reachable.
    layoutWeizhiView.setOnClickListener(null);
    layoutWeizhiView = null;
    textCarMessageView.setOnClickListener(null);
    textCarMessageView = null;
    lijixicheView.setOnClickListener(null);
    lijixicheView = null;
    yuyuexicheView.setOnClickListener(null);
    yuyuexicheView = null;
    huiyuanView.setOnClickListener(null);
    huiyuanView = null;
    textMessageView.setOnClickListener(null);
    textMessageView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
