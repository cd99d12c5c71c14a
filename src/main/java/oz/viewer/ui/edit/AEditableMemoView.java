/*
 * Runs the chain of modal dialogs that edit one memo's caption, alignment, font, fill and colors,
 * and keeps every choice in this view's fields. The label dialog is the hub: its toolbar saves the
 * caption and opens the paragraph, font or fill dialog, and each of those reopens the label dialog
 * when dismissed. The font and fill dialogs hand off to an RGB picker, which reopens its caller.
 * isClickedColorPicker and m_isForceCloseDialog make a dismiss listener stop instead of chaining.
 * Alignment and style switch between button-ID and numeric forms as dialogs open and close, and
 * colors are byte-swapped and matched against a 17-entry palette.
 */
package oz.viewer.ui.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZScrollableDialogBuilder;
import oz.viewer.ui.main.HorizontalPicker;

public class AEditableMemoView extends ScrollView implements View.OnClickListener, AEditableChildView {

/**
 * Option codes for getCheckLayout; each one picks the field a checkbox is bound to and its label.
 * Any other value leaves that method's checkbox null.
 */
protected static final int CHECKFILL = 0;
protected static final int CHECKBORDER = 1;
protected static final int CHECKCLIPING = 2;
protected static final int CHECKLINE = 3;
protected static final int CHECKPRINT = 4;

/**
 * Channel codes for getSeekBar. RED, GREEN and BLUE write one byte of the font or fill color,
 * while TRASPARENT drives m_alpha on an inverted scale.
 */
protected static final int SEEKBAR_RED = 0;
protected static final int SEEKBAR_GREEN = 1;
protected static final int SEEKBAR_BLUE = 2;
protected static final int SEEKBAR_TRASPARENT = 3;

int bg_alpha = 0;
int bg_color = 0;

boolean bCommentMode  = false;
boolean m_pwShowing   = false;
boolean m_isAll       = false;

/**
 * Set by the picker button just before the font or fill dialog closes. Those dialogs' dismiss
 * listeners read it, clear it and skip reopening the label dialog.
 */
boolean isClickedColorPicker;
boolean isClickedEditBtn;

AEditableBaseView m_baseView;
Dialog mDialogFill;
Dialog mDialogColorPicker;
EditText m_et;

CheckBox m_checkBorder;
CheckBox m_checkCliping;
CheckBox m_checkFill;
CheckBox m_checkIgnoreBlank;
CheckBox m_checkLine;
CheckBox m_checkPreventWordCut;
CheckBox m_checkPrint;

TextView blankView1 = null;
TextView blankView2 = null;

Context m_Context = null;

LinearLayout	llayout = null;

AlphaAnimation		fadeOut = null;
AlphaAnimation		paramFadeOut = null;

int TOOLBAR_ICON_HEIGHT = 40;
int animation_interval = 5000;

int m_count;

/**
 * Palette arrays with one slot per m_pColorTemplate entry, filled in order by setColorPicker.
 * m_realColors keeps each parsed template color as it is. m_colors keeps it with its red and blue
 * bytes swapped and alpha forced to 0xFF, and it is the array the color setters search to find a
 * palette index.
 */
int [] m_colors = new int [17];
int [] m_realColors = new int [17];

/**
 * Density truncated to an int and used as the unit for paddings and sizes. A density of 2.625
 * gives padding_1 = 2, padding_5 = 10 and padding_10 = 20.
 */
private int	padding_1 = (int) OZStorage.getDensityDPI();
private int	padding_5 = padding_1 * 5;
private int padding_10 = padding_1 * 10;

/**
 * Write cursors into m_realColors and m_colors. setColorPicker advances both, and openMenuDialog
 * resets them to zero.
 */
int colorCount;
int realColorCount;

private final String BG_DEF_MEMO_PARAGRAPH 		= "resource/memo_paragraph@2x.png";
private final String BG_DEF_MEMO_FONT      		= "resource/memo_font@2x.png";
private final String BG_DEF_MEMO_FILL      		= "resource/memo_fill@2x.png";
private final String BG_DEF_MEMO_ETC       		= "resource/memo_etc@2x.png";
private final String BG_DEF_MEMO_HORIZONTAL_LEFT	 		= "resource/memo_horizontal_left@2x.png";
private final String BG_DEF_MEMO_HORIZONTAL_CENTER	 		= "resource/memo_horizontal_center@2x.png";
private final String BG_DEF_MEMO_HORIZONTAL_RIGHT	 		= "resource/memo_horizontal_right@2x.png";
private final String BG_DEF_MEMO_VERTICAL_TOP	 			= "resource/memo_vertical_top@2x.png";
private final String BG_DEF_MEMO_VERTICAL_CENTER	 		= "resource/memo_vertical_center@2x.png";
private final String BG_DEF_MEMO_VERTICAL_BOTTOM	 		= "resource/memo_vertical_bottom@2x.png";
private final String BG_DEF_MEMO_BOLD	 			= "resource/memo_bold@2x.png";
private final String BG_DEF_MEMO_ITALIC	 			= "resource/memo_italic@2x.png";
private final String BG_DEF_MEMO_COLORPICKER	 			= "resource/memo_colorpicker@2x.png";

//Icon IDs
private final int ICON_ID_MEMO_LABEL 	 = 1000;
/**
 * Dialog button IDs. They double as view IDs and as the opt values that dialogCreate routes on, so
 * they must stay distinct from each other.
 */
private final int ICON_ID_MEMO_CANCEL 	 = 1001;
private final int ICON_ID_MEMO_COMPLETE  = 1002;
private final int ICON_ID_MEMO_BACKCONFIRM  = 1003;

/**
 * Toolbar buttons of the label dialog; clicking one passes its ID to dialogCreate, which opens the
 * matching sub-dialog.
 */
private final int ICON_ID_MEMO_PARAGRAPH = 1100;
private final int ICON_ID_MEMO_FONT      = 1200;
private final int ICON_ID_MEMO_FILL      = 1300;
private final int ICON_ID_MEMO_ETC       = 1400;
private final int ICON_ID_MEMO_COLORPICKER_FILLCOLOR = 1311;

/**
 * While a dialog shows them, these IDs are also the stored form of m_hAlign and m_vAlign.
 * setParagraphAlign maps codes 0, 1 and 2 to these IDs, and setMemoParagraph maps them back.
 */
private final int ICON_ID_MEMO_HORIZONTAL_LEFT   = 1111;
private final int ICON_ID_MEMO_HORIZONTAL_CENTER = 1112;
private final int ICON_ID_MEMO_HORIZONTAL_RIGHT  = 1113;

private final int ICON_ID_MEMO_VERTICAL_TOP	   = 1121;
private final int ICON_ID_MEMO_VERTICAL_CENTER = 1122;
private final int ICON_ID_MEMO_VERTICAL_BOTTOM = 1123;

private final int ICON_ID_MEMO_BOLD	   = 1211;
private final int ICON_ID_MEMO_ITALIC = 1212;

/**
 * Each size ID is 2000 plus the point size. Font dialog listeners subtract 2000 from a view ID to
 * get the size, and changeDrawable and setBtnDrawable treat the range SIZE8 to SIZE60 as text size
 * buttons.
 */
private final int ICON_ID_MEMO_SIZE8   = 2008;
private final int ICON_ID_MEMO_SIZE9   = 2009;
private final int ICON_ID_MEMO_SIZE10  = 2010;
private final int ICON_ID_MEMO_SIZE11  = 2011;
private final int ICON_ID_MEMO_SIZE12  = 2012;
private final int ICON_ID_MEMO_SIZE14  = 2014;
private final int ICON_ID_MEMO_SIZE16  = 2016;
private final int ICON_ID_MEMO_SIZE20  = 2020;
private final int ICON_ID_MEMO_SIZE24  = 2024;
private final int ICON_ID_MEMO_SIZE32  = 2032;
private final int ICON_ID_MEMO_SIZE44  = 2044;
private final int ICON_ID_MEMO_SIZE60  = 2060;

/**
 * The 17 palette IDs run without gaps from 1261 to 1277, so id minus ICON_ID_MEMO_COLOR1_1 is the
 * palette index; clicking 1269 selects index 8.
 */
private final int ICON_ID_MEMO_COLOR1_1  = 1261;
private final int ICON_ID_MEMO_COLOR1_2  = 1262;
private final int ICON_ID_MEMO_COLOR1_3  = 1263;
private final int ICON_ID_MEMO_COLOR1_4  = 1264;
private final int ICON_ID_MEMO_COLOR1_5  = 1265;
private final int ICON_ID_MEMO_COLOR1_6  = 1266;

private final int ICON_ID_MEMO_COLOR2_1  = 1267;
private final int ICON_ID_MEMO_COLOR2_2  = 1268;
private final int ICON_ID_MEMO_COLOR2_3  = 1269;
private final int ICON_ID_MEMO_COLOR2_4  = 1270;
private final int ICON_ID_MEMO_COLOR2_5  = 1271;
private final int ICON_ID_MEMO_COLOR2_6  = 1272;

private final int ICON_ID_MEMO_COLOR3_1  = 1273;
private final int ICON_ID_MEMO_COLOR3_2  = 1274;
private final int ICON_ID_MEMO_COLOR3_3  = 1275;
private final int ICON_ID_MEMO_COLOR3_4  = 1276;
private final int ICON_ID_MEMO_COLOR3_5  = 1277;

/**
 * The picker button ID comes right after the palette range, so addMenuLayout's range check pads it
 * like the color buttons.
 */
private final int ICON_ID_MEMO_COLORPICKER_FONTCOLOR = 1278;

/**
 * Action values stored on an OZButton to mark a sub-menu button as selected or not;
 * setMemoFontStyle treats action 0 as selected.
 */
private final int BTN_CHECKED = 0;
private final int BTN_UNCHECKED = -1;

/**
 * These are negative, so they never equal a real button ID. PLAIN matches neither the bold nor the
 * italic button, and BOLD_ITALIC makes checkFontStyle highlight both.
 */
private final int ICON_ID_MEMO_PLAIN  = -100;
private final int ICON_ID_MEMO_BOLD_ITALIC  = -101;

/**
 * Line-style codes that setFontSytles turns into 0, 4 and 5; setFont only ever stores NONEOPTION.
 */
private final int ICON_ID_MEMO_NONEOPTION = -200;
private final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT1  = -201;
private final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT2  = -202;

/**
 * m_memoInfo is handed to the memo controller in addEditableMemoView. m_memoInfo_backup is set
 * only by the restoring constructor, which rewrites its color strings.
 */
AMemoInfo	m_memoInfo;
AMemoInfo	m_memoInfo_backup;
boolean		m_isCreatedFromSetting;	

String m_caption = "";

int 	m_hAlign;				/// 문단 - 수평정렬값 ( 1111 : left, 1112 : center, 1113 : right )
int 	m_vAlign;				/// 문단 - 수직정렬값 ( 1121 : top, 1122 : center, 1123 : bottom )

int 	m_fontStyle;			/// 폰트스타일 ( -100 : 기본, -101 : 볼드이탤릭,  1211 : 볼드, 1212 : 이탤릭 ) 

boolean m_isMovealbe;			/// 메모 이동가능여부
boolean m_isPrintable;			/// 메모 출력가능여부

boolean m_isEditable; 			/// 메모 수정가능 여부
boolean m_isCliping;			/// 클리핑 여부
boolean m_isForceCloseDialog;   /// 강제 다이얼로그 종료 여부(closeShowingDialog 함수에서 설정)
boolean m_isChangeable;			/// 메모 변경 가능 여부

int 	m_fillColor;			/// 배경색 - 선택된 색상 버튼 ID
/**
 * The fill color as a 24-bit value, with red and blue swapped relative to the caller's color. It
 * becomes opaque once a picker bar moves, because Color.rgb always sets alpha.
 * m_fillColorStringValue is its six-digit lowercase hex.
 */
int		m_fillRealColor;
String	m_fillColorStringValue;
boolean m_transparent;			/// 배경색 - 배경 투명도
int 	m_alpha;				/// 배경색 - 배경 투명도 알파값

int 	m_fontColor;			/// 폰트색상 - 선택된 색상 버튼 ID

/**
 * The font color in the same swapped 24-bit form as m_fillRealColor. The label dialog, the picker
 * sample and the hex string m_fontColorStringValue are all derived from it.
 */
int		m_fontRealColor;
String	m_fontColorStringValue;
int 	m_fontSize;				/// 폰트크기
int 	m_fontStyleEx;				/// 줄그음

boolean  m_isShowBorder;			/// 경계선 보이기

boolean  m_wordWrap;			/// 줄바꿈
/**
 * Sum of 2 for the ignore-blank checkbox and 4 for the prevent-word-cut checkbox. isIgnoreSpace
 * decodes 2, 4 and 6 and reads any other value as neither box checked.
 */
int      m_wordWrapType;		/// 워드래핑옵션	

/**
 * The 17 template colors are laid out as rows of 6, 6 and 5 buttons, with the picker button ending
 * the third row. The index order must match the palette IDs, because index i is button
 * ICON_ID_MEMO_COLOR1_1 + i.
 */
String[] m_pColorTemplate        = {"#000000", "#0000C0", "#4696F7", "#50B000", "#926037","#5E3717", 
									"#7F7F7F", "#0000FF", "#00FFFF", "#50D092", "#F0B000","#A03070",
									"#FFFFFF", "#9797FF", "#99FFFF", "#91FDDE", "#FEE594"};

/**
 * Fills the palette first, because setFont and setFill look colors up in m_colors. It then copies
 * the base view's comment defaults into the fields, and the setters turn those into the forms the
 * dialogs use. Style codes 0 to 3 and alignment codes 0 to 2 become button IDs, and colors are
 * byte-swapped. Passing 0 as fontStyleEx sets m_fontStyleEx to ICON_ID_MEMO_NONEOPTION.
 */
public AEditableMemoView(Context context, AEditableBaseView baseView) {
	super(context);

	m_Context = context;
	m_baseView = baseView;
	m_memoInfo = new AMemoInfo();
	
	
	for(int i = 0; i < m_pColorTemplate.length; i++) {
		setColorPicker(Color.parseColor(m_pColorTemplate[i]));
	}
			
	setMemoProperty();
	setLabelCaption("");
	setFont(m_fontStyle, 0, m_fontSize, m_fontColor);
	setFill(m_transparent, m_fillColor, m_alpha);
	setProperties(true, true, true);
	setParagraphAlign(m_hAlign, m_vAlign);
	setColor();
	
}

// 기존 메모 정보로 초기화한다.
public AEditableMemoView(Context context, AEditableBaseView baseView, AMemoInfo backupMemoInfo) {
	// Restores a memo from saved settings. The backup stores colors as hex strings, which are
	// parsed with a "#" prefix, so a six-digit string gives an opaque ARGB value. The backup's
	// font and fill strings are then rewritten in swapped byte order ("112233" becomes "332211"),
	// which matches the hex that setColor later derives from the swapped colors.
	super(context);

	m_Context = context;
	m_baseView = baseView;
	m_memoInfo = new AMemoInfo();
	m_memoInfo_backup = backupMemoInfo; 
	
	int convertFontColor = 	Color.parseColor("#" + backupMemoInfo.getFontColor());
	int convertFillColor = Color.parseColor("#" + backupMemoInfo.getFillColor());
	
	m_memoInfo_backup.setFontColor(BGRtoRGB(convertFontColor));
	m_memoInfo_backup.setFillColor(BGRtoRGB(convertFillColor));
	
	m_isCreatedFromSetting = true;
	
	for(int i = 0; i < m_pColorTemplate.length; i++) {
		setColorPicker(Color.parseColor(m_pColorTemplate[i]));
	}
			
	setLabelCaption(backupMemoInfo.getLabelCaption());
	setFont(backupMemoInfo.getFontStyle(), backupMemoInfo.getFontStyleEx(), backupMemoInfo.getFontSize(), convertFontColor);
	setFill(backupMemoInfo.isTransparent(), convertFillColor, backupMemoInfo.getFillAhpha());
	setProperties(true, true, true);
	setParagraphAlign(backupMemoInfo.getParagraphHorizontalAlign(), backupMemoInfo.getParagraphVerticalAlign());
	setColor();
}

private String BGRtoRGB(int argb) {
	// Takes the low, middle and high bytes and writes the low byte first, so 0xFF112233 gives
	// "332211". The alpha byte is ignored.
	int startB = 0x0000ff & argb;
	int startG = (0x00ff00 & argb) >> 8;
	int startR = (0xff0000 & argb) >> 16;

	String rgbRet = getConvert10to16(startB, startG, startR);

	return rgbRet;
}

private void addMenuLayout(LinearLayout parentLayout, View view, LinearLayout.LayoutParams param, int position){
	// Wraps each button in its own LinearLayout. changeDrawable, setBtnDrawable, setMemoFontStyle
	// and the palette listener all rely on this button-in-wrapper-in-row nesting when they walk
	// getParent() and getChildAt(0). Color buttons and the picker button (IDs 1261 to 1278) get a
	// left padding of padding_5.
	LinearLayout sublayout = new LinearLayout(this.getContext());
	parentLayout.addView(sublayout, param);

	if((view.getId() >= ICON_ID_MEMO_COLOR1_1) && (view.getId() <= ICON_ID_MEMO_COLORPICKER_FONTCOLOR )){
		sublayout.setPadding(padding_5, 0, 0, 0);
	}

	sublayout.addView(view);
	sublayout.setGravity(position);  			
}

final void changeDrawable(View view, boolean isPassive) {
	// For a size button the path is view, then wrapper, then row, then the vertical size block.
	// That block holds row one at index 0, a spacer at 1 and row two at 2, so both rows are
	// refreshed and choosing 24 also clears a highlighted 12. Other buttons refresh only their own
	// row. This is not the (OZButton, String, boolean) overload, which loads an image.
	ViewGroup p;
	ViewGroup ppp;
	
	if( (view.getId() >= ICON_ID_MEMO_SIZE8) && (view.getId() <= ICON_ID_MEMO_SIZE60) ){
		ppp = (ViewGroup) view.getParent().getParent().getParent();
		p = (ViewGroup) ppp.getChildAt(0);
		setBtnDrawable(view, p, isPassive);
		p = (ViewGroup) ppp.getChildAt(2);
	}
	else {
		p = (ViewGroup) view.getParent().getParent();
	}
	setBtnDrawable(view, p, isPassive);
}

private boolean checkFontStyle(int iconID, int _fontStyleID){
	// Decides whether a bold or italic button starts out highlighted, so the stored style must be
	// in button-ID form here. PLAIN matches no button, BOLD_ITALIC matches both, and a single
	// style matches only its own button.
	switch(_fontStyleID){
		case ICON_ID_MEMO_PLAIN:
			if((iconID == ICON_ID_MEMO_PLAIN))
				return true;
			else
				return false;

		case ICON_ID_MEMO_BOLD_ITALIC:
			if((iconID == ICON_ID_MEMO_BOLD) || (iconID == ICON_ID_MEMO_ITALIC))
				return true;
			else
				return false;

		default:
			if( (iconID == _fontStyleID))
				return true;
			else
				return false;

	}
}

/**
 * Width in pixels of a sub-menu button. getBtnLayout writes it as a side effect and the font
 * dialog reads it to size the picker row, so it is valid only after a size or color button has
 * been built.
 */
int buttonWidth 	= 0;

private OZScrollableDialogBuilder createBuilder( OZButton titleButton, String titleText, OZButton rightButton, OnClickListener oldOnListener, OnClickListener listener) {
	// Shared dialog frame: a left button in slot 11210, an optional right button in slot 11230,
	// and a minimum width of 550 dp. Without both a right button and its listener, an empty
	// TextView as wide as the left button's background fills slot 11230 instead.
	OZScrollableDialogBuilder builder = new OZScrollableDialogBuilder(this.getContext());
	builder.setUseCustomView(true);
	
	builder.setTitle(titleText);
	builder.setMinWidth(OZStorage.DpToPx (this.getContext(), 550.0F, true, true, true));
	builder.addButton(titleButton, 11210, oldOnListener);
	builder.setUseCustomTitle(15);

	if(rightButton != null && listener != null)
		builder.addButton(rightButton, 11230, listener);
	else {
		Drawable d = OZStorage.getResourceDrawable(titleButton.getBackground());
		TextView tv = new TextView(this.getContext());
		tv.setWidth(d.getIntrinsicWidth());
		builder.addView(tv, 11230, 0);
	}
	
	return builder;
}

/**
 * Each field holds the latest dialog of its kind. The create methods replace it on every open, and
 * closeShowingDialog sets it to null.
 */
Dialog mDialogLabel;
Dialog mDialogParagraph;
Dialog mDialogFont;

private void dialogColorPickerCreate(final boolean isFont){
	// Back button handler. Dismissing the picker triggers its dismiss listener, which rebuilds the
	// font or fill dialog.
	OnClickListener oldOnListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			switch(v.getId()) {

			case ICON_ID_MEMO_BACKCONFIRM:
				mDialogColorPicker.dismiss();
				break;

			}
		}
	};
	
	// 모든 항목을 담고 있는 레이아웃.
	LinearLayout layout = new LinearLayout(this.getContext());
	layout.setOrientation(LinearLayout.VERTICAL);
	layout.setGravity(Gravity.CENTER_HORIZONTAL);
	layout.setBackgroundColor(Color.WHITE);
	layout.setPadding(0, padding_10, 0, padding_10);
	
	// The title is the font-color label when isFont is true, and otherwise the color.text.message
	// resource. The branches only choose between those two strings.
	String titleText = OZAndroidResource.getResource("chart.format.change.fontColor.label");

	String fontColor = titleText;

	if(!isFont){
		titleText = OZAndroidResource.getResource("color.text.message");
	}
	else{
		titleText = fontColor;
	}

	OZButton del = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
	
	OZScrollableDialogBuilder builder = createBuilder(del, titleText, null, oldOnListener, null);

	// R G B 항목에 대한 정의.
	LinearLayout.LayoutParams demoLayoutParams =new LinearLayout.LayoutParams( (padding_1 * 220), LinearLayout.LayoutParams.WRAP_CONTENT, 1);

	// For font, the sample text shows the font color as its text color. For fill, it shows the
	// fill as background behind fully transparent text. OR-ing 0xFF000000 makes the stored 24-bit
	// value opaque.
	tv_Color = new TextView(getContext());
	tv_Color.setText("ABCDEF");
	tv_Color.setTextSize(30);
	tv_Color.setGravity(Gravity.CENTER);
	
	if(isFont){
		tv_Color.setTextColor(0xFF000000 | m_fontRealColor);
		// The hex string is refreshed from the current color before any bar moves. The bars edit
		// the color fields directly, and the dismiss listener derives the strings again.
		m_fontColorStringValue = getConvert10to16(Color.red(m_fontRealColor), Color.green(m_fontRealColor), Color.blue(m_fontRealColor));
	}
	else{
		tv_Color.setTextColor(0x00000000);
		tv_Color.setBackgroundColor(0xFF000000 | m_fillRealColor);
		m_fillColorStringValue = getConvert10to16(Color.red(m_fillRealColor), Color.green(m_fillRealColor), Color.blue(m_fillRealColor));
	}
	layout.addView(tv_Color, demoLayoutParams);
	
	TextView blankTV = new TextView(this.getContext());
	blankTV.setLayoutParams( new FrameLayout.LayoutParams(5, padding_1*20));
	layout.addView(blankTV);
	
	// Each row starts its bar and value box at one byte of the stored value as Color.red, green
	// and blue read it, meaning bits 16 to 23, 8 to 15 and 0 to 7.
	layout.addView(getSeekbarLayout(Color.red(isFont ? m_fontRealColor:m_fillRealColor), "R", SEEKBAR_RED, isFont));
	layout.addView(getSeekbarLayout(Color.green(isFont ? m_fontRealColor:m_fillRealColor), "G", SEEKBAR_GREEN, isFont));
	layout.addView(getSeekbarLayout(Color.blue(isFont ? m_fontRealColor:m_fillRealColor), "B", SEEKBAR_BLUE, isFont));

	builder.addView(layout, 12100);
		
	mDialogColorPicker = builder.create();
	
	// On dismiss, the hex string is recomputed from the edited color. A forced close clears the
	// flag and stops there; otherwise the font or fill dialog is built again from scratch.
	mDialogColorPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if(isFont){
				m_fontColorStringValue = getConvert10to16(Color.red(m_fontRealColor), Color.green(m_fontRealColor), Color.blue(m_fontRealColor));
			}
			else{
				m_fillColorStringValue = getConvert10to16(Color.red(m_fillRealColor), Color.green(m_fillRealColor), Color.blue(m_fillRealColor));
			}

			if(m_isForceCloseDialog){
				m_isForceCloseDialog = false;
				return;
			}
			
			if(isFont){
				dialogFontCreate();
			}else{
				dialogFillCreate();
			}
		}
	});
	
	mDialogColorPicker.show();

}

