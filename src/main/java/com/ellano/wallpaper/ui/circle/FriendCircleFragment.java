/*
 * Shows a paged feed of circle posts in a pull-to-refresh list whose header holds the user's
 * avatar and banner, and lets a logged-in user replace that banner with a camera shot or a gallery
 * pick. loadCircleData resets the shared page counter to 1 and reloads both header and feed, while
 * loadMoreCircles requests the current page; both advance the counter only on a successful
 * response. A banner tap checks permissions and offers a two-item bottom dialog. The picked or
 * captured image returns through onActivityResult into compressAndUploadBanner, which compresses
 * it, uploads it and shows the image URL the server returns. A login event reloads everything so
 * the header and feed match the new account.
 */
package com.ellano.wallpaper.ui.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.z;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.CircleDetailAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.CircleInfo;
import com.ellano.wallpaper.api.bean.HomepageHeadInfo;
import com.ellano.wallpaper.local.event.LoginEvent;
import com.ellano.wallpaper.ui.MainActivity;
import com.ellano.wallpaper.ui.base.BaseFragment;
import com.ellano.wallpaper.ui.me.LoginActivity;
import com.ellano.wallpaper.utils.BitmapUtils;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.SwipeRefreshHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.WallpaperHelper;
import com.ellano.wallpaper.view.EmptyLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.b_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.i;

/**
 * Implements the permission callback interface so results of the request made in chooseBannerImage
 * come back here; both callbacks below only log.
 */
public class FriendCircleFragment extends BaseFragment implements pub.devrel.easypermissions.c.a_2 {

