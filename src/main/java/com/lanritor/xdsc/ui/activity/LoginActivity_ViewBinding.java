/*
 * Wires LoginActivity to its layout. The constructor finds each required id in source, casts it to
 * the declared widget type and assigns it to the matching field. It also sets debouncing click
 * listeners on back, login_btn and go_register, all routed to onViewClicked. Those three views are
 * kept here as well, because unbind needs them after the activity's fields have been nulled.
 * unbind may run exactly once; a second call throws IllegalStateException.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

/**
 * Binds LoginActivity's fields and its three click handlers to views found in source.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These three fields point to the same views as target.back, target.loginBtn and
   * target.goRegister; they exist so listeners can be cleared in unbind.
   */
  private View backView;

  private View loginBtnView;

  private View goRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If no view has this id, ButterKnife throws with the quoted field and method names in the
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The two edit fields get no listener; LoginActivity reads their text only when login_btn is
    // clicked.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // Each listener calls the same handler, and onViewClicked switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_register, "field 'goRegister' and method 'onViewClicked'");
    target.goRegister = Utils.castView(view, R.id.go_register, "field 'goRegister'", TextView.class);
    goRegisterView = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.editPhone = null;
    target.editPassword = null;
    target.loginBtn = null;
    target.goRegister = null;

    // Listeners are removed because each one holds the final target captured in the constructor.
    backView.setOnClickListener(null);
    backView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    goRegisterView.setOnClickListener(null);
    goRegisterView = null;
  }
}
