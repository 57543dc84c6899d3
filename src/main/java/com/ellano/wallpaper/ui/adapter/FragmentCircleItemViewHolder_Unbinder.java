/*
 * Wires fifteen views of a FragmentCircleAdapter.ItemViewHolder from the item view in source: the
 * user icon and name, the content text and its open/close toggle, a photo RecyclerView, the time,
 * the comment and praise controls with their image and text, a nested comment list, and the two
 * btnJuBao views. unbind nulls each of these fields and then the target.
 */
package com.ellano.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class FragmentCircleItemViewHolder_Unbinder<T extends FragmentCircleAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public FragmentCircleItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup reads the view with that id from source. Butter Knife's required lookups throw
    // when an id is absent or the wrong type, so the item layout must contain every one of these
    // ids.
    target.userIcon = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'userIcon'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'userName'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.content_open_close = finder.findRequiredViewAsType(source, R.id.tv_content_open_close, "field 'content_open_close'", TextView.class);
    // photoList and commentList are cast to RecyclerView, which gives each item two nested lists.
    target.photoList = finder.findRequiredViewAsType(source, R.id.miv_grid_photo, "field 'photoList'", RecyclerView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    // comment, praise and the two btnJuBao views are fetched with findRequiredView and stay plain
    // View fields. Their image and text children are bound separately with typed lookups.
    target.comment = finder.findRequiredView(source, R.id.ll_btn_comment, "field 'comment'");
    target.commentImage = finder.findRequiredViewAsType(source, R.id.iv_comment, "field 'commentImage'", ImageView.class);
    target.commentText = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentText'", TextView.class);
    target.praise = finder.findRequiredView(source, R.id.ll_btn_praise, "field 'praise'");
    target.praiseImage = finder.findRequiredViewAsType(source, R.id.iv_praise, "field 'praiseImage'", ImageView.class);
    target.praiseText = finder.findRequiredViewAsType(source, R.id.tv_praise, "field 'praiseText'", TextView.class);
    target.commentList = finder.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'commentList'", RecyclerView.class);
    target.btnJuBao = finder.findRequiredView(source, R.id.fci_btn_jubao, "field 'btnJuBao'");
    target.btnJuBaoImage = finder.findRequiredView(source, R.id.fci_btn_jubao_image, "field 'btnJuBaoImage'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind instead of writing target.userIcon through a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.content = null;
    target.content_open_close = null;
    target.photoList = null;
    target.time = null;
    target.comment = null;
    target.commentImage = null;
    target.commentText = null;
    target.praise = null;
    target.praiseImage = null;
    target.praiseText = null;
    target.commentList = null;
    target.btnJuBao = null;
    target.btnJuBaoImage = null;

    // Clearing target last is what lets the guard above detect the next call.
    this.target = null;
  }
}
