/*
 * Screen for adding a device to an alarm host sub-system: the user types a serial number, picks a
 * device type from AlarmDeviceSelectActivity, and submits. getActivity() re-checks the form after
 * every edit and type pick, enabling submit only once a type is chosen and the serial is valid.
 * Type code 1 goes through the presenter's addDefend observable, and other codes go through
 * AlarmHostRepository with a command from getAddCommand. Results return through the
 * AlarmAddDeviceView callbacks, which open AlarmMainActivity on success or show an error.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.exception.AlarmHostException;
import com.videogo.exception.BaseException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmDeviceNavigator;
import unnamed.AlarmHostRepository;
import unnamed.AppSettings;
import rx.Observable;
import rx.Subscriber;

public class AlarmAddDeviceActivity extends BaseActivity implements AlarmAddDeviceContract.AlarmAddDeviceView
{
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(com.hikvision.hikconnect.R.id.serial_num_tv)
    EditText mSerialNumverIv;
    @BindView(com.hikvision.hikconnect.R.id.device_type_tv)
    TextView mDeviceTypeView;
    /**
     * Filled from AppSettings.currentDeviceSerial in onCreate and passed as the first argument to
     * both add calls.
     */
    private String accountId = "";
    @BindView(com.hikvision.hikconnect.R.id.clear_iv)
    ImageView mClearIv;
    private AlarmAddDevicePresenter presenter;
    /**
     * -1 when the intent carries no sub-system extra.
     */
    private int subSystemId;
    private String serialNumber;
    /**
     * Both stay -1 until the type picker returns; -1 keeps submit disabled and makes a submit
     * click do nothing.
     */
    private int deviceNameResId = -1;
    private int deviceTypeCode = -1;

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_alarm_add_device);
        ButterKnife.bind(this);

        presenter = new AlarmAddDevicePresenter(this);
        setPresenter(presenter);

        serialNumber = getIntent().getStringExtra("key_serial_num");
        subSystemId = getIntent().getIntExtra("key_sub_system_id", -1);
        accountId = AppSettings.getInstance().currentDeviceSerial;

        mTitleBar.addBackButton();
        mTitleBar.setTitle(R.string.kAdd);

        this.mSerialNumverIv.addTextChangedListener(new TextWatcher()
        {
        	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (AlarmAddDeviceActivity.this.mClearIv != null)
					AlarmAddDeviceActivity.this.mClearIv.setVisibility(TextUtils.isEmpty(s) ? 4 : 0);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Re-validates the form after every change, including the clear icon's
				// setText("").
				getActivity();
				
			}
        });

        // A serial from the intent prefills the field, which also fires the watcher.
        if (!TextUtils.isEmpty(this.serialNumber))
        	mSerialNumverIv.setText(this.serialNumber);
        getActivity();
    }

    /**
     * Copies the trimmed serial into serialNumber, shows the chosen type's name and sets whether
     * submit is enabled. For example, " 123456789 " trims to nine characters and passes once a
     * type is picked.
     */
    final void getActivity() {
        this.serialNumber = this.mSerialNumverIv.getText().toString().trim();
        if (this.deviceNameResId > 0)
        	mDeviceTypeView.setText(getString(this.deviceNameResId));
        this.mSubmitBtn.setEnabled((this.deviceNameResId > 0) && (AlarmAddDevicePresenter.isValidSerial(this.serialNumber)));
    }

    @OnClick({com.hikvision.hikconnect.R.id.submit_btn, com.hikvision.hikconnect.R.id.clear_iv, com.hikvision.hikconnect.R.id.select_type_layout})
    public void onClickView(View paramView)
    {
        switch (paramView.getId())
        {
        default:
            return;
        case R.id.select_type_layout:
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(this, AlarmDeviceSelectActivity.class), 1);
            return;
        case R.id.clear_iv:
            this.mSerialNumverIv.setText("");
            return;
        case R.id.submit_btn:
            break;
        }
        // Submit does nothing until a type is chosen; code 1 uses addDefend, and the other codes
        // map to a wired-device command.
        if (deviceTypeCode != -1)
        {
            if (deviceTypeCode == 1)
            {
                final AlarmAddDevicePresenter alarmPresenter = presenter;
                String accountId = this.accountId;
                int subSystemId = this.subSystemId;
                String serialNumber = this.serialNumber;
                Observable observable = alarmPresenter.alarmHostBiz.addDefend(accountId, subSystemId, serialNumber);
                alarmPresenter.view.showLoading();
                // onNext reports success and onCompleted hides the spinner. onError hides it and
                // passes an error code, which is 0 when the throwable is neither known type;
                // showAddError turns 0 into the generic failure toast.
                alarmPresenter.subscribeOnIo(observable, new Subscriber()
                {
                    @Override
                    public final void onNext(Object nxt)
                    {
                    	alarmPresenter.view.onAddSuccess();
                    }

                    @Override
                    public final void onCompleted()
                    {
                    	alarmPresenter.view.hideLoading();
                    }

                    @Override
                    public final void onError(Throwable throwable)
                    {
                        alarmPresenter.view.hideLoading();
                        int errorCode = 0;
                        if ((throwable instanceof AlarmHostException))
                        {
                            errorCode = ((AlarmHostException)throwable).getErrorCode();
                        }else if ((throwable instanceof VideoGoNetSDKException)){
                            errorCode = ((VideoGoNetSDKException)throwable).getErrorCode();
                        }
                        alarmPresenter.view.showAddError(errorCode);
                    }
                });
            }else{
            	final AlarmAddDevicePresenter alarmPresenter1 = presenter;
                final String accountId = this.accountId;
                final int subSystemId = this.subSystemId;
                final String serialNumber = this.serialNumber;
                final int deviceTypeCode = this.deviceTypeCode;
                alarmPresenter1.view.showLoading();
                // Codes with no command, such as 6, only hide the spinner, so the click has no
                // other effect.
                int addCommand = AlarmAddDevicePresenter.getAddCommand(deviceTypeCode);
                if (addCommand == -1)
                    alarmPresenter1.view.hideLoading();
                else
                    AlarmHostRepository.addWireDevice(accountId, subSystemId, serialNumber, addCommand).asyncRemote(new AsyncListener()
                      {

                        @Override
                        public final void onResult(Object paramObject, From paramFrom)
                        {
                          alarmPresenter1.view.hideLoading();
                          alarmPresenter1.view.onSubmitSuccess();
                        }

                        @Override
                        public final void onError(Throwable paramObject)
                        {
                          BaseException localBaseException = (BaseException)paramObject;
                          super.onError(localBaseException);
                          alarmPresenter1.view.hideLoading();
                          // Only AlarmHostException codes open device detail; other failures just
                          // hide the spinner.
                          if ((localBaseException instanceof AlarmHostException))
                          {
                            alarmPresenter1.view.showDeviceInfo(localBaseException.getErrorCode(), deviceTypeCode);
                          }
                        }
                      });
            }
        }
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // -1 is Activity.RESULT_OK. Both extras default to -1, so a missing one keeps submit
        // disabled.
        if ((paramInt2 == -1) && (paramIntent != null) && (paramInt1 == 1))
        {
            this.deviceTypeCode = paramIntent.getIntExtra("key_device_type", -1);
            this.deviceNameResId = paramIntent.getIntExtra("key_device_name", -1);
            getActivity();
        }
    }

    @Override
    public final void onAddSuccess()
    {
        Intent localIntent = new Intent(this, AlarmMainActivity.class);
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so an AlarmMainActivity
        // already in the task is reused and the screens above it are closed.
        localIntent.setFlags(603979776);
        startActivity(localIntent);
        // The same event follows both add paths, defend and wired device.
        EventBus.getDefault().post(new UpdatSubSystemEvent());
    }

    @Override
    public final void onSubmitSuccess()
    {
        Intent localIntent = new Intent(this, AlarmMainActivity.class);
        localIntent.setFlags(603979776);
        startActivity(localIntent);
        EventBus.getDefault().post(new UpdatSubSystemEvent());
    }

    @Override
    public final void showAddError(int paramInt)
    {
        // 1221, 1222 and 1223 each have their own message; any other code, 0 included, gets the
        // generic add-failure text.
        if (paramInt == 1221)
            showToast(getResources().getString(R.string.alarm_adddefend_fail1));
        else if (paramInt == 1222)
            showToast(getResources().getString(R.string.alarm_adddefend_fail2));
        else if (paramInt == 1223)
            showToast(getResources().getString(R.string.alarm_adddefend_fail3));
        else
        	showToast(getResources().getString(R.string.auto_wifi_add_device_failed2));
    }

    @Override
    public final void showDeviceInfo(int paramInt1, int paramInt2)
    {
    	// Opens the device detail with the error code only when DeviceType recognises the type
    	// code.
    	if (DeviceType.getDeviceType(paramInt2) != null)
          AlarmDeviceNavigator.instance.openDeviceDetail(paramInt1, this);
    }
}
