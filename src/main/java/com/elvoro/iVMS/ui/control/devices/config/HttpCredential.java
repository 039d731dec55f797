/*
 * Builds one request from a RequestInfo, runs it on a fresh client that holds the device user name
 * and password, and returns the response with its body buffered in memory.
 */
package com.elvoro.iVMS.ui.control.devices.config;

import com.elvoro.iVMS.ui.control.devices.config.entity.RequestInfo;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

/**
 * Sends a request of the device's web configuration page to the device, answering its
 * authentication challenge with the device's user name and password.
 */
public final class HttpCredential {

    private HttpCredential() {
    }

    /** The device's response, null when it could not be reached. */
    public static HttpResponse send(RequestInfo request) {
        BasicCredentialsProvider credentials = new BasicCredentialsProvider();
        // AuthScope.ANY offers the credentials to whatever host and realm challenge the request.
        credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(request.userName, request.password));
        RequestBuilder builder = RequestBuilder.create(request.method).setUri(request.url);
        // Without data the request has no body; with data, the body is sent as UTF-8 text.
        if (request.data != null) {
            builder.setEntity(new StringEntity(request.data, "UTF-8"));
        }
        // The client closes when this block ends, so the body is buffered first to stay readable
        // afterwards.
        try (CloseableHttpClient client = HttpClientBuilder.create().setDefaultCredentialsProvider(credentials).build()) {
            HttpResponse response = client.execute(builder.build());
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            // Any status, an error code too, comes back as a response; only an IOException gives
            // null.
            return response;
        } catch (IOException e) {
            return null;
        }
    }
}
