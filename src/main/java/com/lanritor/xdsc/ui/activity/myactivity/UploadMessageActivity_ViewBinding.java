/*
 * Binds UploadMessageActivity's back, title, layout_leixing, text_leixing, edit_message and
 * text_tijiao views from source into its fields, and sends clicks on back, layout_leixing and
 * text_tijiao to onViewClicked(View). Each lookup throws an IllegalStateException naming the field
 * when source lacks the id or the view is of another type. The three clicked views are kept in
 * fields so unbind can remove their listeners after it clears the target and every view field.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds UploadMessageActivity's fields and its three click handlers to views found in source.
 */
public class UploadMessageActivity_ViewBinding implements Unbinder {
  private UploadMessageActivity target;

  private View backView;

  /**
   * The whole layout_leixing row is the click target, kept like the other clicked views for
   * unbind.
   */
  private View layoutLeixingView;

  /**
   * Kept so unbind can remove the text_tijiao listener.
   */
  private View textTijiaoView;

  @UiThread
  public UploadMessageActivity_ViewBinding(final UploadMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can detach this listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same onViewClicked(View), so v's id decides the action.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_leixing, "field 'layoutLeixing' and method 'onViewClicked'");
    // castView checks the type, so changing this row in the layout to anything but a
    // RelativeLayout fails at bind time.
    target.layoutLeixing = Utils.castView(view, R.id.layout_leixing, "field 'layoutLeixing'", RelativeLayout.class);
    layoutLeixingView = view;
    // Debounced like the others, so a fast double tap on the row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // text_leixing and edit_message get no listener, so unbind only nulls their fields.
    target.textLeixing = Utils.findRequiredViewAsType(source, R.id.text_leixing, "field 'textLeixing'", TextView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "field 'textTijiao' and method 'onViewClicked'");
    target.textTijiao = Utils.castView(view, R.id.text_tijiao, "field 'textTijiao'", TextView.class);
    textTijiaoView = view;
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
    UploadMessageActivity target = this.target;
    // unbind may run only once. Nulling target first makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.layoutLeixing = null;
    target.textLeixing = null;
    target.editMessage = null;
    target.textTijiao = null;

    // Each listener captured the activity, so clearing it stops the view from holding the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    layoutLeixingView.setOnClickListener(null);
    layoutLeixingView = null;
    textTijiaoView.setOnClickListener(null);
    textTijiaoView = null;
  }
}
