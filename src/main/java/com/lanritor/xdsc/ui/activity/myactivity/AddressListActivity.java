/*
 * Loads the user's addresses from the server into a RecyclerView and reloads them whenever
 * AddaddressActivity reports a successful add, edit or delete through EventBus. When the starting
 * intent has the extra "Dingdantianxieactivity" equal to 1, tapping an item returns that address
 * to the caller through setResult. In any other case, item taps do nothing. The add button opens
 * AddaddressActivity with no extras, so that screen starts in add mode.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.content.Intent;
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
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.ui.adapter.AddressListAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 功能描述：收货地址列表
 *****************************************/
public class AddressListActivity extends BaseActivity implements AddressListAdapter.OnItemClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_tianjia)
    TextView textTianjia;
    private AddressListAdapter adapter;
    /**
     * Set only after a successful load. onItemClick indexes into its data list, the same list
     * handed to the adapter.
     */
    private AddressListBean addressList;
    //0 列表 1 订单
    private int fromOrder = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        // A missing extra gives 0, the plain list mode.
        fromOrder = getIntent().getIntExtra("Dingdantianxieactivity", 0);
        // The adapter must exist before the load's response handler writes to it, so initViews
        // comes first.
        initViews();
        loadAddressList();
    }

    private void loadAddressList() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.addressIndexUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject data = response.get();
                    try {
                        if (data.getInt("code") == 200) {
                            // Re-parses the whole response body with Gson into the typed bean,
                            // reading the same JSON already checked above.
                            addressList = new Gson().fromJson(response.get().toString(), AddressListBean.class);
                            // Replaces the adapter's data wholesale, then refreshes every row.
                            adapter.setDataList(addressList.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getString("msg"));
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

    private void initViews() {
        title.setText("地址管理");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reloads on either the add flag or the delete flag; other flags are ignored.
     * AddaddressActivity posts the add flag for edits too.
     */
    @Subscribe
    public void onEvent(EventFlag flag) {
        //重新加载地址列表数据
        if (flag.getFlag().equals("addressAddSuccess") || flag.getFlag().equals("addressDelSuccess")) {
            loadAddressList();
        }
    }

    @OnClick({R.id.back, R.id.text_tianjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_tianjia:
                // No extras are passed, so AddaddressActivity opens in add mode.
                openActivity(AddaddressActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // In list mode (fromOrder 0), taps fall through with no action.
        if (fromOrder == 1) {
            //返回选中的地址
            AddressListBean.DataBean bean = addressList.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("addressBean", bean);
            // The caller gets RESULT_OK with the serializable bean under "addressBean", the same
            // key AddaddressActivity reads.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
