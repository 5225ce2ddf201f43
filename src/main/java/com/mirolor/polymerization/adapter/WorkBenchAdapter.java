package com.mirolor.polymerization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.WorkBenchListBean;

import java.util.ArrayList;

/**
 * The workbench menu: one row per menu group (its label), holding that group's children (icon and
 * label) in server order. Group and child positions follow the list handed to setData, so the
 * owner can index the same list with them.
 */
public class WorkBenchAdapter extends RecyclerView.Adapter<WorkBenchAdapter.ViewHolder> {
    private FragmentActivity context;
    private ArrayList<WorkBenchListBean.DataBean> list = new ArrayList<>();
    private OnitemClick onitemClick;

    public WorkBenchAdapter(FragmentActivity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work_bench_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkBenchListBean.DataBean group = list.get(position);
        holder.title.setText(group.getLabel());
        // Child rows are rebuilt on every bind, so a recycled group never keeps another group's
        // items.
        holder.children.removeAllViews();
        ArrayList<WorkBenchListBean.DataBean.MenusBean> children = group.getChildren();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            WorkBenchListBean.DataBean.MenusBean child = children.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_work_bench_child, holder.children, false);
            ((TextView) item.findViewById(R.id.tv_work_child_name)).setText(child.getLabel());
            Glide.with(context).load(child.getIcon()).into((ImageView) item.findViewById(R.id.iv_work_child_icon));
            int position_son = i;
            // isFrame "1" marks a native component; any other value is a web page at path.
            item.setOnClickListener(v -> {
                if (onitemClick != null) {
                    onitemClick.onItemClick(position, position_son, child.isFrame(), child.getPath());
                }
            });
            holder.children.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every group.
     */
    public void setData(ArrayList<WorkBenchListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final LinearLayout children;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_work_group_title);
            children = itemView.findViewById(R.id.ll_work_group_children);
        }
    }

    public interface OnitemClick {
        void onItemClick(int position_fat, int position_son, String IsSonOrFat, String url);
    }
}
