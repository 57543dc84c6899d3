/*
 * Builds the parameter map for each VIP service call and hands it to the inherited request method,
 * always with the same endpoint path, so the "service" entry chooses the operation on the server.
 * Most calls run in the same order: buildBaseParams() adds channel, app name, optional user fields
 * and platform; the method adds "service" and its own fields; signParams() appends a "check"
 * digest; then request() is called with the response class the callback expects. checkNetwork is
 * the one request that skips signing. Nothing is cached between calls: AppInfo and the sdk VipApi
 * are read again for every request, and each request gets a new map.
 */
package com.ellano.vip.http;

import android.text.TextUtils;

import com.jiujie.base.util.UIHelper;
import com.ellano.vip.VipConfig;
import com.ellano.vip.bean.APPInfoData;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.BroDetailData;
import com.ellano.vip.bean.BroListData;
import com.ellano.vip.bean.CollectPhotoListData;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.bean.HomeBannerListData;
import com.ellano.vip.bean.PhotoDetailData;
import com.ellano.vip.bean.PhotoMultipleListData;
import com.ellano.vip.bean.PictureListData;
import com.ellano.vip.bean.SearchData;
import com.ellano.vip.bean.SpecialDetailData;
import com.ellano.vip.bean.SpecialListData;
import com.ellano.vip.bean.StringListData;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.bean.VideoDetailData;
import com.ellano.vip.bean.VideoListData;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API接口
 */

public abstract class VipApiBase extends BaseVipHttpMethods {

    /**
     * 构建基本参数
     *
     * @return 参数
     */
    private Map<String, Object> buildBaseParams() {
        // A LinkedHashMap keeps insertion order, so the base keys come first, endpoint fields next
        // and "check" last when the map is read later; a new map per call keeps requests from
        // sharing parameters.
        Map<String, Object> params = new LinkedHashMap<>();
        // The channel goes under the key "canal" only when AppInfo reports a non-empty value; null
        // or "" leaves the key out instead of sending an empty entry.
        if (!TextUtils.isEmpty(AppInfo.getAppChannel()))
            params.put("canal", AppInfo.getAppChannel());
        // appname is put unconditionally, whatever AppInfo.getAppName() returns.
        params.put("appname", AppInfo.getAppName());
        //用户
        int uid = VipApi.getVipLevel();
        // Both the uid and the token come from the sdk VipApi imported above, not from the
        // singleton in this package, and are read on every call, so a change to either shows up on
        // the next request.
        String token = VipApi.getUserToken();
        // Logs the uid each time base parameters are built, which is once per request.
        UIHelper.showLog("uid:" + uid);
        // userId and token are sent only as a pair: the uid must be above zero and the token
        // non-empty. For example, uid 0 with a token, or uid 5 with an empty token, adds neither
        // key, and the request goes out without user fields.
        if (uid > 0 && !TextUtils.isEmpty(token)) {
            params.put("userId", uid);
            params.put("token", token);
        }
        // plat is always the integer 38 and is the last base key, so every endpoint-specific field
        // is inserted after it.
        params.put("plat", 38);
        return params;
    }

    /**
     * 自动给参数集合签名（如果需要的话）
     *
     * @param params 参数MAP
     * @return 参数MAP
     */
    private Map<String, Object> signParams(Map<String, Object> params) {
        //判断是否需要签名
        String service = "";
        // Signing depends only on whether "service" is present. A map without it comes back
        // unchanged with no "check", so callers must put "service" before calling this method.
        if (params.containsKey("service")) {
            // The service value is read with toString(), so the String each caller put is used
            // exactly as written in the digest.
            service = params.get("service").toString();
            // 时间戳
            long ts = AppInfo.getServerTime();
            // The server time is formatted with the pattern yyyyMMddHHmmss before hashing, so the
            // inner hash changes whenever that formatted text changes.
            String ds = UIHelper.timeLongMiaoToString(ts, "yyyyMMddHHmmss");
            // 签名
            String check = String.valueOf(ts).substring(0, 3) + UIHelper.md5(ds) + service;
            // check is the md5 of three parts joined: the first three characters of the decimal
            // timestamp, md5 of the formatted time, and the service name. For a timestamp starting
            // 171, md5(ds) = H and service VipPicture.HotWord, it is md5("171" + H +
            // "VipPicture.HotWord"). Only the time and the service enter it; page, id and other
            // fields do not. The timestamp needs at least three digits, or substring throws.
            check = UIHelper.md5(check);
            params.put("check", check);
        }
        // The same map instance is modified and returned, so the "params = signParams(params)"
        // assignments at the call sites still hold the same object.
        return params;
    }

