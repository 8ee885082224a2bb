// Stand-in for the flowlayout library (com.zhy.view.flowlayout): supplies the tags of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Lacks the library's notifyDataChanged and tag selection hooks.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Creates the view of one tag. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
