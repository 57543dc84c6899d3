/*
 * A generic ret/msg/data envelope. Its data is D, a subclass of InfoDataBean over payload V, so
 * extra fields can sit beside code, msg and info.
 */
package com.ellano.wallpaper.model.base;

import java.io.Serializable;

/**
 * 服务端返回的 数据结构 {ret, msg, data:{code, msg, info}}
 */
public class BaseTVData<D extends InfoDataBean<V>, V> implements Serializable {
	private static final long serialVersionUID = 1640853153281496745L;

	private int ret;
	private String msg;
	private D data;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public D getData() {
		return data;
	}
}
