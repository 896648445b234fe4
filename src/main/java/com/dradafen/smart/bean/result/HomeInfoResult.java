package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The type Home info result.
 */
public class HomeInfoResult {
    /**
     * Stays null when never set, and the getter returns that null, not an empty list.
     */
    private List<HomeInfo> homeInfoList;

    /**
     * 获取 homeInfoList
     *
     * @return the home info list
     */
    public List<HomeInfo> getHomeInfoList() {
        return homeInfoList;
    }

    /**
     * 设置 homeInfoList
     *
     * @param homeInfoList the home info list
     */
    public void setHomeInfoList(List<HomeInfo> homeInfoList) {
        this.homeInfoList = homeInfoList;
    }
}
