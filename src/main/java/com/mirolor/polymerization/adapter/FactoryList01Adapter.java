package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.ui.activity.FactoryCheckActivity;

import java.util.ArrayList;

/**
 * Shows a list of temperature strings, one row each, with the text "温度：" + value + "℃". setData
 * replaces the list and redraws it. A null list counts as empty.
 */
public class FactoryList01Adapter extends RecyclerView.Adapter<FactoryList01Adapter.ViewHolder> {
    private ArrayList<String> list = new ArrayList<>();
    private Context context;

    public FactoryList01Adapter(FactoryCheckActivity factoryCheckActivity) {
        this.context = factoryCheckActivity;
    }

    @NonNull
    @Override
    public FactoryList01Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FactoryList01Adapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_factory_01_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FactoryList01Adapter.ViewHolder holder, int position) {
        // A null entry shows no temperature.
        if (list.get(position)!=null){
            // The string is used as it is, without parsing. For example, "36.5" is shown as
            // "温度：36.5℃".
            holder.tem.setText("温度："+list.get(position)+"℃");
        } else {
            // The text has to be cleared because a recycled holder would otherwise keep the
            // temperature from the row it showed before.
            holder.tem.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setData(ArrayList<String> list_01){
        this.list = list_01;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tem;

        public ViewHolder(View view){
            super(view);
            tem = view.findViewById(R.id.tv_factory_tem);
        }
    }
}
