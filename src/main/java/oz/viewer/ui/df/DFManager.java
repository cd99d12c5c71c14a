package oz.viewer.ui.df;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import oz.util.speech.OZLocaleListener;
import oz.util.speech.OZSpeechManager;
import oz.util.speech.OZSpeechRequestInfo;
import oz.util.view.animatable.AnimatableScrollView;
import oz.viewer.android.app.R;
import oz.viewer.ui.df.ctrl.Balloon;
import oz.viewer.ui.df.ctrl.DFCompCtrl;
import oz.viewer.ui.df.ctrl.DFEFormBotCtrl;
import oz.viewer.ui.df.ctrl.DFSpeechCtrl;
import oz.viewer.ui.df.view.DFLayoutHelper;

/**
 * The guided form ("DF") over the report: a full-screen dialog that shows one item of the
 * engine's list at a time (DFCompCtrl), moves between items through the engine's connector
 * (DFInfoConnector), speaks the questions and listens to the answers (DFSpeechCtrl,
 * DFEFormBotCtrl). ADFController creates it when the engine opens the form.
 */
public class DFManager implements View.OnClickListener, OZLocaleListener {

    private static final int BALLOON_POOL_SIZE = 5;

    private final Context mContext;
    private final DFInfoConnector mConnector;
    private final DFHandler mHandler;
    private final DFCompCtrl mCompCtrl;
    private final DFSpeechCtrl mSpeechCtrl;
    private final DFEFormBotCtrl mEFormBotCtrl;
    private final Balloon mBalloon;
    private Dialog mDialog;
    private boolean mHasComp;
    private boolean mUseAutoProgressNow;

    public DFManager(Context context, DFInfoConnector connector) {
        mContext = context;
        mConnector = connector;
        mHandler = new DFHandler(this);
        mCompCtrl = new DFCompCtrl(this);
        OZSpeechManager.getInstance(context).setDFLocaleListener(this);
        mSpeechCtrl = new DFSpeechCtrl(this);
        mEFormBotCtrl = new DFEFormBotCtrl(this);
        mBalloon = new Balloon(BALLOON_POOL_SIZE);
        mUseAutoProgressNow = connector.getAutoNext();
    }

    //region getters
    public Context getContext() {
        return mContext;
    }

