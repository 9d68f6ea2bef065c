/*
 * Holder contract used by this package's BaseViewHolder: view lookup, context, and two onHandle
 * callbacks, the two-argument one deprecated.
 */
package com.branodor.hospital.base.base.holder_plus;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

public interface IBaseViewHolder<K> {

  <T extends View> T findViewById(@IdRes int resId);

  @Deprecated
  /**
   * 可以考虑type是数据实体，防止type变动导致Bug
   */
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
