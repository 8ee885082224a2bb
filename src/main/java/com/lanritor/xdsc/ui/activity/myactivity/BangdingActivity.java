/*
 * Collects the three plate parts, a vehicle type id and a wash-point id, then posts them to one of
 * three endpoints. initExtras sets the mode fields. onCreate builds three pickers whose callbacks
 * write sheng, shi and cheId, and starts two independent loads: vehicle types go into the type
 * picker, and nearby points go into the list, whose selection writes communityId. The submit tap
 * checks those shared fields in a fixed order and calls submitCar. submitCar chooses the URL and
 * parameters from pointOnly and carId, and closes the screen on code 200.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.lanritor.xdsc.bean.BangdingCheliangBean;
import com.lanritor.xdsc.bean.MakerBean;
import com.lanritor.xdsc.ui.adapter.AddressMakerAdapter;
import com.lanritor.xdsc.util.PrefsUtils;
import com.lanritor.xdsc.widget.CustomChexingPicker;
import com.lanritor.xdsc.widget.CustomShengPicker;
import com.lanritor.xdsc.widget.CustomShiPicker;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a car: plate (province + letter + number), vehicle type and wash point. With the extra
 * "id" (plus "start", "word", "carnum" to pre-fill) it edits that car through editCarNumUrl; with
 * "id" and "xichedian" it changes only that car's wash point, through editAddressUrl.
 */
