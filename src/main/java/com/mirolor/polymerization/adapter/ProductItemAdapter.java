/*
 * Shows a list of cold-chain product rows in a RecyclerView. The owner passes rows with setData,
 * which replaces the list and redraws everything, and onBindViewHolder fills each row's five text
 * views from one ColdChainListBean.RowsBean. Fixed switches turn the package and transport codes
 * into Chinese labels, and the transport label's color follows the row's status code. Tapping a
 * row opens ProductInfoActivity with the row's id under the extra key "id".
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

public class ProductItemAdapter extends RecyclerView.Adapter<ProductItemAdapter.ViewHolder> {
    // 创建一个context对象
    private Context context;
    // 创建一个list对象
    private ArrayList<ColdChainListBean.RowsBean> list_bean = new ArrayList<>();

    public ProductItemAdapter(Activity activity) {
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
            // Only the first row gets this background; every later position, such as 1 or 7, takes
            // the else branch.
            viewHolder.layout.setBackgroundResource(R.drawable.view_bg_layout_01_top_0dp);
        }else {
            viewHolder.layout.setBackgroundResource(R.drawable.view_bg_layout_01_8dp);
        }
        // 设置编号
        viewHolder.text_01.setText(list_bean.get(position).getCode() == null ? "N/A" : list_bean.get(position).getCode());
        // 设置包装
        switch (list_bean.get(position).getPackageType()){
            // Unlike code, name and time, the package type has no null fallback: a Java switch on
            // a null String throws NullPointerException, so each row needs a package type. A code
            // outside 10 to 50 leaves text_02 holding whatever text the reused holder already had.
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
            // The color is chosen by getStatus, not by the transport status that set the text, so
            // the two codes can differ. Each match looks up a color resource through the Context,
            // and an unmatched status keeps the holder's previous color.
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
            // The lambda uses the position captured when this holder was bound and passes that
            // row's id to the detail screen.
            intent.putExtra("id",list_bean.get(position).getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null, where calling size() would throw instead.
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * The list starts empty, so the adapter reports zero rows until this runs; after that it holds
     * the caller's own list object, not a copy.
     */
    public void setData(ArrayList<ColdChainListBean.RowsBean> list_bean){
        this.list_bean = list_bean;
        // Rebinds every visible row, since no finer change is reported.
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
