package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;

/**
 * Shows a fixed eight rows that bind no data. The only thing set per row is the visibility of a
 * divider view, which is hidden on the row whose index equals the last_number given at
 * construction.
 */
public class GosearchListAdapter extends RecyclerView.Adapter<GosearchListAdapter.ViewHolder> {
    private Context context;
    /**
     * The row index whose divider is hidden. It is fixed once the adapter is built.
     */
    private int last_number;

    public GosearchListAdapter(Activity context,int last_number) {
        this.context = context;
        this.last_number = last_number;
    }

    @NonNull
    @Override
    public GosearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GosearchListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_logistics_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GosearchListAdapter.ViewHolder holder, int position) {

        // If last_number is outside 0 to 7, no line is hidden. Every other row shows its line.
        holder.line_last.setVisibility(position == last_number ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count is always 8, so positions run from 0 to 7. For example, last_number 7 hides
        // the divider on the final row.
        return 8;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View line_last;

        public ViewHolder(View view) {
            super(view);
            line_last = view.findViewById(R.id.line_laset);
        }
    }
}
