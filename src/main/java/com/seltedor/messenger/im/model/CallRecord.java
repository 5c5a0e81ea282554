/*
 * ObjectBox entity for one call log entry: direction, display name, phone number, rates, tz,
 * country prefix and ISO code, duration, internal flag and creation time, keyed by a long id that
 * CallRecordCursor.put sets after storing. All members are plain getters and setters with no
 * checks on their values.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.annotation.Entity;

@Entity
public class CallRecord {
    /**
     * Meant for type, but setType accepts any int, so other values can be stored.
     */
    public static final int TYPE_IN_COMING = 0;
    public static final int TYPE_OUT_GOING = 1;

    /**
     * Stays 0 until the object is put, after which it holds the assigned row id.
     */
    long id;
    int type;
    String displayName;
    String phoneNumber;
    int rates;
    String tz;

    String countryPrefix;
    String countryIso;

    long duration;
    boolean internal;

    /**
     * Each new object gets the wall-clock time in milliseconds at construction; setCreateTime
     * replaces it.
     */
    long createTime=System.currentTimeMillis();

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountryPrefix() {
        return countryPrefix;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRates() {
        return rates;
    }

    public int getType() {
        return type;
    }

    public String getTz() {
        return tz;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }
}
