/*
 * Signs the student in with the mobile number from the launching intent. It posts the number to
 * the login endpoint, and on a status of "1" stores the returned profile in the local database,
 * opens TodaysActivity and finishes itself. onCreate sets the layout and calls initialize, which
 * reads the extra, shows a non-cancelable dialog and starts the request straight away. Every
 * response path closes the dialog before showing a message or moving on.
 */
package in.dorrilio.student.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dorrilio.student.R;
import in.dorrilio.student.helper.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserLoginActivity extends AppCompatActivity {

    private ProgressDialog pDialog;
    private static final String TAG = UserLoginActivity.class.getSimpleName();
    SQLiteHandler database;
    String mobileNo;
    HashMap<String, String> settings = new HashMap<>();
    RequestQueue requestQueue;

    /**
     * Builds the POST to the base URL read from the local settings, attaches the timeout policy,
     * then creates the queue and enqueues the request. No connectivity check is made here, so an
     * offline device ends up in the error listener.
     */
    private void getUserInfo() {
        settings = database.getinstance();
        String URL = settings.get("baseurl") + "?option=com_api&controller=api&task=StudentLoginByPhone";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed first, so both the success branch and the unregistered branch leave no
                // dialog behind.
                hideDialog();
                //on success, store the user info and go to today's classes
                try {
                    // Any status other than "1" is treated as an unregistered number. A body that
                    // is not a JSON object, or a missing key, lands in the catch below.
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    if (status.equals("1")) {
                        int id = jObj.getInt("id");
                        String name = jObj.getString("name");
                        String userName = jObj.getString("username");
                        String email = jObj.getString("email");
                        String accountType = jObj.getString("avatar");
                        String rollNo = jObj.getString("rollNo");
                        String deptName = jObj.getString("deptName");
                        String gender = jObj.getString("cb_gender");
                        String dob = jObj.getString("cb_birthdate");
                        String deptCode = jObj.getString("deptCode");
                        // The value of "avatar" is passed in the accountType position.
                        database.addUserInfo(id, name, userName, email, accountType, rollNo, gender, dob, deptName, deptCode);
                        Intent i = new Intent(UserLoginActivity.this, TodaysActivity.class);
                        startActivity(i);
                        // finish removes the login screen, so Back from TodaysActivity does not
                        // return here.
                        finish();
                    } else {
                        // Mobile number is not registered
                        Toast.makeText(getApplicationContext(), "Mobile Number is not registered", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    // Repeats the earlier dismiss; the isShowing guard makes this second call a
                    // no-op.
                    hideDialog();
                    Toast.makeText(getApplicationContext(), "Server is not supporting, please try again later...", Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobileNo", mobileNo);
                return params;
            }
        };
        //This is for Handling request timeout
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait 50000 ms. retry rethrows, so the first timeout or error
                // goes straight to the error listener.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // A new queue is created per call and kept in the field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private void initialize() {
        database = SQLiteHandler.getInstance(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Setting up the app ...");
        Intent i = getIntent();
        // Read before getUserInfo because getParams posts this field.
        mobileNo = i.getStringExtra("MobileNo");
        showDialog();
        getUserInfo();
    }
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in getUserInfo when the activity is destroyed, including after
        // the finish on success.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
}
