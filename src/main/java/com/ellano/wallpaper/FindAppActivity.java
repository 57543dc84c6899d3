/*
 * Shows a list screen with a back button that simply closes it. The adapter reports a fixed count
 * of 20 rows with no backing items: getItem gives null and every id is 0. Each row is built from
 * findapp_listivew_item, with its views cached in a ViewHolder. The two clickable areas of each
 * row only show a short toast. onResume and onPause report the screen to MobclickAgent.
 */
package com.ellano.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.base.BaseActivity;

public class FindAppActivity extends BaseActivity {

	private ImageView title_back;
	private ListView listView;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FindAppActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findapp);
		findView();
		bindView();
	}

	private void bindView() {
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void findView() {
		title_back = (ImageView) findViewById(R.id.findapp_title_back);
		listView = (ListView) findViewById(R.id.findapp_listView);
		// Attached during findView, so the adapter is in place before onCreate returns and the
		// list first draws.
		MyAdapter myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
	}

	@Override
	public void checkIntent(Intent intent) {

	}

	@Override
	public Intent constructIntent() {

		return null;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 20;
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A fresh row is inflated and its child views are looked up once, with the holder
			// stored as the tag. Recycled rows reuse that holder and skip the lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the item root's own layout_ attributes are not
				// applied against the ListView.
				convertView = getLayoutInflater().inflate(R.layout.findapp_listivew_item, null);
				viewHolder.findapp_app_title = (TextView) convertView.findViewById(R.id.findapp_app_title);
				viewHolder.findapp_app_hot = (TextView) convertView.findViewById(R.id.findapp_app_hot);
				viewHolder.findapp_app_size = (TextView) convertView.findViewById(R.id.findapp_app_size);
				viewHolder.findapp_app_description = (TextView) convertView.findViewById(R.id.findapp_app_description);

				viewHolder.findapp_download = (LinearLayout) convertView.findViewById(R.id.findapp_download);
				viewHolder.findapp_left_download = (LinearLayout) convertView.findViewById(R.id.findapp_left_download);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set on every call, not just on inflation, so a recycled row always
			// carries handlers set for its current position.
			viewHolder.findapp_download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 0 is the value of Toast.LENGTH_SHORT, so this is a short toast.
					Toast.makeText(mActivity, "下载", 0).show();
				}
			});
			viewHolder.findapp_left_download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Toast.makeText(mActivity, "详情", 0).show();
				}
			});
			
			return convertView;
		}

		/**
		 * Holds a row's child views so getView avoids repeated findViewById calls on recycled
		 * rows.
		 */
		class ViewHolder {
			TextView findapp_app_title;
			TextView findapp_app_hot;
			TextView findapp_app_size;
			TextView findapp_app_description;
			LinearLayout findapp_download;
			LinearLayout findapp_left_download;
	
		}

	}

	// -----------------友盟ev-----------------------------------
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// ---------------------------------------------------------
}
