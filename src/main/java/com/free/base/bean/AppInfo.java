/*
 * Holds one entry of the share grid, set field by field through the setters. index and label have
 * no getters, so outside this class they show up only in toString.
 */
package com.free.base.bean;

import android.graphics.drawable.Drawable;

/**
 * One invite channel of the share grid: its position, id (an activity class name or "mail",
 * "com.android.mms", "copy", "more"), referrer channel, display text, label and icon.
 */
public class AppInfo {
    private int index;
    private String id;
    /**
     * The referrer channel is kept apart from id, so two entries can open the same target under
     * different channels.
     */
    private String channel;
    private String text;
    private String label;
    /**
     * Left out of toString, which prints only the index and the text fields.
     */
    private Drawable icon;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so an entry that was never filled in can still be logged.
        return "AppInfo{index=" + index + ", id=" + id + ", channel=" + channel + ", text=" + text + ", label=" + label + "}";
    }
}
