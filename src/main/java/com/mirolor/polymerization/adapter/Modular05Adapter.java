/*
 * Renders a table of product types, one row per type, showing the name and a single count. Rows
 * alternate between two background colours by position. setData replaces the list and redraws all
 * rows.
 */
package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.Modular05ListBean;

import java.util.ArrayList;

public class Modular05Adapter extends RecyclerView.Adapter<Modular05Adapter.ViewHolder> {
    private Context context;
    private ArrayList<Modular05ListBean.DataBean> list_bean = new ArrayList<>();

    public Modular05Adapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public Modular05Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_modular_05, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Modular05Adapter.ViewHolder holder, int position) {
        // A null product type name is shown as "N/A".
        holder.name.setText(list_bean.get(position).getProductTypeName() == null ? "N/A" : list_bean.get(position).getProductTypeName());
        // The count is concatenated with "" so setText receives a String. Any failure here is
        // printed and swallowed, which leaves the row's previous or default number in place.
        try {
            holder.number.setText("" + list_bean.get(position).getNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even positions (0, 2, 4 and so on) get view_background_2 and odd ones get
        // view_background_1; for example, position 5 gives 5 % 2 = 1, so that row is drawn with
        // view_background_1.
        if (position == 0) {
            holder.layout.setBackgroundResource(R.color.view_background_2);
        } else if (position % 2 == 0) {
            holder.layout.setBackgroundResource(R.color.view_background_2);
        } else {
            holder.layout.setBackgroundResource(R.color.view_background_1);
        }
    }

    @Override
    public int getItemCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * Stores the given list reference and redraws every row.
     */
    public void setData(ArrayList<Modular05ListBean.DataBean> list_bean) {
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView number;
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_modular_05_name);
            number = itemView.findViewById(R.id.tv_modular_05_number);
            layout = itemView.findViewById(R.id.ll_modular_05_layout);
        }
    }


}
