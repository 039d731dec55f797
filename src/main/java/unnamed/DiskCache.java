package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Request;

import okio.ByteString;

public final class DiskCache extends Cache {
    public DiskCache(Context context) {
        super(new File(context.getExternalCacheDir(), "okhttp"), 10485760L);
    }

    @Override
    protected final String key(Request request) {
        String sessionId = request.header("sessionId");
        String version = request.header("clientVersion");
        StringBuilder builder = new StringBuilder();
        builder.append(request.url().toString()).append(TextUtils.isEmpty(sessionId)?"":sessionId);
        builder.append(!TextUtils.isEmpty(version)?version:"");
        return ByteString.encodeUtf8(builder.toString()).md5().hex();
    }
}
