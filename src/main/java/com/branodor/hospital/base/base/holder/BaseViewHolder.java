/*
 * RecyclerView holder that caches child views by id and offers chainable setters, each of which
 * looks up one view and applies one property. Every setter goes through get, so binding the same
 * holder again searches the item view only once per found id.
 */
package com.branodor.hospital.base.base.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder的基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

  /**
   * Maps a view id to the view found under itemView; it is filled lazily by get.
   */
  private SparseArray<View> mViews;

  public BaseViewHolder(View itemView) {
    super(itemView);
    mViews = new SparseArray<>();
  }

  /**
   * 根据viewId获取视图，类似于findViewById
   */
  public <T extends View> T get(int viewId) {
    // A cached null counts as a miss, so an id with no matching view is searched again on every
    // call.
    View view = mViews.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      mViews.put(viewId, view);
    }
    // Unchecked cast: the type is inferred at the call site, so asking for an ImageView by a
    // TextView's id throws ClassCastException where the result is assigned.
    return (T) view;
  }

  /**
   * 正常设置文本
   */
  public BaseViewHolder setText(int viewId, String text) {
    TextView tv = get(viewId);
    tv.setText(text);
    return this;
  }

  /**
   * 通过id字符串获取文本，再设置文本
   */
  public BaseViewHolder setText(int viewId, int strId) {
    TextView tv = get(viewId);
    // The int overload treats strId as a string resource id, not as a number to display.
    tv.setText(strId);
    return this;
  }

  /**
   * 设置字体颜色
   */
  public BaseViewHolder setTextColor(int viewId, int textColor) {
    TextView view = get(viewId);
    view.setTextColor(textColor);
    return this;
  }

  /**
   * 设置字体大小  单位sp
   */
  public BaseViewHolder setTextSize(int viewId, int textSize) {
    TextView view = get(viewId);
    // TextView.setTextSize(float) reads the value in sp.
    view.setTextSize(textSize);
    return this;
  }

  /**
   * 获取图片对象，再设置图片资源
   */
  public BaseViewHolder setImageResource(int viewId, int resId) {
    ImageView iv = get(viewId);
    iv.setImageResource(resId);
    return this;
  }

  /**
   * 设置Bitmap
   */
  public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
    ImageView iv = get(viewId);
    iv.setImageBitmap(bitmap);
    return this;
  }

  /**
   * 设置Darawable
   */
  public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
    ImageView iv = get(viewId);
    iv.setImageDrawable(drawable);
    return this;
  }

  /**
   * 设置背景颜色
   */
  public BaseViewHolder setBackgroundColor(int viewId, int color) {
    View view = get(viewId);
    view.setBackgroundColor(color);
    return this;
  }

  /**
   * 设置背景图片资源
   */
  public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
    View view = get(viewId);
    view.setBackgroundResource(backgroundRes);
    return this;
  }

  /**
   * 设置View是否可见
   */
  public BaseViewHolder setVisible(int viewId, boolean visible) {
    View view = get(viewId);
    // false gives GONE, so the view also gives up its layout space; the int overload allows
    // INVISIBLE.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  /**
   * 设置View的显示或隐藏
   */
  public BaseViewHolder setVisible(int viewId, int visibility) {
    View view = get(viewId);
    view.setVisibility(visibility);
    return this;
  }


}
