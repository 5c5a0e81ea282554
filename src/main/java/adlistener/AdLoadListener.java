/*
 * AdManager.loadAd reports an already cached ad or an unusable place here at once, without calling
 * onLoadStart.
 */
package adlistener;

import com.free.ads.bean.AdObject;

/**
 * Progress of loading an ad: started, loaded (with the ad) or failed (with an error code).
 */
public interface AdLoadListener {
    void onLoadStart();

    void onLoadSuccess(AdObject adObject);

    void onLoadError(int errorCode);
}
