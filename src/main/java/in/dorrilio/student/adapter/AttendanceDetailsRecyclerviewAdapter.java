/*
 * Binds a list of per-subject attendance records to collapsible cards in a RecyclerView.
 * onCreateViewHolder inflates the card layout and ViewHolder caches its views. onBindViewHolder
 * fills in the name, code, percentage and present/total text, then loads the absence dates into a
 * nested list. Tapping a card toggles that list and the arrow icon. The collapsed flag lives on
 * the holder, so the expanded state follows the recycled view, not the data position.
 */
package in.dorrilio.student.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dorrilio.student.R;
import in.dorrilio.student.helper.MyListView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailsRecyclerviewAdapter extends RecyclerView.Adapter<AttendanceDetailsRecyclerviewAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list is kept by reference, not copied. Its size drives getItemCount and
     * positions index it directly, so any change to it needs a notify call on this adapter.
     */
    List<AttendanceAdapter> attendances;

    public AttendanceDetailsRecyclerviewAdapter(List<AttendanceAdapter> attendances, Context context) {
        this.attendances = attendances;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final AttendanceAdapter attendance = attendances.get(position);
        holder.subjectName.setText(attendance.getSubjectName());
        // The subType view is given the subject code, not the subtype.
        holder.subType.setText(attendance.getSubjectCode());
        // For example, a percentage of 85 is displayed as "85 %".
        holder.percentage.setText(String.valueOf(attendance.getPercentage()) + " %");
        // For example, present 12 and periodTaken 15 give "Present 12/15".
        holder.periodTaken.setText("Present " + String.valueOf(attendance.getPresent()) + "/" + String.valueOf(attendance.getPeriodTaken()));

        // The text "null" stands for no absences and clears the list adapter, so a recycled card
        // keeps no other subject's dates. A real null here would throw.
        if (!attendance.getAbsentDates().equals("null")) {
            String[] absentDates = attendance.getAbsentDates().split(",");
            List<String> list = new ArrayList<>();
            // A string with no comma yields a one-row list holding the whole string. "d1,d2"
            // yields two rows, and any space after a comma stays in its row.
            if (absentDates.length == 1) {
                list.add(attendance.getAbsentDates());
            } else {
                for (int i = 0; i < absentDates.length; i++) {
                    list.add(absentDates[i]);
                }
            }
            // A new ArrayAdapter is built on every bind, so each card lists only its own subject's
            // dates.
            ArrayAdapter<String> absentAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_1, list);
            holder.absentList.setAdapter(absentAdapter);

        } else {
            holder.absentList.setAdapter(null);
        }
        // The listener is replaced on each bind but reads holder.collapsed, not the position. A
        // recycled card therefore keeps the expanded or collapsed state and arrow icon it last
        // had.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.collapsed) {
                    holder.arrow.setImageResource(R.drawable.ic_drop_up);
                    holder.absentList.setVisibility(View.VISIBLE);
                    holder.collapsed = false;
                } else {
                    holder.arrow.setImageResource(R.drawable.ic_drop_down);
                    holder.absentList.setVisibility(View.GONE);
                    holder.collapsed = true;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself. parent is still
        // passed so the card root's layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_attendance_cardview, parent, false);
        return new ViewHolder(v);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectName;
        public TextView subType;
        public TextView periodTaken;
        public TextView batchName;
        public TextView subjectCode;
        public TextView percentage;
        public TextView AttendanceAbsent;
        MyListView absentList;
        CardView card;
        ImageView arrow;
        /**
         * Starts true and is flipped only by the card's click listener. onBindViewHolder never
         * resets it.
         */
        boolean collapsed = true;

        public ViewHolder(View itemView) {
            super(itemView);

            subjectName = itemView.findViewById(R.id.attendanceCourseName);
            subType = itemView.findViewById(R.id.attendanceCourseType);
            AttendanceAbsent = itemView.findViewById(R.id.AttendanceAbsent);
            periodTaken = itemView.findViewById(R.id.attendanceCourseTotalClass);
            percentage = itemView.findViewById(R.id.attendanceCoursePercentage);
            absentList = itemView.findViewById(R.id.AttendanceAbsentList);
            arrow = itemView.findViewById(R.id.AttendanceImg);
            card = itemView.findViewById(R.id.attendacnceCardview);
        }
    }
}
