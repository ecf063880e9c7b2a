/*
 * Holds one class period of the day as eight text fields, each with a getter and setter and no
 * checks. TodaysRecyclerviewAdapter formats the start time and shows the course name, code and
 * room from it.
 */
package in.dorrilio.student.adapter;

public class TimetableAdapter {

    String courseBatch;
    String courseCode;
    String courseName;
    /**
     * Shown as "Room: " plus this text unless, once trimmed, it is the four letters null; in that
     * case the today list hides the room line.
     */
    String courseRoom;
    String courseSec;
    String courseSem;
    String endTime;
    /**
     * Expected as 24-hour "HH:mm" text, which the today list turns into "hh:mm a".
     */
    String startTime;

    public String getCourseBatch() {
        return courseBatch;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseRoom() {
        return courseRoom;
    }

    public String getCourseSec() {
        return courseSec;
    }

    public String getCourseSem() {
        return courseSem;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCourseBatch(String courseBatch) {
        this.courseBatch = courseBatch;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseRoom(String courseRoom) {
        this.courseRoom = courseRoom;
    }

    public void setCourseSec(String courseSec) {
        this.courseSec = courseSec;
    }

    public void setCourseSem(String courseSem) {
        this.courseSem = courseSem;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
