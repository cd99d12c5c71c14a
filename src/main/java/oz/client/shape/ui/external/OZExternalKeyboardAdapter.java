package oz.client.shape.ui.external;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import oz.api.OZRTextBoxCmd;
import oz.api.OZRTextBoxCmdImpl;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OZInputComponent.OZInputComponentDialogBuilder;
import oz.util.OZButton;

/**
 * OZTextBox 에서 사용되는 외부의 키보드 어댑터를 위한 추상 클래스다.
 *
 */
public abstract class OZExternalKeyboardAdapter {
    private OnDismissRequestListener mOnDismissRequestListener;
    /**
     * The constructor casts, so any OZRTextBoxCmd passed in must be an OZRTextBoxCmdImpl.
     */
    private OZRTextBoxCmdImpl mTextbox;

    public OZExternalKeyboardAdapter(OZRTextBoxCmd textbox) {
        this.mTextbox = (OZRTextBoxCmdImpl)textbox;
    }

    /**
     * 다이얼로그가 닫힐 때 텍스트박스의 편집을 종료하는 리스너를 반환한다.
     */
    public DialogInterface.OnDismissListener getOnDialogDismiss() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing the dialog in any way ends editing on the text box.
                if (getTextBoxCmd() != null) {
                    getTextBoxCmd().endEdit();
                }
            }
        };
    }

    /**
     * 이전 버튼을 위한 클릭 리스너를 반환한다.
     */
    public View.OnClickListener getOnPrevClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTextBoxCmd() != null) {
                    getTextBoxCmd().script(OZRTextBoxCmdImpl.SCRIPT_STRS[0]);
                }

                // Forced dismissal, so a subscreen is not allowed to ignore the focus loss.
                requestDismiss(true);
            }
        };
    }

    /**
     * 다음 버튼을 위한 클릭 리스너를 반환한다.
     */
    public View.OnClickListener getOnNextClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTextBoxCmd() != null) {
                    getTextBoxCmd().script(OZRTextBoxCmdImpl.SCRIPT_STRS[1]);
                }

                requestDismiss(true);
            }
        };
    }

    /**
     * 이전 다이얼로그를 호출하기 위한 이전 버튼을 반환한다.
     *
     * @param context
     */
    public View getPrevButton(Context context) {
        return null;
    }

    /**
     * 다음 다이얼로그를 호출하기 위한 다음 버튼을 반환한다.
     *
     * @param context
     */
    public View getNextButton(Context context) {
        return null;
    }

    /**
     * 주어진 컨텍스트, 툴팁, 이전/다음 버튼 활성/비활성 정보를 이용해 다이얼로그의 기본 컨텐츠로서
     * 실질적으로 키보드가 될 수 있는 {@link View 키보드뷰}를 반환한다.
     *
     * @param context
     * @param tooltipStr
     * @param isEnablePrevNext
     * @param isShowPrev
     * @param isShowNext
     */
    public abstract View getContentView(Context context, String tooltipStr, boolean isEnablePrevNext, boolean isShowPrev, boolean isShowNext);

    /**
     * 키보드에서 키 입력을 받기 위한 KeyListener 를 반환한다.<br>
     * 기본 구현은 null을 반환한다.
     */
    public DialogInterface.OnKeyListener getOnKeyListener() {
        return null;
    }

    /**
     * 텍스트박스의 커맨드 객체를 반환한다.
     */
    public OZRTextBoxCmd getTextBoxCmd() {
        return mTextbox;
    }

    /**
     * 자신의 포커스를 포기하는 서브스크린을 무시할 수 있는 지 사용여부를 반환한다.
     */
    public boolean allowFocusSubscreenIgnore() {
        return false;
    }


    /**
     * 외부의 호출로 다이얼로그를 생성할 때 가장 처음 호출되는 메서드로,<p>
     * 자동으로 {@link OZExternalKeyboardAdapter#callFocusEvent()} 가 호출된다.
     *
     * @param context
     */
    public Dialog create(Context context) {
        // The focus event is raised before the dialog exists, even if building then returns null.
        callFocusEvent();
        return dialogBuilderInit(context);

    }

    /**
     * 텍스트박스를 점유하고 있는 서브스크린에게 포커스 이벤트를 알린다.
     */
    public void callFocusEvent() {
        // Only adapters using focus events take part; the first value of the result is cast to
        // Boolean, so that script must return one.
        if( this.useFocusEvent() && getTextBoxCmd() != null ) {
            OZRTextBoxCmdImpl textbox = (OZRTextBoxCmdImpl)getTextBoxCmd();
            Object[] ret = textbox.script(OZRTextBoxCmdImpl.SCRIPT_STRS[5], null);
            boolean isActivity = (Boolean)ret[0];
            // Ignoring is allowed only when the adapter permits it and the result says it is not
            // an activity.
            textbox.script(OZRTextBoxCmdImpl.SCRIPT_STRS[3], new Object[]{ allowFocusSubscreenIgnore() && !isActivity });
        }
    }

    /**
     * 이전/다음 버튼의 활성/비활성 여부를 고려하지 않고 <br>
     * 기본적으로 다이얼로그 이전/다음 버튼을 보여주기 위한 메서드.
     */
    public boolean isEnableShowPrevNextButton() {
        return true;
    }

    /**
     * 툴팁을 보여줄 것인가에 대한 여부를 반환한다.
     *
     */
    public boolean isEnableShowTooltip() {
        return true;
    }

    /**
     * 기본 다이얼로그 빌더 사용 여부.
     */
    public boolean isDefaultDialogBuilder() {
        return true;
    }

    /**
     * 주어진 컨텍스트와 다음/이전 버튼 및 키보드뷰의 옵션을 이용해 다이얼로그를 초기화한다.
     * <p>isDefaultDialogBuilder 가 false 일 때 호출된다.
     *
     * @param context
     * @param builder
     * @param tooltipStr
     * @param isEnablePrevNext
     * @param isShowPrev
     * @param isShowNext
     * @param layout
     * @param prevBtn
     * @param nextBtn
     */
    protected void initCustomDialog(Context context, Dialog builder, String tooltipStr, boolean isEnablePrevNext, boolean isShowPrev, boolean isShowNext, final View layout, final View prevBtn, final View nextBtn) {
    }

    /**
     * isDefaultDialogBuilder 가 false 일 때 사용할 다이얼로그를 생성한다.
     * <p>기본 구현은 null을 반환한다.
     *
     * @param context
     */
    protected Dialog createCustomDialog(Context context) {
        return null;
    }

    /**
     * Returns null when there is no context or no edit window behind the text box.
     */
    private Dialog dialogBuilderInit(Context context) {
        Dialog dialog = null;

        if (context != null) {
            Object[] ret = mTextbox.script(OZRTextBoxCmdImpl.SCRIPT_STRS[2], null);

            if (ret == null || ret[0] == null) {
                return null;
            }

            ICEditWnd wnd = (ICEditWnd)ret[0];
            OZInputComponentDialogBuilder builder = wnd.requestDialogBuilder(context);
            final String tooltip = wnd.getTooltip_2();
            final boolean isEnablePrevNext = wnd.isEnablePrevNext();
            final boolean isShowPrev = wnd.isShowPrevBtn();
            final boolean isShowNext = wnd.isShowNextBtn();

            if (isDefaultDialogBuilder()) {
                // The default path uses the builder and buttons of the edit window; the custom
                // path relies on createCustomDialog.
                dialog = makeDialog(context, builder, tooltip, isEnablePrevNext, isShowPrev, isShowNext, wnd.getPrevButton(), wnd.getNextButton());
            } else {
                dialog = makeDialog(context, tooltip, isEnablePrevNext, isShowPrev, isShowNext);
            }

            if (dialog != null) {
                // Always replaces any dismiss listener that the custom dialog set itself.
                dialog.setOnDismissListener(getOnDialogDismiss());

                DialogInterface.OnKeyListener listener = getOnKeyListener();
                if (listener != null) {
                    dialog.setOnKeyListener(listener);
                }

            }
        }

        return dialog;
    }

    /**
     * {@link OZExternalKeyboardAdapter#createCustomDialog(Context)} 로 생성한 다이얼로그를 구성한다.
     * @param context
     * @param tooltip
     * @param isEnablePrevNext
     * @param isShowPrev
     * @param isShowNext
     */
    private Dialog makeDialog(Context context, String tooltip, boolean isEnablePrevNext, boolean isShowPrev, boolean isShowNext) {
        final Dialog dialog = createCustomDialog(context);
        if (dialog != null) {
            final View prevBtn = getPrevButton(context);
            if (prevBtn != null) {
                prevBtn.setOnClickListener(getOnPrevClick());
            }
            final View nextBtn = getNextButton(context);
            if (nextBtn != null) {
                nextBtn.setOnClickListener(getOnNextClick());
            }
            // The content is wrapped so initCustomDialog always gets a non-null layout, even when
            // getContentView returns null.
            final FrameLayout layout = new FrameLayout(context);
            final View contentView = getContentView(context, tooltip, isEnablePrevNext, isShowPrev, isShowNext);

            if (contentView != null) {
                layout.addView(contentView);
            }

            initCustomDialog(context, dialog, tooltip, isEnablePrevNext, isShowPrev, isShowNext, layout, prevBtn, nextBtn);
        }

        return dialog;
    }

    /**
     * 실제 이전/다음 버튼의 활성/비활성은 isEnablePrevNext 로 판단하며,<br>
     * 이전과 다음 중 어떤 버튼을 보여줄 것인지의 여부는 isShowPrev, isShowNext 의 값으로 판단한다.<br>
     *
     * @param context
     * @param builder
     * @param tooltip
     * @param isEnablePrevNext
     * @param isShowPrev
     * @param isShowNext
     * @param prevButton
     * @param nextButton
     */
    private Dialog makeDialog(Context context, OZInputComponentDialogBuilder builder, String tooltip, boolean isEnablePrevNext, boolean isShowPrev, boolean isShowNext , OZButton prevButton, OZButton nextButton) {
        final FrameLayout layout = new FrameLayout(context);
        final View contentView = getContentView(context, tooltip, isEnablePrevNext, isShowPrev, isShowNext);
        final boolean useTooltip = tooltip != null && !tooltip.isEmpty() && isEnableShowTooltip();
        final boolean showPrevNextBtn = isEnablePrevNext && isEnableShowPrevNextButton() && (isShowPrev || isShowNext);

        if (useTooltip) {
            builder.setTitle(tooltip);
            builder.setTitleTextColor(getTooltipColor());
        }

        builder.setUseCustomView(true);

        if (contentView != null) {
            // Measured with unspecified size so its natural width can be read when sizing the
            // title later.
            contentView.measure(0, 0);
            layout.addView(contentView);
        }

        builder.addView(layout, 12000);

        if( showPrevNextBtn ) {
            final View prev = getPrevButton(context);
            final View next = getNextButton(context);
            // Buttons from the edit window are used only when the adapter supplies neither of its
            // own.
            if( prev == null && next == null ) {
                builder.addPrevNextButton(prevButton, nextButton, 11210, 11230, getOnPrevClick(), getOnNextClick());
            } else {
                if( prev != null ) {
                    builder.addView(prev, 11210);
                    prev.setOnClickListener(getOnPrevClick());
                }
                if( next != null ) {
                    // Both custom buttons are added with the same id used for the previous button.
                    builder.addView(next, 11210);
                    next.setOnClickListener(getOnNextClick());
                }
            }
        } else {
            if(useTooltip) {
                builder.setUseCustomTitle(240);
            } else {
                builder.setUseCustomTitle(0);
            }
        }


        //  generated dialog
        final Dialog dialog = builder.create();
        // Views are looked up by fixed ids assigned by the builder; the ones below assume those
        // ids exist once prev/next or the tooltip is used.
        final View uncast = dialog.findViewById(10000);
        if (uncast != null) {
            uncast.setPadding(0, uncast.getPaddingTop(), 0, uncast.getPaddingBottom());
        }

        if( dialog.findViewById(11000) != null ) {
            if( useTooltip ) {
                dialog.findViewById(11120).measure(0, 0);

                if( dialog.findViewById(11200) != null ) {
                    dialog.findViewById(11210).measure(0, 0);
                    dialog.findViewById(11230).measure(0, 0);
                }
            } else {
                if( showPrevNextBtn ) {
                    dialog.findViewById(11210).setBackgroundColor(0xE6FFFFFF);
                    dialog.findViewById(11230).setBackgroundColor(0xE6FFFFFF);
                }
            }

            dialog.findViewById(11000).measure(0, 0);
        }


        if( useTooltip || showPrevNextBtn ) {
            if( showPrevNextBtn ) {
                int totalWidth = 0;

                if (contentView != null) {
                    layout.measure(0, 0);
                    totalWidth = layout.getMeasuredWidth();
                }

                // Space left for the title after both buttons and the middle element; a negative
                // result means the tooltip does not fit beside the buttons.
                final int availableTitleSize = totalWidth
                        - dialog.findViewById(11210).getMeasuredWidth()
                        - dialog.findViewById(11230).getMeasuredWidth()
                        - dialog.findViewById(11220).getMeasuredWidth();

                if( useTooltip ) {
                    dialog.findViewById(10000).setBackgroundColor(0xE6FFFFFF);
                    if( availableTitleSize < 0 ) {
                        // When too narrow, the middle element is hidden instead of the title row.
                        dialog.findViewById(11220).setVisibility(View.INVISIBLE);
                    } else {
                        dialog.findViewById(11100).setVisibility(View.GONE);
                    }
                } else {
                    dialog.findViewById(11100).setVisibility(View.GONE);
                }
            } else {
                dialog.findViewById(11000).setBackgroundColor(0xE6FFFFFF);
            }
        }


        // No dim behind and a transparent window, so only the content views show over the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * 주어진 컨텍스트를 이용해 다이얼로그를 생성하고 화면에 표시한다.
     *
     * @param context
     */
    public Dialog show(Context context) {
        Dialog dialog = create(context);

        if (dialog != null) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * 다이얼로그 생성 및 종료 시 서브스크린에 포커스 이벤트를 알려야 하는 어댑터인가에 대한 여부.
     */
    public boolean useFocusEvent() {
        return false;
    }

    /**
     * 다이얼로그의 취소 요청을 알림.
     *
     */
    public void requestDismiss() {
        requestDismiss(false);
    }

    /**
     * 다이얼로그의 취소 요청을 알림.
     * 이전/다음 버튼에 의한 요청은 isForceDismiss=true 로 호출된다.
     *
     * @param isForceDismiss 강제 여부
     */
    public void requestDismiss(boolean isForceDismiss) {
        // The subscreen may ignore losing focus only for a non-forced request from an adapter that
        // allows it.
        if( this.useFocusEvent() && getTextBoxCmd() != null ) {
            OZRTextBoxCmdImpl textbox = (OZRTextBoxCmdImpl)getTextBoxCmd();
            textbox.script(OZRTextBoxCmdImpl.SCRIPT_STRS[4], new Object[]{ allowFocusSubscreenIgnore() && !isForceDismiss });
        }

        if (mOnDismissRequestListener != null) {
            mOnDismissRequestListener.onDismissRequest(isForceDismiss);
        }

        // Editing ends here as well as in the dismiss listener, so endEdit may run twice for one
        // dialog.
        if (getTextBoxCmd() != null) {
            getTextBoxCmd().endEdit();
        }
    }

    public void setOnDismissRequestListener(OnDismissRequestListener listener) {
        this.mOnDismissRequestListener = listener;
    }

    /**
     * 툴팁이 사용될 경우 툴팁의 색상을 반환한다.
     */
    public int getTooltipColor() {
        return Color.BLACK;
    }
}
