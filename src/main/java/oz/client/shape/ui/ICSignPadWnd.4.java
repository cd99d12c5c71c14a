package oz.client.shape.ui;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.client.shape.ui.view.OZSignpadScrollView;
import oz.main.OZStorage;
import oz.util.OZButton;

public class ICSignPadWnd extends OZInputComponent {
    
	private int m_pageIndex = 0;
	private int m_signModeType = 0;
	private int m_signDrawMode = 0;
	private int m_pointExtBytesLength;
	public float m_sWidth = 0 ,m_sHeight = 0;
	private int m_signViewType = 0;
	private int m_borderColor = 0;
	public boolean isShow;
	
	OZButton OZSignPadInitButton, OZSignPadConfirmButton;
	OZButton OZSignPadNextButton, OZSignPadPrevButton;
	
	Bitmap bitmap;
	private RectF mGroupRect = new RectF();
	
	/**
	 * 복합서명(복수서명일때사용) 및 결재서명용 객체 그룹 리스트
	 */
	private ICSignGroup mGroup;
	
	private boolean mShowClearButton = RES_BOOL_USE_SIGN_CLEAR_BTN;
	
	// keypadResId: 1 = keep ratio, 2 = fit to frame
	public ViewGroup getGroupSignPadKeyPadScrollable(int canvasWidth, int canvasHeight, int keypadResId){
		ViewGroup groupView = null;
		// The same id is the fallback that getKeyPadGroupView looks up when a highlight color is
		// set.
		int rootLayoutId = 12000;
		
		// Any other keypadResId returns null.
		if(keypadResId == 1){
			groupView = getGroupSignPadKeyPadKeepRatio(canvasWidth, canvasHeight, true);
		}
		else if(keypadResId == 2) {
			boolean smallDevice = OZStorage.isSmallDevice(getContext());
			// The native side gets the layout size before the fit-to-frame view is built from it.
			nativeSetSignPadLayoutSize(canvasWidth, canvasHeight);
			
			isShow = true;
			groupView = getSignPadFitToFrameStyleView(canvasWidth, canvasHeight, smallDevice, false);
			
			// Scrollable 서명패드 
			setGroupSignPadScrollable(canvasWidth, canvasHeight, (LinearLayout)groupView.findViewById(rootLayoutId),smallDevice, keypadResId);
		}
		return groupView;
	}
	
