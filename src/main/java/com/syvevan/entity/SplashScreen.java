/*
 * Gson-filled splash description: start and end times as longs, an image string, an action string
 * and an optional nested Countdown.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class SplashScreen {
    @SerializedName("time_start")
    private long timeStart;
    @SerializedName("time_end")
    private long timeEnd;
    private String image;
    private String action;
    private Countdown countdown;

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    /**
     * Static nested class, so Gson builds it without an outer instance; duration and skippable map
     * by field name, and a missing countdown leaves the outer field null.
     */
    public static class Countdown {
        private int duration;
        private boolean skippable;

        public int getDuration() {
            return duration;
        }

        public boolean isSkippable() {
            return skippable;
        }

    }
}
