/*
 * Binds TownhallItem entries to item_townhall grid cells: it sets each name and loads the image
 * through Picasso. A tap passes the name and the image to the LayoutActionListener, so the next
 * step needs nothing else from the list. The adapter keeps the caller's list rather than a copy
 * and reads it on every bind and count.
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
 * Cells of TownHall_Activity's grid. A tap passes the town hall's name and image to the listener.
 */
public class TownhallAdapter extends RecyclerView.Adapter<TownhallAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TownhallItem> items;
    private final LayoutActionListener listener;

    public TownhallAdapter(Context context, ArrayList<TownhallItem> items, LayoutActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_townhall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured as final so the click listener set below reports the item this cell
        // shows at the moment it is bound.
        final TownhallItem item = items.get(position);
        holder.name.setText(item.getName());
        Picasso.get().load(item.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is name then image, the reverse of LayoutAdapter's image-first order,
                // so the listener has to know which adapter is calling.
                listener.onItemClick(item.getName(), item.getImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null here; only MainAdapter treats a null list as empty.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.townhall_name);
            image = itemView.findViewById(R.id.townhall_img);
        }
    }
}
