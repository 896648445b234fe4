/*
 * Feeds the view pager one ExecuteDeviceListFragment per tab: room id 0 first, then each room of
 * the current home except room type 1. Tabs are keyed by room id through getItemId, so
 * FragmentPagerAdapter finds a cached fragment by a tag built from the container id and room id.
 * init builds the list from the SDK cache. initForceRefresh, reached through dataUpdate, rebuilds
 * it and retargets the fragments the FragmentManager already holds, matched by position, to the
 * new room ids.
 */
package com.dradafen.iot.view.auto.execute;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ExecutePagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";

    /**
     * Used to look up fragments by tag and to list fragments already added.
     */
    private FragmentManager mFragmentManager;
    /**
     * List order is tab order; init and initForceRefresh both put room 0 at position 0.
     */
    List<ExecuteDeviceListFragment> mFragmentList;

    public ExecutePagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentList = new ArrayList<>();
        mFragmentManager = fm;
        init();

    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);
        // Room 0 gets the my-device title; other tabs show the room's name.
        return rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }


    /**
     * 打印已存在的同名fragment 方便排查问题
     */
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The lookup only logs whether a fragment with this tag already exists; creating or
        // reusing it is left to the superclass.
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + fragment);
        return super.instantiateItem(container, position);
    }


    /**
     * 以房间ID作为item id 没有参数时使用fragment的hashCode
     *
     * @param position position
     * @return item Id
     */
    @Override
    public long getItemId(int position) {
        // The room id becomes the item id, so room 7 yields a tag ending in ":7"; without
        // arguments the fragment's hashCode is used instead.
        Bundle bundle = mFragmentList.get(position).getArguments();
        int id;
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + (bundle.getInt("fragment_room_id")) + "]");
            id = bundle.getInt("fragment_room_id");
        } else {
            id = mFragmentList.get(position).hashCode();
        }

        return id;
    }

    /**
     * Unlike getItemId, falls back to 0 when there are no arguments, which gives that tab the
     * room-0 title.
     */
    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            return bundle.getInt("fragment_room_id", 0);
        } else {
            return 0;
        }
    }

    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    public void dataAdd() {
    }

    public void dataDelete() {
    }


    public void init() {
        // Cleared first so a repeated call does not duplicate tabs.
        mFragmentList.clear();
        int index = 0;
        //前台查询
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        //默认的房间
        mFragmentList.add(ExecuteDeviceListFragment.newInstance(0, 0));
        for (RoomModel roomModel : roomModels) {
            if (roomModel.getRoomType() == 1) {//全屋 不要
                continue;
            }
            mFragmentList.add(ExecuteDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
        }

        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * 房间信息有修改时 更新Adapter
     */
    public void initForceRefresh() {
        //1前台查询
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        int index = 0;
        // New fragments are built the same way init builds them, then paired by position with
        // fragments the manager already holds.
        List<ExecuteDeviceListFragment> newFragmentList = new ArrayList<>();

        List<ExecuteDeviceListFragment> curFragmentList = new ArrayList<>();

        newFragmentList.add(ExecuteDeviceListFragment.newInstance(0, 0));

        for (RoomModel roomModel : roomModels) {
            if (roomModel.getRoomType() == 1) {//排除 全屋
                continue;
            }
            newFragmentList.add(ExecuteDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
        }


        //2当前的fragment列表
        if (mFragmentManager != null) {
            // Only ExecuteDeviceListFragment instances are kept, in the order the manager returns
            // them.
            List<Fragment> fragmentList = mFragmentManager.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ExecuteDeviceListFragment)
                    curFragmentList.add((ExecuteDeviceListFragment) fragment);
            }
        }

        //3数据对比替换
        if (curFragmentList.size() > newFragmentList.size()) {
            // Pairs are compared up to the shorter list's length; extra fragments on either side
            // are left alone. Example: old rooms 0, 5, 7 and new rooms 0, 7 compare positions 0
            // and 1, moving the fragment at position 1 from room 5 to room 7.
            for (int i = 0; i < newFragmentList.size(); i++) {
                changeFragmentRid(newFragmentList, curFragmentList, i);
            }
        } else {
            for (int i = 0; i < curFragmentList.size(); i++) {
                changeFragmentRid(newFragmentList, curFragmentList, i);
            }
        }
        // The adapter's own list then holds the freshly built instances.
        mFragmentList.clear();
        mFragmentList.addAll(newFragmentList);

        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Retargets the held fragment at index i when its room id argument or curRid differs from the
     * new fragment's. It sets curRid first, then rewrites the argument that getItemId reads. Any
     * exception, such as a fragment without arguments, is printed and that pair is left as it was.
     */
    private void changeFragmentRid(List<ExecuteDeviceListFragment> newFragmentList, List<ExecuteDeviceListFragment> curFragmentList, int i) {
        ExecuteDeviceListFragment newFragment = newFragmentList.get(i);
        ExecuteDeviceListFragment curFragment = curFragmentList.get(i);
        try {

            int newRoomId = newFragment.getArguments().getInt("fragment_room_id");
            int curRoomId = curFragment.getArguments().getInt("fragment_room_id");
            int newRid = newFragment.getCurRid();
            int curRid = curFragment.getCurRid();

            /***
             * 如果包括 rid或者 roomId任一项不一致 就要替换rid
             */
            if (newRoomId != curRoomId || newRid != curRid) {
                curFragment.setCurRid(newRoomId);
                curFragment.loadDeviceList(curFragment.getCurRid());
                curFragment.getArguments().putInt("fragment_room_id", newRoomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * 移除不在新列表中的fragment
     */
    private void test() {
        List<ExecuteDeviceListFragment> newFragmentList = new ArrayList<>();

        for (ExecuteDeviceListFragment toBeDelete : mFragmentList) {
            //1.当前bundle
            Bundle bundle = toBeDelete.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));
            //2.如果当前bundle 的rid相同 则不删除
            boolean isFitFlag = false;
            for (ExecuteDeviceListFragment fragment : newFragmentList) {
                Bundle curBundle = fragment.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                } else {
                    LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));
                }
                if (bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")) {
                    isFitFlag = true;
                    break;//不需要删除
                }
            }

            //3.删除多余fragment
            if (!isFitFlag) {
                removeItem(toBeDelete, bundle.getInt("fragment_room_id"));
            }
        }
    }

    private void removeItem(ExecuteDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction fragmentTransactio = mFragmentManager.beginTransaction();
        fragmentTransactio.remove(tobeDelete);
        fragmentTransactio.commitNowAllowingStateLoss();
    }


    /**
     * 同FragmentPagerAdapter
     *
     * @param viewId viewId id
     * @param id     id
     * @return android:switcher:viewId:id
     */
    protected static String makeFragmentName(int viewId, long id) {
        // Builds the tag FragmentPagerAdapter uses for its fragments, so instantiateItem can look
        // up the one that may be reused.
        return "android:switcher:" + viewId + ":" + id;
    }
}