/**
 * Routes a button ID to the next dialog. The picker IDs first dismiss the font or fill dialog,
 * whose listener then skips the label dialog because the picker button has already set
 * isClickedColorPicker. Toolbar IDs copy the caption out of m_labelEditText before dismissing the
 * label dialog, so the text survives into the next dialogLabelCreate. Back, cancel, complete and
 * ETC IDs do nothing here.
 */
final void dialogCreate(int opt){
	switch(opt){
		case ICON_ID_MEMO_LABEL:
			dialogLabelCreate();
			break;

		case ICON_ID_MEMO_COLORPICKER_FILLCOLOR:
			mDialogFill.dismiss();
			dialogColorPickerCreate(false);
			break;

		case ICON_ID_MEMO_COLORPICKER_FONTCOLOR:
			mDialogFont.dismiss();
			dialogColorPickerCreate(true);
			break;

		case ICON_ID_MEMO_FONT:
			m_caption = m_labelEditText.getText().toString();
			mDialogLabel.dismiss();
			dialogFontCreate();
			break;

		case ICON_ID_MEMO_FILL:
			m_caption = m_labelEditText.getText().toString();
			mDialogLabel.dismiss();
			dialogFillCreate();
			break;
		case ICON_ID_MEMO_PARAGRAPH:
			m_caption = m_labelEditText.getText().toString();
			mDialogLabel.dismiss();
			dialogParagraphCreate();
			break;
		default :
			break;
	}	
}
/**
 * Caption box of the latest label dialog. dialogCreate reads it before dismissing that dialog, so
 * it is non-null whenever a toolbar button fires.
 */
EditText m_labelEditText;

/**
 * Builds the fill dialog: a checkbox bound to m_transparent, the palette grid and a transparency
 * bar. Dismissing it returns to the label dialog, unless the picker button or a forced close
 * caused the dismiss; either flag is cleared at that point.
 */
final void dialogFillCreate(){

	OnClickListener oldOnListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			switch(v.getId()) {
			case ICON_ID_MEMO_BACKCONFIRM:
				mDialogFill.dismiss();
				break;
				
			}
		}
	};

	OZButton del = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
	String titleText = OZAndroidResource.getResource("chart.format.change.fill");
	OZScrollableDialogBuilder builder = createBuilder(del, titleText, null, oldOnListener, null);

	String fill = OZAndroidResource.getResource("chart.format.change.fill");
	builder.addView(getTextView(fill), 12100);

	// Shared weight-1 params for every palette button wrapper, so the buttons spread evenly across
	// each row.
	LinearLayout.LayoutParams lastLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	builder.addView(getCheckLayout(CHECKFILL), 12100);
	
	String fillColor = OZAndroidResource.getResource("color.text.message");
	builder.addView(getTextView(fillColor), 12100);
	
	
	LinearLayout layout = new LinearLayout(this.getContext());
	layout.setOrientation(LinearLayout.VERTICAL);
	layout.setPadding(0, padding_10, 0, padding_10);

	// setColorBtnsLayout adds the grid to the builder itself and returns that same builder.
	builder = setColorBtnsLayout(builder, lastLayoutParams, layout,ICON_ID_MEMO_COLORPICKER_FILLCOLOR);

	String transparent = OZAndroidResource.getResource("chart.format.change.trans.label");
	builder.addView(getTextView(transparent), 12100);
	
	 LinearLayout transLayout = new LinearLayout(this.getContext());
	 transLayout.setPadding(0, padding_10*2, padding_10*2, padding_10*2);
	 transLayout.setGravity(Gravity.CENTER);
	 transLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	 

	LinearLayout transSubLayout = new LinearLayout(this.getContext());
	transSubLayout.setPadding(0, 0, padding_5, 0);
	
	tv_transparent = new TextView(this.getContext());
	tv_transparent.setLayoutParams( new FrameLayout.LayoutParams(padding_1 * 120, FrameLayout.LayoutParams.MATCH_PARENT));
	tv_transparent.setGravity(Gravity.RIGHT);
	tv_transparent.setPadding(0,padding_10 ,padding_10, padding_10);
	// Shows transparency as the complement of m_alpha in percent, truncated. Alpha 255 reads 0%,
	// alpha 0 reads 100%, and alpha 128 reads 49% (100 minus 50.2).
	tv_transparent.setText((int)(100-m_alpha*((float)100/255))+"%");
	tv_transparent.setTextColor(Color.BLACK);
	tv_transparent.setTextSize(25);
	
	transSubLayout.addView(tv_transparent);
	
	transLayout.addView(transSubLayout);
	
	LinearLayout transSubLayout2 = new LinearLayout(this.getContext());
	transSubLayout2.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
	transSubLayout2.setPadding(padding_5, 0, padding_10, 0);
	transSubLayout2.setGravity(Gravity.CENTER_VERTICAL);
	// The bar receives m_alpha and sets itself to 255 minus it, so opacity and bar position run in
	// opposite directions.
	m_seekbarTransparent = getSeekBar(m_seekbarTransparent, SEEKBAR_TRASPARENT, m_alpha, false);
	transSubLayout2.addView(m_seekbarTransparent);

	transLayout.addView(transSubLayout2);
	
	transLayout.setBackgroundColor(0xFFEFEFEF);
	
	builder.addView(transLayout, 12100);
	
	mDialogFill = builder.create();
	
	mDialogFill.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if(isClickedColorPicker || m_isForceCloseDialog){
				isClickedColorPicker = false;
				m_isForceCloseDialog = false;
				return;
			}
			dialogCreate(ICON_ID_MEMO_LABEL);
		}
	});
	
	mDialogFill.show();

}

