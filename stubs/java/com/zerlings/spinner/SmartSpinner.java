/* Stand-in for the spinner library (com.zerlings.spinner), written for this project: a text view showing
 * the selected item (the first one at the start); a click opens a drop-down list of the items, and
 * picking one shows it and tells the OnSpinnerItemSelectedListener. */
package com.zerlings.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class SmartSpinner extends AppCompatTextView {

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    private final List<String> mItems = new ArrayList<>();
    private OnSpinnerItemSelectedListener mListener;

    public SmartSpinner(Context context) {
        this(context, null);
    }

    public SmartSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public void setOnItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }


    private void showList() {
        if (mItems.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setText(mItems.get(position));
                if (mListener != null) {
                    mListener.onItemSelected(SmartSpinner.this, position);
                }
            }
        });
        popup.show();
    }
}
