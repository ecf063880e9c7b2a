/*
 * Holds one period of the weekly timetable as text fields and one int, each with a getter and
 * setter. WeekTimetableRecyclerviewAdapter picks entries by weekId for a tapped day. It copies the
 * subject code and name, the period duration and a formatted start time into new instances for the
 * expanded list.
 */
package in.dorrilio.student.adapter;

public class WeekTimetableAdapter {
    String batchName;
    String endTime;
    /**
     * Shown as given in the expanded list; it is neither parsed nor checked.
     */
    String periodDuration;
    String roomName;
    String sectionName;
    String semName;
    /**
     * Holds raw "HH:mm" text from the source. The copies built for an expanded day hold
     * formatTime's "hh:mm a" text instead.
     */
    String startTime;
    String subjectCode;
    String subjectName;
    String week;
    /**
     * Day of the week, from 1 for Sunday to 7 for Saturday, matched against card position plus
     * one. An entry outside that range appears under no day.
     */
    int weekId;

    public String getBatchName() {
        return batchName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPeriodDuration() {
        return periodDuration;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSemName() {
        return semName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getWeek() {
        return week;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPeriodDuration(String periodDuration) {
        this.periodDuration = periodDuration;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSemName(String semName) {
        this.semName = semName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }
}
