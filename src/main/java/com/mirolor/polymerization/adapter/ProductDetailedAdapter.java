/*
 * Builds a form with one labelled text field per product category attribute and records what the
 * user types in two places. map keeps the latest text for each attribute name, and jsonArray gains
 * a keyStr/valueStr object on every text change. Callers read the collected entries through
 * getJsonArray or replace the array with setJsonArray. Each bind restores the field's stored text
 * and then attaches a watcher tied to that row's attribute.
 */
package com.mirolor.polymerization.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.polymerization.bean.ProductCategoryInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailedAdapter extends RecyclerView.Adapter<ProductDetailedAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ProductCategoryInfoBean.DataBean> arrayList = new ArrayList<>();
    /**
     * Keyed by attribute name, so two attributes with the same name share one stored value.
     */
    private HashMap<String, String> map = new HashMap<>();


    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * Only ever appended to here. Typing "ab" into a field named Color adds one object for "a" and
     * then a second for "ab", so the last entry for a key holds its newest text.
     */
    private JSONArray jsonArray = new JSONArray();

    public ProductDetailedAdapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public ProductDetailedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailedAdapter.ViewHolder holder, int position) {
        holder.name.setText(arrayList.get(position).getName());
        // The hint is a fixed prefix followed by the attribute name.
        holder.edit.setHint("请输入" + arrayList.get(position).getName());
        // A recycled row drops the watcher of the field it showed before and shows this field's
        // own value, so typing is recorded under this field alone.
        holder.edit.removeTextChangedListener(holder.watcher);
        // map.get returns null for a field that has not been typed in yet, and TextView treats
        // null as empty text.
        holder.edit.setText(map.get(arrayList.get(position).getName()));
        // Writing the shown text back makes sure every bound field has an entry in map, even if it
        // is only an empty string.
        map.put(arrayList.get(position).getName(), holder.edit.getText().toString());

        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field-level map is updated first. The local map declared next shadows it and
                // only builds the one JSON object that gets appended.
                map.put(arrayList.get(position).getName(), holder.edit.getText().toString());
                Map<String, String> map = new HashMap<>();
                map.put("keyStr", arrayList.get(position).getName());
                map.put("valueStr", holder.edit.getText().toString());
                jsonArray.put(new JSONObject(map));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        };
        // Attached only after setText, so restoring the stored value above does not count as
        // typing.
        holder.edit.addTextChangedListener(holder.watcher);

    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Does not clear map or jsonArray, so values typed for an earlier list remain in both.
     */
    public void setData(ArrayList<ProductCategoryInfoBean.DataBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView name;
        private final EditText edit;
        /**
         * The listener currently attached to edit, kept so the next bind can remove it.
         */
        private TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.et_product_adapter_name);
            edit = itemView.findViewById(R.id.et_product_adapter_edit);
        }
    }
}
