/*
 * Lists personnel rows with name and phone number, using one of two layouts chosen by each row's
 * status. Status "10" gets a row with agree and refuse buttons, and any other status gets a row
 * with only a refuse button. Taps do not change the list themselves. They report the row's id and
 * a requested status to the OnitemClick listener: "20" for agree and "40" for refuse. The host
 * acts on that report. The listener has to be set through setOnitemClickLintener before any button
 * is tapped, and setData replaces the rows.
 */
package com.mirolor.polymerization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.RoleJurisdictionListBean;

import java.util.ArrayList;

public class ItempersonnelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public String type;
    public ArrayList<RoleJurisdictionListBean.RowsBean> list_bean = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; type_01 marks
     * rows whose status is "10".
     */
    private final int type_01 = 1;
    private final int type_02 = 2;
    private OnitemClick onitemClick;

    public ItempersonnelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the status, so each row needs a non-null status; for example "10"
        // yields type_01, while "20" or "40" yields type_02.
        if (list_bean.get(position).getStatus().equals("10")) {
            return type_01;
        }
        return type_02;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than type_01 falls through to the second layout.
        if (viewType == type_01) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personnel_01_layout, parent, false);
            ViewHolder01 holder = new ViewHolder01(view);
            return holder;

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personnel_02_layout, parent, false);
        ViewHolder02 holder = new ViewHolder02(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder01) {
            ViewHolder01 holder01 = (ViewHolder01) holder;
            // Failures while filling name and phone are printed and swallowed, so the button
            // listeners below are still attached.
            try {
                holder01.name.setText(list_bean.get(position).getNickName());
                holder01.phone.setText(list_bean.get(position).getPhoneNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Agree asks the listener to move this row's id to status "20".
            holder01.agree.setOnClickListener(v -> {
                onitemClick.onItemClick(list_bean.get(position).getId(), "20");
            });
            // Refuse asks for status "40", the same code the second layout's refuse button sends.
            holder01.refuse.setOnClickListener(v -> {
                onitemClick.onItemClick(list_bean.get(position).getId(), "40");
            });
        }
        // The two holder classes are distinct, so at most one of these branches runs for a given
        // holder.
        if (holder instanceof ViewHolder02) {
            ViewHolder02 holder02 = (ViewHolder02) holder;
            try {
                holder02.name.setText(list_bean.get(position).getNickName());
                holder02.phone.setText(list_bean.get(position).getPhoneNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rows in the second layout offer only the refuse action.
            holder02.refuse.setOnClickListener(v -> {
                onitemClick.onItemClick(list_bean.get(position).getId(), "40");
            });
        }

    }

    @Override
    public int getItemCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    /**
     * Replaces the list reference and redraws all rows; view types are worked out again from each
     * row's status.
     */
    public void setData(ArrayList<RoleJurisdictionListBean.RowsBean> list_bean) {
        this.list_bean = list_bean;
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public class ViewHolder01 extends RecyclerView.ViewHolder {
        private final TextView agree;
        private final TextView refuse;
        private final TextView name;
        private final TextView phone;

        public ViewHolder01(View itemView) {
            super(itemView);
            agree = itemView.findViewById(R.id.tv_layout_01_ok);
            refuse = itemView.findViewById(R.id.tv_layout_01_no);
            name = itemView.findViewById(R.id.tv_layout_01_name);
            phone = itemView.findViewById(R.id.tv_layout_01_phone);

        }
    }

    public class ViewHolder02 extends RecyclerView.ViewHolder {
        private final TextView refuse;
        private final TextView name;
        private final TextView phone;

        public ViewHolder02(View itemView) {
            super(itemView);
            refuse = itemView.findViewById(R.id.tv_layout_02_no);
            name = itemView.findViewById(R.id.tv_layout_02_name);
            phone = itemView.findViewById(R.id.tv_layout_02_phone);

        }
    }


    /**
     * Receives the row id and the status string requested by the tapped button.
     */
    public interface OnitemClick {
        void onItemClick(String ID, String status);
    }
}
