/*
 * A DialogFragment that shows a list of strings on a WheelView and reports the confirmed choice as
 * an index and its text. newInstance stores the list in the arguments bundle, and the setters
 * chain a title, a preselected item and a listener before showing. onCreateView turns the
 * preselection into an index and tracks wheel changes in selectedIndex and selectedItem. On OK it
 * passes both to the listener and dismisses.
 */
package com.ellano.wallpaper.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.WheelView;

import java.util.ArrayList;

public class WheelDialog extends DialogFragment {
    /**
     * Bundle key for the item list. Only newInstance writes it, and onCreateView reads the list
     * from the arguments, so the dialog needs to be created through newInstance.
     */
    private static final String KEY_LIST = "DialogKey";
    private String title = "我的游戏";
    private OnConfirmListener listener;
    private String selectedItem;
    private int selectedIndex;

    public static WheelDialog newInstance(ArrayList<String> items) {
        WheelDialog dialog = new WheelDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST, items);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ArrayList<String> items = getArguments().getStringArrayList(KEY_LIST);
        View view = inflater.inflate(R.layout.dialog_wheel, container);
        WheelView mWheelView = view.findViewById(R.id.wv_age);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        TextView mBtnOk = view.findViewById(R.id.btn_ok);
        mWheelView.setItems(items);
        // Maps the preselected text to its index, falling back to 0 when none was set or it is not
        // in the list. Example: items [a, b, c] with selectedItem b gives 1; with z it gives 0.
        if (!TextUtils.isEmpty(selectedItem)) {
            selectedIndex = items.indexOf(selectedItem);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        } else {
            selectedIndex = 0;
        }
        mWheelView.setSeletion(selectedIndex);
        mWheelView.setOnWheelViewListener(new WheelView.OnWheelChangeListener() {
            @Override
            public void onSelected(int index, String text) {
                selectedIndex = items.indexOf(text);
                selectedItem = text;
            }
        });
        mTvTitle.setText(title);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Brings the text in line with the index before reporting. Example: a
                    // preselection z not in [a, b, c] leaves index 0, so a is reported instead of
                    // z.
                    if (!items.get(selectedIndex).equals(selectedItem)) {
                        selectedItem = items.get(selectedIndex);
                    }
                    listener.onConfirm(selectedIndex, selectedItem);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        return view;
    }


    public WheelDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public WheelDialog setSelectedItem(String item) {
        this.selectedItem = item;
        return this;
    }


    public WheelDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnConfirmListener {
        void onConfirm(int location, String item);
    }
}
