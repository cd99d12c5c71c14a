/*
 * Runs a bottom toolbar of six popup buttons for an editing view, in one of two setups chosen at
 * construction. In image-picker editing, hand/comment mode is kept locally in mIsHandMode. In
 * comment editing, mode queries and changes go to the screen tool controller reached through
 * MainFrameView, and button visibility follows the BaseCommentAble settings. On the first draw
 * with a real size, onDraw sets button visibility and padding, skips that frame and asks for a
 * redraw 100 ms later; later frames paint a translucent pill-shaped background behind the buttons.
 */
package oz.viewer.ui.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

public class AEditableBottomBar extends AEditableLinearLayout {
    /**
     * Button ids in display order; getToolbarButton finds an id by searching this array, and here
     * id 0..5 sits at index 0..5.
     */
    private static final int[] TOOLBAR_BUTTONS = new int[] {
            0,
            1,
            2,
            3,
            4,
            5,
    };
    private AEditableBottomBar$BaseCommentAble m_commentToolbar;
    private MainFrameView m_mfView;
    private boolean m_isEditableImagePicker;
    private APopupToolbarButton[] mToolbarButtons;
    private boolean mIsHandMode;
    private Paint mPaint;
    private RectF mBorderRect;
    /**
     * Set right after the first-draw layout so that the next onDraw skips painting once and
     * schedules a redraw.
     */
    private boolean mNotDraw = false;

    /**
     * Set by init_FirstDraw; cleared only after a draw where both width and height are nonzero.
     */
    private boolean mIsFirstDraw;

    public AEditableBottomBar(Context context, AEditableBaseView baseView, boolean isFromImagePicker, AEditableBottomBar$BaseCommentAble ca, MainFrameView mf) {
        super(context, baseView);

        m_isEditableImagePicker = isFromImagePicker;
        m_commentToolbar = ca;
        m_mfView = mf;

        // init has to run after the fields above are assigned, because isFromImagePicker reads
        // m_isEditableImagePicker.
        init();
    }

    private void init() {
        // The bottom padding of EDITABLE_GAP_15 matches the amount onDraw subtracts from the
        // height, so the background stops above that strip.
        setPadding(AEditableConst$Size.EDITABLE_GAP_30, 0, AEditableConst$Size.EDITABLE_GAP_30, AEditableConst$Size.EDITABLE_GAP_15);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);

        /** ToolBarButtons */
        init_ToolbarButtons();

        /** First Draw */
        init_Draw();

