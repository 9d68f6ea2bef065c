/*
 * A vertical RecyclerView that builds its MAdapter once a MRecycleTranction is supplied, taking
 * the item layout, empty view, binding and click handling from it. Load-more and up-fetch
 * callbacks may be set before or after the transformer. Their setters wire them into an adapter
 * that already exists, and creating the adapter wires in any callback already stored. Every
 * IMRecycleView data operation goes to the adapter and does nothing until it exists, so
 * setRecycleTranction must be called before data is set. Setters return this for chaining.
 */
package com.branodor.hospital.base.widget.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * RecycleView + 上拉加载更多/下拉加载
 * 不支持混合式布局
 */
public class MRecycleView<T> extends RecyclerView implements IMRecycleView<T> {


    //列表数据
    private List<T> dataList = new ArrayList<>();


    //适配器
    private MAdapter<T> mAdapter;

    //条目布局变换器
    private MRecycleTranction mRecycleTranction;


    /**
     * Kept so that an adapter created later by setRecycleTranction can still be given the
     * load-more listener.
     */
    private MIRecycleLoadMore miRecycleLoadMore;

    private MIRecycleUpFetch miRecycleUpFetch;

    //空View
    private boolean isShowEmptyView = true;

    public MRecycleView(Context context) {
        super(context);
        init();
    }

    public MRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Read only when the adapter is created, so it must be set before setRecycleTranction to take
     * effect.
     */
    public MRecycleView setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
        return this;
    }

    public MRecycleView setMiRecycleUpFetch(final MIRecycleUpFetch miRecycleUpFetch) {
        this.miRecycleUpFetch = miRecycleUpFetch;
        // Without an adapter the callback is only stored. Passing null clears the field but leaves
        // a listener already set on the adapter in place.
        if (mAdapter != null && miRecycleUpFetch != null) {
            mAdapter.setUpFetchEnable(true);
            mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                @Override
                public void onUpFetch() {
                    miRecycleUpFetch.onUpFetch();
                }
            });
        }
        return this;
    }

    //上拉加载更多
    public MRecycleView setMiRecycleLoadMore(final MIRecycleLoadMore miRecycleLoadMore) {
        this.miRecycleLoadMore = miRecycleLoadMore;
        if (mAdapter != null && miRecycleLoadMore != null) {
            // The RecyclerView passed here is this view.
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    miRecycleLoadMore.onLoadMore();
                }
            }, this);
        }
        return this;
    }

    /**
     * 获取数据集合
     */
    public List<T> getDataList() {
        return dataList;
    }


    @Override
    public MAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * 布局变换
     */
    public MRecycleView setRecycleTranction(final MRecycleTranction recycleTranction) {
        // The adapter is created only on the first call with a non-null transformer. Later calls
        // update the field and re-attach the existing adapter, which keeps its first layout and
        // its first bound transformer.
        this.mRecycleTranction = recycleTranction;
        if (mRecycleTranction != null) {
            if (mAdapter == null) {
                // dataList is the adapter's starting list, so getDataList mirrors the adapter only
                // as far as the adapter keeps using that list.
                this.mAdapter = new MAdapter<T>(mRecycleTranction.getLayout(), dataList);
                if (miRecycleLoadMore != null) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            miRecycleLoadMore.onLoadMore();
                        }
                    }, this);
                }

                if (miRecycleUpFetch != null) {
                    mAdapter.setUpFetchEnable(true);
                    mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                        @Override
                        public void onUpFetch() {
                            miRecycleUpFetch.onUpFetch();
                        }
                    });
                }

                mAdapter.setRecycleTranction(recycleTranction);
                // The adapter is bound to this view before the empty view is set.
                mAdapter.bindToRecyclerView(this);
                if (isShowEmptyView) {
                    // A null emptyView() selects the default MEmptyView, so an empty state is
                    // still shown whenever isShowEmptyView is true.
                    View emptyView = mRecycleTranction.emptyView();
                    if (emptyView != null) {
                        mAdapter.setEmptyView(emptyView);
                    } else {
                        MEmptyView mEmptyView = new MEmptyView(getContext());
                        mAdapter.setEmptyView(mEmptyView);
                    }
                }


                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read from the adapter's current data at the clicked
                        // position. For example, a click on row 2 passes getData().get(2) and 2.
                        recycleTranction.onItemClick(mAdapter.getData().get(position), position);
                    }
                });
            }
            setAdapter(mAdapter);

        }
        return this;
    }


    private void init() {
        // Each constructor runs this, so the list is always a vertical, non-reversed linear list.
        setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
    }


    @Override
    public void setData(List<T> data) {
        if (mAdapter != null) {
            // size() is never negative, so any non-null list, including an empty one, replaces the
            // data. Only null falls through to clear().
            if (data != null && data.size() >= 0) {
                mAdapter.replaceData(data);
            } else {
                clear();
            }
        }

    }

    @Override
    public void addData(T data) {
        if (mAdapter != null) {
            // Before setRecycleTranction has created an adapter, this call and the other data
            // operations below are silently ignored.
            mAdapter.addData(data);
        }
    }

    @Override
    public void removeData(int position) {
        if (mAdapter != null) {
            mAdapter.remove(position);
        }

    }

    @Override
    public void updateData(T t, int position) {
        if (mAdapter != null) {
            mAdapter.setData(position, t);
        }
    }

    @Override
    public void clear() {
        if (mAdapter != null) {
            // The adapter's own list is emptied in place and then a full refresh is requested,
            // because clearing the list alone does not redraw the rows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }


}
