/*
 * Base for MVP fragments with the same EventBus wiring as BaseFragment: onCreateView creates and
 * registers an EventManager and returns the MVP UI view, onViewCreated calls onInit, and onDestroy
 * unregisters. IntentMessages addressed to this class, or to no class, reach onDataMessage. Hide
 * and show become onFragmentPause and onFragmentResume, and navigation goes through the host
 * BaseActivity. No step here is put off until the fragment becomes visible.
 */
package com.branodor.hospital.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branodor.hospital.base.base.activity.BaseActivity;
import com.branodor.hospital.base.base.eventbus.IntentMessage;
import com.branodor.hospital.base.manager.EventManager;
import com.branodor.hospital.base.mvp.BaseUiView;
import com.branodor.hospital.base.mvp.IMvpPresenter;
import com.branodor.hospital.base.mvp.IMvpView;
import com.branodor.hospital.base.mvp.MvpFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LazyFragment<V extends IMvpView, P extends IMvpPresenter<V>> extends
    MvpFragment<V, P> {

  private EventManager eventManager;
  private BaseUiView rootView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // eventPost and the subscription depend on this; before onCreateView runs, eventManager is
    // null.
    eventManager = new EventManager(this);
    eventManager.register();
    rootView = (BaseUiView) getUiView();
    return rootView;
  }

  /**
   * Valid only once onCreateView has set rootView.
   */
  public <T extends View> T findViewById(@IdRes int resId) {
    return rootView.findViewById(resId);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onInit(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // EventBus取消注册
    if (null != eventManager) {
      eventManager.unRegister();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Only forwards to the support fragment; a visibility change triggers no loading here.
    super.setUserVisibleHint(isVisibleToUser);
  }

  protected void onInit(@Nullable Bundle savedInstanceState) {

  }

  /**
   * EventBus发送全局消息
   */
  public void eventPost(Object string) {
    eventManager.post(string);
  }

  /**
   * EventBus发送Intent
   */
  public void postIntentMessage(Object object, Class<?> cls) {
    IntentMessage intentMessage = new IntentMessage();
    intentMessage.obj = object;
    intentMessage.cls = cls;
    eventPost(intentMessage);
  }

  /**
   * EventBus接收全局消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIntentMessage(IntentMessage message) {
    // A null message is ignored. Otherwise the payload is passed to onDataMessage when the message
    // names this fragment's class or names no class.
    if (null != message) {
      // Compared by simple name only, so cls = ListFragment.class matches any fragment whose
      // runtime class is named ListFragment, in any package.
      if (null != message.cls && message.cls.getSimpleName().equals(getClass().getSimpleName())) {
        onDataMessage(message.obj);
      } else if (null == message.cls) {
        onDataMessage(message.obj);
      }
    }
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // hidden true calls onFragmentPause and false calls onFragmentResume; only hide and show reach
    // these hooks this way.
    if (hidden) {
      onFragmentPause();
    } else {
      onFragmentResume();
    }
  }

  public void onDataMessage(Object object) {
  }

  public void onFragmentPause() {
  }

  public void onFragmentResume() {
  }

  public void toActivity(Context context, Class<?> cls) {
    // The host must be a BaseActivity, or the cast throws; a detached fragment gets null and the
    // call does nothing.
    BaseActivity mActivity = (BaseActivity) getActivity();
    if (null != mActivity) {
      mActivity.toActivity(context, cls);
    }
  }

  public void toActivity(Class<?> cls) {
    BaseActivity mActivity = (BaseActivity) getActivity();
    if (null != mActivity) {
      mActivity.toActivity(mActivity, cls);
    }
  }

}
