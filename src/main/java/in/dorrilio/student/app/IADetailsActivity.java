/*
 * Fills the IA details screen from the launching intent: three index-aligned tables pair each
 * extra key with its label prefix and the TextView that shows it, and onCreate walks them once.
 */
package in.dorrilio.student.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.dorrilio.student.R;

/**
 * Shows one internal assessment result, from the text extras IADetailsRecyclerviewAdapter sends.
 */
public class IADetailsActivity extends AppCompatActivity {

    /**
     * The three arrays must keep the same length and order, since the loop runs over EXTRAS.length
     * and uses index n in all three.
     */
    private static final String[] EXTRAS = {"course", "ia", "date", "marks", "maxmarks", "max", "min", "avg"};
    private static final String[] LABELS = {"Course: ", "IA Name: ", "Date: ", "Marks: ", "Max Marks: ", "Max: ", "Min: ", "Avg: "};
    private static final int[] VIEWS = {R.id.IADetails_Course, R.id.IADetails_Name, R.id.IADetails_Date, R.id.IADetails_Marks,
            R.id.IADetails_MaxMarks, R.id.IADetails_Max, R.id.IADetails_Min, R.id.IADetails_Avg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ia_details);
        setTitle("IA Details");
        Intent i = getIntent();
        // An absent extra gives null, which string concatenation writes as the text "null", so the
        // view would read "Avg: null".
        for (int n = 0; n < EXTRAS.length; n++) {
            ((TextView) findViewById(VIEWS[n])).setText(LABELS[n] + i.getStringExtra(EXTRAS[n]));
        }
    }
}
