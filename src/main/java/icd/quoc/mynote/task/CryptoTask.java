/*
 * Base for background work: subclasses compute a string in doCrypto off the main thread, and
 * updateUi receives it on the main thread only when doCrypto threw nothing.
 */
package icd.quoc.mynote.task;

import android.os.AsyncTask;
import android.util.Log;

public abstract class CryptoTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "CryptoTask";
    /**
     * Set in doInBackground when doCrypto throws, and checked in onPostExecute to skip updateUi.
     */
    Exception error;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected abstract String doCrypto();

    @Override
    protected String doInBackground(Void... params) {
        try {
            return doCrypto();
        } catch(Exception e) {
            error = e;
            Log.e(TAG, "Error: " + error.getMessage(), error);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if(error == null) {
            updateUi(result);
        }
    }

    protected abstract void updateUi(String result);
}
