/*
 * Sends one group-initialisation command per entry through MeshCommandManager, then gathers the
 * asynchronous replies back into the same list. startGroupInit resets the shared reply counter and
 * stores the list and listener, and each command's callback passes its entry's index to
 * updateResult. updateResult sets that entry's result flag and hands the whole list to the
 * listener once the number of replies equals the number of entries. A success also copies the
 * entry's group addresses onto the device found in the current Mesh, which updateMesh can replace.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;

import java.util.List;

/**
 * Sends group initialisation to each listed device and reports the whole list once every
 * entry's callback has arrived.
 */
public class MeshGroupInit implements EventListener<String> {

   private static final String TAG = "MeshGroupInit";
   private       Mesh              mMesh;
   private       OnGroupInitListener mListener;
   private int subIndex;
   private boolean isRun;
    private List<GroupInit> initList;
    /**
     * Replies counted for the current list; startGroupInit sets it back to zero.
     */
    private int replyCount;



    public interface OnGroupInitListener {
        void onResult(List<GroupInit> initList);
    }

    public static class GroupInit {
        public List<Integer> groupAddressList;
        public int           meshAddress;
        public boolean       result;

        public GroupInit() {
        }

        public GroupInit(List<Integer> groupAddressList, int meshAddress) {
            this.groupAddressList = groupAddressList;
            this.meshAddress = meshAddress;
        }
    }

    public MeshGroupInit(Mesh mMesh) {
        this.mMesh = mMesh;
    }


    public void startGroupInit(List<GroupInit> initList1, OnGroupInitListener listener) {
        // A null or empty list completes at once, and the listener receives that same null or
        // empty value, so it must accept null.
        if (initList1 == null || initList1.size() == 0) {
            listener.onResult(initList1);
            return;
        }
        subIndex= 1;
        replyCount = 0;
        mListener = listener;
        initList = initList1;
        isRun = true;
        //逐个下发分组初始化
        for (int i = 0; i < initList.size(); i++) {
            GroupInit groupInit = initList.get(i);
            // Effectively-final copy of the loop index, so each callback reports its own entry.
            int finalI = i;
            MeshCommandManager.getInstance().groupInit(groupInit.meshAddress,
                    groupInit.groupAddressList,
                    new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            LogUtil.d(TAG, "groupInit() called with onSuccess");
                            updateResult(finalI, true);
                            // Runs after updateResult, so when the last reply is a success the
                            // listener has already been called before this device's group list is
                            // stored.
                            mMesh.getDeviceByMeshAddress(groupInit.meshAddress).subList = groupInit.groupAddressList;
                        }

                        @Override
                        public void onError(String code, String error) {
                            LogUtil.d(TAG, "groupInit() called with onError : code = [" + code + "], error = [" + error + "]");
                            updateResult(finalI, false);
                        }
                    });
        }
    }


    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }


    /**
     * 存储信息
     */
    public void updateResult(int index, boolean response) {

        // Completion is tied to a count of replies, so the listener fires only once every entry
        // has reported, whatever order the callbacks arrive in.
        if (index < initList.size() ) {
            initList.get(index).result = response;
            // Pre-increment: with three entries whose replies arrive for 2, 0 and 1, the count
            // goes 1, 2, 3 and the listener fires on the third. An index at or past the list size
            // is skipped and not counted.
            if (++replyCount == initList.size()) {
                mListener.onResult(initList);
            }
        }
    }


    @Override
    public void performed(Event<String> event) {
    }
}
