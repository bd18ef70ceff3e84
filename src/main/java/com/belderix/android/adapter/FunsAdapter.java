/*
 * Shows a vertical list of content cards framed by a pull-to-refresh header at adapter position 0
 * and a loading footer at the last position, so adapter positions are offset by one from the bean
 * list. onCreateViewHolder keeps the header view and its measured height in fields. setPullOffset
 * and onPullReleased then move that header through its top padding, so they rely on the header
 * having been created first. Each card sizes its cover and divider from the screen width, loads a
 * Base64-encoded cover address with Picasso, and pads or trims its counters to four characters
 * through fitText. Clicks and a completed pull are reported through the two listener interfaces.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.netWork.beans.FunsBean;
import com.belderix.android.view.UpRoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FunsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Display width in pixels, read once in the constructor. Card dimensions are scaled from it
     * against a 375-unit design width.
     */
    private int mScreenWidth;
    /**
     * Header view kept from the last creation of view type 0. The pull methods change its padding
     * directly.
     */
    private View refreshView;
    /**
     * Natural height of the header, measured once at creation. A top padding of minus this value
     * hides the header completely.
     */
    private int refreshHeight;
    /**
     * Card data. The card at adapter position p is beans.get(p - 1) because position 0 is the
     * header.
     */
    private List<FunsBean.ContentFunsBean> beans;
    private OnItemClickListener itemClickListener;
    private OnRefreshListener refreshListener;

    public FunsAdapter(Activity mActivity, List<FunsBean.ContentFunsBean> beans) {
        this.mActivity = mActivity;
        this.beans = beans;
        // Measured once here, so a later rotation or window size change does not update the card
        // scaling.
        this.mScreenWidth = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            refreshView = LayoutInflater.from(mActivity).inflate(R.layout.funs_adapter_refresh, parent, false);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 for both axes, so
            // getMeasuredHeight below returns the layout's natural height before the view is
            // attached.
            refreshView.measure(0, 0);
            refreshHeight = refreshView.getMeasuredHeight();
            return new RefreshHolder(refreshView);
        } else if (viewType == 2) {
            return new LoadingHolder(LayoutInflater.from(mActivity).inflate(R.layout.funs_adapter_load, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(mActivity).inflate(R.layout.funs_adapter_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RefreshHolder) {
            // Each bind of the header collapses it back to hidden, undoing any pull padding left
            // on it.
            refreshView.setPadding(0, -refreshHeight, 0, 0);
        } else if (!(holder instanceof LoadingHolder) && holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            ViewGroup.LayoutParams coverParams = itemHolder.coverImage.getLayoutParams();
            // The cover keeps a 170:375 ratio to screen width using integer division. On a
            // 1080-pixel screen, 1080 * 170 / 375 = 489 pixels (489.6 truncated).
            coverParams.height = mScreenWidth * 170 / 375;
            itemHolder.coverImage.setLayoutParams(coverParams);

            ViewGroup.LayoutParams dividerParams = itemHolder.divider.getLayoutParams();
            // The divider uses the same scaling: 1080 * 18 / 375 gives 51 pixels.
            dividerParams.height = mScreenWidth * 18 / 375;
            itemHolder.divider.setLayoutParams(dividerParams);

            FunsBean.ContentFunsBean bean = beans.get(position - 1);
            if (!TextUtils.isEmpty(bean.cover_url)) {
                // cover_url holds the image address Base64-encoded. It is decoded and turned into
                // a string with the platform default charset. Android's Base64.decode throws
                // IllegalArgumentException on malformed input.
                String url = new String(Base64.decode(bean.cover_url, Base64.NO_WRAP));
                Log.i("110", "pic_url   " + url);
                // The same drawable is used while loading and on failure. RGB_565 uses two bytes
                // per pixel and drops alpha, halving memory compared with ARGB_8888.
                Picasso.get().load(url).placeholder(R.drawable.big_zw).error(R.drawable.big_zw).config(Bitmap.Config.RGB_565).into(itemHolder.coverImage);
            } else {
                // Cancelling matters for recycled holders: a load started for an earlier bean
                // could otherwise finish later and overwrite the placeholder.
                Picasso.get().cancelRequest(itemHolder.coverImage);
                itemHolder.coverImage.setImageResource(R.drawable.big_zw);
            }
            // Every text field is set in both branches, so a recycled holder never keeps the
            // previous card's text.
            if (!TextUtils.isEmpty(bean.title)) {
                itemHolder.titleText.setText(bean.title);
            } else {
                itemHolder.titleText.setText("");
            }
            if (!TextUtils.isEmpty(bean.start_year)) {
                itemHolder.yearText.setText(bean.start_year);
            } else {
                itemHolder.yearText.setText("");
            }
            if (!TextUtils.isEmpty(bean.start_month)) {
                itemHolder.monthText.setText(bean.start_month);
            } else {
                itemHolder.monthText.setText("");
            }
            if (!TextUtils.isEmpty(bean.start_date)) {
                itemHolder.dayText.setText(bean.start_date);
            } else {
                itemHolder.dayText.setText("");
            }
            if (!TextUtils.isEmpty(bean.click_num)) {
                // Counters are fitted to exactly four characters. For example, "12" becomes "12"
                // plus two spaces, and "12345" becomes "12..".
                itemHolder.watchText.setText(fitText(bean.click_num, 4));
            } else {
                itemHolder.watchText.setText("");
            }
            if (!TextUtils.isEmpty(bean.comment_num)) {
                itemHolder.writeText.setText(fitText(bean.comment_num, 4));
            } else {
                itemHolder.writeText.setText("");
            }
            if (!TextUtils.isEmpty(bean.agree_num)) {
                itemHolder.likeText.setText(fitText(bean.agree_num, 4));
            } else {
                itemHolder.likeText.setText("");
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the bean index rather than the adapter position by removing the
                        // header offset. The value is the position captured when this holder was
                        // bound.
                        itemClickListener.onItemClick(position - 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one footer, so an empty bean list still yields 2 rows.
        return beans.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 2 is the footer and 1 is every card. With three beans, positions 0
        // to 4 map to types 0, 1, 1, 1, 2.
        if (position == 0) {
            return 0;
        } else if (position == beans.size() + 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Called while dragging, and half the drag distance is revealed. With refreshHeight 120 and
     * offset 100, the top padding is 50 - 120 = -70, so 50 pixels of the header show.
     */
    public void setPullOffset(int offset) {
        refreshView.setPadding(0, offset / 2 - refreshHeight, 0, 0);
    }

    public void onPullReleased(int offset) {
        // Refresh fires only if the header was dragged fully into view. Offset 240 gives 120 >=
        // 120 and triggers it; offset 239 gives 119, and the header snaps back to hidden.
        if (offset / 2 >= refreshHeight) {
            // Zero padding leaves the header fully shown while the listener refreshes. The next
            // bind of position 0 hides it again.
            refreshView.setPadding(0, 0, 0, 0);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshView.setPadding(0, -refreshHeight, 0, 0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnRefreshListener {

        public void onRefresh();
    }

    public interface OnItemClickListener {

        public void onItemClick(int position);
    }

    class RefreshHolder extends RecyclerView.ViewHolder {

        public RefreshHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.a(itemView);
        }
    }

    /**
     * Looks up the card's child views once per holder, so binding does no repeated searches. The
     * divider is held as a plain View because only its height is changed.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        UpRoundImageView coverImage;
        TextView yearText;
        TextView monthText;
        View divider;
        TextView dayText;
        TextView titleText;
        TextView watchText;
        TextView writeText;
        TextView likeText;

        public ItemHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            coverImage = (UpRoundImageView) itemView.findViewById(R.id.iv_image);
            yearText = (TextView) itemView.findViewById(R.id.tv_year);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            divider = itemView.findViewById(R.id.view);
            dayText = (TextView) itemView.findViewById(R.id.tv_day);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            watchText = (TextView) itemView.findViewById(R.id.tv_watch);
            writeText = (TextView) itemView.findViewById(R.id.tv_write);
            likeText = (TextView) itemView.findViewById(R.id.tv_like);
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.a(itemView);
        }
    }

    /**
     * Returns text padded with trailing spaces or cut to exactly wantedlen characters. Null text
     * or a non-positive length returns "error".
     */
    private String fitText(String text, int wantedlen) {
        String adaptedText = "";
        if (text == null || wantedlen <= 0) {
            return "error";
        } else if (text.length() < wantedlen) {
            StringBuilder builder = new StringBuilder();
            int spaceBarLen = wantedlen - text.length();
            builder.append(text);
            for (int j = 0; j < spaceBarLen; j++) {
                builder.append(" ");
            }
            adaptedText = builder.toString();
        } else if (text.length() == wantedlen) {
            adaptedText = text;
        } else {
            StringBuilder builder = new StringBuilder();
            // Longer text keeps wantedlen - 2 leading characters and adds two dots. With wantedlen
            // 4, "123456" becomes "12..", still four characters long.
            int subLen = wantedlen - 2;
            for (int i = 0; i < subLen; i++) {
                builder.append(text.charAt(i));
            }
            builder.append("..");
            adaptedText = builder.toString();
        }
        return adaptedText;
    }

}