/**
 * Builds the font dialog. setFontStyle first turns a numeric style (0 to 3) back into button-ID
 * form, which checkFontStyle needs when the bold and italic buttons decide whether to start
 * highlighted. A style already in ID form is left as it is. The size list is cleared so that
 * selectFontSizeButton recolors only this dialog's buttons.
 */
final void dialogFontCreate(){
	_btnSizeArray.clear();
	setFontStyle(m_fontStyle);

	OnClickListener oldOnListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			switch(v.getId()) {

			case ICON_ID_MEMO_BACKCONFIRM:
				mDialogFont.dismiss();
				break;
				
			}
		}
	};

	LinearLayout layout = new LinearLayout(this.getContext());
	layout.setOrientation(LinearLayout.VERTICAL);
	layout.setPadding(0, padding_10, 0, padding_10);

	OZButton del = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);

	String fontTitleText = OZAndroidResource.getResource("chart.format.change.font");
	String fontStyle = OZAndroidResource.getResource("chart.format.change.fontStyle.label");
	String fontSize = OZAndroidResource.getResource("chart.format.change.fontSize.label");

	OZScrollableDialogBuilder builder = createBuilder(del, fontTitleText, null, oldOnListener, null);
	
	builder.addView(getTextView(fontStyle), 12100);
	
	LinearLayout.LayoutParams lastLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	LinearLayout layoutSub0 = new LinearLayout(this.getContext());

	// Bold and italic are passive buttons, so each toggles on its own instead of clearing the
	// other.
	addMenuLayout(layoutSub0, getSubMenuButton(BG_DEF_MEMO_BOLD, ICON_ID_MEMO_BOLD), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub0, getSubMenuButton(BG_DEF_MEMO_ITALIC, ICON_ID_MEMO_ITALIC), lastLayoutParams, Gravity.CENTER);

	layout.addView(layoutSub0);
	
	layout.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));

	LinearLayout layoutSub1 = new LinearLayout(this.getContext());
	layoutSub1.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutSub1.setGravity(Gravity.CENTER);
	layoutSub1.setBackgroundColor(0xFFEFEFEF);

	builder.addView(layoutSub1, 12100);
	
	builder.addView(getTextView(fontSize), 12100);
	
	LinearLayout layoutSub = new LinearLayout(this.getContext());
	layoutSub.setOrientation(LinearLayout.VERTICAL);
	layoutSub.setPadding(0, padding_10, 0, padding_10);

	LinearLayout layoutSub2 = new LinearLayout(this.getContext());
	
	// Twelve preset sizes in two rows of six. They are built before the picker row because each
	// one runs getBtnLayout, which sets the buttonWidth that the picker row is sized from.
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE8), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE9), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE10), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE11), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE12), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton("", ICON_ID_MEMO_SIZE14), lastLayoutParams, Gravity.CENTER);

	layoutSub.addView(layoutSub2);
	layoutSub.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
	
	LinearLayout layoutSub3 = new LinearLayout(this.getContext());
	
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE16), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE20), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE24), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE32), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE44), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub3, getSubMenuButton("", ICON_ID_MEMO_SIZE60), lastLayoutParams, Gravity.CENTER);

	layoutSub.addView(layoutSub3);
	layoutSub.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));

	// Both listeners take the view ID minus 2000 as the size. The selected-item listener applies
	// it every time; the clicked-item listener applies it only when isChecked is true.
	OZButton.OnCheckedChangeListener preOnCheckedChangeListener = new OZButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(View buttonView, boolean isChecked) {
			selectFontSizeButton(buttonView.getId() - 2000);
		}
	};

	OZButton.OnCheckedChangeListener onCheckedChangeListener = new OZButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(View buttonView, boolean isChecked) {
			if(isChecked){
				selectFontSizeButton(buttonView.getId() - 2000);
			}
		}
	};

	// On API 14 and later, the size is chosen with a HorizontalPicker placed between two step
	// buttons. Older devices get a numeric EditText that feeds m_fontSize through
	// textWatcherInput.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		
		// The second argument is the current size or 120, whichever is larger.
		_horizontalPicker = new HorizontalPicker(getContext(),(m_fontSize > 120) ? m_fontSize:120);

		_horizontalPicker.setOnItemClickedListener(onCheckedChangeListener);
		_horizontalPicker.setOnItemSelectedListener(preOnCheckedChangeListener);
		_horizontalPicker.setBackgroundColor(Color.WHITE);

		_horizontalPicker.setValue(m_fontSize);

		Drawable[] layers = new Drawable[3];
		
		OZButton btnTempLayoutPrev = new OZButton(getContext());
		layers[0] = new ColorDrawable(Color.GRAY);
		layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
		
		// On IOException the stack trace is printed and layers[2] keeps whatever it held before.
		try {
			layers[2] = new InsetDrawable(OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_next_icon@2x.png"))),1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		btnTempLayoutPrev.setBackgroundDrawable( new LayerDrawable(layers) );
		
		OZButton btnTempLayoutNext = new OZButton(getContext());
		layers[0] = new ColorDrawable(Color.GRAY);
		layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
		
		try {
			layers[2] = new InsetDrawable(OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_prev_icon@2x.png"))),1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		btnTempLayoutNext.setBackgroundDrawable( new LayerDrawable(layers) );
		
		// 다음 아이콘 버튼 : 폰트 크기 증가
		btnTempLayoutPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker moves first; then selectFontSizeButton stores the new size and
				// recolors the preset buttons. A size between presets, such as 13, leaves every
				// preset unhighlighted.
				_horizontalPicker.setValue(m_fontSize + 1);
				selectFontSizeButton(m_fontSize + 1);
			}
		});
		
		// 이전 아이콘 버튼 : 폰트 크기 감소
		btnTempLayoutNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No range check is made here; each tap changes the size by exactly one.
				_horizontalPicker.setValue(m_fontSize - 1);
				selectFontSizeButton(m_fontSize - 1);
			}
		});

		// The decrease button sits on the left, the picker takes four buttonWidth in the middle,
		// and the increase button sits on the right. With buttonWidth 60, the row is 360 pixels
		// wide.
		LinearLayout sizeAdjustLayout = new LinearLayout(getContext());
		sizeAdjustLayout.setBackgroundColor(Color.GRAY);
		sizeAdjustLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout btsubSize1 = new LinearLayout(getContext());
		btsubSize1.setGravity(Gravity.LEFT);
		btsubSize1.addView(btnTempLayoutNext, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		
		LinearLayout btsubSize3 = new LinearLayout(getContext());
		btsubSize3.setGravity(Gravity.RIGHT);
		btsubSize3.addView(btnTempLayoutPrev, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		
		LinearLayout btsubSize2 = new LinearLayout(getContext());
		btsubSize2.setBackgroundColor(Color.GRAY);
		btsubSize2.setPadding(1, 1, 1, 1);
		btsubSize2.setGravity(Gravity.CENTER);
		btsubSize2.addView(_horizontalPicker, new LinearLayout.LayoutParams(buttonWidth*4, buttonWidth));

		sizeAdjustLayout.addView(btsubSize1, new LinearLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT));
		sizeAdjustLayout.addView(btsubSize2, new LinearLayout.LayoutParams(buttonWidth*4, LayoutParams.MATCH_PARENT));
		sizeAdjustLayout.addView(btsubSize3, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		

		layoutSub.addView(sizeAdjustLayout, new LinearLayout.LayoutParams(buttonWidth*6, LayoutParams.MATCH_PARENT));
		
	}else{
		
		LinearLayout inputSizeLayout = new LinearLayout(this.getContext());
		
		LinearLayout tmpLayout = new LinearLayout(getContext());
		tmpLayout.setBackgroundColor(Color.BLACK);
		tmpLayout.setPadding(1, 1, 1, 1);

		m_et = new EditText(getContext());
		// The box is not focusable until it is touched, so opening the dialog does not raise the
		// keyboard. The touch listener enables focus and returns false, so the touch is still
		// handled normally.
		m_et.setFocusableInTouchMode(false);
		m_et.setFocusable(false);
		m_et.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				m_et.setFocusableInTouchMode(true);
				return false;
			}
		});
		
		m_et.setText(Integer.toString(m_fontSize));
		m_et.setGravity(Gravity.RIGHT);
		m_et.setTextColor(Color.BLACK); 
		m_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_et.setBackgroundColor(Color.WHITE);
		m_et.addTextChangedListener(textWatcherInput);
		m_et.setLayoutParams(new FrameLayout.LayoutParams(buttonWidth*2, buttonWidth));

		m_et.setPadding(0,0,0, padding_5);
		// Any editor action, such as Done, clears focus and is reported as handled.
		m_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				m_et.clearFocus();
				return true;
			}
		});

		// Gaining focus shows the soft keyboard with SHOW_FORCED.
		m_et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    m_et.setFocusable(true);
                    ((InputMethodManager) m_Context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(m_et, InputMethodManager.SHOW_FORCED);
                }
            }
        });

		tmpLayout.addView(m_et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

		inputSizeLayout.addView(tmpLayout, new LinearLayout.LayoutParams(padding_1*80, padding_1*40));
		
		inputSizeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		layoutSub.addView(inputSizeLayout);
	}
	
	LinearLayout layoutSub4 = new LinearLayout(this.getContext());
	layoutSub4.addView(layoutSub, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutSub4.setGravity(Gravity.CENTER);
	layoutSub4.setBackgroundColor(0xFFEFEFEF);
	
	builder.addView(layoutSub4, 12100);
	
	builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontColor.label")), 12100);
	
	LinearLayout layout2 = new LinearLayout(this.getContext());
	layout2.setOrientation(LinearLayout.VERTICAL);
	layout2.setPadding(0, padding_10, 0, padding_10);

	builder = setColorBtnsLayout(builder, lastLayoutParams, layout2,ICON_ID_MEMO_COLORPICKER_FONTCOLOR);
	
	mDialogFont = builder.create();	

	// setMemoFontSize(m_fontSize + 2000) reassigns the same value for a preset size and leaves any
	// other size untouched. setFontSytles then turns a style or line style still in ID form into
	// its numeric code. Returning to the label dialog is skipped when the picker button or a
	// forced close caused the dismiss.
	mDialogFont.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			setMemoFontSize(m_fontSize+2000);
			setFontSytles();
			if(isClickedColorPicker || m_isForceCloseDialog){
				isClickedColorPicker = false;
				m_isForceCloseDialog = false;
				return;
			}
			dialogCreate(ICON_ID_MEMO_LABEL);
		}
	});
	
	mDialogFont.show();

}

/**
 * Builds the hub dialog: a caption box drawn in the memo's font and fill colors, cancel on the
 * left, complete on the right, and a toolbar row when m_isChangeable is set. The ETC button is
 * added but invisible, so it only takes up its slot. Dismissing this dialog only clears
 * m_isForceCloseDialog and opens nothing.
 */
