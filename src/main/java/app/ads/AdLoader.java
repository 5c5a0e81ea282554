/*
 * Loads one ad for a placement by trying its configured sources in list order, stopping at the
 * first that succeeds. startLoading sends the source at the current index to loadSource, which
 * picks a loader by source name and format. Each loader builds an ad wrapper whose listener routes
 * success to onSourceLoaded and errors to onSourceFailed, which advances the index and calls
 * startLoading again. The index, the placement's loading flag and the caller's callback are shared
 * across these steps, so setCallback must come before startLoading for the start event to reach
 * the caller.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.bean.GameAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;
import com.free.base.helper.util.DateUtils;

import java.util.List;

import adlistener.AdLoadListener;
import logging.Logger;
import app.support.AdConditions;

public class AdLoader {

    /**
     * Position in adSources of the source being tried; it only grows and is never reset, so
     * startLoading resumes from wherever the previous attempt stopped.
     */
    private int index;
    /**
     * Reset on every startLoading call, including the re-entry after each failed source, so the
     * logged load time covers only the source that finally succeeded.
     */
    private long startTime;
    private Context context;
    private AdPlaceBean placeBean;
    private final List<AdSourcesBean> adSources;
    private AdLoadListener callback;

    /**
     * Most recent wrapper of each kind, replaced whenever a source of that kind is tried and kept
     * so destroyAds can release it; game ads are not kept.
     */
    private FbNativeAd nativeAd;
    private FbIntAd interstitialAd;
    private AdmobIntAd admobInterstitialAd;
    private AdmobRewardAd rewardAd;
    private AdmobUnifiedAdvanceAd unifiedAd;

    public AdLoader(Context context, AdPlaceBean placeBean) {
        this.context = context;
        this.placeBean = placeBean;
        adSources = placeBean.getAdSources();
    }

    /**
     * An unknown source name, or a format that name does not support, falls through to
     * loadNextSource, which ends with error -10000 instead of a source error code if no source
     * remains.
     */
    private void loadSource(AdSourcesBean adSourcesBean) {
        String adFormat = adSourcesBean.getAdFormatType();
        String adSourceName = adSourcesBean.getAdSourceName();

        if (TextUtils.equals(adSourceName, "admob")) {
            if (TextUtils.equals("int", adFormat)) {
                loadAdmobInterstitial(adSourcesBean);
                return;
            } else if (TextUtils.equals("adv_nav", adFormat)) {
                loadAdmobUnified(adSourcesBean);
                return;
            } else if (TextUtils.equals("reward", adFormat)) {
                loadAdmobReward(adSourcesBean);
                return;
            } else if (TextUtils.equals("game", adFormat)) {
                loadGameAd(adSourcesBean);
                return;
            }
        } else if (TextUtils.equals(adSourceName, "fb")) {
            if (TextUtils.equals("adv_nav", adFormat)) {
                loadFacebookNative(adSourcesBean);
                return;
            } else if (TextUtils.equals("int", adFormat)) {
                loadFacebookInterstitial(adSourcesBean);
                return;
            }
        }

        loadNextSource();
    }

    private void loadAdmobInterstitial(final AdSourcesBean bean) {
        // A status of 0 skips the source: it is reported as failure -1, so the chain moves on
        // without issuing a request.
        if(bean.getAdStatus() == 0){
            onSourceFailed(-1);
            return;
        }
        admobInterstitialAd = new AdmobIntAd();
        admobInterstitialAd.setCreateTime(System.currentTimeMillis());
        admobInterstitialAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobInterstitialAd.setAdPlacementId(bean.getAdPlaceID());
        admobInterstitialAd.setSourceName(bean.getAdSourceName());
        admobInterstitialAd.setWeight(bean.getAdWeight());
        admobInterstitialAd.setLuckyBonus(bean.getLuckyBonus());
        admobInterstitialAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                // Both outcomes go back into the shared chain, so the wrapper only needs its own
                // loadAd call and the index decides what happens next.
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        admobInterstitialAd.loadAd();
    }

    private void loadAdmobReward(AdSourcesBean bean) {
        if(bean.getAdStatus() == 0){
            onSourceFailed(-1);
            return;
        }
         rewardAd = new AdmobRewardAd();
         rewardAd.setAdPlaceId(placeBean.getAdPlaceID());
         rewardAd.setAdPlacementId(bean.getAdPlaceID());
         rewardAd.setWeight(bean.getAdWeight());
        rewardAd.setLuckyBonus(bean.getLuckyBonus());
         rewardAd.setAdSize(bean.getAdSize());
        rewardAd.setAdScreen(bean.getAdScreen());
        rewardAd.setSourceName(bean.getAdSourceName());
        rewardAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        rewardAd.loadAd();
    }

    private void loadAdmobUnified(AdSourcesBean bean) {
        if(bean.getAdStatus() == 0){
            onSourceFailed(-1);
            return;
        }
        unifiedAd = new AdmobUnifiedAdvanceAd();
        unifiedAd.setAdPlaceId(placeBean.getAdPlaceID());
        unifiedAd.setAdPlacementId(bean.getAdPlaceID());
        unifiedAd.setWeight(bean.getAdWeight());
        unifiedAd.setLuckyBonus(bean.getLuckyBonus());
        unifiedAd.setAdSize(bean.getAdSize());
        unifiedAd.setAdStyle(placeBean.getAdStyle());
        unifiedAd.setAdScreen(bean.getAdScreen());
        unifiedAd.setSourceName(bean.getAdSourceName());
        unifiedAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        unifiedAd.loadAd();
    }

    private void loadFacebookInterstitial(final AdSourcesBean bean) {
        // Facebook sources are gated twice, first by the global AdConditions check, then by the
        // source's own status, and both report -1.
        if(!AdConditions.canLoadFacebookAds()) {
            onSourceFailed(-1);
            return;
        }
        if(bean.getAdStatus() == 0){
            onSourceFailed(-1);
            return;
        }
        // The SDK ad is built with the source's own placement ID, while the wrapper also records
        // the placement's ID to link the result back to it.
        InterstitialAd facebookInterstitial = new InterstitialAd(context, bean.getAdPlaceID());
        this.interstitialAd = new FbIntAd();
        this.interstitialAd.setAdPlaceId(placeBean.getAdPlaceID());
        this.interstitialAd.setCreateTime(System.currentTimeMillis());
        this.interstitialAd.setAdItem(facebookInterstitial);
        this.interstitialAd.setWeight(bean.getAdWeight());
        this.interstitialAd.setLuckyBonus(bean.getLuckyBonus());
        this.interstitialAd.setAdPlacementId(bean.getAdPlaceID());
        this.interstitialAd.setSourceName(bean.getAdSourceName());
        this.interstitialAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        this.interstitialAd.loadAd();
    }

    private void loadFacebookNative(AdSourcesBean bean) {
        if(!AdConditions.canLoadFacebookAds()) {
            onSourceFailed(-1);
            return;
        }
        if(bean.getAdStatus() == 0){
            onSourceFailed(-1);
            return;
        }
        NativeAd facebookNative = new NativeAd(context, bean.getAdPlaceID());
        nativeAd = new FbNativeAd();
        nativeAd.setAdPlaceId(placeBean.getAdPlaceID());
        nativeAd.setAdPlacementId(bean.getAdPlaceID());
        nativeAd.setAdItem(facebookNative);
        nativeAd.setAdStyle(placeBean.getAdStyle());
        nativeAd.setAdSize(bean.getAdSize());
        nativeAd.setAdScreen(bean.getAdScreen());
        nativeAd.setWeight(bean.getAdWeight());
        nativeAd.setLuckyBonus(bean.getLuckyBonus());
        nativeAd.setSourceName(bean.getAdSourceName());
        nativeAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        AdManager.getInstance().prepareNativeLoad();
        nativeAd.loadAd();
    }


    /**
     * Unlike the other loaders this one has no status check and keeps no field reference, so
     * destroyAds never reaches a game ad; the source's placement ID is handed over as the ad item.
     */
    private void loadGameAd(AdSourcesBean bean) {
        GameAd gameAd = new GameAd();
        gameAd.setAdPlaceId(placeBean.getAdPlaceID());
        gameAd.setAdFormatType(bean.getAdFormatType());
        gameAd.setAdItem(bean.getAdPlaceID());
        gameAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                onSourceLoaded(adObject);
            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceFailed(errorCode);
            }
        });
        gameAd.loadAd();
    }

    private void notifyLoadStart() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    /**
     * Destroys each wrapper a source of that kind has created; kinds never tried are skipped
     * because their fields are still null.
     */
    public void destroyAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if(admobInterstitialAd != null){
            admobInterstitialAd.destroy();
        }

        if(rewardAd != null){
            rewardAd.destroy();
        }

        if(unifiedAd != null){
            unifiedAd.destroy();
        }
    }

    /**
     * Returns null, without touching the loading flag or calling the callback, when the placement
     * has no sources, so callers must check the result.
     */
    public AdLoader startLoading() {
        if (adSources == null || adSources.isEmpty()) {
            return null;
        }

        startTime = System.currentTimeMillis();
        // Runs again for every retried source, so the listener sees onLoadStart once per source
        // tried, not once per request.
        notifyLoadStart();
        placeBean.setLoading(true);
        loadSource(adSources.get(index));
        return this;
    }

    /**
     * In this class it is called only when a source is skipped for an unsupported name or format.
     * With sources [fb native, unknown], an fb failure moves index to 1, the unknown source lands
     * here, index becomes 2, equal to size 2, and the callback gets -10000.
     */
    public void loadNextSource() {
        ++index;
        if (index < adSources.size()) {
            startLoading();
        } else {
            placeBean.setLoading(false);
            if (callback != null) {
                callback.onLoadError(-10000);
            }
        }
    }

    /**
     * Example: with two sources, a failure at index 0 with code 3 sets index 1 and tries the
     * second source; if that fails with code 2, index becomes 2, loading is cleared and the
     * callback gets the last code, 2, not the first.
     */
    public void onSourceFailed(int errorCode) {
        ++index;
        Logger.error("adPlaceID = " + placeBean.getAdPlaceID() + " 加载失败 errorCode = " + errorCode + "，开始加载下一个广告 position = " + index + " adSourceSize = " + adSources.size());
        if (index < adSources.size()) {
            startLoading();
        } else {
            placeBean.setLoading(false);
            if (callback != null) {
                callback.onLoadError(errorCode);
            }
        }
    }

    public void onSourceLoaded(AdObject adObject) {
        // The loading flag is cleared and the ad handed to AdManager before the caller is told,
        // and before anything in the try block can throw.
        placeBean.setLoading(false);
        AdManager.getInstance().addLoadedAd(adObject);
        // Exceptions from the time calculation, logging or the caller's onLoadSuccess are printed
        // and swallowed, so they never propagate back into the wrapper that reported success.
        try {
            long loadPosition = index;
            long loadTime = DateUtils.elapsedSince(startTime, 1000);
            Logger.debug("adPlaceID = " + placeBean.getAdPlaceID() + "加载成功 loadPosition = " + loadPosition + " loadTime = " + loadTime);
            if (callback != null) {
                callback.onLoadSuccess(adObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the call can be chained before startLoading.
     */
    public AdLoader setCallback(AdLoadListener adLoadListener) {
        this.callback = adLoadListener;
        return this;
    }

}
