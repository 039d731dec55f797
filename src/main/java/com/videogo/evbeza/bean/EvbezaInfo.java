/*
 * Groups what is known about one panel: serial number, device, user, and lists of areas, faults,
 * outputs and inputs. The constructor starts each list empty, and findAreaById scans areas in
 * order. clone delegates to deepCopy, which builds new lists of copied elements so that editing
 * the copy's lists leaves the original's alone. The user object is still shared between the two.
 */
package com.videogo.evbeza.bean;

import java.util.ArrayList;

public class EvbezaInfo implements Cloneable
{
    public String serialNumber;
    private String key;
    public PyroDeviceInfo device;
    public ArrayList<PyroAreaBean> areas;
    public ArrayList<PyroFaultInfo> faults;
    public ArrayList<PyroOutputInfo> outputs;
    public ArrayList<PyroInputBean> inputs;
    public EvbezaUserInfo user;

    public EvbezaInfo()
    {
        areas = new ArrayList<>();
        faults = new ArrayList<>();
        outputs = new ArrayList<>();
        inputs = new ArrayList<>();
    }

    /**
     * Returns the first area with the given id, or null when none matches; the scan time grows
     * with the number of areas.
     */
    public final PyroAreaBean findAreaById(int areaId)
    {
        for(int i = 0; i < areas.size(); i++)
        {
            PyroAreaBean item = areas.get(i);
            if(item.areaId == areaId)
            {
                return item;
            }
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return deepCopy();
    }

    private EvbezaInfo deepCopy() throws CloneNotSupportedException
    {
        EvbezaInfo info = null;
        try
        {
            // super.clone shares every reference with the original; all of them except user are
            // replaced below.
            info = (EvbezaInfo)super.clone();
            info.serialNumber = this.serialNumber;
            info.key = this.key;
            // device must be non-null; otherwise the exception is caught and deepCopy returns
            // null.
            info.device = this.device.copy();
            ArrayList<PyroAreaBean> areas = new ArrayList<>();
            int i;
            for(i = 0; i < this.areas.size(); i++) {
                PyroAreaBean item = this.areas.get(i);
                // PyroAreaBean.clone returns null when its own copy fails, and that null is added
                // to the new list as is.
                areas.add((PyroAreaBean)item.clone());
            }
            info.areas = areas;

            ArrayList<PyroFaultInfo> faults = new ArrayList<>();
            for(i = 0; i < this.faults.size(); i++) {
                PyroFaultInfo item = this.faults.get(i);
                faults.add((PyroFaultInfo)item.clone());
            }
            info.faults = faults;

            ArrayList<PyroOutputInfo> outputs = new ArrayList<>();
            for(i = 0; i < this.outputs.size(); i++) {
                PyroOutputInfo item = this.outputs.get(i);
                outputs.add((PyroOutputInfo)item.clone());
            }
            info.outputs = outputs;

            ArrayList<PyroInputBean> inputs = new ArrayList<>();
            for(i = 0; i < this.inputs.size(); i++) {
                PyroInputBean item = this.inputs.get(i);
                // Inputs go through copy, which clones each input's AreaReference as well.
                inputs.add(item.copy());
            }
            info.inputs = inputs;
        } catch(Exception ex)
        {
            // A failure at any step drops the partial copy, so the caller gets null rather than a
            // half-copied object.
            info = null;
        }
        return info;
    }

}
