/*
 * Supplies ViewPager pages, one SelectedDeviceListFragment per room, with an all-devices page (rid
 * 0) first and rooms of type 1 left out. Page ids are room ids. FragmentPagerAdapter uses those
 * ids in its fragment tags, so it reuses fragments it already holds for the same rid.
 * initForceRefresh rebuilds the page list from the cache. It first finds the live fragments in the
 * FragmentManager and updates the room id of each one it pairs with a new page.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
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

public class SelectedPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Filled only through newInstance, so each entry carries the "fragment_room_id" argument that
     * getItemId and getItemRid read.
     */
    List<SelectedDeviceListFragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;

    public SelectedPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
        init();
    }

    @Override
    public int getCount() {
        return mFragmentList.size() ;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles come from the rid: 0 gives the "my device" tab string, and any other rid
        // gives that room's name.
        int rid = getItemRid(position);
        if (rid == 0) {
            return App.getApp().getString(R.string.main_page_tab_my_device);
        } else {
            return AppHelper.getRoomName(rid);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The lookup here is only logged; the actual reuse of an existing fragment with this tag,
        // or the call to getItem, happens in super.instantiateItem.
        long itemId = getItemId(position);
        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + fragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            id = bundle.getInt("fragment_room_id");
        } else {
            id = mFragmentList.get(position).hashCode();
        }
        return id;
    }

    public int getItemRid(int position) {
        int rid = 0;
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            rid = bundle.getInt("fragment_room_id", 0);
        }
        return rid;
    }

    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    public void dataDelete() {
    }

    public void dataAdd() {
    }

    /**
     * The index counts only rooms that are kept and starts at 0, which the all-devices page also
     * uses. Example: with rooms A (type 0), B (type 1) and C (type 0), the pages are rid 0/index
     * 0, A/index 0 and C/index 1.
     */
    public void init() {
        mFragmentList.clear();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        mFragmentList.add(SelectedDeviceListFragment.newInstance(0, 0));
        int index = 0;
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            }
            mFragmentList.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Builds a fresh page list the same way init does, then retargets live fragments before
     * swapping the list in. The fresh instances supply the count, titles and ids. For rids the
     * FragmentManager still holds, the live fragment is what instantiateItem returns.
     */
    public void initForceRefresh() {
        //改变mFragmentList次序
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        List<SelectedDeviceListFragment> newList = new ArrayList<>();
        newList.add(SelectedDeviceListFragment.newInstance(0, 0));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            }
            newList.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
        }
        //获取当前页面
        List<SelectedDeviceListFragment> curList = new ArrayList<>();
        if (mFragmentManager != null) {
            List<Fragment> list = mFragmentManager.getFragments();
            for (Fragment fragment : list) {
                if (fragment instanceof SelectedDeviceListFragment) {
                    curList.add((SelectedDeviceListFragment) fragment);
                }
            }
        }
        // Each old fragment is paired with the new page of the same rid, in page order. Old
        // fragments with no matching page are left untouched.
        List<SelectedDeviceListFragment> pairedList = new ArrayList<>();
        for (SelectedDeviceListFragment newFragment : newList) {
            int newRid = newFragment.getArguments().getInt("fragment_room_id");
            SelectedDeviceListFragment match = null;
            for (SelectedDeviceListFragment curFragment : curList) {
                Bundle curBundle = curFragment.getArguments();
                if (curBundle != null && curBundle.getInt("fragment_room_id") == newRid) {
                    match = curFragment;
                    break;
                }
            }
            pairedList.add(match);
        }
        // The paired list has one slot per new page, with null where no live fragment has that
        // rid; changeFragmentRid skips those slots.
        curList = pairedList;
        if (curList.size() > newList.size()) {
            //以新 的为标准
            for (int i = 0; i < newList.size(); i++) {
                //用房间rid 及父类的id 和当前父类id 去更新
                changeFragmentRid(newList, curList, i);
            }
        } else {
            for (int i = 0; i < curList.size(); i++) {
                changeFragmentRid(newList, curList, i);
            }
        }
        mFragmentList.clear();
        mFragmentList.addAll(newList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * A live fragment that has run initView holds its rid in curRid, while a new instance still
     * has 0. So, for example, a paired page for rid 5 compares 5 with 0 and is updated. The update
     * sets curRid, calls loadDeviceList and rewrites the argument so later lookups see the new
     * rid. Exceptions, such as missing arguments, are printed and the slot is left as it was.
     */
    private void changeFragmentRid(List<SelectedDeviceListFragment> newList, List<SelectedDeviceListFragment> curList, int i) {
        SelectedDeviceListFragment newFragment = newList.get(i);
        SelectedDeviceListFragment curFragment = curList.get(i);
        if (curFragment == null) {
            return;
        }
        try {
            int rid = newFragment.getArguments().getInt("fragment_room_id");
            int curRid = curFragment.getArguments().getInt("fragment_room_id");
            if (rid != curRid || newFragment.getCurRid() != curFragment.getCurRid()) {
                curFragment.setCurRid(rid);
                curFragment.loadDeviceList(rid);
                curFragment.getArguments().putInt("fragment_room_id", rid);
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
     * Walks mFragmentList and compares each fragment's rid with the fragments in curIdList. Any
     * fragment whose rid is not found there is handed to removeItem.
     */
    private void test() {
        //获取当前未被删除的rid
        List<SelectedDeviceListFragment> curIdList = new ArrayList<>();
        SelectedDeviceListFragment tobeDelete = null;
        for (SelectedDeviceListFragment fragment : mFragmentList) {
            Bundle curBundle = fragment.getArguments();
            if (curBundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + curBundle.getInt("fragment_room_id"));
            boolean isContain = false;
            for (SelectedDeviceListFragment curFragment : curIdList) {
                Bundle bundle = curFragment.getArguments();
                if (bundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + bundle.getInt("fragment_room_id"));
                if (curBundle.getInt("fragment_room_id") == bundle.getInt("fragment_room_id")) {
                    //包含
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                tobeDelete = fragment;
                int rid = tobeDelete.getArguments().getInt("fragment_room_id");
                removeItem(fragment, rid);
            }
        }
    }

    /**
     * commitNowAllowingStateLoss removes the fragment synchronously and does not throw if the
     * activity state has already been saved.
     */
    private void removeItem(SelectedDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Builds the same "android:switcher:viewId:id" tag format that FragmentPagerAdapter uses to
     * find its fragments again.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