final void dialogLabelCreate() {
	LinearLayout layout = new LinearLayout(this.getContext());
	layout.setPadding(0, padding_10, 0, padding_10);

	// The title string is looked up by a numeric resource ID.
	String title = OZAndroidResource.getResource(62039);

	OZButton del = getMenuButton("resource/default_btn_init_icon@2x.png", ICON_ID_MEMO_CANCEL, false);
	OZButton complete = getMenuButton("resource/default_btn_confirm_icon@2x.png", ICON_ID_MEMO_COMPLETE, false);

	// Cancel drops the edit (and restores a memo opened from its settings); Complete applies it.
	OZScrollableDialogBuilder builder = createBuilder(del, title, complete, new CancelEditClickListener(this), new ApplyMemoClickListener(this));

	m_labelEditText = new EditText(this.getContext());
	// These sizes are raw pixels, unlike the density-based sizes used elsewhere.
	m_labelEditText.setWidth(400);
	m_labelEditText.setHeight(200);
	m_labelEditText.setGravity(Gravity.TOP);
	m_labelEditText.setText(m_caption);
	// The caption colors are the stored 24-bit values made opaque.
	m_labelEditText.setTextColor(m_fontRealColor | 0xFF000000);
	m_labelEditText.setBackgroundColor(m_fillRealColor | 0xFF000000);
	// Read-only settings are applied both before and after show(). After show, the editable case
	// requests focus again.
	if(!m_isEditable){
		m_labelEditText.setClickable(false);
		m_labelEditText.setFocusableInTouchMode(false);
		m_labelEditText.setEnabled(false);
	}
	else{

		m_labelEditText.requestFocus();
		
	}
	builder.addView(m_labelEditText, 12100);

	if(m_isChangeable){

		LinearLayout.LayoutParams lastLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		addMenuLayout(layout, getMenuButton(BG_DEF_MEMO_ETC, ICON_ID_MEMO_ETC, true), lastLayoutParams, Gravity.CENTER);
		addMenuLayout(layout, getMenuButton(BG_DEF_MEMO_PARAGRAPH, ICON_ID_MEMO_PARAGRAPH, true), lastLayoutParams, Gravity.CENTER);

		addMenuLayout(layout, getMenuButton(BG_DEF_MEMO_FONT, ICON_ID_MEMO_FONT, true), lastLayoutParams, Gravity.CENTER);
		addMenuLayout(layout, getMenuButton(BG_DEF_MEMO_FILL, ICON_ID_MEMO_FILL, true), lastLayoutParams, Gravity.CENTER);
		
		layout.setBackgroundColor(0xFFDBEEF4);
		builder.addView(layout, 12100);
	}

	mDialogLabel = builder.create();

	mDialogLabel.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			m_isForceCloseDialog = false;
		}
	});
	
	mDialogLabel.show();

	if(!m_isEditable){
		m_labelEditText.setClickable(false);
		m_labelEditText.setFocusableInTouchMode(false);
		m_labelEditText.setEnabled(false);
	}
	else{
		m_labelEditText.requestFocus();

		// The keyboard is requested 100 ms later through this view's message queue, not directly
		// after show().
		postDelayed(new Runnable() {
			@Override
			public void run() {
                InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(m_labelEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 100);
	}
}

/**
 * Builds the paragraph dialog. setParagraphAlign first turns numeric alignment codes back into
 * button IDs so the matching buttons start highlighted; values already in ID form pass through.
 * Building a highlighted button calls setMemoParagraph, which turns that axis back into a numeric
 * code, and every click does the same.
 */
private void dialogParagraphCreate(){
	setParagraphAlign(m_hAlign, m_vAlign);
	OnClickListener oldOnListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			switch(v.getId()) {

			case ICON_ID_MEMO_BACKCONFIRM:
				mDialogParagraph.dismiss();
				break;
			}
		}
	};

	LinearLayout layout = new LinearLayout(this.getContext());
	layout.setOrientation(LinearLayout.VERTICAL);
	layout.setPadding(0, padding_10, 0, padding_10);

	OZButton del = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
	
	String paragraph = OZAndroidResource.getResource("chart.format.change.para");
	OZScrollableDialogBuilder builder = createBuilder(del, paragraph, null, oldOnListener, null);
	
	String fontAlignment = OZAndroidResource.getResource("para.attr.dlg.label1");
	builder.addView(getTextView(fontAlignment), 12100);
	
	LinearLayout.LayoutParams lastLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	LinearLayout layoutSub = new LinearLayout(this.getContext());

	addMenuLayout(layoutSub, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_LEFT, ICON_ID_MEMO_HORIZONTAL_LEFT), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_CENTER,ICON_ID_MEMO_HORIZONTAL_CENTER), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT,ICON_ID_MEMO_HORIZONTAL_RIGHT), lastLayoutParams, Gravity.CENTER);
	
	layout.addView(layoutSub);
	
	layout.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));

	LinearLayout layoutSub2 = new LinearLayout(this.getContext());

	addMenuLayout(layoutSub2, getSubMenuButton(BG_DEF_MEMO_VERTICAL_TOP,ICON_ID_MEMO_VERTICAL_TOP), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton(BG_DEF_MEMO_VERTICAL_CENTER,ICON_ID_MEMO_VERTICAL_CENTER), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub2, getSubMenuButton(BG_DEF_MEMO_VERTICAL_BOTTOM,ICON_ID_MEMO_VERTICAL_BOTTOM), lastLayoutParams, Gravity.CENTER);			

	layout.addView(layoutSub2);

	LinearLayout layoutSub4 = new LinearLayout(this.getContext());
	layoutSub4.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutSub4.setGravity(Gravity.CENTER);
	layoutSub4.setBackgroundColor(0xFFEFEFEF);
	
	builder.addView(layoutSub4, 12100);
	
	mDialogParagraph = builder.create();
	
	// Dismissing returns to the label dialog unless the close was forced.
	mDialogParagraph.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if(m_isForceCloseDialog){
				m_isForceCloseDialog = false;
				return;
			}
			dialogCreate(ICON_ID_MEMO_LABEL);
		}
	});
	mDialogParagraph.show();

}

/**
 * Sizes a button from the bold icon. Options 1 and 2 give two-thirds of its intrinsic size, and
 * any other option gives the full size; buttonWidth is set as a side effect. A 90×60 icon gives
 * 60×40 for option 1. The bold asset must load, because otherwise drawable is still null when its
 * size is read.
 */
private LinearLayout.LayoutParams getBtnLayout(int option){
	Drawable drawable = null;
	try {drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(ICON_ID_MEMO_BOLD))));
	} catch (IOException e) {
		e.printStackTrace();
	}

	buttonWidth = 0;
	int height = 0;
	
	if(option == 1 || option == 2){
		buttonWidth = ((drawable.getIntrinsicWidth() * 2)/3);
		height = ((drawable.getIntrinsicHeight() * 2)/3);
	}else{
		buttonWidth = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
	}

	return new LinearLayout.LayoutParams(buttonWidth, height,1);
}

/**
 * Builds a bordered row with a label on the left and a checkbox on the right, bound to the field
 * that option selects. The 1-pixel black border comes from a black layout padded by one pixel
 * around the white row. For CHECKLINE the layout turns vertical and two more rows follow for the
 * word-wrap sub-options.
 */
private LinearLayout getCheckLayout(final int option){
	LinearLayout layoutCheck = new LinearLayout(this.getContext());

	if(option == CHECKLINE){
		layoutCheck.setOrientation(LinearLayout.VERTICAL);
	}
	
	layoutCheck.setPadding(padding_10*2, padding_10*2, padding_10*2, padding_10*2);
	layoutCheck.setBackgroundColor(0xFFEFEFEF);
	LinearLayout.LayoutParams layoutCheckParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	layoutCheck.setLayoutParams(layoutCheckParams);
	layoutCheck.setGravity(Gravity.CENTER);

	LinearLayout layoutCheck2 = new LinearLayout(this.getContext());
	layoutCheck2.setPadding(padding_10*2, 0, padding_10*2, 0);
	layoutCheck2.setBackgroundColor(Color.WHITE);
	LinearLayout.LayoutParams layoutCheckParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	layoutCheck2.setLayoutParams(layoutCheckParams2);

	LinearLayout layoutCheck2Sub1 = new LinearLayout(this.getContext());
	layoutCheck2Sub1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.2));
	layoutCheck2Sub1.setGravity(Gravity.CENTER_VERTICAL);
	
	TextView textFill = new TextView(this.getContext());
	textFill.setBackgroundColor(Color.WHITE);
	textFill.setTextSize(22);
	textFill.setTextColor(Color.BLACK);
	
	layoutCheck2Sub1.addView(textFill);

	layoutCheck2.addView(layoutCheck2Sub1);

	LinearLayout layoutCheck2Sub2 = new LinearLayout(this.getContext());
	layoutCheck2Sub2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.8));
	layoutCheck2Sub2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

	// Checkboxes use a light-theme context wrapper, while the layouts use the plain context.
	ContextThemeWrapper context = new ContextThemeWrapper(this.getContext(), android.R.style.Theme_Light);

	CheckBox btnCheck = null;

	if(option == CHECKFILL){
		btnCheck = new CheckBox(context);
		m_checkFill = btnCheck;
		btnCheck.setChecked(m_transparent);
		
		String fillUse = OZAndroidResource.getResource("IDC_CHARTWIZARD_FORMAT_FILL_FILLCOLOR_CHK");
		textFill.setText(fillUse);
		
	}
	else if(option == CHECKBORDER){
		btnCheck = new CheckBox(context);
		m_checkBorder = btnCheck;
		btnCheck.setChecked(m_isShowBorder);
		
		String checkBorder = OZAndroidResource.getResource("IDC_BORDER_EMPTY");
		textFill.setText(checkBorder);
		
	}
	else if(option == CHECKCLIPING){
		btnCheck = new CheckBox(context);
		m_checkCliping = btnCheck;
		btnCheck.setChecked(m_isCliping);
		
		String checkCliping = OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_CLIPPING");
		textFill.setText(checkCliping);
		
	}
	else if(option == CHECKLINE){
		btnCheck = new CheckBox(context);
		m_checkLine = btnCheck;
		btnCheck.setChecked(m_wordWrap);
		
		String checkLine = OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_WORDWRAP");

		textFill.setText(checkLine);
	}
	else if(option == CHECKPRINT){
		btnCheck = new CheckBox(context);
		m_checkPrint = btnCheck;
		btnCheck.setChecked(m_isPrintable);
		
		String checkPrint = OZAndroidResource.getResource("context.menu.not.print.label");
		textFill.setText(checkPrint);
		
	}

	// One listener serves every option; because option is captured as final, each checkbox writes
	// only its own field.
	btnCheck.setTextColor(Color.BLACK);
	btnCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			switch(option){
				case CHECKFILL:
					m_transparent = arg1;
					break;
					
				case CHECKBORDER:
					m_isShowBorder = arg1;
					
					break;
					
				case CHECKCLIPING:
					m_isCliping = arg1;
					
					break;
					
				// Toggling word wrap copies its state to both sub-checkboxes and enables or
				// disables them. When their state changes, their setChecked calls fire their own
				// listeners, which recompute m_wordWrapType before the additions in this block
				// run.
				case CHECKLINE:
					m_wordWrap = arg1;

					if(m_checkIgnoreBlank != null) {
						m_wordWrapType = 0;
						m_checkIgnoreBlank.setChecked(arg1);
						
						if(arg1 == true)
							 m_wordWrapType += 2;
						
						m_checkIgnoreBlank.setEnabled(arg1);
					}

					if(m_checkPreventWordCut != null) {
						m_wordWrapType = 0;
						m_checkPreventWordCut.setChecked(arg1);
						
						if(arg1 == true)
							 m_wordWrapType += 4;
						
						m_checkPreventWordCut.setEnabled(arg1);
					}

					break;
					
				case CHECKPRINT:
					m_isPrintable = arg1;
					
					break;
			}
		}
	});

	layoutCheck2Sub2.addView(btnCheck);

	layoutCheck2.addView(layoutCheck2Sub2);

	LinearLayout layoutCheckBorder = new LinearLayout(this.getContext());
	layoutCheckBorder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	layoutCheckBorder.setBackgroundColor(Color.BLACK);
	layoutCheckBorder.addView(layoutCheck2);
	layoutCheckBorder.setPadding(1, 1, 1, 1);

	layoutCheck.addView(layoutCheckBorder);

	if(option == CHECKLINE){

		// 체크박스 사이 간격을 위한 공백 textview
		TextView blankTV = new TextView(this.getContext());
		blankTV.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  padding_5));
		layoutCheck.addView(blankTV);
		
		LinearLayout layoutCheck3 = new LinearLayout(this.getContext());
		layoutCheck3.setPadding(padding_10*2, 0, padding_10*2, 0);
		layoutCheck3.setBackgroundColor(Color.WHITE);
		layoutCheck3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout layoutCheck3Sub1 = new LinearLayout(this.getContext());
		layoutCheck3Sub1.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.2));
		layoutCheck3Sub1.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView textIgnoreBlank = new TextView(this.getContext());
		textIgnoreBlank.setBackgroundColor(Color.WHITE);
		textIgnoreBlank.setTextColor(Color.BLACK);
		textIgnoreBlank.setTextSize(22);
		
		layoutCheck3Sub1.addView(textIgnoreBlank);

		layoutCheck3.addView(layoutCheck3Sub1);
		
		LinearLayout layoutCheck3Sub2 = new LinearLayout(this.getContext());
		layoutCheck3Sub2.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.8));
		layoutCheck3Sub2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// The field must be assigned before isIgnoreSpace runs, because that method compares the
		// view with this field by identity. m_wordWrapType 2 or 6 checks this box.
		m_checkIgnoreBlank = new CheckBox(context);

		m_checkIgnoreBlank.setChecked(isIgnoreSpace(m_wordWrapType, m_checkIgnoreBlank));

		String Blank = OZAndroidResource.getResource(7);
		String word1 = OZAndroidResource.getResource(Blank);
		textIgnoreBlank.setText(word1);
		
		m_checkIgnoreBlank.setTextColor(Color.BLACK);
		// Recomputes the whole value from both boxes. Checking this box while the other is checked
		// gives 2 + 4 = 6; unchecking it gives 4.
		m_checkIgnoreBlank.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				int value = 0;

				if(arg1 == true)
					value = 2;

				// 체크결과에따라 다른 하나의체크값도 확인한다.
				int tmp = 0; 

				if(m_checkPreventWordCut != null)
					if(m_checkPreventWordCut.isChecked() == true)
						tmp = 4;

				m_wordWrapType = value + tmp;
			}
		});

		// 줄바꿈 체크 상태에 따라 사용 여부를 정한다.
		m_checkIgnoreBlank.setEnabled(m_checkLine.isChecked());
		
		layoutCheck3Sub2.addView(m_checkIgnoreBlank);

		layoutCheck3.addView(layoutCheck3Sub2);

		LinearLayout layoutCheck4 = new LinearLayout(this.getContext());
		layoutCheck4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layoutCheck4.setBackgroundColor(Color.BLACK);
		layoutCheck4.addView(layoutCheck3);
		layoutCheck4.setPadding(1, 1, 1, 0);
		
		layoutCheck.addView(layoutCheck4);
		
		LinearLayout layoutCheck5 = new LinearLayout(this.getContext());
		layoutCheck5.setPadding(padding_10*2, 0, padding_10*2, 0);
		layoutCheck5.setBackgroundColor(Color.WHITE);
		layoutCheck5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout layoutCheck5Sub1 = new LinearLayout(this.getContext());
		layoutCheck5Sub1.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.2));
		layoutCheck5Sub1.setGravity(Gravity.CENTER_VERTICAL);

		TextView textRealPrevent = new TextView(this.getContext());
		textRealPrevent.setBackgroundColor(Color.WHITE);
		textRealPrevent.setTextColor(Color.BLACK);
		textRealPrevent.setTextSize(22);		
		
		layoutCheck5Sub1.addView(textRealPrevent);

		layoutCheck5.addView(layoutCheck5Sub1);
		
		LinearLayout layoutCheck5Sub2 = new LinearLayout(this.getContext());
		layoutCheck5Sub2.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding_1*60, (float)0.8));
		layoutCheck5Sub2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// Built after the ignore-blank box, so its listener and isIgnoreSpace already see
		// m_checkIgnoreBlank set. m_wordWrapType 4 or 6 checks this box.
		m_checkPreventWordCut = new CheckBox(context);
		m_checkPreventWordCut.setChecked(isIgnoreSpace(m_wordWrapType, m_checkPreventWordCut));

		String preventWord = OZAndroidResource.getResource("IDC_CHECK_NONASCIIWORD");
		textRealPrevent.setText(preventWord);
		
		m_checkPreventWordCut.setTextColor(Color.BLACK);
		m_checkPreventWordCut.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				int value = 0;

				if(arg1 == true)
					value = 4;

				// 체크결과에따라 다른 하나의체크값도 확인한다.
				int tmp = 0; 

				if(m_checkIgnoreBlank != null)
					if(m_checkIgnoreBlank.isChecked() == true)
						tmp = 2;

				m_wordWrapType = value + tmp;
			}
		});

		// 줄바꿈 체크 상태에 따라 사용 여부를 정한다.
		m_checkPreventWordCut.setEnabled(m_checkLine.isChecked());
		
		layoutCheck5Sub2.addView(m_checkPreventWordCut);

		layoutCheck5.addView(layoutCheck5Sub2);

		LinearLayout layoutCheck6 = new LinearLayout(this.getContext());
		layoutCheck6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layoutCheck6.setBackgroundColor(Color.BLACK);
		layoutCheck6.addView(layoutCheck5);
		layoutCheck6.setPadding(1, 1, 1, 1);
		
		layoutCheck.addView(layoutCheck6);
	}

	return layoutCheck;
}

