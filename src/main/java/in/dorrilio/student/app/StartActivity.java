/*
 * Decides the first screen. onCreate sends a student already stored in SQLiteHandler straight to
 * TodaysActivity. Otherwise the Login button calls readInstance, which fetches AppConfig.InitPath
 * with Volley, keeps the returned baseurl unless one is already stored, and passes the typed
 * number on to UserLoginActivity. The request queue is made on the first tap and stopped in
 * onDestroy.
 */
package in.dorrilio.student.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.dorrilio.student.R;
import in.dorrilio.student.helper.AppConfig;
import in.dorrilio.student.helper.SQLiteHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a stored user goes straight to today's classes; otherwise the student types a
 * mobile number, the instance is read from AppConfig.InitPath and kept, and UserLoginActivity
 * logs the number in.
 */
public class StartActivity extends AppCompatActivity {

    SQLiteHandler database;
    EditText mobileField;
    RequestQueue requestQueue;

    private void readInstance() {
        // The number is read and trimmed when the button is tapped, and it is final so the
        // response listener forwards exactly what was typed then.
        final String mobileNo = mobileField.getText().toString().trim();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, AppConfig.InitPath, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // An instance already in the store wins: the server's baseurl is written only
                    // when none is kept, so repeated taps add no second one.
                    if (database.getinstance().get("baseurl") == null) {
                        database.addInstance(response.getString("baseurl"));
                    }
                    Intent i = new Intent(StartActivity.this, UserLoginActivity.class);
                    i.putExtra("MobileNo", mobileNo);
                    startActivity(i);
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Server is not supporting, please try again later...", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        });
        // The queue is created on first use and then reused, so many taps share one queue; this is
        // why onDestroy must check for null.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = SQLiteHandler.getInstance(this);
        // This check comes before setContentView, so a stored user's start never inflates the
        // login layout, and finish takes the launcher off the back stack.
        if (database.getUserProfile().get("userId") != null) {
            startActivity(new Intent(this, TodaysActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        mobileField = findViewById(R.id.Start_MobileNo);
        findViewById(R.id.Start_Login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readInstance();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
}
