// Stand-in for the Umeng social SDK's WeChat callback screen: closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social SDK's WeChat callback screen: WeChat is not available, so there is
 * never a result to hand on; the screen closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
