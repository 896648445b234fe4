/*
 * Builds the same pages as the FragmentPagerAdapter version: a room-0 page, then one
 * DeviceListFragment per cached room of the current home that is not of type 1.
 * FragmentStatePagerAdapter keeps fragments by position, not by tag. So initForceRefresh only
 * rebuilds mFragmentList and notifies, and POSITION_NONE makes the ViewPager drop every page and
 * take the new fragments from getItem. Page titles come from the "fragment_room_id" argument, with
 * room 0 mapped to the fixed "my device" title.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SupperFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "FragmentStatePagerAdapter";
    /**
     * Page order, index 0 being the room-0 page. It is replaced as a whole by init and
     * initForceRefresh.
     */
    List<DeviceListFragment> mFragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private FragmentManager mFragmentManager;


    public SupperFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // Pages are built before the adapter is attached, so the first getCount is already
        // correct.
        init();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public DeviceListFragment getItem(int position) {
        return mFragmentList.get(position);
    }

    public List<DeviceListFragment> getFragmentList(){
        // Returns the adapter's own list, not a copy, so a caller that changes it changes the
        // pages and has to call notifyDataSetChanged afterwards.
        return mFragmentList;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A room id of 0, including the fallback for missing arguments, shows the fixed "my
        // device" title.
        int idx = getItemRid(position);
        String pageTitle = AppHelper.getRoomName(idx);
        LogUtil.i(TAG, "pageTitle:" + pageTitle);
        if (idx == 0) {
            pageTitle = App.getApp().getString(R.string.main_page_tab_my_device);
        }
        return pageTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only logs whether a fragment is tagged with this name; creating or reusing the page is
        // left to super.instantiateItem.
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + mFragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    /**
     * Not an override here: FragmentStatePagerAdapter has no item ids, so this value only feeds
     * the log tag in instantiateItem.
     */
    public long getItemId(int position) {
        Bundle arguments = mFragmentList.get(position).getArguments();
        if (arguments != null) {
            LogUtil.d(TAG, "getItemId() called with: id = [" + arguments.getInt("fragment_room_id") + "]");
            return arguments.getInt("fragment_room_id");
        } else {
            return mFragmentList.get(position).hashCode();
        }
    }

    /**
     * Missing arguments or a missing key give 0, the room id of the first page.
     */
    public int getItemRid(int position) {
        Bundle arguments = mFragmentList.get(position).getArguments();
        if (arguments != null) {
            return arguments.getInt("fragment_room_id", 0);
        } else {
            return 0;
        }
    }

    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    /**
     * Example: cached rooms with (type, id) of (1,5), (0,7), (0,9) give pages for room ids 0, 7
     * and 9.
     */
    public void init() {
        mFragmentList.clear();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        mFragmentList.add(DeviceListFragment.newInstance(0, 0));
        int i = 0;
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            }
            LogUtil.i(TAG, "roomModel.getRoomId():" + roomModel.getRoomId());
            mFragmentList.add(DeviceListFragment.newInstance(roomModel.getRoomId(), i));
            i++;
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    public void initForceRefresh() {

        List<RoomModel> roomList;
        List<DeviceListFragment> tobeAddList;
        roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        tobeAddList = new ArrayList<>();
        int i = 0;
        tobeAddList.add(DeviceListFragment.newInstance(0, 0));
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            }
            tobeAddList.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++i));
        }
        // The list is replaced rather than merged, so stale rooms disappear once
        // notifyDataSetChanged re-instantiates the pages.
        mFragmentList.clear();
        mFragmentList.addAll(tobeAddList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so each notifyDataSetChanged rebuilds every page from the
        // current list.
        return POSITION_NONE;
    }

}
