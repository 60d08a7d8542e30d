/*
 * Reads and writes the encryption flag and password in the private pref_notes SharedPreferences
 * file.
 */
package icd.quoc.mynote.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final String TAG = "Preferences";
    private Context context;

    public Prefs(Context context) {
        this.context = context;
    }

    /**
     * Stores the flag and password together and commits synchronously, so a read right after sees
     * both values.
     */
    public void writeEncryption(boolean isEncrypt, String password) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Const.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Const.PREF_ENCRYPT, isEncrypt);
        editor.putString(Const.PREF_PASSWORD, password);
        editor.commit();
    }

    /**
     * False until writeEncryption has run.
     */
    public boolean readEncryption() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Const.PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Const.PREF_ENCRYPT, Const.PREF_FALSE);
    }

    /**
     * Returns Const.KEY until writeEncryption has stored a password.
     */
    public String readPassword() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Const.PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Const.PREF_PASSWORD, Const.KEY);
    }
}
