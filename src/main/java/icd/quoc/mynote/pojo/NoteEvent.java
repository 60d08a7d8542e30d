/*
 * Note record that carries plain and encrypted text, an image name, a time string and an optional
 * bitmap, and moves between components as a Parcelable. Constructors without an id use the current
 * time in milliseconds as the id, and FileManager later matches on that id to update or delete the
 * stored entry. Storage goes two ways: store, delete1 and fromDb open the DatabaseAdapter
 * instance, make one call and close it, while save and delete go through FileManager and its JSON
 * file. copy round-trips the object through a Parcel to get a separate instance.
 */
package icd.quoc.mynote.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import icd.quoc.mynote.database.DatabaseAdapter;
import icd.quoc.mynote.utils.Const;
import icd.quoc.mynote.utils.FileManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class NoteEvent implements Parcelable {
    // Key shared by the database path and the JSON file; FileManager compares it with each stored
    // _id to find an entry.
    private long id;
    private String title;
    private String encryptedTitle;
    private String content;
    private String encryptedContent;
    private String imageName;
    private String encryptedImage;
    private String time;
    // Held only in memory and in Parcels; neither toJSONString nor FileManager writes it.
    private Bitmap bitmap;

    public NoteEvent() {
    }

    public NoteEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    // The only constructor that fills the three encrypted fields; the int id widens to long.
    public NoteEvent(int id, String title, String encryptedTitle, String content, String encryptedContent, String imageName, String encryptedImage, String time) {
        this.id = id;
        this.title = title;
        this.encryptedTitle = encryptedTitle;
        this.content = content;
        this.encryptedContent = encryptedContent;
        this.imageName = imageName;
        this.encryptedImage = encryptedImage;
        this.time = time;
    }

    public NoteEvent(String title, String content, String imageName, Bitmap bitmap) {
        // The millisecond clock becomes the id, so notes created within the same millisecond share
        // an id.
        this.id = Calendar.getInstance().getTimeInMillis();
        this.title = title;
        this.content = content;
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    public NoteEvent(String title, String content, String imageName) {
        this.id = Calendar.getInstance().getTimeInMillis();
        this.title = title;
        this.content = content;
        this.imageName = imageName;
    }

    public NoteEvent(String title, String content, String imageName, String time) {
        this.id = Calendar.getInstance().getTimeInMillis();
        this.title = title;
        this.content = content;
        this.imageName = imageName;
        this.time = time;
    }

    public NoteEvent(long id, String title, String content, String imageName, Bitmap bitmap) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    public NoteEvent(long id, String title, String content, String imageName) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageName = imageName;
    }

    public NoteEvent(long id, String title, String content, String imageName, String time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageName = imageName;
        this.time = time;
    }

    // Reads fields in exactly the order writeToParcel writes them; changing one side without the
    // other shifts every later field.
    protected NoteEvent(Parcel in) {
        id = in.readLong();
        title = in.readString();
        encryptedTitle = in.readString();
        content = in.readString();
        encryptedContent = in.readString();
        imageName = in.readString();
        encryptedImage = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEncryptedTitle() {
        return encryptedTitle;
    }

    public void setEncryptedTitle(String encryptedTitle) {
        this.encryptedTitle = encryptedTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEncryptedContent() {
        return encryptedContent;
    }

    public void setEncryptedContent(String encryptedContent) {
        this.encryptedContent = encryptedContent;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getEncryptedImage() {
        return encryptedImage;
    }

    public void setEncryptedImage(String encryptedImage) {
        this.encryptedImage = encryptedImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // Writes this object into a fresh Parcel, rewinds the read position to 0 so CREATOR starts at
    // the id, builds a new NoteEvent from it and returns the Parcel to the pool with recycle.
    private NoteEvent fromParcel() {
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NoteEvent event = NoteEvent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        return event;
    }

    public NoteEvent copy() {
        return this.fromParcel();
    }

    // Opens the adapter, inserts or updates this note, then closes it again, so each call is one
    // open and close cycle.
    public void store() {
        DatabaseAdapter databaseAdapter = DatabaseAdapter.getInstance().open();
        databaseAdapter.insertOrUpdate(this);
        DatabaseAdapter.getInstance().close();
    }

    public void delete1() {
        DatabaseAdapter databaseAdapter = DatabaseAdapter.getInstance().open();
        databaseAdapter.delete(this);
        DatabaseAdapter.getInstance().close();
    }

    // Removes the entry with this id from the JSON file through FileManager; the database is not
    // touched.
    public void delete(Context context) {
        FileManager fileManager = new FileManager(context);
        fileManager.deleteEvent(this);
    }

    // Returns whatever the adapter's getEvent yields for this note, fetched between an open and a
    // close of the adapter.
    public NoteEvent fromDb() {
        DatabaseAdapter databaseAdapter = DatabaseAdapter.getInstance().open();
        NoteEvent noteEvent = databaseAdapter.getEvent(this);
        DatabaseAdapter.getInstance().close();

        return noteEvent;
    }

    // Writes id, title, content and image name under the same keys FileManager uses, without time
    // or any encrypted field; returns null if a put fails.
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.COL_ID, this.id);
            jsonObject.put(Const.COL_TITLE, this.title);
            jsonObject.put(Const.COL_CONTENT, this.content);
            jsonObject.put(Const.COL_IMAGE, this.imageName);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Adds or replaces the entry with this id in the JSON file through
    // FileManager.saveContentFile.
    public void save(Context context) {
        FileManager fileManager = new FileManager(context);
        fileManager.saveContentFile(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(encryptedTitle);
        dest.writeString(content);
        dest.writeString(encryptedContent);
        dest.writeString(imageName);
        dest.writeString(encryptedImage);
        dest.writeParcelable(bitmap, flags);
        dest.writeString(time);
    }

    // Lets Android rebuild NoteEvent objects and arrays from a Parcel, and is what fromParcel uses
    // to make copies.
    public static final Parcelable.Creator<NoteEvent> CREATOR = new Parcelable.Creator<NoteEvent>() {
        @Override
        public NoteEvent createFromParcel(Parcel source) {
            return new NoteEvent(source);
        }

        @Override
        public NoteEvent[] newArray(int size) {
            return new NoteEvent[size];
        }
    };
}
