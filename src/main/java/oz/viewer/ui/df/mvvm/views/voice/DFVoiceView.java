/*
 * Records a voice clip with MediaRecorder, plays it back with MediaPlayer, and shows the controls
 * as three buttons, a seek bar that ignores touches, and an elapsed/limit time label. Clicks
 * arrive in onClick, which routes them to reset, to the center-button dispatcher or to stop.
 * possibleMode picks what the center button does next, and currentMode holds the state the view
 * last entered. saveVoice reads a finished recording from the file at filename into
 * viewModel.value and then deletes the file. Playback writes viewModel.value to a backup file that
 * is listed in the static tmpFileList until clearTempFile runs. A TimeThread posts a progress and
 * label update every 50 ms, and OnScript answers requests chosen by a numeric type.
 */
package oz.viewer.ui.df.mvvm.views.voice;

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
import android.provider.MediaStore;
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
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.view.DFLayoutView;

/**
 * Also acts as the click listener for its own three buttons, so all button input passes through
 * onClick.
 */
public class DFVoiceView extends DFLayoutView implements View.OnClickListener {
    /**
     * Holds the recorded bytes in value and the display settings (drawables, limits, flags) in
     * voiceModel. Both the buttons and OnScript read and write it.
     */
    public DFVoiceViewModel viewModel;
    private Button leftBtn;
    private Button centerBtn;
    private Button rightBtn;

    SeekBar voiceProgress;
    TextView timeView;
    private TextView limitTimeView;
    private LinearLayout timeLayout;

    /**
     * Path of the recording output file. setProperty fills it once per view, so each recording
     * made by this view goes to the same path.
     */
    private String filename;
    /**
     * True while the recorder is capturing. It is set when recording starts or resumes and cleared
     * on pause, stop and save, and saveVoice uses it to decide whether the recorder still has to
     * be stopped.
     */
    boolean isStart = false;

    /**
     * Action for the next center-button click, read by branchCenterButton: 1 starts or resumes
     * recording, 2 pauses, 4 plays.
     */
    int possibleMode;
    /**
     * State last entered: 1 after recording starts, 2 after a pause, 3 after stop, reset or
     * playback completion, 4 after playback starts. Pause, stop and OnScript branch on it.
     */
    int currentMode;

    private TextView textAfterInput;

    MediaPlayer player;
    private MediaRecorder recorder;
    /**
     * Created anew each time recording or playback starts from scratch. Resume, pause and stop act
     * on the most recent instance, so it must exist before those paths run.
     */
    DFVoiceView.TimeThread timeThread = null;
    /**
     * Static and raw-typed, so one list of backup paths is shared by every instance of this view.
     * clearTempFile empties it.
     */
    static ArrayList tmpFileList = new ArrayList();


    public DFVoiceView(Context context, DFVoiceViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        // initView runs inside the constructor, so viewModel has to be set first: the layout and
        // updateView read voiceModel right away.
        initView();
    }

    /**
     * Dispatches on possibleMode. Event 12 fires before starting a recording and before playing,
     * but not before pausing. Any other mode value makes the click do nothing.
     */
    private void branchCenterButton() {
        switch (possibleMode) {
            case 1:
                executeEvent(12, null);
                performRecordBtnClick();
                break;
            case 2:
                performRecordPauseBtnClick();
                break;
            case 4:
                executeEvent(12, null);
                performPlayBtnClick();
                break;
        }

    }

