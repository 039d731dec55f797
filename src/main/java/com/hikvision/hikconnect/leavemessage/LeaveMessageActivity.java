/*
 * Shows the voice and video messages of one device channel, plays them, records and sends voice
 * replies, and deletes, saves or marks messages read. Requests go through the shared helper
 * singleton, and their outcomes come back as Messages on this activity's own Handler.
 * handleMessage dispatches those by what-code, updating each item's transferState or playState and
 * redrawing the adapter. A single currentItem tracks the message in play, and stopPlayItem resets
 * it, so starting another message first stops the old one. Two Timers run: one polls for new
 * messages every 20 seconds while resumed, and one polls play time every second during video
 * playback.
 */
package com.hikvision.hikconnect.leavemessage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.PullToRefreshHeader;
import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AlarmLogInfoManager;
import unnamed.AppSettings;
import unnamed.DeviceManager2;
import unnamed.LeaveMessageAdapter;
import unnamed.LeaveMessageParser;
import unnamed.LoadingDialog;
import unnamed.LoadingLayout;

/**
 * Serves as its own Handler.Callback, click listener for the retry button and touch listener for
 * the press-to-talk area.
 */
public class LeaveMessageActivity extends RootActivity implements Handler.Callback, View.OnClickListener, View.OnCreateContextMenuListener, View.OnTouchListener {
	private Context context = null;
	private TitleBar titleBar = null;
	private PullToRefreshListView listView = null;
	private String storagePath = "";
	private DeviceInfoEx deviceInfo = null;
	LeaveMessageAdapter adapter = null;
	LeaveMessageHelper helper = null;
	Handler handler = null;
	/**
	 * True while a manual pull-to-refresh request is outstanding. It is cleared by a list result
	 * whose arg2 is 0 or by handleListError, and a pull made while it is set sends nothing.
	 */
	boolean isLoading = false;

	private LoadingDialog loadingDialog = null;

	/**
	 * Also works as the recording-in-progress flag: it is above zero only from an accepted start
	 * of recording until resetRecordingUi. The countdown case and the screen-off branch test it.
	 */
	float touchStartY = 0; // 按下录音按钮时的位置

	/* 录音界面 */
	private LinearLayout speakLayout = null;
	private TextView speakText = null;
	private ImageView speakIcon = null;
	private LinearLayout remainLayout = null;
	private TextView remainText = null;
	private TextView waitText = null;
	private LinearLayout buttonLayout = null;
	private TextView buttonText = null;

	/**
	 * The message whose playback the screen follows, or null. stopPlayItem clears it only when it
	 * is the item being stopped.
	 */
	LeaveMessageItem currentItem = null;
	private RelativeLayout refreshLayout = null; // 重试页面

	/**
	 * True between onStop and onResume; a finished audio download starts playing only while this
	 * is false.
	 */
	private boolean stopped = false; // 是否停止活动

	String deviceSerial = null;
	int channelNo = 1;
	/**
	 * Supplies the alarm logs that push-opened lists are built from; onDestroy clears its filter
	 * and logs.
	 */
	AlarmLogInfoManager loader = null;

	private BroadcastReceiver receiver = null;

	/**
	 * Drives the 20-second poll for new messages; it is rebuilt in onResume and cancelled in
	 * onStop, on back and before each rebuild.
	 */
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;

	/**
	 * Length used to end local-file video playback; it stays -1 until startUpdatePlayTime reads
	 * it, falling back to the item duration when the helper returns -1.
	 */
	protected long filePlayTime = -1;
	/**
	 * Item duration, used as the length for streamed video; playItem resets it to 0 before each
	 * fresh start.
	 */
	protected int duration = 0;

	/**
	 * Chooses which of filePlayTime (true) or duration (false) counts as the playing video's
	 * length, in the 205 and 1000 cases.
	 */
	private boolean isFilePlay = false;

	/**
	 * Set only after a correct entry in showPasswordDialog; it is passed to every streamed video
	 * download.
	 */
	private String devicePassword = null;

	/**
	 * Per-second play-time poller, alive only between startUpdatePlayTime and stopUpdatePlayTime.
	 */
	private Timer playTimer = null;

