/*
 * An ObjectBox entity for one phone number's geo, carrier and type text, plus a creation time in
 * milliseconds. Its fields are package-private so PhoneNumberInfoCursor and the id getter in
 * PhoneNumberInfo_ can read and write them directly.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.annotation.Entity;

@Entity
public class PhoneNumberInfo {
    /**
     * Zero until stored; PhoneNumberInfoCursor.put writes the assigned id back here.
     */
    long id;

    String phone;

    String geo;

    String carrier;

    String type;

    long timestamp;

    public PhoneNumberInfo() {
        // Stamps the current time at construction, so the value is when the object was made, not
        // when it was stored.
        timestamp = System.currentTimeMillis();
    }

    public PhoneNumberInfo(String phone,
                           String geo,
                           String carrier,
                           String type) {
        this.phone = phone;
        this.geo = geo;
        this.carrier = carrier;
        this.type = type;
        timestamp = System.currentTimeMillis();
    }

    public String getCarrier() {
        return carrier;
    }

    public String getGeo() {
        return geo;
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other constructors, keeps the given timestamp instead of stamping the current
     * time.
     */
    public PhoneNumberInfo(long id, String phone,
                           String geo,
                           String carrier,
                           String type,
                           long timestamp) {
        this.id = id;
        this.phone = phone;
        this.geo = geo;
        this.carrier = carrier;
        this.type = type;
        this.timestamp = timestamp;
    }
}
