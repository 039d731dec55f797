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

@RunWith(RobolectricTestRunner.class)
public class PreferenceKeyTest {

    @Test
    public void keysPersistOnlyWhenPersistentAndAreaIdReachesAreaIdHolder() throws Exception {
        PreferenceKey.init(RuntimeEnvironment.getApplication());
        // PreferenceKey keeps the store of the first Application it was given for the whole process
        Field field = PreferenceKey.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        SharedPreferences stored = (SharedPreferences) field.get(null);

        PreferenceKey.AREA_ID.set(0);
        assertEquals(0, AreaIdHolder.getInstance().resolveAreaId());
        PreferenceKey.AREA_ID.set(12);
        assertEquals(12, stored.getInt("SP_KEY_46", 0));
        assertEquals(12, AreaIdHolder.getInstance().resolveAreaId());

        PreferenceKey.STRING_KEY_4.set("session");
        assertEquals("session", PreferenceKey.STRING_KEY_4.get());
        assertFalse(stored.contains("SP_KEY_4"));

        PreferenceKey.BOOLEAN_KEY_41.set(true);
        assertTrue(stored.getBoolean("SP_KEY_41", false));
        PreferenceKey.BOOLEAN_KEY_41.set(null);
        assertFalse(stored.contains("SP_KEY_41"));
        assertFalse(PreferenceKey.BOOLEAN_KEY_41.get());
    }
}
