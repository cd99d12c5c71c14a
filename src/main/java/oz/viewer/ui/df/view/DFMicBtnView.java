/*
 * Shows the speech state on a round, clickable button with a white label. setState stores the
 * state and rebuilds an oval background in that state's colour with a short label, and getState
 * hands the stored state back. A new button starts in STOP.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The guided form's microphone button: its face shows the state of the speech (listening,
 * processing, speaking ...).
 */
public class DFMicBtnView extends TextView {

    public enum MIC_STATE {
        STOP, LISTEN_START, LISTEN_ACTIVE, LISTEN_PROCESSING, LISTEN_COMPLETE, LISTEN_ERROR, TTS
    }

    private MIC_STATE mState = MIC_STATE.STOP;

    public DFMicBtnView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
        // Calling setState here gives the button its oval face and label from the start, instead
        // of a plain TextView until the first state change.
        setState(MIC_STATE.STOP);
    }

    public MIC_STATE getState() {
        return mState;
    }

    public void setState(MIC_STATE state) {
        mState = state;
        int color;
        String text;
        // LISTEN_START and LISTEN_ACTIVE share one face, while STOP and LISTEN_COMPLETE both fall
        // to the default face with the "MIC" label.
        switch (state) {
            case LISTEN_START:
            case LISTEN_ACTIVE:
                color = 0xFFD32F2F;
                text = "MIC ON";
                break;
            case LISTEN_PROCESSING:
                color = 0xFFF57C00;
                text = "...";
                break;
            case LISTEN_ERROR:
                color = 0xFF616161;
                text = "MIC !";
                break;
            case TTS:
                color = 0xFF1976D2;
                text = "TTS";
                break;
            default:
                color = 0xFF388E3C;
                text = "MIC";
                break;
        }
        // Each call builds a new drawable rather than recolouring the current background.
        GradientDrawable face = new GradientDrawable();
        face.setShape(GradientDrawable.OVAL);
        face.setColor(color);
        setBackground(face);
        setText(text);
    }
}