    public DFInfoConnector getConnector() {
        return mConnector;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public DFHandler getDFHandler() {
        return mHandler;
    }

    public DFCompCtrl getCompCtrl() {
        return mCompCtrl;
    }

    public DFSpeechCtrl getSpeechCtrl() {
        return mSpeechCtrl;
    }

    public DFEFormBotCtrl getEFormBotCtrl() {
        return mEFormBotCtrl;
    }

    @Override
    public String getLocale() {
        return mConnector.getLocale();
    }

    public boolean isNotDFList() {
        return mConnector.getIsNotDFList();
    }

    public boolean isUseAutoProgressNow() {
        return mUseAutoProgressNow;
    }

    /** Width of the content frame: the form's content size, or the screen's width. */
    public int getDialogWidth() {
        return DFUtils.calcContentSize(mContext, mConnector.getDisplayArea(), mConnector.getContentSize() == 0 ? -1 : mConnector.getContentSize(), mConnector.getContentSize());
    }

    public int getDialogHeight() {
        View frame = mDialog != null ? mDialog.findViewById(DFLayoutHelper.ID_CONTENT_FRAME) : null;
        if (frame != null && frame.getHeight() > 0)
            return frame.getHeight();
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
    //endregion

    //region dialog
    public void createDialog() {
        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(DFLayoutHelper.createDialogLayout(mContext, this, getDialogWidth(), mConnector.getContentVerticalAlign(), getLocale()));
        View auto = mDialog.findViewById(R.id.df_layout_auto_progress);
        auto.setSelected(mUseAutoProgressNow);
        mHasComp = false;
    }

    public void showDialog() {
        if (mDialog == null)
            return;
        mDialog.show();
        mSpeechCtrl.updateMicBtn();
        mSpeechCtrl.updateTTSBtn();
    }

    /** Closes the dialog; the manager stays until the engine disposes of it. */
    public void dismissDialog() {
        cancelSpeechAndBubble();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /** Ends the form: the current item is dropped, speech stops and the dialog closes. */
    public void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        mCompCtrl.clearComp();
        mEFormBotCtrl.cancelAll();
        mSpeechCtrl.cancelAll();
        dismissDialog();
    }

    /** The user closes the form: the engine is asked to close it. */
    public void callDismissDialog() {
        mConnector.callDismissDialog();
    }
    //endregion

    //region the engine's calls
    /**
     * The engine moved to another item (or changed the current one: updateViewOnly). The new item
     * slides in unless it is the first shown; its question is spoken when speech output is on.
     */
    public void updateLayout(boolean updateViewOnly, boolean isPrev) {
        if (mDialog == null)
            return;
        if (updateViewOnly && mHasComp) {
            mCompCtrl.updateCompView();
            return;
        }
        mCompCtrl.setComponentMoving(false);
        mCompCtrl.compUpdate(mHasComp, isPrev);
        mHasComp = true;
        if (mSpeechCtrl.isUseTTS() && mSpeechCtrl.isUseTTSNow() && !mSpeechCtrl.getStopNextSpeech()) {
            String question = mConnector.getQuestionText();
            if (question != null && !question.isEmpty())
                mHandler.requestTTS(question);
        }
    }

    /** The engine moved the focus inside a group item. */
    public void moveComponentInGroup() {
        mCompCtrl.setFocus();
    }

    public void notifyKillFocus(String objectName, long clickTime) {
        mCompCtrl.notifyKillFocus(objectName, clickTime);
    }

    public void updateHighlight(boolean bUpdate) {
        mCompCtrl.updateHighlight(bUpdate);
    }

    public void updateModel(String objectName, String value, int parent) {
        mCompCtrl.updateModel(objectName, value, parent);
    }
    //endregion

    //region used by the controllers
    /** Shows which item of how many is current, and which moves are possible. */
    public void updateProgress(Dialog dialog) {
        if (dialog == null)
            return;
        ProgressBar progress = dialog.findViewById(R.id.df_layout_progress);
        if (progress != null) {
            long count = mConnector.getCount();
            progress.setMax((int) Math.max(count, 1));
            progress.setProgress((int) Math.min(mConnector.getSelectedIndex() + 1, Math.max(count, 1)));
        }
        View prev = dialog.findViewById(R.id.df_layout_prev_button);
        if (prev != null)
            prev.setEnabled(mCompCtrl.canPrevComp(0));
        View next = dialog.findViewById(R.id.df_layout_next_button);
        if (next != null)
            next.setEnabled(mCompCtrl.canNextComp(0));
    }

    /** Slides a newly shown item in from the side it comes from. */
    public void callForceAnimation(AnimatableScrollView scrollView, ViewGroup content, boolean isPrev) {
        float width = scrollView.getWidth() > 0 ? scrollView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator.ofFloat(content, View.TRANSLATION_X, isPrev ? -width : width, 0).setDuration(300).start();
    }

    /**
     * Shows what the user says in the speech bubble: a new text, or (isUpdate) a newer version of
     * the last one.
     */
    public void bubbleUpdate(String text, boolean isUpdate, int id, boolean alignVertical) {
        if (isUpdate)
            mBalloon.updateText(text, id, alignVertical);
        else
            mBalloon.newText(text, id, alignVertical);
        TextView bubble = mDialog != null ? mDialog.findViewById(R.id.df_layout_bubble) : null;
        if (bubble != null) {
            bubble.setText(text);
            bubble.setVisibility(View.VISIBLE);
        }
    }

    public void cancelSpeechAndBubble() {
        mSpeechCtrl.cancelCurrent();
        mBalloon.clear(true);
        TextView bubble = mDialog != null ? mDialog.findViewById(R.id.df_layout_bubble) : null;
        if (bubble != null)
            bubble.setVisibility(View.GONE);
    }

    public void cancelSpeech() {
        mSpeechCtrl.cancelAll();
    }

    public void cancelSpeech(OZSpeechRequestInfo request) {
        OZSpeechManager.getInstance(mContext).stop(request);
    }

    /** The recognition service answered what the user said: the answer is the item's value. */
    public void callOnResult(DFEFormBotCtrl.FromSTTInfo info) {
        mSpeechCtrl.getMicBtnManager().setMicBtnState(oz.viewer.ui.df.view.DFMicBtnView.MIC_STATE.LISTEN_COMPLETE);
        if (info == null || info.result == null || info.id != mConnector.getObjectAddress())
            return;
        mCompCtrl.setCompValue(info.result);
        mCompCtrl.saveValue();
    }
    //endregion

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.df_layout_prev_button) {
            mCompCtrl.OnMovePrevBtnClick(0);
        } else if (id == R.id.df_layout_next_button) {
            mCompCtrl.OnMoveNextBtnClick(0);
        } else if (id == R.id.df_layout_close_button) {
            callDismissDialog();
        } else if (id == R.id.df_layout_auto_progress) {
            mUseAutoProgressNow = !mUseAutoProgressNow;
            v.setSelected(mUseAutoProgressNow);
        } else if (id == DFLayoutHelper.ID_SPEAKER_BUTTON) {
            mSpeechCtrl.OnTTSAllowBtnClick();
        } else if (id == DFLayoutHelper.ID_MIC_BUTTON) {
            mSpeechCtrl.onSTTBtnClick(v);
        }
    }
}
