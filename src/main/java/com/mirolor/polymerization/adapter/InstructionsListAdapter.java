/*
 * Shows a list of device code strings, one row each, and opens InstructionsReleaseActivity for the
 * tapped code. setData replaces the whole list and redraws every row. The Activity passed to the
 * constructor is the context that starts the new screen.
 */
package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.ui.activity.InstructionsReleaseActivity;

import java.util.ArrayList;

public class InstructionsListAdapter extends RecyclerView.Adapter<InstructionsListAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so no rows appear before setData is called; getItemCount also reports zero if
     * setData is given null.
     */
    private ArrayList<String> list_bean = new ArrayList<>();

    public InstructionsListAdapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public InstructionsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instructions_layout, parent, false);
        InstructionsListAdapter.ViewHolder holder = new InstructionsListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InstructionsListAdapter.ViewHolder holder, int position) {
        // Each string is shown as it is, with no formatting, and the same string is what the tap
        // sends on.
        holder.id.setText(list_bean.get(position));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's code goes out as the "deviceCode" extra, and "type" is always
                // the string "0" when launched from this list.
                Intent intent = new Intent(context, InstructionsReleaseActivity.class);
                intent.putExtra("deviceCode", list_bean.get(position));
                intent.putExtra("type", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * Stores the caller's list reference itself, so edits the caller makes to that list appear
     * only after another notify.
     */
    public void setData(ArrayList<String> list_bean) {
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView id;
        private final LinearLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tv_instructions_id);
            layout = itemView.findViewById(R.id.ll_item_layout);
        }
    }
}