    /**
     * Request codes keep the gallery, camera and permission results apart, so each value must
     * differ from the other two.
     */
    private static final int REQUEST_CODE_GALLERY = 10086;
    private static final int REQUEST_CODE_CAMERA = 10087;
    private static final int request_code_choose_banner = 20001;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_post)
    ImageView mIvPost;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private CircleDetailAdapter adapter;
    /**
     * Next page to ask the server for: loadCircleData sets it to 1 and a successful reload moves
     * it to 2, so the first loadMoreCircles asks for page 2.
     */
    private int page = 1;
    /**
     * Header views, assigned only by initHeadView; loadCircleData writes to them, so it depends on
     * initViews having run first.
     */
    private ImageView avatarImage;
    private ImageView bannerImage;
    private TextView bannerText;
    /**
     * Built on the first permitted banner tap and reused on later taps; onDestroy dismisses and
     * clears it.
     */
    private com.flyco.dialog.d.a.a_2 bottomDialog;
    //相机图片文件
    private File cameraImageFile;
    private int touchSlop;
    /**
     * Vertical scroll summed since the last navigation toggle, e.g. with a slop of 8 and dy of 5
     * then 5, the total of 10 passes 8 and triggers a toggle.
     */
    private int scrollDistance = 0;
    /**
     * The host is cast to MainActivity, so hosting this fragment elsewhere throws
     * ClassCastException.
     */
    private MainActivity mainActivity;

    @Override
    protected
    @z
    int getLayoutId() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    protected void initViews() {

        mTvTitle.setText("图迷");

        // Pull-to-refresh always reloads from page 1 rather than appending.
        SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircleData();
            }
        });
        adapter = new CircleDetailAdapter(context);
        com.dl7.recycler.c.d.a(context, mRvList, false, adapter, new com.dl7.recycler.d.e() {
            @Override
            public void a() {
                loadMoreCircles();
            }
        });

        mRvList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mainActivity.handleBackPress();
                }
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The scroll listeners only read mainActivity when scroll events arrive, which is after
        // this assignment.
        mainActivity = (MainActivity) getActivity();
        // 根据滑动方向显示或隐藏底部导航
        mRvList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // Positive totals show the bottom navigation and negative ones hide it; restarting
                // at zero after each toggle means small back-and-forth moves within the slop
                // change nothing.
                if (Math.abs(scrollDistance) > touchSlop) {
                    if (scrollDistance > 0) {
                        mainActivity.setBottomNavigationShown(true);
                    } else {
                        mainActivity.setBottomNavigationShown(false);
                    }
                    scrollDistance = 0;
                }
            }
        });
        // Must follow the adapter's creation, because initHeadView hands the header view to the
        // adapter.
        initHeadView();
    }

    @Override
    protected void initData() {
        // The loading state is cleared by hideLoading on success or replaced by the error view on
        // failure.
        showLoading();
        loadCircleData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        if (!org.greenrobot.eventbus.c.a().b(this)) {
            org.greenrobot.eventbus.c.a().a(this);
        }
    }

    @Override
    public void onDestroy() {
        // 取消注册
        if (org.greenrobot.eventbus.c.a().b(this)) {
            org.greenrobot.eventbus.c.a().c(this);
        }
        // Dismissing here keeps the dialog window from outliving the fragment.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        super.onDestroy();
    }

    private void loadCircleData() {
        // Resetting makes this a full reload; a successful response moves page to 2 and a failed
        // one leaves it at 1.
        page = 1;
        final String token;
        final int userId;
        // A logged-in user gets their own avatar and a banner fetched separately; a failed banner
        // request leaves the current banner image and hint as they were.
        if (WallpaperApplication.isLogin()) {
            userId = WallpaperApplication.getUserInfo().getUser_id();
            token = WallpaperApplication.getUserInfo().getToken();
            ImageLoader.loadCenterCrop(context, WallpaperApplication.getUserInfo().getAvatar(), avatarImage, R.mipmap.bg_kongtai);
            ApiService.getUserBanner(userId, new OnRequestListener<HomepageHeadInfo>() {
                @Override
                public void onResponse(HomepageHeadInfo info) {
                    // The hint text is hidden only once a banner URL has arrived.
                    bannerText.setVisibility(View.GONE);
                    ImageLoader.loadCenterCrop(context, info.getBanner(), bannerImage);
                }

                @Override
                public void onFailure(String msg, int code) {

                }
            });
        } else {
            // Guests are sent as user id -1 with a null token, and the header falls back to
            // bundled images with the banner hint visible.
            userId = -1;
            token = null;
            avatarImage.setImageResource(R.mipmap.ic_about_logo);
            bannerImage.setImageResource(R.mipmap.ic_banner_bg);
            bannerText.setVisibility(View.VISIBLE);
        }
        ApiService.uploadFriendsOfWall(page, userId, token, new OnRequestListener<List<CircleInfo>>() {
            @Override
            public void onResponse(List<CircleInfo> circleInfos) {

                adapter.a(circleInfos);
                if (mSwipeRefresh.b()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                // Incremented only on success, so the next loadMoreCircles asks for the page after
                // the one just shown.
                page++;

                hideLoading();
            }

            @Override
            public void onFailure(String message, int code) {
                // A non-empty server message is toasted; the error view's retry reruns initData,
                // which shows loading again and restarts at page 1.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
                showError(new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        initData();
                    }
                });
            }
        });
    }

    private void loadMoreCircles() {
        final String token;
        final int userId;
        // The same credential rule as loadCircleData: a logged-in user sends id and token, a guest
        // -1 and null.
        if (WallpaperApplication.isLogin()) {
            userId = WallpaperApplication.getUserInfo().getUser_id();
            token = WallpaperApplication.getUserInfo().getToken();
        } else {
            userId = -1;
            token = null;
        }
        // The page is not reset here and only grows on success, so a failed load asks for the same
        // page on the next attempt.
        ApiService.uploadFriendsOfWall(page, userId, token, new OnRequestListener<List<CircleInfo>>() {
            @Override
            public void onResponse(List<CircleInfo> circleInfos) {
                adapter.b(circleInfos);
                page++;
                adapter.g();
            }

            @Override
            public void onFailure(String message, int code) {
                adapter.i();
            }
        });
    }

    private void initHeadView() {
        // Inflated without a parent; both listeners check login state at tap time, not at
        // inflation.
        View view = View.inflate(context, R.layout.head_friend_circle, null);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
        bannerText = (TextView) view.findViewById(R.id.tv_friend_banner);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests tapping the banner are sent to the login screen instead of the picker.
                if (WallpaperApplication.isLogin()) {
                    chooseBannerImage();
                } else {
                    LoginActivity.start(context);
                }
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests tapping the avatar get no response.
                if (WallpaperApplication.isLogin()) {
                    HomepageActivity.start(context, WallpaperApplication.getUserInfo().getUser_id(), WallpaperApplication.getUserInfo().getNickname());
                }
            }
        });
        adapter.a(view);

    }

    @OnClick(R.id.iv_post)
    public void onClick() {
        // Only logged-in users record the upload analytics event and reach PostActivity; guests go
        // to login.
        if (WallpaperApplication.isLogin()) {
            MobclickAgent.onEvent(context, "tumipost", "图谜上传入口");
            PostActivity.start(context);
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        try {
            // If the file cannot be created, cameraImageFile stays null and the not-exist toast
            // below is shown instead of launching the camera.
            cameraImageFile = me.nereo.multi_image_selector.b.a_2.a(context);
        } catch (IOException e) {
            e.printStackTrace();
            cameraImageFile = null;
        }
        // 启动相机程序
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without any app that handles ACTION_IMAGE_CAPTURE the no-camera toast is shown and
        // nothing is launched.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                // The camera app writes the full-size photo into cameraImageFile through
                // EXTRA_OUTPUT, which onActivityResult later reads.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            } else {
                Toast.makeText(context, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开图片选择器
     */
    private void openGalleryPicker() {
        b_2 selector = b_2.a();
        selector.a(false);
        selector.a(1);
        selector.c();
        selector.a(this, REQUEST_CODE_GALLERY);

    }

    /**
     * 压缩图片并上传给服务器
     */
    private void compressAndUploadBanner(final File file) {
        ToastUtils.showToast("图片处理中...");
        // Compressed copies are written under the download path in a compress/ folder; onNext
        // receives the compressed file's path as a String.
        String newImage = WallpaperHelper.getDownloadPath() + File.separator + "compress/";
        BitmapUtils.compressBatch(file.getAbsolutePath(), newImage, new i() {//压缩
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("图片压缩失败");
            }

            @Override
            public void onNext(Object s) {
                //上传服务器
                // 获取用户当前token
                final File newFile = new File((String) s);
                // Reads the current user's id and token, so it relies on the login that the banner
                // tap already required.
                ApiService.uploadUserBanner(WallpaperApplication.getUserInfo().getUser_id(),
                        WallpaperApplication.getUserInfo().getToken(), newFile, new OnRequestListener<String>() {
                            @Override
                            public void onResponse(String s) {
                                com.orhanobut.logger.e.e(s);
                                // The server's response string is used as the new banner image
                                // URL.
                                ImageLoader.loadCenterCrop(context, s, bannerImage);
                                ToastUtils.showToast("更换主页头部成功");
                                MobclickAgent.onEvent(context, "UploadUserBanner", "更换主页头部");
                                // The compressed copy is deleted after either outcome; the source
                                // image is left in place.
                                if (newFile.exists()) {
                                    newFile.delete();
                                }
                            }

                            @Override
                            public void onFailure(String msg, int code) {
                                com.orhanobut.logger.e.b(msg);
                                ToastUtils.showToast("更换主页头部失败");
                                if (newFile.exists()) {
                                    newFile.delete();
                                }
                            }
                        });
            }
        });


    }

    @pub.devrel.easypermissions.a_2(a = request_code_choose_banner)
    private void chooseBannerImage() {

        // Camera plus read and write storage are all needed, since the dialog can lead to either
        // capture or gallery.
        String[] params = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (pub.devrel.easypermissions.c.a(context, params)) {
            MobclickAgent.onEvent(context, "person_banner_click", "个人主页触发");
            // The dialog is built on first use and only shown again on later taps.
            if (bottomDialog == null) {
                String[] menu = {"拍照", "从相册选取"};
                bottomDialog = DialogHelper.createBottomDialog(context, null, menu, new com.flyco.dialog.b.b() {
                    @Override
                    public void a(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the menu order: 0 opens the camera, 1 the gallery; the
                        // dialog is dismissed either way.
                        if (position == 0) {
                            openCamera();
                        } else if (position == 1) {
                            openGalleryPicker();
                        }
                        bottomDialog.dismiss();
                    }
                });
            } else {
                bottomDialog.show();
            }
        } else {
            // The rationale text, request_code_choose_banner and the same three permissions are
            // passed along so the result returns through this fragment's callbacks.
            pub.devrel.easypermissions.c.a((Activity) context, "需要拍照和获取图片权限", request_code_choose_banner, params);
        }

    }

    @Override
    public void a(int requestCode, List<String> perms) {
        // Logs the request code and count, e.g. 20001 with three permissions gives
        // onPermissionsGranted:20001:3, then the list itself.
        com.orhanobut.logger.e.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
        com.orhanobut.logger.e.c(perms.toString());
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        // Logs under the same label as the callback above, with only the code and count.
        com.orhanobut.logger.e.b("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first path in the returned select_result list is uploaded.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            //返回图片选择器的图片数据
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            compressAndUploadBanner(new File(resultList.get(0)));
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // On success the media scanner is told about the new photo so the system gallery lists
            // it, then it is compressed and uploaded; on cancel the empty file is deleted and the
            // field cleared.
            if (resultCode == Activity.RESULT_OK) {
                // 刷新系统相册
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                compressAndUploadBanner(cameraImageFile);
            } else {
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                    cameraImageFile = null;
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the reload touches header views; a login makes the
     * header and feed use the new credentials.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        loadCircleData();
    }
}
