/*
 * Shows each notice as a card with its title and, when the card is tapped, opens a dialog with the
 * notice's title, creation text, department name and intro text. The adapter keeps the list and
 * the Context it was given. onCreateViewHolder inflates a card, ViewHolder caches its two views,
 * and onBindViewHolder reads the notice at the position and attaches the click handler that builds
 * the dialog.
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

public class NoticeRecyclerviewAdapter extends RecyclerView.Adapter<NoticeRecyclerviewAdapter.ViewHolder> {
    /**
     * Held by reference and read on every count and bind, so changes to the list show only after
     * the owner notifies the adapter.
     */
    List<StudentNoticeAdapter> notices;
    /**
     * Used to build each dialog and its inflater, so it must carry a theme that AlertDialog
     * accepts, such as an activity's.
     */
    Context context;
    public NoticeRecyclerviewAdapter(List<StudentNoticeAdapter> mNotice, Context mContext) {
        this.notices=mNotice;
        this.context=mContext;
    }

    @Override
    public NoticeRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notice_cardview,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listeners below can read it; each bind replaces the card's click listener,
        // so a recycled card opens the notice it now shows.
        final StudentNoticeAdapter notice = notices.get(position);
        holder.noticeTitle.setText(notice.getTitle());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the dialog becomes its container once it is
                // shown.
                final View popupView = inflater.inflate(R.layout.activity_notice_popup, null);
                dialogBuilder.setView(popupView);
                final AlertDialog alertDialog = dialogBuilder.create();
                final TextView title = popupView.findViewById(R.id.noticeTitle);
                final TextView created = popupView.findViewById(R.id.noticeDate);
                final TextView depName = popupView.findViewById(R.id.noticeDept);
                final TextView noticeTXT = popupView.findViewById(R.id.noticeNotice);

                // The text is filled in when the dialog appears. Each tap builds a fresh dialog
                // and view, so no text carries over between taps.
                alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        title.setText(notice.getTitle());
                        created.setText(notice.getCreated());
                        depName.setText(notice.getDeptName());
                        noticeTXT.setText(notice.getIntrotext());
                    }
                });
                alertDialog.show();
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView noticeTitle;
        CardView cardView ;
        public ViewHolder(View itemView) {
            super(itemView);
            noticeTitle = itemView.findViewById(R.id.notice_Title);
            cardView = itemView.findViewById(R.id.noticeCard);



        }

    }
}
