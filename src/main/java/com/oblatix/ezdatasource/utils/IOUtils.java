/*
 * copy moves one stream into another; closeQuietly ends a stream without throwing.
 */
package com.oblatix.ezdatasource.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for the database backup.
 */
public final class IOUtils {
    private IOUtils() {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Reads 8192-byte chunks until read returns -1 and adds up the bytes written: a 20000-byte
        // input takes three reads and returns 20000. Neither stream is closed here.
        byte[] buffer = new byte[8192];
        long count = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        out.flush();
        return count;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException is swallowed, and a null argument is ignored.
                closeable.close();
            } catch (IOException e) {
                // closing is best effort
            }
        }
    }
}
