/*
 * Builds and shows a full-screen combined-consent dialog with four stacked sections: a title bar,
 * a header row with master agree and disagree check boxes, a scrolling list of check, radio,
 * heading and sign entries, and a signature pad area. Callers run init first, then setProperties
 * for the dialog texts, one setCompProperties call per entry, and finally showDialog. The entry
 * views built for the list are kept in m_compLayout, so the master boxes can push their state into
 * each entry, and updateCombinedCheckBox can recount the entries to reset the master boxes. Screen
 * rotation is locked through a static counter while a dialog is opened.
 */
package oz.viewer.ui.combinedinput;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.dlg.CIObjectInfo;

public class OZCombinedInputDialog {
	private Context mContext;
	/**
	 * Width in pixels used for the title, header, list and sign rows. It is set by init and read
	 * by every make*View method, so init must run before showDialog.
	 */
	public int mDialogWidth;
	
	private final int titleBGColor = Color.rgb(0,0x5B,0xAC);
	private final int titleTextColor = Color.rgb(0xFF,0xFF,0xFF);
	private final int backGroundColor = Color.rgb(0xEE, 0xF5, 0xFC);
	private final int groupTitleTextColor = Color.rgb(0, 0x5C, 0xB6);
	private final int textColor = Color.rgb(0x5C, 0x57, 0x50);
	private final int agreeBGColor = Color.rgb(0, 0x98, 0xE6);
	private  final int agreeTextColor = Color.rgb(0xFF,0xFF,0xFF);
	private final int disagreeBGColor = Color.rgb(0xFF,0x47,0x6F);
	private final int disagreeTextColor = Color.rgb(0xFF,0xFF,0xFF);
	private final int signBGColor = Color.rgb(0x2C, 0x33, 0x4C);
	private final int signTextColor = Color.rgb(0xFF, 0xFF, 0xFF);
	
	/**
	 * Pixel margin used throughout the layout: around group boxes, around the agree and disagree
	 * boxes, and around the sign pads and buttons.
	 */
	private static final int SIGN_FRAME_MARGIN = 30;
	private final static int CONTENT_PADDING = 40;
	private final static int groupTextSize = 18;
	private final static int descriptionTextSize = 14;
	private final static String BTN_CANCEL = "resource/combine_cancel.png";
	private final static String BTN_OK= "resource/combine_ok.png";
	
	/**
	 * Button size in dp, converted to pixels through DFUtils.toDP when the sign pad buttons are
	 * laid out.
	 */
	private final static int BUTTON_HEIGHT = 50;
	private final static int BUTTON_WIDHT = 88;
	/**
	 * Outer vertical layout of the open dialog, assigned in showDialog before the sections are
	 * built. Entry builders receive it, and updateCombinedCheckBox looks up the master check boxes
	 * through it.
	 */
	private LinearLayout mRoot;
	/**
	 * View ids generated for the master agree and disagree check boxes in makeCombinedCheckView.
	 * updateCombinedCheckBox finds the boxes again by these ids.
	 */
	public int AGREE_ID;
	public int DISAGREE_ID;
	
	private LinearLayout mDefaultSignLayout_1;	
	private LinearLayout mDefaultSignLayout_2;
	private LinearLayout mAdditionalSignLayout_1;
	private LinearLayout mAdditionalSignLayout_2;
	
	private String m_strWindowTitle;
	private String m_strHeaderText;
	private String m_strAgreementText;
	private String m_strDisagreementText;
	private String m_strSignInputTitle;
	private String m_strDefaultSignTitle;
	private String m_strAdditionalSignTitle;
	private String m_strTracingoutlineNameText;
	private String m_strTracingoutlineSignText;
	private int m_signPadPenThickness;
	private boolean m_hasDefaultsign;
	private boolean m_hasAdditionalsign;
	
	/**
	 * Static, so shared by every dialog instance: a nesting count of rotation locks and the
	 * orientation requested before the first lock. The value -1 marks that no orientation has been
	 * saved yet.
	 */
	private static int backup_screen_lock = 0;
	private static int backup_screen_orientation = -1;
	
	/**
	 * Entry views in list order, each an OZCombinedCheck, OZCombinedRadio or OZCombinedSign. The
	 * loops here cast each item to LinearLayout, so only LinearLayout subclasses may be added.
	 */
	List m_compLayout;
	
	
	/**
	 * CIObjectInfo records added by setCompProperties, in the order the list shows them.
	 */
	private List m_objects;
	/**
	 * Sign pad windows in creation order: the two default pads first when present, then the two
	 * additional pads.
	 */
	private List m_signWnd;
	
