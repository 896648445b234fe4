/*
 * Holds one request record whose fields and nesting mirror the JSON sample in the class comment.
 * It has scalar settings at the top, one list of condition entries and one list of implement
 * entries, and each entry is a static nested bean. Every member is a plain getter or setter, so
 * the object does no validation or copying. A caller builds it by calling the setters in any order
 * and reads it back through the getters. Unset int and long fields stay 0, and unset String and
 * List fields stay null.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

public class AutoAdd {

    /**
     * andOrRun : 1
     * id : 1
     * name : string
     * supportHomePage : 1
     * type : 1
     * wisdomConditionDTOList : [{"appointment":"string","conditionName":"string","conditionType":1,"conditionValue":"string","id":1}]
     * wisdomIcon : string
     * wisdomId : 1
     * wisdomImplementDTOList : [{"id":1,"implementName":"string","implementType":1,"implementValue":"string"}]
     */

    private int andOrRun;
    /**
     * Kept as int while wisdomId below is a long, so the two identifiers have different ranges; a
     * value above Integer.MAX_VALUE fits only in wisdomId.
     */
    private int id;
    private String name;
    private int supportHomePage;
    private int type;
    private String wisdomIcon;
    private long wisdomId;
    /**
     * Null until setWisdomConditionDTOList is called; the getter then returns the very list that
     * was passed in, so later changes to that list show up here too.
     */
    private List<WisdomConditionDTOListBean> wisdomConditionDTOList;
    private List<WisdomImplementDTOListBean> wisdomImplementDTOList;

    public int getAndOrRun() {
        return andOrRun;
    }

    public void setAndOrRun(int andOrRun) {
        this.andOrRun = andOrRun;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSupportHomePage() {
        return supportHomePage;
    }

    public void setSupportHomePage(int supportHomePage) {
        this.supportHomePage = supportHomePage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWisdomIcon() {
        return wisdomIcon;
    }

    public void setWisdomIcon(String wisdomIcon) {
        this.wisdomIcon = wisdomIcon;
    }

    public long getWisdomId() {
        return wisdomId;
    }

    public void setWisdomId(long wisdomId) {
        this.wisdomId = wisdomId;
    }

    public List<WisdomConditionDTOListBean> getWisdomConditionDTOList() {
        return wisdomConditionDTOList;
    }

    /**
     * Stores the reference as given, with no null check and no copy; passing null puts the list
     * back in its unset state.
     */
    public void setWisdomConditionDTOList(List<WisdomConditionDTOListBean> wisdomConditionDTOList) {
        this.wisdomConditionDTOList = wisdomConditionDTOList;
    }

    public List<WisdomImplementDTOListBean> getWisdomImplementDTOList() {
        return wisdomImplementDTOList;
    }

    /**
     * Like setWisdomConditionDTOList, this stores the caller's reference unchanged, so the same
     * list is shared with the caller.
     */
    public void setWisdomImplementDTOList(List<WisdomImplementDTOListBean> wisdomImplementDTOList) {
        this.wisdomImplementDTOList = wisdomImplementDTOList;
    }

    /**
     * Declared static, so an entry can be created with new AutoAdd.WisdomConditionDTOListBean()
     * without an enclosing AutoAdd instance.
     */
    public static class WisdomConditionDTOListBean {
        /**
         * appointment : string
         * conditionName : string
         * conditionType : 1
         * conditionValue : string
         * id : 1
         */

        private String appointment;
        private String conditionName;
        /**
         * conditionType is numeric while conditionValue and appointment are free strings; nothing
         * here checks that a value fits its type.
         */
        private int conditionType;
        private String conditionValue;
        private int id;

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getConditionValue() {
            return conditionValue;
        }

        public void setConditionValue(String conditionValue) {
            this.conditionValue = conditionValue;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Also static; one instance stands for one element of wisdomImplementDTOList in the sample,
     * pairing a numeric implementType with a string implementValue.
     */
    public static class WisdomImplementDTOListBean {
        /**
         * id : 1
         * implementName : string
         * implementType : 1
         * implementValue : string
         */

        private int id;
        private String implementName;
        private int implementType;
        private String implementValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImplementName() {
            return implementName;
        }

        public void setImplementName(String implementName) {
            this.implementName = implementName;
        }

        public int getImplementType() {
            return implementType;
        }

        public void setImplementType(int implementType) {
            this.implementType = implementType;
        }

        public String getImplementValue() {
            return implementValue;
        }

        public void setImplementValue(String implementValue) {
            this.implementValue = implementValue;
        }
    }
}
