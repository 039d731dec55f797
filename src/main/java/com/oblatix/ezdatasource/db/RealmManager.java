/*
 * Opens Realm instances per owner and keeps a copy of the file named owner as owner + ".bk" in the
 * app's private files directory. Each successful open calls backup, which copies at most once per
 * five minutes on a new thread. When opening fails, the file is deleted, restored from the copy by
 * recover and opened again. A second failure deletes the file once more for a last attempt, and if
 * that fails too the exception propagates to the caller.
 */
package com.oblatix.ezdatasource.db;

import android.content.Context;

import com.oblatix.ezdatasource.utils.IOUtils;
import com.oblatix.ezdatasource.utils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

class RealmManager extends DbManager{
    private static String TAG = RealmManager.class.getSimpleName();
    /**
     * 5 * 60 * 1000 = 300,000 ms, the least time between two backups of one owner.
     */
    private static long BACKUP_INTERVAL = 5 * 60 * 1000;

    /**
     * Built once per owner in getRealm and reused on every later open of that owner.
     */
    private Map<String, RealmConfiguration> mRealmConfigurations = new HashMap<>();

    protected RealmManager() {}

    @Override
    protected Object getDbObject(String owner) {
        return getRealm(owner);
    }

    Realm getRealm(String owner) {
        RealmConfiguration configuration = mRealmConfigurations.get(owner);
        if(configuration == null) {
            configuration = new RealmConfiguration.Builder().a(owner).a().b();
            mRealmConfigurations.put(owner, configuration);
        }

        try {
            Realm realm = Realm.getInstance(configuration);
            // Backing up only after a successful open keeps a file that fails to open from
            // overwriting the last copy.
            backup(owner);
            return realm;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The realm file could not be opened: restore it from the backup copy
        getContext().deleteFile(owner);
        recover(owner);

        Realm realm;
        try {
            realm = Realm.getInstance(configuration);
        } catch (Throwable e) {
            e.printStackTrace();

            getContext().deleteFile(owner);

            realm = Realm.getInstance(configuration);
        }

        return realm;
    }

    private synchronized void backup(final String owner) {
        // The stored time defaults to 0, so an owner's first call copies. With a stored 1,000,000
        // and a current 1,200,000 the gap is 200,000, which is at most 300,000, so it returns.
        long backupTime = PreferencesUtils.getDbBackupTime(getContext(), owner);
        if(System.currentTimeMillis() - backupTime <= BACKUP_INTERVAL) {
            return;
        }
        // The time is saved before the copy starts, so a failed copy still waits the full interval
        // before the next try.
        PreferencesUtils.putDbBackupTime(getContext(), owner, System.currentTimeMillis());

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = getContext().openFileInput(owner);
                    fos = getContext().openFileOutput(owner + ".bk", Context.MODE_PRIVATE);
                    IOUtils.copy(fis, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(fos);
                    IOUtils.closeQuietly(fis);
                }
            }
        }).start();
    }

    private synchronized void recover(String owner) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = getContext().openFileInput(owner + ".bk");
            fos = getContext().openFileOutput(owner, Context.MODE_PRIVATE);
            IOUtils.copy(fis, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(fis);
        }
    }
}
