/*
 * Sets up each screen in onCreate: registers it with ActivityManager, passes the intent extras to
 * initExtras and, when useEventBus says so, registers with EventBus; onDestroy closes the loading
 * dialog and then undoes these steps. The loading dialog is created lazily once and reused, and
 * requestErrorText is shared with BaseFragment so both show the same error texts.
 */
package com.lanritor.xdsc.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: intent extras, EventBus registration, loading dialog, toasts, request
 * errors and navigation. Subclasses call ButterKnife.bind(this) themselves.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getInstance().addActivity(this);
        // Extras are read before the subclass lays out its views.
        Bundle extras = getIntent().getExtras();
        // initExtras never receives null, so subclasses can read extras without a null check.
        initExtras(extras != null ? extras : new Bundle());
        // useEventBus must give the same answer here and in onDestroy, since registering and
        // unregistering are paired.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity is destroyed keeps a showing dialog from outliving its
        // window.
        hideLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Receives the intent's extras (an empty Bundle when there are none). */
    protected void initExtras(Bundle extras) {
    }

    /** A screen with @Subscribe methods returns true, so it is registered with EventBus. */
    protected boolean useEventBus() {
        return false;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // A finishing activity gets no dialog, and a dialog already showing is not shown twice.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user that a request got no usable answer. */
    public void showRequestError(Response<?> response) {
        showToast(requestErrorText(response));
    }

    static String requestErrorText(Response<?> response) {
        // A code of 0 is taken as no connection; anything else is shown with its number, for
        // example 500 gives "服务器错误：500".
        return response.responseCode() == 0 ? "网络连接失败，请检查网络" : "服务器错误：" + response.responseCode();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }
}
