/*
 * Turns a numeric view type and a JSON node into a DFLayoutView, handing the actual construction
 * to the injected ViewCreator and passing this maker along with each call. createView dispatches
 * on the TYPE_* constants. Content views dispatch a second time on the node's "comptype", and
 * confirm buttons pick their label style from "dftype" plus the isNotList and canConfirmNext
 * flags. updateContentSize has to be called before a signature content view is built, because its
 * width and height are copied into the JSON node at that moment. Types with no matching case give
 * null.
 */
package oz.viewer.ui.df.view;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInflaterViewMaker {

    public static final int TYPE_BUNDLE = 512;
    public static final int TYPE_ROOT = 256;
    public static final int TYPE_ROOT_TITLE = 257;
    public static final int TYPE_TITLE_QUESTION = 4097;
    public static final int TYPE_TITLE_DESCRIPTION = 4098;
    public static final int TYPE_DIVIDER = 8193;
    public static final int TYPE_CONTENT_VIEW = 12289;
    public static final int TYPE_BOTTOM_CONFIRM = 16385;

    public int mChildCount;
    public boolean mIsGroup;
    public boolean mShowRootTitle;
    /**
     * Only changes the confirm label when dftype is 0 or 4.
     */
    public boolean canConfirmNext;

    private final DFInflaterViewMaker$ViewCreator mCreator;
    private boolean isNotList;
    private int contentWidth;
    private int contentHeight;
    public DFInflaterViewMaker(DFInflaterViewMaker$ViewCreator creator) {
        mCreator = creator;
    }

    /**
     * Starts from DONE, and only dftype 0 and 4 can switch to INPUTCOMP, and only in list mode
     * with canConfirmNext set. For example, dftype 4 with isNotList false and canConfirmNext true
     * gives INPUTCOMP, but the same dftype with isNotList true stays DONE. dftype 1 to 3 map to
     * fixed labels, and any other value keeps DONE.
     */
    private int getConfirmTextType(int dfType) {
        int type = DFStyleManager.PROGRESSBUTTON_TEXT_DONE;
        switch (dfType) {
            case 0:{
                if(!isNotList && canConfirmNext) {
                    type = DFStyleManager.PROGRESSBUTTON_TEXT_INPUTCOMP;
                }
            }break;
            case 1:  type = DFStyleManager.PROGRESSBUTTON_TEXT_STATEMENT;break;
            case 2:  type = DFStyleManager.PROGRESSBUTTON_TEXT_WELCOME;break;
            case 3:  type = DFStyleManager.PROGRESSBUTTON_TEXT_THANKYOU;break;
            case 4:
            {
                if(!isNotList && canConfirmNext) {
                    type = DFStyleManager.PROGRESSBUTTON_TEXT_INPUTCOMP;
                }
            }break;
        }
        return type;
    }
    private DFLayoutView getConfirmView(Context context, JSONObject child) {
        // optInt returns 0 when "dftype" is missing, so such a node is labelled like dftype 0.
        int type = getConfirmTextType(child.optInt("dftype"));
        // DFUtils picks the normal or small font-size key, and the stored style value is cast to
        // Integer, so that key must hold an Integer.
        int size = (Integer) style().getStyle(DFUtils.getFontSizeKey(context,
                DFStyleManager.PROGRESSBUTTON_FONT_SIZE_NORMAL,
                DFStyleManager.PROGRESSBUTTON_FONT_SIZE_SMALL));
        // The button text is the style value for the chosen label type, converted with toString.
        return mCreator.makeConfirmButton(context, this, style().getStyle(type).toString(), size);
    }

    private DFLayoutView getContentView(Context context, JSONObject child) {
        DFLayoutView ret = null;
        // A missing "comptype" reads as 0, which matches no case, so the method returns null;
        // unknown codes also return null.
        int type = child.optInt("comptype");
        switch (type) {
            case 53:
                ret = mCreator.makeCheck(context, this, child);   //TRUE, FALSE입력
                break;
            case 54:
                ret = mCreator.makeText(context, this, child);    //단문, 장문입력
                break;
            case 55:
                ret = mCreator.makeCombo(context, this, child);   //단일 선택
                break;
            case 57:
                // Only the signature view gets the current content size, written into the caller's
                // JSON node itself. If writing fails, the exception is only printed and the view
                // is still built.
                try {
                    child.put("contentWidth", contentWidth);
                    child.put("contentHeight", contentHeight);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                ret = mCreator.makeSign(context, this, child);   //서명
                break;
            case 58:
                ret = mCreator.makeVoice(context, this, child);   //음성입력
                break;
            case 59:
                ret = mCreator.makeDate(context, this, child);   //날자입력
                break;
            case 60:
                ret = mCreator.makeNumber(context, this, child);  //숫자
                break;
            case 81:
                ret = mCreator.makeRadioGroup(context, this, child);  //다중선택
                break;
            case 82:
                ret = mCreator.makeImage(context, this, child);   //이미지
                break;
            case 87:
                ret = mCreator.makeToggle(context, this, child);     //SWITCH 선택
                break;
            case 89:
                ret = mCreator.makeAttachment(context, this, child);     //첨부파일
                break;
        }

        return ret;
    }

    private DFLayoutView getDescriptionView(Context context, JSONObject child) {
        return mCreator.makeDescription(context, this, child);
    }

    private DFLayoutView getDividerView(Context context, JSONObject child) {
        return mCreator.makeDiver(context, this, child);
    }

    private DFLayoutView getQuestionView(Context context, JSONObject child) {
        return mCreator.makeQuestion(context, this, child);
    }

    /**
     * Returns null when root titles are turned off; createView checks the same flag before calling
     * this.
     */
    private DFLayoutView getRootTitleView(Context context, JSONObject jobecj) {
        if(mShowRootTitle) {
            return mCreator.makeRootTitle(context, this, jobecj);
        }else {
            return null;
        }
    }
    private static DFStyleManager style() {
        return DFStyleManager.getInstance();
    }

    /**
     * TYPE_ROOT is built directly as a DFLayoutRootView without the creator. TYPE_ROOT_TITLE gives
     * null while mShowRootTitle is false. TYPE_BUNDLE and any other unmatched type return null, so
     * callers must handle a null view.
     */
    public DFLayoutView createView(Context context, int type, JSONObject jobj) {
        DFLayoutView ret = null;

        switch (type) {
            case TYPE_ROOT: {
                ret = new DFLayoutRootView(context);
            }break;
            case TYPE_ROOT_TITLE: {
                if(mShowRootTitle) {
                    ret = getRootTitleView(context, jobj);
                }
            }break;
            case TYPE_TITLE_DESCRIPTION: {
                ret = getDescriptionView(context, jobj);
            }break;
            case TYPE_TITLE_QUESTION: {
                ret = getQuestionView(context, jobj);
            }break;
            case TYPE_DIVIDER: {
                ret = getDividerView(context, jobj);
            }break;
            case TYPE_CONTENT_VIEW: {
                ret = getContentView(context, jobj);
            }break;
            case TYPE_BOTTOM_CONFIRM: {
                ret = getConfirmView(context, jobj);
            } break;
        }
        return ret;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public boolean isNotList() {
        return isNotList;
    }

    public void setCanConfirmNext(boolean canConfirmNext) {
        this.canConfirmNext = canConfirmNext;
    }
    public void setIsNotList(boolean isNotList) {
        this.isNotList = isNotList;
    }

    /**
     * Stored only; the values are read when a signature content view is made and through
     * getContentWidth.
     */
    public void updateContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }
}
