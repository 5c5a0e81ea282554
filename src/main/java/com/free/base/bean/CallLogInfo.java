/*
 * Groups a country code with the list of CallLogBean entries for one number and moves them between
 * components as a Parcelable. writeToParcel writes the country code first and then the list, and
 * the Parcel constructor reads them back in that order. The list entries are rebuilt through
 * CallLogBean.CREATOR.
 */
package com.free.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls of one number, most recent first. It is Parcelable (and deliberately not
 * Serializable) so Intent.putExtra picks the Parcelable overload.
 */
public class CallLogInfo implements Parcelable {
    private String countryCode;
    /**
     * Starts empty so that a new group can be filled without setCallLogs; setCallLogs can still
     * replace it with null.
     */
    private List<CallLogBean> callLogs = new ArrayList<>();

    public CallLogInfo() {
    }

    protected CallLogInfo(Parcel in) {
        countryCode = in.readString();
        // If a null list was written, null comes back here, so callLogs can be null after a round
        // trip; getLatestCallLog checks for that.
        callLogs = in.createTypedArrayList(CallLogBean.CREATOR);
    }

    public static final Creator<CallLogInfo> CREATOR = new Creator<CallLogInfo>() {
        @Override
        public CallLogInfo createFromParcel(Parcel in) {
            return new CallLogInfo(in);
        }

        @Override
        public CallLogInfo[] newArray(int size) {
            return new CallLogInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeTypedList(callLogs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first entry, or null when the group is empty.
     */
    public CallLogBean getLatestCallLog() {
        // Depends on the list's order: whoever fills it must put the newest call first, since
        // nothing here sorts it.
        return callLogs == null || callLogs.isEmpty() ? null : callLogs.get(0);
    }

    public List<CallLogBean> getCallLogs() {
        return callLogs;
    }

    public void setCallLogs(List<CallLogBean> callLogs) {
        this.callLogs = callLogs;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
