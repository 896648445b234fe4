/*
 * Wraps a list of ThirdService entries, null until setDataList is called.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class ThirdServiceResult {

    private List<ThirdService> dataList;

    public List<ThirdService> getDataList() {
        return dataList;
    }

    public void setDataList(List<ThirdService> dataList) {
        this.dataList = dataList;
    }
}
