/*
 * Keeps a list of PyroLocalInfo records, keyed by their path field, as one JSON array string in
 * CachedPreference.STRING. Every call reads the whole string and parses it with Gson into an
 * ArrayList. save and remove then write the re-serialized list back. Nothing is cached between
 * calls, so the preference value is the only shared state.
 */
package com.videogo.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.evbeza.bean.PyroLocalInfo;

import java.util.ArrayList;

import unnamed.CachedPreference;

public class EvbezaUtils {
    /**
     * One shared Gson instance serves all three methods.
     */
    private static Gson gson = new Gson();
    /**
     * 保存脉冲局域网连接信息
     */
    public static void savePyroInfo(PyroLocalInfo info){
        String sPyroInfo =  CachedPreference.STRING.get();
        // A null stored value means no list has been saved yet, and the else branch starts a new
        // one-element list.
        if(sPyroInfo != null){
            ArrayList<PyroLocalInfo> lsPyroInfo = gson.fromJson(sPyroInfo
                    ,new TypeToken<ArrayList<PyroLocalInfo>>() { }.getType());
            boolean exists  = false;
            for(int i = 0;i<lsPyroInfo.size();i++){
              PyroLocalInfo ds =  lsPyroInfo.get(i);
              // Entries match by path alone, and entries with a null path never match. If the path
              // already exists, the old entry is kept unchanged and the new info is dropped, so
              // saving does not update its other fields.
              if(ds.path != null && ds.path.equals(info.path)){
                  exists = true;
                  break;
              }
            }
            if(!exists){
                lsPyroInfo.add(info);
            }
            sPyroInfo = gson.toJson(lsPyroInfo);
        }else{
            ArrayList<PyroLocalInfo> lsPyroInfo = new ArrayList<PyroLocalInfo>();
            lsPyroInfo.add(info);
            sPyroInfo = gson.toJson(lsPyroInfo);
        }
        // The list is written back even when nothing was added.
        CachedPreference.STRING.set(sPyroInfo);
        
    }
    
    public static PyroLocalInfo getPyroInfo(String path){
        String sPyroInfo =  CachedPreference.STRING.get();
        if(sPyroInfo != null){
            ArrayList<PyroLocalInfo> lsPyroInfo = gson.fromJson(sPyroInfo,
                    new TypeToken<ArrayList<PyroLocalInfo>>() { }.getType());
            for(int i = 0;i<lsPyroInfo.size();i++){
                PyroLocalInfo ds = lsPyroInfo.get(i);
                // The first entry with an equal path is returned. A null path argument matches
                // nothing, because equals(null) is false.
                if(ds.path != null && ds.path.equals(path)){
                    return ds;
                }
            }
        }
        return null;
    }
    
    public static void removePyroInfo(String path){
        String sPyroInfo =  CachedPreference.STRING.get();
        if(sPyroInfo != null){
            ArrayList<PyroLocalInfo> lsPyroInfo = gson.fromJson(sPyroInfo,
                    new TypeToken<ArrayList<PyroLocalInfo>>() { }.getType());
            for(int i = 0 ;i<lsPyroInfo.size();i++){
                PyroLocalInfo ds = lsPyroInfo.get(i);
                if(ds.path != null && ds.path.equals(path)){
                    lsPyroInfo.remove(ds);
                }
            }
            sPyroInfo = gson.toJson(lsPyroInfo);
            // The list is written back only if a list was stored before. With nothing stored,
            // removal does nothing.
            CachedPreference.STRING.set(sPyroInfo);
        }
    }
    
}
