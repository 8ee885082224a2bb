/*
 * Shows the signed-in user's cars in a RecyclerView fed by carNumIndexUrl and answers the
 * adapter's per-car callbacks. loadCars posts user_id, and on code 200 it parses the reply with
 * Gson into chepaiList and hands that list's data to the adapter. onDetailClick reads chepaiList
 * by position, so positions always refer to the most recent successful load. A delete posts the
 * car's id to deleteCartUrl and, on success, runs loadCars again. Each request shows the loading
 * indicator in onStart and hides it in onFinish.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.ChepaiListBean;
import com.lanritor.xdsc.ui.adapter.ChepaiListAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cars and their wash cards. Details opens BangdingActivity to edit the car, a tap on a
 * car with a card opens it to change that car's wash point; the list reloads on every resume, so
 * edits and bought cards show on return.
 */
public class MyChepaiActivity extends BaseActivity implements ChepaiListAdapter.ChepaiItemListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created once in onCreate; every load replaces its data rather than building a new adapter.
     */
    private ChepaiListAdapter adapter;
    /**
     * Last successful reply; it stays null until the first load returns code 200.
     */
    private ChepaiListBean chepaiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chepai);
        ButterKnife.bind(this);
        title.setText("我的车辆");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChepaiListAdapter(this);
        // Registering this activity as listener is what routes detail, select and delete taps to
        // the methods below.
        adapter.setItemListener(this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this single call covers both the first load and every
        // reload on return.
        loadCars();
    }

    private void loadCars() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.carNumIndexUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // The 1 passed here comes back as what in each callback, and onSucceed only acts on that
        // value.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // A missing or non-integer code throws JSONException, which is only
                        // logged, so the old list stays on screen; any code other than 200 shows
                        // the server's msg and also keeps the old list.
                        if (jsonObject.getInt("code") == 200) {
                            chepaiList = new Gson().fromJson(jsonObject.toString(), ChepaiListBean.class);
                            adapter.setDataList(chepaiList.getData());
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
                // onFinish hides the loading indicator as well, so on success it is hidden only
                // there.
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
    public void onDetailClick(int position) {
        // The position must index the same list the adapter shows, which holds because both come
        // from chepaiList's data.
        ChepaiListBean.DataBean car = chepaiList.getData().get(position);
        Bundle bundle = new Bundle();
        // These four values go to BangdingActivity under the keys id, start, word and carnum.
        bundle.putString("id", car.getId());
        bundle.putString("start", car.getStart());
        bundle.putString("word", car.getWord());
        bundle.putString("carnum", car.getCarnum());
        openActivity(BangdingActivity.class, bundle);
    }

    @Override
    public void onItemSelected(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Unlike the detail path, only the id is sent, plus xichedian set to true.
        bundle.putBoolean("xichedian", true);
        openActivity(BangdingActivity.class, bundle);
    }

    @Override
    public void onDeleteClick(String id) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.deleteCartUrl, RequestMethod.POST);
        request.add("id", id);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // msg is shown for any code, so the user sees the server's reply even when
                        // the delete is refused.
                        showToast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            // Reloading after code 200 is what removes the deleted car; the
                            // reload's own listener shows and hides loading again.
                            loadCars();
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

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Closes the screen without any request.
        finish();
    }
}
