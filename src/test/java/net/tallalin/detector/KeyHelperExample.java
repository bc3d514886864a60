/*
 * Parses each X.509 certificate file named in the certs property, installs the certificates as the
 * app's signatures under Robolectric, then prints KeyHelper's APK path and digest string.
 */
package net.tallalin.detector;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: signs the app with the -Dcerts files, prints what KeyHelper finds. */
@RunWith(RobolectricTestRunner.class)
public class KeyHelperExample {
    @Test
    public void run() throws Exception {
        var context = RuntimeEnvironment.getApplication();
        // The certs property must hold comma-separated file paths; if it is unset, split runs on
        // null and the test fails.
        String[] paths = System.getProperty("certs").split(",");
        Signature[] signatures = new Signature[paths.length];
        for (int i = 0; i < paths.length; i++) {
            try (var in = new FileInputStream(paths[i])) {
                signatures[i] = new Signature(
                        CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded());
            }
        }
        // Replaces the signatures in the package info the shadow package manager keeps for this
        // app before either KeyHelper call runs.
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).signatures = signatures;
        System.out.println(KeyHelper.getApkPath(context));
        System.out.println(KeyHelper.get(context, System.getProperty("algorithm")));
    }
}
