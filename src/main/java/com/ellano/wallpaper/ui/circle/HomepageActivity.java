/*
 * Shows a user's uploads as a paged list under a header with banner, avatar and nickname, and on
 * the user's own homepage lets them post and change the banner. initViews sets isOwnHomepage from
 * the intent's user id and the logged-in user, then builds the adapter and the header view.
 * initData loads page one and the header info, and loadMore loads each later page. buildItems
 * turns each page into list items and keeps lastShowTime across pages to place date headers. A
 * banner change passes through a permission check, a camera-or-album dialog and onActivityResult,
 * then reaches uploadBanner, which compresses the image and uploads it.
 */
package com.ellano.wallpaper.ui.circle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.HomepageAdapter;
import com.ellano.wallpaper.adapter.item.HomepageItem;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.HomepageHeadInfo;
import com.ellano.wallpaper.api.bean.HomepageInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.BitmapUtils;
import com.ellano.wallpaper.utils.DateUtil;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.b_2;

import rx.i;

public class HomepageActivity extends BaseActivity implements pub.devrel.easypermissions.c.a_2 {

    /**
     * Intent extra keys shared by start, startUploads and initViews.
     */
    private static final String homepageKey = "HomepageKey";
    private static final String homepageTitle = "HomepageTitle";

    /**
     * Next page to request. It starts at 1, handleBackPress resets it, and it rises only after a
     * page arrives, so a failed request is retried with the same number.
     */
    private int pageIndex = 1;
    /**
     * Page count reported through onExtraInfo; loadMore compares it with pageIndex to find the
     * last page.
     */
    private float totalPages = 1.0f;
    /**
     * Show time of the last item turned into a list item. buildItems adds a date header only when
     * this changes, and because it starts at "今天", items with that show time get no header row;
     * the head view's todayView marks them instead.
     */
    private String lastShowTime = "今天";

    /**
     * True only when a user is logged in and their id equals userId. It picks the token-based
     * request, the adapter mode and which header controls are active.
     */
    private boolean isOwnHomepage = false;
    private int userId;

