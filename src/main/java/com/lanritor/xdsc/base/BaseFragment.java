/*
 * Gives fragments the same helpers as BaseActivity, guarded for a fragment that may not be
 * attached: the dialog is built on the host activity only when one exists and is not finishing.
 * EventBus registration happens in onCreate and is undone in onDestroy, which also closes the
 * dialog. Error texts come from BaseActivity.requestErrorText.
 */
package com.lanritor.xdsc.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tab and page fragments: EventBus registration, loading dialog, toasts, request
 * errors and navigation.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so a subscriber may still run while the
        // fragment's view is gone.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** A fragment that shows the signed-in user's data returns true; the host asks for a login first. */
    public boolean needsLogin() {
        return false;
    }

    /** A fragment with @Subscribe methods returns true, so it is registered with EventBus. */
    protected boolean useEventBus() {
        return false;
    }

    public void showLoading() {
        // The early return covers answers that arrive after the fragment is detached or while its
        // activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A fragment no longer attached (an answer that came after the user left) shows nothing. */
    public void showToast(String msg) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showRequestError(Response<?> response) {
        showToast(BaseActivity.requestErrorText(response));
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    /** The order rows draw their own separation. */
    protected void initRefreshView(PullToRefreshListView refreshView) {
        // getRefreshableView gives the inner ListView that the pull-to-refresh wrapper holds.
        refreshView.getRefreshableView().setDividerHeight(0);
    }
}
