/*
 * Lets the user pick a community near their current position and hands the choice back through
 * EventBus. onCreate asks for location permission, then sets up the map and the list and starts a
 * one-shot, high-accuracy location fix. A successful fix posts its coordinates to the server. The
 * reply's nearby communities become map markers, and the list shows the user's own communities
 * ahead of them. Tapping a row stores community, area and city in fields. The confirm button posts
 * those fields and closes. MapView must receive the activity's lifecycle calls, which onCreate,
 * onResume, onPause and onDestroy forward.
 */
package com.lanritor.xdsc.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.ShequListBean;
import com.lanritor.xdsc.ui.adapter.AddressSqMakerAdapter;
import com.lanritor.xdsc.util.AppSettingsOpener;
import com.lanritor.xdsc.widget.CustomInfoWindowAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择社区Activity
 */

public class AddMarkerSqActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_queren)
    TextView textQueren;
    /**
     * Shows the community rows and highlights the row whose position was last passed to
     * setSelectedPosition.
     */
    private AddressSqMakerAdapter communityAdapter;
    /**
     * The empty string means nothing is chosen yet, and the confirm button checks for exactly that
     * value.
     */
    private String selectedCommunity = ""; //选中的社区
    private String selectedArea;
    private String selectedCity;

    /**
     * Taken from mapView in initMap, so it is null until initMap has run.
     */
    private AMap aMap;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption locationClientOption;
    //自定义蓝色小圆点
    private MyLocationStyle myLocationStyle;
    /**
     * One instance, refilled for each community in showCommunityMarkers before every addMarker
     * call.
     */
    private MarkerOptions markerOptions;
    /**
     * Holds the last successful reply; its data list also receives the user's own communities and
     * is handed to the adapter.
     */
    private ShequListBean shequListBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_marker);
        ButterKnife.bind(this);
        // MapView needs its own onCreate with the saved state before the map is used in initMap.
        mapView.onCreate(savedInstanceState);
        title.setText("选择社区");
        // The permission request is asynchronous, so initMap runs at once and makes a first
        // location attempt; after a grant, onRequestPermissionsResult starts location again.
        checkLocationPermission();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationClient is created during onCreate (initMap calls startLocation), so it is set by
        // the time the activity is destroyed.
        locationClient.onDestroy();
    }

    private void initMap() {
        aMap = mapView.getMap();
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // The transparent stroke and zero-alpha fill leave the accuracy circle around the location
        // dot invisible.
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(1));
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，设置为false表示关闭定位，默认是false，右下角的定位按钮同时会隐藏
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //设置缩放级别为12
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        //自定义点标记样式
        markerOptions = new MarkerOptions();
        CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(this);
        aMap.setInfoWindowAdapter(adapter);
        //设置Marker点击事件监听
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("setOnMarkerClickListener", "Marker被点击了");
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });
        //设置Marker的信息窗口被点击时触发此接口方法
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.e("onInfoWindowClick", "ionInfoWindowClick");

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        communityAdapter = new AddressSqMakerAdapter(this);
        recyclerview.setAdapter(communityAdapter);
        communityAdapter.setOnShengItemClickListener(new AddressSqMakerAdapter.SqItemListener() {
            @Override
            public void onItemSelected(int position, String community, String area, String city) {
                // These three values are what the confirm button later posts; they change on every
                // row tap.
                selectedCommunity = community;
                selectedArea = area;
                selectedCity = city;
                // The highlight is stored in the adapter and shown only after the full refresh on
                // the next line.
                communityAdapter.setSelectedPosition(position);
                communityAdapter.notifyDataSetChanged();
            }
        });
        //开启定位
        startLocation();
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // A second start (after the permission grant) releases the first client.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationClientOption.setNeedAddress(true);
        //设置此次是否为单次定位，默认为false是连续定位，true是单次定位
        locationClientOption.setOnceLocation(true);
        //设置模拟位置，默认为false，不允许模拟位置；true时允许模拟位置。
        locationClientOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationClientOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 加载附近社区
     *
     * @param latitude
     * @param longitude
     */
    private void loadNearbyCommunities(double latitude, double longitude) {
        // Sends the fix's coordinates and the user id; it reads the user info without a null
        // check, so a user must be present.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.communityOrderUrl, RequestMethod.POST);
        request.add("lat", latitude);//纬度
        request.add("lng", longitude);//经度
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // 1 is the id passed to add below, so only this request's reply is handled.
                if (what == 1) {
                    JSONObject object = response.get();
                    try {
                        // Only code 200 is parsed; any other code, or a JSONException, leaves the
                        // map and list unchanged and shows no message.
                        if (object.getInt("code") == 200) {
                            //请求成功处理
                            shequListBean = new Gson().fromJson(response.get().toString(), ShequListBean.class);
                            showCommunityMarkers();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // hideLoading runs here and again in onFinish.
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
     * 添加社区标记
     */
    private void showCommunityMarkers() {
        // Markers are drawn only for the nearby items, before the user's own communities are
        // merged into the same list, so those rows get no marker here.
        for (int i = 0; i < shequListBean.getData().size(); i++) {
            // Coordinates arrive as strings; a non-numeric value throws NumberFormatException and
            // stops the loop.
            markerOptions.position(new LatLng(Double.parseDouble(shequListBean.getData().get(i).getLatitude()), Double.parseDouble(shequListBean.getData().get(i).getLongitude())));
            markerOptions.draggable(false);
            markerOptions.title(shequListBean.getData().get(i).getName());
            markerOptions.snippet(shequListBean.getData().get(i).getCommunity_name());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.dizhi_1)));
            aMap.addMarker(markerOptions);
        }
        // Inserting each item at index i keeps the user's communities in server order ahead of the
        // nearby ones: two own and three nearby give [u0, u1, n0, n1, n2].
        for (int i = 0; i < shequListBean.getUserCommunity().size(); i++) {
            ShequListBean.DataBean dataBean = new ShequListBean.DataBean();
            dataBean.setId(shequListBean.getUserCommunity().get(i).getId());
            dataBean.setName(shequListBean.getUserCommunity().get(i).getName());
            dataBean.setCommunity_name(shequListBean.getUserCommunity().get(i).getCommunity_name());
            dataBean.setDistance(shequListBean.getUserCommunity().get(i).getDistance());
            dataBean.setLatitude(shequListBean.getUserCommunity().get(i).getLatitude());
            dataBean.setLongitude(shequListBean.getUserCommunity().get(i).getLongitude());
            shequListBean.getData().add(i, dataBean);
        }
        // The adapter gets the merged list, so row positions count the user's own communities
        // first.
        communityAdapter.setItems(shequListBean.getData());
        communityAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.text_queren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_queren:
                // Blocks confirmation until a row has been tapped.
                if ("".equals(selectedCommunity)) {
                    showToast("请选择社区");
                    return;
                }
                // Subscribers get an EventFlag tagged "shequ" that carries community, area and
                // city.
                EventBus.getDefault().post(new EventFlag("shequ",selectedCommunity,selectedArea,selectedCity));
                finish();
                break;
        }
    }
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored; with the one-shot option set, each startLocation leads
            // to at most one community request.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功后加载附近社区
                    loadNearbyCommunities(amapLocation.getLatitude(), amapLocation.getLongitude());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    // The toast shows the raw error code and info from the location result.
                    Toast.makeText(AddMarkerSqActivity.this, "" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 检查当前定位权限是否开启
     */
    private void checkLocationPermission() {
        // 检测是否有定位权限 先检查是否有权限开启
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，向用户申请该权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made in checkLocationPermission, and only the first result,
        // coarse location, decides the outcome.
        if (requestCode == 100 && grantResults != null && grantResults.length != 0) {
            // 判断是否授权
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户允许了该权限。
                startLocation();
            } else {
                // 用户拒绝了该权限
                Toast.makeText(this, "获取权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                // After a denial the user is sent to the app's settings screen to grant the
                // permission by hand.
                new AppSettingsOpener().openAppSettings(this);

            }
        }
    }
}
