/*
 * Mutable holder for one IA result, with every value kept as a string. The IA list adapter filters
 * these by subject code, copies the needed fields into a new instance for each course card, and
 * passes them on as intent extras when a row is tapped.
 */
package in.dorrilio.student.adapter;

public class IAAdapter {
    String name;
    String subjectName;
    String subType;
    /**
     * The full mark, shown as the denominator in "Marks : 18/25". max, avg and min are separate
     * values that are only forwarded as extras.
     */
    String maxMarks;
    String max;
    String avg;
    String min;
    String dateOfConduct;
    /**
     * Compared with the course code after trim(). A null value here throws during binding.
     */
    String subjectCode;
    String obtainedMarks;
    /**
     * The IA list adapter does not copy isAbsent or batchName, so both are null on the per-course
     * copies it builds.
     */
    String isAbsent;
    String batchName;

    public String getAvg() {
        return avg;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getDateOfConduct() {
        return dateOfConduct;
    }

    public String getIsAbsent() {
        return isAbsent;
    }

    public String getMax() {
        return max;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getObtainedMarks() {
        return obtainedMarks;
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

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setDateOfConduct(String dateOfConduct) {
        this.dateOfConduct = dateOfConduct;
    }

    public void setIsAbsent(String isAbsent) {
        this.isAbsent = isAbsent;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObtainedMarks(String marks) {
        this.obtainedMarks = marks;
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
