/*
 * Shows a grouped checklist in one RecyclerView. setTypeList flattens each group into a header
 * entry followed by its items, and when type is "0" it puts an ad marker first. getItemViewType
 * picks the row kind from position or entry class, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder fills it from the entry. Tapping a status tag marks the row locally and
 * sends the status to the server. Outside type "0" it also removes the row, along with any group
 * header left empty. selectedHolder keeps at most one item's detail open.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AdListBean;
import com.belderix.android.netWork.beans.BaseCommonBean;
import com.belderix.android.netWork.beans.PrepareListBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 准备清单adapter 使用同一个adapter来处理ItemView、HeaderView和广告位
 *
 * **/
public class PrepareListHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {
    /**
     * TYPE_PREPARE_TYPE builds a group header row, ITEM_VIEW an item row, and HEADER_VIEW the ad
     * image row.
     */
    private static final int TYPE_PREPARE_TYPE = 0;
    private static final int ITEM_VIEW = 1;
    private static final int HEADER_VIEW = 2;

    private AdListBean.AdBean adBean;
    private SharedPreferencesHelper prefs;
    /**
     * The flat adapter data mixes three kinds of entry: TypeList for group headers,
     * TypeList.ItemList for items, and the string "adUrl" for the ad row. An index into this list
     * equals the adapter position.
     */
    private List<Object> items = new ArrayList<>();
    private List<PrepareListBean.TypeList> typeList;

    private Context context;
    /**
     * Points to the item holder whose detail text is open now, or null. toggleDetail uses it to
     * close one row when another opens.
     */
    private PrepareItemHolder selectedHolder;
    /**
     * "0" turns on the ad row at position 0 and keeps items in the list after a status change. Any
     * other value removes an item as soon as its status changes.
     */
    private String type;

