package com.ellano.wallpaper.api;

import android.util.Log;

import com.ellano.wallpaper.api.utils.GsonHelper;
import com.ellano.wallpaper.api.utils.ToolUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解析retrofit2的数据接口
 */
public abstract class RequestCallBack implements Callback<BaseResponse> {

    private static final int RESPONSE_SUCC = 200;
    private static final int RESPONSE_SUCC_2 = 201;
    private static final int RESPONSE_FAIL = 400;

    private static final int ERR_UNKNOWN = 2001;
    public static final int ERR_GSON_CONVERT = 2002;
    private static final int ERR_RETROFIT = 2003;

    @Override
    public void onResponse(Call<BaseResponse> arg0, Response<BaseResponse> arg1) {
        try {
            final BaseResponse body = arg1.body();

            String log = body.toString();
            Log.e("LogTAG", log);
            if (RESPONSE_SUCC == body.getRet()) {//请求成功的返回
                if (body.getInfo() != null) {//返回的额外信息
                    onExtraInfo(body.getInfo());
                }
                if (body.getData() == null || 0 == body.getData().toString().length()) {//没有返回data
                    Log.w("LogTAG", "body.getData() == null");
                    onDataObtain(body.getMsg());
                } else {//data不为null
                    String result;
                    if (ApiService.sIsDebug) {
                        result = GsonHelper.object2JsonStr(body.getData());
                        Log.w("LogTAG", result);
                    } else {
                        byte[] decode = ToolUtils.decode(body.getData().toString());
                        result = new String(decode, "UTF-8").replaceAll("\\u0000", "");
                    }
                    //解析返回的data
                    onDataObtain(result);
                }
            } else if (RESPONSE_SUCC_2 == body.getRet()) {
                onExtraInfo(body.getData());
            } else {//请求返回错误
                if (body.getInfo() != null) {//返回的额外信息
                    onExtraInfo(body.getInfo());
                }
                if (body.getData() != null && RESPONSE_FAIL != body.getRet()) {//返回主体数据
                    onDataObtain(GsonHelper.object2JsonStr(body.getData()));
                } else {
                    onError(body.getMsg(), body.getRet());
                }
            }
        } catch (Exception e) {
            if (e.getMessage() == null) {
                onError("thread exiting with uncaught exception", ERR_UNKNOWN);
            } else {
                onError(e.getMessage(), ERR_UNKNOWN);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> arg0, Throwable arg1) {
        onError(arg1.getMessage(), ERR_RETROFIT);
    }

    protected abstract void onError(String error, int err);

    protected abstract void onDataObtain(String response);

    protected abstract void onExtraInfo(Object info);

}
