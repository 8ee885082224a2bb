/*
 * Connects a ChatAcActivity to its views: the constructor looks up the list and the message field
 * by id, stores them in the activity, and routes clicks on text_tijiao to onViewClicked. unbind
 * must run once, later, to clear those fields and detach the listener, so the activity stops
 * holding its views.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritor.xdsc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatAcActivity_ViewBinding implements Unbinder {
  private ChatAcActivity target;

  private View tijiaoView;

  @UiThread
  public ChatAcActivity_ViewBinding(ChatAcActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatAcActivity_ViewBinding(final ChatAcActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_tijiao, "method 'onViewClicked'");
    tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcActivity target = this.target;
    // A second call throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.editMessage = null;

    tijiaoView.setOnClickListener(null);
    tijiaoView = null;
  }
}