    /**
     * Reads the stream to its end in 10000-byte chunks and returns every byte read. Any Throwable
     * during reading gives null, which saveVoice then stores as the recorded value.
     */
    private byte[] getBytes(InputStream inputStream) {
        BufferedInputStream in = new BufferedInputStream(inputStream);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int nRead = 0;
        byte[] byteBufferString = new byte[10000];

        try {
            // read returns -1 at end of stream, which ends the loop. A read of 0 bytes only writes
            // nothing and loops again.
            while ((nRead = in.read(byteBufferString)) >= 0) {
                byteArrayOutputStream.write(byteBufferString, 0, nRead);
            }
            in.close();
        } catch (Throwable t) {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Package-private rather than private so the playback completion listener and saveVoice can
     * hide the bar and both time labels together.
     */
    final void hideProgress() {
        voiceProgress.setVisibility(INVISIBLE);
        timeLayout.setVisibility(INVISIBLE);
        limitTimeView.setVisibility(INVISIBLE);
    }

    private void hideSideButton() {
        updateLeftButton(false);
        updateRightButton(false);
    }

    /**
     * Keeps the player and its position, so a later performPlayBtnClick goes through its resume
     * branch instead of building a new player.
     */
    private void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Starts playback, or resumes it if a player already exists. Each call first rewrites the
     * backup file from viewModel.value and adds its path to tmpFileList again. Any failure shows a
     * toast and returns before the button state changes, so the view stays in its previous mode.
     */
    private void performPlayBtnClick() {

        try {
            String s = getContext().getExternalFilesDir(null).toString() + "OZVoiceRecorder_backup.m4a";
            File file = new File(s);

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(viewModel.value);
            } finally {
                fos.close();
            }
            tmpFileList.add(file.getAbsolutePath());

            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    player.setDataSource(getContext(), Uri.fromFile(file));
                    player.prepare();
                } catch (Exception e) {
                    player.release();
                    player = null;
                    throw e;
                }

                // Sets the seek bar max and the limit label from the clip duration before
                // starting. TimeThread then moves progress in the same millisecond units.
                updateProgress(1, player.getDuration());
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.e("TTTTTTTT", "onComplete");
                        setCenterButtonResource(viewModel.voiceModel.playDrawable);
                        possibleMode = 4;
                        currentMode = 3;

                        if (!viewModel.voiceModel.isEndInput) {
                            executeEvent(14, OnScript(-16777211, null));
                        }

                        showOnlyLeftButton();
                        timeThread.end();
                        player.release();
                        player = null;
                        hideProgress();
                    }
                });
                timeThread = new DFVoiceView.TimeThread();
                timeThread.start();

            } else {

                // The player still exists, so this is a resume after pausePlayer. Restarting the
                // timer makes it add the length of the pause to its start time.
                timeThread.resumeTime();
                player.start();
            }

            showProgress();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "voice.recorder.playerror", Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs only when playback started, so the buttons switch to the playing state.
        showOnlyRightButton();
        setCenterButtonResource(viewModel.voiceModel.pauseDrawable);
        possibleMode = 2;
        currentMode = 4;
    }

    /**
     * Does nothing while a recording is already running. A first start builds and prepares a new
     * recorder, while a recorder that still exists is resumed, which relies on a pause having
     * worked before.
     */
    private void performRecordBtnClick() {
        if (!isStart) {
            isStart = true;

            if (this.recorder == null) {
                this.recorder = new MediaRecorder();

                // recordTimeLimit is in seconds and setMaxDuration takes milliseconds, so a limit
                // of 30 gives 30000. A limit of 0 or less passes 0, which MediaRecorder treats as
                // no limit, and only the elapsed time is shown.
                if (viewModel.voiceModel.recordTimeLimit > 0) {
                    showProgress();
                    this.recorder.setMaxDuration(viewModel.voiceModel.recordTimeLimit * 1000);

                } else {
                    voiceProgress.setVisibility(INVISIBLE);
                    timeLayout.setVisibility(VISIBLE);
                    limitTimeView.setVisibility(GONE);
                    this.recorder.setMaxDuration(0);
                }

                timeView.setVisibility(VISIBLE);
                timeView.setText("00:00");

                // Every info event, the maximum-duration one included, stops the recording. The
                // stop is posted to this view's message queue instead of being run inside the
                // recorder callback.
                this.recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder recorder, int what, int extra) {
                        switch (what) {
                            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                                Log.i("OZViewer",
                                        String.format("MediaRecorder onInfo what=MEDIA_RECORDER_INFO_MAX_DURATION_REACHED extra=%d",
                                                extra));
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        performRecordStopBtnClick();
                                    }
                                });
                                break;

                            default:
                                Log.e("OZViewer",
                                        String.format("MediaRecorder onInfo what=%d extra=%d",
                                                what, extra));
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

                this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, int what, int extra) {
                        Log.e("OZViewer",
                                String.format("MediaRecorder onError what=%d extra=%d",
                                        what, extra));
                        post(new Runnable() {

                            @Override
                            public void run() {
                                performRecordStopBtnClick();
                            }
                        });
                    }
                });
                // values is filled but not passed to the recorder, so the output path comes only
                // from setOutputFile.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.MediaColumns.TITLE, "");
                this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else {
                    this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }

                this.recorder.setOutputFile(filename);

                try {
                    // If prepare fails, the recorder is released and isStart is reset, so the next
                    // center click can try again from the start.
                    this.recorder.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    this.recorder.release();
                    this.recorder = null;
                    isStart = false;
                    hideProgress();
                    return;
                }
                // The timer is created before recorder.start but only started afterwards. Its
                // start time is therefore taken after recording has begun.
                timeThread = new TimeThread();
                this.recorder.start();
                timeThread.start();

            } else {
                recorderResume();
                timeThread.resumeTime();
            }

            // Below API N the recorder cannot be paused (recorderPause does nothing there), so the
            // center button is hidden while recording and stop is the only control. Stop shows it
            // again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                centerBtn.setVisibility(INVISIBLE);
            }

            setCenterButtonResource(viewModel.voiceModel.pauseDrawable);
            possibleMode = 2;
            currentMode = 1;
            updateRightButton(true);
        }

    }

    /**
     * Pauses either the recording (currentMode 1) or playback (currentMode 4). A recording pause
     * below API N, or one that fails twice, returns without changing any state, so the view keeps
     * recording.
     */
    private void performRecordPauseBtnClick() {
        switch (currentMode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        recorderPause();
                    } catch (Exception e) {
                        try {
                            // One retry after a 300 ms sleep on the calling thread. recorderPause
                            // rethrows failures precisely so that this retry can happen.
                            Thread.sleep(300);
                            recorderPause();
                        } catch (Exception e1) {
                            return;
                        }
                    }

                } else {
                    return;
                }
                isStart = false;
                timeThread.pauseTime();
                setCenterButtonResource(viewModel.voiceModel.recordDrawable);
                possibleMode = 1;
                currentMode = 2;
                break;
            case 4:
                timeThread.pauseTime();
                pausePlayer();
                setCenterButtonResource(viewModel.voiceModel.playDrawable);
                possibleMode = 4;
                currentMode = 2;
                break;
        }
    }

    /**
     * Package-private so the posted recorder callbacks can call it. It ends a recording
     * (currentMode 1 or 2) or playback (4), saves the clip and moves the view to the stopped
     * state. Any other currentMode skips the switch and still reaches the state change at the end.
     */
    final void performRecordStopBtnClick() {
        textAfterInput.setVisibility(VISIBLE);
        switch (currentMode) {
            case 1:
            case 2:

                if (recorder != null) {
                    try {
                        // stop is tried twice, with 300 ms between the tries. A second failure is
                        // ignored and the method still goes on to save whatever the file holds.
                        recorder.stop();
                        recorder.reset();
                    } catch (Exception e) {
                        try {
                            Thread.sleep(300);
                            recorder.stop();
                            recorder.reset();
                        } catch (Exception e1) {
                        }
                    }
                    // isStart is cleared before saveVoice, so saveVoice does not call
                    // recorder.stop a second time and only releases the recorder and reads the
                    // file.
                    isStart = false;
                    timeThread.end();
                    saveVoice();

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        centerBtn.setVisibility(VISIBLE);
                    }

                    if (viewModel.value != null) {
                        showOnlyLeftButton();
                        recorder = null;
                    }
                }

                if (player != null) {
                    stopPlayer();

                    showOnlyLeftButton();
                }

                break;
            case 4:
                stopPlayer();
                showOnlyLeftButton();
                break;
        }

        // currentMode becomes 3 before the event below. Because of that, the OnScript call does
        // not trigger a second saveVoice for a recording that was paused.
        setCenterButtonResource(viewModel.voiceModel.playDrawable);
        possibleMode = 4;
        currentMode = 3;

        if (!viewModel.voiceModel.isEndInput) {
            executeEvent(14, OnScript(-16777211, null));
        }
    }

    /**
     * Discards the clip by nulling viewModel.value and returns to the ready-to-record state, with
     * both side buttons hidden. The progress bar max is reset to the recording limit, and a
     * playing clip is stopped first.
     */
    private void performResetBtnClick() {
        textAfterInput.setVisibility(INVISIBLE);

        if (currentMode == 4) {
            stopPlayer();
        }
        viewModel.value = null;
        hideSideButton();
        updateProgress(0);

        setCenterButtonResource(viewModel.voiceModel.recordDrawable);
        possibleMode = 1;
        currentMode = 3;

        if (!viewModel.voiceModel.isEndInput) {
            executeEvent(14, OnScript(-16777211, null));
        }
    }

    private void recorderPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // pause() and resume() are looked up by reflection and only called on API N and
                // above. A failure is logged and passed on to the caller.
                Method pause = recorder.getClass().getMethod("pause");
                pause.invoke(recorder);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Unlike recorderPause, a failure here is only printed, so performRecordBtnClick goes on and
     * shows the recording state anyway.
     */
    private void recorderResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method resume = recorder.getClass().getMethod("resume");
                resume.invoke(recorder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void setCenterButtonResource(Drawable drawable) {
        centerBtn.setBackground(drawable);
    }

    private void setProperty() {
        // 파일 녹음 이름.
        filename = getContext().getExternalFilesDir(null).toString() + System.currentTimeMillis() + ".m4a";
    }

    /**
     * Package-private because the playback completion listener also calls it.
     */
    final void showOnlyLeftButton() {
        updateLeftButton(true);
        updateRightButton(false);
    }

    private void showOnlyRightButton() {
        updateLeftButton(false);
        updateRightButton(true);
    }

    private void showProgress() {
        voiceProgress.setVisibility(VISIBLE);
        timeLayout.setVisibility(VISIBLE);
        limitTimeView.setVisibility(VISIBLE);
    }

    /**
     * Releases the player and ends the timer even when playback is paused. A later play click
     * therefore builds a fresh player and timer.
     */
    private void stopPlayer() {
        if (player != null) {

            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
        }

        if (timeThread != null) {
            timeThread.end();
        }

        hideProgress();
    }

    /**
     * Shows the reset button when flag is true, otherwise makes it INVISIBLE, which keeps its
     * space in the row.
     */
    private void updateLeftButton(boolean flag) {
        (flag ? leftBtn : leftBtn).setVisibility((flag ? VISIBLE : INVISIBLE));
    }

    private void updateProgress(int mode) {
        updateProgress(mode, 0);
    }

    /**
     * Mode 0 sizes the bar for recording from recordTimeLimit, and mode 1 sizes it for playback
     * from playTime in milliseconds. Any other mode only resets the elapsed label to 00:00.
     */
    private void updateProgress(int mode, int playTime) {
        timeView.setText("00:00");
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("ECT"));

        Date date;

        switch (mode) {
            case 0:
                // One millisecond is added so the max is never 0. For example, a 30-second limit
                // gives max 30001, and a limit of 0 gives max 1.
                long max = viewModel.voiceModel.recordTimeLimit * 1000 + 1;
                voiceProgress.setMax((int) max);
                voiceProgress.setProgress(0);
                date = new Date(max);
                // Limits of 3600 seconds or more show the fixed text 60:00, because the mm:ss
                // pattern has no hour field and the minutes would start again from 00.
                limitTimeView.setText(" / " + ((viewModel.voiceModel.recordTimeLimit >= 3600) ? "60:00" : sdf.format(date)));
                break;
            case 1:
                // A clip duration of 4200 ms gives max 4201. TimeThread clamps the shown time to
                // max - 1, which is 4200.
                playTime += 1;
                voiceProgress.setMax(playTime);
                voiceProgress.setProgress(0);
                date = new Date(playTime);
                limitTimeView.setText(" / " + sdf.format(date));
                break;
        }
    }

    /**
     * Shows the stop button when flag is true, otherwise makes it INVISIBLE, which keeps its space
     * in the row.
     */
    private void updateRightButton(boolean flag) {
        (flag ? rightBtn : rightBtn).setVisibility((flag ? VISIBLE : INVISIBLE));
    }

    @Override
    protected Object OnScript(int type, Object object) {
        switch (type) {
            // force the end of input
            case -16777213:
                // In the paused state (2) a recording is stopped and saved. For playback only the
                // player is stopped, and the buttons and mode are left as they are.
                switch (currentMode) {
                    case 1:
                    case 2:
                        performRecordStopBtnClick();
                        break;

                    case 4:
                        stopPlayer();
                        break;
                }
                break;

            // recorded data as Base64
            case -16777211:

                // A paused recording has not been read into value yet, so it is saved first, and
                // the Base64 result then includes it.
                if (currentMode == 2) {
                    saveVoice();
                }

                return viewModel.Base64Encode(viewModel.value);

            case -16777209:
                return viewModel.formid;

            case -16777208:
                // object must be a String here, or the cast throws.
                String answer = (String) object;
                viewModel.voiceModel.setAttribute(answer);

                break;

            case -16777207:
                // object must be a non-null Integer. Only the value 1 triggers updateView.
                if ((int) object == 1) updateView();
                break;

            case -16777206:

                return viewModel.voiceModel.isEndInput;

            default:
                break;
        }
        return null;
    }

    /**
     * Deletes every file path collected in the shared list, across all instances of this view, and
     * then starts a new empty list.
     */
    public void clearTempFile() {
        if (tmpFileList != null) {
            for (int i = 0; i < tmpFileList.size(); i++) {
                new File((String) tmpFileList.get(i)).delete();
            }
            tmpFileList.clear();
            tmpFileList = new ArrayList();
        }
    }

    /**
     * Builds, from top to bottom, the after-input text, the row of three buttons, the seek bar and
     * the time row, then applies the model through updateView. setProperty comes first so filename
     * is set before any recording.
     */
    public void initView() {
        setProperty();

        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);

        leftBtn = new Button(getContext());
        leftBtn.setOnClickListener(this);
        leftBtn.setGravity(Gravity.CENTER);

        centerBtn = new Button(getContext());
        centerBtn.setOnClickListener(this);
        centerBtn.setGravity(Gravity.CENTER);

        rightBtn = new Button(getContext());
        rightBtn.setOnClickListener(this);
        rightBtn.setGravity(Gravity.CENTER);

        // DFUtils.toDP converts these dp sizes to pixels. The center button is 100 dp square, the
        // side buttons 50 dp, and each has 15 dp side margins.
        int buttonMargin = DFUtils.toDP(getContext(), 15.0f);
        int progressMargin = DFUtils.toDP(getContext(), 31.0f);
        int bottomMargin = DFUtils.toDP(getContext(), 35.0f);

        int middleBtnWidth = DFUtils.toDP(getContext(), 100.0f);
        int sideBtnWidth = DFUtils.toDP(getContext(), 50.0f);

        LinearLayout.LayoutParams middleBtnParams = new LinearLayout.LayoutParams(middleBtnWidth, middleBtnWidth);
        LinearLayout.LayoutParams sideBtnParams = new LinearLayout.LayoutParams(sideBtnWidth, sideBtnWidth);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        middleBtnParams.setMargins(buttonMargin, 0, buttonMargin, 0);
        sideBtnParams.setMargins(buttonMargin, 0, buttonMargin, 0);
        buttonLayoutParams.setMargins(0, 0, 0, bottomMargin);

        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(leftBtn, sideBtnParams);
        buttonLayout.addView(centerBtn, middleBtnParams);
        buttonLayout.addView(rightBtn, sideBtnParams);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        int progressDotWidth = DFUtils.toDP(getContext(), 8.0f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        drawable.setSize(progressDotWidth, progressDotWidth);

        voiceProgress = new SeekBar(getContext());
        voiceProgress.setIndeterminate(false);
        voiceProgress.setThumb(drawable);

        voiceProgress.setProgressTintList(ColorStateList.valueOf(0xb3d8d8d8));
        voiceProgress.setThumbOffset(0);

        // the progress bar only displays time and ignores touches
        voiceProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the user cannot drag the thumb.
                return true;
            }
        });
        voiceProgress.setProgress(0);
        voiceProgress.setMax(100);

        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.setMargins(0, 0, 0, progressMargin);
        voiceProgress.setLayoutParams(progressLayoutParams);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        textAfterInput = new TextView(getContext());
        LinearLayout.LayoutParams tvAfterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvAfterParams.setMargins(buttonMargin, 0, buttonMargin, buttonMargin);
        contentView.addView(textAfterInput, tvAfterParams);

        contentView.addView(buttonLayout);
        contentView.addView(voiceProgress);

        timeView = new TextView(getContext());
        limitTimeView = new TextView(getContext());
        timeView.setTextColor(Color.WHITE);
        limitTimeView.setTextColor(Color.WHITE);
        // Must run after timeView and limitTimeView exist, because it writes to both. It sets the
        // initial limit label from the recording limit.
        updateProgress(0);

        timeLayout = new LinearLayout(getContext());
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeLayout.setGravity(Gravity.CENTER);
        timeLayout.addView(timeView);
        timeLayout.addView(limitTimeView);

        contentView.addView(timeLayout);

        addView(contentView);

        // Runs last because it sets backgrounds and visibility on views created above.
        updateView();
    }

    @Override
    public void onClick(View v) {
        if (v == leftBtn) {
            performResetBtnClick();

        } else if (v == centerBtn) {

            branchCenterButton();

        } else if (v == rightBtn) {
            performRecordStopBtnClick();
        }
    }

    public void saveVoice() {
        saveVoice(0);
    }

    /**
     * Stops a recording that is still running, retrying up to three times 100 ms apart (tryCount
     * 0, 1, 2). On the fourth failure it falls back to performRecordStopBtnClick and then
     * continues. Afterwards it releases the recorder, ends the timer, and moves the file's bytes
     * into viewModel.value before deleting the file.
     */
    public void saveVoice(final int tryCount) {
        if (isStart) {
            try {
                recorder.stop();
            } catch (Exception e) {
                if (tryCount < 3) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveVoice(tryCount + 1);
                        }
                    }, 100);
                    // Returning here leaves the recorder and file untouched until the delayed
                    // retry runs.
                    return;
                }
                performRecordStopBtnClick();
            }
        }

        if (recorder != null) {
            recorder.release();
        }

        recorder = null;
        isStart = false;

        timeThread.end();
        hideProgress();

        try {
            File file = new File(filename);

            // If no file exists, viewModel.value keeps its previous contents.
            if (file.exists()) {
                viewModel.value = getBytes(new FileInputStream(filename));
                file.delete();
            }
        } catch (FileNotFoundException e) {
            viewModel.value = null;
            e.printStackTrace();
        }
        postInvalidate();
    }

    @Override
    public void updateView() {
        leftBtn.setBackground(viewModel.voiceModel.clearDrawable);
        setCenterButtonResource(viewModel.voiceModel.recordDrawable);
        rightBtn.setBackground(viewModel.voiceModel.stopDrawable);
        int fontSize = viewModel.voiceModel.fontSize;
        int fontColor = viewModel.voiceModel.fontColor;
        textAfterInput.setText(viewModel.voiceModel.textAfterInput);
        textAfterInput.setTextColor(fontColor);
        textAfterInput.setTextSize(fontSize);

        if (viewModel.value == null || (viewModel.value != null && viewModel.value.length == 0)) {
            textAfterInput.setVisibility(INVISIBLE);
            possibleMode = 1;
            setCenterButtonResource(viewModel.voiceModel.recordDrawable);
            hideSideButton();
        } else {
            textAfterInput.setVisibility(VISIBLE);
            possibleMode = 4;
            setCenterButtonResource(viewModel.voiceModel.playDrawable);

            if (viewModel.voiceModel.isReadOnly) {
                hideSideButton();
            } else {
                showOnlyLeftButton();
            }
            try {
                String s = getContext().getExternalFilesDir(null).toString() + "OZVoiceRecorder_backup.m4a";
                File file = new File(s);

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(viewModel.value);
                } finally {
                    fos.close();
                }
                tmpFileList.add(file.getAbsolutePath());

                // This player is only used to read the clip duration for the limit label. It is
                // released at once, so the first play click still builds its own player.
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(getContext(), Uri.fromFile(file));
                player.prepare();
                updateProgress(1, player.getDuration());
                player.release();
                player = null;
            } catch (IOException e) {
                e.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
            }

        }

        hideProgress();
    }

    /**
     * Counts elapsed milliseconds on a background thread and posts each display update to this
     * view's message queue. pauseTime, resumeTime and end are called from the view, and isBreak
     * and isPause are volatile so the loop sees those changes.
     */
    class TimeThread extends Thread {

        long gapTime = 0;
        long curr;
        volatile boolean isBreak = false;
        volatile boolean isPause = false;
        long pauseTime = 0;

        long resumeTime = 0;

        SimpleDateFormat sdf;
        Date elapsed;

        TimeThread() {
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("ECT"));
            elapsed = new Date(0);
        }

        /**
         * Only sets a flag, so the loop stops within about 50 ms and may post one last update
         * first.
         */
        public void end() {
            isBreak = true;
        }

        /**
         * Stops updates and records when the pause began. resumeTime later uses this time to push
         * the start time forward.
         */
        public void pauseTime() {
            isPause = true;
            pauseTime = System.currentTimeMillis();
        }


        public void resumeTime() {
            isPause = false;
            resumeTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // curr is the start of timing. Pause gaps are added to it, so the current time minus
            // curr is the active elapsed time.
            curr = System.currentTimeMillis();
            while (true) {
                if (!isPause) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // shift the start time by the length of the last pause
                            if (pauseTime != 0 && resumeTime != 0) {
                                // Worked example: pauseTime 10000 and resumeTime 13500 give
                                // gapTime 3500, so curr moves forward 3.5 s and the shown elapsed
                                // time resumes where it stopped. Both fields are cleared once
                                // the gap is applied, so each gap is added once.
                                gapTime = (resumeTime - pauseTime);
                                curr += gapTime;
                            }

                            long duration = System.currentTimeMillis() - curr;
                            if (viewModel.voiceModel.recordTimeLimit > 0) {
                                // With a limit, the shown time is clamped to max - 1. For a
                                // 30-second limit, max is 30001, so the label stops at 30000 ms
                                // even if the timer runs a little longer.
                                elapsed.setTime(Math.min(voiceProgress.getMax() - 1, duration));
                            } else {
                                elapsed.setTime(duration);
                            }

                            // Progress is set in milliseconds, matching the max that
                            // updateProgress set. Values above max are capped by the SeekBar.
                            voiceProgress.setProgress((int) duration);
                            timeView.setText(sdf.format(elapsed));

                            if (resumeTime != 0) {
                                pauseTime = 0;
                                resumeTime = 0;
                            }
                        }
                    });
                }
                // The flag is checked after the update is posted, so the display is refreshed once
                // more before the loop exits.
                if (isBreak) {
                    gapTime = 0;
                    break;
                }

                try {
                    // 50 ms between iterations sets how often the display is updated. While paused
                    // the loop keeps waking but posts nothing.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
