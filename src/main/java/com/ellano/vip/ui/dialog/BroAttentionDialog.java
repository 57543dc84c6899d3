/*
 * Shows a list of bros in a centred dialog and lets the user pick some to follow. setBroList
 * stores the list and builds the dialog; initUI wires the two buttons and builds a
 * BroAttentionAdapter over that list. Confirming sends the selected ids, joined by commas, to
 * followSecondary. On success a BroChangeEvent(true) is posted and the dialog closes; on failure
 * the error is toasted and the dialog stays open.
 */
package com.ellano.vip.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.BroInfo;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.ui.adapter.BroAttentionAdapter;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BroAttentionDialog extends BaseDialog implements View.OnClickListener {

    private final Activity     activity;
    /**
     * Starts empty, so the adapter always gets a list even if setBroList was never called.
     */
    private List<BroInfo>      broList = new ArrayList<>();
    private BroAttentionAdapter adapter;

    public BroAttentionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setBroList(List<BroInfo> broList) {
        // Assigned before create, so the list is in place when initUI builds the adapter from it.
        this.broList = broList;
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected void initUI(View contentView) {
        RecyclerView brosView = contentView.findViewById(R.id.ddba_list);
        contentView.findViewById(R.id.ddba_btn_ensure).setOnClickListener(this);
        contentView.findViewById(R.id.ddba_btn_cancel).setOnClickListener(this);
        UIHelper.initRecyclerViewV(activity, brosView, 1, 3);
        adapter = new BroAttentionAdapter(activity, broList);
        brosView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_dialog_default_bro_attention;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ddba_btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.ddba_btn_ensure) {
            // With no adapter there is nothing to read a selection from, so the dialog just
            // closes.
            if (adapter == null) {
                dismiss();
                return;
            }
            List<BroInfo> selectedBros = adapter.getSelectedBros();
            // An empty or null selection closes the dialog without sending a request.
            if (selectedBros == null || selectedBros.size() == 0) {
                dismiss();
                return;
            }
            // comma-separated ids of the selected bros
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedBros.size(); i++) {
                BroInfo broInfo = selectedBros.get(i);
                // Only the last id gets no trailing comma; for ids 5, 8 and 12 the string is
                // "5,8,12".
                if (i == selectedBros.size() - 1) {
                    sb.append(broInfo.getId());
                } else {
                    sb.append(broInfo.getId()).append(",");
                }
            }
            SingletonHttpMethods.buildBaseParams().followSecondary(sb.toString(), new HttpResultSubscriber(activity, true) {
                @Override
                public void onSucceed(Object result) {
                    BaseData baseData = (BaseData) result;
                    onFollowed(baseData);
                }

                @Override
                public void onFail(String errorMessage) {
                    // The dialog is not dismissed here, so the user can try again.
                    UIHelper.showToastShort(BroAttentionDialog.this.activity, errorMessage);
                }

                public void onFollowed(BaseData baseData) {
                    // Listeners are told the followed bros changed before the dialog closes.
                    EventBus.getDefault().post(new EventBusObject.BroChangeEvent(true));
                    BroAttentionDialog.this.dismiss();
                }
            });
        }
    }

}
