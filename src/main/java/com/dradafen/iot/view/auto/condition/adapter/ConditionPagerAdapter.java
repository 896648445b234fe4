/*
 * Builds one pager page per room of the current home, plus a leading page for room id 0, and keys
 * each page by its room id. getItemId returns that id, so the base FragmentPagerAdapter tags and
 * later reuses fragments by room. init fills the list once at construction. dataUpdate goes
 * through initForceRefresh, which rebuilds the list and re-points fragments the FragmentManager
 * already holds. Page titles come from the same room id: 0 gives the my-device string, and any
 * other id gives the room name.
 */
package com.dradafen.iot.view.auto.condition.adapter;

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
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Kept so refresh code can list and remove fragments the manager already holds.
     */
    private FragmentManager mFragmentManager;

    /**
     * Pages in pager order; both init and initForceRefresh put the room-id-0 page first.
     */
    List<ConditionDeviceListFragment> mFragmentList = new ArrayList<>();


    /**
     * init runs here, so the page list is filled from the SDK cache before the pager first asks
     * for a count.
     */
    public ConditionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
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

        // Room id 0, which is also the fallback when a page has no arguments, takes the my-device
        // title.
        if(rid == 0 ){
            return  App.getApp().getString(R.string.main_page_tab_my_device);
        }else {
            return AppHelper.getRoomName(rid);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Builds the same tag the base class will look up. The found fragment is only logged;
        // super.instantiateItem does the actual lookup and either reuses or creates the fragment.
        long itemId = getItemId(position);
        String tag = makeFragmentName(container.getId(), itemId);

        Fragment fm =  mFragmentManager.findFragmentByTag(tag);


        LogUtil.d(TAG,"instantiateItem name="+tag+" 查找fragment="+fm );


        return super.instantiateItem(container, position);
    }

    /**
     * The pager puts this id into each fragment's tag, so a page keeps its held fragment as long
     * as its room id is unchanged. For example, room 12 in a container with id 7 is tagged
     * android:switcher:7:12. Without arguments, the fragment's identity hash is used instead.
     */
    @Override
    public long getItemId(int position) {
        Fragment fragment = mFragmentList.get(position);
        Bundle bundle = fragment.getArguments();
        if(bundle != null){
            Log.d(TAG, "getItemId() called with: id = [" + fragment.getArguments().getInt("fragment_room_id") + "]");
            return fragment.getArguments().getInt("fragment_room_id");
        }else {
            return mFragmentList.get(position).hashCode();
        }

    }

    /**
     * Reads the room id from the page arguments, falling back to 0, which getPageTitle treats as
     * the my-device page.
     */
    public int getItemRid(int position) {

        Fragment fragment = mFragmentList.get(position);
        Bundle bundle = fragment.getArguments();
        if(bundle != null){
            return fragment.getArguments().getInt("fragment_room_id",0);
        }else {
            return 0;
        }
    }


    /**
     * Refresh entry point: rebuilds the pages from the SDK cache through initForceRefresh.
     */
    public void dataUpdate(){
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    //数据添加
    public void dataAdd(){

    }

    //数据删除
    public void dataDelete(){

    }


    /**
     * Clears and refills the page list: the room-0 page first, then one page for each room of the
     * current home whose room type is not 1, in cache order.
     */
    public void init(){

        mFragmentList.clear();

        int pos = 0;
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        mFragmentList.add(ConditionDeviceListFragment.newInstance(0, pos));
        for (RoomModel roomModel : roomList) {
            if(roomModel.getRoomType()!=1){
                ConditionDeviceListFragment deviceListFragment = ConditionDeviceListFragment.newInstance(roomModel.getRoomId(), pos++);
                mFragmentList.add(deviceListFragment);
            }
        }
        notifyDataSetChanged();

        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }


    /**
     * Unlike init, this keeps fragments the manager already holds and re-points them. The base
     * adapter will reuse those by tag rather than ask getItem for the fresh instances built here.
     */
    public void initForceRefresh(){
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        List<ConditionDeviceListFragment> newFragmentList = new ArrayList<>();


        //获取数据
        int pos = 0;
        newFragmentList.add(ConditionDeviceListFragment.newInstance(0, pos));
        for (RoomModel roomModel : roomList) {
            if(roomModel.getRoomType() != 1 ){
                newFragmentList.add(ConditionDeviceListFragment.newInstance(roomModel.getRoomId(), pos++));
            }
        }
        List<ConditionDeviceListFragment> fragmentList = new ArrayList<>();


        //获取当前已添加的fragment
        if(mFragmentManager != null){
            // Collects every ConditionDeviceListFragment the manager currently holds, whichever
            // page it belongs to.
            List<Fragment> curFragmentList = mFragmentManager.getFragments();

            for (Fragment fragment : curFragmentList) {
                if(fragment instanceof ConditionDeviceListFragment){
                    fragmentList.add((ConditionDeviceListFragment) fragment);
                }

            }
        }
        // Each new page is paired with the held fragment of the same room id; held fragments
        // without a page stay in the manager untouched and pages without one are added fresh by the pager.
        if(fragmentList.size() > newFragmentList.size() ){
            for (int i = 0; i < newFragmentList.size(); i++) {
                changeFragmentRid(newFragmentList, fragmentList, i);
            }
        }else {
            for (int i = 0; i < newFragmentList.size(); i++) {
                changeFragmentRid(newFragmentList, fragmentList, i);
            }
        }



        // The list is replaced even though the manager may keep showing older instances, which
        // were matched above by the same room id their pager tag was built from.
        mFragmentList.clear();
        mFragmentList.addAll(newFragmentList);


        // Lets the pager recount pages and instantiate any page whose tag is not yet held.
        notifyDataSetChanged();

        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Finds the held fragment whose arguments carry the same room id as the new page at index i,
     * and reloads it when needed; with no match, nothing changes.
     */
    private void changeFragmentRid(List<ConditionDeviceListFragment> newFragmentList, List<ConditionDeviceListFragment> fragmentList, int i) {
        //更新房间信息
        ConditionDeviceListFragment newFragment = newFragmentList.get(i);
        ConditionDeviceListFragment curFragment = null;
        try {
            //房间ID变更时更新
            int newRid = newFragment.getArguments().getInt("fragment_room_id");
            // The pager reuses held fragments by a tag built from the room id, so match on it.
            for (ConditionDeviceListFragment fragment : fragmentList) {
                Bundle bundle = fragment.getArguments();
                if (bundle != null && bundle.getInt("fragment_room_id") == newRid) {
                    curFragment = fragment;
                    break;
                }
            }
            if (curFragment == null) {
                return;
            }
            int curRid = curFragment.getArguments().getInt("fragment_room_id");
            // A new page has not run initView, so its curRid is still 0. A held page with curRid
            // 12 therefore differs and is reloaded for room 12, while a held room-0 page compares
            // 0 with 0 and is left alone.
            int fragmentRid = newFragment.getCurRid();
            int curFragmentRid = curFragment.getCurRid();

            if(newRid != curRid || fragmentRid != curFragmentRid){
                //更新数据
                curFragment.setCurRid(newRid);
                curFragment.loadDeviceList(newRid);
                //更新bundle内容
                Bundle curBundle = curFragment.getArguments();
                // Keeps the arguments in step with the curRid set just above.
                curBundle.putInt("fragment_room_id",newRid);


            }
        } catch (Exception e) {
            // Failures are printed and not rethrown, so the caller's loop goes on to the next
            // page.
            e.printStackTrace();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    //暂时未实现  设备添加和删除 测试
    private void test() {
        List<ConditionDeviceListFragment> fragmentList = new ArrayList<>();
        for (ConditionDeviceListFragment fragment :  mFragmentList) {
            boolean isfound = false;
            Bundle bundle = fragment.getArguments();
            if(bundle == null){
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));

            for (ConditionDeviceListFragment curfragment :  fragmentList) {
                Bundle curBundle = curfragment.getArguments();
                if(curBundle == null){
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));

                if(bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")){
                    isfound = true;
                    break;
                }

            }

            //未找到时删除当前未使用的fragment
            if (!isfound) {
                removeItem(fragment, bundle.getInt("fragment_room_id"));
            }

        }

    }

    /**
     * Removes the fragment from the manager at once; commitNowAllowingStateLoss runs synchronously
     * and does not throw if the host state was already saved.
     */
    private void removeItem(ConditionDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");

        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        beginTransaction.remove(tobeDelete);

        beginTransaction.commitNowAllowingStateLoss();
    }


    /**
     * Mirrors the tag format the base FragmentPagerAdapter gives its fragments, so
     * findFragmentByTag in instantiateItem finds the fragment the pager would reuse.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
