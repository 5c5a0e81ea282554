/*
 * A setter-filled record of a rates answer. RatesActivity checks errcode first, treats a null or
 * empty rates list as no rates, and otherwise lists each RateBean.
 */
package com.free.base.bean.response;

import java.util.List;

/**
 * The server's call rates for a country (all countries for an empty iso).
 */
public class RatesResponse {
    /**
     * 0, or the backend's code for a region it does not serve.
     */
    private int errcode;
    private String iso;
    /**
     * May be null as well as empty; RatesActivity handles both in the same way.
     */
    private List<RateBean> rates;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public List<RateBean> getRates() {
        return rates;
    }

    public void setRates(List<RateBean> rates) {
        this.rates = rates;
    }

    /**
     * One destination: its ISO country, calling code, name and price in points per minute.
     */
    public static class RateBean {
        private String iso;
        /**
         * RatesActivity puts the plus sign in front itself, so the value is shown after "+".
         */
        private String prefix;
        private String name;
        /**
         * Whole points per minute, passed as the format argument of the call_rates string.
         */
        private int rate;

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
