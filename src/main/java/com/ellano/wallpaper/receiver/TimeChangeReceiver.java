/*
 * Reacts to the system time being set by asking the server for its time. It stores the offset
 * between the server clock and the device clock in the application. On failure it retries up to
 * five times per receiver instance, because retryCount is a field that nothing here resets.
 */
package com.ellano.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jiujie.base.APP;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.LongInfoData;

/**
 * 手机系统 时间改变  接受器
 */

public class TimeChangeReceiver extends BroadcastReceiver {

	private final static String ACTION_TIME_SET = "android.intent.action.TIME_SET";


	private int retryCount;// 重试次数

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();

		Log.e("TimeChangeReceiver","action:"+action);

		if (ACTION_TIME_SET.equals(action)) {
			Log.e("TimeChangeReceiver","onReceive");
			syncServerTime(context);
		}
	}



	private void syncServerTime(final Context context) {
		// Sets APP's context from the broadcast's context when none is set yet, before the request
		// below is made.
		if (APP.getContext() == null) {
			APP.setContext(context);
		}
		HttpManager.get().getServerTime(new HttpSubscriber() {
			@Override
			public void onSucceed(Object data) {
				applyServerTime((LongInfoData) data);
			}


			public void applyServerTime(LongInfoData data) {
				Long info = data.getData().getInfo();
				// Both values are in seconds; a server time of 1000 and a device time of 990 give
				// an offset of 10.
				long currentTime = System.currentTimeMillis() / 1000;
				WallpaperApplication.setServerTime(info - currentTime);

				Log.e("TimeChangeReceiver","timeJG:"+(info-currentTime));
			}

			@Override
			public void onFail(String s) {
				if (retryCount < 5) {
					retryCount++;
					syncServerTime(context);
				}
			}
		});
	}

}
