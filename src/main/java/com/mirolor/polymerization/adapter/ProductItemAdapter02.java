/*
 * Renders the same cold-chain product rows as ProductItemAdapter, with the same item layout,
 * code-to-label switches and color rules. setData installs a list of ColdChainListBean.RowsBean
 * and triggers a full redraw. onCreateViewHolder inflates the row view and looks up its six views
 * once, and onBindViewHolder fills them for each position. Tapping a row starts
 * ProductInfoActivity with the row id as "id".
 */
package com.mirolor.polymerization.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.mirolor.polymerization.bean.ColdChainListBean;
import com.mirolor.polymerization.ui.activity.ProductInfoActivity;

import java.util.ArrayList;

public class ProductItemAdapter02 extends RecyclerView.Adapter<ProductItemAdapter02.ViewHolder> {
    // 创建一个context对象
    private Context context;
    // 创建一个list对象
    private ArrayList<ColdChainListBean.RowsBean> list_bean = new ArrayList<>();

    public ProductItemAdapter02(Activity activity) {
        this.context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_info_layout,viewGroup,false));
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // 设置item的背景
        if (position == 0){
            // Position 0 uses a different background drawable from all other rows.
            viewHolder.layout.setBackgroundResource(R.drawable.view_bg_layout_01_top_0dp);
        }else {
            viewHolder.layout.setBackgroundResource(R.drawable.view_bg_layout_01_8dp);
        }
        // 设置编号
        viewHolder.text_01.setText(list_bean.get(position).getCode() == null ? "N/A" : list_bean.get(position).getCode());
        // 设置包装
        switch (list_bean.get(position).getPackageType()){
            // Package codes map 10 to 支, 20 to 包, 30 to 箱, 40 to 托盘 and 50 to 其他, so "30" shows 箱.
            // There is no null check, so a null package type throws NullPointerException, and an
            // unknown code leaves the old text on a reused holder.
            case "10":
                viewHolder.text_02.setText("支");
                break;
            case "20":
                viewHolder.text_02.setText("包");
                break;
            case "30":
                viewHolder.text_02.setText("箱");
                break;
            case "40":
                viewHolder.text_02.setText("托盘");
                break;
            case "50":
                viewHolder.text_02.setText("其他");
                break;
            default:
                break;
        }
        // 设置名称
        viewHolder.text_03.setText(list_bean.get(position).getProductName() == null ? "N/A" : list_bean.get(position).getProductName());
        // 设置运输状态
        switch (list_bean.get(position).getTransportStatus()){
            // Transport codes 00, 10 and 20 map to 在库, 运输中 and 已结束. As in the package switch, a
            // null code throws and an unknown one keeps the previous text.
            case "00":
                viewHolder.text_04.setText("在库");
                break;
            case "10":
                viewHolder.text_04.setText("运输中");
                break;
            case "20":
                viewHolder.text_04.setText("已结束");
                break;
            default:
                break;
        }
        // 根据状态设置运输状态的文字颜色
        switch (list_bean.get(position).getStatus()){
            // The text color comes from the separate status field, which maps 00, 10 and 20 to the
            // color resources text_27, text_28 and text_29.
            case "00":
                viewHolder.text_04.setTextColor(context.getResources().getColor( R.color.text_27));
                break;
            case "10":
                viewHolder.text_04.setTextColor(context.getResources().getColor(  R.color.text_28));
                break;
            case "20":
                viewHolder.text_04.setTextColor(context.getResources().getColor(  R.color.text_29));
                break;
            default:
                break;
        }
        // 设置时间
        viewHolder.text_05.setText(list_bean.get(position).getCreateTime() == null ? "N/A" : list_bean.get(position).getCreateTime());

        // 点击事件
        viewHolder.layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductInfoActivity.class);
            // The detail screen receives the id of the row at the position this holder was bound
            // to.
            intent.putExtra("id",list_bean.get(position).getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData was passed null, so the RecyclerView shows nothing instead of
        // failing.
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * Before the first call the list is empty; afterwards it is the very list object the caller
     * passed.
     */
    public void setData(ArrayList<ColdChainListBean.RowsBean> list_bean){
        // notifyDataSetChanged redraws all rows because the adapter does not know which entries
        // changed.
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout; // 布局
        private final TextView text_01; // 编号
        private final TextView text_02; // 包装
        private final TextView text_03; // 名称
        private final TextView text_04; // 运输状态
        private final TextView text_05; // 时间
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 绑定控件的id
            layout = itemView.findViewById(R.id.ll_layout);
            text_01 = itemView.findViewById(R.id.tv_text_01);
            text_02 = itemView.findViewById(R.id.tv_text_02);
            text_03 = itemView.findViewById(R.id.tv_text_03);
            text_04 = itemView.findViewById(R.id.tv_text_04);
            text_05 = itemView.findViewById(R.id.tv_text_05);
        }
    }
}
