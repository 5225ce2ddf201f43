/*
 * Shows product categories with their name and product count, and each row offers three actions.
 * Tapping the row opens DetailedTypeActivity with the category id and name. The modify button
 * opens ProductAddActivity with the same data and type "modify", and the delete button hands the
 * id to the OnitemClick listener registered by the owner. The owner supplies rows through setData,
 * which redraws the whole list, and must call setOnitemClickLintener before any delete tap.
 */
package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.ProductCategoryListBean;
import com.mirolor.polymerization.ui.activity.DetailedTypeActivity;
import com.mirolor.polymerization.ui.activity.ProductAddActivity;

import java.util.ArrayList;

public class ProductTypeListAdpter extends RecyclerView.Adapter<ProductTypeListAdpter.ViewHolder> {
    private Context context;
    private ArrayList<ProductCategoryListBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Receives delete taps. The adapter itself removes nothing, so the list changes only when the
     * owner calls setData again.
     */
    private OnitemClick onitemClick;
    public ProductTypeListAdpter(Activity activity) {
        this.context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is inflated from item_product_type_layout without being attached to the parent,
        // because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_type_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // 名称
        viewHolder.name.setText(dataBeans.get(position).getName() == null ? "N/A" : dataBeans.get(position).getName());
        // 产品数目
        viewHolder.number.setText(dataBeans.get(position).getProductNum() == null ? "N/A" : dataBeans.get(position).getProductNum());
        // 点击item展开下级商品类型
        viewHolder.layout.setOnClickListener(v -> {
            // A tap on the whole row opens the next level of categories, separate from the two
            // buttons inside it.
            Intent intent = new Intent(context,DetailedTypeActivity.class);
            intent.putExtra("id",dataBeans.get(position).getId());
            intent.putExtra("name",dataBeans.get(position).getName());
            context.startActivity(intent);
        });
        // 点击跳转到修改页面
        viewHolder.modify.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductAddActivity.class);
            intent.putExtra("id",dataBeans.get(position).getId());
            intent.putExtra("type","modify");
            intent.putExtra("name",dataBeans.get(position).getName());
            context.startActivity(intent);
        });
        // 点击弹出弹框
        viewHolder.delete.setOnClickListener(v -> {
            // 调用接口回调，弹出弹框
            onitemClick.onItemClick(dataBeans.get(position).getId());
        });
    }
    // 设置接口对象
    public void setOnitemClickLintener(OnitemClick onitemClick){
        // Until this runs the field is null, and a delete tap before then throws
        // NullPointerException.
        this.onitemClick = onitemClick;
    }

    @Override
    public int getItemCount() {
        // Null from setData is reported as zero rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public void setData(ArrayList<ProductCategoryListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        // Every row is rebound, which also reattaches the three click handlers with the new rows'
        // ids.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name; // 名称
        private final TextView number; // 产品数目
        private final LinearLayout layout; // 总线性布局
        private final Button delete; // 删除
        private final Button modify; // 修改

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 绑定控件的id
            layout = itemView.findViewById(R.id.ll_type_layout);
            name = itemView.findViewById(R.id.tv_product_name);
            number = itemView.findViewById(R.id.tv_product_number);
            delete = itemView.findViewById(R.id.btn_product_delete);
            modify = itemView.findViewById(R.id.btn_product_modify);
        }
    }
    //定义接口类
    public interface OnitemClick{
        /**
         * Receives the id string of the row whose delete button was tapped.
         */
        void onItemClick(String id);
    }
}
