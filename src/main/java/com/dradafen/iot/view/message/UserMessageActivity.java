/*
 * Hosts a two-page ViewPager with tab titles. The first page lists user messages of types 1 and 2,
 * and the second is the log list. Both fragments are created once in initVariables and served by
 * position from a fixed list. The settings button opens the message settings screen and passes
 * along the start type read at setup.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BaseAddDeviceActivity {
    TabLayout tabTitle;
    ViewPager vpView;
    ImageView mTbSetting;
    Unbinder unbinder;
    /**
     * The start type obtained from the base class's getStartType. It is forwarded unchanged to the
     * settings screen.
     */
    private int messageIgnoreStatus;
    /**
     * Fragments indexed by page position. getItem returns these instances instead of creating new
     * ones, so the order they are added sets the page order.
     */
    private List<Fragment> views = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
        unbinder = ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        messageIgnoreStatus = getStartType();

        ArrayList<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        List<Integer> typeDelete = new ArrayList<>();
        typeDelete.add(3);

        UserMessageFragment allMsgFragment = UserMessageFragment.newInstance(types);
        LoggerInfoFragment loggerInfoFragment = LoggerInfoFragment.newInstance();
        views.add(allMsgFragment);
        views.add(loggerInfoFragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Position 0 gets the message title and every other position gets the log title,
                // which matches the order the fragments were added.
                return position == 0 ? getString(R.string.user_message_page_msg) : getString(R.string.sensor_body_page_log );
            }
        };
        vpView.setAdapter(fragmentPagerAdapter);
        // With two pages and a limit of 1, the neighbouring page is kept, so both fragments keep
        // their views once created.
        vpView.setOffscreenPageLimit(1);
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
        vpView.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
    }



    @OnClick(R.id.tb_setting)
    public void onViewClicked() {
        // Opens the settings screen with the start type saved in initVariables.
        startActivity(UserMessageSettingsActivity.class, messageIgnoreStatus);
    }

}
