package com.ellano.wallpaper.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.v;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API接口定义
 */
public interface IApiService {

    /**
     * Relative path shared by every method here. Calls differ only by their query, form or
     * multipart parameters, with r as the main one. Only the GET variants carry a Cache-Control
     * header, which allows a cached response up to 30 seconds old.
     */
    String API_URL = "api-2.0/Public/demo/index.php";

    /**
     * 纯GET方式的通用请求
     *
     * @param r 请求主参数
     * @return call
     */
    @Headers("Cache-Control: public, max-age=30")
    @GET(API_URL)
    Call<BaseResponse> requestCommonApiGet(@Query("r") String r);

    /**
     * GET方式、Map参数的通用请求
     *
     * @param options 请求参数
     * @return call
     */
    @Headers("Cache-Control: public, max-age=30")
    @GET(API_URL)
    Call<BaseResponse> requestCommonApiGet(@QueryMap Map<String, String> options);

    /**
     * 纯POST方式的通用请求
     *
     * @param r 请求主参数
     * @return call
     */
    @POST(API_URL)
    @FormUrlEncoded
    Call<BaseResponse> requestCommonApi(@Field("r") String r);

    /**
     * POST方式、Map表单参数的通用请求
     *
     * @param options 请求参数
     * @return call
     */
    @POST(API_URL)
    @FormUrlEncoded
    Call<BaseResponse> requestCommonApi(@FieldMap Map<String, String> options);

    /**
     * GET参数+POST请求体
     * 用来上传图片
     *
     * @param pairs    GET参数
     * @param partHttp 图片
     * @return call
     */
    @POST(API_URL)
    Call<BaseResponse> uploadPicture(@QueryMap Map<String, String> pairs, @Body v partHttp);

    /**
     * 单个GET参数+POST请求体，用来上传图片
     *
     * @param r        请求主参数
     * @param partHttp 图片
     * @return call
     */
    @POST(API_URL)
    Call<BaseResponse> uploadPicture(@Query("r") String r, @Body v partHttp);

    /**
     * 上传用户头像的POST请求
     *
     * @param fields   GET参数
     * @param partHttp 图片
     * @return call
     */
    @Multipart
    @POST(API_URL)
    Call<BaseResponse> uploadAvatar(@QueryMap Map<String, String> fields, @PartMap Map<String, RequestBody> partHttp);

    /**
     * 上传用户banner的POST请求
     *
     * @param fields   GET参数
     * @param partHttp 图片
     * @return call
     */
    @Multipart
    @POST(API_URL)
    Call<BaseResponse> uploadUserBanner(@QueryMap Map<String, String> fields, @PartMap Map<String, RequestBody> partHttp);

}
