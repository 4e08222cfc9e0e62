/*
 * Shows a paged list of home activities from HomeApi in a RecyclerView, with pull-to-refresh and
 * loading more at the end of the list. getDatas fetches one page: a page-1 result replaces the
 * adapter contents, and later pages are appended. The response updates the loading view, the
 * footer state and the isloadingmore flag. That flag acts as a gate: the scroll listener loads the
 * next page only while it is false, and a response sets it false only for a full page. The adapter
 * can also ask, through the handler, to retry the current page.
 */
package com.dalvazo.forum.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvazo.forum.R;
import com.dalvazo.forum.api.HomeApi;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.home.HomeActivitysEntity;
import com.dalvazo.forum.fragment.adapter.HomeActivityAdapter;
import com.dalvazo.forum.util.LogUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityActivity extends BaseActivity {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout) SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.btn_back) RelativeLayout btn_back;
    @Bind(R.id.toolbar) Toolbar toolbar;
    private HomeActivityAdapter adapter;
    /**
     * Page to request. It starts at 1, is reset to 1 by pull-to-refresh and is incremented by the
     * scroll listener before each load-more.
     */
    private int page = 1;
    /**
     * Initial list handed to the adapter; after that, items change only through the adapter's
     * clear and addItem.
     */
    private List<HomeActivitysEntity.DataEntity> infos = new ArrayList<HomeActivitysEntity.DataEntity>();

    private HomeApi<HomeActivitysEntity> homeApi;
    private LinearLayoutManager linearLayoutManager;
    public static final int TRYAGAIN = 1;
    /**
     * True blocks scroll-triggered loading, so no load-more happens before the first page has
     * answered.
     */
    private boolean isloadingmore = true;
    /**
     * Page size: a response with fewer items is taken as the last page.
     */
    private static final int maxSize = 10;
    /**
     * The adapter is given this handler; a TRYAGAIN message asks again for the current page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    getDatas(page);
                    break;

            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_homeactivity);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // initViews must come first because it creates homeApi and the adapter, which getDatas and
        // its callbacks use.
        initViews();

        getDatas(page);
    }

    @Override
    protected void setAppTheme() {

    }

    private void getDatas(final int nowPage) {
        homeApi.getHomeActivitys(nowPage,new QfResultCallback<HomeActivitysEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Footer state 3 marks a failure. page still holds the failed page number, so any
                // retry asks for that same page. isloadingmore is left as it was.
                adapter.setFooterState(3);
                Toast.makeText(HomeActivityActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
                // Only a failed first page replaces the screen with the failed view, whose tap
                // retries the request.
                if (nowPage == 1) {
                    mLoadingView.showFailed();
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDatas(page);
                        }
                    });
                }
            }

            @Override
            public void onResponse(HomeActivitysEntity response) {
                super.onResponse(response);
                try {


                    mLoadingView.dismissLoadingView();
                    if(response.getRet()==0){
                        int size = response.getData().size();
                        // Page 1 clears the old items first, so a refresh replaces rather than
                        // appends. An empty first page shows the empty view but still goes on to
                        // set the footer.
                        if (nowPage == 1) {
                            adapter.clear();
                            if (size == 0) {
                                mLoadingView.showEmpty();
                            }
                        }
                        adapter.addItem(response.getData(),adapter.getItemCount());
                        setFooterState(response.getData().size());
                        // For example, 7 items set the gate to true and stop further loads, while
                        // exactly 10 set it to false, so reaching the end requests the next page.
                        if (size < maxSize) {
                            isloadingmore = true;
                        } else {
                            isloadingmore = false;
                        }


                    }else{
                        // A nonzero ret is handled like a network error: the server's text is
                        // shown and the footer is set to 3.
                        Toast.makeText(HomeActivityActivity.this, response.getText(), Toast.LENGTH_LONG).show();
                        adapter.setFooterState(3);
                        if (nowPage == 1) {
                            mLoadingView.showFailed();
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDatas(page);
                                }
                            });
                        }
                    }


                    // The refresh spinner is stopped on every response, as in onError.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据数据大小，动态设置FooterState
     */
    private void setFooterState(int contentSize) {
        // A full page of 10 or more items sets state 1, and a shorter page sets state 2. A
        // negative size matches neither branch and leaves the footer unchanged.
        if (contentSize >= maxSize) {
            adapter.setFooterState(1);
        } else if (contentSize >= 0 && contentSize < maxSize) {
            adapter.setFooterState(2);
        }
    }

    private void initViews() {
        toolbar.setContentInsetsAbsolute(0,0);
        homeApi = new HomeApi<>();
        //设置刷新时动画的颜色，可以设置4个
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and getDatas clears the adapter when that page's
                // response arrives.
                page = 1;
                getDatas(page);
            }
        });
        recyclerView.setHasFixedSize(true);
        //设置为竖直向量，这也是默认的
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加默认的动画效果
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page loads only when scrolling stops with the adapter's last position
                // visible and the gate open. For example, with 11 items the last position is 10.
                // The gate is closed before the request, so repeated idle events cannot send
                // duplicate requests.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //newState是0的时候，表示已经停止滚动了
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount() && !isloadingmore) {
                    isloadingmore = true;
                    page++;
                    getDatas(page);
                    LogUtils.e("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Receives the shared infos list and the handler used for TRYAGAIN retries.
        adapter = new HomeActivityAdapter(this,infos,handler);
        recyclerView.setAdapter(adapter);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * When the list is further down than position 20, it first jumps to 20, so the smooth scroll
     * to the top covers at most 20 items; for example, from item 150 it jumps to 20 and then
     * animates to 0.
     */
    public void scrollToTop() {
        if (recyclerView != null)
        {
            if (linearLayoutManager.findFirstVisibleItemPosition() > 20)
            {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