/**
 * Formats three channel values as six lowercase hex digits, each padded to two; (5, 171, 255)
 * gives "05abff". The values are not masked, so anything above 255 adds a digit.
 */
final String getConvert10to16(int r, int g, int b) {
	int lengthR = Integer.toString(r, 16).length();
	int lengthG = Integer.toString(g, 16).length();
	int lengthB = Integer.toString(b, 16).length();

	String ret = "";

	if(lengthR == 1)
		ret += "0" + Integer.toString(r, 16);
	else
		ret += Integer.toString(r, 16);

	if(lengthG == 1)
		ret += "0" + Integer.toString(g, 16);
	else
		ret += Integer.toString(g, 16);

	if(lengthB == 1)
		ret += "0" + Integer.toString(b, 16);
	else
		ret += Integer.toString(b, 16);

	return ret;
}

/**
 * The et argument is ignored and a new box is returned. It is not focusable in touch mode, so it
 * only displays the value its bar writes into it.
 */
private EditText getEditText(EditText et, int num){
	et = new EditText(this.getContext());
	et.setFocusableInTouchMode(false);
	et.setGravity(Gravity.RIGHT);

	// r,g,b 에디터의 텍스트 설정.
	et.setText(Integer.toString(num));
	
	et.setLayoutParams(new FrameLayout.LayoutParams(padding_1 * 70, padding_1 * 40));
	et.setTextColor(0xFF808080);
	et.setBackgroundColor(Color.WHITE);	
	
	return et;
}

// 기본 버튼들 생성
private OZButton getMenuButton(String resourcePath, final int id, boolean toolbar){
	// Menu buttons load their image through getOZButtonFromResouce as passive buttons, so the
	// image is tinted with the default text color. Non-toolbar buttons are sized by
	// setOZButtonCommonInit; toolbar buttons get two-thirds of the image size and a fixed color
	// filter. Each button's click passes its ID to dialogCreate.
	OZButton btn = null;

	btn = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, resourcePath, null, true);
	btn.setId(id);
	
	// INVISIBLE rather than GONE, so the ETC button keeps its slot in the toolbar row.
	if (BG_DEF_MEMO_ETC.equalsIgnoreCase(resourcePath)) {
		btn.setVisibility(View.INVISIBLE);
	}
	
	if(!toolbar){
		setOZButtonCommonInit(btn);
	}
	else{

		float height = btn.getBackground().getIntrinsicHeight();
		float width = btn.getBackground().getIntrinsicWidth();

		btn.setLayoutParams(new LinearLayout.LayoutParams((int)width * 2 / 3, (int)height * 2 / 3));

		btn.getBackground().setColorFilter(new PorterDuffColorFilter(0xFF3A669B, PorterDuff.Mode.SRC_ATOP));
		
	}
	
	btn.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			dialogCreate(id);
		}
	});
	
	return btn;
}

private OZButton getOZButtonFromResouce(OZButton ozButton, String[] resources, String fileName, String title, boolean isPassive) {
	
	if(ozButton == null){
		ozButton = new OZButton(this.getContext());
	}

	LinearLayout.LayoutParams lastLayoutParams =
		new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT) ;
	ozButton.setLayoutParams(lastLayoutParams) ;

	if( title != null ) {
		if(!ozButton.isResource())
				ozButton.setText(OZAndroidResource.getResource(title)) ;			
	}

	if( fileName != null ) {
		try {
			changeDrawable(ozButton, fileName, isPassive) ;  
			ozButton.setResource(false);
			
		}catch(Exception err) {
			err.printStackTrace();
			Log.e( this.toString() , "Failed get image : " + fileName ) ;
		}
	}
	
	return ozButton;
}

private OZButton getOZButtonFromResouce(String[] resources, String fileName, String title, boolean isPassive) {
	return getOZButtonFromResouce(null, resources, fileName, title, isPassive);
}

/*
 * Dialog각Button들의 image path
 */
private String getPath(int iconId) {
	// Maps alignment, bold and italic IDs to their image assets; any other ID, such as a size
	// button, gives an empty path.
	String path = "";

	switch(iconId) {
		case ICON_ID_MEMO_HORIZONTAL_LEFT: return BG_DEF_MEMO_HORIZONTAL_LEFT;
		case ICON_ID_MEMO_HORIZONTAL_CENTER: return BG_DEF_MEMO_HORIZONTAL_CENTER;
		case ICON_ID_MEMO_HORIZONTAL_RIGHT: return BG_DEF_MEMO_HORIZONTAL_RIGHT;
		case ICON_ID_MEMO_VERTICAL_TOP: return BG_DEF_MEMO_VERTICAL_TOP;
		case ICON_ID_MEMO_VERTICAL_CENTER: return BG_DEF_MEMO_VERTICAL_CENTER;
		case ICON_ID_MEMO_VERTICAL_BOTTOM: return BG_DEF_MEMO_VERTICAL_BOTTOM;

		case ICON_ID_MEMO_BOLD: return BG_DEF_MEMO_BOLD;
		case ICON_ID_MEMO_ITALIC: return BG_DEF_MEMO_ITALIC;

		default: return path;
	}
}

TextView tv_Color;
TextView tv_transparent;

SeekBar m_seekbarRed;
SeekBar m_seekbarGreen;
SeekBar m_seekbarBlue;
SeekBar m_seekbarTransparent;

EditText m_editRed;
EditText m_editGreen;
EditText m_editBlue;

private SeekBar getSeekBar(SeekBar sb, final int option, int progress, final boolean isFont){

	ShapeDrawable draw1 = new ShapeDrawable(new OvalShape());
	draw1.setIntrinsicHeight(padding_1*35);
	draw1.setIntrinsicWidth(padding_1*35);

	// The sb argument is replaced by a new bar with a range of 0 to 255. The transparency bar is
	// set to 255 minus the given value.
	sb = new SeekBar(getContext());
	sb.setMax(255);

	if(option != SEEKBAR_TRASPARENT){
		sb.setProgress(progress);
	}
	else{
		sb.setProgress(255-progress);
	}

	sb.setLayoutParams(new FrameLayout.LayoutParams((int)padding_1*160,(int) padding_1*40));

	// The listener is attached after setProgress, so building the bar does not write back into the
	// color or touch the labels. It also means the value boxes, which getSeekbarLayout creates
	// after the bar, need not exist yet.
	sb.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			// Each channel case rebuilds the color with Color.rgb from the moved byte and the
			// other two, so the stored value becomes opaque after any move. The value box and the
			// sample are then updated. Moving R to 200 on 0x0000C0 gives 0xFFC800C0.
			switch (option) {
			
				case SEEKBAR_RED:
					if(isFont){
						int tmpB = Color.blue(m_fontRealColor);
						int tmpG = Color.green(m_fontRealColor);
						
						int tmpR = (progress >=255)?255:progress;
						m_fontRealColor = Color.rgb(tmpR, tmpG, tmpB);
						m_editRed.setText(String.valueOf(progress));
						
						tv_Color.setTextColor(0xFF000000 | m_fontRealColor);
					}else{
						int tmpB = Color.blue(m_fillRealColor);
						int tmpG = Color.green(m_fillRealColor);
						
						int tmpR = (progress >=255)?255:progress;
						m_fillRealColor = Color.rgb(tmpR, tmpG, tmpB);
						
						// The RGB edit boxes follow the bars for both font and fill colors.
						m_editRed.setText(String.valueOf(progress));
						tv_Color.setBackgroundColor(0xFF000000 | m_fillRealColor);
					}
					
					break;

				case SEEKBAR_GREEN:
					if(isFont){
						int tmpB = Color.blue(m_fontRealColor);
						int tmpR = Color.red(m_fontRealColor);
						
						int tmpG = (progress >=255)?255:progress;
						m_fontRealColor = Color.rgb(tmpR, tmpG, tmpB);
						m_editGreen.setText(String.valueOf(progress));
						
						tv_Color.setTextColor(0xFF000000 | m_fontRealColor);
					}else{
						int tmpB = Color.blue(m_fillRealColor);
						int tmpR = Color.red(m_fillRealColor);
						
						int tmpG = (progress >=255)?255:progress;
						m_fillRealColor = Color.rgb(tmpR, tmpG, tmpB);
						
						m_editGreen.setText(String.valueOf(progress));
						tv_Color.setBackgroundColor(0xFF000000 | m_fillRealColor);
					}
					
					break;
					
				case SEEKBAR_BLUE:
					if(isFont){
						int tmpR = Color.red(m_fontRealColor);
						int tmpG = Color.green(m_fontRealColor);
						
						int tmpB = (progress >=255)?255:progress;
						m_fontRealColor = Color.rgb(tmpR, tmpG, tmpB);
						m_editBlue.setText(String.valueOf(progress));
					
						tv_Color.setTextColor(0xFF000000 | m_fontRealColor);
					}else{
						int tmpR = Color.red(m_fillRealColor);
						int tmpG = Color.green(m_fillRealColor);
						
						int tmpB = (progress >=255)?255:progress;
						m_fillRealColor = Color.rgb(tmpR, tmpG, tmpB);
						
						m_editBlue.setText(String.valueOf(progress));
						tv_Color.setBackgroundColor(0xFF000000 | m_fillRealColor);
					}
					
					break;
				// m_alpha is the inverse of the bar, and the label uses the same percent formula
				// as dialogFillCreate.
				case SEEKBAR_TRASPARENT:
					m_alpha = 255-((progress >=255)?255:progress);
					
					tv_transparent.setText((int)(100-m_alpha*((float)100/255))+"%");
					break;
			}
		}
	});

	return sb;
}

/**
 * Lays out one channel row: a letter label, a bar and a value box, each stored in that channel's
 * field so the bar listener can update the box. Only RED, GREEN and BLUE add a bar and a box.
 */
private LinearLayout getSeekbarLayout(int num, String color, int option,final boolean isFont){

	LinearLayout seekbarLayout = new LinearLayout(this.getContext());
	
	seekbarLayout.setGravity(Gravity.CENTER);
	seekbarLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

	LinearLayout subLayout = new LinearLayout(this.getContext());
	TextView tv = new TextView(this.getContext());
	tv.setPadding(padding_10, padding_10, padding_10, padding_10);
	
		tv.setText(color);
		
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(30);
	
	subLayout.addView(tv);

	seekbarLayout.addView(subLayout);

	LinearLayout subLayout2 = new LinearLayout(this.getContext());
	subLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	subLayout2.setGravity(Gravity.CENTER_VERTICAL);

	LinearLayout seekBarLayout = new LinearLayout(this.getContext());
	seekBarLayout.setOrientation(LinearLayout.VERTICAL);

	if(option == SEEKBAR_RED){
		m_seekbarRed = getSeekBar(m_seekbarRed,option,num,isFont);
		seekBarLayout.addView(m_seekbarRed);
	}
	else if(option == SEEKBAR_GREEN){
		m_seekbarGreen = getSeekBar(m_seekbarGreen,option,num,isFont);
		seekBarLayout.addView(m_seekbarGreen);
	}
	else if(option == SEEKBAR_BLUE){
		m_seekbarBlue = getSeekBar(m_seekbarBlue,option,num,isFont);
		seekBarLayout.addView(m_seekbarBlue);
	}

	subLayout2.addView(seekBarLayout);

	seekbarLayout.addView(subLayout2);

	LinearLayout subLayout3 = new LinearLayout(this.getContext());
	subLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	subLayout3.setGravity(Gravity.CENTER_VERTICAL);
	
	if(option == SEEKBAR_RED){
			m_editRed = getEditText(m_editRed,num);
			subLayout3.addView(m_editRed);
	}
	else if(option == SEEKBAR_GREEN){
			m_editGreen = getEditText(m_editGreen,num);
			subLayout3.addView(m_editGreen);
	}
	else if(option == SEEKBAR_BLUE){
			m_editBlue = getEditText(m_editBlue,num);
			subLayout3.addView(m_editBlue);
	}

	seekbarLayout.addView(subLayout3);

	return seekbarLayout;
}

/**
 * isPassive is true only for bold and italic. For them, changeDrawable toggles just the clicked
 * button, and setMemoFontStyle then reads both. For alignment and size rows, the row acts as a
 * single choice, and both setMemoParagraph and setMemoFontSize are called because each ignores IDs
 * it does not handle. changeDrawable must run first so the button actions reflect the click.
 */
private View.OnClickListener getSubMenuBtnListener(final boolean isPassive){
	return  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeDrawable(v, isPassive);

				if(isPassive){
					setMemoFontStyle(v);
				}
				else{
					setMemoParagraph(v.getId());
					setMemoFontSize(v.getId());
				}
			}
	};
}

/**
 * Builds an alignment, style or size button. With a path, the image is loaded and the button is
 * sized like the bold icon. An empty path makes a white text button labeled with its size, which
 * is added to _btnSizeArray. The button starts highlighted when its ID matches the stored
 * alignment or style, or when its text equals the current size.
 */
