/*
 * Lists the approvals a user has received. Each row shows the supporter's avatar, name and time,
 * plus a content line that starts with the current user's nick name read from shared preferences.
 * A tap opens the related article. onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindViewHolder. The bind step saves the row position in the view tag,
 * and the click listener reads it back to find the bean.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.ApproveBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.List;

public class ApproveListGettedAdapter extends RecyclerView.Adapter {

    private List<ApproveBean.ContentBean> beans;
    private Context context;
    /**
     * Created once in the constructor and read on every bind to get the stored nick name.
     */
    private SharedPreferencesHelper prefsHelper;

    public ApproveListGettedAdapter(Context context, List<ApproveBean.ContentBean> beans) {
        this.context = context;
        this.beans = beans;
        prefsHelper = new SharedPreferencesHelper(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ApproveListGettedViewHolder) holder, position);
    }

    public ApproveListGettedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while RecyclerView still adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.approve_list_item_layout, parent, false);
        return new ApproveListGettedViewHolder(view);
    }

    public void bindViewHolder(ApproveListGettedViewHolder viewHolder, int position) {

        // Stored before the null check, so even a row whose bean is null has its position tag for
        // the click listener.
        viewHolder.itemView.setTag(position);

        ApproveBean.ContentBean item = this.beans.get(position);
        if (null == item) {
            return;
        }
        String approve_people_icon = item.supporter_icon;

        // The image is loaded only when there is an icon address; the default people drawable is
        // both the placeholder and the error image.
        if (!StringUtil.isNullorEmpty(approve_people_icon)) {
            GlideHelper.with(context).asDrawable()
                    .error(R.drawable.icon_people_default).placeholder(R.drawable.icon_people_default).load(approve_people_icon).into(viewHolder.approve_user_icon);
        }

        String approve_time = item.post_time;
        viewHolder.approve_time.setText(StringUtil.isNullorEmpty(approve_time) ? "" : approve_time);

        String approve_user_name = item.supporter_nick_name;
        viewHolder.approve_user_name.setText(StringUtil.isNullorEmpty(approve_user_name) ? "" : approve_user_name);

        // When the article author and the supporter are the same non-empty id, a marker drawable
        // is shown at the name's right end. Otherwise all compound drawables are cleared, so a
        // recycled row does not keep the marker.
        if (!StringUtil.isNullorEmpty(item.author_id)
                && !StringUtil.isNullorEmpty(item.supporter_id)
                && item.author_id.equals(item.supporter_id)) {
            viewHolder.approve_user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lou_icon, 0);
        } else {
            viewHolder.approve_user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        String content = item.original_comment_text;

        String nick_name = prefsHelper.getString("nick_name");

        // For example, nick "Ann" and content "hi" give "Ann:hi", and nick "Ann" with empty
        // content gives "Ann:我". An empty nick name gives an empty line whatever the content.
        viewHolder.approve_content.setText(!StringUtil.isNullorEmpty(nick_name) ? nick_name + ":" + (StringUtil.isNullorEmpty(content) ? "我" : content) : "");
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ApproveListGettedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.approve_from_icon)
        CircleImageView approve_user_icon;
        @BindView(R.id.from_user_name)
        TextView approve_user_name;
        @BindView(R.id.approve_time)
        TextView approve_time;
        @BindView(R.id.content_approved)
        TextView approve_content;


        public ApproveListGettedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that UiUtils.isFastClick flags as too quick is ignored.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    int position = (int) itemView.getTag();

                    ApproveBean.ContentBean item = beans.get(position);

                    if (item == null) {
                        return;
                    }

                    String article_id = item.article_id;
                    // Rows without an article id do nothing on tap. The topic extra is added only
                    // when is_topic is exactly "1".
                    if (!StringUtil.isNullorEmpty(article_id)) {
                        Intent personal_article_intent = new Intent(context, CircleArticalDetailActivity.class);
                        personal_article_intent.putExtra("artical_id", article_id);
                        if (!StringUtil.isNullorEmpty(item.is_topic) && "1".equals(item.is_topic)) {
                            personal_article_intent.putExtra("is_hot_topic", true);
                        }
                        context.startActivity(personal_article_intent);
                    }
                }
            });


        }
    }
}
