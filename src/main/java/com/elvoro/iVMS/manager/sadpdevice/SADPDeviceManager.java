/*
 * Process-wide registry of devices found by SADP, matched by serialNumber. Every mutation and
 * getDevices hold the private lock on the shared list. addDevice does not look for an existing
 * entry, so a serial number has one entry only if callers use updateDevice or containsDevice
 * before adding.
 */
package com.elvoro.iVMS.manager.sadpdevice;

import com.elvoro.iVMS.entity.SADPDevice;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SadpDeviceRegistry;

public class SADPDeviceManager implements SadpDeviceRegistry {
	private static SADPDeviceManager instance = null;
	private final ArrayList<SADPDevice> devices = new ArrayList<SADPDevice>();
	private Object lock = new Object();

	/**
	 * Lazily creates the single instance; the method is synchronized so that two concurrent first
	 * calls cannot create two instances.
	 */
	public synchronized static SadpDeviceRegistry getInstance() {
		if (instance == null) {
			instance = new SADPDeviceManager();
		}
		return instance;
	}

	@Override
	public final void addDevice(SADPDevice device) {
		synchronized (lock) {
			devices.add(device);
		}
	}

	/**
	 * Copies the address, port, mask, gateway, activation state and HTTP port onto the first entry
	 * with the same serialNumber and returns true. Returns false, changing nothing, when no entry
	 * matches.
	 */
	@Override
	public final boolean updateDevice(SADPDevice device) {
		synchronized (lock) {
			for (SADPDevice sadpdevice : devices) {
				if (sadpdevice.serialNumber.equals(device.serialNumber)) {
					sadpdevice.ipAddress = device.ipAddress;
					sadpdevice.port = device.port;
					sadpdevice.ipv4SubnetMask = device.ipv4SubnetMask;
					sadpdevice.ipv4Gateway = device.ipv4Gateway;
					sadpdevice.activated = device.activated;
					sadpdevice.httpPort = device.httpPort;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null argument is ignored. Only the first matching entry is removed, and the method returns
	 * at once, so the iterator is not advanced after the list has changed.
	 */
	@Override
	public final void removeDevice(SADPDevice mSADPDevice) {
		synchronized (lock) {
			if (null != mSADPDevice) {
				Iterator<SADPDevice> it = devices.iterator();
				while (it.hasNext()) {
					SADPDevice device = it.next();
					if (mSADPDevice.serialNumber.equals(device.serialNumber)) {
						devices.remove(device);
						return;
					}
				}
			}
		}
	}

	/**
	 * ArrayList.clone is shallow: the returned list can be iterated without the lock, but its
	 * elements are the registry's own objects.
	 */
	@Override
	public final ArrayList<SADPDevice> getDevices() {
		synchronized (lock) {
			return (ArrayList<SADPDevice>) devices.clone();
		}
	}

	@Override
	public final void clear() {
		synchronized (lock) {
			devices.clear();
		}
	}

	@Override
	public final boolean containsDevice(SADPDevice sadpdevice) {
		for (SADPDevice device : devices) {
			if (device.serialNumber.equals(sadpdevice.serialNumber)) {
				return true;
			}
		}
		return false;
	}
}
