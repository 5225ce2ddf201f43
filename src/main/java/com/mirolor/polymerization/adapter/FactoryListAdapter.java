package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.TestingResting02Bean;
import com.mirolor.polymerization.ui.activity.FactoryCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows temperature records, one row each, with three labelled lines: motion status, temperature
 * in ℃ and record time. Any null field shows "N/A" after its label. setData swaps in a new list
 * and redraws all rows.
 */
public class FactoryListAdapter extends RecyclerView.Adapter<FactoryListAdapter.ViewHolder> {
    private Context context;
    private List<TestingResting02Bean.TemperatureListBean> list = new ArrayList<>();

    public FactoryListAdapter(FactoryCheckActivity factoryCheckActivity) {
        this.context = factoryCheckActivity;
    }

    @NonNull
    @Override
    public FactoryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the context passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factory_layout,parent,false);
        return new FactoryListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FactoryListAdapter.ViewHolder holder, int position) {
        // Each of the three fields is checked on its own. For example, a record with temp 25 and a
        // null record time shows "温度:25℃" and "时间:N/A". Every branch sets text, so a recycled
        // holder never keeps stale values.
        if (list.get(position).getStatus()!=null) {
            holder.tv_01.setText("运动状态:"+list.get(position).getStatus());
        }else {
            holder.tv_01.setText("运动状态:N/A");
        }
        if (list.get(position).getTemp()!=null) {
            holder.tv_02.setText("温度:"+list.get(position).getTemp()+"℃");
        }else {
            holder.tv_02.setText("温度:N/A");
        }
        if (list.get(position).getRecordTime()!=null) {
            holder.tv_03.setText("时间:"+list.get(position).getRecordTime());
        }else {
            holder.tv_03.setText("时间:N/A");
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    /**
     * Accepts only an ArrayList although the field is a List. Passing null makes getItemCount
     * report 0.
     */
    public void setData(ArrayList<TestingResting02Bean.TemperatureListBean> lists_data) {
        this.list=lists_data;
        notifyDataSetChanged();
    }
     public class ViewHolder extends RecyclerView.ViewHolder{
         private final TextView tv_01;
         private final TextView tv_02;
         private final TextView tv_03;

         public ViewHolder(View view){
             super(view);
             tv_01 = view.findViewById(R.id.tv_01);
             tv_02 = view.findViewById(R.id.tv_02);
             tv_03 = view.findViewById(R.id.tv_03);
         }
    }
}
