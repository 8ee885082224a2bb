package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;

/**
 * Only inflates activity_chat_ac. It binds no views and loads no data.
 */
public class ChatAcActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_ac);


    }
}
