package com.free.ads.bean;

/**
 * A game page shown as an ad; its ad item is the page's URL.
 */
public class GameAd extends AdObject {
    // TODO-SKELETON
}
