/*
 * Mutable record of seven string values, each with a matching getter and setter. No value is
 * parsed, defaulted or checked, so a field read before it is set returns null.
 */
package in.dorrilio.student.adapter;

public class EventsAdapter {

    String status;
    String from;
    String minorDays;
    /**
     * Counts such as days and workingdays are kept as text. Code that does arithmetic on them must
     * parse them and handle non-numeric input.
     */
    String days;
    String workingdays;
    String events;
    String eventsholiday;


    public String getDays() {
        return days;
    }

    public String getEvents() {
        return events;
    }

    public String getEventsholiday() {
        return eventsholiday;
    }

    public String getFrom() {
        return from;
    }

    public String getMinorDays() {
        return minorDays;
    }

    public String getStatus() {
        return status;
    }

    public String getWorkingdays() {
        return workingdays;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setEventsholiday(String eventsholiday) {
        this.eventsholiday = eventsholiday;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMinorDays(String minorDays) {
        this.minorDays = minorDays;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWorkingdays(String workingdays) {
        this.workingdays = workingdays;
    }
}
