/*
 * Fills a comment item holder's avatar, name, content, time and reply-list views from source by id
 * when constructed, and unbind sets all five back to null. findRequiredViewAsType fails on a
 * missing or wrongly typed view, so the layout must hold every one of these ids.
 */
package com.ellano.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipCommentItemViewBinder<T extends VipCommentListAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipCommentItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.userIcon = finder.findRequiredViewAsType(source, R.id.ci_userIcon, "field 'userIcon'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.ci_userName, "field 'userName'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.ci_content, "field 'content'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.ci_time, "field 'time'", TextView.class);
    target.replyListView = finder.findRequiredViewAsType(source, R.id.ci_comment_list, "field 'replyListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.content = null;
    target.time = null;
    target.replyListView = null;

    this.target = null;
  }
}
