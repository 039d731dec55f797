/*
 * Drives the main screen for one panel, identified by the device serial passed in the intent. It
 * registers for bus events, builds the area list with an output grid header, and asks
 * EvbezaMainPresent to connect. The presenter calls back through the EvbezaMainView methods to
 * switch between the loading, failure and content states. Area row actions and output grid taps
 * send requests to the repository, directly or through the presenter. Replies to bypass and output
 * changes arrive as EventBus events on the main thread; they update the cached panel info in place
 * and redraw the adapters, and onDestroy closes the connection.
 */
package com.hikvision.hikconnect.evbeza;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.evbeza.bean.AreaFaultInfo;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroInputBean;
import com.videogo.evbeza.bean.PyroOutputInfo;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.InputChangedEvent;
import unnamed.DeviceManager2;
import unnamed.LogEvent;
import unnamed.OutputChangedEvent;
import unnamed.OutputRefreshEvent;
import unnamed.PyroAreaAdapter;
import unnamed.PyroOutputAdapter;

/**
 * Main screen of a Evbeza panel: a list of areas to arm or disarm, with an optional grid of
 * outputs as the list header.
 */
public class EvbezaMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, EvbezaMainContact.EvbezaMainView, PyroAreaAdapter.AreaActionListener {

    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.evbeza_main_lv)
    ListView mEvbezaMainLv;
    @BindView(com.hikvision.hikconnect.R.id.fail_reason_tv)
    TextView mFailReasonTv;
    @BindView(com.elvoro.did.R.id.refresh_loading_tv)
    TextView mRefreshLoadingTv;
    @BindView(com.elvoro.did.R.id.loading_fail_layout)
    LinearLayout mLoadingFailLayout;
    @BindView(com.elvoro.did.R.id.loading_layout)
    LinearLayout mLoadingLayout;

    private PyroAreaAdapter areaAdapter;
    /**
     * Header holding the output grid; it is created once in onCreate, then added to or removed
     * from the list by showEvbezaInfo depending on whether the panel has outputs.
     */
    LinearLayout outputHeaderLayout;
    private String deviceId;
    /**
     * Kept for the activity's life because loadEvbeza needs them with deviceId both at start and
     * on every retry tap.
     */
    private String userCode;
    private String pyroPassword;
    private PyroOutputAdapter outputAdapter;
    private GridView outputGridView;
    private EvbezaMainPresent presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hikvision.hikconnect.R.layout.evbeza_main_layout);
        // 初始化控件
        ButterKnife.bind(this);
        // Registered before loadEvbeza so that area and output events arriving from the start are
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 接收相关参数
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        userCode = getIntent().getStringExtra("com.videogo.EXTRA_USER_CODE");
        pyroPassword = getIntent().getStringExtra("com.videogo.EXTRA_PYRO_PWD");
        // Inflated with no parent, so layout params are set in showEvbezaInfo just before the
        // view is added as a header.
        outputHeaderLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.hikvision.hikconnect.R.layout.evbeza_output_layout, null);
        outputGridView = (GridView) outputHeaderLayout.findViewById(com.hikvision.hikconnect.R.id.pyro_output_gv);
        outputGridView.setOnItemClickListener(this);
        outputGridView.setVerticalScrollBarEnabled(false);
        mTitleBar.addBackButton();
        // A serial with no known device gives an empty title instead of failing.
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        mTitleBar.setTitle(deviceInfo != null ? deviceInfo.getDeviceName() : "");
        areaAdapter = new PyroAreaAdapter(this);
        mEvbezaMainLv.setAdapter(areaAdapter);
        // Row actions from the area list reach this activity through this listener.
        areaAdapter.actionListener = this;
        outputAdapter = new PyroOutputAdapter(this, 0);
        outputGridView.setAdapter(outputAdapter);

        // The presenter builds its Handler with the no-argument constructor while being created
        // here on the main thread, so connection results are handled on the UI thread.
        presenter = new EvbezaMainPresent(this, this, deviceId);
        // 开始加载安防主机
        presenter.loadEvbeza(deviceId, pyroPassword, userCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened by loadEvbeza, using the serial the presenter was given,
        // which is the same as deviceId.
        presenter.repository.disconnect(presenter.deviceId);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Despite its name, this switches the screen to the loading state; loadEvbeza calls it before
     * connecting.
     */
    @Override
    public final void getActivity() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingFailLayout.setVisibility(View.GONE);
        mEvbezaMainLv.setVisibility(View.GONE);
    }

    @Override
    public final void showEvbezaInfo(EvbezaInfo info) {
        // 显示安防主机布撤防列表
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailLayout.setVisibility(View.GONE);
        mEvbezaMainLv.setVisibility(View.VISIBLE);
        // The adapter keeps its own list, but addAll copies references, so its beans are the same
        // objects the presenter changes after arm or disarm replies.
        areaAdapter.evbezaInfo = info;
        areaAdapter.areaList.clear();
        areaAdapter.areaList.addAll(info.areas);
        areaAdapter.notifyDataSetChanged();
        // 显示输出列表
        ArrayList<PyroOutputInfo> outputList = info.outputs;
        // With no outputs the header is not shown, and the output grid stays hidden.
        if (outputList.size() > 0) {
            outputAdapter.setOutputList(outputList);
            // The count check stops a repeated load from adding the header twice; the header
            // height is fixed at 100dp converted to pixels.
            if (mEvbezaMainLv.getHeaderViewsCount() <= 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 100f));
                outputHeaderLayout.setLayoutParams(params);
                mEvbezaMainLv.addHeaderView(outputHeaderLayout);
            }
        } else {
            outputAdapter.setOutputList(outputList);
            mEvbezaMainLv.removeHeaderView(outputHeaderLayout);
        }
        // 添加设置按钮
        mTitleBar.rightLayout.removeAllViews();
        mTitleBar.addRightButton(R.drawable.common_title_setup_selector, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(EvbezaMainActivity.this, EvbezaSetting.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                startActivity(intent);
            }
        }).setText(R.string.setting);

    }

    @Override
    public final void showLoadFail(String result) {
        // 显示加载失败原因
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailLayout.setVisibility(View.VISIBLE);
        mEvbezaMainLv.setVisibility(View.GONE);
        // Null or "disconnected" leaves the reason text as it was; any other value selects a
        // string resource or is shown as is.
        if (result != null && !"disconnected".equals(result)) {
            mFailReasonTv.setVisibility(View.VISIBLE);
            byte reason;
            // Known codes map to an index, then the index maps to a resource: "errorPanelBusy"
            // gives 0 and shows connfail_busy, while an unknown code such as "timeout" gives -1
            // and is shown as raw text.
            switch (result) {
                case "errorAccessDenied":
                    reason = 1;
                    break;
                case "errorPanelNotPolling":
                    reason = 2;
                    break;
                case "errorPanelBusy":
                    reason = 0;
                    break;
                default:
                    reason = -1;
                    break;
            }
            switch (reason) {
                case 0:
                    mFailReasonTv.setText(R.string.connfail_busy);
                    break;
                case 1:
                    mFailReasonTv.setText(R.string.connfail_deny);
                    break;
                case 2:
                    mFailReasonTv.setText(R.string.connfail_notpolling);
                    break;
                default:
                    mFailReasonTv.setText(result);
                    break;
            }
        }
    }

    @Override
    public final void refreshAdapters() {
        // The presenter calls this after changing area beans in place; only the area list is
        // redrawn, not the output grid.
        areaAdapter.notifyDataSetChanged();
    }

    @OnClick({com.elvoro.did.R.id.refresh_loading_tv})
    public void onViewClicked(View view) {
        // Only the retry text is bound here; retrying reruns the whole load with the same
        // credentials, which first switches back to the loading view.
        switch (view.getId()) {
            case com.elvoro.did.R.id.refresh_loading_tv:
                presenter.loadEvbeza(deviceId, pyroPassword, userCode);
                break;
        }
    }

    @Override
    public final void openInputList(PyroAreaBean areaBean) {
        // 跳转到防区列表（输入列表）
        OblatixLog.log(new LogEvent(170013));
        Intent intent = new Intent(this, EvbezaInputListActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.videogo.EXTRA_DEFEND_ID", areaBean.areaId);
        startActivity(intent);
    }

    @Override
    public final void toggleArea(PyroAreaBean areaBean) {
        // 设置防区的布防、撤防状态
        switch (areaBean.version) {
            case 0:
            case 5:
                // 对当前区域布防
                areaBean.label = getString(R.string.arming);
                presenter.repository.sendInputControl(deviceId, areaBean.areaId);
                areaBean.version = 3;
                break;
            case 1:
            case 2:
                // 对当前区域撤防
                areaBean.label = getString(R.string.disarming);
                presenter.repository.sendControlCommand(deviceId, areaBean.areaId);
                areaBean.version = 6;
                break;
            default:
                break;
        }
        // Runs in every case, so the new label shows at once.
        OblatixLog.log(new LogEvent(170011));
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public final void openDefendSetting(PyroInputBean pyroInputBean) {
        // 跳转到对应防区设置
        Intent intent = new Intent(this, PyroDefendSetting.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.videogo.EXTRA_PYRO_DEFEND", pyroInputBean);
        startActivity(intent);
    }

    @Override
    public final void toggleInput(PyroInputBean pyroInputBean) {
        // 旁路或消除旁路防区
        OblatixLog.log(new LogEvent(170012));
        // Flips bypass: 0 asks for 1 and any other value asks for 0; the presenter shows loading
        // and the InputChangedEvent reply hides it.
        if (pyroInputBean.bypass == 0) {
            presenter.setInputState(deviceId, pyroInputBean.id, 1);
        } else {
            presenter.setInputState(deviceId, pyroInputBean.id, 0);
        }

    }

    @Override
    public final void showFaultDialog(List<AreaFaultInfo> faultInfoList) {
        // 显示故障弹框
        StringBuffer tips = new StringBuffer();
        // Each fault value goes on its own CRLF-terminated line; an empty list gives a dialog with
        // an empty message.
        for (AreaFaultInfo faultInfo : faultInfoList) {
            tips.append(faultInfo.value);
            tips.append("\r\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(tips.toString())
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputChangedEvent event) {
        // 防区旁路操作的返回消息
        hideLoading();
        // Loading is hidden on both success and failure, ending the wait begun in setInputState.
        if (event.success) {
            int su = event.bypassState;
            EvbezaInfo info = presenter.getEvbezaInfo(deviceId);
            int inputId = event.inputId;
            // Every input with the reported id is updated in the cached panel info, not only the
            // first, and the area list is then redrawn to show the new bypass state.
            for (int i = 0; i < info.inputs.size(); i++) {
                PyroInputBean pi = info.inputs.get(i);
                if (inputId == pi.id) {
                    pi.bypass = su;
                }
            }
            areaAdapter.notifyDataSetChanged();
        } else {
            showMessage(R.string.operational_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OutputChangedEvent event) {
        // 将输出开关状态处理完毕后，刷新adapter
        hideLoading();
        if (event.success) {
            int type = event.outputState;
            EvbezaInfo info = presenter.getEvbezaInfo(deviceId);
            // 将界面上受影响的全部设置一下
            int outputId = event.outputId;
            PyroOutputInfo pyroOutputInfo;
            for (int i = 0; i < info.outputs.size(); i++) {
                pyroOutputInfo = info.outputs.get(i);
                if (outputId == pyroOutputInfo.id) {
                    pyroOutputInfo.state = type;
                    // An output switched on with extra 1 has index reset to period and a delayed
                    // refresh scheduled; for example, period 30 sets index 30 and calls
                    // refreshOutput(outputId, 30).
                    if (type == 1 && pyroOutputInfo.extra == 1) {
                        pyroOutputInfo.index = pyroOutputInfo.period;
                        presenter.refreshOutput(outputId, pyroOutputInfo.period);
                    }
                }
            }
            outputAdapter.notifyDataSetChanged();
        } else {
            showMessage(R.string.operational_fail);
        }
    }

    /**
     * Uses no data from the event; it only redraws the grid from the current output list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OutputRefreshEvent event) {
        // 输出开关状态刷新
        outputAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表中的点击事件
        EvbezaInfo info = presenter.getEvbezaInfo(deviceId);
        ArrayList<PyroOutputInfo> outputList = info.outputs;
        // The fourth cell opens the full output list when there are more than four outputs: with 6
        // outputs position 3 opens EvbezaOutputListActivity, while with 4 outputs it toggles
        // outputs[3].
        if (position == 3) {
            if (outputList.size() > 4) {
                OblatixLog.log(new LogEvent(170010));
                Intent intent = new Intent(this, EvbezaOutputListActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                startActivity(intent);
            } else {
                toggleOutput(outputList.get(position));
            }
        } else {
            toggleOutput(outputList.get(position));
        }
    }

    // 输出开关状态切换
    private void toggleOutput(PyroOutputInfo outputInfo) {
        // Loading shown here is hidden by the OutputChangedEvent reply; state 1 is switched to 0
        // and any other state to 1.
        showLoading();
        OblatixLog.log(new LogEvent(170008));
        if (outputInfo.state == 1) {
            presenter.setOutputState(deviceId, outputInfo.id, 0);
        } else {
            presenter.setOutputState(deviceId, outputInfo.id, 1);
        }
    }
}
