/*
 * Exercises PreferenceKey against the SharedPreferences it holds in a static field. One test
 * checks which keys are written through to that store, that AREA_ID reaches
 * AreaIdHolder.resolveAreaId, and that setting null removes an entry. The other test sets and
 * reads eight keys from eight threads and collects any failure. Both tests call PreferenceKey.init
 * before any set or get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceKeyTest {

    @Test
    public void keysPersistOnlyWhenPersistentAndAreaIdReachesAreaIdHolder() throws Exception {
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        // PreferenceKey keeps the store of the first Application it was given for the whole process
        Field field = PreferenceKey.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        // Read by reflection so the test can inspect the store itself and not only what get()
        // answers.
        SharedPreferences stored = (SharedPreferences) field.get(null);

        PreferenceKey.AREA_ID.set(0);
        assertEquals(0, AreaIdHolder.getInstance().resolveAreaId());
        PreferenceKey.AREA_ID.set(12);
        // AREA_ID is stored as an int under SP_KEY_46: 12 is written and 12 is read back, and
        // resolveAreaId follows it from 0 to 12.
        assertEquals(12, stored.getInt("SP_KEY_46", 0));
        assertEquals(12, AreaIdHolder.getInstance().resolveAreaId());

        PreferenceKey.STRING_KEY_4.set("session");
        assertEquals("session", PreferenceKey.STRING_KEY_4.get());
        // STRING_KEY_4 answers get() with the value just set, yet nothing lands in the store, so
        // this key lives only in memory.
        assertFalse(stored.contains("SP_KEY_4"));

        PreferenceKey.BOOLEAN_KEY_41.set(true);
        assertTrue(stored.getBoolean("SP_KEY_41", false));
        // null removes the entry instead of storing false, and get() then yields false for the
        // absent boolean.
        PreferenceKey.BOOLEAN_KEY_41.set(null);
        assertFalse(stored.contains("SP_KEY_41"));
        assertFalse(PreferenceKey.BOOLEAN_KEY_41.get());
    }

    @Test
    public void keysSetAndReadFromSeveralThreadsKeepTheirOwnValues() throws Exception {
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        final PreferenceKey[] keys = {PreferenceKey.STRING_KEY_4, PreferenceKey.INTEGER_KEY_31,
                PreferenceKey.BOOLEAN_KEY_7, PreferenceKey.STRING_KEY_5, PreferenceKey.INTEGER_KEY_32,
                PreferenceKey.BOOLEAN_KEY_11, PreferenceKey.STRING_KEY_30, PreferenceKey.INTEGER_KEY_44};
        // Values line up with keys by index: String for STRING keys, Integer for INTEGER keys and
        // Boolean for BOOLEAN keys; assertEquals compares the boxed values, so 1 must come back as
        // Integer 1.
        final Object[] values = {"a", 1, true, "b", 2, true, "c", 3};
        final List<Throwable> failures = new ArrayList<Throwable>();
        List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < keys.length; i++) {
            final int k = i;
            threads.add(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int n = 0; n < 20000; n++) {
                            // Each thread clears and sets only its own key 20000 times; a get that
                            // returns another key's value, or null, would show state shared
                            // between keys.
                            keys[k].set(null);
                            keys[k].set(values[k]);
                            assertEquals(values[k], keys[k].get());
                        }
                    } catch (Throwable e) {
                        // An assertion error thrown on a worker thread does not fail the test by
                        // itself, so errors are gathered in a list guarded by its own lock and
                        // checked after join.
                        synchronized (failures) {
                            failures.add(e);
                        }
                    }
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // The failures' toString is the message, so a failing run shows which assertions broke.
        assertEquals(failures.toString(), 0, failures.size());
    }
}
