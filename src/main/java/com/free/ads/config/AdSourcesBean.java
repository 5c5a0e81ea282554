/*
 * Plain holder for one ad source of an ad place, filled through setters and read back through
 * getters with no checks. Strings stay null and ints 0 until set. Source name and format are plain
 * strings that callers compare themselves; AdObject, for example, tests the name against "fb" and
 * "admob" with TextUtils.equals.
 */
package com.free.ads.config;

/**
 * One ad source of an ad place, from the ad configuration: network ("admob" or "fb"), format
 * ("int", "adv_nav", "reward", "game"), status (0 is off) and the network's placement id.
 */
public class AdSourcesBean {
    private String adSourceName;
    private String adFormatType;
    /**
     * An unset status reads as 0, the off value, so a source given no status counts as off.
     */
    private int adStatus;
    private String adPlaceID;
    /**
     * Like luckyBonus, a plain number passed on as given, with no range check here.
     */
    private int adWeight;
    private int luckyBonus;
    /**
     * adSize and adScreen are kept as raw strings; nothing here parses them.
     */
    private String adSize;
    private String adScreen;

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }

    public int getLuckyBonus() {
        return luckyBonus;
    }

    public void setLuckyBonus(int luckyBonus) {
        this.luckyBonus = luckyBonus;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }
}
