/*
 * Binds MainItem entries to item_main rows: it sets each name and loads the image through Picasso.
 * A tap passes the item's categoryArray and then its name to the LayoutActionListener. Unlike the
 * other adapters it accepts a null list and treats it as empty.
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
 * Rows of Main_Activity. A tap passes the item's category array and name to the listener.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    // null when nothing was stored yet, which shows no rows
    private final ArrayList<MainItem> items;
    private final LayoutActionListener listener;

    public MainAdapter(Context context, ArrayList<MainItem> items, LayoutActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is created detached and takes the RecyclerView's layout parameters, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so a null list is never indexed
        // here.
        final MainItem item = items.get(position);
        holder.name.setText(item.getName());
        Picasso.get().load(item.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getCategoryArray(), item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check runs on every call, so a list left unset reports no rows instead of
        // throwing; a list of three items gives 3.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.main_name);
            image = itemView.findViewById(R.id.main_img);
        }
    }
}
