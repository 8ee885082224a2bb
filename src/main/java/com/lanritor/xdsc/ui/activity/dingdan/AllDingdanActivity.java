/*
 * Shows a five-tab pager of order lists, where each tab is a DingdanListFragment built with its
 * tab index 0–4 and titled from tabTitles. The bundle given to initExtras can set the starting tab
 * and a badge count for each tab, and initViews applies both. The activity opts in to EventBus,
 * and onEvent turns the "WXpaySuccess" and "WXpayError" flags into a success or error dialog.
 * Clicking the success dialog closes the activity, while the error dialog only dismisses itself.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.ui.adapter.MyFragmentPagerAdapter;
import com.lanritor.xdsc.ui.fragment.DingdanListFragment;
import com.lanritor.xdsc.widget.CustomScrollViewPager;
import com.lanritor.xdsc.widget.PayErrorDialog;
import com.lanritor.xdsc.widget.PaySuccessDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

public class AllDingdanActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    CustomScrollViewPager viewpager;

    /**
     * One fragment per tab, in the same order as tabTitles, so the index passed to each
     * DingdanListFragment equals its tab position.
     */
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the tab selected on start; 0 is the first tab. It is passed straight to getTabAt,
     * so a saved value must lie in 0–4.
     */
    private int selectedPosition=0;
    /**
     * Badge counts where entry i belongs to tab i; initViews uses them only when there are exactly
     * five.
     */
    private ArrayList<Integer> orderNums;
    /**
     * Five titles whose order must match the fragment indexes and the badge counts.
     */
    private String[] tabTitles={"全部","待付款","待发货","待收货","已完成"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_dingdan);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses the bound views. It also reads
        // selectedPosition and orderNums, so saved values only apply if initExtras has already
        // run.
        initViews();
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        // With a null bundle the defaults stay: first tab selected and no badges.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("position");
            orderNums = savedInstanceState.getIntegerArrayList("orderNum");

        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this activity in to EventBus; onEvent is its @Subscribe handler for
        // EventFlag posts.
        return true;
    }

    private void initViews() {
        title.setText("配送到家");
        // Turns scrolling off on the custom pager, so pages are changed through the tabs.
        viewpager.setScrollable(false);
        fragments = new ArrayList<Fragment>();
        fragments.add(new DingdanListFragment(0));
        fragments.add(new DingdanListFragment(1));
        fragments.add(new DingdanListFragment(2));
        fragments.add(new DingdanListFragment(3));
        fragments.add(new DingdanListFragment(4));
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments,tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive instead of the ViewPager default.
        viewpager.setOffscreenPageLimit(1);
        // Creates the tabs from the pager's adapter; getTabAt below returns tabs only after this
        // call.
        tablayout.setupWithViewPager(viewpager);
        tablayout.getTabAt(selectedPosition).select();
        //固定模式
        tablayout.setTabMode(1);

        // A null or empty list skips badges entirely.
        if(orderNums!=null&&orderNums.size()!=0) {
            // Any other size also skips every badge, since counts are matched to tabs by index;
            // for example, four counts show no badges at all.
            if (orderNums.size() != 5) {
                return;
            }
            for (int i = 0; i < orderNums.size(); i++) {
                XTabLayout.Tab tab = tablayout.getTabAt(i);
                if (tab != null) {
                    // A custom view replaces the default tab view so the badge has a view to bind
                    // to. The title must therefore be set again from tabTitles[i].
                    View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
                    TextView textView = view.findViewById(R.id.tv_title);
                    textView.setText(tabTitles[i]);
                    tab.setCustomView(view);
                    //设置红点
                    QBadgeView numView = new QBadgeView(this);
                    // Puts the count orderNums.get(i) at the top end corner of tab i's custom
                    // view.
                    numView.bindTarget(view)
                            .setBadgeBackgroundColor(getResources().getColor(R.color.blue226))
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeNumber(orderNums.get(i));
                }
            }
        }
    }

    //通过EventBus接收微信支付结果
    @Subscribe
    public void onEvent(EventFlag event) {
        // Calling equals on the literal means a null flag matches neither branch, and unknown
        // flags are ignored.
        if("WXpaySuccess".equals(event.getFlag())){

            showPayResult(true);
        }else if("WXpayError".equals(event.getFlag())){

            showPayResult(false);
        }
    }

    /**
     * Builds a new dialog on each call; the listener closes over the dialog so the click handler
     * can dismiss it.
     */
    private void showPayResult(boolean success){
        if(success){
            PaySuccessDialog dialog=new PaySuccessDialog(AllDingdanActivity.this,R.style.dialog);
            dialog.setOnclickListener(new PaySuccessDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    dialog.dismiss();
                    // After a successful payment the activity closes once the dialog is dismissed.
                    // The error path below dismisses only, leaving the user on the lists.
                    finish();
                }
            });
            dialog.show();
        }else {
            PayErrorDialog dialog=new PayErrorDialog(AllDingdanActivity.this,R.style.dialog);
            dialog.setOnclickListener(new PayErrorDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    dialog.dismiss();

                }
            });
            dialog.show();

        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
