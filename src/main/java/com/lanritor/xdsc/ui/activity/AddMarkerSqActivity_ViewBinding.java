/*
 * Connects AddMarkerSqActivity's annotated fields and click handler to views found in a given root
 * view. The constructor looks up each required view, casts it and assigns it to the activity's
 * field. The back and confirm views also get debouncing click listeners that call onViewClicked.
 * unbind reverses this: it clears the fields and listeners and can run only once.
 */
package com.lanritor.xdsc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lanritor.xdsc.R;

public class AddMarkerSqActivity_ViewBinding implements Unbinder {
  private AddMarkerSqActivity target;

  private View backView;

  private View textQuerenView;

  @UiThread
  public AddMarkerSqActivity_ViewBinding(final AddMarkerSqActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup reports when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_queren, "field 'textQueren' and method 'onViewClicked'");
    target.textQueren = Utils.castView(view, R.id.text_queren, "field 'textQueren'", TextView.class);
    textQuerenView = view;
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
    AddMarkerSqActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.mapView = null;
    target.recyclerview = null;
    target.textQueren = null;

    // Detaching the listeners stops them from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    textQuerenView.setOnClickListener(null);
    textQuerenView = null;
  }
}
