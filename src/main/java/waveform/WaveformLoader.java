/*
 * Reads an audio file's bytes on a background task and hands them to a waveform seekbar on the UI
 * thread. readBytes loads the file into one array sized from its length. loadWaveform runs that
 * read off the main thread, then sets the bytes on the seekbar and redraws it.
 */
package waveform;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.normelin.azpezeshk.doctor.components.voicePlayer.PlayerVisualizerSeekbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WaveformLoader {

    public static byte[] readBytes(File file) {

        byte[] byteArray = null;

        // The buffer is sized from the file length; if opening or reading fails, the exception is
        // printed and the buffer is still returned.
        int size = (int) file.length();
        byteArray = new byte[size];

        try {
            BufferedInputStream buf =
                    new BufferedInputStream(new FileInputStream(file));
            buf.read(byteArray, 0, byteArray.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArray;
    }

    public static void loadWaveform(final Context context, final File file, final PlayerVisualizerSeekbar seekbar) {

        Log.e(" BYTES", "CALLED");

        // doInBackground runs off the main thread; onPostExecute gets its result on the main
        // thread.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                return readBytes(file);
            }

            @Override
            protected void onPostExecute(final byte[] bytes) {
                super.onPostExecute(bytes);
                Log.e("BYTES", String.valueOf(bytes.length));

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekbar.setBytes(bytes);
                        seekbar.invalidate();
                    }
                });
            }
        }.execute();


    }

}
