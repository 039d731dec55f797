/*
 * Base fragment for channel lists that answers the contract's getContext with the host activity
 * and converts BaseDmInfo lists into DeviceConfig lists.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.base;

import android.content.Context;

import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.videogo.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceConfig;

/**
 * 通道列表 Fragment 基类
 */
public abstract class BaseChannelListFragment extends BaseFragment implements BaseChannelListFragmentContact.View {
    @Override
    public Context getContext() {
        return super.getActivity();
    }

    protected static List<DeviceConfig> convertCameraInfos(List<BaseDmInfo> cameraInfoList) {
        List<DeviceConfig> context = new ArrayList<>();
        // With assertions disabled, this check is skipped, and a null list fails at the loop with
        // a NullPointerException instead.
        assert cameraInfoList != null;
        for (BaseDmInfo item : cameraInfoList) {
            context.add(item.convertICameraInfo());
        }
        return context;
    }
}
