/*
 * Types responses whose data part has only code and msg and no info payload. Status appears twice:
 * ret at the top level and code inside data.
 */
package com.ellano.wallpaper.model.base;

import java.io.Serializable;

/**
 * 服务端返回的 无内容的 数据结构 {ret, msg, data:{code, msg}}
 */
public class BaseData implements Serializable {
	private static final long serialVersionUID = -1291785113418960455L;

	private int ret;
	private String msg;
	/**
	 * This is null when the response has no data object, so getData().getCode() needs a null
	 * check.
	 */
	private DataBean data;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private static final long serialVersionUID = -5532786201736096311L;

		private int code;
		private String msg;

		public int getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}
	}
}
