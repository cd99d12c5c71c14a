/*
 * Builds the memo-editing dialogs shown over a document and moves their values between the native
 * side and the screen. Setters such as setFont, setFill, setParagraphAlign, setEtc and
 * setColorPicker load the memo into fields, mostly as button ids. openMenuDialog opens the label
 * dialog, whose function row leads through dialogCreate to the paragraph, font, fill and
 * other-option dialogs, and from font or fill to an RGB picker. Clicks edit the shared fields, and
 * those dialogs' dismiss listeners send the fields through getNativeController unless
 * m_isForceCloseDialog is set. Colors cross that boundary with their red and blue bytes swapped.
 */
package oz.viewer.ui.main.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZScrollableDialogBuilder;
import oz.viewer.ui.main.HorizontalPicker;

/**
 * m_hAlign, m_vAlign, m_fontStyle and m_fontStyleEx hold button ids after setParagraphAlign or
 * setFont. setMemoParagraph, setMemoFontStyle, setMemoFontStyleEx and setFontSytles write native
 * codes into the same fields, so their form depends on which of these ran last. Much of the click
 * handling finds related buttons by walking getParent and getChildAt, so the nesting built by
 * addMenuLayout and the order of rows and spacers in each dialog are part of how the code works.
 */
public class AMemoController extends OZOverlayController {
	/**
	 * Top-level ids that dialogCreate switches on. The label, paragraph, font, fill and etc ids
	 * open dialogs, while the cancel, complete and back ids are matched only inside the dialogs'
	 * button listeners.
	 */
	private static final int ICON_ID_MEMO_LABEL = 1000;
	private static final int ICON_ID_MEMO_CANCEL = 1001;
	private static final int ICON_ID_MEMO_COMPLETE = 1002;
	private static final int ICON_ID_MEMO_BACKCONFIRM = 1003;
	
	/**
	 * No button here gets a negative id. checkFontStyle and checkFontStyleEx therefore treat these
	 * codes either as combinations (bold with italic, underline with one strikeout) or, for plain
	 * and no-option, as matching no button at all.
	 */
	private static final int ICON_ID_MEMO_PLAIN = -100;
	private static final int ICON_ID_MEMO_BOLD_ITALIC = -101;
	private static final int ICON_ID_MEMO_NONEOPTION = -200;
	private static final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT1 = -201;
	private static final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT2 = -202;
	
	/**
	 * Paragraph alignment button ids. getPath maps each one to its icon and setMemoParagraph maps
	 * it to a native code, in which center is 0 rather than the first button.
	 */
	private static final int ICON_ID_MEMO_HORIZONTAL_LEFT = 1111;
	private static final int ICON_ID_MEMO_HORIZONTAL_CENTER = 1112;
	private static final int ICON_ID_MEMO_HORIZONTAL_RIGHT = 1113;
	private static final int ICON_ID_MEMO_HORIZONTAL_DIST = 1114;
	private static final int ICON_ID_MEMO_HORIZONTAL_JUSTIFY = 1115;
	
	private static final int ICON_ID_MEMO_VERTICAL_TOP = 1121;
	private static final int ICON_ID_MEMO_VERTICAL_CENTER = 1122;
	private static final int ICON_ID_MEMO_VERTICAL_BOTTOM = 1123;
	private static final int ICON_ID_MEMO_VERTICAL_DIST = 1124;
	private static final int ICON_ID_MEMO_VERTICAL_JUSTIFY = 1125;
	
	/**
	 * Together with the two strikeouts below, 1211 to 1222 is the range that setBtnDrawable treats
	 * as style toggles.
	 */
	private static final int ICON_ID_MEMO_FONT = 1200;
	private static final int ICON_ID_MEMO_BOLD = 1211;
	private static final int ICON_ID_MEMO_ITALIC = 1212;
	private static final int ICON_ID_MEMO_UNDERLINE = 1213;
	
	private static final int ICON_ID_MEMO_STRIKEOUT1 = 1221;
	private static final int ICON_ID_MEMO_STRIKEOUT2 = 1222;
	/**
	 * Size ids are 2000 plus the point size, and selectFontSizeButton relies on that: 2014 minus
	 * 2000 gives 14. changeDrawable and setBtnDrawable also use the range 2008 to 2060 to
	 * recognise a size button.
	 */
	private static final int ICON_ID_MEMO_SIZE8 = 2008;  
	private static final int ICON_ID_MEMO_SIZE9 = 2009;
	private static final int ICON_ID_MEMO_SIZE10 = 2010;
	private static final int ICON_ID_MEMO_SIZE11 = 2011;
	private static final int ICON_ID_MEMO_SIZE12 = 2012;
	private static final int ICON_ID_MEMO_SIZE14 = 2014;
	private static final int ICON_ID_MEMO_SIZE16 = 2016;
	private static final int ICON_ID_MEMO_SIZE20 = 2020;
	private static final int ICON_ID_MEMO_SIZE24 = 2024;
	private static final int ICON_ID_MEMO_SIZE32 = 2032;
	private static final int ICON_ID_MEMO_SIZE44 = 2044;
	private static final int ICON_ID_MEMO_SIZE60 = 2060;
	private static final int ICON_ID_MEMO_SIZESCROLL = 1247;
	
	
	/**
	 * Swatch ids run without gaps from 1261, so id minus 1261 is the palette index: 1270 reads
	 * m_colors[9]. The font picker id 1278 follows directly, so addMenuLayout can pad every swatch
	 * and the picker with one range test.
	 */
	private static final int ICON_ID_MEMO_COLOR1_1 = 1261;
	private static final int ICON_ID_MEMO_COLOR1_2 = 1262;
	private static final int ICON_ID_MEMO_COLOR1_3 = 1263;
	private static final int ICON_ID_MEMO_COLOR1_4 = 1264;
	private static final int ICON_ID_MEMO_COLOR1_5 = 1265;
	private static final int ICON_ID_MEMO_COLOR1_6 = 1266;
	private static final int ICON_ID_MEMO_COLOR2_1 = 1267;
	private static final int ICON_ID_MEMO_COLOR2_2 = 1268;
	private static final int ICON_ID_MEMO_COLOR2_3 = 1269;
	private static final int ICON_ID_MEMO_COLOR2_4 = 1270;
	private static final int ICON_ID_MEMO_COLOR2_5 = 1271;
	private static final int ICON_ID_MEMO_COLOR2_6 = 1272;
	private static final int ICON_ID_MEMO_COLOR3_1 = 1273;
	private static final int ICON_ID_MEMO_COLOR3_2 = 1274;
	private static final int ICON_ID_MEMO_COLOR3_3 = 1275;
	private static final int ICON_ID_MEMO_COLOR3_4 = 1276;
	private static final int ICON_ID_MEMO_COLOR3_5 = 1277;
	private static final int ICON_ID_MEMO_COLORPICKER_FONTCOLOR = 1278;
	
	/**
	 * The picker button itself is always built with the font picker id. This id reaches
	 * dialogCreate through iconID to open the fill picker, and it marks a custom fill color in
	 * m_fillColor.
	 */
	private static final int ICON_ID_MEMO_COLORPICKER_FILLCOLOR = 1311;
	
	private static final int ICON_ID_MEMO_FILL = 1300;
	private static final int ICON_ID_MEMO_PARAGRAPH = 1100;
	
	private static final int ICON_ID_MEMO_ETC = 1400;
	
	private static final int ICON_ID_MEMO_ICON_DELETE = 1501;
	private static final int ICON_ID_MEMO_ICON_SETTING = 1502;
	private static final int ICON_ID_MEMO_ICON_SIZE = 1503;
	
	/**
	 * Asset paths are resolved through OZStorage.getImagePath. The bold icon also sets the size of
	 * sub-menu buttons in getSubMenuButton and getBtnLayout, so a different bold image resizes all
	 * of them.
	 */
	private static final String BG_DEF_MEMO_BOLD = "resource/memo_bold@2x.png";
	private static final String BG_DEF_MEMO_ITALIC = "resource/memo_italic@2x.png";
	private static final String BG_DEF_MEMO_UNDERLINE = "resource/memo_underline@2x.png";
	private static final String BG_DEF_MEMO_COLORPICKER = "resource/memo_colorpicker@2x.png";
	
	private static final String BG_DEF_MEMO_FONT = "resource/memo_font@2x.png";
	private static final String BG_DEF_MEMO_FILL = "resource/memo_fill@2x.png";
	private static final String BG_DEF_MEMO_PARAGRAPH = "resource/memo_paragraph@2x.png";
	private static final String BG_DEF_MEMO_ETC = "resource/memo_etc@2x.png";
	
	private static final String BG_DEF_MEMO_STRIKEOUT1 = "resource/memo_strikeout1@2x.png";
	private static final String BG_DEF_MEMO_STRIKEOUT2 = "resource/memo_strikeout2@2x.png";
	
	private static final String BG_DEF_MEMO_HORIZONTAL_LEFT = "resource/memo_horizontal_left@2x.png";
	private static final String BG_DEF_MEMO_HORIZONTAL_CENTER = "resource/memo_horizontal_center@2x.png";
	private static final String BG_DEF_MEMO_HORIZONTAL_RIGHT = "resource/memo_horizontal_right@2x.png";
	private static final String BG_DEF_MEMO_HORIZONTAL_DIST = "resource/memo_horizontal_dist@2x.png";
	private static final String BG_DEF_MEMO_HORIZONTAL_JUSTIFY = "resource/memo_horizontal_justify@2x.png";
	
	private static final String BG_DEF_MEMO_VERTICAL_TOP = "resource/memo_vertical_top@2x.png";
	private static final String BG_DEF_MEMO_VERTICAL_CENTER = "resource/memo_vertical_center@2x.png";
	private static final String BG_DEF_MEMO_VERTICAL_BOTTOM = "resource/memo_vertical_bottom@2x.png";
	private static final String BG_DEF_MEMO_VERTICAL_DIST = "resource/memo_vertical_dist@2x.png";
	private static final String BG_DEF_MEMO_VERTICAL_JUSTIFY = "resource/memo_vertical_justify@2x.png";

	private static final String BG_DEF_MEMO_ICON_DELETE = "resource/memo_icon_delete@2x.png";
	private static final String BG_DEF_MEMO_ICON_SETTING = "resource/memo_icon_setting@2x.png";
	private static final String BG_DEF_MEMO_ICON_SIZE = "resource/memo_icon_size@2x.png";

	/**
	 * Values stored with OZButton.setAction to record whether a style, size or alignment button is
	 * drawn as selected. setMemoFontStyle and setMemoFontStyleEx read them back.
	 */
	private static final int BTN_CHECKED = 0;
	private static final int BTN_UNCHECKED = -1;

	/**
	 * Indexes for getCheckLayout. The index picks both the check box to build and the field its
	 * listener writes.
	 */
	private static final int CHECKFILL = 0;
	private static final int CHECKBORDER = 1;
	private static final int CHECKCLIPING = 2;
	private static final int CHECKLINE = 3;
	private static final int CHECKPRINT = 4;

	/**
	 * Channel selector for getSeekBar and getSeekbarLayout. The transparency value reverses the
	 * bar and writes m_alpha instead of a color.
	 */
	private static final int SEEKBAR_RED = 0;
	private static final int SEEKBAR_GREEN = 1;
	private static final int SEEKBAR_BLUE = 2;
	private static final int SEEKBAR_TRASPARENT = 3;
	
	/**
	 * Other-option state, sent by memoSetEtc when that dialog closes. m_wordWrapType adds 2 for
	 * ignoring blanks and 4 for preventing word cuts, so 6 means both and 0 neither.
	 */
	boolean m_isShowBorder;
	boolean m_isCliping;
	boolean m_wordWrap;
	int m_wordWrapType;
	boolean m_isPrintable;

	/**
	 * Holds a button id after setParagraphAlign and a native code after setMemoParagraph.
	 */
	int m_hAlign;
	int m_vAlign;

	/**
	 * m_transparent mirrors the fill check box. m_alpha runs from 0 to 255 and is shown inverted
	 * as a transparency percentage.
	 */
	boolean m_transparent;
	int m_alpha;

	/**
	 * Font size in points. The two style fields switch between button ids and native codes in the
	 * same way as the alignment fields.
	 */
	int m_fontSize;
	int m_fontStyle;
	int m_fontStyleEx;

	/**
	 * Caption as loaded by setLabelCaption. The label dialog's initialize button writes it back
	 * into the edit box, undoing any typing.
	 */
	private String m_caption = "";
	
	/**
	 * Set by setProperties. m_isChangeable decides whether the label dialog shows its function
	 * row, and m_isEditable whether its text can be edited. isClickedColorPicker is set whenever a
	 * color bar changes a channel.
	 */
	private boolean m_isChangeable;
	private boolean m_isEditable;
	private boolean m_isMovealbe;
	boolean isClickedColorPicker;
	
	/**
	 * closeShowingDialog sets this so dismiss listeners skip sending values, and only
	 * checkForceClose clears it. While it stays set, every dismiss listener here takes its
	 * force-close branch.
	 */
	private boolean m_isForceCloseDialog;
	
	/**
	 * Delete-confirmation dialog from callAlertDlg, kept so that closeShowingDialog and
	 * isShowingDialog can reach it.
	 */
	Dialog m_dialog;
	int m_count;
	/**
	 * getBtnLayout writes this as a side effect, and dialogFontCreate sizes the picker strip from
	 * it. The size buttons must therefore be built before that strip.
	 */
	private int buttonWidth = 0;

	/**
	 * Next write positions for setColorPicker, reset by openMenuDialog. m_colors holds opaque ARGB
	 * in display order and m_realColors the values as received; the 17 slots match swatch indexes
	 * 0 to 16. m_fontColor and m_fillColor hold the id of the selected swatch or picker.
	 */
	private int colorCount;
	private int realColorCount;
	private int[] m_colors = new int[17];
	private int[] m_realColors = new int[17];
	private int m_fontColor;
	private int m_fillColor;
	
