/*
 * Sizes itself to the system status bar. With type 0, the default, the view is exactly as tall as
 * the status bar; with type 1 it lays out its children normally below a top padding of that
 * height. The height comes from the platform dimen, read once at construction.
 */
package com.dravanex.jishi.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dravanex.jishi.R;

/**
 * 此 View 用于解决全屏/沉浸效果中状态栏高度不一致的问题。 使用方式，在你的 Layout 布局文件中，需要全屏效果的 Activity 顶部加入此 View 即可。
 */
public class StatusBarHeightView extends LinearLayout {

  /**
   * Read from the type XML attribute; any value other than 0 or 1 measures normally with no added
   * padding.
   */
  private int type;
  private int statusBarHeight;

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyle,
      int defStyleRes) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void init(AttributeSet attrs) {
    // getIdentifier returns 0 if the platform has no such dimen, which leaves statusBarHeight at
    // 0.
    int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (resId > 0) {
        statusBarHeight = getResources().getDimensionPixelSize(resId);
      }
    } else {
      statusBarHeight = 0;
    }
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
      // type stays 0 when attrs is null or the attribute is absent.
      type = a.getInt(R.styleable.StatusBarHeightView_type, 0);
      a.recycle();
    }

    if (type == 1) {
      setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is fixed to statusBarHeight whatever the children or spec ask for: a 72 px status bar
    // gives a 72 px tall view, while width follows the spec.
    if (type == 0) {
      setMeasuredDimension(
          getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
          statusBarHeight);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
