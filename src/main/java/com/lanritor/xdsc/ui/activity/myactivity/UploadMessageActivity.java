/*
 * Lets a signed-in user post a message with a chosen type. On creation the type list is fetched
 * into supplierList, and tapping the type row opens a drop-down PopupWindow listing it. A pick
 * through onItemClick stores the type id, shows its name and closes the popup. Submitting checks
 * that a type is chosen and the text is non-empty, then posts type, text and user id, keeping the
 * submit button unclickable while the request runs. The popup can only open once the list has
 * loaded, and submit only proceeds once a type has been picked.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.SupplierListBean;
import com.lanritor.xdsc.ui.adapter.SupplierListAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMessageActivity extends BaseActivity implements SupplierListAdapter.OnSupplierItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_leixing)
    RelativeLayout layoutLeixing;
    @BindView(R.id.text_leixing)
    TextView textLeixing;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;

    /**
     * Stays null until the list request returns code 200. The load runs only in onCreate, so a
     * failed or non-200 load leaves it null for the screen's lifetime.
     */
    private SupplierListBean supplierList;
    private String messageType;
    private PopupWindow supplierPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_message);
        ButterKnife.bind(this);
        initTitle();
        loadSupplierList();
    }

    /**
     * Gson parses the whole response into SupplierListBean only on code 200. Other codes show
     * nothing, and the loading indicator is hidden in onFinish.
     */
    private void loadSupplierList() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.messageIndexUrl, RequestMethod.POST);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    if (what == 1) {
                        if (response.get().getInt("code") == 200) {
                            supplierList = new Gson().fromJson(response.get().toString(), SupplierListBean.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void submitMessage() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.messageUrl, RequestMethod.POST);
        // messageType is the id passed to onItemClick.
        request.add("message_type", messageType);
        request.add("message", editMessage.getText().toString());
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
                // The button takes no taps for the length of the request; onFinish restores it.
                textTijiao.setClickable(false);
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    try {
                        JSONObject jsonObject = response.get();
                        // Only code 200 shows the server's msg. The typed text and chosen type
                        // stay, so another tap sends the same message again.
                        if (jsonObject.getInt("code") == 200) {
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
                textTijiao.setClickable(true);
            }
        });
    }

    private void initTitle() {
        title.setText("留言");
    }

    @OnClick({R.id.back, R.id.layout_leixing, R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_leixing:
                showSupplierPopup();
                break;
            case R.id.text_tijiao:
                // A type must be chosen first, and messageType is set only through onItemClick.
                if (messageType == null || "".equals(messageType)) {
                    showToast("请选择留言类型");
                    return;
                }
                // Only an exactly empty field is refused. Text made only of spaces, for example "
                // ", is sent as it is.
                if ("".equals(editMessage.getText().toString())) {
                    showToast("请输入留言内容");
                    return;
                }
                submitMessage();
                break;
        }
    }

    @Override
    public void onItemClick(String id, String name) {
        messageType = id;
        textLeixing.setText(name);
        // supplierPopup is the one opened by the latest showSupplierPopup, the only place an
        // adapter with this listener is created.
        supplierPopup.dismiss();
    }

    private void showSupplierPopup() {
        // The type list may not have loaded yet
        if (supplierList == null) {
            return;
        }
        // Every tap builds a new view, adapter and PopupWindow, replacing the previous popup
        // reference.
        View contentView = LinearLayout.inflate(this, R.layout.layout_supplier_listview, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SupplierListAdapter supplierAdapter = new SupplierListAdapter(this);
        supplierAdapter.setListener(this);
        supplierAdapter.setDataList(supplierList.getData());
        recyclerView.setAdapter(supplierAdapter);
        supplierPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        supplierPopup.setTouchable(true);
        supplierPopup.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets the outside-touch setting dismiss the popup on
        // older platform versions, which ignore outside touches when no background is set.
        supplierPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        supplierPopup.getContentView().setFocusableInTouchMode(true);
        supplierPopup.setFocusable(true);
        // The popup is anchored below the type row at full width, with its height fitted to the
        // list.
        supplierPopup.showAsDropDown(layoutLeixing);
    }
}
