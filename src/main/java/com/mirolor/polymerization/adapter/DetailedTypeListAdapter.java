/*
 * Shows product entries as swipeable rows, each with a name, a company name, a creation time and a
 * delete button that reports the entry's id to a listener. The host calls setData to swap in a new
 * list, which redraws every row. It must also register a listener through setOnitemClickLintener
 * before any delete button is tapped, since the click handler calls it without a null check. A
 * null name, company or time is shown as "N/A".
 */
package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.ProducListBean;
import com.mirolor.polymerization.helper.AlignedTextUtils;
import com.mirolor.polymerization.ui.activity.DetailedTypeActivity;

import java.util.ArrayList;

public class DetailedTypeListAdapter extends RecyclerView.Adapter<DetailedTypeListAdapter.ViewHolder> {
    /**
     * setData can replace this with null. getItemCount then reports 0, so onBindViewHolder is
     * never reached with a null list.
     */
    private ArrayList<ProducListBean.DataBean> Lists = new ArrayList<>();
    private Context context;
    private OnitemClick onitemClick;

    public DetailedTypeListAdapter(DetailedTypeActivity mcontext){
        this.context = mcontext;
    }

    @NonNull
    @Override
    public DetailedTypeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailedTypeListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detailed_product_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailedTypeListAdapter.ViewHolder holder, int position) {
        // Both labels go through justifyString with the same width argument, 5, even though their
        // raw lengths differ.
        holder.tv_01.setText(AlignedTextUtils.justifyString("厂家:",5));
        holder.tv_02.setText(AlignedTextUtils.justifyString("创建时间:",5));
        holder.title_name.setText(Lists.get(position).getName()==null?"N/A":Lists.get(position).getName());
        holder.et_name.setText(Lists.get(position).getCompanyName()==null?"N/A":Lists.get(position).getCompanyName());
        holder.time.setText(Lists.get(position).getCreateTime()!=null?Lists.get(position).getCreateTime():"N/A");
        // When tapped, the listener reads the entry at the position captured at bind time and
        // passes its id on. A tap before onitemClick is set throws.
        holder.btn_delete.setOnClickListener(v->{
            onitemClick.onItemClick(Lists.get(position).getId());
        });
    }

    @Override
    public int getItemCount() {
        return Lists==null?0:Lists.size();
    }

    public void setData(ArrayList<ProducListBean.DataBean> list){
        this.Lists = list;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title_name;
        private final TextView et_name;
        private final TextView tv_01;
        private final TextView tv_02;
        private final TextView time;
        private final Button btn_delete;
        private final SwipeMenuLayout layout;

        public ViewHolder(View view){
            super(view);
            tv_01 = view.findViewById(R.id.tv_01);
            tv_02 = view.findViewById(R.id.tv_02);
            title_name = view.findViewById(R.id.detailed_type_layout_title_name);
            et_name = view.findViewById(R.id.detailed_factory_name);
            time = view.findViewById(R.id.tv_time_creat);
            btn_delete = view.findViewById(R.id.btn_delete);
            layout = view.findViewById(R.id.ll_layout);
        }
    }

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick{
        void onItemClick(String id);
    }
}
