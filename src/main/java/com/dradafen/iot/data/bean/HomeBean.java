package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.HomeModel;

/**
 * One home in the home switch list; current marks the home in use.
 */
public class HomeBean {
    public HomeModel homeModel;
    public boolean current;

    public HomeBean(HomeModel homeModel, boolean current) {
        this.homeModel = homeModel;
        this.current = current;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }
}