	public ViewGroup getGroupSignPadZoom(){
		FrameLayout layout = new FrameLayout(getContext());
		
		ICSignPadWnd[] groups = getSignGroup();
		// Starts inverted so the first group replaces every edge; with no groups the rect stays
		// inverted and its width and height come out negative.
		mGroupRect.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
		for(int i = 0 ;  i < groups.length ; i++){
			// Grows the rect to the union of all group bounds. For example, groups at
			// (10,20)-(110,70) and (50,0)-(200,40) give (10,0)-(200,70), so width 190 and height
			// 70.
			mGroupRect.set(Math.min(mGroupRect.left, groups[i].getCompLeft()), Math.min(mGroupRect.top, groups[i].getCompTop()),
			Math.max(mGroupRect.right, groups[i].getCompRight()), Math.max(mGroupRect.bottom, groups[i].getCompBottom()));
		}
		
		// Every group window gets the same union size, so the groups lay out against one shared
		// frame.
		for(int i = 0 ;  i < groups.length ; i++){
			ICSignPadWnd item = groups[i];
			OZSignPadGroupWnd groupWnd = new OZSignPadGroupWnd(getContext(), item, item.getCompWidth(), item.getCompHeight(),
			item.m_sWidth, item.m_sHeight, mGroupRect.width(), mGroupRect.height(), this == item);
			layout.addView(groupWnd);
		}
		
		setOZButtonOnClickListener(OZSignPadInitButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Init and commit go to whichever group is selected when clicked; a click does
				// nothing while none is selected.
				if(getSelectedGroup() != null)
					getSelectedGroup().Init();				
			}
		});
				
		setOZButtonOnClickListener(OZSignPadConfirmButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(getSelectedGroup() != null)
					getSelectedGroup().commit(true);
			}
		});
		
		setPrevButtonOnClickListener(OZSignPadPrevButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				setOpenPrevButtonClicked(true);					
			}
		});
				
		setNextButtonOnClickListener(OZSignPadNextButton, new OnClickListener(){
			@Override
			public void onClick(View v) {
				setOpenNextButtonClicked(true);
			}
		});
		
		return layout;
	}
	
	public int getGuideLineShapeType(){
		if(!isEmptyComponent())
			return nativeGetGuideLineShapeType();
		return 0;
	}
	
	protected int getIconMargin() {
		return OZStorage.m_SignPadiconMargin.y;
	}
	
	protected int getIconPrevNextMargin() {
		return OZStorage.m_SignPadPrevNexticonMargin.y;
	}

	protected int getIconPrevNextWidthMargin() {
		return OZStorage.m_SignPadPrevNexticonMargin.x;
	}
	
	protected int getIconWidthMargin() {
		return OZStorage.m_SignPadiconMargin.x;
	}

	protected String getImagePathData() {
		return getImagePathData(0);
	}
	
	public String getImagePathData(float JPEGQuality) {
		return getImagePathDataInternal(getSignPathData(), JPEGQuality);
	}
	
	protected OZButton getInitButton() {
		OZButton button = null;

		// Only fit-to-frame layouts that are not keep-ratio scrollable use the dialog reset icon;
		// all others take the inherited button.
		if (isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio()) {
			button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/signpad_dialog_reset.png", null, true);
			setOZButtonCommonInit(button);
		} else {
			button = super.getInitButton();
		}

		// A hidden button is still returned, so callers can add it without a null check.
		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}
	
	protected OZButton getInitButtonTypeBlue() {
		OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/default_btn_empty_d@2x.png", null, false);

		setOZButtonCommonInit(button);

		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}
	
	protected OZButton getInitButton_signpadZoom() {
		OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), "resource/default_btn_init@2x.png", "sign.pad.reset",
				m_isIconType);
		if(!button.isResource())
			button.setTextColor(Color.BLACK);
		
		setOZButtonCommonInit(button);

		if (!mShowClearButton)
			button.setVisibility(View.GONE);

		return button;
	}

    ViewGroup getKeyPadGroupView() {
    	return getKeyPadGroupView(null);
    }
    
    ViewGroup getKeyPadGroupView(View pthis) {
        if (pthis != null) {
        	// Id 12000 is tried only when no OZSignView is found and a highlight color is set.
        	ViewGroup view = (ViewGroup)pthis.getRootView().findViewById(R.id.OZSignView);
        	if(view == null && nativeIsSetSignPadHighLightColor()){
        		 view = (ViewGroup)pthis.getRootView().findViewById(12000);//SignPad_Scroll_keypadLayoutId
        	}
            return view;
        } else {
            // With no view and no dialog controller this returns null.
            if (getDialogController() != null) {
                return (ViewGroup)getDialogController().getContentView().findViewById(R.id.OZSignView);
            }
        }
        return null;
    }

    private long lastCommitTime;
    
    public long getLastCommitTime(){
		return lastCommitTime;
	}
    
    public int getMySignViewType(){
    	return m_signViewType;
    }
    
    public OZButton getNextButton() {
    	if (isSignModePadLikeFitToFrameLayout()) {
			boolean previous = super.isShowNextBtn();
			// The argument is the negation of isShowNextBtn, so a hidden next button gets the
			// disabled art ("nextd").
			String path = getNextButtonDefaultBGPath(!previous);
			final OZButton button = getOZButtonFromResouce(getNextButtonCustomBGResourceId(!previous), path, null, true);
			setOZButtonCommonInit(button);
			return button;
		} else
			return super.getNextButton();
    }
    
    protected String[] getNextButtonCustomBGResourceId(boolean disable){
    	ArrayList<String> arrayList = new ArrayList<String>();
		String arr[] = super.getNextButtonCustomBGResourceId(disable);
		// The sign-pad key goes ahead of the inherited ids, and the disabled flag picks which key.
		arrayList.add(disable ? "OZSignPadNextDisableButton.Resource" : "OZSignPadNextButton.Resource");
		for(int i = 0 ; i < arr.length ; i++)
			arrayList.add(arr[i]);
		return arrayList.toArray(new String[arrayList.size()]);
    }

	protected String getNextButtonDefaultBGPath(boolean previous) {
    	// Video mode, non-fit-to-frame and keep-ratio scrollable all use the inherited paths.
    	if (isSignModeVideo() || !isSignModePadLikeFitToFrameLayout() || isSignModePadLikeScrollable_Type_KeepRatio())
    		return super.getNextButtonDefaultBGPath(previous);
    	else {
    		if(previous)
    			return "resource/signpad_dialog_nextd.png";
    		else
    			return "resource/signpad_dialog_next.png";
    	}
	}
	
	public OZButton getNextButtonTypeBlue() {
		boolean previous = super.isShowNextBtn();
		String path = getNextButtonDefaultBGPath(!previous);

		OZButton button = getOZButtonFromResouce(getNextButtonCustomBGResourceId(!previous), path, null, false);

		setOZButtonCommonInit(button);

		return button;
	}
    
	public OZButton getOZButtonFromResouce(String customBGResourceIds[], String defaultBGResourcePath, String defaultTextId, boolean iconType) {
		return getOZButtonFromResouce(null, customBGResourceIds, defaultBGResourcePath, defaultTextId, iconType);
	}

	public int getPageIndex() {
		return m_pageIndex;
	}
	
	public float getPageViewZoomScale() {
		return getPageView().getZoomScale();
	}
    
    public OZButton getPrevButton() {
    	if (isSignModePadLikeFitToFrameLayout()) {
			boolean previous = super.isShowPrevBtn();
			// Same negation as for next: a hidden prev button gets the "prevd" art.
			String path = getPrevButtonDefaultBGPath(!previous);
			final OZButton button = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(!previous), path, null, true);
			setOZButtonCommonInit(button);
			return button;
		} else
			return super.getPrevButton();
    }
    
    protected String[] getPrevButtonCustomBGResourceId(boolean disable){
    	ArrayList<String> arrayList = new ArrayList<String>();
		String arr[] = super.getPrevButtonCustomBGResourceId(disable);
		// The sign-pad key goes ahead of the inherited ids, matching the next button.
		arrayList.add(disable ? "OZSignPadPrevDisableButton.Resource" : "OZSignPadPrevButton.Resource");
		for(int i = 0 ; i < arr.length ; i++)
			arrayList.add(arr[i]);
		return arrayList.toArray(new String[arrayList.size()]);
    }
    
	protected String getPrevButtonDefaultBGPath(boolean previous) {
    	if (isSignModeVideo() || !isSignModePadLikeFitToFrameLayout() || isSignModePadLikeScrollable_Type_KeepRatio())
    		return super.getPrevButtonDefaultBGPath(previous);
    	else {
    		if(previous)
    			return "resource/signpad_dialog_prevd.png";
    		else
    			return "resource/signpad_dialog_prev.png";
    	}
	}
	
	public OZButton getPrevButtonTypeBlue() {
		boolean previous = super.isShowPrevBtn();
		String path = getPrevButtonDefaultBGPath(!previous);

		OZButton button = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(!previous), path, null, false);

		setOZButtonCommonInit(button);

		return button;
	}

	private RectF mDummyRealSignRect;
	
	/**
     * Get bound rect of real(only screen captured) sign image based on actually raw image selected in signpad.
     * 
     * @return rectangle in raw sign image coordinate, or an empty dummy rectangle
	 * if the native side returns none.
     */
	public RectF getRealSignRect() {		
		// The native side returns null when the image selected at commit is not an image.
		RectF rect = nativeGetRealSignRect();
		// rect could be null if selected image when sign commit is not an image
		if(rect != null) {
			return rect;
		} else {
			// One dummy rect is created lazily and the same instance is returned on every later
			// null, so the error is logged only once. A caller that changes it changes what later
			// callers see.
			if(mDummyRealSignRect == null) {
				mDummyRealSignRect = new RectF();
				Log.e("OZViewer", "make dummy sign rect. something wrong must have happened.");
			}
			return mDummyRealSignRect;
		}
	}
	
	public OZSignpadScrollView getScrollableScrollView(){
		View view = null;
		try{
			// Any failure while looking up the view is swallowed and ends in a null return.
			if(getDialogController() != null)
				view = getDialogController().getContentView().findViewById(111000);
		}catch(Exception e){
		}
        // Returns null unless id 111000 is an OZSignpadScrollView.
        if(view != null && view instanceof OZSignpadScrollView){
        	return (OZSignpadScrollView)view;
        }
		return null;
	}
	
	public OZSignView getScrollableSignView(){
		View view = getDialogController().getContentView().findViewById(110000);
        if(view != null && view instanceof OZSignView)
        	return (OZSignView)view;
        return null;
    }
	
	// 결재서명
	protected OZButton getSealButton() {
		final OZButton button = getOZButtonFromResouce(getSealButtonCustomBGResourceId(), "resource/signpad_dialog_seal.png", null, true);
		
		setOZButtonCommonInit(button);
			
		return button;
	}
	
    public Bitmap getSignBitmap(){
    	return bitmap;
    }
    
    /**
     * @return stroke points data length, in byte.
     */
    public int getSignBytesLength() {
		return m_pointExtBytesLength;
	}
	
    public int getSignDrawMode() {
		return m_signDrawMode;
	}

	public ICSignPadWnd[] getSignGroup() {
		// A set group wins over the native lookup.
		if(mGroup != null)
			return mGroup.groups;
		
		ICSignPadWnd groups[] = nativeGetSignGroup();
		// A null native result becomes an empty array, so callers can loop without a null check.
		if(groups == null){
			groups = new ICSignPadWnd[0];
			Log.e("OZViewer", "SignGroup Empty");
		}
		return groups;
    }
    public int getSignModeType() {
    	// In a group the mode type comes from the group's main window, not from this one.
    	if(mGroup != null)
    		return mGroup.main.m_signModeType;
		return m_signModeType;
	}
   
	public float getSignOriginalHeight() {
		return m_sHeight;
	}

	public float getSignOriginalWidth() {
		return m_sWidth;
	}
	
	public int getSignPadBorderColor(){
		return m_borderColor;
	}
	
	private boolean flag_signFrameHeight_zero = false;
	// 서명창 뷰 레이아웃을 나타나는 기본 화면
	public ViewGroup getSignPadDefaltStyleview(float screenWidth, float screenHeight){
		// Reset on every build so a result from an earlier layout does not carry over.
		flag_signFrameHeight_zero = false;
		
		boolean hasEraseButton = isShowEraseButton();
		List<ToolbarButtonInfo> buttons = new ArrayList<ToolbarButtonInfo>();
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		
		// add customTitle
		builder.setTitle(getTooltip_2());
		// The title color comes from a system property; a missing or unparsable value leaves it
		// black.
		String auth = System.getProperty("OZSignPadTitleTextColor.Resource");
		int color = Color.BLACK ;
		if(auth != null){
			try{
				color = Color.parseColor(auth);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		builder.setTitleTextColor(color);

		if (isShowPrevNextBtn()) {
			OnClickListener prevListener = new OnClickListener() {
				public void onClick(View v) {
					ICSignPadWnd wnd = (ICSignPadWnd) getOZButtonTag(v);

					// With no bound window or outside sign edit mode, the click only sets the open
					// flag and is handled elsewhere.
					if ((wnd == null) || wnd.getEditMode() != EM_SIGN) {
						OpenPrevButtonClicked = true;
						return;
					}

					new SignPadProcessor(wnd).prevButtonClick(v);
				}
			};
			OnClickListener nextListener = new OnClickListener() {
				public void onClick(View v) {
					ICSignPadWnd wnd = (ICSignPadWnd) getOZButtonTag(v);

					if ((wnd == null) || wnd.getEditMode() != EM_SIGN) {
						OpenNextButtonClicked = true;
						return;
					}

					new SignPadProcessor(wnd).nextButtonClick(v);
				}
			};
			buttons.add(new ToolbarButtonInfo(this, getPrevButton(), 0, prevListener));
			buttons.add(new ToolbarButtonInfo(this, getNextButton(), 1, nextListener));
		}
		OnClickListener initListener = new OnClickListener() {
			public void onClick(View v) {
				ICSignPadWnd wnd = (ICSignPadWnd) getOZButtonTag(v);

				// Init and complete act only on a bound, focused window in sign edit mode.
				if (!isBind(wnd) || wnd.getEditMode() != EM_SIGN || !isFocused(wnd))
					return;

				new SignPadProcessor(wnd).initButtonClick(v);
			}
		};
		buttons.add(new ToolbarButtonInfo(this, getInitButton(), 2, initListener));
		
		OnClickListener completeListner = new OnClickListener() {
			public void onClick(View v) {
				ICSignPadWnd wnd = (ICSignPadWnd) getOZButtonTag(v);

				if (!isBind(wnd) || wnd.getEditMode() != EM_SIGN || !isFocused(wnd))
					return;

				new SignPadProcessor(wnd).completeButtonClick(v);
			}
		};
		buttons.add(new ToolbarButtonInfo(this, getCompleteButton(), 3, completeListner));
		
		ICSignPadWnd[] groups = getSignGroup();
        for(int i = 0 ; i < groups.length ; i++){
        	ICSignPadWnd wnd = groups[i];
        	// Only the first group showing a reusable button adds one, and only in icon mode. The
        	// break then ends the loop, so later groups are not checked for auto reuse.
        	if(wnd.nativeIsShowReusableButton() && m_isIconType){
        		OnClickListener reusableListener = new OnClickListener(){
					@Override
					public void onClick(View v) {
						ICSignPadWnd item = (ICSignPadWnd) getOZButtonTag(v);
						if (!isBind(item))
							return;
						item.SignPad_Dialog_Reusable();
					}
				};
				
		        // ZoomRate Reusage Button 추가 
				buttons.add(new ToolbarButtonInfo(this, getReusableButton(), 5, reusableListener));
	            break;
        	}
        	else if(wnd.nativeIsAutoReusable())
        		post(new Runnable() {
					@Override
					public void run() {
						ICSignPadWnd[] groups = getSignGroup();
						for(int i = 0 ; i < groups.length ; i++){
				        	ICSignPadWnd wnd = groups[i];
				        	if(wnd.isBind() && wnd.nativeIsAutoReusable()){
								OZSignViewManager.getInstance().prepare(ICSignPadWnd.this, wnd).createDialogContent(wnd.ContentViewHandler);
				        	}
				        }
					}
				});
        }
        
		// Erase Button 추가
		if (hasEraseButton) {
			OZSignPadEraseGroupVIew eraseButton = getEraseGroup();
			buttons.add(new ToolbarButtonInfo(this, eraseButton, 6, null));
		}
		addToolbarButtons(builder, buttons);
		
		ViewGroup signPadView = (ViewGroup)builder.createCustomView();		
		signPadView.setPadding(0, 0, 0, 0);
		
		LinearLayout LL_EntireLayoutId = (LinearLayout)signPadView.findViewById(11000);
		LinearLayout LL_headLayoutId = (LinearLayout)signPadView.findViewById(11100);		
		LinearLayout LL_ButtonGroupLayoutId = (LinearLayout)signPadView.findViewById(11220);		
		LinearLayout LL_keypadLayoutId = (LinearLayout)signPadView.findViewById(11200);
		LinearLayout LL_RootLayoutId = (LinearLayout)signPadView.findViewById(9999);
		LinearLayout LL_TitleLayoutId = (LinearLayout)signPadView.findViewById(10000);
		LinearLayout LL_ViewLayoutId = (LinearLayout)signPadView.findViewById(12000);
		View buttonlayout  =  (View)signPadView.findViewById(11121);	
		
		boolean reso = false;
		boolean reso2 = false;
		if(isCustomID("OZSignPadTitleBackground.Resource")){
			reso = setCustomResource(LL_TitleLayoutId, "OZSignPadTitleBackground.Resource");
		}
		if(isCustomID("OZSignPadViewBackground.Resource")){
			reso2 = setCustomResource(LL_ViewLayoutId, "OZSignPadViewBackground.Resource");
		}
		// A white root shows through wherever a custom background leaves gaps.
		if(reso || reso2)
			LL_RootLayoutId.setBackgroundColor(Color.WHITE);
		// A missing default image is logged, and the view is built without that background.
		try {
			if(!reso)
				LL_TitleLayoutId.setBackgroundDrawable(OZStorage.getDrawable((getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_top.png")))));
			if(!reso2)
				LL_ViewLayoutId.setBackgroundDrawable(OZStorage.getDrawable((getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_bottom.png")))));
		} catch (IOException e) {
			Log.e("OZViewer", "resource/default_sign_bg.png is null : "+e.getMessage());
		}
		
		LL_TitleLayoutId.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
		LL_ViewLayoutId.setPadding(OZStorage.padding_5, OZStorage.padding_5, 0, OZStorage.padding_5);
		LL_headLayoutId.setPadding(0, OZStorage.padding_5, 0, 0);
		
		// measure(0, 0) is an unspecified measure, so the measured sizes are natural sizes that do
		// not depend on the screen.
		LL_EntireLayoutId.measure(0, 0);
		
		buttonlayout.measure(0, 0);
		
		LL_keypadLayoutId.measure(0, 0);
		
		// This padding is set after measuring, so it is not in the measured height; the height
		// formula subtracts it separately.
		LL_keypadLayoutId.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
		
		boolean changeType = false;
		// A toolbar wider than the screen minus one padding switches the layout orientation.
		if (LL_keypadLayoutId.getMeasuredWidth() > screenWidth - (OZStorage.padding_5)) 
			changeType = true;
		onDialogChangeOrientationResult(changeType, signPadView, LL_headLayoutId, LL_ButtonGroupLayoutId);

		OZStorage.getPadding(8.0F);
		// If every padding were 5 and the measured keypad height 100, an 800-high screen would
		// give 800 - 10 - 5 - 10 - 100 = 675. When the button group is not visible, the entire
		// layout's height is subtracted instead.
		float signFrameHeight = screenHeight - LL_ViewLayoutId.getPaddingTop() * 2 - LL_headLayoutId.getPaddingTop() - LL_keypadLayoutId.getPaddingTop() * 2
				 - (LL_ButtonGroupLayoutId.getVisibility() == View.VISIBLE ? LL_keypadLayoutId.getMeasuredHeight()
						: LL_EntireLayoutId.getMeasuredHeight());
	
		// A non-positive height only raises the flag; the view is still returned at full
		// match-parent size.
		if(signFrameHeight <= 0){
			flag_signFrameHeight_zero = true;
			Log.e("OZViewer", "signpad keypad size(Height) is 0");
		}
		
		LL_ViewLayoutId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return signPadView;
	}

	// 실제화면크기로 보는 서명창 (버튼 3줄로 DeviceHeight 사이즈만큼)
    public View getSignPadFitToFrameStyleSubView(final ICSignPadWnd thiz, View keypadView, final OZSignView targetView, OZButton initButton, OZButton cancelButton, OZButton completeButton, boolean smallDevice){
    	// thiz is the window being signed; the builder and context still come from this.
    	thiz.isShow = true;
    	thiz.notChanged();
		thiz.nativeGetTooltipTextOnlyThis();
		
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		builder.setUseCustomTitle(15);
		builder.setTitle(thiz.getTooltip_2());
		builder.setTitleTextColor(Color.rgb(0x33, 0x33, 0x33));
		final float ratio = 0.8f;
		builder.setTitleTextSize(builder.getDefaultTitleTextSize() * ratio);
		builder.setTitleTextAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		FrameLayout keypadFrame = new FrameLayout(getContext());
		keypadFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		keypadView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		keypadFrame.addView(keypadView);
		
		if(cancelButton != null)
			builder.addButton(setDialogIconSize(cancelButton, smallDevice, true), 11230, new OnClickListener() {
				public void onClick(View v) {
					targetView.signpadTempDataClear();
				}
			});
		
		if (initButton != null)
			builder.addButton(setDialogIconSize(initButton, smallDevice, true), 11230, new OnClickListener() {
				public void onClick(View v) {
					targetView.releaseHandler();
				}
			});
		
		// The complete button has no null check, unlike cancel and init.
		builder.addButton(setDialogIconSize(completeButton, smallDevice, true), 11230, new OnClickListener() {
			public void onClick(View v) {
				new SignPadProcessor(thiz).signPad_Finish(targetView);
			}
		});
		
		builder.addView(keypadFrame, R.id.Keypad_keyPadViewId);
		
		final View view = builder.createCustomView();
		int pad = OZStorage.padding_5;
		// No top padding, so the keypad sits directly under the title.
		view.findViewById(R.id.Keypad_keyPadViewId).setPadding(pad, 0, pad, pad);
		view.findViewById(R.id.title).setPadding(pad, 0, pad, 0);
		view.findViewById(11000).setBackgroundColor(Color.rgb(0xd9, 0xd9, 0xd9));
		view.findViewById(11000).setPadding(pad, pad, pad, pad);
		// 오른쪽 세로 가운데 정렬
		LinearLayout EntireLayoutId = (LinearLayout)view.findViewById(11200);
		EntireLayoutId.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Width 1 with weight 1 lets the button group take the remaining horizontal space.
		view.findViewById(11220).setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return view;
    }
}
