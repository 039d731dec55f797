/*
 * Holds two public service proxies, one for device endpoints and one for route endpoints, both
 * built from the default Retrofit instance, for callers to use directly.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.api.RouteApi;
import com.videogo.pre.http.core.RetrofitFactory;

public final class DeviceRouteSource extends BaseDataSource {
    public DeviceApi deviceApi = RetrofitFactory.getDefaultRetrofit().create(DeviceApi.class);
    public RouteApi routeApi = RetrofitFactory.getDefaultRetrofit().create(RouteApi.class);

    public DeviceRouteSource(BaseRepository baseRepository) {
        super(baseRepository);
    }
}
