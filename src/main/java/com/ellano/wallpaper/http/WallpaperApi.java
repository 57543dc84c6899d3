/*
 * Builds the app's server calls and sends them through the request methods it inherits. Each
 * public method takes a typed HttpSubscriber and starts a parameter map from buildBaseParams with
 * a service name. It adds the fields that call needs and passes the map to request along with the
 * response class to parse. Every path that reaches the network is gated by canRequest(subscriber).
 * Many reads first look in HttpCacheUtil under a key made from a prefix, sometimes an id, and the
 * cacheKey suffix for a CacheType: a usable hit goes to onNext and skips the request, while a miss
 * sets the key on the subscriber before requesting. Some list and detail reads show a cached copy
 * and still request, uploads build multipart bodies, and queryOrder uses its own map and path.
 */
package com.ellano.wallpaper.http;

import android.os.Build;
import android.text.TextUtils;

import com.jiujie.base.APP;
import com.jiujie.base.util.UIHelper;
import com.umeng.message.PushAgent;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.model.AboutUsData;
import com.ellano.wallpaper.model.AdToggleData;
import com.ellano.wallpaper.model.AvatarInfoData;
import com.ellano.wallpaper.model.BooleanInfoData;
import com.ellano.wallpaper.model.CategoryListData;
import com.ellano.wallpaper.model.CircleInfoData;
import com.ellano.wallpaper.model.CircleListData;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.HomeBannerListData;
import com.ellano.wallpaper.model.HomeHeaderTagListData;
import com.ellano.wallpaper.model.InsideAdBannerData;
import com.ellano.wallpaper.model.IntegerInfoData;
import com.ellano.wallpaper.model.LongInfoData;
import com.ellano.wallpaper.model.MessageListData;
import com.ellano.wallpaper.model.PayOrderData;
import com.ellano.wallpaper.model.PersonInfoData;
import com.ellano.wallpaper.model.PicDetailData;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.PictureSearchListData;
import com.ellano.wallpaper.model.RedPacketInfo;
import com.ellano.wallpaper.model.SpecialInfoData;
import com.ellano.wallpaper.model.SpecialListData;
import com.ellano.wallpaper.model.StringInfoData;
import com.ellano.wallpaper.model.StringListInfoData;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.UpdateData;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.model.VipBroDetailData;
import com.ellano.wallpaper.model.VipBroListData;
import com.ellano.wallpaper.model.VipDetailData;
import com.ellano.wallpaper.model.VipHomePhotoListData;
import com.ellano.wallpaper.model.VipPhotoListData;
import com.ellano.wallpaper.model.VipSearchData;
import com.ellano.wallpaper.model.VipVideoDetailData;
import com.ellano.wallpaper.model.VipVideoListData;
import com.ellano.wallpaper.model.VipWayListData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.HttpCacheUtil;
import com.ellano.wallpaper.util.pay.PayWeiXin;
import com.ellano.wallpaper.util.pay.PayZhiFuBaoOrderData;
import com.ellano.wallpaper.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Abstract layer over HttpConfig<S>. The methods here only choose a service, fill parameters and
 * pick the response class; canRequest, buildBaseParams, cacheKey and the request overloads come
 * from the superclass. S is passed through to HttpConfig and is not used directly in this class.
 */
public abstract class WallpaperApi<S> extends HttpConfig<S> {

    /**
     * Package-private, so only subclasses declared in com.ellano.wallpaper.http can chain to this
     * constructor.
     */
    WallpaperApi() {
    }

