/*
 * Hosts the four bottom tabs, with one fragment per tab in the parallel arrays tabs and fragments.
 * selectTab is the only path that shows a fragment: it hides the current one, shows or adds the
 * chosen one, commits at once and recolours the tab labels. initFragments runs from onCreate and
 * again on every new intent. It removes any fragments already added, creates four new ones, resets
 * current and selects the home tab. A tab whose fragment reports needsLogin opens LoginActivity
 * instead while MyApplication holds no user, and the shown tab is left unchanged.
 */
package com.lanritor.xdsc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.ui.fragment.FenleiFragment;
import com.lanritor.xdsc.ui.fragment.GouwucheFragment;
import com.lanritor.xdsc.ui.fragment.HomeFragment1;
import com.lanritor.xdsc.ui.fragment.MyFragment;

/**
 * Launcher: four bottom tabs (home, categories, cart, me) whose fragments are added on first use
 * and then hidden/shown. A tab that needs a login opens LoginActivity while nobody is signed in.
 * Opened again (singleTask) after login, register, payment or logout, it rebuilds the tabs.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_fenlei)
    TextView tabFenlei;
    @BindView(R.id.tab_gouwuche)
    TextView tabGouwuche;
    @BindView(R.id.tab_my)
    TextView tabMy;

    /**
     * The index order is 0 home, 1 categories, 2 cart, 3 me, and it is shared by tabs, fragments
     * and the switch in onViewClicked.
     */
    private TextView[] tabs;
    private BaseFragment[] fragments;
    /** Index of the shown tab, -1 before the first one is shown. */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are always built fresh and kept in fragments, so the framework restores no saved
        // fragments beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind, because before it the four tab fields are still null.
        tabs = new TextView[]{tabHome, tabFenlei, tabGouwuche, tabMy};
        initFragments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        // The signed-in user may have changed, so every tab starts over on the home tab.
        initFragments();
    }

    private void initFragments() {
        // This is null on the first call from onCreate. On later calls the old fragments must
        // leave the container before the new set is added.
        if (fragments != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (BaseFragment fragment : fragments) {
                // A tab that was never opened was never added, so only added fragments are
                // removed.
                if (fragment.isAdded()) transaction.remove(fragment);
            }
            // commitNow finishes the removal synchronously, before selectTab below adds the new
            // home fragment.
            transaction.commitNow();
        }
        fragments = new BaseFragment[]{new HomeFragment1(), new FenleiFragment(""), new GouwucheFragment(), new MyFragment()};
        // Resetting to -1 keeps selectTab(0) from returning early and from hiding a fragment that
        // was just removed.
        current = -1;
        selectTab(0);
    }

    @OnClick({R.id.tab_home, R.id.tab_fenlei, R.id.tab_gouwuche, R.id.tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_fenlei:
                selectTab(1);
                break;
            case R.id.tab_gouwuche:
                selectTab(2);
                break;
            case R.id.tab_my:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) return;
        BaseFragment fragment = fragments[index];
        // When this returns early, current and the label colours stay as they were. For example,
        // if the cart tab needs a login and nobody is signed in, tapping it opens LoginActivity
        // and the previous tab stays highlighted.
        if (fragment.needsLogin() && MyApplication.getUserInfo() == null) {
            openActivity(LoginActivity.class);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This is skipped on the first selection, when nothing is shown yet.
        if (current >= 0) transaction.hide(fragments[current]);
        // Shown again, a hidden fragment gets onHiddenChanged(false) (MyFragment reloads there).
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(R.id.container, fragment);
        // The commit runs synchronously, so isAdded is already true the next time this tab is
        // chosen.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // For example, with index 2 the cart label turns blue226 and the other three turn
            // black333.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.blue226 : R.color.black333));
        }
    }
}
