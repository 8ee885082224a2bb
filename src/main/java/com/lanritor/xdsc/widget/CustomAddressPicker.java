/*
 * Shows a bottom-anchored dialog with three linked lists for picking a province, then a city, then
 * a district, and reports the chosen ids and names to an AddressListener on confirm. The
 * constructor fetches the province list at once. Tapping a province clears the city, hides the
 * district list and fetches that province's cities. Tapping a city fetches its districts, except
 * for three city ids that skip that level. All three levels post to the same region endpoint with
 * a different p_id, and each reply is applied only if its id still matches the current selection.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.AddressBean;
import com.lanritor.xdsc.ui.adapter.AddressQuAdapter;
import com.lanritor.xdsc.ui.adapter.AddressShengAdapter;
import com.lanritor.xdsc.ui.adapter.AddressShiAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区选择
 */
public class CustomAddressPicker extends Dialog implements View.OnClickListener {

    /* 上下文*/
    private Context context;
    /*选择监听*/
    private AddressListener addressListener;
    /* 省市区选择器 */
    private Dialog mPickerDialog;
    /* 省市区*/
    private RecyclerView mDpvSheng, mDpvShi, mDpvQu;

    /*上级地区id，用于请求省列表*/
    private String p_id = "1";

    /*省*/
    private String sheng_id = "";
    /**
     * sheng_id and sheng_name are set together by the province tap handler. An empty id is what
     * confirm treats as nothing picked.
     */
    private String sheng_name = "";

    /*市*/
    private String shi_id = "";
    /**
     * Reset to "" whenever a new province is tapped, so a city from the previous province cannot
     * be confirmed.
     */
    private String shi_name = "";

    /*区*/
    private String qu_id = "";
    /**
     * qu_id stays "" until a district is tapped. For the three district-less city ids it becomes
     * "-1", and qu_name then stays empty.
     */
    private String qu_name = "";

    /* 适配器*/
    private AddressShengAdapter addressShengAdapter;
    private AddressShiAdapter addressShiAdapter;
    private AddressQuAdapter addressQuAdapter;

