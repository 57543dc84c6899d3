/*
 * Shows a centered dialog that reports a logout and carries out that logout as soon as it opens.
 * start() passes an optional time string as an extra. onCreate reads the extra and shared objects
 * in init, sizes the window in findview and fills the message in bindview. Logout then deletes the
 * stored user info, clears the login flag, broadcasts ACTION_LOGIN_UPDATE and logs out of the Cyan
 * SDK. Tapping confirm simply finishes the activity.
 */
package com.ellano.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.DB.DbFun;
import com.ellano.wallpaper.base.BaseActivity;
import com.ellano.wallpaper.base.MyApplication;
import com.ellano.wallpaper.element.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OfflinedialogActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView content, confirm;
	private String mTime;
	private PhoneInfo mPhoneInfo;
	private MyApplication mMyApplication;
	private DbFun mDbFun;

	private static final String EXTRA_TIME = "EXTRA_TIME";

	public static void start(Context context, String msg) {
		Intent intent = new Intent();
		intent.setClass(context, OfflinedialogActivity.class);
		intent.putExtra(EXTRA_TIME, msg);
		// NEW_TASK is needed because the caller's context may not be an Activity, and starting an
		// activity from such a context requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_dialog);
		// init must run first, because findview reads mPhoneInfo and Logout uses mDbFun and
		// mMyApplication, all of which init assigns.
		init();
		findview();
		bindview();
		Logout();
		// setFinishOnTouchOutside exists from API 11 onward; disabling it stops a tap outside the
		// dialog from closing it.
		if (Build.VERSION.SDK_INT >= 11)
			setFinishOnTouchOutside(false);
	}

	private void Logout() {
		mDbFun.deletUserbaseinfo(mMyApplication.getmUserBaseInfo());
		mMyApplication.setIsloginOK(false);
		Intent intent = new Intent();
		intent.setAction("ACTION_LOGIN_UPDATE");
		mActivity.sendBroadcast(intent);
		try {
			CyanSdk.getInstance(mActivity).logOut();
		} catch (CyanException e) {
			e.printStackTrace();
		}
	}

	private void findview() {
		content = (TextView) findViewById(R.id.offline_content);
		confirm = (TextView) findViewById(R.id.offline_confirm);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is cast to int, so the fraction is dropped. For example, a 1080 px wide screen
		// gives a width of 788 px (from 788.4).
		lp.width = (int) (mPhoneInfo.getWidth() * 0.73);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);
	}

	private void bindview() {
		String temp = getResources().getString(R.string.offline_content);
		// With no time extra, the current time is used instead, so the message always has a value.
		if (mTime == null || mTime.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			mTime = sdf.format(curDate);
		}
		String str = String.format(temp, mTime);
		content.setText(str);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		mTime = getIntent().getStringExtra(EXTRA_TIME);
		mMyApplication = MyApplication.getInstance();
		mPhoneInfo = mMyApplication.getDisPlaySize();
		mDbFun = DbFun.instance(mActivity);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public Intent constructIntent() {
		return null;
	}

	@Override
	public void checkIntent(Intent intent) {

	}

	// ==========================友盟统计========================================

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

}
