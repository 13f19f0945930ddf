/*
 * Gson model of the agreement index: two entries of the same shape, each a version number and a
 * page address. Gson sets the fields by name, so the names must match the JSON keys. An absent key
 * leaves an entry null, or inside an entry leaves 0 and null.
 */
package com.jaltatia.ipc.bean;

/**
 * agreementIndex.json, read with Gson: the current version and page of the user agreement and of
 * the privacy policy.
 */
public class AgreementBean {
    private Agreement userAgreement;
    private Agreement privacyAgreement;

    public Agreement getUserAgreement() {
        return userAgreement;
    }

    public Agreement getPrivacyAgreement() {
        return privacyAgreement;
    }

    @Override
    public String toString() {
        return "AgreementBean{userAgreement=" + userAgreement + ", privacyAgreement=" + privacyAgreement + '}';
    }

    public static class Agreement {
        private int versionCode;
        private String agreementUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        @Override
        public String toString() {
            return "Agreement{versionCode=" + versionCode + ", agreementUrl='" + agreementUrl + "'}";
        }
    }
}
