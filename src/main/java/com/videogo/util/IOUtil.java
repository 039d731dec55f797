/*
 * Small blocking stream and file helpers built around copy: readFully and b collect a stream
 * through it, and the two a overloads read and write UTF-8 text files line by line. The stream
 * helpers never close what they are given. The file helpers close their own readers and writers
 * through closeQuietly.
 */
package com.videogo.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stream and file helpers.
 */
public class IOUtil {

    /**
     * Null-safe, and an IOException on close is swallowed, so callers can use it in finally blocks
     * without masking the first error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // closing failed: nothing left to do with it
            }
        }
    }

    /**
     * Reads in 8 KiB chunks until end of stream and returns the byte count; neither stream is
     * closed.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        // Flushes so buffered output reaches its target before the caller moves on.
        out.flush();
        return total;
    }

    /**
     * Holds the whole stream in memory, so it suits only bounded input.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static InputStream toInputStream(String s) {
        try {
            return new ByteArrayInputStream(s.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole stream as UTF-8 text. */
    public static String b(InputStream in) throws IOException {
        return new String(readFully(in), "UTF-8");
    }

    /** The lines of a UTF-8 text file, or null when it does not exist. */
    public static String[] a(File file) throws IOException {
        if (file == null || !file.exists()) {
            return null;
        }
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            // readLine drops line endings, and an empty file gives an empty array.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            closeQuietly(reader);
        }
        return lines.toArray(new String[lines.size()]);
    }

    /** Writes the lines to a UTF-8 text file, replacing its content. */
    public static void a(File file, String[] lines) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure surfaces as the FileNotFoundException
            // from the stream below.
            parent.mkdirs();
        }
        // Opening the stream truncates any existing content.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            // Null lines leave an empty file, null entries become empty lines, and newLine writes
            // the platform line separator.
            if (lines != null) {
                for (String line : lines) {
                    writer.write(line == null ? "" : line);
                    writer.newLine();
                }
            }
        } finally {
            closeQuietly(writer);
        }
    }
}
