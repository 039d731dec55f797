/*
 * Shows and edits a camera's motion detection sensitivity. onCreate reads the device serial from
 * the intent, finds the camera and starts QueryAlgorithmTask, which loads the first algorithm
 * config from CloudRepository and then either fills the slider and level label or shows the retry
 * layer. Dragging the slider only relabels the level through updateSensitivityLevel. When the
 * slider reports a value to save, ConfigSensitivityTask sends it with the camera's channel number,
 * and on failure a new query puts the stored value back on screen. The serial, camera info and
 * config fields are shared between the activity and both tasks.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.CustomProgressBar;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AlgorithmInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;

import java.util.List;

import unnamed.CameraManager;
import unnamed.CloudRepository;
import unnamed.LogEvent;

/** 移动侦测灵敏度设置界面
 */
public class DetectionSensitivityActivity extends RootActivity implements View.OnClickListener, CustomProgressBar.SensitityNumListener,
        CustomProgressBar.SensitityNumSlideListener {

    /**
     * log tag
     */
    private String logTag = "sensitity";
    /**
     * 设备序列号
     */
    private String deviceId;

    /**
     * 标题栏
     */
    private TitleBar titleBar;
    /**
     * 移动侦测灵敏度条
     */
    private CustomProgressBar sensitivityBar;
    /**
     * 当前灵敏度的图片
     */
    private ImageView sensitivityIcon;
    /**
     * 当前灵敏度的说明
     */
    private TextView sensitivityHint;

    /**
     * 正常显示图层
     */
    private LinearLayout normalLayout;
    /**
     * 失败重试图层
     */
    private RelativeLayout retryLayout;
    /**
     * 重试图标
     */
    private ImageView retryIcon;

    /**
     * apimanager
     */
    private CloudRepository apiManager = null;

    /**
     * 查询设备算法配置任务
     */
    private QueryAlgorithmTask queryTask = null;
    /**
     * 配置灵敏度任务
     */
    private ConfigSensitivityTask configTask = null;

    /**
     * 摄像机信息
     */
    private CameraInfoEx cameraInfo;
    /**
     * 算法配置信息
     */
    private AlgorithmInfo config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_sensitiviy);

        titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        sensitivityBar = (CustomProgressBar) findViewById(R.id.device_sensitity_bar);
        sensitivityIcon = (ImageView) findViewById(R.id.detection_sensitity_iv);
        sensitivityHint = (TextView) findViewById(R.id.detection_sensitity_tv);
        normalLayout = (LinearLayout) findViewById(R.id.load_normal_layout);
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        retryIcon = (ImageView) findViewById(R.id.retry_iv);

        // The retry icon is the only view routed to onClick; the back button gets its own listener
        // below.
        retryIcon.setOnClickListener(this);

        // The bar calls back in two ways: onSlide while the user drags, and onSensitityChanged for
        // a value to save.
        sensitivityBar.setOnGetSensityNumListener(this);
        sensitivityBar.setmOnSlideSensitityNumListener(this);

        titleBar.setTitle(R.string.move_detection_sensitivity);

        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        apiManager = CloudRepository.getInstance();
        // Without a serial there is nothing to query, so a missing or empty extra closes the
        // screen at once.
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        } else {
            // ConfigSensitivityTask reads the channel number from cameraInfo, so it is looked up
            // here before any value can be sent.
            cameraInfo = CameraManager.getInstance().getCameraBySerial(deviceId);
            queryTask = new QueryAlgorithmTask();
            queryTask.execute(deviceId);
        }
    }

    @Override
    public final void onSlide(final int value) {
        // Dragging updates only the label, hint and icon; nothing reaches the device until
        // onSensitityChanged.
        updateSensitivityLevel(value);
    }

    @Override
    public final void onSensitityChanged(final int value) {
        LogUtil.b(logTag, "灵敏度的值为:" + value);

        // Records a usage event before the new value is sent.
        OblatixLog.log(new LogEvent(140006));

        // The int is sent as its decimal string, so 5 becomes "5". configTask holds the latest
        // task so onDestroy can cancel it.
        configTask = new ConfigSensitivityTask(String.valueOf(value));
        configTask.execute(new Void[0]);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.retry_iv:
            // Starts a new query and hides the retry layer; onPostExecute shows it again if the
            // value comes back empty.
            new QueryAlgorithmTask().execute(deviceId);
            retryLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * 查询设备配置信息任务.<br>
     */

    final class QueryAlgorithmTask extends HikAsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            // Only the first entry of the returned list is used. Its value string is stored in
            // config and returned, and an SDK error leaves the result null.
            String result = null;
            List<AlgorithmInfo> infoModelList = null;
            try {
                infoModelList = apiManager.queryAlgorithmConfig(params[0]);
                config = infoModelList.get(0);
                result = config.value;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog stays up until onPostExecute dismisses it.
            DetectionSensitivityActivity.this.showWaitingDialog();
        }

        @Override
        protected final void onPostExecute(final String value) {
            dismissWaitingDialog();
            // A null or empty value means the query failed or the device sent no value.
            if (!TextUtils.isEmpty(value)) {
                normalLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                try {
                    // The string must be a whole number. "4" sets the bar to 4 and then picks the
                    // middle level, while "4.5" throws here and leaves the bar and labels as they
                    // were.
                    sensitivityBar.setSensitityNum(Integer.valueOf(value));
                    float level = Float.valueOf(value);
                    updateSensitivityLevel(level);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // 如果获取不到灵敏度的值
                normalLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新灵敏度的等级
     *
     * @param level 灵敏度的等级
     */
    private void updateSensitivityLevel(float level) {
        // Levels fall into three bands by upper bound: up to 2 is low, 3 and 4 are middle, 5 and 6
        // are high. For example, 4.0 fails the first test and passes the second, giving middle. A
        // level above 6 matches no band and leaves the current label, hint and icon unchanged.
        if (level <= 2) {
            // 0, 1, 2, 设置灵敏度为"低"
            sensitivityBar.setmSensitityLevelStr(getString(R.string.detection_sensitity_low));
            sensitivityHint.setText(getString(R.string.detection_sensitity_hint_low));
            sensitivityIcon.setBackgroundResource(R.drawable.detetion_sensitivity_low_iv);
        } else if (level <= 4) {
            // 3, 4, 设置灵敏度为"中"
            sensitivityBar.setmSensitityLevelStr(getString(R.string.detection_sensitity_middle));
            sensitivityHint.setText(getString(R.string.detection_sensitity_hint_middle));
            sensitivityIcon.setBackgroundResource(R.drawable.detetion_sensitivity_middle_iv);
        } else if (level <= 6) {
            // 5, 6, 设置灵敏度为"高"
            sensitivityBar.setmSensitityLevelStr(getString(R.string.detection_sensitity_high));
            sensitivityHint.setText(getString(R.string.detection_sensitity_hint_high));
            sensitivityIcon.setBackgroundResource(R.drawable.detetion_sensitivity_high_iv);
        }
    }

    /**
     * 配置灵敏度任务<br>
     */

    final class ConfigSensitivityTask extends HikAsyncTask<Void, Void, Boolean> {

        /**
         * 需要配置的灵敏度等级
         */
        private String level;

        public ConfigSensitivityTask(final String level) {
            // The level is kept as a string because configureAlgorithm takes it in that form.
            this.level = level;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks the screen until onPostExecute dismisses it.
            showWaitingDialog();
        }

        @Override
        protected final Boolean doInBackground(final Void... params) {
            boolean result = false;
            try {
                // The result stays false when the SDK call throws; the result handler below then
                // reloads the level stored on the device.
                result = apiManager.configureAlgorithm(deviceId,
                        cameraInfo.getChannelNo(), level);
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final void onPostExecute(final Boolean result) {
            dismissWaitingDialog();
            // Boolean.TRUE.equals treats a null result as failure. On failure the stored value is
            // queried again, so the slider does not keep showing a level the device did not
            // accept.
            if (!Boolean.TRUE.equals(result)) {
                new QueryAlgorithmTask().execute(deviceId);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a config task that is still running when the screen is destroyed.
        if (configTask != null && configTask.status == HikAsyncTask.Status.RUNNING) {
            configTask.cancel();
        }
    }
}
