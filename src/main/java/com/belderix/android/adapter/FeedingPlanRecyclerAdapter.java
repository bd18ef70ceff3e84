/*
 * Lists one day's feeding plan in a RecyclerView: a header with supplement text and total milk,
 * one row per feeding time, an optional change-plan row, and a footer with an explanation, a fixed
 * statement and an ad image. The constructor fixes the row count, getItemViewType maps positions
 * to the four row types, and onBindViewHolder dispatches on the holder class. Time rows build
 * their detail lines at bind time through addDetailRows. Taps on the change-plan row and the ad
 * are reported to an OnItemClickListener with a label string.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.adapter.listener.OnItemClickListener;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeedingPlanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Fixed at construction from feed_times, not from the size of feedContents, so time rows index
	 * feedContents by position - 1 and the two counts must agree.
	 */
	private int itemCount;
	private LayoutInflater inflater;
	private Context context;
	private FeedPlanBean.ContentBean contentBean;
	private final List<FeedPlanBean.ContentBean.FeedContentBean> feedContents;
	private boolean hasExtraItem;
	private boolean hasSupplement;
	private String feedingExplain;
	private String imageUrl;
	/**
	 * Read during binding, so rows bound before setClickListener is called get no listener until
	 * they are bound again.
	 */
	private OnItemClickListener clickListener;

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public FeedingPlanRecyclerAdapter(Context context, FeedPlanBean.ContentBean contentBean, boolean hasSupplement, boolean hasExtraItem, String feedingExplain, String imageUrl) {

		this.contentBean = contentBean;
		feedContents = contentBean.getFeed_content();
		this.context = context;
		this.hasSupplement = hasSupplement;
		this.feedingExplain = feedingExplain;
		this.imageUrl = imageUrl;
		// For example, feed_times 5 gives 8 rows with the change-plan row and 7 without it.
		int size = contentBean.getFeed_times();

		// Header and footer rows, plus the change-plan row when present.
		this.hasExtraItem = hasExtraItem;
		if (hasExtraItem) {
			size += 3;
		} else {
			size += 2;
		}

		itemCount = size;
		inflater = LayoutInflater.from(context);
	}

	// 0: header, 1: feeding time row, 2: change-plan row, 3: footer.
	@Override
	public int getItemViewType(int position) {
		// With 8 rows and the extra row: 0 is the header, 7 the footer, 6 change-plan, and 1 to 5
		// are times. With 7 rows and no extra row: 0 is the header, 6 the footer, and 1 to 5 are
		// times.
		if (position == 0) {
			return 0;
		} else if (position == itemCount - 1) {
			return 3;
		} else if (hasExtraItem && position == itemCount - 2) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than 0, 1 or 2 falls through to the footer layout.
		if (viewType == 0) {
			View view = inflater.inflate(R.layout.feeding_plan_item1, parent, false);
			return new SupplementViewHolder(view);
		} else if (viewType == 1) {
			View view = inflater.inflate(R.layout.feeding_plan_item2, parent, false);
			return new TimeViewHolder(view);
		} else if (viewType == 2) {
			View view = inflater.inflate(R.layout.feeding_plan_item3, parent, false);
			return new ChangePlanViewHolder(view);
		} else {
			View view = inflater.inflate(R.layout.feeding_plan_item4, parent, false);
			return new AdFooterViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof SupplementViewHolder) {
			SupplementViewHolder holder = (SupplementViewHolder) viewHolder;

			if (hasSupplement) {
				holder.supplementView.setVisibility(View.VISIBLE);
				holder.supplementView.setText(contentBean.getSupplementary_class());
			} else {
				holder.supplementView.setVisibility(View.GONE);
			}

			holder.totalBreadMilkView.setText(contentBean.getMilk_scope() + "mL");
		} else if (viewHolder instanceof TimeViewHolder) {
			// The header takes position 0, so position 1 maps to the first feeding entry.
			FeedPlanBean.ContentBean.FeedContentBean feedContentBean = feedContents.get(position - 1);

			TimeViewHolder holder = (TimeViewHolder) viewHolder;
			holder.timeView.setText(feedContentBean.getTime());

			// Measure the time label so the dividers can start after it.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			holder.timeView.measure(w, h);

			addDetailRows(holder.timeView.getMeasuredWidth(), holder.containerLayout, feedContentBean.getDetail());
		} else if (viewHolder instanceof ChangePlanViewHolder) {
			ChangePlanViewHolder holder = (ChangePlanViewHolder) viewHolder;
			if (clickListener != null) {
				// The listener captures this bind's position and reports it with the change-plan
				// label.
				holder.changePlanView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.click(position, "更改计划");
					}
				});
			}
		} else if (viewHolder instanceof AdFooterViewHolder) {
			AdFooterViewHolder holder = (AdFooterViewHolder) viewHolder;

			holder.explainView.setText(feedingExplain);
			holder.statementView.setText("重要声明：以上喂养计划全部数据源于“卫生部标准”，仅供参考，由于每位妈妈身体状况不同，请根据自身情况合理喂养自己的宝宝，在条件允许的情况下，示例助手推荐每位妈妈坚持母乳喂养。");
			// Picasso loads the ad image again on every bind of the footer.
			Picasso.get().load(imageUrl).into(holder.adView);
			if (clickListener != null) {
				holder.adView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.click(position, "广告");
					}
				});
			}
		}

	}

	/**
	 * Builds one row per detail: each has the name centred and the weight plus unit on a badge at
	 * the right, and every row except the last is followed by a divider. For example, 3 details
	 * give 3 rows and 2 dividers, so 5 children in all. An empty list leaves the container empty.
	 */
	private void addDetailRows(int width, LinearLayout linearLayout, List<FeedPlanBean.ContentBean.FeedContentBean.DetailBean> detail) {

		// The holder is recycled, so rows from its previous bind must be removed or they would
		// pile up.
		linearLayout.removeAllViews();
		for (int i = 0; i < detail.size(); i++) {
			FeedPlanBean.ContentBean.FeedContentBean.DetailBean detailBean = detail.get(i);
			if (i != detail.size() - 1) {
				TextView titleView = new TextView(context);
				titleView.setTextColor(Color.parseColor("#555555"));
				titleView.setTextSize(14);
				TextView weightView = new TextView(context);
				weightView.setTextColor(Color.parseColor("#37c3ff"));
				weightView.setTextSize(11);
				RelativeLayout relativeLayout = new RelativeLayout(context);

				// Each detail row is 40dp tall, with its width wrapping the content.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dip2px(40));
				relativeLayout.setLayoutParams(params);

				titleView.setText(detailBean.getName());
				titleView.setGravity(Gravity.CENTER);
				weightView.setText(detailBean.getWeight() + detailBean.getUnit());
				weightView.setGravity(Gravity.CENTER);

				weightView.setBackgroundResource(R.drawable.feeding_weight_bg);

				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);

				relativeLayout.addView(titleView, params1);

				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params2.addRule(RelativeLayout.CENTER_VERTICAL);

				// The padding keeps the weight badge 15dp from the right edge.
				relativeLayout.setPadding(0, 0, UiUtils.dip2px(15), 0);

				relativeLayout.addView(weightView, params2);

				linearLayout.addView(relativeLayout);

				// Divider between rows, indented past the time label.
				TextView divider = new TextView(context);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(0.5f));
				// The divider starts 15dp past the time label; for a label 120 px wide, the margin
				// is 120 px plus 15dp converted to pixels.
				params3.leftMargin = UiUtils.dip2px(15) + width;
				divider.setLayoutParams(params3);
				divider.setBackgroundColor(Color.parseColor("#E2E2E2"));
				linearLayout.addView(divider);
			} else {
				TextView titleView = new TextView(context);
				titleView.setTextColor(Color.parseColor("#555555"));
				titleView.setTextSize(14);
				TextView weightView = new TextView(context);
				weightView.setTextColor(Color.parseColor("#37c3ff"));
				weightView.setTextSize(11);
				RelativeLayout relativeLayout = new RelativeLayout(context);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dip2px(40));
				relativeLayout.setLayoutParams(params);

				titleView.setText(detailBean.getName());
				titleView.setGravity(Gravity.CENTER);
				weightView.setText(detailBean.getWeight() + detailBean.getUnit());
				weightView.setGravity(Gravity.CENTER);

				weightView.setBackgroundResource(R.drawable.feeding_weight_bg);

				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);

				relativeLayout.setPadding(0, 0, UiUtils.dip2px(15), 0);

				relativeLayout.addView(titleView, params1);

				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params2.addRule(RelativeLayout.CENTER_VERTICAL);
				// Only the last row adds this right margin, on top of the row's 15dp padding.
				params2.rightMargin = UiUtils.dip2px(15);

				relativeLayout.addView(weightView, params2);

				linearLayout.addView(relativeLayout);
			}

		}
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	class SupplementViewHolder extends RecyclerView.ViewHolder {

		TextView supplementView;
		TextView totalBreadMilkView;

		/**
		 * Views are looked up by id once, when the holder is created, and reused on every bind.
		 */
		public SupplementViewHolder(View itemView) {
			super(itemView);
			supplementView = itemView.findViewById(R.id.tv_supple_element);
			totalBreadMilkView = itemView.findViewById(R.id.tv_total_bread_milk);
		}
	}

	class TimeViewHolder extends RecyclerView.ViewHolder {

		TextView timeView;
		LinearLayout containerLayout;

		public TimeViewHolder(View itemView) {
			super(itemView);
			timeView = itemView.findViewById(R.id.tv_time);
			containerLayout = itemView.findViewById(R.id.ll_container);
		}
	}

	class ChangePlanViewHolder extends RecyclerView.ViewHolder {

		TextView changePlanView;

		public ChangePlanViewHolder(View itemView) {
			super(itemView);
			changePlanView = itemView.findViewById(R.id.tv_change_plan);
		}
	}

	class AdFooterViewHolder extends RecyclerView.ViewHolder {

		TextView explainView;
		TextView statementView;
		ImageView adView;

		public AdFooterViewHolder(View itemView) {
			super(itemView);
			explainView = itemView.findViewById(R.id.tv_feeding_explain);
			statementView = itemView.findViewById(R.id.tv_statement);
			adView = itemView.findViewById(R.id.tv_ad);
		}
	}
}
