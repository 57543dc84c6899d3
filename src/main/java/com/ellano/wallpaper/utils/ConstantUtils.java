/*
 * Holds the shared request codes, intent keys and action strings used between screens. The request
 * codes 10086–10087 and 12345–12354 and the permission codes 20001–20003 are all distinct, so one
 * onActivityResult or onRequestPermissionsResult can tell the callers apart. The String keys are
 * likewise all different from one another.
 */
package com.ellano.wallpaper.utils;

/**
 * 项目所需要的常量
 */

public final class ConstantUtils {

    /** 请求图库的KEY */
    public static final int REQUEST_IMAGE = 10086;

    /** 请求相机的KEY */
    public static final int REQUEST_CAMERA = 10087;
    /** 登录的请求码*/
    public static final int LOGIN_REQUEST_CODE = 12345;
    /** 登录的回传数据*/
    public static final String LOGIN_RESULT_KEY = "LoginKey";
    /** 修改数据的请求码 */
    public static final int MODIFY_REQUEST_CODE = 12346;
    /** 修改信息的预留码*/
    public static final String MODIFY_RESULT_KEY = "ModifyKey";
    /** 个人信息修改的请求码*/
    public static final int MODIFY_PERSON_CODE = 12347;
    /** 修改手机号的请求码*/
    public static final int MODIFY_PHONE_CODE = 12348;
    /** 跳转发帖界面的请求码*/
    public static final int POST_REQUEST_CODE = 12349;
    /** 返回数据的KEY*/
    public static final String POST_RESULT_KEY = "PostKey";
    /** 跳转图片放大页面的请求码*/
    public static final int REQUEST_BIG_PHOTO = 12350;
    /** 跳转圈子详情的 请求码*/
    public static final int CIRCLE_DETAIL_CODE = 12351;
    /** 填充需要的 Key*/
    public static final String CIRCLE_DETAIL_KEY = "CircleDetailKey";
    /** 跳转收藏作品的 请求码*/
    public static final int COLLECT_CODE = 12352;
    /** 回传收藏状态的 Key*/
    public static final String COLLECT_RESULT_KEY = "CollectKey";
    /** 跳转关注标签的 请求码*/
    public static final int FOLLOW_TAG_CODE = 12353;
    /** 回传标签关注状态的 Key*/
    public static final String FOLLOW_TAG_RESULT_KEY = "FollowTagKey";
    /** 跳转关注专题的 请求码*/
    public static final int FOLLOW_SPECIAL_CODE = 12354;
    /** 回传专题关注状态的 Key*/
    public static final String FOLLOW_SPECIAL_RESULT_KEY = "FollowSpecialKey";
    /** 外链跳转的动作*/
    public static final String ACTION_TO_TAG = "ActionToTag"; // 标签
    /**
     * The four ACTION_TO_* strings all differ, so comparing an incoming action against them
     * matches at most one.
     */
    public static final String ACTION_TO_DETAIL = "ActionToDetail"; // 壁纸详情
    public static final String ACTION_TO_CLASSIFY = "ActionToClassify"; // 分类
    public static final String ACTION_TO_SPECIAL = "ActionToSpecial"; // 专题
    /** 数据的ID*/
    public static final String EXTRA_ID = "ExtraId";
    /** 数据的NAME*/
    public static final String EXTRA_NAME = "ExtraName";

    /** 请求权限(相机，写入文件，读取文件的标志位)*/
    public static final int PERMISSION_CAMERA_AND_PHOTO = 20001;
    /** 写文件到SD卡的权限*/
    public static final int PERMISSION_WRITE_STORAGE = 20002;
    /** 设置壁纸和保存壁纸的权限 */
    public static final int PERMISSION_SET_WALLPAPER = 20003;

    /** 页码溢出的标志位*/
    public static final int INVALID_PAGE = 2001;

}
