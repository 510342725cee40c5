/*
 * Top-level community data: a data version number from the key data_version, a list of carousel
 * entries and a list of nodes, all read-only after loading.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Community {
    @SerializedName("data_version")
    private int dataVersion;
    private List<CarouselItem> carousel;
    private ArrayList<Node> nodes;

    public int getDataVersion() {
        return dataVersion;
    }

    public List<CarouselItem> getCarousel() {
        return carousel;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

}
