/*
 * Builds a voice recorder and player panel for a dialog, with a REC label, a row of image buttons,
 * time and message views, a progress bar and a close button. Recording goes through MediaRecorder
 * to an AAC/MPEG-4 file in the cache directory. On stop, that file's bytes are handed to the
 * parent through setVoiceData and the file is deleted. Playback writes the parent's m_data back to
 * a backup file and plays it with MediaPlayer. A background TimeThread posts time and progress
 * updates to the UI thread. The fields isRecordingStart, isRecordingPause, recorder and player
 * pick each button handler's branch, and the handler then sets which of the five buttons are
 * visible and enabled.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.android.FileProviderSupport;

public class OZVoiceDialog extends LinearLayout implements DialogInterface {

    /**
     * Static, so it is shared by every instance. It holds the absolute paths of the backup files
     * written by initPlayer, which clearTempFile deletes later.
     */
    static ArrayList tmpFileList = new ArrayList<String>();
    /**
     * Each ID is the start index of a group of three entries in imageStore, in the order normal,
     * hover and disabled. For example, ID_IMAGE_STOP = 9 selects entries 9, 10 and 11.
     */
    public final static int ID_IMAGE_RECODE = 0;
    public final static int ID_IMAGE_PLAY = 3;
    public final static int ID_IMAGE_PAUSE = 6;
    public final static int ID_IMAGE_STOP = 9;
    public final static int ID_IMAGE_DELETE = 12;

    /**
     * Asset file names, read from the "resource/" folder of the app assets by getDrawableFromPng.
     * The order must stay in groups of three matching the ID_IMAGE_* offsets.
     */
    public final static String[] imageStore = new String[] {
            "voice_rec.png",
            "voice_rec_hover.png",
            "voice_rec_disable.png",
            "voice_play.png",
            "voice_play_hover.png",
            "voice_play_disable.png",
            "voice_pause.png",
            "voice_pause_hover.png",
            "voice_pause_disable.png",
            "voice_stop.png",
            "voice_stop_hover.png",
            "voice_stop_disable.png",
            "voice_delete.png",
            "voice_delete_hover.png",
            "voice_delete_disable.png",
    };
    final static int PROGRESSBAR_COLOR = Color.rgb(112,48,160);

    /**
     * View IDs given to the buttons in buttonLayout. Every handler finds its buttons again with
     * findViewById on these values instead of keeping references.
     */
    private final static int BUTTON_RECORD = 99900001;
    private final static int BUTTON_RESET = 99900002;
    private final static int BUTTON_CLOSE = 99900003;
    private final static int BUTTON_PLAY = 99900004;
    private final static int BUTTON_STOP = 99900005;
    private final static int BUTTON_PAUSE = 99900006;

    /**
     * Left and right margin, in pixels, around the record, play and pause buttons, which share the
     * center slot of the button row.
     */
    private final static int BUTTON_MARGIN = 90;

    Context m_context;
    Dialog m_dialog;
    /**
     * Owner of the recorded bytes. m_data tells whether a recording exists, setVoiceData stores or
     * clears it, getRecordTimeLimit gives the limit, and chooseConfirmAction is called on close.
     */
    ICVoiceRecorderWnd parent;
    LinearLayout m_ButtonLayout;
    final OZVoiceMessageLayoutView mMessageLayout;
    final OZVoiceProgressLayoutView mProgressLayout;
    TextView rec;
    TextView playTimeView;
    TextView recordingTimeView;
    /**
     * Output path for the recorder. It is fixed for the life of this instance and deleted after
     * each save or discard.
     */
    String filename;
    MediaRecorder recorder;
    MediaPlayer player;
    Button btnClose;
    /**
     * Set only in the no-data branch of initViewState, and later used as the recorder's max
     * duration in milliseconds. Recording therefore relies on initViewState having run that branch
     * first.
     */
    private int mRecordTimeLimit;// 레코딩 제한시간. 단위 : 초
    /**
     * Result of the last initPlayer call. performPlayBtnClick uses it to choose between the
     * playing and the failed button layouts.
     */
    private boolean mSuccessInit;

    /**
     * True from the start of a recording until it is saved, discarded or stopped. isRecording()
     * returns it, and performStopBtnClick and saveVoice branch on it.
     */
    boolean isRecordingStart = false;
    /**
     * True while a started recording is paused. The timer stops updating the display and progress
     * while this is set.
     */
    boolean isRecordingPause = false;
    /**
     * The current timer thread. A new one is created for each recording or playback start, and
     * end() only stops the recording loop.
     */
    TimeThread timeThread = null;
    /**
     * Set true after a successful save and false on reset. No other shown code reads it.
     */
    boolean mIsRecordCompleted = false;
    /**
     * Sum of paused milliseconds in the current recording. The timer subtracts it from wall-clock
     * elapsed time, and it is reset to zero when a recording timer starts.
     */
    long totalPauseTime = 0;
    /**
     * Wall-clock time of the most recent pause. The resume branch of performRecordBtnClick adds
     * the time since then to totalPauseTime.
     */
    private long pauseTime = 0;
    /**
     * When true, the panel only plays existing data: reset is hidden and record is never shown in
     * the data-present layouts.
     */
    boolean m_isReadOnly;

    public Drawable recordDrawable;
    public Drawable playDrawable;
    public Drawable pauseDrawable;
    public Drawable stopDrawable;
    public Drawable clearDrawable;

    /**
     * Builds the whole view tree top to bottom: REC label, button row, a centered column
     * (recording time, message, progress bar, play time), then the bottom close area. It sets the
     * initial state last.
     */
    public OZVoiceDialog(Context context, Dialog dlg, ICVoiceRecorderWnd parent, boolean isReadOnly) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        m_isReadOnly = isReadOnly;

        m_context = context;
        m_dialog = dlg;
        this.parent = parent;
        // The file name comes from the current millisecond, so each new panel writes to its own
        // file in OZStorage.tmpCacheDir.
        filename = OZStorage.tmpCacheDir+"/"+System.currentTimeMillis()+".m4a";

        rec = new TextView(context);
        rec.setText("REC");
        rec.setTextColor(Color.RED);
        rec.setTextSize(20);
        rec.setTypeface(null, Typeface.BOLD);
        addView(rec, new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT));
        ((LayoutParams)rec.getLayoutParams()).topMargin = 40;
        ((LayoutParams)rec.getLayoutParams()).leftMargin = 40;

        m_ButtonLayout = buttonLayout();
        m_ButtonLayout.setGravity(Gravity.CENTER);
        addView(m_ButtonLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);

        recordingTimeView = new TextView(context);
        recordingTimeView.setTextColor(Color.BLACK);
        recordingTimeView.setTextSize(50);
        recordingTimeView.setGravity(Gravity.CENTER);
        ll.addView(recordingTimeView);

        mMessageLayout = new OZVoiceMessageLayoutView(getContext());
        ll.addView(mMessageLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams)mMessageLayout.getLayoutParams()).topMargin = 20;
        ((LayoutParams)mMessageLayout.getLayoutParams()).bottomMargin = 20;

        mProgressLayout = new OZVoiceProgressLayoutView(getContext());
        ll.addView(mProgressLayout);
        ((LayoutParams)mProgressLayout.getLayoutParams()).leftMargin = 60;
        ((LayoutParams)mProgressLayout.getLayoutParams()).rightMargin = 60;

        playTimeView = new TextView(getContext());
        playTimeView.setTextColor(Color.BLACK);
        playTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        ll.addView(playTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bl = bottomLayout();
        bl.setGravity(Gravity.BOTTOM);
        // Weight 1 makes the bottom area take all remaining height, and its BOTTOM gravity pins
        // the close button to the bottom edge.
        addView(bl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

        // Must run after every button exists, because initViewState looks the buttons up by ID and
        // would get null for any not yet added.
        initViewState();
    }

    /**
     * Converts milliseconds to whole seconds, then splits them into hours, minutes and seconds.
     * For example, 3,725,000 ms is 3725 s, which gives "01:02:05". 65,000 ms gives "01:05",
     * because hours are shown only when nonzero.
     */
    private String formatTime(int mills) {
        long ms = mills/1000;
        long sec = ms%60;
        long min = (ms/60)%60;
        long hour = (ms/60)/60;
        if(hour > 0){
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }else{
            return String.format("%02d:%02d", min, sec);
        }
    }

    /**
     * Reads the stream to its end in 10,000-byte chunks and returns all bytes. Any Throwable while
     * reading or closing makes it return null instead, which saveVoice passes on to the parent as
     * no data.
     */
    private byte[] getBytes(InputStream is) {
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] data = new byte[10000];
        try {
            while(true) {
                int readCnt = bis.read(data);
                if (readCnt < 0)
                    break;
                buf.write(data, 0, readCnt);
            }
            bis.close();
        } catch (Throwable e) {
            return null;
        }
        return buf.toByteArray();
    }

    /**
     * Builds a state-list drawable from three consecutive assets: normal for enabled and not
     * pressed, hover for enabled and pressed, disabled otherwise. It returns null if the start
     * index is past the table or if an asset fails to load, and the IOException is only printed.
     * Callers pass a multiple of three so that +1 and +2 stay inside the table.
     */
    public static Drawable getDrawableFromPng(Context context, int idPosition) {
        Drawable drawable = null;
        if (idPosition >= imageStore.length) {
            return null;	//	Invalid position
        }
        try {
            BitmapDrawable normalImg = (BitmapDrawable) OZStorage.getDrawable(
                    context.getResources().getAssets().open("resource/"+imageStore[idPosition]));
            BitmapDrawable pressedImg = (BitmapDrawable) OZStorage.getDrawable(
                    context.getResources().getAssets().open("resource/"+imageStore[idPosition+1]));
            BitmapDrawable disabledImg = (BitmapDrawable) OZStorage.getDrawable(
                    context.getResources().getAssets().open("resource/"+imageStore[idPosition+2]));

            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, normalImg);
            sld.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedImg);
            sld.addState(new int[]{-android.R.attr.state_enabled}, disabledImg);
            drawable = sld;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Puts the panel into one of three layouts from the parent's data and the read-only flag: data
     * and read-only, data and editable, or no data (ready to record). Reset calls it again after
     * clearing the data, so it must fully set the visibility and enabled state of each button it
     * touches.
     */
    private void initViewState() {
        rec.setVisibility(View.INVISIBLE);
        mMessageLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
        if (existRecordData()) {
            if (m_isReadOnly) {
                Button btn = findViewById(BUTTON_RECORD);
                Button btnPlay = findViewById(BUTTON_PLAY);
                Button btnPause = findViewById(BUTTON_PAUSE);
                Button btnReset = findViewById(BUTTON_RESET);
                Button btnStop = findViewById(BUTTON_STOP);
                btnReset.setVisibility(View.INVISIBLE);
                btn.setVisibility(View.GONE);
                btnPause.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                mMessageLayout.setVisibility(View.VISIBLE);
                playTimeView.setVisibility(View.VISIBLE);
                recordingTimeView.setVisibility(View.GONE);
            } else {
                Button btn = findViewById(BUTTON_RECORD);
                Button btnPlay = findViewById(BUTTON_PLAY);
                Button btnPause = findViewById(BUTTON_PAUSE);
                Button btnReset = findViewById(BUTTON_RESET);
                btn.setVisibility(View.GONE);
                btnPause.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
                btnReset.setEnabled(true);
                btnReset.setClickable(true);

                recordingTimeView.setVisibility(View.GONE);
                mMessageLayout.setVisibility(View.INVISIBLE);
                mProgressLayout.setVisibility(View.VISIBLE);
                playTimeView.setVisibility(View.VISIBLE);
            }

            // Prepares a player without starting it, so the duration can be shown in playTimeView.
            mSuccessInit = initPlayer(false);

            // When preparation fails, initPlayer hides the play button. Here it is shown again and
            // enabled, so the user can retry with performPlayBtnClick.
            if (mSuccessInit == false) {
                Button btn = findViewById(BUTTON_PLAY);
                btn.setEnabled(true);
                btn.setClickable(true);
                btn.setVisibility(View.VISIBLE);
            }
            // This early return skips the stop-button lines at the end of the method, so those
            // apply only to the no-data layout.
            return;
        }else {
            recordingTimeView.setVisibility(View.VISIBLE);
            recordingTimeView.setText("00:00");
            playTimeView.setVisibility(View.GONE);

            mRecordTimeLimit = parent.getRecordTimeLimit();

            // The limit in milliseconds also becomes the progress maximum, so progress values from
            // the timer are directly in milliseconds. For example, a limit of 90 gives 90000,
            // shown as "01:30".
            long delta = mRecordTimeLimit*1000;

            mProgressLayout.setMax((int)delta);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("ECT"));
            Date date = new Date(delta);
            String time = "";
            // An "mm:ss" pattern cannot show hours, so a limit of 3600 seconds or more is shown as
            // "60:00" instead of wrapping around.
            if (mRecordTimeLimit < 60 * 60) {
                time = sdf.format(date);
            } else {
                time = "60:00";
            }

            mProgressLayout.setProgress(0, time);

            ((LayoutParams)mProgressLayout.getLayoutParams()).setMargins(60, 0, 60, 0);

            // In the no-data state only record is active. Reset is visible but disabled, play and
            // pause are hidden, and stop is disabled until a recording starts.
            Button btn = findViewById(BUTTON_RECORD);
            btn.setVisibility(View.VISIBLE);
            btn.setEnabled(true);
            btn.setClickable(true);

            btn = findViewById(BUTTON_RESET);
            btn.setVisibility(View.VISIBLE);
            btn.setEnabled(false);
            btn.setClickable(false);

            btn = findViewById(BUTTON_PLAY);
            btn.setEnabled(false);
            btn.setClickable(false);
            btn.setVisibility(View.GONE);

            btn = findViewById(BUTTON_PAUSE);
            btn.setEnabled(true);
            btn.setClickable(true);
            btn.setVisibility(View.GONE);

            btn = findViewById(BUTTON_STOP);
            btn.setEnabled(false);
            btn.setClickable(false);
        }

        Button btnStop = findViewById(BUTTON_STOP);
        btnStop.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the play-time text and progress from the player. With finish true it shows "00:00
     * / total", resets progress, then stops, releases and nulls the player. The null player is
     * what ends the playback loop of TimeThread, and it makes the next play click go through
     * initPlayer again.
     */
    final void resetPlayTime(boolean finish) {
        String currentTime = "00:00";
        String timeMax = "00:00";
        if (player == null) return;
        if (finish) {
            mProgressLayout.setProgress(0);
        }else {
            int cur = player.getCurrentPosition();
            currentTime = formatTime(cur);
            mProgressLayout.setProgress(cur);
        }
        // Until the player knows a duration, getDuration is not positive, so only the current time
        // is shown without the " / total" part.
        if (player.getDuration() > 0) {
            timeMax = formatTime(player.getDuration());
            playTimeView.setText(currentTime + " / " + timeMax);
        }else {
            playTimeView.setText(currentTime);
        }

        if (finish) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Builds the bottom area: a 1-pixel dark gray divider line above a full-width close button.
     * The button's reference is kept in btnClose so recording code can disable and gray it.
     */
    public LinearLayout bottomLayout(){
        LinearLayout ll = new LinearLayout(m_context);
        ll.setOrientation(LinearLayout.VERTICAL);

        btnClose = new Button(m_context);
        btnClose.setText(OZAndroidResource.getResource("close.label"));
        btnClose.setBackgroundColor(Color.WHITE);
        btnClose.setTextColor(Color.BLACK);
        btnClose.setSingleLine();
        btnClose.setId(BUTTON_CLOSE);
        btnClose.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                performCloseBtnClick();
            }
        });

        FrameLayout line = new FrameLayout(getContext());
        line.setBackgroundColor(Color.DKGRAY);
        ll.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        ll.addView(btnClose, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return ll;
    }

    /**
     * Loads the five button images and builds a horizontal row in the order reset, record, play,
     * pause, stop. Record, play and pause are 250-pixel squares in the center slot, and the state
     * code keeps at most one of them visible. Reset and stop are 150-pixel squares aligned to the
     * bottom of the row.
     */
    public LinearLayout buttonLayout() {

        recordDrawable = getDrawableFromPng(getContext(), ID_IMAGE_RECODE);
        stopDrawable = getDrawableFromPng(getContext(), ID_IMAGE_STOP);
        playDrawable = getDrawableFromPng(getContext(), ID_IMAGE_PLAY);
        pauseDrawable = getDrawableFromPng(getContext(), ID_IMAGE_PAUSE);
        clearDrawable = getDrawableFromPng(getContext(), ID_IMAGE_DELETE);

        LinearLayout ll = new LinearLayout(m_context);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        Button btnReset = new Button(m_context);
        btnReset.setId(BUTTON_RESET);
        btnReset.setBackground(clearDrawable);
        btnReset.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                performResetBtnClick(v);
            }
        });

        Button btnRecord = new Button(m_context);
        btnRecord.setId(BUTTON_RECORD);
        btnRecord.setBackground(recordDrawable);
        btnRecord.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRecordBtnClick(v);
            }
        });

        Button btnPlay = new Button(m_context);
        btnPlay.setGravity(Gravity.BOTTOM);
        btnPlay.setBackground(playDrawable);
        btnPlay.setId(BUTTON_PLAY);
        btnPlay.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPlayBtnClick();
            }
        });

        Button btnStop = new Button(m_context);
        btnStop.setBackground(stopDrawable);
        btnStop.setId(BUTTON_STOP);
        btnStop.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                performStopBtnClick(v);
            }
        });

        Button btnPause = new Button(getContext());
        btnPause.setId(BUTTON_PAUSE);
        btnPause.setBackground(pauseDrawable);
        btnPause.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPauseBtnClick();
            }
        });


        ll.addView(btnReset, new LayoutParams(150,150));
        ll.addView(btnRecord, new LayoutParams(250,250));
        ll.addView(btnPlay, new LayoutParams(250,250));
        btnPlay.setVisibility(View.GONE);
        ll.addView(btnPause, new LayoutParams(250, 250));
        btnPause.setVisibility(View.GONE);
        ll.addView(btnStop, new LayoutParams(150,150));

        // Reset and stop start disabled; state-handling code enables them once there is something
        // to reset or stop.
        btnReset.setEnabled(false);
        btnStop.setEnabled(false);

        ((LayoutParams)btnReset.getLayoutParams()).gravity = Gravity.BOTTOM;
        ((LayoutParams)btnRecord.getLayoutParams()).leftMargin = BUTTON_MARGIN;
        ((LayoutParams)btnRecord.getLayoutParams()).rightMargin = BUTTON_MARGIN;
        ((LayoutParams)btnPlay.getLayoutParams()).leftMargin = BUTTON_MARGIN;
        ((LayoutParams)btnPlay.getLayoutParams()).rightMargin = BUTTON_MARGIN;
        ((LayoutParams)btnPause.getLayoutParams()).leftMargin = BUTTON_MARGIN;
        ((LayoutParams)btnPause.getLayoutParams()).rightMargin = BUTTON_MARGIN;
        ((LayoutParams)btnStop.getLayoutParams()).gravity = Gravity.BOTTOM;

        return ll;
    }

    /**
     * Does nothing. Dismissing goes through performCancelBtnClick on the wrapped Dialog, and
     * closing goes through performCloseBtnClick.
     */
    @Override
    public void cancel() {}

    /**
     * Deletes each recorded backup path, then empties the list. initPlayer reuses one file name,
     * so the list can hold the same path several times, and a second delete of a gone file just
     * returns false.
     */
    public void clearTempFile() {
        if(tmpFileList != null) {
            for(int i = 0; i < tmpFileList.size(); i++) {
                File file = new File((String)tmpFileList.get(i));
                file.delete();
            }
            tmpFileList.clear();
            tmpFileList = new ArrayList<String>();
        }
    }

    @Override
    public void dismiss() {}

    /**
     * Only a null m_data counts as no recording, so even an empty byte array is treated as
     * existing data.
     */
    public boolean existRecordData() {
        if(parent.m_data != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes the parent's bytes to a fixed backup file and builds a MediaPlayer on it. On Android
     * 10 and later the file goes in the app files directory and is passed as a FileProvider URI;
     * on earlier versions it goes in the cache directory and is passed as a file URI. Each call
     * overwrites the same file. With isPlay true, the prepared callback starts playback and the
     * timer. Otherwise it releases the player again after reading the duration. It returns false
     * on any exception, including a null m_data making write throw.
     */
    public boolean initPlayer(final boolean isPlay) {
        File file = null;
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(getContext().getFilesDir(), "/OZVoiceRecorder_backup.m4a");
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(parent.m_data);
                fos.close();
                tmpFileList.add(file.getAbsolutePath());
                uri = FileProviderSupport.getUriForFileSimpleFile(getContext(), file);

            } else {
                String fileName = OZStorage.tmpCacheDir+"/OZVoiceRecorder_backup.m4a";
                file = new File(fileName);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(parent.m_data);
                fos.close();
                tmpFileList.add(file.getAbsolutePath());
                uri = Uri.fromFile(file);
            }
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(getContext(), uri);
            // Clears the leftover limit text and widens the progress bar margins from the
            // recording layout's 60 pixels to 150 pixels for playback.
            mProgressLayout.setProgress(0, "");
            ((LayoutParams)mProgressLayout.getLayoutParams()).setMargins(150, 0, 150, 0);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playTimeView.setVisibility(View.VISIBLE);

                    // The progress maximum becomes the clip length in milliseconds, matching the
                    // getCurrentPosition values that resetPlayTime feeds to the bar.
                    mProgressLayout.setMax(mp.getDuration());

                    if (isPlay) {
                        mp.start();
                        timeThread = new TimeThread();
                        timeThread.start();
                    }else {
                        resetPlayTime(true);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player first, so the timer loop ends. The button updates that
                    // follow put the panel back in the stopped-playback layout with play shown and
                    // stop disabled.
                    resetPlayTime(true);

                    Button btnReset = findViewById(BUTTON_RESET);
                    btnReset.setEnabled(true);
                    btnReset.setClickable(true);

                    Button btnPause = findViewById(BUTTON_PAUSE);
                    btnPause.setVisibility(View.GONE);

                    Button btnPlay = findViewById(BUTTON_PLAY);
                    btnPlay.setVisibility(View.VISIBLE);

                    Button btnStop = findViewById(BUTTON_STOP);
                    btnStop.setEnabled(false);
                    btnStop.setClickable(false);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    playTimeView.setVisibility(View.VISIBLE);
                    mMessageLayout.setVisibility(View.INVISIBLE);
                }
            });
            player.prepare();
        }catch (Exception e) {
            Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
            mMessageLayout.setText(OZAndroidResource.getResource("voice.recorder.playerror"));
            mMessageLayout.setVisibility(View.VISIBLE);
            playTimeView.setText("00:00 / 00:00");
            playTimeView.setVisibility(View.VISIBLE);
            Button btnPlay = findViewById(BUTTON_PLAY);
            btnPlay.setEnabled(true);
            btnPlay.setClickable(true);
            btnPlay.setVisibility(View.GONE);
            // The player may not exist yet if the failure happened before it was created
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            return false;
        }
        return true;
    }

    public boolean isRecording() {
        return isRecordingStart;
    }

    /**
     * Closes the host dialog directly, without releasing the player or touching the recorder.
     */
    public void performCancelBtnClick() {
        m_dialog.dismiss();
    }

    /**
     * Stops and frees any playback before telling the parent the user confirmed. The parent
     * receives a fresh placeholder object.
     */
    public void performCloseBtnClick() {
        releasePlayer();
        parent.chooseConfirmAction(new Object());
    }

    /**
     * Has three cases: pause playback in read-only mode, pause playback in editable mode (which
     * also enables reset and stop), or pause a recording when no player exists. Recording pause
     * needs Android 7.0 or later, because MediaRecorder.pause is unavailable earlier. On older
     * versions this recording branch does nothing.
     */
    public void performPauseBtnClick() {
        if (m_isReadOnly) {
            if (player != null) {
                player.pause();
                Button btnPause = findViewById(BUTTON_PAUSE);
                btnPause.setVisibility(View.GONE);

                Button btnPlay = findViewById(BUTTON_PLAY);
                btnPlay.setVisibility(View.VISIBLE);
                btnPlay.setClickable(true);
                btnPlay.setEnabled(true);
            }
        }else {
            if (player !=  null) {
                player.pause();
                Button btnReset = findViewById(BUTTON_RESET);
                btnReset.setVisibility(View.VISIBLE);
                btnReset.setEnabled(true);
                btnReset.setClickable(true);

                Button btnPlay = findViewById(BUTTON_PLAY);
                btnPlay.setVisibility(View.VISIBLE);

                Button btnPause = findViewById(BUTTON_PAUSE);
                btnPause.setVisibility(View.GONE);

                Button btnStop = findViewById(BUTTON_STOP);
                btnStop.setEnabled(true);
                btnStop.setClickable(true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Recorded before the pause takes effect. The resume branch of
                // performRecordBtnClick subtracts the time since then from the displayed elapsed
                // time.
                pauseTime = System.currentTimeMillis();
                if(!isRecordingPause) {
                    try {
                        rec.setVisibility(INVISIBLE);
                        // MediaRecorder.pause throws IllegalStateException if the recorder is not
                        // in the recording state. The catch then skips the flag and button
                        // changes, so the UI stays as it was.
                        recorder.pause();
                        isRecordingPause = true;
                        Button btnReset = findViewById(BUTTON_RESET);
                        btnReset.setClickable(true);
                        btnReset.setEnabled(true);
                        Button btnPause = findViewById(BUTTON_PAUSE);
                        btnPause.setVisibility(View.GONE);
                        Button btnRecord = findViewById(BUTTON_RECORD);
                        // The record button is reused as the resume control: while
                        // isRecordingPause is true, performRecordBtnClick takes its resume branch.
                        btnRecord.setVisibility(VISIBLE);
                        btnRecord.setClickable(true);
                        btnRecord.setEnabled(true);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * With no player, it builds one that starts itself once prepared; otherwise it resumes a
     * paused player. The button layout afterwards depends on mSuccessInit, which keeps its last
     * value when an existing player is resumed.
     */
    public void performPlayBtnClick(){
        if (player == null) {
            mSuccessInit = initPlayer(true);

            if (mSuccessInit) {
                recordingTimeView.setVisibility(View.GONE);
                mMessageLayout.setVisibility(View.INVISIBLE);
                mProgressLayout.setVisibility(View.VISIBLE);
                Button btnRecord = findViewById(BUTTON_RECORD);
                btnRecord.setVisibility(View.GONE);
            }
        } else {
            player.start();
        }

        Button btnReset = findViewById(BUTTON_RESET);
        btnReset.setEnabled(true);
        btnReset.setClickable(true);

        Button btnRecord = findViewById(BUTTON_RECORD);
        btnRecord.setVisibility(View.GONE);

        if (mSuccessInit) {
            Button btnPlay = findViewById(BUTTON_PLAY);
            btnPlay.setVisibility(View.GONE);

            Button btnPause = findViewById(BUTTON_PAUSE);
            btnPause.setVisibility(View.VISIBLE);

            Button btnStop = findViewById(BUTTON_STOP);
            btnStop.setVisibility(View.VISIBLE);
            btnStop.setClickable(true);
            btnStop.setEnabled(true);

            if (m_isReadOnly) {
                btnReset.setVisibility(View.INVISIBLE);
            }
        }else {
            Button btnPlay = findViewById(BUTTON_PLAY);
            btnPlay.setVisibility(View.VISIBLE);

            Button btnPause = findViewById(BUTTON_PAUSE);
            btnPause.setVisibility(View.GONE);

            Button btnStop = findViewById(BUTTON_STOP);
            if (m_isReadOnly) {
                btnReset.setVisibility(View.INVISIBLE);
            } else {
                btnReset.setVisibility(View.VISIBLE);
                btnReset.setClickable(true);
                btnReset.setEnabled(true);
            }
            btnStop.setVisibility(View.VISIBLE);
            btnStop.setClickable(false);
            btnStop.setEnabled(false);
        }
    }

    /**
     * Starts a new recording, or resumes a paused one on Android 7.0 and later. The clicked view
     * is disabled first so a double tap cannot start two recorders; the start path enables it
     * again only if prepare fails.
     */
    public void performRecordBtnClick(View v) {
        v.setClickable(false);
        v.setEnabled(false);

        if (!isRecording()) {

            isRecordingStart = true;
            recorder = new MediaRecorder();
            // The limit is in seconds and MediaRecorder takes milliseconds; for example, 90
            // becomes 90000.
            recorder.setMaxDuration(mRecordTimeLimit*1000);
            // MediaRecorder requires this order: audio source, then output format, then encoder,
            // then output file, then prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Any info event, including the max-duration event when the limit is reached, stops
            // and saves the recording as a stop click would. A null view is passed because no
            // button was clicked.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    performStopBtnClick(null);
                }
            });
            // Errors are logged and the recording is discarded on the UI thread through a post,
            // since the view changes must not run on the thread that delivers the callback.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.e("OZViewer", String.format("MediaRecorder onError what=%d extra=%d", what, extra));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            performRecordStopBtnClick();
                        }
                    });
                }
            });
            recorder.setOutputFile(filename);

            try {
                recorder.prepare();
            }catch(Exception e){
                e.printStackTrace();
                recorder.release();
                isRecordingStart = false;
                v.setClickable(true);
                v.setEnabled(true);
                return;
            }
            // Reached only when prepare succeeded above.
            recorder.start();
            // Started while player is null, so the new timer takes its recording branch and resets
            // totalPauseTime to zero.
            timeThread = new TimeThread();
            timeThread.start();
            mProgressLayout.setProgress(0);
            rec.setVisibility(View.VISIBLE);
            // The close button is disabled and grayed while recording. Each stop, save and discard
            // path turns it back on.
            btnClose.setEnabled(false);
            btnClose.setTextColor(Color.GRAY);

            Button btnPause = findViewById(BUTTON_PAUSE);
            btnPause.setVisibility(View.VISIBLE);

            Button btnRecord = findViewById(BUTTON_RECORD);
            btnRecord.setVisibility(View.GONE);

            Button btnStop = findViewById(BUTTON_STOP);
            btnStop.setEnabled(true);
            btnStop.setClickable(true);
            mProgressLayout.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(isRecordingPause) {
                // Adds the length of this pause to the total. For example, a pause at 10,000 ms
                // resumed at 13,500 ms adds 3,500 ms, so the timer continues from the same
                // reading.
                totalPauseTime += (System.currentTimeMillis() - pauseTime);
                pauseTime = 0;
                rec.setVisibility(VISIBLE);
                recorder.resume();
                isRecordingPause = false;

                Button btnReset = findViewById(BUTTON_RESET);
                btnReset.setVisibility(VISIBLE);
                btnReset.setClickable(false);
                btnReset.setEnabled(false);

                Button btnPause = findViewById(BUTTON_PAUSE);
                btnPause.setVisibility(VISIBLE);
                btnPause.setClickable(true);
                btnPause.setEnabled(true);

                Button btnRecord = findViewById(BUTTON_RECORD);
                btnRecord.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Discards the current recording. It stops the recorder, retrying once after a 300 ms sleep on
     * the calling thread, then ends the timer, releases the recorder, clears both flags,
     * re-enables close and deletes the output file. saveVoice calls it as the give-up path after
     * its retries fail.
     */
    public void performRecordStopBtnClick() {
        try {
            recorder.stop();
            recorder.reset();
        } catch (Exception e1) {
            try {
                Thread.sleep(300);
                recorder.stop();
                recorder.reset();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        timeThread.end();
        recorder.release();
        isRecordingStart = false;
        isRecordingPause = false;
        btnClose.setEnabled(true);
        btnClose.setTextColor(Color.BLACK);
        recordingTimeView.setVisibility(View.INVISIBLE);
        File file = new File(filename);
        file.delete();
    }

    /**
     * Clears the stored recording in the parent, halts any recording or playback, and rebuilds the
     * panel. With the data now null, initViewState takes its ready-to-record branch. A null view
     * is accepted for calls that do not come from a click.
     */
    public void performResetBtnClick(View v) {
        if (v != null) {
            v.setClickable(false);
            v.setEnabled(false);
        }

        parent.setVoiceData(null);
        parent.postInvalidate();
        mIsRecordCompleted = false;
        // stopVoice acts only while a recording is running, so a recorder left over from an
        // earlier, already released session causes no second stop.
        if (recorder != null) {
            stopVoice();
        }
        if (player != null) {
            releasePlayer();
        }
        initViewState();
    }
    /**
     * Shared by the stop button and the recorder's info callback. A running recording is saved;
     * otherwise playback is stopped.
     */
    public void performStopBtnClick(View v) {
        if (v != null) {
            v.setClickable(false);
            v.setEnabled(false);
        }
        if(isRecording()){
            saveVoice();
        }else{
            playStopBtnClick();
        }
    }
    /**
     * Ends playback. resetPlayTime(true) releases and nulls the player, which also ends the
     * timer's playback loop. The buttons then return to the stopped layout, where reset is enabled
     * only when not read-only.
     */
    public void playStopBtnClick() {
        if (player != null) {
            resetPlayTime(true);
        }
        Button Rec = findViewById(BUTTON_RECORD);
        Rec.setVisibility(View.GONE);

        Button btnPause = findViewById(BUTTON_PAUSE);
        btnPause.setVisibility(View.GONE);

        Button Play = findViewById(BUTTON_PLAY);
        Play.setEnabled(true);
        Play.setClickable(true);
        Play.setVisibility(View.VISIBLE);

        Button btnStop = findViewById(BUTTON_STOP);
        btnStop.setEnabled(false);
        btnStop.setClickable(false);
        btnStop.setVisibility(View.VISIBLE);

        if (m_isReadOnly) {
            Button btnReset = findViewById(BUTTON_RESET);
            btnReset.setEnabled(false);
            btnReset.setClickable(false);
            btnReset.setVisibility(View.INVISIBLE);
        } else {
            Button btnReset = findViewById(BUTTON_RESET);
            btnReset.setEnabled(true);
            btnReset.setClickable(true);
            btnReset.setVisibility(View.VISIBLE);
        }
        mMessageLayout.setVisibility(View.INVISIBLE);
        mProgressLayout.setVisibility(View.VISIBLE);
        playTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and frees the player and nulls it, so the playback branch of TimeThread and later null
     * checks see that nothing is playing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void saveVoice() {
        saveVoice(0);
    }

    /**
     * MediaRecorder.stop can throw, for example when no audio has been captured yet. The stop is
     * retried three more times, 100 ms apart, through postDelayed; tryCount 0, 1 and 2 reschedule,
     * and at 3 the recording is discarded. On success the file bytes go to the parent, the file is
     * deleted, and a non-starting player is prepared so the clip length is shown.
     */
    public void saveVoice(final int tryCount) {
        // Kept when the method is entered while not recording, so the log below tells that case
        // apart from a failed stop.
        String errorDetail = "Not start";
        if(isRecording()){

            try{
                recorder.stop();
            }catch(Exception e) {
                if(tryCount < 3) {
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveVoice(tryCount + 1);
                        }
                    }, 100);
                    // Returns without touching any state, so the rescheduled call still sees
                    // isRecordingStart true and tries stop again.
                    return;
                }
                performRecordStopBtnClick();
                errorDetail = "MediaRecorder stop failed";
            }
        }
        // The abort above clears isRecordingStart, so this check also ends a save whose stop
        // failed.
        if(!isRecording()) {
            Log.e("OZViewer", "VoiceRecorder Save Failed : "+errorDetail);
            return;
        }
        recorder.release();
        isRecordingStart = false;
        isRecordingPause = false;
        mIsRecordCompleted = true;

        timeThread.end();

        try {
            // getBytes returns null on a read error, so the parent can end up holding no data even
            // though this path continues as a success.
            parent.setVoiceData(getBytes(new FileInputStream(filename)));
            File file = new File(filename);
            file.delete();

            Button btnReset = findViewById(BUTTON_RESET);
            btnReset.setEnabled(true);
            btnReset.setClickable(true);
        } catch (FileNotFoundException e) {
            parent.setVoiceData(null);
        }

        Button btnRecord = findViewById(BUTTON_RECORD);
        btnRecord.setEnabled(true);
        btnRecord.setClickable(true);
        btnRecord.setVisibility(View.GONE);

        Button btnPause = findViewById(BUTTON_PAUSE);
        btnPause.setEnabled(true);
        btnPause.setClickable(true);
        btnPause.setVisibility(View.GONE);

        Button btnPlay = findViewById(BUTTON_PLAY);
        btnPlay.setEnabled(true);
        btnPlay.setClickable(true);
        btnPlay.setVisibility(View.VISIBLE);

        rec.setVisibility(View.INVISIBLE);
        recordingTimeView.setVisibility(View.GONE);

        mMessageLayout.setVisibility(View.VISIBLE);
        mMessageLayout.setText(OZAndroidResource.getResource("voice.recorder.complete"));
        // Called without auto-start: it reads the duration for the play-time label and then
        // releases the player. The play button therefore creates a fresh player.
        mSuccessInit = initPlayer(false);
        btnClose.setEnabled(true);
        btnClose.setTextColor(Color.BLACK);
    }

    /**
     * Stops without saving; the recorder object is reset and released.
     */
    public void stopVoice() {
        // Does nothing unless a recording is running. The stop may throw when nothing was
        // captured; the recorder is still released and the flags cleared after the catch.
        if(isRecording()){
            try{
                recorder.stop();
                recorder.reset();
            }catch(Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            btnClose.setEnabled(true);
            btnClose.setTextColor(Color.BLACK);
            isRecordingStart = false;
            isRecordingPause = false;
            timeThread.end();
        }
    }

    /**
     * Frame holding a single 20sp black text view, used for the completion and play-error
     * messages.
     */
    public class OZVoiceMessageLayoutView extends FrameLayout {
        private TextView mMessageView;

        public OZVoiceMessageLayoutView(Context context) {
            super(context);
            mMessageView = new TextView(getContext());
            mMessageView.setTextColor(Color.BLACK);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            addView(mMessageView);
        }

        public void setText(String message) {
            mMessageView.setText(message);
        }
    }

    /**
     * Frame wrapping a TextProgressBar. It forwards max, progress and label text so callers do not
     * deal with the inner row.
     */
    public class OZVoiceProgressLayoutView extends FrameLayout {
        private TextProgressBar mProgressBar;

        public OZVoiceProgressLayoutView(Context context) {
            super(context);

            mProgressBar = new TextProgressBar(getContext());
            addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public int getMax() {
            return mProgressBar.getMaxProgress();
        }

        public int getProgress() {
            return mProgressBar.getProgress();
        }

        public void setMax(int max) {
            mProgressBar.setMaxProgress(max);
        }

        public void setProgress(int progress) {
            mProgressBar.setProgress(progress);
        }

        /**
         * Sets the bar and the side label together. initViewState uses it to show the time limit,
         * and initPlayer uses it with an empty string to clear that label.
         */
        public void setProgress(int progress, String text) {
            setProgress(progress);
            mProgressBar.setProgressText(text);
        }

        /**
         * Horizontal row of an invisible label, the bar and a visible label. The bar has width 0
         * and weight 1, so it takes whatever width the two labels leave.
         */
        class TextProgressBar extends LinearLayout {
            private ProgressBar mProgress;
            private TextView mDummyText;
            private TextView mText;

            public TextProgressBar(Context context) {
                super(context);
                setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
                init();
            }

            private void init() {
                init_Progress();
                init_Text();
                setOrientation(HORIZONTAL);
                setGravity(Gravity.CENTER);
                addView(mDummyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                addView(mProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }

            private void init_Progress() {
                mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                // Scaling makes the bar three times thicker on screen without changing the height
                // it takes in layout.
                mProgress.setScaleY(3.0f);
                mProgress.setProgressTintList(ColorStateList.valueOf(OZVoiceDialog.PROGRESSBAR_COLOR));
                mProgress.setProgressBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            }

            private void init_Text() {
                mText = new TextView(getContext());
                mText.setPadding(OZStorage.padding_10, 0, 0, OZStorage.padding_3);
                mText.setTextColor(OZVoiceDialog.PROGRESSBAR_COLOR);
                mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // The invisible copy is given the same text size, padding and text as the right
                // label. It takes the same width on the left, so the bar stays centered whatever
                // the label shows.
                mDummyText = new TextView(getContext());
                mDummyText.setPadding(0, 0, OZStorage.padding_10, OZStorage.padding_3);
                mDummyText.setTextColor(OZVoiceDialog.PROGRESSBAR_COLOR);
                mDummyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                mDummyText.setVisibility(View.INVISIBLE);
            }

            public int getMaxProgress() {
                return mProgress.getMax();
            }

            public int getProgress() {
                return mProgress.getProgress();
            }

            public void setMaxProgress(int max) {
                mProgress.setMax(max);
            }

            public void setProgress(int progress) {
                mProgress.setProgress(progress);
            }

            /**
             * Both labels must always get the same text, or the centering set up by the invisible
             * copy breaks.
             */
            public void setProgressText(String text) {
                mText.setText(text);
                mDummyText.setText(text);
            }

        }
    }

    /**
     * Background timer. The branch is chosen once at start from whether a player exists. The
     * recording branch posts elapsed-time updates every 100 ms until end() is called. The playback
     * branch posts resetPlayTime(false) every 20 ms until player becomes null. All view changes
     * are posted to the UI thread, not done on this thread.
     */
    class TimeThread extends Thread {
        /**
         * Wall-clock start of the recording in milliseconds; the reference point for the elapsed
         * time.
         */
        long recordingTime;
        /**
         * Set by end(). It stops only the recording loop; the playback loop ignores it and watches
         * player instead.
         */
        boolean isBreak = false;
        SimpleDateFormat sdf;
        Date d;
        TimeThread(){
            super();
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("ECT"));
            // Reused Date whose time is set to the elapsed milliseconds on each update, then
            // formatted as "mm:ss".
            d = new Date(0);
        }

        public void end(){
            isBreak = true;
        }

        public void run(){
            if(player == null) {
                recordingTime = System.currentTimeMillis();  //녹음 된 초기 시간
                totalPauseTime = 0;

                while(true){
                    post(new Runnable() {
                        public void run() {
                            // After end(), one last posted update shows "00:00" unless paused,
                            // because the loop posts once more before it checks the flag and
                            // returns.
                            if(isBreak) {
                                d.setTime(0);
                            }else {
                                // Elapsed time without pauses. For example, started at 0, now at
                                // 20,000, with 5,000 ms paused, gives 15,000, shown as "00:15".
                                long delta = System.currentTimeMillis() - recordingTime - totalPauseTime;
                                // The displayed time is clamped to one millisecond below the
                                // progress maximum. With a 30-second limit the maximum is 30000,
                                // so the text stops at "00:29" instead of reaching the limit.
                                d.setTime(Math.min(mProgressLayout.getMax()-1, delta));
                                // Progress uses the unclamped value; ProgressBar itself clamps
                                // anything above its maximum.
                                int p = (int)delta;
                                if (!isRecordingPause) {
                                    mProgressLayout.setProgress(p);
                                }
                            }
                            if (!isRecordingPause) {
                                recordingTimeView.setText(sdf.format(d));
                            }
                        }
                    });
                    if(isBreak)
                        return;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                // Runs until resetPlayTime(true), releasePlayer or the completion callback nulls
                // player. Each update is posted with no delay, so it runs on the UI thread.
                while(player != null) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetPlayTime(false);
                        }
                    }, 0);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
