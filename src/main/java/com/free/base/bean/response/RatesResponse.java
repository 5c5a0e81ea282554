package com.free.base.bean.response;

import java.util.List;

/**
 * The server's call rates for a country: errcode 0 and the rates of its destinations, each a
 * number prefix (digits after the "+") with its credits per minute; another errcode when calls
 * to the country are not supported.
 */
public class RatesResponse {
    private int errcode;
    private String errmsg;
    private List<Rate> rates;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    /**
     * One destination: its name, number prefix and credits per minute.
     */
    public static class Rate {
        private String name;
        private String prefix;
        private int rate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
