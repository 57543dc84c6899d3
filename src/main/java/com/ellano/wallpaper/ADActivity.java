/*
 * Shows a full-screen promotional image for one app entry and lets the user start its download or
 * dismiss the screen. A caller passes a list to start, which forwards only the first entry as an
 * intent extra. onCreate then finds the views, attaches the click handlers and loads the image, in
 * that order. Tapping the image turns the entry into an AppInfo2 for DownloadService and closes
 * the screen. The close icon and the surrounding container only close it.
 */
package com.ellano.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.base.BaseActivity;
import com.ellano.wallpaper.base.ImageloaderManager;
import com.ellano.wallpaper.download.DownloadService;
import com.ellano.wallpaper.element.AppInfo;
import com.ellano.wallpaper.element.AppInfo2;

import java.util.ArrayList;

public class ADActivity extends BaseActivity {

	private ImageView ad_thumb;
	private ImageView ad_close;
	private View ad_cantainer;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private AppInfo appInfo;

	private final static String EXTRA_APPINFO = "EXTRA_APPINFO";
	
	/**
	 * Does nothing when the list is empty; otherwise only element 0 is sent, so a list of three
	 * entries shows just the first.
	 */
	public static void start(Context con, ArrayList<AppInfo> appinfos) {
		Intent intent = new Intent();
		intent.setClass(con, ADActivity.class);
		AppInfo appinfo = new AppInfo();
		if(appinfos.size()>0){
			appinfo = appinfos.get(0);
			intent.putExtra(EXTRA_APPINFO, appinfo);
			con.startActivity(intent);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		findView();
		bindView();
		init();
	}

	private void init() {
		// Reads back the extra written by start. The thumb click handler reads this field, and it
		// is already set because clicks are delivered only after onCreate returns.
		appInfo = (AppInfo) getIntent().getSerializableExtra(EXTRA_APPINFO);
		mOptions = ImageloaderManager.getDisplayImageOptions();
		Log.e("init_url", appInfo.getBigthumb());
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.displayImage(appInfo.getBigthumb(), ad_thumb, mOptions,new MyImageLoadingListener(ad_thumb));
		
	}

	private void bindView() {
		ad_thumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Copies the ten fields the download needs from the received AppInfo into a new
				// AppInfo2, hands it to DownloadService and closes the ad.
				AppInfo2 info2 = new AppInfo2();
				info2.setId(appInfo.getId());
				info2.setServerid(appInfo.getServerid());
				info2.setAdid(appInfo.getAdid());
				info2.setApk(appInfo.getApk());
				info2.setTitle(appInfo.getTitle());
				info2.setThumb(appInfo.getThumb());
				info2.setFltitle(appInfo.getFltitle());
				info2.setPackagename(appInfo.getPackagename());
				info2.setVersion(appInfo.getVersion());
				info2.setSize(appInfo.getSize());
				DownloadService.startDownload(mActivity, info2);
				finish();
			}
		});
		ad_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ad_cantainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void findView() {
		ad_thumb = (ImageView) findViewById(R.id.ad_thumb);
		ad_close = (ImageView) findViewById(R.id.ad_close);
		ad_cantainer = findViewById(R.id.ad_cantainer);
	}

	@Override
	public void checkIntent(Intent intent) {

	}

	@Override
	public Intent constructIntent() {
		Intent intent = new Intent();

		return intent;
	}

	// ImageLoadingListener
	class MyImageLoadingListener implements ImageLoadingListener {
		ImageView imageView;

		public MyImageLoadingListener(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			// A loaded bitmap is stretched to fill the view exactly, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			// On failure, as while loading, CENTER_INSIDE keeps the current drawable inside the
			// view without enlarging it.
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		}

	}

	// -----------------友盟ev-----------------------------------
	  @Override
	    public void onResume() {
	        super.onResume();
	        // Pairs with MobclickAgent.onPause below, so the analytics session spans the time this
	        // screen is in the foreground.
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
	    
	//---------------------------------------------------------
}