private OZButton getSubMenuButton(String path, final int iconID){
	OZButton btnSubl = null;

	btnSubl = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, "", null, true);

	Drawable draw = null;
	Drawable draw2 = null;

	try {
		if(!path.equals("")){		
			draw = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(path)));
			draw2 = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_BOLD)));	
			int width = (int)draw2.getIntrinsicWidth();
			int height = (int)draw2.getIntrinsicHeight();

			btnSubl.setLayoutParams(new LinearLayout.LayoutParams(width, height, 1));
		}else{
			// path가 없으면 글씨만 있는 버튼이다.
			if(path.equals("") && iconID != 0){
				draw = new ColorDrawable(Color.WHITE);
	
				btnSubl.setGravity(Gravity.CENTER);
				String word = "";
				switch(iconID){
				case ICON_ID_MEMO_SIZE8: word = "8";
				break;
			
				case ICON_ID_MEMO_SIZE9: word = "9";
				break;
			
				case ICON_ID_MEMO_SIZE10: word = "10";
				break;
			
				case ICON_ID_MEMO_SIZE11: word = "11";
				break;
			
				case ICON_ID_MEMO_SIZE12: word = "12";
				break;
			
				case ICON_ID_MEMO_SIZE14: word = "14";
				break;
			
				case ICON_ID_MEMO_SIZE16: word = "16";
				break;
			
				case ICON_ID_MEMO_SIZE20: word = "20";
				break;
			
				case ICON_ID_MEMO_SIZE24: word = "24";
				break;
			
				case ICON_ID_MEMO_SIZE32: word = "32";
				break;
	
				case ICON_ID_MEMO_SIZE44: word = "44";
				break;
	
				case ICON_ID_MEMO_SIZE60: word = "60";
				break;
				}
				btnSubl.setText(word);
				btnSubl.setTextColor(Color.BLACK);
				
				// Only labeled size buttons are collected, so selectFontSizeButton can recolor
				// them. The list is cleared each time the font dialog opens.
				_btnSizeArray.add(btnSubl);
			}
			else{
				// 이미지가 없을경우.
				draw = new ColorDrawable(0);
			}
		}
	}catch (IOException e1) {
		e1.printStackTrace();
	}
	
	if(iconID != 0){
			
			Drawable[] layers = new Drawable[3];

			layers[0] = new ColorDrawable(Color.GRAY);
			// A matching alignment button also converts its axis to a numeric code through
			// setMemoParagraph. After that, m_hAlign or m_vAlign holds 0 to 2 and no longer equals
			// any button ID. A highlighted button gets a blue frame, a white tint and action 0.
			if(iconID == m_hAlign || iconID == m_vAlign || checkFontStyle(iconID, m_fontStyle) || btnSubl.getText().equals(Integer.toString(m_fontSize))){
				setMemoParagraph(iconID);
				if((iconID >= ICON_ID_MEMO_SIZE8) && (iconID <= ICON_ID_MEMO_SIZE60)){
					btnSubl.setTextColor(Color.WHITE);
					draw = new ColorDrawable(0xFF0562ED);
				}
				draw.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
				layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
				layers[2] = new InsetDrawable(draw, 1);
				btnSubl.setBackgroundDrawable( new LayerDrawable(layers), true );
				
				btnSubl.setAction(0);}
			else{
				layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
				layers[2] = new InsetDrawable(draw, 1);
				btnSubl.setBackgroundDrawable( new LayerDrawable(layers) );
			}
		
			
			btnSubl.setId(iconID);
			
			if(path.equals("")){
				btnSubl.setLayoutParams(getBtnLayout(1));
			}
	
			// Only bold and italic get passive listeners.
			btnSubl.setOnClickListener(getSubMenuBtnListener(iconID == ICON_ID_MEMO_BOLD ||iconID == ICON_ID_MEMO_ITALIC ? true:false));
	
	}else{
		if(path.equals("")) {
			btnSubl.setLayoutParams(getBtnLayout(3));
			btnSubl.setBackgroundDrawable(draw);
		}
	}
	
	return btnSubl;
}

/**
 * Decides between font and fill by whether the font dialog is showing, stores the clicked ID and
 * its palette color, then redraws every row. rows is the vertical block, where rows sit at indexes
 * 0, 2 and 4 with spacers between them, hence the step of 2.
 */
private View.OnClickListener getSubMenuColorBtnListener(){
	return new View.OnClickListener() {
			
			public void onClick(View v) {
				int index = v.getId() - ICON_ID_MEMO_COLOR1_1;

				// mDialogFont stays set after the font dialog closes, so isShowing, not the null
				// check, is what separates font from fill.
				if(mDialogFont != null && mDialogFont.isShowing()){
					m_fontColor = v.getId();
					setMemoFontColor(index);
				}
				else{
					m_fillColor = v.getId();
					setMemoFillColor(index);
				}

				ViewGroup rows = (ViewGroup) v.getParent().getParent().getParent();
				for(int i = 0; i < rows.getChildCount(); i += 2)
					setColorBtnDrawable(v, (ViewGroup) rows.getChildAt(i));
			}
	};
}

/**
 * bgNum 0 to 16 selects a palette color from m_colors, and 17 loads the picker image from path.
 * The button counts as selected when its ID equals the stored font or fill ID, chosen by dialogID.
 * A selected button refreshes the hex string and gets a double frame; the others get a single gray
 * edge.
 */
private OZButton getSubMenuColorButton(String path, final int iconID, final int bgNum, final int dialogID) {
	OZButton btnSubl = null;

	btnSubl = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, "", null, true);

	btnSubl.setGravity(Gravity.CENTER);

	Drawable draw = null;
	Drawable draw2 = null;
	
	try {
		// Index 17 is one past the palette and is reserved for the picker image.
		if(bgNum != 17)
			draw = new ColorDrawable(m_colors[bgNum]);
		else
			draw = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(path)));

	} catch (IOException e1) {
		e1.printStackTrace();
	}

	if(bgNum != 17){
		
		LayerDrawable layers = null;
		
		boolean isSelected;
		
		// dialogID가 1278이면 폰트색, 아니면 배경색을 선택하는 다이얼로그
		if(dialogID == ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
			isSelected = (iconID == m_fontColor);
		else
			isSelected = (iconID == m_fillColor);

		if(isSelected){

			if(iconID == m_fontColor){
				m_fontColorStringValue = getConvert10to16((m_fontRealColor & 0x00FF0000) >> 16, ((m_fontRealColor & 0x0000FF00) >> 8), (m_fontRealColor & 0x000000FF));
			}
			else{
				m_fillColorStringValue = getConvert10to16((m_fillRealColor & 0x00FF0000) >> 16, ((m_fillRealColor & 0x0000FF00) >> 8), (m_fillRealColor & 0x000000FF));
			}
			draw2 = new ColorDrawable(Color.GRAY);
			layers = new LayerDrawable(new Drawable[]{draw2,
					new InsetDrawable(new ColorDrawable(Color.WHITE), 2),
					new InsetDrawable(new ColorDrawable(Color.GRAY), 2),
					new InsetDrawable(draw, 2),});
			
		}
		else{
			draw2 = new ColorDrawable(Color.GRAY);
			layers = new LayerDrawable(new Drawable[]{draw2,new InsetDrawable(draw,1)});
		}
		
		btnSubl.setBackgroundDrawable(layers);
		
	}else{

		// The picker button is selected when the stored ID is the picker ID, which the color
		// setters store when no palette color matched.
		boolean isSelected;
		if(dialogID == ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
			isSelected = (m_fontColor == ICON_ID_MEMO_COLORPICKER_FONTCOLOR);
		else
			isSelected = (m_fillColor == ICON_ID_MEMO_COLORPICKER_FILLCOLOR);

		if(isSelected){
			
			if(m_fontColor == ICON_ID_MEMO_COLORPICKER_FONTCOLOR){
				m_fontColorStringValue = getConvert10to16((m_fontRealColor & 0x00FF0000) >> 16, ((m_fontRealColor & 0x0000FF00) >> 8), (m_fontRealColor & 0x000000FF));
			}
			else{
				m_fillColorStringValue = getConvert10to16((m_fillRealColor & 0x00FF0000) >> 16, ((m_fillRealColor & 0x0000FF00) >> 8), (m_fillRealColor & 0x000000FF));
			}

			Drawable[] layers = new Drawable[5];
			layers[0] = new ColorDrawable(Color.GRAY);
			layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
			layers[2] = new InsetDrawable(new ColorDrawable(Color.GRAY), 2);
			layers[3] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
			layers[4] = new InsetDrawable(draw, 2);
			
			btnSubl.setBackgroundDrawable(new LayerDrawable(layers));
		}
		else{
			Drawable[] layers = new Drawable[3];
			layers[0] = new ColorDrawable(Color.GRAY);
			layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			layers[2] = new InsetDrawable(draw, 1);
			
			Drawable layerDrawables = new LayerDrawable(layers);
			
			btnSubl.setBackgroundDrawable(layerDrawables);
		}
	}

	btnSubl.setId(iconID);

	btnSubl.setLayoutParams(getBtnLayout(2));

	btnSubl.setOnClickListener(getSubMenuColorBtnListener());

	return btnSubl;
}

private TextView getTextView(String text){
	TextView textView = new TextView(this.getContext());

	textView.setBackgroundColor(0xFFD9D9D9);
	textView.setPadding(padding_10, padding_5, padding_10, padding_5);

	textView.setText(text);

	textView.setTextColor(Color.BLACK);

	return textView;
}

/**
 * Decodes m_wordWrapType for one checkbox: 2 checks only ignore-blank, 4 only prevent-word-cut, 6
 * both, and any other value neither.
 */
private boolean isIgnoreSpace(int style, View view) {
	switch(style)
	{
		case 2:
			return (view == m_checkIgnoreBlank);
		
		case 4:
			return (view == m_checkPreventWordCut);
		
		case 6:
			return true;
	}
	return false;
}

//폰트사이즈를 선택할때에 다른항목들의 버튼속성을 변경한다.
final void selectFontSizeButton(int size)
{
	// Stores the size, then recolors each registered preset button. The one whose ID minus 2000
	// equals the size turns blue with white text; the rest turn white with black text. The layers
	// array is reused, with slot 1 set again before each LayerDrawable is built.
	m_fontSize = size;

	Drawable[] layers = new Drawable[2]; 

	layers[0] = new ColorDrawable(Color.GRAY);

	// 선택된 크기의 버튼만 강조하고 나머지는 기본 상태로 다시 그린다.
	for(int i=0; i<(int)_btnSizeArray.size(); i++) {
			OZButton btn = (OZButton)_btnSizeArray.get(i);
			if ((btn.getId() - 2000) == m_fontSize) {
				btn.setTextColor(Color.WHITE);
				layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
			}
			else {
				btn.setTextColor(Color.BLACK);
				layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			}
			btn.setBackgroundDrawable( new LayerDrawable(layers) );
	}
}

// 폰트스타일을 반영한다.
final void setFontSytles() {
	// Converts ID forms back into numeric codes: plain 0, bold 1, italic 2, bold-italic 3, and
	// line styles 0, 4 and 5. Values that are already numeric match no case and stay unchanged, so
	// a second call changes nothing.
	switch(m_fontStyle){
	case ICON_ID_MEMO_PLAIN:
		m_fontStyle = 0;
		break;

	case ICON_ID_MEMO_BOLD:
		m_fontStyle = 1;
		break;

	case ICON_ID_MEMO_ITALIC:
		m_fontStyle = 2;
		break;

	case ICON_ID_MEMO_BOLD_ITALIC:
		m_fontStyle = 3;
		break;
	}

	switch(m_fontStyleEx){
	case ICON_ID_MEMO_NONEOPTION:				
		m_fontStyleEx = 0;
		break;

	case ICON_ID_MEMO_UNDERLINE_STRIKEOUT1:
		m_fontStyleEx = 4;
		break;

	
	case ICON_ID_MEMO_UNDERLINE_STRIKEOUT2:
		m_fontStyleEx = 5;
		break;
	}
}

/**
 * Takes palette entry id, swaps its red and blue bytes into m_fillRealColor, and writes the hex of
 * the result. For "#0000C0" (index 1), the stored value is 0xC00000 and the string is "c00000". id
 * must lie in 0 to 16.
 */
final void setMemoFillColor(int id){
	m_fillColorStringValue = getConvert10to16(m_realColors[id] & 0x000000FF,((m_realColors[id] & 0x0000FF00) >> 8),(m_realColors[id] & 0x00FF0000) >> 16);
	m_fillRealColor = (m_realColors[id] & 0x000000FF) << 16 | (m_realColors[id] & 0x0000FF00)  | ((m_realColors[id] & 0x00FF0000) >> 16);
}

/**
 * Same conversion as setMemoFillColor, writing the font color and its hex string instead.
 */
final void setMemoFontColor(int id) {
	m_fontColorStringValue = getConvert10to16(m_realColors[id] & 0x000000FF, (m_realColors[id] & 0x0000FF00) >> 8, (m_realColors[id] & 0x00FF0000) >> 16);
	m_fontRealColor = (m_realColors[id] & 0x000000FF) << 16 | (m_realColors[id] & 0x0000FF00)  | ((m_realColors[id] & 0x00FF0000) >> 16);
}

/**
 * Maps a size-button ID to its point size; any other ID, including alignment IDs, leaves
 * m_fontSize unchanged.
 */
final void setMemoFontSize(int id){
	switch(id){
	case ICON_ID_MEMO_SIZE8: m_fontSize = 8;
	break;

	case ICON_ID_MEMO_SIZE9: m_fontSize = 9;
	break;

	case ICON_ID_MEMO_SIZE10: m_fontSize = 10;
	break;

	case ICON_ID_MEMO_SIZE11: m_fontSize = 11;
	break;

	case ICON_ID_MEMO_SIZE12: m_fontSize = 12;
	break;

	case ICON_ID_MEMO_SIZE14: m_fontSize = 14;
	break;

	case ICON_ID_MEMO_SIZE16: m_fontSize = 16;
	break;

	case ICON_ID_MEMO_SIZE20: m_fontSize = 20;
	break;

	case ICON_ID_MEMO_SIZE24: m_fontSize = 24;
	break;

	case ICON_ID_MEMO_SIZE32: m_fontSize = 32;
	break;

	case ICON_ID_MEMO_SIZE44: m_fontSize = 44;
	break;

	case ICON_ID_MEMO_SIZE60: m_fontSize = 60;
	break;
	}
}

/**
 * Reads the selection state of the bold and italic buttons, which are the two children of the row
 * two levels above the clicked button. It stores bold as 1 plus italic as 2, so both selected
 * gives 3.
 */
final void setMemoFontStyle(View v){
	
	boolean[] isFontStyle = new boolean[2];
	
	ViewGroup p = (ViewGroup) v.getParent().getParent();
	
	for(int i = 0; i < 2; i++){
		ViewGroup s = (ViewGroup) p.getChildAt(i);
		OZButton btn = (OZButton) s.getChildAt(0);
		isFontStyle[i] = (btn.getAction() == 0 ? true:false);
	}
	
	m_fontStyle = (isFontStyle[0] ? 1:0) + (isFontStyle[1] ? 2:0);
}

/**
 * Turns an alignment button ID into a numeric code: left or top is 1, center 0, right or bottom 2.
 * Other IDs change nothing. It is the inverse of setParagraphAlign.
 */
final void setMemoParagraph(int id) {
	switch(id){

	// 가로방향 left : 1111 , center : 1112 , right : 1113
	case ICON_ID_MEMO_HORIZONTAL_LEFT :
		m_hAlign = 1;
		break;

	case ICON_ID_MEMO_HORIZONTAL_CENTER :
		m_hAlign = 0;
		break;

	case ICON_ID_MEMO_HORIZONTAL_RIGHT :
		m_hAlign = 2;
		break;

	// 세로방향 top : 1121 , center : 1122 , bottom : 1123
	case ICON_ID_MEMO_VERTICAL_TOP :
		m_vAlign = 1;
		break;

	case ICON_ID_MEMO_VERTICAL_CENTER :
		m_vAlign = 0;
		break;

	case ICON_ID_MEMO_VERTICAL_BOTTOM :
		m_vAlign = 2;
		break;

	}
}

/**
 * Copies the default memo settings from the base view's bottom bar. With no base view or no
 * comment settings object, the fields keep their zero defaults. Any nonzero transparency value
 * means true.
 */
private void setMemoProperty() {	
	if(m_baseView == null || m_baseView.getBottomBar().getCommentAble() == null) {
		return;
	}
		
	m_hAlign		= m_baseView.getBottomBar().getCommentAble().getMemoHalign();
	m_vAlign		= m_baseView.getBottomBar().getCommentAble().getMemoValign();
	
	m_fontColor		= m_baseView.getBottomBar().getCommentAble().getMemoFontColor();
	m_fontSize		= m_baseView.getBottomBar().getCommentAble().getMemoFontSize();
	m_fontStyle		= m_baseView.getBottomBar().getCommentAble().getMemoFontStyle();
	
	m_fillColor		= m_baseView.getBottomBar().getCommentAble().getMemoFillColor();

	m_alpha			= m_baseView.getBottomBar().getCommentAble().getMemoBackGroundAlpha();
	m_transparent	= m_baseView.getBottomBar().getCommentAble().getMemoTransParent() == 0 ? false:true;
}

//상위버튼 클릭시 하위버튼들의 이미지 변화
private void setBtnDrawable(View v, ViewGroup parent, boolean isPassive){
	// Redraws one row after a click. A bold or italic button that is already selected (action not
	// -1) is switched off and the loop moves on; otherwise the clicked button is highlighted.
	// Other buttons are reset only when isPassive is false, which makes alignment and size rows
	// single choice. A button with ID -1 ends the scan.
	for(int i=0; i < parent.getChildCount(); i++ ) {
		ViewGroup child = (ViewGroup) parent.getChildAt(i);
		OZButton btn = (OZButton) child.getChildAt(0);

		// id값이 -1인 버튼을 만나면 중단한다.
		if(btn.getId()==-1)
			break;
		
		Drawable[] layers = new Drawable[3]; 
		layers[0] = new ColorDrawable(Color.GRAY);

		Drawable draw = null;
		Drawable draw2 = null;
		
		if(btn.getId() == v.getId()){
			
			try {
				if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60){
					btn.setTextColor(Color.WHITE);
					draw = new ColorDrawable(0xFF0562ED);
				}
				else{
					draw = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));
				}

				if(btn.getId() >= ICON_ID_MEMO_BOLD && btn.getId() <= ICON_ID_MEMO_ITALIC && btn.getAction() != -1){
					layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
					layers[2] = new InsetDrawable(draw, 1);

					btn.setBackgroundDrawable( new LayerDrawable(layers) );
					btn.setAction(BTN_UNCHECKED);
					continue;
				}

				draw.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));

				layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
				layers[2] = new InsetDrawable(draw, 1);

				btn.setBackgroundDrawable( new LayerDrawable(layers),true );
				btn.setAction(BTN_CHECKED);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}else{
			//선택된 버튼에 관계없는 다른버튼들을 비선택해준다
				if(!isPassive){
					try {
						if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60){
							btn.setTextColor(Color.BLACK);
							draw2 = new ColorDrawable(Color.WHITE);
						}else{
							draw2 = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
	
					layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
					layers[2] = new InsetDrawable(draw2, 1);
	
					btn.setBackgroundDrawable( new LayerDrawable(layers) );
					btn.setAction(BTN_UNCHECKED);
				}
		}
	}
}

