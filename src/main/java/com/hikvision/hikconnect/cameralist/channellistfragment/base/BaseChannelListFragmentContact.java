/*
 * Pairs the view and presenter interfaces for channel list fragments: the view supplies a Context,
 * and the presenter loads data and exposes the channel items.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.base;

import android.content.Context;

import com.videogo.app.BaseContract;

import java.util.List;

public class BaseChannelListFragmentContact {

    public interface View extends BaseContract.BaseView {
        Context getContext();
    }

    public interface Presenter extends BaseContract.Presenter {
        /**
         * 加载通道数据
         */
        void loadData();

        /**
         * 获取 channelItems
         *
         * @return channelItems
         */
        List<Object> getItems();

    }

}
