/*
 * Groups a WisdomBean header with its condition and implement lists, plus a sort value and flag
 * that are only stored. getWisdomImplementsHasErrorItem scans the implements for certain status
 * codes. toAutoAdd turns the whole model into an AutoAdd request: it copies header fields and maps
 * each condition and implement to its DTO in list order. The nested WisdomBean holds the header
 * fields, and toAutoAdd reads its private fields directly, which the nesting allows.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.request.AutoAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * summary:动作类，用于保存该动作相关的信息，包含动作的条件、状态属性信息
 */

public class WisdomModel {
    private WisdomBean wisdom;
    private List<WisdomCondition> wisdomConditions;
    private List<WisdomImplement> wisdomImplements;
    /**
     * Only stored and returned; nothing in this class orders by it.
     */
    private int sort;
    private boolean flag;

    /**
     * Keeps the given lists themselves, so later changes by the caller show up here and in
     * toAutoAdd.
     */
    public WisdomModel(WisdomBean wisdom, List<WisdomCondition> wisdomConditions, List<WisdomImplement> wisdomImplements) {
        this.wisdom = wisdom;
        this.wisdomConditions = wisdomConditions;
        this.wisdomImplements = wisdomImplements;
    }

    public int getSort() {
        return sort;
    }

    public WisdomBean getWisdom() {
        return wisdom;
    }

    public List<WisdomCondition> getWisdomConditions() {
        return wisdomConditions;
    }

    public List<WisdomImplement> getWisdomImplements() {
        return wisdomImplements;
    }

    /**
     * Returns true at the first implement whose implementStatus is 3, 9 or 10, e.g. statuses [1,
     * 9, 2] stop at index 1. A null or empty list gives false, and a null element throws
     * NullPointerException.
     */
    public boolean getWisdomImplementsHasErrorItem(){
        if (wisdomImplements != null && !wisdomImplements.isEmpty()){
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == 3 || wisdomImplements.get(i).getImplementStatus() == 9 || wisdomImplements.get(i).getImplementStatus() == 10){
                    return true;
                }
            }
        }
        return false;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public void setWisdomConditions(List<WisdomCondition> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public void setWisdomImplements(List<WisdomImplement> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    /**
     * wisdom and both lists must be non-null: a null wisdom throws NullPointerException on the
     * first copy, and a null list throws in its for loop. Empty lists yield empty DTO lists.
     */
    public AutoAdd toAutoAdd() {
        AutoAdd autoAdd = new AutoAdd();
        autoAdd.setAndOrRun(this.wisdom.andOr);
        autoAdd.setName(this.wisdom.wisdomName);
        autoAdd.setType(this.wisdom.wisdomType);
        autoAdd.setWisdomIcon(this.wisdom.wisdomIcon);
        autoAdd.setSupportHomePage(this.wisdom.supportHomePage);

        // The header's long wid becomes the request's wisdomId, while hid, not wid, becomes its
        // id.
        autoAdd.setWisdomId(this.wisdom.wid);

        autoAdd.setId(this.wisdom.hid);

        List<AutoAdd.WisdomConditionDTOListBean> wisdomConditionDTOListBeanList = new ArrayList<>();
        // Only appointment, name, type, value and id are carried over. timeInfo, status, device
        // and room fields are dropped, so a time-based condition's TimeInfo does not reach the
        // request.
        for (WisdomCondition condition : wisdomConditions) {
            AutoAdd.WisdomConditionDTOListBean wisdomConditionDTOListBean = new AutoAdd.WisdomConditionDTOListBean();
            wisdomConditionDTOListBean.setAppointment(condition.getAppointment());
            wisdomConditionDTOListBean.setConditionName(condition.getConditionName());
            wisdomConditionDTOListBean.setConditionType(condition.getConditionType());
            wisdomConditionDTOListBean.setConditionValue(condition.getConditionValue());
            wisdomConditionDTOListBean.setId(condition.getId());
            wisdomConditionDTOListBeanList.add(wisdomConditionDTOListBean);
        }

        List<AutoAdd.WisdomImplementDTOListBean> wisdomImplementDTOListBeanList = new ArrayList<>();
        // Only id, type, name and value are copied; triggers, bindWisdomType, status and device
        // fields do not reach the request.
        for (WisdomImplement wisdomImplement : wisdomImplements) {
            AutoAdd.WisdomImplementDTOListBean wisdomImplementDTOListBean = new AutoAdd.WisdomImplementDTOListBean();
            wisdomImplementDTOListBean.setId(wisdomImplement.getId());
            wisdomImplementDTOListBean.setImplementType(wisdomImplement.getImplementType());
            wisdomImplementDTOListBean.setImplementName(wisdomImplement.getImplementName());
            wisdomImplementDTOListBean.setImplementValue(wisdomImplement.getImplementValue());
            wisdomImplementDTOListBeanList.add(wisdomImplementDTOListBean);
        }

        // Both DTO lists keep the source list order.
        autoAdd.setWisdomConditionDTOList(wisdomConditionDTOListBeanList);
        autoAdd.setWisdomImplementDTOList(wisdomImplementDTOListBeanList);
        return autoAdd;
    }

    /**
     * Header data of a wisdom. It is static, so it needs no outer instance, and its private fields
     * are read directly by toAutoAdd.
     */
    public static class WisdomBean {

        private int wisdomStatus;
        private long createTime;
        /**
         * A long, unlike the int ids elsewhere in these beans.
         */
        private long wid;
        private int andOr;
        private int onoff;
        private int wisdomType;
        private String wisdomName;
        private int userId;
        private int timingStatus;
        /**
         * Typed as the subclass, so the window keeps its start and end TimeBean and effective
         * type.
         */
        private WisdomEffectiveTime effectiveTime;
        private String relationWids;  //关联ID
        private String bindWids;  //绑定ID
        private int supportLocal;
        private int supportHomePage;
        private int hid;
        private String wisdomIcon;


        public int getAndOr() {
            return andOr;
        }

        public String getBindWids() {
            return bindWids;
        }

        public long getCreateTime() {
            return createTime;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public int getHid() {
            return hid;
        }

        public int getOnoff() {
            return onoff;
        }

        public String getRelationWids() {
            return relationWids;
        }

        public int getSupportHomePage() {
            return supportHomePage;
        }

        public int getSupportLocal() {
            return supportLocal;
        }

        public int getTimingStatus() {
            return timingStatus;
        }

        public int getUserId() {
            return userId;
        }

        public long getWid() {
            return wid;
        }

        public String getWisdomIcon() {
            return wisdomIcon;
        }

        public String getWisdomName() {
            return wisdomName;
        }

        public int getWisdomStatus() {
            return wisdomStatus;
        }

        public int getWisdomType() {
            return wisdomType;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public void setBindWids(String bindWids) {
            this.bindWids = bindWids;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public void setRelationWids(String relationWids) {
            this.relationWids = relationWids;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        public void setSupportLocal(int supportLocal) {
            this.supportLocal = supportLocal;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }
    }



}
