/*
 * ButterKnife binder that creates the view binding for a SearchAutoTextAdapter ViewHolder. It
 * hands all view lookups to SearchAutoTextAdapter$ViewHolder_ViewBinding.
 */
package com.ellano.wallpaper.ui.adapter.search;

public final class SearchAutoTextAdapter$ViewHolder_ViewBinder
        implements butterknife.internal.ViewBinder<com.ellano.wallpaper.ui.adapter.search.SearchAutoTextAdapter.ViewHolder> {
    @Override
    public butterknife.Unbinder bind(butterknife.internal.Finder finder, com.ellano.wallpaper.ui.adapter.search.SearchAutoTextAdapter.ViewHolder target, Object source) {
        // The returned Unbinder releases the bound views when unbind is called.
        return new com.ellano.wallpaper.ui.adapter.search.SearchAutoTextAdapter$ViewHolder_ViewBinding<>(target, finder, source);
    }
}
