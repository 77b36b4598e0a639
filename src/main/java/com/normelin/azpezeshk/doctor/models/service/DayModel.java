/*
 * Immutable holder of three strings for a day. The constructor takes day first, then dayName, then
 * counter.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class DayModel {
    private String dayName, day, counter;

    public DayModel(String day, String dayName, String counter) {
        this.day = day;
        this.dayName = dayName;
        this.counter = counter;

    }

    public String getCounter() {
        return counter;
    }

    public String getDay() {
        return day;
    }

    public String getDayName() {
        return dayName;
    }
}
