/*
 * Response envelope whose payload is the list of VipWayInfo purchase options, using BaseTData's
 * generic structure.
 */
package com.ellano.wallpaper.model;

import com.ellano.wallpaper.model.base.BaseTData;

import java.util.List;

/**
 * Vip 服务方式   数据
 *
 */

public class VipWayListData extends BaseTData<List<VipWayInfo>>{
	private static final long serialVersionUID = -1604673721884110034L;

}