	/**
	 * The most recently built dialogs. closeShowingDialog nulls the one it closes, and
	 * dialogCreate dismisses mDialogFont or mDialogFill before opening the matching picker, so
	 * those must exist by then.
	 */
	Dialog mDialogLabel = null;
	Dialog mDialogParagraph = null;
	Dialog mDialogFont = null;
	Dialog mDialogFill;
	Dialog mDialogEtc;
	Dialog mDialogColorPicker;
	
	/**
	 * The picker exists only on API 14 and above. _btnSizeArray collects every size button made by
	 * getSubMenuButton, and selectFontSizeButton restyles the buttons it holds.
	 */
	HorizontalPicker _horizontalPicker = null;
	ArrayList _btnSizeArray = new ArrayList();

	/**
	 * getCheckLayout replaces these each time it builds a row. The word-wrap listener reaches the
	 * two sub-boxes through these fields.
	 */
	private CheckBox m_checkFill;
	private CheckBox m_checkBorder;
	private CheckBox m_checkCliping;
	private CheckBox m_checkLine;
	private CheckBox m_checkPrint;
	CheckBox m_checkIgnoreBlank;
	CheckBox m_checkPreventWordCut;

	/**
	 * Text box of the current label dialog, read by dialogCreate_labelDismiss and by the confirm
	 * button.
	 */
	EditText m_labelEditText;

	public AMemoController(OverlayLayout layout)
	{
		super(layout, 10003);
	}

