/*
 * RecyclerView holder base that exposes the item view's lookup and context through
 * IBaseViewHolder, and leaves both onHandle variants as empty hooks for subclasses to override.
 */
package com.branodor.hospital.base.base.holder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder<K> extends RecyclerView.ViewHolder
    implements IBaseViewHolder<K> {

  /**
   * Holds the simple name of the concrete subclass, not of this base.
   */
  protected final String TAG = getClass().getSimpleName();

  public BaseRecyclerViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public <T extends View> T findViewById(@IdRes int resId) {
    return itemView.findViewById(resId);
  }

  @Override
  public Context getContext() {
    return itemView.getContext();
  }

  @Override
  public void onHandle(K data, int position) {

  }

  @Override
  public void onHandle(K data, int position, Object payload) {

  }
}
