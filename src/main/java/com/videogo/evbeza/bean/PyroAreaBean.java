/*
 * One alarm area of a panel as Gson fills it from single-letter JSON keys, plus the inputs list
 * that updateInputs builds. updateInputs keeps, from a full input list, those whose AreaReference
 * contains this areaId. containsArea and hasArea answer the same membership question for any
 * reference. clone copies the last set and unset records, the fault list and each input, so the
 * copy's nested objects can be changed without touching the original.
 */
package com.videogo.evbeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PyroAreaBean implements Cloneable
{
    @SerializedName("S")
    public String state;
    @SerializedName("C")
    private String code;
    @SerializedName("V")
    public int version;
    @SerializedName("N")
    public String name;
    @SerializedName("R")
    public int areaId; //区域ID
    @SerializedName("LastSet")
    public PyroLastUser lastSet; //上次布防信息
    @SerializedName("LastUnSet")
    public PyroLastUser lastUnSet; //上次撤防信息
    @SerializedName("Faults")
    public AreaFaultList faults; //故障列表
    public List<PyroInputBean> inputs; //区域下Input列表 由区域ID过滤其他区域Input
    public String label;

    public PyroAreaBean()
    {
        inputs = new ArrayList<>();
    }

    public final void updateInputs(List<PyroInputBean> list)
    {
        // Clearing first makes a repeat call replace the list instead of adding to it. Every input
        // needs a non-null area and areaIds.
        inputs.clear();
        for(int i = 0;i < list.size(); i++)
        {
            PyroInputBean bean = list.get(i);
            AreaReference ref = bean.area;
            // The break adds an input once even if its reference repeats this id. Example: areaId
            // 2 with inputs referencing [1,2] and [3] keeps only the first input.
            for(int j = 0;j < ref.areaIds.size(); j++)
            {
                int areaId = ref.areaIds.get(j);
                if(this.areaId == areaId)
                {
                    this.inputs.add(bean);
                    break;
                }
            }
        }
    }

    public final boolean containsArea(AreaReference ar)
    {
        boolean result = false;
        // Each Integer is unboxed, so a null element throws. Example: areaId 4 against areaIds
        // [1,4] returns true, and against [3] returns false.
        for(int areaId : ar.areaIds)
        {
            if(areaId == this.areaId)
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public final boolean hasArea(AreaReference ar)
    {
        // Same loop as containsArea, so both methods give the same answer for every reference.
        boolean flag = false;
        for(int areaId : ar.areaIds)
        {
            if(areaId == this.areaId)
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Failures after this line are caught below and turn the result into null.
        PyroAreaBean item = (PyroAreaBean)super.clone();
        try
        {
            item.state = this.state;
            item.version = this.version;
            item.areaId = this.areaId;
            item.name = this.name;
            item.code = this.code;
            // lastSet and lastUnSet may be null and stay null; faults must be non-null, otherwise
            // the catch returns null instead of a copy.
            item.lastSet = this.lastSet == null ? null : (PyroLastUser)this.lastSet.clone();
            item.lastUnSet = this.lastUnSet == null ? null : (PyroLastUser)this.lastUnSet.clone();
            item.faults = (AreaFaultList)this.faults.clone();

            ArrayList<PyroInputBean> inputs = new ArrayList<>();
            for(int i = 0; i < this.inputs.size(); i++) {
                PyroInputBean input = this.inputs.get(i);
                // Each input is duplicated with copy, so a null element or an input with a null
                // area makes the whole clone null.
                inputs.add(input.copy());
            }
            item.inputs = inputs;
        } catch(Exception ex)
        {
            item = null;
        }
        return item;
    }
}
