/*
 * Records voice messages for one device and lists them, then uploads, saves, plays and deletes
 * them. The device comes from the "deviceSerial" intent extra in onCreate, and the screen closes
 * at once when no device matches. Holding the control button records, and releasing it stops. The
 * shared LeaveMessageHelper does the work and reports back through the single Handler built in
 * onCreate, whose numeric message codes drive the list updates, toasts and progress changes. Each
 * LeaveMessageItem is shared by the adapter, the helper and that handler, which changes its
 * transferState or playState and then refreshes the adapter.
 */
package com.hikvision.hikconnect.leavemessage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.VolumePanel;

import unnamed.AppSettings;
import unnamed.DeviceManager2;
import unnamed.LeaveMessageListAdapter;
import unnamed.LoadingDialog;

import java.util.Calendar;

public class LeaveVoiceActivity extends RootActivity implements View.OnClickListener {

    private static final String LOG_TAG = "LeaveVoiceActivity";

    /**
     * These views are bound in onCreate and all stay null when the device lookup fails.
     */
    ListView listView = null;
    LoadingDialog progressDialog = null;
    LeaveMessageListAdapter adapter = null;
    Button controlButton = null;
    VolumePanel volumePanel = null;
    ImageView volumePanelForeground = null;
    ProgressBar progressBar = null;
    /**
     * Base path read from AppSettings in onCreate; onDestroy clears its LeaveVoice subfolder.
     */
    private String rootFolder = "";
    private BroadcastReceiver mediaReceiver;
    /**
     * True when external storage is not mounted. Each onStart sets it from the Environment state
     * and mediaReceiver updates it, but here it is only stored and logged.
     */
    private boolean storageUnmounted;

    /**
     * The device whose messages are shown. A null value makes onCreate finish the screen, and both
     * recording and the operation reports pass it to the helper.
     */
    DeviceInfoEx device = null;

    /**
     * The single callback channel, passed to every helper call and to the adapter, so all results
     * arrive as messages on the thread that created it in onCreate.
     */
    Handler handler = null;
    /**
     * Obtained in onCreate and still null if the screen exits early, which is why onDestroy and
     * onStop check it.
     */
    LeaveMessageHelper messageHelper = null;
    private Context context = null;
    /**
     * Item whose row last opened the context menu. The menu actions and onStop act on it, not on
     * items started by a tap.
     */
    LeaveMessageItem selectedItem = null;

