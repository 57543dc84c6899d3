/*
 * Offers a choice between taking a photo with the camera and picking one from the gallery, then
 * hands the chosen image to DetailActivity. Both paths start another activity for a result, tagged
 * with PHOTO_FROM_CAMERA or PHOTO_FROM_ALBUM. onActivityResult branches on that code once the
 * result is RESULT_OK. The camera path reads back a fixed file, scales it to a third and rotates
 * it, while the album path downsamples with getSmallBitmap. Each path then saves the bitmap to
 * MediaStore and opens DetailActivity with the new URI.
 */
package com.ellano.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ellano.wallpaper.base.BaseActivity;
import com.ellano.wallpaper.crop.TakePhotoUtils;
import com.ellano.wallpaper.element.WallpaperInfo;

import java.io.File;

public class PhotoChoseActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	public  final static int RESULT_CODE = 123;
	public  final static int REQUSET_CODE = 321;
	public static final int PHOTO_FROM_CAMERA = 100;
	public static final int PHOTO_FROM_ALBUM = 101;
	private View mCantainer;//背景
	private ImageButton mCamera_img;//相机
	private ImageButton mAlbum_img;//相册

	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PhotoChoseActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_chose);
		findview();
		bindview();
	}

	private void findview() {
		mCantainer = findViewById(R.id.photo_cantainer);
		mCamera_img = (ImageButton) findViewById(R.id.camera_img);
		mAlbum_img = (ImageButton) findViewById(R.id.album_img);
	}
	
	private void bindview() {
		mCantainer.setOnClickListener(this);
		mCamera_img.setOnClickListener(this);
		mAlbum_img.setOnClickListener(this);
	}
	
	@Override
	public void checkIntent(Intent intent) {
	}

	@Override
	public Intent constructIntent() {
		return null;
	}
	
	/**
	 * One handler serves all three views, told apart by id; tapping the background closes the
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_cantainer:
			finish();
			break;
		case R.id.camera_img:
			takephoto();
			break;
		case R.id.album_img:
			openAlbum();
			break;

		default:
			break;
		}
		
	}
	/**
	 *  打开照相机
	 */
	public void takephoto() {
		//设置照相Action
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //定义一个Uri
        Uri imageUri=Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"image.jpg"));
        //指定拍照所得照片的存放位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// The camera writes to image.jpg at the root of external storage, and onActivityResult
		// reads the same path back, so both places must name the same file.
		startActivityForResult(intent, PHOTO_FROM_CAMERA);
	}
	/**
	 * 从相册获取图片
	 */
	private void openAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_FROM_ALBUM);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall through without any action.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case PHOTO_FROM_CAMERA: {
				String path = Environment.getExternalStorageDirectory()+"/image.jpg";
		        Bitmap bitmap=BitmapFactory.decodeFile(path);
		        if(bitmap==null){
		        	Toast.makeText(mActivity, "获取图片失败!", Toast.LENGTH_SHORT).show();
		        	return;
		        }
		        int degree = TakePhotoUtils.readPictureDegree(path);
				// Each side is cut to a third by integer division, so 3000×4000 becomes 1000×1333,
				// before rotating by the angle read from the file.
				Bitmap zoomBitmap = TakePhotoUtils.zoomBitmap(bitmap, bitmap.getWidth()/3, bitmap.getHeight()/3);
				Bitmap rotaingImageView = TakePhotoUtils.rotaingImageView(degree, zoomBitmap);
				// insertImage returns the new entry's URI as a string, or null when the insert
				// fails, which is checked next.
				String saved = MediaStore.Images.Media.insertImage(getContentResolver(), rotaingImageView, null, null);
				if (saved == null) {
					Toast.makeText(mActivity, "获取图片失败!", Toast.LENGTH_SHORT).show();
					return;
				}
				Uri uri = Uri.parse(saved);
				WallpaperInfo wallpaperInfo = new WallpaperInfo();
				wallpaperInfo.setTitleString(TakePhotoUtils.setPicName(uri));
				wallpaperInfo.setUri(TakePhotoUtils.getAbsoluteImagePath(mActivity, uri));
				DetailActivity.launch(mActivity, wallpaperInfo, 1, uri,-1);
				// The original and rotated bitmaps are released only after DetailActivity has been
				// launched with the stored copy's URI.
				bitmap.recycle();
				rotaingImageView.recycle();
				break;
			}
			case PHOTO_FROM_ALBUM:
				// Any exception in the album path is printed and shown as a message, and then nothing is opened.
				try {
					// A null data intent throws here and lands in the catch below.
					Uri uri = data.getData();
					Bitmap bitmap = getSmallBitmap(TakePhotoUtils.getAbsoluteImagePath(mActivity, uri));
					Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
					WallpaperInfo wallpaperInfo1 = new WallpaperInfo();
					wallpaperInfo1.setTitleString(TakePhotoUtils.setPicName(parse));
					wallpaperInfo1.setUri(TakePhotoUtils.getAbsoluteImagePath(mActivity, parse));
					DetailActivity.launch(mActivity, wallpaperInfo1,1,parse,-1);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mActivity, "获取图片失败!", Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public static Bitmap getSmallBitmap(String filePath) {
	       
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        // The first pass reads only outWidth and outHeight without allocating pixels; the
	        // second pass decodes with the computed sample size.
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(filePath, options);
	        options.inSampleSize = calculateInSampleSize(options, 480,
	                                                     800);
	 
	        options.inJustDecodeBounds = false;
	        return BitmapFactory.decodeFile(filePath, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			 int reqWidth, int reqHeight) {
		 final int height = options.outHeight;
		 final int width = options.outWidth;
		int inSampleSize = 1;
		// Images no wider than 480 and no taller than 800 keep a sample size of 1. Otherwise the
		// smaller rounded ratio is used so neither side drops far below the target. For 3000 wide
		// by 4000 tall, heightRatio is round(5.0)=5 and widthRatio is round(6.25)=6, giving 5.
		if (height > reqHeight || width > reqWidth) {
		 final int heightRatio = Math.round((float) height/ (float) reqHeight);
		 final int widthRatio = Math.round((float) width / (float) reqWidth);
		 inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
