/*
 * Maps DBLocalDevice objects to and from rows of the SQLite table "deviceinfo", using a database
 * handle passed in by the package. Writes go through toContentValues, which passes the address,
 * login name, password and DDNS text fields through StringEncryptBusiness.encryptAes. Reads go
 * through queryDevices, whose mode picks how those same fields are turned back. Insert, update and
 * delete catch every exception, print it and report the result through their return value instead
 * of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.database.business.StringEncryptBusiness;

import java.util.ArrayList;

/**
 * 设备信息表操作实现类
 * 
 */
public final class DeviceInfoTable {
    /**
     * The order here is the index contract for queryDevices: each c.getX(n) reads the n-th name,
     * so inserting or reordering a name shifts every later read.
     */
    private final String [] columnNames = {"nDeviceID","chDeviceName","chDeviceSerialNo","nDeviceType","nRegMode"
    		,"chDeviceAddr","nDevicePort","chDeviceLoginName","chDeviceLoginPwd","nChannelNum","nStartChan"
    		,"nIPChannelNum","nStartIPChan","nZeroChannelNum","nStartZeroChannelNo"
    		,"chDDNSAddress","chDDNSMarker","nDDNSPort","nAlarmRcvFlag","nMsgPushFlag","nDomainID"
    		,"nReserve1","nReserve2","nReserve3","chReserve1","chReserve2","chReserve3"};
    private SQLiteDatabase database = null;

    DeviceInfoTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 插入一条新的设备记录。
     * 
     * @param device
     *            设备信息实体
     * @return 新建设备记录的ID, 失败则返回-1
     */
    public final long insertDevice(DBLocalDevice device) {
        // nDeviceID is never put in the values, so the database assigns the row ID that insert
        // returns.
        ContentValues values = toContentValues(device);
        long id = -1;
        try {
            // SQLiteDatabase.insert returns -1 on a write error without throwing, and setId below
            // still writes that -1 into the device; a thrown exception leaves the device untouched
            // and returns -1.
            id = database.insert("deviceinfo", null, values);

            // 将新创建的ID填入到当前对象
            device.setId(id);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return id;
    }

    /**
     * 根据device id删除一条记录。
     * 
     * @param deviceId
     *            设备id
     * @return 是否删除成功
     */
    public final boolean deleteDevice(long deviceId) {
        int retValue = -1;
        try {
            // delete reports the number of rows removed, so an ID with no row gives 0 and still
            // counts as success; only a thrown exception leaves -1 and yields false.
            retValue = database.delete("deviceinfo", "nDeviceID" + '=' + deviceId, null);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retValue >= 0;
    }

    /**
     * 更新设备信息。
     * 
     * @param device
     *            设备信息实体
     * @return 是否更新成功
     */
    public final boolean updateDevice(DBLocalDevice device) {
        ContentValues values = toContentValues(device);

        int retValue = -1;
        try {
            // The WHERE clause uses the device's current ID; an ID that matches no row updates
            // nothing yet returns true, since 0 is not below zero.
            retValue = database.update("deviceinfo", values, "nDeviceID" + '=' + device.getId(),
                    null);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return retValue >= 0;
    }

	/**
	 * 查询所有的设备信息。 mode = 1 -密码经encrypt处理， mode = 2 -加密存储的字段解密， 其他 -原样读取
	 */
    public final ArrayList<DBLocalDevice> queryDevices(int mode) {
        Cursor c = null;
        try {
            c = database.query("deviceinfo", columnNames, null, null, null, null, null);
            if (c == null) {
                return null;
            }
        } catch (SQLiteException e) {
        	e.printStackTrace();
            return null;
        }

		// The list stays null when the table has no rows, so callers get null both for an empty
		// table and for a failed query, never an empty list.
		ArrayList<DBLocalDevice> deviceList = null;
        if (c.moveToFirst()) {
            deviceList = new ArrayList<DBLocalDevice>();
            do {
            	DBLocalDevice tempDevice = new DBLocalDevice();
                Long nDeviceID = c.getLong(0);
                String chDeviceName = c.getString(1);
                String chDeviceSerialNo = c.getString(2);
                int nDeviceType = c.getInt(3);
                int nRegMode = c.getInt(4);
                String chDeviceAddr = c.getString(5);
                int nDevicePort = c.getInt(6);
                String chDeviceLoginName = c.getString(7);
                String chDeviceLoginPwd = c.getString(8);
                int nChannelNum = c.getInt(9);
                int nStartChan = c.getInt(10);
                int nIPChannelNum = c.getInt(11);
                int nStartIPChan = c.getInt(12);
                int nZeroChannelNum = c.getInt(13);
                int nStartZeroChannelNo = c.getInt(14);
                String chDDNSAddress = c.getString(15);
                String chDDNSMarker = c.getString(16);
                int nDDNSPort = c.getInt(17);
                int nAlarmRcvFlag = c.getInt(18);
                int nMsgPushFlag = c.getInt(19);
                int nDomainID = c.getInt(20);
                int nReserve1 =  c.getInt(21);
                int nReserve2 =  c.getInt(22);
                // Columns 23 (nReserve3) and 26 (chReserve3) are fetched but not read;
                // toContentValues always stores 0 and an empty string there.
                String chReserve1 =  c.getString(24);
                String chReserve2 =  c.getString(25);
                
                tempDevice.setId(nDeviceID.longValue());
                tempDevice.setName(chDeviceName);
                // The serial-number column is read into the address field, mirroring
                // toContentValues, which stores getAddress() there.
                tempDevice.setAddress(chDeviceSerialNo);
                tempDevice.type = nDeviceType;
                tempDevice.regMode = nRegMode;
                tempDevice.port = nDevicePort;
                tempDevice.reserveStr1 = chReserve1;
                tempDevice.reserve2 = nReserve2;
                // Mode 1 runs the stored password string through encrypt and copies the other
                // stored strings as they are. The login name goes to setDomain and the password to
                // serialNumber, the same fields toContentValues takes them from.
                if (1 == mode) {
                	tempDevice.serialNumber = (StringEncryptBusiness.getInstance().encrypt(chDeviceLoginPwd));
                	tempDevice.address2 = chDeviceAddr;
                	tempDevice.setDomain(chDeviceLoginName);
                    tempDevice.domain2 =chDDNSMarker;
                    tempDevice.serverAddress = chDDNSAddress;
                }
                else if (2 ==mode) {
                	tempDevice.address2 = StringEncryptBusiness.getInstance().decryptAes(chDeviceAddr);
                	tempDevice.setDomain(StringEncryptBusiness.getInstance().decryptAes(chDeviceLoginName));
                	tempDevice.serialNumber = StringEncryptBusiness.getInstance().decryptAes(chDeviceLoginPwd);
                    tempDevice.domain2 =StringEncryptBusiness.getInstance().decryptAes(chDDNSMarker);
                    tempDevice.serverAddress = StringEncryptBusiness.getInstance().decryptAes(chDDNSAddress);
                }
                else {
                	tempDevice.address2 = chDeviceAddr;
                	tempDevice.setDomain(chDeviceLoginName);
                	tempDevice.serialNumber = (chDeviceLoginPwd);
                    tempDevice.domain2 =chDDNSMarker;
                    tempDevice.serverAddress = chDDNSAddress;
                }
                tempDevice.channelNum = nChannelNum;
                tempDevice.startChan = nStartChan;
                tempDevice.ipChannelNum = nIPChannelNum;
                tempDevice.startIpChan = nStartIPChan;
                tempDevice.zeroChannelNum = nZeroChannelNum;
                tempDevice.startZeroChannelNo = nStartZeroChannelNo;
                tempDevice.domainPort = nDDNSPort;
                tempDevice.alarmRcvFlag = nAlarmRcvFlag;
                tempDevice.msgPushFlag = nMsgPushFlag;
                // toContentValues always writes nDomainID as 0, so domainId read here is 0 for
                // rows this class wrote.
                tempDevice.domainId = nDomainID;
                // deviceOrder travels in the nReserve1 column in both directions.
                tempDevice.deviceOrder = nReserve1;
                tempDevice.reserveStr2 = chReserve2;
                deviceList.add(tempDevice);
            } while (c.moveToNext());
        }
        c.close();
        return deviceList;
    }

    /**
     * 将设备的各个字段换装为一个ContentValues对象。地址、登录名、密码及DDNS信息加密后保存。
     * 
     * @param device
     *            设备信息
     * @return ContentValues对象
     */
    private static ContentValues toContentValues(DBLocalDevice device) {
        // Used by both insert and update, so an update rewrites every column listed here,
        // including nDomainID, nReserve3 and chReserve3, which are set to 0, 0 and an empty string
        // whatever the row held.
        ContentValues values = new ContentValues();

        values.put("chDeviceName", device.getName());
        values.put("chDeviceSerialNo", device.getAddress());
        values.put("nDeviceType", device.type);
        values.put("nRegMode", device.regMode);
        values.put("nDevicePort", device.port);
        // address2, getDomain(), serialNumber, serverAddress and domain2 are stored through
        // encryptAes; the name, the serial column and the reserve strings are stored as given.
        values.put("chDeviceAddr", StringEncryptBusiness.getInstance().encryptAes(device.address2));
        values.put("chDeviceLoginName", StringEncryptBusiness.getInstance().encryptAes(device.getDomain()));
        values.put("chDeviceLoginPwd", StringEncryptBusiness.getInstance().encryptAes(device.serialNumber));
        values.put("nChannelNum", device.channelNum);
        values.put("nStartChan", device.startChan);
        values.put("nIPChannelNum", device.ipChannelNum);
        values.put("nStartIPChan", device.startIpChan);
        values.put("nZeroChannelNum", device.zeroChannelNum);
        values.put("nStartZeroChannelNo", device.startZeroChannelNo);
        values.put("chDDNSAddress", StringEncryptBusiness.getInstance().encryptAes(device.serverAddress));
        values.put("chDDNSMarker", StringEncryptBusiness.getInstance().encryptAes(device.domain2));
        values.put("nDDNSPort", device.domainPort);
        values.put("nAlarmRcvFlag", device.alarmRcvFlag);
        values.put("nMsgPushFlag", device.msgPushFlag);
        values.put("nDomainID", 0);
        values.put("nReserve1", device.deviceOrder);
        values.put("nReserve2", device.reserve2);
        values.put("nReserve3", 0);
        values.put("chReserve1", device.reserveStr1);
        values.put("chReserve2", device.reserveStr2);
        values.put("chReserve3", "");
        return values;
    }
}
