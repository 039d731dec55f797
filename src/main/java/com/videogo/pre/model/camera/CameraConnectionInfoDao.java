/*
 * Data-access object for CameraConnectionInfo rows keyed by the String cameraId, built on the
 * library's RealmDao. Its one override supplies a ModelHolder whose instance initializer registers
 * one named ModelField per stored property. Each field maps its name to the model's
 * realmGet$/realmSet$ pair, and cameraId is marked as the key. The holder's copy builds a new
 * unmanaged object field by field from an existing one.
 */
package com.videogo.pre.model.camera;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

/**
 * Type arguments are the model class and its key type, String, which matches cameraId.
 */
public class CameraConnectionInfoDao extends RealmDao<CameraConnectionInfo, String> {

    public CameraConnectionInfoDao(DbSession dbSession) {
        // Passes the model class and the session to the base DAO.
        super(CameraConnectionInfo.class, dbSession);
    }

    @Override
    protected ModelHolder<CameraConnectionInfo, String> newModelHolder() {
        // The anonymous subclass fills the fields map and its own keyField member in an instance
        // initializer block, which runs as the holder is constructed.
        return new ModelHolder<CameraConnectionInfo, String>() {
            {
                // The name strings here match the model's field names exactly and are the names
                // each field is registered under.
                ModelField<CameraConnectionInfo, String> keyField = new ModelField<CameraConnectionInfo, String>("cameraId") {
                    @Override
                    public String getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$cameraId();
                }
                    @Override
                    public void setFieldValue(CameraConnectionInfo model, String value) {
                        model.realmSet$cameraId(value);
                    }
                };
                // Registered by name like the other fields, and also stored as the holder's key
                // field.
                fields.put(keyField.getFieldName(), keyField);
                this.keyField = keyField;

                // Integer-typed fields box the model's int on read and unbox on write, so
                // setFieldValue needs a non-null value.
                ModelField<CameraConnectionInfo, Integer> channel = new ModelField<CameraConnectionInfo, Integer>("channelNo") {
                    @Override
                    public Integer getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$channelNo();
                    }

                    @Override
                    public void setFieldValue(CameraConnectionInfo model, Integer value) {
                        model.realmSet$channelNo(value);
                    }
                };
                fields.put(channel.getFieldName(), channel);

                ModelField<CameraConnectionInfo, String> deviceSerial = new ModelField<CameraConnectionInfo, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(CameraConnectionInfo model, String value) {
                        model.realmSet$deviceSerial(value);
                    }
                };
                fields.put(deviceSerial.getFieldName(), deviceSerial);


                ModelField<CameraConnectionInfo, String> streamBizUrl = new ModelField<CameraConnectionInfo, String>("streamBizUrl") {
                    @Override
                    public String getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$streamBizUrl();
                    }

                    @Override
                    public void setFieldValue(CameraConnectionInfo model, String value) {
                        model.realmSet$streamBizUrl(value);
                    }
                };
                fields.put(streamBizUrl.getFieldName(), streamBizUrl);


                // The same boxing rule as channelNo applies here.
                ModelField<CameraConnectionInfo, Integer> videoLevel = new ModelField<CameraConnectionInfo, Integer>("videoLevel") {
                    @Override
                    public Integer getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$videoLevel();
                    }

                    @Override
                    public void setFieldValue(CameraConnectionInfo model, Integer value) {
                        model.realmSet$videoLevel(value);
                    }
                };
                fields.put(videoLevel.getFieldName(), videoLevel);

                ModelField<CameraConnectionInfo, String> capability = new ModelField<CameraConnectionInfo, String>("capability") {
                    @Override
                    public String getFieldValue(CameraConnectionInfo model) {
                        return model.realmGet$capability();
                    }

                    @Override
                    public void setFieldValue(CameraConnectionInfo model, String value) {
                        model.realmSet$capability(value);
                    }
                };
                fields.put(capability.getFieldName(), capability);
            }

            // All six properties are copied through the accessors into a new unmanaged instance.
            // The no-arg constructor's defaults are overwritten, so a null capability is copied as
            // null rather than "".
            @Override
            public CameraConnectionInfo copy(CameraConnectionInfo old) {
                CameraConnectionInfo newConnectionInfo = new CameraConnectionInfo();
                newConnectionInfo.realmSet$cameraId(old.realmGet$cameraId());
                newConnectionInfo.realmSet$channelNo(old.realmGet$channelNo());
                newConnectionInfo.realmSet$deviceSerial(old.realmGet$deviceSerial());
                newConnectionInfo.realmSet$streamBizUrl(old.realmGet$streamBizUrl());
                newConnectionInfo.realmSet$videoLevel(old.realmGet$videoLevel());
                newConnectionInfo.realmSet$capability(old.realmGet$capability());
                return newConnectionInfo;
            }
        };
    }
}
