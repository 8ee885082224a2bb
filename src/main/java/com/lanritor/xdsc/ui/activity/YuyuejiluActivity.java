/*
 * Shows booking records as two tabs over a pager. Each tab hosts a YuyueJiluFragment built with a
 * different int, and the back button closes the screen.
 */
package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.ui.adapter.MyFragmentPagerAdapter;
import com.lanritor.xdsc.ui.fragment.YuyueJiluFragment;
import com.lanritor.xdsc.widget.CustomScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class YuyuejiluActivity extends BaseActivity {


  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.tablayout)
  XTabLayout tablayout;
  @BindView(R.id.viewpager)
  CustomScrollViewPager viewpager;
  /**
   * Titles pair by index with the fragments list: the first tab gets YuyueJiluFragment(1), the
   * second YuyueJiluFragment(0).
   */
  private String[] tabTitles = new String[]{"预约中", "历史记录"};
  private List<Fragment> fragments;
  private MyFragmentPagerAdapter pagerAdapter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_yuyuejilu);
    ButterKnife.bind(this);
    initViews();

  }

  private void initViews() {
    title.setText("预约记录");
    // Turns off the pager's scrolling through setScrollable(false), so pages change through the
    // tabs.
    viewpager.setScrollable(false);
    fragments = new ArrayList<>();
    fragments.add(new YuyueJiluFragment(1));
    fragments.add(new YuyueJiluFragment(0));
    pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    viewpager.setAdapter(pagerAdapter);
    // The tabs are linked after the adapter is set, so the pager already holds both pages.
    tablayout.setupWithViewPager(viewpager);
    tablayout.setTabMode(XTabLayout.MODE_FIXED);
  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }
}
