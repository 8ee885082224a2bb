/*
 * Renders each spec group of a goods item as a title plus a TagFlowLayout of its values, and
 * writes the user's pick back into that group's SpecAttrBean. bindItem gathers the spec_value of
 * every spec_items entry, builds a TagAdapter that inflates one TextView per value, and installs a
 * tag click handler. Tapping the group's current value clears spec_value. Tapping any other value
 * stores that value and its item_id and notifies the FlowItemListener. setSpecList keeps the list
 * by reference, so the selection lives in the caller's own bean objects.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.Goods;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogGoodsCartAdapter extends RecyclerView.Adapter {
    private List<Goods.DataSpecListBean.SpecAttrBean> specList;
    private Context context;
    private FlowItemListener flowListener;
    /**
     * Rebuilt from context on every bind and read later by the TagAdapter when it inflates tags.
     */
    private LayoutInflater inflater;

    public DialogGoodsCartAdapter(Context context) {
        this.context = context;
        specList = new ArrayList<>();
    }

    public void setSpecList(List<Goods.DataSpecListBean.SpecAttrBean> specList) {
        this.specList = specList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((MyVh) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public DialogGoodsCartAdapter.MyVh createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_dialoggoodscartadapter, viewGroup, false);
        return new MyVh(inflate);
    }

    public void bindItem(@NonNull MyVh holder, int position) {
        holder.titleView.setText(specList.get(position).getGroup_name());

        // Values are collected in spec_items order, so a tag position is also an index into
        // spec_items; the click handler depends on this to find item_id. The raw List holds
        // Strings, hence the cast when a value is read back.
        List specValues = new ArrayList<>();
        for (int j = 0; j < specList.get(position).getSpec_items().size(); j++) {
            specValues.add(specList.get(position).getSpec_items().get(j).getSpec_value());
        }

        inflater = LayoutInflater.from(context);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(specValues) {
            private TextView tagView;

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            //自定义布局
            public View createTagView(FlowLayout parent, int position, String s) {
                // Inflates into holder.flowLayout with attachToRoot false so the TagFlowLayout
                // adds the returned view itself; the parent argument goes unused.
                tagView = (TextView) inflater.inflate(R.layout.layout_dialog_flowlayout_item, holder.flowLayout, false);
                tagView.setText(s);
                return tagView;
            }

        };
        holder.flowLayout.setAdapter(tagAdapter);
        holder.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                // A tap on the value already stored in spec_value toggles it off; spec_id is left
                // unchanged and the listener is not told. For example, with "Red" stored, tapping
                // "Red" clears it, while tapping "Blue" stores "Blue" and that item's item_id.
                if (specValues.get(tagPosition).equals(specList.get(position).getSpec_value())) {
                    specList.get(position).setSpec_value("");
                } else {
                    specList.get(position).setSpec_value((String) specValues.get(tagPosition));
                    specList.get(position).setSpec_id(specList.get(position).getSpec_items().get(tagPosition).getItem_id());
                    // The listener gets only the value text, not the group or the id.
                    flowListener.onflowlayoutItemclick((String) specValues.get(tagPosition));
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return specList == null ? 0 : specList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TagFlowLayout flowLayout;

        public MyVh(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.texttitle);
            flowLayout = view.findViewById(R.id.id_flowlayout);
        }
    }

    public interface FlowItemListener {
        void onflowlayoutItemclick(String specValue);
    }

    public void setFlowListener(FlowItemListener listener) {
        this.flowListener = listener;
    }
}
