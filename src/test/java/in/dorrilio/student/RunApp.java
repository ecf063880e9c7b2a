/*
 * Drives the app end to end under Robolectric. It starts the SchoolService and walks the launcher
 * and login unless a user is already stored. It then prints today's classes, the week's day cards
 * and the periods of the current weekday. Each screen is reached by reading the intent the
 * previous activity started and building the next activity from it, while pump lets Volley's
 * answers arrive on the main looper.
 */
package in.dorrilio.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.dorrilio.student.app.StartActivity;
import in.dorrilio.student.app.TodaysActivity;
import in.dorrilio.student.app.UserLoginActivity;
import in.dorrilio.student.app.WeekTimeTableActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.SchoolService;

import static in.dorrilio.student.app.AppFlowTest.cards;
import static in.dorrilio.student.app.AppFlowTest.pump;
import static in.dorrilio.student.app.AppFlowTest.startService;
import static in.dorrilio.student.app.AppFlowTest.text;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a student would, under Robolectric, its host, against the stand-in web
 * service: mvn -q test -Dtest=RunApp [-Dmobile=9876543210]. It prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Pumps the main looper until the activity starts the next screen, or prints the toast it shows. */
    private static Intent next(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        pump(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);
        // When the wait times out with neither a new activity nor a toast, this prints "Toast:
        // null".
        if (next[0] == null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        return next[0];
    }

    @Test
    public void run() throws Exception {
        SchoolService service = startService();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A stored user makes StartActivity start TodaysActivity inside onCreate, so a non-null
        // intent here means the mobile-number and login steps are skipped.
        Intent login = shadowOf(start).getNextStartedActivity();
        if (login == null) {
            ((EditText) start.findViewById(R.id.Start_MobileNo)).setText(System.getProperty("mobile", "9876543210"));
            start.findViewById(R.id.Start_Login).performClick();
            login = next(start);
            // Either step may end in a toast instead of a new screen; the run then stops after
            // next has printed it.
            if (login == null) return;
            Activity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
            if (next(loginActivity) == null) return;
        }

        // Built without an intent: TodaysActivity reads the student from the store that login
        // filled.
        TodaysActivity today = Robolectric.buildActivity(TodaysActivity.class).setup().get();
        RecyclerView classes = cards(today, R.id.Today_Classes_Recyclerview);
        System.out.println(today.getTitle() + ": " + text(classes.getRootView(), R.id.Today_Day) + " " + text(classes.getRootView(), R.id.Today_Date));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < classes.getChildCount(); i++) {
            View card = classes.getChildAt(i);
            // The room is printed only when its view is visible, since cards without a room hide
            // that line.
            View room = card.findViewById(R.id.Today_Room);
            System.out.println("  " + text(card, R.id.Today_StartTime) + "  " + text(card, R.id.Today_CourseCode) + "  "
                    + text(card, R.id.Today_CourseName) + (room.getVisibility() == View.VISIBLE ? "  " + text(card, R.id.Today_Room) : ""));
        }

        today.findViewById(R.id.Today_CalImg).performClick();
        WeekTimeTableActivity week = Robolectric.buildActivity(WeekTimeTableActivity.class, shadowOf(today).getNextStartedActivity()).setup().get();
        RecyclerView days = cards(week, R.id.WeekRecyclerView);
        System.out.println(week.getTitle() + ":");
        for (int i = 0; i < days.getChildCount(); i++) {
            System.out.println("  " + text(days.getChildAt(i), R.id.WeekName) + "  " + text(days.getChildAt(i), R.id.WeekClassCount));
        }
        // DAY_OF_WEEK counts from Sunday = 1, which matches the Sunday-first cards, so on a
        // Wednesday (4) this taps card 3.
        View day = days.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        day.findViewById(R.id.WeekCardview).performClick();
        System.out.println("Tapped " + text(day, R.id.WeekName) + ":");
        ListAdapter periods = ((ListView) day.findViewById(R.id.WeekList)).getAdapter();
        for (int i = 0; i < periods.getCount(); i++) {
            // Rows are inflated fresh with no parent, so every period prints however many rows the
            // list itself has laid out.
            View row = periods.getView(i, null, null);
            System.out.println("  " + text(row, R.id.ListPeridStart) + "  " + text(row, R.id.ListPeridDuration) + " min  "
                    + text(row, R.id.ListCourseCode) + "  " + text(row, R.id.ListCourseName));
        }
        service.stop();
    }
}
