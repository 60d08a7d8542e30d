/*
 * Passes debug messages straight to Android's Log.d under the given tag.
 */
package icd.quoc.mynote.utils;

import android.util.Log;

public class LogDebug {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
