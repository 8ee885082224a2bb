/*
 * Collects a shipping address (recipient, phone, region from a picker, street detail and a default
 * flag) and either creates it on the server or, when extras carry an existing address bean, edits
 * or deletes that address. The region is held as six string fields, filled from the bean by
 * fillForm or from the picker callback, and saveAddress posts all of them. Both requests are POSTs
 * through the NoHttp queue. On a code of 200 they post an EventFlag on EventBus so the list screen
 * reloads, then close this screen. onCreate must call initViews before bindAddressPicker because
 * the picker object is created inside initViews.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.widget.CustomAddressPicker;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 功能描述：添加收货地址
 *****************************************/
public class AddaddressActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit_shouhuiren)
    EditText editShouhuiren;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_xiangxi)
    EditText editXiangxi;
    @BindView(R.id.checkbox_moren)
    CheckBox checkboxMoren;
    @BindView(R.id.text_diqu)
    TextView textDiqu;
    @BindView(R.id.del_layout)
    RelativeLayout delLayout;
    /**
     * Created in initViews; bindAddressPicker dereferences it, so it must run after initViews.
     */
    private CustomAddressPicker addressPicker;
    /**
     * Region values come in pairs: provinceName/shengName, cityName/shiName and streetName/quName.
     * fillForm and the picker callback always write a pair together, and saveAddress sends all
     * six. An empty provinceName means no region has been chosen, and the save check rejects it.
     */
    private String provinceName = "";
    private String shengName = "";

    private String cityName = "";
    private String shiName = "";

    private String streetName = "";
    private String quName = "";
    /**
     * Sent as is_status and holds only "0" or "1". The checkbox listener keeps it in step with the
     * box.
     */
    private String isDefault = "0";
    /**
     * Non-null only in edit mode. deleteAddress, and saveAddress in mode 1, read its id.
     */
    private AddressListBean.DataBean addressBean;
    //添加，0，编辑，1
    private int mode = 0;
    @BindView(R.id.wancheng)
    TextView wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.bind(this);
        initViews();
        bindAddressPicker();
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        if (extras != null) {
            // mode becomes 1 only when the extras hold a non-null serializable under
            // "addressBean"; otherwise the screen stays in add mode.
            addressBean = (AddressListBean.DataBean) extras.getSerializable("addressBean");
            if (addressBean != null) {
                mode = 1;
            }
        }
    }

    /**
     * Copies the edited address into the input views and the six region fields, then shows the
     * delete row. This is the only place that row is made visible.
     */
    private void fillForm() {
        editShouhuiren.setText(addressBean.getUser_name());
        editPhone.setText(addressBean.getPhone());
        editXiangxi.setText(addressBean.getAddress());
        // Only "1" ticks the box. Any other value leaves isDefault at "0". setChecked(true) also
        // fires the listener registered in initViews, which sets "1" as well.
        if ("1".equals(addressBean.getIs_status())) {
            checkboxMoren.setChecked(true);
            isDefault = addressBean.getIs_status();
        }
        provinceName = addressBean.getProvince();
        shengName = addressBean.getSheng();
        cityName = addressBean.getCity();
        shiName = addressBean.getShi();
        streetName = addressBean.getStreet();
        quName = addressBean.getQu();
        // The display string joins the three readable parts with no separator, the same way the
        // picker callback does.
        textDiqu.setText(addressBean.getSheng() + addressBean.getShi() + addressBean.getQu());
        delLayout.setVisibility(View.VISIBLE);
    }

    /*****************************************
     * 功能描述：设置地区选择回调
     *****************************************/
    private void bindAddressPicker() {
        // Each pick overwrites all six region fields. In edit mode, a pick replaces the values
        // copied from the bean.
        addressPicker.setAddressListener(new CustomAddressPicker.AddressListener() {
            @Override
            public void address(String province, String city, String street, String sheng, String shi, String qu) {
                provinceName = province;
                shengName = sheng;
                cityName = city;
                shiName = shi;
                streetName = street;
                quName=qu;
                textDiqu.setText(sheng + shi + qu);
            }
        });
    }

    private void initViews() {
        title.setText("新增收货地址");
        addressPicker = new CustomAddressPicker(this);
        // Registered before fillForm runs, so the setChecked call in fillForm also passes through
        // this listener.
        checkboxMoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
        // fillForm runs only if mode is already 1 here, which requires initExtras to have set it
        // before initViews.
        if (mode != 0) {
            fillForm();
        }

    }

    @OnClick({R.id.back, R.id.layout_diqu, R.id.del_layout, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_diqu:
                addressPicker.show();
                break;
            case R.id.del_layout://删除操作
                deleteAddress();
                break;
            // Fields are checked in order: recipient, phone, region, detail. The first failing
            // check shows a toast and returns without any request. Each check is an exact
            // comparison with "", so a value made only of spaces passes.
            case R.id.wancheng:
                //保存操作.
                if ("".equals(editShouhuiren.getText().toString())) {
                    showToast("请填写收货人");
                    return;
                }
                if ("".equals(editPhone.getText().toString())) {
                    showToast("请填写手机号码");
                    return;
                }
                if ("".equals(provinceName)) {
                    showToast("请选择所在地区");
                    return;
                }
                if ("".equals(editXiangxi.getText().toString())) {
                    showToast("请填写详细地址");
                    return;
                }
                saveAddress();
                break;
        }
    }

    /*****************************************
     * 功能描述：删除地址
     *****************************************/
    private void deleteAddress() {
        // Needs addressBean, which is set only in edit mode. The delete row that triggers this is
        // shown only by fillForm.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.deleteAddressUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("id", addressBean.getId());
        // The id 1 is handed back as what to each callback below.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // 1 is the id passed to add() above.
                if (what == 1) {
                    JSONObject data = response.get();
                    try {
                        // Only code 200 counts as success. For any other code the server message
                        // is shown and the screen stays open. A JSONException from a missing code
                        // or msg is only printed.
                        if (data.getInt("code") == 200) {
                            showToast(data.getString("msg"));
                            // AddressListActivity.onEvent matches this flag and reloads its list.
                            EventBus.getDefault().post(new EventFlag("addressDelSuccess"));
                            finish();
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
                // Hides the loading view here as well as in onFinish.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    /*****************************************
     * 功能描述：保存地址
     *****************************************/
    private void saveAddress() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.addAddressUrl, RequestMethod.POST);
        // act carries mode: 0 creates an address, and 1 edits one, in which case the id of the
        // edited address follows.
        request.add("act", mode);
        if (mode == 1) {
            request.add("id", addressBean.getId());
        }
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("user_name", editShouhuiren.getText().toString());
        request.add("phone", editPhone.getText().toString());
        request.add("address", editXiangxi.getText().toString());
        request.add("sheng", shengName);
        request.add("province", provinceName);
        request.add("shi", shiName);
        request.add("city", cityName);
        request.add("qu", quName);
        request.add("street", streetName);
        request.add("is_status", isDefault);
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
                            showToast(data.getString("msg"));
                            // The same flag is posted after both an add and an edit, so the list
                            // reloads in either case.
                            EventBus.getDefault().post(new EventFlag("addressAddSuccess"));
                            finish();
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
}
