/*
 * Builds the full-screen revision-history dialog and supplies small drawing helpers: state-list
 * color backgrounds, an MD5 hex digest, and backgrounds decoded from asset bitmaps.
 * makeHistoryDialog places a two-pane NListView under a title bar whose left and right halves
 * match the panes in a 3:4 width ratio. Pane 0 lists revisions and pane 1 lists components, both
 * backed by Adapter objects bound to the shared HistoryNavigationManager. On small devices only
 * one pane shows at a time: a revision click moves to pane 1, and the back button or Back key
 * moves back. The close and revert buttons switch the manager in and out of revert mode.
 */
package oz.viewer.ui.history;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.NListView;
import oz.viewer.ui.history.adapter.Adapter;

public class HistoryNavigationUtil {
	
	public static final int COLOR_ORANGE =          Color.rgb(247, 167, 73);
    
	public static final int COLOR_SKY_BLUE =        Color.rgb(71, 161, 255);
	
	public static final int COLOR_LIGHT_GREEN =     Color.rgb(26, 179, 148);
	
	public static final int COLOR_LT_LT_GRAY =      Color.rgb(247, 248, 249);
	
	public static final int COLOR_LT_GRAY =         Color.rgb(230, 230, 230);
	
	public static final int COLOR_GRAY =            Color.rgb(153, 153, 153);
	
	public static final int COLOR_DK_GRAY =         Color.rgb(128, 128, 128);
	
	public static final int COLOR_DK_DK_GRAY =      Color.rgb(102, 102, 102);
	
	public static final String RES_PHONE_BACK_BG = "resource/history_back@2x.png";
    
	public static final String RES_PHONE_BACK_PRESSED_BG = "resource/history_back_pressed@2x.png";
	
	public static final String RES_ICON_BG = "resource/default_btn_next_icon_d@2x.png";
	
	public static final String RES_DROPDOWN_BG = "resource/dropdown.png";
	
	public static final String RES_DROPUP_BG = "resource/dropup.png";
	
	public static final String RES_ATTACHMENT_BG = "resource/btn_history_attachment.png";
	
	public static final String RES_REVERT_BG = "resource/revert_40x40.png";
	
	public static final String RES_TOAST_BG = "resource/toast_check_120x120.png";
	
	public static final String RES_CHECK_BG = "resource/check_35x35.png";
	
	public static final String RES_UNCHECK_BG = "resource/uncheck_35x35.png";
	
	public static final String RES_SIGN_BG = "resource/btn_history_sign.png";
	
	public static final String RES_VOICE_BG = "resource/btn_history_sound.png";
	
	public static final String RES_IMAGE_BG = "resource/btn_history_img.png";
	
	/**
	 * Fixed view IDs let click handlers that only hold some view find the title halves and the
	 * divider again with findViewById on the root view.
	 */
	private static final int ID_HISTORY_LEFT_TITLE = 5001;
	
	private static final int ID_HISTORY_RIGHT_TITLE = 5002;
	
	private static final int ID_HISTORY_LINE = 5003;
	
	public static final int REQ_OZ_HISTORY_END_VIEW_VOICE_RECORDER = 13101;
	
	public static final int REQ_OZ_HISTORY_END_VIEW_ATTACHMENT = 13102;
    
