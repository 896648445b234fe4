/*
 * Holds one trigger entry of an implement: a name and value pair with sort and delay integers.
 * Sort and delay stay 0 when the two-argument or no-argument constructor is used.
 */
package com.dradafen.smart.bean.result;

public class WisdomTrigger {
    private String name;
    private String value;
    private int sort;
    private int delay;

    /**
     * Leaves all fields null or 0, for setters or a deserializer to fill.
     */
    public WisdomTrigger() {
    }

    public WisdomTrigger(String name, String value , int sort, int delay) {
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.delay = delay;
    }

    /**
     * Short form: sort and delay stay 0.
     */
    public WisdomTrigger(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public int getDelay() {
        return delay;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
