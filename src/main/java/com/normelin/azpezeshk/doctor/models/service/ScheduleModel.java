/*
 * Describes a schedule as days, each holding a list of start and end time pairs, all kept as plain
 * strings with no parsing or ordering checks.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.util.ArrayList;
import java.util.List;

public class ScheduleModel {

    public static class DayItem {
        private String day;
        private String dayName;
        private List<TimeModel> times;

        /**
         * Leaves dayName null until setDayName is called; times may be passed as null and is then
         * replaced lazily by getTimes.
         */
        public DayItem(String day, List<TimeModel> times) {
            this.day = day;
            this.times = times;

        }

        public String getDay() {
            return day;
        }

        public String getDayName() {
            return dayName;
        }

        public List<TimeModel> getTimes() {
            // Replaces a null list with a new ArrayList that is stored on the day, so items
            // callers add to the returned list stay on this day.
            if (times == null)
                times = new ArrayList<>();
            return times;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDayName(String dayName) {
            this.dayName = dayName;
        }

        public void setTimes(List<TimeModel> times) {
            this.times = times;
        }
    }

    public static class TimeModel {

        String start;
        String end;

        public TimeModel(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
