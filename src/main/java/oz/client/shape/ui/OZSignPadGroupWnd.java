/*
 * Builds the button rows around a grouped sign pad: prev, next, init and confirm buttons, an
 * optional erase group, and a tooltip. Rows go either above or below the viewer, or in blocks
 * directly above or below the sign area, chosen by the parent's icon-position codes.
 * addOtherLayout is the entry point. It first creates the container rows as public fields on the
 * parent ICSignPadWnd, then calls the per-button setters in an order that matters. Those setters
 * share linearLayout1 to linearLayout4, so a later button can be appended to a row an earlier one
 * created. Finished rows are handed back through the parent's linearLayoutSetting or
 * linearLayoutPreNextSetting.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZStorage;
import oz.util.OZButton;

public class OZSignPadGroupWnd extends OZSignPadWndBase {
    /**
     * Row created by setPrevButtonLayout; the next or init button may be appended to it.
     */
    private LinearLayout linearLayout1;
    /**
     * The init button's own row, used when it does not share the prev row.
     */
    private LinearLayout linearLayout2;
    /**
     * Row created by setInitButtonLayout when prev/next sit left, otherwise by
     * setConfirmButtonLayout; confirm or next may be appended to it.
     */
    private LinearLayout linearLayout3;
    /**
     * Separate row for confirm or next when neither can share an existing row.
     */
    private LinearLayout linearLayout4;
    /**
     * Set only when addOtherLayout builds the sign-top block, so it stays null otherwise and
     * setPrevButtonLayout checks it.
     */
    private TextView _tooltipTextView_top;

    public OZSignPadGroupWnd(Context context, ICSignPadWnd parent, float zoomX, float zoomY, float width, float height, float margin, float padding, boolean enableSign) {
        super(context, parent, zoomX, zoomY, width, height, enableSign);
        // bringToFront moves the sign layout to the end of its parent's child list, so it draws
        // over the siblings already there.
        getSignLayout().bringToFront();
    }

    /**
     * Wraps the button in two spacers of padding_5 width so buttons sharing a row stay apart; the
     * parent's addViewbutton does the actual insertion.
     */
    private void addButtonAndMargin(LinearLayout parentButtonLayout, OZButton button) {
        parentButtonLayout.addView(getMarginView());
        getICParent().addViewbutton(parentButtonLayout, button);
        parentButtonLayout.addView(getMarginView());
    }

    void setEraseGroupLayout(ViewGroup linearLayoutSetting) {
        OZSignPadEraseGroupVIew egv = this.getICParent().getEraseGroup();
        // Slot 1 of the erase group gets a spacer; the group joins the same row as the init
        // button, and forceUpdate runs after it is attached.
        egv.setDummyView(1, getMarginView());

        linearLayoutSetting.addView(egv);

        egv.forceUpdate();
    }

    void setConfirmButtonLayout() {
        getICParent().OZSignPadConfirmButton = getICParent().getCompleteButton_signpadZoom();

        LinearLayout parentButtonLayout;

        boolean bDivide = false;
        // false when the button is added to the layout already set up by the init button
        boolean bNewLayout = true;

        // Must run after setInitButtonLayout when prev/next sit left, because it may reuse the
        // linearLayout3 created there.
        int prevNextButtonUD = 0;

        if (getICParent().isEnablePrevNext() && prevNextBtnLeftPos())
            prevNextButtonUD = 1;

        // Three cases. Without left prev/next, a new row becomes linearLayout3 for
        // setNextButtonLayout to reuse. With 5+1 or 6+2, confirm joins init's row. Otherwise a new
        // row becomes linearLayout4, with bDivide set for 7+3 or 8+4.
        if (prevNextButtonUD == 0) {
            parentButtonLayout = new LinearLayout(getContext());
            linearLayout3 = parentButtonLayout;
        } else if (isSignViewerTopOrBottomAndPrevNextLeft()) {
            parentButtonLayout = linearLayout3;
            bNewLayout = false;
        } else {
            parentButtonLayout = new LinearLayout(getContext());
            linearLayout4 = parentButtonLayout;
            bDivide = isSignSignTopOrBottomAndPrevNextLeft();
        }

        addButtonAndMargin(parentButtonLayout, getICParent().OZSignPadConfirmButton);

        // A reused row already has gravity and layout params from setInitButtonLayout, so nothing
        // more is set here.
        if (!bNewLayout)
            return;

        int gravity=0;

        if (prevNextButtonUD != 0) {
            // Left prev/next case keyed on the prev/next code; example: code 7 with icon 4 gives
            // LEFT|BOTTOM, with icon 3 RIGHT|BOTTOM. Case 5 is only reached with icons 2 to 4,
            // since 5+1 returned above.
            switch (getICParent().getSignPadPrevNextIconPos()) {
                case 5:
                    gravity = (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadIconPos() == 4) ? (Gravity.LEFT | Gravity.TOP) : (Gravity.RIGHT | Gravity.TOP);
                    break;
                case 7:
                    if (getICParent().getSignPadIconPos() == 4) {
                        gravity = Gravity.LEFT | Gravity.BOTTOM;
                    } else {
                        if (isSignViewerTopOrBottomAndPrevNextLeft()) {
                            linearLayout3.addView(parentButtonLayout);
                        }
                        gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    }
                    break;
                case 8:
                    if (getICParent().getSignPadIconPos() == 3) {
                        gravity = Gravity.LEFT | Gravity.TOP;
                    } else {
                        if (isSignViewerTopOrBottomAndPrevNextLeft()) {
                            linearLayout3.addView(parentButtonLayout);
                        }
                        gravity = Gravity.RIGHT | Gravity.TOP;
                    }
                    break;
                default:
                    gravity = (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadIconPos() == 4) ? (Gravity.LEFT | Gravity.BOTTOM) : (Gravity.RIGHT | Gravity.BOTTOM);
                    break;
            }
        } else {
            // Confirm sits right on viewer rows and left on sign rows; example: icon 3 gives
            // LEFT|BOTTOM. Any other code leaves gravity 0.
            switch (getICParent().getSignPadIconPos()) {
                case 1:
                    gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
                case 2:
                    gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case 3:
                    gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case 4:
                    gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                default:
                    break;
            }
        }

        parentButtonLayout.setGravity(gravity);

        // bDivide rows wrap content with no weight; the others get weight 0.5, which a
        // LinearLayout parent uses to share spare space between weighted rows.
        parentButtonLayout.setLayoutParams((bDivide) ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT): new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.5));

        getICParent().linearLayoutSetting(parentButtonLayout);
    }

    void setInitButtonLayout(boolean isEraseGroup) {
        getICParent().OZSignPadInitButton = getICParent().getInitButton_signpadZoom();
        LinearLayout parentButtonLayout = null;
        LinearLayout linearLayoutSetting = null;
        int prevNextButtonUD = 0;

        if (getICParent().isEnablePrevNext() && prevNextBtnLeftPos())
            prevNextButtonUD = 1;

        // Left prev/next: a new row becomes linearLayout3 for confirm. With the pairings 1+1, 2+2,
        // 5+1 or 6+2, init is appended to prev's linearLayout1, so setPrevButtonLayout must have
        // run. Otherwise a new row becomes linearLayout2.
        if (prevNextButtonUD != 0) {
            parentButtonLayout = new LinearLayout(getContext());
            linearLayout3 = parentButtonLayout;
            linearLayoutSetting = parentButtonLayout;
        } else if (isSignViewerTopOrBottomAndPrevNext() || isSignViewerTopOrBottomAndPrevNextLeft()) {
            linearLayoutSetting = linearLayout1;
        } else {
            parentButtonLayout = new LinearLayout(getContext());
            linearLayout2 = parentButtonLayout;
            linearLayoutSetting = parentButtonLayout;
        }

        addButtonAndMargin(linearLayoutSetting, getICParent().OZSignPadInitButton);

        // The erase group goes into the same row, right after the init button's trailing spacer.
        if (isEraseGroup) {
            setEraseGroupLayout(linearLayoutSetting);
        }

        // Only a row created here gets gravity and params; a shared linearLayout1 keeps prev's
        // settings.
        if (parentButtonLayout != null) {
            // Init goes right on sign rows (3 gives RIGHT|BOTTOM, 4 gives RIGHT|TOP). On viewer
            // rows it goes left, except with left prev/next paired 5+1 or 6+2, where icon 1 gives
            // RIGHT|TOP.
            switch (getICParent().getSignPadIconPos()) {
                case 3:
                    parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    break;
                case 4:
                    parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
                    break;
                case 1:
                    if (prevNextButtonUD != 0 && isSignViewerTopOrBottomAndPrevNextLeft()) {
                        parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
                    } else {
                        parentButtonLayout.setGravity(Gravity.LEFT | Gravity.TOP);
                    }
                    break;
                case 2:
                    if (prevNextButtonUD != 0 && isSignViewerTopOrBottomAndPrevNextLeft()) {
                        parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    } else {
                        parentButtonLayout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    }
                    break;
                default:
                    break;
            }
            parentButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.5));

            getICParent().linearLayoutSetting(parentButtonLayout);
        }
    }

    void setPrevButtonLayout() {
        getICParent().OZSignPadPrevButton = getICParent().getPrevButton();

        // A hidden button is still added with GONE, so the row and the linearLayout1 field exist
        // for next and init to reuse.
        if (!getICParent().isShowPrevNextBtn()) {
            getICParent().OZSignPadPrevButton.setVisibility(View.GONE);
        }

        LinearLayout parentButtonLayout = new LinearLayout(getContext());
        int gravity = 0;
        // Codes 1, 4, 5 and 8 anchor the row to the top; any other code, including 0, anchors it
        // to the bottom; the button is always on the left.
        switch (getICParent().getSignPadPrevNextIconPos()) {
            case 1:
            case 4:
            case 5:
            case 8:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            default:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
        }

        parentButtonLayout.setGravity(gravity);
        parentButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.5));

        // Must run before setNextButtonLayout and setInitButtonLayout, which may append to this
        // row.
        linearLayout1 = parentButtonLayout;

        addButtonAndMargin(parentButtonLayout, getICParent().OZSignPadPrevButton);

        // Text size is given in dip from the parent's input-component title size.
        if (_tooltipTextView_top != null)
            _tooltipTextView_top.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getICParent().getOZInputComponentTitleTextSize());

        getICParent().linearLayoutPreNextSetting(parentButtonLayout);
    }

    void setNextButtonLayout() {
        getICParent().OZSignPadNextButton = getICParent().getNextButton();
        if (!getICParent().isShowPrevNextBtn()) {
            getICParent().OZSignPadNextButton.setVisibility(View.GONE);
        }
        boolean isDevide = false;
        LinearLayout parentButtonLayout = null;

        int prevNextButtonUD = 0;
        if (getICParent().isEnablePrevNext() && prevNextBtnLeftPos()) {
            prevNextButtonUD = 1;
        }

        // Left prev/next: next is appended to prev's row, so prev and next share one row. Viewer
        // pairings: it is appended to confirm's linearLayout3, which addOtherLayout builds first
        // in that branch. Otherwise it gets a new row, linearLayout4.
        if (prevNextButtonUD != 0) {
            parentButtonLayout = linearLayout1;
        } else if (isSignViewerTopOrBottomAndPrevNext() || isSignViewerTopOrBottomAndPrevNextLeft()) {
            parentButtonLayout = linearLayout3;
        } else {
            isDevide = true;
            parentButtonLayout = new LinearLayout(getContext());
            linearLayout4 = parentButtonLayout;
        }

        addButtonAndMargin(parentButtonLayout, getICParent().OZSignPadNextButton);

        // Only an own row gets settings; codes 1 and 4 give RIGHT|TOP, 2 and 3 give RIGHT|BOTTOM,
        // other codes leave default gravity.
        if (isDevide) {
            switch (getICParent().getSignPadPrevNextIconPos()) {
                case 1:
                case 4:
                    parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
                    break;
                case 2:
                case 3:
                    parentButtonLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    break;
                default:
                    break;
            }

            parentButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.5));

            getICParent().linearLayoutPreNextSetting(parentButtonLayout);
        }
    }

    /**
     * A fresh spacer on each call, since an Android view can have only one parent; width
     * padding_5, height wraps content.
     */
    private TextView getMarginView() {
        TextView v = new TextView(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(OZStorage.padding_5, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(param);
        return v;
    }

    // Icon positions: 1 viewer top, 2 viewer bottom, 3 sign top, 4 sign bottom.
    // Prev/next positions 5 to 8 are the left-aligned variants of 1 to 4.
    public boolean hasSignTopLayout() {
        // Also true whenever a tooltip exists, because addOtherLayout places the tooltip layouts
        // in this sign-top block.
        boolean b = getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 7;
        b = b || getICParent().hasTooltip();

        return b;
    }

    public boolean hasSignBottomLayout() {
        // Icon 4 or prev/next 4 or 8; the tooltip plays no part here.
        boolean b = getICParent().getSignPadIconPos() == 4 || getICParent().getSignPadPrevNextIconPos() == 4 || getICParent().getSignPadPrevNextIconPos() == 8;

        return b;
    }

    public boolean hasTopLayout() {
        // Icon 1 or prev/next 1 or 5; the bottom counterpart uses 2 or 6.
        boolean b = getICParent().getSignPadIconPos() == 1 || getICParent().getSignPadPrevNextIconPos() == 1 || getICParent().getSignPadPrevNextIconPos() == 5;

        return b;
    }

    public boolean hasBottomLayout() {
        boolean b = getICParent().getSignPadIconPos() == 2 || getICParent().getSignPadPrevNextIconPos() == 2 || getICParent().getSignPadPrevNextIconPos() == 6;

        return b;
    }

    public boolean prevNextBtnLeftPos() {
        // True for codes 5 to 8, that is, any left-aligned prev/next position.
        return getICParent().getSignPadPrevNextIconPos() == 5 ||
                getICParent().getSignPadPrevNextIconPos() == 6 ||
                getICParent().getSignPadPrevNextIconPos() == 7 ||
                getICParent().getSignPadPrevNextIconPos() == 8;
    }

    public boolean isSignViewerTopOrBottomAndPrevNext() {
        // Icon and prev/next share the same viewer row: 1+1 or 2+2.
        return (getICParent().getSignPadPrevNextIconPos() == 1 && getICParent().getSignPadIconPos() == 1) ||
                (getICParent().getSignPadPrevNextIconPos() == 2 && getICParent().getSignPadIconPos() == 2);
    }

    public boolean isSignViewerTopOrBottomAndPrevNextLeft() {
        // Left prev/next on the same viewer row as the icon: 5+1 or 6+2.
        return (getICParent().getSignPadPrevNextIconPos() == 5 && getICParent().getSignPadIconPos() == 1) ||
                (getICParent().getSignPadPrevNextIconPos() == 6 && getICParent().getSignPadIconPos() == 2);
    }

    public boolean isSignSignTopOrBottomAndPrevNextLeft() {
        // Left prev/next in the same sign block as the icon: 7+3 or 8+4.
        return (getICParent().getSignPadPrevNextIconPos() == 7 && getICParent().getSignPadIconPos() == 3) ||
                (getICParent().getSignPadPrevNextIconPos() == 8 && getICParent().getSignPadIconPos() == 4);
    }

    /**
     * 서명창 OK버튼 만들기
     */
    @Override
    protected void addOtherLayout(FrameLayout baseLayout) {

        boolean hasTopLayout = hasTopLayout();
        boolean hasBottomLayout = hasBottomLayout();
        boolean showEraseBtn = getICParent().isShowEraseButton();

        // Viewer rows span the full width with padding_10 on every side and are pinned to the top
        // or bottom of the base frame.
        if (hasTopLayout) {
            getICParent().linearLayoutViewerTop = new LinearLayout(getContext());
            getICParent().linearLayoutViewerTop.setOrientation(LinearLayout.HORIZONTAL);
            getICParent().linearLayoutViewerTop.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            getICParent().linearLayoutViewerTop.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
            baseLayout.addView(getICParent().linearLayoutViewerTop, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        if (hasBottomLayout) {
            getICParent().linearLayoutViewerBottom = new LinearLayout(getContext());
            getICParent().linearLayoutViewerBottom.setOrientation(LinearLayout.HORIZONTAL);
            getICParent().linearLayoutViewerBottom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            getICParent().linearLayoutViewerBottom.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
            baseLayout.addView(getICParent().linearLayoutViewerBottom, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        boolean hasSignTopLayout = hasSignTopLayout();
        boolean hasSignBottomLayout = hasSignBottomLayout();

        if (hasSignTopLayout) {
            getICParent().linearLayoutSignTop = new LinearLayout(getContext());
            getICParent().linearLayoutSignTop.setOrientation(LinearLayout.HORIZONTAL);

            int layoutHeight;
            // Height wraps content when buttons live in this row; a tooltip-only block takes the
            // tooltip height.
            if (getICParent().getSignPadIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 3 || getICParent().getSignPadPrevNextIconPos() == 7) {
                layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutHeight = getICParent().getTooltipHeight();
            }

            getICParent().linearLayoutSignTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));
            getICParent().linearLayoutSignTop.setGravity(Gravity.BOTTOM);

            getICParent().OZTooltipTextLayout = getICParent().getTooltipLayout();
            _tooltipTextView_top = getICParent().getTooltipTextView();
            getICParent().OZTooltipTextLayout_Top = getICParent().getTooltipTopLayout(_tooltipTextView_top);

            final AbsoluteLayout absoluteLayout = new AbsoluteLayout(getContext());

            final Point signPadiconMargin = OZStorage.m_SignPadiconMargin;
            int setWidth = signPadiconMargin.x;
            int setHeight = signPadiconMargin.y;
            // Example: icon margin (100,40) and prev/next margin (80,50), both shown above the
            // sign area, give width 180 and height 50.
            if (getICParent().isShowPrevNextBtn() && ((getICParent().getSignPadIconPos() == 3 && getICParent().getSignPadPrevNextIconPos() == 3) || ((getICParent().getSignPadIconPos() == 3 && getICParent().getSignPadPrevNextIconPos() == 7)))) {
                setWidth += OZStorage.m_SignPadPrevNexticonMargin.x;
                if (setHeight < OZStorage.m_SignPadPrevNexticonMargin.y) {
                    setHeight = OZStorage.m_SignPadPrevNexticonMargin.y;
                }
            }

            final RelativeLayout relativeLayout = new RelativeLayout(getContext());
            // Width is the larger of the margins and the group rect; the parent stores it through
            // setButtonLayerWidth.
            float relativeWidth = setWidth > getICParent().getGroupRect().width() ? setWidth : getICParent().getGroupRect().width();
            getICParent().setButtonLayerWidth(relativeWidth);
            // Centred on the group horizontally; y is the group top minus block height. Example:
            // group centre (250,300), size 300x200, setHeight 50, tooltip 30 gives width 300, x
            // 100, y 200-80=120.
            relativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) relativeWidth,
                    setHeight + getICParent().getTooltipHeight(),
                    (int) (getICParent().getGroupRect().centerX() - relativeWidth / 2.0f),
                    (int)( (getICParent().getGroupRect().centerY() - getICParent().getGroupRect().height() / 2.0f) - ( setHeight + getICParent().getTooltipHeight())) ));

            // RelativeLayout 안에서 사용할 LinearLayout을 정의 한다.
            final LinearLayout linearLayout = new LinearLayout(getContext());
            // Stacks a padding_5 spacer, the top tooltip layout and the sign-top row vertically,
            // bottom-aligned in the block.
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(new TextView(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OZStorage.padding_5));
            linearLayout.addView(getICParent().OZTooltipTextLayout_Top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getICParent().getTooltipHeight()));
            linearLayout.addView(getICParent().linearLayoutSignTop);

            if (getICParent().hasTooltip()) {
                // With a tooltip the row gets a white background and a further 5-pixel spacer.
                getICParent().linearLayoutSignTop.setBackgroundColor(Color.WHITE);

                linearLayout.addView(new TextView(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            }
            absoluteLayout.addView(relativeLayout);
            relativeLayout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            baseLayout.addView(absoluteLayout);
        }

        if (hasSignBottomLayout) {
            getICParent().linearLayoutSignBottom = new LinearLayout(getContext());
            getICParent().linearLayoutSignBottom.setOrientation(LinearLayout.HORIZONTAL);
            getICParent().linearLayoutSignBottom.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            final AbsoluteLayout absoluteLayout = new AbsoluteLayout(getContext());
            final Point signPadiconMargin = OZStorage.m_SignPadiconMargin;
            int setWidth = signPadiconMargin.x;
            int setHeight = signPadiconMargin.y;
            if (getICParent().isShowPrevNextBtn() && ((getICParent().getSignPadIconPos() == 4 && getICParent().getSignPadPrevNextIconPos() == 4) || ((getICParent().getSignPadIconPos() == 4 && getICParent().getSignPadPrevNextIconPos() == 8)))) {
                setWidth += OZStorage.m_SignPadPrevNexticonMargin.x;
                if (setHeight < OZStorage.m_SignPadPrevNexticonMargin.y) {
                    setHeight = OZStorage.m_SignPadPrevNexticonMargin.y;
                }
            }

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            float relativeWidth = setWidth > getICParent().getGroupRect().width() ? setWidth : getICParent().getGroupRect().width();
            // Starts at the group's bottom edge, same centring as above; its height has no tooltip
            // part.
            relativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) relativeWidth,
                    setHeight,
                    (int) (getICParent().getGroupRect().centerX() - relativeWidth / 2.0f),
                    (int)( getICParent().getGroupRect().centerY() + getICParent().getGroupRect().height() / 2.0f) ));

            absoluteLayout.addView(relativeLayout);
            relativeLayout.addView(getICParent().linearLayoutSignBottom);
            relativeLayout.setGravity(Gravity.TOP);

            baseLayout.addView(absoluteLayout);
        }

        // Left prev/next: prev and next are built first, then init and confirm. Otherwise the
        // order is prev, init, confirm, next, so each reused row already exists.
        if (getICParent().isEnablePrevNext() && prevNextBtnLeftPos()) {
            setPrevButtonLayout();
            setNextButtonLayout();

            // linearLayoutSignTop is non-null here, since hasTooltip alone makes hasSignTopLayout
            // true. The tooltip gets weight 17, and matches the row height when prev/next are
            // shown.
            if ((getICParent().getSignPadIconPos() != 3 || getICParent().getSignPadIconPos() == 3 && getICParent().getSignPadPrevNextIconPos() == 7) && getICParent().hasTooltip())
                getICParent().linearLayoutSignTop.addView(getICParent().OZTooltipTextLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (getICParent().isShowPrevNextBtn() ? LinearLayout.LayoutParams.MATCH_PARENT : getICParent().getTooltipHeight()), 17.0f ));

            setInitButtonLayout(showEraseBtn);
            setConfirmButtonLayout();
        } else {
            setPrevButtonLayout();

            // Same as the left case, but the tooltip fills the row's width and is skipped whenever
            // the icon code is 3.
            if (getICParent().getSignPadIconPos() != 3 && getICParent().hasTooltip())
                getICParent().linearLayoutSignTop.addView(getICParent().OZTooltipTextLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (getICParent().isShowPrevNextBtn() ? LinearLayout.LayoutParams.MATCH_PARENT : getICParent().getTooltipHeight()), 17.0f ));

            setInitButtonLayout(showEraseBtn);
            setConfirmButtonLayout();
            setNextButtonLayout();
        }

        // Without a tooltip, the top tooltip layout (set only if the sign-top block was built) is
        // hidden.
        if( getICParent().hasTooltip() ) {
            getICParent().setTooltipTextLayout();
        } else if (getICParent().OZTooltipTextLayout_Top != null) {
            getICParent().OZTooltipTextLayout_Top.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initBaseLayout(FrameLayout baseLayout) {
        // The base frame fills the width and wraps its content height.
        baseLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
