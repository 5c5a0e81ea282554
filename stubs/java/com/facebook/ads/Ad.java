/*
 * Stand-in for Facebook Audience Network's Ad: an ad of one placement. No SDK, no network.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
