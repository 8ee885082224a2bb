/*
 * Books a car wash. onCreate builds five pick lists: car, washer bay, day, time range and exact
 * time. Each list's adapter reports clicks back to this activity, and a POST to the wash URL fills
 * all five lists and sets default picks. Each pick blanks every pick after it in that chain, and
 * every pick except the exact time posts the current picks to the screen URL, which refreshes the
 * washer, day, range and time lists. The submit button checks car, washer and exact time before
 * posting the booking; a "quxiaoyuyue" event flag clears picks and reloads.
 */
package com.lanritor.xdsc.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.YuyuexicheListBean;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.CarWesherAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.MonthDayAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.StartEndTimeAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.TimeListAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.UserCarAdapter;
import com.lanritor.xdsc.widget.DialogNocarWesher;
import com.lanritor.xdsc.widget.DialogWeigoumai;
import com.lanritor.xdsc.widget.Dialogyuyuechenggong;
import com.lanritor.xdsc.widget.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YuyueXicheActivity extends BaseActivity implements CarWesherAdapter.OnCarWesherSelectedListener, MonthDayAdapter.OnMonthDaySelectedListener, StartEndTimeAdapter.OnStartEndTimeSelectedListener, TimeListAdapter.TimeListClickListener, UserCarAdapter.UserCarClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.recyclerview_chepai)
    RecyclerView recyclerviewChepai;
    @BindView(R.id.recyclerview_jiwei)
    RecyclerView recyclerviewJiwei;
    @BindView(R.id.recyclerview_riqi)
    RecyclerView recyclerviewRiqi;
    @BindView(R.id.recyclerview_shijian)
    RecyclerView recyclerviewShijian;
    @BindView(R.id.recyclerview_shijianduan)
    RecyclerView recyclerviewShijianduan;
    @BindView(R.id.yuyue)
    TextView yuyue;
    /**
     * Latest parsed server reply; both the initial load and each sync overwrite it.
     */
    private YuyuexicheListBean listBean;
    private UserCarAdapter userCarAdapter;
    private CarWesherAdapter carWesherAdapter;
    private MonthDayAdapter monthDayAdapter;
    private StartEndTimeAdapter startEndTimeAdapter;
    private TimeListAdapter timeListAdapter;
    /**
     * Chosen car id, sent as "id" by sync and submit; null or "" counts as not chosen.
     */
    private String selectedCarId;
    /**
     * Chosen washer id, sent as "washer_id" by sync but as "wesher_car_id" by submit.
     */
    private String selectedWasherId;
    /**
     * Chosen day's num as text, sent as "num" by sync and never by submit.
     */
    private String selectedDay;
    /**
     * Chosen time range num, sent as "time_num" by sync; it is never defaulted.
     */
    private String selectedTimeNum;
    /**
     * Chosen exact time, the one time value that submit sends.
     */
    private String selectedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_xiche);
        ButterKnife.bind(this);
        // Adapters must exist before the request's callback writes lists into them.
        initRecyclerViews();
        requestBookingInfo();
    }

    /**
     * Receives every posted EventFlag, and "quxiaoyuyue" is the only flag it acts on. Car, washer
     * and exact time are blanked first, so the submit checks fail until the reload sets new
     * defaults or the user picks again.
     */
    @Subscribe
    public void onEvent(EventFlag flag) {
        if ("quxiaoyuyue".equals(flag.getFlag())) {
            selectedCarId = "";
            selectedWasherId = "";
            selectedTime = "";
            requestBookingInfo();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Car, washer and day scroll sideways; time ranges sit in a 3-column grid and exact times in a
     * 4-column grid. Every adapter takes this activity as its click listener, which routes clicks
     * to the five callbacks at the end of the class.
     */
    private void initRecyclerViews() {
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerviewChepai.setLayoutManager(manager1);
        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerviewJiwei.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerviewRiqi.setLayoutManager(manager3);
        recyclerviewShijianduan.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration's span count of 3 matches the grid's, so the 10 spacing lines up with the
        // columns.
        recyclerviewShijianduan.addItemDecoration(
                new GridSpacingItemDecoration(3, 10, true));
        recyclerviewShijianduan.setHasFixedSize(true);
        recyclerviewShijian.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerviewShijian.addItemDecoration(
                new GridSpacingItemDecoration(4, 10, true));
        recyclerviewShijian.setHasFixedSize(true);

        userCarAdapter = new UserCarAdapter(this);
        userCarAdapter.setOnItemClickListener(this);
        recyclerviewChepai.setAdapter(userCarAdapter);

        carWesherAdapter = new CarWesherAdapter(this);
        carWesherAdapter.setOnItemClickListener(this);
        recyclerviewJiwei.setAdapter(carWesherAdapter);
        monthDayAdapter = new MonthDayAdapter(this);
        monthDayAdapter.setOnItemClickListener(this);
        recyclerviewRiqi.setAdapter(monthDayAdapter);

        startEndTimeAdapter = new StartEndTimeAdapter(this);
        startEndTimeAdapter.setOnItemClickListener(this);
        recyclerviewShijianduan.setAdapter(startEndTimeAdapter);
        timeListAdapter = new TimeListAdapter(this);
        timeListAdapter.setOnItemClickListener(this);
        recyclerviewShijian.setAdapter(timeListAdapter);
    }

    //初始化数据
    private void requestBookingInfo() {
        // user_id is added only when user info exists; a post without it is answered with code
        // 201, which shows a toast.
        Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(UrlConstants.washUrl, RequestMethod.POST);
        if (MyApplication.getUserInfo() != null) {
            objectRequest.add("user_id", MyApplication.getUserInfo().getData().getId());
        }
        // Each call uses the shared queue. 1 is the what code that onSucceed checks.
        NoHttp.getRequestQueueInstance().add(1, objectRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    Log.e("NoHttpSample", response.get().toString());
                    try {
                        // Only code 200 is parsed, and Gson maps the whole body into
                        // YuyuexicheListBean.
                        if (jsonObject.getInt("code") == 200) {
                            Gson gson = new Gson();
                            listBean = gson.fromJson(response.get().toString(), YuyuexicheListBean.class);

                            // Each adapter gets its new list and then redraws through
                            // notifyDataSetChanged.
                            userCarAdapter.setCarList(listBean.getUserCar());
                            userCarAdapter.notifyDataSetChanged();

                            carWesherAdapter.setCarWeshers(listBean.getCarWesher());
                            carWesherAdapter.notifyDataSetChanged();

                            monthDayAdapter.setMonthDays(listBean.getMonthDay());
                            monthDayAdapter.notifyDataSetChanged();
                            startEndTimeAdapter.setStartEndTimes(listBean.getStart_end_time());
                            startEndTimeAdapter.notifyDataSetChanged();

                            timeListAdapter.setTimeList(listBean.getTimeList());
                            timeListAdapter.notifyDataSetChanged();

                            // Defaults are the first car (if the user has one) and the first day.
                            // The time range and exact time are never defaulted, so the user must
                            // still pick a time before submitting.
                            if (listBean.getUserCar().size() > 0) {
                                selectedCarId = listBean.getUserCar().get(0).getId();
                            }
                            // The first day's num is turned into text, so num 5 becomes "5"; the
                            // reply must carry at least one day here.
                            selectedDay = listBean.getMonthDay().get(0).getNum() + "";
                            // a reload after "quxiaoyuyue" drops the earlier picks' highlights too
                            userCarAdapter.setSelectedPosition(0);
                            monthDayAdapter.setSelectedPosition(0);
                            // -1 leaves no row highlighted, so range and time start unpicked.
                            startEndTimeAdapter.setSelectedPosition(-1);
                            timeListAdapter.setSelectedPosition(-1);
                            //设置默认选择一个可预约的机位
                            if (listBean.getCarWesher() != null && listBean.getCarWesher().size() > 0) {
                                for (int i = 0; i < listBean.getCarWesher().size(); i++) {
                                    if ("1".equals(listBean.getCarWesher().get(i).getIs_state())) {
                                        selectedWasherId = listBean.getCarWesher().get(i).getId();
                                        carWesherAdapter.setSelectedPosition(i);
                                        break;
                                    }
                                }
                            }
                        } else if (jsonObject.getInt("code") == 201) {
                            showToast("缺少参数user_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // onFinish also calls hideLoading, so both paths leave the loader hidden.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    //同步
    private void requestBookingSync() {
        final Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(UrlConstants.washScreenUrl, RequestMethod.POST);
        objectRequest.add("user_id", MyApplication.getUserInfo().getData().getId());
        objectRequest.add("id", selectedCarId);
        objectRequest.add("washer_id", selectedWasherId);
        objectRequest.add("num", selectedDay);
        objectRequest.add("time_num", selectedTimeNum);
        NoHttp.getRequestQueueInstance().add(1, objectRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    Log.e("NoHttpSample", response.get().toString());
                    try {
                        if (jsonObject.getInt("code") == 200) {
                            Gson gson = new Gson();
                            listBean = gson.fromJson(response.get().toString(), YuyuexicheListBean.class);
                            // The washer list is swapped only when the reply has one; the other
                            // three lists are set as they come.
                            if (listBean.getCarWesher() != null) {
                                carWesherAdapter.setCarWeshers(listBean.getCarWesher());
                                carWesherAdapter.notifyDataSetChanged();
                            }
                            monthDayAdapter.setMonthDays(listBean.getMonthDay());
                            monthDayAdapter.notifyDataSetChanged();
                            startEndTimeAdapter.setStartEndTimes(listBean.getStart_end_time());
                            startEndTimeAdapter.notifyDataSetChanged();
                            timeListAdapter.setTimeList(listBean.getTimeList());
                            timeListAdapter.notifyDataSetChanged();

                        } else if (jsonObject.getInt("code") == 101) {
                            showToast("缺少参数user_id");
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

    /**
     * back closes the screen and right opens the booking records screen. yuyue checks car, then
     * washer, then exact time; it toasts the first one missing and stops there. Day and range are
     * not checked here.
     */
    @OnClick({R.id.back, R.id.right, R.id.yuyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                openActivity(YuyuejiluActivity.class);
                break;
            case R.id.yuyue:
                if (selectedCarId == null || "".equals(selectedCarId)) {
                    showToast("请选择车牌号");
                    return;
                }
                if (selectedWasherId == null || "".equals(selectedWasherId)) {
                    showToast("请选择机位");
                    return;
                }
                if (selectedTime == null || "".equals(selectedTime)) {
                    showToast("请选择时间");
                    return;
                }
                Log.d("NoHttpSample", selectedCarId + "***" + selectedWasherId + "***" + selectedTime);
                submitBooking();
                break;
        }
    }

    //提交预约信息
    private void submitBooking() {
        // Sends user id, car id, washer id and exact time to the booking URL; the reply's code
        // picks which dialog or toast appears.
        final Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(UrlConstants.washCarUrl, RequestMethod.POST);
        objectRequest.add("user_id", MyApplication.getUserInfo().getData().getId());
        objectRequest.add("id", selectedCarId);
        objectRequest.add("wesher_car_id", selectedWasherId);
        objectRequest.add("time", selectedTime);
        NoHttp.getRequestQueueInstance().add(1, objectRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    Log.e("NoHttpSample", response.get().toString());
                    try {
                        // On success the dialog shows the reply's dataTime and wife strings, and
                        // dismissing it closes this screen.
                        if (jsonObject.getInt("code") == 200) {
                            //预约成功弹窗/
                            final Dialogyuyuechenggong dialogyuyuechenggong = new Dialogyuyuechenggong(YuyueXicheActivity.this, R.style.dialog);
                            dialogyuyuechenggong.setview(jsonObject.getString("dataTime"), jsonObject.getString("wife"));
                            dialogyuyuechenggong.show();
                            dialogyuyuechenggong.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else if (jsonObject.getInt("code") == 203) {
                            DialogWeigoumai weigoumaiDialog = new DialogWeigoumai(YuyueXicheActivity.this, R.style.dialog);
                            weigoumaiDialog.setView(jsonObject.getString("msg"));
                            weigoumaiDialog.show();
                        } else if (jsonObject.getInt("code") == 207) {
                            final DialogNocarWesher nocarWesherDialog = new DialogNocarWesher(YuyueXicheActivity.this, R.style.dialog);
                            nocarWesherDialog.setTextStr(jsonObject.getString("msg"));
                            nocarWesherDialog.setItemClickListener(new DialogNocarWesher.ItemClickListener() {
                                @Override
                                public void click() {
                                    nocarWesherDialog.dismiss();
                                }
                            });
                            nocarWesherDialog.show();
                        } else {
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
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

    /**
     * A new car blanks washer, day, range and time, so a submit needs a new washer and time. The
     * other adapters are not notified here; their redraw comes from the sync's
     * notifyDataSetChanged calls when it succeeds.
     */
    @Override
    public void onCarSelected(int position, String id) {
        userCarAdapter.setSelectedPosition(position);
        userCarAdapter.notifyDataSetChanged();

        selectedCarId = id;
        selectedWasherId = "";
        selectedDay = "";
        selectedTimeNum = "";
        selectedTime = "";
        carWesherAdapter.setSelectedPosition(-1);
        monthDayAdapter.setSelectedPosition(-1);
        startEndTimeAdapter.setSelectedPosition(-1);
        timeListAdapter.setSelectedPosition(-1);
        requestBookingSync();
    }

    @Override
    public void onCarWesherClick(int position, String id) {
        carWesherAdapter.setSelectedPosition(position);
        carWesherAdapter.notifyDataSetChanged();
        selectedWasherId = id;
        monthDayAdapter.setSelectedPosition(-1);
        startEndTimeAdapter.setSelectedPosition(-1);
        timeListAdapter.setSelectedPosition(-1);

        selectedDay = "";
        selectedTimeNum = "";
        selectedTime = "";
        requestBookingSync();
    }

    @Override
    public void onMonthDayClick(int position, String num) {
        monthDayAdapter.setSelectedPosition(position);
        monthDayAdapter.notifyDataSetChanged();
        selectedDay = num;

        selectedTimeNum = "";
        selectedTime = "";
        startEndTimeAdapter.setSelectedPosition(-1);
        timeListAdapter.setSelectedPosition(-1);
        requestBookingSync();
    }

    @Override
    public void onStartEndTimeClick(int position, String num) {
        startEndTimeAdapter.setSelectedPosition(position);
        startEndTimeAdapter.notifyDataSetChanged();
        selectedTimeNum = num;

        selectedTime = "";
        timeListAdapter.setSelectedPosition(-1);
        requestBookingSync();
    }

    @Override
    public void onTimeSelected(int position, String time) {
        timeListAdapter.setSelectedPosition(position);
        timeListAdapter.notifyDataSetChanged();
        selectedTime = time;
    }
}
