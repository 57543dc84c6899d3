/*
 * Wraps the Umeng share and authorisation SDK for sharing links and images, and for third-party
 * login. Each share method builds a UMWeb or UMImage and sends it through a ShareAction, and all
 * of them report back to the single static umShareListener, which only logs and toasts the
 * outcome. doLogin asks the SDK for the platform's profile and pulls out the open id and profile
 * fields. It then sends them to the server through _loginOAuth and, on success, stores both the
 * OAuth data and the returned user info in PreferencesUtils before calling the LoginListener.
 * shareOther and joinQQGroup bypass the SDK and start system intents directly.
 */
package com.ellano.wallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jiujie.base.util.UIHelper;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.OauthData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 友盟分享
 */
public class UmengHelper {

  /**
   * Callback for doLogin. onFailed covers an empty open id, an SDK error, a user cancel and a
   * failed server login alike, so callers cannot tell these cases apart.
   */
  public interface LoginListener {
    void onSucceed();
    void onFailed();
  }

  /**
   * Link used by the description-only doShare, by the three-argument doShareImage, and appended to
   * the shareOther text.
   */
  private static String mShareUrl = "http://api.wallpaper.example/shared";
  /**
   * Ends with "?" so the id and num query parameters can be appended directly.
   */
  private static String ShareClientURL = "http://api.wallpaper.example/shared/picture?";

  private UmengHelper() {
    throw new AssertionError();
  }

  /******************************** 分享 ********************************/
  private static UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      UIHelper.showLog("分享成功啦");
      ToastUtils.showToast(platform + " 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      UIHelper.showLog(t.toString());
      // The error message is searched for its first run of digits, and the "no related app" toast
      // is chosen only when that run equals ERR_NO_APP.
      if (_isNoApp(t.getMessage())) {
        ToastUtils.showToast(platform + " 分享失败啦，没有相关应用");
      } else {
        ToastUtils.showToast(platform + " 分享失败啦");
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      UIHelper.showLog("分享取消了");
      ToastUtils.showToast(platform + " 分享取消了");
    }
  };

  /**
   * 分享
   *
   * @param activity  上下文对象
   * @param platform  分享平台
   * @param thumbImg  图片
   * @param title     标题
   * @param summary   描述
   * @param targetUrl 超链接
   */
  public static void doShare(Activity activity, SHARE_MEDIA platform, String thumbImg, String title, String summary, String targetUrl) {
    // With a null activity nothing is shared and the callback is never invoked.
    if (null != activity) {
      UMImage image;
      // An empty thumbnail URL falls back to the bundled share logo drawable.
      if (!TextUtils.isEmpty(thumbImg)) {
        image = new UMImage(activity, thumbImg);
      } else {
        image = new UMImage(activity, R.drawable.ic_share_logo);
      }
      UMWeb web;
      if (!TextUtils.isEmpty(targetUrl)) {
        web = new UMWeb(targetUrl);
      } else {
        web = new UMWeb("http://api.wallpaper.example/shared");
      }
      // An empty title falls back to the app_name string resource.
      web.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
      web.setThumb(image);
      // An empty summary leaves the description unset rather than setting it to an empty string.
      if (!TextUtils.isEmpty(summary)) {
        web.setDescription(summary);
      }
      new ShareAction(activity)
          .setPlatform(platform)
          .setCallback(umShareListener)
          .withMedia(web)
          .share();
    }
  }

  /**
   * 分享图片
   *
   * @param activity  上下文对象
   * @param platform  分享平台
   * @param cachePath 图片地址
   */
  public static void doShareImage(Activity activity, SHARE_MEDIA platform, String cachePath) {

    // Unlike the six-argument doShare, there is no null check here, so the activity must not be
    // null.
    UMImage image = new UMImage(activity, cachePath);
    UMWeb web = new UMWeb(mShareUrl);
    web.setTitle("统一壁纸");
    web.setThumb(image);
    web.setDescription("每次开启，都有惊喜...我在统一壁纸发现了一张超赞的美图，快点我...");
    new ShareAction(activity)
        .setPlatform(platform)
        .setCallback(umShareListener)
        .withMedia(web)
        .share();
  }

