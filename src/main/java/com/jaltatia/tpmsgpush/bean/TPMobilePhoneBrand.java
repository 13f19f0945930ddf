/*
 * Lists the phone brands, each with a numeric id and an upper-case name; the ids run 1 to 5 in
 * declaration order.
 */
package com.jaltatia.tpmsgpush.bean;

/**
 * Phone brands whose push service the app uses. Messages travel with the ordinal in a Parcel, so
 * the order of the entries is fixed.
 */
public enum TPMobilePhoneBrand {

    Xiaomi(1, "XIAOMI"),

    Huawei(2, "HUAWEI"),

    Oppo(3, "OPPO"),

    Vivo(4, "VIVO"),

    Meizu(5, "MEIZU");

    /**
     * getBrandId returns this value, not the ordinal; the two differ by one.
     */
    private final int brandId;

    private final String brandName;

    TPMobilePhoneBrand(int brandId, String brandName) {
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
