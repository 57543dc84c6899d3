/*
 * Implements ButterKnife's ViewBinder for AdViewHolder. bind casts the target, which must be an
 * AdViewHolder or the cast throws, and returns a new AdViewHolderUnbinder that does the view
 * lookups.
 */
package com.ellano.wallpaper.model.unhttp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdViewHolder_ViewBinder implements ViewBinder {
	public AdViewHolder_ViewBinder() {
	}

	@Override
	public Unbinder bind(Finder finder, Object target, Object source) {
		return this.bindViewHolder(finder, (AdViewHolder)target, source);
	}

	public Unbinder bindViewHolder(Finder finder, AdViewHolder target, Object source) {
		return new AdViewHolderUnbinder<>(target, finder, source);
	}
}
