/*
 * ObjectBox entity for one credit addition: an amount, a type string, a millisecond timestamp and
 * an optional Date, keyed by a long id that AddCreditsRecordCursor.put writes back after storing.
 * The no-argument and two-argument constructors stamp the current time, while the id-taking
 * constructors copy every value they are given.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class AddCreditsRecord {
    long id;
    long timestamp;
    int credits;
    String type;

    /**
     * Kept apart from timestamp, and no constructor derives one from the other, so the two can
     * disagree or date can stay null.
     */
    Date date;


    /**
     * Leaves id and credits at 0 and type and date null; only the timestamp is set, to the current
     * time.
     */
    public AddCreditsRecord(){
        timestamp= System.currentTimeMillis();
    }
    public AddCreditsRecord(int credits,String type){
        this.credits=credits;
        this.type=type;
        timestamp=System.currentTimeMillis();
    }

    /**
     * Uses the caller's timestamp rather than the clock and leaves date null.
     */
    public AddCreditsRecord(long id, int credits, String type,long timestamp) {
        this.id = id;
        this.credits=credits;
        this.type=type;
        this.timestamp=timestamp;
    }



    public AddCreditsRecord(long id, int credits, String type,long timestamp,Date d) {
        this.id = id;
        this.credits=credits;
        this.type=type;
        this.timestamp=timestamp;
        this.date= d;
    }

    public int getCredits() {
        return credits;
    }

    public Date getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
