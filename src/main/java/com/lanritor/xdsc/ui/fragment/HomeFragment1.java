/*
 * Drives a home screen: once the activity exists, it requests a banner payload, requests message
 * titles if a user is signed in, and starts a single location fix. The banner response is kept in
 * bannerData. showBanner reads it, and so does the click handler, whose routing for the two
 * message texts depends on the code stored there. The two wash buttons post a status through
 * updateStatus, and the pressed button stays disabled until that request finishes. Every request
 * shows a loading indicator on start and hides it in onFinish; the banner and status callbacks
 * return early once the view is gone.
 */
package com.lanritor.xdsc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.util.PrefsUtils;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.BannerBean;
import com.lanritor.xdsc.bean.MessageBean;
import com.lanritor.xdsc.ui.activity.HuiyuanHuodongActivity;
import com.lanritor.xdsc.ui.activity.LoginActivity;
import com.lanritor.xdsc.ui.activity.MessageActivity;
import com.lanritor.xdsc.ui.activity.YuyueXicheActivity;
import com.lanritor.xdsc.ui.activity.myactivity.BangdingActivity;
import com.lanritor.xdsc.widget.TextSwitchView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment1 extends BaseFragment {
    @BindView(R.id.image_weizhi)
    ImageView imageWeizhi;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.layout_weizhi)
    LinearLayout layoutWeizhi;
    Unbinder unbinder;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_car_message)
    TextView textCarMessage;
    @BindView(R.id.image_lijixiche)
    Button imageLijixiche;
    @BindView(R.id.image_yuyuexiche)
    Button imageYuyuexiche;
    @BindView(R.id.image_huiyuan)
    ImageView imageHuiyuan;
    /**
     * Looked up in the host activity's view tree rather than this fragment's layout, so it is
     * found only if the activity contains that id.
     */
    private TextSwitchView textSwitcher;
    /**
     * Created in startLocation and destroyed in onDestroyView, which relies on onActivityCreated
     * having run first.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    @BindView(R.id.text_message)
    TextView textMessage;
    /**
     * Last banner response with code "200"; it is null until one arrives, which is why the text
     * click cases check it before reading the code.
     */
    private BannerBean bannerData;
    private List<String> messageTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fragment1, container, false);
        // From here until onDestroyView, the annotated fields point at views in this layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any request is queued so the messages callback always has a list to fill.
        messageTitles = new ArrayList<>();
        textSwitcher = getActivity().findViewById(R.id.switcher);
        // The banner request goes out whether or not a user is signed in; only its user_id
        // parameter depends on that.
        loadBanner();
        // The messages request needs a user id, so sessions without a user skip it.
        if (MyApplication.getUserInfo() != null) {
            loadMessages();
        }
        startLocation();
    }

    private void loadBanner() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.homeIndexUrl, RequestMethod.POST);
        if (MyApplication.getUserInfo() != null)
            request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Callbacks can arrive after onDestroyView, when the bound fields are already
                // null; returning here keeps showBanner from touching them.
                if (getView() == null) return;
                // Every request in this class uses what = 1, but each has its own
                // listener, so this check only guards this listener.
                if (what == 1) {
                    JSONObject json= response.get();
                    Log.e("首页轮播图", response.get().toString());
                    try {
                        // The code is compared as a string, so only exactly "200" is accepted; a
                        // missing code throws JSONException, which is only printed.
                        if (json.getString("code").equals("200")) {
                            // The whole response is parsed into BannerBean, from which showBanner
                            // reads msg, saymsg, lamp and the activity list.
                            bannerData = new Gson().fromJson(json.toString(), BannerBean.class);
                            showBanner();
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

    private void showBanner() {
        // The car message comes from the nested data object, while the other text uses the
        // top-level saymsg.
        textCarMessage.setText(bannerData.getData().getMsg());
        textMessage.setText(bannerData.getSaymsg());
        // Lamp 1, 2 and 3 load the green, yellow and red images; any other value leaves the image
        // as it was.
        switch (bannerData.getLamp()) {
            case 1:
                Glide.with(getActivity()).load(R.mipmap.green).into(image);
                break;
            case 2:
                Glide.with(getActivity()).load(R.mipmap.yellow).into(image);
                break;
            case 3:
                Glide.with(getActivity()).load(R.mipmap.red).into(image);
                break;
        }
        // Only the first activity entry is shown. With an empty list, imageHuiyuan stays hidden as
        // the layout has it.
        if(bannerData.getActivity().size()>0){
            imageHuiyuan.setVisibility(View.VISIBLE);
            // The entry's image path is appended to the upload base URL, e.g. a fm_img of "a.png"
            // loads uploadBaseUrl + "a.png".
            GlideUtils.loadImage(imageHuiyuan,UrlConstants.uploadBaseUrl+bannerData.getActivity().get(0).getFm_img());
        }

    }

    private void loadMessages() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.newsUrl, RequestMethod.POST);
        // Reads the user without a null check, so callers must first make sure a user is signed
        // in, as onActivityCreated does.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    // Unlike the banner callback, this one reads code as an int and compares it
                    // with 200.
                    if (what == 1 && response.get().getInt("code") == 200) {
                        MessageBean messageBean = new Gson().fromJson(response.get().toString(), MessageBean.class);
                        // Each title is inserted at its index in the response data, in the order
                        // the response lists them.
                        for (int i = 0; i < messageBean.getData().size(); i++) {
                            messageTitles.add(i, messageBean.getData().get(i).getTitle());
                        }
                        // The switcher gets the same list object this fragment keeps in
                        // messageTitles.
                        textSwitcher.setList(messageTitles);
                        textSwitcher.setTextStillTime(3000);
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

    /**
     * One handler serves all seven listed views; the binding class forwards their clicks here, and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.text_car_message, R.id.image_lijixiche, R.id.image_yuyuexiche, R.id.image_huiyuan, R.id.message, R.id.text_message, R.id.layout_weizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_car_message:
                // Uses the code from the banner response. 202 opens the binding screen, 201 opens
                // login, and other codes (or no response yet) do nothing.
                if (bannerData == null) break;
                if(bannerData.getData().getCode()==202){
                    openActivity(BangdingActivity.class);
                }else if(bannerData.getData().getCode()==201){
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.image_lijixiche:
                // Without a signed-in user, both wash buttons open login instead of posting a
                // status.
                if (MyApplication.getUserInfo() != null) {
                    // Posts status 1 (the other button posts 2) and disables the button, so a
                    // second tap cannot post again until onFinish in updateStatus re-enables it.
                    updateStatus(1);
                    imageLijixiche.setEnabled(false);
                } else openActivity(LoginActivity.class);
                break;
            case R.id.image_yuyuexiche:
                if (MyApplication.getUserInfo() != null) {
                    updateStatus(2);
                    imageYuyuexiche.setEnabled(false);
                } else openActivity(LoginActivity.class);
                break;
            case R.id.image_huiyuan:
                Bundle bundle = new Bundle();
                // Passes the first activity entry, the one showBanner displayed, under "activity",
                // and the banner data's type under "type".
                bundle.putSerializable("activity", (Serializable) bannerData.getActivity().get(0));
                bundle.putInt("type",bannerData.getData().getType());
                openActivity(HuiyuanHuodongActivity.class, bundle);
                break;
            case R.id.message:
                // The message list needs a user, so a click without one opens login instead.
                if (MyApplication.getUserInfo() != null)
                    openActivity(MessageActivity.class);
                else openActivity(LoginActivity.class);
                break;
            case R.id.text_message:
                // Only code 202 goes to binding. Every other code opens the booking screen. Before
                // the banner response there is no code, and nothing happens.
                if (bannerData == null) break;
                if(bannerData.getData().getCode()==202){
                    openActivity(BangdingActivity.class);
                }else
                openActivity(YuyueXicheActivity.class);
                break;
        }
    }

    /**
     * Posts the chosen status with the user id. The reply either becomes the text of textMessage
     * or, for status 2 with code 200, opens the booking screen.
     */
    private void updateStatus(final int status) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.timeUrl, RequestMethod.POST);
        request.add("status", status);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject json= response.get();
                    Log.e("首页type",response.get().toString());
                    // textMessage is disabled first, and only code 205 enables it again. After
                    // 200, 201 or any other code, taps on it are ignored until a later 205.
                    textMessage.setEnabled(false);
                    try {
                        if (json.getInt("code")==200) {
                            // With code 200, status 1 shows the server's msg, while status 2 opens
                            // booking and leaves the text unchanged.
                            if (status==1)
                                textMessage.setText(json.getString("msg"));
                            else openActivity(YuyueXicheActivity.class);

                        } else if (json.getInt("code")==201) {
                            textMessage.setText(json.getString("msg"));
                        }else if (json.getInt("code")==205) {
                            textMessage.setEnabled(true);
                            textMessage.setText(json.getString("msg"));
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
                // The view check comes before re-enabling because the button fields are null after
                // unbind; both buttons are re-enabled whichever one was disabled.
                if (getView() == null) return;
                imageLijixiche.setEnabled(true);
                imageYuyuexiche.setEnabled(true);
            }
        });
    }

    /**
     * Error code 0 counts as success here. The city goes into textAddress, and the coordinates are
     * stored as strings under locationLat and locationLng, e.g. a latitude of 34.5 is stored as
     * "34.5". Other codes are only logged.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.i("tag", "城市信息-------------" + aMapLocation.getCity());
                    textAddress.setText(aMapLocation.getCity());
                    PrefsUtils.putValue(getActivity(), "locationLat", aMapLocation.getLatitude() + "");
                    PrefsUtils.putValue(getActivity(), "locationLng", aMapLocation.getLongitude() + "");
                } else {
                    //ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 使用高精度定位模式
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address info is requested because the listener shows the city from it.
        locationOption.setNeedAddress(true);
        // With a single fix, the listener fires once per startLocation call, and mock locations
        // are not accepted.
        locationOption.setOnceLocation(true);
        locationOption.setMockEnable(false);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and getView returns null from now on; the getView
        // checks in the request callbacks depend on that.
        unbinder.unbind();
        // The client started in onActivityCreated goes with the view; a pending location is dropped.
        locationClient.onDestroy();
    }
}
