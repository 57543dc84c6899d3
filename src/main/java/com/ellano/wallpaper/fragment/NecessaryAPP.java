/*
 * Shows app categories from a server, each as a row with a grid of apps, and gives every app a
 * button whose label follows a numeric download status. In onActivityCreated the list is first
 * filled from JSON cached under a fixed key, then a fresh request is sent through Ion; its raw
 * response is cached, parsed into the category list and merged with status. checkAppInfo2 marks
 * installed apps and copies status and progress from download database records into
 * mCurrentAppInfo2, a package-name map the grid adapter reads on every bind. A broadcast receiver,
 * registered after loading and unregistered in onDestroy, keeps that map and the visible progress
 * bars current as downloads advance or apps are added or removed.
 */
package com.ellano.wallpaper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellano.wallpaper.DB.DbFun;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.base.BaseFragment;
import com.ellano.wallpaper.base.ImageloaderManager;
import com.ellano.wallpaper.base.MyACache;
import com.ellano.wallpaper.base.MyApplication;
import com.ellano.wallpaper.base.Tools;
import com.ellano.wallpaper.base.TypedListAdapter;
import com.ellano.wallpaper.download.DownloadManager;
import com.ellano.wallpaper.download.DownloadService;
import com.ellano.wallpaper.element.AppInfo2;
import com.ellano.wallpaper.element.ElementResolver;
import com.ellano.wallpaper.element.NavAppInfo;
import com.ellano.wallpaper.element.PhoneInfo;
import com.ellano.wallpaper.http.ParameterBuilder;
import com.ellano.wallpaper.view.EmptyViewManager;
import com.ellano.wallpaper.view.gridview.NoScrollGridView;
import com.ellano.wallpaper.view.viewpager.MyViewpager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NecessaryAPP extends BaseFragment {

	private Context mContext;
	private PhoneInfo mPhoneInfo;
	/**
	 * Installed apps keyed by package string. checkAppInfo2 builds this only while it is null, so
	 * later installs reach this screen only through broadcasts.
	 */
	private HashMap<String, NavAppInfo> mLocationAppHashMap;
	/**
	 * Maps a package name to the AppInfo2 whose status and progress are shown. It is rebuilt by
	 * each checkAppInfo2 and patched by the receiver and the install click. It is null until
	 * checkAppInfo2 first runs, which the grid adapter checks for.
	 */
	private HashMap<String, AppInfo2> mCurrentAppInfo2;
	private DbFun mDbFun;
	/**
	 * Each element is a one-entry map from category name to its apps, so readers take
	 * entrySet().iterator().next(). Order follows the server's "data" array.
	 */
	private List<Map<String, List<AppInfo2>>> mCatInfoList;

	private EmptyViewManager mEmptyViewManager;
	private MyACache mJsonAcache;
	private ListView mListView;
	private MyListviewAdapter myListviewAdapter;
	private MyViewpager myViewpager;
	private MyGridviewAdapter myGridviewAdapter;

	/**
	 * Key for the raw server JSON in the app's JSON cache. getData writes it and putJsonAcache
	 * reads it on the next start.
	 */
	private static final String JSONACACHE_KEY_NECEAPPFRAGMENT = "JSONACACHE_KEY_NECEAPPFRAGMENT";
	private final String APP_BASEURL = "http://s.wallpaper-api.example/index.php?";
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Download database records, reloaded by checkAppInfo2 and by the refresh-UI broadcast.
	 */
	private List<AppInfo2> downloadinfo2s;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view exists, so mCatInfoList, mDbFun and the image options are ready
		// when onActivityCreated fills and checks the list.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_necessaryapp_layout,container, false);
		findview(rootview);
		return rootview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindview must come first because it creates the adapter that putJsonAcache and getData
		// fill. Cached rows show at once while the request runs. checkAppInfo2 here marks status
		// on the cached rows only, since getData returns before its response arrives.
		bindview();
		putJsonAcache();// 二级缓存
		getData();
		checkAppInfo2();
		registBroadCast();
	}

	private void initData() {
		mContext = getActivity();
		mPhoneInfo = MyApplication.getInstance().getDisPlaySize();
		mCatInfoList = new ArrayList<Map<String, List<AppInfo2>>>();
		mImageLoader = ImageLoader.getInstance();
		mOptions = ImageloaderManager.getDisplayImageOptions();
		mDbFun = DbFun.instance(mContext);
	}

	private void findview(View v) {
		mListView = (ListView) v.findViewById(R.id.necessayr_listview);
		myViewpager = (MyViewpager) v.findViewById(R.id.necessayr_myViewpager);
		
		// The empty-state view wraps the pager. Retry re-runs the network request, and the
		// no-server click opens a browser through Tools.
		mEmptyViewManager = new EmptyViewManager(v,myViewpager);
		mEmptyViewManager.setEmptyInterface(new EmptyViewManager.EmptyInterface() {
			
			@Override
			public void doRetry() {
				getData();
			}
		});
		mEmptyViewManager.setEmptyNOServerInterface(new EmptyViewManager.EmptyNOServerInterface() {
			
			@Override
			public void onClick() {
				Tools.OpenBrowser(mContext);
			}
		});
	}

	private void bindview() {
		myListviewAdapter = new MyListviewAdapter(mContext);
		mListView.setAdapter(myListviewAdapter);
		myGridviewAdapter = new MyGridviewAdapter(mContext);
	}

	/**
	 * 二级缓存的
	 */
	private void putJsonAcache() {
		// Expects {"data":[{"cattitle":{"catname":...},"list":[...]}, ...]}, the same shape
		// getData parses. getAsString gives null when nothing is cached, and then nothing is
		// loaded.
		mJsonAcache = MyApplication.getInstance().getJsonAcache();
		String array = mJsonAcache.getAsString(JSONACACHE_KEY_NECEAPPFRAGMENT);
		if (array != null) {
			Gson g = new Gson();
			JsonObject obj = null;
			try {
				obj = g.fromJson(array, JsonObject.class);
				JsonArray jsonarray = obj.get("data").getAsJsonArray();
				if (jsonarray != null && jsonarray.size() > 0) {
					for (int step = 0; step < jsonarray.size(); step++) {
						HashMap<String, List<AppInfo2>> map = new HashMap<String, List<AppInfo2>>();
						JsonObject mapobject = jsonarray.get(step).getAsJsonObject();
						String cattitlestring = mapobject.get("cattitle").getAsJsonObject().get("catname").getAsString();
						List<AppInfo2> info2s = ElementResolver.getAppInfo2ListFromJsonArray(mapobject.get("list").getAsJsonArray());
						map.put(cattitlestring, info2s);
						mCatInfoList.add(map);
					}
					// The adapter gets the list only after every row parsed. An exception part way
					// leaves earlier rows in mCatInfoList but not shown, and a later successful
					// response clears them.
					myListviewAdapter.setElements(mCatInfoList);
				}
			} catch (Exception e) {
			}
		}
	}

	private void getData() {
		// The loading style shows only when nothing is displayed, such as on a first start with no
		// cache. With cached rows the list stays visible during the refresh.
		if(myListviewAdapter.getCount()==0){
			mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_LOADING);
		}else{
			mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NORMAL);
		}
		// apimd is ParameterBuilder.encryption over a fixed prefix joined with
		// ParameterBuilder.getCurrentTime(), so its value changes with the time value.
		String fixstring = "YOUR_API_SALT"+ParameterBuilder.getCurrentTime();
		String md5str = ParameterBuilder.encryption(fixstring);
		String getURl = APP_BASEURL + "m=openbox&c=index&apimd="+md5str + "&a=necessary";
		// Ion loads asynchronously and hands either the parsed JsonObject or an exception to the
		// callback on completion.
		Future<JsonObject> future = Ion.with(mContext).load(getURl).asJsonObject();
		future.setCallback(new FutureCallback<JsonObject>() {
			private List<AppInfo2> info2s;

			@Override
			public void onCompleted(Exception e, JsonObject result) {
				// Resetting to normal first means each branch below only sets an error or empty
				// style when one applies.
				mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NORMAL);
				if (e != null) {
					// Errors reach the screen only when the list is empty. With cached rows shown,
					// a failed refresh leaves them in place without a message.
					if(myListviewAdapter.getCount()==0){
						if(Tools.checkNetworkState(mContext)){
							if (e != null) {
								// An exception whose text contains JsonParseException means the
								// body could not be read as JSON, shown as the no-server style.
								// Any other error with the network up shows retry with a timeout
								// message; with no network, retry shows a no-network message.
								if(e.toString().contains("JsonParseException")){
									mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NOSERVER);
								}else{
									mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_RETRY);
									mEmptyViewManager.setRetryStringDefault("请求超时,无法连接网络!");
								}
							}
						}else{
							mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_RETRY);
							mEmptyViewManager.setRetryStringDefault("没有网络,请检查网络设置!");
						}
					}
					return;
				}
				// The raw response is cached before "data" is checked, so a response without a
				// usable array is cached too; putJsonAcache then fails to parse it and loads
				// nothing.
				mJsonAcache.put(JSONACACHE_KEY_NECEAPPFRAGMENT,result.toString());
				JsonElement elementarays = result.get("data");
				if (elementarays != null&& !elementarays.isJsonNull()) {
					JsonArray jsonarray = elementarays.getAsJsonArray();
					if (jsonarray!=null&&jsonarray.size()>0) {
						// Clearing first keeps rows loaded from the cache from being shown twice
						// next to the fresh ones.
						if(mCatInfoList!=null){mCatInfoList.clear();}
						for (int step = 0; step < jsonarray.size(); step++) {
							HashMap<String, List<AppInfo2>> map = new HashMap<String, List<AppInfo2>>();
							JsonObject mapobject = jsonarray.get(step).getAsJsonObject();
							String cattitlestring = mapobject.get("cattitle").getAsJsonObject().get("catname").getAsString();
							info2s = ElementResolver.getAppInfo2ListFromJsonArray(mapobject.get("list").getAsJsonArray());
							map.put(cattitlestring, info2s);
							mCatInfoList.add(map);
						}
						// Status is merged before setElements, so the new AppInfo2 objects already
						// carry their installed or download state when rows first bind.
						checkAppInfo2();
						myListviewAdapter.setElements(mCatInfoList);
						if(myListviewAdapter.getCount()==0){
							mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NODATA);
						}
					}else{
						// An empty array, a missing "data" and a JSON-null "data" all end in the
						// same no-data style.
						mEmptyViewManager.setNoDataDefault("没有数据！");
						mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NODATA);
					}
				}else{
					mEmptyViewManager.setNoDataDefault("没有数据！");
					mEmptyViewManager.setType(EmptyViewManager.EmptyStyle.EmptyStyle_NODATA);
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registBroadCast, which registered this receiver on the same context in
		// onActivityCreated.
		mContext.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int arg0) {
		};
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		};
		public void onPageScrollStateChanged(int arg0) {
		};
	};

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		// The receiver tells these four actions apart by string equality. The tags it uses come
		// from the grid's getView.
		filter.addAction("ACTION_DOWNLOAD_DOWNLOADINGPROGRESS");// 下载进度发生变化
		filter.addAction("ACTION_DOWNLOAD_DOWNLOADINGREFRESHUI");// 刷新界面
		filter.addAction("BROADCAST_ACTION_ADDAPP");
		filter.addAction("BROADCAST_ACTION_REMOVEAPP");
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * 检查列表中当前已安装的和已下载的应用，分别更新其状态
	 */
	private void checkAppInfo2() {
		// Built once from MyApplication's installed-app list. Later calls reuse it.
		if (mLocationAppHashMap == null) {
			mLocationAppHashMap = new HashMap<String, NavAppInfo>();
			ArrayList<NavAppInfo> locationApps = MyApplication.getInstance()
					.getInstalledApp();
			for (int i = 0; i < locationApps.size(); i++) {
				NavAppInfo app = locationApps.get(i);
				mLocationAppHashMap.put(app.getPackageString(), app);
			}
		}

		{// 1:检查当前已安装未下载的
			// Both are cleared before the try. If getAppInfo2List throws, they stay null and the
			// catch hides the error.
			downloadinfo2s = null;
			mCurrentAppInfo2 = null;
			try {
				downloadinfo2s = mDbFun.getAppInfo2List();
				mCurrentAppInfo2 = new HashMap<String, AppInfo2>();
				for (int step = 0; step < mCatInfoList.size(); step++) {
					// Each category map holds one entry, so its first entry is the whole category.
					Map.Entry<String, List<AppInfo2>> morenmap = mCatInfoList.get(step).entrySet().iterator().next();
					List<AppInfo2> listaaa = morenmap.getValue();
					for (int step2 = 0; step2 < listaaa.size(); step2++) {
						AppInfo2 info = listaaa.get(step2);
						// Installed packages get status 5, which the grid shows as the launch
						// label. Step 2 runs after this, so a database record overrides it. For
						// example, an installed package with a stored status of 4 ends at 4 and
						// shows the install label.
						if (mLocationAppHashMap.containsKey(listaaa.get(step2).getPackagename())) {
							info.setFileDownloadStatus(5);
						}
						// If one package appears in two categories, the later object wins here.
						// getView then copies that object's status onto every occurrence when it
						// binds.
						mCurrentAppInfo2.put(info.getPackagename(), info);
					}
				}

				{// 2:检查已下载正在安装的
					for (int stp = 0; stp < downloadinfo2s.size(); stp++) {
						if (mCurrentAppInfo2.containsKey(downloadinfo2s.get(stp).getPackagename())) {
							AppInfo2 appinfo2 = mCurrentAppInfo2.get(downloadinfo2s.get(stp).getPackagename());
							// Status and progress are copied onto the list's own object. The put
							// stores that same object again, so the map keeps pointing at list
							// items.
							appinfo2.setFileDownloadStatus(downloadinfo2s.get(stp).getFileDownloadStatus());
							appinfo2.setDownloadprogerss(downloadinfo2s.get(stp).getDownloadprogerss());
							mCurrentAppInfo2.put(downloadinfo2s.get(stp).getPackagename(),appinfo2);
						}
					}
				}
				
				// Rows rebind, and each grid copies status from mCurrentAppInfo2 in getView.
				myListviewAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
		
	}
	
	
	/**
	 * One row per category: a title and a non-scrolling grid of that category's apps.
	 */
	class MyListviewAdapter extends TypedListAdapter<Map<String, List<AppInfo2>>> {

		public MyListviewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = cInflater.inflate(R.layout.necessaryapp_lv_item2,null);
				holder.typetitle_layout = convertView.findViewById(R.id.necessary_lv_item2_typetitle_layout);
				holder.typetitle = (TextView) convertView.findViewById(R.id.necessary_lv_item2_typetitle);
				holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.necessary_lv_item2_gridview);
				// Each row's holder keeps its own grid adapter, so a recycled row only swaps
				// elements through setElements.
				holder.adapter = new MyGridviewAdapter(mContext);
				holder.gridview.setAdapter(holder.adapter);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Map<String, List<AppInfo2>> maptype = (Map<String, List<AppInfo2>>) getItem(position);
		     final Map.Entry<String, List<AppInfo2>> next = maptype.entrySet().iterator().next();
		     holder.typetitle.setText(next.getKey());
		     holder.adapter.setElements(next.getValue());
		     // A new listener is set on every bind and captures this row's entry, so a recycled
		     // grid reports taps for the category it currently shows. A tap only shows a toast
		     // with the app title. Duration 0 equals Toast.LENGTH_SHORT.
		     holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					Toast.makeText(
							mContext,
							"少侠，"+next.getValue().get(arg2).getTitle()+"期待你的加入，赶紧点下载吧！", 0).show();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView typetitle;
			View typetitle_layout;
			NoScrollGridView gridview;
			MyGridviewAdapter adapter;
		}
	}
	/**
	 * One grid cell per app: thumbnail, title, download count, description, progress bar and a
	 * status button.
	 */
	class MyGridviewAdapter extends TypedListAdapter<AppInfo2> {
		public MyGridviewAdapter(Context context) {
			super(context);
			// Images are cached in memory and on disk, with placeholders while loading and on
			// failure. They are downsampled by powers of two and decoded as RGB_565, which uses
			// two bytes per pixel instead of four.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			options = builder.cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.necessary_emptystate)
					.showImageOnFail(R.drawable.ic_loadingfail).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		private DisplayImageOptions options;
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = cInflater.inflate(R.layout.necessaryapp_lv_item,null);
				holder.apptitle = (TextView) convertView.findViewById(R.id.necessary_lv_item_apptitle);
				holder.appdownloadcount = (TextView) convertView.findViewById(R.id.necessary_lv_item_appdownloadcount);
				holder.appdes = (TextView) convertView.findViewById(R.id.necessary_lv_item_appdes);
				holder.appdownload = (TextView) convertView.findViewById(R.id.necessary_lv_item_appdownload);
				holder.appthumb = (ImageView) convertView.findViewById(R.id.necessary_lv_item_appthumb);
				holder.appbar = (ProgressBar) convertView.findViewById(R.id.necessary_lv_item_approgressBar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AppInfo2 info = (AppInfo2) getItem(position);

			
			// Copying from the shared map on each bind makes the cell follow whatever the receiver
			// or checkAppInfo2 last wrote for this package.
			if (mCurrentAppInfo2 != null&& mCurrentAppInfo2.containsKey(info.getPackagename())) {
				info.setFileDownloadStatus(mCurrentAppInfo2.get(info.getPackagename()).getFileDownloadStatus());
				info.setDownloadprogerss(mCurrentAppInfo2.get(info.getPackagename()).getDownloadprogerss());
			}
			
			holder.apptitle.setText(info.getTitle());
			holder.appdownloadcount.setText(info.getHotcount()+ "人下载");
			holder.appdes.setText(info.getDescription());
			mImageLoader.displayImage(info.getThumb(),holder.appthumb, options);
			
			holder.appbar.setProgress(info.getDownloadprogerss());   
			// These tags let the receiver find this bar by package name and this button by APK
			// value through findViewWithTag on the list, without rebuilding rows.
			holder.appbar.setTag(info.getPackagename());
			holder.appdownload.setTag(info.getApk());

			// Status mapping: 4 shows install, 1 shows pause, 7 shows a waiting label, 5 shows
			// launch, and 2 or any other value shows download. For example, status 0 after a reset
			// shows download.
			if (info.getFileDownloadStatus() == 4) {
				holder.appdownload.setText(BTN_STATUS_INSTALL);
				holder.appdownload.setTextColor(0xff46ca5f);
			} else if (info.getFileDownloadStatus() == 1) {
				holder.appdownload.setText(BTN_STATUS_PAUSE);
				holder.appbar.setProgress(info.getDownloadprogerss());
				holder.appdownload.setTextColor(0xff01b3eb);
			} else if (info.getFileDownloadStatus() == 7) {
				holder.appdownload.setText("等待下载");
				holder.appdownload.setTextColor(0xff01b3eb);
			} else if (info.getFileDownloadStatus() == 5) {
				holder.appdownload.setText(BTN_STATUS_LAUNCH);
				holder.appdownload.setTextColor(0xffefc028);
			} else if (info.getFileDownloadStatus() == 2) {
				holder.appdownload.setText(BTN_STATUS_DOWNLOAD);
				holder.appbar.setProgress(info.getDownloadprogerss());
				holder.appdownload.setTextColor(0xff01b3eb);
			} else {
				holder.appdownload.setTextColor(0xff01b3eb);
				holder.appdownload.setText(BTN_STATUS_DOWNLOAD);
			}

			holder.appdownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action follows the button's current text, not the status, so the label
					// set here or by the receiver decides what a click does. The waiting label
					// matches no branch and does nothing.
					TextView textView = (TextView) v;
					CharSequence text = textView.getText();

					if (text.equals(BTN_STATUS_DOWNLOAD)) {// 下载
						DownloadService.startDownload(mContext, info);
					} else if (text.equals(BTN_STATUS_PAUSE)) {// 暂停
						DownloadService.pauseDownload(info.getApk());
					} else if (text.equals(BTN_STATUS_INSTALL)) {// 安装
						// The package is looked up as download path + title + ".apk".
						// isInDownloadDir also requires the resolved path to stay inside the
						// download directory. A title such as "../x" resolves outside it and takes
						// the missing-file branch.
						String path = DownloadManager.getDownloadPath() + info.getTitle() + ".apk";
						File file = new File(path);
						if (isInDownloadDir(file) && file.exists()) {
							DownloadService.installDownload(mContext, path);
						} else {
							Toast.makeText(mContext, "安装包已丢失，请重新下载",
									Toast.LENGTH_SHORT).show();
							// When the file is gone, progress and status reset to 0, the record is
							// written back through DbFun and the cell redraws with the download
							// label.
							if (mCurrentAppInfo2
									.containsKey(info.getPackagename())) {
								info.setDownloadprogerss(0);
								info.setFileDownloadStatus(0);
								mDbFun.upDateAppInfo2(info);
								mCurrentAppInfo2.put(info.getPackagename(),info);
								notifyDataSetChanged();
							}
						}
					}else if (text.equals(BTN_STATUS_LAUNCH)) {// 启动
						DownloadService.openApp(mContext, info);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView apptitle;
			TextView appdownloadcount;
			TextView appdes;
			TextView appdownload;
			ProgressBar appbar;
			ImageView appthumb;
		}
	}
	
	/**
	 * Pages come from a prebuilt View list. instantiateItem adds the view and returns it as the
	 * page key, so isViewFromObject is an identity check. upDate swaps the list and notifies the
	 * pager.
	 */
	class MyViewpagerAdapter extends PagerAdapter {
		private ArrayList<View> views = new ArrayList<View>();

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void upDate(ArrayList<View> arr) {
			this.views = arr;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator keeps a sibling such
	 * as "/dl-old/a.apk" from matching the base "/dl". An IOException returns false, which counts
	 * as a missing package.
	 */
	private boolean isInDownloadDir(File file) {
		try {
			String base = new File(DownloadManager.getDownloadPath()).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Each label is both displayed and compared in the click handler, so changing one string
	 * changes both the text and the action it triggers.
	 */
	private final String BTN_STATUS_DOWNLOAD = "下载";
	private final String BTN_STATUS_PAUSE = "暂停";
	private final String BTN_STATUS_LAUNCH = "启动";
	private final String BTN_STATUS_INSTALL = "安装";
	
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			Map<String, List<AppInfo2>> map = mCatInfoList.get(position);
			Iterator<Map.Entry<String, List<AppInfo2>>> it2 = map.entrySet().iterator();  
			Map.Entry<String, List<AppInfo2>> entry = it2.next(); 
			
		}
	};
	
	/**
	 * 接收下载进度及应用增删的广播，更新列表状态
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Progress updates change the visible bar and button at once through their tags, then
			// update the map entry and redraw so recycled cells stay correct.
			if (action != null && action.equals("ACTION_DOWNLOAD_DOWNLOADINGPROGRESS")) {// 下载中进度 更新进度条视图
				AppInfo2 downloadingapp = (AppInfo2) intent.getSerializableExtra("EXTRA_DOWNLOAD_APPINFO");
				if (downloadingapp == null) {
					return;
				}
				int progress = downloadingapp.getDownloadprogerss();
				ProgressBar bar = (ProgressBar) mListView.findViewWithTag(downloadingapp.getPackagename());
				TextView btn = (TextView) mListView.findViewWithTag(downloadingapp.getApk());
				if (bar != null && btn != null) {
					bar.setProgress(progress);
					// Only status 1 changes the button here, to pause in a color getView does not
					// use. Other statuses appear when the cell rebinds.
					switch (downloadingapp.getFileDownloadStatus()) {
					case 1:
						btn.setText(BTN_STATUS_PAUSE);
						btn.setTextColor(0xfff2572d);
						break;
					}
				}
				if (mCurrentAppInfo2.get(downloadingapp.getPackagename()) != null) {
					mCurrentAppInfo2.get(downloadingapp.getPackagename()).setDownloadprogerss(downloadingapp.getDownloadprogerss());
					mCurrentAppInfo2.get(downloadingapp.getPackagename()).setFileDownloadStatus(downloadingapp.getFileDownloadStatus());
					myListviewAdapter.notifyDataSetChanged();
				}
			} else if (action != null && action.equals("ACTION_DOWNLOAD_DOWNLOADINGREFRESHUI")) {
				// Reloads the database records and replaces the map entries for listed packages
				// with those record objects. getView then copies their status onto the list items.
				// checkAppInfo2, by contrast, changes the list items directly.
				downloadinfo2s.clear();
				downloadinfo2s = mDbFun.getAppInfo2List();
				for (int stp = 0; stp < downloadinfo2s.size(); stp++) {
					if (mCurrentAppInfo2.containsKey(downloadinfo2s.get(stp).getPackagename())) {
						mCurrentAppInfo2.put(downloadinfo2s.get(stp).getPackagename(),downloadinfo2s.get(stp));
					}
				}
				myListviewAdapter.notifyDataSetChanged();
			} else if (action != null && action.equals("BROADCAST_ACTION_ADDAPP")) {
				AppInfo2 downloadingapp = (AppInfo2) intent.getSerializableExtra("EXTRA_DOWNLOAD_APPINFO");
				if (downloadingapp == null) {
					return;
				} else {
					if (mCurrentAppInfo2.get(downloadingapp.getPackagename()) != null) {
						mCurrentAppInfo2.get(downloadingapp.getPackagename()).setDownloadprogerss(downloadingapp.getDownloadprogerss());
						mCurrentAppInfo2.get(downloadingapp.getPackagename()).setFileDownloadStatus(downloadingapp.getFileDownloadStatus());
					}
					myListviewAdapter.notifyDataSetChanged();
				}
			} else if (action != null && action.equals("BROADCAST_ACTION_REMOVEAPP")) {
				AppInfo2 downloadingapp = (AppInfo2) intent.getSerializableExtra("EXTRA_DOWNLOAD_APPINFO");
				if (downloadingapp == null) {
					return;
				} else {
					if (mCurrentAppInfo2.get(downloadingapp.getPackagename()) != null) {
						mCurrentAppInfo2.get(downloadingapp.getPackagename()).setDownloadprogerss(downloadingapp.getDownloadprogerss());
						mCurrentAppInfo2.get(downloadingapp.getPackagename()).setFileDownloadStatus(downloadingapp.getFileDownloadStatus());
					}
					myListviewAdapter.notifyDataSetChanged();
				}
			}
		}
	};
}
