/*
 * Data source tied to a repository; its constructor creates the DeviceApi client from the default
 * Retrofit object and exposes it through the public deviceApi field.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.core.RetrofitFactory;

public final class DeviceDataSource extends BaseDataSource {
    public DeviceApi deviceApi;

    public DeviceDataSource(BaseRepository repository) {
        super(repository);
        deviceApi = RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class);
    }
}
