// Stand-in for RefreshRecyclerView's wrapping adapter (space.sye.z.library.adapter, shrunk names): header views, the
// wrapped adapter's items, then footer views; changes of the wrapped adapter are passed on. c(View) adds a header,
// d(View) a footer, b() is the header count (the position of the first item); a is the item-click listener.
package space.sye.z.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = -1000;
    private static final int FOOTER_TYPE = -2000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private a itemClickListener;

    public interface a {
        void a(RecyclerView.ViewHolder holder, int position);
    }

    @SuppressWarnings("unchecked")
    public RefreshRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void a(a listener) {
        itemClickListener = listener;
    }

    public int b() {
        return headers.size();
    }

    public void c(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void d(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int items = adapter.getItemCount();
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        if (position >= headers.size() + items) {
            return FOOTER_TYPE + position - headers.size() - items;
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            return new FixedHolder(headers.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
            return new FixedHolder(footers.get(viewType - FOOTER_TYPE));
        }
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        if (itemClickListener != null && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(
                    v -> itemClickListener.a(holder, holder.getBindingAdapterPosition() - headers.size()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
