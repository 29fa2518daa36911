/*
 * Binds a list of CategoryItem entries to item_category rows, shows each name and forwards taps to
 * the LayoutActionListener given at construction. The adapter keeps the caller's list itself
 * rather than a copy, so later changes show once the adapter is notified. Each bind sets a new
 * click listener that captures that row's item, so a recycled row always reports the item it now
 * shows.
 */
package com.coincalc.spincoinlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import daily.free.coc.maps.R;

import java.util.ArrayList;

/**
 * Rows of Layout_Category_Activity. A tap passes the category name to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CategoryItem> items;
    private final LayoutActionListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items, LayoutActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the RecyclerView's layout parameters
        // without attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CategoryItem item = items.get(position);
        holder.name.setText(item.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the category name as both of its values.
                listener.onItemClick(item.getCategoryName(), item.getCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
