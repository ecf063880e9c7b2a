/*
 * Lists the student's timetable for the whole week, for the user id passed in the launching
 * intent. initialize sets up the recycler and, when connected, getWeekTimeTable posts the id.
 * getData turns the JSON array response into WeekTimetableAdapter items for a
 * WeekTimetableRecyclerviewAdapter and records each row's weekId in the static WeekDetails map.
 * Leaving by Back or by any options item finishes with result code 2 for the caller.
 */
package in.dorrilio.student.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dorrilio.student.R;
import in.dorrilio.student.adapter.WeekTimetableAdapter;
import in.dorrilio.student.adapter.WeekTimetableRecyclerviewAdapter;
import in.dorrilio.student.helper.ConnectivityReceiver;
import in.dorrilio.student.helper.SQLiteHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekTimeTableActivity extends AppCompatActivity {

    String userId;
    RecyclerView weekRecycler;
    private ProgressDialog pDialog;
    List<WeekTimetableAdapter> timetableItems;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RequestQueue requestQueue;
    SQLiteHandler database;
    /**
     * Maps a row's list position, as a string, to that row's weekId. For example, the third row (i
     * = 2) with weekId 7 gives "2" -> "7". Because the field is static, it outlives this instance
     * and is shared across the process; getData clears it before each parse.
     */
    public static HashMap<String, String> WeekDetails = new HashMap<String, String>();
    HashMap<String, String> settings = new HashMap<String, String>();

    /**
     * Rebuilds the list and WeekDetails from the response. The put into WeekDetails happens only
     * after every field was read. A row missing a key therefore still gets a partly filled item in
     * the list but no map entry, while later rows keep their own indexes. A body that is not a
     * JSON array leaves both empty and shows a toast.
     */
    private void getData(String response) {
        timetableItems = new ArrayList<>();
        WeekDetails.clear();

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                WeekTimetableAdapter timetable = new WeekTimetableAdapter();
                try
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //Get all atomic data of object
                    String week = jsonObject.getString("week");
                    int weekId = jsonObject.getInt("weekId");
                    String p_duration = jsonObject.getString("periodDuration");
                    String s_time = jsonObject.getString("startTime");
                    String e_time = jsonObject.getString("endTime");
                    String subject_Code = jsonObject.getString("subjectCode");
                    String subject_Name = jsonObject.getString("subjectName");
                    String sem_Name = jsonObject.getString("semName");
                    String section_Name = jsonObject.getString("sectionName");
                    String room_Name = jsonObject.getString("roomName");
                    String batch_Name = jsonObject.getString("batchName");
                    WeekDetails.put(String.valueOf(i), String.valueOf(weekId));
                    //Set them into Adapter class
                    timetable.setWeek(week);
                    timetable.setWeekId(weekId);
                    timetable.setPeriodDuration(p_duration);
                    timetable.setStartTime(s_time);
                    timetable.setEndTime(e_time);
                    timetable.setSubjectCode(subject_Code);
                    timetable.setSubjectName(subject_Name);
                    timetable.setSemName(sem_Name);
                    timetable.setSectionName(section_Name);
                    timetable.setRoomName(room_Name);
                    timetable.setBatchName(batch_Name);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                //Now we got every thing set so add it in list
                timetableItems.add(timetable);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"This week timetable is not updated",Toast.LENGTH_SHORT).show();
        }

        // Installed on every path, so a failed parse still replaces any earlier list with an empty
        // one before the dialog closes.
        adapter = new WeekTimetableRecyclerviewAdapter(timetableItems, this);
        weekRecycler.setAdapter(adapter);
        hideDialog();

    }
    /**
     * Posts only userId to the full-week endpoint under the stored base URL. The policy below
     * allows one 50000 ms attempt, since retry rethrows the first error.
     */
    private void getWeekTimeTable() {
        settings = database.getinstance();
        String URL = settings.get("baseurl") + "?option=com_api&controller=api&task=fullWeekTimetableofStudent";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(getApplicationContext(), "Server not responding, check your connection and try again later",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", userId);
                return params;
            }
        };
        //This is for Handling request timeout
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
        // The queue is created only here, so onDestroy's null check covers the offline path where
        // this method never runs.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private void initialize(){
        database = SQLiteHandler.getInstance(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Setting up the app ...");
        Intent i = getIntent();
        // TodaysActivity fills this extra from its user profile; getParams posts it unchanged.
        userId = i.getStringExtra("userId");
        weekRecycler = findViewById(R.id.WeekRecyclerView);
        weekRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        weekRecycler.setLayoutManager(layoutManager);
        showDialog();
        // Offline, the dialog is closed at once and the recycler keeps no adapter.
        if (ConnectivityReceiver.isConnected())
        {
            getWeekTimeTable();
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
    public void onBackPressed() {
        // Result code 2 with an empty intent. finish runs before super.onBackPressed, which would
        // also finish the activity.
        setResult(2,new Intent());
        finish();
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_timetable);
        initialize();
    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setResult(2,new Intent());
        finish();
        return true;
    }
}
