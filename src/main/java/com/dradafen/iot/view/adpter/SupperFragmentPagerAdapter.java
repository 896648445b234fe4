/*
 * Pages a ViewPager through DeviceListFragments: a first page with room id 0 and one page for each
 * room of the current home in the SDK cache. Rooms of type 1 are skipped. Each fragment's
 * "fragment_room_id" argument is its page id, and FragmentPagerAdapter uses that id to tag the
 * fragment and reattach an existing fragment instead of calling getItem. So rebuilding
 * mFragmentList alone does not replace fragments that are already shown. initForceRefresh
 * therefore also makes the fragments that the FragmentManager already holds reload their rooms,
 * then swaps the list. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * makes the ViewPager re-instantiate every page.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SupperFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Page order: index 0 is always the room-0 page. init and initForceRefresh rebuild the list as
     * a whole rather than editing it.
     */
    List<DeviceListFragment> mFragmentList = new ArrayList<>();
    /**
     * Only set through setViewPager and only read to log the current page.
     */
    private ViewPager viewPager;
    /**
     * The same manager given to the superclass, kept so this class can look up and remove the
     * fragments it attached.
     */
    private FragmentManager mFragmentManager;


    public SupperFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // The pages are built here, so getCount is right before the adapter is first attached.
        init();
    }

    public void dataAdd(){

    }

    public void dataDelete(){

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
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Room id 0 gets the fixed "my device" string instead of a room name. For example, page 0
        // shows that title, and a page for room 7 shows AppHelper's name for 7.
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
        // Builds the same tag the superclass searches for, only to log whether a fragment already
        // exists under it. The reuse-or-create choice is made in super.instantiateItem.
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + mFragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    /**
     * Returning the room id keeps a page's tag the same across refreshes, for example
     * "android:switcher:<container id>:7" for room 7. A fragment without arguments falls back to
     * its hash code, widened to long.
     */
    @Override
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
     * Missing arguments or a missing key both give 0, which getPageTitle shows as the all-devices
     * title.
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

    /**
     * 强制刷新fragment的方法,
     * 已实例化的碎片按自身tag对应的rid刷新数据
     */
    public void initForceRefresh() {

        List<RoomModel> roomList;
        List<DeviceListFragment> tobeAddList;
        roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        tobeAddList = new ArrayList<>();
        int i = 0;
        // The room-0 page is always first, matching init.
        tobeAddList.add(DeviceListFragment.newInstance(0, 0));
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            }
            tobeAddList.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++i));
        }

        // Collects every DeviceListFragment the manager currently holds, in the manager's list
        // order. They are paired with the new list by index below.
        List<DeviceListFragment> cachedList = new ArrayList<>();
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeviceListFragment) {
                    cachedList.add((DeviceListFragment) fragment);
                    LogUtil.d(TAG, "initForceRefresh() called fragment=[" + fragment + "]");
                }
            }
        }
        // Only the first min(cached, new) fragments are refreshed. For example, with 5 cached and
        // 3 new, cached fragments 3 and 4 are not reloaded.
        if (cachedList.size() > tobeAddList.size()) {
            // The current item is read only for the log; the refresh does not use it.
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                LogUtil.d(TAG, "initForceRefresh() called currentItem=[" + currentItem + "]");
            }
            for (int i1 = 0; i1 < tobeAddList.size(); i1++) {
                changeFragmentRid(tobeAddList, cachedList, i1);
            }
        } else {
            for (int i2 = 0; i2 < cachedList.size(); i2++) {
                changeFragmentRid(tobeAddList, cachedList, i2);
            }


        }
        // The new fragments only fill positions whose room-id tag has no fragment yet. For a tag
        // that already exists, super.instantiateItem reattaches the cached fragment refreshed
        // above.
        mFragmentList.clear();
        mFragmentList.addAll(tobeAddList);
        // Together with POSITION_NONE, this makes the ViewPager destroy and re-instantiate every
        // page, so getPageTitle and getItemId are read again from the new list.
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    private List<RoomModel> sortList(List<RoomModel> roomList) {
        RoomModel allRoomModel = null;
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getRoomType() == 1) {
                allRoomModel = roomList.get(i);
                roomList.remove(i);
            }
        }
        Collections.sort(roomList, new Comparator<RoomModel>() {
            @Override
            public int compare(RoomModel o1, RoomModel o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else if (o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        roomList.add(0, allRoomModel);

        return roomList;
    }

    /**
     * 替换fragment中的rid数据,
     *
     * @param tobeAddList  需要添加的fragment的集合(从数据库中动态外部加载的数据)
     * @param cachedList   实例化的dev的fragment的集合(实例化已经添加绑定到viewpager中的集合)
     * @param curWatchPos 遍历位置
     */
    private void changeFragmentRid(List<DeviceListFragment> tobeAddList, List<DeviceListFragment> cachedList, int curWatchPos) {
        // Both lists are indexed by curWatchPos, so the caller keeps it below the size of the
        // shorter list.
        DeviceListFragment tobeAddFragment = tobeAddList.get(curWatchPos);
        DeviceListFragment cachedFragment = cachedList.get(curWatchPos);
        //避免空指针
        try {
            int tobeAddRid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cacheRid = cachedFragment.getArguments().getInt("fragment_room_id");
            LogUtil.i(TAG, "tobeAddRid:" + tobeAddRid + "cacheRid:" + cacheRid + "tobeAddFragment.getCurRid():" + tobeAddFragment.getCurRid() + "cachedFragment.getCurRid():" + cachedFragment.getCurRid());
            if (tobeAddRid == cacheRid) {
                tobeAddFragment.getCurRid();
                cachedFragment.getCurRid();
            }
            // 缓存的fragment的tag绑定在cacheRid上,只能加载自身的房间
            tobeAddRid = cacheRid;
            //直接更换数据,让下次取出来的时候是新的数据
            cachedFragment.setCurRid(tobeAddRid);
            // The cached fragment reloads its own room, not the room at the same index in
            // tobeAddList. For example, cached rid 7 paired with new rid 9 still loads room 7,
            // matching its tag.
            cachedFragment.loadDeviceList(tobeAddRid);
            // The Bundle is updated as well, so that getItemId and getItemRid on this fragment
            // report the room it loads.
            cachedFragment.getArguments().putInt("fragment_room_id", tobeAddRid);

        } catch (Exception e) {
            // Any failure for this index is only printed, and the caller's loop carries on with
            // the next index.
            e.printStackTrace();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void test() {
        List<DeviceListFragment> curExistFragment = new ArrayList<>();
        for (DeviceListFragment fragment : mFragmentList) {
            boolean isNewFragment = false;
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + arguments.getInt("fragment_room_id"));
            for (DeviceListFragment DeviceListFragment : curExistFragment) {
                Bundle curBundle = DeviceListFragment.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called " + " curBundle=" + curBundle.getInt("fragment_room_id"));
                if (arguments.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")) {
                    isNewFragment = true;
                    break;
                }
            }
            if (!isNewFragment) {
                removeItem(fragment, arguments.getInt("fragment_room_id"));
            }
        }

    }


    /**
     * 删除对应fragment的viewpager中的视图
     */
    private void removeItem(DeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
            FragmentTransaction f = mFragmentManager.beginTransaction();
            f.remove(tobeDelete);
            // Runs the removal at once rather than queuing it, and does not throw if the manager's
            // state has already been saved.
            f.commitNowAllowingStateLoss();
    }

    /**
     * Same tag format that FragmentPagerAdapter uses for fragments it adds, so the lookup in
     * instantiateItem finds them.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }



    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone on each notifyDataSetChanged, so none keeps its old position.
        return POSITION_NONE;
    }

}
