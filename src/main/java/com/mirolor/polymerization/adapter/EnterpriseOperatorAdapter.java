package com.mirolor.polymerization.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.EnterpriseListBean;

import java.util.ArrayList;

/**
 * Lists enterprises with name, contact person, phone, email and address, and passes a row's id to
 * a listener when its confirm text is tapped. setData swaps the whole list reference and refreshes
 * all rows. The listener has to be set through setOnitemClickLintener before any tap, because
 * onClick calls it directly. A null field is replaced by a labelled "N/A" text.
 */
public class EnterpriseOperatorAdapter extends RecyclerView.Adapter<EnterpriseOperatorAdapter.ViewHolder> {
    private ArrayList<EnterpriseListBean.RowsBean> list_bean = new ArrayList<>();
    public Context context;
    private OnitemClick onitemClick;

    public EnterpriseOperatorAdapter(Activity activity){
        this.context = activity;
    }

    @NonNull
    @Override
    public EnterpriseOperatorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnterpriseOperatorAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.en_name.setText(list_bean.get(position).getName()==null?"N/A":list_bean.get(position).getName());
        // The label appears only in the null case. For example, a null manager name shows "联 系
        // 人：N/A", while "Li" shows just "Li" with no label. The same holds for phone, email and
        // address.
        holder.name.setText(list_bean.get(position).getManagerName()==null?"联 系 人：N/A":list_bean.get(position).getManagerName());
        holder.phone.setText(list_bean.get(position).getManagerPhone()==null?"联系人电话：N/A":list_bean.get(position).getManagerPhone());
        holder.emal.setText(list_bean.get(position).getManagerEmail()==null?"联系人邮箱：N/A":list_bean.get(position).getManagerEmail());
        holder.address.setText(list_bean.get(position).getAddress()==null?"企业地址：N/A":list_bean.get(position).getAddress());
        holder.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("id",list_bean.get(position).getId());
                // The id is taken from the list at click time, using the position captured at bind
                // time.
                onitemClick.onItemClick(list_bean.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_bean==null?0:list_bean.size();
    }

    public void  setData(ArrayList<EnterpriseListBean.RowsBean> lists_bean){
        this.list_bean = lists_bean;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView phone;
        private final TextView emal;
        private final TextView address;
        private final TextView ok;
        private final TextView en_name;

        public ViewHolder(View view) {
            super(view);

            en_name = view.findViewById(R.id.tv_en_name);
            name = view.findViewById(R.id.enterprise_name);
            phone = view.findViewById(R.id.enterprise_phone);
            emal = view.findViewById(R.id.enterprise_emal);
            address = view.findViewById(R.id.enterprise_address);
            ok = view.findViewById(R.id.tv_layout_01_ok);

        }
    }
    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
    public interface OnitemClick{
        void onItemClick(String id);
    }
}