//색상선택 dialog에서 색상을 변경한다.
final void setColorBtnDrawable(View v, ViewGroup parent){
	// Redraws a palette: the clicked button gets the double frame, the picker button gets its
	// image with a thin frame, and every other button gets its palette color with a gray edge.
	// Palette colors come from m_colors at ID minus ICON_ID_MEMO_COLOR1_1.
	for(int i=0; i < parent.getChildCount(); i++ ) {

		ViewGroup child = (ViewGroup) parent.getChildAt(i);
		OZButton btn = (OZButton) child.getChildAt(0);

		Drawable draw = null;
		if(btn.getId() != ICON_ID_MEMO_COLORPICKER_FONTCOLOR && btn.getId() != ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
			draw = new ColorDrawable(m_colors[btn.getId()-ICON_ID_MEMO_COLOR1_1]);

		Drawable draw2;
		if(btn.getId() == v.getId()){
			draw2 = new ColorDrawable(Color.GRAY);
			LayerDrawable layers2 = new LayerDrawable(new Drawable[]{draw2,
					new InsetDrawable(new ColorDrawable(Color.WHITE), 2),
					new InsetDrawable(new ColorDrawable(Color.GRAY), 2),
					new InsetDrawable(draw, 2),});
			btn.setBackgroundDrawable(layers2);
		}else{

			if(btn.getId() == ICON_ID_MEMO_COLORPICKER_FONTCOLOR || btn.getId() == ICON_ID_MEMO_COLORPICKER_FILLCOLOR){
				try { 
					draw = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_COLORPICKER)));
					Drawable[] layers = new Drawable[3];
					layers[0] = new ColorDrawable(Color.GRAY);
					layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
					layers[2] = new InsetDrawable(draw, 1);
					
					btn.setBackgroundDrawable(new LayerDrawable(layers));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				//선택된 버튼에 관계없는 다른버튼들을 비선택해준다
				draw2 = new ColorDrawable(Color.GRAY);
				LayerDrawable layers2 = new LayerDrawable(new Drawable[]{draw2,
						new InsetDrawable(draw, 1),});
				btn.setBackgroundDrawable(layers2);
			}
		}
	}
}

/**
 * A button that does not report isResource gets zero padding and the density-scaled size from
 * setOZButtonLayout; otherwise it takes its background's intrinsic size.
 */
private void setOZButtonCommonInit(OZButton btn) {

	if( btn != null ) {
		if (!btn.isResource()) {
			btn.setPadding(0, 0, 0, 0);
			setOZButtonLayout(btn);
		} else {
			btn.setLayoutParams(new LinearLayout.LayoutParams(btn.getBackground().getIntrinsicWidth(), btn.getBackground().getIntrinsicHeight()));
		}
	}
}

/**
 * At densities up to 1.5, the background size is multiplied by the density, so a 40×40 image at
 * 1.5 becomes 60×60. Above 1.5 the intrinsic size is used unchanged.
 */
private void setOZButtonLayout(OZButton btn) {
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		btn.setAllCaps(false);
	}
	
	float height = btn.getBackground().getIntrinsicHeight();
	float width = btn.getBackground().getIntrinsicWidth();
	
	if(OZStorage.getDensityDPI() <= 1.5) {
		height *= OZStorage.getDensityDPI();
		width *= OZStorage.getDensityDPI();
	}
	
	btn.setLayoutParams(new LinearLayout.LayoutParams((int)width, (int)height));
}

//colorpicker에서 선택된 색상값을 적용한다.
final void setPickerColor(boolean isFont, int color) {
	// Stores a picked color with red and blue swapped (zero stays zero), then looks up its opaque
	// form in m_colors. A hit at index i selects ICON_ID_MEMO_COLOR1_1 + i, and a miss selects the
	// picker ID. For example, 0xFF0000C0 becomes 0xC00000, which matches m_colors[1] as 0xFFC00000
	// and selects COLOR1_2.
	if(color != 0){
	color =	(color & 0x000000FF) << 16 | (color & 0x0000FF00)  | ((color & 0x00FF0000) >> 16);
		if(isFont){
			m_fontRealColor = color;
		}
		else{                
			m_fillRealColor = color;
		}
	}
	else{
		if(isFont)
			m_fontRealColor = color;
		else
			m_fillRealColor = color;
	}
	
	// From here on, color is only a search key and then a palette index. Matching uses the opaque
	// form because setColorPicker ORs 0xFF000000 into every m_colors entry.
	color = 0xFF000000 | color;

	boolean isExist = false ;
	for(int i = 0; i < m_colors.length ; i++) {
		if( m_colors[i] == color) {
			color = i ;
			isExist = true ;
		}
	}

	if(isExist) {
		switch(color) {
			case 0 : 				
				if(isFont)
					m_fontColor = ICON_ID_MEMO_COLOR1_1;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_1;
				break;	
			case 1 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR1_2;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_2;				
				break;
			case 2 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR1_3;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_3;			
				break;
			case 3 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR1_4;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_4;		
				break;
			case 4 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR1_5;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_5;		
				break;
			case 5 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR1_6;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR1_6;		
				break;
			case 6 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_1;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_1;		
				break;
			case 7 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_2;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_2;		
				break;
			case 8 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_3;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_3;		
				break;
			case 9 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_4;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_4;		
				break;
			case 10 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_5;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_5;		
				break;
			case 11 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR2_6;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR2_6;		
				break;
			case 12 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR3_1;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR3_1;		
				break;
			case 13 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR3_2;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR3_2;		
				break;
			case 14 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR3_3;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR3_3;		
				break;
			case 15 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR3_4;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR3_4;		
				break;
			case 16 : 				
				if(isFont)
				m_fontColor = ICON_ID_MEMO_COLOR3_5;								
				else
					m_fillColor = ICON_ID_MEMO_COLOR3_5;		
				break;
		}
	} else {			
		if(isFont)
			m_fontColor = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
		else
			m_fillColor = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
	}
}

// 배경색, 폰트색의 16진수 문자열 값을 갱신한다.
final void setColor() {
	// 배경색상코드
	m_fillColorStringValue = getConvert10to16(Color.red(m_fillRealColor), Color.green(m_fillRealColor), Color.blue(m_fillRealColor));

	// 폰트색상코드
	m_fontColorStringValue = getConvert10to16(Color.red(m_fontRealColor), Color.green(m_fontRealColor), Color.blue(m_fontRealColor));
}

/**
 * Adds three palette rows to the builder: 6 colors, 6 colors, then 5 colors plus the picker
 * button. The picker button always gets ICON_ID_MEMO_COLORPICKER_FONTCOLOR as its ID, even in the
 * fill dialog, and its own listener replaces the palette listener. That listener sets
 * isClickedColorPicker before routing dialogID, so the dialog being closed does not reopen the
 * label dialog.
 */
private OZScrollableDialogBuilder setColorBtnsLayout(OZScrollableDialogBuilder builder, LinearLayout.LayoutParams lastLayoutParams, LinearLayout layout, final int dialogID){
	LinearLayout layoutSub = new LinearLayout(this.getContext());

	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_1, 0, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_2, 1, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_3, 2, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_4, 3, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_5, 4, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_6, 5, dialogID), lastLayoutParams, Gravity.CENTER);
	
	layout.addView(layoutSub);
	
	layout.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));

	layoutSub = new LinearLayout(this.getContext());

	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_1, 6, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_2, 7, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_3, 8, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_4, 9, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_5, 10, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_6, 11, dialogID), lastLayoutParams, Gravity.CENTER);

	layout.addView(layoutSub);
	
	layout.addView(new TextView(this.getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
	
	final OZButton btnExpend = getSubMenuColorButton(BG_DEF_MEMO_COLORPICKER, ICON_ID_MEMO_COLORPICKER_FONTCOLOR, 17, dialogID);
	
	btnExpend.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			isClickedColorPicker = true;
			dialogCreate(dialogID);
		}
	});

	layoutSub = new LinearLayout(this.getContext());

	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_1, 12, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_2, 13, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_3, 14, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_4, 15, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_5, 16, dialogID), lastLayoutParams, Gravity.CENTER);
	addMenuLayout(layoutSub, btnExpend, lastLayoutParams, Gravity.CENTER);


	layout.addView(layoutSub);

	LinearLayout layoutSub4 = new LinearLayout(this.getContext());
	layoutSub4.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutSub4.setGravity(Gravity.CENTER);
	layoutSub4.setBackgroundColor(0xFFEFEFEF);
	
	builder.addView(layoutSub4, 12100);
	
	return builder;
}

/**
 * Creates a memo controller around m_memoInfo, registers it in the base view's controller list,
 * and adds its view to the canvas layout; m_ctrlMemo must be assigned before the last two steps
 * read it.
 */
public void addEditableMemoView() {
	m_baseView.m_ctrlMemo = new AControllerMemo(getContext(), m_baseView, m_memoInfo);
	m_baseView.m_ctrlArrayList.add(m_baseView.m_ctrlMemo);
	m_baseView.m_imageEditor_middle_Layout.addCanvasMemoView(m_baseView.m_ctrlMemo.getMemoView());
}

/**
 * Loads an image asset as the button background; a passive button is tinted with the default text
 * color of a new TextView. If the asset cannot be opened, the button keeps its current background.
 */
protected void changeDrawable(OZButton button, String path, boolean isPassive) {
	try {
		Drawable drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(path)));
		if(isPassive) {
			int defaultColor = new TextView(getContext()).getTextColors().getDefaultColor();
			drawable.setColorFilter(new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP));
		}
		button.setBackgroundDrawable(drawable, isPassive);
	} catch (IOException e) {}
}

