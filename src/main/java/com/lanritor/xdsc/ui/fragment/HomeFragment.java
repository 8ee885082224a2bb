/*
 * Home screen that binds its banner, shortcut and location views and fills the address label with
 * the city from a one-shot location fix. Location starts only from a permission result for request
 * code 100 whose first result is granted. startLocation builds a fresh client, its listener writes
 * the city when the fix reports error code 0, and onDestroyView destroys any client still alive.
 */
package com.lanritor.xdsc.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseFragment;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.text_3)
    TextView text3;
    @BindView(R.id.image_xicheka)
    ImageView imageXicheka;
    @BindView(R.id.text_chezhu)
    TextView textChezhu;
    @BindView(R.id.image_yuyuexiche)
    ImageView imageYuyuexiche;
    @BindView(R.id.image_huangguan)
    ImageView imageHuangguan;
    @BindView(R.id.text_daoqi)
    TextView textDaoqi;
    @BindView(R.id.image_shuxin)
    ImageView imageShuxin;
    @BindView(R.id.image_liuyan)
    ImageView imageLiuyan;
    @BindView(R.id.layout_weizhi)
    LinearLayout layoutWeizhi;
    @BindView(R.id.text_search)
    TextView textSearch;
    Unbinder unbinder;
    @BindView(R.id.red_view)
    View redView;
    @BindView(R.id.image_weizhi)
    ImageView imageWeizhi;
    @BindView(R.id.layout_qicheyongpin)
    RelativeLayout layoutQicheyongpin;
    @BindView(R.id.layout_weiyuyongpin)
    RelativeLayout layoutWeiyuyongpin;
    @BindView(R.id.layout_chufangyongpin)
    RelativeLayout layoutChufangyongpin;

    /**
     * Created in startLocation and destroyed there on a repeat grant or in onDestroyView; null
     * until permission is first granted.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A location still on its way is dropped with the views it would fill.
        if (locationClient != null) locationClient.onDestroy();
    }

    /**
     * 权限申请成功或失败回调处理方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only the first grant result is checked; any
        // further permissions in the same request are ignored.
        if (requestCode == 100) {
            // An empty result array, which Android delivers when the request is interrupted,
            // changes nothing.
            if (grantResults == null || grantResults.length == 0) {
                return;
            }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                Toast.makeText(getActivity(), "获取权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 定位结果回调接口
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        // Also runs with a null location or a non-zero error code; those cases only log, so the
        // address label keeps its previous text.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    textAddress.setText(location.getCity());

                } else {
                    //输出错误码和错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Uses the application context, which outlives the activity, and asks for a single
     * high-accuracy fix with address fields and mock locations refused. getActivity() must be
     * non-null when this runs.
     */
    private void startLocation() {
        // A repeated grant replaces the earlier client.
        if (locationClient != null) locationClient.onDestroy();
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // Every client gets the same listener field, which is created with the fragment.
        locationClient.setLocationListener(locationListener);

        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要返回地址信息
        locationOption.setNeedAddress(true);

        //获取一次定位结果
        locationOption.setOnceLocation(true);

        //不允许模拟位置
        locationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }


    @Override
    public boolean needsLogin() {
        // The home screen reports that it needs a logged-in user, returning true in every state.
        return true;
    }
}
