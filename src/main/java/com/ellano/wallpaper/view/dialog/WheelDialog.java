/*
 * Dialog fragment that shows a wheel picker over a string list. newInstance stores the list in the
 * arguments Bundle, and onCreateView reads it back from there. The chained setters store the
 * title, the preselected item and the confirm listener in fields that onCreateView reads, so they
 * only take effect when called before the view is created. Tapping OK sends the chosen index and
 * text to the listener, if one is set, and then calls a().
 */
package com.ellano.wallpaper.view.dialog;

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
    private static final String ARG_LIST_KEY = "DialogKey";
    private String selectedItem;
    /**
     * Kept in step with selectedItem by the wheel listener and by the OK handler.
     */
    private int selectedIndex;
    private String title = "我的游戏";
    private OnConfirmListener confirmListener;

    public static WheelDialog newInstance(ArrayList<String> list) {
        WheelDialog dialog = new WheelDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_LIST_KEY, list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final ArrayList<String> items = getArguments().getStringArrayList(ARG_LIST_KEY);
        View view = inflater.inflate(R.layout.dialog_wheel, container);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wv_age);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvOk = (TextView) view.findViewById(R.id.btn_ok);
        wheelView.setItems(items);
        // Example: with items ["A","B","C"], a preset "B" starts the wheel at 1, while "Z" or no
        // preset starts it at 0.
        if (!TextUtils.isEmpty(selectedItem)) {
            selectedIndex = items.indexOf(selectedItem);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        } else {
            selectedIndex = 0;
        }
        wheelView.setSeletion(selectedIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int position, String selectedText) {
                // Stores both the index and the text reported by the wheel, so OK can use them
                // without rereading the wheel.
                selectedIndex = items.indexOf(selectedText);
                selectedItem = selectedText;
            }
        });
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Example: if the wheel never moved and the preset "Z" was missing, the index
                    // is 0 but the text is still "Z"; this resets the text to "A" so the listener
                    // gets a matching pair.
                    if (!items.get(selectedIndex).equals(selectedItem)) {
                        selectedItem = items.get(selectedIndex);
                    }
                    confirmListener.onConfirm(selectedIndex, selectedItem);
                }
                a();
            }
        });
        return view;
    }

    public WheelDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Compared to the list with equals in onCreateView; a value not in the list falls back to the
     * first item.
     */
    public WheelDialog setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        return this;
    }

    public WheelDialog setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(int selectedIndex, String selectedItem);
    }
}
