// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: a row holder with setters by view id and child clicks.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    /** true shows the view, false hides it (GONE). */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        itemView.findViewById(viewId).setBackgroundColor(color);
        return this;
    }

    /** Taps (and long presses) on this child go to the adapter's item-child listeners with the row's position. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View v = itemView.findViewById(viewId);
        v.setOnClickListener(view -> {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && adapter != null && adapter.childClick != null) {
                adapter.childClick.onItemChildClick(adapter, view, pos);
            }
        });
        v.setOnLongClickListener(view -> {
            int pos = getAdapterPosition();
            return pos != RecyclerView.NO_POSITION && adapter != null && adapter.childLongClick != null
                    && adapter.childLongClick.onItemChildLongClick(adapter, view, pos);
        });
        return this;
    }
}