	/**
	 * Outline thickness and colour for the name pad and the sign pad. They keep these defaults
	 * unless the JSON in setProperties slots 12 and 13 overrides them.
	 */
	private int m_NameBorderThick =0;
	private int m_NameBorderColor =Color.RED;
	private int m_SignBorderThick=0;
	private int m_SignBorderColor=Color.BLUE;
	
	
	MainFrameView mMainFrameView;
	public OZCombinedInputDialog(Context context, MainFrameView mainFrameView) {
		mContext = context;
		mMainFrameView = mainFrameView;
	}
	
	// 입력폼이 열려있을 때 다이얼로그 크기 고정
	public static void lockDeviceRotation(Context context) {
		// Only the first of nested locks saves the current requested orientation and applies the
		// locked one. Later calls just raise the count, so the saved value is always the
		// pre-dialog orientation. The context must be an Activity or the cast fails.
		if (backup_screen_lock == 0) {
			Activity oActivity = (Activity) context;
			backup_screen_orientation = oActivity.getRequestedOrientation();
			oActivity
					.setRequestedOrientation(OZStorage
							.getLockScreenOrientation(oActivity));
		}
		backup_screen_lock++;
	}

	public static void unlockDeviceRotation(Context context) {
		// A call at count zero does nothing. The saved orientation is restored only when the last
		// outstanding lock is released, e.g. two locks need two unlocks.
		if (backup_screen_lock > 0) {
			backup_screen_lock--;
			if (backup_screen_lock == 0) {
				Activity oActivity = (Activity) context;
				oActivity.setRequestedOrientation(backup_screen_orientation);
			}
		}
	}
	/**
	 * Starts a new titled group. An empty destView is reused as it is; otherwise a fresh group
	 * with the same padding is appended to root with the caller's params. A horizontal title row
	 * goes into the chosen group, and entries with no description are later appended to that row.
	 * The caller must keep the returned group as its current one.
	 */
	private OZCombinedGroupView makeNewGroup(LinearLayout root,OZCombinedGroupView destView, LayoutParams param, String title) {
		
		if(destView.getChildCount() != 0){
			destView = new OZCombinedGroupView(getContext());
			destView.setOrientation(LinearLayout.VERTICAL);
			destView.setBackgroundColor(backGroundColor);
			destView.setPadding(0, SIGN_FRAME_MARGIN, 0, SIGN_FRAME_MARGIN);
			root.addView(destView, param);
		}
		
		TextView textGroupTitle = new TextView(getContext());
		textGroupTitle.setTypeface(null, Typeface.BOLD);
		textGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, groupTextSize);
		textGroupTitle.setText(title);
		textGroupTitle.setTextColor(groupTitleTextColor);
		textGroupTitle.setPadding(CONTENT_PADDING, 0, CONTENT_PADDING/2, 0);
		LinearLayout groupTitleLayout = new LinearLayout(getContext());
		groupTitleLayout.setBackgroundColor(Color.TRANSPARENT);
		groupTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		groupTitleLayout.addView(textGroupTitle,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		destView.addView(groupTitleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return destView;
	} 
	
	public List getCompLayout(){
		return m_compLayout;
	}
	
	public List getCompObject(){
		return m_objects;
	}
	
	public Context getContext(){
		return mContext;
	}

	public Point getScreenSize() // Dialog의 사이즈를 설정하기 위해
	{
		Point szMax = new Point();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(szMax);
		return szMax;
	}
	
	public List getSign(){
		return m_signWnd;
	}
	public void init(){
		 
		// Empties the old entry list before all three lists are replaced, so a second dialog
		// starts with no entries, views or sign windows.
		if(m_objects != null){
			m_objects.clear();
		}
		m_objects	 = new ArrayList();
		m_compLayout = new ArrayList();
		m_signWnd 	 = new ArrayList();
		
		// getSize reports the display in its current orientation. In landscape the width is taken
		// from the y extent instead of x.
		mDialogWidth = getScreenSize().x;
		
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			mDialogWidth = getScreenSize().y;
		}
	}
	/**
	 * Builds the header row: header text on the left, then a blue agree box and a red disagree
	 * box, each 200 px wide with a text strip above a centred check box. The check boxes use a
	 * light theme wrapper so they draw on the coloured backgrounds.
	 */
	public LinearLayout makeCombinedCheckView(){
		Context contextThemeWrapper = new ContextThemeWrapper(getContext(), android.R.style.Theme_Light);

		LinearLayout combinedLayout = new LinearLayout(getContext());
		combinedLayout.setBackgroundColor(backGroundColor);
		combinedLayout.setOrientation(LinearLayout.HORIZONTAL);
	
		TextView textCombined = new TextView(getContext());
		textCombined.setText(m_strHeaderText);
		textCombined.setTextSize(TypedValue.COMPLEX_UNIT_SP, groupTextSize+2);
		textCombined.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textCombined.setTextColor(this.textColor);
		textCombined.setPadding(CONTENT_PADDING, 0, 0, 0);
		// leaves room for the agree and disagree boxes with their margins
		combinedLayout.addView(textCombined,new LayoutParams(mDialogWidth-(200+SIGN_FRAME_MARGIN)*2, LayoutParams.MATCH_PARENT));
	
		LinearLayout agreeLayout = new LinearLayout(getContext());
		agreeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		agreeLayout.setBackgroundColor(agreeBGColor);
		agreeLayout.setOrientation(LinearLayout.VERTICAL);
		agreeLayout.setPadding(0, 0, 0, 0);
	
		TextView textAgree = new TextView(getContext());
		textAgree.setText(m_strAgreementText);
		textAgree.setTextSize(TypedValue.COMPLEX_UNIT_SP,descriptionTextSize );
		textAgree.setGravity(Gravity.CENTER);
		textAgree.setTextColor(this.agreeTextColor);
		agreeLayout.addView(textAgree, new LayoutParams(LayoutParams.MATCH_PARENT, CONTENT_PADDING*2));
	
		LinearLayout agreeCheckBoxLayout =  new LinearLayout(getContext());
		agreeCheckBoxLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		CheckBox agreeCheckBox = new CheckBox(contextThemeWrapper);
		agreeCheckBox.setBackgroundColor(agreeBGColor);
		agreeCheckBox.setPadding(0, 0, 0, 0);
		LayoutParams lpCheck = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeLayout.addView(agreeCheckBoxLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		agreeCheckBoxLayout.addView(agreeCheckBox,lpCheck);
		
		LayoutParams lpAgree = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
		lpAgree.setMargins(0, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, 0);
		combinedLayout.addView(agreeLayout,lpAgree);
	
		LinearLayout disagreeLayout = new LinearLayout(getContext());
		disagreeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		disagreeLayout.setBackgroundColor(disagreeBGColor);
		disagreeLayout.setOrientation(LinearLayout.VERTICAL);
		disagreeLayout.setPadding(0, 0, 0, 0);	
	
		TextView textDisAgree = new TextView(getContext());
		textDisAgree.setText(m_strDisagreementText);
		textDisAgree.setTextSize(TypedValue.COMPLEX_UNIT_SP,descriptionTextSize );
		textDisAgree.setGravity(Gravity.CENTER);
		textDisAgree.setTextColor(this.disagreeTextColor);
		disagreeLayout.addView(textDisAgree, new LayoutParams(LayoutParams.MATCH_PARENT, CONTENT_PADDING*2));
		
		LinearLayout disagreeCheckBoxLayout =  new LinearLayout(getContext());
		disagreeCheckBoxLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		CheckBox disagreeCheckBox = new CheckBox(contextThemeWrapper);
		disagreeCheckBox.setBackgroundColor(disagreeBGColor);
		disagreeCheckBox.setPadding(0, 0, 0, 0);
		LayoutParams lpCheckdisagree = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		disagreeLayout.addView(disagreeCheckBoxLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		disagreeCheckBoxLayout.addView(disagreeCheckBox,lpCheckdisagree);
	
		LayoutParams lpDisagree = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
		lpDisagree.setMargins(0, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, 0);
		combinedLayout.addView(disagreeLayout,lpDisagree);
		
		// The generated id is stored in AGREE_ID in the same expression, so updateCombinedCheckBox
		// can find this box later through mRoot.
		agreeCheckBox.setId(AGREE_ID=LinearLayout.generateViewId());	
		agreeCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Pushes the new agree state to every entry, then recounts. The master boxes
				// therefore end up reflecting the entries' real states rather than only the click.
				if(v instanceof CheckBox){
					boolean chk = ((CheckBox)v).isChecked();	
					
					LinearLayout tempLayout = null;
					for ( int i=0;i<m_compLayout.size();i++ ) {
						tempLayout = (LinearLayout)m_compLayout.get(i);
						if ( tempLayout instanceof OZCombinedCheck )
							((OZCombinedCheck)tempLayout).setAgree(chk);
						else if ( tempLayout instanceof OZCombinedRadio )
							((OZCombinedRadio)tempLayout).setAgree(chk);
						else if ( tempLayout instanceof OZCombinedSign)
							((OZCombinedSign)tempLayout).setAgree(chk);							
					}
					updateCombinedCheckBox();
				}// if(v instanceof CheckBox)
			}//onclick
		});
		
