/*
 * Starts an embedded Apache FtpServer on a loopback ephemeral port, with one writable user rooted
 * in a temporary folder. It then queues a random 300000-byte file on the upload manager for one
 * device key and starts the upload. A listener records overall and per-file percentages and
 * finished files in copy-on-write lists, and it releases a latch when the task ends, because the
 * callbacks can arrive from a thread other than the test's. After the latch, the bytes stored
 * under the server root are compared with the source. The @After step then clears that device's
 * workers by reflection.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hikvision.hikconnect.fileupdate.util.FtpServerInfo;
import com.hikvision.hikconnect.fileupdate.util.FtpUploadFile;
import com.hikvision.hikconnect.fileupdate.util.UploadFile;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UploadManager;
import unnamed.UploadTaskManager;
import unnamed.WorkFactory;

/** Uploading to a device: a file added before the start reaches the device's FTP server, with progress. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Suffixing nanoTime gives each run its own key, both for getManager and for the queue name
     * that endWorker builds from it.
     */
    private static final String DEVICE = "D" + System.nanoTime();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileReachesDeviceWithProgress() throws Exception {
        File deviceRoot = folder.newFolder("device");
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // Port 0 lets the OS pick a free port; the real number is read back from the listener once
        // the server has started.
        listenerFactory.setPort(0);
        serverFactory.addListener("default", listenerFactory.createListener());
        BaseUser user = new BaseUser();
        user.setName("ftpuser1");
        user.setPassword("device12");
        user.setHomeDirectory(deviceRoot.getPath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        serverFactory.getUserManager().save(user);
        FtpServer ftp = serverFactory.createServer();
        ftp.start();
        try {
            byte[] content = new byte[300000];
            // A fixed seed gives the same bytes every run, and at 300000 bytes there is room for
            // the several progress callbacks that the size check later requires.
            new Random(7).nextBytes(content);
            File photo = folder.newFile("photo.jpg");
            Files.write(photo.toPath(), content);
            FtpServerInfo device = new FtpServerInfo();
            device.host = "127.0.0.1";
            // The cast to DefaultFtpServer is what reaches the bound listener; its port is only
            // known after start().
            device.port = ((DefaultFtpServer) ftp).getListener("default").getPort();
            device.password = "device12";

            final List<Integer> percents = new CopyOnWriteArrayList<>();
            final List<Integer> filePercents = new CopyOnWriteArrayList<>();
            final List<UploadFile> filesDone = new CopyOnWriteArrayList<>();
            final CountDownLatch done = new CountDownLatch(1);
            UploadTaskManager manager = UploadManager.getInstance(RuntimeEnvironment.getApplication()).getManager(DEVICE);
            manager.listener = new UploadTaskManager.UploadTaskListener() {
                public void onTaskStart(UploadTaskManager m) {
                }

                public void onTaskProgress(UploadTaskManager m) {
                    // Multiplying before dividing keeps the percentage from truncating to zero:
                    // 150000 uploaded of 300000 gives 15000000 / 300000 = 50.
                    percents.add((int) (m.uploadedSize * 100 / m.totalSize));
                }

                public void onTaskDone(UploadTaskManager m) {
                    done.countDown();
                }

                public void onFileStart(UploadTaskManager m, UploadFile file) {
                }

                public void onFileDone(UploadTaskManager m, UploadFile file) {
                    filesDone.add(file);
                }

                public void onFileProgress(UploadTaskManager m, UploadFile file) {
                    filePercents.add(file.getUploadPercent());
                }
            };
            FtpUploadFile file = new FtpUploadFile(photo.getPath(), device);
            // The file must be queued before startUpload, and addFile must report that it accepted
            // it.
            assertTrue(manager.addFile(file));
            manager.startUpload();

            // A false return means onTaskDone never fired within 15 seconds, and the test fails
            // there instead of hanging.
            assertTrue(done.await(15, TimeUnit.SECONDS));
            assertEquals(UploadFile.UPLOAD_SUCCESS, file.uploadState);
            // The expected location is the user's home directory plus the prefix from
            // FtpServerInfo.getFullPath(), which is the same way the upload names it on the
            // server.
            assertArrayEquals(content, Files.readAllBytes(new File(deviceRoot, FtpServerInfo.getFullPath() + "photo.jpg").toPath()));
            assertTrue(percents.size() > 1);
            assertEquals(100, (int) percents.get(percents.size() - 1));
            // the file's own progress, and its end once
            assertEquals(100, (int) filePercents.get(filePercents.size() - 1));
            // Comparing with a singleton list checks that this file finished exactly once and that
            // no other file was reported.
            assertEquals(Collections.singletonList(file), filesDone);
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            ftp.stop();
        }
    }

    /** The queue's worker would wait for tasks for the rest of the run; this test's one ends here. */
    @After
    public void endWorker() throws Exception {
        WorkFactory.WorkQueue queue = WorkFactory.getInstance().getQueue("ftpupload_" + DEVICE);
        // Each worker's private alive field is set to false while holding that worker's monitor.
        for (Object worker : (List<?>) field(queue, "workers")) {
            synchronized (worker) {
                Field alive = worker.getClass().getDeclaredField("alive");
                alive.setAccessible(true);
                alive.set(worker, false);
            }
        }
        // notifyAll on the tasks object wakes any worker waiting on it, so that worker can see
        // alive is false instead of staying parked.
        Object tasks = field(queue, "tasks");
        synchronized (tasks) {
            tasks.notifyAll();
        }
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the field
     * has to be declared there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