    private HomepageAdapter adapter;

    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.rv_list) RecyclerView mRvList;

    private ImageView bannerView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView todayView;

    public static void start(Context context, int userId, String name) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra(homepageKey, userId);
        intent.putExtra(homepageTitle, name);
        context.startActivity(intent);
    }

    /**
     * Logs an analytics event after starting the activity. It adds no title extra, so the shown
     * title relies on the own-homepage label that initViews sets.
     */
    public static void startUploads(Context context, int userId) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra(homepageKey, userId);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "homepage", "我的上传");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void initViews() {
        // Is -1 when the extra is missing; it is compared with the logged-in user's id to set
        // isOwnHomepage.
        userId = getIntent().getIntExtra(homepageKey, -1);
        if (WallpaperApplication.isLogin()) {
            if (WallpaperApplication.getUserInfo().getUser_id() == userId) {
                isOwnHomepage = true;
                mTvTitle.setText("个人中心");
            } else {
                isOwnHomepage = false;
                mTvTitle.setText(getIntent().getStringExtra(homepageTitle));
            }
        } else {
            isOwnHomepage = false;
            mTvTitle.setText(getIntent().getStringExtra(homepageTitle));
        }

        // isOwnHomepage must be settled before this line and before addHeaderView, because both
        // read it once while building the list and its header.
        adapter = new HomepageAdapter(this, isOwnHomepage);
        // Paging hangs on this callback: each call of its a() asks for the next page through
        // loadMore.
        com.dl7.recycler.c.d.a(this, mRvList, adapter, new com.dl7.recycler.d.e() {
            @Override
            public void a() {
                loadMore();
            }
        });
        addHeaderView();
    }

    @Override
    protected void initData() {
        handleBackPress();
    }

    /**
     * Loads page one and the header info. The list listener fills the list and advances the page;
     * the header listener fills banner, avatar and nickname. On the own homepage the list request
     * uses the logged-in user's id and token, which initViews has matched to userId.
     */
    private void handleBackPress() {
        pageIndex = 1;
        adapter.a(true);
        OnRequestListener homeListener = new OnRequestListener() {
            @Override
            public void onResponse(Object o) {
                handleHomepageList((List<HomepageInfo>) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                adapter.a(false);
            }

            @Override
            public void onExtraInfo(Object o) {
                // The page count arrives as an object whose text must be numeric, or
                // Float.parseFloat throws NumberFormatException. A count of exactly 1 means page
                // one is also the last page.
                totalPages = Float.parseFloat(o.toString());
                if (totalPages == 1.0f) {
                    adapter.a(false);
                }
            }

            private void handleHomepageList(List<HomepageInfo> list) {
                // 显示今天的标题
                if (list.size() > 0) {
                    String nowTime = DateUtil.getShowTime(list.get(0).getInputtime());
                    // Only the first item of page one is checked to decide whether the today label
                    // shows.
                    if ("今天".equals(nowTime)) {
                        todayView.setVisibility(View.VISIBLE);
                    }
                }
                adapter.a(buildItems(list));
                // Moves to 2 after page one, so the first loadMore asks for page 2.
                pageIndex++;
            }
        };
        OnRequestListener headListener = new OnRequestListener() {
            @Override
            public void onResponse(Object o) {
                handleHeadInfo((HomepageHeadInfo) o);
            }

            // A failed header request is ignored, and the header keeps its layout defaults.
            @Override
            public void onFailure(String msg, int code) {

            }

            private void handleHeadInfo(HomepageHeadInfo headInfo) {
                ImageLoader.loadCenterCrop(HomepageActivity.this, headInfo.getBanner(), bannerView);
                ImageLoader.loadCenterCrop(HomepageActivity.this, headInfo.getAvatar(), avatarView);
                nicknameView.setText(headInfo.getNickname());
            }
        };
        if (isOwnHomepage) {
            ApiService.uploadHomepage(WallpaperApplication.getUserInfo().getUser_id(), WallpaperApplication.getUserInfo().getToken(), pageIndex, homeListener);
            ApiService.getUserBanner(userId, headListener);
        } else {
            ApiService.uploadHomepageOther(userId, pageIndex, homeListener);
            ApiService.getFriendBanner(userId, headListener);
        }
    }

    /**
     * Requests page pageIndex and appends it. With totalPages 3, page one leaves pageIndex at 2.
     * Loading page 2 makes it 3, and 3 < 3 is false. Loading page 3 makes it 4, and 3 < 4 is true,
     * so adapter.a(false) is called. On failure pageIndex stays the same, so the next call asks
     * for the same page again.
     */
    private void loadMore() {
        OnRequestListener moreListener = new OnRequestListener() {
            @Override
            public void onResponse(Object o) {
                handleMoreList((List<HomepageInfo>) o);
            }

            private void handleMoreList(List<HomepageInfo> list) {
                adapter.b(buildItems(list));
                adapter.g();
                pageIndex++;
                if (totalPages < pageIndex) {
                    adapter.a(false);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                adapter.i();
            }
        };
        if (isOwnHomepage) {
            ApiService.uploadHomepage(WallpaperApplication.getUserInfo().getUser_id(),
                    WallpaperApplication.getUserInfo().getToken(), pageIndex, moreListener);
        } else {
            ApiService.uploadHomepageOther(userId, pageIndex, moreListener);
        }
    }

    /**
     * Inflates the list header and keeps references to its banner, avatar, nickname and today
     * views, which the header listener and page-one listener fill later. It must run before
     * handleBackPress uses them.
     */
    private void addHeaderView() {
        View headView = View.inflate(this, R.layout.head_homepage, null);
        avatarView = (ImageView) headView.findViewById(R.id.iv_avatar);
        todayView = (TextView) headView.findViewById(R.id.tv_today);
        nicknameView = (TextView) headView.findViewById(R.id.tv_nickname);
        ImageView postView = (ImageView) headView.findViewById(R.id.iv_post);
        // The post listener is attached either way, but the button is hidden off the own homepage,
        // so only the owner can reach PostActivity. onActivityResult handles a post result under
        // request code 12349.
        if (!isOwnHomepage) {
            postView.setVisibility(View.GONE);
        }
        postView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostActivity.startForResult(HomepageActivity.this);
            }
        });

        bannerView = (ImageView) headView.findViewById(R.id.iv_banner);
        // Only the owner can tap the banner to change it.
        if (isOwnHomepage) {
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangeBannerDialog();
                }
            });
            avatarView.setClickable(true);
        }
        adapter.a(headView);
    }

    /**
     * Reads and updates lastShowTime, so a date group that continues onto the next page gets no
     * second header. Example: with lastShowTime "今天" and show times 今天, 今天, X, X, Y, the result is
     * item, item, header X, item, item, header Y, item.
     */
    private List<HomepageItem> buildItems(List<HomepageInfo> list) {
        List<HomepageItem> items = new ArrayList<>();
        for (HomepageInfo homepageInfo : list) {
            String showTime = DateUtil.getShowTime(homepageInfo.getInputtime());
            if (!showTime.equals(lastShowTime)) {
                lastShowTime = showTime;
                items.add(new HomepageItem(true, lastShowTime));
            }
            items.add(new HomepageItem(homepageInfo));
        }
        return items;
    }

    // 拍照
    private File cameraImageFile;
    /**
     * The output file is created before the camera opens. If creating it throws, cameraImageFile
     * is cleared and the camera is not opened.
     */
    private void openCamera() {
        try {
            cameraImageFile = me.nereo.multi_image_selector.b.a_2.a(this);
        } catch (IOException e) {
            e.printStackTrace();
            cameraImageFile = null;
        }
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            if (cameraImageFile != null && cameraImageFile.exists()) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                // onActivityResult matches request 10087: it uploads cameraImageFile on success
                // and deletes it on any other result.
                startActivityForResult(cameraIntent, 10087);
            } else {
                Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    // 从相册选取
    private void openAlbum() {
        // Results return as request 10086, where onActivityResult uploads the first path found
        // under "select_result".
        b_2 selector = b_2.a();
        selector.a(false);
        selector.a(1);
        selector.c();
        selector.a(this, 10086);
    }

    /**
     * Banner source dialog. showChangeBannerDialog creates it on first use and reuses it after
     * that; onDestroy dismisses it.
     */
    private com.flyco.dialog.d.a.a_2 dialog;

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path if the activity is recreated while the camera app is in
        // front; onRestoreInstanceState rebuilds the File from it.
        if (cameraImageFile != null) {
            outState.putString("cameraImageFile", cameraImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraImageFile");
        if (path != null) {
            cameraImageFile = new File(path);
        }
    }

    /**
     * Shows a progress toast, compresses the chosen file into the download path's compress folder,
     * then uploads each compressed path with the logged-in user's token. On success the banner
     * view loads the returned URL. The compressed copy is deleted after both success and failure,
     * and the source file stays in place.
     */
    private void uploadBanner(File file) {
        ToastUtils.showToast("更换图片中...");

        String destDir = WallpaperHelper.getDownloadPath() + File.separator + "compress/";
        BitmapUtils.compressBatch(file.getAbsolutePath(), destDir, new i() {
            @Override
            public void onNext(Object o) {
                handleCompressed((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("图片压缩失败");
            }

            private void handleCompressed(final String filePath) {
                final File bannerFile = new File(filePath);
                ApiService.uploadUserBanner(userId, WallpaperApplication.getUserInfo().getToken(), bannerFile, new OnRequestListener() {
                    @Override
                    public void onResponse(Object o) {
                        String bannerUrl = (String) o;
                        handleUploadSuccess(bannerUrl, bannerFile);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        com.orhanobut.logger.e.b(msg);
                        ToastUtils.showToast("更换主页头部失败");
                        if (bannerFile.exists()) {
                            bannerFile.delete();
                        }
                    }

                    private void handleUploadSuccess(String url, File bannerFile) {
                        com.orhanobut.logger.e.e(url);
                        ToastUtils.showToast("更换主页头部成功");
                        MobclickAgent.onEvent(HomepageActivity.this, "UploadUserBanner", "更换主页头部");
                        ImageLoader.loadCenterCrop(HomepageActivity.this, url, bannerView);
                        if (bannerFile.exists()) {
                            bannerFile.delete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes the first entry with innId. If that entry sits between two headers, or between a
     * header and the end of the list, it was its date group's only entry, so the header before it
     * is removed too.
     */
    private void removeCircleItem(int innId) {
        // Example: in H(a), A, H(b), B, removing A at index 1 finds headers at 0 and 2, so indexes
        // 1 and 0 go to adapter.i. Removing B at index 3 reaches the end of the list, so 3 and 2
        // go. In H(a), A, C, removing A passes only 1.
        List<HomepageItem> all = adapter.q();
        for (int i1 = 0; i1 < all.size(); i1++) {
            if (!all.get(i1).isHeader && all.get(i1).homepageInfo.getId() == innId) {
                if (i1 > 0 && all.get(i1-1).isHeader
                        && ((i1 + 1) == all.size() || all.get(i1 + 1).isHeader)) {
                    // The higher index goes first, so i1-1 still points at the header afterwards.
                    adapter.i(i1);
                    adapter.i(i1-1);
                } else {
                    adapter.i(i1);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 12349 carries the new post under "PostKey". The post goes to the adapter as a
        // single item without passing through buildItems, so no date header is made for it.
        if (requestCode == 12349 && resultCode == RESULT_OK) {
            HomepageInfo info = data.getParcelableExtra("PostKey");
            adapter.a(new HomepageItem(info));
        } else if (requestCode == 10086 && resultCode == RESULT_OK) {
            // 下面是本机图库代码
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used.
            uploadBanner(new File(path.get(0)));
        } else if (requestCode == 10087) {
            if (resultCode == RESULT_OK) {
                // 通知系统相册更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                uploadBanner(cameraImageFile);
            } else if (cameraImageFile != null && cameraImageFile.exists()){
                cameraImageFile.delete();
                cameraImageFile = null;
            }
        }

        // 从详情页返回时移除对应条目
        if (resultCode == RESULT_OK
                && requestCode == 12351) {
            int innId = data.getIntExtra("CircleDetailKey", -1);
            if (innId != -1) {
                removeCircleItem(innId);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    /**
     * The code 20001 here matches the one in the permission request below. Camera and both storage
     * permissions are asked for together because the dialog offers both camera and album.
     */
    @pub.devrel.easypermissions.a_2(a = 20001)
    private void showChangeBannerDialog() {
        String[] perm = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if(pub.devrel.easypermissions.c.a(this, perm)) {
            MobclickAgent.onEvent(this, "person_banner_click", "个人主页触发");
            // The dialog is built only on the first call, and later calls show the saved one.
            // Index 0 opens the camera and index 1 the album, and the dialog is dismissed after
            // either.
            if (dialog == null) {
                dialog = DialogHelper.createBottomDialog(this, null,
                        new String[]{"拍照", "从相册选取"}, new com.flyco.dialog.b.b() {
                            @Override
                            public void a(AdapterView<?> adapterView, View view, int idx, long id) {
                                if (idx == 0) {
                                    openCamera();
                                } else if (idx == 1) {
                                    openAlbum();
                                }
                                dialog.dismiss();
                            }
                        });
            } else {
                dialog.show();
            }
        } else {
            pub.devrel.easypermissions.c.a(this, "需要拍照和获取图片权限", 20001, perm);
        }
    }

    @Override
    public void a(int i, List<String> list) {
        com.orhanobut.logger.e.e("onPermissionsGranted:" + i + ":" + list.size());
        com.orhanobut.logger.e.c(list.toString());
    }

    @Override
    public void b(int i, List<String> list) {
        com.orhanobut.logger.e.b("onPermissionsGranted:" + i + ":" + list.size());
    }

}
