/*
 * Carries one call-log entry between Android components as a Parcelable. writeToParcel writes the
 * nine fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR builds single instances and arrays for the framework. Code that builds entries directly
 * uses the public no-argument constructor and the setters.
 */
package com.free.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call-log entry: who was called, when, how long (seconds) and in which direction
 * (a CallLog.Calls type). rawId is the id of the stored record it was built from.
 */
public class CallLogBean implements Parcelable {
    private long rawId;
    private String name;
    private String number;
    private String formatNumber;
    private String formatE164Number;
    private String countryCode;
    private long date;
    private int type;
    private long duration;

    public CallLogBean() {
    }

    /**
     * Reads must match writeToParcel exactly: long, five strings, long, int, long. A new field has
     * to go into the same position in both methods, or every later field is read from the wrong
     * bytes.
     */
    protected CallLogBean(Parcel in) {
        rawId = in.readLong();
        name = in.readString();
        number = in.readString();
        formatNumber = in.readString();
        formatE164Number = in.readString();
        countryCode = in.readString();
        date = in.readLong();
        type = in.readInt();
        duration = in.readLong();
    }

    /**
     * The framework finds this field by the name CREATOR, so it must stay public static final
     * under that name; CallLogInfo also uses it to read its list of entries.
     */
    public static final Creator<CallLogBean> CREATOR = new Creator<CallLogBean>() {
        @Override
        public CallLogBean createFromParcel(Parcel in) {
            return new CallLogBean(in);
        }

        @Override
        public CallLogBean[] newArray(int size) {
            return new CallLogBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order has to be mirrored in the Parcel constructor.
        dest.writeLong(rawId);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(formatNumber);
        dest.writeString(formatE164Number);
        dest.writeString(countryCode);
        dest.writeLong(date);
        dest.writeInt(type);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public long getRawId() {
        return rawId;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFormatNumber() {
        return formatNumber;
    }

    public void setFormatNumber(String formatNumber) {
        this.formatNumber = formatNumber;
    }

    public String getFormatE164Number() {
        return formatE164Number;
    }

    public void setFormatE164Number(String formatE164Number) {
        this.formatE164Number = formatE164Number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
