/*
 * Shows the invite screen for the signed-in user. On creation it sets the title and posts the
 * user's id to inviteUrl through the NoHttp queue. A reply with code 200 is parsed into
 * YaoqingBean and fills the invite fields, the rules text and the erweima image. Any other code
 * shows the server's msg as a toast. The loading indicator shows while the request runs, and back
 * closes the screen.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.text.Html;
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
import com.lanritor.xdsc.bean.YaoqingBean;
import com.lanritor.xdsc.util.GlideUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoqingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.guize)
    TextView guize;
    @BindView(R.id.p_invite)
    TextView pInvite;
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.score_num)
    TextView scoreNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before any use of the bound fields such as title.
        ButterKnife.bind(this);
        title.setText("邀请好友");
        loadInviteInfo();
    }

    private void loadInviteInfo() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.inviteUrl, RequestMethod.POST);
        // The id is read from the stored user info, so a user and its data must already be loaded
        // when this screen opens.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // The request is queued with what = 1, the same value onSucceed checks before it handles
        // the reply.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    try {
                        JSONObject jsonObject = response.get();
                        if (jsonObject.getInt("code") == 200) {
                            // Once code is 200, the whole reply is converted to YaoqingBean
                            // through its string form; the JSONObject itself is used only for code
                            // and msg.
                            YaoqingBean yaoqingBean = new Gson().fromJson(response.get().toString(), YaoqingBean.class);
                            invite.setText(yaoqingBean.getData().getInvite());
                            inviteNum.setText(yaoqingBean.getData().getInvite_num());
                            scoreNum.setText(yaoqingBean.getData().getScore_num());
                            pInvite.setText("请填写邀请码：" + yaoqingBean.getData().getP_invite());
                            // Html.fromHtml turns each <br/><br/> into a blank line between the
                            // three rules; for example, a register_integral of "10" makes the
                            // first rule read 1、新注册会员可得10积分.
                            guize.setText(Html.fromHtml("1、新注册会员可得" + yaoqingBean.getData().getRegister_integral() + "积分<br/><br/>2、首次邀请新会员再次奖励" + yaoqingBean.getData().getInvitationFrist_integral() + "积分<br/><br/>3、每多邀请一位好友，奖励" + yaoqingBean.getData().getInvitation_integral() + "积分，积分总额无限制"));
                            // The image URL is siteUrl joined directly to the returned erweima
                            // path, with no separator added here.
                            GlideUtils.loadImage(erweima, UrlConstants.siteUrl + (yaoqingBean.getData().getErweima()));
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

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
