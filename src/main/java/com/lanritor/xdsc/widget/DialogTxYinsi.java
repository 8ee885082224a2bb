/*
 * Non-cancelable dialog that shows a privacy web page in a WebView, with a single confirm button
 * that dismisses it. The layout and WebView are set up in the constructor, so loading starts as
 * soon as the dialog is created, before show.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lanritor.xdsc.R;

public class DialogTxYinsi extends Dialog {
    private Context context;
    private WebView webview;
    private Button queren;


    public DialogTxYinsi(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_tengxun_yinsi);
        // Back presses and outside taps do not close it; only the confirm button does.
        setCancelable(false);
        queren = (Button) findViewById(R.id.queren);

        webview = (WebView) findViewById(R.id.webview);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWebview();
    }

    private void setWebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);  //webview是否显示缩放按钮，默认是true。
        settings.setSupportZoom(false); //设置是否支持缩放处理，默认是true
        settings.setDisplayZoomControls(false); //是否显示屏幕放大缩小操作按钮
        webview.setVerticalScrollBarEnabled(false);
        // This later call replaces the LOAD_NO_CACHE mode set above, so a cached copy is used when
        // one is available.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //加载url
        webview.loadUrl("http://privacy.example/");

    }
}
