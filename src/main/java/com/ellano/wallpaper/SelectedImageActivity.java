/*
 * Previews an image given as the intent's data URI and, on confirmation, opens it in
 * DetailActivity. onCreate decodes the image through the content resolver. findView then shows it,
 * or closes the screen with a toast when decoding gave no bitmap. initData builds the
 * WallpaperInfo that the confirm button passes on.
 */
package com.ellano.wallpaper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellano.wallpaper.base.BaseActivity;
import com.ellano.wallpaper.crop.TakePhotoUtils;
import com.ellano.wallpaper.element.WallpaperInfo;
import com.ellano.wallpaper.view.photoview.PhotoView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择系统或者相册中的时候，预览图片
 * 
 */
public class SelectedImageActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String IMAGE_BITMAP = "IMAGE_BITMAP";
	private ImageView mFalse_image;// 取消按钮
	private ImageView mTrue_image;// 确定按钮
	private Bitmap bitmap;

	private Uri mUri;// uri
	private String mPicName;// 图片名称
	private WallpaperInfo mInfo;

	public static void launch(Context con, Uri uri) {
		Intent intent = new Intent(con, SelectedImageActivity.class);
		intent.setData(uri);
		con.startActivity(intent);
	}

	/**
	 * The stream is closed in finally whether or not decoding succeeds. A missing file only prints
	 * its stack trace and leaves bitmap null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectedimage);
		InputStream in = null;
		try {
			mUri = getIntent().getData();
			ContentResolver cr = getContentResolver();
			mPicName = TakePhotoUtils.setPicName(mUri);
			in = cr.openInputStream(mUri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// findView must run after decoding because it checks bitmap. Calling finish() there does
		// not end onCreate, so initData still runs.
		findView();
		initData();
	}

	private void initData() {
		mInfo = new WallpaperInfo();
		mInfo.setTitleString(mPicName);
		// Both the title and the path come from the URI read in onCreate, so this must run after
		// that assignment.
		mInfo.setUri(TakePhotoUtils.getAbsoluteImagePath(mActivity, mUri));
	}

	private void findView() {
		PhotoView photo_image = (PhotoView) findViewById(R.id.photo_image);// 图片显示
		mFalse_image = (ImageView) findViewById(R.id.false_image);
		mTrue_image = (ImageView) findViewById(R.id.true_image);
		mFalse_image.setOnClickListener(this);
		mTrue_image.setOnClickListener(this);
		if (bitmap != null) {
			photo_image.setImageBitmap(bitmap);
		} else {
			Toast.makeText(mActivity, "无法获取此图片信息!", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void checkIntent(Intent intent) {

	}

	@Override
	public Intent constructIntent() {

		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.false_image:// 取消
			finish();
			break;
		case R.id.true_image:// 确定，进入详情
			// Passes the same WallpaperInfo and URI that initData prepared, then closes this
			// preview.
			DetailActivity.launch(mActivity, mInfo, 1, mUri, -1);
			finish();
			break;
		}
	}
}
