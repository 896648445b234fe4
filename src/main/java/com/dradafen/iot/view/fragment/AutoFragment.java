/*
 * Hosts the automation screen: a ViewPager with two child pages, a recommended list at index 0 and
 * the user's own list at index 1, labelled through a TabLayout, plus an add button shown only to
 * the current home's admin. Views are bound in initView, initVariables registers for EventBus
 * events and sets the add button, and the pager is built lazily on first visibility, opening on
 * index 1. Event codes, auth changes and clicks arrive later and act on the bound views, which
 * onDestroyView releases.
 */
package com.dradafen.iot.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.recommend.AutoRecommendFragment;
import com.dradafen.iot.view.base.BaseActionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述    ：自动化
 */
public class AutoFragment extends BaseActionFragment {


    /**
     * Filled by AutoFragment_ViewBinding during initView and set back to null when onDestroyView
     * unbinds.
     */
    ImageView tbAdd;
    ViewPager vpView;
    TabLayout tabTitle;

    /**
     * Page order matters: getPageTitle labels index 0 as recommended and any other index as mine,
     * and setCurrentItem(1) picks AutoMyFragment.
     */
    private List<Fragment> views = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto, container,false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // Admin check for the add button; the same rule is repeated in onEventMainThread and
        // onAuthChanged, so all three must change together.
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        views.add(new AutoRecommendFragment());
        views.add(new AutoMyFragment());

        // Uses this fragment's child fragment manager, so the page fragments belong to this
        // fragment rather than to the activity.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.auto_page_recommend) : getString(R.string.auto_page_my);
            }
        };

        vpView.setAdapter(pagerAdapter);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the second page, AutoMyFragment, instead of the pager's default first page.
        vpView.setCurrentItem(1);
    }


    /**
     * Reached through the debounced listener set in AutoFragment_ViewBinding; the click is dropped
     * on a fast repeat of the same view id or when checkNetConnect reports no connection.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (!checkNetConnect(getContext())) return;
        switch (view.getId()) {
            case R.id.tb_add:
                AutoManager.getInstance().clearData();
                startActivity(new Intent(mContext, ConditionSelectedActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread, so the bound views can be touched directly. Code 22011 jumps to
     * index 1 like the initial selection, while 10006 and 22030 share the admin visibility refresh
     * by falling through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22011:
                // 切换到"我的自动化"位置
                vpView.setCurrentItem(1);
                break;
            case 10006://权限变化
            case 22030:
                tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onAuthChanged(boolean hasAuth) {
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }
}
