/*
 * Response envelope whose payload is a list of VipVideo entries, built on BaseTData's generic
 * structure.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

/**
 * 视频列表  数据
 *
 */

public class VipVideoListData extends BaseTData<List<VipVideo>>{
	private static final long serialVersionUID = 2531419957212613825L;

}