    /**
     * The adapter is built last because its constructor takes the handler. Most handler cases then
     * use adapter without a null check and rely on it being set by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_mail_page);
        Intent intent = getIntent();
        // A missing intent leaves device null, which takes the same early exit as an unknown
        // serial.
        if (intent != null) {
            String deviceSerial = intent.getStringExtra("deviceSerial");
            device = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        }
        if (device == null) {
            showToast(R.string.leave_video_device_not_found);
            // Finishing inside onCreate makes the system go straight to onDestroy, where
            // messageHelper is still null, so no folder is cleared.
            this.finish();
        } else {
            ImageButton backBtn = (ImageButton)findViewById(R.id.voicemail_back_btn);
            backBtn.setOnClickListener(this);
            controlButton = (Button)findViewById(R.id.voicemail_control_btn);
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP, so recording lasts while the
            // finger stays on the button; other actions are ignored. Returning false leaves the
            // event unconsumed, so the button's own touch handling still runs.
            controlButton.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case 0:
                            startRecordVoiceMail();
                            break;
                        case 1:
                            stopRecordVoiceMail();
                    }
                    return false;
                }
            });
            volumePanel = (VolumePanel)findViewById(R.id.voicemail_volume_panel);
            volumePanelForeground = (ImageView)findViewById(R.id.voicemail_volume_panel_fg);
            progressBar = (ProgressBar)findViewById(R.id.voicemail_progressbar);
            listView = (ListView)findViewById(R.id.voicemail_listview);
            // Non-cancelable, so the user cannot close it while a delete is pending; handler codes
            // 212, 213, 220 and 226 dismiss it.
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            context = this;
            // The helper receives the application object rather than this activity as its context.
            messageHelper = LeaveMessageHelper.getInstance(getApplication());
            rootFolder = AppSettings.getInstance().didPath;

            // Maps a mount to false and unmount, removal, bad removal or eject to true; any other
            // action is ignored. It is registered only between onStart and onStop.
            mediaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                        setUnmounted(false);
                    } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                            || action.equals(Intent.ACTION_MEDIA_REMOVED)
                            || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                            || action.equals(Intent.ACTION_MEDIA_EJECT)) {
                        LogUtil.infoLog(LOG_TAG, "onReceiveMediaBroadcast action:"+action);
                        setUnmounted(true);
                    }
                }
            };
            // Created on the UI thread without an explicit Looper, so it runs on the main looper
            // and every case may touch views. msg.what selects the event, msg.obj carries the
            // affected LeaveMessageItem when present, and msg.arg1 carries an error code or
            // progress value; the instanceof checks make a missing or foreign obj skip the item
            // update.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    switch(msg.what) {
                        case 100:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                // A tap on an item toggles playback: playState 1 or 2 counts as
                                // playing, so it is stopped; any other value starts playback.
                                if((item.playState!=1)&&(item.playState!=2)){
                                    messageHelper.startPlayLeaveVoice(item, handler);
                                    break;
                                }
                                messageHelper.stopPlayLeave(item.getMessageId());
                            }
                            break;
                        // Code 101 asks before resending; the dialog's Send button restarts the
                        // upload with the same handler.
                        case 101:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                showSendRetryDialog((LeaveMessageItem)msg.obj);
                            }
                            break;
                        // Code 103 sets transferState 9 and asks the helper to save the item;
                        // codes 210 and 211 later set it to 10 or 3.
                        case 103:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 9;
                                adapter.notifyDataSetChanged();
                                messageHelper.saveLeaveMessage(item, handler);
                            }
                            break;
                        // Code 200 shows the failure toast with msg.arg1 as the error code, sets
                        // transferState 2 and reports operation 14 with that same code. The report
                        // runs even when obj is missing.
                        case 200:
                            showErrorToast(R.string.voice_mail_send_fail, msg.arg1);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 2;
                                adapter.notifyDataSetChanged();
                            }
                            LeaveMessageHelper.reportDeviceOperationInfo(device, 14, msg.arg1);
                            break;
                        // Code 201 sets transferState 1, the same value the retry dialog sets
                        // before uploading again.
                        case 201:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 1;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Code 202 sets transferState 3, stamps the item with the current local
                        // time as text and reports operation 14 with result 0, where code 200
                        // passes its error code.
                        case 202:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 3;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                final String timeString = (String)DateFormat.format(
                                        "yyyy-MM-dd kk:mm:ss", calendar);
                                item.setUpdateTime(timeString);
                                adapter.notifyDataSetChanged();
                            }
                            LeaveMessageHelper.reportDeviceOperationInfo(device, 14, 0);
                            break;
                        // Code 210 sends the user to login for 99997 and to hardware verification
                        // for 106002; any other code only shows the save failure toast. In every
                        // branch the item, if given, gets transferState 10.
                        case 210:
                            int errorCode = msg.arg1;
                            switch (errorCode) {
                                case 99997:
                                    ActivityUtils.redirectToLogin(LeaveVoiceActivity.this);
                                    break;
                                case 106002:
                                    ActivityUtils.openHardwareVerify((Context)LeaveVoiceActivity.this, (Bundle)null);
                                    break;
                                default:
                                    showErrorToast(R.string.voice_mail_save_fail, errorCode);
                                    break;
                            }
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 10;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 211:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 3;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Code 212 closes the loading dialog, then routes the error code like 210
                        // but with the delete failure text; the list itself is left unchanged.
                        case 212:
                            // Any exception from dismissing is printed and ignored, so the rest of
                            // the case still runs; codes 213, 220 and 226 repeat this pattern.
                            try {
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int errorCode2 = msg.arg1;
                            switch (errorCode2) {
                                case 99997:
                                    ActivityUtils.redirectToLogin(LeaveVoiceActivity.this);
                                    break;
                                case 106002:
                                    ActivityUtils.openHardwareVerify((Context)LeaveVoiceActivity.this, (Bundle)null);
                                    break;
                                default:
                                    showErrorToast(R.string.leave_message_delete_fail, errorCode2);
                                    break;
                            }
                            break;
                        // Code 213 closes the dialog and removes the deleted item from the adapter
                        // before refreshing.
                        case 213:
                            try {
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                if(adapter!=null){
                                    adapter.removeItem(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;

                        //播放相关
                        case 214:
                            // Code 214 shows its toast even when obj is missing; only the
                            // playState reset depends on the item.
                            showToast(R.string.voice_mail_file_not_exist);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                // Every playback end or error resets playState to 0, so the next
                                // tap or menu choice offers play again.
                                item.playState = 0;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 215:
                            showToast(R.string.voice_mail_file_open_fail);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.playState = 0;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 216:
                            showToast(R.string.voice_mail_file_read_fail);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.playState = 0;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Code 217 resets playState like 214 to 216 but shows no toast.
                        case 217:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.playState = 0;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Code 218 sets playState 2, one of the two values that the tap toggle and
                        // the menu treat as playing, and restarts the progress at 0.
                        case 218:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.playState = 2;
                                item.playProgress = 0;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Codes 219 and 220 both set transferState 2, the value a send failure
                        // uses; 220 also closes the loading dialog first.
                        case 219:
                            showToast(R.string.images_manager_no_SDCard);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 2;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 220:
                            try {
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast(R.string.offline_warn_text);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                item.transferState = 2;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // Code 226 only closes the dialog and shows a toast, and no item is
                        // touched.
                        case 226:
                            try {
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast(R.string.leave_video_executing);
                            break;
                        // Code 231 copies msg.arg1 into playProgress, the field that code 218
                        // resets to 0, and skips the update when the adapter is missing.
                        case 231:
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                if(adapter!=null){
                                    item.playProgress = msg.arg1;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Code 235 clears the recording bar before the toast, and the list stays
                        // unchanged.
                        case 235:
                            progressBar.setProgress(0);
                            showToast(R.string.voice_mail_record_too_short);
                            break;
                        case 236:
                            showToast(R.string.voice_mail_create_file_fail);
                            break;
                        case 237:
                            showToast(R.string.voice_mail_write_file_fail);
                            break;
                        //录音结束,加入列表并上传
                        case 238:
                            // The new item goes to the end of the list, the selection scrolls to
                            // that last row, and the upload uses the shared handler, so its
                            // results come back as further codes.
                            progressBar.setProgress(0);
                            volumePanel.setVisibility(View.INVISIBLE);
                            volumePanelForeground.setVisibility(View.INVISIBLE);
                            if((msg.obj!=null)&&(msg.obj instanceof LeaveMessageItem)){
                                LeaveMessageItem item = (LeaveMessageItem)msg.obj;
                                adapter.addItem(item);
                                adapter.notifyDataSetChanged();
                                listView.setSelection(adapter.getCount()-1);
                                messageHelper.uploadLeaveMessage(item, handler);
                            }
                            break;
                        case 239:
                            showToast(R.string.voice_mail_record_start_fail);
                            break;
                        //录音进度和音量
                        case 240:
                            // arg1 is scaled by 100/640000 in integer arithmetic, multiplying
                            // first. For example, arg1 = 320000 gives 32000000 / 640000 = 50, and
                            // any remainder is dropped.
                            int progressValue = msg.arg1*100/640000;
                            progressBar.setProgress(progressValue);
                            if(volumePanel!=null){
                                VolumePanel panel = volumePanel;
                                int volume = msg.arg2;
                                // volumeCount is set back to 0 once it reaches 5 below, so this
                                // guard only catches a count left above 5 before it is used as an
                                // index.
                                if(panel.volumeCount > 5){
                                    panel.volumeCount = 0;
                                }
                                panel.volumeValues[panel.volumeCount] = volume;
                                panel.volumeCount++;
                                // 每5个采样取平均值刷新音量
                                if(panel.volumeCount == 5){
                                    double sum = 0.0;
                                    for(int index = 0; index < panel.volumeCount; index++){
                                        sum += (double)panel.volumeValues[index];
                                    }
                                    // The cast binds to sum before the division, so the average
                                    // uses truncating integer division: samples 10, 20, 30, 40 and
                                    // 45 give 145 / 5 = 29.
                                    panel.setVolumeHeight((int)sum / panel.volumeCount);
                                    panel.volumeCount = 0;
                                }
                            }
                            break;
                    }
                }
            };
            // The adapter gets the same handler the helper uses, plus the screen width and the
            // shared contextMenuListener. That listener reads each row view's tag as its Integer
            // position.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            adapter = new LeaveMessageListAdapter(this, handler, width);
            adapter.contextMenuListener = contextMenuListener;
            listView.setAdapter(adapter);
        }
    }

    /**
     * Clears the LeaveVoice subfolder under both the AppSettings path and the app's private files
     * directory. It is skipped when onCreate exited early and messageHelper stayed null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHelper != null) {
            String rootPath = rootFolder + "/LeaveVoice";
            messageHelper.clearFolder(rootPath);
            String localPath = getFilesDir().getAbsolutePath() + "/LeaveVoice";
            messageHelper.clearFolder(localPath);
        }
    }

    /**
     * Runs on each menu request. It reads the row position from the view's tag, which must be an
     * Integer or the cast fails, and stores that row's item in selectedItem. It then adds Delete
     * (id 2) and either Stop (id 4) or Play (id 3); a null item from getItemAt adds no entries.
     */
    private View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener(){

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if(adapter!=null){
                int pos = (Integer) view.getTag();
                selectedItem = adapter.getItemAt(pos);
                if(selectedItem!=null){
                    //选中时弹出窗口
                    contextMenu.add(0, 2, 0, context.getString(R.string.delete));
                    // The menu offers stop or play using the same playState values 1 and 2 as the
                    // tap toggle in case 100.
                    if((selectedItem.playState==1)||(selectedItem.playState==2)){
                        contextMenu.add(0, 4, 0, context.getString(R.string.stop_tv));
                    }else{
                        contextMenu.add(0, 3, 0, context.getString(R.string.play_tv));
                    }
                }

            }

        }
    };


    /**
     * Dispatches the ids added in contextMenuListener: 2 shows the loading dialog and deletes, 3
     * plays and 4 stops. The return value always comes from the superclass, and with no selected
     * item nothing else happens.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(selectedItem==null){
            return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            case 2:
                progressDialog.show();
                messageHelper.deleteLeaveMessage(selectedItem, handler);
                break;
            case 3:
                messageHelper.startPlayLeaveVoice(selectedItem, handler);
                break;
            case 4:
                messageHelper.stopPlayLeave(selectedItem.getMessageId());
                break;
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Cancel just closes the dialog. Send sets transferState 1, refreshes the list and uploads
     * again with the shared handler, whose codes then update the item.
     */
    private void showSendRetryDialog(final LeaveMessageItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.voice_mail_send_retry);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(item!=null){
                    item.transferState = 1;
                    adapter.notifyDataSetChanged();
                    messageHelper.uploadLeaveMessage(item, handler);
                }
            }
        });
        builder.show();
    }

    /**
     * Shows the volume panel and clears the bar before the helper starts, so the code 240 updates
     * begin from an empty bar and a fresh panel.
     */
    private void startRecordVoiceMail() {
        LogUtil.infoLog(LOG_TAG, "startRecordVoiceMail");
        volumePanel.setVisibility(View.VISIBLE);
        volumePanelForeground.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        messageHelper.startRecordLeaveVoice(device, true ,handler);
    }

    /**
     * Hides the volume panel at once; code 238 also hides it when the recorded item arrives.
     */
    private void stopRecordVoiceMail() {
        LogUtil.infoLog(LOG_TAG, "stopRecordVoiceMail");
        // The button is disabled only while stopRecordLeaveVoice runs on this thread, then enabled
        // again.
        controlButton.setEnabled(false);
        volumePanel.setVisibility(View.INVISIBLE);
        volumePanelForeground.setVisibility(View.INVISIBLE);
        messageHelper.stopRecordLeaveVoice();
        controlButton.setEnabled(true);
    }

    /**
     * Registers for media events and reads the storage state again on each start, because
     * broadcasts sent while the screen was stopped are not received.
     */
    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI, so without this scheme the filter would match none
        // of them.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);

        storageUnmounted = !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        LogUtil.infoLog(LOG_TAG, "onStart mUnmounted:"+storageUnmounted);
    }

    /**
     * Ignores a report that matches the current state, so only a real change is stored and logged.
     */
    private void setUnmounted(boolean unmounted) {
        if(unmounted!=storageUnmounted){
            storageUnmounted = unmounted;
            LogUtil.infoLog(LOG_TAG, "rebake mUnmounted:"+storageUnmounted);
            //TODO 处理卡的状态变化
        }
    }

    /**
     * selectedItem is set only by the context menu, so this stops the item last chosen there. The
     * unregister call pairs with the registration in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(messageHelper!=null && selectedItem!=null){
            messageHelper.stopPlayLeave(selectedItem.getMessageId());
        }
        unregisterReceiver(mediaReceiver);
    }

    /**
     * Only the back button is routed here; it finishes the screen, which leads on to onStop and
     * onDestroy.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.voicemail_back_btn:
                finish();
                break;
        }
    }

}
