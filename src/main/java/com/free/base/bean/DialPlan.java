/*
 * Plain holder for one country's entry: three strings, null until set, with no checks. countryCode
 * is the ISO code, while the code used for dialling is kept separately in countryCallingCode.
 */
package com.free.base.bean;

/**
 * One country's dialling data, read from the dial_plan_simple.json asset: ISO country code,
 * display name and international calling code (digits, without "+").
 */
public class DialPlan {
    private String countryCode;
    private String countryName;
    private String countryCallingCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
