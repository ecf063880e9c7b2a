/*
 * Sets up the screen frame: onCreate inflates activity_main, keeps its drawer in drawerLayout and
 * takes the process-wide SQLiteHandler from getInstance, both package-visible to code in this
 * package.
 */
package in.dorrilio.student.app;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import in.dorrilio.student.R;
import in.dorrilio.student.helper.SQLiteHandler;

/**
 * Base of the app's screens: a DrawerLayout that subclasses add their content to, and the local
 * store.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        db = SQLiteHandler.getInstance(this);
    }
}
