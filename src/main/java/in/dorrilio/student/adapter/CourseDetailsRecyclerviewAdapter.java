/*
 * Shows a list of courses as cards in a RecyclerView and opens a popup with one course's details
 * when a card is tapped. onCreateViewHolder inflates the card and ViewHolder caches its text
 * views. onBindViewHolder copies the course strings into those views and installs a click
 * listener. The listener builds an AlertDialog from a separate layout and fills it in an
 * OnShowListener, using the course captured at bind time.
 */
package in.dorrilio.student.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dorrilio.student.R;

import java.util.List;

public class CourseDetailsRecyclerviewAdapter extends RecyclerView.Adapter<CourseDetailsRecyclerviewAdapter.ViewHolder> {
    Context context;
    /**
     * Kept by reference; getItemCount and the bind positions read it directly.
     */
    List<CourseDetailsAdapter> courses;

    public CourseDetailsRecyclerviewAdapter(List<CourseDetailsAdapter> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final CourseDetailsAdapter course = courses.get(position);
        holder.subjectCode.setText(course.getCourseCode());
        holder.subjectName.setText(course.getCourseName());
        // The subtype is hidden when it is empty or the text "null"; a null subtype would throw on
        // isEmpty. VISIBLE is set explicitly because a recycled holder may have been hidden for an
        // earlier course.
        if (!course.getSubType().isEmpty() && !course.getSubType().equals("null")) {
            holder.subType.setText(course.getSubType());
            holder.subType.setVisibility(View.VISIBLE);
        } else holder.subType.setVisibility(View.GONE);
        holder.courseLTPS.setText(course.getLTPS());
        holder.cieMarks.setText(course.getCieMarks());
        holder.seeMarks.setText(course.getSeeMarks());
        holder.totalCredits.setText(course.getTotalCredits());
        // A fresh listener replaces the previous one on each bind, so a recycled card opens the
        // popup for its current course.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the constructor's context, not the card's. That context
                // must be able to host a window, such as an Activity.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the dialog supplies its own container. The popup
                // root's layout params are therefore not applied.
                View dialogView = inflater.inflate(R.layout.activity_coursedetails_popup, null);
                alert.setView(dialogView);
                AlertDialog dialog = alert.create();
                // The views are looked up before the dialog is shown so the OnShowListener can
                // capture them as final locals.
                final TextView courseName = dialogView.findViewById(R.id.courseName);
                final TextView courseCieM = dialogView.findViewById(R.id.courseCieMarks);
                final TextView courseCred = dialogView.findViewById(R.id.courseTotalCredits);
                final TextView courseSeeM = dialogView.findViewById(R.id.courseSeeMarks);
                final TextView courseLTPS = dialogView.findViewById(R.id.courseLTPS);
                // The text is set once the dialog is on screen, from the final course captured
                // when this card was bound.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        courseName.setText(course.getCourseName());
                        courseCred.setText(course.getTotalCredits());
                        courseCieM.setText(course.getCieMarks());
                        courseSeeM.setText(course.getSeeMarks());
                        courseLTPS.setText(course.getLTPS());
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_course_cardview, parent, false);
        return new ViewHolder(v);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectName;
        public TextView subType;
        public TextView cieMarks;
        public TextView seeMarks;
        public TextView courseLTPS;
        public TextView subjectCode;
        public TextView totalCredits;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            subjectCode = itemView.findViewById(R.id.courseCode);
            subjectName = itemView.findViewById(R.id.courseName);
            cieMarks = itemView.findViewById(R.id.courseCIE);
            totalCredits = itemView.findViewById(R.id.courseCredits);
            seeMarks = itemView.findViewById(R.id.courseSEE);
            subType = itemView.findViewById(R.id.courseType);
            courseLTPS = itemView.findViewById(R.id.courseLTPS);
            card = itemView.findViewById(R.id.course_Cardview);
        }
    }
}
