/*
 * Lists topics matching a search word. The word comes from the arguments at first and from each
 * SearchEvent later. loadSpecials asks ApiService.searchSpecial for page 1 and puts into
 * specialAdapter either the normal result or a SpecialInfo list converted from the extra info,
 * shown with an empty-result header. onEventMainThread takes each SearchEvent and reloads with the
 * new word.
 */
package com.ellano.wallpaper.ui.search;

import android.os.Bundle;
import android.support.annotation.aa;
import android.support.annotation.z;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.orhanobut.logger.e;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.SpecialListAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.api.utils.GsonHelper;
import com.ellano.wallpaper.local.event.SearchEvent;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

import jp.wasabeef.recyclerview.a.f;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.i;

public class SearchSpecialFragment extends BaseFragment {
    private static final String SEARCH_ID_KEY = "SearchIdKey";
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private SpecialListAdapter specialAdapter;
    /**
     * Reset to 1 before every request and advanced only after a normal result.
     */
    private int page;
    private String searchWord;
    /**
     * Inflated at most once; non-null means the header has already been given to specialAdapter.
     */
    private View emptyHeader;

    public static SearchSpecialFragment newInstance(String searchId) {
        SearchSpecialFragment fragment = new SearchSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_ID_KEY, searchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_special;
    }

    @Override
    protected void initViews() {
        searchWord = getArguments().getString(SEARCH_ID_KEY);

        //专题
        specialAdapter = new SpecialListAdapter(context, false);
        f animationAdapter = new f(specialAdapter);
        com.dl7.recycler.c.d.a(context, mRvList, animationAdapter);
    }

    @Override
    protected void initData() {
        loadSpecials(false);
    }

    /**
     * isRefresh is true only for a SearchEvent reload. A failure then just hides the status and
     * leaves the current list, while a first load shows an error page whose retry runs initData.
     */
    private void loadSpecials(final boolean isRefresh) {
        page = 1;
        showLoading();
        ApiService.searchSpecial(searchWord, page, new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                handleResult((List<SpecialInfo>) result);
            }

            /**
             * 普通专题列表
             */
            public void handleResult(List<SpecialInfo> infos) {
                e.e(infos.toString());
                if (specialAdapter.m() != 0) {
                    specialAdapter.k();
                }
                specialAdapter.a(infos);
                hideStatus();
                page++;
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                if (isRefresh) {
                    hideStatus();
                } else {
                    showError(new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            initData();
                        }
                    });
                }
            }

            // Extra info is converted to SpecialInfo items by a JSON round trip and shown with the
            // head_search_empty header. A conversion error is handled like a failed request.
            @Override
            public void onExtraInfo(Object extra) {
                e.e(extra.toString());
                try {
                    String result = GsonHelper.object2JsonStr(extra);
                    List<SpecialInfo> infos = GsonHelper.convertEntities(result, SpecialInfo.class);
                    if (specialAdapter.m() != 0) {
                        specialAdapter.k();
                    }
                    specialAdapter.a(infos);
                    addEmptyHeader();
                    hideStatus();
                } catch (Exception ignored) {
                    // A conversion error goes through onFailure with no message, so the isRefresh
                    // choice above applies to it as well.
                    onFailure(null, 0);
                }
            }
        });
    }

    /**
     * Returns early once emptyHeader is set, so repeated extra-info results never add a second
     * header.
     */
    private void addEmptyHeader() {
        if (emptyHeader != null) {
            return;
        }
        emptyHeader = View.inflate(context, R.layout.head_search_empty, null);
        specialAdapter.a(emptyHeader);
    }

    /**
     * Runs on the main thread because loadSpecials changes views. The event's word replaces
     * searchWord, so a later retry through initData also uses it.
     */
    @i(a = ThreadMode.MAIN)
    public void onEventMainThread(SearchEvent event) {
        searchWord = event.searchWord;
        Log.d("SearchActivity", searchWord);
        loadSpecials(true);
    }

    @Override
    public void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is required, otherwise no subscribe works!
        if (!org.greenrobot.eventbus.c.a().b(this)) {
            org.greenrobot.eventbus.c.a().a(this);
        }
    }

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.c.a().b(this)) {
            org.greenrobot.eventbus.c.a().c(this);
        }
        super.onDestroy();
    }
}
