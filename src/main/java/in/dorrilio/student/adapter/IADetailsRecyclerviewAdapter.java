/*
 * Shows one card per course and, inside each card, a nested list of the IA records whose subject
 * code matches that course. On each bind the holder's iaItems list is cleared and refilled by
 * scanning every IA record. The list is then wrapped in a new CustomAdapter for the nested
 * MyListView. Each nested row starts IADetailsActivity with the record's values as extras through
 * startActivityForResult with request code 2, so the context must be an Activity.
 */
package in.dorrilio.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.dorrilio.student.R;
import in.dorrilio.student.app.IADetailsActivity;
import in.dorrilio.student.helper.MyListView;

import java.util.ArrayList;
import java.util.List;

public class IADetailsRecyclerviewAdapter extends RecyclerView.Adapter<IADetailsRecyclerviewAdapter.ViewHolder> {
    Context context;
    List<IAAdapter> iaList;
    List<CourseDetailsAdapter> courses;

    public IADetailsRecyclerviewAdapter(List<IAAdapter> iaList, Context context, List<CourseDetailsAdapter> courses) {
        this.iaList = iaList;
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // Rows come from the courses list, not the IA records. A course with no matching records
        // still gets a card, with an empty inner list.
        return courses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CourseDetailsAdapter course = courses.get(position);
        holder.subjectCode.setText(course.getCourseCode());
        holder.subjectName.setText(course.getCourseName());
        holder.subType.setText(course.getSubType());
        // Clearing first is required because holders are recycled. Without it, a reused card would
        // keep the previous course's records.
        holder.iaItems.clear();
        // Every record is scanned on every bind, so binding costs the number of bound courses
        // times the number of records.
        for (int i = 0; i < iaList.size(); i++) {
            IAAdapter ia = iaList.get(i);
            // Both codes are trimmed so padding differences still match, for example " CS101"
            // matches "CS101". Either code being null throws.
            if (ia.getSubjectCode().trim().equals(course.getCourseCode().trim())) {
                // The holder's list holds copies, not the shared records.
                IAAdapter temp = new IAAdapter();
                temp.setSubjectName(ia.getSubjectName());
                temp.setSubjectCode(ia.getSubjectCode());
                temp.setSubType(ia.getSubType());
                temp.setMaxMarks(ia.getMaxMarks());
                temp.setMax(ia.getMax());
                temp.setAvg(ia.getAvg());
                temp.setName(ia.getName());
                temp.setMin(ia.getMin());
                temp.setDateOfConduct(ia.getDateOfConduct());
                temp.setObtainedMarks(ia.getObtainedMarks());
                holder.iaItems.add(temp);
            }
        }

        // CustomAdapter keeps the holder's list by reference, so the next bind's clear() also
        // empties this adapter's data before a new adapter replaces it.
        final CustomAdapter customAdapter = new CustomAdapter(holder.iaItems);
        holder.iaListView.setAdapter(customAdapter);
        // Asks the nested list to measure again for the new row count.
        holder.iaListView.requestLayout();
        customAdapter.notifyDataSetChanged();
        holder.expanded = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ia_courselist_cardview, parent, false);
        return new ViewHolder(v);
    }

    class CustomAdapter extends BaseAdapter {
        private List<IAAdapter> iaAdapters;

        public CustomAdapter(List<IAAdapter> iaAdapters) {
            this.iaAdapters = iaAdapters;
        }

        @Override
        public int getCount() {
            return iaAdapters.size();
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
         * A new row view is inflated on every call and convertView is not reused. Inflating with a
         * null parent drops the row root's layout params.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_ia_cardview, null);
            final IAAdapter ia = iaAdapters.get(position);
            CardView card = view.findViewById(R.id.IA_Card);
            TextView iaName = view.findViewById(R.id.IA_Name);
            TextView iaConduted = view.findViewById(R.id.IA_Couducted);
            TextView iaMarks = view.findViewById(R.id.IA_Marks);
            iaConduted.setText("Date: " + ia.getDateOfConduct());
            // For example, 18 obtained out of 25 shows "Marks : 18/25". A null field appears as
            // the text "null" through string concatenation.
            iaMarks.setText("Marks : " + ia.getObtainedMarks() + "/" + ia.getMaxMarks());
            iaName.setText("IA Name: " + ia.getName());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string keys form the contract with the receiving activity. The subject
                    // name goes under "course", not the subject code, and request code 2
                    // identifies this launch in the caller's result callback.
                    Intent i = new Intent(context, IADetailsActivity.class);
                    i.putExtra("course", ia.getSubjectName());
                    i.putExtra("ia", ia.getName());
                    i.putExtra("date", ia.getDateOfConduct());
                    i.putExtra("marks", ia.getObtainedMarks());
                    i.putExtra("maxmarks", ia.getMaxMarks());
                    i.putExtra("max", ia.getMax());
                    i.putExtra("min", ia.getMin());
                    i.putExtra("avg", ia.getAvg());
                    ((Activity) context).startActivityForResult(i, 2);
                }
            });
            return view;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectCode;
        TextView subjectName;
        TextView subType;
        boolean expanded;
        /**
         * Owned by each holder and rebuilt on each bind; it is shared with that bind's
         * CustomAdapter.
         */
        List<IAAdapter> iaItems = new ArrayList<>();
        MyListView iaListView;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            subjectCode = itemView.findViewById(R.id.IA_subCode);
            subjectName = itemView.findViewById(R.id.IA_subName);
            subType = itemView.findViewById(R.id.IA_subType);
            card = itemView.findViewById(R.id.IA_subCard);
            iaListView = itemView.findViewById(R.id.IA_List);
            expanded = true;
        }
    }
}
