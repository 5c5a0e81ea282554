/*
 * Plain holder for one ad place of the ad configuration, filled through its setters. Apart from
 * the loading flag, its values come from configuration and are never changed here.
 */
package com.free.ads.config;

import java.util.List;

/**
 * One ad place of the ad configuration (for example "voip_jifen"): its id, status (1 is on),
 * style and its sources in waterfall order. loading is set while AdLoader works on it.
 */
public class AdPlaceBean {
    private String adPlaceID;
    private int adStatus;
    private int adStyle;
    /**
     * May be null when the configuration lists no sources; the getter returns it as is, with no
     * empty-list default.
     */
    private List<AdSourcesBean> adSources;
    /**
     * Starts false and is never reset here, so whoever sets it true must clear it when loading
     * ends, or the place stays marked as loading.
     */
    private boolean loading;

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public List<AdSourcesBean> getAdSources() {
        return adSources;
    }

    public void setAdSources(List<AdSourcesBean> adSources) {
        this.adSources = adSources;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
