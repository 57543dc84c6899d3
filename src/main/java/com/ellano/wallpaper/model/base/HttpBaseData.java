package com.ellano.wallpaper.model.base;

import com.google.gson.JsonElement;

/**
 * 服务端返回的原始数据结构 {ret, msg, data}
 * data 保持原样，由 HttpConfig 再解析为具体的数据类
 */
public class HttpBaseData {
	private int ret;
	private String msg;
	private JsonElement data;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
