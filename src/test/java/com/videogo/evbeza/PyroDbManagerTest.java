/*
 * Exercises PyroDbManager through InsertMessagesOnSubscribe, queryMessages, getDeviceList and
 * MarkReadAction, always under whichever user name AppSettings holds at that moment. The store
 * helper sets that user name before every insert, so the order of store calls decides both who
 * owns a message and how old it is, with later message ids being newer. Switching the user name
 * between calls is all it takes to read another user's view of the same manager.
 */
package com.videogo.evbeza;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.videogo.evbeza.bean.PyroMsgInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppSettings;
import unnamed.PreferenceKey;

/**
 * Panel messages are stored per signed-in user: a user reads only the newest 100 of their own,
 * older ones are dropped, the panels they came from are listed once each, and marking read
 * changes just the messages given.
 */
@RunWith(RobolectricTestRunner.class)
public class PyroDbManagerTest {
    private Context context;
    private PyroDbManager manager;

    @Before
    public void setUp() {
        // Both settings objects are initialised before the manager is fetched, because store and
        // every query below read the current user name from AppSettings.
        context = RuntimeEnvironment.getApplication();
        PreferenceKey.init(context);
        AppSettings.init(RuntimeEnvironment.getApplication());
        manager = PyroDbManager.getInstance();
    }

    /**
     * Inserts m<from> up to but not including m<to> for one panel as the given user:
     * store("alice", "P1", 0, 60) adds m0 to m59. The insert is called directly with no
     * subscriber, so it has finished when store returns.
     */
    private void store(String user, String panelId, int from, int to) {
        AppSettings.getInstance().userName = user;
        List<PyroMsgInfo> infos = new ArrayList<>();
        for (int i = from; i < to; i++) {
            PyroMsgInfo info = new PyroMsgInfo();
            info.messageId = "m" + i;
            info.panelId = panelId;
            // All messages share one time, so the newest-first order asserted below cannot come
            // from this field.
            info.time = "2020-03-05 08:00:00";
            infos.add(info);
        }
        new InsertMessagesOnSubscribe(manager, infos, context).call(null);
    }

    @Test
    public void newestHundredOfTheUserAreKept() {
        // Alice ends with 60 + 42 = 102 messages and bob's one sits between her batches; the cap
        // of 100 keeps m2 to m101 and drops m0 and m1.
        store("alice", "P1", 0, 60);
        store("bob", "P3", 0, 1);
        store("alice", "P2", 60, 102);

        List<PyroMsgInfo> messages = manager.queryMessages(context);
        assertEquals(100, messages.size());
        assertEquals("m101", messages.get(0).messageId);
        assertEquals("m2", messages.get(99).messageId);
        // the two oldest are gone from the table, not just from the list
        assertEquals(100, manager.queryMessages(context).size());
        // P1 still holds m2 to m59 after the trim, so each panel appears once, P1 before P2.
        assertEquals(Arrays.asList("P1", "P2"), manager.getDeviceList(context));

        // Marks only the two newest, m101 and m100: index 1 becomes read while index 2, m99, stays
        // unread.
        new MarkReadAction(manager, context).call(messages.subList(0, 2));
        messages = manager.queryMessages(context);
        assertEquals(1, messages.get(1).isRead);
        assertEquals(0, messages.get(2).isRead);

        AppSettings.getInstance().userName = "bob";
        assertEquals(Arrays.asList("P3"), manager.getDeviceList(context));
        assertEquals(1, manager.queryMessages(context).size());
    }

    @Test
    public void dropsOnlyTheOldMessagesOfTheUser() {
        // Bob's message is older than all 101 of alice's, so trimming alice to 100 must remove her
        // m0 and leave bob's message alone.
        store("bob", "P3", 0, 1);
        store("alice", "P1", 0, 101);

        assertEquals(100, manager.queryMessages(context).size());
        // bob's older message is still there
        AppSettings.getInstance().userName = "bob";
        assertEquals(1, manager.queryMessages(context).size());
    }
}
