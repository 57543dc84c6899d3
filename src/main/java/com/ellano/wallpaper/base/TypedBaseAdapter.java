/*
 * Adapter base whose getItem returns the element type, so callers need no cast.
 */
package com.ellano.wallpaper.base;

import android.widget.BaseAdapter;

public abstract class TypedBaseAdapter<T> extends BaseAdapter {

	@Override
	public abstract T getItem(int position);

}
