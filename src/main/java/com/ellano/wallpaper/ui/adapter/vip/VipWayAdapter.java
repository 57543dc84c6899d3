/*
 * Lists VIP membership plans, each with its price, an optional struck-through original price, a
 * level icon and an open button, and starts payment for the chosen plan. Tapping open sends a
 * logged-out user to the login screen. Otherwise showPayDialog lets the user pick a method: index
 * 0 leads to payByAlipay and any other index to payByWeiXin. Each of those requests an order for
 * the plan id, retries failed requests using the shared retryCount, and on success hands the order
 * info to PayManager. payByOrder follows a separate path: it tracks the level, requests a payment
 * order and opens PayActivity.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.PayOrderData;
import com.ellano.wallpaper.model.VipWayInfo;
import com.ellano.wallpaper.ui.activity.common.PayActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.dialog.PayDialog;
import com.ellano.wallpaper.umengcustomlib.EVipLever;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.pay.PayManager;
import com.ellano.wallpaper.util.pay.PayWeiXin;
import com.ellano.wallpaper.util.pay.PayZhiFuBaoOrderData;

import java.util.List;

public class VipWayAdapter extends BaseRecyclerViewAdapter{

    private final Activity activity;
    private final List<VipWayInfo> vipWays;

    /**
     * Retry counter shared by both payment methods and every row. It is reset only when an order
     * arrives or when retries run out after a failure.
     */
    private int retryCount;

    /**
     * Icons are chosen by row position, not by plan: with five entries, row 6 uses index 6 % 5 =
     * 1, the second icon.
     */
    private int[] vipIcons = {R.drawable.vip_zuanshi, R.drawable.vip_huangjin,
            R.drawable.vip_baiyin, R.drawable.vip_qingtong, R.drawable.vip_putong};

    public VipWayAdapter(Activity activity, List<VipWayInfo> vipWays){
        this.activity = activity;
        this.vipWays = vipWays;
    }

    @Override
    public boolean getFooterEnable(){
        return false;
    }

    @Override
    public int getCount(){
        return vipWays == null ? 0 : vipWays.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View contentView, int viewType){
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof ItemViewHolder){
            ItemViewHolder vHolder = (ItemViewHolder) holder;
            final VipWayInfo info = vipWays.get(position);

            vHolder.time.setText(info.getVip_usable_time());
            vHolder.price.setText("￥" + info.getPrice());
            String oldPrice = info.getOriginal_price();
            boolean hasOldPrice = false;
            // A missing or non-numeric original price makes valueOf throw, which leaves
            // hasOldPrice false; zero or negative values also hide it. For example, "0" hides the
            // line and "68" shows it.
            try{
                hasOldPrice = Double.valueOf(oldPrice) > 0;
            }
            catch(Exception e){
            }
            if(!hasOldPrice){
                vHolder.oldPrice.setVisibility(View.GONE);
            }
            else{
                vHolder.oldPrice.setText("原价: " + oldPrice);
                vHolder.oldPrice.setVisibility(View.VISIBLE);
            }
            vHolder.typeText.setText(info.getLevel_word());
            vHolder.typeImage.setImageResource(vipIcons[position%vipIcons.length]);

            // A plan counts as opened when its id equals the current user's VIP level. The button
            // is then selected, disabled and given the opened label.
            boolean open = info.getId() == AppHelper.getCurrentUser().getVip_level();
            vHolder.btnOpen.setSelected(open);
            vHolder.btnOpen.setText(open ? "已开通" : "开通");
            vHolder.btnOpen.setEnabled(!open);
            vHolder.btnOpen.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Login is checked at tap time. After logging in, the user must tap again,
                    // since nothing here resumes the purchase.
                    if(!AppHelper.isLoggedIn()){
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }else{
                        showPayDialog(info);
                    }
                }
            });
        }
    }

    private void showPayDialog(final VipWayInfo info){
        PayDialog payDialog = new PayDialog(activity);

        payDialog.showDialog(new PageSelectListener(){
            @Override
            public void onPageSelected(int index){
                // Index 0 is Alipay; any other index the dialog reports goes to WeChat.
                if(index == 0){
                    payByAlipay(info);
                }
                else{
                    payByWeiXin(info);
                }
            }
        });
        payDialog.show();
    }

    private void payByWeiXin(final VipWayInfo info){

        // Each retry builds a new subscriber and a new request for the same plan id.
        HttpManager.get().createWxOrder(info.getId(), new HttpSubscriber(activity, true){
            @Override
            public void onSucceed(Object data){
                handleWeiXinOrder((PayWeiXin) data);
            }

            public void handleWeiXinOrder(PayWeiXin orderData){
                retryCount = 0;
                // Success resets the counter first, so a later failure gets a full set of retries.
                // An order missing any nested level is reported by a toast and not paid.
                if(orderData == null || orderData.getData() == null || orderData.getData().getInfo() == null){
                    UIHelper.showToastShort(activity, "获取订单失败，请重试");
                    return;
                }

                PayManager.getInstance().payWeiXin(activity, orderData.getData().getInfo());
            }

            @Override
            public void onFail(String msg){
                // Failures at counts 0 through 4 retry, so the first request plus five retries
                // makes six attempts; the sixth failure shows the server message and resets the
                // count.
                if(retryCount < 5){
                    retryCount++;
                    payByWeiXin(info);
                }
                else{
                    retryCount = 0;
                    UIHelper.showToastShort(activity, msg);
                }
            }
        });
    }

    private void payByAlipay(final VipWayInfo info){
        HttpManager.get().createAlipayOrder(info.getId(), new HttpSubscriber(activity, true){
            @Override
            public void onSucceed(Object data){
                handleAlipayOrder((PayZhiFuBaoOrderData) data);
            }

            // Works like the WeChat handler but passes the info to PayManager's Alipay method.
            public void handleAlipayOrder(PayZhiFuBaoOrderData orderData){
                retryCount = 0;
                if(orderData == null || orderData.getData() == null || orderData.getData().getInfo() == null){
                    UIHelper.showToastShort(activity, "获取订单失败，请重试");
                    return;
                }
                PayManager.getInstance().payZhiFuBao(activity, orderData.getData().getInfo());
            }

            @Override
            public void onFail(String msg){
                if(retryCount < 5){
                    retryCount++;
                    payByAlipay(info);
                }
                else{
                    retryCount = 0;
                    UIHelper.showToastShort(activity, msg);
                }
            }
        });
    }

    private void payByOrder(VipWayInfo info){
        // Plan ids map to EVipLever by position, clamped to the enum's range: id 3 gives index 2,
        // an id of 0 or less gives the first constant, and an id past the end gives the last.
        int levelIndex = info.getId() - 1;
        if(levelIndex < 0){
            levelIndex = 0;
        }
        final EVipLever[] eVipLevers = EVipLever.values();
        if(levelIndex > eVipLevers.length - 1){
            levelIndex = eVipLevers.length - 1;
        }
        UmengEventTracker.getInstance().trackVipPayOpen(activity, eVipLevers[levelIndex]);
        // The waiting dialog shown here is dismissed on both the success and the failure path, so
        // either outcome closes it.
        AppHelper.showWaitingDialog(activity);

        HttpManager.get().createPaymentOrder(info.getId(), new HttpSubscriber(){
            @Override
            public void onSucceed(Object data){
                handleOrderData((PayOrderData) data);
            }

            public void handleOrderData(PayOrderData payOrderData){
                AppHelper.dismissWaitingDialog(activity);
                PayActivity.start(activity, payOrderData.getData().getInfo());
            }

            @Override
            public void onFail(String msg){
                AppHelper.dismissWaitingDialog(activity);
                UIHelper.showToastShort(activity, msg);
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType){
        return R.layout.ty_vip_way_item;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.vwi_time)
        TextView time;
        @BindView(R.id.vwi_price)
        TextView price;
        @BindView(R.id.vwi_price_old)
        TextView oldPrice;

        @BindView(R.id.vwi_type_image)
        ImageView typeImage;
        @BindView(R.id.vwi_type_text)
        TextView typeText;

        @BindView(R.id.vwi_btn_open)
        TextView btnOpen;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // Strike-through is set once when the holder is created, so every row this holder
            // later shows keeps it without setting the paint again.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
