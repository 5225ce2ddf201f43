/*
 * Shows a plain list of strings, one name per row, with no click handling. setData replaces the
 * list and redraws, and a null list gives zero rows.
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
import com.mirolor.polymerization.ui.activity.ProductAddActivity;

import java.util.ArrayList;

public class ProductAddAdapter extends RecyclerView.Adapter<ProductAddAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so no rows appear until setData is called.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Only a ProductAddActivity can be passed in; its context inflates the rows.
     */
    public ProductAddAdapter(ProductAddActivity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public ProductAddAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAddAdapter.ViewHolder holder, int position) {
        holder.name.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setData(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reuses the tv_title_name id inside item_product_list_name.
            name =itemView.findViewById(R.id.tv_title_name);
        }
    }
}
