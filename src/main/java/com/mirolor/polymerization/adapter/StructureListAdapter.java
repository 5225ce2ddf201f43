/*
 * Draws a fixed five-row structure diagram in a RecyclerView with no data source. getItemViewType
 * picks one of three row kinds by position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder adjusts only the row at position 2. Rows of kinds type_01 and type_03 use
 * ViewHolder, and type_02 rows use ViewHolder02.
 */
package com.mirolor.polymerization.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.polymerization.R;
import com.mirolor.utils.DensityUtil;

public class StructureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private final int type_01 = 1;
    private final int type_02 = 2;
    private final int type_03 = 3;
    private Context context;
    private int numbers;

    public StructureListAdapter(Activity activity, int numbers) {
        this.context = activity;
        this.numbers = numbers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == type_01) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_structure_layout, parent, false));
        } else if (viewType == type_03) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_structure_3_layout, parent, false));
        } else {
            // Any type other than type_01 or type_03 lands here, so type_02 is the default kind.
            return new ViewHolder02(LayoutInflater.from(context).inflate(R.layout.item_report_structure_2_layout, parent, false));
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
        }
        // Positions 2, 3 and 4 all reach this branch, but only position 2 is changed.
        if (holder instanceof ViewHolder02) {
            ViewHolder02 viewHolder02 = (ViewHolder02) holder;
            if (position == 2){
                // INVISIBLE hides the arrow but keeps its space in the layout, unlike GONE.
                viewHolder02.one_arrow.setVisibility(View.INVISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder02.textView_02.getLayoutParams();
                // Only the top margin changes. It becomes the negative of
                // DensityUtil.dip2px(context, 21), which pulls textView_02 up by that amount,
                // while the left, right and bottom margins stay as read from the current params.
                layoutParams.setMargins(layoutParams.leftMargin,-DensityUtil.dip2px(context,21),layoutParams.rightMargin,layoutParams.bottomMargin);
                viewHolder02.textView_02.setLayoutParams(layoutParams);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Fixed at five rows, matching the positions 0 to 4 that getItemViewType maps.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type_01, 1 to type_03, and 2 to 4 to type_02, so position 3 gets the
        // ViewHolder02 layout.
        if (position == 0) {
            return type_01;
        } else if(position == 1){
            return type_03;
        }else {
            return type_02;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView last_arrow;
        private final ImageView arrow_left_01;

        public ViewHolder(View itemView) {
            super(itemView);

            // 绑定控件的id
            last_arrow = itemView.findViewById(R.id.last_arrow);
            arrow_left_01 = itemView.findViewById(R.id.iv_arrow_left);
        }
    }

    public class ViewHolder02 extends RecyclerView.ViewHolder {
        private final ImageView last_arrow;
        private final ImageView arrow_left_02;
        /**
         * Only ViewHolder02 holds these, since only that row kind hides an arrow or moves its
         * text.
         */
        private final ImageView one_arrow;
        private final TextView textView_02;

        public ViewHolder02(View itemView) {
            super(itemView);

            // 绑定控件的id
            last_arrow = itemView.findViewById(R.id.last_arrow);
            arrow_left_02 = itemView.findViewById(R.id.iv_arrow_left);
            one_arrow = itemView.findViewById(R.id.one_arrow);
            textView_02 = itemView.findViewById(R.id.tv_stru_02_text);

        }
    }
}
