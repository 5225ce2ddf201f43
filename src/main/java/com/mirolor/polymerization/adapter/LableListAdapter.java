/*
 * Shows label records as rows, each with a device code and a date-time. Tapping a row reports that
 * row's device code to a listener set through setOnitemClickLintener. setData swaps in a new list
 * and redraws all rows. The constructor accepts only LableListActivity, and its context is used to
 * inflate the rows.
 */
package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.LableListAdapterBean;
import com.mirolor.polymerization.ui.activity.LableListActivity;

import java.util.ArrayList;

public class LableListAdapter extends RecyclerView.Adapter<LableListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LableListAdapterBean> list_bean = new ArrayList<>();

    public LableListAdapter(LableListActivity lableListActivity) {
        this.context = lableListActivity;
    }

    @NonNull
    @Override
    public LableListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity context held by the adapter rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lable_info_layout, parent, false);
        LableListAdapter.ViewHolder holder = new LableListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LableListAdapter.ViewHolder holder, int position) {
        // A failure while filling the text is printed and swallowed, so the row still gets its
        // click listener.
        try {
            holder.number.setText(list_bean.get(position).getDeviceCode());
            holder.time.setText(list_bean.get(position).getDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole row is the tap target, and it reports only the device code; the listener must
        // already be set by the time a row is tapped.
        holder.layout.setOnClickListener(v -> {
            click.onItemClick(list_bean.get(position).getDeviceCode());
        });
    }

    @Override
    public int getItemCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    public void setData(ArrayList<LableListAdapterBean> list_bean) {
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }

    /**
     * Left unset until setOnitemClickLintener is called.
     */
    private onItemClick click;

    public void setOnitemClickLintener(onItemClick click) {
        this.click = click;
    }

    /**
     * Callback that receives the device code of the tapped row.
     */
    public interface onItemClick {
        void onItemClick(String deviceCode);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView number;
        private final TextView time;
        private final RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_lable_number);
            time = itemView.findViewById(R.id.tv_lable_time);
            layout = itemView.findViewById(R.id.rl_lable_layout);
        }
    }


}
