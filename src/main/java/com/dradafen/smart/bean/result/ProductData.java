/*
 * Pairs a list of ProductItemBean entries with an int updateNum; both are stored as given, the
 * list stays null until set and updateNum reads 0.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.ProductItemBean;

import java.util.List;

public class ProductData
{
    private List<ProductItemBean> dataList;
    private int updateNum;

    public List<ProductItemBean> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> dataList)
    {
        this.dataList = dataList;
    }

    public int getUpdateNum()
    {
        return updateNum;
    }

    public void setUpdateNum(int updateNum)
    {
        this.updateNum = updateNum;
    }

}
