/*
 * Empty activity that takes all of its behavior from the Umeng WeChat callback activity.
 */
package com.ellano.wallpaper.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
