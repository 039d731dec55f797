/*
 * Loads device and camera capabilities through the network SDK and works out the stream quality in
 * use. loadAbility fetches the device ability XML until it is marked loaded, retries the
 * resolution list until one arrives, and fetches the camera's PTZ ability while none is held. It
 * then resolves the custom or default resolution, frame rate and bitrate into
 * deviceAbility.compress. Finally it creates one StreamConfig per camera, whose callbacks fetch
 * ability XML and get or set the compression config. applyCompress stores or clears the user's
 * custom choice, which the next loadAbility applies. Request failures are printed and skipped.
 */
package com.videogo.deviceability;

import android.text.TextUtils;

import com.elvoro.iVMS.entity.channel.ChannelAbility;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.ICompressionCfg;
import com.mobile.streamconfig.IGetVideoAbility;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamConfig;
import com.videogo.camera.CameraAbility;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceAbility;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PTZAbility;
import com.videogo.exception.HCNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import unnamed.AppSettings;
import unnamed.FrameRate2;

public class DeviceAbilityHelper {
	/**
	 * Fetches the channel's PTZ ability (id 17) and then the device-wide one (id 5), copying its
	 * commonAbility across. A failure of the first request propagates; a failure of the second is
	 * only printed.
	 */
	private static PTZAbility getPtzAbility(int deviceID, int channelNo)
			throws HCNetSDKException {
		PTZAbility ptzAbility = DeviceAbilityXMLAnalysis
				.parsePTZAbility(DeviceAbilityRequest
						.requestDeviceAbility(deviceID,
								DeviceAbilityRequest
										.ptzAbilityRequest(channelNo), 17));

		try {
			PTZAbility devicePtzAbility = DeviceAbilityXMLAnalysis
					.parsePTZAbility(DeviceAbilityRequest
							.requestDeviceAbility(deviceID, null, 5));
			if (devicePtzAbility != null && ptzAbility != null) {
				ptzAbility.commonAbility = devicePtzAbility.commonAbility;
			}
		} catch (HCNetSDKException e) {
			e.printStackTrace();
		}

		return ptzAbility;
	}

