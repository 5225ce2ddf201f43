/*
 * Shows three identical rows inflated from item_report_temperature_layout. Binding fills nothing,
 * so each row displays only what the layout itself defines.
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

public class TemperatureListAdpter extends RecyclerView.Adapter<TemperatureListAdpter.ViewHolder> {
    private Context context;
    private int number;

    public TemperatureListAdpter(Activity activity,int number) {
        this.context = activity;
        this.number = number;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_temperature_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is a constant 3, independent of the number passed to the constructor.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            // Holds no view references because onBindViewHolder never touches the row.
            super(itemView);
        }
    }
}