    /**
     * Fetches the server's current time with no cache lookup and a fixed sign=1 entry. It is one
     * of only two calls here that pass false as request's third argument; the other is queryOrder.
     */
    public void getServerTime(HttpSubscriber<LongInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("About.NowTime");
            params.put("sign", 1);
            request(subscriber, params, false, LongInfoData.class);
        }
    }

    /**
     * Cache-first read. The key is the literal prefix plus the suffix cacheKey returns for
     * CacheType.MIN_5. A hit needs the cached object, its data and its info all non-null; then
     * onNext receives the cached copy on the calling thread and no request is made. On a miss,
     * including a cached object whose info is null, the request goes out if canRequest allows it,
     * and otherwise nothing more happens.
     */
    public void getAboutUs(HttpSubscriber<AboutUsData> subscriber) {
        String cacheKey = "GetAbout" + cacheKey(CacheType.MIN_5);
        AboutUsData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            // The key is set only on the network branch, so a cache hit leaves the subscriber
            // without a key and the request's result can be associated with the same key the
            // lookup used.
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("About.GetAbout");
            request(subscriber, params, true, AboutUsData.class);
        }
    }

    /**
     * Same cache-first flow as getAboutUs, here with the CacheType.ONE_WEEK suffix and a
     * StringInfoData response.
     */
    public void getPrompt(HttpSubscriber<StringInfoData> subscriber) {
        String cacheKey = "GetPrompt" + cacheKey(CacheType.ONE_WEEK);
        StringInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("About.GetPrompt");
            request(subscriber, params, true, StringInfoData.class);
        }
    }

    /**
     * Same shape as getPrompt, also returning StringInfoData. The distinct "GetFeedback" prefix
     * keeps its cache entry separate, so the two calls never answer from each other's entry.
     */
    public void getFeedback(HttpSubscriber<StringInfoData> subscriber) {
        String cacheKey = "GetFeedback" + cacheKey(CacheType.ONE_WEEK);
        StringInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("About.GetFeedback");
            request(subscriber, params, true, StringInfoData.class);
        }
    }

    /**
     * No cache lookup here, so every call that canRequest permits issues a fresh request.
     */
    public void getAdToggle(HttpSubscriber<AdToggleData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("About.AdToggle");
            request(subscriber, params, true, AdToggleData.class);
        }
    }

    /**
     * Cache-first per ad position: positionId is placed between the prefix and the ONE_DAY suffix.
     * For example, positionId "3" gives "Adver.GetAdver3" followed by the suffix, so each position
     * has its own entry.
     */
    public void getAdvert(String positionId, HttpSubscriber<InsideAdBannerData> subscriber) {
        String cacheKey = "Adver.GetAdver" + positionId + cacheKey(CacheType.ONE_DAY);
        InsideAdBannerData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Adver.GetAdver");
            // positionId is sent as given; a null positionId also becomes the text "null" inside
            // the cache key through string concatenation.
            params.put("position_id", positionId);
            request(subscriber, params, true, InsideAdBannerData.class);
        }
    }

    /**
     * Write call that reports a view for one ad id. It never reads the cache and its answer is a
     * bare BaseData.
     */
    public void addAdViews(int adId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Adver.AddViews");
            params.put("adid", adId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Cache-first with the ONE_DAY suffix; the lookup takes no arguments, so every caller shares
     * one category entry per suffix.
     */
    public void getCategoryList(HttpSubscriber<CategoryListData> subscriber) {
        String cacheKey = "CategoryGetList" + cacheKey(CacheType.ONE_DAY);
        CategoryListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Category.GetList");
            request(subscriber, params, true, CategoryListData.class);
        }
    }

    /**
     * pageSize is sent to the server but is not part of the cache key. A cached result fetched
     * with pageSize 10 is therefore returned unchanged to a later call asking for 20 while the
     * entry is usable.
     */
    public void getHotCategories(int pageSize, HttpSubscriber<CategoryListData> subscriber) {
        String cacheKey = "CategoryGetHotCategory" + cacheKey(CacheType.ONE_DAY);
        CategoryListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Category.GetHotCategory");
            params.put("pageSize", pageSize);
            request(subscriber, params, true, CategoryListData.class);
        }
    }

    /**
     * Adds an item to the user's collection by integer id. Collect.PostCancel below undoes it.
     */
    public void postCollect(int collectId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Collect.PostCollect");
            params.put("collect_id", collectId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * String-id overload. It sends the same service and parameter name as the int version; which
     * overload runs depends only on the static type of the id argument.
     */
    public void cancelCollect(String collectId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Collect.PostCancel");
            params.put("collect_id", collectId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void cancelCollect(int collectId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Collect.PostCancel");
            params.put("collect_id", collectId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Pages through the user's collection. page and pageSize are sent unchecked, so range rules
     * are left to the server.
     */
    public void getMyCollect(int page, int pageSize, HttpSubscriber<PictureListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Collect.MyCollect");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * Same paging parameters as getMyCollect, but under the Collect.GetChange service; only the
     * insertion order of page and pageSize differs.
     */
    public void getCollectChanges(int page, int pageSize, HttpSubscriber<PictureListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Collect.GetChange");
            params.put("pageSize", pageSize);
            params.put("page", page);
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * One method serves both directions: follow picks Follow.PostFollow and false picks
     * Follow.PostCancel. The rest of the map is identical, with the type fixed to "special".
     */
    public void setSpecialFollow(String followId, boolean follow, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params;
            if (follow) {
                params = buildBaseParams("Follow.PostFollow");
            } else {
                params = buildBaseParams("Follow.PostCancel");
            }
            params.put("follow_id", followId);
            params.put("type", "special");
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Lists followed items filtered with the same "special" type that setSpecialFollow writes,
     * parsed as SpecialListData.
     */
    public void getFollowedSpecials(int page, int pageSize, HttpSubscriber<SpecialListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Follow.MyFollow");
            params.put("type", "special");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, SpecialListData.class);
        }
    }

    /**
     * Cache-first with the ONE_WEEK suffix and no arguments, so the list of problem scenes is
     * shared by all callers.
     */
    public void getProblemScenes(HttpSubscriber<StringListInfoData> subscriber) {
        String cacheKey = "Opinion.ProblemScene" + cacheKey(CacheType.ONE_WEEK);
        StringListInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Opinion.ProblemScene");
            request(subscriber, params, true, StringListInfoData.class);
        }
    }

    /**
     * Submits feedback together with device details gathered at call time: Build.MODEL, the
     * network type name, the OS release string, the app version and the push registration id. The
     * id argument is sent under "introduction".
     */
    public void postOpinion(String content, String contact, String id, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Opinion.Opinion");
            params.put("content", content);
            params.put("models", Build.MODEL);
            params.put("network", NetWorkUtils.getNetworkTypeName(APP.getContext()));
            params.put("system", Build.VERSION.RELEASE);
            params.put("introduction", id);
            params.put("version", UIHelper.getVersion(APP.getContext()));
            params.put("registration", PushAgent.getInstance(APP.getContext()).getRegistrationId());
            // contact is optional: null or "" leaves the key out of the request entirely rather
            // than sending an empty value.
            if (!TextUtils.isEmpty(contact)) {
                params.put("contact", contact);
            }
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Messages are requested by the push registration id of this install; no user id is added here
     * beyond whatever buildBaseParams supplies.
     */
    public void getOpinionMessages(HttpSubscriber<MessageListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Opinion.GetMessage");
            params.put("registration", PushAgent.getInstance(APP.getContext()).getRegistrationId());
            request(subscriber, params, true, MessageListData.class);
        }
    }

    /**
     * Cache-first with the MIN_30 suffix; the banner list takes no arguments, so it has one shared
     * entry per suffix.
     */
    public void getHeadBanners(HttpSubscriber<HomeBannerListData> subscriber) {
        String cacheKey = "Picture.GetHeadBanner" + cacheKey(CacheType.MIN_30);
        HomeBannerListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Picture.GetHeadBanner");
            request(subscriber, params, true, HomeBannerListData.class);
        }
    }

    /**
     * Same flow as getHeadBanners, using its own prefix and a HomeHeaderTagListData response.
     */
    public void getHeadTags(HttpSubscriber<HomeHeaderTagListData> subscriber) {
        String cacheKey = "Picture.GetHeadTag" + cacheKey(CacheType.MIN_30);
        HomeHeaderTagListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Picture.GetHeadTag");
            request(subscriber, params, true, HomeHeaderTagListData.class);
        }
    }

    /**
     * Paged recommendation list with no cache. category_id is sent only when categoryId is
     * non-empty, so null and "" both request the unfiltered list.
     */
    public void getRecommendPictures(int page, int pageSize, String categoryId, HttpSubscriber<PictureListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Picture.GetRecommend");
            params.put("page", page);
            params.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(categoryId)) {
                params.put("category_id", categoryId);
            }
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * Paged list under Picture.GetChoice; same shape as getRecommendPictures but with no category
     * filter.
     */
    public void getChoicePictures(int page, int pageSize, HttpSubscriber<PictureListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Picture.GetChoice");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * type is always sent, while type_data is added only when non-empty. With id 5, type 2 and
     * typeData null, the map holds id=5 and type=2 on top of the base parameters.
     */
    public void getPictureList(int id, int type, String typeData, HttpSubscriber<PicDetailData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Picture.GetPictureList");
            params.put("id", id);
            params.put("type", type);
            if (!TextUtils.isEmpty(typeData)) {
                params.put("type_data", typeData);
            }
            request(subscriber, params, true, PicDetailData.class);
        }
    }

    /**
     * Cache-first only for the first page. The key holds the id and the MIN_5 suffix but not the
     * page, so it stands for page 1 of that id.
     */
    public void getWallpaperList(int id, int page, int pageSize, HttpSubscriber<PictureListData> subscriber) {
        String cacheKey = "Picture.GetWallpaperList" + id + cacheKey(CacheType.MIN_5);
        PictureListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        // The page == 1 test comes first, so any later page always takes the network branch. For
        // example, page 2 still requests even when page 1 is cached.
        if (page == 1 && cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            // Only a page-1 request is tied to the key, so responses for later pages are never
            // associated with the page-1 entry.
            if (page == 1) {
                subscriber.setCacheKey(cacheKey);
            }
            Map<String, Object> params = buildBaseParams("Picture.GetWallpaperList");
            params.put("id", id);
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * Convenience overload that searches without the extra type flag.
     */
    public void searchPictures(int page, int pageSize, String title, HttpSubscriber<PictureSearchListData> subscriber) {
        searchPictures(page, pageSize, title, false, subscriber);
    }

    public void searchPictures(int page, int pageSize, String title, boolean typeOne, HttpSubscriber<PictureSearchListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Search.GetPicture");
            params.put("title", title);
            params.put("page", page);
            params.put("pageSize", pageSize);
            // The "type" entry exists only when typeOne is true and is then always 1; false leaves
            // it out rather than sending 0.
            if (typeOne) {
                params.put("type", 1);
            }
            request(subscriber, params, true, PictureSearchListData.class);
        }
    }

    /**
     * Cache-first per search prefix: name sits between the literal and the ONE_WEEK suffix, so
     * "sky" and "skyline" use separate entries. name is also the only parameter sent.
     */
    public void getDownPrompts(String name, HttpSubscriber<StringListInfoData> subscriber) {
        String cacheKey = "Search.DownPrompt" + name + cacheKey(CacheType.ONE_WEEK);
        StringListInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Search.DownPrompt");
            params.put("name", name);
            request(subscriber, params, true, StringListInfoData.class);
        }
    }

    /**
     * Paged list of specials with no cache lookup.
     */
    public void getSpecialList(int page, int pageSize, HttpSubscriber<SpecialListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Special.GetList");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, SpecialListData.class);
        }
    }

    /**
     * Cache-first per special id with the ONE_WEEK suffix. For example, id 42 gives
     * "Special.GetDetail42" followed by the suffix.
     */
    public void getSpecialDetail(int id, HttpSubscriber<SpecialInfoData> subscriber) {
        String cacheKey = "Special.GetDetail" + id + cacheKey(CacheType.ONE_WEEK);
        SpecialInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("Special.GetDetail");
            params.put("id", id);
            request(subscriber, params, true, SpecialInfoData.class);
        }
    }

    /**
     * Cache-then-network rather than cache-or-network. When the subscriber allows cache reads, a
     * usable cached list is delivered first and the request still follows.
     */
    public void getSpecialPictures(int id, int page, int pageSize, HttpSubscriber<PictureListData> subscriber) {
        if (subscriber.isCanReadCache()) {
            // This key has no cacheKey suffix and no page, so every page for one id shares the
            // entry "Special.GetPicture" plus the id.
            String cacheKey = "Special.GetPicture" + id;
            PictureListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
            if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
                subscriber.onNext(cacheData);
            }
            // The key is set whether or not the lookup hit, so the coming response can be tied to
            // the same entry.
            subscriber.setCacheKey(cacheKey);
        }
        // This check runs after any cached delivery, so a subscriber may receive onNext twice:
        // once from the cache and once from the network.
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Special.GetPicture");
            params.put("id", id);
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, PictureListData.class);
        }
    }

    /**
     * Tags are followed by name, not id. cancelTagFollow sends the same name under Tag.PostCancel.
     */
    public void followTag(String name, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Tag.PostFollow");
            params.put("name", name);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void cancelTagFollow(String name, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Tag.PostCancel");
            params.put("name", name);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * No paging parameters; the whole followed-tag list comes back as one TagListData.
     */
    public void getMyFollowTags(HttpSubscriber<TagListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Tag.MyFollow");
            request(subscriber, params, true, TagListData.class);
        }
    }

    /**
     * pageSize is sent only when positive, so 0 or a negative value leaves the page size to the
     * server.
     */
    public void getChangeTags(int pageSize, HttpSubscriber<TagListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Tag.ChangeTag");
            if (pageSize > 0) {
                params.put("pageSize", pageSize);
            }
            request(subscriber, params, true, TagListData.class);
        }
    }

    /**
     * Requests a verification code for registration. The two methods below use different services
     * for password reset and mobile binding, with the same single mobile parameter.
     */
    public void sendCode(String mobile, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.PostCode");
            params.put("mobile", mobile);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void sendForgotCode(String mobile, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.ForgotCode");
            params.put("mobile", mobile);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void sendBindMobileCode(String mobile, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.BindMobileCode");
            params.put("mobile", mobile);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Registers by mobile number, with device identifiers attached when available. Both password
     * fields are sent as given; this method does not compare them.
     */
    public void register(String mobile, String password, String passwordConfirm, String nickname, String code, String registration, HttpSubscriber<UserInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.PostReg");
            params.put("mobile", mobile);
            params.put("password", password);
            params.put("password_confirm", passwordConfirm);
            params.put("nickname", nickname);
            params.put("code", code);
            // The registration argument is sent under the key "from".
            params.put("from", registration);
            // Both device values are read at call time. Each is attached only when non-empty:
            // devicecode from the MD5 helper and phone_model from the UUID helper.
            String deviceMd5 = AppHelper.getDeviceMd5(APP.getContext());
            String deviceId = AppHelper.getDeviceUuid();
            if (!TextUtils.isEmpty(deviceMd5)) {
                params.put("devicecode", deviceMd5);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("phone_model", deviceId);
            }
            request(subscriber, params, true, UserInfoData.class);
        }
    }

    /**
     * Silent registration keyed by a device code. deviceMd5 is required, while deviceId and the
     * push registration id travel along when present.
     */
    public void defaultRegister(String deviceMd5, String deviceId, HttpSubscriber<BaseData> subscriber) {
        if (TextUtils.isEmpty(deviceMd5)) {
            // A null or empty deviceMd5 fails at once with an empty message and never reaches
            // canRequest. This is the only method here that calls onFail directly.
            subscriber.onFail("");
        } else if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.DefaultReg");
            if (!TextUtils.isEmpty(deviceMd5)) {
                params.put("devicecode", deviceMd5);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("phone_model", deviceId);
            }
            // Unlike register, this reads the push registration id itself rather than taking it as
            // an argument.
            params.put("registration", PushAgent.getInstance(APP.getContext()).getRegistrationId());
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Password login; the push registration id is read at call time and sent with the credentials.
     */
    public void login(String mobile, String password, HttpSubscriber<UserInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.PostLogin");
            params.put("mobile", mobile);
            params.put("password", password);
            params.put("registration", PushAgent.getInstance(APP.getContext()).getRegistrationId());
            request(subscriber, params, true, UserInfoData.class);
        }
    }

    /**
     * Third-party login. Every profile field except description is put into the map as given, and
     * device identifiers are added when non-empty, matching register.
     */
    public void oauthLogin(String type, String token, String uid, String expiresIn, String screenName, int gender, String profileImageUrl, String description, String registration, HttpSubscriber<UserInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("OAuth.OAuth");
            params.put("openid", uid);
            params.put("token", token);
            params.put("type", type);
            params.put("expires_in", expiresIn);
            params.put("nickname", screenName);
            params.put("gender", gender);
            params.put("avatar", profileImageUrl);
            // Only null is filtered here, not "": an empty description is still sent as an empty
            // signature.
            if (description != null) {
                params.put("signature", description);
            }
            params.put("registration", registration);
            String deviceMd5 = AppHelper.getDeviceMd5(APP.getContext());
            String deviceId = AppHelper.getDeviceUuid();
            if (!TextUtils.isEmpty(deviceMd5)) {
                params.put("devicecode", deviceMd5);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("phone_model", deviceId);
            }
            request(subscriber, params, true, UserInfoData.class);
        }
    }

    /**
     * The new password is sent twice, as password_new and password_confirm, so the confirmation
     * always matches.
     */
    public void modifyPassword(String password, String passwordNew, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.PostModifyPassword");
            params.put("password", password);
            params.put("password_new", passwordNew);
            params.put("password_confirm", passwordNew);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Resets a password using mobile, new password and a verification code, presumably from
     * sendForgotCode; no confirmation field is sent.
     */
    public void forgotPassword(String mobile, String password, String code, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.ForgotPassword");
            params.put("mobile", mobile);
            params.put("password", password);
            params.put("code", code);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Partial profile update that uses sentinel values to mean "leave unchanged". Strings that are
     * null or "" are left out, gender 0 is left out, and age at or below 0 is left out. Because of
     * this, none of these fields can be cleared to an empty string through this method.
     */
    public void updateUserInfo(String nickname, int gender, int age, String signature, String wechat, String weibo, String qq, HttpSubscriber<UserInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.PostUpdateInfo");
            if (!TextUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            }
            // Any non-zero gender is sent, including negative values; only 0 is treated as absent.
            if (gender != 0) {
                params.put("gender", gender);
            }
            // Age needs to be positive. updateAge(0) or updateAge(-1) therefore sends no age at
            // all.
            if (age > 0) {
                params.put("age", age);
            }
            if (!TextUtils.isEmpty(signature)) {
                params.put("signature", signature);
            }
            if (!TextUtils.isEmpty(wechat)) {
                params.put("wechat", wechat);
            }
            if (!TextUtils.isEmpty(weibo)) {
                params.put("weibo", weibo);
            }
            if (!TextUtils.isEmpty(qq)) {
                params.put("qq", qq);
            }
            request(subscriber, params, true, UserInfoData.class);
        }
    }

    /**
     * Sends only the nickname by passing the sentinels for every other field. With a null or empty
     * nickname, the request carries no profile fields.
     */
    public void updateNickname(String nickname, HttpSubscriber<UserInfoData> subscriber) {
        updateUserInfo(nickname, 0, 0, null, null, null, null, subscriber);
    }

    /**
     * Sends only the gender; updateGender(0) sends no profile field.
     */
    public void updateGender(int gender, HttpSubscriber<UserInfoData> subscriber) {
        updateUserInfo(null, gender, 0, null, null, null, null, subscriber);
    }

    /**
     * Sends only the age; a value at or below 0 sends no profile field.
     */
    public void updateAge(int age, HttpSubscriber<UserInfoData> subscriber) {
        updateUserInfo(null, 0, age, null, null, null, null, subscriber);
    }

    /**
     * Uploads one avatar file as a part map passed to the request overload that accepts files.
     */
    public void uploadAvatar(String path, HttpSubscriber<AvatarInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, RequestBody> fileMap = new HashMap<>();
            File file = new File(path);
            // RequestBody.create only wraps the File; the bytes are streamed when the body is
            // written, so a missing or unreadable path only shows up then.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The map key carries embedded quotes. Placed inside a quoted name attribute of a
            // multipart Content-Disposition header, it reads name="file"; filename="a.jpg" for a
            // file named a.jpg, which gives the part a file name.
            fileMap.put("file\"; filename=\"" + file.getName(), requestBody);
            Map<String, Object> params = buildBaseParams("User.UploadAvatar");
            request(subscriber, params, fileMap, true, AvatarInfoData.class);
        }
    }

    /**
     * Binds a mobile number using a code, presumably from sendBindMobileCode.
     */
    public void bindMobile(String mobile, String code, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.BindMobile");
            params.put("mobile", mobile);
            params.put("code", code);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Sends only the base parameters and returns a bare BaseData; no cache is involved.
     */
    public void checkToken(HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("User.CheckToken");
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Uploads several pictures in one multipart body alongside form fields. user_id and token are
     * taken as arguments and added to the map explicitly.
     */
    public void uploadPictures(String userId, String token, int categoryId, String description, int status, List<String> picPaths, HttpSubscriber<IntegerInfoData> subscriber) {
        if (canRequest(subscriber)) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // picPaths must not be null, because the for-each dereferences it. It must also hold
            // at least one path, since OkHttp's MultipartBody.Builder.build() throws
            // IllegalStateException when no part was added.
            for (String path : picPaths) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // Every file goes under the same repeated part name "files[]", in list order,
                // using its own file name.
                builder.addFormDataPart("files[]", file.getName(), requestBody);
            }
            // FORM sets the multipart/form-data content type; it only needs to come before
            // build(), not before the parts are added.
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            Map<String, Object> params = buildBaseParams("UserUpload.UploadPicture");
            params.put("user_id", userId);
            params.put("token", token);
            params.put("category_id", categoryId);
            params.put("description", description);
            params.put("status", status);
            request(subscriber, params, multipartBody, true, IntegerInfoData.class);
        }
    }

    /**
     * Cache-first with the ONE_DAY suffix, parsed as CategoryListData like getCategoryList but
     * under a separate key and service.
     */
    public void getUploadCategories(HttpSubscriber<CategoryListData> subscriber) {
        String cacheKey = "UserUpload.CategorySelect" + cacheKey(CacheType.ONE_DAY);
        CategoryListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("UserUpload.CategorySelect");
            request(subscriber, params, true, CategoryListData.class);
        }
    }

    /**
     * Likes an item by id; cancelPraise below sends the same parameter to UserUpload.CancelPraise.
     */
    public void praise(int praiseId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("UserUpload.Praise");
            params.put("praise_id", praiseId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void cancelPraise(int praiseId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("UserUpload.CancelPraise");
            params.put("praise_id", praiseId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Cache-then-network over a fixed key with no suffix or page. Every page of this feed
     * therefore shares one entry, and a cached copy can arrive before the network result.
     */
    public void getFriendsOfWall(int page, int pageSize, HttpSubscriber<CircleListData> subscriber) {
        if (subscriber.isCanReadCache()) {
            CircleListData cacheData = HttpCacheUtil.getInstance().readObject("UserUpload.FriendsOfWall");
            if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
                subscriber.onNext(cacheData);
            }
            subscriber.setCacheKey("UserUpload.FriendsOfWall");
        }
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("UserUpload.FriendsOfWall");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, CircleListData.class);
        }
    }

    /**
     * Cache-first per friend id with the ONE_DAY suffix.
     */
    public void getFriendInfo(int id, HttpSubscriber<PersonInfoData> subscriber) {
        String cacheKey = "UserUpload.GetFriendInfo" + id + cacheKey(CacheType.ONE_DAY);
        PersonInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("UserUpload.GetFriendInfo");
            params.put("id", id);
            request(subscriber, params, true, PersonInfoData.class);
        }
    }

    /**
     * Paged wall listing where the service is chosen by comparing friendId with
     * AppHelper.getUserId().
     */
    public void getWall(int friendId, int page, int pageSize, HttpSubscriber<CircleListData> subscriber) {
        if (canRequest(subscriber)) {
            // No service name is passed to buildBaseParams; the "service" entry is put below, once
            // it is known whose wall is wanted.
            Map<String, Object> params = buildBaseParams(null);
            // The current user's own wall uses a different service than other users' walls
            if (friendId == AppHelper.getUserId()) {
                params.put("service", "UserUpload.Homepage");
            } else {
                params.put("service", "UserUpload.WalkOfOther");
                // friend_id is sent only for another user's wall; the user's own wall sends just
                // paging.
                params.put("friend_id", friendId);
            }
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, CircleListData.class);
        }
    }

    /**
     * Cache-first per item id with the MIN_5 suffix.
     */
    public void getFriendsDetail(int id, HttpSubscriber<CircleInfoData> subscriber) {
        String cacheKey = "UserUpload.FriendsDetail" + id + cacheKey(CacheType.MIN_5);
        CircleInfoData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            subscriber.setCacheKey(cacheKey);
            Map<String, Object> params = buildBaseParams("UserUpload.FriendsDetail");
            params.put("id", id);
            request(subscriber, params, true, CircleInfoData.class);
        }
    }

    /**
     * Deletes one uploaded item by id; no cache entry is touched here.
     */
    public void deleteUploadInfo(int id, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("UserUpload.DeleteInfo");
            params.put("id", id);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Sends the installed version code so the server can compare it; the result is parsed as
     * UpdateData.
     */
    public void checkUpdate(HttpSubscriber<UpdateData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Version.Update");
            params.put("versioncode", UIHelper.getVersionCode(APP.getContext()));
            request(subscriber, params, true, UpdateData.class);
        }
    }

    /**
     * Cache-then-network over a fixed key with no page or suffix; a cached list is shown only when
     * the subscriber allows cache reads.
     */
    public void getVipPictureList(int page, int pageSize, HttpSubscriber<VipHomePhotoListData> subscriber) {
        if (subscriber.isCanReadCache()) {
            // Here the key is set before the lookup, the reverse of getSpecialPictures; both set
            // it regardless of a hit.
            subscriber.setCacheKey("VipPicture.VipPictureList");
            VipHomePhotoListData cacheData = HttpCacheUtil.getInstance().readObject("VipPicture.VipPictureList");
            if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
                subscriber.onNext(cacheData);
            }
        }
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipPictureList");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipHomePhotoListData.class);
        }
    }

    /**
     * type is 1 when isFlow is true and 2 otherwise, so one of the two values is always sent.
     */
    public void getVipHeaderTags(int page, int pageSize, boolean isFlow, HttpSubscriber<TagListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.HeaderTags");
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("type", isFlow ? 1 : 2);
            request(subscriber, params, true, TagListData.class);
        }
    }

    /**
     * Same cache-then-network flow as getVipPictureList, with its own fixed key and a
     * VipVideoListData response.
     */
    public void getVipVideoList(int page, int pageSize, HttpSubscriber<VipVideoListData> subscriber) {
        if (subscriber.isCanReadCache()) {
            subscriber.setCacheKey("VipPicture.Vediolist");
            VipVideoListData cacheData = HttpCacheUtil.getInstance().readObject("VipPicture.Vediolist");
            if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
                subscriber.onNext(cacheData);
            }
        }
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.Vediolist");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipVideoListData.class);
        }
    }

    /**
     * Always sends type 1 and no paging; getPopularAnchors below sends neither.
     */
    public void getHeaderAnchors(HttpSubscriber<TagListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.HeaderAchor");
            params.put("type", 1);
            request(subscriber, params, true, TagListData.class);
        }
    }

    public void getPopularAnchors(HttpSubscriber<TagListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.PopularAchor");
            request(subscriber, params, true, TagListData.class);
        }
    }

    /**
     * Paged list of followed videos with no cache lookup.
     */
    public void getFollowVideos(int page, int pageSize, HttpSubscriber<VipVideoListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.Followlist");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipVideoListData.class);
        }
    }

    /**
     * Cache-first with the MIN_30 suffix, fetching a fixed page size of 10.
     */
    public void getSearchHotTags(HttpSubscriber<TagListData> subscriber) {
        String cacheKey = "VipPicture.SearchHotTags" + cacheKey(CacheType.MIN_30);
        // Unlike most cache-first reads here, the key is set before the lookup, so it stays set on
        // the subscriber even when the cached copy answers.
        subscriber.setCacheKey(cacheKey);
        TagListData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onNext(cacheData);
        } else if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.SearchHotTags");
            params.put("pageSize", 10);
            request(subscriber, params, true, TagListData.class);
        }
    }

    /**
     * Paged search where type is passed through unchanged and searchAuthor becomes is_tag 1 or 0.
     */
    public void vipSearch(int page, int pageSize, String keyword, int type, boolean searchAuthor, HttpSubscriber<VipSearchData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipSearch");
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("keyword", keyword);
            params.put("type", type);
            params.put("is_tag", searchAuthor ? 1 : 0);
            request(subscriber, params, true, VipSearchData.class);
        }
    }

    /**
     * Detail lookup with no cache, unlike getVipVideoDetail below.
     */
    public void getVipPictureDetail(int id, HttpSubscriber<VipDetailData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.PictureDetail");
            params.put("id", id);
            request(subscriber, params, true, VipDetailData.class);
        }
    }

    /**
     * Shows a cached copy through onCacheCallBack and then always requests when allowed. It does
     * not check isCanReadCache.
     */
    public void getVipVideoDetail(int id, int categoryId, HttpSubscriber<VipVideoDetailData> subscriber) {
        // The key joins id, categoryId, the current user id and the value of AppHelper.isVip2()
        // with no separators. For example, id 12, categoryId 3 and user 7 give
        // "VipPicture.VedioDetail1237" followed by the VIP value, so the same video is cached
        // separately per user and per VIP state.
        String cacheKey = "VipPicture.VedioDetail" + id + categoryId + AppHelper.getUserId() + AppHelper.isVip2();
        subscriber.setCacheKey(cacheKey);
        VipVideoDetailData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
            subscriber.onCacheCallBack(cacheData);
        }
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VedioDetail");
            params.put("vedio_id", id);
            params.put("anchor_id", categoryId);
            // The page size is fixed at 10 regardless of caller.
            params.put("pageSize", 10);
            request(subscriber, params, true, VipVideoDetailData.class);
        }
    }

    /**
     * collectId is typed Object so one method can take either a numeric or a textual id; its value
     * is put into the map unchanged.
     */
    public void vipCollect(Object collectId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipCollect");
            params.put("collect_id", collectId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Int-id overload; the String overload below sends the same service and keys.
     */
    public void deleteVipCollectVideo(int collectId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.DeleteCollectVedio");
            params.put("collect_id", collectId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void deleteVipCollectVideo(String collectId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.DeleteCollectVedio");
            params.put("collect_id", collectId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Paged list of collected videos with no cache lookup.
     */
    public void getVipCollectVideos(int page, int pageSize, HttpSubscriber<VipVideoListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipCollectVedio");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipVideoListData.class);
        }
    }

    /**
     * Follows by id and type; the two vipCancelFollow overloads send the same keys to
     * VipPicture.VipCancelFollow.
     */
    public void vipFollow(int followId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipFollow");
            params.put("follow_id", followId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void vipCancelFollow(int followId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipCancelFollow");
            params.put("follow_id", followId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void vipCancelFollow(String followId, int type, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipCancelFollow");
            params.put("follow_id", followId);
            params.put("type", type);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * Paged list of followed anchors, parsed as VipBroListData.
     */
    public void getMyFollowAnchors(int page, int pageSize, HttpSubscriber<VipBroListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.MyFollowAnchor");
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipBroListData.class);
        }
    }

    /**
     * Cache-then-network, gated by isCanReadCache. The key holds the anchor id, user id and VIP
     * value but not the page, so every page of one anchor shares the entry.
     */
    public void getAnchorDetail(int anchorId, int page, int pageSize, HttpSubscriber<VipBroDetailData> subscriber) {
        if (subscriber.isCanReadCache()) {
            String cacheKey = "VipPicture.AnchorDetail" + anchorId + AppHelper.getUserId() + AppHelper.isVip2();
            subscriber.setCacheKey(cacheKey);
            VipBroDetailData cacheData = HttpCacheUtil.getInstance().readObject(cacheKey);
            if (cacheData != null && cacheData.getData() != null && cacheData.getData().getInfo() != null) {
                // A cached copy goes through onCacheCallBack rather than onNext, matching
                // getVipVideoDetail.
                subscriber.onCacheCallBack(cacheData);
            }
        }
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.AnchorDetail");
            params.put("anchor_id", anchorId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            request(subscriber, params, true, VipBroDetailData.class);
        }
    }

    /**
     * Shares the VipPicture.VipFotoplace service with getVipVideos. Here type 1 selects photos and
     * VipPhotoListData parsing, while getVipVideos sends type 2 and parses VipVideoListData.
     */
    public void getVipPhotos(int page, int pageSize, HttpSubscriber<VipPhotoListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipFotoplace");
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("type", 1);
            request(subscriber, params, true, VipPhotoListData.class);
        }
    }

    public void getVipVideos(int page, int pageSize, HttpSubscriber<VipVideoListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipFotoplace");
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("type", 2);
            request(subscriber, params, true, VipVideoListData.class);
        }
    }

    /**
     * Sends only the base parameters and returns VipWayListData.
     */
    public void getVipPassageways(HttpSubscriber<VipWayListData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.VipPassageway");
            request(subscriber, params, true, VipWayListData.class);
        }
    }

    /**
     * Posts a comment or a reply in one call. Every field is always sent, and the three booleans
     * are turned into numeric flags.
     */
    public void commentAndReply(int topicId, String topicTitle, int commentId,
                                int parentId, String content, boolean isReply, boolean isVip, boolean isReplyUp,
                                HttpSubscriber<CommentInfoNewData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.CommentAndReply");
            params.put("topic_id", topicId);//数据ID
            params.put("topicTitle", topicTitle);
            params.put("data_id", commentId);//回复评论评论ID
            params.put("reply_id", parentId);//回复回复ID
            params.put("content", content);//内容
            params.put("type", isReply ? 2 : 1);//1为评论2为回复
            // is_vip is 1 for true and 0 for false; is_userupload below follows the same 1/0
            // mapping from isReplyUp.
            params.put("is_vip", isVip ? 1 : 0);
            params.put("is_userupload", isReplyUp ? 1 : 0);
            request(subscriber, params, true, CommentInfoNewData.class);
        }
    }

    /**
     * Deletes a comment or reply by its single id; the call does not say which of the two it is.
     */
    public void deleteCommentAndReply(int id, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("VipPicture.DeleteCommentAndReply");
            params.put("id", id);
            request(subscriber, params, true, BaseData.class);
        }
    }

    /**
     * The amount argument is sent under the key "type", and the order response is parsed as
     * PayZhiFuBaoOrderData.
     */
    public void createAlipayOrder(int amount, HttpSubscriber<PayZhiFuBaoOrderData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Pay.CreateWapOrder");
            params.put("type", amount);
            // The IMEI is read at call time and attached only when non-empty, so devices that give
            // no IMEI still create orders.
            String imei = UIHelper.getImei(APP.getContext());
            if (!TextUtils.isEmpty(imei)) {
                params.put("imei", imei);
            }
            request(subscriber, params, true, PayZhiFuBaoOrderData.class);
        }
    }

    /**
     * Same parameters as createAlipayOrder, sent to Pay.CreateWxOrder and parsed as PayWeiXin.
     */
    public void createWxOrder(int amount, HttpSubscriber<PayWeiXin> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Pay.CreateWxOrder");
            params.put("type", amount);
            String imei = UIHelper.getImei(APP.getContext());
            if (!TextUtils.isEmpty(imei)) {
                params.put("imei", imei);
            }
            request(subscriber, params, true, PayWeiXin.class);
        }
    }

    /**
     * The only call that skips buildBaseParams and names its own path. outTradeNo is sent as
     * goodsId, and paytype=1 is added only when hasQuery is true.
     */
    public void queryOrder(String outTradeNo, boolean hasQuery, HttpSubscriber<BooleanInfoData> subscriber) {
        if (canRequest(subscriber)) {
            // A LinkedHashMap keeps goodsId before paytype in iteration order; no service or base
            // entries are present.
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("goodsId", outTradeNo);
            if (hasQuery) {
                params.put("paytype", 1);
            }
            // The fifth argument gives the request path explicitly, and false is passed as the
            // third argument, as in getServerTime.
            request(subscriber, params, false, BooleanInfoData.class, "/v1/pay/orderquery.html");
        }
    }

    /**
     * Same amount-under-"type" and optional IMEI pattern as the other order calls, under
     * Payment.Order.
     */
    public void createPaymentOrder(int amount, HttpSubscriber<PayOrderData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Payment.Order");
            params.put("type", amount);
            String imei = UIHelper.getImei(APP.getContext());
            if (!TextUtils.isEmpty(imei)) {
                params.put("imei", imei);
            }
            request(subscriber, params, true, PayOrderData.class);
        }
    }

    /**
     * Sends only the base parameters, so the order being checked is not chosen by any argument
     * here.
     */
    public void getPaymentResult(HttpSubscriber<BooleanInfoData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("Payment.Result");
            request(subscriber, params, true, BooleanInfoData.class);
        }
    }

    /**
     * The arguments are sent under different names: anchor_id goes as "type" and userId as
     * "style", with id unchanged.
     */
    public void reportUpload(int id, int anchor_id, int userId, HttpSubscriber<BaseData> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("UserUpload.Report");
            params.put("id", id);
            params.put("type", anchor_id);
            params.put("style", userId);
            request(subscriber, params, true, BaseData.class);
        }
    }

    public void getRedPacket(HttpSubscriber<RedPacketInfo> subscriber) {
        if (canRequest(subscriber)) {
            Map<String, Object> params = buildBaseParams("About.RedPacket");
            String channel = WallpaperApplication.getChannel();
            // type is 1 only when the channel is non-empty and its lowercase form contains a fixed
            // substring. The isEmpty test runs first, so a null channel gives 0 without calling
            // toLowerCase.
            params.put("type", !TextUtils.isEmpty(channel) && channel.toLowerCase().contains("oppo") ? 1 : 0);
            request(subscriber, params, true, RedPacketInfo.class);
        }
    }

}
