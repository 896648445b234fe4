/*
 * Wraps the product category list in one object; getDataList returns null until setDataList is
 * called.
 */
package com.dradafen.smart.bean;

import java.util.List;

public class ProductResultBean {

    private List<ProductItemBean> dataList;

    public List<ProductItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> dataList) {
        this.dataList = dataList;
    }

}
