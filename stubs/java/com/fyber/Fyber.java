/*
 * Stand-in for the Fyber offer-wall SDK's start call: Fyber.with(appId, activity), the user id and
 * security token, then start(), which makes this the process's running session. No SDK, no network.
 */
package com.fyber;

import android.app.Activity;

public class Fyber {

    private static Fyber session;

    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void start() {
        session = this;
    }
}
