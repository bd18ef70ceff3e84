/*
 * Shows a list of system messages in a RecyclerView, each row holding a post time and a message
 * text. If a message contains "http", the text from its first "http" to the end is tinted pink
 * when the row is bound. Tapping that row opens CommunityCircleActivity with the same tail as the
 * "url" extra. The bind step and the click listener pass the item position through the row view's
 * tag, and both index into the list the adapter was given.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.netWork.beans.SystemMessageBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.StringUtil;

import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.SystemMessageViewHolder> {
    private Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes to the list show up on the next
     * count or bind.
     */
    private List<SystemMessageBean.ContentBean> contentList;

    public SystemMessageListAdapter(Context context,List<SystemMessageBean.ContentBean> contentList){
        this.context = context;
        this.contentList = contentList;
    }
    @Override
    public SystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.system_message_item_layout,parent,false);


        return new SystemMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemMessageViewHolder holder, int position) {
        // Stores the adapter position on the row so the click listener, set once in the holder
        // constructor, can find the item it currently shows; a recycled row gets its tag rewritten
        // here.
        holder.itemView.setTag(position);
        SystemMessageBean.ContentBean item = contentList.get(position);
        // A null or empty post_time or message_text becomes "", so an empty message shows nothing
        // and never takes the link branch below.
        holder.timeTextView.setText(StringUtil.isNullorEmpty(item.post_time) ? "":item.post_time);
        String message = StringUtil.isNullorEmpty(item.message_text) ? "":item.message_text;
        if (message.contains("http")){
            // The span runs from the first "http" to the end of the text. For a 30-character
            // message with "http" at index 6, it covers indices 6 to 29, including any words that
            // follow the address.
            int first = message.indexOf("http");
            int last = message.length();

            SpannableString spannableString = new SpannableString(message);
            // From API 23 getColor takes a theme argument, passed here as null; older releases use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_clickable_EA4C89,null)), first, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_clickable_EA4C89)),first,last,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.messageContent.setText(spannableString);
        }else {
            holder.messageContent.setText(message);
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.system_message_time)
        TextView timeTextView;

        @BindView(R.id.message_content)
        TextView messageContent;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position tag written in onBindViewHolder, so the cast depends on
                    // the row having been bound at least once.
                    int itemPosition = (int) itemView.getTag();
                    SystemMessageBean.ContentBean item = contentList.get(itemPosition);
                    String message = StringUtil.isNullorEmpty(item.message_text) ? "":item.message_text;
                    if (message.contains("http")){
                        int first = message.indexOf("http");
                        int last = message.length();
                        // Applies the same first-"http"-to-end rule as the bind step, so the url
                        // that is launched is exactly the tinted tail.
                        String url = message.substring(first, last);
                        if (!StringUtil.isNullorEmpty(url)){
                            Intent intent = new Intent(context, CommunityCircleActivity.class);
                            intent.putExtra("url",url);
                            // Sets the shared GlobalVariableUtil.circleWevView_title field to "3"
                            // before startActivity runs.
                            GlobalVariableUtil.circleWevView_title = "3";
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
