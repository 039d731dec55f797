/*
 * Builds small XML request bodies with DOM, turns them into UTF-8 bytes without an XML
 * declaration, and sends ability and compression-config calls through the HCNetSDK singleton.
 * requestDeviceAbility returns the reply text or throws HCNetSDKException carrying 330000 plus the
 * SDK's last error. The config getter and setter return 0 or that same offset code. The body
 * builders print any failure and return null.
 */
package com.videogo.deviceability;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.videogo.camera.CameraInfoEx;
import com.videogo.exception.HCNetSDKException;
import com.videogo.util.ByteUtil;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeviceAbilityRequest {

	/**
	 * Returns null if the parser setup fails; callers then fail inside their own try and return
	 * null bytes.
	 */
	private static Document createDocument() {
		Document document = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = null;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}

	/**
	 * Produces a single empty RecordAbility element with version 2.0.
	 */
	public static byte[] recordAbilityRequest() {
		byte[] bytes = null;
		try {
			Document document = createDocument();

			Element xmlElement = document.createElement("RecordAbility");
			xmlElement.setAttribute("version", "2.0");
			document.appendChild(xmlElement);

			bytes = transformToBytes(document);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * Produces PTZAbility with version 2.0 wrapping channelNO, so channel 1 gives a channelNO text
	 * of 1.
	 */
	public static byte[] ptzAbilityRequest(int channelNo) {
		byte[] bytes = null;
		try {
			Document document = createDocument();

			Element xmlElement = document.createElement("PTZAbility");
			xmlElement.setAttribute("version", "2.0");
			Element channelElement = document.createElement("channelNO");
			channelElement.setTextContent(String.valueOf(channelNo));

			xmlElement.appendChild(channelElement);
			document.appendChild(xmlElement);
			bytes = transformToBytes(document);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * AudioVideoCompressInfo carries no version attribute, only the VideoChannelNumber child.
	 */
	public static byte[] compressInfoRequest(int channelNo) {
		byte[] bytes = null;
		try {
			Document document = createDocument();

			Element xmlElement1 = document
					.createElement("AudioVideoCompressInfo");

			Element xmlElement2 = document
					.createElement("VideoChannelNumber");
			xmlElement2.setTextContent(String.valueOf(channelNo));

			xmlElement1.appendChild(xmlElement2);
			document.appendChild(xmlElement1);

			bytes = transformToBytes(document);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	private static byte[] transformToBytes(Document document) {
		byte[] bytes = null;
		try {
			Transformer transformer = null;
			TransformerFactory factory = TransformerFactory.newInstance();
			transformer = factory.newTransformer();

			transformer.setOutputProperty("encoding", "UTF-8");
			// The declaration is left out, so the bytes start directly with the root element.
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			String xml = out.toString();
			if (xml != null) {
				bytes = xml.getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	public static String requestDeviceAbility(int deviceID, byte[] xmlRequest,
			int abilityId) throws HCNetSDKException {

		// A login id of -1 returns null without calling the SDK.
		if (deviceID == -1)
			return null;

		String xmlResponse = null;
		// A 64 KiB reply buffer is tried first.
		byte[] outByte = new byte[65536];
		if (!HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
				deviceID,
				abilityId,
				xmlRequest,
				(xmlRequest != null) ? xmlRequest.length : 0,
				outByte,
				65536)) { // 先申请一块小的64 * 1024、不行的话申请512 * 1024
			int error = 330000 + HCNetSDK.getInstance().NET_DVR_GetLastError();
			// SDK error 1001 becomes 331001 and triggers one retry with a 512 KiB buffer; any
			// other error throws at once. If the retry fails, it throws the first call's code.
			if (331001 == error) {
				outByte = new byte[524288];// 512 * 1024
				if (!HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
						deviceID,
						abilityId,
						xmlRequest,
						(xmlRequest != null) ? xmlRequest.length : 0,
						outByte,
						524288)) {
					throw new HCNetSDKException("requestDeviceAbility fail",
							error);
				}
			} else {
				throw new HCNetSDKException("requestDeviceAbility fail", error);
			}
		}

		// The bytes left after ByteUtil.trimNullBytes are decoded with the platform default
		// charset.
		xmlResponse = new String(ByteUtil.trimNullBytes(outByte));

		return xmlResponse;
	}

	/**
	 * 获取视频质量参数
	 */
	public static int getCompressionConfig(int deviceId,
			CameraInfoEx cameraInfo, NET_DVR_COMPRESSIONCFG_V30 compressionCfgV30) {
		// On success this marks the camera's compression config as loaded, so
		// cameraInfo.cameraAbility must be non-null.
		if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(deviceId, HCNetSDK.NET_DVR_GET_COMPRESSCFG_V30,
				cameraInfo.getChannelNo(), compressionCfgV30)) {
			return 330000
					+ HCNetSDK.getInstance().NET_DVR_GetLastError();
		}

		cameraInfo.cameraAbility.compressionState.configLoaded = true;
		return 0;
	}

	/**
	 * 设置视频质量参数
	 */
	public static int setCompressionConfig(int deviceId,
			CameraInfoEx cameraInfo, NET_DVR_COMPRESSIONCFG_V30 compressionCfgV30) {
		// Uses the same return codes as getCompressionConfig but changes no local state.
		if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(deviceId, HCNetSDK.NET_DVR_SET_COMPRESSCFG_V30,
				cameraInfo.getChannelNo(), compressionCfgV30)) {
			return 330000 + HCNetSDK.getInstance().NET_DVR_GetLastError();
		} else {
			return 0;
		}
	}

}
