/*
 * Holds only the promoted app's package name, which stays null until it is set.
 */
package com.free.base.bean;

/**
 * The app's own (custom) ad: the package of the promoted app.
 */
public class AdsConfig {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
