/*
 * Describes ServerInfo to the generic RealmDao layer, with Void as the key type. newModelHolder
 * lists the two columns as ModelField entries, each reading and writing through the realm
 * accessors, and it also supplies a copy routine.
 */
package com.videogo.pre.model.config;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class ServerInfoDao extends RealmDao<ServerInfo, Void> {

    public ServerInfoDao(DbSession dbSession) {
        super(ServerInfo.class, dbSession);
    }

    @Override
    protected ModelHolder<ServerInfo, Void> newModelHolder() {
        // The inner braces form the anonymous holder's instance initializer, which registers each
        // field in the inherited fields map under its name.
        return new ModelHolder<ServerInfo, Void>() {
            {
                {
                    ModelField<ServerInfo, String> field = new ModelField<ServerInfo, String>("stunIp") {

                        @Override
                        public String getFieldValue(ServerInfo model) {
                            return model.realmGet$stunIp();
                        }

                        @Override
                        public void setFieldValue(ServerInfo model, String value) {
                            model.realmSet$stunIp(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }

                {
                    ModelField<ServerInfo, Integer> field = new ModelField<ServerInfo, Integer>("stunPort") {

                        @Override
                        public Integer getFieldValue(ServerInfo model) {
                            return model.realmGet$stunPort();
                        }

                        @Override
                        public void setFieldValue(ServerInfo model, Integer value) {
                            // The Integer is unboxed here, so a null value throws
                            // NullPointerException.
                            model.realmSet$stunPort(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
            }

            @Override
            public ServerInfo copy(ServerInfo model) {
                ServerInfo info = new ServerInfo();
                info.realmSet$stunIp(model.realmGet$stunIp());
                info.realmSet$stunPort(model.realmGet$stunPort());
                return info;
            }
        };
    }
}
