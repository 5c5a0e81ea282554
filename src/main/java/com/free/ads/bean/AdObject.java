package com.free.ads.bean;

import android.app.Activity;
import android.text.TextUtils;

import adlistener.AdLoadListener;
import adlistener.RewardedAdCallback;

/**
 * A loaded or loading ad of one source for one ad place. The subclasses wrap the ad networks' own
 * ad objects.
 */
public class AdObject {
    protected long createTime;
    protected String adPlaceId;
    protected String adPlacementId;
    protected String sourceName;
    protected String adFormatType;
    protected int weight;
    protected int luckyBonus;
    protected String adSize;
    protected String adScreen;
    protected int adStyle;
    protected Object adItem;
    protected AdLoadListener adCallback;
    protected RewardedAdCallback rewardedCallback;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLuckyBonus(int luckyBonus) {
        this.luckyBonus = luckyBonus;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * The network's own ad object, or for a game ad its URL.
     */
    public void setAdItem(Object adItem) {
        this.adItem = adItem;
    }

    public void setAdCallback(AdLoadListener adCallback) {
        this.adCallback = adCallback;
    }

    public void setAdOnRewardedCallback(RewardedAdCallback rewardedCallback) {
        this.rewardedCallback = rewardedCallback;
    }

    public boolean isFacebook() {
        return TextUtils.equals(sourceName, "fb");
    }

    public boolean isAdmob() {
        return TextUtils.equals(sourceName, "admob");
    }

    public void loadAd() {
        // TODO-SKELETON
    }

    public void showAd(Activity activity) {
        // TODO-SKELETON
    }

    public void destroy() {
        // TODO-SKELETON
    }
}
