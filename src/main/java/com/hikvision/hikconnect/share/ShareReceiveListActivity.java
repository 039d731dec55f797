/*
 * Shows the shares this account has received in a pull-to-refresh list and lets the user accept or
 * reject each one. onCreate binds the views, creates a ShareReceiveListPresenter with this
 * activity as its view, and starts the first full load. The presenter answers through
 * showReceiveList, showLoadFailed, showAfterAccept and showAfterReject. Row actions from the
 * adapter return through onAccept and onReject, which forward to the presenter. The progress,
 * retry and empty parts of one inflated page change visibility to show the load state, and
 * pushSource decides whether Back first opens the main tab.
 */
package com.hikvision.hikconnect.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.PullToRefreshHeader;
import com.videogo.app.BaseActivity;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.pre.model.share.ShareReceiveInfo;
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.LoadingLayout;
import unnamed.ShareReceiveAdapter;

public class ShareReceiveListActivity extends BaseActivity implements
        View.OnClickListener, ShareReceiveListContract.ShareReceiveView,
        IPullToRefresh.OnRefreshListener<ListView>, ShareReceiveAdapter.ShareActionListener {

    @BindView(R.id.myPullRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar titleBar;
    private View retryView;
    private View progressView;
    private View retryButton;
    private ShareReceiveAdapter adapter;
    private View emptyView;
    private ShareReceiveListContract.Presenter presenter;
    private int pushSource = 0;// 0-app内点击，1-外部推送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_receive_list_page);
        // Must run after setContentView and before any use of pullToRefreshListView or titleBar,
        // which stay null until they are bound.
        ButterKnife.bind(this);
        presenter = new ShareReceiveListPresenter(this);

        pullToRefreshListView.setLoadingLayoutCreator(new PullToRefreshBase
                .LoadingLayoutCreator() {

            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerView) {
                // headerView为true时创建刷新头部样式，否则创建加载更多的底部样式
                return headerView ? new PullToRefreshHeader(context,
                        PullToRefreshHeader.Style.NO_TIME) : new PullToRefreshFooter(
                        context, PullToRefreshFooter.Style.MORE);
            }
        });
        // Pulling stays off until the first result arrives; showReceiveList then turns it on in a
        // mode chosen by the stop flag.
        pullToRefreshListView.setMode(IPullToRefresh.Mode.DISABLED);
        pullToRefreshListView.setOnRefreshListener(this);// 设置刷新监听器
        titleBar.setTitle(R.string.other_device);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new ShareReceiveAdapter(this);
        adapter.listener = this;
        pullToRefreshListView.setAdapter(adapter);

        // Inflated without a parent and handed to setEmptyView, so its progress, retry and empty
        // children stand in for the list while it has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.share_receive_list_empty_page, null);
        progressView = view.findViewById(R.id.progress);
        retryView = view.findViewById(R.id.retry);
        retryButton = view.findViewById(R.id.btnRetry);
        emptyView = view.findViewById(R.id.empty);

        retryButton.setOnClickListener(this);
        // The starting state shows only the spinner, because loadShareList(true) starts a few
        // lines below.
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pullToRefreshListView.setEmptyView(view);

        presenter.loadShareList(true);

        // Only the presence of the extra is checked and its value is ignored; any launch without
        // the extra counts as source 1.
        if (getIntent().hasExtra("deviceSharePushInnerFlag")){
            pushSource = 0;
        }else {
            pushSource = 1;
        }

    }

    @Override
    public void onBackPressed() {
        // For source 1 the main tab is opened before the normal back handling runs.
        if (pushSource == 1){
            ActivityUtils.openMainTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh(boolean refresh) {
        presenter.loadShareList(refresh);
    }

    @Override
    public void showReceiveList(List<ShareReceiveInfo> shareInfos, boolean stop) {
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        // The empty message is switched on here, but it is seen only when the list has no rows,
        // because it sits inside the view passed to setEmptyView.
        emptyView.setVisibility(View.VISIBLE);
        adapter.setShareList(shareInfos);
        adapter.notifyDataSetChanged();
        pullToRefreshListView.onRefreshComplete();
        // When stop is true only pull-to-refresh stays enabled; otherwise loading more from the
        // end is allowed as well.
        if (stop) {
            pullToRefreshListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        } else {
            pullToRefreshListView.setMode(IPullToRefresh.Mode.BOTH);
        }
    }

    @Override
    public void showLoadFailed() {
        // Ends any running pull animation before the retry state is shown.
        pullToRefreshListView.onRefreshComplete();
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showAfterAccept(List<ShareReceiveInfo> shareInfos) {
        adapter.setShareList(shareInfos);
        adapter.notifyDataSetChanged();
        // After an accept, an event asks other screens to refresh their channel list; the reject
        // path posts no event.
        EventBus.getDefault().post(new RefreshChannelListViewEvent());
    }

    @Override
    public void showAfterReject(List<ShareReceiveInfo> shareInfos) {
        adapter.setShareList(shareInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReject(ShareReceiveInfo info) {
        if (info != null) {
            presenter.rejectShare(info);
        }
    }

    @Override
    public void onAccept(ShareReceiveInfo info) {
        if (info != null) {
            presenter.acceptShare(info);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button has this listener. It turns pulling off and shows the spinner, so
        // a retry looks like the first load.
        pullToRefreshListView.setMode(IPullToRefresh.Mode.DISABLED);
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        presenter.loadShareList(true);
    }

}
