/*
 * Generic envelope for a server response carrying one payload of type V, with BaseTVData's data
 * bean fixed to DataBean<V>.
 */
package com.ellano.wallpaper.model.base;

/**
 * 服务端返回的单个对象的  数据结构
 */

public class BaseTData<V> extends BaseTVData<BaseTData.DataBean<V>,V> {

	private static final long serialVersionUID = -2537307011595384274L;

	public static class DataBean<V> extends InfoDataBean<V>{
		private static final long serialVersionUID = -2307850533052907686L;

	}


}
