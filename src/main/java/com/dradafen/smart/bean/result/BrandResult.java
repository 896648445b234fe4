package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The brand (vendor) list returned by the cloud; each brand has a display name and a code.
 */
public class BrandResult {

    /**
     * No setter; the list stays null until filled.
     */
    private List<BrandBean> brandList;

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    /**
     * An inner, non-static class, so creating a BrandBean needs a BrandResult instance.
     */
    public class BrandBean {
        private String brandName;
        private String brandCode;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }
    }
}
