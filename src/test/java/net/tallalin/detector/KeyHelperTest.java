/*
 * Tests KeyHelper under Robolectric by editing the package info that the shadow package manager
 * keeps for the app's package, then comparing KeyHelper's return values for each case.
 */
package net.tallalin.detector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getApkPathGivesTheAppsApkOrNull() {
        assertTrue(new File(KeyHelper.getApkPath(context)).isFile());
        // Removing the app's own package makes the lookup fail, and getApkPath then returns null
        // instead of throwing.
        shadowOf(context.getPackageManager()).removePackage("net.tallalin.archercat2");
        assertNull(KeyHelper.getApkPath(context));
    }

    @Test
    public void getGivesEachSignaturesDigestOrWhatWentWrong() {
        var info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo("net.tallalin.archercat2");
        // MD5 of "abc" and of nothing, from RFC 1321
        info.signatures = new Signature[] {new Signature("616263"), new Signature(new byte[0])};
        // Each digest is lowercase hex bytes joined by colons, and digests are joined by commas in
        // signature order; "616263" is the hex form of the bytes of "abc".
        assertEquals("90:01:50:98:3c:d2:4f:b0:d6:96:3f:7d:28:e1:7f:72,"
                + "d4:1d:8c:d9:8f:00:b2:04:e9:80:09:98:ec:f8:42:7e", KeyHelper.get(context, "MD5"));
        // An unknown algorithm yields a message string, not an exception.
        assertEquals("no such an algorithm", KeyHelper.get(context, "MD6"));
        info.signatures = new Signature[0];
        // An empty signature array yields an empty string.
        assertEquals("", KeyHelper.get(context, "MD5"));
        info.signatures = null;
        // Null signatures yield the caught exception's text, which begins with its class name.
        assertTrue(KeyHelper.get(context, "MD5").startsWith("java.lang.NullPointerException"));
    }
}
