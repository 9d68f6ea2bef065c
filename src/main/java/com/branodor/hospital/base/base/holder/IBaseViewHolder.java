/*
 * Holder contract covering view lookup, context and binding callbacks, with the two-argument
 * onHandle deprecated in favour of the typed one.
 */
package com.branodor.hospital.base.base.holder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

public interface IBaseViewHolder<K> {

  <T extends View> T findViewById(@IdRes int resId);

  @Deprecated
  void onHandle(K model, int position);

  /**
   * 处理不同类型的Item
   */
  void onHandle(K model, int position, Object type);

  /**
   * 获取上下文
   */
  Context getContext();

}
