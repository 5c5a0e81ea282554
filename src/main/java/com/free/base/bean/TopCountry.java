/*
 * A plain setter-filled record that ItemTopCountryView shows: it formats the points into a string
 * resource and turns each code in the list into a localized country name.
 */
package com.free.base.bean;

import java.util.List;

/**
 * One row of the top-countries dialog: the points an invite earns and the countries that earn them.
 */
public class TopCountry {
    private String points;
    /**
     * ISO country codes; a null list is shown as no countries.
     */
    private List<String> countryCodeList;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public List<String> getCountryCodeList() {
        return countryCodeList;
    }

    public void setCountryCodeList(List<String> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }
}
