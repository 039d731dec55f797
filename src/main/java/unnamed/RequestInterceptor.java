/*
 * OkHttp interceptor that attaches a fixed set of client parameters, taken from AreaIdHolder,
 * CloudRepository and Utils.e, to every request. Depending on mode, they are appended to the body
 * or added as headers. It optionally swaps the request host for the one from AppSettings, then
 * passes the rewritten request down the chain.
 */
package unnamed;

import com.videogo.util.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {
    /**
     * Static and reassigned by every constructor, so all instances share the latest AppSettings
     * instance.
     */
    private static AppSettings appSettings;
    private boolean skipSession;
    private boolean useAltHost;
    /**
     * Only 0 and 1 change anything; any other value of the three mode bits leaves the request as
     * it is, apart from the host swap.
     */
    private int mode;

    RequestInterceptor(int mode, boolean useAltHost, boolean skipSession) {
        appSettings = AppSettings.getInstance();
        this.mode = mode;
        this.useAltHost = useAltHost;
        this.skipSession = skipSession;
    }

    // mode 0 adds the client parameters to the body of non-GET requests, mode 1 adds them as headers
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody oldBody = request.body();
        Request.Builder builder = request.newBuilder();
        AreaIdHolder areaHolder = AreaIdHolder.getInstance();
        RequestBody body;
        int i;
        if (this.mode == 0 && !"GET".equals(request.method())) {
            // A form body is rebuilt with its existing fields first and the client parameters
            // appended after them.
            if (oldBody instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody)oldBody;

                for(i = 0; i < formBody.size(); ++i) {
                    bodyBuilder.add(formBody.name(i), formBody.value(i));
                }

                bodyBuilder.add("clientType", areaHolder.address).add("osVersion", areaHolder.cityName).add("clientVersion", areaHolder.provinceName).add("netType", areaHolder.countryName).add("clientNo", areaHolder.areaName);

                if (!this.skipSession) {
                    bodyBuilder.add("sessionId", CloudRepository.getInstance().sessionId);
                }

                bodyBuilder.add("areaId", Integer.toString(areaHolder.resolveAreaId()));
                bodyBuilder.add("lang", Integer.toString(Utils.e()));
                body = bodyBuilder.build();
            } else if (oldBody instanceof MultipartBody) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                MultipartBody multipartBody = (MultipartBody)oldBody;
                // Keeping the original type preserves the multipart subtype; all existing parts
                // are copied before the parameters are added as form-data parts.
                bodyBuilder.setType(multipartBody.type());

                for(i = 0; i < multipartBody.size(); ++i) {
                    bodyBuilder.addPart(multipartBody.part(i));
                }

                bodyBuilder.addFormDataPart("clientType", areaHolder.address).addFormDataPart("osVersion", areaHolder.cityName).addFormDataPart("clientVersion", areaHolder.provinceName).addFormDataPart("netType", areaHolder.countryName).addFormDataPart("clientNo", areaHolder.areaName);

                if (!this.skipSession) {
                    bodyBuilder.addFormDataPart("sessionId", CloudRepository.getInstance().sessionId);
                }

                bodyBuilder.addFormDataPart("areaId", Integer.toString(areaHolder.resolveAreaId()));
                bodyBuilder.addFormDataPart("lang", Integer.toString(Utils.e()));
                body = bodyBuilder.build();
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.add("clientType", areaHolder.address).add("osVersion", areaHolder.cityName).add("clientVersion", areaHolder.provinceName).add("netType", areaHolder.countryName).add("clientNo", areaHolder.areaName);

                if (!this.skipSession) {
                    bodyBuilder.add("sessionId", CloudRepository.getInstance().sessionId);
                }

                bodyBuilder.add("areaId", Integer.toString(areaHolder.resolveAreaId()));
                bodyBuilder.add("lang", Integer.toString(Utils.e()));
                body = bodyBuilder.build();
            }

            builder.method(request.method(), body);
        } else if (this.mode == 1) {
            // addHeader appends, so a header of the same name already on the request stays
            // alongside the added one.
            builder.addHeader("clientType", areaHolder.address).addHeader("osVersion", areaHolder.cityName).addHeader("clientVersion", areaHolder.provinceName).addHeader("netType", areaHolder.countryName).addHeader("clientNo", areaHolder.areaName);
            if (!this.skipSession) {
                builder.addHeader("sessionId", CloudRepository.getInstance().sessionId);
            }

            builder.addHeader("areaId", Integer.toString(areaHolder.resolveAreaId()));
            builder.addHeader("lang", Integer.toString(Utils.e()));
        }

        if (this.useAltHost) {
            builder.url(request.url().newBuilder().host(appSettings.getServerUrl(false).replace("https://", "")).build());
        }

        Request newRequest = builder.build();

        try {
            return chain.proceed(newRequest);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e.getCause());
        }
    }
}
