package com.ellano.wallpaper.http;

import com.ellano.wallpaper.model.base.HttpBaseData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

interface FormApi {
    /** api的路径 */
    String apiPath = "/api-2.1/Public/demo/index.php";

    /**
     * 单表头，接口名在path中
     *
     * @param service 接口名
     * @param params 表头
     * @return rxJava的请求
     */
    @FormUrlEncoded
    @POST("{path}")
    rx.Observable<HttpBaseData> postToPath(@Path("path") String service,@FieldMap Map<String, Object> params);
    /**
     * 单表头，接口名在query中
     *
     * @param params 表头
     * @return rxJava的请求
     */
    @FormUrlEncoded
    @POST(apiPath)
    rx.Observable<HttpBaseData> postForm(@FieldMap Map<String, Object> params);

    /**
     * 多表头请求，数据、文件等分别 多表头
     *
     * @param queryParams 基本参数 在url中 通常有 service 、plat 等
     * @param parts       数据、文件等
     * @return rxJava的请求
     */
    @Multipart
    @POST(apiPath)
    rx.Observable<HttpBaseData> postMultipartParts(@QueryMap Map<String, Object> queryParams, @PartMap Map<String, RequestBody> parts);
    /**
     * 多表头请求 图片类型
     *
     * @param queryParams 基本参数 在url中 通常有 service 、plat 等
     * @param body        图片
     * @return rxJava的请求
     */
    @POST(apiPath)
    rx.Observable<HttpBaseData> postMultipart(@QueryMap Map<String, Object> queryParams, @Body MultipartBody body);
}
