/*
 * Shows the signed-in user's settings: avatar, sex and birthday come from MyApplication's stored
 * user info, and each row opens another activity. Tapping the avatar shows a CustomPicPicker. Its
 * "take" or "pick" choice starts the camera or the gallery, onActivityResult sends either result
 * into a square crop, and the crop result is read back, re-encoded and posted to the avatar
 * endpoint. The camera output, the crop output and the re-encoded upload all use one file,
 * sdjcheaderImage.jpg in external storage. imageUri, set by cropImage, is what the upload step
 * reads. A successful upload posts an "updateUser" EventBus event and closes the screen.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.widget.CustomPicPicker;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image_touxiang)
    ImageView imageTouxiang;
    @BindView(R.id.xingbie_layout)
    RelativeLayout xingbieLayout;
    @BindView(R.id.nianling_layout)
    RelativeLayout nianlingLayout;
    @BindView(R.id.zhuzhi_layout)
    RelativeLayout zhuzhiLayout;
    @BindView(R.id.zhiye_layout)
    RelativeLayout zhiyeLayout;
    @BindView(R.id.layout_bangding)
    RelativeLayout layoutBangding;
    @BindView(R.id.layout_zengjia)
    RelativeLayout layoutZengjia;
    @BindView(R.id.layout_xichedian)
    RelativeLayout layoutXichedian;
    @BindView(R.id.layout_xiugai)
    RelativeLayout layoutXiugai;
    @BindView(R.id.layout_shoujihao)
    RelativeLayout layoutShoujihao;
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.text_nianling)
    TextView textNianling;

    /**
     * Set only by cropImage to the crop's output file. uploadPickedImage loads the bitmap from it,
     * so a crop must have started before request code 2 is handled.
     */
    private Uri imageUri;
    private CustomPicPicker photoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        // Binding has to follow setContentView, because the binding looks up every view in the
        // inflated layout.
        ButterKnife.bind(this);
        title.setText("设置");
        // With no stored user info, the avatar, sex and birthday keep their layout defaults and
        // photoPicker stays null, so tapping the avatar does nothing.
        if (MyApplication.getUserInfo() != null) {
            initUserInfo();
        }
    }

    private void initUserInfo() {
        GlideUtils.loadCircleImage(imageTouxiang, UrlConstants.siteUrl + MyApplication.getUserInfo().getData().getAvatar());
        // Sex is compared as a string: "1" and "2" pick the two labels, and any other value, null
        // included, leaves the text as it was.
        if ("1".equals(MyApplication.getUserInfo().getData().getSex())) {
            textSex.setText("男");
        } else if ("2".equals(MyApplication.getUserInfo().getData().getSex())) {
            textSex.setText("女");
        }
        textNianling.setText(MyApplication.getUserInfo().getData().getBirthday());

        photoPicker = new CustomPicPicker(this);
        photoPicker.setPhotoClickListener(new CustomPicPicker.PhotoClickListener() {
            @Override
            public void onClick(String type) {
                switch (type) {
                    case "take":
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes straight to the shared file, and request code 1 later
                        // reads the same path to start the crop.
                        File tempPhoto = new File(Environment.getExternalStorageDirectory(), "sdjcheaderImage.jpg");
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhoto));
                        startActivityForResult(captureIntent, 1);
                        break;
                    case "pick":
                        // Request code 0: the chosen image's content URI comes back in the result
                        // intent's data.
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, 0);
                        break;
                }
            }
        });
    }

    // Request codes: 0 = picked from gallery, 1 = taken with camera, 2 = cropped
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of the camera, the gallery or the crop shows the toast and returns before
        // super is called.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Codes 0 and 1 both end in cropImage, so each path goes through request code 2 before
        // anything is uploaded. Any other code falls to default and only reaches super.
        switch (requestCode) {
            case 0:
                try {
                    // If the gallery returns no intent, data.getData() throws and the catch
                    // swallows it, so no crop starts and no message is shown.
                    cropImage(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                File temp = new File(Environment.getExternalStorageDirectory() + "/sdjcheaderImage.jpg");
                cropImage(Uri.fromFile(temp));
                break;
            case 2:
                // A crop result with a null intent is ignored. The upload reads the image from
                // imageUri, not from data.
                if (data != null) {
                    uploadPickedImage(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropImage(Uri uri) {
        // Builds the crop intent with a 1:1 aspect and a 300 by 300 output, written as JPEG to the
        // shared file rather than returned in the result. Its result arrives as request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The crop reads from uri and writes to this path, so on the camera path input and output
        // are the same file.
        imageUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/sdjcheaderImage.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2);
    }

    /**
     * Loads the cropped image, re-encodes it into the shared file and uploads that file. If
     * loading throws IOException, nothing is uploaded.
     */
    private void uploadPickedImage(Intent data) {
        Bitmap photo = null;
        try {
            photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // saveBitmapToFile writes over the file the bitmap was just loaded from. It returns that
        // path even if writing fails, so the upload still goes ahead.
        uploadAvatar(saveBitmapToFile(photo));
    }

    private void uploadAvatar(File file) {
        // Posts user_id and the file as a form upload under queue what 1, and only what 1 is
        // handled in onSucceed.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.avatarUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("file", file);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // On code 200 the "data" string is taken as a path under siteUrl for the new
                // avatar. Any other code shows the server's "msg", and the screen stays open.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        Log.d("NoHttpSample", response.get().toString());
                        if (jsonObject.getInt("code") == 200) {
                            GlideUtils.loadCircleImage(imageTouxiang, UrlConstants.siteUrl + jsonObject.getString("data"));
                            EventBus.getDefault().post(new EventFlag("updateUser"));
                            finish();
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
                // Loading is hidden here and again in onFinish, so either path leaves the
                // indicator closed.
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
     * Re-encodes the bitmap as JPEG at quality 100 into the shared file, overwriting it. A write
     * error is only logged, and the path is returned either way.
     */
    public File saveBitmapToFile(Bitmap bitmap) {
        File path = new File(Environment.getExternalStorageDirectory() + "/sdjcheaderImage.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @OnClick({R.id.back, R.id.image_touxiang, R.id.xingbie_layout, R.id.nianling_layout, R.id.zhuzhi_layout,
            R.id.zhiye_layout, R.id.layout_bangding, R.id.layout_zengjia, R.id.layout_xichedian,
            R.id.layout_xiugai, R.id.layout_shoujihao, R.id.layout_tuichu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image_touxiang:
                // photoPicker is only made when user info is stored.
                if (photoPicker != null) photoPicker.show();
                break;
            case R.id.xingbie_layout:
                openActivity(XingbieActivity.class);
                break;
            case R.id.nianling_layout:
                openActivity(NianlingActivity.class);
                break;
            case R.id.zhuzhi_layout:
                openActivity(AddressListActivity.class);
                break;
            case R.id.zhiye_layout:
                openActivity(ZhiyeActivity.class);
                break;
            case R.id.layout_shoujihao:
                openActivity(GenghuanPhoneActivity.class);
                break;
            // Both the bangding and zengjia rows open BangdingActivity.
            case R.id.layout_bangding:
                openActivity(BangdingActivity.class);
                break;
            case R.id.layout_zengjia:
                openActivity(BangdingActivity.class);
                break;
            case R.id.layout_xichedian:
                openActivity(MyChepaiActivity.class);
                break;
            case R.id.layout_xiugai:
                openActivity(XiugaimimaActivity.class);
                break;
            case R.id.layout_tuichu:
                // Logging out clears the stored user info before MainActivity opens, and then this
                // screen finishes.
                MyApplication.setUserInfo(null);
                openActivity(MainActivity.class);
                finish();
                break;
        }
    }
}
