/*
 * Drives a RecyclerView with three fixed header rows, one row per invitation record, and a closing
 * footer. The header rows are a code picture, the rule text, and a share button with totals.
 * getItemViewType maps positions to these five row kinds, so record i sits at position i+3 and the
 * footer at details.size()+3. Binding the footer sets hasMore, and loadMore reads it to fetch the
 * next page of 20 records, append them to details and redraw. page and hasMore hold the paging
 * state between those calls.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.InvitationBean;
import com.belderix.android.netWork.beans.InvitationDetailBean;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import rx.functions.Action1;
import zxing.encoding.Util;

public class ZXingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; any id that
     * matches no branch gets a normal row.
     */
    private final int typePicture = 0;
    private final int typeDescribe = 1;
    private final int typeButton = 2;
    private final int typeNormal = 3;
    private final int typeMore = 4;

    /**
     * Records shown after the headers; loadMore appends to this same list object, so the list the
     * caller passed in grows too.
     */
    private ArrayList<InvitationDetailBean.detailitem> details;
    private InvitationBean invitation;
    private InvitationDetailBean invitationDetail;
    private Context context;
    /**
     * Shortened rule text, built after the describe row's first layout; once set, rebinds reuse it
     * and skip the measuring.
     */
    private SpannableString briefSpan;
    private SharedPreferencesHelper preferences;

    /**
     * Last page requested, at 20 records per page, so page 2 means up to 40 records are expected.
     */
    private int page = 1;
    /**
     * Set only by the footer bind when the records reach 20*page; loadMore does nothing while it
     * is false.
     */
    private boolean hasMore = false;

    public ZXingAdapter(Context context, InvitationBean invitation, InvitationDetailBean invitationDetail, ArrayList<InvitationDetailBean.detailitem> details) {
        this.context = context;
        this.invitation = invitation;
        this.invitationDetail = invitationDetail;
        this.details = details;
        preferences = new SharedPreferencesHelper(context);
    }

    /**
     * Each row kind inflates its own layout against parent without attaching it, because the
     * RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typePicture) {
            return new Holder_picture(LayoutInflater.from(context).inflate(R.layout.zxing_share_pictrue, parent, false));
        } else if (viewType == typeDescribe) {
            return new Holder_describe(LayoutInflater.from(context).inflate(R.layout.zxing_share_decisbe, parent, false));
        } else if (viewType == typeButton) {
            return new Holder_button(LayoutInflater.from(context).inflate(R.layout.zxing_share_button, parent, false));
        } else if (viewType == typeMore) {
            return new Holder_more(LayoutInflater.from(context).inflate(R.layout.zxing_share_more, parent, false));
        } else {
            return new Holder_normal(LayoutInflater.from(context).inflate(R.layout.zxing_share_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder_picture) {
            final Holder_picture holderPicture = (Holder_picture) holder;
            // The code image is sized from the view's measured height, which is not known before
            // layout, so the work waits for the first global layout and removes the listener so
            // that it runs once per bind.
            holderPicture.iv_zxing.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holderPicture.iv_zxing.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    try {
                        // Builds the bitmap from invitation.url at the measured height; a null
                        // result leaves the image view as it was.
                        Bitmap bitmap = Util.create(invitation.url, holderPicture.iv_zxing.getMeasuredHeight());
                        if (bitmap != null)
                            holderPicture.iv_zxing.setImageBitmap(bitmap);
                        // Loads the avatar URL saved under "image_url" as RGB_565, which uses two
                        // bytes per pixel, and shows right_zw if loading fails.
                        Picasso.get().load(preferences.getString("image_url"))
                                .config(Bitmap.Config.RGB_565)
                                .error(R.drawable.right_zw)
                                .into(holderPicture.iv_head);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holderPicture.tv_decisbe.getPaint().setFakeBoldText(true);

        } else if (holder instanceof Holder_describe) {
            final Holder_describe holderDescribe = (Holder_describe) holder;
            // Reuses the shortened text when it exists; otherwise it shows the full rule so the
            // layout pass below can measure it.
            if (briefSpan != null)
                holderDescribe.tv_brief.setText(briefSpan);
            else
                holderDescribe.tv_brief.setText(invitation.rule);

            final TextView briefView = holderDescribe.tv_brief;
            briefView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once per bind; if briefSpan is already built, the shortened text was
                    // set above and nothing is measured again.
                    briefView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (briefSpan != null)
                        return;
                    // 只保留前三行，末尾换成“...查看更多”
                    Layout layout = briefView.getLayout();
                    // Text of fewer than three lines stays whole, while three or more lines are
                    // cut to the first three.
                    if (layout.getLineCount() < 3)
                        return;
                    CharSequence charSequence = briefView.getText();
                    // Keeps the characters up to the end of the third line, which is line index 2.
                    String str = charSequence.toString().subSequence(0, layout.getLineEnd(2)).toString();
                    String end = "...查看更多";
                    // end has 7 characters, so start is the last 8 characters of str. For example,
                    // a 60-character str gives start as characters 52 to 59, and replacing it with
                    // end yields a 59-character mstr.
                    String start = str.substring(str.length() - 1 - end.length(), str.length());
                    String mstr = str.replace(start, end);
                    briefSpan = new SpannableString(mstr);
                    // Colors the last 4 characters of mstr, which are the label after the dots; in
                    // the 60-character example these are characters 55 to 58.
                    briefSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#4DFC5C63")), mstr.length() - 4, mstr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    briefView.setText(briefSpan);
                }
            });
            // A tap hides the shortened view and shows the full rule in tv_unfold instead.
            holderDescribe.tv_brief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderDescribe.tv_brief.setVisibility(View.GONE);
                    holderDescribe.tv_unfold.setText(invitation.rule);
                    holderDescribe.tv_unfold.setVisibility(View.VISIBLE);

                }
            });
        } else if (holder instanceof Holder_button) {
            final Holder_button holder_button = (Holder_button) holder;
            holder_button.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the whole window through the drawing cache and stores it under
                    // "background" before starting ShareActivity with the URL. context must be an
                    // Activity for the cast to succeed.
                    if (invitation != null && invitation.url != null) {
                        final Activity activity = (Activity) context;
                        View view = activity.getWindow().getDecorView();

                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap orgBitmap = view.getDrawingCache();

                        MemoryCacheUtils.getInstance().setMemoryCache("background", orgBitmap);

                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("share_url", invitation.url);
                        intent.putExtra("share_title", "share");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                    } else {
                        ToastUtils.show(context, "您的邀请码获取失败，\n请重新获取后再分享", Toast.LENGTH_SHORT);
                    }
                }
            });

            // The totals are strings, and any value other than "0" is drawn in the accent color;
            // without a detail bean the counters keep their layout text.
            if (invitationDetail != null) {
                holder_button.tv_person.setText(invitationDetail.total_amount);
                if (!"0".equals(invitationDetail.total_amount))
                    holder_button.tv_person.setTextColor(Color.parseColor("#FC5C63"));
                holder_button.tv_score.setText(invitationDetail.total_score);
                if (!"0".equals(invitationDetail.total_score))
                    holder_button.tv_score.setTextColor(Color.parseColor("#FC5C63"));
            }
        } else if (holder instanceof Holder_more) {
            Holder_more holder_more = (Holder_more) holder;
            // hasMore is worked out again on every footer bind, starting from false with both
            // labels hidden, so the redraw after a load reflects the new count.
            hasMore = false;
            holder_more.tv_more.setVisibility(View.GONE);
            holder_more.tv_nomore.setVisibility(View.GONE);

            if (details == null || details.size() == 0) {
                holder_more.tv_nomore.setVisibility(View.VISIBLE);
                holder_more.tv_nomore.setText("还没邀请到任何好友");
            } else if (details.size() < 20 * page) {
                holder_more.tv_nomore.setVisibility(View.VISIBLE);
                holder_more.tv_nomore.setText("以上是我的全部邀请记录");
            } else {
                hasMore = true;
                holder_more.tv_more.setVisibility(View.VISIBLE);
            }
        } else {
            Holder_normal holder_normal = (Holder_normal) holder;
            if (details != null) {
                // The header rows take positions 0 to 2, so position 3 reads details.get(0).
                InvitationDetailBean.detailitem detailitem = details.get(position - 3);
                holder_normal.tv_number.setText(detailitem.phone);
                holder_normal.tv_time.setText(detailitem.date);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 4 counts three header rows and one footer, so with no records the list still
        // shows the headers and the footer.
        if (details != null)
            return details.size() + 4;
        else
            return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so the headers win over the footer; with no records the count is 4
        // and position 3 becomes the footer.
        if (position == 0)
            return typePicture;
        else if (position == 1)
            return typeDescribe;
        else if (position == 2)
            return typeButton;
        else if (position == getItemCount() - 1)
            return typeMore;
        else
            return typeNormal;
    }

    class Holder_picture extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_zxing)
        ImageView iv_zxing;
        @BindView(R.id.tv_decisbe)
        TextView tv_decisbe;

        Holder_picture(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.d(itemView);
            // Fills the @BindView fields from itemView through ButterKnife; ButterKnife finds the
            // matching ViewBinding class by the holder's name.
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder_describe extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brief)
        TextView tv_brief;
        @BindView(R.id.tv_unfold)
        TextView tv_unfold;

        Holder_describe(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.d(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder_button extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.tv_person)
        TextView tv_person;
        @BindView(R.id.tv_score)
        TextView tv_score;

        Holder_button(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.d(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder_normal extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_time)
        TextView tv_time;

        Holder_normal(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.d(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder_more extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nomore)
        TextView tv_nomore;
        @BindView(R.id.tv_more)
        TextView tv_more;

        Holder_more(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.d(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void loadMore() {
        if (hasMore) {
            // page is increased before the request so that the footer's 20*page test matches once
            // the new records are added. A status other than "0", or an error, rolls page back so
            // the next call asks for the same page.
            ApiClient.getInstance().getInvitationDetail(preferences.getString("token"), ++page, 20)
                    .subscribe(new Action1<InvitationDetailBean>() {
                        @Override
                        public void call(InvitationDetailBean bean) {
                            if ("0".equals(bean.status)) {
                                details.addAll(bean.detail);
                                // Redraws every row, which rebinds the footer and so recomputes
                                // hasMore against the larger list.
                                notifyDataSetChanged();
                            } else {
                                --page;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            --page;
                        }
                    });
        }
    }
}
