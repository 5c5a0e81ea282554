/*
 * ObjectBox entity for one check-in: credits, timestamp, a state code, an index and a long id.
 * getRecordHour turns the timestamp into an hour of day in the default time zone, and
 * isCurrentHour compares that hour with the present one. toString includes the derived hour.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.annotation.Entity;

import java.util.Calendar;

@Entity
public class CheckInRecord {
    /**
     * state holds one of these codes, though setState accepts any int.
     */
    public static final int CHECK_STATE_CHECKED=0;
    public static final int CHECK_STATE_MISSED=1;
    public static final int CHECK_STATE_CURRENT_NOT_YET=2;
    public static final int CHECK_STATE_CURRENT_CHECKED=3;
    public static final int CHECK_STATE_CURRENT_LOADING=4;
    public static final int CHECK_STATE_CURRENT_ERROR=5;
    public static final int CHECK_STATE_UNKNOWN=-1;
    public static final int CHECK_STATE_NOT_YET=6;
    long id;
    int credits=0;
    long timestamp;
    /**
     * Starts at CHECK_STATE_UNKNOWN (-1). CheckInRecordCursor.put sends only timestamp, credits
     * and index, so state is not among the values put writes.
     */
    int state=CHECK_STATE_UNKNOWN;
    int index;

    public CheckInRecord(){

    }

    public CheckInRecord(int credits) {
        this.credits = credits;
    }

    public CheckInRecord(long id, int credits, long timestamp) {
        this.id = id;
        this.credits = credits;
        this.timestamp = timestamp;
    }

    public int getCredits() {
        return credits;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Uses Calendar's default time zone. With the timestamp left at 0, it returns the local hour
     * at the epoch, for example 0 under UTC.
     */
    public int getRecordHour() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Compares only the hour of day, not the date, so a record from 14:20 yesterday counts as
     * current at 14:05 today.
     */
    public boolean isCurrentHour(){
        Calendar currentCalendar=Calendar.getInstance();
        int currentHourOfDay=currentCalendar.get(Calendar.HOUR_OF_DAY);

        return currentHourOfDay==getRecordHour();
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // The hour shown is recomputed through getRecordHour in the current default time zone.
        return "CheckInRecord{" +
                "id=" + id +
                ", credits=" + credits +
                ", timestamp=" + timestamp +
                ", state=" + state +
                ", hour="+getRecordHour()+
                '}';
    }
}
