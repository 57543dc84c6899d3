/*
 * Shows one picture's detail page: the full image at the top, a row of related thumbnails, an
 * optional ad, a collect toggle, download and share actions, and a paged comment list from the
 * Cyan comment SDK. Setup runs in lifecycle order: onCreate reads the arguments, onCreateView
 * finds views and builds the comment dialog, and onActivityCreated wires adapters, fills the
 * header and loads the comment topic. The picture (info) and its detail record are shared by every
 * action. The topic id and the page counters tie the comment load, load-more and submit calls
 * together. Downloads run on background threads and report success through the handler field,
 * which shows a toast.
 */
package com.ellano.wallpaper.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ellano.wallpaper.FeedbackActivity;
import com.ellano.wallpaper.LoginActivity;
import com.ellano.wallpaper.PicturedetailActivity;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.base.BaseFragment;
import com.ellano.wallpaper.base.ImageloaderManager;
import com.ellano.wallpaper.base.MyApplication;
import com.ellano.wallpaper.base.MyImageLoadingListener;
import com.ellano.wallpaper.base.Tools;
import com.ellano.wallpaper.download.DownloadService;
import com.ellano.wallpaper.element.BannerInfo;
import com.ellano.wallpaper.element.ImageInfo;
import com.ellano.wallpaper.element.PhoneInfo;
import com.ellano.wallpaper.element.PictureDetailInfo;
import com.ellano.wallpaper.element.PictureInfo;
import com.ellano.wallpaper.element.UserBaseInfo;
import com.ellano.wallpaper.http.ParameterBuilder;
import com.ellano.wallpaper.progress.ProgressModelLoader;
import com.ellano.wallpaper.share.ShareDialog;
import com.ellano.wallpaper.view.GoodView.GoodView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PictureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back by initData; both sides must use the same
     * constants.
     */
    private static final String EXTRA_IMAGEINFO = "EXTRA_IMAGEINFO";
    private static final String EXTRA_PICTUREDETAILINFO = "EXTRA_PICTUREDETAILINFO";

    private ImageView picturehead_image,picturehead_ad,picturehead_isgif;

    private ImageView mPicture_download;
    private MyApplication myApplication;
    private PhoneInfo mPhoneinfo;
    private RecyclerView recyclerView,horizontalrecycler;
    private RecyclerAdapter adapter;
    private RecyclerAdapterWithHF mReAdapter;
    /**
     * Source of the page title and the related-picture list; set once from the arguments.
     */
    private PictureDetailInfo pictureDetailInfo;
    /**
     * Comments shown so far; replaced by loadTop and extended page by page by GetComment.
     */
    private List<Comment> commentlist;
    private ArrayList<PictureInfo> pictureInfos;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Horizontaladapter horizontaladapter;
    /**
     * The picture being shown; its follow flag is updated in place after each successful collect
     * or cancel call.
     */
    private ImageInfo info;
    /**
     * Null when the picture has no ad; findview hides the ad area and setdata skips the ad image
     * in that case.
     */
    private BannerInfo adinfo;
    private TextView mPicture_Comment;
    private ImageView mPicture_share;
    private View mCommentview;
    private View mHeaderview;
    /**
     * Cyan topic id; 0 until loadTop succeeds, and needed by both GetComment and SubmitComment.
     */
    private long topic_id;
    /**
     * Bottom comment-entry dialog built by initdialog and shown from either comment button.
     */
    private Dialog mdialog;
    private EditText subcomment_content;
    private TextView subcomment_commit;
    private View mToplayout;
    private ImageView mTopBack;
    private TextView mTopComment;
    private View mPicture_wxshare,mPicture_qqshare;
    private ImageView mHeadeBack;
    private View picturehead_adlayout;
    private RelativeLayout picturehead_relative;

    /**
     * Logged-in user; re-read in onResume and again in the follow calls when still null.
     */
    private UserBaseInfo userBaseInfo;

    /**刷新、加载控件*/
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    private View mPicture_notcomment;

    private TextView mPicture_hot,mPicture_collection,mPicture_feedback;

    private CyanSdk cyanSdk;

    private ProgressBar picturehead_progress;

    private GoodView goodView;

    /**
     * Receives download progress for GIF loads from ProgressModelLoader: what 1 carries the amount
     * done in arg1 and the total in arg2. For example, arg1 300 and arg2 1200 give 30000 / 1200 =
     * 25 percent. An arg2 of 0 makes the integer division throw ArithmeticException.
     */
    Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    picturehead_progress.setVisibility(View.VISIBLE);
                    int percent = (int) (msg.arg1 * 100) / msg.arg2;
                    picturehead_progress.setProgress(percent);
                    break;
            }
        }
    };

    /**
     * Packs both objects into the argument bundle so the fragment can rebuild them from its
     * arguments when it is recreated.
     */
    public static PictureFragment newInstance(ImageInfo info,PictureDetailInfo pictureDetailInfo){

        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_IMAGEINFO, info);
        args.putParcelable(EXTRA_PICTUREDETAILINFO, pictureDetailInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the arguments and the screen size are ready for
        // onCreateView and initdialog.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the framework.
        View view = inflater.inflate(R.layout.fragment_picturedetail,null);
        findview(view);
        // initdialog reads the screen width from mPhoneinfo, so it depends on initData having run
        // in onCreate.
        initdialog();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: bindview creates the adapters that setdata and loadTop fill, so it must
        // run first.
        bindview();
        setdata();
        loadTop();
    }

    /**
     * Pulls the picture and its detail record from the arguments, then caches the shared loaders,
     * the application, the Cyan SDK, the screen size and the user.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            info = bundle.getParcelable(EXTRA_IMAGEINFO);
            pictureDetailInfo = bundle.getParcelable(EXTRA_PICTUREDETAILINFO);
            pictureInfos = pictureDetailInfo.getPicureinfos();
            adinfo = info.getAdinfo();
        }
        mImageLoader = ImageLoader.getInstance();
        mOptions = ImageloaderManager.getPictureImageOptions();
        myApplication = MyApplication.getInstance();
        cyanSdk = CyanSdk.getInstance(mContext);
        mPhoneinfo = myApplication.getDisPlaySize();
        userBaseInfo = myApplication.getmUserBaseInfo();
    }

    /**
     * The picture header and the comment header are inflated separately rather than from the
     * fragment layout, because bindview adds them as list headers so they scroll together with the
     * comments.
     */
    private void findview(View v) {
        mHeaderview = mContext.getLayoutInflater().inflate(R.layout.picturedetail_headview,null,false);
        mCommentview = mContext.getLayoutInflater().inflate(R.layout.picturedetail_commentview,null,false);
        goodView = new GoodView(mContext);

        recyclerView = (RecyclerView) v.findViewById(R.id.picturedetail_recyclerView);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.picture_ptrclassic);
        mTopComment = (TextView) v.findViewById(R.id.picture_topcomment);
        mToplayout = v.findViewById(R.id.picture_toplayout);
        mTopBack = (ImageView) v.findViewById(R.id.picture_topback);
        mPicture_share = (ImageView) v.findViewById(R.id.picture_share);
        mPicture_download = (ImageView) v.findViewById(R.id.picture_download);
        mPicture_wxshare = v.findViewById(R.id.picture_wxshare);
        mPicture_qqshare = v.findViewById(R.id.picture_qqshare);

        mHeadeBack = (ImageView) mHeaderview.findViewById(R.id.picturehead_back);
        horizontalrecycler = (RecyclerView) mHeaderview.findViewById(R.id.picturehead_horizontalrecycler);
        mPicture_hot = (TextView) mHeaderview.findViewById(R.id.picturehead_hot);
        mPicture_feedback = (TextView) mHeaderview.findViewById(R.id.picturehead_feedback);
        mPicture_collection = (TextView) mHeaderview.findViewById(R.id.picturehead_collection);
        picturehead_image = (ImageView) mHeaderview.findViewById(R.id.picturehead_image);
        picturehead_ad = (ImageView) mHeaderview.findViewById(R.id.picturehead_ad);
        picturehead_adlayout = mHeaderview.findViewById(R.id.picturehead_adlayout);
        picturehead_progress = (ProgressBar) mHeaderview.findViewById(R.id.picturehead_progress);
        picturehead_isgif = (ImageView) mHeaderview.findViewById(R.id.picturehead_isgif);
        picturehead_relative = (RelativeLayout) mHeaderview.findViewById(R.id.picturehead_relative);

        mPicture_Comment = (TextView) mCommentview.findViewById(R.id.picture_commment);
        mPicture_notcomment = mCommentview.findViewById(R.id.picture_notcommment);

        // adinfo is already set by initData at this point, so the ad area is shown only when an ad
        // exists.
        if (adinfo == null){
            picturehead_adlayout.setVisibility(View.GONE);
        }else {
            picturehead_adlayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the comment dialog once. Its window is pinned to the bottom and sized to the full
     * screen width, and its commit button goes through this fragment's onClick.
     */
    private void initdialog() {

        mdialog = new Dialog(mContext, R.style.MyDialog);
        mdialog.setContentView(R.layout.comment_dialog);
        Window window = mdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set on the window's own attributes object.
        lp.width = mPhoneinfo.getWidth();
        window.setGravity(Gravity.BOTTOM);
        subcomment_commit = (TextView) window.findViewById(R.id.subcomment_commit);
        subcomment_content = (EditText) window.findViewById(R.id.subcomment_content);
        subcomment_commit.setOnClickListener(this);

    }

    /**
     * Connects the list, the thumbnail row, pull handling, scroll tracking and every click
     * listener.
     */
    private void bindview() {

        adapter = new RecyclerAdapter(mContext);
        // Wraps the comment adapter so headers can be placed above the comments. The picture
        // header goes at position 0, the comment header at 1, and comments start at 2.
        mReAdapter = new RecyclerAdapterWithHF(adapter);
        horizontaladapter = new Horizontaladapter(mContext);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        mReAdapter.addHeader(mHeaderview);
        mReAdapter.addHeader(mCommentview);
        recyclerView.setAdapter(mReAdapter);
        horizontalrecycler.setAdapter(horizontaladapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalrecycler.setLayoutManager(linearLayoutManager);

        ptrClassicFrameLayout.setPullToRefresh(false);
        // A refresh starts over from the first comment page through loadTop.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTop();
            }
        });
        // Load-more fetches the next comment page through GetComment; loadTop enables it only when
        // more pages exist.
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                GetComment();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int top = manager.findFirstVisibleItemPosition();
                // Position 0 is the picture header. Once the first visible item is at least 1, the
                // header has scrolled away and the top bar with back and comment buttons appears;
                // scrolling back hides it.
                if (top >= 1){
                    mToplayout.setVisibility(View.VISIBLE);
                }else {
                    mToplayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mHeadeBack.setOnClickListener(this);
        mTopBack.setOnClickListener(this);
        mTopComment.setOnClickListener(this);

        mPicture_feedback.setOnClickListener(this);
        mPicture_collection.setOnClickListener(this);
        mPicture_share.setOnClickListener(this);
        mPicture_download.setOnClickListener(this);
        mPicture_Comment.setOnClickListener(this);
        mPicture_wxshare.setOnClickListener(this);
        mPicture_qqshare.setOnClickListener(this);
        picturehead_ad.setOnClickListener(this);
    }

    /**
     * Fills the header from info: the hot count, the main image, related thumbnails, the ad image
     * and the collect state. URLs containing "gif" take the progress-reporting branch.
     */
    private void setdata() {
        picturehead_isgif.setVisibility(View.GONE);
        picturehead_progress.setVisibility(View.GONE);
        mPicture_hot.setText(""+info.getCount());
        if (!info.getUrl().contains("gif")){
            // Loads into a custom target instead of the ImageView, so the view can be sized from
            // the drawable's intrinsic size first.
            Glide.with(mContext).load(info.getUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                    RelativeLayout.LayoutParams lp = null;

                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();

                    // Small images are shown at double size. For example, a 300x500 image has a
                    // width of at most 350, so it becomes 600x1000. An 800x900 image passes both
                    // limits and stays as is.
                    if(w <= 350 || h <= 400) {
                        w = resource.getIntrinsicWidth()*2;
                        h = resource.getIntrinsicHeight()*2;
                    }

                    lp=new RelativeLayout.LayoutParams(w, h);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                    picturehead_image.setLayoutParams(lp);

                    // When the sized image is wider than the screen, the surrounding
                    // RelativeLayout is switched to full width and wrapped height.
                    if (w>mPhoneinfo.getWidth()){
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        picturehead_relative.setLayoutParams(layoutParams);
                    }

                    picturehead_image.setImageDrawable(resource);
                    // start() runs the drawable's animation when it is animated.
                    resource.start();

                }
            });
        }else {
            // Same sizing as above, but the ProgressModelLoader sends progress messages to
            // mhandler, which reveals and advances the progress bar.
            Glide.with(mContext).using(new ProgressModelLoader(mhandler)).load(info.getUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Hides both the progress bar and the GIF badge once the frames are ready.
                    picturehead_progress.setVisibility(View.GONE);
                    picturehead_isgif.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams lp = null;

                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();

                    if(w <= 350 || h <= 400) {
                        w = resource.getIntrinsicWidth()*2;
                        h = resource.getIntrinsicHeight()*2;
                    }

                    lp=new RelativeLayout.LayoutParams(w, h);

                    if (w>mPhoneinfo.getWidth()){
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        picturehead_relative.setLayoutParams(layoutParams);
                    }
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                    picturehead_image.setLayoutParams(lp);

                    picturehead_image.setImageDrawable(resource);
                    resource.start();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    picturehead_isgif.setVisibility(View.VISIBLE);
                }
            });
        }


        // The related pictures come from the detail record read in initData.
        horizontaladapter.setElements(pictureInfos);

        if (adinfo != null){
            // Skipping the memory cache means the ad image is read again from the disk cache or
            // the network each time.
            Glide.with(mContext).load(adinfo.getImageurl()).skipMemoryCache(true).centerCrop().placeholder(R.drawable.bg_kongtai).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picturehead_ad);
        }

        // A follow value of 0 means not collected; the selected state drives the collect button's
        // look and decides which call onClick makes.
        if (info.getFollow() == 0){
            mPicture_collection.setSelected(false);
        }else {
            mPicture_collection.setSelected(true);
        }
    }

    /**
     * Marks the picture as collected. It builds a query-style parameter string with the user id,
     * picture hash and token, encodes it through ParameterBuilder and Tools.encode, and posts it
     * as the single body field "r". If encoding throws, the empty string is sent instead.
     */
    private void PostFollow(){

        if (userBaseInfo == null){
            userBaseInfo = myApplication.getmUserBaseInfo();
        }

        String mParameter = "service=Figure.PostFollow";
        mParameter += "&user_id=" + userBaseInfo.getUserid();
        mParameter += "&figure_hash=" + info.getHash();
        mParameter += "&token=" + userBaseInfo.getToken();
        String strs = "";
        try {
            strs =  Tools.encode(ParameterBuilder.buildParameter(mParameter));
        }catch (Exception e){
        }
        Ion.with(mContext)
                .load("http://wallpaper-api.example/api-1.5/Public/demo/index.php?")
                .setBodyParameter("r",strs)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // e is null only when a JSON reply arrived. A ret of 200 counts as
                        // success; any other ret shows the server's msg.
                        if (e == null){
                            int ret = result.get("ret").getAsInt();
                            if (ret == 200){
                                mPicture_collection.setSelected(true);
                                // Updating the shared flag makes the next click on the collect
                                // button call CancelFollow.
                                info.setFollow(1);
                                String msg = result.get("msg").getAsString();
                                goodView.setImage(R.drawable.btn_picture_collect_press);
                                goodView.show(mPicture_collection);
                            }else {
                                String msg = result.get("msg").getAsString();
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mContext,"收藏失败,请重试！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Mirror of PostFollow for removing a collect. Same parameter build and encoding, but on
     * success it clears the selected state and sets follow back to 0.
     */
    private void CancelFollow(){

        if (userBaseInfo == null){
            userBaseInfo = myApplication.getmUserBaseInfo();
        }

        String mParameter = "service=Figure.CancelFollow";
        mParameter += "&user_id=" + userBaseInfo.getUserid();
        mParameter += "&figure_hash=" + info.getHash();
        mParameter += "&token=" + userBaseInfo.getToken();
        String strs = "";
        try {
            strs =  Tools.encode(ParameterBuilder.buildParameter(mParameter));
        }catch (Exception e){
        }
        Ion.with(mContext)
                .load("http://wallpaper-api.example/api-1.5/Public/demo/index.php?")
                .setBodyParameter("r",strs)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null){
                            int ret = result.get("ret").getAsInt();
                            if (ret == 200){
                                mPicture_collection.setSelected(false);
                                info.setFollow(0);
                                String msg = result.get("msg").getAsString();
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(mContext,"取消失败,请重试！",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mContext,"取消失败,请重试！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Saves a non-GIF picture under its URL file name with a .png extension. For example,
     * ".../pics/sky.jpg" gives "sky.png". When the last dot comes before the last slash, the whole
     * tail after the slash is used, so ".../v1.2/sky" gives "sky.png".
     */
    private void downloadImage(ImageInfo imageInfo){
        final String Url = imageInfo.getUrl();

        int nameEnd = Url.lastIndexOf(".") > Url.lastIndexOf("/") ? Url.lastIndexOf(".") : Url.length();
        String name = Url.substring(Url.lastIndexOf("/") + 1, nameEnd);

        final String  titleString = name + ".png";


        // ImageLoader fetches the bitmap; only a completed load reaches saveBitmap, while failure
        // just shows a toast.
        ImageLoader.getInstance().loadImage(Url, ImageloaderManager.getDeailImageOptionsNONE(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(mContext, "网络卡顿，下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                saveBitmap(loadedImage,titleString);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    /**
     * Writes the bitmap as PNG into the download folder on a new thread so file work stays off the
     * main thread. It then asks Tools.scanPhotos to register the file and posts
     * BITMAPDOWNLOAD_COMPELET to the handler, which shows the success toast on the thread that
     * created the handler.
     */
    private void saveBitmap(final Bitmap bitmap, final String title) {
        new Thread() {
            public void run() {
                try {
                    File file = new File(Tools.getDownloadPath(), title);
                    // An existing file with the same name is opened again and overwritten.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    OutputStream stream = new FileOutputStream(file.getAbsolutePath());
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                    Tools.scanPhotos(file.getAbsolutePath(), mContext);
                    handler.sendEmptyMessage(1231);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Saves a GIF by letting Glide download the original bytes and then copying its file to the
     * download folder. downloadOnly().get() blocks, which is why this runs on its own thread.
     */
    private void saveGif(final String url,final String title){

        new Thread() {
            public void run() {
                try {
                try {
                    File file = new File(Tools.getDownloadPath(), title);
                    // The destination file is created before the download; copyFile then writes
                    // into it.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    File f = Glide.with(mContext)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    copyFile(f.getPath(),file.getPath());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Copies oldPath to newPath in chunks the size of the buffer, printing the running byte total.
     * It then registers the copy with the media scanner and posts the success message. If oldPath
     * does not exist, nothing is copied and no message is sent. Any exception is only printed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    // The nested finally closes the output stream even if closing the input stream
                    // throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
                Tools.scanPhotos(newPath, mContext);

                handler.sendEmptyMessage(1231);
            }
        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Dispatches every click registered in bindview and initdialog by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.picturehead_back:
                MyApplication.getInstance().closeActivity();
                break;
            case R.id.picture_share:
                share();
                break;
            case R.id.picture_download:
                MobclickAgent.onEvent(mContext,"picture_download","配图下载");
                // GIFs keep the exact file name after the last slash, while other images are
                // renamed to .png by downloadImage.
                if (info.getUrl().contains("gif")){
                    saveGif(info.getUrl(),info.getUrl().substring(info.getUrl().lastIndexOf("/") + 1));
                }else {
                    downloadImage(info);
                }
                break;
            case R.id.picture_topback:
                MyApplication.getInstance().closeActivity();
                break;
            case R.id.picturehead_feedback:
                MobclickAgent.onEvent(mContext,"wallpaper_feedback","配图反馈");
                FeedbackActivity.start(mContext,info.getId());
                break;
            case R.id.picture_commment:
                // Commenting needs a login; without one the login screen opens instead of the
                // dialog.
                if (myApplication.isloginOK) {
                    mdialog.show();
                    // Forces the soft keyboard open so typing can start at once.
                    mdialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }else {
                    LoginActivity.launch(mContext);
                }
                break;
            case R.id.picturehead_collection:
                MobclickAgent.onEvent(mContext,"picture_collection","配图收藏");
                if (myApplication.isloginOK) {
                    // Tools.isFastClick drops rapid repeat taps so one tap sends one request; the
                    // current follow flag picks collect or cancel.
                    if (!Tools.isFastClick()) {
                        if (info.getFollow() == 0) {
                            PostFollow();
                        } else {
                            CancelFollow();
                        }
                    }
                }else {
                    LoginActivity.launch(mContext);
                }
                break;
            case R.id.picture_topcomment:
                if (myApplication.isloginOK) {
                    mdialog.show();
                    mdialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }else {
                    LoginActivity.launch(mContext);
                }
                break;
            case R.id.subcomment_commit:
                if (myApplication.isloginOK) {
                    // The text is trimmed, so input of only spaces counts as empty and is rejected
                    // with a toast.
                    String str = subcomment_content.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(mContext, "请输入评论", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Tools.isFastClick()) {
                            SubmitComment(str);
                        }
                    }
                }else {
                    LoginActivity.launch(mContext);
                }
                break;
            case R.id.picture_wxshare:
                MobclickAgent.onEvent(mContext,"picture_weixin","配图发送微信");
                // The WeChat and QQ buttons share the picture URL as an image and report the
                // outcome through umShareListener.
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(new UMImage(mContext, info.getUrl())).share();
                break;
            case R.id.picture_qqshare:
                MobclickAgent.onEvent(mContext,"picture_qq","配图发送QQ");
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(new UMImage(mContext, info.getUrl())).share();
                break;
            case R.id.picturehead_ad:
                // The ad id is recorded before acting. Type "url" opens the link in a browser,
                // type "app" starts a download, and any other type is only recorded.
                Tools.recordAdid(mContext,adinfo.getId());
                if (adinfo.getType().equals("url")){
                    Tools.OpenBrowser(mContext,adinfo.getLinkurl());
                }else if (adinfo.getType().equals("app")){
                    DownloadService.startDownload(mContext,adinfo.getAppInfo2());
                }
                break;
        }
    }

    /**
     * Message code posted by saveBitmap and copyFile when a file has been saved; it matches the
     * literal 1231 used there.
     */
    final private int BITMAPDOWNLOAD_COMPELET = 1231;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case BITMAPDOWNLOAD_COMPELET:
                    Toast.makeText(mContext,"下载成功，图片保存在本地。",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Opens the app's share dialog, using the picture URL as both the link and the image and the
     * detail record's title as the text.
     */
    private void share(){
        String showingUrl = info.getUrl();
        String titleString = pictureDetailInfo.getTitle();
        ShareDialog.getInstance(mContext).showShare("统一壁纸", titleString, showingUrl, showingUrl);
    }

    /**
     * Shared callback for the direct WeChat and QQ shares; each outcome only shows a short toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Comment paging state. loadTop resets mCurrentpage to 1 and sets mSumPage from the reply.
     * GetComment raises the page before asking and lowers it again if the request fails.
     */
    private int mCurrentpage = 1;
    private int mSumPage = 1;
    /**
     * Submits a comment to the current topic. If the SDK has no access token yet, it first
     * registers the app user's id, nickname and avatar as the Cyan account and submits from that
     * success callback; otherwise it submits at once. Both paths report through listener.
     */
    private void SubmitComment(final String str){
        try {
            if (cyanSdk.getAccessToken() == null){
                AccountInfo account = new AccountInfo();
                account.isv_refer_id = userBaseInfo.getUserid();
                account.nickname = userBaseInfo.getNickname();
                account.img_url = userBaseInfo.getUserPicUrl();
                cyanSdk.setAccountInfo(account, new CallBack() {
                    @Override
                    public void success() {
                        try {
                            cyanSdk.submitComment(topic_id,str, 0, "", 0, 42, "metadata",listener);
                        } catch (CyanException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext,"评论失败请重新评论",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(CyanException e) {
                        Toast.makeText(mContext,"评论失败请重新评论",Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                cyanSdk.submitComment(topic_id,str, 0, "", 0, 42, "metadata",listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext,"评论失败请重新评论",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the next page of five comments, the same page size loadTop uses. With three pages in
     * total, the first load-more asks for page 2 and the second for page 3; page 3 equals
     * mSumPage, so no more data is signalled.
     */
    private void GetComment(){
        mCurrentpage++;
        cyanSdk.getTopicComments(topic_id,5, mCurrentpage, "", "", 0, 0, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp topicCommentsResp) {

                // New comments are appended to commentlist, and the whole list is handed to the
                // adapter, which replaces its contents, so the adapter always mirrors commentlist.
                commentlist.addAll(topicCommentsResp.comments);
                adapter.addElements(commentlist);
                ptrClassicFrameLayout.loadMoreComplete(true);

                if (mCurrentpage == mSumPage){
                    ptrClassicFrameLayout.setNoMoreData();
                }else {
                    ptrClassicFrameLayout.setLoadMoreEnable(true);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                mCurrentpage--;
                ptrClassicFrameLayout.loadMoreComplete(true);
                Toast.makeText(mContext,"加载失败,请重试！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the result of a submitted comment. On success it reloads the topic from page 1 so
     * the new comment shows, then closes the dialog. On failure it shows the SDK's error message.
     */
    CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
        @Override
        public void onRequestSucceeded(SubmitResp data) {
            //评论成功后的提示
            Toast.makeText(mContext,"评论成功",Toast.LENGTH_SHORT).show();
            loadTop();

            mdialog.dismiss();
        }

        @Override
        public void onRequestFailed(CyanException e) {
            //评论失败
            Toast.makeText(mContext,e.error_msg,Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Loads the Cyan topic for this picture, keyed by the picture URL and page title, together
     * with its first page of five comments. On success it resets paging, stores the topic id,
     * shows the comments or the empty placeholder, ends any refresh, and enables load-more only if
     * more pages exist. A failure changes nothing.
     */
    private void loadTop(){
        if (info != null){
            cyanSdk.loadTopic("", info.getUrl(), pictureDetailInfo.getTitle(), "", 5, 0, "", "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                @Override
                public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                    mCurrentpage = 1;
                    topic_id = topicLoadResp.topic_id;
                    commentlist = topicLoadResp.comments;

                    mSumPage = topicLoadResp.total_page_no;

                    adapter.setElements(commentlist);
                    if (commentlist.size() == 0){
                        mPicture_notcomment.setVisibility(View.VISIBLE);
                    }else {
                        mPicture_notcomment.setVisibility(View.GONE);
                    }
                    ptrClassicFrameLayout.refreshComplete();
                    if (mSumPage > mCurrentpage){
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                }
            });
        }
    }


    /**
     * Comment list adapter. It keeps its own copy of the comments, so later changes to the
     * caller's list show only after another set or add call.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private final List<Comment> elements = new ArrayList<>();
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        public RecyclerAdapter(Context context){
            inflater = LayoutInflater.from(context);
            options = ImageloaderManager.getDisplayImageOptions();
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        public void setElements(List<Comment> elements){
            this.elements.clear();
            this.elements.addAll(elements);
            notifyDataSetChanged();
        }

        /**
         * Behaves the same as setElements: it replaces rather than appends, so callers pass the
         * full list.
         */
        public void addElements(List<Comment> elements){
            this.elements.clear();
            this.elements.addAll(elements);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only CommentViewHolder rows are bound; the header rows come from the
            // RecyclerAdapterWithHF wrapper.
            if(viewHolder instanceof CommentViewHolder) {
                CommentViewHolder holder = (CommentViewHolder) viewHolder;
                final Comment commentinfo = elements.get(position);

                mImageLoader.displayImage(commentinfo.passport.img_url,
                        holder.comment_thumb,
                        options, new MyImageLoadingListener(holder.comment_thumb));

                // When Tools.isMobileNum accepts the nickname, characters 3 to 6 are masked. For
                // example, "abcdefghijk" becomes "abc****hijk". Any other nickname is shown
                // unchanged.
                if (Tools.isMobileNum(commentinfo.passport.nickname)){
                    String string = commentinfo.passport.nickname.substring(0,3) + "****" + commentinfo.passport.nickname.substring(7,commentinfo.passport.nickname.length());
                    holder.comment_name.setText(string);
                }else {
                    holder.comment_name.setText(commentinfo.passport.nickname);
                }

                holder.comment_good.setText(""+commentinfo.support_count);
                holder.comment_time.setText(Tools.formatTime(commentinfo.create_time));
                holder.comment_content.setText(commentinfo.content);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.comment_item, parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(view);
            return commentViewHolder;
        }


    }

    /**
     * Holds the avatar, name, time, content and support-count views of one comment row.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView comment_thumb;
        TextView  comment_name,comment_time,comment_content,comment_good;

        public CommentViewHolder(View view) {
            super(view);

            comment_thumb = (ImageView) view.findViewById(R.id.comment_thumb);
            comment_name = (TextView) view.findViewById(R.id.comment_name);
            comment_time = (TextView) view.findViewById(R.id.comment_time);
            comment_content = (TextView) view.findViewById(R.id.comment_content);
            comment_good = (TextView) view.findViewById(R.id.comment_good);
        }
    }

    /**
     * Adapter for the horizontal row of related thumbnails. Tapping a thumbnail opens a new detail
     * screen for that picture's id.
     */
    class Horizontaladapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private final List<PictureInfo> elements = new ArrayList<>();
        private LayoutInflater inflater;

        public Horizontaladapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        public void setElements(List<PictureInfo> elements){
            this.elements.clear();
            this.elements.addAll(elements);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final HorizontalViewHolder holder = (HorizontalViewHolder) viewHolder;

            final PictureInfo pictureInfo = elements.get(position);

            mImageLoader.displayImage(pictureInfo.getThumb(),holder.imageView,mOptions,new MyImageLoadingListener(holder.imageView));

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"picture_relevant","配图相关图片");
                    PicturedetailActivity.start(mContext, pictureInfo.getId(), 0);
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.recommend_horizontal_item, parent, false);
            HorizontalViewHolder viewHolder = new HorizontalViewHolder(view);

            return viewHolder;
        }

    }

    /**
     * Sizes each thumbnail as a square of 22 percent of the screen width. For example, 1080 * 0.22
     * = 237.6, which is cut to 237 pixels.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public HorizontalViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.recommend_horizontallist_item_img);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mPhoneinfo.getWidth() * 0.22), (int)(mPhoneinfo.getWidth() * 0.22));
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the cached user so a login done in another screen is used by the follow and
        // comment calls.
        userBaseInfo = myApplication.getmUserBaseInfo();
    }

    /**
     * Counts a page view and starts analytics page timing when the fragment becomes visible;
     * hiding it ends the timing under the same class-name key.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            Tools.Pageviews(mContext);
            MobclickAgent.onEvent(mContext,"pictureviews","配图详情页");
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }else{
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }
}
