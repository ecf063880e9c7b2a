/*
 * Lists today's class periods as cards, one for each entry in the given list. Each card shows the
 * start time in 12-hour form, the course name and code, and the room when one is set.
 * onCreateViewHolder inflates a card, ViewHolder caches its four text views, and onBindViewHolder
 * copies one entry's fields into them.
 */
package in.dorrilio.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dorrilio.student.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TodaysRecyclerviewAdapter extends RecyclerView.Adapter<TodaysRecyclerviewAdapter.ViewHolder> {
    Context context;
    List<TimetableAdapter> timetable;

    public TodaysRecyclerviewAdapter(List<TimetableAdapter> mclass, Context mcontext) {

        this.timetable=mclass;
        this.context=mcontext;

    }
    // converts a 24-hour "HH:mm" time to "hh:mm a"
    private String formatTime(String time)
    {
        // Stays empty when the input is blank or cannot be parsed. With "14:05", the 24-hour
        // pattern reads 2:05 in the afternoon and the output pattern prints "02:05 PM"; the AM/PM
        // text follows the default locale.
        String formattedTime = "";
        if(!time.trim().isEmpty()) {

            try {
                SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a");
                Date date = inFormat.parse(time);
                System.out.println(date);
                formattedTime = outFormat.format(date);

            } catch (Exception e) {
                // A parse failure is logged and swallowed, so the card shows an empty start time
                // and the bind carries on.
                e.printStackTrace();
            }
        }

        return formattedTime;
    }
    @Override
    public int getItemCount() {
        return timetable.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TimetableAdapter todays = timetable.get(position);
        // A null start time throws inside formatTime.
        holder.startTime.setText(formatTime(todays.getStartTime()));
        holder.courseName.setText(todays.getCourseName());
        holder.courseCode.setText(todays.getCourseCode());
        // A trimmed value equal to the text null counts as no room. GONE hides the view and frees
        // its space, and VISIBLE is set again for other entries because holders are reused.
        if(!todays.getCourseRoom().trim().equals("null")){
            holder.courseRoom.setVisibility(View.VISIBLE);
            holder.courseRoom.setText("Room: "+todays.getCourseRoom());
        }else{
            holder.courseRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_today_cardview,parent,false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView startTime;
        public TextView courseCode;
        public TextView courseName;
        public TextView courseRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            startTime = itemView.findViewById(R.id.Today_StartTime);
            courseCode = itemView.findViewById(R.id.Today_CourseCode);
            courseName = itemView.findViewById(R.id.Today_CourseName);
            courseRoom = itemView.findViewById(R.id.Today_Room);

        }
    }
}
