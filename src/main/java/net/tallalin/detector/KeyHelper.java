/*
 * Computes digests of the certificates that signed the app's own installed APK and returns them as
 * text. getApkPath finds the package's public source path, and get reads that archive's
 * signatures, hashes each one with the requested MessageDigest algorithm and formats it as
 * colon-separated hex. Errors are not thrown: get returns a message string in place of the hashes.
 */
package net.tallalin.detector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash解析和获取
 */
public class KeyHelper {
    /**
     * Returns null if the package lookup throws anything.
     */
    public static String getApkPath(Context context) {
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            return ai.publicSourceDir;

        } catch (Throwable e) {
            // noop
        }
        return null;
    }

    /**
     * Returns an empty string when the archive has no signatures.
     */
    public static String get(Context context, String algorithmName) {
        String hashInfo = "";
        try {
            String path = getApkPath(context);
            PackageManager pm = context.getPackageManager();
            Log.i(KeyHelper.class.getSimpleName(), path);

            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature s : signatures) {
                MessageDigest md = MessageDigest.getInstance(algorithmName);
                md.update(s.toByteArray());
                byte[] digest = md.digest();
                // colon-separated, two-digit lowercase hex
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    if (i != 0) strBuilder.append(":");
                    // Masking turns a signed byte such as -1 into 255, giving "ff" rather than a
                    // negative value, and 10 becomes "a", which is padded to "0a".
                    int b = digest[i] & 0xff;
                    String hex = Integer.toHexString(b);
                    if (hex.length() == 1) strBuilder.append("0");
                    strBuilder.append(hex);
                }
                String sig = strBuilder.toString();

                // Multiple signature hashes are joined with commas, in array order.
                if (hashInfo.length() > 0) hashInfo += ",";
                hashInfo += sig;
            }


            Log.i(KeyHelper.class.getSimpleName(), hashInfo);

        } catch (NoSuchAlgorithmException e) {
            hashInfo = "no such an algorithm";
        } catch (Exception e) {
            // Any other failure, such as a null path or package info, returns the exception's
            // text.
            hashInfo = e.toString();
        }

        return hashInfo;
    }
}
