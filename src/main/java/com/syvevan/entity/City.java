/*
 * Exposes a city's name through CityInterface.getCityName, alongside a numeric id that the
 * interface does not cover.
 */
package com.syvevan.entity;

import com.syvevan.widget.addselector.CityInterface;

public class City implements CityInterface {
    private int id;
    private String name;

    @Override
    public String getCityName() {
        return name;
    }

    public int getId() {
        return id;
    }

}
