/*
 * Shows the seven weekdays as cards, each with a class count, and expands a tapped card into a
 * list of that day's periods. Per-day counts are taken once in the constructor from
 * WeekTimeTableActivity.WeekDetails, while the periods come from the timetable list.
 * selectedHolder is the state that bindings and clicks share: it marks the one card that may be
 * open, and each expanding click closes it before opening another. CustomAdapter turns the rows
 * built for an open card into list item views.
 */
package in.dorrilio.student.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dorrilio.student.R;
import in.dorrilio.student.app.WeekTimeTableActivity;
import in.dorrilio.student.helper.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WeekTimetableRecyclerviewAdapter extends RecyclerView.Adapter<WeekTimetableRecyclerviewAdapter.ViewHolder> {
    Context context;
    List<WeekTimetableAdapter> timetable;
    /**
     * Indexed by adapter position, so position 0 is Sunday; weekIds and WeekDetails values use the
     * same order counted from 1.
     */
    String weekNames[] = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday","Saturday" };
    /**
     * Counts every bind, but only the first one matters: it gives selectedHolder a value before
     * any click can read it.
     */
    int boundCount = 0;
    /**
     * Filled once in the constructor. Slot i holds how many WeekDetails values equal the text i+1;
     * slot 1, for example, counts the values "2" for Monday. Later changes to WeekDetails are not
     * picked up.
     */
    int classCounts [] = new int[7];
    /**
     * The card that is open, or the one to collapse before another opens. It is set on the first
     * bind and on each expanding click.
     */
    ViewHolder selectedHolder;


    public WeekTimetableRecyclerviewAdapter(List<WeekTimetableAdapter> mclass, Context mcontext) {

        this.timetable=mclass;
        this.context=mcontext;

        // number of classes on each weekday (1 = Sunday ... 7 = Saturday)
        for (int i=0;i<7;i++)
            classCounts[i] = Collections.frequency(new ArrayList<>(WeekTimeTableActivity.WeekDetails.values()), String.valueOf(i+1));
    }
    // converts a 24-hour "HH:mm" time to "hh:mm a"
    private String formatTime(String time)
    {
        // Same conversion as in the today list: blank or unparseable input gives an empty string,
        // and "09:30" gives "09:30 AM".
        String formattedTime = "";
        if(!time.trim().isEmpty()) {

            try {
                SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a");
                Date date = inFormat.parse(time);
                System.out.println(date);
                formattedTime = outFormat.format(date);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return formattedTime;
    }
    @Override
    public int getItemCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Without this, selectedHolder would be null on the first click, and reading its list view
        // would throw.
        if(boundCount == 0){
            selectedHolder = holder;
        }
        boundCount++;

        holder.WeekName.setText(weekNames[position]);
        holder.WeekClassCount.setText(String.valueOf(classCounts[position])+ " Classes");
        // A recycled holder may still show another day's periods, so each bind starts collapsed.
        holder.expandIcon.setImageResource(R.drawable.ic_drop_down);
        holder.classList.setVisibility(View.GONE);
        holder.collapsed = true;

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands when this card is closed or is not the selected one. Only a tap on the
                // open, selected card falls to the collapse branch.
                if(holder.collapsed||(selectedHolder != holder)) {

                    // Rows are rebuilt on every expand, so clearing first keeps a reopened card
                    // from listing its periods twice.
                    holder.classes.clear();
                    selectedHolder.classList.setVisibility(View.GONE);
                    selectedHolder.expandIcon.setImageResource(R.drawable.ic_drop_down);
                    selectedHolder.collapsed = true;
                    selectedHolder = holder;

                    holder.expandIcon.setImageResource(R.drawable.ic_drop_up);
                    holder.classList.setVisibility(View.VISIBLE);

                    // Scans the whole list in order and keeps entries whose weekId is position
                    // plus one; tapping the Tuesday card at position 2 keeps weekId 3. The copies
                    // carry the start time already formatted, so CustomAdapter shows it as is.
                    for (int i = 0; i < timetable.size(); i++) {
                        WeekTimetableAdapter timetableObj = timetable.get(i);
                        if (timetableObj.getWeekId() == position + 1) {
                            WeekTimetableAdapter addToList = new WeekTimetableAdapter();
                            addToList.setSubjectCode(timetableObj.getSubjectCode());
                            addToList.setSubjectName(timetableObj.getSubjectName());
                            addToList.setStartTime(formatTime(timetableObj.getStartTime()));
                            addToList.setPeriodDuration(timetableObj.getPeriodDuration());
                            holder.classes.add(addToList);
                        }
                    }

                    // Each expand sets a new adapter, and requestLayout asks the list to be
                    // measured again now that it is visible with new rows.
                    CustomAdapter customAdapter = new CustomAdapter(holder.classes);
                    holder.classList.setAdapter(customAdapter);
                    holder.classList.requestLayout();
                    customAdapter.notifyDataSetChanged();

                    holder.collapsed = false;
                }
                else{
                    // A tap on the open card closes it; its rows stay in classes until the next
                    // expand clears them.
                    holder.expandIcon.setImageResource(R.drawable.ic_drop_down);
                    holder.classList.setVisibility(View.GONE);
                    holder.collapsed = true;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_week_cardview,parent,false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView WeekName;
        public TextView WeekClassCount;
        CardView cardView;
        ImageView expandIcon;
        MyListView classList;
        List<WeekTimetableAdapter> classes = new ArrayList<>();

        boolean collapsed = true;

        public ViewHolder(View itemView) {
            super(itemView);
            WeekName = itemView.findViewById(R.id.WeekName);
            cardView = itemView.findViewById(R.id.WeekCardview);
            expandIcon = itemView.findViewById(R.id.WeekImg);
            classList = itemView.findViewById(R.id.WeekList);
            WeekClassCount = itemView.findViewById(R.id.WeekClassCount);
        }


    }
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    class CustomAdapter extends BaseAdapter {

        private List<WeekTimetableAdapter> weekDayTimetable;

        public CustomAdapter(List<WeekTimetableAdapter> weekDayTimetable) {
            this.weekDayTimetable = weekDayTimetable;
        }

        @Override
        public int getCount() {
            return weekDayTimetable.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds a new row view on each call and fills its four text views from the entry at this
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listView = inflater.inflate(R.layout.activity_custom_list_layout, null);
            WeekTimetableAdapter weeklyTimeTable = weekDayTimetable.get(position);

            TextView startTime = listView.findViewById(R.id.ListPeridStart);
            TextView duration = listView.findViewById(R.id.ListPeridDuration);
            TextView subjectCode = listView.findViewById(R.id.ListCourseCode);
            TextView subjectName = listView.findViewById(R.id.ListCourseName);

            subjectCode.setText(weeklyTimeTable.getSubjectCode());
            subjectName.setText(weeklyTimeTable.getSubjectName());
            startTime.setText(weeklyTimeTable.getStartTime());
            // String.valueOf turns a null duration into the text null rather than leaving the view
            // empty.
            duration.setText(String.valueOf(weeklyTimeTable.getPeriodDuration()));

            return listView;
        }
    }
}
