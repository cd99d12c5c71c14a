/*
 * Builds the view pieces of the viewer's dialog screens: gray separator lines, a title bar with
 * cancel and OK buttons, label-and-control rows, radio groups, slide animations and black-text
 * spinner adapters, along with string splitting and a mapping between file extensions and numbered
 * icon images. Most builders create a fresh LinearLayout or RelativeLayout, attach the caller's
 * views to it and return it, so the views passed in must have no parent yet and the caller adds
 * the returned group itself. Many sizes and weights switch on OZStorage.m_scaledDensity, which is
 * read at call time. The icon helpers depend on ICON_POS and ICON_EXT lining up by index, and turn
 * an icon number into an asset path through ICON_DEFAULT_PATH.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZUtilView
{
    /**
     * Asset paths for the OK and back button backgrounds; setOKBtnBG and setBackBtnBG pass them to
     * OZStorage.getDrawableFromAssetsPath, and addTitleView applies them to its two buttons.
     */
    public static final String BTN_OK_BG_PATH  = "resource/confirm@1.5.png";
    public static final String BTN_BACK_BG_PATH = "resource/back@1.5.png";

    public static final String BTN_FILE_BROWSER_BACK_BG_PATH = "resource/bt_up@2x.png";
    
    //folder & icon
    public static final String ICON_DEFAULT_PATH = "resource/bt%02d.png" ;
    /**
     * Icon numbers fill the two-digit %02d slot of ICON_DEFAULT_PATH, so ICON_FOLDER gives
     * "resource/bt01.png" and ICON_PDF gives "resource/bt26.png". ICON_FOLDER and ICON_UNKNOWN
     * have no entry in ICON_POS, so getExtensionFromIconNumber returns an empty string for them.
     */
    public static final int ICON_FOLDER        = 1;
    
    /**
     * Result of getIconNumberFromExtention when no entry of ICON_EXT matches, for example for
     * ".tiff", since the TIFF entry is ".tif".
     */
    public static final int ICON_UNKNOWN       = 23;
    public static final int ICON_OZD            = 25;
    public static final int ICON_PDF            = 26;
    public static final int ICON_XLS            = 27;
    public static final int ICON_DOC            = 28;
    public static final int ICON_PPT            = 29;
    public static final int ICON_HTML            = 30;
    public static final int ICON_CSV            = 31;
    public static final int ICON_TXT            = 32;
    public static final int ICON_JPG            = 33;
    public static final int ICON_TIFF            = 34;
    public static final int ICON_SVG            = 35;
    public static final int ICON_HWP            = 36;
    
    public static final int ICON_HML            = 38;
    public static final int ICON_MHT            = 45;
    public static final int ICON_DOCX            = 77;
    public static final int ICON_HWPX            = 78 ;
    public static final int ICON_XLSX            = 54 ;
    public static final int ICON_ZIP            = 55 ;
    public static final int ICON_PNG            = 52 ;
    public static final int ICON_NXL            = 51 ;
    public static final int ICON_XML            = 56 ;

    
    /**
     * Extensions are stored lowercase with a leading dot; getIconNumberFromExtention brings its
     * input to that form before comparing.
     */
    public static final String ICON_OZD_EXT    = ".ozd";
    public static final String ICON_PDF_EXT    = ".pdf";
    public static final String ICON_XLS_EXT    = ".xls";
    public static final String ICON_XLSX_EXT    = ".xlsx" ;
    public static final String ICON_DOC_EXT    = ".doc";
    public static final String ICON_DOCX_EXT    = ".docx";
    public static final String ICON_PPT_EXT    = ".ppt";
    public static final String ICON_HTML_EXT    = ".html";
    public static final String ICON_CSV_EXT    = ".csv";
    public static final String ICON_TXT_EXT    = ".txt";
    public static final String ICON_JPG_EXT    = ".jpg";
    public static final String ICON_TIFF_EXT    = ".tif";
    public static final String ICON_SVG_EXT    = ".svg";
    public static final String ICON_HWP_EXT    = ".hwp";
    public static final String ICON_HWPX_EXT   = ".hwpx" ;
    public static final String ICON_HML_EXT    = ".hml";
    public static final String ICON_MHT_EXT    = ".mht";
    public static final String ICON_ZIP_EXT    = ".zip";
    public static final String ICON_PNG_EXT    = ".png";
    public static final String ICON_XML_EXT    = ".xml";
    public static final String ICON_NXL_EXT    = ".nxl";

    
    // icon numbers and extensions matched by index
    public static final int[] ICON_POS = {
        ICON_OZD,
        ICON_PDF,
        ICON_HTML,
        ICON_JPG,
        ICON_PPT,
        ICON_DOC,
        ICON_DOCX,
        ICON_MHT,
        ICON_HML,
        ICON_HWP,
        ICON_HWPX,
        ICON_TIFF,
        ICON_XLS,
        ICON_TXT,
        ICON_CSV,
        ICON_SVG,
        ICON_ZIP,
        ICON_XLSX,
        ICON_PNG,
        ICON_XML,
        ICON_NXL} ;
    
    /**
     * ICON_EXT and the ICON_POS array above are parallel: the extension at index i belongs to the
     * icon number at index i, for lookups in both directions. Adding a file type means inserting
     * into both arrays at the same position; if ICON_POS were shorter, getIconNumberFromExtention
     * would index past its end.
     */
    public static final String[] ICON_EXT = {
        ICON_OZD_EXT,
        ICON_PDF_EXT,
        ICON_HTML_EXT,
        ICON_JPG_EXT,
        ICON_PPT_EXT,
        ICON_DOC_EXT,
        ICON_DOCX_EXT,
        ICON_MHT_EXT,
        ICON_HML_EXT,
        ICON_HWP_EXT,
        ICON_HWPX_EXT,
        ICON_TIFF_EXT,
        ICON_XLS_EXT,
        ICON_TXT_EXT,
        ICON_CSV_EXT,
        ICON_SVG_EXT,
        ICON_ZIP_EXT,
        ICON_XLSX_EXT,
        ICON_PNG_EXT,
        ICON_XML_EXT,
        ICON_NXL_EXT
        } ;
    
    /** 구분선을 추가하는 함수
    @param context 컨텍스트
    @param parent 구분선을 추가할 부모뷰
    */
    public static void addSeperaterView(Context context, ViewGroup parent)
    {
         //구분선 위 여백
        TextView txtSeperater = new TextView(context);
        // Adds three children to parent, in order: a 10-pixel transparent spacer, a 1-pixel gray
        // line and another 10-pixel spacer. The heights are raw pixels, so the gaps do not scale
        // with screen density.
        txtSeperater.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        parent.addView(txtSeperater);
        
        //구분선 부분
        txtSeperater = new TextView(context);
        txtSeperater.setBackgroundColor(Color.GRAY);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
        
        //구분선 밑 여백
        txtSeperater = new TextView(context);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
    }
    
    
    /** 구분선을 추가하는 함수...(가로선 위에 여백을 주지않는 뷰)
    @param context 컨텍스트
    @param parent 구분선을 추가할 부모뷰
    */
    public static void addSeperaterTopMarginZeroView(Context context,ViewGroup parent)
    {
        //구분선 부분
        TextView txtSeperater = new TextView(context);
        // Two children: the 1-pixel gray line, then a 10-pixel spacer below it, matching the lower
        // part of addSeperaterView.
        txtSeperater.setBackgroundColor(Color.GRAY);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
        
        //구분선 밑 여백
        txtSeperater = new TextView(context);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
        
    }
    
    /**
     * Adds only a 1-pixel gray line with no spacing; getRadioButtonFour calls it between its
     * buttons.
     */
    public static void addComponentSeperaterView(Context context,ViewGroup parent)
    {
        //구분선 부분
        TextView txtSeperater = new TextView(context);
        txtSeperater.setBackgroundColor(Color.GRAY);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
        
    }
    /** 구분선을 추가하는 함수(가로선만 그음)
    @param context 컨텍스트
    @param parent 구분선을 추가할 부모뷰
    */
    public static void addSeperaterLine(Context context,ViewGroup parent)
    {
        //구분선 부분
        TextView txtSeperater = new TextView(context);
        // Same single 1-pixel gray line as addComponentSeperaterView.
        txtSeperater.setBackgroundColor(Color.GRAY);
        parent.addView(txtSeperater, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
    }
    
    /**
     * Wraps the arguments in a TitleViewOption with its default labels, visibility and text sizes;
     * callers that need other values build the option themselves and call the other overload.
     */
    public static void addTitleView(ViewGroup parent, String title, View.OnClickListener cancelBtnOnClickEvent, View.OnClickListener okBtnOnClickEvent)
    {
        addTitleView(new TitleViewOption(parent, title, cancelBtnOnClickEvent, okBtnOnClickEvent));
    }
    
    /**
     * Appends four children to option.parent in this order: a gray top bar 7 times
     * OZStorage.getDensityDPI() pixels tall (for a factor of 2, 14 pixels), the horizontal title
     * row, a gray bottom bar of the same height and a 1-pixel white line. The row holds a 20-pixel
     * blank, the cancel button, the title, the OK button and another 20-pixel blank. A null option
     * or a null parent adds nothing.
     */
    public static void addTitleView(TitleViewOption option)
    {
        if(option == null || option.parent == null) return;
        
        LinearLayout linearLayout = new LinearLayout(option.parent.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.rgb(90, 90, 90));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        // 타이틀 위 여백 라인
        TextView textViewTitleTopBar = new TextView(option.parent.getContext());
        textViewTitleTopBar.setBackgroundColor(Color.rgb(90, 90, 90));
        option.parent.addView(textViewTitleTopBar, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(7 * OZStorage.getDensityDPI())));
        
        option.parent.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
        
        TextView blankView = new TextView(option.parent.getContext());
        linearLayout.addView(blankView, new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
        
        //button: 뒤로가기
        Button btnCancel = null;
        // Both buttons are created whenever either one is visible, and a hidden one is set
        // INVISIBLE rather than GONE so it still takes its width in the row. With both flags false
        // neither button exists, the row holds only the title between the blanks, and the
        // listeners are never attached.
        if((option.visibleCancelBtn) || (option.visibleOkBtn))
        {
            btnCancel = new Button(option.parent.getContext());
            btnCancel.setTextColor(Color.BLACK);
            // The cancel label gets two leading spaces and one trailing space; the OK label below
            // is used as given.
            btnCancel.setText("  " + option.cancelBtnStr + " "); 
            btnCancel.setPadding(btnCancel.getLeft(), btnCancel.getTop(), btnCancel.getRight(), btnCancel.getBottom());
            setBackBtnBG(btnCancel);
            if(!option.visibleCancelBtn)btnCancel.setVisibility(View.INVISIBLE);
            btnCancel.setOnClickListener(option.cancelBtnOnClickEvent);
            linearLayout.addView(btnCancel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        
        TextView txtViewKor = new TextView(option.parent.getContext());
        txtViewKor.setText(option.title); 
        txtViewKor.setTextColor(Color.rgb(245, 245, 245));
        txtViewKor.setGravity(Gravity.CENTER);
        // The title is the only child of the row with a weight (0.5), so it receives all the width
        // left after the fixed 20-pixel blanks and the wrap-content buttons.
        linearLayout.addView(txtViewKor, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f)); 
        
        Button btn = null;
        if((option.visibleCancelBtn) || (option.visibleOkBtn))
        {
            btn =  new Button(option.parent.getContext());
            btn.setTextColor(Color.BLACK);
            btn.setText(option.okBtnStr); 
            btn.setPadding(btn.getLeft(), btn.getTop(), btn.getRight(), btn.getBottom());
            setOKBtnBG(btn);
            if(!option.visibleOkBtn)btn.setVisibility(View.INVISIBLE);
            btn.setOnClickListener(option.okBtnOnClickEvent);
            linearLayout.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        
        TextView blankView2 = new TextView(option.parent.getContext());
        linearLayout.addView(blankView2, new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
        
        // The _jp sizes apply only when the viewer language equals Locale.JAPAN and
        // OZStorage.m_scaledDensity is above 1; otherwise the regular sizes apply. A size of -1 or
        // lower keeps the widget's default. With default options a Japanese viewer at scaled
        // density 2 gets title 16 and buttons 12, while at scaled density 1 it gets title 24 and
        // default-sized buttons. The null checks cover the case where neither button was built.
        if(OZStorage.isViewerLanguageEquals(Locale.JAPAN) && !(OZStorage.m_scaledDensity <= 1))
        {
            if(option.titleTextSize_jp > -1) txtViewKor.setTextSize(option.titleTextSize_jp);
            if(btnCancel != null && option.cancelTextSize_jp > -1) btnCancel.setTextSize(option.cancelTextSize_jp);
            if(btn != null && option.okTextSize_jp > -1) btn.setTextSize(option.okTextSize_jp);
        }
        else
        {
            if(option.titleTextSize > -1) txtViewKor.setTextSize(option.titleTextSize);
            if(btnCancel != null && option.cancelTextSize > -1) btnCancel.setTextSize(option.cancelTextSize);
            if(btn != null && option.okTextSize > -1) btn.setTextSize(option.okTextSize);
        }
        
        // 타이틀 아래 여백 라인
        TextView viewTitleBottomBar = new TextView(option.parent.getContext());
        viewTitleBottomBar.setBackgroundColor(Color.rgb(90, 90, 90));
        option.parent.addView(viewTitleBottomBar, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(7 * OZStorage.getDensityDPI())));
        
        //타이틀 아래 흰색 라인
        TextView viewWhiteLineBottomBar = new TextView(option.parent.getContext());
        viewWhiteLineBottomBar.setBackgroundColor(Color.WHITE);
        option.parent.addView(viewWhiteLineBottomBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
    }

    /**
     * LeftIn 애니메이션 리턴 함수
     * @param context
     * @return LeftInAnimation
     */
    public static AnimationSet getLeftInAnimation(Context context){

        // Slides the view horizontally from one of its own widths to the right (offset 1.0) back
        // to its place over 200 ms, so it enters moving leftward; vertical offsets stay zero. A
        // new set holding this single translation is built on every call.
        AnimationSet leftInAnimationSet = new AnimationSet(context, null);

        TranslateAnimation leftIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        leftIn.setDuration(200);
        leftInAnimationSet.addAnimation(leftIn);
        return leftInAnimationSet;
    }

    /**
     * rightIn 애니메이션 리턴 함수
     * @param context
     * @return RightInAnimation
     */
    public static AnimationSet getRightInAnimation(Context context){

        // Mirror of getLeftInAnimation: starts one own width to the left (offset -1.0) and moves
        // right into place over 200 ms.
        AnimationSet rightInAnimationSet = new AnimationSet(context, null);

        TranslateAnimation rightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        rightIn.setDuration(200);
        rightInAnimationSet.addAnimation(rightIn);
        return rightInAnimationSet;
    }

    /**
     * leftOut 애니메이션 리턴 함수
     * @param context
     * @return leftOutAnimation
     */
    public static AnimationSet getLeftOutAnimation(Context context){

        // Moves the view from its place to one own width to the left over 200 ms, so it leaves
        // moving leftward, the same direction in which getLeftInAnimation brings a view in.
        AnimationSet leftOutAnimationSet = new AnimationSet(context, null);

        TranslateAnimation leftOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        leftOut.setDuration(200);
        leftOutAnimationSet.addAnimation(leftOut);
        return leftOutAnimationSet;
    }

    /**
     * rightOut 애니메이션 리턴 함수
     * @param context
     * @return RightOutAnimation
     */
    public static AnimationSet getRightOutAnimation(Context context){

        // Moves the view from its place to one own width to the right over 200 ms, the same
        // direction as getRightInAnimation.
        AnimationSet rightOutAnimationSet = new AnimationSet(context, null);

        TranslateAnimation rightOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        rightOut.setDuration(200);
        rightOutAnimationSet.addAnimation(rightOut);
        return rightOutAnimationSet;
    }

    /**
     * Places the two edit texts side by side in a new horizontal row with equal weights of 0.5.
     * The caller's views are attached directly, so they must not already have a parent, or Android
     * throws IllegalStateException. TableRow.LayoutParams is a subclass of
     * LinearLayout.LayoutParams, which is why the row accepts it.
     */
    public static ViewGroup getTwinEditBox( Context context, EditText leftEditText, EditText rightEditText)
    {
        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        layout.addView(leftEditText, new TableRow.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
        layout.addView(rightEditText, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;

        return layout ;
    }
    
    /**
     * Same two-column arrangement as getTwinEditBox, for a pair of labels.
     */
    public static ViewGroup getTwinLabel(Context context, TextView leftTextView, TextView rightTextView)
    {
        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        layout.addView(leftTextView, new TableRow.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
        layout.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
        return layout ;
    }

    /**
     * Builds two equal halves, each a RelativeLayout with a checkbox's label at the left,
     * vertically centered, and the checkbox itself pinned to the right edge. The labels come from
     * OZCheckBox.getTextView(), so the label and box of one OZCheckBox share a half. Each checkbox
     * and each label must be free of a parent before the call.
     */
    public static ViewGroup getTwinCheckBox(Context context, OZCheckBox leftCheckBox, OZCheckBox rightCheckBox)
    {
        TextView leftTextView = leftCheckBox.getTextView() ;
        TextView rightTextView = rightCheckBox.getTextView() ;

        RelativeLayout leftRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_RIGHT);
        leftRelativeLayout.setLayoutParams(lParams);

        RelativeLayout.LayoutParams lParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextView.setLayoutParams(lParams0);
        leftRelativeLayout.addView(leftTextView);
        
        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftCheckBox.setLayoutParams(lParams1);
        leftRelativeLayout.addView(leftCheckBox);
        
        RelativeLayout rightRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rParams.addRule(RelativeLayout.ALIGN_RIGHT);
        rightRelativeLayout.setLayoutParams(rParams);

        RelativeLayout.LayoutParams rParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextView.setLayoutParams(rParams0);
        rightRelativeLayout.addView(rightTextView);
        
        RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightCheckBox.setLayoutParams(rParams1);
        rightRelativeLayout.addView(rightCheckBox);
        
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        layout.addView(leftRelativeLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f)) ;
        layout.addView(rightRelativeLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f)) ;
        
        return layout ;
    }
    
    /**
     * Like getTwinCheckBox, but the right half holds the given OZTextView at the left and a new
     * empty OZTextView pinned to the right edge, in the spot the checkbox takes in the left half.
     */
    public static ViewGroup getTwinCheckBoxTextView(Context context, OZCheckBox leftCheckBox, OZTextView rightTextView)
    {
        TextView leftTextView = leftCheckBox.getTextView() ;

        RelativeLayout leftRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_RIGHT);
        leftRelativeLayout.setLayoutParams(lParams);

        RelativeLayout.LayoutParams lParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextView.setLayoutParams(lParams0);
        leftRelativeLayout.addView(leftTextView);
        
        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftCheckBox.setLayoutParams(lParams1);
        leftRelativeLayout.addView(leftCheckBox);
        
        RelativeLayout rightRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rParams.addRule(RelativeLayout.ALIGN_RIGHT);
        rightRelativeLayout.setLayoutParams(rParams);

        RelativeLayout.LayoutParams rParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextView.setLayoutParams(rParams0);
        rightRelativeLayout.addView(rightTextView);
        
        // 오른쪽 끝에 빈 텍스트뷰를 둠
        OZTextView rightBlankView = new OZTextView(context);
        RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBlankView.setLayoutParams(rParams1);
        rightRelativeLayout.addView(rightBlankView);
        
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        layout.addView(leftRelativeLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f)) ;
        layout.addView(rightRelativeLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f)) ;

        return layout ;
    }
    
    /**
     * Label at the left, vertically centered, and spinner pinned to the right edge of one
     * RelativeLayout; unlike getSpinner(Context, OZSpinner) the label is supplied by the caller
     * and no weights are involved.
     */
    public static ViewGroup getSpinner(Context context, TextView textView, Spinner spinner)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_RIGHT);
        relativeLayout.setLayoutParams(lParams);

        RelativeLayout.LayoutParams lParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(lParams0);
        relativeLayout.addView(textView);
        
        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spinner.setLayoutParams(lParams1);
        relativeLayout.addView(spinner);

        return relativeLayout ;
    }

    /**
     * Builds a three-part row: an empty TextView, the spinner's own label from getTextView(), then
     * the spinner. The weights depend on OZStorage.m_scaledDensity: at 1.5 or less they are 0.89,
     * 0.5 and 0.42; above it, 0.85, 0.5 and 0.4. The empty view has no content and only takes its
     * weighted share of the width.
     */
    public static ViewGroup getSpinner(Context context, OZSpinner spinner)
    {
        TextView textView = new TextView(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        if (OZStorage.m_scaledDensity <= 1.5)
        {
            layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.89f)) ;
            layout.addView(spinner.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
            layout.addView(spinner, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.42f)) ;
        }
        else
        {
            layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f)) ;
            layout.addView(spinner.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
            layout.addView(spinner, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f)) ;
        }

        return layout ;
    }
    
    /**
     * Non-password form of getEditBox.
     */
    public static ViewGroup getEditBox(Context context, OZEditText editText)
    {
        return getEditBox(context, editText, false);
    }
    
    /**
     * With bPass true the row is blank (0.95), edit text (0.7), then label (0.3), so the label
     * follows the field. With bPass false the label comes before the field and the weights switch
     * on OZStorage.m_scaledDensity exactly as in getSpinner(Context, OZSpinner), so edit boxes and
     * spinners share the same column widths. The edit text and its label must not already have
     * parents.
     */
    public static ViewGroup getEditBox(Context context, OZEditText editText, boolean bPass) 
    {

        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView blankView = new TextView(context);
        
        if (bPass)
        {
            layout.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f)) ;
            layout.addView(editText, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f)) ;
            layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f)) ;
        }
        else
        {
            if (OZStorage.m_scaledDensity <= 1.5)
            {
                layout.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.89f)) ;
                layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
                layout.addView(editText, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.42f)) ;
            }
            else
            {
                layout.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f)) ;
                layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
                layout.addView(editText, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f)) ;
            }


        }

        return layout ;
    }
    
    /**
     * Same as getEditBox except that the non-password row always uses the 0.85, 0.5 and 0.4
     * weights whatever the screen density, and the password-row edit text gets LinearLayout
     * params.
     */
    public static ViewGroup getEditBoxSpinner(Context context, OZEditText editText, boolean bPass) 
    {

        final LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView blankView = new TextView(context);
        
        if (bPass)
        {
            layout.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f)) ;
            layout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f)) ;
            layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f)) ;
        }
        else
        {
            
            layout.addView(blankView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f)) ;
            layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f)) ;
            layout.addView(editText, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f)) ;


        }

        return layout ;
    }
    
    /**
     * Gives an edit text the platform's normal edit-box background and a minimum height of 70
     * pixels, or 55 when OZStorage.m_scaledDensity is 1.0 or less. Both setMinHeight and
     * setMinimumHeight are called because TextView and View keep separate minimums. The text color
     * reflects isEnabled() only at the time of the call; a later enable or disable does not change
     * it.
     */
    public static void setEditTextDefaultSetting(EditText editText)
    {
        double m_scaledDensity = OZStorage.m_scaledDensity;
        editText.setBackgroundResource(android.R.drawable.editbox_background_normal);
        int height = 70;
        if (m_scaledDensity <= 1.0)
        {
            height = 55;
        }
        
        editText.setMinHeight(height);
        editText.setMinimumHeight(height);
        editText.setTextColor(editText.isEnabled() ? Color.BLACK : Color.LTGRAY);
    }
    
    /**
     * Both button helpers go through the View overload of setBackGround, so they replace the
     * background drawable even when given an ImageButton.
     */
    public static void setOKBtnBG(View view)
    {
        setBackGround(view, BTN_OK_BG_PATH);
    }
    
    public static void setBackBtnBG(View view)
    {
        setBackGround(view, BTN_BACK_BG_PATH);
    }

    /**
     * Loads the asset at imgPath through OZStorage.getDrawableFromAssetsPath and sets it as the
     * view's background with the deprecated setBackgroundDrawable call, hence the warning
     * suppression. A null view is ignored.
     */
    @SuppressWarnings("deprecation")
    public static void setBackGround(View view, String imgPath)
    {
        if(view == null) return;
        view.setBackgroundDrawable( oz.main.OZStorage.getDrawableFromAssetsPath(view.getContext(), imgPath) );
    }
    
    /**
     * Java picks this overload only when the argument's declared type is ImageButton; it sets the
     * image drawn over the background, not the background itself. A view declared as View goes to
     * the other overload even if it is an ImageButton at run time. A null button is ignored.
     */
    public static void setBackGround(ImageButton ibtn, String imgPath)
    {
        if(ibtn == null) return;
        ibtn.setImageDrawable( oz.main.OZStorage.getDrawableFromAssetsPath(ibtn.getContext(), imgPath) );
    }

    /**
     * Adapter over a string array using the platform simple_spinner_item layout, with getView
     * coloring each row's text black. Only getView is overridden, so dropdown rows built by
     * getDropDownView keep the default text color.
     */
    public static ArrayAdapter getArrayAdapterDefaultSetting(Context context, String[] items)
    {
        return new ArrayAdapter(context, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row built from simple_spinner_item carries its text in the view with id
                // android.R.id.text1; the color is set on every call, including when convertView
                // is reused.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                return view;
            }
        };
    }

    /**
     * List version of the array-based adapter, with the same black text for the closed spinner row
     * only.
     */
    public static ArrayAdapter getArrayAdapterDefaultSetting(Context context, List items)
    {
        return new ArrayAdapter(context, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                return view;
            }
        };
    }
    
    /**
     * Prepares an edit text for input: password or plain text type depending on pwStar, plus a
     * touch listener and an editor-action listener. Both listeners replace any the field already
     * had, and context is used to fetch the input method service.
     */
    public static void event(final EditText et, final boolean pwStar, final Context context )
    {
        et.setFocusableInTouchMode(true);
        et.setInputType(pwStar ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
        // On every touch the focus mode and input type are applied again first. On ACTION_DOWN the
        // soft keyboard is asked to hide with HIDE_IMPLICIT_ONLY, which leaves a keyboard the user
        // opened explicitly. Returning false lets the edit text still handle the touch, so focus
        // and cursor placement work as usual.
        et.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                et.setFocusableInTouchMode(true);
                if(pwStar)
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                else
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                return false;
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

              @Override
              public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
              {
                  // The action is consumed when the field is enabled and either the IME reports
                  // DONE or an Enter key event arrives; event is null for pure IME actions, hence
                  // its check. Then the keyboard is hidden and true stops further handling;
                  // anything else returns false and keeps the default behavior.
                  if(et.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE || 
                          (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
                      InputMethodManager inputMgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                      inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                      return true;
                  }
                  return false;
              }
          });
    }
    
    /**
     * Single-checkbox form of one half of getTwinCheckBox: the label from getTextView() at the
     * left, vertically centered, and the checkbox at the right edge, in a returned RelativeLayout.
     */
    public static ViewGroup getCheckBox(Context context, OZCheckBox checkBox)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lParams.addRule(RelativeLayout.ALIGN_RIGHT);
        relativeLayout.setLayoutParams(lParams);
        
        RelativeLayout.LayoutParams lParams0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        checkBox.getTextView().setLayoutParams(lParams0);
        relativeLayout.addView(checkBox.getTextView());
        
        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkBox.setLayoutParams(lParams1);
        relativeLayout.addView(checkBox);
        
        return relativeLayout;
    }

    /**
     * Stacks the two radio buttons vertically in a new RadioGroup with a left padding of 15 dp
     * converted through OZStorage.DpToPx. Both buttons are direct children of the group, so
     * checking one unchecks the other.
     */
    public static RadioGroup getRadioButton(Context context, RadioButton textButton, RadioButton csvButton)
    {
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setEnabled(false);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        radioGroup.setPadding(OZStorage.DpToPx(context, 15.0f, true), 0, 0, 0);
        
        LinearLayout radio_Layout0 = new LinearLayout(context);
        radio_Layout0.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.addView(textButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        radioGroup.addView(csvButton, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)) ;
        
        return radioGroup ;
    }

    /**
     * Stacks four radio buttons in a new vertical RadioGroup, with a 1-pixel gray line from
     * addComponentSeperaterView between each pair, seven children in all. The lines are plain
     * TextViews that the group ignores when checking, so the four buttons stay mutually exclusive.
     */
    public static RadioGroup getRadioButtonFour(Context context, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4) 
    {
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setEnabled(false);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        
        radioGroup.addView(radioButton1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 3.0f));
        addComponentSeperaterView(context,radioGroup) ;
        radioGroup.addView(radioButton2, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 3.0f)) ;
        addComponentSeperaterView(context, radioGroup) ;
        radioGroup.addView(radioButton3, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 3.0f)) ;
        addComponentSeperaterView(context, radioGroup) ;
        radioGroup.addView(radioButton4, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 3.0f)) ;
        
        return radioGroup ;
    }
    
    /**
     * Row for a caption and a link view: the caption, indented by three spaces at text size 16,
     * takes all spare width with weight 1, the link keeps its own width, and a 20-pixel blank
     * closes the row. The caption is black when linkText is enabled and light gray otherwise,
     * judged at call time.
     */
    public static ViewGroup getDialogLogLinkView(Context context , String labelText, TextView linkText )
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        TextView textView = new TextView(context) ;
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("   " + labelText);
        textView.setTextSize(16);
        textView.setTextColor((linkText.isEnabled() ? Color.BLACK : Color.LTGRAY));
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));

        
        layout.addView(linkText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        TextView txt = new TextView(context);
        layout.addView(txt, new LinearLayout.LayoutParams(20, LayoutParams.FILL_PARENT));
        
        return layout;
    }
    
    /**
     * Splits s at each occurrence of the character delim and keeps empty pieces: "a,,b" gives
     * ["a", "", "b"] and "a," gives ["a", ""], because the tail after the last delimiter is always
     * added. An empty s gives an empty array, and a string without the delimiter gives one element
     * holding all of s. s must not be null.
     */
    public static String[] splitByWChar(int delim, String s)
    {
        ArrayList<String> array = new ArrayList<String>();

        if (s.length() < 1) return new String[0] ;
        
        int p0 = 0;
        // For "a,b": p1 is 1, "a" is added and p0 becomes 2; the next search finds nothing, the
        // loop ends and "b" is added as the tail.
        int p1 = s.indexOf(delim, p0);
         
        while(p1 > -1)
        {
            array.add(s.substring(p0, p1));
            p0 = p1 + 1;
            p1 = s.indexOf(delim, p0);
        }
        
        if(p0 <= s.length())
        {
            array.add(s.substring(p0, s.length()));
        }
        
        return array.toArray(new String[0]);
    }
    
    /**
     * Splits s on the whole string delim. A null s or an empty delim yields an empty array, and a
     * one-character delim is handed to splitByWChar. For longer delimiters an empty s yields one
     * empty string, while the single-character path yields none. delim must not be null.
     */
    public static String[] split(String s, String delim)
    {
        if(s == null) return new String[0];
        if(delim.length() < 1) return new String[0];
        if(delim.length() < 2) return splitByWChar(delim.charAt(0), s);
        
        ArrayList<String> array = new ArrayList<String>();

        if (s.length() < 1) return new String[] {""} ;
        
        int p0 = 0;
        int p1 = s.indexOf(delim, p0);
         
        while(p1 > -1)
        {
            array.add(s.substring(p0, p1));
            // The search resumes after the whole delimiter: for "a::b" with "::", p1 is 1, "a" is
            // added, p0 becomes 3, no further match is found and "b" is added as the tail. Matches
            // never overlap, so ":::" split by "::" gives "" and ":".
            p0 = p1 + delim.length();
            p1 = s.indexOf(delim, p0);
        }
        
        if(p0 <= s.length())
        {
            array.add(s.substring(p0, s.length()));
        }
        
        return array.toArray(new String[0]);
    }
    
    /**Drawable객체를 생성 및 return하는 함수
     * @param context
     * @param fileType 아이콘 번호
     * @return Drawable객체
     */
    public static Drawable getIconDrawable(Context context, int fileType)
    {
        // Formats fileType into ICON_DEFAULT_PATH with at least two digits, so 26 becomes
        // "resource/bt26.png" and 1 becomes "resource/bt01.png", then passes that through
        // OZStorage.getImagePath before loading the drawable from assets.
        return OZStorage.getDrawableFromAssetsPath(context, OZStorage.getImagePath(String.format(ICON_DEFAULT_PATH, fileType)));
    }

    /**
     * Lowercases ext and adds a leading dot if missing, so "PDF", "pdf" and ".Pdf" all become
     * ".pdf", which matches index 1 of ICON_EXT and returns ICON_PDF (26). The first match wins
     * and an unmatched extension returns ICON_UNKNOWN. A null ext throws NullPointerException at
     * toLowerCase.
     */
    public static int getIconNumberFromExtention( String ext )
    {
        int targetIcon = ICON_UNKNOWN ;
        String targetExt = ext.toLowerCase();
        
        if ( !targetExt.startsWith(".") ) targetExt = "." + targetExt ;
               
        for ( int i = 0 ; i < ICON_EXT.length ; i++ ) {
            if ( ICON_EXT[i].equalsIgnoreCase(targetExt)) {
                targetIcon = ICON_POS[i] ;
                break ;
            }
        }
        
        return targetIcon ;
    }
    /**
     * Chains the two lookups, extension to icon number and number to drawable; an unknown
     * extension yields the ICON_UNKNOWN image.
     */
    public static Drawable getIconFromExtension ( Context context, String ext )
    {
        int iconCode = getIconNumberFromExtention(ext) ;
        return getIconDrawable( context, iconCode) ;
    }
    /**
     * Reverse lookup through the same parallel arrays: the first index whose ICON_POS value equals
     * iconCode gives the extension with its leading dot, for example ".pdf" for 26. Numbers absent
     * from ICON_POS, including ICON_FOLDER and ICON_UNKNOWN, return an empty string.
     */
    public static String getExtensionFromIconNumber( int iconCode )
    {
        String ext = "" ;
        for ( int i = 0 ; i < ICON_POS.length ; i++ ) {
            if ( ICON_POS[i] == iconCode ) {
                ext = ICON_EXT[i];
                break ;
            }
        }
    
        return ext ;
    }
    
    /**
     * Settings for addTitleView. The fields are public and are read when addTitleView builds the
     * views, so changing them after that call does not alter the built title bar.
     */
    public static class TitleViewOption
    {
        public ViewGroup parent;
        public String title;
        /**
         * Default labels come from OZAndroidResource.getResource, evaluated each time an option is
         * constructed, before the constructor body runs.
         */
        public String cancelBtnStr = OZAndroidResource.getResource(60015);
        public String okBtnStr = OZAndroidResource.getResource(60014);
        public View.OnClickListener cancelBtnOnClickEvent;
        public View.OnClickListener okBtnOnClickEvent;
        /**
         * When either flag is true both buttons are built and the false one is made invisible;
         * when both are false neither button is built.
         */
        public boolean visibleCancelBtn = true;
        public boolean visibleOkBtn = true;
        /**
         * Sizes used unless the Japanese condition in addTitleView holds; -1 keeps the widget's
         * default size, which is why only the title has a fixed size by default.
         */
        public int titleTextSize = 24;
        public int cancelTextSize = -1;
        public int okTextSize = -1;
        
        /**
         * Sizes used instead when the viewer language is Japanese and OZStorage.m_scaledDensity
         * exceeds 1.
         */
        public int titleTextSize_jp = 16;
        public int cancelTextSize_jp = 12;
        public int okTextSize_jp = 12;

        /**
         * Stores only the parent, title and listeners; every other field keeps the defaults above
         * until the caller changes it before calling addTitleView.
         */
        public TitleViewOption(ViewGroup parent, String title, View.OnClickListener cancelBtnOnClickEvent, View.OnClickListener okBtnOnClickEvent)
        {
            this.parent = parent;
            this.title = title;
            this.cancelBtnOnClickEvent = cancelBtnOnClickEvent;
            this.okBtnOnClickEvent = okBtnOnClickEvent;
        }
    }
}
