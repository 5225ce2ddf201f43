/* Stand-in for the picker library (com.bigkoo.pickerview), written for this project: a list chooser.
 * show() lists the first level in a dialog; if the chosen item has a second (then third) level list,
 * that list is shown next. The chosen indexes go to the OnOptionsSelectListener. Items are shown with
 * String.valueOf. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Asks for up to three levels one after another, each in its own list dialog, unlike the library,
 * which shows the linked levels side by side as wheels in one picker. A level whose list for the
 * chosen index is missing or empty ends the asking there.
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<? extends T> mOptions1;
    private List<? extends List<? extends T>> mOptions2;
    private List<? extends List<? extends List<? extends T>>> mOptions3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        choose(mOptions1, new Chosen() {
            @Override
            public void on(final int i) {
                List<? extends T> level2 = item(mOptions2, i);
                if (level2 == null) {
                    mListener.onOptionsSelect(i, 0, 0, null);
                    return;
                }
                choose(level2, new Chosen() {
                    @Override
                    public void on(final int j) {
                        List<? extends T> level3 = item(item(mOptions3, i), j);
                        if (level3 == null) {
                            mListener.onOptionsSelect(i, j, 0, null);
                            return;
                        }
                        choose(level3, new Chosen() {
                            @Override
                            public void on(int k) {
                                mListener.onOptionsSelect(i, j, k, null);
                            }
                        });
                    }
                });
            }
        });
    }

    /** The non-empty list at index i, or null. */
    private static <L extends List<?>> L item(List<? extends L> lists, int i) {
        if (lists == null || i >= lists.size()) {
            return null;
        }
        L list = lists.get(i);
        return list == null || list.isEmpty() ? null : list;
    }

    private interface Chosen {
        void on(int index);
    }

    private void choose(List<?> items, final Chosen chosen) {
        if (items == null || items.isEmpty()) {
            return;
        }
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen.on(which);
                    }
                })
                .show();
    }
}
