// Stand-in for the base-adapter library (com.zhy.adapter.abslistview): caches the views of one list row.
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Offers only getView; the library's ViewHolder also has setters such as setText.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The row's view with this id, looked up once. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