        // Image-picker editing starts in hand mode; posting runs the mode set and button state
        // refresh later on the UI thread, after construction has finished.
        if(isFromImagePicker()) {
            post(new Runnable() {
                @Override
                public void run() {
                    /** Check Initial Mode */
                    setHandMode();

                    /** Set Background */
                    setModeBackground();
                }
            });
        }
    }

    private void init_Draw() {
        /** First Draw */
        init_FirstDraw();

        /** Paint */
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        // An alpha of 0xBF is 191 of 255, so the black fill is about 75% opaque.
        mPaint.setAlpha(0x000000BF);
        mPaint.setStyle(Paint.Style.FILL);

        /** Rect */
        mBorderRect = new RectF();
    }

    private void init_ToolbarButtons() {
        int length = TOOLBAR_BUTTONS.length;

        mToolbarButtons = new APopupToolbarButton[length];

        // Buttons are added as children in array order, so their left-to-right order follows
        // TOOLBAR_BUTTONS.
        for (int i = 0; i < length; i++) {
            mToolbarButtons[i] = new APopupToolbarButton(getContext(), TOOLBAR_BUTTONS[i], getBaseView());
            addView(mToolbarButtons[i]);
        }

        /** Set Padding for First Button */
        APopupToolbarButton btn = mToolbarButtons[0];

        // The first button's left padding is zeroed so that it lines up with the bar's own left
        // padding.
        AEditableUtil.setViewPadding(btn
                , 0
                , btn.getPaddingTop()
                , btn.getPaddingRight()
                , btn.getPaddingBottom()
        );
    }

    private void setMode(boolean isHandMode) {
        mIsHandMode = isHandMode;
    }

    /** for Alert */
    public void callAlertDlg() {
        // Image-picker editing asks for confirmation here; comment editing hands the clear to the
        // comment handler, passing its eraser-confirm flag.
        if (isFromImagePicker()) {
            AlertDialog.Builder a_builder = new AlertDialog.Builder(getContext());
            final CharSequence seq = OZAndroidResource.getResource("image.edit.remove.all.edits");

            a_builder.setMessage(seq);
            a_builder.setPositiveButton(OZAndroidResource.getResource(60019)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            /** Clear Canvas */
                            getBaseView().m_imageEditor_middle_Layout.removeAllViews();
                            // After all children are removed, a comment view from getCommantView
                            // is stored and added back so the layout still has a drawing surface.
                            getBaseView().m_imageEditor_middle_Layout.m_commentCanvas = getBaseView().m_imageEditor_middle_Layout.getCommantView();
                            getBaseView().m_imageEditor_middle_Layout.addView(getBaseView().m_imageEditor_middle_Layout.m_commentCanvas);

                            /** Clear ArrayList */
                            if (getBaseView().m_ctrlArrayList != null) {
                                getBaseView().m_ctrlArrayList = null;
                                getBaseView().m_ctrlArrayList = new ArrayList<>();
                            }
                            getBaseView().setDirty();
                        }
                    });
            a_builder.setNegativeButton(OZAndroidResource.getResource(60020)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            a_builder.show();
        } else {
            getCommentAble().CommentConfirmClearForScript(getCommentAble().IsEraserConfirm());
        }
    }

    public AEditableBottomBar$BaseCommentAble getCommentAble() {
        return m_commentToolbar; }

    public MainFrameView getMainFrameView() {
        return m_mfView;
    }

    /**
     * Returns null for an id that is not in TOOLBAR_BUTTONS.
     */
    public APopupToolbarButton getToolbarButton(int buttonId) {
        for (int i = 0, size = TOOLBAR_BUTTONS.length; i < size; i++) {
            if (TOOLBAR_BUTTONS[i] == buttonId) {
                return mToolbarButtons[i];
            }
        }

        return null;
    }

    public void init_FirstDraw() {
        mIsFirstDraw = true;
    }

    public boolean isCommentMode() {
        // In image-picker editing, comment mode is simply the opposite of hand mode.
        if (isFromImagePicker()) {
            return !mIsHandMode;
        }

        final boolean commentMemoMode =
                getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMemoMode();

        // With memo mode true, the inner "memo == false" test is false, so this returns false when
        // memo mode is on without the stylus-only setting, or when the controller is not in
        // comment mode. Example: memo true, stylus-only true, comment mode true gives true.
        return (    ((commentMemoMode == true)
                        && ((getCommentAble().isOnlyDrawWithStylusPen() == false) || (commentMemoMode == false)))
                        || (getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode() == false)
                ) ? false
                : true;
    }

    public boolean isFromComment() {
        return !m_isEditableImagePicker;
    }

    public boolean isFromImagePicker() {
        return m_isEditableImagePicker;
    }

    public boolean isHandMode() {

        if (isFromImagePicker()) {
            return mIsHandMode;
        }

        // When only the stylus may draw, hand mode is always reported false; otherwise it mirrors
        // the controller's memo mode.
        return getCommentAble().isOnlyDrawWithStylusPen() ? false :
                getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMemoMode();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // Until layout gives a nonzero size, the flag stays set and this block is retried on each
        // draw.
        if (mIsFirstDraw == true && width != 0 && height != 0) {
            /** Init Button Visible */
            setVisibleBtn();

            /** Change Button Padding */
            boolean isPenEnable = getCommentAble().isOnlyDrawWithStylusPen() == false;
            // Padding changes only when the wanted pen-button visibility (not stylus-only) differs
            // from button 0's current visibility.
            boolean vPenEnable = mToolbarButtons[0].getVisibility() == View.VISIBLE;

            if (isPenEnable != vPenEnable) {
                // The button that becomes the first visible one gets zero left padding. When
                // button 0 is shown again, button 1 takes button 2's left padding so that it is
                // spaced like the inner buttons.
                APopupToolbarButton btn = isPenEnable ? mToolbarButtons[0] : mToolbarButtons[1];

                AEditableUtil.setViewPadding(btn
                        , 0
                        , btn.getPaddingTop()
                        , btn.getPaddingRight()
                        , btn.getPaddingBottom()
                );

                if (isPenEnable) {
                    AEditableUtil.setViewPadding(mToolbarButtons[1]
                            , mToolbarButtons[2].getPaddingLeft()
                            , mToolbarButtons[1].getPaddingTop()
                            , mToolbarButtons[1].getPaddingRight()
                            , mToolbarButtons[1].getPaddingBottom()
                    );
                }

                mToolbarButtons[0].setVisibility(isPenEnable ? View.VISIBLE : View.GONE);
            }

            /** Skip draw and just re-draw */
            mNotDraw = true;
            mIsFirstDraw = false;
        }

        // The frame right after the layout changes is not painted; instead another invalidate is
        // posted 100 ms later.
        if (mNotDraw == true) {
            mNotDraw = false;

            postInvalidateDelayed(100);
        } else {
            super.onDraw(canvas);

            /** Draw Custom Background */
            mBorderRect.set(
                    0
                    , 0
                    , width
                    , (height - AEditableConst$Size.EDITABLE_GAP_15)
            );

            // A corner radius of half the rect height gives rounded ends; if height minus
            // EDITABLE_GAP_15 is 85, the radius is 42 by integer division.
            canvas.drawRoundRect(mBorderRect
                    , ((height - AEditableConst$Size.EDITABLE_GAP_15) / 2)
                    , ((height - AEditableConst$Size.EDITABLE_GAP_15) / 2)
                    , mPaint);
        }
    }

    public void setCommentMode() {
        setCommentMode(true);
    }

    public void setCommentMode(boolean isRun) {
        // Non-hand mode is recorded in both setups; the controller calls below run only in comment
        // editing.
        setMode(false);

        if (isFromComment()) {
            boolean isFillMode = false;
            int mode = getBaseView().getCommentMode();

            // Base-view comment modes 3 and 4 switch the controller to fill mode; any other value
            // uses plain comment mode.
            switch (mode) {
                case 3:
                case 4:
                    isFillMode = true;
            }

            if (isFillMode) {
                getMainFrameView().getOverlayLayout().getScreenToolController().setCommentFillMode();
            } else {
                getMainFrameView().getOverlayLayout().getScreenToolController().setCommentMode();
            }

            // isRun decides whether the comment handler is also told to show comments; the
            // no-argument overload passes true.
            if (isRun) {
                getCommentAble().SetCommentShow(true);
            }
        }
    }

    public void setHandMode() {
        setMode(true);

        // In comment editing, hand mode is passed on as the controller's memo mode.
        if (isFromComment()) {
            getMainFrameView().getOverlayLayout().getScreenToolController().setCommentMemoMode();
        }
    }

    public void setModeBackground() {
        // Each button refreshes its own state after a mode change.
        for (int i = 0; i < mToolbarButtons.length; i++) {
            mToolbarButtons[i].updateState();
        }
    }

    public void setVisibleBtn() {
        if (isFromComment()) {
            /** Button Config */
            getToolbarButton(2).setVisibility(
                    getCommentAble().IsVisibleEraserAll() ? View.VISIBLE : View.GONE);

            boolean isUndo = isFromImagePicker() ? false :
                    getMainFrameView().getOverlayLayout().getScreenToolController().isUseUndo();
            boolean isRedo = isFromImagePicker() ? false :
                    getMainFrameView().getOverlayLayout().getScreenToolController().isUseRedo();

            getToolbarButton(3).setVisibility(
                    isUndo ? View.VISIBLE : View.GONE);
            getToolbarButton(4).setVisibility(
                    isRedo ? View.VISIBLE : View.GONE);

            getToolbarButton(5).setVisibility(
                    getCommentAble().IsVisibleMemo() || getCommentAble().IsVisibleImage() ? View.VISIBLE : View.GONE);

            /** Pen Setting Popup Hide */
            if (getBaseView().getPopupParent() != null) {
                // When color is hidden, the popup parent's button properties are set with both
                // flags false; the pen seek bar is fixed while thickness is hidden.
                if (getCommentAble().IsVisibleColor() == false) {
                    getBaseView().setButtonProperties(getBaseView().getPopupParent(), false,
                            false);
                }

                getBaseView().getPenSeekBar().setFixedEnabled(!getCommentAble().IsVisibleThick());
            }
        } else {
            // In image-picker editing, only undo and redo are hidden; the other buttons keep their
            // current visibility.
            getToolbarButton(3).setVisibility(View.GONE);
            getToolbarButton(4).setVisibility(View.GONE);
        }
    }
}
