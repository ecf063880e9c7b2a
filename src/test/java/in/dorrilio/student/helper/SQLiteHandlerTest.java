/*
 * Runs one Robolectric test against the SQLiteHandler singleton. It clears every table, stores a
 * base URL, a phone and uid pair, and a user row. It then checks that each getter returns those
 * strings under its expected keys, and clears the tables again.
 */
package in.dorrilio.student.helper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** What the local store keeps, it reads back, and deleteAllTables empties it. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteHandlerTest {

    @Test
    public void keepsReadsBackAndDeletesEverything() {
        // getInstance must give back the same object for the same application, or the assertSame
        // below fails.
        SQLiteHandler db = SQLiteHandler.getInstance(RuntimeEnvironment.getApplication());
        assertSame(db, SQLiteHandler.getInstance(RuntimeEnvironment.getApplication()));
        // Starting from empty tables makes the reads below depend only on the three inserts that
        // follow.
        db.deleteAllTables();

        db.addInstance("https://school.example/api/index.php");
        db.addFirebaseAuth("+919876543210", "uid-42");
        // The id goes in as the int 7 and is read back below as the string "7", so getUserInfo is
        // expected to return every column as text.
        db.addUserInfo(7, "Asha Rao", "asha.rao", "asha@school.example", "student", "1CS17007",
                "Female", "2000-04-12", "Computer Science", "CS");

        assertEquals("https://school.example/api/index.php", db.getinstance().get("baseurl"));
        assertEquals("+919876543210", db.getFirebaseAuth().get("Ph"));
        assertEquals("uid-42", db.getFirebaseAuth().get("Uid"));
        HashMap<String, String> info = db.getUserInfo();
        assertEquals("7", info.get("userId"));
        assertEquals("Asha Rao", info.get("Name"));
        assertEquals("asha.rao", info.get("userName"));
        assertEquals("asha@school.example", info.get("email"));
        assertEquals("student", info.get("avatar"));
        assertEquals("1CS17007", info.get("rollNo"));
        assertEquals("Female", info.get("gender"));
        assertEquals("2000-04-12", info.get("dob"));
        assertEquals("Computer Science", info.get("deptName"));
        assertEquals("CS", info.get("deptCode"));
        // The profile must hold exactly four keys, a subset of the user info: id, name, user name
        // and avatar. The size check fails if any other column leaks in.
        HashMap<String, String> profile = db.getUserProfile();
        assertEquals(4, profile.size());
        assertEquals("7", profile.get("userId"));
        assertEquals("Asha Rao", profile.get("Name"));
        assertEquals("asha.rao", profile.get("userName"));
        assertEquals("student", profile.get("avatar"));

        db.deleteAllTables();
        // Each getter must return an empty map after deleteAllTables, not null, because isEmpty is
        // called on its result directly.
        assertTrue(db.getinstance().isEmpty());
        assertTrue(db.getFirebaseAuth().isEmpty());
        assertTrue(db.getUserInfo().isEmpty());
    }
}
