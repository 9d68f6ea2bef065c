/*
 * Holder not tied to RecyclerView. It wraps a non-null item view and can store itself as that
 * view's tag, so getTag can recover it later from the view alone.
 */
package com.branodor.hospital.base.base.holder_plus;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class BaseViewHolder<K> implements IBaseViewHolder<K>{

  protected final String TAG = getClass().getSimpleName();
  private final View itemView;

  public BaseViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView is null");
        }
        this.itemView = itemView;
    }

  @Override
  public <T extends View> T findViewById(@IdRes int resId) {
    return itemView.findViewById(resId);
  }

  @SuppressWarnings("unchecked")
  public <T extends BaseViewHolder> T setTag() {
    itemView.setTag(this);
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public static <T> T getTag(View itemView) {
    return (T) itemView.getTag();
  }
  @Override
  public Context getContext() {
    return itemView.getContext();
  }

  public View getItemView(){
    return itemView;
  }


  @Override
  public void onHandle(K model, int position) {

  }

  @Override
  public void onHandle(K model, int position, Object type) {

  }
}
