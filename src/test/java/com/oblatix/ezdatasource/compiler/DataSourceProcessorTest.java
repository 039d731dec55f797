/*
 * Runs javac in-process over three demo sources written to a temp directory, then loads the
 * generated repository through a class loader over that directory and calls its static methods by
 * reflection. SOURCES pairs each class name with its text, and the loop writes each pair under
 * demo/ and adds it to the javac arguments. The assertions trace one read before any write, one
 * write, and a second read. The two demo data sources keep their data in static fields, which is
 * what lets the test inspect them from outside.
 */
package com.oblatix.ezdatasource.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatix.ezdatasource.DataRequest;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * javac finds the processor through its service registration on the class path and generates a
 * repository from a small @DataSource interface; the repository compiles and calls through to its
 * local and remote data sources.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceProcessorTest {

    /**
     * A flat array of name and source pairs, so its length must stay even and each name must match
     * the public type declared in the text after it. The local source keeps notes in a static map
     * and the remote one records its last write in a static field.
     */
    private static final String[] SOURCES = {
            "NoteDataSource", """
            package demo;
            import com.oblatix.ezdatasource.compiler.annotations.*;
            @DataSource(local = NoteLocalDataSource.class, remote = NoteRemoteDataSource.class)
            public interface NoteDataSource {
                @Method String getNote(String id);
                @Method(MethodType.WRITE) void saveNote(String id, String text);
            }
            """,
            "NoteLocalDataSource", """
            package demo;
            import com.oblatix.ezdatasource.BaseDataSource;
            import com.oblatix.ezdatasource.BaseRepository;
            public class NoteLocalDataSource extends BaseDataSource {
                static final java.util.Map<String, String> notes = new java.util.HashMap<>();
                public NoteLocalDataSource(BaseRepository repository) { super(repository); }
                public String getNote(String id) { return notes.get(id); }
                public void saveNote(String id, String text) { notes.put(id, text); }
            }
            """,
            "NoteRemoteDataSource", """
            package demo;
            import com.oblatix.ezdatasource.BaseDataSource;
            import com.oblatix.ezdatasource.BaseRepository;
            public class NoteRemoteDataSource extends BaseDataSource {
                public static String saved;
                public NoteRemoteDataSource(BaseRepository repository) { super(repository); }
                public String getNote(String id) { return "remote " + id; }
                public void saveNote(String id, String text) { saved = id + "=" + text; }
            }
            """,
    };

    @Test
    @SuppressWarnings("unchecked")
    public void generatedRepositoryReadsLocalFirstAndWritesBothSources() throws Exception {
        File dir = Files.createTempDirectory("ezdatasource").toFile();
        // -proc:full turns annotation processing on explicitly so the processor found on the class
        // path runs. -d and -s put the classes and generated sources in the same temp directory,
        // which the file check and the class loader below rely on. The surefire property holds the
        // test class path when Maven runs tests forked; otherwise the JVM's own class path is
        // used.
        List<String> args = new ArrayList<>(List.of("-proc:full", "-d", dir.getPath(), "-s", dir.getPath(),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
        // Steps by two: SOURCES[i] is the simple name and SOURCES[i + 1] its text, so with three
        // pairs i takes 0, 2 and 4.
        for (int i = 0; i < SOURCES.length; i += 2) {
            File file = new File(dir, "demo/" + SOURCES[i] + ".java");
            // Creates demo/ on the first pass; later passes find it already there.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), SOURCES[i + 1].getBytes(StandardCharsets.UTF_8));
            args.add(file.getPath());
        }
        // Null streams send diagnostics to System.err, and a zero exit status means both the demo
        // sources and the generated ones compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // The generated source must sit under the -s directory passed above.
        assertTrue(new File(dir, "demo/NoteRepository.java").isFile());

        // The test's own loader is the parent, so DataRequest resolves to the same Class object
        // the casts below use and they do not throw.
        ClassLoader loader = new URLClassLoader(new URL[]{dir.toURI().toURL()}, getClass().getClassLoader());
        Class<?> repository = loader.loadClass("demo.NoteRepository");
        // The methods are invoked with a null receiver below, so they must be static.
        java.lang.reflect.Method getNote = repository.getMethod("getNote", String.class);
        // nothing stored locally yet: the read falls through to the remote source
        assertEquals("remote a", ((DataRequest<String, RuntimeException>) getNote.invoke(null, "a")).get());

        ((DataRequest<Void, RuntimeException>) repository.getMethod("saveNote", String.class, String.class)
                .invoke(null, "a", "kept")).get();
        // The remote source recorded the write, so a write reaches the remote side as well as the
        // local map.
        assertEquals("a=kept", loader.loadClass("demo.NoteRemoteDataSource").getField("saved").get(null));
        // The second read returns the locally stored text rather than "remote a", so once the
        // local source has a value it answers first.
        assertEquals("kept", ((DataRequest<String, RuntimeException>) getNote.invoke(null, "a")).get());
    }
}
