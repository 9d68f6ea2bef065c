package com.branodor.hospital.base.base.activity.fragmentlist;

import com.branodor.hospital.base.mvp.IMvpView;

/** Fragment列表 + P层 */
public interface FragmentListView extends IMvpView {

}