    /**
     * initView must run before initData, because initData registers listeners on the adapters that
     * initView creates. The province request is sent here at construction, not when the dialog is
     * shown.
     */
    public CustomAddressPicker(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    /**
     * Wires the three tap handlers that drive the province → city → district cascade, then sends
     * the province request.
     */
    private void initData() {
        addressShengAdapter.setOnShengItemClickListener(new AddressShengAdapter.ShengItemListener() {
            @Override
            public void onClick(int position, String sheng_id, String sheng_name) {
                CustomAddressPicker.this.sheng_id = sheng_id;
                CustomAddressPicker.this.sheng_name = sheng_name;
                // qu_id is not cleared here. Confirm checks shi_id before qu_id, so the user must
                // pick a city again, which clears qu_id, before an old district can pass.
                shi_id="";
                shi_name="";

                addressShengAdapter.setSelectedPosition(position);
                addressShengAdapter.notifyDataSetChanged();

                // -1 removes the highlight in the city list until httpShi refills it for the new
                // province.
                addressShiAdapter.setSelectedPosition(-1);
                addressShiAdapter.notifyDataSetChanged();

                // The reply is applied only if sheng_id still equals this id when it arrives.
                // Tapping province A and then B quickly keeps only B's cities.
                httpShi(CustomAddressPicker.this.sheng_id);
                // The district list stays hidden until httpQu gets a 200 reply for a newly tapped
                // city.
                mDpvQu.setVisibility(View.INVISIBLE);
            }
        });
        addressShiAdapter.setOnShiItemClickListener(new AddressShiAdapter.ShiItemListener() {
            @Override
            public void onClick(int position, String shi_id, String shi_name) {
                CustomAddressPicker.this.shi_id = shi_id;
                CustomAddressPicker.this.shi_name = shi_name;
                qu_id="";
                qu_name="";

                addressShiAdapter.setSelectedPosition(position);
                addressShiAdapter.notifyDataSetChanged();

                // Removes the district highlight, because the old districts belong to the previous
                // city.
                addressQuAdapter.setSelectedPosition(-1);
                addressQuAdapter.notifyDataSetChanged();
                // For city ids "400", "401" and "402" no district request is made. qu_id is set to
                // "-1" instead, so the empty check on confirm passes even though qu_name stays
                // empty, and the previous city's districts are hidden.
                if("400".equals(CustomAddressPicker.this.shi_id)||"401".equals(CustomAddressPicker.this.shi_id)||"402".equals(CustomAddressPicker.this.shi_id)){
                    qu_id="-1";
                    mDpvQu.setVisibility(View.INVISIBLE);
                }else {
                    httpQu(CustomAddressPicker.this.shi_id);
                }

            }
        });
        addressQuAdapter.setOnQuItemClickListener(new AddressQuAdapter.OnQuItemClickListener() {
            @Override
            public void onClick(int position, String qu_id, String qu_name) {
                // Only the last tapped district is kept. Tapping another row overwrites both
                // fields and moves the highlight.
                CustomAddressPicker.this.qu_id = qu_id;
                CustomAddressPicker.this.qu_name = qu_name;

                addressQuAdapter.setSelectedPosition(position);
                addressQuAdapter.notifyDataSetChanged();
            }
        });

        //省
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(UrlConstants.regionUrl, RequestMethod.POST);
        // p_id is the only parameter that differs between levels: this field for provinces, the
        // province id in httpShi and the city id in httpQu.
        mRequest.add("p_id", p_id);
        // Each call uses the shared queue and tags its request with what 1, which onSucceed checks
        // for.
        NoHttp.getRequestQueueInstance().add(1, mRequest, new OnResponseListener<JSONObject>() {
            /**
             * 请求开始
             *
             * @param what 标记，对应你请求时候的what，用来区分是哪个请求。
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * 请求响应
             */
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // All three requests use tag 1, so this check does not tell them apart. The
                // province request needs no staleness check because its p_id never changes.
                if (what == 1) {
                    JSONObject json = response.get();
                    try {
                        // getInt throws JSONException if code is missing or not numeric. The catch
                        // below prints it and leaves the province list empty.
                        int code = json.getInt("code");
                        // Any code other than 200 is ignored here. The city and district replies
                        // hide their list in that case instead.
                        if (code == 200) {
                            // The whole reply is parsed a second time with Gson, and getData()
                            // supplies the rows.
                            AddressBean addressBean = new Gson().fromJson(response.get().toString(), AddressBean.class);
                            addressShengAdapter.setItems(addressBean.getData());
                            // The adapter is attached only once rows exist, so the province list
                            // is blank until this reply arrives.
                            mDpvSheng.setAdapter(addressShengAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Response code 0 is treated as no network reply and 500 as a server error. Any
                // other failure code shows nothing, and the list keeps its previous content.
                if (response.responseCode() == 0) {
                    Toast.makeText(context, "当前网络状态不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (response.responseCode() == 500) {
                    Toast.makeText(context, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 请求结束，成功或者失败都会调用
             *
             * @param what 标记
             */
            @Override
            public void onFinish(int what) {

            }
        });
    }

    /*给市http数据*/
    private void httpShi(String id) {
        // Posts the province id as p_id. A 200 reply for the still-selected province shows the
        // city list and fills it, and any other code hides it.
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(UrlConstants.regionUrl, RequestMethod.POST);
        mRequest.add("p_id", id);
        NoHttp.getRequestQueueInstance().add(1, mRequest, new OnResponseListener<JSONObject>() {
            /**
             * 请求开始
             *
             * @param what 标记，对应你请求时候的what，用来区分是哪个请求。
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * 请求响应
             */
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A late reply for a province no longer picked is dropped.
                if (what == 1 && id.equals(sheng_id)) {
                    JSONObject json = response.get();
                    try {
                        int code = json.getInt("code");

                        // A non-200 code hides the city list. The district list is already hidden
                        // by the province tap, so neither lower level shows.
                        if (code == 200) {
                            mDpvShi.setVisibility(View.VISIBLE);
                            AddressBean addressShiBean = new Gson().fromJson(response.get().toString(), AddressBean.class);
                            addressShiAdapter.setItems(addressShiBean.getData());
                            mDpvShi.setAdapter(addressShiAdapter);
                        }else {
                            mDpvShi.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Same failure handling as the province request: a toast for code 0 or 500,
                // nothing otherwise.
                if (response.responseCode() == 0) {
                    Toast.makeText(context, "当前网络状态不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (response.responseCode() == 500) {
                    Toast.makeText(context, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 请求结束，成功或者失败都会调用
             *
             * @param what 标记
             */
            @Override
            public void onFinish(int what) {

            }
        });
    }

    /*给区http数据*/
    private void httpQu(String id) {
        // Posts the city id as p_id. A 200 reply for the still-selected city shows the district
        // list and fills it, and any other code hides it.
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(UrlConstants.regionUrl, RequestMethod.POST);
        mRequest.add("p_id", id);
        NoHttp.getRequestQueueInstance().add(1, mRequest, new OnResponseListener<JSONObject>() {
            /**
             * 请求开始
             *
             * @param what 标记，对应你请求时候的what，用来区分是哪个请求。
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * 请求响应
             */
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A late reply for a city no longer picked is dropped.
                if (what == 1 && id.equals(shi_id)) {
                    JSONObject json = response.get();
                    try {
                        int code = json.getInt("code");

                        if (code == 200) {
                            mDpvQu.setVisibility(View.VISIBLE);
                            AddressBean addressBean = new Gson().fromJson(response.get().toString(), AddressBean.class);
                            // The district adapter takes its rows through setData, whereas the
                            // province and city adapters use setItems.
                            addressQuAdapter.setData(addressBean.getData());
                            mDpvQu.setAdapter(addressQuAdapter);
                        }else {
                            mDpvQu.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                if (response.responseCode() == 0) {
                    Toast.makeText(context, "当前网络状态不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (response.responseCode() == 500) {
                    Toast.makeText(context, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 请求结束，成功或者失败都会调用
             *
             * @param what 标记
             */
            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {

        /*使用选择器样式创建底部弹出的对话框*/
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or the framework throws.
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_address_picker);
        // Anchors the window to the bottom at full screen width, with height set by its content.
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        //button事件
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Both buttons route to this class's onClick, which tells them apart by view id.
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The lists are looked up in mPickerDialog, because only that dialog has the layout set.
        mDpvSheng = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_sheng);
        mDpvShi = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_shi);
        mDpvQu = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_qu);

        mDpvSheng.setLayoutManager(new LinearLayoutManager(context));
        mDpvShi.setLayoutManager(new LinearLayoutManager(context));
        mDpvQu.setLayoutManager(new LinearLayoutManager(context));

        // None of the adapters is attached here. Each is set on its RecyclerView when its first
        // 200 reply arrives.
        addressShengAdapter = new AddressShengAdapter(context);
        addressQuAdapter = new AddressQuAdapter(context);
        addressShiAdapter = new AddressShiAdapter(context);

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;

            /*确认*/
            case R.id.tv_confirm:
                // Checks run in the order province, city, district, and the first empty id stops
                // with its toast. For example, sheng_id "11" with shi_id "" shows the city prompt
                // and returns without calling the listener.
                if(sheng_id.equals("")){
                    Toast toast=Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if(shi_id.equals("")){
                    Toast toast=Toast.makeText(context, "请选择市区", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The "-1" set for the three district-less city ids passes this check.
                if(qu_id.equals("")){
                    Toast toast=Toast.makeText(context, "请选择区县", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }


                Log.d("NoHttpSample", sheng_id + "***" + sheng_name);
                Log.d("NoHttpSample", shi_id + "***" + shi_name);
                Log.d("NoHttpSample", qu_id + "***" + qu_name);
                // setAddressListener must have run before the user confirms. In the "-1" case
                // qu_name is passed as "".
                addressListener.address(sheng_id, shi_id, qu_id, sheng_name, shi_name, qu_name);
                // The dialog closes only after a confirm that passed all three checks. Cancel
                // closes it without a callback.
                mPickerDialog.dismiss();
                break;


            default:
                break;
        }
    }

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * 显示选择器
     */
    @Override
    public void show() {
        // Only the inner mPickerDialog is shown. This override never shows the Dialog window this
        // class extends.
        mPickerDialog.show();
    }


    //回调接口
    public interface AddressListener {
        /**
         * Receives the three ids and then the three names, each in province, city, district order.
         */
        void address(String sheng_id, String shi_id, String qu_id, String sheng_name, String shi_name, String qu_name);
    }
}
