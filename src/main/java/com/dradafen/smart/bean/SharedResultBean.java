/*
 * Wraps a list of share entries; being Serializable, it can go through Java serialization along
 * with its ShareItemBean items.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

public class SharedResultBean implements Serializable {
    public List<ShareItemBean> shareList;

    public List<ShareItemBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareItemBean> shareList) {
        this.shareList = shareList;
    }
}
