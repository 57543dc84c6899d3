package com.ellano.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.Adapter.PictureRecyclerAdapter;
import com.ellano.wallpaper.base.BaseActivity;
import com.ellano.wallpaper.base.Tools;
import com.ellano.wallpaper.element.ElementResolver;
import com.ellano.wallpaper.element.PictureDetailInfo;
import com.ellano.wallpaper.http.ParameterBuilder;
import com.ellano.wallpaper.view.EmptyViewManager;
import com.ellano.wallpaper.view.EmptyViewManager.EmptyInterface;
import com.ellano.wallpaper.view.EmptyViewManager.EmptyNOServerInterface;
import com.ellano.wallpaper.view.EmptyViewManager.EmptyStyle;

import java.util.List;

public class PictureActivity extends BaseActivity implements View.OnClickListener {

	public static final String ACTION_LOGINSTATUS_UPDATE = "ACTION_LOGIN_UPDATE";
	public static final String ACTION_SPECIALINFO = "ACTION_SPECIALINFO";
	public static final String ACTION_FOLLOW = "ACTION_FOLLOW";
	public static final String ACTION_CANCELFOLLOW = "ACTION_CANCELFOLLOW";

	private ImageView title_search;
	private RecyclerView mRecyclerView;
	private RecyclerAdapterWithHF mReAdapter;
	private PictureRecyclerAdapter adapter;
	private View mFooterview;
	private TextView mCasual;

	private PtrClassicFrameLayout mPtrClassic;

	private EmptyViewManager mEmptyViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		init();
		findView();
		bindview();
		getData();
	}

	private void init() {
		adapter = new PictureRecyclerAdapter(mActivity);
		mReAdapter = new RecyclerAdapterWithHF(adapter);
	}

	private void bindview() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mReAdapter.addFooter(mFooterview);
		mRecyclerView.setAdapter(mReAdapter);
		title_search.setOnClickListener(this);
		mCasual.setOnClickListener(this);
	}

	private void findView() {
		title_search = (ImageView) findViewById(R.id.picture_title_search);
		mRecyclerView = (RecyclerView) findViewById(R.id.picture_recyclerview);
		mPtrClassic = (PtrClassicFrameLayout) findViewById(R.id.picture_ptrclasssic);
		mFooterview = getLayoutInflater().inflate(R.layout.picture_footer, null);
		mCasual = (TextView) mFooterview.findViewById(R.id.footer_casual);

		// Empty
		mEmptyViewManager = new EmptyViewManager(this, mPtrClassic);
		mEmptyViewManager.setEmptyInterface(new EmptyInterface() {

			@Override
			public void doRetry() {
				getData();
			}
		});
		
		//无可用服务下的按钮点击事件
	    mEmptyViewManager.setEmptyNOServerInterface(new EmptyNOServerInterface(){
            @Override
            public void onClick(){
                Tools.OpenBrowser(mActivity);
            }
        });

		mPtrClassic.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				Tools.Pageviews(mActivity);
				getData();
			}
		});
	}

	private void getData() {
		if (adapter.getItemCount() == 0)
			mEmptyViewManager.setType(EmptyStyle.EmptyStyle_LOADING);
		else
			mEmptyViewManager.setType(EmptyStyle.EmptyStyle_NORMAL);
		String mParameter = "service=Figure.GetList";
		String str = "";
		try {
			str = Tools.encode(ParameterBuilder.buildParameter(mParameter));
		} catch (Exception e) {
		}
		Ion.with(mActivity).load("http://api.example/api-1.5/Public/demo/index.php?").
		setBodyParameter("r", str).asJsonObject()
		.setCallback(new FutureCallback<JsonObject>() {

			@Override
			public void onCompleted(Exception e, JsonObject result) {
				if (e == null) {
					mEmptyViewManager.setType(EmptyStyle.EmptyStyle_NORMAL);
					
					if (result.get("ret").getAsInt() == 200) {
						try {
							String jsonstr = new String(Tools.decode(result
									.get("data").getAsString()), "UTF-8")
									.replaceAll("\\u0000", "");
							JsonParser jsonParser = new JsonParser();
							JsonElement jsonElement = jsonParser
									.parse(jsonstr);
							if (jsonElement != null
									&& !jsonElement.isJsonNull()) {
								JsonArray data = jsonElement.getAsJsonArray();
								List<PictureDetailInfo> list = ElementResolver
										.getPictureDetaiFromJsonArray(data);
								adapter.setElements(list);
							} else {
								mEmptyViewManager.setNoDataDefault("没有数据！");
								mEmptyViewManager
										.setType(EmptyStyle.EmptyStyle_NODATA);
							}

						} catch (Exception eee) {
							eee.printStackTrace();
							mEmptyViewManager.setType(EmptyStyle.EmptyStyle_RETRY);
						}
					} else {
						mEmptyViewManager
								.setType(EmptyStyle.EmptyStyle_NODATA);
					}
				} else {
					mEmptyViewManager.setType(EmptyStyle.EmptyStyle_RETRY);
				}
				mPtrClassic.refreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_title_search:
			MobclickAgent.onEvent(mActivity, "search_button", "搜索按钮");
			SearchActivity.launch(mActivity, true);
			break;
		case R.id.footer_casual:
			CasualActivity.launch(mActivity);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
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
		Tools.Pageviews(mActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

}
