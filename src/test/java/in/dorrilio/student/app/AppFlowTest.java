/*
 * Runs the app's real activities under Robolectric against a SchoolService started once per class,
 * with the store emptied before each test. The static helpers, shared with RunApp and
 * CardAdaptersTest, do the waiting: pump idles the main looper in short sleeps, so that Volley
 * replies delivered from its network threads get handled. started, cards and layout build on pump
 * to wait for the next screen or for a list's adapter, and then lay the cards out. Tests seed the
 * store with storeStudent or go through the launcher and login, then read screens, toasts, dialogs
 * and result codes.
 */
package in.dorrilio.student.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.dorrilio.student.R;
import in.dorrilio.student.helper.SQLiteHandler;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.SchoolService;

import static in.dorrilio.student.adapter.CardAdaptersTest.rebind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher through the real activities, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Static because one service answers every test of the class, from startStub to stopStub.
     */
    static SchoolService service;
    SQLiteHandler db;

    /** Starts the stand-in and points AppConfig.InitPath's host at it through the JVM's proxy settings. */
    public static SchoolService startService() throws Exception {
        // 0 leaves the choice of port to the service; the port() it reports is the one the proxy
        // settings below use.
        SchoolService started = new SchoolService(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(started.port()));
        return started;
    }

    /** Runs the main looper until the condition holds, while Volley's threads do the network. */
    public static boolean pump(BooleanSupplier condition) throws InterruptedException {
        return pump(20000, condition);
    }

    public static boolean pump(long millis, BooleanSupplier condition) throws InterruptedException {
        // The loop idles first and tests after, so a condition that already holds returns at once.
        // Each round then sleeps 20 ms, which makes the default 20000 ms about a thousand rounds;
        // false means the time ran out.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Pumps until the activity starts another one, and returns its intent. */
    public static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // only once.
        if (!pump(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null)) fail("nothing started");
        return next[0];
    }

    /** Pumps until the list has cards, then lays them out. */
    public static RecyclerView cards(Activity activity, int listId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // A list with an adapter is taken as the sign that the reply has arrived; otherwise the
        // test fails with "no answer".
        if (!pump(() -> list.getAdapter() != null)) fail("no answer");
        layout(list);
        return list;
    }

    /** Lays the view out on a tall screen, so that every card of a list is there. */
    public static void layout(View view) {
        // Both sizes are EXACTLY 1080 by 8000 pixels, and measure must come first because layout
        // places children at their measured sizes.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    public static String text(View parent, int id) {
        // Throws if the id is not found under parent or is not a TextView; the CharSequence is
        // turned into a String for assertEquals.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @BeforeClass
    public static void startStub() throws Exception {
        service = startService();
    }

    @AfterClass
    public static void stopStub() {
        service.stop();
        // Cleared so that later test classes in the same JVM do not send HTTP to the stopped
        // service.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void emptyStore() {
        db = SQLiteHandler.getInstance(RuntimeEnvironment.getApplication());
        // Each test starts with no instance and no user, whatever an earlier test stored.
        db.deleteAllTables();
    }

    private static String apiUrl() {
        return "http://127.0.0.1:" + service.port() + "/api/index.php";
    }

    private void storeStudent(int id) {
        // The instance goes in first, because the login and timetable requests go to the stored
        // baseurl.
        db.addInstance(apiUrl());
        // Only the id varies: 7 is the student the service has classes for, and 8 is one whose
        // timetables are empty.
        db.addUserInfo(id, "Student", "student", "s@school.example", "student", "1", "Female", "2000-01-01", "CS", "CS");
    }

    @Test
    public void launcherKeepsInstanceAndLogsInToToday() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.Start_MobileNo)).setText("9876543210");
        start.findViewById(R.id.Start_Login).performClick();

        // started waits for the InitPath reply, which has also written the service's own API URL
        // into the empty store.
        Intent login = started(start);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9876543210", login.getStringExtra("MobileNo"));
        assertEquals(apiUrl(), db.getinstance().get("baseurl"));

        UserLoginActivity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        assertEquals(TodaysActivity.class.getName(), started(loginActivity).getComponent().getClassName());
        // Login finishes itself after starting TodaysActivity, and the profile it stored is read
        // back by key.
        assertTrue(loginActivity.isFinishing());
        assertEquals("7", db.getUserInfo().get("userId"));
        assertEquals("Asha Rao", db.getUserInfo().get("Name"));
        assertEquals("1CS17007", db.getUserInfo().get("rollNo"));
    }

    @Test
    public void storedUserOpensTodayAtOnce() {
        storeStudent(7);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No pump is needed: with a stored user, onCreate starts TodaysActivity and finishes
        // before returning.
        assertEquals(TodaysActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void loginErrorsToast() throws Exception {
        db.addInstance(apiUrl());
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("MobileNo", "1111111111");
        Robolectric.buildActivity(UserLoginActivity.class, unknown).setup();
        assertTrue(pump(() -> "Mobile Number is not registered".equals(ShadowToast.getTextOfLatestToast())));
        // A refused number stores no profile.
        assertTrue(db.getUserInfo().isEmpty());

        int closedPort;
        // Binding port 0 and closing it at once yields a port with nothing listening, so the
        // second request is refused and reaches the error listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The store is emptied first so the closed-port URL is the only instance.
        db.deleteAllTables();
        db.addInstance("http://127.0.0.1:" + closedPort + "/api/index.php");
        Robolectric.buildActivity(UserLoginActivity.class, unknown).setup();
        // Waiting on the exact text skips the earlier toast, which ShadowToast would otherwise
        // still report as the latest.
        assertTrue(pump(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void todayShowsClassesAndOpensWeek() throws Exception {
        storeStudent(7);
        TodaysActivity today = Robolectric.buildActivity(TodaysActivity.class).setup().get();
        Date now = new Date();
        // The day name is expected in English, and the date as dd-MM-yyyy in the default locale.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now), text(today.drawerLayout, R.id.Today_Day));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(now), text(today.drawerLayout, R.id.Today_Date));

        RecyclerView list = cards(today, R.id.Today_Classes_Recyclerview);
        assertTrue(list.getChildCount() >= 2);
        int noRoom = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Times are 12-hour with AM or PM, as in "01:30 PM", and codes are CS or CSL followed
            // by 5 and one digit.
            assertTrue(text(card, R.id.Today_StartTime).matches("\\d\\d:\\d\\d [AP]M"));
            assertTrue(text(card, R.id.Today_CourseCode).matches("CSL?5\\d"));
            assertFalse(text(card, R.id.Today_CourseName).isEmpty());
            // A class without a room hides the room line rather than showing it empty, and the
            // service's timetable has exactly one such class.
            if (card.findViewById(R.id.Today_Room).getVisibility() == View.GONE) noRoom++;
            else assertTrue(text(card, R.id.Today_Room).matches("Room: 10\\d"));
        }
        assertEquals(1, noRoom);

        today.findViewById(R.id.Today_CalImg).performClick();
        Intent week = shadowOf(today).getNextStartedActivity();
        assertEquals(WeekTimeTableActivity.class.getName(), week.getComponent().getClassName());
        // The week screen gets the user id as a string extra, taken from the stored profile.
        assertEquals("7", week.getStringExtra("userId"));
    }

    @Test
    public void weekShowsSevenDaysAndOpensOneAtATime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekTimeTableActivity.class).putExtra("userId", "7");
        storeStudent(7);
        WeekTimeTableActivity week = Robolectric.buildActivity(WeekTimeTableActivity.class, intent).setup().get();
        RecyclerView list = cards(week, R.id.WeekRecyclerView);
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String[] counts = {"2", "3", "2", "3", "2", "3", "2"};
        // All seven days are children at once only because cards laid the list out on the tall
        // screen.
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], text(list.getChildAt(i), R.id.WeekName));
            assertEquals(counts[i] + " Classes", text(list.getChildAt(i), R.id.WeekClassCount));
        }

        View monday = list.getChildAt(1);
        ListView mondayList = monday.findViewById(R.id.WeekList);
        monday.findViewById(R.id.WeekCardview).performClick();
        // A tap flips a day's list between visible and gone. Monday's periods come in order, the
        // third at 01:30 PM and lasting 60 minutes.
        assertEquals(View.VISIBLE, mondayList.getVisibility());
        assertEquals(3, mondayList.getAdapter().getCount());
        View last = mondayList.getAdapter().getView(2, null, mondayList);
        assertEquals("01:30 PM", text(last, R.id.ListPeridStart));
        assertEquals("60", text(last, R.id.ListPeridDuration));
        assertEquals("CS54", text(last, R.id.ListCourseCode));
        assertEquals("Automata Theory", text(last, R.id.ListCourseName));
        monday.findViewById(R.id.WeekCardview).performClick();
        assertEquals(View.GONE, mondayList.getVisibility());

        // Monday is opened again so the Tuesday tap can be seen to close it: only one day stays
        // open at a time.
        monday.findViewById(R.id.WeekCardview).performClick();
        View tuesday = list.getChildAt(2);
        tuesday.findViewById(R.id.WeekCardview).performClick();
        assertEquals(View.GONE, mondayList.getVisibility());
        ListView tuesdayList = tuesday.findViewById(R.id.WeekList);
        assertEquals(2, tuesdayList.getAdapter().getCount());
        // Rebinding Tuesday's card to Wednesday (position 3) closes its list, and the next tap
        // shows Wednesday's three periods.
        rebind(list, tuesday, 3);
        assertEquals(View.GONE, tuesdayList.getVisibility());
        tuesday.findViewById(R.id.WeekCardview).performClick();
        assertEquals(View.VISIBLE, tuesdayList.getVisibility());
        assertEquals(3, tuesdayList.getAdapter().getCount());

        assertTrue((week.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Both the home button and back (see emptyTimetablesToast) finish with result code 2.
        week.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(2, shadowOf(week).getResultCode());
        assertTrue(week.isFinishing());
    }

    @Test
    public void emptyTimetablesToast() throws Exception {
        storeStudent(8);
        Robolectric.buildActivity(TodaysActivity.class).setup();
        assertTrue(pump(() -> "No classes today".equals(ShadowToast.getTextOfLatestToast())));

        // The Sunday card is expected to read "0 Classes" below, so an empty answer must not show
        // this leftover count.
        WeekTimeTableActivity.WeekDetails.put("0", "1"); // left by an earlier week's answer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekTimeTableActivity.class).putExtra("userId", "8");
        WeekTimeTableActivity week = Robolectric.buildActivity(WeekTimeTableActivity.class, intent).setup().get();
        assertTrue(pump(() -> "This week timetable is not updated".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0 Classes", text(cards(week, R.id.WeekRecyclerView).getChildAt(0), R.id.WeekClassCount));
        week.onBackPressed();
        assertEquals(2, shadowOf(week).getResultCode());
    }

    @Test
    public void dialogsCloseWhenOfflineOrUnanswered() throws Exception {
        Intent week = new Intent(RuntimeEnvironment.getApplication(), WeekTimeTableActivity.class).putExtra("userId", "7");
        Intent login = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("MobileNo", "9876543210");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, each screen's progress dialog is already closed when setup
        // returns, without any request being waited for.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TodaysActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(WeekTimeTableActivity.class, week).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(network).setActiveNetworkInfo(online);
        // The socket listens but never accepts, so connections open and no reply ever comes; the
        // try block keeps it open until the checks end.
        try (ServerSocket silent = new ServerSocket(0)) {
            db.addInstance("http://127.0.0.1:" + silent.getLocalPort() + "/api/index.php");
            storeStudent(7); // its instance comes second, so the silent one is read
            Robolectric.buildActivity(TodaysActivity.class).setup();
            Dialog today = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(WeekTimeTableActivity.class, week).setup();
            Dialog weekDialog = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(UserLoginActivity.class, login).setup();
            Dialog loginDialog = ShadowDialog.getLatestDialog();
            // All three dialogs stay showing while their requests are pending.
            assertTrue(today.isShowing() && weekDialog.isShowing() && loginDialog.isShowing());
            // Each request times out once, after 50 s, and then its error listener closes the dialog.
            assertTrue(pump(70000, () -> !today.isShowing() && !weekDialog.isShowing() && !loginDialog.isShowing()));
        }
    }
}
