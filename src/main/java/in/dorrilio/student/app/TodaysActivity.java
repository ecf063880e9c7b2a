/*
 * Shows today's weekday and date and lists the signed-in student's classes for that weekday,
 * fetched from the server. onCreate inflates the layout into the inherited drawerLayout and calls
 * initialize. initialize sets up the views, computes the day name, loads the user profile and,
 * when connected, calls getTimeTable. getTimeTable posts the day name and user id with Volley, and
 * the success listener hands the body to getData, which parses it into TimetableAdapter items and
 * installs a TodaysRecyclerviewAdapter. The non-cancelable progress dialog shown in initialize is
 * hidden on every path: by getData, by the error listener, or at once when offline.
 */
package in.dorrilio.student.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dorrilio.student.R;
import in.dorrilio.student.adapter.TimetableAdapter;
import in.dorrilio.student.adapter.TodaysRecyclerviewAdapter;
import in.dorrilio.student.helper.ConnectivityReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysActivity extends MainActivity {

    private static final String TAG = TodaysActivity.class.getSimpleName();
    TextView dayView;
    TextView dateView;
    ImageView calendarImage;
    RecyclerView classesRecycler;
    private ProgressDialog pDialog;
    List<TimetableAdapter> timetableItems;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RequestQueue requestQueue;
    String dayName;
    String dateText;
    /**
     * Both maps are replaced wholesale: settings in getTimeTable from db.getinstance(),
     * userProfile in initialize from db.getUserProfile(). The empty instances only exist until
     * then.
     */
    HashMap<String, String> settings = new HashMap<String, String>();
    HashMap<String, String> userProfile = new HashMap<String, String>();

    /**
     * Builds a fresh item list from a JSON array body and swaps in a new adapter. A row missing
     * any key throws inside the inner try, and the item is still added with only the setters that
     * ran before the failure. If the body is not a JSON array at all, the outer catch shows a
     * toast and the list stays empty, so the recycler is cleared.
     */
    private void getData(String response) {

        timetableItems = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                TimetableAdapter timetable = new TimetableAdapter();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //Get all atomic data of object
                    String s_time = jsonObject.getString("startTime");
                    String e_time = jsonObject.getString("endTime");
                    String subject_Code = jsonObject.getString("subjectCode");
                    String subject_Name = jsonObject.getString("subjectName");
                    String sem_Name = jsonObject.getString("semName");
                    String section_Name = jsonObject.getString("sectionName");
                    String batch_Name = jsonObject.getString("batchName");
                    String room_Name = jsonObject.getString("roomName");
                    //Set them into Adapter class
                    timetable.setCourseCode(subject_Code);
                    timetable.setCourseName(subject_Name);
                    timetable.setStartTime(s_time);
                    timetable.setEndTime(e_time);
                    timetable.setCourseSem(sem_Name);
                    timetable.setCourseSec(section_Name);
                    timetable.setCourseRoom(room_Name);
                    timetable.setCourseBatch(batch_Name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //Now we got every thing set so add it in list
                timetableItems.add(timetable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"No classes today",Toast.LENGTH_SHORT).show();
        }
        adapter = new TodaysRecyclerviewAdapter(timetableItems, this);
        classesRecycler.setAdapter(adapter);
        // Dismisses the dialog opened in initialize; this and the error listener are the only
        // places it closes once a request was sent.
        hideDialog();

    }

    /**
     * Posts the current weekday name and the user's id to the timetable endpoint under the stored
     * base URL. Volley delivers both callbacks on the main thread, so getData can touch views
     * directly.
     */
    private void getTimeTable() {
        settings = db.getinstance();
        final String baseurl = settings.get("baseurl");

        requestQueue = Volley.newRequestQueue(this);
        final String URL = baseurl + "?option=com_api&controller=api&task=StudentWeekTimetable";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getData(response);
                Log.d(TAG, "key baseurl:: " + baseurl);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Log.d(TAG, "key baseurl:: " + URL);
                Log.d(TAG, "key error:: " + error.toString());
                Toast.makeText(getApplicationContext(), "Server not responding, check your connection and try again later",Toast.LENGTH_SHORT).show();
            }
        }) {
            // Called by Volley when it builds the request body, so dayName and userProfile must
            // already be filled in, which initialize does before it calls getTimeTable.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("week", dayName);
                params.put("userId", userProfile.get("userId"));

                return params;
            }
        };
        // Each attempt may wait 50000 ms. Because retry rethrows, the first timeout or network
        // error goes straight to the error listener with no second attempt.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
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

        requestQueue.add(stringRequest);

    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private void initialize(){
        //initialize UI components
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Setting up the app ...");
        showDialog();
        dayView = findViewById(R.id.Today_Day);
        dateView = findViewById(R.id.Today_Date);
        calendarImage = findViewById(R.id.Today_CalImg);
        classesRecycler = findViewById(R.id.Today_Classes_Recyclerview);
        classesRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        classesRecycler.setLayoutManager(layoutManager);
        //get day and date
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        dayName = df.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
        dateText = df2.format(c);
        dayView.setText(dayName);
        dateView.setText(dateText);
        // Must come before getTimeTable, whose getParams reads userId from this map, and before
        // the calendar click builds its intent.
        userProfile = db.getUserProfile();

        // Opens the full week view with request code 2, passing the same userId the timetable
        // request sends.
        calendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TodaysActivity.this, WeekTimeTableActivity.class);
                i.putExtra("userId", userProfile.get("userId"));
                startActivityForResult(i, 2);
            }
        });

        // Offline, no request is made and no queue is created; the dialog is closed and the list
        // stays empty.
        if (ConnectivityReceiver.isConnected())
        {
            getTimeTable();
        }
        else
        {
            hideDialog();
        }
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Today");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_today, null, false);
        drawerLayout.addView(contentView, 0);
        setTitle("Today's Classes");
        initialize();
    }

    @Override
    protected void onDestroy() {
        // requestQueue is still null when initialize took the offline branch, hence the check.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
}
