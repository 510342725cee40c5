/*
 * Wraps the list of brands as entries, each with a brand code and a name.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The brands the cloud knows for this app.
 */
public class BrandResult {
    /**
     * The list is null until set.
     */
    public List<BrandBean> brandList;

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * One brand, given as a code string and a display name string.
     */
    public static class BrandBean {
        public String brandCode;
        public String brandName;

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
