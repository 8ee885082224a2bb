/*
 * A non-cancelable message dialog with one confirm button that forwards the tap to an
 * ItemClickListener.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanritor.xdsc.R;

public class DialogNocarWesher extends Dialog {
    private Context context;
    private TextView queren;
    private TextView text;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener{
        void click();
    }

    public DialogNocarWesher(Context context, int themeResId){
        super(context,themeResId);
        this.context = context;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_nocarwesher);
        setCancelable(false);
        queren = (TextView)findViewById(R.id.queren);
        text = (TextView)findViewById(R.id.text);
        // The tap does not dismiss, and cancel is off, so the dialog stays up until the listener
        // or another caller dismisses it.
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.click();
            }
        });
    }
    public void setTextStr(String str){
        text.setText(str);
    }
    /**
     * Set this before showing; the click handler calls it without a null check.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
