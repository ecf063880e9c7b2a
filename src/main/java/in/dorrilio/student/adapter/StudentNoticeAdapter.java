/*
 * Holds one notice as five text fields, each with a getter and setter and no checks, so any field
 * stays null until it is set. NoticeRecyclerviewAdapter reads the title, creation text, department
 * name and intro text.
 */
package in.dorrilio.student.adapter;

    public class StudentNoticeAdapter {
        String title;
        /**
         * Kept as text and shown as given; nothing here parses it as a date.
         */
        String created;
        String catName;
        String deptName;
        String introtext;

        public String getCatName() {
            return catName;
        }

        public String getCreated() {
            return created;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getIntrotext() {
            return introtext;
        }

        public String getTitle() {
            return title;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setIntrotext(String introtext) {
            this.introtext = introtext;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
