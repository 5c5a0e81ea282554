package com.free.base.bean.response;

/**
 * The server's call rates for a country.
 */
public class RatesResponse {
    // TODO-SKELETON
}
