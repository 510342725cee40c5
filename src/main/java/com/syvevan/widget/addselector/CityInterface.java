/*
 * Gives each address entry one accessor for its city name.
 */
package com.syvevan.widget.addselector;

/**
 * @describe 城市接口
 */

public interface CityInterface {
    String getCityName();
}
