/*
 * Mutable holder for one subject's attendance figures. Values go in through the setters, and the
 * attendance list adapter reads them back when it binds a card.
 */
package in.dorrilio.student.adapter;

public class AttendanceAdapter {

    String subjectName;
    String subType;
    int periodTaken;
    String batchName;
    /**
     * A comma-separated list of absence dates, or the literal text "null" when there are none. The
     * list adapter calls equals and split on it, so it must be set before binding.
     */
    String AbsentDates;
    String subjectCode;
    /**
     * Count of attended periods. It is shown with periodTaken as "Present 12/15".
     */
    int present;
    /**
     * A whole number stored exactly as given. Nothing here derives it from present and
     * periodTaken, so keep the three values consistent when setting them.
     */
    int percentage;

    public String getAbsentDates() {
        return AbsentDates;
    }

    public String getBatchName() {
        return batchName;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getPeriodTaken() {
        return periodTaken;
    }

    public int getPresent() {
        return present;
    }

    public String getSubType() {
        return subType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setAbsentDates(String absentDates) {
        AbsentDates = absentDates;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setPeriodTaken(int periodTaken) {
        this.periodTaken = periodTaken;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
