/*
 * Shows a full-width bottom sheet that lists the given items as texts above a cancel button.
 * create first builds and shows the sheet through the base class, whose initUI call finds the list
 * container, and then adds one row per item. A row tap closes the sheet before passing the row's
 * index to the listener.
 */
package com.jiujie.base.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiujie.base.R;
import com.jiujie.base.jk.OnItemClickListen;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet with a list of texts and a cancel button. A click on an entry closes the sheet and
 * reports the entry's position.
 */
public class BottomListDialog extends BaseDialog {

    private LinearLayout listLayout;
    private OnItemClickListen onItemClickListen;

    public BottomListDialog(Activity activity) {
        super(activity);
    }

    public void create(String[] items) {
        // Arrays.asList wraps the array so both overloads share one loop.
        create(Arrays.asList(items));
    }

    public void create(List<?> items) {
        // Must run before the loop, because it calls initUI, which sets listLayout. The sheet is
        // already showing when the rows are added.
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.jj_bottom_anim);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.jj_dialog_bottom_list_item, listLayout, false);
            item.setText(String.valueOf(items.get(i)));
            // Each row keeps its own index, so the third item reports 2.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListen != null) {
                        onItemClickListen.click(position);
                    }
                }
            });
            listLayout.addView(item);
        }
    }

    /**
     * Can be set before or after create, since a tap reads the field only when it happens.
     */
    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jj_dialog_bottom_list;
    }

    @Override
    protected void initUI(View contentView) {
        listLayout = contentView.findViewById(R.id.jj_bld_list);
        contentView.findViewById(R.id.jj_bld_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
