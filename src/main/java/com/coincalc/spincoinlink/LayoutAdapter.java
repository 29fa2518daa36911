/*
 * Binds LayoutItem entries to item_layout rows: it sets each category text and loads the image
 * address into the row's image view through Picasso. A tap hands the image and the link, in that
 * order, to the LayoutActionListener, so the receiving screen gets both without looking up the
 * item. The adapter keeps the caller's list rather than a copy and never changes it.
 */
package com.coincalc.spincoinlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import daily.free.coc.maps.R;

import java.util.ArrayList;

/**
 * Rows of Layout_List_Activity. A tap passes the layout's image and link to the listener.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<LayoutItem> items;
    private final LayoutActionListener listener;

    public LayoutAdapter(Context context, ArrayList<LayoutItem> items, LayoutActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LayoutItem item = items.get(position);
        holder.category.setText(item.getLayoutCategory());
        // Picasso loads in the background; when a recycled row is bound again, the new request
        // replaces the older one for the same ImageView, so a row that has been scrolled away and
        // reused does not show the previous item's image.
        Picasso.get().load(item.getLayoutImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getLayoutImage(), item.getLayoutLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.layout_category);
            image = itemView.findViewById(R.id.layout_img);
        }
    }
}
