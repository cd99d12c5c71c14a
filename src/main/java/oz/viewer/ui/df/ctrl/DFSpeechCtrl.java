/*
 * Coordinates speech-to-text and text-to-speech for a dialog-driven form flow. It reads the
 * microphone and speaker settings from the manager's connector, queues STT and TTS requests on the
 * shared OZSpeechManager singleton, and reacts to their listener callbacks. A finished STT result
 * goes to the form bot as a recognition request. A finished TTS can start a new STT request
 * through the handler when auto progress is on and items remain. mCurrentSpeech and
 * mCurrentSpeechTTS track the last request, so cancelSTT and cancelTTS only cancel the matching
 * kind, and two inner helpers drive the mic button state and mute audio streams while listening.
 */
package oz.viewer.ui.df.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import oz.util.speech.OZSpeechListener;
import oz.util.speech.OZSpeechManager;
import oz.util.speech.OZSpeechRequestInfo;
import oz.util.speech.OZSpeechResultInfo;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.view.DFMicBtnView;

public class DFSpeechCtrl {
    /**
     * Cap on consecutive STT errors answered with an ask-again prompt; the counter is incremented
     * before the comparison, so only the first two errors re-ask.
     */
    private final int ASKAGAIN_LIMIT = 3;
    /**
     * Passed as the direction argument of AudioManager.adjustStreamVolume; -100 and 100 equal the
     * platform's ADJUST_MUTE and ADJUST_UNMUTE directions.
     */
    static int ADJUST_MUTE = -100;
    static int ADJUST_UNMUTE = 100;

    /**
     * Capability flags, fixed in the constructor; the Now flags below are the user's current
     * on/off choice and can only be true where the capability is.
     */
    boolean mUseSTT;
    boolean mUseTTS;

    boolean mUseSTTNow;
    boolean mUseTTSNow;

    private boolean mCanShowMicBtn ;  //useSTT & useSTTNow const, then canshow
    /**
     * When true, isUseSTTNow and canShowMicBtn report false, and neither a TTS end nor an STT
     * error chains into another request.
     */
    boolean mStopNextSpeech;

    /**
     * Counts STT errors that led to an ask-again prompt; only clearAutoAskAgainStack resets it.
     */
    int autoAskAgainStack;

    DFManager mManager;

    /**
     * Last queued request; the STT end callback and cancelAll set it to null, while a finished TTS
     * leaves it set.
     */
    OZSpeechRequestInfo mCurrentSpeech;
    private boolean mCurrentSpeechTTS;

    /**
     * Latest partial STT text, reset to "" by each requestSTT and read by afterCancelSTT when the
     * mic button is pressed mid-recognition.
     */
    String currentPartialResult;

    MicBtnManager mMicBtnManager;
    MuteManager mMuteManager;

    public DFSpeechCtrl(DFManager mm) {
        mManager = mm;

        // 2 : not supported, 0 : enabled from the start
        mUseSTT = mManager.getConnector().getMicrophone() != 2;
        mUseTTS = mManager.getConnector().getSpeaker() != 2;

        // Only a setting of 0 starts a channel active; any other supported value leaves it
        // available but off.
        mUseSTTNow = mManager.getConnector().getMicrophone() == 0;
        mUseTTSNow = mManager.getConnector().getSpeaker() == 0;

        mCanShowMicBtn = true;
        mStopNextSpeech = false;

        mMicBtnManager = new MicBtnManager(mManager);
        mMuteManager = new MuteManager(mManager.getContext());
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //// usecase

    public boolean canShowMicBtn() {
        // All four conditions must hold; mStopNextSpeech hides the button even while STT is
        // otherwise on.
        return isUseSTT() && isUseSTTNow() && mCanShowMicBtn && !mStopNextSpeech;
    }

    /**
     * Used when the mic button is pressed while the speech status is 1: it unmutes, cancels the
     * request, and either ends listening on an empty partial or sends the partial text as a
     * recognition request with empty candidates.
     */
    private void afterCancelSTT(String result) {
        // An empty result means there is no user input to recognize, so just finish listening.
        mMuteManager.setMute(false);
        if (result.equals("")){
            cancelCurrent();
            mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
        } else {
            cancelCurrent();
            mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_PROCESSING);
            mManager.getEFormBotCtrl().eformRequestRecognition(mManager.getConnector().getJsonString(result, ""), mManager.getConnector().getObjectAddress());
        }
    }

    /**
     * The flag is not flipped here; the handler is asked to apply the inverted value.
     */
    public void OnSTTAllowBtnClick() {
        if (isUseSTT()) {
            mManager.getDFHandler().requestUseSTTChanged(!isUseSTTNow());
        }
    }

