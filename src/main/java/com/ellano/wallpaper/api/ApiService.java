/*
 * Builds one shared Retrofit client over OkHttp with a 100 MiB disk cache, and exposes static
 * methods that each turn their arguments into a request for one named backend service and return
 * the resulting Call. init must run first, because it fills the static sApiService that every
 * request method dereferences. Each method reads sIsDebug when it is called. In debug mode the
 * parameters go in as a key/value map; otherwise they go in as an ampersand-joined query string,
 * which most methods pass through ToolUtils.encode. The Call, the expected result class and the
 * caller's listener then go to ServiceHelper. Two interceptors log each request and rewrite
 * Cache-Control so that cached responses are served while the device is offline.
 */
package com.ellano.wallpaper.api;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.api.bean.AppWallInfo;
import com.ellano.wallpaper.api.bean.AvatarInfo;
import com.ellano.wallpaper.api.bean.BannerInfo;
import com.ellano.wallpaper.api.bean.BestChoiceInfo;
import com.ellano.wallpaper.api.bean.CategoryInfo;
import com.ellano.wallpaper.api.bean.CategoryPacketInfo;
import com.ellano.wallpaper.api.bean.CircleInfo;
import com.ellano.wallpaper.api.bean.CollectInfo;
import com.ellano.wallpaper.api.bean.FeedbackInfo;
import com.ellano.wallpaper.api.bean.FigureDetailInfo;
import com.ellano.wallpaper.api.bean.FigureInfo;
import com.ellano.wallpaper.api.bean.FigurePacketInfo;
import com.ellano.wallpaper.api.bean.HomeRecommendInfo;
import com.ellano.wallpaper.api.bean.HomeWallpaperInfo;
import com.ellano.wallpaper.api.bean.HomepageHead;
import com.ellano.wallpaper.api.bean.HomepageHeadInfo;
import com.ellano.wallpaper.api.bean.HomepageInfo;
import com.ellano.wallpaper.api.bean.InsideBannerInfo;
import com.ellano.wallpaper.api.bean.PictureInfo;
import com.ellano.wallpaper.api.bean.SearchListInfo;
import com.ellano.wallpaper.api.bean.SearchWallpaperInfo;
import com.ellano.wallpaper.api.bean.SearchWordInfo;
import com.ellano.wallpaper.api.bean.SpecialInfo;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.api.bean.UpdateInfo;
import com.ellano.wallpaper.api.bean.UserInfo;
import com.ellano.wallpaper.api.bean.WallpaperInfo;
import com.ellano.wallpaper.api.utils.ServiceHelper;
import com.ellano.wallpaper.api.utils.ToolUtils;
import com.ellano.wallpaper.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {
    /**
     * Every request method reads this flag while it builds its Call, so flipping it affects only
     * calls built afterwards; Calls that already exist keep the encoding they were built with.
     */
    public static boolean sIsDebug = false;
    /**
     * Assigned only by init and dereferenced without a null check by every request method, so
     * calling any of them before init throws a NullPointerException.
     */
    private static IApiService sApiService = null;

    private ApiService() {
        //No instance
    }

    public static void init(Context context) {
        // The cache directory comes from WallpaperApplication.getContext(), so that static
        // application context must already be available when init runs.
        File cacheFile = new File(WallpaperApplication.getContext().getCacheDir(), "HttpCache");
        // 100 * 1024 * 1024 = 104,857,600 bytes; once the directory grows past this, OkHttp's disk
        // cache evicts the least-recently-used entries.
        int cacheSize = 100 * 1024 * 1024; // 100 MiB
        Cache cache = new Cache(cacheFile, cacheSize);
        // Order matters here. Application interceptors run in the order they are added, so the
        // logger sees each request before the cache rewrite changes it. The rewrite interceptor is
        // also registered as a network interceptor, so it runs again on responses that really came
        // over the network, before OkHttp's cache layer decides whether to store them. All three
        // timeouts are 10 seconds, so a stalled connect, write or read fails the call with an
        // IOException after that long.
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(sLoggingInterceptor)
                .addInterceptor(sRewriteCacheControlInterceptor)
                .addNetworkInterceptor(sRewriteCacheControlInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);

        OkHttpClient httpClient = okClientBuilder.build();
        // Gson converts response bodies into BaseResponse, the declared type of every Call built
        // here. The base URL ends in a slash, which Retrofit requires so that relative endpoint
        // paths resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://api.wallpaper.example/")
                .build();
        // Retrofit generates the IApiService implementation from the interface's annotations.
        // Requests are sent only when a returned Call is executed or enqueued.
        sApiService = retrofit.create(IApiService.class);
    }

    public static void enableDebug() {
        // Switches every later request to the map encoding. No method here switches it back; only
        // a direct write to sIsDebug can reset it.
        sIsDebug = true;
    }

    /**
     * Evaluates to "Cache-Control: public, max-age=30", a complete header line with the header
     * name included, not just a directive value.
     */
    static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=" + 30;
    /**
     * 60 * 60 * 24 * 2 = 172,800 seconds, so cached entries may be up to two days stale.
     */
    static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    /**
     * Evaluates to "only-if-cached, max-stale=172800"; the offline branch of the rewrite
     * interceptor prefixes it with "public, ".
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    private static final String SPLASH_CACHE_CONTROL = "max-age= 60 * 60 * 12";

    /**
     * Application-level logger that prints each request's URL and decoded form parameters to
     * logcat and then forwards the unchanged request. Writing the body into the buffer reads it in
     * full, including every file part of a multipart upload.
     */
    private static final Interceptor sLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Buffer requestBuffer = new Buffer();
            // A request without a body is logged as its URL followed by a bare "?", because the
            // parameter part is then empty.
            if (request.body() != null) {
                request.body().writeTo(requestBuffer);
            } else {
                Log.d("LogTAG", "request.body() == null");
            }
            //打印url信息
            Log.w("LogTAG", request.url() + "?"
                    + (request.body() != null ? _parseParams(request.body(), requestBuffer) : ""));
            // Logging happens before proceed, so a request is logged even when the network call
            // later fails or times out.
            return chain.proceed(request);
        }
    };
    /**
     * Runs in both the application chain and the network chain. It therefore handles a request
     * that reaches the network twice, but runs only once when the answer comes from the cache.
     */
    private static final Interceptor sRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // While offline, the request is rewritten to FORCE_CACHE (only-if-cached with
            // unlimited staleness), so OkHttp answers from the disk cache however old the entry
            // is. If nothing is cached, OkHttp returns a synthetic 504 response instead of
            // touching the network.
            if (!NetWorkUtils.isNetworkAvailable(WallpaperApplication.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.d("no network");
            }

            // Connectivity is checked again after proceed instead of reusing the first result, so
            // a change while the call is in flight decides which header set the response gets.
            Response originalResponse = chain.proceed(request);
            Response response;
            if (NetWorkUtils.isNetworkAvailable(WallpaperApplication.getContext())) {
                //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                String cacheControl = request.cacheControl().toString();
                response = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Responses produced while offline are marked "public, only-if-cached,
                // max-stale=172800", so they count as usable for up to two days past freshness.
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };


    @NonNull
    private static String _parseParams(RequestBody body, Buffer requestBuffer) throws UnsupportedEncodingException {
        // For any non-multipart body, returns the URL-decoded body text; for example, the form
        // body "page=2&name=a%20b" logs as "page=2&name=a b", and '+' also becomes a space.
        // Multipart bodies, and bodies with no content type, yield the literal text "null".
        // readUtf8 drains the buffer, so a body can be decoded only once. A malformed % escape
        // makes URLDecoder throw IllegalArgumentException, which propagates out of the logging
        // interceptor.
        if (body.contentType() != null && !body.contentType().toString().contains("multipart")) {
            return URLDecoder.decode(requestBuffer.readUtf8(), "UTF-8");
        }
        return "null";
    }

    /**
     * 获取app墙列表
     *
     * @param page
     * @param callback
     */
    public static Call getAppWallList(int page, OnRequestListener<List<AppWallInfo>> callback) {
        // Worked example in release mode: page 3 becomes "service=AppWall.GetList&page=3" before
        // ToolUtils.encode. In debug mode the same two pairs go into the map, with the page turned
        // into text by concatenation.
        Call<BaseResponse> call;
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "AppWall.GetList");
            queryMap.put("page", page + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=AppWall.GetList&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        // callEntities is used wherever the listener expects a List, with the element class passed
        // alongside it; single results go through callEntity instead.
        ServiceHelper.callEntities(call, AppWallInfo.class, callback);
        // The Call given to ServiceHelper is the one returned, so the caller keeps a handle on the
        // request; Retrofit Calls expose cancel().
        return call;
    }

    /**
     * 获取热门搜索词
     *
     * @param callback
     */
    public static Call getSearchWords(OnRequestListener<List<SearchWordInfo>> callback) {
        // Takes no arguments, so the release string is the fixed text "service=Search.HotWords".
        // Like getCategoryList, getHomeRecommend and a few others, it uses requestCommonApiGet
        // rather than requestCommonApi.
        Call<BaseResponse> call;
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Search.HotWords");
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            call = sApiService.requestCommonApiGet(ToolUtils.encode("service=Search.HotWords"));
        }
        ServiceHelper.callEntities(call, SearchWordInfo.class, callback);
        return call;
    }

    /**
     * 应用下载统计
     *
     * @param id
     * @param system
     * @param callback
     */
    public static Call appStatistics(int id, String system, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // system is placed as-is. A null system becomes the text "null" in the release string,
        // while in debug mode the map holds an actual null value. The reply reaches the listener
        // as a raw String.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "AppWall.AppStatistics");
            queryMap.put("id", id + "");
            queryMap.put("system", system);
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=AppWall.AppStatistics&id=" + id + "&system=" + system;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取分类列表
     *
     * @param callback
     */
    public static Call getCategoryList(OnRequestListener<List<CategoryPacketInfo>> callback) {
        Call<BaseResponse> call;
        // No page parameter is sent. The elements are CategoryPacketInfo, unlike the CategoryInfo
        // list that uploadCategorySelect returns.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Category.GetList");
            call = sApiService.requestCommonApiGet(queryMap);
        } else {
            call = sApiService.requestCommonApiGet(ToolUtils.encode("service=Category.GetList"));
        }
        ServiceHelper.callEntities(call, CategoryPacketInfo.class, callback);
        return call;
    }

    /**
     * 分类详情列表
     *
     * @param id
     * @param page
     * @param callback
     */
    public static Call getCategorySpecialList(int id, int page, OnRequestListener<List<AppWallInfo>> callback) {
        Call<BaseResponse> call;
        // Release example: id 12 and page 1 give "service=Category.GetSpecialList&id=12&page=1".
        // AppWallInfo is the element class, the same one getAppWallList uses.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Category.GetSpecialList");
            queryMap.put("id", id + "");
            queryMap.put("page", page + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Category.GetSpecialList&id=" + id + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, AppWallInfo.class, callback);
        return call;
    }

    /**
     * 壁纸列表
     *
     * @param id
     * @param page
     * @param callback
     */
    public static Call getWallpaperList(int id, int page, OnRequestListener<List<SearchWallpaperInfo>> callback) {
        Call<BaseResponse> call;
        // Release example: id 5 and page 2 give "service=Picture.GetWallpaperList&id=5&page=2".
        // The SearchWallpaperInfo elements match those of searchPicture and getSpecialPicture.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Picture.GetWallpaperList");
            queryMap.put("id", id + "");
            queryMap.put("page", page + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Picture.GetWallpaperList&id=" + id + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SearchWallpaperInfo.class, callback);
        return call;
    }

    /**
     * 获取图片列表(带登录信息)
     *
     * @param userId
     * @param token
     * @param id
     * @param type
     * @param typeData
     * @param callback
     */
    public static Call getPictureList(int userId,String token,int id, int type,String typeData, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Unlike the overload below, this one always sends type_data and token; a null typeData
        // becomes the text "null" in release mode. The reply goes to callEntity as a raw String,
        // not a PictureInfo.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Picture.GetPictureList");
            queryMap.put("user_id", userId + "");
            queryMap.put("token", token);
            queryMap.put("type", type + "");
            queryMap.put("id", id + "");
            queryMap.put("type_data", typeData);
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Picture.GetPictureList&user_id=" + userId + "&token=" + token+ "&id=" + id + "&type=" + type + "&type_data=" + typeData;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取图片
     *
     * @param id
     * @param type
     * @param typeData only sent when not empty
     * @param callback
     */
    public static Call getPictureList(int id, int type, String typeData,OnRequestListener<PictureInfo> callback) {
        Call<BaseResponse> call;
        // TextUtils.isEmpty treats both null and "" as empty, and either one leaves type_data out
        // of both encodings. Example: id 9, type 1 and typeData "" give
        // "service=Picture.GetPictureList&id=9&type=1".
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Picture.GetPictureList");
            queryMap.put("type", type + "");
            queryMap.put("id", id + "");
            if (!TextUtils.isEmpty(typeData)) {
                queryMap.put("type_data", typeData);
            }
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Picture.GetPictureList&id=" + id + "&type=" + type;
            if (!TextUtils.isEmpty(typeData)) {
                query += "&type_data=" + typeData;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, PictureInfo.class, callback);
        return call;
    }

    /**
     * 执行收藏
     *
     * @param userId
     * @param token
     * @param collectId
     * @param callback
     */
    public static Call doWallpaperCollect(int userId, String token, int collectId, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Example: userId 7, token "tk" and collectId 40 give
        // "service=Collect.PostCollect&user_id=7&token=tk&collect_id=40". cancelWallpaperCollect
        // builds the same pairs under Collect.PostCancel.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Collect.PostCollect");
            queryMap.put("user_id", userId + "");
            queryMap.put("token", token);
            queryMap.put("collect_id", collectId + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Collect.PostCollect&user_id=" + userId + "&token=" + token + "&collect_id=" + collectId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 取消收藏
     *
     * @param userId
     * @param token
     * @param collectId
     * @param callback
     */
    public static Call cancelWallpaperCollect(int userId, String token, int collectId, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Mirror of doWallpaperCollect; only the service name differs, so any change to the
        // parameter set should be made in both methods.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Collect.PostCancel");
            queryMap.put("user_id", userId + "");
            queryMap.put("token", token);
            queryMap.put("collect_id", collectId + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Collect.PostCancel&user_id=" + userId + "&token=" + token + "&collect_id=" + collectId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 我的收藏列表
     *
     * @param userId
     * @param token
     * @param page
     * @param callback
     */
    public static Call getMyWallpaperCollect(int userId, String token, int page, OnRequestListener<List<CollectInfo>> callback) {
        Call<BaseResponse> call;
        // Paged list of collected items. user_id, token and page are always sent, and CollectInfo
        // is the element class, the same one getCollectChange uses.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Collect.MyCollect");
            queryMap.put("user_id", userId + "");
            queryMap.put("token", token);
            queryMap.put("page", page + "");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            String query = "service=Collect.MyCollect&user_id=" + userId + "&token=" + token + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, CollectInfo.class, callback);
        return call;
    }

    /**
     * 收藏改变
     *
     * @param callback
     */
    public static Call getCollectChange(OnRequestListener<List<CollectInfo>> callback) {
        Call<BaseResponse> call;
        // Sends only the service name, with no user_id or token, through requestCommonApi.
        if (sIsDebug) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("service", "Collect.GetChange");
            call = sApiService.requestCommonApi(queryMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=Collect.GetChange"));
        }
        ServiceHelper.callEntities(call, CollectInfo.class, callback);
        return call;
    }

    /**
     * 榜单列表获取
     *
     * @param callback
     */
    public static Call figureList(OnRequestListener<List<FigurePacketInfo>> callback) {
        Call<BaseResponse> call;
        // FigurePacketInfo is the element class here, while the other figure calls use FigureInfo
        // lists or a single FigureDetailInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.GetList");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=Figure.GetList"));
        }
        ServiceHelper.callEntities(call, FigurePacketInfo.class, callback);
        return call;
    }

    /**
     * 榜单详情
     *
     * @param userId
     * @param token
     * @param id
     * @param callback
     */
    public static Call figureDetail(int userId, String token, int id, OnRequestListener<FigureDetailInfo> callback)  {
        Call<BaseResponse> call;
        // userId 0 means no credentials: user_id and token are then left out whatever token holds.
        // Example: figureDetail(0, "tk", 5) sends "service=Figure.GetDetail&id=5", while
        // figureDetail(7, "tk", 5) sends "service=Figure.GetDetail&user_id=7&token=tk&id=5". Only
        // 0 is tested, so a negative userId is still sent, unlike the userId > 0 test in
        // uploadFriendsDetail.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.GetDetail");
            paramsMap.put("id", id + "");
            if (userId != 0) {
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);
            }
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = null;
            if (userId != 0) {
                query = "service=Figure.GetDetail&user_id=" + userId + "&token=" + token + "&id=" + id;
            } else {
                query = "service=Figure.GetDetail&id=" + id ;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, FigureDetailInfo.class, callback);
        return call;
    }

    /**
     * 榜单发生变更
     *
     * @param callback
     */
    public static Call figureChange(OnRequestListener<List<FigureInfo>> callback)  {
        Call<BaseResponse> call;
        // Sends no parameters beyond the service name and expects a FigureInfo list, in the same
        // shape as getCollectChange and tagChange.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.ChangeInfo");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call =  sApiService.requestCommonApi(ToolUtils.encode("service=Figure.ChangeInfo"));
        }
        ServiceHelper.callEntities(call, FigureInfo.class, callback);
        return call;
    }

    /**
     * 用户执行点赞
     *
     * @param userId
     * @param token
     * @param figureHash
     * @param callback
     */
    public static Call figurePraise(int userId, String token, String figureHash, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // This method and the two follow methods below address a figure by the string figure_hash,
        // not an int id. The hash is concatenated unescaped into the release string.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.PostPraise");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("figure_hash", figureHash);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Figure.PostPraise&user_id=" + userId + "&token=" + token + "&figure_hash=" + figureHash;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 执行关注
     *
     * @param userId
     * @param token
     * @param figureHash
     * @param callback
     */
    public static Call figureDoFollow(int userId, String token, String figureHash, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // Example: userId 7, token "tk" and figureHash "ab12" give
        // "service=Figure.PostFollow&user_id=7&token=tk&figure_hash=ab12".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.PostFollow");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("figure_hash", figureHash);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Figure.PostFollow&user_id=" + userId + "&token=" + token + "&figure_hash=" + figureHash;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param token
     * @param figureHash
     * @param callback
     */
    public static Call figureCancelFollow(int userId, String token, String figureHash, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // Same parameters as figureDoFollow; the two requests differ only in the service name,
        // Figure.CancelFollow here.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.CancelFollow");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("figure_hash", figureHash);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Figure.CancelFollow&user_id=" + userId + "&token=" + token + "&figure_hash=" + figureHash;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 我关注的榜单
     *
     * @param userId
     * @param token
     * @param page
     * @param callback
     */
    public static Call myFigureCollect(int userId, String token, int page, OnRequestListener<List<FigureInfo>> callback)  {
        Call<BaseResponse> call;
        // Pages through followed figures with service Figure.MyFollow and returns FigureInfo
        // elements, the same class searchFigure uses.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Figure.MyFollow");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Figure.MyFollow&user_id=" + userId + "&token=" + token + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, FigureInfo.class, callback);
        return call;
    }

    /**
     * 执行关注
     *
     * @param userId
     * @param token
     * @param type
     * @param followId 关注的id
     * @param callback
     */
    public static Call doFollow(int userId, String token, String type, int followId, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // General follow keyed by a string type plus an int follow_id, separate from the figure
        // follow, which uses figure_hash. type is sent as given, so null becomes "null" in release
        // mode.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Follow.PostFollow");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("follow_id", followId + "");
            paramsMap.put("type", type);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Follow.PostFollow&user_id=" + userId + "&token=" + token + "&follow_id=" + followId + "&type=" + type;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param token
     * @param type
     * @param followId
     * @param callback
     */
    public static Call cancelFollow(int userId, String token, String type, int followId, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // Same pairs as doFollow under Follow.PostCancel. Example: userId 7, token "tk", type "s"
        // and followId 3 give "service=Follow.PostCancel&user_id=7&token=tk&follow_id=3&type=s".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Follow.PostCancel");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("follow_id", followId + "");
            paramsMap.put("type", type);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Follow.PostCancel&user_id=" + userId + "&token=" + token + "&follow_id=" + followId + "&type=" + type;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 我的关注列表
     *
     * @param userId
     * @param token
     * @param type
     * @param page
     * @param callback
     */
    public static Call myFollow(int userId, String token, String type, int page, OnRequestListener<List<SpecialInfo>> callback)  {
        Call<BaseResponse> call;
        // type narrows which follow list is paged. The elements come back as SpecialInfo, the same
        // class searchSpecial and getSpecialList use.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Follow.MyFollow");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("type", type);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Follow.MyFollow&user_id=" + userId + "&token=" + token + "&type=" + type + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SpecialInfo.class, callback);
        return call;
    }

    /**
     * 用户第三方登陆
     *
     * @param type
     * @param token
     * @param openid
     * @param expiresIn
     * @param nickname
     * @param gender
     * @param avatar
     * @param signature
     * @param registration
     * @param callback
     */
    public static Call loginOAuth(String type, String token, String openid, String expiresIn, String nickname, int gender,
                                    String avatar, String signature,String registration, OnRequestListener<UserInfo> callback) {
        Call<BaseResponse> call = null;
        // signature is the only optional value. A null signature is left out of both encodings,
        // but an empty string is still sent as "&signature=". Every other String is sent
        // unconditionally, so a null becomes the text "null" in release mode; gender is converted
        // by concatenation, so 1 becomes "1".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "OAuth.OAuth");
            paramsMap.put("openid", openid);
            paramsMap.put("token", token);
            paramsMap.put("type", type);
            paramsMap.put("expires_in", expiresIn);
            paramsMap.put("nickname", nickname);
            paramsMap.put("gender", gender + "");
            paramsMap.put("avatar", avatar);
            if (signature != null) {
                paramsMap.put("signature", signature);
            }
            paramsMap.put("registration",registration);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=OAuth.OAuth&type=" + type + "&token=" + token + "&openid=" + openid + "&expires_in=" +
                    expiresIn + "&nickname=" + nickname + "&gender=" + gender + "&avatar=" + avatar +
                    (signature != null ? "&signature=" + signature : "") + "&registration="+registration;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UserInfo.class, callback);
        return call;
    }

    /**
     * 提交意见反馈
     *
     * @param content
     * @param contact
     * @param models
     * @param network
     * @param system
     * @param introduction
     * @param registration
     * @param pictureId 如果从壁纸反馈则传图片ID
     * @param callback
     */
    public static Call feedback(String content, String contact, String models, String network, String system,
                               String introduction,String registration,int pictureId,OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Free-text fields such as content and introduction are concatenated exactly as typed, so
        // an '&' or '=' inside them adds pairs to the release string. pictureId is always sent;
        // for example, 0 gives "&picture_id=0".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Opinion.Opinion");
            paramsMap.put("content", content);
            paramsMap.put("contact",contact);
            paramsMap.put("models",models);
            paramsMap.put("network",network);
            paramsMap.put("system",system);
            paramsMap.put("introduction",introduction);
            paramsMap.put("registration",registration);
            paramsMap.put("picture_id",pictureId+"");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Opinion.Opinion&content=" + content +
                    "&contact="+ contact + "&models=" + models + "&network=" + network + "&system=" + system + "&introduction=" + introduction +
                    "&registration=" + registration + "&picture_id=" + pictureId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取反馈信息
     *
     * @param userId
     * @param token
     * @param registration
     * @param callback
     */
    public static Call getFeedbackMsg(int userId,String token,String registration,OnRequestListener<List<FeedbackInfo>> callback){
        Call<BaseResponse> call;
        // Credentials are added only when userId is not -1 and token is non-null. Because only -1
        // is tested, userId 0 with a token is still sent. Example: (-1, null, "r1") gives
        // "service=Opinion.GetMessage&registration=r1".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Opinion.GetMessage");
            paramsMap.put("registration", registration);
            if (userId != -1 && token!=null) {
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);
            }
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Opinion.GetMessage&registration=" + registration;
            if (userId != -1 && token!=null){
                query +=  "&user_id=" + userId + "&token=" + token;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, FeedbackInfo.class, callback);
        return call;
    }

    /**
     * 首页推荐
     *
     * @param categoryId
     * @param type
     * @param callback
     */
    public static Call getHomeRecommend(String categoryId, String type, OnRequestListener<HomeRecommendInfo> callback) {
        Call<BaseResponse> call;
        // Shares the Picture.GetRecommend service with getHomeWallpaper but sends category_id and
        // type instead of page and inputtime. It expects one HomeRecommendInfo object rather than
        // HomeWallpaperInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetRecommend");
            paramsMap.put("category_id", categoryId);
            paramsMap.put("type", type);
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            String query = "service=Picture.GetRecommend&category_id=" + categoryId + "&type=" + type;
            call = sApiService.requestCommonApiGet(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, HomeRecommendInfo.class, callback);
        return call;
    }

    /**
     * 首页壁纸
     *
     * @param page
     * @param inputtime
     * @param callback
     */
    public static Call getHomeWallpaper(@IntRange(from = 2) int page,String inputtime,OnRequestListener<HomeWallpaperInfo> callback) {
        Call<BaseResponse> call;
        // @IntRange(from = 2) lets lint flag smaller literal pages, but nothing at run time
        // rejects page 1. Example: page 2 and inputtime "t0" give
        // "service=Picture.GetRecommend&page=2&inputtime=t0".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetRecommend");
            paramsMap.put("page", page + "");
            paramsMap.put("inputtime", inputtime);
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            String query = "service=Picture.GetRecommend&page=" + page + "&inputtime=" + inputtime;
            call = sApiService.requestCommonApiGet(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, HomeWallpaperInfo.class, callback);
        return call;
    }

    /**
     * 获取搜索列表
     *
     * @param callback
     */
    public static Call getSearchList(OnRequestListener<List<SearchListInfo>> callback){
        Call<BaseResponse> call;
        // Takes no arguments; the local query is exactly "service=Picture.GetSearchList".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetSearchList");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Picture.GetSearchList" ;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SearchListInfo.class, callback);
        return call;
    }


    /**
     * 搜索关键词联想
     *
     * @param name
     * @param callback
     */
    public static Call getDownPrompt(String name,OnRequestListener<List<String>> callback){
        Call<BaseResponse> call;
        // Suggestions are plain strings, so String.class is the element class. name is sent as
        // typed, and an empty name still produces "&name=".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Search.DownPrompt");
            paramsMap.put("name", name);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Search.DownPrompt&name=" + name ;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, String.class, callback);
        return call;
    }

    /**
     * 精选用户选择
     *
     * @param page
     * @param callback
     */
    public static Call getUserChoice(int page, OnRequestListener<List<WallpaperInfo>> callback) {
        Call<BaseResponse> call;
        // Converts page by prefixing an empty string, which gives the same text as page + ""
        // elsewhere; the elements are WallpaperInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.getUserChoice");
            paramsMap.put("page", "" + page);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Picture.GetChoice&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, WallpaperInfo.class, callback);
        return call;
    }

    /**
     * 最佳选择
     *
     * @param callback
     */
    public static Call getChoiceHead(OnRequestListener<BestChoiceInfo> callback) {
        Call<BaseResponse> call;
        // Always asks for page 1 with pageSize 12, both hard-coded, and expects one BestChoiceInfo
        // object. getChoice pages the same service with the same pageSize as a WallpaperInfo list,
        // so changing one size without the other would shift where later pages begin relative to
        // this one.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetChoice");
            paramsMap.put("page", "1");
            paramsMap.put("pageSize","12");
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            String query = "service=Picture.GetChoice&page=1"+"&pageSize=12";
            call = sApiService.requestCommonApiGet(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, BestChoiceInfo.class, callback);
        return call;
    }

    /**
     * 最佳选择分页
     *
     * @param page
     * @param callback
     */
    public static Call getChoice(@IntRange(from = 2) int page, OnRequestListener<List<WallpaperInfo>> callback) {
        Call<BaseResponse> call;
        // Page 1 is what getChoiceHead requests, and the annotation marks 2 as the lowest expected
        // value here. Example: page 3 gives "service=Picture.GetChoice&page=3&pageSize=12".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetChoice");
            paramsMap.put("page", page +"");
            paramsMap.put("pageSize","12");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Picture.GetChoice&page="+ page +"&pageSize=12";
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, WallpaperInfo.class, callback);
        return call;
    }

    /**
     * 获取开机logo
     *
     * @param callback
     */
    public static Call getStartupLogo(OnRequestListener<List<BannerInfo>> callback) {
        Call<BaseResponse> call;
        // No parameters; BannerInfo is the element class, the same one getBannerData uses.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetStartupLogo");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=Picture.GetStartupLogo"));
        }
        ServiceHelper.callEntities(call, BannerInfo.class, callback);
        return call;
    }

    /**
     * 获取广告列表
     *
     * @param spaceId 广告位id
     * @param callback
     */
    public static Call getPosterList(int spaceId, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // The key is spaceid, with no underscore, unlike keys such as user_id; renaming it changes
        // the parameter the server receives. The reply stays a raw String.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Poster.GetList");
            paramsMap.put("spaceid", spaceId + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Poster.GetList&spaceid=" + spaceId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取广告明细
     *
     * @param id
     * @param callback
     */
    public static Call getPosterInfo(int id, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Looks up one poster by id. The reply is left as a raw String for the listener to
        // interpret.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Poster.GetInfo");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Poster.GetInfo&id=" + id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取广告位列表
     *
     * @param callback
     */
    public static Call getPosterSpaceList(OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Fixed request with no parameters, returning a raw String like the other poster calls
        // apart from getBannerData.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "PosterSpace.GetList");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=PosterSpace.GetList"));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取广告位明细
     *
     * @param spaceId 广告位id
     * @param callback
     */
    public static Call getPosterSpaceInfo(int spaceId, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Uses the same spaceid key as getPosterList. Example: spaceId 4 gives
        // "service=PosterSpace.GetInfo&spaceid=4".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "PosterSpace.GetInfo");
            paramsMap.put("spaceid", spaceId + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=PosterSpace.GetInfo&spaceid=" + spaceId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 按壁纸名称搜索壁纸
     *
     * @param title
     * @param page
     * @param callback
     */
    public static Call searchPicture(String title, int page, OnRequestListener<List<SearchWallpaperInfo>> callback) {
        Call<BaseResponse> call;
        // searchPicture, searchFigure and searchSpecial send the same title and page pairs and
        // differ only in service name and element class; here the elements are
        // SearchWallpaperInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Search.GetPicture");
            paramsMap.put("title", title);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Search.GetPicture&title=" + title + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SearchWallpaperInfo.class, callback);
        return call;
    }

    /**
     * 按榜单名称搜索榜单
     *
     * @param title
     * @param page
     * @param callback
     */
    public static Call searchFigure(String title, int page, OnRequestListener<List<FigureInfo>> callback)  {
        Call<BaseResponse> call;
        // Example: title "sea" and page 1 give "service=Search.GetFigure&title=sea&page=1"; the
        // elements are FigureInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Search.GetFigure");
            paramsMap.put("title", title);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Search.GetFigure&title=" + title + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, FigureInfo.class, callback);
        return call;
    }

    /**
     * 按专题搜索专题、单页
     *
     * @param title
     * @param page
     * @param callback
     */
    public static Call searchSpecial(String title, int page, OnRequestListener<List<SpecialInfo>> callback)  {
        Call<BaseResponse> call;
        // The elements are SpecialInfo. A title with spaces or non-ASCII characters goes into the
        // string unchanged, because this method escapes nothing itself.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Search.GetSpecial");
            paramsMap.put("title", title);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Search.GetSpecial&title=" + title + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SpecialInfo.class, callback);
        return call;
    }

    /**
     * 专题列表
     *
     * @param page
     * @param callback
     */
    public static Call getSpecialList(int page, OnRequestListener<List<SpecialInfo>> callback)  {
        Call<BaseResponse> call;
        // Pages the list of specials through requestCommonApiGet, sending only the page number.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Special.GetList");
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            String query = "service=Special.GetList&page=" + page;
            call = sApiService.requestCommonApiGet(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SpecialInfo.class, callback);
        return call;
    }

    /**
     * 显示某专题下的图片
     *
     * @param id
     * @param page
     * @param callback
     */
    public static Call getSpecialPicture(int id, int page, OnRequestListener<List<SearchWallpaperInfo>> callback)  {
        Call<BaseResponse> call;
        // Example: id 3 and page 2 give "service=Special.GetPicture&id=3&page=2"; the elements are
        // SearchWallpaperInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Special.GetPicture");
            paramsMap.put("id", id + "");
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Special.GetPicture&id=" + id + "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, SearchWallpaperInfo.class, callback);
        return call;
    }

    /**
     * 专题详情
     *
     * @param id
     * @param callback
     */
    public static Call getSpecialDetial(int id, OnRequestListener<SpecialInfo> callback)  {
        Call<BaseResponse> call;
        // Returns one SpecialInfo through callEntity, the same class the special list methods use
        // for their elements.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Special.GetDetail");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Special.GetDetail&id=" + id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, SpecialInfo.class, callback);
        return call;
    }

    /**
     * 壁纸下载统计
     *
     * @param id
     * @param callback
     */
    public static Call doStatistics(int id, OnRequestListener<String> callback) {
        Call<BaseResponse> call = null;
        // Records a download through Statistics.PostStatistics. call starts as null, but both
        // branches assign it before ServiceHelper sees it.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Statistics.PostStatistics");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Statistics.PostStatistics&id=" + id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 壁纸点击统计
     *
     * @param id
     * @param callback
     */
    public static Call clickStatistics(int id, OnRequestListener<String> callback)  {
        Call<BaseResponse> call;
        // Same shape as doStatistics but counts clicks through Statistics.ClickStatistics.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Statistics.ClickStatistics");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Statistics.ClickStatistics&id=" + id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 检测更新
     *
     * @param version
     * @param callback
     */
    public static Call checkUpdate(String version, OnRequestListener<UpdateInfo> callback) {
        Call<BaseResponse> call;
        // Sends the version string unchanged. update further down builds the same Version.Update
        // request with the same UpdateInfo result.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Version.Update");
            paramsMap.put("version", version);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Version.Update&version=" + version;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UpdateInfo.class, callback);
        return call;
    }



    /**
     * 获取注册验证码
     *
     * @param mobile 手机号码
     * @param callback
     */
    public static Call registerCode(String mobile, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // The mobile number is sent as given; this method performs no format check.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.PostCode");
            paramsMap.put("mobile", mobile);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.PostCode&mobile=" + mobile;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 获取找回密码验证码
     *
     * @param mobile 手机号码
     * @param callback
     */
    public static Call forgetCode(String mobile, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Same shape as registerCode; only the service name, User.ForgotCode, tells the two
        // requests apart.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.ForgotCode");
            paramsMap.put("mobile", mobile);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.ForgotCode&mobile=" + mobile;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 用户注册
     *
     * @param mobile 手机号码
     * @param password 密码
     * @param passwordConfirm 确认密码
     * @param nickname 昵称
     * @param code 手机验证码
     * @param from
     * @param callback
     */
    public static Call register(String mobile, String password, String passwordConfirm, String nickname,
                                 String code, String from, OnRequestListener<UserInfo> callback){
        Call<BaseResponse> call;
        // All six values are sent unconditionally, in the order mobile, password,
        // password_confirm, nickname, code, from. Both passwords are forwarded without being
        // compared here.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.PostReg");
            paramsMap.put("mobile", mobile);
            paramsMap.put("password", password);
            paramsMap.put("password_confirm", passwordConfirm);
            paramsMap.put("nickname", nickname);
            paramsMap.put("code", code);
            paramsMap.put("from", from);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.PostReg&mobile=" + mobile + "&password=" + password + "&password_confirm=" +
                    passwordConfirm + "&nickname=" + nickname + "&code=" + code + "&from=" + from;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UserInfo.class, callback);
        return call;
    }

    /**
     * 用户登录
     *
     * @param mobile 手机号码
     * @param password 密码
     * @param registration
     * @param callback
     */
    public static Call login(String mobile, String password,String registration, OnRequestListener<UserInfo> callback){
        Call<BaseResponse> call;
        // registration is always sent, so a null becomes "null" in release mode. The result is a
        // UserInfo, as for register, loginOAuth and checkToken.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.PostLogin");
            paramsMap.put("mobile", mobile);
            paramsMap.put("password", password);
            paramsMap.put("registration",registration);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.PostLogin&mobile=" + mobile + "&password=" + password + "&registration=" + registration;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UserInfo.class, callback);
        return call;
    }

    /**
     * 用户退出登录
     *
     * @param userId
     * @param token
     * @param callback
     */
    public static Call logout(int userId,String token,OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Example: userId 7 and token "tk" give "service=User.PostLogout&user_id=7&token=tk".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.PostLogout");
            paramsMap.put("user_id",userId+"");
            paramsMap.put("token", token);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.PostLogout&user_id=" + userId + "&token=" + token;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 修改密码
     *
     * @param userId
     * @param token
     * @param password
     * @param passwordNew
     * @param passwordConfirm
     * @param callback
     */
    public static Call modifyPassword(int userId, String token, String password, String passwordNew, String passwordConfirm,
                                      OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // The current, new and confirmation passwords are sent together, and this method checks
        // none of them.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.PostModifyPassword");
            paramsMap.put("user_id",userId+"");
            paramsMap.put("token",token);
            paramsMap.put("password",password);
            paramsMap.put("password_new",passwordNew);
            paramsMap.put("password_confirm",passwordConfirm);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.PostModifyPassword&user_id=" + userId + "&token=" + token +
                    "&password=" + password + "&password_new=" + passwordNew + "&password_confirm=" + passwordConfirm;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 找回密码
     *
     * @param mobile 手机号码
     * @param password 密码
     * @param code 手机验证码
     * @param callback
     */
    public static Call forgetPassword(String mobile,String password,String code,OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Authenticates with mobile plus code instead of user_id and token.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.ForgotPassword");
            paramsMap.put("mobile", mobile);
            paramsMap.put("password", password);
            paramsMap.put("code",code);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.ForgotPassword&mobile=" + mobile + "&password=" + password + "&code=" + code;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 修改用户信息，空值或未设置的字段不提交
     *
     * @param userId
     * @param token
     * @param nickname 昵称
     * @param gender 用户性别，值为0时不提交
     * @param age 年龄
     * @param signature 签名
     * @param wechat wechat
     * @param weibo weibo
     * @param qq qq
     * @param callback
     */
    public static Call modifyUserInfo(int userId,String token, String nickname,int gender,int age,String signature,
                                      String wechat,String weibo,String qq,OnRequestListener<UserInfo> callback) {
        Call<BaseResponse> call;
        // user_id and token are always sent. Every other field is included only when set: strings
        // when TextUtils.isEmpty is false (null and "" both skip), gender when it is not 0 (so
        // negative values are sent), and age only when above 0. Example: userId 7, token "tk",
        // nickname "", gender 2, age 0 and every other string null give
        // "service=User.PostUpdateInfo&user_id=7&token=tk&gender=2".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service","User.PostUpdateInfo");
            paramsMap.put("user_id",userId + "");
            paramsMap.put("token",token);
            if (!TextUtils.isEmpty(nickname)) {
                paramsMap.put("nickname",nickname);
            }
            if (gender != 0) {
                paramsMap.put("gender",gender + "");
            }
            if (age > 0) {
                paramsMap.put("age",age + "");
            }
            if (!TextUtils.isEmpty(signature)) {
                paramsMap.put("signature",signature);
            }
            if (!TextUtils.isEmpty(wechat)){
                paramsMap.put("wechat",wechat);
            }
            if (!TextUtils.isEmpty(weibo)){
                paramsMap.put("weibo",weibo);
            }
            if (!TextUtils.isEmpty(qq)){
                paramsMap.put("qq",qq);
            }
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            StringBuilder builder = new StringBuilder();
            // Appends the fields under the same conditions as the debug map above, so both modes
            // send the same set of pairs; keep the two condition lists in step when adding a
            // field.
            builder.append("service=User.PostUpdateInfo&user_id=" + userId +"&token=" + token);
            if (!TextUtils.isEmpty(nickname)) {
                builder.append("&nickname=" + nickname);
            }
            if (gender != 0) {
                builder.append("&gender=" + gender);
            }
            if (age > 0) {
                builder.append("&age=" + age);
            }
            if (!TextUtils.isEmpty(signature)) {
                builder.append("&signature=" + signature);
            }
            if (!TextUtils.isEmpty(wechat)){
                builder.append("&wechat=" + wechat);
            }
            if (!TextUtils.isEmpty(weibo)){
                builder.append("&weibo=" + weibo);
            }
            if (!TextUtils.isEmpty(qq)){
                builder.append("&qq=" + qq);
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(builder.toString()));
        }
        ServiceHelper.callEntity(call, UserInfo.class, callback);
        return call;
    }

    /**
     * 获取绑定手机验证码
     *
     * @param mobile 手机号码
     * @param callback
     */
    public static Call bindMobileCode(String mobile, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Same shape as registerCode and forgetCode, with service User.BindMobileCode.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.BindMobileCode");
            paramsMap.put("mobile", mobile);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.BindMobileCode&mobile=" + mobile;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 无手机号码绑定手机号
     *
     * @param userId
     * @param token
     * @param mobile
     * @param code
     * @param callback
     */
    public static Call bindMobile(int userId, String token, String mobile, String code, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Sends the logged-in user_id and token together with mobile and code; all four values are
        // sent unconditionally.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.BindMobile");
            paramsMap.put("user_id",userId+"");
            paramsMap.put("token",token);
            paramsMap.put("mobile",mobile);
            paramsMap.put("code",code);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.BindMobile&user_id=" + userId + "&token=" + token +
                    "&mobile=" + mobile + "&code=" + code;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 登录token有效性检测
     *
     * @param userId
     * @param token
     * @param callback
     */
    public static Call checkToken(int userId,String token,OnRequestListener<UserInfo> callback){
        Call<BaseResponse> call;
        // Returns a UserInfo, the same type that login, register and loginOAuth deliver.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "User.CheckToken");
            paramsMap.put("user_id",userId + "");
            paramsMap.put("token",token);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=User.CheckToken&user_id=" + userId + "&token=" + token;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UserInfo.class, callback);
        return call;
    }

    /**
     * 标签改变
     *
     * @param callback
     */
    public static Call tagChange(OnRequestListener<List<TagInfo>> callback) {
        Call<BaseResponse> call;
        // No parameters; returns a TagInfo list.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.ChangeTag");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=Picture.ChangeTag"));
        }
        ServiceHelper.callEntities(call, TagInfo.class, callback);
        return call;
    }

    /**
     * 执行关注
     *
     * @param userId
     * @param token
     * @param name 标签名
     * @param callback
     */
    public static Call tagDoFollow(int userId, String token, String name, OnRequestListener<TagInfo> callback) {
        Call<BaseResponse> call;
        // Tags are addressed by name, not id. Unlike tagCancelFollow, the result is expected as a
        // TagInfo object rather than a String.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Tag.PostFollow");
            paramsMap.put("user_id",userId + "");
            paramsMap.put("token",token);
            paramsMap.put("name",name);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Tag.PostFollow&user_id=" + userId + "&token=" + token + "&name=" + name;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, TagInfo.class, callback);
        return call;
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param token
     * @param name 标签名
     * @param callback
     */
    public static Call tagCancelFollow(int userId, String token, String name, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Example: userId 7, token "tk" and name "sky" give
        // "service=Tag.PostCancel&user_id=7&token=tk&name=sky".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Tag.PostCancel");
            paramsMap.put("user_id",userId + "");
            paramsMap.put("token",token);
            paramsMap.put("name",name);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Tag.PostCancel&user_id=" + userId + "&token=" + token + "&name=" + name;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 我的关注
     *
     * @param userId
     * @param token
     * @param callback
     */
    public static Call tagMyFollow(int userId, String token, OnRequestListener<List<TagInfo>> callback) {
        Call<BaseResponse> call;
        // Not paged: only user_id and token are sent.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Tag.MyFollow");
            paramsMap.put("user_id",userId + "");
            paramsMap.put("token",token);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Tag.MyFollow&user_id=" + userId + "&token=" + token;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, TagInfo.class, callback);
        return call;
    }

    /**
     * 获取首页头部信息
     *
     * @param callback
     */
    public static Call getHomepageHead(OnRequestListener<HomepageHead> callback){
        Call<BaseResponse> call;
        // Expects one HomepageHead object and goes through requestCommonApiGet.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Picture.GetHead");
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            call = sApiService.requestCommonApiGet(ToolUtils.encode("service=Picture.GetHead"));
        }
        ServiceHelper.callEntity(call, HomepageHead.class, callback);
        return call;
    }

    /**
     * 获取轮播列表
     *
     * @param callback
     */
    public static Call getBannerData(OnRequestListener<List<BannerInfo>> callback){
        Call<BaseResponse> call;
        // The service is Poster.GetAllList, but the elements are BannerInfo, like getStartupLogo,
        // not the raw String the other poster calls return.
        if (sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Poster.GetAllList");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=Poster.GetAllList"));
        }
        ServiceHelper.callEntities(call, BannerInfo.class, callback);
        return call;
    }

    /**
     * 上传图片分享朋友圈
     *
     * @param userId
     * @param token
     * @param categoryId
     * @param description
     * @param status
     * @param paths 图片地址集合
     * @param callback
     */
    public static Call uploadPicture(String userId, String token, int categoryId, String description, int status,
                                     List<String> paths, OnRequestListener<String> callback) {
        // The multipart body is built first because both encodings send it. Each path becomes one
        // part under the repeated name "files[]", labelled image/jpeg whatever the real format,
        // with the last path segment as its filename; "/sdcard/a/b.png", for example, yields
        // filename b.png. An empty paths list makes build() throw IllegalStateException, because
        // OkHttp rejects multipart bodies with no parts.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path : paths) {
            File file = new File(path);
            // A RequestBody made from a File opens the file only when the request is written, so a
            // missing file fails the call with an IOException at send time, not here.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
            builder.addFormDataPart("files[]", file.getName(), body);
        }
        // setType only has to come before build(); FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();

        Call<BaseResponse> call;
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.UploadPicture");
            // userId is already a String in this method, unlike the int userId elsewhere, so it
            // goes in without conversion.
            paramsMap.put("user_id", userId);
            paramsMap.put("token", token);
            paramsMap.put("category_id", categoryId + "");
            paramsMap.put("description", description);
            paramsMap.put("status", status + "");
            call = sApiService.uploadPicture(paramsMap, body);
        } else {
            // In release mode the text fields travel in the encoded string while the files travel
            // in body, and description comes last among the pairs.
            String query = "service=UserUpload.UploadPicture&user_id=" + userId + "&token=" + token + "&category_id=" +
                    categoryId + "&status=" + status + "&description=" + description;
            call = sApiService.uploadPicture(ToolUtils.encode(query),body);
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 用户分享朋友圈
     *
     * @param userId
     * @param token
     * @param page
     * @param callback
     */
    public static Call uploadHomepage(int userId, String token, int page, OnRequestListener<List<HomepageInfo>> callback) {
        Call<BaseResponse> call;
        // Pages the given user's HomepageInfo list, always sending the credentials.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.Homepage");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.Homepage&user_id=" + userId + "&token=" + token +
                    "&page=" + page;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, HomepageInfo.class, callback);
        return call;
    }
    /**
     * 动态详情
     * @param postId
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadFriendsDetail(int postId, int userId, String token, OnRequestListener<CircleInfo> callback){
        Call<BaseResponse> call;
        // Credentials are attached only when userId > 0 and token is non-empty; otherwise only the
        // post id is sent. Example: postId 11, userId 0 and token "tk" give
        // "service=UserUpload.FriendsDetail&id=11".
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service","UserUpload.FriendsDetail");
            if(userId>0 && !TextUtils.isEmpty(token)){
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);
            }
            paramsMap.put("id",postId+"");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query;
            if(userId>0 && !TextUtils.isEmpty(token)){
                query = "service=UserUpload.FriendsDetail&user_id=" + userId + "&token=" + token +  "&id=" +postId;
            }else{
                query = "service=UserUpload.FriendsDetail&id=" +postId;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, CircleInfo.class, callback);
        return call;
    }


    /**
     * 删除分享动态
     *
     * @param id
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadDeleteInfo(int id, int userId, String token, OnRequestListener<String> callback) {
        Call<BaseResponse> call;
        // Example: id 4, userId 7 and token "tk" give
        // "service=UserUpload.DeleteInfo&id=4&user_id=7&token=tk"; the credentials are never
        // omitted here.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.DeleteInfo");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.DeleteInfo&id=" + id + "&user_id=" + userId + "&token=" + token;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 执行点赞
     *
     * @param praiseId
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadPraise(int praiseId, int userId, String token, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Uses the same -1/null test as getFeedbackMsg. Credentials are dropped only for userId -1
        // or a null token, so an empty token still goes out as "&token=". praise_id is always
        // sent.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.Praise");
            if (userId != -1 && token!=null) {
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);
            }
            paramsMap.put("praise_id", praiseId + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.Praise&praise_id=" + praiseId;
            if (userId != -1 && token!=null) {
                query += "&user_id=" + userId + "&token=" + token;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;

    }

    /**
     * 取消点赞
     *
     * @param praiseId
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadCancelPraise(int praiseId, int userId, String token, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Mirror of uploadPraise under UserUpload.CancelPraise, using the identical credential
        // test.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.CancelPraise");
            if (userId != -1 && token!=null) {
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);
            }
            paramsMap.put("praise_id", praiseId + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.CancelPraise&praise_id=" + praiseId;
            if (userId != -1 && token!=null) {
                query += "&user_id=" + userId + "&token=" + token;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 执行评论
     *
     * @param commentId
     * @param content
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadComment(int commentId, String content, int userId, String token, OnRequestListener<CircleInfo.CommentBean> callback){
        Call<BaseResponse> call;
        // No branch omits the credentials here, and the result is a CircleInfo.CommentBean.
        // Example: commentId 11, content "hi", userId 7 and token "tk" give
        // "service=UserUpload.Comment&comment_id=11&content=hi&user_id=7&token=tk".
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.Comment");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("token", token);
            paramsMap.put("content", content);
            paramsMap.put("comment_id", commentId + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.Comment&comment_id=" + commentId + "&content=" + content +
                    "&user_id=" + userId + "&token=" + token;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call,CircleInfo.CommentBean.class,callback);
        return call;

    }

    /**
     * 删除评论
     *
     * @param id
     * @param timestamps
     * @param userId
     * @param callback
     */
    public static Call uploadDeleteComment(int id, String timestamps, int userId, OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Identifies the comment by id plus a timestamps string, and sends user_id but no token.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.deleteComment");
            paramsMap.put("user_id", userId + "");
            paramsMap.put("timestamps", timestamps);
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.deleteComment&id=" + id + "&timestamps=" +
                    timestamps + "&user_id=" + userId;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 分享动态分类选择
     *
     * @param callback
     */
    public static Call uploadCategorySelect(OnRequestListener<List<CategoryInfo>> callback){
        Call<BaseResponse> call;
        // Returns a CategoryInfo list, separate from the CategoryPacketInfo packets of
        // getCategoryList.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.CategorySelect");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=UserUpload.CategorySelect"));
        }
        ServiceHelper.callEntities(call, CategoryInfo.class, callback);
        return call;
    }

    /**
     * 所有用户朋友圈
     *
     * @param page
     * @param userId
     * @param token
     * @param callback
     */
    public static Call uploadFriendsOfWall(int page, int userId, String token, OnRequestListener<List<CircleInfo>> callback) {
        Call<BaseResponse> call;
        // Uses the same credential test as uploadPraise, and page is always sent. Example: page 1
        // with userId -1 gives "service=UserUpload.FriendsOfWall&page=1".
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.FriendsOfWall");
            if (userId != -1 && token != null) {
                paramsMap.put("user_id", userId + "");
                paramsMap.put("token", token);

            }
            paramsMap.put("page", page + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.FriendsOfWall&page=" + page;
            if (userId != -1 && token != null) {
                query += "&user_id=" + userId + "&token=" + token;
            }
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, CircleInfo.class, callback);
        return call;
    }

    /**
     * 获取提示信息
     *
     * @param callback
     */
    public static Call getPrompt(OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Fixed About.GetPrompt request; the reply stays a raw String.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "About.GetPrompt");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=About.GetPrompt"));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 意见反馈帮助
     *
     * @param callback
     */
    public static Call getFeedbackHelp(OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // The service name is sent exactly as written, in the same lower-case style as
        // getAdToggle's about.adToggle.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "about.getFeedback");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=about.getFeedback"));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 他人朋友圈
     *
     * @param friendId
     * @param page
     * @param callback
     */
    public static Call uploadHomepageOther(int friendId, int page, OnRequestListener<List<HomepageInfo>> callback){
        Call<BaseResponse> call;
        // Pages another user's HomepageInfo list by friend_id through requestCommonApiGet, with no
        // credentials.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.WalkOfOther");
            paramsMap.put("friend_id", friendId+"");
            paramsMap.put("page", page+"");
            call = sApiService.requestCommonApiGet(paramsMap);
        } else {
            String query = "service=UserUpload.WalkOfOther&friend_id="+friendId+"&page="+page;
            call = sApiService.requestCommonApiGet(ToolUtils.encode(query));
        }
        ServiceHelper.callEntities(call, HomepageInfo.class, callback);
        return call;
    }

    /**
     * 自己朋友圈banner
     *
     * @param id
     * @param callback
     */
    public static Call getUserBanner(int id, OnRequestListener<HomepageHeadInfo> callback){
        Call<BaseResponse> call;
        // Same request shape as getFriendBanner except for the service name,
        // UserUpload.GetUserInfo here; both return HomepageHeadInfo.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.GetUserInfo");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.GetUserInfo&id=" + id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, HomepageHeadInfo.class, callback);
        return call;
    }

    /**
     * 他人朋友圈banner
     *
     * @param id
     * @param callback
     */
    public static Call getFriendBanner(int id, OnRequestListener<HomepageHeadInfo> callback){
        Call<BaseResponse> call;
        // Example: id 8 gives "service=UserUpload.GetFriendInfo&id=8".
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "UserUpload.GetFriendInfo");
            paramsMap.put("id", id + "");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=UserUpload.GetFriendInfo&id="+ id;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, HomepageHeadInfo.class, callback);
        return call;
    }

    /**
     * 上传背景图
     *
     * @param userId
     * @param token
     * @param file 背景图文件
     * @param callback
     */
    public static Call uploadUserBanner(int userId,String token, File file, OnRequestListener<String> callback) {
        // The part key carries the filename inside it. For banner.jpg the key is file";
        // filename="banner.jpg, so a name="<key>" Content-Disposition value becomes name="file";
        // filename="banner.jpg". fieldMap is created before the branch because both branches fill
        // it and pass it with the same file map.
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        map.put("file\"; filename=\"" + file.getName(), fileBody);
        HashMap<String, String> fieldMap = new HashMap<>();
        Call<BaseResponse> call;
        if (sIsDebug) {
            fieldMap.put("service", "UserUpload.UserBanner");
            fieldMap.put("user_id", userId + "");
            fieldMap.put("token", token);
            call =  ApiService.sApiService.uploadUserBanner(fieldMap, map);
        } else {
            // In release mode every parameter is packed into one field named r, and this string is
            // not passed through ToolUtils.encode, unlike the plain request methods above.
            fieldMap.put("r", "service=UserUpload.UserBanner&user_id=" + userId + "&token=" + token);
            call =  ApiService.sApiService.uploadUserBanner(fieldMap, map);
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * 头像上传
     *
     * @param userId
     * @param token
     * @param file 头像文件
     * @param callback
     */
    public static Call uploadAvatar(int userId, String token, File file, OnRequestListener<AvatarInfo> callback){
        // Same part-key construction as uploadUserBanner, but with service User.UploadAvatar and
        // an AvatarInfo result.
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        map.put("file\"; filename=\"" + file.getName(), fileBody);
        HashMap<String, String> fieldMap = new HashMap<>();
        Call<BaseResponse> call;
        if (sIsDebug){
            fieldMap.put("service", "User.UploadAvatar");
            fieldMap.put("user_id", userId + "");
            fieldMap.put("token", token);
            call = ApiService.sApiService.uploadAvatar(fieldMap,map);
        } else {
            // As in uploadUserBanner, the release fields go into the single r field without
            // ToolUtils.encode.
            fieldMap.put("r", "service=User.UploadAvatar&user_id=" + userId + "&token=" + token);
            call = ApiService.sApiService.uploadAvatar(fieldMap,map);
        }
        ServiceHelper.callEntity(call, AvatarInfo.class, callback);
        return call;
    }

    /**
     * 检测更新
     *
     * @param version
     * @param callback
     */
    public static Call update(String version, OnRequestListener<UpdateInfo> callback) {
        Call<BaseResponse> call;
        // Builds the same Version.Update request and UpdateInfo result as checkUpdate.
        if (sIsDebug) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "Version.Update");
            paramsMap.put("version", version);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=Version.Update&version=" + version;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, UpdateInfo.class, callback);
        return call;
    }

    /**
     * 广告开关
     *
     * @param callback
     */
    public static Call getAdToggle(OnRequestListener<String> callback){
        Call<BaseResponse> call;
        // Fixed request with no parameters; the reply stays a raw String.
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "about.adToggle");
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            call = sApiService.requestCommonApi(ToolUtils.encode("service=about.adToggle"));
        }
        ServiceHelper.callEntity(call, String.class, callback);
        return call;
    }

    /**
     * Inside the APP advertising
     *
     * @param adid
     * @param callback
     */
    public static Call getInsideBanner(String adid, OnRequestListener<InsideBannerInfo> callback){
        Call<BaseResponse> call;
        // adid is a String sent as given, and the result is one InsideBannerInfo object. Example:
        // adid "a1" gives "service=adver.getAdver&adid=a1".
        if(sIsDebug){
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("service", "adver.getAdver");
            paramsMap.put("adid", adid);
            call = sApiService.requestCommonApi(paramsMap);
        } else {
            String query = "service=adver.getAdver&adid="+adid;
            call = sApiService.requestCommonApi(ToolUtils.encode(query));
        }
        ServiceHelper.callEntity(call, InsideBannerInfo.class, callback);
        return call;
    }

}