  /**
   * 分享图片
   *
   * @param activity  上下文对象
   * @param platform  分享平台
   * @param cachePath 图片地址
   */
  public static void doShareImage(Activity activity, SHARE_MEDIA platform, String cachePath, int id, int code) {

    UMImage image = new UMImage(activity, cachePath);
    // A positive id shares a link carrying the id and code; for example, id 12 and code 3 give
    // ShareClientURL followed by "id=12&num=3". A zero or negative id shares the bare image with
    // no link, title or description.
    if (id > 0) {
      String url = ShareClientURL + "id=" + id + "&num=" + code;
      UMWeb web = new UMWeb(url);
      web.setTitle("统一壁纸");
      web.setThumb(image);
      web.setDescription("每次开启，都有惊喜...我在统一壁纸发现了一张超赞的美图，快点我...");
      new ShareAction(activity)
              .setPlatform(platform)
              .setCallback(umShareListener)
              .withMedia(web)
              .share();
    } else {
      new ShareAction(activity)
              .setPlatform(platform)
              .setCallback(umShareListener)
              .withMedia(image)
              .share();
    }
  }

  /**
   * 分享
   *
   * @param activity    上下文对象
   * @param platform    分享平台
   * @param description 描述
   */
  public static void doShare(Activity activity, SHARE_MEDIA platform, String description) {

    // Always uses the bundled logo as the thumbnail and mShareUrl as the link; only the
    // description varies.
    UMImage image = new UMImage(activity, R.drawable.ic_share_logo);
    UMWeb web = new UMWeb(mShareUrl);
    web.setTitle("统一壁纸");
    web.setThumb(image);
    web.setDescription(description);
    new ShareAction(activity)
        .setPlatform(platform)
        .setCallback(umShareListener)
        .withMedia(web)
        .share();
  }

