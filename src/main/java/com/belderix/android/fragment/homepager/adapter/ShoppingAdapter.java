/*
 * Shows buy advice as one scrolling list built from the first four content entries. The list holds
 * a header row with the first section's name, each section's items as dish rows, a title row
 * before each later section, and a share button row last. Each entry's getNum is taken as its item
 * count, so getItemViewType, getItemCount and onBindViewHolder all derive positions from the same
 * running sums of those counts. Dish and share clicks go to one OnItemClickListener, and bound
 * item views are recorded in itemViewCache by position.
 */
package com.belderix.android.fragment.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.TreeMap;

public class ShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item views keyed by adapter position, in position order; each position holds the view last
     * bound to it, a rebound view leaves its old position, and the last (share) row is never stored.
     */
    public TreeMap<Integer, View> itemViewCache = new TreeMap<>();
    private GetBuyAdviceBean adviceBean;
    /**
     * This is the list object taken from the constructor's bean. updateData refills it instead of
     * replacing it, and every position calculation reads its first four entries.
     */
    private List<GetBuyAdviceBean.ContentBean> contentList;
    private Context context;
    private OnItemClickListener listener;

    public ShoppingAdapter(Context context, GetBuyAdviceBean adviceBean) {
        this.context = context;
        this.contentList = adviceBean.getContent();
        this.adviceBean = adviceBean;
    }

    /**
     * Swaps the bean and copies the new content into the existing list in place. It calls no
     * notify method itself, so the list redraws only when a notify call is made elsewhere.
     */
    public void updateData(GetBuyAdviceBean adviceBean) {
        this.adviceBean = adviceBean;
        contentList.clear();
        contentList.addAll(adviceBean.getContent());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 to 3 are the values getItemViewType returns: header, section title, dish
        // and share row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shopping_item2, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.shopping_item3, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == 2) {
            View view;
            // Screens whose density factor is above 2 inflate the alternate dish layout; all
            // others inflate the default one.
            if (UiUtils.getDensity() > 2) {
                view = LayoutInflater.from(context).inflate(R.layout.shopping_item42, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.shopping_item4, parent, false);
            }
            return new DishViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.shopping_item5, parent, false);
            return new ShareViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleText.setText(contentList.get(0).getName());
        } else if (holder instanceof SectionViewHolder) {
            // Section titles come after the header and each earlier block of items. With counts 2,
            // 3, 1 and 2, position 3 shows the second section's name, position 7 the third's, and
            // position 9 falls to the else branch and shows the fourth's.
            if (position == contentList.get(0).getNum() + 1) {
                ((SectionViewHolder) holder).titleText.setText(contentList.get(1).getName());
            } else if (position == contentList.get(0).getNum() + contentList.get(1).getNum() + 2) {
                ((SectionViewHolder) holder).titleText.setText(contentList.get(2).getName());
            } else {
                ((SectionViewHolder) holder).titleText.setText(contentList.get(3).getName());
            }
        } else if (holder instanceof DishViewHolder) {
            final DishViewHolder dishViewHolder = (DishViewHolder) holder;
            // Each branch picks the section whose block contains the position and subtracts the
            // rows before it to index that section's detail list. For counts 2, 3, 1 and 2,
            // position 5 gives 5 - 2 - 2 = 1, the second item of the second section.
            if (position < contentList.get(0).getNum() + 1) {
                Picasso.get().load(contentList.get(0).getDetail().get(position - 1).getItem_image()).placeholder(R.drawable.shopping_default_bg).into(dishViewHolder.logoImage);
                final String itemName = contentList.get(0).getDetail().get(position - 1).getItem_name();
                final String itemUrl = contentList.get(0).getDetail().get(position - 1).getItem_url();
                // Names longer than three characters are cut to their first two characters plus
                // two dots, so "ABCD" shows "AB..", while names of three characters or fewer show
                // in full.
                if (itemName.length() > 3) {
                    dishViewHolder.nameText.setText(itemName.substring(0, 2) + "..");
                } else {
                    dishViewHolder.nameText.setText(itemName);
                }
                // The click handler is attached only if a listener was set before this bind. The
                // position is read when the click happens, so it follows moved items, while the
                // name and URL are the ones captured at this bind.
                if (listener != null) {
                    dishViewHolder.logoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = holder.getLayoutPosition();
                            listener.onItemClick(holder.itemView, position, itemName, itemUrl);
                        }
                    });
                }
            } else if (position < contentList.get(0).getNum() + contentList.get(1).getNum() + 2) {
                Picasso.get().load(contentList.get(1).getDetail().get(position - 2 - contentList.get(0).getNum()).getItem_image()).placeholder(R.drawable.shopping_default_bg).into(dishViewHolder.logoImage);
                final String itemName = contentList.get(1).getDetail().get(position - 2 - contentList.get(0).getNum()).getItem_name();
                final String itemUrl = contentList.get(1).getDetail().get(position - 2 - contentList.get(0).getNum()).getItem_url();
                if (itemName.length() > 3) {
                    dishViewHolder.nameText.setText(itemName.substring(0, 2) + "..");
                } else {
                    dishViewHolder.nameText.setText(itemName);
                }
                if (listener != null) {
                    dishViewHolder.logoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = holder.getLayoutPosition();
                            listener.onItemClick(holder.itemView, position, itemName, itemUrl);
                        }
                    });
                }
            } else if (position < contentList.get(0).getNum() + contentList.get(1).getNum() + contentList.get(2).getNum() + 3) {
                Picasso.get().load(contentList.get(2).getDetail().get(position - 3 - contentList.get(0).getNum() - contentList.get(1).getNum()).getItem_image()).placeholder(R.drawable.shopping_default_bg).into(dishViewHolder.logoImage);
                final String itemName = contentList.get(2).getDetail().get(position - 3 - contentList.get(0).getNum() - contentList.get(1).getNum()).getItem_name();
                final String itemUrl = contentList.get(2).getDetail().get(position - 3 - contentList.get(0).getNum() - contentList.get(1).getNum()).getItem_url();
                if (itemName.length() > 3) {
                    dishViewHolder.nameText.setText(itemName.substring(0, 2) + "..");
                } else {
                    dishViewHolder.nameText.setText(itemName);
                }
                if (listener != null) {
                    dishViewHolder.logoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = holder.getLayoutPosition();
                            listener.onItemClick(holder.itemView, position, itemName, itemUrl);
                        }
                    });
                }
            } else {
                Picasso.get().load(contentList.get(3).getDetail().get(position - 4 - contentList.get(0).getNum() - contentList.get(1).getNum() - contentList.get(2).getNum()).getItem_image()).placeholder(R.drawable.shopping_default_bg).into(dishViewHolder.logoImage);
                final String itemName = contentList.get(3).getDetail().get(position - 4 - contentList.get(0).getNum() - contentList.get(1).getNum() - contentList.get(2).getNum()).getItem_name();
                final String itemUrl = contentList.get(3).getDetail().get(position - 4 - contentList.get(0).getNum() - contentList.get(1).getNum() - contentList.get(2).getNum()).getItem_url();
                if (itemName.length() > 3) {
                    dishViewHolder.nameText.setText(itemName.substring(0, 2) + "..");
                } else {
                    dishViewHolder.nameText.setText(itemName);
                }
                if (listener != null) {
                    dishViewHolder.logoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = holder.getLayoutPosition();
                            listener.onItemClick(holder.itemView, position, itemName, itemUrl);
                        }
                    });
                }
            }
        } else {
            // Only the share row reaches this branch. It reports no name or URL, so the listener
            // receives null for both.
            final ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            if (listener != null) {
                shareViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, position, null, null);
                    }
                });
            }
        }
        // Calling remove on the map's values view drops only the first matching entry, which is
        // enough because each view is stored under at most one key.
        itemViewCache.values().remove(holder.itemView);
        // getItemCount() - 1 is the share row's position.
        if (position != getItemCount() - 1) {
            itemViewCache.put(position, holder.itemView);
        }
    }

    /**
     * With counts 2, 3, 1 and 2, position 0 gives 0, positions 3, 7 and 9 give 1, position 12
     * gives 3, and every other position, such as 5, gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == contentList.get(0).getNum() + 1 || position == contentList.get(0).getNum() + contentList.get(1).getNum() + 2 || position == contentList.get(0).getNum() + contentList.get(1).getNum() + contentList.get(2).getNum() + 3) {
            return 1;
        } else if (position == contentList.get(0).getNum() + contentList.get(1).getNum() + contentList.get(2).getNum() + contentList.get(3).getNum() + 4) {
            return 3;
        } else {
            return 2;
        }
    }

    // Four sections, each a title row followed by its items, plus the share row at the end
    @Override
    public int getItemCount() {
        // With counts 2, 3, 1 and 2, this is 8 item rows plus 4 title rows plus the share row,
        // which makes 13.
        return contentList.get(0).getNum() + contentList.get(1).getNum() + contentList.get(2).getNum() + contentList.get(3).getNum() + 5;
    }

    /**
     * The header and section holders have the same structure; each binds only the tv_title text.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the round image that receives clicks and the name text, which may be shortened.
     */
    static class DishViewHolder extends RecyclerView.ViewHolder {
        CircleImageView logoImage;
        TextView nameText;

        public DishViewHolder(View itemView) {
            super(itemView);
            logoImage = (CircleImageView) itemView.findViewById(R.id.iv_dish_logo);
            nameText = (TextView) itemView.findViewById(R.id.tv_dish_name);
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        Button shareButton;

        public ShareViewHolder(View itemView) {
            super(itemView);
            shareButton = (Button) itemView.findViewById(R.id.btn_share);
        }
    }

    /**
     * Receives the holder's layout position at click time; foodName and foodUrl are null when the
     * share button was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String foodName, String foodUrl);
    }
}
