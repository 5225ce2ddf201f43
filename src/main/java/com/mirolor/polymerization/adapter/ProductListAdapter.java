/*
 * Lists warning settings in a RecyclerView, one row per WarningSettingListBean.DataBean given to
 * setData, showing its name and a reformatted creation time. onBindViewHolder fills the row and
 * sets a click handler that opens WarningSettingActivity for that row's id with type "modify". The
 * constructor takes only a ListProductActivity, which serves as the Context for inflating rows and
 * starting the activity.
 */
package com.mirolor.polymerization.adapter;

import android.annotation.SuppressLint;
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
import com.mirolor.polymerization.bean.WarningSettingListBean;
import com.mirolor.polymerization.ui.activity.ListProductActivity;
import com.mirolor.polymerization.ui.activity.WarningSettingActivity;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    /**
     * Public and empty at first; setData replaces it with the caller's list, which may be null.
     */
    public ArrayList<WarningSettingListBean.DataBean> arrayList = new ArrayList<>();
    public Context context;

    public ProductListAdapter(ListProductActivity listProductActivity) {
        this.context = listProductActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_warning, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // 名称
        viewHolder.name.setText(arrayList.get(position).getName() == null ? "N/A" : arrayList.get(position).getName());
        // 时间
        viewHolder.time.setText("");
        // The time was cleared on the line above, so a reused holder never keeps the previous
        // row's time when this row has none.
        if (arrayList.get(position).getCreateTime() != null) {
            // The time is shown only when createTime is non-null and contains "T". Otherwise the
            // row shows no time.
            if (arrayList.get(position).getCreateTime().indexOf("T") != -1) {
                // replace swaps every T, not just the first: "aaaaTbbbb" becomes "aaaa bbbb".
                String time = arrayList.get(position).getCreateTime().replace("T", " ");
                viewHolder.time.setText(time);
            }
        }
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WarningSettingActivity.class);
                // The keys "type" and "id" carry the only data passed to WarningSettingActivity.
                intent.putExtra("type","modify");
                intent.putExtra("id",arrayList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setData(ArrayList<WarningSettingListBean.DataBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name; // 名称
        private final TextView time;// 时间
        private final LinearLayout layout; // 布局
        /**
         * The three views are looked up once per holder, so binding needs no further findViewById
         * calls.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 绑定控件的id
            layout = itemView.findViewById(R.id.ll_product_layout);
            name = itemView.findViewById(R.id.tv_list_name);
            time = itemView.findViewById(R.id.tv_list_time);
        }
    }
}
