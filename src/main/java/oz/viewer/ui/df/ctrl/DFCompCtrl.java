/*
 * Runs the dialog's current form component: it builds a fresh DFInflaterView for each component,
 * swaps it into the dialog's animated scroll view, and passes input, focus, save and media results
 * on to whichever view is current. Moving between components happens in stages. Button clicks set
 * the moving flag and ask DFHandler to queue a move. OnNextComp and OnPrevComp later save the
 * value and hand the move to the connector, and the connector's message-handler wait flag controls
 * when queued messages go ahead. The current view is held only through a weak reference, so most
 * forwarding methods skip their call once it is gone.
 */
package oz.viewer.ui.df.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import oz.util.view.animatable.AnimatableScrollView;
import oz.viewer.android.app.R;
import oz.viewer.ui.df.DFHandler;
import oz.viewer.ui.df.DFInfoConnector;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachView;
import oz.viewer.ui.df.view.DFInflaterView;
import oz.viewer.ui.df.view.DFLayoutHelper;
import oz.viewer.ui.df.view.DFLayoutRootTitleView;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFCompCtrl {
    /**
     * Source of the dialog, connector, handler, context and dialog size; most methods reach shared
     * state through it.
     */
    private DFManager mManager;
    /**
     * Within this class only the constructor sets this to false; while it is true, the next and
     * previous button clicks are ignored.
     */
    private boolean mIsComponetMoving;
    /**
     * Points at the DFInflaterView built by the latest createComp, and is cleared by disposal.
     */
    private WeakReference mInflaterView = null;

    public DFCompCtrl(DFManager manager) {
        mManager = manager;
        mIsComponetMoving = false;
    }

    // Private

    private boolean isShowDisplayName(Dialog dialog) {
        // A null dialog or a missing display-name view counts as not shown; isShown also needs
        // every ancestor to be visible.
        if (dialog != null) {
            TextView title = dialog.findViewById(4355);
            if (title != null && title.isShown()) {
                return true;
            }
        }
        return false;
    }

    private void performPrevNextComp(boolean isPrev, int n) {
        DFInflaterView curr = getCurrentView();
        // A pending script message box forces the move path that keeps the wait flag raised; a
        // pending set-focus script stops the move in both branches.
        boolean isForceMove = curr != null && curr.nativeFindScriptMessageBox();
        boolean isSetFocus = curr != null && curr.nativeFindScriptSetFocus();

        if (isForceMove) {
            // The wait flag is dropped just long enough to dispatch one queued message and is then
            // raised again before the connector moves.
            getConnector().setMessageHandlerWaitFlag(false);
            getConnector().callNextDFMessage();
            getConnector().setMessageHandlerWaitFlag(true);

            if (isSetFocus) {
                return;
            }

            if (isPrev)
                getConnector().onPrevComp(n);
            else
                getConnector().onNextComp(n);
        } else {
            // The normal path drops the wait flag, cancels speech and bubbles, and removes queued
            // handler messages of that what-code so they cannot run against the outgoing
            // component.
            getConnector().setMessageHandlerWaitFlag(false);
            disposeCompView(false);
            mManager.cancelSpeechAndBubble();
            mManager.getDFHandler().removeMessages(18);

            // With a set-focus script pending, the next message is dispatched and the method
            // returns without moving.
            if (isSetFocus) {
                getConnector().setMessageHandlerWaitFlag(false);
                getConnector().callNextDFMessage();
                return;
            }

            if (isPrev)
                getConnector().onPrevComp(n);
            else
                getConnector().onNextComp(n);
        }
    }

    private void updateDisplayName(Dialog dialog, DFInfoConnector info) {
        if (dialog != null) {
            TextView title = dialog.findViewById(4355);
            // GONE removes the display name from layout, which later makes isShowDisplayName
            // return false.
            if (info.isShowDisplayName()) {
                title.setVisibility(View.VISIBLE);
                title.setText(info.getDisplayName());
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }

    private void updateGroupTitle(Dialog dialog, DFInfoConnector info) {
        LinearLayout groupTitle = dialog.findViewById(R.id.df_layout_group_title);
        // type 4 is a group component
        groupTitle.setVisibility((info.getType() == 4) ? View.VISIBLE : View.GONE);
    }

    private void updateTitle(Dialog dialog, DFInfoConnector info) {
        if (dialog != null) {
            ((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.CONTENTS_TITLE_SHAPE_TYPE)).intValue();
            DFLayoutRootTitleView title = dialog.findViewById(R.id.df_layout_root_title);
            if (title != null) {
                title.setText(info.getTitle());
            }

            // The title is shown only when no display name is showing and its trimmed text is not
            // empty. For example, "  " gives GONE and "Name" gives VISIBLE.
            boolean isShowTitle = !isShowDisplayName(dialog) && (title == null || !info.getTitle().trim().isEmpty());
            if (title != null) {
                title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void updateTopTitle(Dialog dialog, DFInfoConnector info) {
        // The display name must be updated first, because updateTitle reads its visibility.
        updateDisplayName(dialog, info);
        updateTitle(dialog, info);
    }

    // Default

    public void OnMoveNextBtnClick(int n) {
        // The flag stays set even when requestOnMove declines to queue a move.
        if (!isComponentMoving()) {
            setComponentMoving(true);
            requestOnMove(false, n);
        }
    }

    public void OnMovePrevBtnClick(int n) {
        if (!isComponentMoving()) {
            setComponentMoving(true);
            requestOnMove(true, n);
        }
    }

    public void OnNextComp(int n) {
        // Moves only with an open dialog and connector approval, saving the current value before
        // the view changes.
        if (mManager.getDialog() != null && canNextComp(n)) {
            getConnector().setMessageHandlerWaitFlag(true);
            saveValue();
            performPrevNextComp(false, n);
        } else if (n == 1) {
            getConnector().setMessageHandlerWaitFlag(false);
            getConnector().callNextDFMessage();
        }
    }

    public void OnPrevComp(int n) {
        // Unlike OnNextComp, a refused move here has no fallback.
        if (mManager.getDialog() != null && canPrevComp(n)) {
            getConnector().setMessageHandlerWaitFlag(true);
            saveValue();
            performPrevNextComp(true, n);
        }
    }

    public void attachUpdate(boolean ret, String value) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.onActivityResult(ret, value);
        }
    }

    public boolean attachUpdate(boolean ret, byte[] srcArray, int rotate, String mediaSubType, String mediaName, int mediaWidth, int mediaHeight) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            // Returns the view's own result, or false when there is no current view.
            return curr.onActivityResult(ret, srcArray, rotate, mediaSubType, mediaName, mediaWidth, mediaHeight);
        }
        return false;
    }

    public void callKillFocusEvent() {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.callKillFocusEvent();
        }
    }

    public void callKillFocusWithSave() {
        // The value is saved before the kill-focus event runs.
        saveValue();
        callKillFocusEvent();
    }

    public boolean canConfirmNext() {
        return getConnector().canConfirmNext();
    }

    public boolean canNextComp(int n) {
        return getConnector().canNextComp(n);
    }

    public boolean canPrevComp(int n) {
        return getConnector().canPrevComp(n);
    }

    public void clearComp() {
        disposeCompView(true);
    }

    public void compUpdate(boolean isSpring, boolean isPrev) {
        // Only schedules the work; the handler later leads to createComp with the same flags.
        mManager.getDFHandler().requestCreateComp(isSpring, isPrev);
    }

    public void createComp(boolean isSpring, boolean isPrev) {
        // Assumes an open dialog, because it is dereferenced without a check.
        Dialog dialog = mManager.getDialog();
        mManager.updateProgress(dialog);
        mManager.getSpeechCtrl().setStopNextSpeech(false);
        mManager.getSpeechCtrl().clearAutoAskAgainStack();
        DFInfoConnector info = getConnector();

        /* Update scroll view */
        View contentGroup = dialog.findViewById(R.id.df_layout_root_content_scroll);
        int oldContentPadding = 0;
        // The old content group's horizontal padding is subtracted from the new component's width.
        if (contentGroup != null) {
            oldContentPadding = contentGroup.getPaddingLeft() + contentGroup.getPaddingRight();
        }

        ViewGroup contentBaseLayout = DFLayoutHelper.createContentBaseLayout(getContext());
        View newContentGroup = contentBaseLayout.findViewById(R.id.df_layout_root_content_scroll);
        // For example, a width of 1000, a toDP result of 200 and padding of 40+40 give 1000-200-80
        // = 720.
        int compWidth = mManager.getDialogWidth() - DFUtils.toDP(getContext(), 80.0F) - oldContentPadding;
        int compHeight = mManager.getDialogHeight();

        // Titles are set before the new view is built so that setShowRootTitle sees the current
        // display-name state.
        updateTopTitle(dialog, info);

        updateGroupTitle(dialog, info);
        DFInflaterView curView = new DFInflaterView(getContext(), new DFInterfaceInflaterView(mManager));
        curView.setShowRootTitle(isShowDisplayName(dialog));
        curView.update(compWidth, compHeight);

        ((ViewGroup) newContentGroup).addView(curView);

        // Dispose DFView
        if (mInflaterView != null) {
            // The outgoing view gets script code 13 on its current component, then has its native
            // state cleared and its children removed before it is replaced.
            DFLayoutView view = ((DFInflaterView) mInflaterView.get()).getCurrentCompView();

            if (view != null) {
                view.script(13, null);
            }

            ((DFInflaterView) mInflaterView.get()).clearNative();
            ((DFInflaterView) mInflaterView.get()).removeAllViews();
            mInflaterView = null;
        }
        
        // Only the weak reference is kept here; the view hierarchy holds the view through addView.
        mInflaterView = new WeakReference(curView);

        AnimatableScrollView scrollView = dialog.findViewById(R.id.df_layout_scrollview);

        // The spring mode animates the new layout in, using a direction set by isPrev. Otherwise
        // old content is removed and the new layout is added, then animated by the manager.
        if (isSpring) {
            scrollView.doMoveNextView(contentBaseLayout, 700, isPrev);
        } else {
            if (contentGroup != null) {
                scrollView.getContentView().removeAllViews();
                scrollView.clearOldView();
            }

            scrollView.addChildInContentView(contentBaseLayout, DFLayoutHelper.getContextVerticalAling());
            mManager.callForceAnimation(scrollView, contentBaseLayout, isPrev);
        }
    }

    public void disposeCompView(boolean isDispose) {
        DFInflaterView curr = getCurrentView();
        // Passing false does nothing, and the reference is cleared only when a current view
        // existed.
        if (isDispose) {
            if (curr != null) {
                curr.dispose(isDispose);
                mInflaterView = null;
            }
        }
    }

    public DFInfoConnector getConnector() {
        return mManager.getConnector();
    }

    public Context getContext() {
        return mManager.getContext();
    }

    public DFInflaterView getCurrentView() {
        // Returns null when no view was created, when it was disposed, or when the referent has
        // been collected.
        return (mInflaterView != null) ? ((DFInflaterView) mInflaterView.get()) : null;
    }

    public void imagePickerPickedImageResult(boolean result, Object value) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            // The result flag is inverted before it is passed to the view: true arrives as false.
            curr.onActivityResult(!result, value);
        }
    }

    public boolean isComponentMoving() {
        return mIsComponetMoving;
    }

    public boolean isShowPageAfterAttach() {
        DFInflaterView view = getCurrentView();

        if (view != null) {
            DFLayoutView attCur = view.getCurrentCompView();

            // True only when the current component is an attach view whose model asks for the page
            // after attaching.
            if (attCur instanceof DFAttachView) {
                return ((DFAttachView) attCur).viewModel.attachModel.isShowPageAfterAttach;
            }
        }
        return false;
    }

    public void notifyKillFocus(String timeStr, long val) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.notifyKillFocus(timeStr, val);
        }
    }

    public void requestInputEnd() {
        requestInputEnd(null);
    }

    public void requestInputEnd(View view) {
        // The keyboard is hidden only when a view supplies a window token; input is ended on the
        // current view either way.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.requestInputEnd();
        }
    }

    public void requestInputStart(boolean withMessage) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.requestInputStart(withMessage);
        }
    }

    public void requestMergeImage(byte[][] value) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.requestMergeImage(value);
        }
    }

    public void requestOnMove(boolean isPrev, int n) {
        DFHandler handler = mManager.getDFHandler();
        // A move is queued only when the handler has none pending and the connector allows n steps
        // in that direction.
        boolean isCanMove = !handler.hasMoveRequest() && (isPrev ? canPrevComp(n) : canNextComp(n));

        if (isCanMove) {
            if (isPrev) {
                handler.requestMovePrevComp(n);
            } else {
                handler.requestMoveNextComp(n);
            }
        }
    }

    public boolean saveValue() {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            // Returns the view's save result, or false when there is no view to save.
            return curr.save();
        }
        return false;
    }

    public void setCompValue(Object value) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.setValue(value);
        }
    }

    public void setComponentMoving(boolean save) {
        mIsComponetMoving = save;
    }

    public void setFocus() {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.setFocus();
        }
    }

    public void updateCompView() {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            Dialog dialog = mManager.getDialog();

            // Update scroll view
            View contentGroup = dialog.findViewById(R.id.df_layout_root_content_scroll);
            int oldContentPadding = 0;
            if (contentGroup != null) {
                oldContentPadding = contentGroup.getPaddingLeft() + contentGroup.getPaddingRight();
            }

            // Uses the same width formula as createComp, and applies it to the existing view
            // instead of building a new one.
            int compWidth = mManager.getDialogWidth() - DFUtils.toDP(getContext(), 80.0F) - oldContentPadding;
            int compHeight = mManager.getDialogHeight();

            curr.update(compWidth, compHeight);
        }
    }

    public void updateGroupFixedLine(Dialog dialog, boolean isShow) {
        LinearLayout groupFixedLine = dialog.findViewById(R.id.df_layout_table_fixed_line);
        // Dialogs without the fixed-line view are left unchanged.
        if (groupFixedLine != null) {
            groupFixedLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void updateHighlight(boolean isVisible) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.updateHighlight(isVisible);
        }
    }

    public void updateModel(String data, String encoding, int textCase) {
        DFInflaterView curr = getCurrentView();
        if (curr != null) {
            curr.updateModel(data, encoding, textCase);
        }
    }
}
