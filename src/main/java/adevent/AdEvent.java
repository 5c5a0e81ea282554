/*
 * Carries the id of the ad place whose ad AdManager has just cached, posted on EventBus.
 */
package adevent;

/**
 * EventBus event about one ad place.
 */
public class AdEvent {
    private final String adPlaceId;

    public AdEvent(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }
}
