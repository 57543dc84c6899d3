/*
 * Pairs a display text with a mutable selected flag; both are public fields with no accessors.
 */
package com.ellano.wallpaper.model.unhttp;

/**
 * 可选中 文本 redio
 *
 */

public class SelectableText {
	public String text;
	public boolean selected;

	public SelectableText(String text,boolean selected){
		this.text = text;
		this.selected = selected;
	}
}
