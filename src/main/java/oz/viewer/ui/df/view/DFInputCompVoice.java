/*
 * Provides a form input that records microphone audio, keeps the clip in memory as bytes, plays it
 * back, and stores it as a base64 data URI string value. The left, center and right buttons all go
 * through one click listener. Left clears the clip, right stops, and center runs whatever
 * possibleMode names (record, pause or play), while currentMode tracks what is actually running. A
 * TimeThread posts elapsed-time and seekbar updates to the UI thread every 50 ms. initViews
 * decodes an existing value, and callOnValueChanged finishes any recording and encodes m_data
 * back. Temporary audio files are listed statically and deleted on dispose.
 */
package oz.viewer.ui.df.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompVoice extends DFInputCompView {

    /**
     * The client supplies the caption shown once a clip exists, the recording limit in seconds
     * (multiplied by 1000 for MediaRecorder, 0 or less meaning no limit), and the read-only flag
     * that keeps the clear button hidden.
     */
    public interface DFVoiceInterface extends DFInputCompInterface {
        String getTextAfterInput();
        int getRecordTimeLimit();
        boolean isReadOnly();
    }

    /**
     * possibleMode holds one of these as the action the next center tap performs; currentMode
     * holds the activity under way. Both fields start at 0, the NONE value, until initViews or a
     * button handler sets them.
     */
    private static final int VOICERECORDER_MODE_NONE    = 0;
    private static final int VOICERECORDER_MODE_RECORD  = 1;
    private static final int VOICERECORDER_MODE_PAUSE   = 2;
    private static final int VOICERECORDER_MODE_STOP    = 3;
    private static final int VOICERECORDER_MODE_PLAY    = 4;

    /**
     * Sizes in dp, converted to pixels with DFUtils.toDP when the layout is built in create.
     */
    private static final int DP_SIDE_BUTTON_SIZE = 50;
    private static final int DP_CENTER_BUTTON_SIZE = 100;
    private static final int DP_MARGIN = 15;
    private static final int DP_MARGIN_BOTTOM_31 = 31;
    private static final int DP_MARGIN_BOTTOM_35 = 35;
    private static final int DP_THUMB_SIZE = 8;

    private String centerButtonResource;

    private TextView textAfterInput;

    private Drawable recordDR;
    private Drawable playDR;
    private Drawable pauseDR;
    private Drawable stopDR;
    private Drawable clearDR;

    Button leftBtn;
    Button rightBtn;
    Button centerBtn;

    SeekBar voiceProgress;
    TextView timeView;
    private TextView limitTimeView;
    private LinearLayout timeLayout;

    /**
     * Non-null from the start of a recording until stop or save releases it; performRecordBtnClick
     * uses a non-null recorder to choose resume over a fresh start.
     */
    private MediaRecorder recorder = null;
    MediaPlayer player = null;
    /**
     * Output path for the current recording, built once in setProperty from the app's external
     * files directory and the current time in milliseconds; saveVoice reads it into m_data and
     * deletes it.
     */
    private String filename;

    /**
     * MIME type written into the data URI by Base64Encode; Base64Decode replaces it with the type
     * found in an incoming data URI.
     */
    private String m_mimeType = "audio/mp4a-latm";
    /**
     * Raw bytes of the current clip; null means there is no clip, and callOnValueChanged then sets
     * a null value.
     */
    public byte[] m_data = null;

    int possibleMode;
    int currentMode;

    /**
     * True only while the recorder is actively capturing; pausing clears it so the next center tap
     * takes the resume path, and saveVoice calls stop() only while it is set.
     */
    boolean isStart = false;

    /**
     * A new instance is created for each recording and each playback start; resume and pause reuse
     * the current one.
     */
    TimeThread timeThread = null;

    /**
     * Recording limit in seconds, read in setProperty; above 0 it caps recorder duration and sizes
     * the seekbar.
     */
    int mRecordTimeLimit;

    private boolean isReadOnly;

    /**
     * Dispatches by comparing the clicked view with the three button fields, so those fields must
     * be assigned before any click arrives.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (v == leftBtn) {
                performResetBtnClick();
            }
            else if (v == centerBtn) {
                branchCenterButton();
            }
            else if (v == rightBtn) {
                performRecordStopBtnClick();
            }
        }
    };

    public DFInputCompVoice(Context context, DFVoiceInterface clientInterface) {
        super(context, clientInterface);
    }

    private DFVoiceInterface getInterface() {
        return (DFVoiceInterface)getDFInterface();
    }

    @Override
    protected void updateInternal(boolean changed) {
    }

    @Override
    protected void updateSizeChanged(int w, int h) {
    }

    /**
     * A recording that is running or paused is stopped and read into m_data first, so the value
     * reflects the newest audio. With no clip, Base64Encode is skipped and the value becomes null
     * rather than an empty string. super then notifies listeners.
     */
    @Override
    public void callOnValueChanged() {
        if (currentMode == VOICERECORDER_MODE_RECORD || currentMode == VOICERECORDER_MODE_PAUSE)
            saveVoice();

        String data = null;
        if (m_data != null)
            data = Base64Encode(m_data);

        setValue(data);

        super.callOnValueChanged();
    }

    @Override
    protected void create(int w, int h) {
        // setProperty must run first because filename, the limit and the read-only flag are used
        // below; the drawables must exist before the buttons take them as backgrounds.
        setProperty();
        setDrawalbe();

        getInterface().setStopNextSpeech(true);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        leftBtn = new Button(getContext());
        leftBtn.setOnClickListener(onClickListener);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setBackground(clearDR);

        centerBtn = new Button(getContext());
        centerBtn.setOnClickListener(onClickListener);
        centerBtn.setGravity(Gravity.CENTER);
        // Needs centerBtn to be assigned on the line above, since it sets that button's
        // background.
        setCenterButtonResource(recordDR);

        rightBtn = new Button(getContext());
        rightBtn.setOnClickListener(onClickListener);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setBackground(stopDR);

        int defaultMargin = DFUtils.toDP(getContext(), DP_MARGIN);
        int defaultMarginBottom31 = DFUtils.toDP(getContext(), DP_MARGIN_BOTTOM_31);
        int defaultMarginBottom35 = DFUtils.toDP(getContext(), DP_MARGIN_BOTTOM_35);
        int defaultCenterButtonSize = DFUtils.toDP(getContext(), DP_CENTER_BUTTON_SIZE);
        int defaultSideButtonSize = DFUtils.toDP(getContext(), DP_SIDE_BUTTON_SIZE);

        android.widget.LinearLayout.LayoutParams centerButtonParams = new LinearLayout.LayoutParams(defaultCenterButtonSize, defaultCenterButtonSize);
        android.widget.LinearLayout.LayoutParams sideButtonParams = new LinearLayout.LayoutParams(defaultSideButtonSize, defaultSideButtonSize);
        android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        centerButtonParams.setMargins(defaultMargin, 0, defaultMargin, 0);
        sideButtonParams.setMargins(defaultMargin, 0, defaultMargin, 0);
        layoutParams.setMargins(0, 0, 0, defaultMarginBottom35);

        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        buttonLayout.addView(leftBtn, sideButtonParams);
        buttonLayout.addView(centerBtn, centerButtonParams);
        buttonLayout.addView(rightBtn, sideButtonParams);
        buttonLayout.setLayoutParams(layoutParams);

        int thumbSize = DFUtils.toDP(getContext(), DP_THUMB_SIZE);

        GradientDrawable thumbShape = new GradientDrawable();
        thumbShape.setShape(GradientDrawable.OVAL);
        thumbShape.setColor(Color.WHITE);
        thumbShape.setSize(thumbSize, thumbSize);

        voiceProgress = new SeekBar(getContext());
        voiceProgress.setIndeterminate(false);
        voiceProgress.setThumb(thumbShape);
        voiceProgress.setProgressTintList(ColorStateList.valueOf(0xB3D8D8D8));
        voiceProgress.setThumbOffset(0);
        // Consuming every touch stops the user from dragging the seekbar; its progress is only set
        // by code.
        voiceProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        voiceProgress.setProgress(0);
        // This max of 100 is temporary; updateProgress(0) below resets it from the record limit.
        voiceProgress.setMax(100);

        DFStyleManager sm = DFStyleManager.getInstance();
        int labelResKey = DFUtils.getFontSizeKey(getContext(), DFStyleManager.IC_VOICERECORDER_FONT_SIZE_NORMAL, DFStyleManager.IC_VOICERECORDER_FONT_SIZE_SMALL);
        int labelSize = (int)sm.getStyle(labelResKey);
        int labelColor = DFUtils.getRGB((int)sm.getStyle(DFStyleManager.IC_VOICERECORDER_FONT_COLOR));

        android.widget.LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressParams.setMargins(0, 0, 0, defaultMarginBottom31);
        voiceProgress.setLayoutParams(progressParams);

        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textAfterInput = new TextView(getContext());
        textAfterInput.setText(getInterface().getTextAfterInput());
        textAfterInput.setTextColor(labelColor);
        textAfterInput.setTextSize(labelSize);

        android.widget.LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(defaultMargin, 0, defaultMargin, defaultMargin);

        layout.addView(textAfterInput, textParams);
        layout.addView(buttonLayout);
        layout.addView(voiceProgress);

        timeView = new TextView(getContext());
        limitTimeView = new TextView(getContext());
        timeView.setTextColor(Color.WHITE);
        limitTimeView.setTextColor(Color.WHITE);

        // Must come after timeView and limitTimeView are created, because it writes their text; it
        // sizes the seekbar and limit label from mRecordTimeLimit.
        updateProgress(0);

        timeLayout = new LinearLayout(getContext());
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timeLayout.setGravity(Gravity.CENTER);
        timeLayout.addView(timeView);
        timeLayout.addView(limitTimeView);

        layout.addView(timeLayout);

        layout.addView(createConfirmBtn(layout));

        addView(layout);

        // Runs last because it changes the visibility of the caption, buttons and progress views
        // created above.
        initViews();
    }

    /**
     * When disposing, the recorder is released without a stop call, any player is stopped and
     * released, and all listed temp files are deleted.
     */
    @Override
    protected void disposeInternal(boolean disposing) {
        super.disposeInternal(disposing);

        if (disposing) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
                isStart = false;
            }
            stopPlayer();
            clearTempFile();
        }
    }

    /**
     * Copies the stream in 10000-byte chunks until read returns -1. Any Throwable makes it return
     * null, discarding what was read, and the stream is closed only on the success path.
     */
    private byte[] getBytes(InputStream oIS) {

        BufferedInputStream oBIS = new BufferedInputStream(oIS);
        ByteArrayOutputStream oBAOS = new ByteArrayOutputStream();

        byte b[] = new byte[10000];
        int count = 0;

        try {
            // A read that returns 0 writes nothing and loops again; only -1 ends the copy.
            while ((count = oBIS.read(b)) >= 0){
                oBAOS.write(b, 0, count);
            }
            oBIS.close();
        }
        catch (Throwable e){
            return null;
        }

        return oBAOS.toByteArray();

    }

    /**
     * Null or empty input gives null. A string without the "data:" scheme is decoded as bare
     * base64. For a data URI, the MIME type between "data:" and ";base64," is stored:
     * "data:audio/mp4;base64,AAAA" finds the marker at 14, stores "audio/mp4" and decodes "AAAA".
     * Invalid base64 throws IllegalArgumentException, and a data URI without the marker gives
     * null.
     */
    private byte[] Base64Decode(String dataUri) {

        if (dataUri == null || "".equals(dataUri))
            return null;

        if (dataUri.startsWith("data:") == false)
            return Base64.decode(dataUri, Base64.NO_WRAP);

        int dataUriPrefixIndex;
        String prefix = ";base64,";

        dataUriPrefixIndex = dataUri.indexOf(prefix);

        if (dataUriPrefixIndex > 0) {
            m_mimeType = dataUri.substring(5, dataUriPrefixIndex);
            return Base64.decode(dataUri.substring(dataUriPrefixIndex + prefix.length()), Base64.NO_WRAP);
        }

        return null;

    }

    /**
     * Null data gives an empty string; otherwise a single-line data URI with the stored MIME type,
     * since NO_WRAP omits line breaks.
     */
    private String Base64Encode(byte[] data) {

        if (data == null)
            return "";

        String result;
        result = "data:" + m_mimeType + ";base64," + Base64.encodeToString(data, Base64.NO_WRAP);

        return result;

    }

    /**
     * With an empty value the view is set to record with both side buttons hidden. With a value,
     * the clip is decoded and the view is set to play, with clear shown unless read-only. The
     * bytes are then written to a file and a short-lived MediaPlayer is prepared only to read the
     * duration for the progress label, then released.
     */
    private void initViews() {

        if (getInterface().getValue() == null || ((String)getValue()).equalsIgnoreCase("")) {

            textAfterInput.setVisibility(View.INVISIBLE);

            possibleMode = VOICERECORDER_MODE_RECORD;
            setCenterButtonResource(recordDR);

            hideSideButton();

        }
        else {

            textAfterInput.setVisibility(View.VISIBLE);

            try {
                // A decode failure leaves m_data null; the write below then throws, and the catch
                // releases any player, leaving the duration label unset.
                m_data = Base64Decode((String)getValue());
            } catch (IllegalArgumentException e) {
                m_data = null;
            }

            possibleMode = VOICERECORDER_MODE_PLAY;
            setCenterButtonResource(playDR);

            if (isReadOnly)
                hideSideButton();
            else
                showOnlyLeftButton();

            try {
                // The same backup path is used by performPlayBtnClick and is overwritten on each
                // write; it is added to tmpFileList so dispose deletes it.
                String backupFilename = getContext().getExternalFilesDir(null).toString() + "OZVoiceRecorder_backup.m4a";
                File backupFile = new File(backupFilename);
                FileOutputStream fos = new FileOutputStream(backupFile);
                try {
                    fos.write(m_data);
                } finally {
                    fos.close();
                }

                tmpFileList.add(backupFile.getAbsolutePath());

                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(getContext(), Uri.fromFile(backupFile));
                player.prepare();

                // Sets the seekbar max and the " / mm:ss" label from the duration in milliseconds;
                // for example 83000 ms gives max 83001 and " / 01:23".
                updateProgress(1, player.getDuration());

                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
            }

        }

        // The progress row starts hidden in both states; it appears only when recording or
        // playback starts.
        hideProgress();
    }

    /**
     * Reads the per-instance settings from the interface; filename is fixed here, so every
     * recording by this view reuses one path.
     */
    private void setProperty() {

        filename = getContext().getExternalFilesDir(null).toString() + System.currentTimeMillis() + ".m4a";
        mRecordTimeLimit = getInterface().getRecordTimeLimit();
        isReadOnly = getInterface().isReadOnly();
    }

    /**
     * Used once a clip exists: clear is visible and stop is hidden.
     */
    void showOnlyLeftButton() {
        updateLeftButton(true);
        updateRightButton(false);
    }

    private void showOnlyRightButton() {
        updateLeftButton(false);
        updateRightButton(true);
    }

    private void hideSideButton() {
        updateLeftButton(false);
        updateRightButton(false);
    }

    /**
     * Each of the five state icons is built from three style keys (use-colour flag, colour, image)
     * at a 0.4 scale, then wrapped with the configured border colour.
     */
    private void setDrawalbe() {
        int borderColor = DFUtils.getRGB((int)DFStyleManager.getInstance().getStyle(DFStyleManager.IC_VOICERECORDER_BORDER_COLOR));

        Drawable recorderDrawable = DFUtils.getMakeFitBitmalDrawable(getContext(), 12, DFStyleManager.IC_VOICERECORDER_IS_USE_RECORD_COLOR, DFStyleManager.IC_VOICERECORDER_RECORD_COLOR, DFStyleManager.IC_VOICERECORDER_RECORD_IMAGE, 0.4f);
        recordDR = DFUtils.createVoiceButtonDrawable(getContext(), recorderDrawable, borderColor);

        Drawable playDrawable = DFUtils.getMakeFitBitmalDrawable(getContext(), 14, DFStyleManager.IC_VOICERECORDER_IS_USE_PLAY_COLOR, DFStyleManager.IC_VOICERECORDER_PLAY_COLOR, DFStyleManager.IC_VOICERECORDER_PLAY_IMAGE, 0.4f);
        playDR = DFUtils.createVoiceButtonDrawable(getContext(), playDrawable, borderColor);

        Drawable pauseDrawable = DFUtils.getMakeFitBitmalDrawable(getContext(), 15, DFStyleManager.IC_VOICERECORDER_IS_USE_PAUSE_COLOR, DFStyleManager.IC_VOICERECORDER_PAUSE_COLOR, DFStyleManager.IC_VOICERECORDER_PAUSE_IMAGE, 0.4f);
        pauseDR = DFUtils.createVoiceButtonDrawable(getContext(), pauseDrawable, borderColor);

        Drawable stopDrawable = DFUtils.getMakeFitBitmalDrawable(getContext(), 13, DFStyleManager.IC_VOICERECORDER_IS_USE_STOP_COLOR, DFStyleManager.IC_VOICERECORDER_STOP_COLOR, DFStyleManager.IC_VOICERECORDER_STOP_IMAGE, 0.4f);
        stopDR = DFUtils.createVoiceButtonDrawable(getContext(), stopDrawable, borderColor);

        Drawable clearDrawable = DFUtils.getMakeFitBitmalDrawable(getContext(), 17, DFStyleManager.IC_VOICERECORDER_IS_USE_CLEAR_COLOR, DFStyleManager.IC_VOICERECORDER_CLEAR_COLOR, DFStyleManager.IC_VOICERECORDER_CLEAR_IMAGE, 0.4f);
        clearDR = DFUtils.createVoiceButtonDrawable(getContext(), clearDrawable, borderColor);
    }

    void setCenterButtonResource(Drawable recource) {
        centerBtn.setBackground(recource);
    }

    /**
     * Only RECORD, PAUSE and PLAY trigger an action; any other possibleMode makes a center tap do
     * nothing.
     */
    void branchCenterButton() {
        switch (possibleMode)
        {
            case VOICERECORDER_MODE_RECORD : performRecordBtnClick(); break;
            case VOICERECORDER_MODE_PAUSE : performRecordPauseBtnClick(); break;
            case VOICERECORDER_MODE_PLAY :performPlayBtnClick(); break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each side button's space, so the center button does not
     * shift when side buttons hide.
     */
    private void updateLeftButton(boolean enable) {
        leftBtn.setVisibility((enable)?View.VISIBLE:View.INVISIBLE);
    }

    private void updateRightButton(boolean enable) {
        rightBtn.setVisibility((enable)?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * While recording, pause needs API 24, so older versions return with nothing changed. Pause is
     * tried twice with a 300 ms sleep on the UI thread between tries, and if both fail the mode
     * stays RECORD. While playing, the player and timer pause and performPlayBtnClick later
     * resumes the same player.
     */
    private void performRecordPauseBtnClick() {
        if (currentMode == VOICERECORDER_MODE_RECORD) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }

            try {
                recorderPause();
            } catch (Exception e) {
                try {
                    Thread.sleep(300);
                    recorderPause();
                } catch (Exception _e) {
                    return;
                }
            }

            // Clearing isStart lets the next center tap reach the resume branch of
            // performRecordBtnClick, because recorder stays non-null.
            isStart = false;
            timeThread.pauseTime();
            setCenterButtonResource(recordDR);

            possibleMode = VOICERECORDER_MODE_RECORD;
            currentMode = VOICERECORDER_MODE_PAUSE;

        }
        else if (currentMode == VOICERECORDER_MODE_PLAY) {
            timeThread.pauseTime();
            pausePlayer();
            setCenterButtonResource(playDR);

            possibleMode = VOICERECORDER_MODE_PLAY;
            currentMode = VOICERECORDER_MODE_PAUSE;
        }
    }

    private void pausePlayer() {
        if (player != null)
        {
            if (player.isPlaying())
                player.pause();
        }
    }

    /**
     * Also runs from the recorder info listener and after saveVoice runs out of stop retries. In
     * every case it ends with the center button set to play, possibleMode PLAY and currentMode
     * STOP, even if no clip was captured.
     */
    void performRecordStopBtnClick() {
        textAfterInput.setVisibility(View.VISIBLE);

        if (currentMode == VOICERECORDER_MODE_RECORD || currentMode == VOICERECORDER_MODE_PAUSE)
        {
            if (recorder != null) {
                try {
                    // One retry after 300 ms; if both attempts throw, the code still goes on to
                    // save whatever file exists.
                    recorder.stop();
                    recorder.reset();
                } catch (Exception e) {
                    try {
                        Thread.sleep(300);
                        recorder.stop();
                        recorder.reset();
                    } catch (Exception _e) {
                    }
                }

                // Clearing isStart before saveVoice keeps saveVoice from calling stop() again on
                // the recorder that was just reset.
                isStart = false;
                timeThread.end();

                saveVoice();

                // Below API 24 the center button is hidden during recording, since pause is
                // unavailable there; it comes back once recording stops.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    centerBtn.setVisibility(View.VISIBLE);
                }

                if (m_data != null) {
                    showOnlyLeftButton();
                    recorder = null;
                }
            }

            // currentMode is also PAUSE when playback was paused, so this stops a paused player in
            // that case.
            if (player != null)
            {
                stopPlayer();
                showOnlyLeftButton();
            }
        }
        else if (currentMode == VOICERECORDER_MODE_PLAY)
        {
            stopPlayer();
            showOnlyLeftButton();
        }

        setCenterButtonResource(playDR);

        possibleMode = VOICERECORDER_MODE_PLAY;
        currentMode = VOICERECORDER_MODE_STOP;
    }

    /**
     * Drops the clip and returns to the ready-to-record state; the stored value changes only at
     * the next callOnValueChanged. updateProgress(0) restores the seekbar max and label for
     * recording.
     */
    void performResetBtnClick() {
        textAfterInput.setVisibility(View.INVISIBLE);

        if (currentMode == VOICERECORDER_MODE_PLAY)
        {
            stopPlayer();
        }

        m_data = null;
        hideSideButton();
        updateProgress(0);

        setCenterButtonResource(recordDR);

        possibleMode = VOICERECORDER_MODE_RECORD;
        currentMode = VOICERECORDER_MODE_STOP;
    }

    /**
     * Runs only while isStart is false. With no recorder it configures and starts a new recording.
     * With one it resumes the paused recording. Either way the center button then pauses and the
     * stop button is shown.
     */
    private void performRecordBtnClick() {
        int timeLimit = mRecordTimeLimit;

        if (isStart == false) {
            isStart = true;

            if (recorder == null) {
                recorder = new MediaRecorder();

                if (timeLimit > 0) {
                    showProgress();
                    // Seconds to milliseconds, e.g. 30 gives 30000; when reached, the recorder
                    // reports MAX_DURATION_REACHED and the info listener stops the recording.
                    recorder.setMaxDuration(timeLimit * 1000);
                }
                else{
                    voiceProgress.setVisibility(View.INVISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    limitTimeView.setVisibility(View.GONE);
                    // A max duration of 0 means no limit; only the elapsed time is shown, without
                    // a limit label or seekbar.
                    recorder.setMaxDuration(0);
                }

                timeView.setVisibility(View.VISIBLE);
                timeView.setText("00:00");
                // Every info event, not only the max-duration one, ends the recording; the stop is
                // posted so its view changes run on the UI thread.
                recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder anMR, int anWhat, int anExtra) {
                        switch (anWhat) {
                            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                                Log.i("OZViewer", String.format("MediaRecorder onInfo what=MEDIA_RECORDER_INFO_MAX_DURATION_REACHED extra=%d", anExtra));

                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        performRecordStopBtnClick();
                                    }
                                });

                                break;

                            default:
                                Log.e("OZViewer", String.format("MediaRecorder onInfo what=%d extra=%d", anWhat, anExtra));

                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        performRecordStopBtnClick();
                                    }
                                });

                                break;
                        }
                    }
                });
                // Errors are only logged and shown as a toast; the modes and buttons are left as
                // they are.
                recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder anMediaRecorder, int anWaht, int anExtra) {
                        switch (anWaht) {
                            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                                Log.e("OZViewer", String.format("MediaRecorder onError what=MEDIA_RECORDER_ERROR_SERVER_DIED extra=%d", anExtra));
                                String msg = String.format("%s %d", "ERROR_UNKNOWN", anExtra);

                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                                break;

                            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                                Log.e("OZViewer", String.format("MediaRecorder onError what=MEDIA_RECORDER_ERROR_SERVER_DIED extra=%d", anExtra));
                                String msg2 = String.format("%s %d", "ERROR_SERVER_DIED", anExtra);

                                Toast.makeText(getContext(), msg2, Toast.LENGTH_SHORT).show();

                                break;

                            default:
                                String defaultLog = String.format("%s %d", "ERROR", anExtra);

                                Log.e("OZViewer", String.format("MediaRecorder onError what=case default: extra=%d", anExtra));

                                Toast.makeText(getContext(), defaultLog, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                ContentValues values = new ContentValues(3);
                values.put(android.provider.MediaStore.MediaColumns.TITLE, "");
                // MediaRecorder needs this order: audio source, then output format, then encoder
                // and output file, then prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // AAC inside MPEG-4 from API 10; AMR-NB on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                }
                else {
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }
                recorder.setOutputFile(filename);

                // If prepare fails, the recorder is released and the view stays ready to record.
                try {
                    recorder.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    recorder.release();
                    recorder = null;
                    isStart = false;
                    hideProgress();
                    return;
                }
                // The timer is created only after prepare succeeds, so a failed prepare creates no
                // timer and sets no mode.
                timeThread = new TimeThread();

                recorder.start();
                timeThread.start();
            }
            else {
                // Reached after a pause, when the recorder still exists; below API 24
                // recorderResume does nothing.
                recorderResume();

                timeThread.resumeTime();
            }

            // Below API 24 pause is unavailable, so the center button is hidden and only the stop
            // button remains during recording.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                centerBtn.setVisibility(View.INVISIBLE);
            }

            setCenterButtonResource(pauseDR);

            possibleMode = VOICERECORDER_MODE_PAUSE;
            currentMode = VOICERECORDER_MODE_RECORD;

            updateRightButton(true);
        }
    }

    // MediaRecorder.pause()/resume() exist only from API 24, so they are called reflectively
    private void recorderPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder.getClass().getMethod("pause").invoke(recorder);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A failed resume is only printed, not rethrown, so the UI still moves to the recording state.
     */
    private void recorderResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder.getClass().getMethod("resume").invoke(recorder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases any player and then ends the timer and hides progress even when no player exists.
     */
    private void stopPlayer()
    {
        if(player != null)
        {
            if(player.isPlaying())
                player.stop();

            player.release();
            player = null;
        }

        if(timeThread != null)
            timeThread.end();

        hideProgress();
    }

    public void saveVoice(){
        saveVoice(0);
    }

    /**
     * While recording, stop() is tried; each failure schedules a retry 100 ms later and returns.
     * Counts 0 to 2 retry, and a failure at count 3 calls performRecordStopBtnClick instead. After
     * stopping, the recorder is released and the output file, if present, is read into m_data and
     * deleted. A missing file leaves m_data unchanged.
     */
    public void saveVoice(int anCount) {
        if (isStart) {
            try {
                recorder.stop();
            } catch (Exception e) {
                if (anCount < 3) {
                    final int count = anCount;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveVoice(count + 1);
                        }
                    }, 100);
                    return;
                } else {
                    performRecordStopBtnClick();
                }
            }
        }

        if (recorder != null)
            recorder.release();
        recorder = null;

        isStart = false;
        // Needs timeThread to exist, which a prior record or play start ensures.
        timeThread.end();

        hideProgress();

        try {
            File file = new File(filename);
            if (file.exists() == true) {
                m_data = getBytes(new FileInputStream(filename));
                file.delete();
            }
        } catch (FileNotFoundException e) {
            m_data = null;
            e.printStackTrace();
        }

        // postInvalidate may be called from any thread and schedules a redraw.
        postInvalidate();
    }

    /**
     * The bytes are written to the backup file on every call, including resume. A new player is
     * prepared only when none exists; otherwise the paused one continues. Any failure shows a
     * toast and returns before the mode changes below, so the view stays ready to play.
     */
    private void performPlayBtnClick() {
        try {
            String backupFilename = getContext().getExternalFilesDir(null).toString() + "OZVoiceRecorder_backup.m4a";
            File backupFile = new File(backupFilename);
            FileOutputStream fos = new FileOutputStream(backupFile);
            try {
                fos.write(m_data);
            } finally {
                fos.close();
            }

            tmpFileList.add(backupFile.getAbsolutePath());

            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    player.setDataSource(getContext(), Uri.fromFile(backupFile));
                    player.prepare();
                } catch (Exception e) {
                    player.release();
                    player = null;
                    // Rethrown after releasing the player so the outer catch shows the toast and
                    // skips the mode changes.
                    throw e;
                }
                updateProgress(1, player.getDuration());
                player.start();
                // Completion mirrors a stop: center shows play, only clear is visible, the timer
                // ends, and the player is released and cleared.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("TTTTTTTT", "onComplete");

                        setCenterButtonResource(playDR);

                        possibleMode = VOICERECORDER_MODE_PLAY;
                        currentMode = VOICERECORDER_MODE_STOP;

                        showOnlyLeftButton();

                        timeThread.end();

                        player.release();
                        player = null;

                        hideProgress();
                    }
                });
                timeThread = new TimeThread();
                timeThread.start();
            }
            else {
                // Resuming the timer records the resume time so that TimeThread leaves the paused
                // span out of the elapsed time.
                timeThread.resumeTime();
                player.start();
            }

            showProgress();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "voice.recorder.playerror", Toast.LENGTH_SHORT).show();
            return;
        }

        // These button and mode changes run only when playback started.
        showOnlyRightButton();

        setCenterButtonResource(pauseDR);

        possibleMode = VOICERECORDER_MODE_PAUSE;
        currentMode = VOICERECORDER_MODE_PLAY;
    }

    private void showProgress() {
        voiceProgress.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        limitTimeView.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        voiceProgress.setVisibility(View.INVISIBLE);
        timeLayout.setVisibility(View.INVISIBLE);
        limitTimeView.setVisibility(View.INVISIBLE);
    }

    private void updateProgress(int aMode){
        updateProgress(aMode, 0);
    }
    /**
     * Mode 0 sizes the seekbar from the record limit in seconds, and mode 1 from a playback
     * duration in milliseconds. The max is always the length plus 1, so it stays above 0 when
     * there is no limit. A millisecond count wrapped in a Date is formatted as mm:ss, e.g. a 90 s
     * limit gives max 90001 and " / 01:30".
     */
    private void updateProgress(int aMode, int anDuration){
        timeView.setText("00:00");

        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("ECT"));
        switch (aMode){
            case 0:
            {
                int timeLimit = mRecordTimeLimit;
                long limit = timeLimit * 1000;
                voiceProgress.setMax((int)limit + 1);
                voiceProgress.setProgress(0);

                String timeLimitStr;
                Date d = new Date(limit + 1);
                // mm:ss wraps at one hour, so 3600 s would print 00:00; limits of an hour or more
                // show "60:00" instead.
                if (timeLimit >= 3600)
                    timeLimitStr = "60:00";
                else
                    timeLimitStr = sdf.format(d);

                limitTimeView.setText(new StringBuilder().append(" / ").append(timeLimitStr).toString());
                break;
            }
            case 1:
            {
                int timeLimit = anDuration;
                long limit = timeLimit;
                voiceProgress.setMax((int)limit + 1);
                voiceProgress.setProgress(0);

                Date d = new Date(limit+1);

                limitTimeView.setText(new StringBuilder().append(" / ").append(sdf.format(d)).toString());
                break;
            }
        }
    }

    /**
     * Background loop that every 50 ms posts a UI-thread update while not paused. Elapsed time is
     * now minus curr, where curr is the start time moved forward by each pause's length. end()
     * stops the loop after its current pass.
     */
    class TimeThread extends Thread {

        /**
         * volatile because these flags are set from the UI thread and read by the loop thread.
         */
        volatile boolean isBreak = false;
        volatile boolean isPause = false;

        SimpleDateFormat sdf;

        /**
         * Wall-clock marks set by pauseTime() and resumeTime(); when both are non-zero, a pause
         * has ended and its gap has not yet been added to curr.
         */
        long pauseTime = 0;
        long resumeTime = 0;
        long gapTime = 0;

        long curr;
        Date d;

        TimeThread(){
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("ECT"));
            d = new Date(0);
        }

        public void end(){
            isBreak = true;
        }

        public void pauseTime(){
            isPause = true;
            pauseTime = System.currentTimeMillis();
        }

        public void resumeTime(){
            isPause = false;
            resumeTime = System.currentTimeMillis();
        }

        public void run(){
            curr = System.currentTimeMillis();
            while(true){
                if(!isPause) {
                    post(new Runnable() {
                        public void run() {
                            // shift the start time by the length of the last pause
                            if(pauseTime != 0 && resumeTime != 0){
                                gapTime = resumeTime - pauseTime;
                                curr += gapTime;
                            }

                            // Example: start at 0, pause at 10000, resume at 14000; curr becomes
                            // 4000, so at time 15000 the elapsed time is 11000.
                            long li = System.currentTimeMillis()-curr;

                            // With a limit the displayed time is clamped to max minus 1, which is
                            // the limit in milliseconds, so a 30 s limit never shows past 00:30.
                            if(mRecordTimeLimit > 0) {
                                d.setTime(Math.min(voiceProgress.getMax()-1,li));
                            }
                            else {
                                d.setTime(li);
                            }

                            voiceProgress.setProgress((int) li);
                            timeView.setText(sdf.format(d));

                            // Clearing both marks after use makes each pause gap shift curr only
                            // once.
                            if (resumeTime != 0) {
                                pauseTime = 0;
                                resumeTime = 0;
                            }
                        }
                    });
                }

                // Checked after posting, so one last update can still be posted after end() is
                // called.
                if(isBreak) {
                    gapTime = 0;
                    break;
                }

                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance; it holds path strings, and the backup path is
     * added each time it is written, so the same path can appear more than once.
     */
    static ArrayList tmpFileList = new ArrayList();

    /**
     * Deletes every listed file, including paths added by other instances, then empties the list;
     * deleting a path twice or one already gone only returns false.
     */
    public void clearTempFile() {
        if (tmpFileList != null) {
            for (int i = 0; i < tmpFileList.size(); i++) {
                File deleteFile = new File((String) tmpFileList.get(i));
                deleteFile.delete();
            }
            tmpFileList.clear();
            tmpFileList = new ArrayList();
        }
    }

}
