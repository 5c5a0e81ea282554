/*
 * AdManager.loadAdConfig calls onLoadStart first, then exactly one of the other two.
 */
package adlistener;

/**
 * Progress of loading the ad configuration (the ad places and their sources).
 */
public interface AdConfigListener {
    void onLoadStart();

    void onSuccess();

    void onLoadFailed();
}
