/*
 * Shows a popup offering three report reasons for one target, identified by the type and id given
 * to the constructor. Tapping a reason closes the popup and sends reportContent with the target
 * and a reason code. The toast then shows either a success message or the error text. The popup's
 * background drawable depends on which show method is called.
 */
package com.ellano.vip.ui.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jiujie.base.pop.BasePop;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;

public class ReportPop extends BasePop implements View.OnClickListener
{
    /**
     * Assigned in initUI; both show methods set its background, so initUI has to run before either
     * is called.
     */
    private      View      reportLayout;
    /**
     * Passed unchanged to reportContent together with targetId.
     */
    private final int       targetType;
    private final int       targetId;
    
    public ReportPop(Activity activity , int targetType , int targetId)
    {
        super(activity , -2 , -2);
        this.targetType = targetType;
        this.targetId = targetId;
    }
    
    
    @Override
    protected void initUI(View contentView)
    {
        reportLayout = contentView.findViewById(R.id.pj_layout);
        contentView.findViewById(R.id.pj_seqing).setOnClickListener(this);
        contentView.findViewById(R.id.pj_ad).setOnClickListener(this);
        contentView.findViewById(R.id.pj_other).setOnClickListener(this);
    }
    
 
    @Override
    public View getLayout(Context context)
    {
        // No view is built here; the popup's layout is given only by getLayoutId.
        return null;
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.vip_pop_jubao;
    }
    
    @Override
    public void onClick(View v)
    {
        int type;
        // Maps the tapped view to reason code 1, 2 or 3; any other id falls through to 3 as well.
        switch (v.getId()) {
            case R.id.pj_seqing:
                type = 1;
                break;
            case R.id.pj_ad:
                type = 2;
                break;
            case R.id.pj_other:
            default:
                type = 3;
                break;
        }
        // The popup is dismissed before the request, so the result toast appears after it has
        // closed.
        dismiss();
        SingletonHttpMethods.buildBaseParams()
              .reportContent(targetType , targetId , type , new HttpResultSubscriber(getActivity() , true)
              {
                  @Override
                  public void onSucceed(Object object)
                  {
                      onReportSuccess((BaseData) object);
                  }
                  
                  public void onReportSuccess(BaseData b)
                  {
                      UIHelper.showToastLong(ReportPop.this.getActivity() , "举报成功");
                  }
                  
                  @Override
                  public void onFail(String error)
                  {
                      UIHelper.showToastLong(ReportPop.this.getActivity() , error);
                  }
              });
    }
    
    
    @Override
    public void showOnAboutView(View anchorView)
    {
        // Shown above the anchor, the layout takes the bottom background; shown below, the top
        // one.
        reportLayout.setBackgroundResource(R.drawable.vip_pop_bottom_bg);
        super.showOnAboutView(anchorView);
    }
    
    @Override
    public void showOnBottomView(View anchorView)
    {
        reportLayout.setBackgroundResource(R.drawable.vip_pop_top_bg);
        super.showOnBottomView(anchorView);
    }
}