		// Same pattern as the agree box, but each entry receives setDisagree with the clicked
		// state.
		disagreeCheckBox.setId(DISAGREE_ID=LinearLayout.generateViewId());
		disagreeCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if(v instanceof CheckBox){
					boolean chk = ((CheckBox)v).isChecked();
					
					LinearLayout tempLayout = null;
					for ( int i=0;i<m_compLayout.size();i++ ) {
						tempLayout = (LinearLayout)m_compLayout.get(i);
	
						if ( tempLayout instanceof OZCombinedCheck )
							((OZCombinedCheck)tempLayout).setDisagree(chk);
						else if( tempLayout instanceof OZCombinedRadio )
							((OZCombinedRadio)tempLayout).setDisagree(chk);
						else if ( tempLayout instanceof OZCombinedSign )
							((OZCombinedSign)tempLayout).setDisagree(chk);
					}
					updateCombinedCheckBox();
				}//if(v instanceof CheckBox)
			}//onclick
		});
	
		return combinedLayout;
	}// CombinedCheckView UI
	
	/**
	 * Builds the scrolling list from m_objects in order. A current group view collects entries,
	 * and titled entries or heading entries (type 53, 81, 400 or 57) open a new group when the
	 * current one already has children. Check, radio and sign entries are also added to
	 * m_compLayout. With no objects the scroll view is returned empty.
	 */
	public ScrollView makeContextView(){		
	
		ScrollView scrollContext = new ScrollView(getContext());
		scrollContext.setBackgroundColor(backGroundColor);
		
	
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollContext.addView(contentLayout, new LayoutParams(mDialogWidth, LayoutParams.WRAP_CONTENT));
		
		if (m_objects.isEmpty() == false)		
		{
			OZCombinedGroupView groupView = new OZCombinedGroupView(getContext());
			groupView.setOrientation(LinearLayout.VERTICAL);
			groupView.setBackgroundColor(backGroundColor);
			// Every group is as wide as the dialog minus a 30 px margin on each side, e.g. 1080 -
			// 60 = 1020 px. Later groups reuse these params, so they share the same size and
			// margins.
			LayoutParams lpGroupView = new LayoutParams(mDialogWidth-SIGN_FRAME_MARGIN*2, LayoutParams.WRAP_CONTENT);
			lpGroupView.setMargins(SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN);
			groupView.setPadding(0, SIGN_FRAME_MARGIN, 0, SIGN_FRAME_MARGIN);
			contentLayout.addView(groupView,lpGroupView);
			
			for ( int compIndex = 0 ; compIndex < m_objects.size() ; compIndex++ ) {
				CIObjectInfo ob = (CIObjectInfo)m_objects.get(compIndex);
	
				// Entries with no title and no description are skipped, except sign entries (type
				// 57), which are judged by their own rule below.
				if(ob.getHasTitleText() == false&&ob.getDescriptionText().isEmpty() ==true&&ob.getComptype() != 57) {
					continue;
				}
				
				switch ( ob.getComptype() ) {
				case 53: // Check
				{
					if(ob.getHasTitleText() ) {
						groupView=makeNewGroup(contentLayout,groupView,lpGroupView,ob.getTitleText());
					}
					
					OZCombinedCheck check = new OZCombinedCheck(getContext(),this);
					LinearLayout checkLayout = check.makeCheckComp(mRoot,ob);
					// With no description the entry is placed inline, to the right of the group's
					// last child. That child must be a LinearLayout, such as the title row added
					// by makeNewGroup.
					if(ob.getDescriptionText().isEmpty() == true){
						LinearLayout tempLayoutComp = (LinearLayout)groupView.getChildAt(groupView.getChildCount()-1);
						tempLayoutComp.addView(checkLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 0.0f));
					}else{
						groupView.addView(checkLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					}
					
					m_compLayout.add(check);
				}
				break;
				case 81: // Radio
				{
					if(ob.getHasTitleText()) {
						groupView=makeNewGroup(contentLayout,groupView,lpGroupView,ob.getTitleText());
					}
					
					OZCombinedRadio radio = new OZCombinedRadio(getContext(),this);
					LinearLayout radioLayout = radio.makeRadioComp(mRoot,ob);
					if(ob.getDescriptionText().isEmpty() == true){
						LinearLayout tempLayoutComp = (LinearLayout)groupView.getChildAt(groupView.getChildCount()-1);
						tempLayoutComp.addView(radioLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 0.0f));
					}else{
						groupView.addView(radioLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
					}
	
					m_compLayout.add(radio);
				}
				break;
				// Type 400 is a section heading: a bold title and an optional description in their
				// own group. Nothing is added to m_compLayout, so headings never affect the master
				// boxes.
				case 400:
				{
					if ( groupView.getChildCount() != 0 )
					{
						groupView = new OZCombinedGroupView(getContext());
						groupView.setOrientation(LinearLayout.VERTICAL);
						groupView.setBackgroundColor(backGroundColor);
						groupView.setPadding(0, SIGN_FRAME_MARGIN, 0, SIGN_FRAME_MARGIN);
						contentLayout.addView(groupView, lpGroupView);
					}
					
					TextView textGroupTitle = new TextView(getContext());
					textGroupTitle.setText(ob.getTitleText());
					textGroupTitle.setTypeface(null, Typeface.BOLD);
					textGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, groupTextSize);
					textGroupTitle.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
					textGroupTitle.setTextColor(groupTitleTextColor);
					textGroupTitle.setPadding(CONTENT_PADDING, 0, 0, CONTENT_PADDING/2);
					
					groupView.addView(textGroupTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); 
					
					if ( ob.getDescriptionText().isEmpty() == false )
					{
						TextView textGroupDescription = new TextView(getContext());
						textGroupDescription.setText(ob.getDescriptionText());
						textGroupDescription.setTypeface(null, Typeface.BOLD);
						textGroupDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
						textGroupDescription.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
						textGroupDescription.setTextColor(this.textColor);
						textGroupDescription.setPadding(CONTENT_PADDING, 0, 0, SIGN_FRAME_MARGIN);
						
						groupView.addView(textGroupDescription, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					}
				}
				break;
				case 57: // Sign
				{
					// A sign entry is shown only if its group name starts with one of the two
					// prefixes and it has a title or a description. The prefix also picks the
					// default or additional flavour of OZCombinedSign.
					boolean isDefaultSign = ob.getSignGroupName().startsWith("defaultsign_");
					boolean isAdditionalSign = ob.getSignGroupName().startsWith("additionalsign_");
					if ( (isDefaultSign == true || isAdditionalSign == true) && (ob.getTitleText().isEmpty() == false || ob.getDescriptionText().isEmpty()==false))
					{
						if ( (isDefaultSign == true || isAdditionalSign == true) && ob.getTitleText().isEmpty() == false )
						{							
							groupView=makeNewGroup(contentLayout,groupView,lpGroupView,ob.getTitleText());
						}
						
						OZCombinedSign sign = new OZCombinedSign(getContext(),this,isDefaultSign);
	
						LinearLayout signLayout = sign.makeSignComp(mRoot,ob.getDFIndex(),ob.getDescriptionText());
						
						if(ob.getDescriptionText().isEmpty() == true){
							LinearLayout tempLayoutComp = (LinearLayout)groupView.getChildAt(groupView.getChildCount()-1);
							tempLayoutComp.addView(signLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,0.0f));
						}else{
							groupView.addView(signLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						}
	
						m_compLayout.add(sign);
					}
				}
				break;
				}
			}
		}//if (m_objects.isEmpty() == false)
		return scrollContext;
	}// form comps view
	
	/**
	 * Builds the dark sign pad area: a title row with cancel and OK image buttons, then one row of
	 * two pads for the default signature and one for the additional signature, each row only if
	 * its flag from setProperties is set. Cancel calls dialog.cancel and OK calls dialog.dismiss.
	 */
	public LinearLayout makeSignPadView(final Dialog dialog){
		LinearLayout signpadLayout = new LinearLayout(getContext());
		signpadLayout.setOrientation(LinearLayout.VERTICAL);
		signpadLayout.setBackgroundColor(signBGColor);
		
		LinearLayout titleSignpadLayout = new LinearLayout(getContext());
		titleSignpadLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleSignpadLayout.setGravity(Gravity.LEFT);
		
		TextView textSignPad = new TextView(getContext());
		textSignPad.setText(m_strSignInputTitle);
		textSignPad.setTextSize(TypedValue.COMPLEX_UNIT_SP,groupTextSize+2 );
		textSignPad.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		textSignPad.setTextColor(signTextColor);
		textSignPad.setSingleLine(true);
		textSignPad.setEllipsize(TextUtils.TruncateAt.END);
		textSignPad.setPadding(SIGN_FRAME_MARGIN, 0, 0, 0);
		titleSignpadLayout.addView(textSignPad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
		
		
		Button cancelBtn = new Button(mContext);
		Button okBtn = new Button(mContext);
		// The images come from app assets. If either file fails to open, the exception is printed
		// and the remaining buttons keep the default look. A failure on the cancel image also
		// skips loading the OK image.
		try {
			InputStream cancelIn = getContext().getAssets().open(BTN_CANCEL);
			cancelBtn.setBackgroundDrawable((new BitmapDrawable(cancelIn)));
			cancelIn.close();
			InputStream okIn = getContext().getAssets().open(BTN_OK);
			okBtn.setBackgroundDrawable((new BitmapDrawable(okIn)));
			okIn.close();
		} catch (IOException e) {e.printStackTrace();}
		
		LinearLayout.LayoutParams lpcancelBtn = new LinearLayout.LayoutParams(DFUtils.toDP(getContext(),BUTTON_WIDHT),DFUtils.toDP(getContext(),BUTTON_HEIGHT),0.0f);
		lpcancelBtn.setMargins(SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN);
		LinearLayout.LayoutParams lpokBtn = new  LinearLayout.LayoutParams(DFUtils.toDP(getContext(),BUTTON_WIDHT),DFUtils.toDP(getContext(),BUTTON_HEIGHT),0.0f);
		lpokBtn.setMargins(0, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN);
		
		titleSignpadLayout.addView(cancelBtn, lpcancelBtn );
		titleSignpadLayout.addView(okBtn, lpokBtn );
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		okBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	
		signpadLayout.addView(titleSignpadLayout,new LayoutParams(mDialogWidth, LayoutParams.WRAP_CONTENT));
		
		// Pad sizes come from the dialog width and screen height. For 1080 px width and 1920 px
		// height: box 540 x 960, split width 540 - 30*3/2 = 540 - 45 = 495, split height 1920/8 =
		// 240.
		int signBoxWidth = mDialogWidth/2;
		int signBoxHeight = getScreenSize().y/2;
		
		float signSplitWidth = mDialogWidth/2 - SIGN_FRAME_MARGIN*3/2;
		float signSplitHeight = getScreenSize().y/8;
		///////////////////Default sign/////////////////////
		if(m_hasDefaultsign){
			LinearLayout defaultsignLayout = new LinearLayout(getContext());
			defaultsignLayout.setOrientation(LinearLayout.HORIZONTAL);
			defaultsignLayout.setBackgroundColor(signBGColor);
	
			// The first pad of each pair uses the name outline text and name border settings. The
			// second pad uses the sign outline text and sign border settings. The constructor's
			// second argument is 0 for the first pad and 1 for the second.
			OZCombinedSignWnd defaultsign1= new OZCombinedSignWnd(getContext(),0);
			m_signWnd.add(defaultsign1);
			defaultsign1.setProperty(m_strDefaultSignTitle, -1,13,
					m_strTracingoutlineNameText,Color.BLACK, Color.WHITE, -1, Color.BLACK, this.m_signPadPenThickness,
					signSplitWidth, signSplitHeight, 0.7f, m_NameBorderThick, m_NameBorderColor);
			// The pad's own property size differs between pads (split size here, box size for the
			// others), but every pad view is requested at the split size.
			mDefaultSignLayout_1 = defaultsign1.getOZCombinedSignWnd(signSplitWidth,signSplitHeight);
			LayoutParams paramsSign1 = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			paramsSign1.setMargins(SIGN_FRAME_MARGIN, 0, SIGN_FRAME_MARGIN/2, SIGN_FRAME_MARGIN);
			defaultsignLayout.addView(mDefaultSignLayout_1,paramsSign1);
			
	
			OZCombinedSignWnd defaultsign2= new OZCombinedSignWnd(getContext(),1);
			m_signWnd.add(defaultsign2);
			defaultsign2.setProperty("",-1,13,
					m_strTracingoutlineSignText,Color.BLACK, Color.WHITE, -1, Color.BLACK, this.m_signPadPenThickness,
					signBoxWidth, signBoxHeight, 0.7f, m_SignBorderThick, m_SignBorderColor);
			mDefaultSignLayout_2 = defaultsign2.getOZCombinedSignWnd(signSplitWidth, signSplitHeight);
			LayoutParams paramsSign2 = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			paramsSign2.setMargins(SIGN_FRAME_MARGIN/2, 0, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN);
			defaultsignLayout.addView(mDefaultSignLayout_2,paramsSign2);
			
			signpadLayout.addView(defaultsignLayout, new LayoutParams(mDialogWidth, LayoutParams.WRAP_CONTENT));
		}
		//////////////////Additional sign/////////////////////
		if(m_hasAdditionalsign){
			LinearLayout additionalSignLayout = new LinearLayout(getContext());
			additionalSignLayout.setOrientation(LinearLayout.HORIZONTAL);	
			additionalSignLayout.setBackgroundColor(signBGColor);
			
			OZCombinedSignWnd additionalsign1= new OZCombinedSignWnd(getContext(),0);
			m_signWnd.add(additionalsign1);
			additionalsign1.setProperty(m_strAdditionalSignTitle,-1,13,
					m_strTracingoutlineNameText,Color.BLACK, Color.WHITE, -1, Color.BLACK,m_signPadPenThickness,
					signBoxWidth,signBoxHeight, 0.7f,m_NameBorderThick, m_NameBorderColor);
			mAdditionalSignLayout_1 = additionalsign1.getOZCombinedSignWnd(signSplitWidth,signSplitHeight);
			LayoutParams paramsSign1 = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			paramsSign1.setMargins(SIGN_FRAME_MARGIN, 0, SIGN_FRAME_MARGIN/2, SIGN_FRAME_MARGIN);
			additionalSignLayout.addView(mAdditionalSignLayout_1,paramsSign1);
		
			
			OZCombinedSignWnd additionalsign2= new OZCombinedSignWnd(getContext(),1);
			m_signWnd.add(additionalsign2);
			additionalsign2.setProperty("",-1,13,
					m_strTracingoutlineSignText,Color.BLACK, Color.WHITE, -1, Color.BLACK,m_signPadPenThickness,
					signBoxWidth, signBoxHeight, 0.7f,m_SignBorderThick, m_SignBorderColor);
			mAdditionalSignLayout_2 = additionalsign2.getOZCombinedSignWnd(signSplitWidth,signSplitHeight);
			LayoutParams paramsSign2 = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			paramsSign2.setMargins(SIGN_FRAME_MARGIN/2, 0, SIGN_FRAME_MARGIN, SIGN_FRAME_MARGIN);
			additionalSignLayout.addView(mAdditionalSignLayout_2,paramsSign2);
							
			signpadLayout.addView(additionalSignLayout, new LayoutParams(mDialogWidth, LayoutParams.WRAP_CONTENT));			
		}		
		return signpadLayout;
	}
	
	public LinearLayout makeTitleView(){
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setBackgroundColor(titleBGColor);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
	
		TextView textTitle = new TextView(getContext());
		textTitle.setText(m_strWindowTitle);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, groupTextSize+2);
		textTitle.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		textTitle.setTextColor(titleTextColor);
		textTitle.setPadding(CONTENT_PADDING, 0, 0, 0);
		
		titleLayout.addView(textTitle, new LayoutParams(mDialogWidth, (int) (textTitle.getTextSize()*2)));
		
		return titleLayout;
	}
	/**
	 * Records one list entry from a fixed-order array: 0 index, 1 type, 2 sign group count, 3
	 * title, 4 description, 5 has-title flag, 6 sign group name. Each slot must hold an Integer,
	 * String or Boolean as cast, or the cast throws ClassCastException. init must run first so
	 * m_objects exists.
	 */
	public void setCompProperties(Object[] properties){
		CIObjectInfo ob = new CIObjectInfo();
		ob.setDFIndex((Integer) properties[0]);
		ob.setComptype((Integer)properties[1]);
		ob.setSigngroupcount((Integer)properties[2]);
		ob.setTitleText((String)properties[3]);
		ob.setDescriptionText((String)properties[4]);
		ob.setHasTitleText((Boolean)properties[5]);
		ob.setSignGroupName((String)properties[6]);
		m_objects.add(ob);
	}
	
	/**
	 * Reads the dialog texts and settings from a fixed-order array. Slot 9 is a String parsed as
	 * the pen thickness, so non-numeric text throws NumberFormatException. Slots 10 and 11 are
	 * Boolean flags for the two sign rows.
	 */
	public void setProperties(Object[] properties){
		m_strWindowTitle=(String)properties[0];
		m_strHeaderText=(String)properties[1];
		m_strAgreementText=(String)properties[2];
		m_strDisagreementText=(String)properties[3];
		m_strSignInputTitle=(String)properties[4];
		m_strDefaultSignTitle=(String)properties[5];
		m_strAdditionalSignTitle=(String)properties[6];
		m_strTracingoutlineNameText=(String)properties[7];
		m_strTracingoutlineSignText=(String)properties[8];
		m_signPadPenThickness=Integer.parseInt((String)properties[9]);
		m_hasDefaultsign=(Boolean)properties[10];
		m_hasAdditionalsign=(Boolean)properties[11];
		
		//nametextoutlinepropertiy
		String textoutlineProperty=(String)properties[12];
		// Optional JSON with borderthick and bordercolor strings, applied to the name pad outline.
		// A null or empty string leaves the defaults.
		if(textoutlineProperty != null)
			if(!textoutlineProperty.isEmpty())
			{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(textoutlineProperty);
					// If a key is missing, the JSONException is printed and any value already read
					// stays in effect, e.g. the thickness is kept when only bordercolor is absent.
					String borderthick = jsonObject.getString("borderthick");
					m_NameBorderThick = Integer.parseInt(borderthick);
					String bordercolor= jsonObject.getString("bordercolor");
					// A six-character colour such as an RRGGBB string gets a leading '#' so
					// Color.parseColor accepts it. A value parseColor rejects is ignored, and the
					// previous colour stays.
					if (bordercolor.length() == 6)
						bordercolor = "#"
								+ bordercolor;
						try {
						m_NameBorderColor = Color.parseColor(bordercolor);
						} catch (Exception e) {
						}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		
		//sign textoutline property 
		textoutlineProperty=(String)properties[13];
		if(textoutlineProperty != null)
			if(!textoutlineProperty.isEmpty())
			{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(textoutlineProperty);
					String borderthick = jsonObject.getString("borderthick");
					m_SignBorderThick = Integer.parseInt(borderthick);
					String bordercolor= jsonObject.getString("bordercolor");
					if (bordercolor.length() == 6)
						bordercolor = "#"
								+ bordercolor;
					try {
						m_SignBorderColor = Color.parseColor(bordercolor);
					} catch (Exception e) {
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				

			}
		
		// Empty agree or disagree labels fall back to localized resource strings.
		if(m_strAgreementText.isEmpty()){
			m_strAgreementText = OZAndroidResource
					.getResource("combinedinput.agree");
		}
		
		if(m_strDisagreementText.isEmpty()){
			m_strDisagreementText = OZAndroidResource
					.getResource("combinedinput.disagree");
		}
	}
	/**
	 * Locks rotation, then builds the sections top to bottom. mRoot is set first because the list
	 * builders receive it and the master-box handlers search it. The list section gets weight 1 so
	 * it takes the height left between the fixed-height sections. The count raised here is lowered
	 * only through unlockDeviceRotation.
	 */
	public Dialog showDialog(){
		lockDeviceRotation(mContext);

		final Dialog dialog = new Dialog(mContext,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout allLayout = new LinearLayout(getContext());
		allLayout.setOrientation(LinearLayout.VERTICAL);
		allLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mRoot = allLayout;
		allLayout.addView(makeTitleView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0.0f));
		allLayout.addView(makeCombinedCheckView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0.0f));
		allLayout.addView(makeContextView(),new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		allLayout.addView(makeSignPadView(dialog), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0.0f));	
		dialog.setContentView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.setTitle(null);
		final Window win = dialog.getWindow();
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		final WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.CENTER;
	
		// Clears the dim flag and uses a translucent black window background (alpha 100 of 255)
		// instead of the system dimming.
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;// remove
															// dimming
	
		win.setAttributes(lp);
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		win.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
	
		dialog.show();
		return dialog;
	}
	/**
	 * Recounts entry states to set the master boxes: agree is ticked only when every entry counts
	 * as agreed, and disagree only when every entry counts as not agreed. A radio counts for
	 * neither side when neither option is selected. With no entries, 0 == 0 ticks agree. Example:
	 * three entries with two agreed and one not leaves both boxes clear.
	 */
	public void updateCombinedCheckBox(){
		int allCount = m_compLayout.size();
		int chkCount=0;
		int unchkCount=0;

		for ( int i=0;i<m_compLayout.size();i++ ) {
			LinearLayout tempLayout = (LinearLayout)m_compLayout.get(i);
			if ( tempLayout instanceof OZCombinedCheck )
			{
				if ( ((OZCombinedCheck)tempLayout).isChecked() )
					chkCount++;
				else
					unchkCount++;
			}
			else if ( tempLayout instanceof OZCombinedRadio )
			{
				OZCombinedRadio RadioLayout = (OZCombinedRadio)tempLayout;
				if ( RadioLayout.isCheckedAgree() )
					chkCount++;
				if ( RadioLayout.isCheckedDisagree() )
					unchkCount++;
			}
			else if (tempLayout instanceof OZCombinedSign)
			{
				if ( ((OZCombinedSign)tempLayout).isChecked() )
					chkCount++;
				else
					unchkCount++;
			}
		}
		
		// The ids are found through mRoot, so this must run only after showDialog has built the
		// header row.
		CheckBox ca = mRoot.findViewById(AGREE_ID);
		CheckBox cu = mRoot.findViewById(DISAGREE_ID);
		if ( chkCount == allCount )	// 동의가 모두 동일
		{
			ca.setChecked(true);
			cu.setChecked(false);
		}
		else	// 동의가 중복
		{
			ca.setChecked(false);
			if ( unchkCount == allCount )	// 미동의가 모두 동일
			{
				cu.setChecked(true);
			}
			else	// 미동의가 중복
			{
				cu.setChecked(false);
			}
		}
		
	}
}
