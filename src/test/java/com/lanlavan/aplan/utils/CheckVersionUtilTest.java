/*
 * Tests CheckVersionUtil against a local HTTP update server. The test starts that server in a
 * separate JVM on the port of the aplan.check.url system property, serving a temporary releases
 * folder. Each test writes or removes the release it needs before calling getVersion or
 * getFileFromServer, so no test depends on another having run first. The server lives for the
 * whole class and is destroyed afterwards.
 */
package com.lanlavan.aplan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ProgressDialog;
import android.os.Environment;

import com.lanlavan.aplan.model.VersionModel;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Runs CheckVersionUtil against stubs/UpdateServer.java, on the port of aplan.check.url. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionUtilTest {

    private static Path releases;
    private static Process server;
    private static String files;

    @BeforeClass
    public static void startServer() throws Exception {
        releases = Files.createTempDirectory("releases");
        // URL.getPort gives -1 when no port is written, so the property must name one for the
        // server and CheckVersionUtil to meet.
        String port = String.valueOf(new URL(System.getProperty("aplan.check.url")).getPort());
        files = "http://127.0.0.1:" + port + "/files/";
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java", port,
                releases.toString()).redirectErrorStream(true).start();
        // Blocks until the server's first output byte. Stderr is merged, so a failed start also
        // returns instead of hanging. On success, the listening line is printed only after the
        // server has started.
        server.getInputStream().read();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static void release(String file, byte[] bytes) throws Exception {
        Files.write(releases.resolve(file), bytes);
        // Channel 1's properties name the given file, so the next version check or download sees
        // this release.
        Files.write(releases.resolve("1.properties"), ("version=2.1\ndescription=New guide\nfile=" + file).getBytes());
    }

    @Test
    public void getVersionReadsTheServedRelease() throws Exception {
        release("aplan.apk", new byte[1]);
        VersionModel version = CheckVersionUtil.getVersion();
        assertEquals(files + "aplan.apk", version.getPath());
        assertEquals("2.1", version.getVersion());
        assertEquals("New guide", version.getDescription());
    }

    @Test
    public void getVersionIsEmptyWithNoReleaseForTheChannel() throws Exception {
        Files.deleteIfExists(releases.resolve("1.properties"));
        VersionModel version = CheckVersionUtil.getVersion();
        // With the properties gone the server answers 404, and getVersion is expected to return a
        // model whose fields are all null rather than null itself.
        assertNull(version.getPath());
        assertNull(version.getVersion());
        assertNull(version.getDescription());
    }

    @Test
    public void getFileFromServerShowsProgressInMbKbOrPlainNumbers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sizes pin three label styles. 2*1024*1024+512 = 2,097,664 bytes expects max and
        // progress 2048, whole kilobytes, shown as 2048/1024 = 2.00MB. 3000 bytes stays in bytes,
        // shown as 3000/1024 ≈ 2.93KB. 100 bytes keeps plain numbers.
        int[] sizes = { 2 * 1024 * 1024 + 512, 3000, 100 };
        int[] maxes = { 2048, 3000, 100 };
        String[] formats = { "2.00MB/2.00MB", "2.93KB/2.93KB", "%1d/%2d" };
        for (int i = 0; i < sizes.length; i++) {
            byte[] apk = new byte[sizes[i]];
            apk[sizes[i] - 1] = (byte) i;
            release(i + ".apk", apk);
            ProgressDialog pd = new ProgressDialog(RuntimeEnvironment.getApplication());
            File file = CheckVersionUtil.getFileFromServer(files + i + ".apk", pd);
            // Every download is expected under the same name in the app's files directory, so each
            // iteration overwrites the previous one before its bytes are compared.
            assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "96189.apk"), file);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals(maxes[i], pd.getMax());
            assertEquals(maxes[i], pd.getProgress());
            assertEquals(formats[i], ReflectionHelpers.getField(pd, "mProgressNumberFormat"));
        }
    }
}
