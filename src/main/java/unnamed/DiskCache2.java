/*
 * Keeps a directory of files under a byte budget and deletes least-recently-used files once the
 * total passes the limit. The constructor creates the directory or rejects a non-directory path,
 * then loadExisting fills an access-ordered map from disk, oldest modification first. createFile
 * makes or reuses a file named by its key and records the caller's declared size through insert,
 * which updates the running total and evicts. getFile and remove look up or delete single entries,
 * and all of them guard size and entries with the instance lock.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DiskCache2
{
    /**
     * Running sum of the sizes of all entries in bytes; insert and remove change it together with
     * entries.
     */
    private long size;
    private long maxSize;
    private File directory;
    /**
     * Access order (third constructor argument true) moves a key to the tail on get and put, so
     * iteration starts at the least recently used entry.
     */
    private final LinkedHashMap<String, CacheEntry> entries;

    final class CacheEntry
    {
        File file;
        long size;

        /**
         * The charged size is the file's current length on disk.
         */
        CacheEntry(File f)
        {
            file = f;
            size = file.length();
        }

        /**
         * The charged size comes from the caller and may differ from the file's length, for
         * example when the file was just created empty.
         */
        CacheEntry(File file, long size)
        {
            this.file = file;
            this.size = size;
        }
    }

    public DiskCache2(String path)
    {
        File cacheDir = new File(path);

        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }
        else
        {
            if (!cacheDir.isDirectory())
            {
                // A path naming an existing regular file is rejected rather than replaced.
                throw new RuntimeException("path must be a directory");
            }
        }

        directory = cacheDir;
        // 400 MB
        maxSize = 419430400L;
        entries = new LinkedHashMap<>(0, 0.75f, true);
        loadExisting();

    }

    private void loadExisting()
    {
        File[] files = directory.listFiles();

        if (files != null)
        {
            // Ascending modification time puts the oldest files at the head of the map, so they
            // are evicted first; files modified at 100 and 200 load in that order.
            Arrays.sort(files, new Comparator<File>()
            {
                @Override
                public final int compare(File lhs, File rhs)
                {
                    // Explicit comparison avoids subtracting two longs and truncating the result
                    // to int.
                    if (lhs.lastModified() > rhs.lastModified()) return 1;
                    if (lhs.lastModified() < rhs.lastModified()) return -1;
                    return 0;
                }
            });

            for (File file : files)
            {
                size += file.length();
                // Keyed by plain file name, the same key createFile uses, so a restart maps
                // existing files back to their keys.
                entries.put(file.getName(), new CacheEntry(file));
            }
        }
    }

    private void insert(String key, CacheEntry entry)
    {
        synchronized (this)
        {
            // Adds the new size, then subtracts any replaced entry: replacing a 10-byte entry with
            // a 30-byte one raises size by 20.
            size += entry.size;
            CacheEntry previous = entries.put(key, entry);

            if (previous != null)
            {
                size -= previous.size;
            }
        }

        // Counts entries whose files could not be deleted during this call.
        int failed = 0;

        while (true)
        {
            synchronized (this)
            {
                // A negative total, or a nonzero total with no entries, throws
                // IllegalStateException.
                if (size >= 0 && (!entries.isEmpty() || size == 0))
                {
                    if (size > maxSize)
                    {
                        Map.Entry<String, CacheEntry> eldest = null;

                        // The iterator's first element is the least recently used entry.
                        for (Iterator<Map.Entry<String, CacheEntry>> md5Iterator = entries.entrySet().iterator(); md5Iterator.hasNext(); )
                        {
                            eldest = md5Iterator.next();
                            break;
                        }

                        if (eldest != null)
                        {
                            String md5 = eldest.getKey();
                            CacheEntry cacheEntry = eldest.getValue();

                            // A file that is already gone counts as evicted.
                            if (cacheEntry.file.delete() || !cacheEntry.file.exists())
                            {
                                entries.remove(md5);
                                size -= cacheEntry.size;
                            }
                            else
                            {
                                // Re-putting the entry moves it to the tail, so the next pass
                                // tries the next oldest entry.
                                entries.put(md5, cacheEntry);

                                // Stops once failures reach the entry count, so undeletable files
                                // cannot loop forever; size then stays above maxSize.
                                if (++failed >= entries.size())
                                {
                                    return;
                                }
                            }

                            continue;
                        }
                    }

                    return;
                }

                throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
            }
        }
    }

    /**
     * Because the map is access-ordered, a successful lookup also marks the entry as recently
     * used.
     */
    final File getFile(String key)
    {
        synchronized (this)
        {
            CacheEntry entry = entries.get(key);
            return entry != null ? entry.file : null;
        }
    }

    /**
     * Returns false for an unknown key or a failed delete; in the second case the entry and its
     * size stay recorded.
     */
    final boolean remove(String key)
    {
        synchronized (this)
        {
            CacheEntry entry = entries.get(key);

            if (entry != null)
            {
                long fileSize = entry.size;
                if (entry.file.delete())
                {
                    size -= fileSize;
                    entries.remove(key);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * An existing file is reused without truncation. insert re-enters the same lock, and the
     * result is null when creation fails or throws IOException.
     */
    public final synchronized File createFile(String md5, long size)
    {
        File cacalogFile = null;

        try
        {
            File file = new File(directory, md5);
            if (file.exists() || file.createNewFile())
            {
                insert(md5, new CacheEntry(file, size));
                cacalogFile = file;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return cacalogFile;
    }
}
