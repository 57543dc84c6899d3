/*
 * Chooses which VipApiService call and body encoding executeRequest uses.
 */
package com.ellano.vip.http;

public enum HttpMethodType {
    HttpGet, HttpPost, HttpPostForm , HttpPostSingleFile ,HttpPostMultipleFile,
    HttpGetUseUrl, HttpPostUseUrl, HttpPostFormUseUrl,HttpPostSingleFileUseUrl,HttpPostMultipleFileUseUrl
}
