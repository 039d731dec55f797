/*
 * Keeps string-keyed preference values in one in-memory map per file name and persists the whole
 * map as AES-encrypted JSON under the app's files directory. Readers load the file lazily through
 * loadCache on first access, then answer from the map. Editors buffer puts, removes and a clear
 * flag. apply merges them into the shared map under the instance lock, then a single background
 * thread rewrites the file. The cipher key is derived once per instance and reused for both
 * reading and writing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.videogo.data.variable.CommonVariables;
import com.videogo.util.EncryptUtils;
import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPreferences implements SharedPreferences
{
    static final String TAG = EncryptedPreferences.class.getSimpleName();
    /**
     * One instance per file name, so every caller of the same file shares one cache and one writer
     * thread.
     */
    private static Map<String, EncryptedPreferences> instances;
    String fileName;
    Gson gson;
    /**
     * Null until loadCache runs; afterwards never null, and apply mutates it in place.
     */
    Map<String, Object> cache;
    private Executor executor;
    private Context context;
    /**
     * Derived on the first createCipher call and then reused, so later changes to the seed values
     * do not affect this instance.
     */
    private byte[] key;
    File storageDir;

    private EncryptedPreferences(String fileName)
    {
        this.fileName = fileName;
        context = AppSettings.getInstance().appContext;
        storageDir = context.getFilesDir();
        gson = new Gson();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Repeated calls with the same name return the same object, e.g. getInstance("a") twice yields
     * one instance and one shared cache.
     */
    public static EncryptedPreferences getInstance(String fileName)
    {
        if (instances == null)
        {
            synchronized (EncryptedPreferences.class)
            {
                if (instances == null)
                {
                    instances = new HashMap<>();
                }
            }
        }
        EncryptedPreferences pref = instances.get(fileName);
        if (pref == null)
        {
            synchronized (EncryptedPreferences.class)
            {
                pref = instances.get(fileName);
                if (pref == null)
                {
                    instances.put(fileName, pref = new EncryptedPreferences(fileName));
                }
            }
        }
        return pref;
    }

    private Cipher createCipher(boolean encrypt) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (key == null) {
                // The seed is the app UUID reversed, followed by the app timestamp; the SHA-256
                // hex string of that seed is fed to the key generator.
                String keySeed = new StringBuilder(CommonVariables.appUuid.get()).reverse().append(CommonVariables.appTimestamp.get()).toString();
                key = EncryptUtils.AES.generateKey(EncryptUtils.SHA256.sha256Hex(keySeed).getBytes());
            }
            // Same key and a fixed 16-byte IV in both modes, so bytes written with
            // createCipher(true) read back with createCipher(false); any exception is logged and
            // yields a null cipher.
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        } catch (Exception e)
        {
            LogUtil.debugException(TAG, e);
            cipher = null;
        }
        return cipher;
    }

    private synchronized Map<String, Object> loadCache() {
        if (cache == null) {
            InputStream inputStream = null;
            try {
                // The path is <files dir>/sspace/<fileName>, the same file the editor's writer
                // targets.
                File file = new File(storageDir, "/sspace/" + fileName);
                if (file.exists()) {
                    inputStream = new CipherInputStream(new FileInputStream(file), createCipher(false));
                    // Gson parses into an untyped map, so numbers come back as Double, booleans as
                    // Boolean and strings as String, whichever put method stored them.
                    cache = gson.fromJson(new String(IOUtil.readFully(inputStream)), HashMap.class);
                    LogUtil.debug(TAG, "loaded");
                }
            } catch (Exception e) {
                LogUtil.debugException(TAG, e);
            } finally {
                IOUtil.closeQuietly(inputStream);
            }
            // A missing file, a decryption or parse failure, or a JSON null all end here with an
            // empty map, so readers see their defaults instead of an error.
            if (cache == null) {
                cache = new HashMap<>();
            }
        }
        return cache;
    }

    private Object getValue(String str) {
        Object obj = loadCache().get(str);
        LogUtil.debug(TAG, "get key:" + str);
        return obj;
    }

    @Override
    public Map<String, ?> getAll() {
        // A shallow copy: adding or removing keys on the result leaves the cache unchanged.
        return new HashMap<>(loadCache());
    }

    @Override
    public SharedPreferences.Editor edit()
    {
        return new EncryptedEditor();
    }

    @Override
    public String getString(String str, String str2) {
        Object value = getValue(str);
        // A stored value of another type throws ClassCastException rather than returning the
        // default.
        return value != null ? (String) value : str2;
    }

    @Override
    @Deprecated
    public Set<String> getStringSet(String str, Set<String> set) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInt(String str, int i) {
        Object value = getValue(str);
        // Casting to Number lets a value reloaded from disk as a Double, e.g. 3.0 after putInt(k,
        // 3), still return 3.
        return value != null ? ((Number) value).intValue() : i;
    }

    @Override
    public long getLong(String str, long j) {
        Object value = getValue(str);
        return value != null ? ((Number) value).longValue() : j;
    }

    @Override
    public float getFloat(String str, float f) {
        Object value = getValue(str);
        return value != null ? ((Number) value).floatValue() : f;
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        Object value = getValue(str);
        return value != null ? ((Boolean) value).booleanValue() : z;
    }

    @Override
    public boolean contains(String str) {
        return loadCache().containsKey(str);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Buffers changes privately until apply. An editor holds no snapshot, so its changes merge
     * into whatever the shared cache holds at apply time.
     */
    public final class EncryptedEditor implements SharedPreferences.Editor {
        private boolean cleared;
        private Map<String, Object> pendingChanges;

        private EncryptedEditor() {
            this.pendingChanges = new HashMap<>();
        }

        private void putValue(String str, Object obj) {
            pendingChanges.put(str, obj);
            LogUtil.debug(TAG, "put key:" + str);
        }

        @Override
        public final SharedPreferences.Editor putString(String str, String str2) {
            putValue(str, str2);
            return this;
        }

        @Override
        @Deprecated
        public final SharedPreferences.Editor putStringSet(String str, Set<String> set) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final SharedPreferences.Editor putInt(String str, int i) {
            putValue(str, Integer.valueOf(i));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String str, long j) {
            putValue(str, Long.valueOf(j));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String str, float f) {
            putValue(str, Float.valueOf(f));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String str, boolean z) {
            putValue(str, z ? Boolean.TRUE : Boolean.FALSE);
            return this;
        }

        @Override
        public final SharedPreferences.Editor remove(String str) {
            // Null is the removal marker that apply recognises; a later put for the same key in
            // this editor replaces it, and vice versa.
            putValue(str, null);
            return this;
        }

        @Override
        public final SharedPreferences.Editor clear() {
            // Only a flag: apply empties the cache before pending changes land, so
            // clear().putInt("a", 1) leaves just "a".
            cleared = true;
            return this;
        }

        @Override
        public final boolean commit() {
            // Always reports success; the disk write runs later on the executor, and its failures
            // are only logged.
            apply();
            return true;
        }

        @Override
        public final void apply() {
            synchronized (EncryptedPreferences.this) {
                // Loads the file's existing contents first, so the rewrite keeps keys this editor
                // never touched.
                loadCache();
                if (cleared) {
                    cache.clear();
                }
                for (Map.Entry entry : pendingChanges.entrySet()) {
                    if (entry.getValue() == null) {
                        cache.remove(entry.getKey());
                    } else {
                        cache.put((String) entry.getKey(), entry.getValue());
                    }
                }
                if (cache != null) {
                    // The whole map is serialized and written on the single-thread executor, so
                    // writes run in apply order and the last one decides the file contents.
                    executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            InputStream inputStream = null;
                            CipherOutputStream cipherOutputStream = null;
                            try {
                                File file = new File(storageDir, "/sspace/" + fileName);
                                if (!file.getParentFile().exists()) {
                                    // mkdir creates just one level, the sspace directory under the
                                    // files directory.
                                    file.getParentFile().mkdir();
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                // FileOutputStream truncates the file, so it holds only the newest
                                // encrypted JSON.
                                cipherOutputStream = new CipherOutputStream(new FileOutputStream(file), createCipher(true));
                                inputStream = IOUtil.toInputStream(gson.toJson(cache));
                                IOUtil.copy(inputStream, cipherOutputStream);
                                LogUtil.debug(TAG, "stored");
                            } catch (Exception e) {
                                LogUtil.debugException(TAG, e);
                            } finally {
                                IOUtil.closeQuietly(inputStream);
                                IOUtil.closeQuietly(cipherOutputStream);
                            }
                        }
                    });
                }
                // Reset so the editor can be reused; a later apply with nothing new just rewrites
                // the current cache.
                pendingChanges.clear();
                cleared = false;
            }
        }
    }
}