    public void OnTTSAllowBtnClick() {
        if (isUseTTS()) {
            // Captured before the request so the speaker option written matches the new state:
            // turning on writes 0, turning off writes 1, matching the constructor where 0 means
            // enabled from the start.
            boolean useTTSNow = isUseTTSNow();
            mManager.getDFHandler().requestUseTTSChanged(!isUseTTSNow());
            mManager.getConnector().setSpeakerOpt(!useTTSNow ? 0 : 1);
        }
    }

    // caller : from mic button action
    public void onSTTBtnClick(View v) {
        // Also called with a null view from OnUseSTTChanged, so nothing reads v; the status
        // decides whether to start, restart or finish listening.
        if (isUseSTT() && isUseSTTNow()) {
            int status = OZSpeechManager.getInstance(null).getSpeechStatus();
            switch (status) {
                case 0:
                    // A press while the previous result is still being processed is ignored, so no
                    // second request starts before recognition returns.
                    if(mMicBtnManager.getMicBtnState() == DFMicBtnView.MIC_STATE.LISTEN_PROCESSING) {
                        return;
                    }
                    mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_START);
                    mManager.getDFHandler().requestSTT();
                    break;
                case 2:
                    // Cancels whatever is queued and asks the handler for a delayed STT start
                    // instead of an immediate one.
                    cancelCurrent();
                    mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_START);
                    mManager.getDFHandler().requestSTTDelay();
                    break;
                case 1:
                    afterCancelSTT(currentPartialResult);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Acts only when the last request was STT, so a playing TTS prompt is not cut off.
     */
    public void cancelSTT(){
        if(!mCurrentSpeechTTS){
            cancelCurrent();
        }
    }

    public void cancelTTS(){
        if(mCurrentSpeechTTS){
            cancelCurrent();
        }
    }

    /**
     * Leaves mCurrentSpeech set; only the STT end callback and cancelAll clear it.
     */
    public void cancelCurrent(){
        if(mCurrentSpeech != null)
            mManager.cancelSpeech(mCurrentSpeech);
    }

    /**
     * Does nothing when no request is tracked. Pending delayed mic-state and mute runnables are
     * removed before unmuting, so a late mute cannot fire after the speech manager is disposed.
     */
    public void cancelAll(){
        if(mCurrentSpeech == null){
            return;
        }
        mMicBtnManager.clearMessage();
        mMuteManager.clearMessage();
        mMuteManager.setMute(false);

        OZSpeechManager.getInstance(null).dispose();
        mCurrentSpeech = null;
    }



    /**
     * Setting the flag while the status is 1 also cancels the running speech and its bubble
     * through the manager.
     */
    public void setStopNextSpeech(boolean stopNextSpeech) {
        mStopNextSpeech = stopNextSpeech;
        if (stopNextSpeech) {
            int status = OZSpeechManager.getInstance(null).getSpeechStatus();
            if (status == 1) {
                mManager.cancelSpeechAndBubble();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ////    변경된 설정값에 대해 각 버튼UIupdate및setting하는 부분
    public void OnUseSTTChanged(boolean usestt) {
        // The new value is ANDed with the capability, so on an unsupported microphone the flag
        // stays false. The trailing onSTTBtnClick starts listening only when STT is now on.
        if (mUseSTTNow != usestt) {
            mUseSTTNow = (usestt & mUseSTT);
            cancelSTT();

            updateMicBtn();
            onSTTBtnClick(null);
        }
    }

    public void OnUseTTSChanged(boolean usetts) {
        if (mUseTTSNow != usetts) {
            // Same pattern as OnUseSTTChanged, but no speech is started after the speaker button
            // update.
            mUseTTSNow = (usetts & mUseTTS);

            cancelTTS();

            updateTTSBtn();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //// manager / getter

    public MicBtnManager getMicBtnManager() {
        return mMicBtnManager;
    }

    public boolean getStopNextSpeech() {
        return mStopNextSpeech;
    }

    public boolean isUseSTTNow() {
        // Folds in mStopNextSpeech, so every caller sees STT as off while speech is stopped.
        return mUseSTTNow && !mStopNextSpeech;
    }

    public boolean isUseSTT(){
        return mUseSTT;
    }

    public void setCanShowMicBtn(boolean cshow) {
        mCanShowMicBtn = cshow;
    }

    public boolean isUseTTSNow() {
        return mUseTTSNow;
    }

    public boolean isUseTTS(){
        return mUseTTS;
    }


    /////////////////////////////////////////////////////////////////////////////////
    //////STT/TTS
    public void requestTTS(String tts) {
        // Set before the request is created, so cancelTTS recognises it as soon as it is queued.
        mCurrentSpeechTTS = true;

        mCurrentSpeech = OZSpeechRequestInfo.obtainTTSRequest(tts,
                new OZSpeechListener() {
                    @Override
                    public void onRequestStart(OZSpeechRequestInfo request) {
                    }

                    @Override
                    public void onRequestReadyForSpeech(OZSpeechRequestInfo request) {
                        // The mic button switches to TTS after a 600 ms delay; any setMicBtnState
                        // call in the meantime removes that pending change.
                        mMicBtnManager.setMicBtnStateWait(DFMicBtnView.MIC_STATE.TTS);
                    }

                    @Override
                    public void onRequestPartialResult(OZSpeechResultInfo resultInfo) {
                    }

                    @Override
                    public void onRequestEndOfSpeech(OZSpeechRequestInfo resultInfo) {

                    }

                    @Override
                    public void onRequestEnd(OZSpeechResultInfo resultInfo) {
                        DFUtils.d("TTS end " + resultInfo.result);
                        // Listening resumes only when STT is on, not stopped, and auto progress is
                        // on, and either the selection is not the last item or the list is not a
                        // DF list. For example, with 5 items a selected index of 3 passes 3 < 4
                        // and requests STT, while index 4 ends with LISTEN_COMPLETE.
                        if (mUseSTT && mUseSTTNow && !mStopNextSpeech) {
                            if (mManager.isUseAutoProgressNow()) {
                                if (mManager.getConnector().getSelectedIndex() < mManager.getConnector().getCount() -1 || mManager.getConnector().getIsNotDFList()) {
                                    mManager.getDFHandler().requestSTT();
                                } else {
                                    mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                                }
                            } else {
                                mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                            }
                        } else {
                            mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                        }
                    }

                    @Override
                    public void onRequestCancel(OZSpeechRequestInfo resultInfo) {
                    }
                });

        OZSpeechManager.getInstance(null).addRequest(mCurrentSpeech);
    }

    public void requestSTT() {
        // Cleared so a partial from an earlier session is never sent by afterCancelSTT.
        currentPartialResult = "";
        mCurrentSpeechTTS = false;

        mCurrentSpeech = OZSpeechRequestInfo.obtainSTTRequest(
                new OZSpeechListener() {
                    @Override
                    public void onRequestStart(OZSpeechRequestInfo request) {
                        DFUtils.d("request STT start");
                        // setMicBtnStart only moves the button out of STOP, so a state set by a
                        // press is kept.
                        mMicBtnManager.setMicBtnStart();
                    }

                    @Override
                    public void onRequestReadyForSpeech(OZSpeechRequestInfo request) {
                        // The mute is posted with a delay; any later unmute removes it, so a
                        // recognition ending within 300 ms never mutes.
                        mMuteManager.setMute(true);
                        mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_ACTIVE);
                    }

                    @Override
                    public void onRequestPartialResult(OZSpeechResultInfo resultInfo) {
                        // 5 : partial result
                        if (resultInfo.mode == 5) {
                            // Kept for afterCancelSTT and shown in the chat bubble as it arrives.
                            currentPartialResult = resultInfo.result;
                            mManager.bubbleUpdate(resultInfo.result, true, 1, false);
                        }
                    }

                    @Override
                    public void onRequestEndOfSpeech(OZSpeechRequestInfo resultInfo) {
                        mMuteManager.setMute(false);
                        mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_PROCESSING);
                    }

                    @Override
                    public void onRequestEnd(OZSpeechResultInfo resultInfo) {
                        mMuteManager.setMute(false);
                        // Cleared so cancelAll and cancelCurrent ignore a request that has already
                        // ended.
                        mCurrentSpeech = null;
                        switch (resultInfo.mode) {
                            case 1://result
                                mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_PROCESSING);
                                // The connector packs the text and its candidates into the JSON
                                // that the form bot recognises.
                                String v = mManager.getConnector().getJsonString(resultInfo.result, resultInfo.candidates);
                                mManager.getEFormBotCtrl().eformRequestRecognition(v, mManager.getConnector().getObjectAddress());

                                DFUtils.d("request STT end / " + resultInfo.result);
                                break;
                            case 0: //cancel
                                DFUtils.d("request STT end-cancel / " + resultInfo.result);
                                mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                                break;
                            case 2://error
                                mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_ERROR);
                                DFUtils.d("request STT error / " + resultInfo.result);

                                if (mUseTTS && mUseTTSNow && !mStopNextSpeech) {
                                    // Traced with limit 3: the first error makes 1 and re-asks,
                                    // the second makes 2 and re-asks, and the third makes 3 and
                                    // ends with LISTEN_COMPLETE.
                                    autoAskAgainStack++;
                                    if(autoAskAgainStack < ASKAGAIN_LIMIT) {
                                        mManager.getDFHandler().requestTTS(mManager.getConnector().getAskAgainText());
                                    } else {
                                        mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                                    }
                                } else {
                                    mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onRequestCancel(OZSpeechRequestInfo resultInfo) {
                        mMuteManager.setMute(false);
                        mMicBtnManager.setMicBtnState(DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
                        DFUtils.d("request STT cancel");
                    }
                });

        OZSpeechManager.getInstance(null).addRequest(mCurrentSpeech);
    }



    /**
     * Resets the error counter, so the ask-again limit starts over from zero.
     */
    public void clearAutoAskAgainStack() { autoAskAgainStack = 0; }

    /**
     * The mic button and its tail image are changed only when both exist in the dialog, and they
     * are shown only while canShowMicBtn holds.
     */
    public void updateMicBtn() {
        Dialog d = mManager.getDialog();
        if (d != null) {
            View micButton = d.findViewById(5121);
            View tailImage = d.findViewById(5122);
            if (micButton != null && tailImage != null) {
                if (mUseSTT) {
                    micButton.setVisibility(canShowMicBtn() ? View.VISIBLE : View.GONE);
                    tailImage.setVisibility(canShowMicBtn() ? View.VISIBLE : View.GONE);
                } else {
                    micButton.setVisibility(View.GONE);
                    tailImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The selected state mirrors mUseTTSNow; an unsupported speaker hides the button, and nothing
     * here shows it again.
     */
    public void updateTTSBtn() {
        Dialog d = mManager.getDialog();
        if (d != null) {
            Button speakerButton = d.findViewById(8448);
            if (speakerButton != null) {
                if (mUseTTS) {
                    speakerButton.setSelected(mUseTTSNow);
                } else {
                    speakerButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps one pending delayed state change; setMicBtnState clears it first, so an immediate
     * state always overrides a delayed one. The Handler is bound to the looper of the thread that
     * constructs it.
     */
    public class MicBtnManager {


        private Handler mHandler;
        private Runnable mRunnable;
        private DFManager mManager;

        public MicBtnManager(DFManager dfm) {
            mManager = dfm;
            mHandler = new Handler();
        }

        public void clearMessage() {
            if (mHandler != null && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        /**
         * Falls back to STOP when the dialog has no mic button view.
         */
        public DFMicBtnView.MIC_STATE getMicBtnState() {
            DFMicBtnView micBtn = mManager.getDialog().findViewById(5121);
            if (micBtn != null) {
                return micBtn.getState();
            } else {
                return DFMicBtnView.MIC_STATE.STOP;
            }
        }

        public void setMicBtnStart() {
            Dialog d = mManager.getDialog();
            if (d != null) {
                DFMicBtnView micBtn = d.findViewById(5121);
                if (micBtn != null) {
                    if (micBtn.getState() == DFMicBtnView.MIC_STATE.STOP) {
                        micBtn.setState(DFMicBtnView.MIC_STATE.LISTEN_START);
                    }
                }
            }
        }

        public void setMicBtnState(final DFMicBtnView.MIC_STATE state) {
            clearMessage();
            Dialog d = mManager.getDialog();
            if (d != null) {
                DFMicBtnView micBtn = d.findViewById(5121);
                if (micBtn != null) {
                    micBtn.setState(state);
                }
            }
        }

        public void setMicBtnStateWait(final DFMicBtnView.MIC_STATE state) {
            // Stored so that clearMessage, called from setMicBtnState and cancelAll, can remove it
            // before the 600 ms pass.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    setMicBtnState(state);
                }
            };
            mHandler.postDelayed(mRunnable, 600);
        }
    }

    /**
     * Reuses one runnable for every delayed mute, so a single removeCallbacks removes all pending
     * mutes.
     */
    class MuteManager {

        private Context mContext;
        private AudioManager am;
        private Handler mHandler;
        private Runnable mRunnable;

        MuteManager(Context c) {
            mContext = c;
            am = (AudioManager) mManager.getContext().getSystemService(mManager.getContext().AUDIO_SERVICE);
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    OnMute();
                }
            };
        }

        /**
         * Mutes the notification, alarm, music and system streams; exceptions from the audio
         * service are caught and printed, so a failed volume change does not break the speech
         * flow.
         */
        final void OnMute() {
            try {
                am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, ADJUST_MUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_ALARM, ADJUST_MUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, ADJUST_MUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, ADJUST_MUTE, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void OnUnMute() {
            try {
                am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, ADJUST_UNMUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_ALARM, ADJUST_UNMUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, ADJUST_UNMUTE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, ADJUST_UNMUTE, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void clearMessage() {
            if (mHandler != null && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        /**
         * Muting is deferred by 300 ms, while unmuting first removes any pending mute and then
         * applies at once, so a mute cannot land after an unmute.
         */
        public void setMute(boolean mute) {
            if (mute) {
                if (mHandler != null)
                    mHandler.postDelayed(mRunnable, 300);
            } else {
                clearMessage();
                OnUnMute();
            }
        }
    }

}
