/*
 * Renders a table of product types, one row per type, showing the type name and three counts. Rows
 * alternate between two background colours. setData replaces the list and redraws.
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
import com.mirolor.polymerization.bean.Modular04Bean;

import java.util.ArrayList;

public class Modular04Adapter extends RecyclerView.Adapter<Modular04Adapter.ViewHolder> {
    private Context context;
    private ArrayList<Modular04Bean.DataBean> list_bean = new ArrayList<>();

    public Modular04Adapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public Modular04Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_modular_04, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Modular04Adapter.ViewHolder holder, int position) {
        // A null product type name is shown as "N/A".
        holder.name.setText(list_bean.get(position).getProductTypeName() == null ? "N/A" : list_bean.get(position).getProductTypeName());
        // Concatenating with "" turns the getter's result into a String before it reaches setText;
        // a null object would read "null". The three labels take state 11, 20 and 10 in that
        // order, not in numeric order.
        holder.lable_01.setText("" + list_bean.get(position).getState11());
        holder.lable_02.setText("" + list_bean.get(position).getState20());
        holder.lable_03.setText("" + list_bean.get(position).getState10());
        // Even positions (0, 2, 4 and so on) get view_background_2 and odd ones get
        // view_background_1; for example, position 3 gives 3 % 2 = 1, so that row is drawn with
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
     * Stores the given list reference and redraws every row, which also recomputes the stripes.
     */
    public void setData(ArrayList<Modular04Bean.DataBean> list_bean) {
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView lable_01;
        private final TextView lable_02;
        private final TextView lable_03;
        /**
         * Container whose background is set per row to draw the stripes.
         */
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_title_name);
            lable_01 = itemView.findViewById(R.id.tv_lable_01);
            lable_02 = itemView.findViewById(R.id.tv_lable_02);
            lable_03 = itemView.findViewById(R.id.tv_lable_03);
            layout = itemView.findViewById(R.id.ll_modular_04_layout);
        }
    }
}
