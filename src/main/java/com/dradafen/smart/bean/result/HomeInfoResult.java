/*
 * Wraps a list of HomeInfo entries, stored and returned as given, so it may be null.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * <p>Title: 房屋列表</p>
 *
 */
public class HomeInfoResult {
    public List<HomeInfo> homeInfoList;

    public List<HomeInfo> getHomeInfoList() {
        return homeInfoList;
    }

    public void setHomeInfoList(List<HomeInfo> homeInfoList) {
        this.homeInfoList = homeInfoList;
    }
}