public class BangdingActivity extends BaseActivity implements AddressMakerAdapter.OnMakerSelectListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_sheng)
    TextView textSheng;
    @BindView(R.id.text_shi)
    TextView textShi;
    @BindView(R.id.edit_carnum)
    EditText editCarnum;
    @BindView(R.id.text_chexing)
    TextView textChexing;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;

    private CustomShengPicker shengPicker;
    private CustomShiPicker shiPicker;
    private CustomChexingPicker chexingPicker;
    private AddressMakerAdapter adapter;

    // null when adding a car
    private String carId;
    /**
     * These start empty so that the submit checks catch a value that was never picked; in edit
     * mode they are pre-filled from the extras.
     */
    private String sheng = "";
    private String shi = "";
    /**
     * These hold the ids picked in the type picker and in the wash-point list; an empty string
     * means nothing has been chosen yet.
     */
    private String cheId = "";
    private String communityId = "";
    /**
     * This is the pre-filled plate number. It is null when no "carnum" extra is given, and the
     * edit box then shows empty.
     */
    private String editNum;
    /**
     * This is true only in wash-point-only mode. That mode hides the plate and type inputs, skips
     * their checks and leaves them out of the request.
     */
    private boolean pointOnly;

    @Override
    protected void initExtras(Bundle extras) {
        // getString without a default returns null when the key is absent, which is how add mode
        // is recognised. start and word default to empty, so the checks still work.
        carId = extras.getString("id");
        sheng = extras.getString("start", "");
        shi = extras.getString("word", "");
        editNum = extras.getString("carnum");
        pointOnly = extras.getBoolean("xichedian");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding);
        ButterKnife.bind(this);
        // The title depends on the mode: pointOnly is checked first, then carId decides between
        // add and edit.
        title.setText(pointOnly ? "修改洗车点" : carId == null ? "绑定车辆" : "编辑车辆");
        // In wash-point mode only the inputs are hidden. sheng, shi and the edit box are still
        // filled below, but their values are not sent.
        if (pointOnly) {
            findViewById(R.id.layout_chepai).setVisibility(View.GONE);
            textChexing.setVisibility(View.GONE);
        }
        textSheng.setText(sheng);
        textShi.setText(shi);
        editCarnum.setText(editNum);
        // The pickers must exist before loadChexing starts, because its success handler passes the
        // list to chexingPicker.
        initPickers();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressMakerAdapter(this);
        adapter.setOnShengItemClickListener(this);
        recyclerview.setAdapter(adapter);
        // The two loads run independently, and neither uses the other's result.
        loadChexing();
        loadCommunity();
    }

    /**
     * Each picker callback only writes its field and its label; nothing is sent until submit.
     */
    private void initPickers() {
        shengPicker = new CustomShengPicker(this);
        shengPicker.setShengListener(new CustomShengPicker.ShengListener() {
            @Override
            public void sheng(String sheng_name) {
                sheng = sheng_name;
                textSheng.setText(sheng_name);
            }
        });
        shiPicker = new CustomShiPicker(this);
        shiPicker.setShiListener(new CustomShiPicker.ShiListener() {
            @Override
            public void shi(String str) {
                shi = str;
                textShi.setText(str);
            }
        });
        chexingPicker = new CustomChexingPicker(this);
        chexingPicker.setChexingListener(new CustomChexingPicker.ChexingListener() {
            @Override
            public void address(String che_id, String che_name, String carType) {
                cheId = che_id;
                textChexing.setText(che_name);
            }
        });
    }

    /**
     * Vehicle types for the picker (Carnum/carnum).
     */
    private void loadChexing() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.carNumUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Every request in this screen is queued with what = 1, so this check only matches
                // the listener's own request.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // A body without an int code throws JSONException. That exception is only
                        // logged, and the picker then has no list.
                        if (jsonObject.getInt("code") == 200) {
                            BangdingCheliangBean bean = new Gson().fromJson(jsonObject.toString(), BangdingCheliangBean.class);
                            chexingPicker.setList(bean.getData());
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
                // Loading is hidden here on failure as well as in onFinish, so it is cleared on
                // both paths.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    /**
     * Wash points near the position the home screen stored.
     */
    private void loadCommunity() {
        // Both coordinates are read as strings from preferences, and each is null when nothing has
        // been stored.
        String lat = (String) PrefsUtils.getValue(this, "locationLat", String.class);
        String lng = (String) PrefsUtils.getValue(this, "locationLng", String.class);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.communityUrl, RequestMethod.POST);
        // Not located yet: empty values
        request.add("lat", lat == null ? "" : lat);
        request.add("lng", lng == null ? "" : lng);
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
                        if (jsonObject.getInt("code") == 200) {
                            MakerBean bean = new Gson().fromJson(jsonObject.toString(), MakerBean.class);
                            adapter.setData(bean.getData());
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
    public void onSelect(int position, String id, String name, String address) {
        // Only the id is kept; name and address are unused. Setting the selected position and
        // refreshing redraws the highlighted row.
        communityId = id;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.text_sheng, R.id.text_shi, R.id.text_chexing, R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_sheng:
                shengPicker.show();
                break;
            case R.id.text_shi:
                shiPicker.show();
                break;
            case R.id.text_chexing:
                chexingPicker.show();
                break;
            case R.id.text_tijiao:
                // Wash-point mode checks only communityId. Otherwise the checks run in the order
                // sheng, shi, carnum, cheId, communityId, and the first empty one stops with its
                // own toast. Example: a picked province and letter with an empty number shows the
                // third message, and no request is sent.
                String carnum = editCarnum.getText().toString();
                if (pointOnly) {
                    if ("".equals(communityId)) {
                        showToast("请选择洗车点");
                    } else {
                        submitCar(carnum);
                    }
                } else if ("".equals(sheng)) {
                    showToast("请选择省份");
                } else if ("".equals(shi)) {
                    showToast("请选择字母");
                } else if ("".equals(carnum)) {
                    showToast("请输入车牌号");
                } else if ("".equals(cheId)) {
                    showToast("请选择车型");
                } else if ("".equals(communityId)) {
                    showToast("请选择洗车点");
                } else {
                    submitCar(carnum);
                }
                break;
        }
    }

    private void submitCar(String carnum) {
        // The URL is chosen in this order: pointOnly gives editAddressUrl; otherwise a null carId
        // gives addCarUrl; otherwise editCarNumUrl.
        String url = pointOnly ? UrlConstants.editAddressUrl : carId == null ? UrlConstants.addCarUrl : UrlConstants.editCarNumUrl;
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // The id goes out whenever carId is set, in both edit modes. Example: editing a car with
        // pointOnly false sends id, start, word, carnum, vehicle_type and address to
        // editCarNumUrl.
        if (carId != null) {
            request.add("id", carId);
        }
        if (!pointOnly) {
            request.add("start", sheng);
            request.add("word", shi);
            request.add("carnum", carnum);
            request.add("vehicle_type", cheId);// 车型id
        }
        request.add("address", communityId);// 洗车点(社区)id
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
                        // The msg is shown whatever the code. The screen closes only on 200, so on
                        // any other code the user can correct the input and submit again.
                        showToast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            finish();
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