    public PrepareListHeaderAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
        prefs = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        RecyclerView.ViewHolder holder;
        // The int switched on here is the view type returned by getItemViewType, not a position.
        switch (pos) {
            case TYPE_PREPARE_TYPE:
                View typeView = LayoutInflater.from(context).inflate(R.layout.layout_prepare_list_header, viewGroup, false);
                holder = new HeaderViewHolder(typeView);
                break;
            case ITEM_VIEW:
                View itemView = LayoutInflater.from(context).inflate(R.layout.layout_prepare_list_item, viewGroup, false);
                holder = new PrepareItemHolder(itemView);
                break;
            case HEADER_VIEW:
                // The ad row is a bare ImageView built in code, with a height of 5/12 of the
                // screen width; for example, a 1080 px wide screen gives 450 px. It has top and
                // side padding but none at the bottom.
                ImageView imageView = new ImageView(context);
                int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                int hPadding = UiUtils.dip2px(10);
                int vPadding = UiUtils.dip2px(5);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth*5/12)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(hPadding, vPadding, hPadding, 0);
                holder = new AdViewHolder(imageView);
                break;
            default:
                throw new RuntimeException("Not supported Item ViewType: " + pos);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry's class decides how to bind. This agrees with getItemViewType, because
        // position 0 holds "adUrl" whenever type is "0".
        Object info = items.get(position);
        if (info instanceof PrepareListBean.TypeList) {    // 类型Item
            HeaderViewHolder typeViewHolder = (HeaderViewHolder) holder;
            PrepareListBean.TypeList typeList = (PrepareListBean.TypeList)info;
            typeViewHolder.mTvPrepareTypeName.setText(typeList.getTypeName());
            Glide.with(context)
                    .load(typeList.getTypeImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.big_zw).error(R.drawable.big_zw).centerInside())
                    .into(typeViewHolder.mIvPrepareType);
        }  else if (info instanceof PrepareListBean.TypeList.ItemList) {   // 准备清单Item
            PrepareItemHolder itemHolder = (PrepareItemHolder) holder;
            PrepareListBean.TypeList.ItemList itemList = (PrepareListBean.TypeList.ItemList)info;
            // The item id is stored on the row view so onTagSelect can send it with the status
            // later. It is set again on every bind because holders are reused for other items.
            itemHolder.itemView.setTag(R.id.tagItemId, String.valueOf(itemList.getItemId()));
            String itemName = itemList.getItemName();
            // An empty name clears the text the view already shows.
            if (!TextUtils.isEmpty(itemName)) {
                itemHolder.mTvItemName.setText(itemName);
            } else {
                itemHolder.mTvItemName.setText("");
            }
            if (itemList.getIsMust() == 1) {
                itemHolder.mIvNecessaryTag.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mIvNecessaryTag.setVisibility(View.GONE);
            }
            int status = itemList.getStatus();
            // Clearing all three tags first means the switch only has to select one. A status
            // other than 1, 2 or 3, such as 4, leaves none selected.
            selectStatus(itemHolder, null);
            switch (status) {
                case 1:
                    selectStatus(itemHolder, itemHolder.mTvPending);
                    break;
                case 2:
                    selectStatus(itemHolder, itemHolder.mTvPurchased);
                    break;
                case 3:
                    selectStatus(itemHolder, itemHolder.mTvNoNeed);
                    break;
                default:
                    selectStatus(itemHolder, null);
                    break;
            }
            String suggestedAmount = itemList.getSuggestedAmount();
            if (!TextUtils.isEmpty(suggestedAmount)) {
                itemHolder.mTvSuggestNum.setText(suggestedAmount);
            } else {
                itemHolder.mTvSuggestNum.setText("");
            }
            String description = itemList.getDescription();
            if (!TextUtils.isEmpty(description)) {
                itemHolder.mTvItemDetailContent.setText(description);
            } else {
                itemHolder.mTvItemDetailContent.setText("");
            }
            // A reused holder may be the one whose detail was open. It now shows another item with
            // the detail closed, so the shared pointer lets go of it.
            if (selectedHolder == itemHolder) {
                selectedHolder = null;
            }
            itemHolder.mIvDetail.setSelected(false);
            itemHolder.mTvItemDetailContent.setVisibility(View.GONE);
            // setOnClickListener replaces the previous lambda, so one tap toggles only once even
            // after many binds. The lambda captures this holder.
            itemHolder.mIvDetail.setOnClickListener(v -> toggleDetail(itemHolder, v));
        } else if (info.equals("adUrl")) {
            final AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Until an ad with an image arrives, getAdBean returns an empty bean. The row is then
            // hidden and shrunk to 0×0 so it takes no space in the list.
            if (TextUtils.isEmpty(getAdBean().getImg())) {
                adViewHolder.itemView.setVisibility(View.GONE);
                adViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            } else {
                adViewHolder.itemView.setVisibility(View.VISIBLE);
                int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                adViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth*5/12)));
                Glide.with(context)
                        .load(getAdBean().getImg())
                        .apply(RequestOptions.placeholderOf(R.drawable.big_zw).error(R.drawable.big_zw) .centerCrop())
                        .into(adViewHolder.imageView);
            }
        }
    }

    /**
     * Flips one item's detail. Closing it clears selectedHolder. Opening it first closes whichever
     * other row was open, so at most one detail shows at a time. The arrow's selected state serves
     * as the open flag.
     */
    private void toggleDetail(PrepareItemHolder holder, View v) {
        boolean selected = holder.mIvDetail.isSelected();
        holder.mIvDetail.setSelected(!selected);
        if (selected) {
            holder.mTvItemDetailContent.setVisibility(View.GONE);
            selectedHolder = null;
        } else {
            if (selectedHolder != null) {
                selectedHolder.mTvItemDetailContent.setVisibility(View.GONE);
                selectedHolder.mIvDetail.setSelected(false);
            }
            holder.mTvItemDetailContent.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        }
    }

    /**
     * If the sender is already selected, this deselects it and tags its status "4". Otherwise it
     * clears all three tags and selects the sender, if one is given. For example, tapping a
     * selected Purchased leaves nothing selected and tag "4"; tapping Pending while Purchased is
     * on selects only Pending.
     */
    private void selectStatus(PrepareItemHolder holder, TextView sender) {
        if (sender != null && sender.isSelected()) {
            sender.setTag(R.id.tagItemStatus, "4");
            sender.setSelected(false);
        } else {
            holder.mTvPending.setSelected(false);
            holder.mTvPurchased.setSelected(false);
            holder.mTvNoNeed.setSelected(false);
            if (sender != null) {
                sender.setSelected(true);
            }
        }
    }

    @Override
    public int getItemCount() {return items.size();}

    @Override
    public int getItemViewType(int position) {
        // With type "0", position 0 always gets the ad row. Every other position goes by its
        // entry's class.
        if (type.equals("0") && position == 0) {
            return HEADER_VIEW;
        } else {
            return items.get(position) instanceof PrepareListBean.TypeList ? TYPE_PREPARE_TYPE : ITEM_VIEW;
        }
    }

    class PrepareItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_prepare_item_name)
        TextView mTvItemName;
        @BindView(R.id.tag_item_necessary)
        ImageView mIvNecessaryTag;
        @BindView(R.id.tv_pending)
        TextView mTvPending;
        @BindView(R.id.tv_purchased)
        TextView mTvPurchased;
        @BindView(R.id.tv_no_need)
        TextView mTvNoNeed;
        @BindView(R.id.tv_suggest_num)
        TextView mTvSuggestNum;
        @BindView(R.id.group_detail)
        Group mGroupDetail;
        @BindView(R.id.iv_item_detail)
        ImageView mIvDetail;
        @BindView(R.id.tv_item_detail_content)
        TextView mTvItemDetailContent;

        public PrepareItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Offline, the method shows a toast and stops; a tap too soon after the last one is
         * ignored. The status tag is written before selectStatus because selectStatus may
         * overwrite it, so tapping an already selected tag sends "4" instead of its own value.
         */
        @OnClick({R.id.tv_pending, R.id.tv_purchased, R.id.tv_no_need})
        public void onTagSelect(View sender) {
            if (!DeviceInfo.isNetworkConnected(context)) {
                ToastUtils.showShort(context.getApplicationContext(), R.string.network_failure);
                return;
            }
            if (UiUtils.isFastClick()) { return; }

            //逻辑状态值标记【1 待购买；2 已购买；3 不需要 ；4 待定中】
            switch (sender.getId()) {
                case R.id.tv_pending:
                    sender.setTag(R.id.tagItemStatus, "1");
                    selectStatus(PrepareItemHolder.this, mTvPending);
                    break;
                case R.id.tv_purchased:
                    sender.setTag(R.id.tagItemStatus, "2");
                    selectStatus(PrepareItemHolder.this, mTvPurchased);
                    break;
                case R.id.tv_no_need:
                    sender.setTag(R.id.tagItemStatus, "3");
                    selectStatus(PrepareItemHolder.this, mTvNoNeed);
                    break;
            }
            // Both values are strings read back from the views: the item id set in
            // onBindViewHolder, and the status set by the switch or by selectStatus.
            String itemId = (String)itemView.getTag(R.id.tagItemId);
            String itemStatus = (String)sender.getTag(R.id.tagItemStatus);
            updateStatus(itemId, itemStatus);
        }

        /**
         * Checks the network again, then posts the item id and status together with the login name
         * and password stored in preferences. Replies go to onStatusUpdated and onStatusError.
         */
        private void updateStatus(String mItemId, String mItemStatus) {
            if (DeviceInfo.isNetworkConnected(context)) {
                String loginName = prefs.getString("mall_mobile");
                String loginPwd = prefs.getString("mall_password");
                ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                        .getBaseCommon(loginName, loginPwd, mItemId, mItemStatus)
                        .subscribe(PrepareItemHolder::onStatusUpdated, PrepareItemHolder::onStatusError);
                // The model keeps the new status, so the row shows it again when it is bound anew.
                ((PrepareListBean.TypeList.ItemList) items.get(getAdapterPosition())).setStatus(Integer.parseInt(mItemStatus));
                // When type is not "0" the row leaves the list straight away, without waiting for
                // the server reply; a failed reply is only told by a toast.
                if (!type.equals("0")) {
                    int position = getAdapterPosition();
                    items.remove(position);
                    // A header left with no items goes too. For example, in [A, a1, B, b1],
                    // removing a1 at 1 leaves [A, B, b1]. The entry before position 1 is header A
                    // and the one at 1 is header B, so A is removed and positions 0–1 are
                    // reported. Removing b1 at 3 leaves [A, a1, B], where position equals size, so
                    // B goes as well.
                    if (position > 0 && items.get(position-1) instanceof PrepareListBean.TypeList) {
                        if (position == items.size() || items.get(position) instanceof PrepareListBean.TypeList) {
                            items.remove(position-1);
                            notifyItemRangeRemoved(position-1, 2);
                            return;
                        }
                    }
                    notifyItemRemoved(position);
                }
            }
        }

        /**
         * Only a reply whose status is "0" counts as success, and success shows nothing. A null
         * reply or any other status shows a server-failure toast. Being static, the method uses
         * the application context.
         */
        private static void onStatusUpdated(BaseCommonBean bean) {
            if (bean == null || !"0".equals(bean.status)) {
                ToastUtils.showShort(DocApplication.getContext(), R.string.server_failure);
            }
        }

        /**
         * Any error from the request shows a network toast. The local change already made in
         * updateStatus is not undone.
         */
        private static void onStatusError(Throwable it) {
            ToastUtils.showShort(DocApplication.getContext(), R.string.network_throwable);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_prepare_type)
        ImageView mIvPrepareType;
        @BindView(R.id.tv_prepare_type_name)
        TextView mTvPrepareTypeName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The ad row's holder, whose view is itself the ImageView. A tap opens the current ad through
     * openAdItem.
     */
    class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public AdViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
            this.imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int productType = adBean.getProductType();
            String title = adBean.getTitle();
            String url = adBean.getUrl();
            openAdItem(productType, title, url);
        }
    }

    /**
     * Rebuilds items from scratch, putting each group before its items. For example, groups A(a1,
     * a2) and B(b1) give [A, a1, a2, B, b1], or ["adUrl", A, a1, a2, B, b1] when type is "0".
     * Inside the loop, type names the group; after it, type is the adapter's string field.
     */
    public void setTypeList(List<PrepareListBean.TypeList> typeList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        this.typeList = typeList;
        for (int i = 0, size = typeList.size(); i < size; i++) {
            PrepareListBean.TypeList type = typeList.get(i);
            this.items.add(type);
            this.items.addAll(type.getList());
        }
        if (type.equals("0")) {
            items.add(0, "adUrl");
        }
        notifyDataSetChanged();
    }

    /**
     * Ads apply only when type is "0"; otherwise the bean is ignored. The full refresh makes the
     * ad row read the image again.
     */
    public void setAdBean(AdListBean.AdBean adBean) {
        if (type.equals("0")) {
            this.adBean = adBean;
            notifyDataSetChanged();
        }
    }

    /**
     * Creates an empty bean when none has been set, so binding can read the image without a null
     * check. An empty image hides the ad row.
     */
    private AdListBean.AdBean getAdBean() {
        if (adBean == null) {
            adBean = new AdListBean.AdBean();
        }
        return adBean;
    }

    /**
     * 打开广告位
     * **/
    private void openAdItem(int productType, String title, String url) {
        // Product type 2 opens the url only for a logged-in user and only when the url is
        // non-empty; a guest gets the login dialog instead. Any other type opens the product
        // detail screen with the title, the url and the share flag "1".
        if (productType == 2) {            // 完整的url，需登录后直接打开
            if (GlobalVariableUtil.hasLogin) {
                if (!TextUtils.isEmpty(url)) {
                    ShangZhiYiAction.load(context, url, null);
                }
            } else {
                SingleClick.showTwoButtonLoginDialog(context);
            }
        } else {
            Intent intent = new Intent(context, ProductDetailsActivity.class);   // 跳转至普通的商品详情页面
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("com.belderix.android.activity.share", "1");
            context.startActivity(intent);
        }
    }
}
