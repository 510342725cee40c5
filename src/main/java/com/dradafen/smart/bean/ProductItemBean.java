/*
 * Holds one product entry: display id, name, icon and type code, a product id String, and text,
 * image and URL fields about connection and configuration, plus a subList of the same type so
 * entries can nest to any depth. Every field is public and has a plain getter and setter with no
 * checks, so both paths read and write the same value, and fields nobody sets keep Java defaults
 * (null, 0, false). The class is Serializable, so an entry and its children can go through Java
 * serialization provided each subList implementation is serializable too.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

public class ProductItemBean implements Serializable {

    /**
     * Int ids and counters default to 0 when nothing sets them, so a stored 0 cannot be told apart
     * from a missing value.
     */
    public int productShowId;
    /**
     * Holds an int type code; the TYPE_ constants below are ints too, so a test such as
     * productShowType == TYPE_SCAN compares directly.
     */
    public int productShowType;
    public String productShowName;
    public String productIcon;
    /**
     * A single product id kept as a String, unlike the int show id above; pidList further down
     * carries several ids in one String.
     */
    public String pid;
    public String connectionMode;
    public String normalConfirmContent;
    public String compatibleConfirmContent;
    public String offlineContent;
    public String notConfigureContent;
    public String factoryResetContent;
    /**
     * A single String despite the plural name, as is apConfigureUrls; any splitting into separate
     * URLs happens outside this class.
     */
    public String configureUrls;
    public String configureHelpContent;
    public String apConfigureUrls;
    public String productConfigureContent;
    public String productConfigureImage;
    public String apName;
    public int updateNum;
    /**
     * Defaults to false, so isShowProduct returns false until setShowProduct(true) is called or
     * the field is assigned.
     */
    public boolean showProduct;
    /**
     * The four codes run 1 to 4 in the order scan, manual, QR code, manual AP; being static they
     * are shared by every instance, are not part of any entry's state and are skipped by Java
     * serialization.
     */
    public static int TYPE_MANUAL = 2;
    public static int TYPE_SCAN = 1;
    public static int TYPE_QR_CODE = 3;
    public static int TYPE_MANUAL_AP = 4;

    public int aligenieProductId;
    /**
     * A list held as one String, like pidList; this class never parses it.
     */
    public String aligenieProductIdList;
    /**
     * pid列表
     */
    public String pidList;

    /**
     * Child entries of the same type; null when unset, and each child may hold its own subList, so
     * code walking it must handle both null and nesting.
     */
    public List<ProductItemBean> subList;

    public int getAligenieProductId() {
        return aligenieProductId;
    }

    public void setAligenieProductId(int aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
    }

    public String getAligenieProductIdList() {
        return aligenieProductIdList;
    }

    public void setAligenieProductIdList(String aligenieProductIdList) {
        this.aligenieProductIdList = aligenieProductIdList;
    }

    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * entry.
     */
    public List<ProductItemBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ProductItemBean> subList) {
        this.subList = subList;
    }

    public String getApConfigureUrls() {
        return apConfigureUrls;
    }

    public void setApConfigureUrls(String apConfigureUrls) {
        this.apConfigureUrls = apConfigureUrls;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public String getNormalConfirmContent() {
        return normalConfirmContent;
    }

    public void setNormalConfirmContent(String normalConfirmContent) {
        this.normalConfirmContent = normalConfirmContent;
    }

    public String getCompatibleConfirmContent() {
        return compatibleConfirmContent;
    }

    public void setCompatibleConfirmContent(String compatibleConfirmContent) {
        this.compatibleConfirmContent = compatibleConfirmContent;
    }

    public String getOfflineContent() {
        return offlineContent;
    }

    public void setOfflineContent(String offlineContent) {
        this.offlineContent = offlineContent;
    }

    public String getNotConfigureContent() {
        return notConfigureContent;
    }

    public void setNotConfigureContent(String notConfigureContent) {
        this.notConfigureContent = notConfigureContent;
    }

    public String getFactoryResetContent() {
        return factoryResetContent;
    }

    public void setFactoryResetContent(String factoryResetContent) {
        this.factoryResetContent = factoryResetContent;
    }

    public String getConfigureUrls() {
        return configureUrls;
    }

    public void setConfigureUrls(String configureUrls) {
        this.configureUrls = configureUrls;
    }

    public String getConfigureHelpContent() {
        return configureHelpContent;
    }

    public void setConfigureHelpContent(String configureHelpContent) {
        this.configureHelpContent = configureHelpContent;
    }

    public String getProductConfigureContent() {
        return productConfigureContent;
    }

    public void setProductConfigureContent(String productConfigureContent) {
        this.productConfigureContent = productConfigureContent;
    }

    public String getProductConfigureImage() {
        return productConfigureImage;
    }

    public void setProductConfigureImage(String productConfigureImage) {
        this.productConfigureImage = productConfigureImage;
    }


    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }


    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }


    public int getProductShowId() {
        return productShowId;
    }

    public void setProductShowId(int productShowId) {
        this.productShowId = productShowId;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean getters.
     */
    public boolean isShowProduct() {
        return showProduct;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }


    public int getProductShowType() {
        return productShowType;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