// 미사용
@Override
public void onClick(View v) {

}
/**
 * The back key is always consumed and never reaches ScrollView; it only clears focus from the size
 * box when that box has focus.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode==KeyEvent.KEYCODE_BACK)
	{

		if(m_et != null && m_et.isFocused()){
			m_et.clearFocus();
		}
		return true;
	}
	else
	return super.onKeyDown(keyCode, event);
}
public boolean isMemoEditMode() {
	return isClickedEditBtn;
}
/**
 * An offset of 5000 means a 3000 ms delay followed by a 2000 ms fade, 5000 ms in all. Any other
 * value fades at once over that many milliseconds. The view is made visible as the animation
 * starts.
 */
public void animationStart(int offSetTime) {

	if( offSetTime == 5000 ) {
		
		fadeOut.setStartOffset( 3000 );
		fadeOut.setDuration( 2000 );
	}
	else {
		
		fadeOut.setStartOffset( 0 );
		fadeOut.setDuration( offSetTime );
	}
	
	setAnimation( fadeOut );
	invalidate();
	fadeOut.startNow();
	this.setVisibility(View.VISIBLE);	
}

public void setVisible(int nModeOndValue, boolean bReakeLayout) {

}

/**
 * ScrollView still processes the event, but returning false reports it as not consumed, so later
 * events of the same gesture are not delivered here.
 */
@Override
public boolean onTouchEvent(MotionEvent ev) {
	super.onTouchEvent(ev);
	return false;
}

@Override
public AEditableBaseView getBaseView() {
	return m_baseView;
}

/**
 * Drops only the two spacer views; the dialogs and other fields are left as they are.
 */
public void dispose() {
	blankView1 = null;
	blankView2 = null;
}

/**
 * Selects a fill button for a color without changing m_fillRealColor. The value is only made
 * opaque, not swapped, so it matches only if it is already in m_colors' byte order; no match
 * selects the fill picker ID.
 */
public void setFill(int color) {

	int compareColorId = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;

	color = 0xFF000000 | color;

	boolean isExist = false ;
	for( int i = 0; i < m_colors.length ; i++ ) {
		if( m_colors[i] == color) {
			color = i ;
			isExist = true ;
		}
	}

	if(isExist) {
		switch(color) {
			case 0 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_1;							
				break;	
			case 1 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_2;							
				break;
			case 2 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_3;							
				break;
			case 3 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_4;							
				break;
			case 4 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_5;							
				break;
			case 5 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_6;							
				break;
			case 6 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_1;							
				break;
			case 7 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_2;							
				break;
			case 8 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_3;							
				break;
			case 9 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_4;							
				break;
			case 10 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_5;							
				break;
			case 11 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_6;							
				break;
			case 12 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_1;							
				break;
			case 13 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_2;							
				break;
			case 14 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_3;							
				break;
			case 15 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_4;							
				break;
			case 16 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_5;							
				break;
		}
	}

	m_fillColor = compareColorId;
}

/**
 * A nonzero color has red and blue swapped and its alpha dropped before it becomes
 * m_fillRealColor; zero stays zero. m_fillColor then serves as the opaque search key, then as the
 * palette index, and finally holds the button ID, or the picker ID if nothing matched. Example: 0
 * becomes 0xFF000000, which equals the swapped "#000000", so COLOR1_1 is chosen.
 */
public void setFill(boolean _transparent, int _fillColor, int alpha) {
	
	m_transparent = _transparent;
	
	if(_fillColor != 0){
		_fillColor =	(_fillColor & 0x000000FF) << 16 | (_fillColor & 0x0000FF00)  | ((_fillColor & 0x00FF0000) >> 16);

			m_fillRealColor = _fillColor;
	}
	else{            
		m_fillRealColor = _fillColor;
	}
	
	m_fillColor = m_fillRealColor;
	
	m_fillColor = 0xFF000000 | m_fillColor;

	boolean isExist = false ;
	for(int i = 0; i < m_colors.length ; i++) {
		if( m_colors[i] == m_fillColor) {
			m_fillColor = i ;
			isExist = true ;
		}
	}

	if(isExist) {
		switch(m_fillColor) {
			case 0 : 
				m_fillColor = ICON_ID_MEMO_COLOR1_1;							
				break;	
			case 1 : 				
				m_fillColor = ICON_ID_MEMO_COLOR1_2;								
				break;
			case 2 : 				
				m_fillColor = ICON_ID_MEMO_COLOR1_3;								
				break;
			case 3 : 				
				m_fillColor = ICON_ID_MEMO_COLOR1_4;								
				break;
			case 4 : 				
				m_fillColor = ICON_ID_MEMO_COLOR1_5;								
				break;
			case 5 : 				
				m_fillColor = ICON_ID_MEMO_COLOR1_6;								
				break;
			case 6 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_1;								
				break;
			case 7 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_2;								
				break;
			case 8 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_3;								
				break;
			case 9 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_4;								
				break;
			case 10 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_5;								
				break;
			case 11 : 				
				m_fillColor = ICON_ID_MEMO_COLOR2_6;								
				break;
			case 12 : 				
				m_fillColor = ICON_ID_MEMO_COLOR3_1;								
				break;
			case 13 : 				
				m_fillColor = ICON_ID_MEMO_COLOR3_2;								
				break;
			case 14 : 				
				m_fillColor = ICON_ID_MEMO_COLOR3_3;								
				break;
			case 15 : 				
				m_fillColor = ICON_ID_MEMO_COLOR3_4;								
				break;
			case 16 : 				
				m_fillColor = ICON_ID_MEMO_COLOR3_5;								
				break;
		}
	} else {			
		m_fillColor = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
	}
	
	m_alpha = alpha;
}

/**
 * Like setFill(int): a nonzero value only loses its alpha byte, with no swap, before matching, and
 * m_fontRealColor is left untouched.
 */
public void setFont(int color) {
	int compareColorId = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;	

	if(color!=0){
		color = (color&0x000000ff) | (color&0x0000ff00) | (color&0x00ff0000);
	}
	
	color = 0xFF000000 | color;

	boolean isExist = false ;
	for(int i = 0; i < m_colors.length ; i++) {
		if( m_colors[i] == color) {
			color = i ;
			isExist = true ;
		}
	}

	if(isExist) {
		switch(color) {
			case 0 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_1;							
				break;	
			case 1 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_2;							
				break;
			case 2 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_3;							
				break;
			case 3 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_4;							
				break;
			case 4 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_5;							
				break;
			case 5 : 				
				compareColorId = ICON_ID_MEMO_COLOR1_6;							
				break;
			case 6 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_1;							
				break;
			case 7 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_2;							
				break;
			case 8 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_3;							
				break;
			case 9 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_4;							
				break;
			case 10 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_5;							
				break;
			case 11 : 				
				compareColorId = ICON_ID_MEMO_COLOR2_6;							
				break;
			case 12 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_1;							
				break;
			case 13 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_2;							
				break;
			case 14 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_3;							
				break;
			case 15 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_4;							
				break;
			case 16 : 				
				compareColorId = ICON_ID_MEMO_COLOR3_5;							
				break;
		}
	} 

	m_fontColor = compareColorId;
}

/**
 * Codes 0 to 3 map the style to button IDs; other values leave m_fontStyle unchanged, so an ID
 * already stored passes through. fontStyleEx is handled only for 0. The color is swapped and
 * matched like setFill(boolean, int, int): 0xFF4696F7 becomes 0xF79646, which matches index 2 and
 * selects COLOR1_3.
 */
public void setFont(int fontStyle, int fontStyleEx, int fontSize, int fontColor) {

	switch(fontStyle) {
		case 0 : m_fontStyle = ICON_ID_MEMO_PLAIN;
		break;	
		case 1 : m_fontStyle = ICON_ID_MEMO_BOLD;
		break;
		case 2 : m_fontStyle = ICON_ID_MEMO_ITALIC;
		break;
		case 3 : m_fontStyle = ICON_ID_MEMO_BOLD_ITALIC;
		break;
	}

	if (fontStyleEx == 0){
		m_fontStyleEx = ICON_ID_MEMO_NONEOPTION;
	}

	m_fontSize = fontSize ;
	
	if(fontColor != 0){
		fontColor =	(fontColor & 0x000000FF) << 16 | (fontColor & 0x0000FF00)  | ((fontColor & 0x00FF0000) >> 16);
	}

	m_fontRealColor = fontColor;

	m_fontColor = 0xFF000000 | fontColor;

	boolean isExist = false ;
	for(int i = 0; i < m_colors.length ; i++) {
		if( m_colors[i] == m_fontColor) {
			m_fontColor = i ;
			isExist = true ;
		}
	}

	if(isExist) {
		switch(m_fontColor) {
			case 0 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_1;							
				break;	
			case 1 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_2;								
				break;
			case 2 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_3;								
				break;
			case 3 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_4;								
				break;
			case 4 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_5;								
				break;
			case 5 : 				
				m_fontColor = ICON_ID_MEMO_COLOR1_6;								
				break;
			case 6 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_1;								
				break;
			case 7 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_2;								
				break;
			case 8 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_3;								
				break;
			case 9 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_4;								
				break;
			case 10 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_5;								
				break;
			case 11 : 				
				m_fontColor = ICON_ID_MEMO_COLOR2_6;								
				break;
			case 12 : 				
				m_fontColor = ICON_ID_MEMO_COLOR3_1;								
				break;
			case 13 : 				
				m_fontColor = ICON_ID_MEMO_COLOR3_2;								
				break;
			case 14 : 				
				m_fontColor = ICON_ID_MEMO_COLOR3_3;								
				break;
			case 15 : 				
				m_fontColor = ICON_ID_MEMO_COLOR3_4;								
				break;
			case 16 : 				
				m_fontColor = ICON_ID_MEMO_COLOR3_5;								
				break;
		}
	} else {			
		m_fontColor = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
	}
}

/**
 * Same style mapping on its own; values outside 0 to 3, such as an ID already stored, change
 * nothing.
 */
public void setFontStyle(int fontStyle) {

	switch(fontStyle) {
		case 0 : m_fontStyle = ICON_ID_MEMO_PLAIN;
		break;	
		case 1 : m_fontStyle = ICON_ID_MEMO_BOLD;
		break;
		case 2 : m_fontStyle = ICON_ID_MEMO_ITALIC;
		break;
		case 3 : m_fontStyle = ICON_ID_MEMO_BOLD_ITALIC;
		break;
	}
}

/**
 * Appends one palette color: the raw value goes into m_realColors, and the swapped opaque value
 * into m_colors. For "#0000C0", 0xFF0000C0 is kept raw and 0xFFC00000 is stored in m_colors. Each
 * array has 17 slots, so at most 17 calls fit between resets of the counters.
 */
public void setColorPicker(int _color) {
	m_realColors[realColorCount++] = _color;
	
	if(_color!=0){
		_color = (_color&0x000000ff) << 16 | (_color&0x0000ff00) | ((_color&0x00ff0000) >> 16);
	}
	
	_color = _color | 0xff000000;
	
	m_colors[colorCount++] = _color;
}

/**
 * isMovealbe is accepted but not stored.
 */
public void setProperties(boolean isChangeable, boolean isEditable, boolean isMovealbe) {
	m_isChangeable = isChangeable ;
	m_isEditable = isEditable ;
}

/**
 * Opens the label dialog, then resets the palette write counters; the palette contents stay as
 * they are.
 */
public void openMenuDialog() {
	dialogCreate(ICON_ID_MEMO_LABEL);
	colorCount = 0;
	realColorCount = 0;
}

public void setLabelCaption(String str) {
	m_caption = str ;
}

public void setParagraphAlign(int halign, int valign) {

	switch(halign) {
		case 0 : m_hAlign = ICON_ID_MEMO_HORIZONTAL_CENTER;
		break;	
		case 1 : m_hAlign = ICON_ID_MEMO_HORIZONTAL_LEFT;
		break;
		case 2 : m_hAlign = ICON_ID_MEMO_HORIZONTAL_RIGHT;
		break;
	}

	switch(valign) {
		case 0 : m_vAlign = ICON_ID_MEMO_VERTICAL_CENTER;
		break;	
		case 1 : m_vAlign = ICON_ID_MEMO_VERTICAL_TOP;
		break;
		case 2 : m_vAlign = ICON_ID_MEMO_VERTICAL_BOTTOM;
		break;
	}
}

public void setMemoAll(boolean isAll) {
	m_isAll  = isAll;
}

/**
 * True while any one of the five dialogs is showing.
 */
public boolean isShowingDialog(){
	if( mDialogLabel != null && mDialogLabel.isShowing() ) {
		return true;
	} else if(mDialogParagraph != null && mDialogParagraph.isShowing() ) {
		return true;
	} else if(mDialogFont != null && mDialogFont.isShowing() ) {
		return true;
	} else if(mDialogFill != null && mDialogFill.isShowing() ) {
		return true;
	}else if(mDialogColorPicker != null && mDialogColorPicker.isShowing() ) {
		return true;
	}
	
	return false;
}

/**
 * Closes only the first showing dialog, checked in the order label, paragraph, font, fill, picker.
 * m_isForceCloseDialog is set before dismiss, so that dialog's listener clears the flag instead of
 * opening another dialog; the reference is then set to null.
 */
public void closeShowingDialog(){
	if( mDialogLabel != null && mDialogLabel.isShowing() ) {
		m_isForceCloseDialog = true;
		mDialogLabel.dismiss();
		mDialogLabel = null;
	} else if(mDialogParagraph != null && mDialogParagraph.isShowing() ) {
		m_isForceCloseDialog = true;
		mDialogParagraph.dismiss();
		mDialogParagraph = null;
	} else if(mDialogFont != null && mDialogFont.isShowing() ) {
		m_isForceCloseDialog = true;
		mDialogFont.dismiss();
		mDialogFont = null;
	} else if(mDialogFill != null && mDialogFill.isShowing() ) {
		m_isForceCloseDialog = true;
		mDialogFill.dismiss();
		mDialogFill = null;
	}else if(mDialogColorPicker != null && mDialogColorPicker.isShowing() ) {
		m_isForceCloseDialog = true;
		mDialogColorPicker.dismiss();
		mDialogColorPicker = null;
	}
}

//폰트 설정 다이얼로그
    HorizontalPicker _horizontalPicker;
    /**
     * Raw list of the current font dialog's size buttons; getSubMenuButton fills it and
     * dialogFontCreate clears it at the start.
     */
    ArrayList _btnSizeArray = new ArrayList();
    /**
     * Keeps m_fontSize in step with the size box. Text that does not parse, such as an empty box,
     * keeps the previous size and prints the stack trace.
     */
    TextWatcher textWatcherInput = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			try {
				m_fontSize = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};
}
