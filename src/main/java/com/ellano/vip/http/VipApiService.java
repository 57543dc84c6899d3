package com.ellano.vip.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * API方法
 */

interface VipApiService {

    /**
     * 只有Path
     *
     * @param path path
     * @return RX
     */
    @POST("{path}")
    rx.Observable<String> postPath(@Path(value = "path", encoded = true)
                                  String path);

    /**
     * Path + No File
     *
     * @param path   path
     * @param values 参数
     * @return RX
     */
    @FormUrlEncoded
    @POST("{path}")
    rx.Observable<String> postFormFields(@Path(value = "path", encoded = true)
                                        String path, @FieldMap
                                        Map<String, Object> values);

    /**
     * Path + File
     *
     * @param path   path
     * @param values 参数
     * @param files  文件集合
     * @return RX
     */
    @Multipart
    @POST("{path}")
    rx.Observable<String> postMultipartParts(@Path(value = "path", encoded = true)
                                            String path, @QueryMap
                                            Map<String, Object> values, @PartMap
                                            Map<String, RequestBody> files);

    /**
     * Path + File
     *
     * @param path   path
     * @param values 参数
     * @param body   请求体
     * @return RX
     */
    @POST("{path}")
    rx.Observable<String> postMultipartBody(@Path(value = "path", encoded = true)
                                           String path, @QueryMap
                                           Map<String, Object> values, @Body
                                           MultipartBody body);

    /**
     * Path
     *
     * @param path 请求路径
     * @param body 请求体
     * @return RX
     */
    @POST("{path}")
    rx.Observable<String> postMultipart(@Path(value = "path", encoded = true)
                                       String path, @Body
                                       MultipartBody body);

    /**
     * Path
     *
     * @param path path
     * @return RX
     */
    @POST("{path}")
    rx.Observable<String> postPathOnly(@Path(value = "path", encoded = true)
                                      String path);

    /**
     * Path + no File
     *
     * @param path   请求路径
     * @param values 参数
     * @return RX
     */
    @POST("{path}")
    rx.Observable<String> postPathQuery(@Path(value = "path", encoded = true)
                                       String path, @QueryMap
                                       Map<String, Object> values);

    /**
     * Path + File
     *
     * @param path   请求路径
     * @param values 请求参数
     * @param files  请求文件
     * @return RX
     */
    @Multipart
    @POST
    rx.Observable<String> postUrlMultipartParts(@Url String path, @QueryMap
            Map<String, Object> values, @PartMap
                                               Map<String, RequestBody> files);

    /**
     * Path + File
     *
     * @param path   请求路径
     * @param values 请求参数
     * @param body   请求体
     * @return RX
     */
    @POST
    rx.Observable<String> postUrlMultipartBody(@Url String path, @QueryMap
            Map<String, Object> values, @Body
                                              MultipartBody body);

    /**
     * Path
     *
     * @param path 请求路径
     * @param body 请求体
     * @return RX
     */
    @POST
    rx.Observable<String> postUrlMultipart(@Url String path, @Body
            MultipartBody body);

    // region other

    /**
     * Path + File
     *
     * @param path  请求路径
     * @param files 请求文件
     * @return RX
     */
    @Multipart
    @POST("{path}")
    rx.Observable<String> postPathParts(@Path(value = "path", encoded = true)
                                       String path, @PartMap
                                       Map<String, RequestBody> files);

    /**
     * Path + File
     *
     * @param path  请求路径
     * @param files 请求文件
     * @return RX
     */
    @Multipart
    @POST
    rx.Observable<String> postUrlParts(@Url String path, @PartMap
            Map<String, RequestBody> files);

    // endregion

    /**
     * Path + GET
     *
     * @param path path
     * @return RX
     */
    @GET("{path}")
    rx.Observable<String> getPath(@Path(value = "path", encoded = true)
                                 String path);

    /**
     * Path + Params + GET
     *
     * @param path   path
     * @param values 参数
     * @return RX
     */
    @GET("{path}")
    rx.Observable<String> getPathQuery(@Path(value = "path", encoded = true)
                                      String path, @QueryMap
                                      Map<String, Object> values);

    /**
     * Path + POST
     *
     * @param path 请求路径
     * @return RX
     */
    @POST
    rx.Observable<String> postUrl(@Url String path);

    /**
     * Path + No File
     *
     * @param path   请求路径
     * @param values 请求参数
     * @return RX
     */
    @FormUrlEncoded
    @POST
    rx.Observable<String> postUrlForm(@Url String path, @FieldMap
            Map<String, Object> values);

    /**
     * Path + POST
     *
     * @param path 请求路径
     * @return RX
     */
    @POST
    rx.Observable<String> postUrlOnly(@Url String path);

    /**
     * Path + QUERY + POST
     *
     * @param path   请求路径
     * @param values 请求参数
     * @return RX
     */
    @POST
    rx.Observable<String> postUrlQuery(@Url String path, @QueryMap
            Map<String, Object> values);

    /**
     * Path + GET
     *
     * @param path 请求路径
     * @return RX
     */
    @GET
    rx.Observable<String> getUrl(@Url String path);

    /**
     * Path + QUERY + GET
     *
     * @param path   请求路径
     * @param values 参数
     * @return RX
     */
    @GET
    rx.Observable<String> getUrlQuery(@Url String path, @QueryMap
            Map<String, Object> values);

}
