/*
 * Shows fifteen identical rows inflated from item_report_warning_layout, with no data source.
 * onBindViewHolder is empty, so every row displays only the layout's own content.
 */
package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;

public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.ViewHolder> {
    private Context context;

    public WarningListAdapter( Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_warning_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Constant, so the list always has exactly 15 rows whatever the owner does.
        return 15;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            // Keeps no child views, since nothing is bound per row.
            super(itemView);
        }
    }
}
