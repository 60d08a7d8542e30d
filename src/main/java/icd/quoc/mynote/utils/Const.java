/*
 * Shared keys and defaults: the JSON field names for the note file, the file name, the read buffer
 * size and the preference names.
 */
package icd.quoc.mynote.utils;

@SuppressWarnings("WeakerAccess")
public class Const {
    public static final String NOTE_EXTRA = "note_extra";
    /**
     * Fallback value that Prefs.readPassword returns when no password has been written.
     */
    public static final String KEY = "P@assword1234567890";
    public static final String FILE_NAME = "notes.txt";
    public static final String COL_ID = "_id";
    public static final String COL_TITLE = "_title";
    public static final String COL_CONTENT = "_content";
    public static final String COL_IMAGE = "_image";
    public static final String COL_IMAGE_BITMAP = "_image_bitmap";
    public static final String COL_ENCRYPTED_TITLE = "_encrypted_title";
    public static final String COL_ENCRYPTED_CONTENT = "_encrypted_content";
    public static final String COL_ENCRYPTED_IMAGE = "_encrypted_image";
    public static final String COL_TIME = "_time";

    /**
     * Chars read per call in FileManager.readFile; longer files are read in several passes.
     */
    public static final int BUFFER_SIZE = 1024;

    // Shared Preferences
    public static final String PREF_NAME = "pref_notes";
    public static final String PREF_ENCRYPT = "pref_encrypt";
    public static final String PREF_PASSWORD = "pref_password";
    /**
     * Default for readEncryption when the preference was never written.
     */
    public static final boolean PREF_FALSE = false;
}
