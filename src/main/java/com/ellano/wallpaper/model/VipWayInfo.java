/*
 * Describes one VIP purchase option: current and original price, an id, a text label and a
 * validity period, with accessors only.
 */
package com.ellano.wallpaper.model;

import java.io.Serializable;

/**
 * vip充值方式 信息
 *
 */

public class VipWayInfo implements Serializable{


	private static final long serialVersionUID = 6522637279523763012L;

	/**
	 * Prices are kept as strings, so nothing here parses, compares or formats them; any comparison
	 * of price with original_price needs parsing by the caller.
	 */
	private String original_price;//原价
	private String price;

	private int id;

	private String level_word;//文字描述
	private String vip_usable_time;//有效期


	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLevel_word() {
		return level_word;
	}

	public void setLevel_word(String level_word) {
		this.level_word = level_word;
	}

	public String getVip_usable_time() {
		return vip_usable_time;
	}

	public void setVip_usable_time(String vip_usable_time) {
		this.vip_usable_time = vip_usable_time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
