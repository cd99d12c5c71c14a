/*
 * Tracks the viewer's screen tool state: a mode (0 hand, 1 comment, 2 guide) plus a comment sub
 * mode (0 normal, 1 memo, 2 fill). Changes are pushed to the native controller, icon toolbar,
 * comment manager, scroll manager and status overlay. Mode switches go through setScreenToolMode,
 * which stores the new values, may notify the native side and show a toast, and then reapplies
 * either the whole view state with update or only the sub mode part with updateSubMode. update
 * runs updateMode before updateSubMode, so the mode's toolbar layout is set before the bottom bar
 * and scroll settings. Other methods open one toolbar area at a time and show or hide the overlays
 * listed for the current mode.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.main.ACommentView;

public class AScreenToolController extends OZOverlayController {
    private static final int COMMENT_SUBMODE_DEFAULT = 0;
    private static final int COMMENT_SUBMODE_FILL    = 2;
    private static final int COMMENT_SUBMODE_MEMO    = 1;
    private static final int GUIDE_SUBMODE_DEFAULT   = 0;
    private static final int HAND_SUBMODE_DEFAULT    = 0;
    public static final int MODE_COMMENT             = 1;
    private static final int MODE_DEFAULT            = 0;
    public static final int MODE_GUIDE               = 2;
    public static final int MODE_HAND                = 0;
    /**
     * Overlay ids passed to findOverlayView that make up the toolbar areas; at most one of them is
     * meant to be open, and while any is open showOverlays leaves the icon toolbar hidden.
     */
    private static final int[] LIST_TOOLBAR_AREA_SOMETHING = {4, 6, 5};
    /**
     * Overlay ids shown and hidden together while in comment mode; the hand list differs only in
     * its first id, and guide mode has no list.
     */
    private static final int[] LIST_VISIBLE_OVERLAY_COMMENT = {2, 7, 10};
    private static final int[] LIST_VISIBLE_OVERLAY_HAND    = {3, 7, 10};
    /**
     * Current mode (0, 1 or 2); every isXxxMode check reads this through getScreenToolMode.
     */
    private int mMode;
    /**
     * Holds whatever backupScreenToolMode last stored; restoreScreenToolMode only returns it and
     * never applies it.
     */
    private int mModeOld;
    /**
     * Comment sub mode; it is kept even outside comment mode, so the isCommentXxxMode checks also
     * test that the mode is comment.
     */
    private int mSubType;
    private int mSubTypeOld;
    Toast mToast;
    private ToastHandler mToastHandler;
    private boolean mUseModeChangeToast;
    private boolean mUseUserActionCommand;

    /**
     * Fields must be set before the toast, and both before update, because update reads mMode and
     * mSubType to lay out the toolbar for the default hand mode.
     */
    public AScreenToolController(OverlayLayout overlayLayout) {
        super(overlayLayout, 10002);
        initDefault();
        initToast();
        update();
    }

    /**
     * Returns null in guide mode, so callers must null-check before looping.
     */
    private int[] getCurrentModeVisibleList() {
        if (isHandMode()) {
            return LIST_VISIBLE_OVERLAY_HAND;
        }
        if (isCommentMode()) {
            return LIST_VISIBLE_OVERLAY_COMMENT;
        }
        return null;
    }

    /**
     * Text configured on the native controller wins; only when it is empty is the bundled resource
     * string used. Any mode other than 0, 1 or 2 gives null.
     */
    private String getModeChangeToastText(int i) {
        String toastText;
        switch (i) {
            case 0:
                toastText = getNativeController().getResourceInputMode();
                if (!toastText.equalsIgnoreCase("")) {
                    return toastText;
                }
                return OZAndroidResource.getResource("input.mode.message");
            case 1:
                toastText = getNativeController().getResourceEditMode();
                if (!toastText.equalsIgnoreCase("")) {
                    return toastText;
                }
                return OZAndroidResource.getResource("edit.mode.message");
            case 2:
                toastText = getNativeController().getResourceGuideMode();
                if (!toastText.equalsIgnoreCase("")) {
                    return toastText;
                }
                return OZAndroidResource.getResource("guide.mode.message");
            default:
                toastText = null;
                return toastText;
        }
    }

    private void initDefault() {
        mMode = 0;
        mSubType = 0;
        mModeOld = 0;
        mSubTypeOld = 0;
        mUseModeChangeToast = true;
        mUseUserActionCommand = true;
    }

    /**
     * The toast owns a single ToastTextView for its whole life, and setModeChangeToastTextView
     * casts back to that type, so the view must not be replaced.
     */
    private void initToast() {
        mToastHandler = new ToastHandler(this);
        mToast = new Toast(getContext());
        mToast.setDuration(10000);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(new ToastTextView(this, getContext()));
    }

    /**
     * Dropping pending cancel messages first means a quick series of mode changes keeps the toast
     * up until 1000 ms after the last one, not the first.
     */
    private void requestToastCancel() {
        mToastHandler.removeMessages(0);
        mToastHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void setModeChangeToastTextView(String text) {
        ((ToastTextView) mToast.getView()).setText(text);
    }

    /**
     * Does nothing when the mode did not change. For example, moving from 0 to 1 sets the edit
     * mode text, shows it, and schedules the cancel.
     */
    private void showModeChangeToast(int oldMode, int newMode) {
        if (oldMode != newMode) {
            setModeChangeToastTextView(getModeChangeToastText(newMode));
            mToast.show();
            requestToastCancel();
        }
    }

    /**
     * Applies the toolbar buttons and panels for mMode. When showEachItems is false, only button
     * visibility changes; the toolbar and comment panel are not brought on screen.
     */
    private void updateMode(boolean showEachItems) {
        switch (mMode) {
            // Hand mode: the native comment mode flag is set true, the comment manager is disabled
            // and the comment view stops taking touch input.
            case 0:
                getNativeController().setCommentMode(true);
                if (!(getOZParent().getIconToolbar() == null)) {
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5001).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5000).show();
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6001).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6000).show();
                    if (showEachItems) {
                        getOZParent().getIconToolbar().getButtonFromKey(3, 0).show();
                    }
                    getOZParent().getIconToolbar().setButtonTypeVisibility(4, true);
                    getOZParent().getIconToolbar().requestUpdateView();
                    if (showEachItems) {
                        getOZParent().getIconToolbar().show();
                    }
                }
                if (!(getOZParent().getCommentManager() == null)) {
                    getOZParent().getCommentManager().setEnable(false);
                }
                if (!(getOZParent().getStatus() == null)) {
                    getOZParent().getStatus().requestNeedUpdateView();
                }
                ACommentView commentView = getNativeController().getCommentView();
                if (!(commentView == null)) {
                    commentView.setUserInteractionEnabled(false);
                    return;
                }
                return;
            // Comment mode: the navigator is hidden, both key 6000 and 6001 buttons in group 1 and
            // the group 3 button are hidden, and type 4 buttons are turned off. The comment
            // manager is enabled.
            case 1:
                getNativeController().setCommentMode(false);
                if (!(getOZParent().getNavigator() == null)) {
                    getOZParent().getNavigator().hide();
                }
                if (!(getOZParent().getIconToolbar() == null)) {
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6001).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6000).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5001).show();
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5000).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(3, 0).hide();
                    getOZParent().getIconToolbar().setButtonTypeVisibility(4, false);
                    getOZParent().getIconToolbar().requestUpdateView();
                    if (showEachItems) {
                        // When the toolbar does not auto-hide, any pending hide is cancelled
                        // before showing it.
                        if (!getOZParent().getIconToolbar().isAutoHideEnable()) {
                            getOZParent().getIconToolbar().autoHideCancel();
                        }
                        getOZParent().getIconToolbar().show();
                    }
                }
                if (!(getOZParent().getCommentManager() == null)) {
                    getOZParent().getCommentManager().setEnable(true);
                    if (showEachItems) {
                        getOZParent().getCommentManager().show();
                    }
                }
                if (!(getOZParent().getStatus() == null)) {
                    getOZParent().getStatus().requestNeedUpdateView();
                    return;
                }
                return;
            // Guide mode changes only the toolbar; the native controller, comment manager and
            // status view are left as they were.
            case 2:
                if (!(getOZParent().getIconToolbar() == null)) {
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5001).hide();
                    getOZParent().getIconToolbar().getButtonFromKey(2, 5000).show();
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6001).show();
                    getOZParent().getIconToolbar().getButtonFromKey(1, 6000).hide();
                    if (showEachItems) {
                        getOZParent().getIconToolbar().getButtonFromKey(3, 0).show();
                    }
                    getOZParent().getIconToolbar().setButtonTypeVisibility(4, true);
                    getOZParent().getIconToolbar().requestUpdateView();
                    if (showEachItems) {
                        getOZParent().getIconToolbar().show();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void updateSubMode() {
        updateSubMode(true);
    }

    /**
     * In hand or guide mode none of the three branches matches, so only the scroll setting runs
     * and it ends up false. Memo is checked before fill, and in each comment branch
     * getCommentManager is used without a null check.
     */
    private void updateSubMode(boolean showEachItems) {
        boolean onFillMode = isCommentFillMode();
        boolean onMemoMode = isCommentMemoMode();
        ACommentView aCommentView = this.getNativeController().getCommentView();
        boolean drawWithStylusPen = this.getNativeController().isOnlyDrawWithStylusPen();
        if (onMemoMode) {
            this.getNativeController().setCommentSubModeMemo();
            this.getOZParent().getCommentManager().getBaseView().setMode(10002);
            // With stylus-only drawing, the memo bottom bar is put in hand mode instead of keeping
            // the comment layout.
            if (drawWithStylusPen) {
                this.getOZParent().getCommentManager().getBaseView().getBottomBar().setHandMode();
            }
            this.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        } else if (onFillMode) {
            this.getNativeController().setCommentSubModeFill();
            this.getOZParent().getCommentManager().getBaseView().setMode(10002);
            this.getOZParent().getCommentManager().getBaseView().getBottomBar().setCommentMode(showEachItems);
            this.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        } else if (this.isCommentNormalMode()) {
            this.getNativeController().setCommentSubModeNormal();
            this.getOZParent().getCommentManager().getBaseView().setMode(10001);
            this.getOZParent().getCommentManager().getBaseView().getBottomBar().setCommentMode(showEachItems);
            this.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        }

        // Touch on the comment view stays on only in the normal comment sub mode; memo and fill
        // turn it off.
        if (this.isCommentMode() && aCommentView != null) {
            aCommentView.setUserInteractionEnabled(!onMemoMode && !onFillMode);
        }

        // The big scroll bar is used only in comment mode, and never when drawing is stylus-only.
        if (drawWithStylusPen) {
            this.setScrollBigImage(false);
        } else {
            this.setScrollBigImage(this.isCommentMode());
        }
    }

    public void backupScreenToolMode(int mode) {
        mModeOld = mode;
    }

    public boolean canRedo() {
        return getNativeController().canRedo();
    }

    public boolean canUndo() {
        return getNativeController().canUndo();
    }

    /**
     * Hides the icon toolbar along with every toolbar area, leaving none open.
     */
    public void closeToolbarArea() {
        getOZParent().getIconToolbar().hide();
        for (int hide = 0; hide < LIST_TOOLBAR_AREA_SOMETHING.length; hide++) {
            getOZParent().findOverlayView(LIST_TOOLBAR_AREA_SOMETHING[hide]).hide();
        }
    }

    public int getScreenToolMode() {
        return mMode;
    }

    public int getSubOldType() {
        return mSubTypeOld;
    }

    public int getSubType() {
        return mSubType;
    }

    public void hideOverlays() {
        getOZParent().getIconToolbar().hide();
        int[] currentModeVisibleList = getCurrentModeVisibleList();
        if (currentModeVisibleList != null) {
            for (int hide = 0; hide < currentModeVisibleList.length; hide++) {
                getOZParent().findOverlayView(currentModeVisibleList[hide]).hide();
            }
        }
    }

    public boolean isCommentFillMode() {
        return isCommentMode() && getSubType() == 2;
    }

    public boolean isCommentMemoMode() {
        return isCommentMode() && getSubType() == 1;
    }

    public boolean isCommentMode() {
        return getScreenToolMode() == 1;
    }

    public boolean isCommentNormalMode() {
        return isCommentMode() && getSubType() == 0;
    }

    public boolean isGuideMode() {
        return getScreenToolMode() == 2;
    }

    public boolean isHandMode() {
        return getScreenToolMode() == 0;
    }

    public boolean isShowModeChangeToast() {
        return mUseModeChangeToast;
    }

    /**
     * Returns true as soon as one listed area is showing, and false when the list has none
     * showing.
     */
    public boolean isShowToolbarAreaSomething() {
        for (int isShowing = 0; isShowing < LIST_TOOLBAR_AREA_SOMETHING.length; isShowing++) {
            if (getOZParent().findOverlayView(LIST_TOOLBAR_AREA_SOMETHING[isShowing]).isShowing()) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseRedo() {
        return getNativeController().isUseRedo();
    }

    public boolean isUseUndo() {
        return getNativeController().isUseUndo();
    }

    public boolean isUseUserActionCommand() {
        return mUseUserActionCommand;
    }

    /**
     * Both undo and redo check the native can-flag first, so a call with nothing to redo is
     * ignored.
     */
    public void onRedo() {
        if (canRedo()) {
            getNativeController().onRedo();
        }

    }

    public void onUndo() {
        if (canUndo()) {
            getNativeController().onUndo();
        }

    }

    public int restoreScreenToolMode() {
        return mModeOld;
    }

    public void setCommentFillMode() {
        setCommentMode(2);
    }

    /**
     * Without stylus-only drawing this simply selects memo. With it, memo is never chosen: outside
     * comment mode it enters fill or normal comment based on the pen type, and inside comment mode
     * the call does nothing.
     */
    public void setCommentMemoMode() {
        if (!getNativeController().isOnlyDrawWithStylusPen()) {
            setCommentMode(1);
        } else if (!isCommentMode()) {
            if (getNativeController().isFillTypePen()) {
                setCommentFillMode();
            } else {
                setCommentMode();
            }
        }
    }

    public void setCommentMode() {
        setCommentMode(0);
    }

    public void setCommentMode(int subMode) {
        setScreenToolMode(1, subMode);
    }

    public void setGuideMode() {
        setScreenToolMode(2, 0);
    }

    public void setHandMode() {
        setScreenToolMode(0, 0);
    }

    /**
     * Example: from mode 1 sub 2, a call with (1, 0) changes only the sub mode, so no native
     * notice or toast is sent and only updateSubMode runs. A call with (0, 0) changes the mode,
     * notifies the native side with 0, shows the input mode toast, and runs the full update.
     */
    public void setScreenToolMode(int screenToolMode, int subMode) {
        boolean changedMode;
        boolean changedSubMode;
        if (this.mMode != screenToolMode) {
            changedMode = true;
        } else {
            changedMode = false;
        }
        // A mode change always counts as a sub mode change too, but the full update path below
        // already covers it.
        if (changedMode || this.getSubType() != subMode) {
            changedSubMode = true;
        } else {
            changedSubMode = false;
        }

        if(changedMode) {
            int oldMode = this.mMode;
            this.mMode = screenToolMode;
            if (this.isUseUserActionCommand()) {
                this.getNativeController().OnScreenToolChanged(this.mMode);
            }
            if (this.isShowModeChangeToast()) {
                this.showModeChangeToast(oldMode, this.mMode);
            }
        }

        // Written after the mode branch, so the native callback and toast see the new mode but
        // still the old sub type.
        if (this.getSubType() != subMode) {
            this.mSubType = subMode;
        }

        if (changedMode) {
            this.update();
        } else if (changedSubMode) {
            this.updateSubMode();
        }
    }


    /**
     * Nothing happens when there is no scroll manager, including the status margin update.
     */
    public void setScrollBigImage(boolean scrollBigImage) {
        if (getOZParent().getScrollManager() != null) {
            getOZParent().getScrollManager().setBigScrollBarMode(scrollBigImage);

            AScrollManager scrollManager = getOZParent().getScrollManager();
            // In big mode the bar is pinned: pending auto-hide is cancelled and auto-hide is
            // turned off before showing. Leaving big mode re-enables auto-hide and asks it to
            // hide.
            if (scrollBigImage) {
                scrollManager.requestAutoHideCancel();
                getOZParent().getScrollManager().setAutoHideEnable(false);
                getOZParent().getScrollManager().show(false);
            } else {
                scrollManager.setAutoHideEnable(true);
                getOZParent().getScrollManager().requestAutoHide();
            }

            if (getOZParent().getStatus() != null) {
                getOZParent().getStatus().setNeedBigScrollImageMarginRight(scrollBigImage);
                // The status margin flag is always updated, but a redraw is only requested when
                // the status view is visible.
                if (getOZParent().getStatus().isShowing()) {
                    getOZParent().getStatus().requestUpdateView();
                }

            }
        }
    }

    public void setUseModeChangeToast(boolean useModeChangeToast) {
        mUseModeChangeToast = useModeChangeToast;
    }

    public void setUseUserActionCommand(boolean useUserActionCommand) {
        mUseUserActionCommand = useUserActionCommand;
    }

    /**
     * In guide mode only the icon toolbar can appear, since there is no overlay list for it.
     */
    public void showOverlays() {
        if (!isShowToolbarAreaSomething()) {
            getOZParent().getIconToolbar().show();
        }
        int[] currentModeVisibleList = getCurrentModeVisibleList();
        if (currentModeVisibleList != null) {
            for (int show = 0; show < currentModeVisibleList.length; show++) {
                getOZParent().findOverlayView(currentModeVisibleList[show]).show();
            }
        }
    }

    /**
     * A disabled area is ignored. Opening an area that is not yet showing first closes every other
     * area and the icon toolbar; an area already showing is just shown again with the rest left as
     * is.
     */
    public void showToolbarArea(int toolbarArea) {
        OverlayView onShowOverlayView = getOZParent().findOverlayView(toolbarArea);
        if (onShowOverlayView.isEnable()) {
            if (!onShowOverlayView.isShowing()) {
                closeToolbarArea();
            }
            getOZParent().findOverlayView(toolbarArea).show();
        }
    }

    public void update() {
        update(true);
    }

    /**
     * The flag is passed to both steps, so update(false) reapplies state without forcing the
     * toolbar, comment panel or bottom bar items on screen.
     */
    public void update(boolean showEachItems) {
        updateMode(showEachItems);
        updateSubMode(showEachItems);
    }

    public void updateBottomBar() {
        updateSubMode();
    }

    // Cancels the mode change toast once the delayed message arrives.
    static class ToastHandler extends Handler {
        public static final int MESSAGE_CANCEL_TOAST = 0;
        final AScreenToolController screenToolController;

        ToastHandler(AScreenToolController aScreenToolController) {
            super();
            screenToolController = aScreenToolController;
        }

        public void handleMessage(Message message) {
            if (message.what == 0) {
                screenToolController.mToast.cancel();
            }
        }
    }

    /**
     * Centered toast text view: 20 dp padding, white 40 size text, on a half-transparent black
     * rounded rectangle.
     */
    static class ToastTextView extends TextView {
        private static final int DEFAULT_PADDING = 20;
        private static final int RADIUS_VALUE = 150;
        final AScreenToolController screenToolController;

        public ToastTextView(AScreenToolController controller, Context context) {
            super(context);
            screenToolController = controller;
            int padding = AOverlayUtil.DpToPx(DEFAULT_PADDING);
            setPadding(padding, padding, padding, padding);
            setTextColor(-1);
            setTextSize(40.0f);
            // Corner radius is the pixel value for 150 divided by 8, with anti-aliasing so the
            // curved edges are smooth.
            ShapeDrawable roundRectShape = AOverlayUtil.getRoundRectDrawable(AOverlayUtil.DpToPxF(RADIUS_VALUE) / 8.0f);
            roundRectShape.getPaint().setAntiAlias(true);
            roundRectShape.getPaint().setColor(Color.argb(127, 0, 0, 0));
            setBackgroundDrawable(roundRectShape);
            setGravity(Gravity.CENTER);
        }
    }
}
