/*
 * Gives each install a stable random ID. The first call writes a random UUID string to an
 * INSTALLATION file in the app's private files directory, reads the file back, and caches its
 * contents in a static field. Later calls return the cached value, and synchronized keeps
 * concurrent first calls from racing on the file.
 */
package com.videogo.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
  private static String installationId = null;
  public synchronized static String getInstallationId(Context context) {
    if (installationId == null) {
      File installation = new File(context.getFilesDir(), "INSTALLATION");
      try {
        // The file is written only when absent, so the ID survives restarts and changes only if
        // the app's files are removed.
        if (!installation.exists()) {
          FileOutputStream out = new FileOutputStream(installation);
          out.write(UUID.randomUUID().toString().getBytes());
          out.close();
        }
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // The ID is the whole file content decoded with the default charset, a 36-character UUID
        // string when the file was written here.
        installationId = new String(bytes);
      } catch (Exception e) {
        // An I/O failure is rethrown unchecked. installationId stays null, so the next call tries
        // again.
        throw new RuntimeException(e);
      }
    }
    return installationId;
  }
}