    /**
     * （Get Post）获取版本信息
     *
     * @param callback 回调
     */
    public void checkNetwork(HttpResultSubscriber<APPInfoData> callback) {
        // Unlike every other request here, this one never goes through signParams, so it carries
        // "service" but no "check".
        Map<String, Object> params = buildBaseParams();
        params.put("service", "Version.Setting");
        // When VipConfig.debug is true the call uses HttpGet, otherwise HttpPost. The path is
        // shared by all services in this class, and APPInfoData.class is the type the response is
        // parsed into for the callback.
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, APPInfoData.class);
    }

    /**
     * （Post）获取VIP页热搜词
     *
     * @param callback 回调
     */
    public void getHotWords(HttpResultSubscriber<StringListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.HotWord");
        // signParams is called after "service" is in the map; moving it earlier would send the
        // request with no "check".
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, StringListData.class);
    }

    /**
     * (Get Post) 获取幻灯片
     *
     * @param photo    是否为摄影模式
     * @param callback 回调
     */
    public void getSlideBanners(boolean photo, HttpResultSubscriber<HomeBannerListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.GetSlide");
        // Here photo maps to type 2 and non-photo to 1; getHeaderTags and getVideoTags map the
        // other way, so each service's numbering is kept separately.
        params.put("type", photo ? 2 : 1);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, HomeBannerListData.class);
    }

    /**
     * （Get Post）获取热门图片
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getHotPictures(int page, int pageSize, HttpResultSubscriber<PhotoMultipleListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipHotPictureList");
        // page and pageSize are passed through unchecked, so zero or negative values are put into
        // the map as given.
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, PhotoMultipleListData.class);
    }

    /**
     * （Get Post）获取最新图片
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getNewPictures(int page, int pageSize, HttpResultSubscriber<PhotoMultipleListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // Takes the same fields as getHotPictures; only the service name differs, and both parse
        // into PhotoMultipleListData.
        params.put("service", "VipPicture.VipNewPictureList");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, PhotoMultipleListData.class);
    }

    /**
     * （Get Post）获取编辑精选
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getChoiceList(int page, int pageSize, HttpResultSubscriber<SpecialListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // The result is parsed as SpecialListData, the same class used by getMyFollowChoices.
        params.put("service", "VipPicture.VipChoiceList");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, SpecialListData.class);
    }

    /**
     * （Get Post）获取编辑精选详情
     *
     * @param specialid 专题id
     * @param page      分页页码
     * @param pageSize  分页条数
     * @param callback  回调
     */
    public void getChoiceContent(int specialid, int page, int pageSize, HttpResultSubscriber<SpecialDetailData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipChoiceContent");
        // specialid selects the topic; its contents are paged with the same page/pageSize pair as
        // the list calls.
        params.put("specialid", specialid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, SpecialDetailData.class);
    }

    /**
     * （Get Post）获取图片标签头部
     *
     * @param photo    是否为摄影模式
     * @param callback 回调
     */
    public void getHeaderTags(boolean photo, HttpResultSubscriber<TagListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.HeaderTags");
        // photo true sends type 1 and false sends type 2, the reverse of getSlideBanners.
        params.put("type", photo ? 1 : 2);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, TagListData.class);
    }

    /**
     * （Get Post）获取视频标签头部
     *
     * @param photo    是否为摄影模式
     * @param callback 回调
     */
    public void getVideoTags(boolean photo, HttpResultSubscriber<TagListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VedioTags");
        // Uses the same type mapping as getHeaderTags, and both parse into TagListData.
        params.put("type", photo ? 1 : 2);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, TagListData.class);
    }

    /**
     * （Get Post）获取热门视频
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getHotVideos(int page, int pageSize, HttpResultSubscriber<VideoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // The video lists mirror the picture lists: the same page/pageSize fields, with results
        // parsed as VideoListData.
        params.put("service", "VipPicture.VedioHotList");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoListData.class);
    }

    /**
     * （Get Post）获取最新视频
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getNewVideos(int page, int pageSize, HttpResultSubscriber<VideoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VedioNewList");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoListData.class);
    }

    /**
     * （Get Post）获取关注的视频
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getFollowVideos(int page, int pageSize, HttpResultSubscriber<VideoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // Paged like the other video lists; the user fields are present only when buildBaseParams
        // found a positive uid and a non-empty token.
        params.put("service", "VipPicture.Followlist");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoListData.class);
    }

    /**
     * （Get Post）搜索热搜关键字
     *
     * @param callback 回调
     */
    public void getSearchHotTags(HttpResultSubscriber<TagListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.SearchHotTags");
        // The page size is fixed at 10 and no page number is sent.
        params.put("pageSize", 10);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, TagListData.class);
    }

    /**
     * (Get Post)搜索
     *
     * @param search   关键字
     * @param type     分类
     * @param isTag    是否为标签
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void search(String search, int type, boolean isTag,
                       int page, int pageSize,
                       HttpResultSubscriber<SearchData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipSearch");
        // The keyword is stored as given with no trimming or empty check.
        params.put("keyword", search);
        params.put("type", type);
        // isTag becomes 1 or 0 rather than a boolean value.
        params.put("is_tag", isTag ? 1 : 0);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, SearchData.class);
    }

    /**
     * （Post）关注（类型1）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void follow(Object id, HttpResultSubscriber<BaseData> callback) {
        // follow, followSecondary and followTertiary differ only in the type 1, 2 or 3 passed to
        // sendFollow.
        sendFollow(1, id, callback);
    }

    /**
     * （Post）关注（类型2）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void followSecondary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendFollow(2, id, callback);
    }

    /**
     * （Post）关注（类型3）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void followTertiary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendFollow(3, id, callback);
    }

    /**
     * （Post）发送关注
     *
     * @param type     关注类型
     * @param id       关注id
     * @param callback 回调
     */
    private void sendFollow(int type, Object id, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipFollow");
        params.put("type", type);
        // The id is an Object and is put under follow_id unchanged, so callers may pass a number
        // or a String.
        params.put("follow_id", id);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * （Post）取消关注（类型1）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void cancelFollow(Object id, HttpResultSubscriber<BaseData> callback) {
        // Mirrors follow: the same three types, sent to the VipCancelFollow service by
        // sendCancelFollow.
        sendCancelFollow(1, id, callback);
    }

    /**
     * （Post）取消关注（类型2）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void cancelFollowSecondary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendCancelFollow(2, id, callback);
    }

    /**
     * （Post）取消关注（类型3）
     *
     * @param id       关注id
     * @param callback 回调
     */
    public void cancelFollowTertiary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendCancelFollow(3, id, callback);
    }

    /**
     * （Post）发送取消关注
     *
     * @param type     关注类型
     * @param id       关注id
     * @param callback 回调
     */
    private void sendCancelFollow(int type, Object id, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipCancelFollow");
        params.put("type", type);
        // Uses the same key names as sendFollow, so one id works for both following and
        // unfollowing.
        params.put("follow_id", id);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * （Get Post）获取主播详情
     *
     * @param id       主播id
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getAnchorDetail(int id, int page, int pageSize, HttpResultSubscriber<BroDetailData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.AnchorDetail");
        // The id argument is sent under the key anchor_id, with the anchor's content paged by
        // page/pageSize.
        params.put("anchor_id", id);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BroDetailData.class);
    }

    /**
     * （Get Post）获取图片详情
     *
     * @param id       图片id
     * @param tryKey   试看check
     * @param callback 回调
     */
    public void getPictureDetail(int id, String tryKey, HttpResultSubscriber<PhotoDetailData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.PictureDetail");
        params.put("id", id);
        // Trial fields are added only for a non-empty tryKey; without one the request has neither
        // is_try nor try_check.
        if (!TextUtils.isEmpty(tryKey)) {
            params.put("is_try", 1);
            // id + tryKey is string concatenation because tryKey is a String, and the trailing 1
            // is appended as text: id 42 with tryKey "ab" hashes "42ab1".
            String check = UIHelper.md5(id + tryKey + 1);
            params.put("try_check", check);
        }
        // try_check is computed before signing, and signParams leaves it untouched because the
        // signature covers only time and service.
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, PhotoDetailData.class);
    }

    /**
     * (Get Post) 获取视频详情
     *
     * @param id       视频id
     * @param tryKey   试看check
     * @param callback 回调
     */
    public void getVideoDetail(int id, String tryKey, HttpResultSubscriber<VideoDetailData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VedioDetail");
        // The video id is sent under vedio_id, and pageSize is fixed at 10 for this call.
        params.put("vedio_id", id);
        params.put("pageSize", 10);
        // Unlike getPictureDetail, is_try and try_check are always added here, whatever tryKey
        // holds; the digest is built the same way, e.g. id 7 with key "k" hashes "7k1".
        params.put("is_try", 1);
        String check = UIHelper.md5(id + tryKey + 1);
        params.put("try_check", check);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoDetailData.class);
    }

    /**
     * （Post）收藏（类型1）
     *
     * @param id       收藏id
     * @param callback 回调
     */
    public void collect(Object id, HttpResultSubscriber<BaseData> callback) {
        // sendCollect takes (id, type), the reverse of sendFollow's (type, id), so the argument
        // order must be kept when adding variants.
        sendCollect(id, 1, callback);
    }

    /**
     * (Post) 收藏（类型2）
     *
     * @param id       收藏id
     * @param callback 回调
     */
    public void collectSecondary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendCollect(id, 2, callback);
    }

    /**
     * (Post) 收藏
     *
     * @param id       收藏id
     * @param type     分类
     * @param callback 回调
     */
    private void sendCollect(Object id, int type, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipCollect");
        // The id goes under collect_id unchanged, with type 1 or 2 chosen by the public wrapper.
        params.put("collect_id", id);
        params.put("type", type);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * （Post）取消收藏
     *
     * @param id       图片id
     * @param callback 回调
     */
    public void uncollect(Object id, HttpResultSubscriber<BaseData> callback) {
        // uncollect and uncollectSecondary differ only in the type 1 or 2 passed to sendUncollect.
        sendUncollect(id, 1, callback);
    }

    /**
     * （Post）取消收藏
     *
     * @param id       视频id
     * @param callback 回调
     */
    public void uncollectSecondary(Object id, HttpResultSubscriber<BaseData> callback) {
        sendUncollect(id, 2, callback);
    }

    /**
     * (Post) 取消收藏
     *
     * @param id       图片id或视频id
     * @param type     1图片2视频
     * @param callback 回调
     */
    private void sendUncollect(Object id, int type, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        // Both uncollect variants use this one service name; only the type field tells them apart.
        params.put("service", "VipPicture.DeleteCollectVedio");
        params.put("collect_id", id);
        params.put("type", type);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * （Get Post）获取收藏夹视频
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getCollectedVideos(int page, int pageSize, HttpResultSubscriber<VideoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipCollectVedio");
        // Collected videos and collected photos share the VipCollectVedio service: type 2 here and
        // type 1 in getCollectedPhotos select the kind, and the response class differs
        // (VideoListData vs CollectPhotoListData).
        params.put("type", 2);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoListData.class);
    }

    /**
     * （Get Post）获取收藏夹图片
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getCollectedPhotos(int page, int pageSize,
                                   HttpResultSubscriber<CollectPhotoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipCollectVedio");
        // type 1 here is what separates this request from getCollectedVideos, which sends the same
        // service with type 2.
        params.put("type", 1);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, CollectPhotoListData.class);
    }

    /**
     * (Post)发评论
     *
     * @param topic_id      专题id对应图片或视频id
     * @param topicTitle    专题标题对应图片或视频名称
     * @param data_id       数据id对应图片或视频id
     * @param reply_user_id 回复人id
     * @param comment       回复内容
     * @param isReply       是否为回复
     * @param is_vip        vip发布还是匿名
     * @param userupload    用户发布
     * @param callback      回调
     */
    public void postComment(int topic_id, String topicTitle, int data_id, int reply_user_id,
                            String comment, boolean isReply, boolean is_vip, boolean userupload,
                            HttpResultSubscriber<CommentInfoNewData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.CommentAndReply");
        params.put("topic_id", topic_id);
        params.put("topicTitle", topicTitle);
        params.put("data_id", data_id);
        // The reply_user_id argument goes out under the key reply_id.
        params.put("reply_id", reply_user_id);
        params.put("content", comment);
        // isReply true sends type 2 and false sends 1; is_vip and is_userupload likewise become 1
        // or 0.
        params.put("type", isReply ? 2 : 1);
        params.put("is_vip", is_vip ? 1 : 0);
        params.put("is_userupload", userupload ? 1 : 0);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, CommentInfoNewData.class);
    }

    /**
     * (Post)删除评论
     *
     * @param id       评论id
     * @param callback 回调
     */
    public void deleteComment(int id, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.DeleteCommentAndReply");
        // Only the comment id is sent; user identity comes from the base userId/token when
        // present.
        params.put("id", id);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * （Get Post）获取推荐主播
     *
     * @param callback 回调
     */
    public void getRecommendAnchors(HttpResultSubscriber<BroListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // No paging fields are sent; the whole recommended list comes back as BroListData.
        params.put("service", "VipPicture.RecommendAnchor");
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BroListData.class);
    }

    /**
     * (Post) 举报
     *
     * @param id       主题id
     * @param zone     分区
     * @param type     类型
     * @param callback 回调
     */
    public void reportContent(int id, int zone, int type, HttpResultSubscriber<BaseData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.Report");
        // id, zone and type are put as given, with no mapping or range checks.
        params.put("id", id);
        params.put("zone", zone);
        params.put("type", type);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BaseData.class);
    }

    /**
     * (Post) 获取自己关注的标签
     *
     * @param callback 回调
     */
    public void getMyFollowTags(HttpResultSubscriber<TagListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // No paging fields are sent, unlike the followed choices and anchors calls below.
        params.put("service", "VipPicture.MyFollowTag");
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, TagListData.class);
    }

    /**
     * (Post) 获取自己关注的专题
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getMyFollowChoices(int page, int pageSize, HttpResultSubscriber<SpecialListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // Paged like getChoiceList and parsed into the same SpecialListData.
        params.put("service", "VipPicture.MyFollowChoice");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, SpecialListData.class);
    }

    /**
     * (Post) 获取自己关注的主播
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getMyFollowAnchors(int page, int pageSize, HttpResultSubscriber<BroListData> callback) {
        Map<String, Object> params = buildBaseParams();
        // Paged like the other follow lists and parsed into BroListData, the same class as
        // getRecommendAnchors.
        params.put("service", "VipPicture.MyFollowAnchor");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, BroListData.class);
    }

    /**
     * (Post) 获取魔图图片
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getFotoplacePictures(int page, int pageSize, HttpResultSubscriber<PictureListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipFotoplace");
        params.put("page", page);
        params.put("pageSize", pageSize);
        // VipFotoplace is shared with getFotoplaceVideos; type 1 here and 2 there select the kind,
        // and the response classes differ.
        params.put("type", 1);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, PictureListData.class);
    }

    /**
     * (Post) 获取魔图视频
     *
     * @param page     分页页码
     * @param pageSize 分页条数
     * @param callback 回调
     */
    public void getFotoplaceVideos(int page, int pageSize, HttpResultSubscriber<VideoListData> callback) {
        Map<String, Object> params = buildBaseParams();
        params.put("service", "VipPicture.VipFotoplace");
        params.put("page", page);
        params.put("pageSize", pageSize);
        // type 2 asks the shared VipFotoplace service for videos, so the result is parsed as
        // VideoListData instead of PictureListData.
        params.put("type", 2);
        params = signParams(params);
        request(VipConfig.debug ? HttpMethodType.HttpGet : HttpMethodType.HttpPost,
                "/vip-api/Public/demo/index.php", params, callback, VideoListData.class);
    }

}
