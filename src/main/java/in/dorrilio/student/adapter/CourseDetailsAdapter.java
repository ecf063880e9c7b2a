/*
 * Mutable holder for one course's details, with every value kept as a string. The course and IA
 * list adapters display these strings as given; nothing is parsed or validated.
 */
package in.dorrilio.student.adapter;

public class CourseDetailsAdapter {

    String courseName;
    /**
     * The IA list adapter compares this, after trimming, with each IA record's subject code to
     * group that record's assessments under this course.
     */
    String courseCode;
    /**
     * May be empty or the text "null". The course card hides its type label in both cases, but the
     * IA card shows the value as it is.
     */
    String subType;
    String courseBatch;
    String ltps;
    String cieMarks;
    String seeMarks;
    String totalCredits;

    public String getCieMarks() {
        return cieMarks;
    }

    public String getCourseBatch() {
        return courseBatch;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLTPS() {
        return ltps;
    }

    public String getSeeMarks() {
        return seeMarks;
    }

    public String getSubType() {
        return subType;
    }

    public String getTotalCredits() {
        return totalCredits;
    }

    public void setCieMarks(String cieMarks) {
        this.cieMarks = cieMarks;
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

    public void setLTPS(String ltps) {
        this.ltps = ltps;
    }

    public void setSeeMarks(String seeMarks) {
        this.seeMarks = seeMarks;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTotalCredits(String totalCredits) {
        this.totalCredits = totalCredits;
    }
}
