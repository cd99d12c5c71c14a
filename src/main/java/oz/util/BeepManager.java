/*
 * Plays a short beep and a vibration on request. The beep sound is copied from the app's assets
 * into a cache folder under OZStorage.tmpCacheDir and loaded into a MediaPlayer, which is prepared
 * once and rewound for each play. The constructor calls updatePrefs, which uses the ringer mode to
 * decide whether to beep and builds the player lazily. playBeepSoundAndVibrate then acts on the
 * flags and the player that updatePrefs left behind.
 */
package oz.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

/**
 * Manages beeps and vibrations
 */
public class BeepManager {

    private static final String TAG = "OZViewer";

    private static final float BEEP_VOLUME = 1.0f;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updatePrefs();
    }

    /**
     * Returns a prepared player that reads the cached copy of the asset, or null when
     * setDataSource or prepare throws an IOException.
     */
    private static MediaPlayer buildMediaPlayer(Context activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        String strTmpReportPath = OZStorage.tmpCacheDir + "/OZReport Viewer/res";
        String strFileToPlay = strTmpReportPath + "/beep.mp3";

        File fileToCreate = new File(strFileToPlay);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = activity.getResources().getAssets().open("resource/beep.mp3");

            // Copy the asset only when the cached file is missing or differs in size
            if (!fileToCreate.exists() || fileToCreate.length() != is.available()) {
                if (fileToCreate.exists())
                    fileToCreate.delete();
                fos = new FileOutputStream(fileToCreate);

                // 4kb 버퍼를 이용해 복사한다.
                byte[] buffer = new byte[4096];
                int length;

                // 입력 스트림을 읽는다(버퍼의 크기만큼). 읽은 길이는 length 변수에 입력된다.
                while ((length = is.read(buffer)) != -1) {
                    // 입력받은 길이만큼 버퍼를 출력한다.
                    fos.write(buffer, 0, length);
                }
            }
        } catch (Exception e) {
            // A failed copy is only logged: the player below still tries the path, and it is
            // dropped if the file there cannot be prepared.
            Log.e(TAG, "file copy error", e);
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (Exception e) {
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (Exception e) {
                }
        }

        try {
            mediaPlayer.setDataSource(strFileToPlay);
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // Because prepare runs synchronously, start() can later be called at once, without
            // waiting for a preparation callback.
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            Log.w(TAG, ioe.getMessage());
            // A player that cannot be prepared is released and dropped, so later beeps silently do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
        boolean shouldPlayBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Only the normal ringer mode allows the beep; silent and vibrate modes suppress it.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            shouldPlayBeep = false;
        }
        return shouldPlayBeep;
    }

    public void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            // Rewinding first makes every beep start from the beginning, even when the previous
            // one has finished or is still playing.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        if (vibrate) {
            try {
                // Any failure, such as a missing vibrator service or a SecurityException when the
                // vibrate permission is absent, is swallowed so the caller is unaffected.
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            } catch (Throwable e) {
                // Vibration failures are ignored
            }
        }
    }

    public void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = shouldBeep(prefs, activity);
        // Vibration is switched on by every call, whatever the ringer mode.
        vibrate = true;
        // The player is built at most once while it exists; if an earlier build returned null, the
        // next call with beeping allowed tries again.
        if (playBeep && mediaPlayer == null) {
            // The hardware volume keys then adjust the music stream, the same stream the player
            // uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

}
