/*
 * Holds the country code under countryCode, null until it is set.
 */
package com.free.base.bean;

/**
 * The answer of the ip-api lookup; only the ISO country code is used.
 */
public class IpApiBean {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
