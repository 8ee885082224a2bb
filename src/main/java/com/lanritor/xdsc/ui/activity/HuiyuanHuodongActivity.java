/*
 * Shows one member activity's image and offers two actions: joining it and, when it has a goods
 * id, buying that item. The activity and type come from the launching extras and are read later by
 * onCreate, the buy button and the join request. Joining needs a logged-in user; without one the
 * login screen opens instead. The join POST shows the loading indicator while it runs and shows
 * the reply's message as a toast.
 */
package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.BannerBean;
import com.lanritor.xdsc.util.GlideUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member activity from the home screen (extras "activity" and "type"). Joining posts
 * activitySubmitUrl; an activity with a goods item also offers it at the activity price.
 */
public class HuiyuanHuodongActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;
    @BindView(R.id.text_goumai)
    TextView textGoumai;

    private BannerBean.ActivityBean activity;
    /**
     * Read with getInt, so a missing "type" extra gives 0, which is then sent as the join
     * request's type.
     */
    private int type;

    @Override
    protected void initExtras(Bundle extras) {
        // A missing "activity" extra leaves this null, and onCreate's image load then throws, so
        // the launcher must supply it.
        activity = (BannerBean.ActivityBean) extras.getSerializable("activity");
        type = extras.getInt("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_huodong);
        ButterKnife.bind(this);
        title.setText("会员活动");
        // Same prefix as the home screen's activity image
        GlideUtils.loadImage(image, UrlConstants.uploadBaseUrl + activity.getFm_img());
        // TextUtils.isEmpty treats null and an empty goods id alike, so either one hides the buy
        // button.
        if (TextUtils.isEmpty(activity.getGoods_id())) {
            textGoumai.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.text_tijiao, R.id.text_goumai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_tijiao:
                if (MyApplication.getUserInfo() != null) {
                    submitActivity();
                } else openActivity(LoginActivity.class);
                break;
            case R.id.text_goumai:
                // Passes the goods id, the activity's price and an isActivity flag under these
                // keys; GoodsActivity must read the same key names.
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", activity.getGoods_id());
                bundle.putString("goods_price", activity.getPrice());
                bundle.putBoolean("isActivity", true);
                openActivity(GoodsActivity.class, bundle);
                break;
        }
    }

    private void submitActivity() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.activitySubmitUrl, RequestMethod.POST);
        // getUserInfo is non-null here only because the click handler checked it before calling
        // this method.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("id", activity.getId());
        request.add("type", type);
        // The what value 1 is passed back to every callback and matched in onSucceed.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    try {
                        // 200 and failures alike only show msg
                        showToast(response.get().getString("msg"));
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
                // Runs after both success and failure, so the indicator shown in onStart is hidden
                // on either path.
                hideLoading();
            }
        });
    }
}
