/*
 * Wraps the top-level QuestionInfo list; nested questions sit in each item's subList rather than
 * here.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class QuestionResult
{

    private List<QuestionInfo> dataList;

    public List<QuestionInfo> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<QuestionInfo> dataList)
    {
        this.dataList = dataList;
    }

}
