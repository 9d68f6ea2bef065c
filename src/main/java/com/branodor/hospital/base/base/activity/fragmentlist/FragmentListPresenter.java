package com.branodor.hospital.base.base.activity.fragmentlist;

import com.branodor.hospital.base.base.other.BasePresenter;

/** Fragment列表 + P层 */
public class FragmentListPresenter extends BasePresenter<FragmentListView> {

}