	/**
	 * Wraps each button in its own LinearLayout cell before adding it to the row. A button's
	 * parent is therefore its cell and its grandparent the row, and the lookups in changeDrawable,
	 * setMemoFontStyle and the color listener depend on that depth. Swatches and the picker also
	 * get a small left padding.
	 */
	private void addMenuLayout(LinearLayout layout, View view, LinearLayout.LayoutParams layoutParams, int gravity)
	{
		LinearLayout layoutTemp = new LinearLayout(getContext());
		layout.addView(layoutTemp, layoutParams);
		if(view.getId() >= ICON_ID_MEMO_COLOR1_1 && view.getId() <= ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
		{
			layoutTemp.setPadding(OZStorage.padding_5, 0, 0, 0);
		}
		layoutTemp.addView(view);
		layoutTemp.setGravity(gravity);
	}
	
	
	/**
	 * Loads the asset as the button background. With isThemeTint the image is recoloured with the
	 * default text color of a new TextView, so icons follow the current theme; SRC_ATOP keeps the
	 * image's own alpha. An IOException leaves the old background in place.
	 */
	protected void changeDrawable(OZButton button, String inputfId, boolean isThemeTint) {
		try {
			Drawable drawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(inputfId)));

			if (isThemeTint)
			{
				int pixel = new TextView(getContext()).getTextColors().getDefaultColor();
				drawable.setColorFilter(new PorterDuffColorFilter(pixel, PorterDuff.Mode.SRC_ATOP));
			}

			button.setBackgroundDrawable(drawable, isThemeTint);
		} catch (IOException e) {
		}
	}
	
	/**
	 * Redraws the buttons that share a group with v. A size button's parent chain is cell, row,
	 * then the size column, whose children 0 and 2 are the two size rows (1 is a spacer). Both
	 * rows are redrawn so that only one size stays highlighted; other buttons redraw only their
	 * own row.
	 */
	final void changeDrawable(View v, boolean isDown)
	{
		ViewGroup btnLayout;
		
		if( v.getId() >= ICON_ID_MEMO_SIZE8 && v.getId() <= ICON_ID_MEMO_SIZE60)
		{
			btnLayout = (ViewGroup)((ViewGroup)v.getParent().getParent()).getParent();
			btnLayout = (ViewGroup)btnLayout.getChildAt(0);
			setBtnDrawable(v, btnLayout, isDown);
			btnLayout =  (ViewGroup)((ViewGroup)v.getParent().getParent()).getParent();
			btnLayout =  (ViewGroup)btnLayout.getChildAt(2);
		}else
		{
			btnLayout = (ViewGroup)v.getParent().getParent();
		}
		setBtnDrawable(v, btnLayout, isDown);
	}

	/**
	 * Tells whether button id belongs to the current font style. A single style matches its own
	 * id. The bold-italic code matches both bold and italic, so with it both 1211 and 1212 return
	 * true.
	 */
	private boolean checkFontStyle(int id, int m_fontStyle2)
	{
		boolean ret = false;

		if(m_fontStyle2 != ICON_ID_MEMO_BOLD_ITALIC)
		{
			if(id == m_fontStyle2)
			{
				ret = true;
			}
		}else
		{
			if(id == ICON_ID_MEMO_BOLD || id == ICON_ID_MEMO_ITALIC)
			{
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * Does the same for underline and strikeouts. Each combined code matches underline plus its
	 * own strikeout, so underline-with-strikeout2 accepts 1213 and 1222 but not 1221. Any other
	 * value must equal the id.
	 */
	private boolean checkFontStyleEx(int id, int m_fontStyleEx2)
	{
		boolean ret = false;

		if(m_fontStyleEx2 == ICON_ID_MEMO_UNDERLINE_STRIKEOUT1 || m_fontStyleEx2 == ICON_ID_MEMO_UNDERLINE_STRIKEOUT2)
		{
			if(m_fontStyleEx2 == ICON_ID_MEMO_UNDERLINE_STRIKEOUT1)
			{
				if(id == ICON_ID_MEMO_UNDERLINE || id == ICON_ID_MEMO_STRIKEOUT1)
				{
					ret = true;
				}
			}else if(m_fontStyleEx2 == ICON_ID_MEMO_UNDERLINE_STRIKEOUT2)
			{
				if(id == ICON_ID_MEMO_UNDERLINE || id == ICON_ID_MEMO_STRIKEOUT2)
				{
					ret = true;
				}
			}
		} else
		{
			if(id == m_fontStyleEx2)
			{
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * If a forced close is pending, reports a cancel to the native side, clears the flag and
	 * returns true; otherwise it does nothing and returns false. The back buttons and the delete
	 * dialog's cancel call it.
	 */
	final boolean checkForceClose()
	{
		boolean ret = false;
		if (m_isForceCloseDialog) {
			getNativeController().memoOnDialogOkCancel(false);
			m_isForceCloseDialog = false;
			ret = true;
		}
		return ret;
	}

	/**
	 * Sends the typed text before closing the label dialog, so the text survives when a sub-dialog
	 * replaces it. The label dialog must already be built, because both fields are used without a
	 * null check.
	 */
	final void dialogCreate_labelDismiss()
	{
		getNativeController().memoSetLabelText(m_labelEditText.getText().toString());
		mDialogLabel.dismiss();
	}
	
	/**
	 * Every dialog here comes from this builder. The first button goes into slot 11210 with
	 * listener1, the title is set, and the width is at least 550 dp.
	 */
	private OZScrollableDialogBuilder createBuilder(OZButton firstView, String title, OZButton secondView, View.OnClickListener listener1, View.OnClickListener listener2)
	{
		OZScrollableDialogBuilder builder = new OZScrollableDialogBuilder(getContext());

		builder.setUseCustomView(true);
		builder.setTitle(title);
		builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));
		builder.addButton(firstView, 11210, listener1);
		builder.setUseCustomTitle(15);
		
		// A second button needs both its view and its listener. Otherwise a blank view as wide as
		// the first button's image fills its slot.
		if(secondView != null && listener2 != null )
		{
			builder.addButton(secondView, 11230, listener2);
		}else
		{
			// keeps the title centered when there is no second button
			Drawable drawable = OZStorage.getResourceDrawable(firstView.getBackground());
			TextView view = new TextView(getContext());
			view.setWidth(drawable.getIntrinsicWidth());
			builder.addView(view, 11230, 0);
		}
		return builder;
	}
	
	/**
	 * Opens the dialog for a menu id. Sub-dialogs first close the label dialog through
	 * dialogCreate_labelDismiss, which sends its text. The pickers first dismiss the font or fill
	 * dialog, whose dismiss listener sends its values before the picker appears. Ids with no case,
	 * such as back and confirm, do nothing.
	 */
	final void dialogCreate(int index)
	{

		switch(index)
		{
			case ICON_ID_MEMO_LABEL:
				dialogLabelCreate();
				break;
			case ICON_ID_MEMO_PARAGRAPH:
				dialogCreate_labelDismiss();
				dialogParagraphCreate();
				break;
			case ICON_ID_MEMO_FONT:
				dialogCreate_labelDismiss();
				dialogFontCreate();
				break;
			case ICON_ID_MEMO_FILL:
				dialogCreate_labelDismiss();
				dialogFillCreate();
				break;
			case ICON_ID_MEMO_ETC:
				dialogCreate_labelDismiss();
				dialogEtcCreate();
				break;
			case ICON_ID_MEMO_COLORPICKER_FONTCOLOR:
				mDialogFont.dismiss();
				dialogColorPickerCreate(true);
				break;
			case ICON_ID_MEMO_COLORPICKER_FILLCOLOR:
				mDialogFill.dismiss();
				dialogColorPickerCreate(false);
				break;
			default: 
				break;
		}

	}

	/**
	 * Shows an RGB picker for either the font color or the fill color. Three bars edit
	 * m_fontRealColor or m_fillRealColor as they move. On dismiss it sends the font style or the
	 * fill, the same call the font or fill dialog would make. Its only button is back.
	 */
	private void dialogColorPickerCreate(final boolean isFont)
	{
		// Both the back id and slot 11210 only clear a pending forced close through
		// checkForceClose.
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				switch (v.getId())
				{
					case ICON_ID_MEMO_BACKCONFIRM:
					{
						checkForceClose();
						break;
					}
					case 11210:
					{
						checkForceClose();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		};

		OZScrollableDialogBuilder builder = null;
		LinearLayout.LayoutParams params = null;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		String label = OZAndroidResource.getResource("chart.format.change.fontColor.label");
		if(!isFont) label = OZAndroidResource.getResource("color.text.message");

		builder = createBuilder(getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false), label, null, listener, null);
		params = new LinearLayout.LayoutParams(OZStorage.getPaddingInt(220), LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);

		// Preview sample. For fill it shows the color as background behind invisible text; for
		// font it shows the color as text. Stored colors have no alpha byte, so 0xFF000000 is ORed
		// in to make them opaque.
		tv_Color = new TextView(getContext());
		tv_Color.setText("ABCDEF");
		tv_Color.setTextSize(30.0f);
		tv_Color.setGravity(Gravity.CENTER);

		if(!isFont)
		{
			tv_Color.setTextColor(0x00000000);
			tv_Color.setBackgroundColor(0xFF000000 | m_fillRealColor);
		}
		else
		{
			tv_Color.setTextColor(0xFF000000 | m_fontRealColor);
		}

		int R;
		int G;
		int B;

 		// Splits the 0xRRGGBB value into channels for the bars: 0x3366CC gives R 51, G 102, B 204.
 		if(!isFont)
		{
			R = (m_fillRealColor & 0x00FF0000) >> 16;
			G = (m_fillRealColor & 0x0000FF00) >> 8;
			B = (m_fillRealColor & 0x000000FF);
		} else
		{
			R = (m_fontRealColor & 0x00FF0000) >> 16;
			G = (m_fontRealColor & 0x0000FF00) >> 8;
			B = (m_fontRealColor & 0x000000FF);
		}

		
		layout.addView(tv_Color, params);
		TextView tv = new TextView(getContext());
		// Fixed-height spacer between the preview and the bars.
		tv.setLayoutParams(new FrameLayout.LayoutParams(5,OZStorage.padding_20));
		layout.addView(tv);
		// Each call replaces the bar and number-box fields for its channel. Every bar listener
		// reads all three boxes, so all three rows must exist before the user moves a bar.
		layout.addView(getSeekbarLayout(R, "R", SEEKBAR_RED, isFont));
		layout.addView(getSeekbarLayout(G, "G", SEEKBAR_GREEN, isFont));
		layout.addView(getSeekbarLayout(B, "B", SEEKBAR_BLUE, isFont));

		builder.addView(layout, 12100);

		mDialogColorPicker = builder.create();

		// The force-close branch sends nothing. Otherwise setFontSytles turns style ids into
		// native codes before memoSetFontStyle is called.
		mDialogColorPicker.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (m_isForceCloseDialog)
				{
					dialog.dismiss();
				} else
				{
					if (isFont)
					{
						setFontSytles();
						getNativeController().memoSetFontStyle(m_fontSize, m_fontStyle, m_fontStyleEx, m_fontRealColor);
					} else
					{
						getNativeController().memoSetFill(m_transparent, m_fillRealColor, m_alpha);
					}
				}
			}
		});
		mDialogColorPicker.show();
	}

	private SeekBar m_seekbarRed, m_seekbarGreen, m_seekbarBlue, m_seekbarTransparent;

	/**
	 * Builds a bar from 0 to 255. For the transparency channel it shows 255 minus the value, so
	 * alpha 200 sits at 55. The progress is set before the listener is attached, so building a bar
	 * fires no callback.
	 */
	private SeekBar getSeekBar(SeekBar bar, final int arg, int value, final boolean isFont)
	{
		
		ShapeDrawable circleShape = new ShapeDrawable (new OvalShape());
		circleShape.setIntrinsicHeight(OZStorage.getPaddingInt(35));
		circleShape.setIntrinsicWidth(OZStorage.getPaddingInt(35));

		SeekBar progress = new SeekBar(getContext());
		progress.setMax(255);
		if(arg != SEEKBAR_TRASPARENT) progress.setProgress(value);
		else progress.setProgress(255-value);
		progress.setLayoutParams(new FrameLayout.LayoutParams(OZStorage.getPaddingInt(160),OZStorage.getPaddingInt(40)));

		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onProgressChanged(SeekBar seekBar, int value,
											  boolean fromUser)
				{
					EditText edit;
					TextView transtext;
					int TransValue;
					// The transparency bar updates m_alpha and its percentage label and then
					// returns, leaving the colors untouched. Each color bar first copies its value
					// into its own box.
					if(arg == SEEKBAR_RED)
					{
						edit = m_editRed;
					}else if(arg == SEEKBAR_GREEN)
					{
						edit = m_editGreen;
					}else if(arg == SEEKBAR_BLUE)
					{
						edit = m_editBlue;
					}else 
					{
						// the transparency bar runs opposite to the alpha value
						m_alpha = 255 - value;
						transtext = tv_transparent;
						// 0.39215687 is about 100/255, turning alpha into a percentage of
						// transparency: alpha 255 gives 0%, alpha 0 gives 100%, and alpha 128
						// gives 49% after truncation.
						TransValue = (int) (100 - m_alpha * 0.39215687f);
						transtext.setText("" + TransValue + "%");
						return;
					}
					edit.setText(""+value);

					int colorToBeAdded = 0;
					
					// The color is rebuilt from all three boxes, not from this bar alone. With
					// boxes reading 255, 128 and 0 the sum is 0xFF0000 + 0x8000 + 0 = 0xFF8000.
					// The boxes hold integers written by getEditText and by this listener.
					int red = Integer.parseInt(m_editRed.getText().toString()) << 16;
					int green = Integer.parseInt(m_editGreen.getText().toString()) << 8 ;
					int blue = Integer.parseInt(m_editBlue.getText().toString());


					colorToBeAdded = red + green + blue;
					isClickedColorPicker = true;

					// isFont, captured when the bar was built, picks which real color receives the
					// change.
					if(!isFont)
					{
						tv_Color.setBackgroundColor(0xFF000000 | colorToBeAdded);
						m_fillRealColor = colorToBeAdded;
					}
					else
					{
						tv_Color.setTextColor(0xFF000000 | colorToBeAdded);
						m_fontRealColor = colorToBeAdded;
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			}

		);
		return progress;
	}

	/**
	 * Font and fill colors as 0xRRGGBB without alpha, in display order. The string forms are
	 * six-digit hex built by getConvert10to16.
	 */
	private int m_fillRealColor;
	private int m_fontRealColor;
	String m_fillColorStringValue;
	String m_fontColorStringValue;

	/**
	 * Joins three channels into six lowercase hex digits, padding each to two: (10, 255, 0) gives
	 * "0a", "ff", "00", that is "0aff00". Channels are expected to be 0 to 255, since larger
	 * values produce more than two digits.
	 */
	final String getConvert10to16(int R, int G, int B)
	{
		String convertHex16 = "";
		if(Integer.toString(R, 16).length() == 1) convertHex16 += "0" + Integer.toString(R, 16);
		else convertHex16 += Integer.toString(R, 16);

		if(Integer.toString(G, 16).length() == 1)convertHex16 += "0" + Integer.toString(G, 16);
		else convertHex16 += Integer.toString(G, 16);

		if(Integer.toString(B, 16).length() == 1) convertHex16 += "0" + Integer.toString(B, 16);
		else convertHex16 += Integer.toString(B, 16);

		return convertHex16;
	}
	
	EditText m_editRed, m_editBlue, m_editGreen, m_et;
	TextView tv_transparent;
	TextView tv_Color;

	/**
	 * Makes the right-aligned grey box that shows one channel's number. It is not focusable in
	 * touch mode, so users change the value with the bar.
	 */
	private EditText getEditText(EditText editText, int value)
	{
		EditText red = new EditText(getContext());
		red.setFocusableInTouchMode(false);
		red.setGravity(Gravity.RIGHT);
		red.setText(Integer.toString(value));
		red.setLayoutParams(new FrameLayout.LayoutParams(OZStorage.getPaddingInt(70),OZStorage.getPaddingInt(40)));
		red.setTextColor(0xff808080);
		red.setBackgroundColor(Color.WHITE);
		return red;
	}

	/**
	 * Builds one channel row of name label, bar and number box, and stores the new bar and box in
	 * the fields for arg, replacing those of any earlier picker. Only the three color channels add
	 * a bar and a box here.
	 */
	private LinearLayout getSeekbarLayout(int value, String name, int arg, boolean isFont)
	{
		LinearLayout layout1 = new LinearLayout(getContext());
		layout1.setGravity(Gravity.CENTER);
		layout1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout layout2 = new LinearLayout(getContext());
		final TextView sbName = new TextView(getContext());
		sbName.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
		sbName.setText(name);
		sbName.setTextColor(Color.BLACK);
		sbName.setTextSize(30.0f);
		layout2.addView(sbName);
		layout1.addView(layout2);
		
		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout3.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout layout4 = new LinearLayout(getContext());
		layout4.setOrientation(LinearLayout.VERTICAL);
		if(arg == SEEKBAR_RED)
		{
			m_seekbarRed = getSeekBar(m_seekbarRed, arg, value, isFont);
			layout4.addView(m_seekbarRed);
		}else if(arg == SEEKBAR_GREEN)
		{
			m_seekbarGreen = getSeekBar(m_seekbarGreen, arg, value, isFont);
			layout4.addView(m_seekbarGreen);
		}else if(arg == SEEKBAR_BLUE)
		{
			m_seekbarBlue = getSeekBar(m_seekbarBlue, arg, value, isFont);
			layout4.addView(m_seekbarBlue);
		}
		layout3.addView(layout4);			
		layout1.addView(layout3);
		
		LinearLayout layout6 = new LinearLayout(getContext());
		layout6.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout6.setGravity(Gravity.CENTER_VERTICAL);
		if(arg == SEEKBAR_RED)
		{
			m_editRed = getEditText(m_editRed, value);
			layout6.addView(m_editRed);
		}else if(arg == SEEKBAR_GREEN)
		{
			m_editGreen = getEditText(m_editGreen, value);
			layout6.addView(m_editGreen);
		}else if(arg == SEEKBAR_BLUE)
		{
			m_editBlue = getEditText(m_editBlue, value);
			layout6.addView(m_editBlue);
		}
		layout1.addView(layout6);	

		return layout1;
	}

	/**
	 * Builds a dialog of four check rows: border, clipping, word wrap with its two sub-options,
	 * and print. The check boxes write their fields as they change, and dismissal sends all five
	 * values through memoSetEtc.
	 */
	private void dialogEtcCreate()
	{
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					{
						checkForceClose();
						break;
					}
					case 11210:
					{
						checkForceClose();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		};

		OZScrollableDialogBuilder builder = null;
		
		OZButton btnIconBack = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
		builder = createBuilder(btnIconBack, OZAndroidResource.getResource("chart.format.change.etc"), null, listener, null);

		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.line")), 12100);
		builder.addView(getCheckLayout(CHECKBORDER), 12100);

		builder.addView(getTextView(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_CLIPPING")), 12100);
		builder.addView(getCheckLayout(CHECKCLIPING), 12100);

		builder.addView(getTextView(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_WORDWRAP")), 12100);
		builder.addView(getCheckLayout(CHECKLINE), 12100);

		builder.addView(getTextView(OZAndroidResource.getResource("print.label")), 12100);
		builder.addView(getCheckLayout(CHECKPRINT), 12100);

		mDialogEtc = builder.create();
		
		mDialogEtc.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_isForceCloseDialog) {
					dialog.dismiss();
				} else {
					getNativeController().memoSetEtc(m_isShowBorder, m_isCliping, m_wordWrap, m_wordWrapType, m_isPrintable);
				}
			}
		});

		mDialogEtc.show();
	}

	/**
	 * Builds the fill dialog: fill check box, the 17-color palette with picker, and a transparency
	 * bar. Swatch clicks set m_fillRealColor and the bar sets m_alpha. Dismissal sends
	 * m_transparent, m_fillRealColor and m_alpha together.
	 */
	final void dialogFillCreate()
	{
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					{
						checkForceClose();
						break;
					}
					case 11210:
					{
						checkForceClose();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		};

		// 다이얼로그 빌더 구성하기
		OZScrollableDialogBuilder builder = null;

		OZButton btnIconBack = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
		builder = createBuilder(btnIconBack, OZAndroidResource.getResource("chart.format.change.fill"), null, listener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fill")), 12100);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		
		builder.addView(getCheckLayout(CHECKFILL), 12100);
		builder.addView(getTextView(OZAndroidResource.getResource("color.text.message")), 12100);

		LinearLayout fillLayout =  new LinearLayout(getContext());
		fillLayout.setOrientation(LinearLayout.VERTICAL);
		fillLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
		
		// The picker built here opens the fill picker, because iconID is the fill picker id.
		builder = setColorBtnsLayout(builder, params, fillLayout, ICON_ID_MEMO_COLORPICKER_FILLCOLOR);

		
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.trans.label")), 12100);
		
		LinearLayout transLayout = new LinearLayout(getContext());
		transLayout.setPadding(0, OZStorage.padding_20, OZStorage.padding_20, OZStorage.padding_20);
		transLayout.setGravity(Gravity.CENTER);
		transLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout layout2 = new LinearLayout(getContext());
		layout2.setPadding(0, 0, OZStorage.padding_5, 0);
		// tv_transparent is created before the transparency bar because the bar's listener writes
		// into it.
		tv_transparent = new TextView(getContext());
		tv_transparent.setLayoutParams(new FrameLayout.LayoutParams(OZStorage.getPaddingInt(120), ViewGroup.LayoutParams.MATCH_PARENT));
		tv_transparent.setGravity(Gravity.RIGHT);
		tv_transparent.setPadding(0, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);

		// Uses the same alpha-to-percent step as the bar listener, so alpha 255 shows 0%.
		int value = (int) (100 - m_alpha * 0.39215687f);
		tv_transparent.setText("" + value + "%");
		tv_transparent.setTextColor(Color.BLACK);
		tv_transparent.setTextSize(25.0f);
		layout2.addView(tv_transparent);
		transLayout.addView(layout2);

		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
		layout3.setPadding(OZStorage.padding_5, 0, OZStorage.padding_10, 0);
		layout3.setGravity(Gravity.CENTER_VERTICAL);

		// Passes m_alpha, which getSeekBar inverts for this channel so the bar rises with
		// transparency.
		m_seekbarTransparent = getSeekBar(m_seekbarTransparent, SEEKBAR_TRASPARENT, m_alpha, false);
		layout3.addView(m_seekbarTransparent);
		
		transLayout.addView(layout3);
		transLayout.setBackgroundColor(0xffefefef);

		builder.addView(transLayout, 12100);

		mDialogFill = builder.create();
		mDialogFill.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_isForceCloseDialog) {
					dialog.dismiss();
				} else {
					// 설정된 값 적용시키기
					getNativeController().memoSetFill(m_transparent, m_fillRealColor, m_alpha);
				}

			}
		});

		mDialogFill.show();
	}

	/**
	 * Builds the font dialog: style rows, size buttons with a picker strip or a number box, and
	 * the palette. Clicks change m_fontStyle, m_fontStyleEx, m_fontSize and m_fontRealColor.
	 * Dismissal converts the styles and sends all four values.
	 */
	final void dialogFontCreate()
	{
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					{
						checkForceClose();
						break;
					}
					case 11210:
					{
						checkForceClose();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		};

		// 다이얼로그 빌더 구성하기
		OZScrollableDialogBuilder builder = null;
		LinearLayout.LayoutParams params = null;
		
		LinearLayout styleLayout = new LinearLayout(getContext());
		styleLayout.setOrientation(LinearLayout.VERTICAL);
		styleLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		OZButton btnIconBack = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
		builder = createBuilder(btnIconBack, OZAndroidResource.getResource("chart.format.change.font"), null, listener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontStyle.label")), 12100);

		// 스타일
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

		//첫번째 라인

		LinearLayout layout1 = new LinearLayout(getContext());
		// Row one holds bold, italic, underline and a placeholder. The positions matter:
		// setMemoFontStyle reads bold and italic as cells 0 and 1 of this row, and
		// setMemoFontStyleEx finds underline as cell 2.
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_BOLD, ICON_ID_MEMO_BOLD) ,params ,Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_ITALIC, ICON_ID_MEMO_ITALIC) ,params ,Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_UNDERLINE, ICON_ID_MEMO_UNDERLINE) ,params, Gravity.CENTER);
		// The placeholder is built with id 0, which getSubMenuButton never sets. The button
		// therefore has no id, and setBtnDrawable stops walking the row at it.
		addMenuLayout(layout1, getSubMenuButton("", 0) ,params ,Gravity.CENTER);

		styleLayout.addView(layout1);

		// 라인 간격
		TextView tv = new TextView(getContext());
		// This spacer is child 1 of styleLayout, which is why the style code reaches the rows as
		// children 0 and 2.
		styleLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.padding_5));

		//두번째 라인
		LinearLayout layout2 = new LinearLayout(getContext());
		// Row two holds the two strikeouts as cells 0 and 1. setBtnDrawable and setMemoFontStyleEx
		// find them by those positions and keep only one of them checked at a time.
		addMenuLayout(layout2, getSubMenuButton(BG_DEF_MEMO_STRIKEOUT1, ICON_ID_MEMO_STRIKEOUT1) ,params ,Gravity.CENTER);
		addMenuLayout(layout2, getSubMenuButton(BG_DEF_MEMO_STRIKEOUT2, ICON_ID_MEMO_STRIKEOUT2) ,params ,Gravity.CENTER);
		addMenuLayout(layout2, getSubMenuButton("", 0) ,params ,Gravity.CENTER);
		addMenuLayout(layout2, getSubMenuButton("", 0) ,params ,Gravity.CENTER);

		styleLayout.addView(layout2);

		LinearLayout fontLayout =  new LinearLayout(getContext());
		fontLayout.addView(styleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		fontLayout.setGravity(Gravity.CENTER);
		fontLayout.setBackgroundColor(0xffefefef);
		
		builder.addView(fontLayout, 12100);

		//폰트 사이즈
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontSize.label")), 12100);

		LinearLayout sizeLayout = new LinearLayout(getContext());
		sizeLayout.setOrientation(LinearLayout.VERTICAL);
		sizeLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		LinearLayout layout3 = new LinearLayout(getContext());
		// Size rows. Each text button also calls getBtnLayout(1), which sets the buttonWidth used
		// by the strip below.
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE8), params ,Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE9) ,params ,Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE10) ,params ,Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE11) ,params ,Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE12) ,params ,Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton("",ICON_ID_MEMO_SIZE14) ,params ,Gravity.CENTER);

		sizeLayout.addView(layout3);

		// 라인 간격
		TextView sizeInsetTV = new TextView(getContext());
		// This spacer sits at child 1 of sizeLayout, so changeDrawable finds the rows at 0 and 2.
		sizeLayout.addView(sizeInsetTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.padding_5));

		//두번째 라인
		LinearLayout layout4 = new LinearLayout(getContext());
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE16), params, Gravity.CENTER);
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE20), params, Gravity.CENTER);
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE24), params, Gravity.CENTER);
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE32), params, Gravity.CENTER);
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE44), params, Gravity.CENTER);
		addMenuLayout(layout4, getSubMenuButton("",ICON_ID_MEMO_SIZE60), params, Gravity.CENTER);

		sizeLayout.addView(layout4);

		// 라인 간격
		TextView tv2 = new TextView(getContext());
		sizeLayout.addView(tv2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.padding_5));

		View.OnClickListener itemClickedListener = new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {

			}			
		};

		int size;
		final EditText sizeET;

		// The picker is built with 120, or with the current size when that is larger: a 200-point
		// font gives 200.
		if(m_fontSize > 120) size = m_fontSize;
		else size = 120;

		// 폰트의 팔레트 코드
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			_horizontalPicker = new HorizontalPicker(getContext(), size);
			_horizontalPicker.setOnItemClickedListener(itemClickedListener);

			HorizontalPicker.OnItemSelectedListener itemSelectedListener = new HorizontalPicker.OnItemSelectedListener(){
				@Override
				public void onItemSelected(View v, int position) {
					// Picker positions are offset by 8, so position 6 selects 14 and highlights
					// button 2014.
					selectFontSizeButton(position + 8);
				}
			};
			_horizontalPicker.setOnItemSelectedListener(itemSelectedListener);
			_horizontalPicker.setBackgroundColor(Color.WHITE);
			_horizontalPicker.setValue(m_fontSize);

			// Each arrow button is a grey frame, a white inset and the arrow icon. If an icon
			// fails to load, the error is only printed.
			Drawable[] layers = new Drawable[3];
			OZButton nextBtn = new OZButton(getContext()); 			
			layers[0] = new ColorDrawable(Color.GRAY);
			layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			try {
				layers[2] = new InsetDrawable(OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_next_icon@2x.png"))), 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			nextBtn.setBackgroundDrawable(new LayerDrawable(layers));

			OZButton prevBtn = new OZButton(getContext()); 			
			layers[0] = new ColorDrawable(Color.GRAY);
			layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			try {
				layers[2] = new InsetDrawable(OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_prev_icon@2x.png"))), 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			prevBtn.setBackgroundDrawable(new LayerDrawable(layers));

			nextBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					_horizontalPicker.setNextButtonSelected();
					}
				}
			); 


			prevBtn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
					_horizontalPicker. setPrevButtonSelected();
					}
				}
			);

			// The strip is the prev arrow, the picker four button widths wide, and the next arrow,
			// six widths in all: with buttonWidth 60 the picker is 240 pixels and the strip 360.
			LinearLayout _sizeImageButtonLayout = new LinearLayout(getContext());		
			_sizeImageButtonLayout.setBackgroundColor(Color.GRAY);
			_sizeImageButtonLayout.setOrientation(LinearLayout.HORIZONTAL);


			LinearLayout _prevImageButtonLayout = new LinearLayout(getContext());
			_prevImageButtonLayout.setGravity(Gravity.LEFT);
			_prevImageButtonLayout.addView(prevBtn, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));

			LinearLayout _nextImageButtonLayout = new LinearLayout(getContext());
			_nextImageButtonLayout.setGravity(Gravity.RIGHT);
			_nextImageButtonLayout.addView(nextBtn,new LinearLayout.LayoutParams(buttonWidth, buttonWidth));

			LinearLayout _scrollLayout = new LinearLayout(getContext());
			_scrollLayout.setBackgroundColor(Color.GRAY);
			_scrollLayout.setPadding(1,1,1,1);
			_scrollLayout.setGravity(Gravity.CENTER);
			_scrollLayout.addView(_horizontalPicker,new LinearLayout.LayoutParams(buttonWidth*4,buttonWidth));

			_sizeImageButtonLayout.addView(_prevImageButtonLayout, new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT));

			_sizeImageButtonLayout.addView(_scrollLayout, new LinearLayout.LayoutParams(buttonWidth*4, LinearLayout.LayoutParams.MATCH_PARENT));

			_sizeImageButtonLayout.addView(_nextImageButtonLayout, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));

			sizeLayout.addView(_sizeImageButtonLayout, new LinearLayout.LayoutParams(buttonWidth*6, LinearLayout.LayoutParams.MATCH_PARENT));
		} 
		else 
		{		
			// Below API 14 a number box replaces the picker. It is made non-focusable. Its editor
			// action parses the text and calls selectFontSizeButton, and text that is not a number
			// falls back to the current size.
			LinearLayout sizeEditLayout = new LinearLayout(getContext());
			LinearLayout editBorder = new LinearLayout(getContext());
			editBorder.setBackgroundColor(Color.BLACK);
			editBorder.setPadding(1,1,1,1);
			m_et = new EditText(getContext());

			sizeET = m_et;

			sizeET.setFocusableInTouchMode(false);
			sizeET.setFocusable(false);
			sizeET.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			sizeET.setText(Integer.toString(m_fontSize));
			sizeET.setGravity(Gravity.RIGHT);
			sizeET.setTextColor(Color.BLACK);
			sizeET.setInputType(InputType.TYPE_CLASS_NUMBER);
			sizeET.setBackgroundColor(Color.WHITE);

			// The watcher only records positions; the size changes through the editor action.
			sizeET.addTextChangedListener(textWatcherInput);
			sizeET.setLayoutParams(new FrameLayout.LayoutParams(buttonWidth * 2, buttonWidth));

			sizeET.setPadding(0, 0, 0, OZStorage.padding_5);

			sizeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

					int value = 0;
					try {
						value = Integer.parseInt(v.getText().toString());
					} catch (NumberFormatException e) {
						value = m_fontSize;
					}

					selectFontSizeButton(value);

					return false;
				}
			});

			// 폰트 사이즈에 inputFilter를 적용시켜 2자리 숫자이상은 입력이 되지않게한다.
			sizeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					EditText et = (EditText) v;

					if (hasFocus) {
						InputFilter[] filters = new InputFilter[1];
						filters[0] = new InputFilter.LengthFilter(2);
						et.setFilters(filters);
					} else {
						InputFilter[] filters = new InputFilter[1];
						filters[0] = new InputFilter.LengthFilter(50);
						et.setFilters(filters);
					}
				}
			});

			editBorder.addView(sizeET, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			sizeEditLayout.addView(editBorder, new LinearLayout.LayoutParams(OZStorage.getPaddingInt(80), OZStorage.getPaddingInt(40)));
			// editBorder's 1-pixel padding over black draws a thin frame around the box.
			sizeEditLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sizeLayout.addView(sizeEditLayout);
		}

		LinearLayout sizeContentsLayout = new LinearLayout(getContext());
		sizeContentsLayout.addView(sizeLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
		sizeContentsLayout.setGravity(Gravity.CENTER);
		sizeContentsLayout.setBackgroundColor(0xffefefef);

		builder.addView(sizeContentsLayout, 12100);

		//폰트 칼라
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontColor.label")), 12100);

		LinearLayout fontLayout2 =  new LinearLayout(getContext());
		fontLayout2.setOrientation(LinearLayout.VERTICAL);
		fontLayout2.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		// Palette rows for the font color; their picker opens the font picker.
		builder = setColorBtnsLayout(builder, params, fontLayout2, ICON_ID_MEMO_COLORPICKER_FONTCOLOR);

		mDialogFont = builder.create();

		mDialogFont.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_isForceCloseDialog) {
					dialog.dismiss();
				} else {
					// 설정된 값 적용시키기
					setFontSytles();
					getNativeController().memoSetFontStyle(m_fontSize, m_fontStyle, m_fontStyleEx, m_fontRealColor);
				}

			}
		});

		mDialogFont.show();
	}

	/**
	 * Builds the label dialog, the entry point. Its first button restores the caption, and its
	 * second sends the text and closes the dialog. When m_isChangeable is set, a row of four menu
	 * buttons opens the other dialogs, each of which closes this one first. Its dismiss listener
	 * sends nothing; the text goes out only through confirm or dialogCreate_labelDismiss.
	 */
	final void dialogLabelCreate()
	{
		View.OnClickListener initializeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					// Back and slot 11210 fall through to the same forced-close check.
					case 11210:
						checkForceClose();
						break;
					case ICON_ID_MEMO_CANCEL:
						m_labelEditText.setText(m_caption);
						break;
					default:
						break;
				}
			}
		};

		// 다이얼로그 확인시 호출되는 리스너
		View.OnClickListener confirmListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					case 11210:
						checkForceClose();
						break;
					case ICON_ID_MEMO_COMPLETE:
					case 11230:
						// mDialogLabel can have been nulled by closeShowingDialog.
						if (mDialogLabel != null) {
							getNativeController().memoSetLabelText(m_labelEditText.getText().toString());
							mDialogLabel.dismiss();
						}
						break;
					default:
						break;
				}
			}
		};

		// 다이얼로그 빌더 구성하기
		OZScrollableDialogBuilder builder = null;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		OZButton btnIconCancel = getMenuButton("resource/default_btn_init_icon@2x.png", ICON_ID_MEMO_CANCEL, false);

		// The title resource depends on whether the native side reports a memo type.
		boolean isMemo = getNativeController().memoIsMemoType();
		String title = OZAndroidResource.getResource(isMemo ? 62039 : 61059);
		builder = createBuilder(btnIconCancel, title, getMenuButton("resource/default_btn_confirm_icon@2x.png", ICON_ID_MEMO_COMPLETE, false), initializeListener, confirmListener);

		// EditText
		m_labelEditText = new EditText(getContext());
		// The box size is given in pixels, not dp.
		m_labelEditText.setWidth(400);
		m_labelEditText.setHeight(200);
		m_labelEditText.setGravity(Gravity.TOP);
		m_labelEditText.setText(m_caption);
		// The edit box previews the memo's font and fill colors, made opaque.
		m_labelEditText.setTextColor(m_fontRealColor | 0xff000000);
		m_labelEditText.setBackgroundColor(m_fillRealColor | 0xff000000);
		builder.addView(m_labelEditText, 12100);

		// 기능 버튼 레이아웃 생성하기
		if (m_isChangeable) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			addMenuLayout(layout,getMenuButton(BG_DEF_MEMO_PARAGRAPH, ICON_ID_MEMO_PARAGRAPH, true),params,Gravity.CENTER);
			addMenuLayout(layout,getMenuButton(BG_DEF_MEMO_FONT, ICON_ID_MEMO_FONT, true),params,Gravity.CENTER);
			addMenuLayout(layout,getMenuButton(BG_DEF_MEMO_FILL, ICON_ID_MEMO_FILL, true),params,Gravity.CENTER);
			addMenuLayout(layout,getMenuButton(BG_DEF_MEMO_ETC, ICON_ID_MEMO_ETC, true),params,Gravity.CENTER);

			layout.setBackgroundColor(0xffdbeef4);
			builder.addView(layout, 12100);
		}

		mDialogLabel = builder.create();

		mDialogLabel.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_isForceCloseDialog) {
					dialog.dismiss();
				}
			}
		});

		mDialogLabel.show();

		// Editability is applied after show. When the text is editable, the soft keyboard is
		// requested 100 ms later, so the dialog window is already up when showSoftInput runs.
		if (!m_isEditable) {
			m_labelEditText.setClickable(false);
			m_labelEditText.setFocusableInTouchMode(false);
			m_labelEditText.setEnabled(false);
		} else {
			m_labelEditText.requestFocus();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_labelEditText, InputMethodManager.SHOW_IMPLICIT);
				}

			}, 100);
		}
	}

	/**
	 * Closes whichever dialog is showing through the forced path, so a configuration change sends
	 * no values from the dismiss listeners.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		closeShowingDialog();
	}


	/**
	 * Builds the paragraph dialog: five horizontal and five vertical alignment buttons. Clicks set
	 * m_hAlign or m_vAlign through setMemoParagraph, and dismissal sends both.
	 */
	private void dialogParagraphCreate()
	{
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case ICON_ID_MEMO_BACKCONFIRM:
					{
						checkForceClose();
						break;
					}
					case 11210:
					{
						checkForceClose();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		};

		// 다이얼로그 빌더 구성하기
		OZScrollableDialogBuilder builder = null;

		LinearLayout paragraphLayout = new LinearLayout(getContext());
		paragraphLayout.setOrientation(LinearLayout.VERTICAL);
		paragraphLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

		OZButton btnIconBack = getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false);
		builder = createBuilder(btnIconBack, OZAndroidResource.getResource("chart.format.change.para"), null, listener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("para.attr.dlg.label1")), 12100);

		// 가로
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		LinearLayout layout1 = new LinearLayout(getContext());
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_LEFT, ICON_ID_MEMO_HORIZONTAL_LEFT) , params1, Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_CENTER, ICON_ID_MEMO_HORIZONTAL_CENTER) , params1, Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT) , params1, Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_DIST, ICON_ID_MEMO_HORIZONTAL_DIST) , params1, Gravity.CENTER);
		addMenuLayout(layout1, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_JUSTIFY, ICON_ID_MEMO_HORIZONTAL_JUSTIFY) , params1, Gravity.CENTER);

		paragraphLayout.addView(layout1);

		// 라인 간격
		TextView inset = new TextView(getContext());
		paragraphLayout.addView(inset, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OZStorage.padding_5));

		// 세로
		LinearLayout layout3 = new LinearLayout(getContext());
		addMenuLayout(layout3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_TOP, ICON_ID_MEMO_VERTICAL_TOP) , params1, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_CENTER, ICON_ID_MEMO_VERTICAL_CENTER) , params1, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_BOTTOM, ICON_ID_MEMO_VERTICAL_BOTTOM) , params1, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_DIST, ICON_ID_MEMO_VERTICAL_DIST) , params1, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_JUSTIFY, ICON_ID_MEMO_VERTICAL_JUSTIFY) , params1, Gravity.CENTER);

		paragraphLayout.addView(layout3);

		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.addView(paragraphLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setBackgroundColor(0xffefefef);
		builder.addView(contentLayout, 12100);

		mDialogParagraph = builder.create();

		mDialogParagraph.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_isForceCloseDialog) {
					dialog.dismiss();
				} else {
					getNativeController().memoSetParagraphAlign(m_hAlign, m_vAlign);
				}
			}
		});

		mDialogParagraph.show();
	}

	/**
	 * Asks for delete confirmation. Yes sends memoOnDialogOkCancel(true); no reports a cancel only
	 * when a forced close is pending, through checkForceClose.
	 */
	public void callAlertDlg()
	{
		AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
		builder2.setMessage(OZAndroidResource.getResource("memo.delete.confirm.message"));

		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getNativeController().memoOnDialogOkCancel(true);
			}
		};

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkForceClose();
			}
		};

		builder2.setPositiveButton(OZAndroidResource.getResource(60019),confirmListener);
		builder2.setNegativeButton(OZAndroidResource.getResource(60020),cancelListener);
		m_dialog = builder2.show();
	}

	/**
	 * 옵션 형태의 버튼 위젯을 만들어보자
	 * */
	private LinearLayout getCheckLayout(final int index)
	{
		LinearLayout layout1 = new LinearLayout(getContext());
		if(index == CHECKLINE)
		{
			layout1.setOrientation(LinearLayout.VERTICAL);
		}
		layout1.setPadding(OZStorage.padding_20, OZStorage.padding_20, OZStorage.padding_20, OZStorage.padding_20);
		layout1.setBackgroundColor(0xffefefef);
		layout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout1.setGravity(Gravity.CENTER);

		LinearLayout layout2 = new LinearLayout(getContext());
		layout2.setPadding(OZStorage.padding_20, 0, OZStorage.padding_20, 0);
		layout2.setBackgroundColor(Color.WHITE);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.2f));
		layout3.setGravity(Gravity.CENTER_VERTICAL);

		TextView text = new TextView(getContext());
		text.setBackgroundColor(Color.WHITE);
		text.setTextSize(22.0f);
		text.setTextColor(Color.BLACK);
		layout3.addView(text);
		layout2.addView(layout3);
		LinearLayout layout4 = new LinearLayout(getContext());
		layout4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.8f));
		layout4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		CheckBox checkBox = null;

		Context ctx = new ContextThemeWrapper(getContext(), android.R.style.Theme_Light);

		switch(index)
		{
			case CHECKFILL :
				m_checkFill = new CheckBox(ctx);
				m_checkFill.setChecked(m_transparent);
				checkBox = m_checkFill;
				text.setText(OZAndroidResource.getResource("IDC_CHARTWIZARD_FORMAT_FILL_FILLCOLOR_CHK"));
				break;
			case CHECKBORDER:
				m_checkBorder = new CheckBox(ctx);
				m_checkBorder.setChecked(m_isShowBorder);
				checkBox = m_checkBorder;
				text.setText(OZAndroidResource.getResource("IDC_BORDER_EMPTY"));
				break;
			case CHECKCLIPING:
				m_checkCliping = new CheckBox(ctx);
				m_checkCliping.setChecked(m_isCliping);
				checkBox = m_checkCliping;
				text.setText(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_CLIPPING"));
				break;
			case CHECKLINE:
				m_checkLine = new CheckBox(ctx);
				m_checkLine.setChecked(m_wordWrap);
				checkBox = m_checkLine;
				text.setText(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_WORDWRAP"));
				break;
			case CHECKPRINT:
				m_checkPrint = new CheckBox(ctx);
				m_checkPrint.setChecked(m_isPrintable);
				checkBox = m_checkPrint;
				text.setText(OZAndroidResource.getResource("context.menu.not.print.label"));
				break;
		}
		checkBox.setTextColor(Color.BLACK);
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(	CompoundButton	buttonView,
									  		boolean 		isChecked)
			{   
				switch(index)
				{
					case CHECKFILL:
						m_transparent = isChecked;
						break;
					case CHECKBORDER:
						m_isShowBorder = isChecked;
						break;
					case CHECKCLIPING:
						m_isCliping = isChecked;
						break;
					case CHECKLINE:
						// Unchecking wrap first unchecks both sub-boxes, whose own listeners
						// subtract 2 and 4 on the way; m_wordWrapType is then set to 0. Starting
						// from 6, the value goes to 4, then 0, and is then set to 0.
						if(!isChecked)
						{
							m_checkIgnoreBlank.setChecked(false);
							m_checkPreventWordCut.setChecked(false);
							m_checkIgnoreBlank.setEnabled(false);
							m_checkPreventWordCut.setEnabled(false);
							m_wordWrapType = 0;
						}else
						{
							m_checkIgnoreBlank.setEnabled(true);
							m_checkPreventWordCut.setEnabled(true);
						}

						m_wordWrap = isChecked;
						break;
					case CHECKPRINT:
						m_isPrintable = isChecked;
						break;	
				}
			}
		};
		checkBox.setOnCheckedChangeListener(checkListener);
		layout4.addView(checkBox);

		layout2.addView(layout4);
		LinearLayout borderLayout = new LinearLayout(getContext());
		borderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		borderLayout.setBackgroundColor(Color.BLACK);
		borderLayout.addView(layout2);
		borderLayout.setPadding(1, 1, 1, 1);
		layout1.addView(borderLayout);
		
		if(index == CHECKLINE)
		{
			TextView tv_Line = new TextView(getContext());
			tv_Line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.padding_5));
			layout1.addView(tv_Line);
			
			LinearLayout subLayout2 = new LinearLayout(getContext());
			subLayout2.setPadding(OZStorage.padding_20, 0, OZStorage.padding_20, 0);
			subLayout2.setBackgroundColor(Color.WHITE);
			subLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			
			LinearLayout subLayout3 = new LinearLayout(getContext());
			subLayout3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.2f));
			subLayout3.setGravity(Gravity.CENTER_VERTICAL);

			TextView subText = new TextView(getContext());
			subText.setBackgroundColor(Color.WHITE);
			subText.setTextColor(Color.BLACK);
			subText.setTextSize(22.0f);
			subLayout3.addView(subText);
			subLayout2.addView(subLayout3);
			
			LinearLayout subLayout4 = new LinearLayout(getContext());
			subLayout4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.8f));
			subLayout4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
			CheckBox subcheckBox = new CheckBox(ctx);
			// The field is assigned before isIgnoreSpace runs, because that method identifies the
			// box by comparing it with this field.
			m_checkIgnoreBlank = subcheckBox;
			subcheckBox.setChecked(isIgnoreSpace(m_wordWrapType, subcheckBox));
			subText.setText(OZAndroidResource.getResource(OZAndroidResource.getResource(7)));
			subcheckBox.setTextColor(Color.BLACK);
			subcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	
					// Checking adds 2 and unchecking subtracts it. Starting from 0, checking both
					// boxes gives 2 and then 6.
					m_wordWrapType += isChecked ? 2 : -2;
	
				}
			});

			// m_checkLine was created earlier in this same call, so the sub-boxes start enabled
			// only when wrap is on.
			if( m_checkLine.isChecked() == true)
			{
				subcheckBox.setEnabled(true);
			}else
			{
				subcheckBox.setEnabled(false);
			}

			subLayout4.addView(subcheckBox);
			subLayout2.addView(subLayout4);
			LinearLayout subBorderLayout = new LinearLayout(getContext());
			subBorderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			subBorderLayout.setBackgroundColor(Color.BLACK);
			subBorderLayout.addView(subLayout2);
			subBorderLayout.setPadding(1, 1, 1, 0);	
			layout1.addView(subBorderLayout);
			
			
			LinearLayout subLayout6 = new LinearLayout(getContext());
			subLayout6.setPadding(OZStorage.padding_20, 0, OZStorage.padding_20, 0);
			subLayout6.setBackgroundColor(Color.WHITE);
			subLayout6.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			
			LinearLayout subLayout7 = new LinearLayout(getContext());
			subLayout7.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.2f));
			subLayout7.setGravity(Gravity.CENTER_VERTICAL);

			TextView subText2 = new TextView(getContext());
			subText2.setBackgroundColor(Color.WHITE);
			subText2.setTextColor(Color.BLACK);
			subText2.setTextSize(22.0f);
			subLayout7.addView(subText2);
			subLayout6.addView(subLayout7);
			
			LinearLayout subLayout8 = new LinearLayout(getContext());
			subLayout8.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,OZStorage.getPaddingInt(60),0.8f));
			subLayout8.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
			CheckBox subcheckBox2 = new CheckBox(ctx);
			m_checkPreventWordCut = subcheckBox2;
			subcheckBox2.setChecked(isIgnoreSpace(m_wordWrapType, subcheckBox2));
			subText2.setText(OZAndroidResource.getResource("IDC_CHECK_NONASCIIWORD"));
			subcheckBox2.setTextColor(Color.BLACK);
			subcheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	
					m_wordWrapType += isChecked ? 4 : -4;
	
				}
			});
			
			if( m_checkLine.isChecked() == true)
			{
				subcheckBox2.setEnabled(true);
			}else
			{
				subcheckBox2.setEnabled(false);
			}

			subLayout8.addView(subcheckBox2);
			subLayout6.addView(subLayout8);
			LinearLayout subBorderLayout2 = new LinearLayout(getContext());
			subBorderLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			subBorderLayout2.setBackgroundColor(Color.BLACK);
			subBorderLayout2.addView(subLayout6);
			subBorderLayout2.setPadding(1, 1, 1, 1);	
			layout1.addView(subBorderLayout2);
		}
		return layout1;
	}

	/**
	 * Sets m_fontSize and restyles every size button. The one whose id minus 2000 equals the size
	 * gets white text on blue; the rest get black on white. A size with no button, such as 13,
	 * leaves none highlighted.
	 */
	final void selectFontSizeButton(int size)
	{
		m_fontSize = size;

		Drawable[] layers = new Drawable[2];
		layers[0] = new ColorDrawable(Color.GRAY);

		for(int i = 0; i < _btnSizeArray.size(); i++)
		{
			OZButton btn = (OZButton)_btnSizeArray.get(i);
			int btn_id = btn.getId()-2000;
			if(btn_id == m_fontSize)
			{
				btn.setTextColor(Color.WHITE);
				layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
			}else
			{
				btn.setTextColor(Color.BLACK);
				layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			}
			btn.setBackgroundDrawable(new LayerDrawable(layers));
		}
	}

	/**
	 * Redraws each button in one row relative to the clicked v, stopping at the first placeholder
	 * without an id. The clicked button is drawn selected, or toggled if it is a style. The other
	 * buttons are reset only when isDown is false, so toggle clicks leave their siblings alone.
	 * setAction records each new state.
	 */
	private void setBtnDrawable(View v, ViewGroup btnLayout, boolean isDown)
	{
		for(int i = 0; i < btnLayout.getChildCount(); i ++)
		{
			ViewGroup viewGroupLayout = (ViewGroup)btnLayout.getChildAt(i);
			OZButton btn = (OZButton)viewGroupLayout.getChildAt(0);

			// empty placeholder buttons carry no id and end the row
			if(btn.getId() == View.NO_ID)
			{
				break;
			}

			Drawable inDrawable = null;
			Drawable[] layers = new Drawable[3];
			layers[0] = new ColorDrawable(Color.GRAY);

			if(btn.getId() == v.getId())
			{
				try
				{
					Drawable selDrawable;
					// Size buttons have no icon, so selection is a blue fill with white text.
					// Other buttons reload their icon through getPath.
					if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60)
					{
						btn.setTextColor(Color.WHITE);
						selDrawable = new ColorDrawable(0xFF0562ED);
					}else
					{
						selDrawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));
					}
					// 1211 to 1222 covers bold, italic, underline and both strikeouts.
					if(btn.getId() >= ICON_ID_MEMO_BOLD && btn.getId() <= ICON_ID_MEMO_STRIKEOUT2)
					{
						// style buttons toggle on each click
						if(btn.getAction() == BTN_UNCHECKED)
						{
							selDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
							layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
							layers[2] = new InsetDrawable(selDrawable, 1);
							btn.setBackgroundDrawable(new LayerDrawable(layers), true);
							btn.setAction(BTN_CHECKED);

							// the two strikeout buttons exclude each other
							if(btn.getId() == ICON_ID_MEMO_STRIKEOUT1)
							{
								// Checking strikeout1 redraws strikeout2, cell 1 of the same row,
								// as unselected. btn now points at that button, so the setAction
								// after this block marks it unchecked.
								btn = (OZButton)((ViewGroup)((ViewGroup)btn.getParent().getParent()).getChildAt(1)).getChildAt(0);
								Drawable otherDrawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_STRIKEOUT2)));
								layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
								layers[2] = new InsetDrawable(otherDrawable, 1);
								btn.setBackgroundDrawable(new LayerDrawable(layers));
							} else if(btn.getId() == ICON_ID_MEMO_STRIKEOUT2)
							{
								btn = (OZButton)((ViewGroup)((ViewGroup)btn.getParent().getParent()).getChildAt(0)).getChildAt(0);
								Drawable otherDrawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_STRIKEOUT1)));
								layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
								layers[2] = new InsetDrawable(otherDrawable, 1);
								btn.setBackgroundDrawable(new LayerDrawable(layers));
							} else
							{
								// Bold, italic and underline skip the trailing setAction, so their
								// new checked state stays.
								continue;
							}
						}else
						{
							// A checked style that is clicked is drawn plain, and the setAction
							// after this block records it as unchecked.
							layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
							layers[2] = new InsetDrawable(selDrawable, 1);
							btn.setBackgroundDrawable(new LayerDrawable(layers));
						}
					
						btn.setAction(BTN_UNCHECKED);
					}else
					{
						selDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
						layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
						layers[2] = new InsetDrawable(selDrawable, 1);

						btn.setBackgroundDrawable(new LayerDrawable(layers), true);
						btn.setAction(BTN_CHECKED);
					}
				}catch (IOException e)
				{
					e.printStackTrace();
				}
			}else
			{
				// Buttons that were not clicked are reset to white and unchecked only for
				// non-toggle clicks; size buttons also get black text.
				if(!isDown)
				{
					try
					{
						if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60)
						{
							btn.setTextColor(Color.BLACK);
							inDrawable = new ColorDrawable(Color.WHITE);
						}else
						{
							inDrawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));
						}
					}catch (IOException e)
					{
						e.printStackTrace();
					}

					layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
					layers[2] = new InsetDrawable(inDrawable, 1);
					btn.setBackgroundDrawable(new LayerDrawable(layers));
					btn.setAction(BTN_UNCHECKED);
				}
			}
		}
	}

	/**
	 * Redraws one palette row. The clicked swatch gets a double frame with insets of 2, other
	 * swatches a thin grey border with inset 1, and the picker its icon. Swatch colors come from
	 * m_colors at id minus 1261.
	 */
	final void setColorBtnDrawable(View v, ViewGroup btnLayouts)
	{
		for(int i = 0; i <btnLayouts.getChildCount(); i++)
		{
			ViewGroup vgroup = (ViewGroup)btnLayouts.getChildAt(i);
			OZButton btn = (OZButton)vgroup.getChildAt(0);

			
			ColorDrawable colorDrawable = null;
			
			if(btn.getId() != ICON_ID_MEMO_COLORPICKER_FILLCOLOR && btn.getId() != ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
			{
				colorDrawable = new ColorDrawable(m_colors[btn.getId() - ICON_ID_MEMO_COLOR1_1]);
			}

			Drawable[] layers = null;

			if(btn.getId() == v.getId() )
			{
				layers = new Drawable[4];

				layers[0] = new ColorDrawable(Color.GRAY);
				layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
				layers[2] = new InsetDrawable(new ColorDrawable(Color.GRAY), 2);
				layers[3] = new InsetDrawable(colorDrawable, 2);
			}
			else
			{
				if(btn.getId()  == ICON_ID_MEMO_COLORPICKER_FONTCOLOR || btn.getId() == ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
				{
					try {
						Drawable drawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_COLORPICKER)));
						layers = new Drawable[3];

						layers[0] = new ColorDrawable(Color.GRAY);
						layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
						layers[2] = new InsetDrawable(drawable, 1);
						btn.setBackgroundDrawable(new LayerDrawable(layers));
						continue;
					}catch(IOException e)
					{
						e.printStackTrace();
						continue;
					}
				}else
				{
					layers = new Drawable[2];

					layers[0] = new ColorDrawable(Color.GRAY);
					layers[1] = new InsetDrawable(colorDrawable, 1);
				}
			}

			btn.setBackgroundDrawable(new LayerDrawable(layers));
		}
	}

	/**
	 * Adds three palette rows to layout, holding 6, 6 and 5 swatches plus the picker, with spacers
	 * between them. The rows therefore sit at children 0, 2 and 4, which the color listener relies
	 * on. The finished block is added to builder, which is returned.
	 */
	private OZScrollableDialogBuilder setColorBtnsLayout(OZScrollableDialogBuilder builder, LinearLayout.LayoutParams params, LinearLayout layout, final int iconID)
	{
		LinearLayout layout1 =  new LinearLayout(getContext());
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_1, 0, iconID), params, Gravity.CENTER);
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_2, 1, iconID), params, Gravity.CENTER);
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_3, 2, iconID), params, Gravity.CENTER);
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_4, 3, iconID), params, Gravity.CENTER);
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_5, 4, iconID), params, Gravity.CENTER);
		addMenuLayout(layout1,getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_6, 5, iconID), params, Gravity.CENTER);



		layout.addView(layout1);

		TextView line = new TextView(getContext());
		layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.padding_5));

		LinearLayout layout2 =  new LinearLayout(getContext());
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_1, 6, iconID), params, Gravity.CENTER);
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_2, 7, iconID), params, Gravity.CENTER);
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_3, 8, iconID), params, Gravity.CENTER);
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_4, 9, iconID), params, Gravity.CENTER);
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_5, 10, iconID), params, Gravity.CENTER);
		addMenuLayout(layout2,getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_6, 11, iconID), params, Gravity.CENTER);
		layout.addView(layout2);

		TextView line2 = new TextView(getContext());
		layout.addView(line2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.padding_5));


		// The picker always gets the font picker id and index 17. getSubMenuColorButton gives it
		// the swatch listener, and the listener set here replaces that one so a click opens the
		// picker named by iconID.
		final OZButton picker = getSubMenuColorButton(BG_DEF_MEMO_COLORPICKER, ICON_ID_MEMO_COLORPICKER_FONTCOLOR, 17, iconID);

		picker.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				dialogCreate(iconID);
			}
		});

		LinearLayout layout3 = new LinearLayout(getContext());
		addMenuLayout(layout3, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_1, 12, iconID), params, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_2, 13, iconID), params, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_3, 14, iconID), params, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_4, 15, iconID), params, Gravity.CENTER);
		addMenuLayout(layout3, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_5, 16, iconID), params, Gravity.CENTER);

		addMenuLayout(layout3,picker,params,Gravity.CENTER);
		layout.addView(layout3);

		LinearLayout contenLayout = new LinearLayout(getContext());
		contenLayout.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
		contenLayout.setGravity(Gravity.CENTER);
		contenLayout.setBackgroundColor(0xffefefef);
		builder.addView(contenLayout, 12100);

		return builder;
	}

	/**
	 * Converts style ids to native codes: plain 0, bold 1, italic 2, both 3. For the extra styles:
	 * none 0, underline 1, strikeouts 2 and 3, underline with either strikeout 4 and 5. Values
	 * already in native form match no case and stay, so a second call changes nothing.
	 */
	final void setFontSytles()
	{
		switch(m_fontStyle)
		{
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

		switch(m_fontStyleEx)
		{
			case ICON_ID_MEMO_UNDERLINE:
				m_fontStyleEx = 1;
				break;
			case ICON_ID_MEMO_STRIKEOUT1:
				m_fontStyleEx = 2;
				break;
			case ICON_ID_MEMO_STRIKEOUT2:
				m_fontStyleEx = 3;
				break;
			case ICON_ID_MEMO_UNDERLINE_STRIKEOUT1:
				m_fontStyleEx = 4;
				break;
			case ICON_ID_MEMO_UNDERLINE_STRIKEOUT2:
				m_fontStyleEx = 5;
				break;
			case ICON_ID_MEMO_NONEOPTION:
				m_fontStyleEx = 0;
				break;
		}
	}

	/**
	 * Takes a palette entry as received and swaps its red and blue bytes into m_fillRealColor. The
	 * hex string is built from the swapped channels: 0x0000FF gives 0xFF0000 and "ff0000".
	 */
	final void setMemoFillColor(int item) {

		m_fillRealColor = (m_realColors[item]&0x000000FF)<<16 | (m_realColors[item] &0x0000FF00) | (m_realColors[item] &0x00FF0000)>>16;
		m_fillColorStringValue = getConvert10to16(m_realColors[item]&0x000000FF, (m_realColors[item] &0x0000FF00) >> 8, (m_realColors[item] &0x00FF0000) >> 16);
	}

	/**
	 * Applies the same conversion to the font color.
	 */
	final void setMemoFontColor(int item) {

		m_fontRealColor = (m_realColors[item]&0x000000FF)<<16 | (m_realColors[item] &0x0000FF00) | (m_realColors[item] &0x00FF0000)>>16;
		m_fontColorStringValue = getConvert10to16(m_realColors[item]&0x000000FF, (m_realColors[item] &0x0000FF00) >> 8, (m_realColors[item] &0x00FF0000) >> 16);
	}

	/**
	 * Maps a size id to points. Ids outside the twelve cases leave m_fontSize unchanged.
	 */
	final void setMemoFontSize(int id)
	{
		switch (id)
		{
			case ICON_ID_MEMO_SIZE8:
				m_fontSize = 8;
				break;
			case ICON_ID_MEMO_SIZE9:
				m_fontSize = 9;
				break;
			case ICON_ID_MEMO_SIZE10:
				m_fontSize = 10;
				break;
			case ICON_ID_MEMO_SIZE11:
				m_fontSize = 11;
				break;
			case ICON_ID_MEMO_SIZE12:
				m_fontSize = 12;
				break;
			case ICON_ID_MEMO_SIZE14:
				m_fontSize = 14;
				break;
			case ICON_ID_MEMO_SIZE16:
				m_fontSize = 16;
				break;
			case ICON_ID_MEMO_SIZE20:
				m_fontSize = 20;
				break;
			case ICON_ID_MEMO_SIZE24:
				m_fontSize = 24;
				break;
			case ICON_ID_MEMO_SIZE32:
				m_fontSize = 32;
				break;
			case ICON_ID_MEMO_SIZE44:
				m_fontSize = 44;
				break;
			case ICON_ID_MEMO_SIZE60:
				m_fontSize = 60;
				break;
		}
	}

	/**
	 * Reads the bold and italic buttons, cells 0 and 1 of v's row, after setBtnDrawable has
	 * already toggled them. It adds 1 for bold and 2 for italic, so both checked gives 3.
	 */
	final void setMemoFontStyle(View v)
	{
		ViewGroup styleLayout = (ViewGroup)v.getParent().getParent();
		OZButton btn1 = (OZButton)((ViewGroup)styleLayout.getChildAt(0)).getChildAt(0);
		OZButton btn2 = (OZButton)((ViewGroup)styleLayout.getChildAt(1)).getChildAt(0);

		m_fontStyle = 0;

		m_fontStyle += btn1.getAction() == BTN_CHECKED ? 1 : 0;
		m_fontStyle += btn2.getAction() == BTN_CHECKED ? 2 : 0;
	}

	/**
	 * Recomputes the underline and strikeout code from the buttons' states after the click has
	 * been drawn. For underline, action is the clicked button's new state and the strikeouts are
	 * read from row two; for a strikeout, all three buttons are read. Underline with strikeout2
	 * gives 5, strikeout1 alone gives 2, and nothing checked gives 0.
	 */
	final void setMemoFontStyleEx(View v, int id, int action)
	{
		if(id == ICON_ID_MEMO_UNDERLINE)
		{
			// v's chain is cell, row, style column. Child 2 of the column is the strikeout row;
			// child 1 is a spacer.
			ViewGroup subLayout1 = (ViewGroup)((ViewGroup)v.getParent().getParent().getParent()).getChildAt(2);
			OZButton subBtn1 = (OZButton)((ViewGroup)subLayout1.getChildAt(0)).getChildAt(0);
			OZButton subBtn2 = (OZButton)((ViewGroup)subLayout1.getChildAt(1)).getChildAt(0);

			if(action == BTN_CHECKED)
			{
				if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_UNCHECKED))
				{
					m_fontStyleEx = 1;
				}else if((subBtn1.getAction() == BTN_CHECKED) && (subBtn2.getAction() == BTN_UNCHECKED))
				{
					m_fontStyleEx = 4;
				}else if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_CHECKED))
				{
					m_fontStyleEx = 5;
				}
			}else
			{
				if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_UNCHECKED))
				{
					m_fontStyleEx = 0;
				}else if((subBtn1.getAction() == BTN_CHECKED) && (subBtn2.getAction() == BTN_UNCHECKED))
				{
					m_fontStyleEx = 2;
				}else if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_CHECKED))
				{
					m_fontStyleEx = 3;
				}
			}
		}else
		{
			ViewGroup styleLayout = (ViewGroup)v.getParent().getParent().getParent();
			// Underline is cell 2 of row 0, and the strikeouts are cells 0 and 1 of row 2. The six
			// tests cover underline on or off combined with no strikeout or with one of the two.
			OZButton subBtn1 = (OZButton)((ViewGroup)((ViewGroup)styleLayout.getChildAt(0)).getChildAt(2)).getChildAt(0);
			OZButton subBtn2 = (OZButton)((ViewGroup)((ViewGroup)styleLayout.getChildAt(2)).getChildAt(0)).getChildAt(0);
			OZButton subBtn3 = (OZButton)((ViewGroup)((ViewGroup)styleLayout.getChildAt(2)).getChildAt(1)).getChildAt(0);

			if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_UNCHECKED) && (subBtn3.getAction() == BTN_UNCHECKED))
			{
				m_fontStyleEx = 0;
			}if((subBtn1.getAction() == BTN_CHECKED) && (subBtn2.getAction() == BTN_UNCHECKED) && (subBtn3.getAction() == BTN_UNCHECKED))
			{
				m_fontStyleEx = 1;
			}if((subBtn1.getAction() == BTN_CHECKED) && (subBtn2.getAction() == BTN_CHECKED) && (subBtn3.getAction() == BTN_UNCHECKED))
			{
				m_fontStyleEx = 4;
			}if((subBtn1.getAction() == BTN_CHECKED) && (subBtn2.getAction() == BTN_UNCHECKED) && (subBtn3.getAction() == BTN_CHECKED))
			{
				m_fontStyleEx = 5;
			}if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_CHECKED) && (subBtn3.getAction() == BTN_UNCHECKED))
			{
				m_fontStyleEx = 2;
			}if((subBtn1.getAction() == BTN_UNCHECKED) && (subBtn2.getAction() == BTN_UNCHECKED) && (subBtn3.getAction() == BTN_CHECKED))
			{
				m_fontStyleEx = 3;
			}
		}

	}

	/**
	 * Turns an alignment button id into its native code: center 0, left or top 1, right or bottom
	 * 2, distributed 3, justify 4. This is the reverse of setParagraphAlign. Other ids, such as
	 * the size ids passed from getSubMenuButton, leave both fields as they are.
	 */
	final void setMemoParagraph(int id)
	{
		switch (id)
		{
			case ICON_ID_MEMO_HORIZONTAL_LEFT:
				m_hAlign = 1;
				break;
			case ICON_ID_MEMO_HORIZONTAL_CENTER:
				m_hAlign = 0;;
				break;
			case ICON_ID_MEMO_HORIZONTAL_RIGHT:
				m_hAlign = 2;
				break;
			case ICON_ID_MEMO_HORIZONTAL_DIST:
				m_hAlign = 3;
				break;
			case ICON_ID_MEMO_HORIZONTAL_JUSTIFY:
				m_hAlign = 4;
				break;
			case ICON_ID_MEMO_VERTICAL_TOP:
				m_vAlign = 1;
				break;
			case ICON_ID_MEMO_VERTICAL_CENTER:
				m_vAlign = 0;;
				break;
			case ICON_ID_MEMO_VERTICAL_BOTTOM:
				m_vAlign = 2;
				break;
			case ICON_ID_MEMO_VERTICAL_DIST:
				m_vAlign = 3;
				break;
			case ICON_ID_MEMO_VERTICAL_JUSTIFY:
				m_vAlign = 4;
				break;
		}
	}
	
	/**
	 * Records the text before a change and the start and length after it. afterTextChanged is
	 * empty, so typing never reaches m_fontSize through this watcher.
	 */
	private TextWatcher textWatcherInput = new TextWatcher()
	{
		public void afterTextChanged(Editable message)
		{
			
		}

		private int location;
		private int length;
		private CharSequence sequence;

		public void beforeTextChanged(	CharSequence	charSequence,
										int				start,
										int				count,
										int				after	)
		{
			sequence = charSequence;
		}

		public void onTextChanged(	CharSequence	charSequence,
									int				start,
									int				before,
									int				count	)
		{
			location = start;
			length = charSequence.length();
		}
	};

	/**
	 * Returns layout params sized from the bold icon and stores the width in buttonWidth. Types 1
	 * and 2 use two-thirds and other types the full size, so a 96 by 96 icon gives 64 by 64 for
	 * size and color buttons.
	 */
	private LinearLayout.LayoutParams getBtnLayout(int type)
	{
		Drawable drawable;
		try {
			drawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(ICON_ID_MEMO_BOLD))));
		} catch (IOException e) {
			e.printStackTrace();
			drawable = null;
		}

		buttonWidth = 0;
		int buttonHeight;
		if(type == 1 || type == 2)
		{
			buttonWidth = drawable.getIntrinsicWidth() * 2 / 3;
			buttonHeight = drawable.getIntrinsicHeight() * 2 / 3;
		}else
		{
			buttonWidth = drawable.getIntrinsicWidth();
			buttonHeight = drawable.getIntrinsicHeight();
		}
		return new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 1.0f);
	}

	/**
	 * Makes a top-level button whose click calls dialogCreate(id). Menu buttons are drawn at
	 * two-thirds of their image size and tinted 0xFF3A669B; the others go through
	 * setOZButtonCommonInit.
	 */
	private OZButton getMenuButton(String imagePath, final int id, boolean isMenu)
	{
		OZButton button = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, imagePath, null, true);
		button.setId(id);

		if(!isMenu)
		{
			setOZButtonCommonInit(button);
		}else
		{
			float height = button.getBackground().getIntrinsicHeight();
			float width = button.getBackground().getIntrinsicWidth();
			button.setLayoutParams(new LinearLayout.LayoutParams((int) width * 2 / 3, (int) height * 2 / 3));
			button.getBackground().setColorFilter(new PorterDuffColorFilter(0xFF3A669B, PorterDuff.Mode.SRC_ATOP));
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCreate(id);
			}
		});
		return button;
	}

	/**
	 * Shared button factory. It reuses button or makes a new one and sets wrap-content params. It
	 * takes text from textKey only for non-resource buttons, and loads imagePath through
	 * changeDrawable, marking the button non-resource. A failure is logged and the button is still
	 * returned.
	 */
	private OZButton getOZButtonFromResouce(OZButton button, String[] resources, String imagePath, String textKey, boolean isThemeTint)
	{
		if(button == null)
		{
			button = new OZButton(getContext());
		}
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if(textKey != null && !button.isResource())
		{
			button.setText(OZAndroidResource.getResource(textKey));
		}

		if(imagePath != null)
		{
			try {
				changeDrawable(button, imagePath, isThemeTint);
				button.setResource(false);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(toString(), "Failed get image : " + imagePath);
			}
		}
		return button;
	}

	private OZButton getOZButtonFromResouce(String[] resources, String imagePath, String textKey, boolean isThemeTint)
	{
		return getOZButtonFromResouce(null, resources, imagePath, textKey, isThemeTint);
	}

	/**
	 * Returns the icon path for an alignment or style id, or an empty path for anything else.
	 * setBtnDrawable reloads icons through it, so a new icon button needs a case here.
	 */
	private String getPath(int id)
	{
		switch (id)
		{
			case ICON_ID_MEMO_STRIKEOUT1:
				return BG_DEF_MEMO_STRIKEOUT1;
			case ICON_ID_MEMO_STRIKEOUT2:
				return BG_DEF_MEMO_STRIKEOUT2;
			case ICON_ID_MEMO_HORIZONTAL_LEFT:
				return BG_DEF_MEMO_HORIZONTAL_LEFT;
			case ICON_ID_MEMO_HORIZONTAL_CENTER:
				return BG_DEF_MEMO_HORIZONTAL_CENTER;
			case ICON_ID_MEMO_HORIZONTAL_RIGHT:
				return BG_DEF_MEMO_HORIZONTAL_RIGHT;
			case ICON_ID_MEMO_HORIZONTAL_DIST:
				return BG_DEF_MEMO_HORIZONTAL_DIST;
			case ICON_ID_MEMO_HORIZONTAL_JUSTIFY:
				return BG_DEF_MEMO_HORIZONTAL_JUSTIFY;
			case ICON_ID_MEMO_VERTICAL_TOP:
				return BG_DEF_MEMO_VERTICAL_TOP;
			case ICON_ID_MEMO_VERTICAL_CENTER:
				return BG_DEF_MEMO_VERTICAL_CENTER;
			case ICON_ID_MEMO_VERTICAL_BOTTOM:
				return BG_DEF_MEMO_VERTICAL_BOTTOM;
			case ICON_ID_MEMO_VERTICAL_DIST:
				return BG_DEF_MEMO_VERTICAL_DIST;
			case ICON_ID_MEMO_VERTICAL_JUSTIFY:
				return BG_DEF_MEMO_VERTICAL_JUSTIFY;
			case ICON_ID_MEMO_BOLD:
				return BG_DEF_MEMO_BOLD;
			case ICON_ID_MEMO_ITALIC:
				return BG_DEF_MEMO_ITALIC;
			case ICON_ID_MEMO_UNDERLINE:
				return BG_DEF_MEMO_UNDERLINE;
			default:
				return "";
		}
	}

	/**
	 * Click handler for style, size and alignment buttons. Redrawing comes first because
	 * setMemoFontStyle and setMemoFontStyleEx read the checked states it leaves behind. isToggle
	 * is passed as isDown, so toggle clicks do not reset their row.
	 */
	private View.OnClickListener getSubMenuBtnListener(final boolean isToggle)
	{
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				changeDrawable(v, isToggle);

				if(id >= ICON_ID_MEMO_SIZE8 && id <= ICON_ID_MEMO_SIZE60)
				{
					setMemoFontSize(id);
					if(_horizontalPicker != null)
					{
						// Moves the picker to the size just chosen.
						_horizontalPicker.setValue(m_fontSize);
					}
				}else if(id == ICON_ID_MEMO_BOLD || id == ICON_ID_MEMO_ITALIC)
				{
					setMemoFontStyle(v);
				}else if(id == ICON_ID_MEMO_UNDERLINE || id == ICON_ID_MEMO_STRIKEOUT1 || id == ICON_ID_MEMO_STRIKEOUT2)
				{
					setMemoFontStyleEx(v, id, ((OZButton) v).getAction());
				}else
				{
					setMemoParagraph(id);
				}
			}
		};
	}

	/**
	 * Builds one of three kinds of sub-menu button: icon buttons sized like the bold icon, size
	 * buttons with a white background and their point size as text (added to _btnSizeArray), and
	 * transparent placeholders for id 0. The button starts selected when it matches the current
	 * alignment, style, extra style or size.
	 */
	private OZButton getSubMenuButton(String imagePath, int id)
	{
		String[] resources = {"OZInputComponentConfirmButton.Resource"};
		Drawable drawable = null;
		OZButton button = getOZButtonFromResouce(resources, "", null, true);

		try {
			if(!imagePath.equals(""))
			{
				drawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(imagePath)));
				Drawable sizeDrawable = OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_BOLD)));
				int intrinsicWidth = sizeDrawable.getIntrinsicWidth();
				int intrinsicHeight = sizeDrawable.getIntrinsicHeight();
				button.setLayoutParams(new LinearLayout.LayoutParams(intrinsicWidth, intrinsicHeight, 1.0f));
			}else if(id != 0)
			{
				drawable = new ColorDrawable(Color.WHITE);
				button.setGravity(Gravity.CENTER);

				String sizeText = null;
				switch (id)
				{
					case ICON_ID_MEMO_SIZE8:
						sizeText = "8";
						break;
					case ICON_ID_MEMO_SIZE9:
						sizeText = "9";
						break;
					case ICON_ID_MEMO_SIZE10:
						sizeText = "10";
						break;
					case ICON_ID_MEMO_SIZE11:
						sizeText = "11";
						break;
					case ICON_ID_MEMO_SIZE12:
						sizeText = "12";
						break;
					case ICON_ID_MEMO_SIZE14:
						sizeText = "14";
						break;
					case ICON_ID_MEMO_SIZE16:
						sizeText = "16";
						break;
					case ICON_ID_MEMO_SIZE20:
						sizeText = "20";
						break;
					case ICON_ID_MEMO_SIZE24:
						sizeText = "24";
						break;
					case ICON_ID_MEMO_SIZE32:
						sizeText = "32";
						break;
					case ICON_ID_MEMO_SIZE44:
						sizeText = "44";
						break;
					case ICON_ID_MEMO_SIZE60:
						sizeText = "60";
						break;
				}
				if(sizeText != null)
				{
					button.setText(sizeText);
				}
				button.setTextColor(Color.BLACK);
				_btnSizeArray.add(button);
			}else
			{
				drawable = new ColorDrawable(Color.TRANSPARENT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(id != 0)
		{
			Drawable[] layers = new Drawable[3];
			layers[0] = new ColorDrawable(Color.GRAY);

			// A match on any current value marks the button selected. Icon buttons have empty
			// text, so the size test can only hit size buttons.
			if(id != m_hAlign && id != m_vAlign && !checkFontStyle(id, m_fontStyle) && !checkFontStyleEx(id, m_fontStyleEx)
					&& !button.getText().equals(Integer.toString(m_fontSize)))
			{
				layers[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
				layers[2] = new InsetDrawable(drawable, 1);
				button.setBackgroundDrawable(new LayerDrawable(layers));
			}else
			{
				// current setting: show as selected
				setMemoParagraph(id);
				// A selected size button swaps its white fill for blue with white text; selected
				// icons are tinted white.
				if(id >= ICON_ID_MEMO_SIZE8 && id <= ICON_ID_MEMO_SIZE60)
				{
					button.setTextColor(Color.WHITE);
					drawable = new ColorDrawable(0xFF0562ED);
				}
				drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
				layers[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
				layers[2] = new InsetDrawable(drawable, 1);
				button.setBackgroundDrawable(new LayerDrawable(layers), true);
				button.setAction(BTN_CHECKED);
			}
			// Only nonzero ids are set, which leaves placeholders without an id.
			button.setId(id);
			if(imagePath.equals(""))
			{
				button.setLayoutParams(getBtnLayout(1));
			}
			// Strikeouts are not redrawn as toggles, so clicking one also resets the other buttons
			// of row two.
			button.setOnClickListener(getSubMenuBtnListener(id == ICON_ID_MEMO_BOLD || id == ICON_ID_MEMO_ITALIC || id == ICON_ID_MEMO_UNDERLINE));
		}else if(imagePath.equals(""))
		{
			button.setLayoutParams(getBtnLayout(3));
			button.setBackgroundDrawable(drawable);
		}
		return button;
	}

	/**
	 * Palette click handler. v's chain is cell, row, then the palette column, whose rows sit at
	 * even children. After redrawing, it stores the swatch as the font color when the font dialog
	 * is showing, and as the fill color otherwise.
	 */
	private View.OnClickListener getSubMenuColorBtnListener()
	{
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the color rows sit at every second child of the color layout
				ViewGroup colorLayout = (ViewGroup) v.getParent().getParent().getParent();
				for(int i = 0; i < colorLayout.getChildCount(); i += 2)
				{
					setColorBtnDrawable(v, (ViewGroup) colorLayout.getChildAt(i));
				}

				int index = v.getId() - ICON_ID_MEMO_COLOR1_1;
				if(mDialogFont != null && mDialogFont.isShowing())
				{
					m_fontColor = v.getId();
					setMemoFontColor(index);
				}else
				{
					m_fillColor = v.getId();
					setMemoFillColor(index);
				}
			}
		};
	}

	/**
	 * Builds a palette button. colorIndex 17 marks the picker, which loads its icon instead of a
	 * color. A swatch matching m_fontColor or m_fillColor, as chosen by iconID, gets the double
	 * frame and refreshes that color's hex string. The picker gets a double frame when the current
	 * color is custom.
	 */
	private OZButton getSubMenuColorButton(String imagePath, int id, int colorIndex, int iconID)
	{
		String[] resources = {"OZInputComponentConfirmButton.Resource"};
		Drawable drawable = null;
		OZButton button = getOZButtonFromResouce(resources, "", null, true);
		button.setGravity(Gravity.CENTER);

		try {
			drawable = colorIndex != 17 ? new ColorDrawable(m_colors[colorIndex])
					: OZStorage.getDrawable(this.getContext().getResources().getAssets().open(OZStorage.getImagePath(imagePath)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(colorIndex != 17)
		{
			Drawable[] layers;
			boolean isSelected = iconID == ICON_ID_MEMO_COLORPICKER_FONTCOLOR ? id == m_fontColor : id == m_fillColor;
			if(isSelected)
			{
				if(id == m_fontColor)
				{
					m_fontColorStringValue = getConvert10to16((m_fontRealColor & 0xff0000) >> 16, (m_fontRealColor & 0xff00) >> 8, m_fontRealColor & 0xff);
				}else
				{
					m_fillColorStringValue = getConvert10to16((m_fillRealColor & 0xff0000) >> 16, (m_fillRealColor & 0xff00) >> 8, m_fillRealColor & 0xff);
				}
				layers = new Drawable[]{new ColorDrawable(Color.GRAY), new InsetDrawable(new ColorDrawable(Color.WHITE), 2),
						new InsetDrawable(new ColorDrawable(Color.GRAY), 2), new InsetDrawable(drawable, 2)};
			}else
			{
				layers = new Drawable[]{new ColorDrawable(Color.GRAY), new InsetDrawable(drawable, 1)};
			}
			button.setBackgroundDrawable(new LayerDrawable(layers));
		}else if(iconID == ICON_ID_MEMO_COLORPICKER_FONTCOLOR ? m_fontColor == ICON_ID_MEMO_COLORPICKER_FONTCOLOR : m_fillColor == ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
		{
			if(m_fontColor == ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
			{
				m_fontColorStringValue = getConvert10to16((m_fontRealColor & 0xff0000) >> 16, (m_fontRealColor & 0xff00) >> 8, m_fontRealColor & 0xff);
			}else
			{
				m_fillColorStringValue = getConvert10to16((m_fillRealColor & 0xff0000) >> 16, (m_fillRealColor & 0xff00) >> 8, m_fillRealColor & 0xff);
			}
			Drawable[] layers = {new ColorDrawable(Color.GRAY), new InsetDrawable(new ColorDrawable(Color.WHITE), 2),
					new InsetDrawable(new ColorDrawable(Color.GRAY), 2), new InsetDrawable(new ColorDrawable(Color.WHITE), 2),
					new InsetDrawable(drawable, 2)};
			button.setBackgroundDrawable(new LayerDrawable(layers));
		}else
		{
			Drawable[] layers = {new ColorDrawable(Color.GRAY), new InsetDrawable(new ColorDrawable(Color.WHITE), 1),
					new InsetDrawable(drawable, 1)};
			button.setBackgroundDrawable(new LayerDrawable(layers));
		}
		button.setId(id);
		button.setLayoutParams(getBtnLayout(2));
		button.setOnClickListener(getSubMenuColorBtnListener());
		return button;
	}

	private HorizontalScrollView getSubMenuScrollView()
	{
		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		scrollView.arrowScroll(View.FOCUS_RIGHT);
		LinearLayout layout = new LinearLayout(getContext());
		scrollView.addView(layout);
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_DIST, ICON_ID_MEMO_HORIZONTAL_DIST));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_JUSTIFY, ICON_ID_MEMO_HORIZONTAL_JUSTIFY));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_DIST, ICON_ID_MEMO_HORIZONTAL_DIST));
		layout.addView(getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_JUSTIFY, ICON_ID_MEMO_HORIZONTAL_JUSTIFY));
		return scrollView;
	}

	/**
	 * Grey heading placed above each group of controls.
	 */
	private TextView getTextView(String text)
	{
		TextView view = new TextView(getContext());
		view.setBackgroundColor(0xffd9d9d9);
		view.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);
		view.setText(text);
		view.setTextColor(Color.BLACK);
		return view;
	}

	/**
	 * Decides a word-wrap sub-box's initial state by identity: 2 checks only the ignore-blank box,
	 * 4 only the prevent-word-cut box, 6 both, and any other value neither.
	 */
	private boolean isIgnoreSpace(int wordWrapType, View view)
	{
		if(wordWrapType == 2)
		{
			return view == m_checkIgnoreBlank;
		}
		if(wordWrapType == 4)
		{
			return view == m_checkPreventWordCut;
		}
		return wordWrapType == 6;
	}

	/**
	 * Non-resource buttons lose their padding and are sized from their image; resource buttons
	 * take the size of their background.
	 */
	private void setOZButtonCommonInit(OZButton button)
	{
		if(button != null)
		{
			if(!button.isResource())
			{
				button.setPadding(0, 0, 0, 0);
				setOZButtonLayout(button);
			}else
			{
				button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(), button.getBackground().getIntrinsicHeight()));
			}
		}
	}

	/**
	 * Sizes a button from its background. On densities of 1.5 or below the size is multiplied by
	 * the density, so at 1.5 a 40-pixel image becomes 60. setAllCaps is only called on API 21 and
	 * above.
	 */
	private void setOZButtonLayout(OZButton button)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			button.setAllCaps(false);
		}
		float height = button.getBackground().getIntrinsicHeight();
		float width = button.getBackground().getIntrinsicWidth();
		if(OZStorage.getDensityDPI() <= 1.5f)
		{
			height *= OZStorage.getDensityDPI();
			width *= OZStorage.getDensityDPI();
		}
		button.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
	}

	/**
	 * Hands camera-based memo creation to the comment manager's base view.
	 */
	public void addCameraMemo()
	{
		getOZParent().getCommentManager().getBaseView().onCameraButton(false);
	}

	public void addGalleryMemo()
	{
		getOZParent().getCommentManager().getBaseView().onGalleryButton(false);
	}

	/**
	 * Closes the first showing dialog in the order label, paragraph, font, fill, other, picker,
	 * delete, and at most that one. The flag is set first so its dismiss listener sends nothing,
	 * and the reference is then cleared.
	 */
	public void closeShowingDialog()
	{
		if(mDialogLabel != null && mDialogLabel.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogLabel.dismiss();
			mDialogLabel = null;
		}else if(mDialogParagraph != null && mDialogParagraph.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogParagraph.dismiss();
			mDialogParagraph = null;
		}else if(mDialogFont != null && mDialogFont.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogFont.dismiss();
			mDialogFont = null;
		}else if(mDialogFill != null && mDialogFill.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogFill.dismiss();
			mDialogFill = null;
		}else if(mDialogEtc != null && mDialogEtc.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogEtc.dismiss();
			mDialogEtc = null;
		}else if(mDialogColorPicker != null && mDialogColorPicker.isShowing())
		{
			m_isForceCloseDialog = true;
			mDialogColorPicker.dismiss();
			mDialogColorPicker = null;
		}else if(m_dialog != null && m_dialog.isShowing())
		{
			m_isForceCloseDialog = true;
			m_dialog.dismiss();
			m_dialog = null;
		}
	}

	public boolean isDocSizeZero()
	{
		return getNativeController().isDocSizeZero();
	}

	/**
	 * True when any of the seven dialogs is showing.
	 */
	public boolean isShowingDialog()
	{
		if(mDialogLabel != null && mDialogLabel.isShowing())
		{
			return true;
		}
		if(mDialogParagraph != null && mDialogParagraph.isShowing())
		{
			return true;
		}
		if(mDialogFont != null && mDialogFont.isShowing())
		{
			return true;
		}
		if(mDialogFill != null && mDialogFill.isShowing())
		{
			return true;
		}
		if(mDialogEtc != null && mDialogEtc.isShowing())
		{
			return true;
		}
		if(mDialogColorPicker != null && mDialogColorPicker.isShowing())
		{
			return true;
		}
		return m_dialog != null && m_dialog.isShowing();
	}

	public void onCreateDialog()
	{
		getNativeController().memoOnCreateDialog();
	}

	/**
	 * Opens the label dialog and then rewinds the palette counters, so the next setColorPicker
	 * calls fill slots from 0. The colors this dialog uses must therefore be loaded before this
	 * call.
	 */
	public void openMenuDialog()
	{
		dialogCreate(ICON_ID_MEMO_LABEL);
		colorCount = 0;
		realColorCount = 0;
	}

	/**
	 * Appends one palette color: the value as received goes into m_realColors, and the swapped
	 * opaque form into m_colors. 0x0000FF becomes 0xFFFF0000. At most 17 colors fit between
	 * resets.
	 */
	public void setColorPicker(int color)
	{
		m_realColors[realColorCount++] = color;
		// swap the red and blue bytes and make the color opaque
		int argb = (color != 0 ? (color & 0xff0000) >> 16 | ((color & 0xff) << 16 | 0xff00 & color) : color) | 0xff000000;
		m_colors[colorCount++] = argb;
	}

	/**
	 * Loads the other options as the native side sends them; the check boxes of the other-option
	 * dialog start from these values.
	 */
	public void setEtc(boolean m_isShowBorder, boolean m_isCliping, boolean m_wordWrap, int m_wordWrapType, boolean m_isPrintable)
	{
		this.m_isShowBorder = m_isShowBorder;
		this.m_isCliping = m_isCliping;
		this.m_wordWrap = m_wordWrap;
		this.m_wordWrapType = m_wordWrapType;
		this.m_isPrintable = m_isPrintable;
	}

	/**
	 * Loads the fill. It swaps the color into display order and looks it up in m_colors. A match
	 * selects swatch 1261 plus its index, with the last matching index winning; no match selects
	 * the fill picker. Zero is left as is, which equals its swapped form.
	 */
	public void setFill(boolean m_transparent, int m_fillRealColor, int m_alpha)
	{
		this.m_transparent = m_transparent;
		if(m_fillRealColor != 0)
		{
			m_fillRealColor = (m_fillRealColor & 0xff0000) >> 16 | ((m_fillRealColor & 0xff) << 16 | 0xff00 & m_fillRealColor);
		}
		this.m_fillRealColor = m_fillRealColor;

		int color = 0xff000000 | m_fillRealColor;
		boolean isPaletteColor = false;
		for(int i = 0; i < m_colors.length; i++)
		{
			if(m_colors[i] == color)
			{
				color = i;
				isPaletteColor = true;
			}
		}

		if(isPaletteColor)
		{
			if(color >= 0 && color <= 16)
			{
				m_fillColor = ICON_ID_MEMO_COLOR1_1 + color;
			}
		}else
		{
			m_fillColor = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
		}
		this.m_alpha = m_alpha;
	}

	/**
	 * Loads the font. Native style codes 0 to 3 and extra codes 0 to 5 become button ids, and
	 * unknown codes keep the old value. The color is swapped and matched to a swatch as in
	 * setFill, falling back to the font picker.
	 */
	public void setFont(int style, int styleEx, int m_fontSize, int m_fontRealColor)
	{
		switch(style)
		{
			case 0:
				m_fontStyle = ICON_ID_MEMO_PLAIN;
				break;
			case 1:
				m_fontStyle = ICON_ID_MEMO_BOLD;
				break;
			case 2:
				m_fontStyle = ICON_ID_MEMO_ITALIC;
				break;
			case 3:
				m_fontStyle = ICON_ID_MEMO_BOLD_ITALIC;
				break;
		}

		switch(styleEx)
		{
			case 0:
				m_fontStyleEx = ICON_ID_MEMO_NONEOPTION;
				break;
			case 1:
				m_fontStyleEx = ICON_ID_MEMO_UNDERLINE;
				break;
			case 2:
				m_fontStyleEx = ICON_ID_MEMO_STRIKEOUT1;
				break;
			case 3:
				m_fontStyleEx = ICON_ID_MEMO_STRIKEOUT2;
				break;
			case 4:
				m_fontStyleEx = ICON_ID_MEMO_UNDERLINE_STRIKEOUT1;
				break;
			case 5:
				m_fontStyleEx = ICON_ID_MEMO_UNDERLINE_STRIKEOUT2;
				break;
		}

		this.m_fontSize = m_fontSize;
		if(m_fontRealColor != 0)
		{
			m_fontRealColor = (m_fontRealColor & 0xff) << 16 | 0xff00 & m_fontRealColor | (0xff0000 & m_fontRealColor) >> 16;
		}
		this.m_fontRealColor = m_fontRealColor;

		int color = 0xff000000 | m_fontRealColor;
		boolean isPaletteColor = false;
		for(int i = 0; i < m_colors.length; i++)
		{
			if(m_colors[i] == color)
			{
				color = i;
				isPaletteColor = true;
			}
		}

		if(isPaletteColor)
		{
			if(color < 0 || color > 16)
			{
				return;
			}
			m_fontColor = ICON_ID_MEMO_COLOR1_1 + color;
		}else
		{
			m_fontColor = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
		}
	}

	public void setLabelCaption(String m_caption)
	{
		this.m_caption = m_caption;
	}

	/**
	 * Turns native alignment codes into button ids, the reverse of setMemoParagraph. Unknown codes
	 * leave the field as it was.
	 */
	public void setParagraphAlign(int hAlign, int vAlign)
	{
		switch(hAlign)
		{
			case 0:
				m_hAlign = ICON_ID_MEMO_HORIZONTAL_CENTER;
				break;
			case 1:
				m_hAlign = ICON_ID_MEMO_HORIZONTAL_LEFT;
				break;
			case 2:
				m_hAlign = ICON_ID_MEMO_HORIZONTAL_RIGHT;
				break;
			case 3:
				m_hAlign = ICON_ID_MEMO_HORIZONTAL_DIST;
				break;
			case 4:
				m_hAlign = ICON_ID_MEMO_HORIZONTAL_JUSTIFY;
				break;
		}

		switch(vAlign)
		{
			case 0:
				m_vAlign = ICON_ID_MEMO_VERTICAL_CENTER;
				break;
			case 1:
				m_vAlign = ICON_ID_MEMO_VERTICAL_TOP;
				break;
			case 2:
				m_vAlign = ICON_ID_MEMO_VERTICAL_BOTTOM;
				break;
			case 3:
				m_vAlign = ICON_ID_MEMO_VERTICAL_DIST;
				break;
			case 4:
				m_vAlign = ICON_ID_MEMO_VERTICAL_JUSTIFY;
				break;
		}
	}

	/**
	 * Stores the two flags that dialogLabelCreate reads.
	 */
	public void setProperties(boolean m_isChangeable, boolean m_isEditable, boolean isMovable)
	{
		this.m_isChangeable = m_isChangeable;
		this.m_isEditable = m_isEditable;
	}
}
