/*
 * Holds one SIP server's host, which stays null until setHost sets it.
 */
package com.free.base.bean;

/**
 * A SIP server entry from the account configuration.
 */
public class ServersBean {
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
