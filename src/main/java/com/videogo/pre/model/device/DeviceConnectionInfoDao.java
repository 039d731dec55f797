/*
 * Adapts the RealmDao base to DeviceConnectionInfo. newModelHolder registers deviceSerial as the
 * key field, reading and writing it through the realm accessors, and supplies a copy method that
 * builds a fresh object column by column. The constructor only passes the model class and the
 * DbSession to the base, so the holder carries all the model-specific logic.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

/**
 * Data access for DeviceConnectionInfo, keyed by the String deviceSerial.
 */
public class DeviceConnectionInfoDao extends RealmDao<DeviceConnectionInfo, String> {

    /**
     * Keeps no state of its own; the session and model class go straight to the base.
     */
    public DeviceConnectionInfoDao(DbSession dbSession) {
        super(DeviceConnectionInfo.class, dbSession);
    }

    @Override
    protected ModelHolder<DeviceConnectionInfo, String> newModelHolder() {
        return new ModelHolder<DeviceConnectionInfo, String>() {
            {
                // The name given here also becomes the map key under which the field is stored in
                // fields, so it has to match that key.
                ModelField<DeviceConnectionInfo, String> keyField = new ModelField<DeviceConnectionInfo, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceConnectionInfo model) {
                        return model.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceConnectionInfo model, String value) {
                        model.realmSet$deviceSerial(value);
                    }
                };
                fields.put(keyField.getFieldName(), keyField);
                // The same object is both stored in fields and set as keyField, so lookups by name
                // and by key reach one accessor.
                this.keyField = keyField;
            }

            @Override
            public DeviceConnectionInfo copy(DeviceConnectionInfo old) {
                // Creates a new object with new, which is unmanaged in Realm, then copies each
                // column through the realm accessors. A column added to DeviceConnectionInfo must
                // also be copied here, or copies will silently keep its default value.
                DeviceConnectionInfo info = new DeviceConnectionInfo();
                info.realmSet$deviceSerial(old.realmGet$deviceSerial());
                info.realmSet$supportChannelNum(old.realmGet$supportChannelNum());
                info.realmSet$vtmIp(old.realmGet$vtmIp());
                info.realmSet$vtmPort(old.realmGet$vtmPort());
                info.realmSet$vtmDomain(old.realmGet$vtmDomain());
                info.realmSet$localIp(old.realmGet$localIp());
                info.realmSet$localStreamPort(old.realmGet$localStreamPort());
                info.realmSet$localCmdPort(old.realmGet$localCmdPort());
                info.realmSet$deviceIp(old.realmGet$deviceIp());
                info.realmSet$devicePort(old.realmGet$devicePort());
                info.realmSet$cmdPort(old.realmGet$cmdPort());
                info.realmSet$casIp(old.realmGet$casIp());
                info.realmSet$casPort(old.realmGet$casPort());
                info.realmSet$supportExt(old.realmGet$supportExt());
                return info;
            }
        };
    }
}