  /**
   * 打开系统分享软件分享应用
   */
  public static void shareOther(Context context) {

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "统一壁纸");
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
    // context.
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // 文本
    String text = "每次开启，都有惊喜...我在统一壁纸发现了一张超赞的美图，快点我..."+mShareUrl;
    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
    // If no activity can handle the chooser intent and startActivity throws, a toast is shown
    // instead of crashing.
    try {
      context.startActivity(Intent.createChooser(shareIntent, "统一壁纸"));
    } catch (Exception ex) {
      Toast.makeText(context, "没有找到分享软件", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 加入QQ群
   */
  public static boolean joinQQGroup(Context context) {

    boolean toAdd_msg = false;
    Intent intent = new Intent();
    intent.setData(Uri.parse(
        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
    try {
      // The flag becomes true only if startActivity returns without throwing, so the return value
      // reports whether an app accepted the intent.
      context.startActivity(intent);
      toAdd_msg = true;
    } catch (Exception e) {
      // 未安装手Q或安装的版本不支持
      ToastUtils.showToast("未安装QQ或安装的版本不支持");
    }
    return toAdd_msg;
  }

  /******************************** 登录 ********************************/

  /**
   * 第三方登录
   */
  public static void doLogin(final Activity activity, final SHARE_MEDIA platform, final LoginListener listener) {

    // getPlatformInfo authorises the user and then delivers the profile map to onComplete; the
    // fields below are read by key from that map.
    UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
        UIHelper.showLog("onStart");
      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        UIHelper.showLog("onComplete");

        String openId;
        // For SHARE_MEDIA.SINA the user id is under "uid", while every other platform uses
        // "openid".
        if (share_media == SHARE_MEDIA.SINA) {
          openId = map.get("uid");
        } else {
          openId = map.get("openid");
        }

        UIHelper.showLog("onComplete "+openId);
        if (!TextUtils.isEmpty(openId)) {
          String expires = map.get("expiration");
          String accessToken = map.get("accessToken");
          String name = map.get("name");
          String icon = map.get("iconurl");
          String g = map.get("gender");
          // "男" maps to 1, "女" maps to 2, and any other value, including a missing gender, stays
          // 0.
          int gender = 0;
          if ("男".equals(g)) {
            gender = 1;
          } else if ("女".equals(g)) {
            gender = 2;
          }

          // gender is reassigned above, so it is not effectively final; this copy is what the
          // anonymous subscriber captures.
          int finalGender = gender;
          String finalOpenId = openId;
          // The push registration id is sent as the device id, and the same id is stored again in
          // OauthData on success.
          _loginOAuth(platform, accessToken, openId, expires, name, gender, icon, PushAgent.getInstance(activity).getRegistrationId(), new HttpSubscriber<UserInfoData>() {
            @Override
            public void onSucceed(UserInfoData userInfoData) {
              // This repeats the mapping in _loginOAuth; a platform other than QQ, WEIXIN or SINA
              // leaves type null in the saved OauthData.
              String type = null;
              if (platform == SHARE_MEDIA.QQ) {
                type = "qq";
              } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = "weixin";
              } else if (platform == SHARE_MEDIA.SINA) {
                type = "sina";
              }
              // The OAuth credentials are saved before the user info, so both are written to
              // preferences before listener.onSucceed runs.
              OauthData oauthData = new OauthData(type, accessToken, finalOpenId, expires, name, finalGender, icon, null, PushAgent.getInstance(activity).getRegistrationId());
              PreferencesUtils.putOauthData(activity, oauthData);

              // The response is expected to contain data and info; a missing one would throw here
              // before anything after it runs.
              UserInfo userInfo = userInfoData.getData().getInfo();
              // The login type comes from the OauthData just built, so it matches the stored
              // credentials.
              userInfo.setOAuthLogin(true);
              userInfo.setOAuthLoginType(oauthData.getType());
              PreferencesUtils.putUserInfo(activity, userInfo);
              ToastUtils.showToast("登录成功");
              if (listener != null) {
                listener.onSucceed();
              }
            }

            @Override
            public void onFail(String err) {
              ToastUtils.showToast("登录失败");
              if (listener != null) {
                listener.onFailed();
              }

            }
          });
        } else {
          // With an empty open id, no server request is made and the login fails immediately.
          UIHelper.showLog("授权失败...");
          ToastUtils.showToast("授权失败...");
          if (listener != null) {
            listener.onFailed();
          }
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtils.showToast("授权失败，请重试");
        if (listener != null) {
          listener.onFailed();
        }
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        UIHelper.showLog("onCancel");
        ToastUtils.showToast("授权取消");
        if (listener != null) {
          listener.onFailed();
        }
      }
    });
  }

  /**
   * 第三方登录
   */
  private static void _loginOAuth(SHARE_MEDIA platform, String accessToken, String openId, String expires, String nickName, int gender, String avatar, String deviceId, HttpSubscriber<UserInfoData> callback) {
    // Any platform other than QQ, WEIXIN or SINA sends a null type to the server.
    String type = null;
    if (platform == SHARE_MEDIA.QQ) {
      type = "qq";
    } else if (platform == SHARE_MEDIA.WEIXIN) {
      type = "weixin";
    } else if (platform == SHARE_MEDIA.SINA) {
      type = "sina";
    }
    // The argument after avatar is always passed as null.
    HttpManager.get().oauthLogin(type, accessToken, openId, expires, nickName, gender, avatar, null, deviceId, callback);
  }

  private static final String ERR_NO_APP = "2008";

  /**
   * 是否有相关应用
   */
  private static boolean _isNoApp(String msg) {
    // A null or empty message returns false without running the regex.
    boolean isNoApp = false;
    if (!TextUtils.isEmpty(msg)) {
      String numbers = _getNumbers(msg);
      if (!TextUtils.isEmpty(numbers)) {
        if (ERR_NO_APP.equals(numbers)) {
          isNoApp = true;
        }
      }
    }
    return isNoApp;
  }

  /**
   * 获取第一串数字
   */
  private static String _getNumbers(String content) {
    // Returns only the first digit run; for example, "code 2008 failed" gives "2008", and a
    // message without digits gives "". "20080" would not match ERR_NO_APP, because the comparison
    // is an exact string match.
    Pattern pattern = Pattern.compile("\\d+");
    Matcher matcher = pattern.matcher(content);
    if (matcher.find()) {
      return matcher.group(0);
    }
    return "";
  }
}
