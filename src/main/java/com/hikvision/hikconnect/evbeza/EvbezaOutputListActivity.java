/*
 * Shows every output of a panel in a grid and switches one on or off when tapped. It reads the
 * panel info once from the shared PyroClientHelper in onCreate and sends setOutput directly. It
 * then waits for OutputChangedEvent on the main thread to hide loading, update the matching
 * outputs and redraw, while OutputRefreshEvent only redraws. It registers on the bus in onCreate
 * and unregisters in onDestroy, and it does not disconnect the panel.
 */
package com.hikvision.hikconnect.evbeza;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.evbeza.bean.PyroOutputInfo;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OutputChangedEvent;
import unnamed.OutputRefreshEvent;
import unnamed.PyroClientHelper;
import unnamed.PyroOutputAdapter;

public class EvbezaOutputListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.evbeza_output_gv)
    GridView mEvbezaInputLv;
    private PyroOutputAdapter outputAdapter;
    private PyroClientHelper repository;
    private String deviceId;
    /**
     * Read once in onCreate; taps index into its output list, which is also the list given to the
     * adapter.
     */
    private EvbezaInfo evbezaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hikvision.hikconnect.R.layout.evbeza_output_list_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        repository = PyroClientHelper.getInstance();
        evbezaInfo = repository.getPanelInfo(deviceId);
        outputAdapter = new PyroOutputAdapter(this, 1);
        mEvbezaInputLv.setAdapter(outputAdapter);
        // Grid positions match the indexes of evbezaInfo.outputs, which onItemClick relies on.
        outputAdapter.setOutputList(evbezaInfo.outputs);
        mEvbezaInputLv.setOnItemClickListener(this);
        mTitleBar.addBackButton();
        mTitleBar.setTitle(R.string.kAlarmOutput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OutputRefreshEvent event) {
        outputAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OutputChangedEvent event) {
        // 将输出开关状态处理完毕后，刷新adapter
        hideLoading();
        // Loading is already hidden by this point, so a failure only shows a message and leaves
        // the data unchanged.
        if (event.success) {
            int type = event.outputState;
            EvbezaInfo info = repository.getPanelInfo(deviceId);
            // 将界面上受影响的全部设置一下
            int outputId = event.outputId;
            PyroOutputInfo pyroOutputInfo;
            for (int i = 0; i < info.outputs.size(); i++) {
                pyroOutputInfo = info.outputs.get(i);
                if (outputId == pyroOutputInfo.id) {
                    pyroOutputInfo.state = type;
                    // Same rule as on the main screen: switching on an output with extra 1 resets
                    // index to period and asks for a delayed refresh with that period.
                    if (type == 1 && pyroOutputInfo.extra == 1) {
                        pyroOutputInfo.index = pyroOutputInfo.period;
                        repository.delayOutput(deviceId, outputId, pyroOutputInfo.period);
                    }
                }
            }
            outputAdapter.notifyDataSetChanged();
        } else {
            showMessage(R.string.operational_fail);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loading is hidden by the OutputChangedEvent reply. State 1 is switched to 0, and any
        // other state to 1.
        showLoading();
        PyroOutputInfo outputInfo = evbezaInfo.outputs.get(position);
        if (outputInfo.state == 1) {
            repository.setOutput(deviceId, outputInfo.id, 0);
        } else {
            repository.setOutput(deviceId, outputInfo.id, 1);
        }
    }
}