	// 加载视频质量参数
	public static void loadAbility(final DeviceInfoEx device,
			final CameraInfoEx camera) {
		// A missing device or camera, or no network, returns before any request is made.
		if (device == null) {
			return;
		}
		if (camera == null) {
			return;
		}

		if (!ConnectionDetector.isNetworkAvailable(AppSettings.getInstance().appContext)) {
			return;
		}

		DeviceAbility deviceAbility;
		if (device.deviceAbility == null) {
			device.deviceAbility = new DeviceAbility();
		}
		deviceAbility = device.deviceAbility;
		try {
			// The general ability is parsed only until abilityLoaded is set; an SDK failure is
			// printed and retried on a later call.
			if (device.deviceAbility == null || !device.deviceAbility.abilityLoaded) {
				DeviceAbilityXMLAnalysis.analysisDeviceAbility(device.deviceAbility,
						DeviceAbilityRequest.requestDeviceAbility(
								device.loginId, null, 1));
			}
		} catch (HCNetSDKException e) {
			e.printStackTrace();
		}

		// A null result leaves resolutionsReady false, so the next call asks again. A good list is
		// swapped in under deviceAbility.lock.
		if (!deviceAbility.resolutionsReady) {
			ConvertResolution[] resolutions = null;
			try {
				resolutions = DeviceAbilityXMLAnalysis
						.parsePlayConvert(DeviceAbilityRequest
								.requestDeviceAbility(device.loginId,
										DeviceAbilityRequest
												.recordAbilityRequest(), 17));
			} catch (HCNetSDKException e) {
				e.printStackTrace();
			}
			if (resolutions == null) {
				deviceAbility.resolutionsReady = false;
			} else {
				deviceAbility.resolutionsReady = true;
				synchronized (deviceAbility.lock) {
					deviceAbility.resolutions = resolutions;
				}
			}
		}

		final CameraAbility cameraAbility;
		if (camera.cameraAbility == null) {
			camera.cameraAbility = new CameraAbility();
		}
		cameraAbility = camera.cameraAbility;
		// PTZ ability is fetched only while null, so a failed fetch is retried on the next call.
		if (cameraAbility.ptzAbility == null) {
			try {
				cameraAbility.ptzAbility = getPtzAbility(device.loginId,
						camera.getChannelNo());
			} catch (HCNetSDKException e) {
				e.printStackTrace();
			}
		}

		//------------------- 视频质量参数（分辨率、帧率、码率） ---------------
		if (deviceAbility != null && cameraAbility != null) {
			ConvertResolution[] resolutions = deviceAbility.getResolutions();
			if (resolutions != null) {
				ConvertDeviceCompress compressParas = deviceAbility.compress;
				
				// The default is the first resolution with its first frame rate and first bitrate
				// (0 when it lists none), and is set only when no custom choice exists.
				if (cameraAbility.customStreamPara == null) {
					cameraAbility.defaultStreamPara = new ConvertStreamPara(
							resolutions[0].id,
							resolutions[0].frameRates[0].value, // default第1个帧率
							resolutions[0].bitrates != null ? resolutions[0].bitrates[0].index : 0); // 第1个码率
				}

				// A custom choice from applyCompress wins over the default.
				ConvertStreamPara cameraCompress = (cameraAbility.customStreamPara != null) ? cameraAbility.customStreamPara
						: cameraAbility.defaultStreamPara;

				int tp = cameraCompress.resolutionIndex;
				ConvertResolution[] ress = deviceAbility.getResolutions();
				// Resolution and frame rate are not reset before matching, so when nothing
				// matches, a value from an earlier call is kept; the first-entry fallback applies
				// only while the field is null.
				for (ConvertResolution info : ress) {
					if (info.id == tp) {
						compressParas.resolution = info;
						cameraCompress.resolutionIndex = compressParas.resolution.id;
						break;
					}
				}

				if (compressParas.resolution == null) {
					compressParas.resolution = deviceAbility.getResolutions()[0];
				}

				tp = cameraCompress.frameRateIndex;
				// The frame rate is matched by value within the chosen resolution's list, not
				// across all resolutions.
				for (FrameRate2 info : compressParas.resolution.frameRates) {
					if (info.value == tp) {
						compressParas.frameRate = info;
						cameraCompress.frameRateIndex = compressParas.frameRate.value;
						break;
					}
				}
				if (compressParas.frameRate == null) {
					compressParas.frameRate = compressParas.resolution.frameRates[0];
				}

				// The bitrate is cleared first, so an old one never outlives a failed match.
				compressParas.bitrate = null;
				tp = cameraCompress.bitrateIndex;
				if (compressParas.resolution.bitrates != null) {
					for (ConvertBitrate info : compressParas.resolution.bitrates) {
						if (info.index == tp) {
							compressParas.bitrate = info;
							cameraCompress.bitrateIndex = compressParas.bitrate.index;
							break;
						}
					}
				}
				if (compressParas.bitrate == null) {
					// With no listed match, the top bit is masked off and the rest divided by
					// 1024: 0x80000000 | 2048000 gives 2000 and the label "2000K", while the index
					// keeps the raw value.
					int totallable = tp&(0x7fffffff);
					int kbps = totallable / 1024;
					int tempIdex = tp;
					String label = kbps + "K";
					compressParas.bitrate = new ConvertBitrate(
							tempIdex, kbps, label);
				}

				compressParas.loaded = true;
			}
		}

		// Captured for the callbacks below, which may run after this method returns.
		final int deviceID = device.loginId;
		// StreamConfig
		if (camera == null || camera.cameraAbility == null) {
			return;
		}

		// The count lets only the first call create a StreamConfig; if creation leaves it null,
		// later calls just raise the count.
		if (cameraAbility.streamConfig == null) {
			cameraAbility.streamConfigCreateCount++;
			if (cameraAbility.streamConfigCreateCount == 1) {
				LogUtil.infoLog("DeviceAbilityHelper",
						"DeviceAbilityHelper "+"创建StreamConfig");

				cameraAbility.streamConfig = StreamConfig
						.createStreamConfigInstance(
								camera.getChannelNo(),
								new IGetVideoAbility() { // 1.GetVideoAbility
									@Override
									public String GetVideoAbilityImpl(int channel) {

										String ability = null;
										try {
											// Requests ability 8 with a compress-info body for the
											// camera's own channel; the channel argument passed to
											// the callback is not used.
											ability = DeviceAbilityRequest
													.requestDeviceAbility(
															deviceID,
															DeviceAbilityRequest
																	.compressInfoRequest(camera
																			.getChannelNo()),
															8);
										} catch (HCNetSDKException e) {
											e.printStackTrace();
										}
										// A non-empty reply sets the flag and refreshes the main
										// (0) and sub (1) resolution lists on the default pool,
										// each stored under its own lock.
										if (!TextUtils.isEmpty(ability)) {
											cameraAbility.channelAbility.flag = true;

											ThreadManager
													.getDefaultPool()
													.execute(new Runnable() {
														/**
														 * 异步获取分辨率集合
														 */
														@Override
														public void run() {
															if (cameraAbility != null) {
																StreamConfig streamConfig = cameraAbility.streamConfig;
																ChannelAbility channelAbility = cameraAbility.channelAbility;
																streamConfig.setNeedtoUpdateAbility();
																streamConfig
																		.isSupportSubStream();

																//----
																if (cameraAbility.channelAbility.flag) {
																	Resolution[] resPrime = streamConfig
																			.getSupportedResolutions(0);
																	synchronized (channelAbility.mainLock) {
																		channelAbility.mainResolutions = resPrime;
																	}

																	Resolution[] resSub = streamConfig
																			.getSupportedResolutions(1);
																	synchronized (channelAbility.subLock) {
																		channelAbility.subResolutions = resSub;
																	}

																	// hasSubStream is recorded only after both
																	// resolution lists are stored.
																	channelAbility.hasSubStream = streamConfig
                                                                                    .isSupportSubStream();
																}
															}
														}
													});
										}
										return ability;
									}
								},
								new ICompressionCfg() { // 2.GetCompressionCfg
									@Override
									public int CompressionCfgImpl(int channel, NET_DVR_COMPRESSIONCFG_V30 cfg) {
										// Both compression callbacks return 0 on success or 330000
										// plus the SDK error.
										return DeviceAbilityRequest.getCompressionConfig(deviceID, camera, cfg);
									}
								},
								new ICompressionCfg() { // 3.SetCompressionCfg
									@Override
									public int CompressionCfgImpl(int channel, NET_DVR_COMPRESSIONCFG_V30 cfg) {
										return DeviceAbilityRequest.setCompressionConfig(deviceID, camera, cfg);
									}
								});
			}
		}
	}

	public static boolean applyCompress(CameraInfoEx cameraInfo,
			ShowChannelCompress showCompress) {

		// Returns false only when the camera or its ability holder is missing.
		if (cameraInfo == null || cameraInfo.cameraAbility == null) {
			return false;
		}
		CameraAbility cameraAbility = cameraInfo.cameraAbility;
		if (showCompress == null) {
			// Clearing the custom choice makes the next loadAbility fall back to the default
			// parameters.
			cameraAbility.customStreamPara = null;
		} else {
			if (cameraAbility.customStreamPara == null) {
				// An existing custom object is reused and its three indexes are overwritten.
				cameraAbility.customStreamPara = new ConvertStreamPara();
			}

			cameraAbility.customStreamPara.resolutionIndex = showCompress
					.getResolutionIndex();
			cameraAbility.customStreamPara.frameRateIndex = showCompress
					.getFrameRateIndex();
			cameraAbility.customStreamPara.bitrateIndex = showCompress.getBitrateIndex();
		}

		return true;
	}
}
