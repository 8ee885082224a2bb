/*
 * Ties a YuyueJiluFragment to its layout by finding the RecyclerView in the source view and
 * assigning it to the fragment's field. unbind() clears that field and may be called only once.
 */
package com.lanritor.xdsc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.xdsc.R;

public class YuyueJiluFragment_ViewBinding implements Unbinder {
    private YuyueJiluFragment target;

    @UiThread
    public YuyueJiluFragment_ViewBinding(YuyueJiluFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final YuyueJiluFragment target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerview = null;
    }
}
