/*
 * Shows the current user's records of one type in a list and lets a row cancel one of them. The
 * type is kept in the fragment arguments and read back in onCreate. onCreateView inflates the
 * layout and binds the list, and onActivityCreated attaches the adapter, registers itself as the
 * adapter's cancel listener and starts the load. Both network calls POST to a fixed URL and treat
 * code 200 as success, and any other code shows the server's msg. A successful cancel broadcasts
 * an event and closes the host activity.
 */
package com.lanritor.xdsc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.YuyuejiluBean;
import com.lanritor.xdsc.ui.adapter.YuyuejiluAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class YuyueJiluFragment extends BaseFragment implements YuyuejiluAdapter.OnCancelListener {
    /**
     * Overwritten in onCreate from the arguments, so the value set by the constructor lasts only
     * until the fragment is created.
     */
    private int actType;

    /**
     * The system uses this constructor when it recreates the fragment; actType then comes from the
     * restored arguments in onCreate.
     */
    public YuyueJiluFragment() {
    }

    /**
     * actType is sent as the "act" field of the record request. It is kept in the arguments, so a
     * fragment the system recreates lists the same records.
     */
    public YuyueJiluFragment(int actType) {
        this.actType = actType;
        Bundle args = new Bundle();
        args.putInt("actType", actType);
        setArguments(args);
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    private YuyuejiluAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actType = getArguments().getInt("actType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_yuyue_jilu, container, false);
        // Binding must happen before onActivityCreated, which is the first place recyclerview is
        // used.
        unbinder = ButterKnife.bind(YuyueJiluFragment.this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before loadRecords runs, so the response always has an adapter
        // to fill.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new YuyuejiluAdapter(getActivity());
        adapter.setOnCancelListener(this);
        recyclerview.setAdapter(adapter);
        loadRecords();
    }

    /**
     * Sends the user id and actType and, on code 200, replaces the adapter's contents with the
     * parsed records.
     */
    private void loadRecords() {
        Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(UrlConstants.washRecordUrl, RequestMethod.POST);
        jsonRequest.add("user_id", MyApplication.getUserInfo().getData().getId());
        jsonRequest.add("act", actType);
        // Request id 1 is the value the callbacks check. Each call uses the shared queue.
        NoHttp.getRequestQueueInstance().add( 1, jsonRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (1 == what) {
                    JSONObject jsonObject = response.get();
                    try {
                        // For example, a body with code 200 is parsed whole by Gson into
                        // YuyuejiluBean, and its data list goes to the adapter. Code 400 leaves
                        // the list unchanged and shows the msg text.
                        if (200 == (jsonObject.getInt("code"))) {
                            Gson gson = new Gson();
                            YuyuejiluBean yuyuejiluBean = gson.fromJson(response.get().toString(), YuyuejiluBean.class);
                            adapter.setData(yuyuejiluBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Both onFailed and onFinish hide the loading indicator, so hiding it twice must
                // be harmless.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCancel(String id) {
        Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(UrlConstants.cancelWashUrl, RequestMethod.POST);
        jsonRequest.add("id", id);
        NoHttp.getRequestQueueInstance().add( 1, jsonRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (1 == what) {
                    JSONObject jsonObject = response.get();
                    try {
                        // The booking screen reloads even when this screen was left before the
                        // answer came; the toast and finish need the screen still attached.
                        if (200 == (jsonObject.getInt("code"))) {
                            EventBus.getDefault().post(new EventFlag("quxiaoyuyue"));
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }
}
