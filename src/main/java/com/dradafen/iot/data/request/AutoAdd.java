/*
 * Carries the data for creating or editing an automation: its id, name, type, icon, a flag for
 * home page display and an and/or run setting, plus two lists, one of conditions and one of
 * actions to carry out. Each nested bean holds a name, an integer type and a string value with its
 * own id, and the condition bean adds an appointment string. All three classes are plain mutable
 * holders with a getter and setter per field and no checks.
 */
package com.dradafen.iot.data.request;

import java.util.List;

public class AutoAdd{


    /**
     * Object fields start null and int fields start at 0 until set, so a freshly built request has
     * no condition or action lists.
     */
    private int andOrRun;
    private int id;
    private String name;
    private int type;
    private int supportHomePage;
    private String wisdomIcon;
    private int wisdomId;
    /**
     * The setter stores the given list itself and the getter returns that same list, so changes a
     * caller makes to it after setting show up in this request.
     */
    private List<WisdomConditionDTOListBean> wisdomConditionDTOList;
    private List<WisdomImplementDTOListBean> wisdomImplementDTOList;

    public int getAndOrRun(){
        return andOrRun;
    }

    public void setAndOrRun(int andOrRun){
        this.andOrRun = andOrRun;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type = type;
    }

    public int getSupportHomePage(){
        return supportHomePage;
    }

    public void setSupportHomePage(int supportHomePage){
        this.supportHomePage = supportHomePage;
    }

    public String getWisdomIcon(){
        return wisdomIcon;
    }

    public void setWisdomIcon(String wisdomIcon){
        this.wisdomIcon = wisdomIcon;
    }

    public int getWisdomId(){
        return wisdomId;
    }

    public void setWisdomId(int wisdomId){
        this.wisdomId = wisdomId;
    }

    public List<WisdomConditionDTOListBean> getWisdomConditionDTOList(){
        return wisdomConditionDTOList;
    }

    public void setWisdomConditionDTOList(List<WisdomConditionDTOListBean> wisdomConditionDTOList){
        this.wisdomConditionDTOList = wisdomConditionDTOList;
    }

    public List<WisdomImplementDTOListBean> getWisdomImplementDTOList(){
        return wisdomImplementDTOList;
    }

    public void setWisdomImplementDTOList(List<WisdomImplementDTOListBean> wisdomImplementDTOList){
        this.wisdomImplementDTOList = wisdomImplementDTOList;
    }

    /**
     * Each action is described by implementType and implementValue; the value is a string, so any
     * numbers or structured data must be turned into text by the caller.
     */
    public static class WisdomImplementDTOListBean{


        private int id;
        private String implementName;
        private int implementType;
        private String implementValue;

        public int getId(){
            return id;
        }

        public void setId(int id){
            this.id = id;
        }

        public String getImplementName(){
            return implementName;
        }

        public void setImplementName(String implementName){
            this.implementName = implementName;
        }

        public int getImplementType(){
            return implementType;
        }

        public void setImplementType(int implementType){
            this.implementType = implementType;
        }

        public String getImplementValue(){
            return implementValue;
        }

        public void setImplementValue(String implementValue){
            this.implementValue = implementValue;
        }
    }

    /**
     * A condition has the same shape as an action plus appointment, also kept as a string; no
     * field is checked, so empty or null values pass through unchanged.
     */
    public static class WisdomConditionDTOListBean{


        private String appointment;
        private String conditionName;
        private int conditionType;
        private String conditionValue;
        private int id;

        public String getAppointment(){
            return appointment;
        }

        public void setAppointment(String appointment){
            this.appointment = appointment;
        }

        public String getConditionName(){
            return conditionName;
        }

        public void setConditionName(String conditionName){
            this.conditionName = conditionName;
        }

        public int getConditionType(){
            return conditionType;
        }

        public void setConditionType(int conditionType){
            this.conditionType = conditionType;
        }

        public String getConditionValue(){
            return conditionValue;
        }

        public void setConditionValue(String conditionValue){
            this.conditionValue = conditionValue;
        }

        public int getId(){
            return id;
        }

        public void setId(int id){
            this.id = id;
        }
    }
}
