/*
 * Lists messages of one category at a time. setData sets both the rows and layout_num, and
 * layout_num decides the heading text on every row and which id a tap reports. Each row shows a
 * read-state indicator, a time and the content. A tap passes an id and the message type to the
 * OnitemClick listener, which must be set through setOnitemClickLintener first.
 */
package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.NewListBean;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    public ArrayList<NewListBean.DataBean> list_bean = new ArrayList<>();
    /**
     * Category code from setData: 1 and 2 pick the headings below, and 1 also switches taps to
     * report the chain id.
     */
    public int layout_num;
    public Context context;
    private OnitemClick onitemClick;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For any other value the heading is left untouched, so a recycled row keeps its earlier
        // text.
        switch (layout_num) {
            case 1:
                holder.title_name.setText("预警处理消息");
                break;
            case 2:
                holder.title_name.setText("系统消息");
                break;
        }

        // Status "0" hides the indicator with INVISIBLE, which keeps its space in the layout; any
        // other status shows it. A null status throws here.
        if (list_bean.get(position).getStatus().equals("0")) {
            holder.isRead.setVisibility(View.INVISIBLE);
        } else {
            holder.isRead.setVisibility(View.VISIBLE);
        }
        // A null time or null content is shown as an empty string.
        holder.time.setText(list_bean.get(position).getCreateTime() == null ? "" : list_bean.get(position).getCreateTime());
        holder.content.setText(list_bean.get(position).getContent() == null ? "" : list_bean.get(position).getContent());

        // In category 1 the tap reports the chain id; otherwise it reports the message id. Both
        // pass the message type as the second argument.
        if (layout_num==1){
            holder.layout.setOnClickListener(v -> {
                onitemClick.onItemClick(list_bean.get(position).getChainId(), list_bean.get(position).getType());
            });
        }else {
            holder.layout.setOnClickListener(v -> {
                onitemClick.onItemClick(list_bean.get(position).getId(), list_bean.get(position).getType());
            });
        }
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @Override
    public int getItemCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * The list and the category are set together so the redraw uses the matching heading and id
     * choice. Until this is called, layout_num is 0.
     */
    public void setData(ArrayList<NewListBean.DataBean> list_bean, int type_num) {
        this.list_bean = list_bean;
        this.layout_num = type_num;

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title_name;
        private final TextView time;
        private final TextView content;
        private final LinearLayout layout;
        private final View isRead;

        public ViewHolder(View itemView) {
            super(itemView);
            isRead = itemView.findViewById(R.id.read_is);
            title_name = itemView.findViewById(R.id.tv_title_name);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
            layout = itemView.findViewById(R.id.ll_news_info);
        }
    }

    /**
     * Receives the id chosen by layout_num and the message type of the tapped row.
     */
    public interface OnitemClick {
        void onItemClick(String ID, String type);
    }
}
