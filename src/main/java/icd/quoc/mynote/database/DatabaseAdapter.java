/*
 * Stores notes in one SQLite table that holds plain and encrypted copies of the title, content and
 * image, plus a time string, and turns rows back into NoteEvent objects. initializeInstance
 * creates one shared instance, and getInstance returns it. Callers pair open with close. A counter
 * opens the writable database on the first open and closes it only when the matching last close
 * arrives. The insert, update, delete and query methods all use the shared database field, so open
 * must come first. The nested helper creates the table, and on a version change it drops the table
 * and creates it again.
 */
package icd.quoc.mynote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import icd.quoc.mynote.pojo.NoteEvent;
import icd.quoc.mynote.utils.LogDebug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseAdapter {
    private static final String TAG = "DatabaseAdapter";

    public static final String DATABASE_NAME = "dbNotes";
    public static final String TABLE_NAME = "tblNotes";
    /**
     * These names are used by the create statement, the ContentValues writes and the cursor reads
     * alike. Renaming one changes the schema that new databases get, but an existing file keeps
     * its old table until DATABASE_VERSION changes.
     */
    public static final String COL_ID = "_id";
    public static final String COL_TITLE = "_title";
    public static final String COL_ENCRYPTED_TITLE = "_encrypted_title";
    public static final String COL_CONTENT = "_content";
    public static final String COL_ENCRYPTED_CONTENT = "_encrypted_content";
    public static final String COL_IMAGE = "_image";
    public static final String COL_ENCRYPTED_IMAGE = "_encrypted_image";
    public static final String COL_TIME = "_time";


    /**
     * Raising this makes onUpgrade run, which drops the table and every stored note.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Counts open calls not yet matched by close. For example, open, open, close gives 1, 2, 1 and
     * the database stays open; a second close brings it to 0 and closes it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private final Context context;
    private static DatabaseAdapter instance;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DatabaseAdapter(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Only the first call creates the instance. Later calls, even with another Context, change
     * nothing.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAdapter(context);
            LogDebug.d(TAG, "instance=" + instance.toString());
        }
    }

    /**
     * Returns null until initializeInstance has run.
     */
    public static synchronized DatabaseAdapter getInstance() {
        if (instance == null) {
        }

        return instance;
    }

    /**
     * Returns the shared static instance rather than this, so chained calls go to the singleton.
     */
    public synchronized DatabaseAdapter open() {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            database = dbHelper.getWritableDatabase();
        }
        return instance;
    }

    public synchronized void close() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }

    //---insert new note to Database
    public long insert(String title, String encryptedTitle, String content, String encryptedContent, String image, String encryptedImage, String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_TITLE, title);
        contentValues.put(COL_ENCRYPTED_TITLE, encryptedTitle);
        contentValues.put(COL_CONTENT, content);
        contentValues.put(COL_ENCRYPTED_CONTENT, encryptedContent);
        contentValues.put(COL_IMAGE, image);
        contentValues.put(COL_ENCRYPTED_IMAGE, encryptedImage);
        contentValues.put(COL_TIME, time);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return database.insert(TABLE_NAME, null, contentValues);
    }

    //---Insert or update a Note
    public void insertOrUpdate(NoteEvent e) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_TITLE, e.getTitle());
        contentValues.put(COL_ENCRYPTED_TITLE, e.getEncryptedTitle());
        contentValues.put(COL_CONTENT, e.getContent());
        contentValues.put(COL_ENCRYPTED_CONTENT, e.getEncryptedContent());
        contentValues.put(COL_IMAGE, e.getImageName());
        contentValues.put(COL_ENCRYPTED_IMAGE, e.getEncryptedImage());
        contentValues.put(COL_TIME, e.getTime());

        // Existence is checked by looking up e's id first. When no row has that id, the values are
        // inserted. Because COL_ID is not among the values, the table assigns a new autoincrement
        // id rather than e's id.
        NoteEvent eventLocal = getEvent(e);
        String where = COL_ID + "='" + e.getId() + "'";
        if (eventLocal != null) {
            database.update(TABLE_NAME, contentValues, where, null);
        } else {
            database.insert(TABLE_NAME, null, contentValues);
        }

    }

    //---delete a note
    public void delete(NoteEvent noteEvent) {
        // The id is the primary key, so at most one row is removed; an unknown id removes nothing.
        String where = COL_ID + "='" + noteEvent.getId() + "'";
        database.delete(TABLE_NAME, where, null);
    }

    //---get an event --> need input id here
    public NoteEvent getEvent(NoteEvent e) {
        // Only e's id is used for the lookup. The cursor is closed in finally, after
        // parseCursorToEvent has copied the values into a new object, and the result is null when
        // no row matches.
        String where = COL_ID + "='" + e.getId() + "'";
        Cursor c = null;
        try {
            c = database.query(TABLE_NAME, null, where, null, null, null, null);
            return parseCursorToEvent(c);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    //---get all notes from DB sorted by id descending
    public ArrayList<NoteEvent> getAllEvents() {
        // Autoincrement ids only grow, so descending id order puts the most recently inserted
        // notes first.
        String order = COL_ID + " DESC";
        Cursor c = null;
        try {
            c = database.query(TABLE_NAME, null, null, null, null, null, order);
            return parseCursorToArrayList(c);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public ArrayList<NoteEvent> parseCursorToArrayList(Cursor c) {
        // An empty cursor gives an empty list, not null. Column indexes are looked up again for
        // each row.
        ArrayList<NoteEvent> events = new ArrayList<>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex(COL_ID));
                String title = c.getString(c.getColumnIndex(COL_TITLE));
                String encryptedTitle = c.getString(c.getColumnIndex(COL_ENCRYPTED_TITLE));
                String content = c.getString(c.getColumnIndex(COL_CONTENT));
                String encryptedContent = c.getString(c.getColumnIndex(COL_ENCRYPTED_CONTENT));
                String image = c.getString(c.getColumnIndex(COL_IMAGE));
                String encryptedImage = c.getString(c.getColumnIndex(COL_ENCRYPTED_IMAGE));
                String time = c.getString(c.getColumnIndex(COL_TIME));

                NoteEvent event = new NoteEvent(id, title, encryptedTitle, content, encryptedContent, image, encryptedImage, time);


                events.add(event);
                c.moveToNext();
            }
        }
        return events;
    }

    public NoteEvent parseCursorToEvent(Cursor c) {
        NoteEvent event = null;
        // Only the first row is read. The result stays null when the cursor has no rows.
        if (c.moveToFirst() && !c.isAfterLast()) {
            int id = c.getInt(c.getColumnIndex(COL_ID));
            String title = c.getString(c.getColumnIndex(COL_TITLE));
            String encryptedTitle = c.getString(c.getColumnIndex(COL_ENCRYPTED_TITLE));
            String content = c.getString(c.getColumnIndex(COL_CONTENT));
            String encryptedContent = c.getString(c.getColumnIndex(COL_ENCRYPTED_CONTENT));
            String image = c.getString(c.getColumnIndex(COL_IMAGE));
            String encryptedImage = c.getString(c.getColumnIndex(COL_ENCRYPTED_IMAGE));
            String time = c.getString(c.getColumnIndex(COL_TIME));

            event = new NoteEvent(id, title, encryptedTitle, content, encryptedContent, image, encryptedImage, time);
        }
        return event;
    }

    //get data using database directly with raw query
    public ArrayList<Cursor> getData(String query) {
        //get writable database
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // A one-column cursor that carries the status text for the raw query.
        String[] columns = new String[]{"mesage"};
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> cursors = new ArrayList<Cursor>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        // Slot 0 is for the result cursor and slot 1 for the status. Both start as null so callers
        // can always read both positions.
        cursors.add(null);
        cursors.add(null);


        try {
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(query, null);


            //add value to messageCursor
            messageCursor.addRow(new Object[]{"Success"});

            cursors.set(1, messageCursor);
            // Only a non-empty result is returned, moved to its first row and left open for the
            // caller to close. An empty result is closed and slot 0 stays null, so a query on an
            // empty table gives [null, "Success"].
            if (null != c && c.getCount() > 0) {


                cursors.set(0, c);
                c.moveToFirst();

                return cursors;
            }
            if (null != c) {
                c.close();
            }
            return cursors;
        } catch (Exception ex) {

            Log.d("printing exception", "" + ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            messageCursor.addRow(new Object[]{"" + ex.getMessage()});
            // On failure slot 0 stays null and slot 1 holds the exception message. A null message
            // becomes the text "null" through the string concatenation.
            cursors.set(1, messageCursor);
            return cursors;
        }
    }

    /**
     * The format uses the default locale, so day and month names must be in the device language.
     * On a ParseException the stack trace is printed and the calendar still holds the current
     * time.
     */
    private Calendar getCalendarFromString(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            //date format of the input
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());

            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            LogDebug.d(TAG, "DatabaseHelper");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogDebug.d(TAG, "onCreate DB");

            // SQLiteOpenHelper calls onCreate only when the database file has no schema yet. Every
            // column except the id is declared as text, except the image column.
            String sqlCreate = "CREATE TABLE " + TABLE_NAME +
                    " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COL_TITLE + " TEXT, " +
                    COL_ENCRYPTED_TITLE + " TEXT, " +
                    COL_CONTENT + " TEXT, " +
                    COL_ENCRYPTED_CONTENT + " TEXT, " +
                    COL_IMAGE + " INTEGER, " +
                    COL_ENCRYPTED_IMAGE + " TEXT, " +
                    COL_TIME + " TEXT)";

            LogDebug.d(TAG, "create table=" + sqlCreate);

            db.execSQL(sqlCreate);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogDebug.d(TAG, "onUpgrade()");

            // Drops the table and then builds it again, so all stored notes are lost on any
            // version change.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);

        }
    }

}