    /**
     * A StateListDrawable uses the first entry whose state set matches, so a view that is both
     * selected and pressed shows sColor, not pColor.
     */
    public static StateListDrawable getListViewStateListDrawable(int nColor, int pColor, int sColor) {
		StateListDrawable bg = new StateListDrawable();
		
		bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(sColor));
		bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pColor));
		// Negative attribute values mean the state must be absent, so nColor applies only when the
		// view is neither selected nor pressed.
		bg.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed}, new ColorDrawable(nColor));
		
		return bg;
	}
    
    /**
     * String.getBytes() uses the platform default charset, so non-ASCII input can hash differently
     * where that charset differs.
     */
    public static String getMD5(String str) {
		return getMD5(str.getBytes());
	}
    
    /**
     * Returns the digest as 32 lowercase hex characters, two per byte, or null when no MD5
     * provider exists.
     */
    public static String getMD5(byte[] source) {
		String s = null;
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			byte[] tmp = md.digest();
			char[] str = new char[32];

			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = tmp[i];
				// The byte is sign-extended to int before the shift, and the mask keeps only the
				// high nibble; for byte 0xAB (-85) this gives 0xA then 0xB, so the output is "ab".
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			s = new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}
    
    /**
     * Returns null when context or manager is null, so callers must check before showing;
     * bRevertButton only controls whether the revert button is visible.
     */
    public static Dialog makeHistoryDialog(Context context,
			final HistoryNavigationManager manager,
			final boolean bRevertButton) {
		if(context == null || manager == null) {
			return null;
		}
		
		// Chooses the layout mode: small devices show one pane at a time, and others show both
		// panes side by side.
		final boolean bSmall = OZStorage.isSmallDevice(context);
		
		// revision list view
		final NListView listview = new NListView(context);
		listview.setListViewChangeListener(new NListView.ListViewChangeListener() {
			@Override
			public void onCreateListView(NListView listview, ListView view, int index,
					LinearLayout.LayoutParams params) {
				// The weights 3 and 4 here match the title bar halves and the divider spacers
				// below, so each list lines up under its own title.
				switch(index) {
				case 0:
					Adapter adapter = new Adapter(manager);
					if(bSmall) {
						adapter.setRevisionPhoneMode();
						adapter.setOnClickListener(new Adapter.OnClickListener() {
							@Override
							public boolean onClick(NListView listview, HistoryNavigationManager manager, Adapter adapter, View view) {
								int id = view.getId();
								Object objItem = view.getParent() != null ? ((View) view.getParent()).getTag() : null;
								
								// Only a click on a child whose id is 10000 and whose parent row
								// carries a tag switches panes; the title halves swap together
								// with the lists.
								if(id == 10000 && objItem != null) {
									View v = listview.getRootView();
									
									if(v != null) {
										View viewLeftTitle = v.findViewById(ID_HISTORY_LEFT_TITLE);
										View viewRightTitle = v.findViewById(ID_HISTORY_RIGHT_TITLE);
										
										if(viewLeftTitle != null) {
											viewLeftTitle.setVisibility(View.GONE);
										}
										
										if(viewRightTitle != null) {
											viewRightTitle.setVisibility(View.VISIBLE);
										}
									}
									listview.hideListView(0);
									listview.showListView(1);
								}
								
								return false;
							}
						});
					}
					else {
						adapter.setRevisionTabletMode();
					}
					adapter.update();
					
					params.height = LinearLayout.LayoutParams.MATCH_PARENT;
					params.weight = 3.0f;
					view.setAdapter(adapter);
					view.setDivider(new ColorDrawable(COLOR_GRAY));
					view.setDividerHeight(1);
					view.setPadding(0, 0, 0, 0);
					view.setScrollbarFadingEnabled(false);
					view.setVerticalScrollBarEnabled(false);
					break;
				case 1:
					Adapter adapter1 = new Adapter(manager);
					adapter1.setCompSimpleMode();
					adapter1.update();
					
					params.height = LinearLayout.LayoutParams.MATCH_PARENT;
					params.weight = 4.0f;
					view.setAdapter(adapter1);
					view.setDivider(new ColorDrawable(COLOR_GRAY));
					view.setDividerHeight(1);
					view.setPadding(0, 0, 0, 0);
					view.setScrollbarFadingEnabled(false);
					view.setVerticalScrollBarEnabled(false);
					break;
				}
			}

			@Override
			public void onDestroyListView(NListView listview, ListView view, int index) {
				
			}
		});
		// The pane count must be set before any showListView call that uses index 0 or 1.
		listview.setSize(2);
		// Pane 0 is always shown at start, and pane 1 is shown at start only when both panes fit.
		listview.showListView(0);
		
		if(!bSmall) {
			listview.showListView(1);
		}
		// Stored on the manager so the key listener and the button handlers can reach the list
		// through manager.getListView().
		manager.setListView(listview);
		
		int nPadding = OZStorage.DpToPx(context, 10.0f, true);
		
		boolean bViewerLangEn = OZStorage.isViewerLanguageEquals(Locale.ENGLISH);
		
		// left title text
		TextView leftTitleText = new TextView(context);
		leftTitleText.setSingleLine();
		leftTitleText.setTextColor(Color.BLACK);
		leftTitleText.setText(OZAndroidResource.getResource("history.title"));
		leftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		leftTitleText.setTypeface(null, Typeface.BOLD);
		leftTitleText.setGravity(Gravity.CENTER);
		
		// right title text
		TextView rightTitleText = new TextView(context);
		rightTitleText.setSingleLine();
		rightTitleText.setTextColor(Color.BLACK);
		rightTitleText.setText(OZAndroidResource.getResource("history.detail"));
		rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		rightTitleText.setTypeface(null, Typeface.BOLD);
		rightTitleText.setGravity(Gravity.CENTER);
		rightTitleText.setPadding(1, 0, 0, 0);
		
		// back button
		final Button backButton = new Button(context);
		setViewAssetBackground(backButton, new int[][]{{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}},
				new String[]{RES_PHONE_BACK_BG, RES_PHONE_BACK_PRESSED_BG});
		// The NListView rides in the tag so the click handler can fetch it from the clicked view
		// alone.
		backButton.setTag(listview);
		backButton.setText(OZAndroidResource.getResource("history.back"));
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, bViewerLangEn ? 14 : 16);
		backButton.setTextColor(Color.WHITE);
		backButton.setGravity(Gravity.CENTER);
		backButton.setPadding(nPadding, 0, 0, 0);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NListView listview = (NListView) v.getTag();
				
				// Undoes a revision click: the list goes back to pane 0, the left title returns,
				// and the revision and item selections reset to -1.
				listview.showListView(0);
				listview.hideListView(1);
				
				View view = v.getRootView();
				
				if(view != null) {
					View viewLeftTitle = view.findViewById(ID_HISTORY_LEFT_TITLE);
					View viewRightTitle = view.findViewById(ID_HISTORY_RIGHT_TITLE);
					
					if(viewLeftTitle != null) {
						viewLeftTitle.setVisibility(View.VISIBLE);
					}
					
					if(viewRightTitle != null) {
						viewRightTitle.setVisibility(View.GONE);
					}
				}
				manager.setSelectedRevision(-1);
				manager.setSelectedItem(-1);
			}
		});
		
		// On tablets both panes are always visible, so the back button has nothing to do.
		if(!bSmall) {
			backButton.setVisibility(View.GONE);
		}
		
		// dropdown button
		ImageButton dropdownButton = new ImageButton(context);
		// The selected state acts as a toggle flag here, and the state list swaps between the
		// dropdown and dropup images as it flips.
		setViewAssetBackground(dropdownButton, new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}},
				new String[]{RES_DROPDOWN_BG, RES_DROPUP_BG});
		dropdownButton.setTag(listview);
		dropdownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the state first, then reads it: selected means component detail mode,
				// otherwise simple mode. The item selection is cleared before the pane-1 adapter
				// rebuilds and redraws.
				v.setSelected(!v.isSelected());
				
				NListView listview = (NListView) v.getTag();
				Adapter adapter = (Adapter) listview.getListView(1).getAdapter();
				manager.setSelectedItem(-1);
			
				if(v.isSelected()) {
					adapter.setCompDetailMode();
				}
				else {
					adapter.setCompSimpleMode();
				}
				adapter.update();
				adapter.notifyDataSetChanged();
			}
		});
		
		// close text button and revert text button
		final Button closeButton = new Button(context);
		closeButton.setText(OZAndroidResource.getResource("close.label"));
		closeButton.setTextColor(COLOR_SKY_BLUE);
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, bViewerLangEn ? 16 : 18);
		closeButton.setTypeface(null, Typeface.BOLD);
		// With no background the button draws only its blue text, like a link.
		closeButton.setBackgroundDrawable(null);
		closeButton.setPadding(0, 0, 0, 0);
		closeButton.setMinWidth(0);
		
		final Button revertButton = new Button(context);
		revertButton.setText(OZAndroidResource.getResource("history.revert"));
		revertButton.setTextColor(COLOR_SKY_BLUE);
		revertButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, bViewerLangEn ? 16 : 18);
		revertButton.setTypeface(null, Typeface.BOLD);
		revertButton.setBackgroundDrawable(null);
		revertButton.setPadding(0, 0, 0, 0);
		revertButton.setMinWidth(0);
		
		if(!bRevertButton) {
			revertButton.setVisibility(View.GONE);
		}
		
		// layout for left
		FrameLayout leftTitleLayout = new FrameLayout(context);
		leftTitleLayout.setId(ID_HISTORY_LEFT_TITLE);
		leftTitleLayout.setPadding(nPadding, nPadding, nPadding, nPadding);
		// The FrameLayout stacks its children: the title is centered, with close on the left and
		// revert on the right, each fixed at 75x40 dp.
		leftTitleLayout.addView(leftTitleText,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		leftTitleLayout.addView(closeButton,
				new FrameLayout.LayoutParams(
						OZStorage.DpToPx(context, 75, true),
						OZStorage.DpToPx(context, 40, true),
						Gravity.CENTER_VERTICAL | Gravity.LEFT));
		leftTitleLayout.addView(revertButton,
				new FrameLayout.LayoutParams(
						OZStorage.DpToPx(context, 75, true),
						OZStorage.DpToPx(context, 40, true),
						Gravity.CENTER_VERTICAL | Gravity.RIGHT));
		
		// layout for right
		FrameLayout rightTitleLayout = new FrameLayout(context);
		rightTitleLayout.setId(ID_HISTORY_RIGHT_TITLE);
		rightTitleLayout.setPadding(nPadding, nPadding, nPadding, nPadding);
		rightTitleLayout.addView(rightTitleText,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		rightTitleLayout.addView(backButton,
				new FrameLayout.LayoutParams(
						OZStorage.DpToPx(context, 75, true),
						OZStorage.DpToPx(context, 40, false),
						Gravity.LEFT | Gravity.CENTER_VERTICAL));
		rightTitleLayout.addView(dropdownButton,
				new FrameLayout.LayoutParams(
						OZStorage.DpToPx(context, 40, true),
						OZStorage.DpToPx(context, 40, false),
						Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		
		// On phones the right title stays hidden until a revision click shows it in place of the
		// left title.
		if(bSmall) {
			rightTitleLayout.setVisibility(View.GONE);
		}
		
		// title bar (button menu)
		LinearLayout titlebarLayout = new LinearLayout(context);
		titlebarLayout.setOrientation(LinearLayout.HORIZONTAL);
		titlebarLayout.setBackgroundColor(COLOR_LT_LT_GRAY);
		// Zero widths with weights 3 and 4 split the bar in the same ratio as the two list panes.
		titlebarLayout.addView(leftTitleLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
		titlebarLayout.addView(rightTitleLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0f));
		
		// top layout (button menu)
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.addView(titlebarLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// line
		View line = new View(context);
		line.setBackgroundColor(COLOR_GRAY);
		topLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		
		// layout for button menu and listview
		LinearLayout layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.addView(topLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout1.addView(listview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout1.setBackgroundColor(Color.WHITE);
		
		// layout for divider
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		
		View divider1 = new View(context);
		View divider2 = new View(context);
		divider2.setId(ID_HISTORY_LINE);
		// Only divider2 draws anything: a 1-pixel vertical line, colored only on tablets. The
		// transparent spacers weighted 3 and 4 place it at the 3/7 boundary; for example, with 701
		// px of width, 300 px go left, 1 px to the line, and 400 px right.
		if(!bSmall) {
			divider2.setBackgroundColor(COLOR_GRAY);
		}
		View divider3 = new View(context);
		layout2.addView(divider1, new LinearLayout.LayoutParams(0, 1, 3.0f));
		layout2.addView(divider2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		layout2.addView(divider3, new LinearLayout.LayoutParams(0, 1, 4.0f));
		
		// layout for (button menu and listview), divider
		FrameLayout layout = new FrameLayout(context);
		layout.addView(layout1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// layout2 is added after layout1, so the divider is drawn over the title bar and the
		// lists.
		layout.addView(layout2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// dialog
		final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				
				// Back is consumed on both down and up, but the code acts only on up, so one press
				// runs the action once. On a phone showing pane 1 it acts like the back button,
				// otherwise like close.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					ret = true;
					
					if(event.getAction() == KeyEvent.ACTION_UP) {
						if(bSmall && manager.getListView().getListView(1).getVisibility() == View.VISIBLE) {
							backButton.performClick();
						}
						else {
							closeButton.performClick();
						}
					}
				}
				
				return ret;
			}
		});
		
		// Attached after the dialog exists because the handler dismisses it; the key listener
		// reaches this handler only through performClick at run time.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In revert mode close works as cancel: it drops the pending revert, leaves the
				// mode, refreshes the lists and restores both labels. Outside revert mode it
				// dismisses the dialog.
				if(manager.isRevertMode()) {
					manager.clearRevert();
					
					manager.setRevertMode(false);
					
					manager.getListView().updateListView();
					
					closeButton.setText(OZAndroidResource.getResource("close.label"));
					revertButton.setText(OZAndroidResource.getResource("history.revert"));
				}
				else {
					dialog.dismiss();
				}
			}
		});
		
		revertButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first press enters revert mode and relabels both buttons. The second press
				// applies the revert, writes each reverted value back through nativeSetInputValue,
				// and reloads the manager from the main frame view's history manager.
				if(manager.isRevertMode()) {
					manager.setRevert();
					
					manager.setRevertMode(false);
					
					ArrayList<HistoryNavigationCompData> list = manager.getRevertData();
					
					// An empty revert list skips both the writes and the reload, but the lists
					// still refresh and the labels still reset.
					if(!list.isEmpty()) {
						for(int i = 0; i < list.size(); i++) {
							HistoryNavigationCompData data = list.get(i);
							manager.getMainFrameView().nativeSetInputValue(data.getPage(), data.getZOrder(), data.value, data.srcValue);
						}
						
						HistoryNavigationManager _manager = manager.getMainFrameView().getHistoryManager();
						
						manager.setData(_manager);
					}
					
					manager.getListView().updateListView();
					
					closeButton.setText(OZAndroidResource.getResource("close.label"));
					revertButton.setText(OZAndroidResource.getResource("history.revert"));
				}
				else {
					manager.setRevertMode(true);
					
					manager.getListView().updateListView();
					
					closeButton.setText(OZAndroidResource.getResource(60015));
					revertButton.setText(OZAndroidResource.getResource("sign.pad.complete"));
				}
			}
		});
		
		return dialog;
	}
	
	/**
	 * Despite its name, colors holds state sets, and filenames[i] is the image for state set i.
	 * Entries are added in array order, and the first match wins.
	 */
	public static void setViewAssetBackground(View view, int[][] colors, String[] filenames) {
		StateListDrawable bg = new StateListDrawable();
		Drawable[] drawables = new Drawable[colors.length];
		
		for(int i = 0; i < colors.length; i++) {
			Bitmap bm = null;
			
			try {
				// Any failure, including a missing asset or a filenames array shorter than colors,
				// is caught and printed here, which leaves that drawable null.
				bm = decodeAsset(view.getContext(), filenames[i]);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			if(bm != null) {
				drawables[i] = new BitmapDrawable(view.getContext().getResources(), bm);
			}
		}
		
		for(int i = 0; i < colors.length; i++) {
			bg.addState(colors[i], drawables[i]);
		}
		
		view.setBackgroundDrawable(bg);
	}
	
	/**
	 * Sets the image on an ImageView and the background on any other view, with antialiasing on.
	 * Returns false, leaving the view unchanged, when the asset cannot be read or decoded.
	 */
	public static boolean setViewAssetBackground(View view, String filename) {
		boolean bAssets = false;
		
		Bitmap bitmap = null;
		
		try {
			bitmap = decodeAsset(view.getContext(), filename);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		if(bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
			drawable.getPaint().setAntiAlias(true);
			
			if(view instanceof ImageView) {
				((ImageView) view).setImageDrawable(drawable);
			}
			else {
				view.setBackgroundDrawable(drawable);
			}
			
			bAssets = true;
		}
		
		return bAssets;
	}
	
	/**
	 * An open failure propagates to the caller. BitmapFactory.decodeStream returns null for data
	 * it cannot decode.
	 */
	private static Bitmap decodeAsset(Context context, String filename) throws IOException {
		InputStream is = context.getAssets().open(filename);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
