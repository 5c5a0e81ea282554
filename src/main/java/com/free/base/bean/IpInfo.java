/*
 * Holds the country code in a field named country, null until it is set.
 */
package com.free.base.bean;

/**
 * The answer of the ipinfo lookup; only the ISO country code is used.
 */
public class IpInfo {
    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
