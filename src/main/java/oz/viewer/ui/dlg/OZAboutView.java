package oz.viewer.ui.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * <p>
 * The <code>OZAboutView</code> shows product and license information.
 * </p>
 */
@SuppressLint("ViewConstructor")
public class OZAboutView extends RelativeLayout {
	LinearLayout aboutLayout;
	Context m_context;
	Dialog m_console;
	MainFrameView m_mfView;
	
	/**
	 * Both are replaced by the constructor arguments and shown as given in the two read-only
	 * boxes.
	 */
	String m_licenseText = ""; //License Text
	String m_productInfo = ""; //Product infomation Text
	/**
	 * Name shown beside the icon; an empty string selects the default name resource, and otherwise
	 * only its first line is shown.
	 */
	private String m_productName;
	/**
	 * Chooses the icon source in centerView together with m_productIcon: an empty path uses the
	 * bundled icon, and the text null in any case shows no image.
	 */
	private String m_productIconPath;
	private Bitmap m_productIcon;
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param context Context
	 * @param console Dialog
	 * @param LicenseText String
	 * @param ProductInfomation String
	 */
	public OZAboutView(Context context, Dialog console, String LicenseText,
		String ProductInfomation, String productName, String productIconPath,
		Bitmap productIcon, MainFrameView mfView) {
		super(context);
		m_context = context;
		m_console = console;
		m_licenseText = LicenseText; //License Text
		m_productInfo = ProductInfomation; //Product infomation Text	
		m_productName = productName;
		m_productIconPath = productIconPath;
		m_productIcon = productIcon;
		m_mfView = mfView;
		
		aboutLayout = new LinearLayout(context);
		aboutLayout.setBackgroundColor(Color.WHITE);
		aboutLayout.setOrientation(LinearLayout.VERTICAL);
		addTitleView(context, aboutLayout);
		
		// The column is white and vertical, with the title bar on top and the centre view filling
		// its width below.
		aboutLayout = new LinearLayout(context);
		aboutLayout.setBackgroundColor(Color.WHITE);
		aboutLayout.setOrientation(LinearLayout.VERTICAL);
		addTitleView(context, aboutLayout);
		aboutLayout.addView(centerView(), new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Wrapping the column in a ScrollView lets a long license or product text scroll instead
		// of being cut off on short screens.
		ScrollView sc1 = new ScrollView(m_context);
		sc1.addView(aboutLayout, new FrameLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout aboutLayout1 = new LinearLayout(getContext());
		aboutLayout1.setOrientation(LinearLayout.VERTICAL);
		aboutLayout1.addView(sc1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Zero height with weight 1 makes this grey view take whatever height the scroll view
		// leaves, so the area under short content matches the body colour instead of showing blank
		// space.
		View view = new View(getContext());
		view.setBackgroundColor(Color.rgb(222, 222, 222));
		aboutLayout1.addView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1));
		addView(aboutLayout1, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
	}

	/**
	 * Add Viewgroup of Title
	 * 
	 * @param context Context
	 * @param group LinearLayout
	 */
	private void addTitleView(Context context, ViewGroup group) {
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(85,119,152));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The bar spans the group width; its height comes from the title text added below.
		group.addView(titleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText("  " + OZAndroidResource.getResource("oz.reoprt.viewer.information.text"));
		title.setTextColor(Color.rgb(245, 245, 245));
		title.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (35 * OZStorage.getDensityDPI())));

		// A one-pixel white strip separates the title bar from the content below.
		TextView line = new TextView(context);
		line.setBackgroundColor(Color.WHITE);
		group.addView(line, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}
	
	private LinearLayout centerView() {
		LinearLayout m_centerLayout = new LinearLayout(m_context);
		m_centerLayout.setId(111);
		m_centerLayout.setOrientation(LinearLayout.VERTICAL);
		m_centerLayout.setBackgroundColor(Color.rgb(222, 222, 222));

		// Empty text view used as a 30-pixel top gap; these spacers use raw pixels, not the
		// density scaling used for the title height.
		TextView blank = new TextView(m_context);
		m_centerLayout.addView(blank, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 30));

		LinearLayout infomationIcon = new LinearLayout(m_context);
		infomationIcon.setOrientation(LinearLayout.HORIZONTAL);
		infomationIcon.setGravity(Gravity.CENTER_VERTICAL);

		ImageView logo = new ImageView(m_context);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		try {				
			int imageWidth = OZStorage.DpToPx(getContext(), 48, true); 
			int imageHeight = OZStorage.DpToPx(getContext(), 48, false);
			
			ViewGroup.LayoutParams params_logo = null;
			// Each side is at least 72 pixels: a converted size of 48 is raised to 72, while 144
			// is kept.
			if(imageWidth <= 72){
				imageWidth = 72;
			}
			if(imageHeight <= 72){
				imageHeight = 72;
			}
			params_logo = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			logo.setLayoutParams(params_logo);
			
			// Icon choice: an empty path, or any other path with no bitmap, uses the bundled icon
			// asset; the text null in any case leaves the logo empty; any other path with a
			// non-null bitmap shows that bitmap.
			if(!"".equals(m_productIconPath)){
				boolean isNullPath = "null".equalsIgnoreCase(m_productIconPath);
				if (isNullPath || m_productIcon != null) {
					if (!isNullPath) {
						logo.setImageBitmap(m_productIcon);
					}
				} else {
					logo.setImageDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/icon.png"))));
				}
			} else {
				logo.setImageDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/icon.png"))));			
			}
		} catch (Exception e) { }

		LinearLayout detail = new LinearLayout(getContext());
		detail.setOrientation(LinearLayout.VERTICAL);
		detail.setPadding(0, 0, 40, 0);

		TextView productname = new TextView(m_context);
		String newName;
		
		// An empty name falls back to the default name resource; otherwise text from the first
		// line break on is dropped, e.g. Viewer\nBuild 7 becomes Viewer, so the single-line label
		// shows one line.
		if("".equals(m_productName)){
			newName = OZAndroidResource.getResource("oz.reoprt.viewer.information.productname");
		} else {
			newName = m_productName;
			if(newName.contains("\n")){
				newName = newName.substring(0, newName.indexOf("\n"));
			}
		}
		
		productname.setText(newName);	
		productname.setSingleLine();
		productname.setTextColor(Color.BLACK);
		productname.setTextSize(15);
		detail.addView(productname);

		TextView copyright = new TextView(m_context);
		copyright.setText(OZAndroidResource.getResource("oz.reoprt.viewer.information.copyright"));
		copyright.setTextColor(Color.BLACK);
		copyright.setTextSize(15);
		detail.addView(copyright);

		// Row order is a 40-pixel spacer, the logo, a 20-pixel spacer, the detail column taking
		// the remaining width, and a closing 20-pixel spacer.
		infomationIcon.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				40, LinearLayout.LayoutParams.WRAP_CONTENT));
		infomationIcon.addView(logo);
		infomationIcon.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				20, LinearLayout.LayoutParams.WRAP_CONTENT));
		infomationIcon.addView(detail, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		infomationIcon.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				20, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_centerLayout.addView(infomationIcon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout license = new LinearLayout(m_context);
		license.setOrientation(LinearLayout.HORIZONTAL);
		license.setGravity(Gravity.CENTER_VERTICAL);

		// An EditText is used as a bordered read-only box: with focus and long click off, touching
		// it opens no keyboard or selection menu.
		EditText licenseView = new EditText(m_context);
		licenseView.setFocusable(false);
		licenseView.setFocusableInTouchMode(false);
		licenseView.setLongClickable(false);
		licenseView.setBackgroundResource(android.R.drawable.editbox_background_normal);
		licenseView.setText(m_licenseText);
		licenseView.setTextColor(Color.BLACK);
		licenseView.setTextSize(15);

		license.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The box sits between two 35-pixel spacers; as the only weighted child, its 0.2 weight
		// lets it take the width those spacers leave.
		license.addView(licenseView, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
		license.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Empty 20-pixel rows separate each block of the body.
		m_centerLayout.addView(new TextView(m_context),
			new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.MATCH_PARENT,
					 20));
		m_centerLayout.addView(license, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout productinfomation = new LinearLayout(m_context);
		productinfomation.setOrientation(LinearLayout.HORIZONTAL);
		productinfomation.setGravity(Gravity.CENTER_VERTICAL);

		TextView productinfomationText = new TextView(m_context);
		productinfomationText.setTextColor(Color.BLACK);
		// Label above the product information box, read from a resource key.
		productinfomationText.setText(OZAndroidResource.getResource("product.information.text"));
		productinfomationText.setTextSize(15);

		productinfomation.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));
		productinfomation.addView(productinfomationText,new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
		productinfomation.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_centerLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,
				 20));
		m_centerLayout.addView(productinfomation, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout productinfomation1 = new LinearLayout(m_context);
		productinfomation1.setOrientation(LinearLayout.HORIZONTAL);
		productinfomation1.setGravity(Gravity.CENTER_VERTICAL);

		EditText productinfomation1View = new EditText(m_context);
		productinfomation1View.setFocusable(false);
		productinfomation1View.setFocusableInTouchMode(false);
		productinfomation1View.setLongClickable(false);
		productinfomation1View.setBackgroundResource(android.R.drawable.editbox_background_normal);
		productinfomation1View.setText(m_productInfo);
		productinfomation1View.setTextColor(Color.BLACK);
		productinfomation1View.setTextSize(15);

		productinfomation1.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));
		productinfomation1.addView(productinfomation1View, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
		productinfomation1.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				 35, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_centerLayout.addView(productinfomation1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Right-aligned row that gets no children here, so it shows nothing between its two
		// spacers.
		LinearLayout bottomLayout = new LinearLayout(m_context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		m_centerLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				20));
		m_centerLayout.addView(bottomLayout, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// 30-pixel bottom gap matching the top one.
		m_centerLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 30));
		return m_centerLayout;
	}
	
	/**
	 * Only stores the bitmap; the logo reads this field while the constructor builds the layout,
	 * so a later call does not change an image already shown.
	 */
	public void setProductIcon(Bitmap icon) {
		this.m_productIcon = icon;
	}
}
