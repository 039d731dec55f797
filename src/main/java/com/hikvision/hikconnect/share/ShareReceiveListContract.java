package com.hikvision.hikconnect.share;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.share.ShareReceiveInfo;

import java.util.List;

/**
 * The contract between the received-share list screen and its presenter. The view only renders the
 * lists it is given.
 */
public interface ShareReceiveListContract extends BaseContract {

    interface ShareReceiveView extends BaseContract.BaseView {
        /**
         * 显示收到的分享列表
         *
         * @param shareInfos 分享列表
         * @param stop       是否已无更多分享
         */
        void showReceiveList(List<ShareReceiveInfo> shareInfos, boolean stop);

        /**
         * 获取分享列表失败后调用
         */
        void showLoadFailed();

        /**
         * 接收分享后更新列表
         *
         * @param shareInfos 替换后的列表
         */
        void showAfterAccept(List<ShareReceiveInfo> shareInfos);

        /**
         * 拒绝分享后更新列表
         *
         * @param shareInfos 替换后的列表
         */
        void showAfterReject(List<ShareReceiveInfo> shareInfos);
    }

    /**
     * Implementations keep the list themselves and pass the whole current list to the view after
     * every change.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 获取收到的分享列表
         *
         * @param refresh boolean true-刷新 false-加载更多
         */
        void loadShareList(boolean refresh);

        /**
         * 接受分享
         *
         * @param shareInfo 分享信息
         */
        void acceptShare(ShareReceiveInfo shareInfo);

        /**
         * 拒绝分享
         *
         * @param shareInfo 分享信息
         */
        void rejectShare(ShareReceiveInfo shareInfo);
    }
}
