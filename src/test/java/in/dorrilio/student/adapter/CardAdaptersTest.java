/*
 * Checks the card adapters by giving each one a hand-built list of items inside a RecyclerView.
 * That RecyclerView replaces a MainActivity's content and is laid out at once. The item builders
 * fill each model with fixed values. rebind replays what a recycled card goes through, so the
 * tests can check that binding a row resets what an earlier row set, and tapForDialog follows taps
 * that end in a dialog. Two tests also follow a tap into a popup or another screen and read its
 * texts with AppFlowTest.text.
 */
package in.dorrilio.student.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import in.dorrilio.student.R;
import in.dorrilio.student.app.IADetailsActivity;
import in.dorrilio.student.app.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static in.dorrilio.student.app.AppFlowTest.layout;
import static in.dorrilio.student.app.AppFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each card adapter handed a list inside an activity of the app. */
@RunWith(RobolectricTestRunner.class)
public class CardAdaptersTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test gives every list its own window, and setup runs onCreate
        // through onResume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Replacing the content view attaches the list to the window, and layout then measures it
        // tall enough that every card exists as a child.
        activity.setContentView(list);
        layout(list);
        return list;
    }

    /** Binds the card's holder to another row, as the list does when it recycles the card on a scroll. */
    @SuppressWarnings("unchecked")
    public static void rebind(RecyclerView list, View card, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(list.getChildViewHolder(card), position);
    }

    private static Dialog tapForDialog(View card) {
        card.performClick();
        // Showing a dialog may be posted to the main looper, so idling runs it before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The arguments go in order to the name, the code, the percentage, the present count, the
     * periods taken and the comma-separated absent dates.
     */
    private static AttendanceAdapter attendance(String name, String code, int percent, int present, int taken, String absent) {
        AttendanceAdapter a = new AttendanceAdapter();
        a.setSubjectName(name);
        a.setSubjectCode(code);
        a.setPercentage(percent);
        a.setPresent(present);
        a.setPeriodTaken(taken);
        a.setAbsentDates(absent);
        return a;
    }

    private static CourseDetailsAdapter course(String code, String name, String type) {
        CourseDetailsAdapter c = new CourseDetailsAdapter();
        c.setCourseCode(code);
        c.setCourseName(name);
        c.setSubType(type);
        // Every course gets the same LTPS, CIE, SEE and credit strings, so cards differ only by
        // code, name and type.
        c.setLTPS("3-0-0-0");
        c.setCieMarks("50");
        c.setSeeMarks("100");
        c.setTotalCredits("3");
        return c;
    }

    private static IAAdapter ia(String code, String name, String marks) {
        IAAdapter ia = new IAAdapter();
        ia.setSubjectCode(code);
        // Only the code, IA name and obtained marks vary; the subject name and all the other
        // figures are shared by every result.
        ia.setSubjectName("Software Engineering");
        ia.setName(name);
        ia.setDateOfConduct("10-09-2026");
        ia.setObtainedMarks(marks);
        ia.setMaxMarks("25");
        ia.setMax("24");
        ia.setMin("6");
        ia.setAvg("15.5");
        return ia;
    }

    @Test
    public void attendanceCardsShowFiguresAndToggleAbsentDates() {
        // The second row passes the literal text "null" as its absent dates, and the check on row
        // 1 below shows the adapter treats it as having no dates.
        RecyclerView list = show(new AttendanceDetailsRecyclerviewAdapter(Arrays.asList(
                attendance("Software Engineering", "CS51", 85, 18, 20, "12-03-2026,13-03-2026"),
                attendance("Computer Networks", "CS52", 100, 20, 20, "null")), activity));

        View card = list.getChildAt(0);
        assertEquals("Software Engineering", text(card, R.id.attendanceCourseName));
        assertEquals("CS51", text(card, R.id.attendanceCourseType));
        // The adapter appends " %" to the whole-number percentage and builds "Present
        // present/taken", so 18 and 20 give "Present 18/20".
        assertEquals("85 %", text(card, R.id.attendanceCoursePercentage));
        assertEquals("Present 18/20", text(card, R.id.attendanceCourseTotalClass));
        ListView absent = card.findViewById(R.id.AttendanceAbsentList);
        assertEquals(View.GONE, absent.getVisibility());
        // The dates string splits at the comma into two entries.
        assertEquals(2, absent.getAdapter().getCount());
        assertEquals("13-03-2026", absent.getAdapter().getItem(1));

        // Each tap on the card flips the list between GONE and VISIBLE and swaps the arrow icon,
        // here to ic_drop_up.
        card.findViewById(R.id.attendacnceCardview).performClick();
        assertEquals(View.VISIBLE, absent.getVisibility());
        assertEquals(R.drawable.ic_drop_up, shadowOf(((ImageView) card.findViewById(R.id.AttendanceImg)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.attendacnceCardview).performClick();
        assertEquals(View.GONE, absent.getVisibility());

        // Row 1's "null" dates leave its list with no adapter. Rebinding card 0 to row 1 also
        // clears the adapter it had, so a recycled card shows no stale dates.
        assertNull(((ListView) list.getChildAt(1).findViewById(R.id.AttendanceAbsentList)).getAdapter());
        rebind(list, card, 1);
        assertNull(absent.getAdapter());
    }

    @Test
    public void courseCardsShowDetailsAndOpenDialog() {
        RecyclerView list = show(new CourseDetailsRecyclerviewAdapter(Arrays.asList(
                course("CS51", "Software Engineering", "Theory"),
                course("CS52", "Computer Networks", "null"),
                course("CS53", "Database Systems", "")), activity));

        View card = list.getChildAt(0);
        assertEquals("CS51", text(card, R.id.courseCode));
        assertEquals("Software Engineering", text(card, R.id.courseName));
        // A real type is shown; the "null" text of row 1 and the empty text of row 2 both hide the
        // type view.
        assertEquals("Theory", text(card, R.id.courseType));
        assertEquals(View.VISIBLE, card.findViewById(R.id.courseType).getVisibility());
        assertEquals("3-0-0-0", text(card, R.id.courseLTPS));
        assertEquals("50", text(card, R.id.courseCIE));
        assertEquals("100", text(card, R.id.courseSEE));
        assertEquals("3", text(card, R.id.courseCredits));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.courseType).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.courseType).getVisibility());
        // Card 2 bound to row 0 shows its type again, so binding sets the visibility both ways
        // rather than only hiding it.
        rebind(list, list.getChildAt(2), 0);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.courseType).getVisibility());

        // The popup's layout reuses ids such as courseName, so its texts are read from the
        // dialog's decor view, not from the card.
        Dialog dialog = tapForDialog(list.getChildAt(1).findViewById(R.id.course_Cardview));
        assertEquals("Computer Networks", text(dialog.getWindow().getDecorView(), R.id.courseName));
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.courseTotalCredits));
        assertEquals("50", text(dialog.getWindow().getDecorView(), R.id.courseCieMarks));
        assertEquals("100", text(dialog.getWindow().getDecorView(), R.id.courseSeeMarks));
        assertEquals("3-0-0-0", text(dialog.getWindow().getDecorView(), R.id.courseLTPS));
    }

    @Test
    public void iaCardsGroupResultsByTrimmedCodeAndOpenDetails() {
        // The first and third results carry CS51 with a trailing and a leading space. The adapter
        // trims codes, so both land on the same card.
        RecyclerView list = show(new IADetailsRecyclerviewAdapter(Arrays.asList(
                ia("CS51 ", "IA 1", "18"), ia("CS52", "IA 1", "20"), ia(" CS51", "IA 2", "22")), activity,
                Arrays.asList(course("CS51", "Software Engineering", "Theory"), course("CS53", "Database Systems", "Theory"))));

        View card = list.getChildAt(0);
        assertEquals("CS51", text(card, R.id.IA_subCode));
        assertEquals("Software Engineering", text(card, R.id.IA_subName));
        ListView results = card.findViewById(R.id.IA_List);
        // Both CS51 results appear as rows in the order given, so row 1 is IA 2.
        assertEquals(2, results.getChildCount());
        View second = results.getChildAt(1);
        assertEquals("IA Name: IA 2", text(second, R.id.IA_Name));
        assertEquals("Date: 10-09-2026", text(second, R.id.IA_Couducted));
        // The card row writes "Marks : obtained/max", so 22 and 25 give "Marks : 22/25", while the
        // details screen shows only the obtained figure.
        assertEquals("Marks : 22/25", text(second, R.id.IA_Marks));
        assertEquals(0, ((ListView) list.getChildAt(1).findViewById(R.id.IA_List)).getChildCount());

        // Tapping a result row starts IADetailsActivity. Building it from the recorded intent
        // checks that every extra arrives under its label.
        second.findViewById(R.id.IA_Card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        IADetailsActivity details = Robolectric.buildActivity(IADetailsActivity.class, intent).setup().get();
        View root = details.findViewById(android.R.id.content);
        assertEquals("Course: Software Engineering", text(root, R.id.IADetails_Course));
        assertEquals("IA Name: IA 2", text(root, R.id.IADetails_Name));
        assertEquals("Date: 10-09-2026", text(root, R.id.IADetails_Date));
        assertEquals("Marks: 22", text(root, R.id.IADetails_Marks));
        assertEquals("Max Marks: 25", text(root, R.id.IADetails_MaxMarks));
        assertEquals("Max: 24", text(root, R.id.IADetails_Max));
        assertEquals("Min: 6", text(root, R.id.IADetails_Min));
        assertEquals("Avg: 15.5", text(root, R.id.IADetails_Avg));
    }

    @Test
    public void noticeCardsShowTitleAndOpenDialog() {
        // The first notice sets only a title, which is all its card shows; the popup fields are
        // checked on the fully filled second notice.
        StudentNoticeAdapter first = new StudentNoticeAdapter();
        first.setTitle("Fee payment");
        StudentNoticeAdapter second = new StudentNoticeAdapter();
        second.setTitle("Sports day");
        second.setCreated("2026-12-01");
        second.setDeptName("Physical Education");
        second.setIntrotext("Sports day is on Friday.");
        RecyclerView list = show(new NoticeRecyclerviewAdapter(Arrays.asList(first, second), activity));

        assertEquals("Fee payment", text(list.getChildAt(0), R.id.notice_Title));
        Dialog dialog = tapForDialog(list.getChildAt(1).findViewById(R.id.noticeCard));
        View popup = dialog.getWindow().getDecorView();
        assertEquals("Sports day", text(popup, R.id.noticeTitle));
        assertEquals("2026-12-01", text(popup, R.id.noticeDate));
        assertEquals("Physical Education", text(popup, R.id.noticeDept));
        assertEquals("Sports day is on Friday.", text(popup, R.id.noticeNotice));
    }
}
