/*
 * Shows the pre-search screen: saved search history plus hot tags fetched from the server.
 * initData reads history from SharePHelper under "VipSearchHistoryKey" and then requests hot tags,
 * and an UpdateEvent on the EventBus reruns both. Tapping a history row hands its text to the
 * callback set through setSearchCallback. Tapping a tag opens VipTagPictureListActivity with the
 * tag's name and id. The clear button deletes the stored key and hides the history section.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.SharePHelper;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ResultCallback;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.unhttp.HistoryData;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.ui.base.MyBaseFragment;
import com.ellano.wallpaper.view.JJTagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBeforeFragment extends MyBaseFragment
{
	@BindView(R.id.fsb_hot_tag_layout)
	View mHotTagLayout;
	@BindView(R.id.fsb_hot_tag_group)
	AutoFillLineViewGroup mHotTagGroup;
	@BindView(R.id.fsb_history_layout)
	View mHistoryLayout;
	@BindView(R.id.fsb_history_group)
	LinearLayout mHistoryGroup;
	/**
	 * This may stay null, and then performSearch ignores history taps.
	 */
	private ResultCallback searchCallback;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so onHistoryChange runs only while the fragment is
		// alive.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initUI()
	{
		ButterKnife.bind(this, mView);
	}

	@Override
	public boolean isShowTitle() {
		return false;
	}

	public void setSearchCallback(ResultCallback searchCallback)
	{
		this.searchCallback = searchCallback;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.frag_search_before;
	}

	@Override
	public void initData()
	{
		// History is read from local storage and shown at once, while hot tags arrive later
		// through the HttpSubscriber.
		loadHistory();
		loadHotTags();
	}

	private void loadHotTags()
	{
		// setLoading is ended by setLoadingEnd on success or by setLoadingFail on failure.
		setLoading();
		HttpManager.get().getSearchHotTags(new HttpSubscriber()
		{
			@Override
			public void onSucceed(Object o)
			{
				onTagListLoaded((TagListData)o);
			}

			private void onTagListLoaded(TagListData data)
			{
				setLoadingEnd();
				showHotTags(data.getData().getInfo());
			}

			@Override
			public void onFail(String msg)
			{
				setLoadingFail();
			}
		});
	}

	private void showHotTags(List<TagInfo> hotTags)
	{
		// The group is cleared first, so a reload after an UpdateEvent replaces the tags instead
		// of appending. A null or empty list leaves the group empty.
		mHotTagGroup.removeAllViews();
		if (hotTags != null && hotTags.size() != 0)
		{
			List<View> views = new ArrayList<>();
			for (final TagInfo tagInfo : hotTags)
			{
				//标签
				JJTagView tagView = (JJTagView)LayoutInflater.from(mActivity).inflate(R.layout.tagview_item29, mHotTagGroup, false);
				tagView.setText(tagInfo.getName());
				tagView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Each listener captures its own final tagInfo, so a tap opens the tag
						// that view was built for.
						VipTagPictureListActivity.start(mActivity, tagInfo.getName(), tagInfo.getId());
					}
				});
				views.add(tagView);
			}
			mHotTagGroup.setChildViewList(views);
		}
	}


	private void loadHistory()
	{
		// A missing object, a null list and an empty list all hide the history section, and only a
		// non-empty list is shown.
		HistoryData historyData = (HistoryData)SharePHelper.instance(mActivity).readObject("VipSearchHistoryKey");
		if (historyData != null)
		{
			List<String> historyList = historyData.getHistoryList();
			if (historyList != null && historyList.size() > 0)
			{
				mHistoryLayout.setVisibility(View.VISIBLE);
				showHistory(historyList);
			}
			else
			{
				mHistoryLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			mHistoryLayout.setVisibility(View.GONE);
		}
	}

	private void showHistory(List<String> historyList)
	{
		// The group is emptied before re-adding rows, because each reload would otherwise
		// duplicate the history entries.
		mHistoryGroup.removeAllViews();
		for (final String history : historyList)
		{
			View historyView = LayoutInflater.from(mActivity).inflate(R.layout.search_history_item, mHistoryGroup, false);
			TextView txtHistory = historyView.findViewById(R.id.shi_text);
			txtHistory.setText(history);
			txtHistory.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					performSearch(history);
				}
			});
			mHistoryGroup.addView(historyView);
		}
	}

	private void performSearch(String key)
	{
		if (searchCallback != null)
			searchCallback.onResult(key);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHistoryChange(EventBusObject.UpdateEvent event)
	{
		// Both history and hot tags reload here, so every update also repeats the hot-tag request.
		initData();
	}

	@OnClick(R.id.fsb_clear_history)
	public void clearHistoryClick()
	{
		SharePHelper.instance(mActivity).remove("VipSearchHistoryKey");
		// Only the section is hidden, and the old rows stay in mHistoryGroup. The next loadHistory
		// finds no stored object and keeps the section hidden.
		mHistoryLayout.setVisibility(View.GONE);
	}

	@Override
	public String getPageName() {
		return "VIP-搜索-前";
	}
}
