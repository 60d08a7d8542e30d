/*
 * Keeps all notes as one JSON array in a private app file, each element an object keyed by the
 * COL_ constants with _id as the match key. Every change reads the whole file with readFile,
 * parses it, edits the array in memory and rewrites the whole file with saveFile. readFile tells
 * three cases apart: null when the file does not exist, an empty string on a read error, and the
 * text otherwise. saveContentFile and deleteEvent start a fresh array only on null, while the
 * empty string fails to parse and they return without writing.
 */
package icd.quoc.mynote.utils;

import android.content.Context;
import android.os.Build;

import icd.quoc.mynote.pojo.NoteEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager {
    private Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when there is no file or it fails to parse; if one object lacks _id,
     * title or content, parsing stops there and the notes before it are kept.
     */
    public ArrayList<NoteEvent> getNotes() {
        ArrayList<NoteEvent> eventArrayList = new ArrayList<>();
        String data = readFile();

        if (null != data) {
            try {
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    long id = jsonObject.getLong(Const.COL_ID);
                    String title = jsonObject.getString(Const.COL_TITLE);
                    String content = jsonObject.getString(Const.COL_CONTENT);
                    // isNull is true both for a missing key and for a JSON null, so notes saved
                    // with a null image or time come back with null here.
                    String imageName = jsonObject.isNull(Const.COL_IMAGE) ? null : jsonObject.getString(Const.COL_IMAGE);
                    String time = jsonObject.isNull(Const.COL_TIME) ? null : jsonObject.getString(Const.COL_TIME);
                    eventArrayList.add(new NoteEvent(id, title, content, imageName, time));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return eventArrayList;
    }

    public String readFile() {
        try {
            FileInputStream fis = context.openFileInput(Const.FILE_NAME);
            InputStreamReader isr = new InputStreamReader(fis);
            char[] inputBuffer = new char[Const.BUFFER_SIZE];
            StringBuffer sb = new StringBuffer();
            int charRead;

            // Appends only the chars read on each pass; read returns -1 at end of stream, which
            // ends the loop.
            while ((charRead = isr.read(inputBuffer)) > 0) {
                sb.append(String.copyValueOf(inputBuffer, 0, charRead));
            }

            isr.close();
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // not null, which means no file: savers must not write over one they could not read
            return "";
        }

        return null;
    }

    /**
     * Lists every note as title, colon, newline, content and a blank line, or "No note" when
     * getNotes finds none.
     */
    @Override
    public String toString() {
        ArrayList<NoteEvent> eventResultArrayList = getNotes();
        StringBuilder sb = new StringBuilder();

        if (eventResultArrayList.size() > 0) {
            for (NoteEvent eventResult : eventResultArrayList) {
                sb.append(eventResult.getTitle()).append(":").append("\n").append(eventResult.getContent()).append("\n").append("\n");
            }
        } else {
            sb.append("No note");
        }

        return sb.toString();
    }

    /**
     * Adds or replaces by id. Example: the file holds [{_id:5},{_id:9}]; saving id 9 overwrites
     * that object's fields and count becomes 1, while saving id 7 leaves count at 0 and appends,
     * giving three entries.
     */
    public void saveContentFile(NoteEvent eventResult) {
        String data = readFile();
        JSONArray jsonArray = new JSONArray();
        int count = 0;

        if (null == data) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Const.COL_ID, eventResult.getId());
                jsonObject.put(Const.COL_TITLE, eventResult.getTitle());
                jsonObject.put(Const.COL_CONTENT, eventResult.getContent());
                // With org.json, putting a null value removes the key, so a null image name or
                // time simply leaves that key out of the object.
                jsonObject.put(Const.COL_IMAGE, eventResult.getImageName());
                jsonObject.put(Const.COL_TIME, eventResult.getTime());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    long id = jsonObject.getLong(Const.COL_ID);

                    if (eventResult.getId() == id) {
                        jsonObject.put(Const.COL_TITLE, eventResult.getTitle());
                        jsonObject.put(Const.COL_CONTENT, eventResult.getContent());
                        jsonObject.put(Const.COL_IMAGE, eventResult.getImageName());
                        jsonObject.put(Const.COL_TIME, eventResult.getTime());
                        count++;
                        // The object was edited in place, so this reassigns the same element;
                        // break stops at the first matching id.
                        jsonArray.put(i, jsonObject);
                        break;
                    }
                }

                if (0 == count) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(Const.COL_ID, eventResult.getId());
                    jsonObject.put(Const.COL_TITLE, eventResult.getTitle());
                    jsonObject.put(Const.COL_CONTENT, eventResult.getContent());
                    jsonObject.put(Const.COL_IMAGE, eventResult.getImageName());
                    jsonObject.put(Const.COL_TIME, eventResult.getTime());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning here leaves the file untouched when its text is not a JSON array,
                // including the empty string from a read error.
                return;
            }
        }

        saveFile(jsonArray.toString());
    }

    private void saveFile(String data) {
        try {
            // MODE_PRIVATE without append replaces the file, so the caller must pass the full
            // array.
            FileOutputStream fos = context.openFileOutput(Const.FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(data);
            osw.flush();
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteEvent(NoteEvent eventResult) {
        String data = readFile();
        JSONArray jsonArray = new JSONArray();

        // With no file, the empty array is written and the file is created as "[]".
        if (null != data) {
            try {
                jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    long id = jsonObject.getLong(Const.COL_ID);

                    if (eventResult.getId() == id) {
                        // JSONArray.remove exists from API 19; on older devices the loop still
                        // stops at the match and the file is rewritten unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            jsonArray.remove(i);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        saveFile(jsonArray.toString());
    }
}