	private TimerTask playTimerTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setPageKey(3300);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavemessage_page);

		titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
		titleBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				finish();
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.leavemessage_listview);
		// Supplies a custom header of style MORE only when arg1 is true; for the other case it
		// returns null.
		listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {

			@Override
			public final LoadingLayout createLoadingLayout(Context context, boolean arg1) {
				if (arg1) {
					return new PullToRefreshHeader(context, PullToRefreshHeader.Style.MORE);
				}

				return null;
			}
		});

		listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
			@Override
			public final void onRefresh(boolean arg0) {
				// Pulling loads older history. With items present it asks for 10 messages keyed by
				// the createTime of the top row (index 0); with an empty list it passes an empty
				// time. The 0 here against the 1 used by the timer poll is the same split
				// handleMessage tests as msg.arg2.
				if (!ConnectionDetector.isNetworkAvailable(LeaveMessageActivity.this)) {
					handleListError(400012);
				} else {
					if (!isLoading) {
						if (adapter.getCount() > 0) {
							String createTime = adapter.getMessage(0).getCreateTime();
							// When the top row has no createTime, nothing is requested and
							// isLoading stays false.
							if (createTime != null) {
								helper.getLeaveMessageListBySerial(deviceSerial, createTime, 10, 0, handler);
								isLoading = true;
							}
						} else {
							helper.getLeaveMessageListBySerial(deviceSerial, "", 10, 0, handler);
							isLoading = true;
						}
					}

				}
			}
		});

		listView.getRefreshableView().setSelected(true);
		listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@SuppressWarnings("unused")
			int scrollState;

			public final void onScrollStateChanged(AbsListView view,
												   int scrollState) {
				this.scrollState = scrollState;
			}

			public final void onScroll(AbsListView view, int firstVisibleItem,
									   int visibleItemCount, int totalItemCount) {
				// Stops playback once the playing row scrolls out of view. The adapter index is
				// raised by one before it is compared with the ListView positions. Example: a
				// playing item at adapter index 4 becomes 5; with firstVisibleItem 6, 6 > 5 and
				// playback stops.
				if(currentItem != null && currentItem.playState != 0) {
					int index = adapter.indexOfMessageId(currentItem.getMessageId());
					index ++;
					if(firstVisibleItem > index || firstVisibleItem + visibleItemCount < index) {
						stopPlayItem(currentItem);
					}
				}
			}
		});

		listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		refreshLayout = (RelativeLayout) findViewById(R.id.message_refresh_rl);
		Button retryBtn = (Button) findViewById(R.id.message_refresh_btn);
		retryBtn.setOnClickListener(this);

		// 加载动画
		loadingDialog = new LoadingDialog(this);
		// Non-cancelable, so the delete wait can only end through the 213, 212, 220 or 226 cases
		// that dismiss it.
		loadingDialog.setCancelable(false);

		/* 初始化录音界面 */
		speakLayout = (LinearLayout) findViewById(R.id.leavemessage_speak_ly);
		speakText = (TextView) findViewById(R.id.leavemessage_speak_tv);
		speakIcon = (ImageView) findViewById(R.id.leavemessage_speak_iv);
		remainLayout = (LinearLayout) findViewById(R.id.leavemessage_remain_ly);
		remainText = (TextView) findViewById(R.id.leavemessage_remain_tv);
		waitText = (TextView) findViewById(R.id.leavemessage_wait_tv);

		buttonLayout = (LinearLayout) findViewById(R.id.leavemessage_button_ly);
		buttonLayout.setOnTouchListener(this);
		buttonText = (TextView) findViewById(R.id.leavemessage_button_tv);

		context = this;
		// Base folder for downloaded messages and recorded voice; onDestroy clears its
		// LeaveMessage and LeaveVoice subfolders.
		storagePath = AppSettings.getInstance().didPath;
		helper = LeaveMessageHelper.getInstance(getApplication());
		loader = AlarmLogInfoManager.getInstance();

		handler = new Handler(this);

		// On the display broadcast it pulls the alarm logs again. On screen-off it stops playback
		// and, if recording is in progress, resets the recording UI and cancels the recording.
		receiver = new BroadcastReceiver() {

			@Override
			public final void onReceive(Context context, Intent intent) {
				LogUtil.infoLog("LeaveMessageActivity", "onReceive:" + intent.getAction());
				if (intent.getAction().equals("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION")) {
					loader.takeAlarmLogs(LeaveMessageActivity.this, deviceSerial, channelNo, 2);
				} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					stopPlayItem(currentItem);
					if (touchStartY > 0) {
						resetRecordingUi();
						helper.cancelRecordLeaveVoice();
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);

		// The adapter gets the same handler that every helper call reports to.
		adapter = new LeaveMessageAdapter(this, handler, AppSettings.getInstance().screenWidth);
		listView.setAdapter(adapter);

        /* 显示数据 */
		Intent intent = getIntent();
		deviceSerial = intent.getStringExtra("deviceSerial");
		channelNo = intent.getIntExtra("channelNo", 1);
		ArrayList<LeaveMessageItem> messageList = intent.getParcelableArrayListExtra("messageList");
		String selectedMessageId = intent.getStringExtra("messageId");
		// With a messageId extra, the list is filled at once from local data and the chosen
		// message starts playing; otherwise the list starts empty and is fetched from the network.
		// Push-built lists are appended in order, while intent or cached lists are prepended one
		// by one, which reverses them: [A,B,C] ends as C,B,A.
		if (!TextUtils.isEmpty(selectedMessageId)) {
			// 获取通道下的留言列表
			if (intent.getBooleanExtra("fromPush", false)) {
				List<LeaveMessageItem> list = LeaveMessageParser.fromAlarmLogs(context.getString(R.string.push_event_message),
						loader.takeAlarmLogs(LeaveMessageActivity.this, deviceSerial, channelNo, 2));
				addMessages(list, false, false);
			} else {
				if (messageList != null) {
					addMessages(messageList, true, false);
				} else {
					addMessages(LeaveMessageParser.getInstance().getMessages(deviceSerial, channelNo), true, false);
				}
			}
			// Device info comes from the first message's serial here, not from the deviceSerial
			// extra.
			LeaveMessageItem messageItem = adapter.getMessage(0);
			if (messageItem != null) {
				deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(messageItem.getDeviceSerial());
			}

			// Shows the list, or hides both list and retry panel when it is empty, since error
			// code 0 never shows the retry panel.
			finishRefreshing(0);

			int index = adapter.indexOfMessageId(selectedMessageId);
			listView.getRefreshableView().setSelection(index);
			// playItem ignores a null item, so an id that yields no message plays nothing.
			playItem(adapter.getMessage(index));
		} else {
			loader.takeAlarmLogs(LeaveMessageActivity.this, deviceSerial, channelNo, 2);
			if (!ConnectionDetector.isNetworkAvailable(this)) {
				showToast(R.string.offline_warn_text);
				handleListError(400012);
			} else {
				startRefreshing();
			}
			deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
		}

		// Without device info the press-to-talk area is hidden; recording passes deviceInfo to the
		// helper.
		if (deviceInfo != null) {
			titleBar.setTitle(deviceInfo.getName());
		} else {
			titleBar.setTitle(getString(R.string.comments_message));
			buttonLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// onResume clears this flag and restarts the poll timer that is cancelled here.
		stopped = true;
		cancelRefreshTimer();
		stopPlayItem(currentItem);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same timer and playback cleanup as onStop before finishing, and consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelRefreshTimer();
			stopPlayItem(currentItem);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.message_refresh_btn:
				// Online, the retry button starts a refresh and returns; offline it shows the
				// offline toast and error handling, then falls through to the default break.
				if (!ConnectionDetector.isNetworkAvailable(this)) {
					showToast(R.string.offline_warn_text);
					handleListError(400012);
				} else {
					startRefreshing();
					return;
				}
			default:
				break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		// The row view's tag must hold the adapter position as an Integer, or this cast throws.
		int pos = (Integer) v.getTag();
		LeaveMessageItem item = adapter.getMessage(pos);
		if (item != currentItem) {
			stopPlayItem(currentItem);
		}
		currentItem = item;
		// Item ids 2 (delete), 3 (play) and 4 (stop) are the ones onContextItemSelected matches.
		// States 1 and 2 count as playing, so 0 and paused (3) get Play.
		menu.add(0, 2, 0, context.getString(R.string.delete));

		int playState = currentItem.playState;
		if (playState != 1 && playState != 2) {
			menu.add(0, 3, 0, context.getString(R.string.play_tv));
		} else {
			menu.add(0, 4, 0, context.getString(R.string.stop_tv));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// All actions apply to currentItem as set by onCreateContextMenu; with none set, only the
		// default handling runs.
		if (currentItem == null) {
			return super.onContextItemSelected(item);
		}

		switch (item.getItemId()) {
			case 2: // 删除
				HikStat.onEvent(this, HikAction.LMD_voicemail_delete);
				// The blocking dialog is shown before the request and dismissed by its result
				// case; local playback stops right after the request is sent.
				loadingDialog.show();
				helper.deleteLeaveMessage(currentItem, handler);
				stopPlayItem(currentItem);
				break;
			case 3: // 播放
				HikStat.onEvent(this, HikAction.LM_voicemail_play);
				playItem(currentItem);
				break;
			case 4: // 停止
				stopPlayItem(currentItem);
				break;
			default:
				break;
		}

		return super.onContextItemSelected(item);
	}

	private void playItem(LeaveMessageItem item) {
		if (item == null) {
			return;
		}
		currentItem = item;

		// contentType 1 takes the audio path and every other value takes the video path.
		if (item.getContentType() == 1) {
			if (item == null) {
				return;
			}

			// Audio states 2, 3, 7 and 10 are played from the local file. States 4 and 6 are
			// marked 5 and downloaded first, and any other state does nothing.
			switch (item.transferState) {
				case 2:
				case 3:
				case 7:
				case 10:
					// 已经在本地了
					helper.startPlayLeaveVoice(item, handler);
					break;
				case 4:
				case 6:
					// 本地没有数据需要先下载
					item.transferState = 5;
					adapter.notifyDataSetChanged();
					// A false result routes to download-and-play, a true one to download only. In
					// the latter case 205 later sets state 7 and calls playItem again, which then
					// plays the file: 4 → 5 → 7 → startPlayLeaveVoice.
					if (!helper.hasEnoughFreeSpaceOnSd(storagePath + "/LeaveMessage")) {
						helper.downloadAndPlayLeaveVoice(item, handler);
					} else {
						// 先下载，再播放
						helper.downloadLeaveMessage(item, handler);
					}
					break;
				default:
					break;
			}
		} else {
			if (item != null) {
				// An unread video (status 0) is marked read before playback; 209 later sets status
				// 1.
				if (item.getStatus() == 0) {
					helper.setLeaveMessageAlreadyRead(item, handler);
				}

				int playState = item.playState;
				LogUtil.debugLog("LeaveMessageActivity", "onPlayBtnClick: playState " + playState);
				// States 1 and 2 (playing) are ignored, 3 (paused) resumes and anything else
				// starts fresh. The local file is used only when storage is mounted, transferState
				// is 7 and the file exists; otherwise the video streams with devicePassword.
				if (playState != 1 && playState != 2) {
					if (playState == 3) {
						helper.resumeLeaveVideo(item.getMessageId());
					} else if (item != null) {
						String filePath = item.filePath;
						File imageFile = null;
						if (filePath != null) {
							imageFile = new File(filePath);
						}
						// Both lengths are reset before a fresh start; startUpdatePlayTime fills
						// them when 218 or 223 arrives.
						duration = 0;
						filePlayTime = -1;
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							if (item.transferState == 7 && imageFile != null
									&& imageFile.exists()) {
								// 本地有视频，播放本地视频
								helper.startPlayLeaveVideo(item, handler);
								isFilePlay = true;
							} else {
								// 没有本地有视频，直接打开网络视频播放
								helper.downloadAndPlayLeaveVideo(item, devicePassword, handler);
								isFilePlay = false;
							}
						} else {
							// 没有SD卡，直接打开网络视频播放
							helper.downloadAndPlayLeaveVideo(item, devicePassword, handler);
							isFilePlay = false;
						}

						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Both content types ask the helper to stop. Only video also stops the play-time poller, and
	 * only when the item is the current one. playState is reset to 0 here without waiting for any
	 * reply.
	 */
	private void stopPlayItem(LeaveMessageItem item) {
		if (item == null) {
			return;
		}

		if (item.getContentType() == 1) {
			if (currentItem == item) {
				currentItem = null;
			}
			helper.stopPlayLeave(item.getMessageId());
		} else {
			if (currentItem == item) {
				stopUpdatePlayTime();
				currentItem = null;
			}
			helper.stopPlayLeave(item.getMessageId());
		}

		item.playState = 0;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the list with its spinner, hides the retry panel and disables press-to-talk until
	 * finishRefreshing runs.
	 */
	private void startRefreshing() {
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
		listView.setRefreshing(true);
		refreshLayout.setVisibility(View.GONE);
		buttonLayout.setEnabled(false);
	}

	/**
	 * With an empty list the list is hidden and the retry panel appears only when errorCode > 0.
	 * Example: handleListError(400012) on an empty list shows retry, while finishRefreshing(0) on
	 * an empty list shows neither.
	 */
	private void finishRefreshing(int errorCode) {
		listView.onRefreshComplete();
		buttonLayout.setEnabled(true);
		if (adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			if (errorCode > 0) {
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				refreshLayout.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 100: // 播放指定留言
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// A play request for another item first stops the one in play.
					if (currentItem != null && currentItem != item) {
						stopPlayItem(currentItem);
					}
					playItem(item);
				}
				break;
			case 101: // 重新发送
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					AlertDialog.Builder builder = new AlertDialog.Builder(LeaveMessageActivity.this);
					builder.setMessage(R.string.voice_mail_send_retry);
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					// Only the send button acts; it re-uploads the item, and cases 201, 202 and
					// 200 then track the result.
					builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (item != null) {
								helper.uploadLeaveMessage(item, handler);
							}
						}
					});
					builder.show();
				}
				break;
			case 102: // 设为已读
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					helper.setLeaveMessageAlreadyRead(item, handler);
				}
				break;
			case 103: // 保存留言
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// State 9 marks the save in progress; 211 sets 3 on success and 210 sets 10 on
					// failure.
					item.transferState = 9;
					adapter.notifyDataSetChanged();
					helper.saveLeaveMessage(item, handler);
				}
				break;
			case 104: // 停止或暂停播放
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// Audio always stops. A video in state 1 stops, while one in state 2 is paused
					// through the helper with its poller halted, and 227 then sets state 3.
					if (item.getContentType() == 1) {
						stopPlayItem(item);
					} else {
						if (item != null) {
							if (item.playState == 1) {
								stopPlayItem(item);
							} else if (item.playState == 2) {
								if (currentItem == item) {
									stopUpdatePlayTime();
								}
								helper.pauseLeaveVideo(item.getMessageId());
							}
						}
					}
				}
				break;
			case 207:
			case 232: // 获取列表成功
				// Taken before adding, so a list that starts empty scrolls to its last row once
				// the first manual result fills it.
				int oldListSize = adapter.getCount();
				if (msg.obj != null && msg.obj instanceof List<?>) {
					final List<?> result = (List<?>) msg.obj;
					if (result.size() > 0) {
						// arg2 1 marks the timer poll, whose batch goes through the filter and is
						// appended; other results are prepended as older history.
						if (msg.arg2 == 1) {
							// 定时刷新
							addMessages(result, false, true);
						} else {
							addMessages(result, true, false);
						}
					}
				}

				if (msg.arg2 == 0) { // 手动触发的刷新
					isLoading = false;
					if (oldListSize == 0) {
						listView.getRefreshableView().setSelection(adapter.getCount() - 1);
					}
					finishRefreshing(0);

					// After a 232 result, pull-to-refresh is switched off for the rest of the
					// screen's life.
					if (msg.what == 232) {
						listView.setHeaderRefreshEnabled(false);
					}
				}
				break;
			case 206: // 获取列表失败
				if (msg.arg2 == 0) {
					handleListError(msg.arg1);
				}
				break;
			case 213: // 删除成功
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (adapter != null) {
						// The item object from the result is removed from the adapter's list, as
						// that list's remove decides equality.
						adapter.items.remove(item);
						adapter.notifyDataSetChanged();
					}
				}

				break;
			case 212: // 删除失败
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Error code 99997 leads to login and 106002 to hardware verification; anything
				// else gives a toast with the code. The 210, 225 and 208 cases and handleListError
				// follow the same scheme.
				switch (msg.arg1) {
					case 99997:
						ActivityUtils.redirectToLogin(this);
						break;
					case 106002:
						ActivityUtils.openHardwareVerify(this, null);
						break;
					default:
						showErrorToast(R.string.leave_message_delete_fail, msg.arg1);
						break;
				}
				break;
			case 205: // 下载完成
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						item.transferState = 7;
						// When stopped, the row is only redrawn, and the item stays in state 7 for
						// a later tap.
						if (!stopped && item.getContentType() == 1) {
							// 延时500毫秒，确保下载的音频文件完整
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							playItem(item);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						item.transferState = 7;
						// A video 205 arriving while no length is known counts as a failed open.
						// Example: while streaming, duration is still 0 from playItem because no
						// 223 has come yet, so playedTime is 0, a toast shows and playback stops.
						int playedTime = isFilePlay ? (int) filePlayTime : duration;
						if (playedTime <= 0) {
							showToast(R.string.leave_video_open_file_fail);
							stopPlayItem(item);
						}
					}
				}
				break;
			case 203: // 下载失败
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						showErrorToast(R.string.leave_audio_download_fail, msg.arg1);
					} else {
						showErrorToast(R.string.leave_video_download_fail, msg.arg1);
					}
					// State 6 is one playItem downloads again, so a later tap retries.
					item.transferState = 6;
					stopPlayItem(item);
				}
				break;
			case 201: // 开始发送
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.transferState = 1;
					adapter.notifyDataSetChanged();
				}
				break;
			case 202: // 发送成功
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.transferState = 3;
					// The update time is stamped from the phone clock, not taken from the server.
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					String sdate = (String) DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
					item.setUpdateTime(sdate);
					adapter.notifyDataSetChanged();
				}
				// Reported with 0 on success and with msg.arg1 in the 200 case.
				LeaveMessageHelper.reportDeviceOperationInfo(deviceInfo, 14, 0);
				break;
			case 200: // 发送失败
				showErrorToast(R.string.voice_mail_send_fail, msg.arg1);
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// State 2 is one playItem treats as a local file, so an unsent voice can still
					// be played.
					item.transferState = 2;
					adapter.notifyDataSetChanged();
				}
				LeaveMessageHelper.reportDeviceOperationInfo(deviceInfo, 14, msg.arg1);
				break;
			case 211: // 保存成功
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.transferState = 3;
					adapter.notifyDataSetChanged();
				}
				break;
			case 210: // 保存失败
				switch (msg.arg1) {
					case 99997:
						ActivityUtils.redirectToLogin(this);
						break;
					case 106002:
						ActivityUtils.openHardwareVerify(this, null);
						break;
					default:
						showErrorToast(R.string.voice_mail_save_fail, msg.arg1);
						break;
				}
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.transferState = 10;
					adapter.notifyDataSetChanged();
				}
				break;
			case 204: // 下载中
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.transferState = 5;
					// Only audio rows are redrawn for download progress.
					if (item.getContentType() == 1) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 224:
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						item.transferState = 4;
						adapter.notifyDataSetChanged();
					} else {
						// Only a video still in state 5 goes back to 4, so a finished download
						// keeps 7.
						if (item.transferState == 5)
							item.transferState = 4;
						stopPlayItem(item);
					}
				}
				break;
			case 221: // 打开播放器失败
				showErrorToast(R.string.leave_video_open_player_fail, msg.arg1);
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					stopPlayItem((LeaveMessageItem) msg.obj);
				}
				break;
			case 222: // 播放失败
				showErrorToast(R.string.leave_video_open_file_fail, msg.arg1);
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					stopPlayItem((LeaveMessageItem) msg.obj);
				}
				break;
			case 218:
			case 223: // 开始播放
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// Audio progress restarts at 0, while video starts the poller that reads its
					// length; both end in playState 2.
					if (item.getContentType() == 1) {
						item.playProgress = 0;
					} else {
						startUpdatePlayTime();
					}
					item.playState = 2;
					adapter.notifyDataSetChanged();
				}
				break;
			case 227: // 暂停
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// State 3 makes the next playItem call resume instead of restart.
					item.playState = 3;
					adapter.notifyDataSetChanged();
				}
				break;
			case 228: // 暂停失败
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					showToast(R.string.leave_video_pause_fail);
					stopPlayItem(item);
				}
				break;
			case 229: // 恢复播放
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					startUpdatePlayTime();
					item.playState = 2;
					adapter.notifyDataSetChanged();
				}
				break;
			case 230: // 恢复播放失败
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					showErrorToast(R.string.leave_video_resume_fail, 0);
					stopPlayItem(item);
				}
				break;
			case 219: // 存储卡不可用
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						showToast(R.string.images_manager_no_SDCard);
					} else {
						showToast(R.string.images_playback_sdcard_unusable);
					}
					item.transferState = 6;
					stopPlayItem(item);
				}
				break;
			case 220: // 无网络
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast(R.string.offline_warn_text);
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						// For audio, arg1 1 sets state 2 (local); anything else sets 6 (download
						// again).
						if (msg.arg1 == 1) {
							item.transferState = 2;
						} else {
							item.transferState = 6;
						}
					} else {
						item.transferState = 6;
					}
					stopPlayItem(item);
				}
				break;
			case 226: // 操作执行中
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast(R.string.leave_video_executing);
				break;
			case 225: // 获取信息失败
				switch (msg.arg1) {
					case 99997:
						ActivityUtils.redirectToLogin(this);
						break;
					case 106002:
						ActivityUtils.openHardwareVerify(this, null);
						break;
					default:
						showErrorToast(R.string.leave_video_get_info_fail, msg.arg1);
						break;
				}
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					stopPlayItem(item);
				}
				break;
			case 234: // 需要输入设备密码
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					stopPlayItem(item);
					showPasswordDialog(item);
				}
				break;
			case 1000: // 更新播放时间
				int playTime = msg.arg1;
				// Ticks come from the play-time poller only when time > 0; with nothing current
				// they are ignored.
				if (currentItem == null) {
					return false;
				}
				int allTime = isFilePlay ? (int) filePlayTime : duration;

				// Checks run only once the item is in state 7. Local playback stops once playTime
				// reaches the length: with filePlayTime 30, the tick carrying 30 stops it.
				// Streamed playback stops when the helper reports no buffered data left.
				if (currentItem.transferState == 7) {
					if (isFilePlay) {
						if (playTime >= allTime) {
							stopPlayItem(currentItem);
						}
					} else {
						int remainTime = helper.getSourceBufferRemain(currentItem.getMessageId());
						LogUtil.debugLog("LeaveMessageActivity", "handleUpdatePlayTime: time = " + playTime + ", sourceBufferRemain = " + remainTime);
						if (remainTime <= 0) {
							stopPlayItem(currentItem);
						}
					}
				}

				break;
			case 241: // 录音倒计时
				// Shown only while recording; arg1 is the value filled into both the large number
				// and the countdown text.
				if (touchStartY > 0) {
					speakLayout.setVisibility(View.GONE);
					remainLayout.setVisibility(View.VISIBLE);
					remainText.setText(String.valueOf(msg.arg1));
					waitText.setText(getString(R.string.countdown, msg.arg1));
				}
				break;
			case 239:
				showToast(R.string.voice_mail_record_start_fail);
				resetRecordingUi();
				break;
			case 238: // 录音完成
				resetRecordingUi();
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					// The recorded voice is appended at the bottom, scrolled into view and
					// uploaded at once.
					adapter.addItem(item);
					adapter.notifyDataSetChanged();
					listView.getRefreshableView().setSelection(adapter.getCount() - 1);
					listView.invalidate();
					helper.uploadLeaveMessage(item, handler);
				}
				finishRefreshing(0);
				break;
			case 236:
				showToast(R.string.voice_mail_create_file_fail);
				resetRecordingUi();
				break;
			case 237:
				showToast(R.string.voice_mail_write_file_fail);
				resetRecordingUi();
				break;
			case 235:
				showToast(R.string.voice_mail_record_too_short);
				resetRecordingUi();
				break;
			case 214:
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						showToast(R.string.voice_mail_file_not_exist);
					} else {
						showToast(R.string.leave_video_open_file_fail);
					}
					stopPlayItem(item);
				}
				break;
			case 215:
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						showToast(R.string.voice_mail_file_open_fail);
					} else {
						showErrorToast(R.string.leave_video_open_file_fail, msg.arg1);
					}
					stopPlayItem(item);
				}
				break;
			case 216:
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						showToast(R.string.voice_mail_file_read_fail);
					}
					stopPlayItem(item);
				}
				break;
			case 217: // 播放结束
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					if (item.getContentType() == 1) {
						// Audio only resets playState and keeps currentItem; video takes the full
						// stop, which also halts its poller.
						item.playState = 0;
						adapter.notifyDataSetChanged();
					} else {
						stopPlayItem(item);
					}
				}
				break;
			case 209: // 已读状态更新
				if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
					final LeaveMessageItem item = (LeaveMessageItem) msg.obj;
					item.setStatus(1);
					adapter.notifyDataSetChanged();
				}
				break;
			case 208: // 设为已读失败
				switch (msg.arg1) {
					case 99997:
						ActivityUtils.redirectToLogin(this);
						break;
					case 106002:
						ActivityUtils.openHardwareVerify(this, null);
						break;
					default:
						showErrorToast(R.string.leave_video_set_read_fail, msg.arg1);
						break;
				}
				break;
			default:
				break;
		}

		return false;
	}

	/**
	 * Clearing touchStartY ends the recording flag; the button text is restored by onTouch, not
	 * here.
	 */
	final void resetRecordingUi() {
		speakLayout.setVisibility(View.GONE);
		remainLayout.setVisibility(View.GONE);
		touchStartY = 0;
	}

	private void handleListError(int errorCode) {
		switch (errorCode) {
			case 99997:
				ActivityUtils.redirectToLogin(this);
				break;
			case 106002:
				ActivityUtils.openHardwareVerify(this, null);
				break;
			case 400012:
				showToast(R.string.offline_warn_text);
				break;
			default:
				showErrorToast(R.string.leave_message_get_list_fail, errorCode);
				break;
		}

		// Cleared so the next pull can send a request again.
		isLoading = false;
		finishRefreshing(errorCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Resets the play state of every loaded item, then stops all helper playback and empties
		// the downloaded and recorded voice folders, including the one under the app's private
		// files dir.
		if (adapter != null) {
			if (adapter.items != null) {
				int size = adapter.items.size();
				for (int i = 0; i < size; i++) {
					adapter.items.get(i).playState = 0;
				}
			}
		}

		if (helper != null) {
			helper.stopAllPlayLeave(0);
			helper.disableAllLeaveMessage();

			String localPath = storagePath + "/LeaveMessage";
			helper.clearFolder(localPath);

			String voicePath = storagePath + "/LeaveVoice";
			helper.clearFolder(voicePath);

			String unsentPath = getFilesDir().getAbsolutePath() + "/LeaveVoice";
			helper.clearFolder(unsentPath);
		}

		if (loader != null) {
			loader.clearLeaveMessageFilter();
			loader.clearNewLogs();
			loader.clearVideoAlarmLogs();
		}

		// Pairs with the registerReceiver call in onCreate.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
		adapter.notifyDataSetChanged();
		// Cancelled first so only one poll runs across repeated resumes.
		cancelRefreshTimer();
		refreshTimer = new Timer();
		refreshTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's thread; it polls only once the list has rows, and the 1
				// marks the results as a timer poll.
				if (adapter.getCount() > 0) { // 只刷新新增
					helper.getLeaveMessageListBySerial(deviceSerial, "", 10, 1, handler);
				}
			}
		};
		// First run is immediate, then every 20000 ms.
		refreshTimer.schedule(refreshTask, 0, 20 * 1000);
	}

	private void addMessages(List<?> msgList, boolean refresh, boolean filter) {
		if (msgList == null) {
			return;
		}

		// In filter mode, createTime is the last row's time in ms. Incoming messages older than
		// it, or whose id is already listed, are skipped. Example: last row 10:00; an item at
		// 09:59 is skipped, while a new id at 10:05 is appended. An item at exactly 10:00 passes
		// the time test and is dropped only if its id is present.
		long createTime = 0;
		if (filter && adapter.getCount() > 0) {
			LeaveMessageItem item = adapter.getMessage(adapter.getCount() - 1);
			LogUtil.debugLog("LeaveMessageActivity", "addLeaveMessageList lastCreateTime:" + item.getCreateTime());
			createTime = DateTimeUtil.parseTimeMillis(item.getCreateTime());
		}
		int size = msgList.size();
		for (int i = 0; i < size; i++) {
			LeaveMessageItem item = (LeaveMessageItem) msgList.get(i);
			if (filter) {
				// 过滤早于列表最后一条的、已经在列表里的留言
				LogUtil.debugLog("LeaveMessageActivity", "addLeaveMessageList createTime:" + item.getCreateTime());
				if (createTime > DateTimeUtil.parseTimeMillis(item.getCreateTime())
						|| containsMessage(item)) {
					continue;
				}
			}
			LeaveMessageParser.initItem(item);
			// Prepending one at a time reverses the batch order at the top of the list.
			if (refresh) {
				adapter.items.add(0, item);
			} else {
				adapter.addItem(item);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Linear scan over the adapter that compares message ids ignoring case.
	 */
	private boolean containsMessage(LeaveMessageItem item) {
		boolean ret = false;
		int size = adapter.getCount();
		for (int i = 0; i < size; i++) {
			LeaveMessageItem lItem = adapter.getMessage(i);
			if (item.getMessageId().equalsIgnoreCase(lItem.getMessageId())) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private void cancelRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	private void showPasswordDialog(final LeaveMessageItem item) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.password_error_layout, null);
		final EditText edit_password = (EditText) layout.findViewById(R.id.new_password);
		// Input is capped at 16 characters.
		edit_password.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(16)
		});
		TextView textView1 = (TextView) layout.findViewById(R.id.message1);
		TextView textView2 = (TextView) layout.findViewById(R.id.message2);
		textView1.setText(R.string.realplay_encrypt_password_error_message);
		textView2.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.realplay_encrypt_password_error_title);
		builder.setView(layout);
		// The positive slot carries the cancel label and does nothing; the negative slot carries
		// confirm and does the check.
		builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (item != null) {
					String passwd = edit_password.getText().toString();
					String leaveMessagePasswd = item.getStrRev();
					// The entry is hashed with MD5 twice and compared with the item's getStrRev
					// value.
					String password = MD5Util.md5(MD5Util.md5(passwd));
					if (password != null && leaveMessagePasswd.equals(password)) {
						// 更新缓存密码
						if (deviceInfo != null) {
							// The device password is saved only when the same double hash also
							// matches the device's stored hash; cachedPassword is updated either
							// way.
							if (deviceInfo.getPasswordHash() != null && deviceInfo.getPasswordHash().equals(MD5Util.md5(MD5Util.md5(passwd)))) {
								deviceInfo.setPassword(passwd, false);
								DevPwdUtil.savePassword(LeaveMessageActivity.this, deviceInfo.getSerial(), passwd,
										AppSettings.getInstance().realUserName,
										deviceInfo.getSupportValue("support_modify_pwd"));
							}
							deviceInfo.cachedPassword = passwd;
						}
						devicePassword = passwd;
						playItem(item);
					} else {
						showToast(R.string.common_passwd_error);
						// A wrong entry reopens the dialog, which repeats until a match or cancel.
						showPasswordDialog(item);
					}
				}
			}
		});
		builder.show();
	}

	private void startUpdatePlayTime() {
		LogUtil.debugLog("LeaveMessageActivity", "startUpdatePlayTime");
		// Any earlier poller is stopped first, and nothing starts without a current item.
		stopUpdatePlayTime();
		if (currentItem == null) {
			return;
		}
		duration = currentItem.getDuration();
		if (isFilePlay) {
			filePlayTime = helper.getFileTime(currentItem.getMessageId());
			if (filePlayTime == -1) {
				filePlayTime = duration;
			}
		}

		playTimer = new Timer();
		playTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (currentItem != null) {
					int time = helper.getPlayTime(currentItem.getMessageId());
					LogUtil.debugLog("LeaveMessageActivity", "startUpdatePlayTime:" + time);
					// Only positive times are posted, as what-code 1000 with the time in arg1.
					if (time > 0 && handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 1000;
						msg.arg1 = time;
						handler.sendMessage(msg);
					}
				}
			}
		};
		playTimer.schedule(playTimerTask, 0, 1000);
	}

	private void stopUpdatePlayTime() {
		LogUtil.debugLog("LeaveMessageActivity", "stopUpdatePlayTime");
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (playTimerTask != null) {
			playTimerTask.cancel();
			playTimerTask = null;
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
			case MotionEvent.ACTION_DOWN:
				HikStat.onEvent(this, HikAction.LMD_voicemail_reply);
				stopPlayItem(currentItem);
				// The recording UI is set up only when the helper accepts the start; otherwise
				// touchStartY stays 0 and the move and up handling treat it as not recording.
				if (helper.startRecordLeaveVoice(deviceInfo, false, handler)) {
					touchStartY = arg1.getY();

					speakText.setText(R.string.slide_to_cancel);
					speakLayout.setVisibility(View.VISIBLE);
					final AnimationDrawable drawable = (AnimationDrawable) speakIcon.getBackground();
					if (drawable != null) {
						// 播放录音动画
						speakIcon.post(new Runnable() {
							@Override
							public void run() {
								drawable.start();
							}
						});
					}
					remainLayout.setVisibility(View.GONE);
					buttonText.setText(R.string.unpress_to_send);
				}
				return true;
			case MotionEvent.ACTION_UP:
				// Releasing more than 50 px above the press point cancels; otherwise the recording
				// is finished and its outcome arrives as 238, 235 or a file error. Example: press
				// at y 400, release at 320 gives 80 > 50, so it cancels; a release at 380 gives
				// 20, so it sends.
				if (touchStartY > 0 && touchStartY - arg1.getY() > 50) {
					helper.cancelRecordLeaveVoice();
				} else {
					helper.stopRecordLeaveVoice();
				}
				resetRecordingUi();
				buttonText.setText(R.string.press_to_talk);
				touchStartY = 0;
				// Down and up are consumed so the gesture keeps reaching this listener.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (touchStartY > 0) {
					float offsetY = touchStartY - arg1.getY();
					// Uses the same 50 px threshold as release, switching between the cancel icon
					// and the restarted speaking animation.
					if (offsetY > 50) {
						speakText.setText(R.string.release_to_cancel);
						speakIcon.setImageResource(R.drawable.message_delete);
						speakIcon.setBackgroundDrawable(null);
					} else {
						speakText.setText(R.string.slide_to_cancel);
						speakIcon.setBackgroundResource(R.anim.leavemessage_speak_anim);
						speakIcon.setImageDrawable(null);
						// 播放录音动画
						final AnimationDrawable drawable = (AnimationDrawable) speakIcon.getBackground();
						if (drawable != null) {
							speakIcon.post(new Runnable() {
								@Override
								public void run() {
									drawable.start();
								}
							});
						}
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

}
