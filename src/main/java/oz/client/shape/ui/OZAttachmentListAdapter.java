/*
 * Builds and drives the attachment-list popup, acting as a ListView adapter over an
 * OZAttachmentFileManager that parses a files-info string. Callers are expected to build the
 * header, content and footer into a RelativeLayout, then call updatePopupUI or updateUI to resize
 * the list to fit the space left. Row buttons and the pop-up sub-menus only collect the user's
 * choice; saving, editing, deleting, moving, adding and closing go through the
 * OZAttachmentMenuListener, which must be set before any of them fire. After a change the
 * listener's info string is reloaded into the file manager, so the listener stays the source of
 * the file list. When mIsDF is set, colours come from DFStyleManager, and download and edit are
 * passed straight to the listener instead of being handled here.
 */
package oz.client.shape.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;

import oz.client.shape.ui.OZAttachmentFileManager.FileInfo;
import oz.resource.OZAndroidResource;
import oz.util.android.FileProviderSupport;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.popup.DFAttachmentPopupView;
import oz.viewer.ui.df.mvvm.views.popup.DFCustomScrollView;

@SuppressLint("NewApi")
public class OZAttachmentListAdapter extends BaseAdapter{
    /**
     * View ids given to the parts of each row in makeListItem, so updateView can find those parts
     * again with findViewById when a row is reused.
     */
    public static int ATTACHMENT_ITEM_VIEW_FILENAME = 0x10000001;
    public static int ATTACHMENT_ITEM_VIEW_FILESIZE = 0x10000002;
    public static int ATTACHMENT_ITEM_VIEW_FILETIME = 0x10000003;
    public static int ATTACHMENT_ITEM_VIEW_ETC= 0x10000004;
    public static int ATTACHMENT_ITEM_VIEW_DOWNLOAD= 0x10000005;
    public static int ATTACHMENT_ITEM_VIEW_GRAP= 0x10000006;
    public static int ATTACHMENT_ITEM_UPPER_VIEW= 0x10000007;
    public static int ATTACHMENT_ITEM_LOWER_VIEW= 0x10000008;
    public static int ATTACHMENT_ITEM_VIEW = 0x10000009;
    
    /**
     * Text size in sp and minimum height (passed through DFUtils.toDP) for each entry of the
     * pop-up sub-menus built by makeSubMenuButton.
     */
    public static int ATTACHMENT_SUBMENU_FONT_SIZE = 18;
    public static int ATTACHMENT_SUBMENU_BUTTON_HEIGHT = 60;
    
	private View mParent;
	/**
	 * Reference to this adapter, used inside the row click listeners to reach the file manager.
	 */
	OZAttachmentListAdapter _This;
	Context mContext = null;
	OZFileListView mListView;
    LinearLayout mAddFileView;
    FrameLayout mDialogRoot;
    /**
     * Mode value kept for callers; editFile with reset set puts it back to -1.
     */
    private int currentMode = -1;
	
	/**
	 * Upload size limit shown under the add button; it is multiplied by 1024 before formatting,
	 * and 0 hides the label.
	 */
	public int mMaxSize = 0;
    /**
     * Heights from DFUtils.toDP of 50, used as the header and footer heights and subtracted from
     * the available space when the list is sized.
     */
    public int HEADER_SIZE;
	public int FOOTER_SIZE;

    /**
     * Largest height seen for the add-file area; updateUI keeps the maximum so the area is still
     * counted while it is not laid out.
     */
    int mAddfileViewHeight = 0;
    
	public boolean mIsShowPageAfterAttach = false;
	public boolean mIsDF = false;
	public boolean mIsReadOnly = false;
	public String mLocale = null;
	
	/**
	 * Default popup colours; in DF mode the constructor replaces each one with the matching
	 * DFStyleManager style.
	 */
	int titleBackGroundColor = Color.rgb(0xff, 0xff, 0xff);
	int titleFontColor = Color.rgb(0xa4, 0xa4, 0xa4);
	int attachTextColor = Color.rgb(0x68, 0xa8, 0xd9);
	int fontColor = Color.rgb(0x00, 0x00, 0x00);
	int separatorColor = Color.rgb(0xa6, 0xa6, 0xa6);
	int fileSizeColor = Color.LTGRAY;
    
	private OZAttachmentFileManager mFileManager;
	OZAttachmentMenuListener mListener;
	
	final private static String ITEMVIEW_TAG = "item view";
	
	/**
	 * Loads filesInfo into a new file manager at once, so getCount and getItem work before any
	 * view is built. The style lookups are cast to Integer, so each DF style key used here must
	 * hold an Integer.
	 */
	public OZAttachmentListAdapter(Context context, FrameLayout root, View parent, String filesInfo, int maxSize, boolean isShowPageAfterAttach, boolean isDF, boolean isReadOnly, String locale){
		super();
		mContext = context;
		mParent = parent;
		mDialogRoot = root;
		mMaxSize = maxSize;
		HEADER_SIZE = DFUtils.toDP(context, 50);
		FOOTER_SIZE = DFUtils.toDP(context, 50);
	    mIsShowPageAfterAttach = isShowPageAfterAttach;
	    mIsDF = isDF;
	    mIsReadOnly = isReadOnly;
	    mLocale = locale;
	    _This = this;
	    
	    mFileManager = new OZAttachmentFileManager(this);
        mFileManager.update(filesInfo);
        if(mIsDF){
        	DFStyleManager styleManager = DFStyleManager.getInstance();
        	
        	titleBackGroundColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_TITLE_BACKGROUND_COLOR);
        	titleBackGroundColor = DFUtils.getRGB(titleBackGroundColor);
        	
        	titleFontColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_TITLE_FONT_COLOR);
        	titleFontColor = DFUtils.getRGB(titleFontColor);
        	
        	attachTextColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_ATTACH_TEXT_COLOR);
        	attachTextColor = DFUtils.getRGB(attachTextColor);

        	fontColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_FONT_COLOR);
        	fontColor = DFUtils.getRGB(fontColor);

        	separatorColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_SEPARATOR_COLOR);
        	separatorColor = DFUtils.getRGB(separatorColor);
        	
        	fileSizeColor = (Integer)styleManager.getStyle(DFStyleManager.POPUP_ATTACHMENT_FILE_SIZE_COLOR);
        	fileSizeColor = DFUtils.getRGB(fileSizeColor);
        }
    }
	
	public OZAttachmentFileManager getFileManager() {
	    return mFileManager;
	}
	
	public OZAttachmentMenuListener getOZAttachmentMenuListener() {
	    return mListener;
	}
	
	@Override
	public int getCount() {
		if (mFileManager != null) {
			return mFileManager.getFileCount();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the file count, so callers such as makeListItem
		// and updateView must check for null.
		if (mFileManager != null && mFileManager.getFileCount() >= position + 1) {
			return mFileManager.getFile(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Keeps only what follows the last '/', so "docs/scan/page1.png" gives "page1.png"; a path
	 * with no slash comes back unchanged.
	 */
	private String getFileNameByPath(String path)
	{
		String result = path;
		int slashIndex = result.lastIndexOf("/");
		
		if(slashIndex >= 0 && slashIndex < result.length()){
		    result = result.substring(slashIndex + 1);
		}
		
		return result;
	}
	
	/**
	 * Per-file action dialog. Save is always shown; edit appears only when the list is editable,
	 * pages are shown after attaching, and the file is an image; delete appears whenever the list
	 * is editable. Each button runs its action and then dismisses the dialog.
	 */
	public void showFileItemMenu(final Context context, final int position, boolean isImage) {
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(true);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 0, 30, 0);
		
		LinearLayout btn = makeSubMenuButton(context, OZAndroidResource.getResource("save.label"));
		layout.addView(btn);
		btn.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View view) {
				downloadFile(position);
				dialog.dismiss();
			}
		});
		
		layout.addView(makeSubMenuDivider(context));
		
        // isImage comes from the row's extension test (JPG, PNG or GIF, any case), so a file such
        // as "a.bmp" never gets the edit entry.
        if (!mIsReadOnly && mIsShowPageAfterAttach && isImage) 
        {
            LinearLayout nextBtn = makeSubMenuButton(context, OZAndroidResource.getResource("attachment.edit"));
            layout.addView(nextBtn);
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editFile(position, true);
                    dialog.dismiss();
                }
            });
            
            layout.addView(makeSubMenuDivider(context));
        }
        
        if (!mIsReadOnly)
        {
            LinearLayout divBtn = makeSubMenuButton(context, OZAndroidResource.getResource("attachment.delete"));
            layout.addView(divBtn);
            divBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteFile(position);
                    dialog.dismiss();
                }
            });
            
            layout.addView(makeSubMenuDivider(context));
        }

		showSubMenuWindow(context, dialog, layout);
	}
	
	/**
	 * Offers the three ways to add a file: file picker, camera, and gallery. Each one is passed to
	 * the listener if one is set, and the dialog is closed in every case, even with no listener.
	 */
	public void showSubMenuForAddFile(final Context context, final RelativeLayout layout){
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(true);
		
		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setPadding(30, 0, 30, 0);
		
		LinearLayout fileBtn = makeSubMenuButton(context, OZAndroidResource.getResource("file.menu.label"));
		contentView.addView(fileBtn);
		fileBtn.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View view) {
			    if (mListener != null) {
			        mListener.onAddFile();
			    }
			    dialog.dismiss();
			}
        });
		
		contentView.addView(makeSubMenuDivider(context));
		
		LinearLayout takePhotoBtn = makeSubMenuButton(context, OZAndroidResource.getResource("attachment.camera"));
		contentView.addView(takePhotoBtn);
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onTakePhoto();
				}
				dialog.dismiss();
			}
		});
		
		contentView.addView(makeSubMenuDivider(context));
		
		LinearLayout getImageBtn = makeSubMenuButton(context, OZAndroidResource.getResource("attachment.gallery"));
		contentView.addView(getImageBtn);
		getImageBtn.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View view) {
		        if (mListener != null) {
		            mListener.onGetGallery();
		        }
		        dialog.dismiss();
			}
		});
		
		contentView.addView(makeSubMenuDivider(context));
		
		showSubMenuWindow(context, dialog, contentView);
	}
	
	/**
	 * Static dialog for choosing whether several picked images are merged into one item or added
	 * one by one. The choice is passed to the given listener when it is not null.
	 */
	public static void choiceMultifileDialog(final Context context, final OZAttachmentMultifileMenuListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(true); 
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 0, 30, 0);
		
		LinearLayout btn = makeSubMenuButton(context, OZAndroidResource.getResource("image.merge.item"));
		layout.addView(btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null)
					listener.OnAddCombine();
				dialog.dismiss();
			}
		});
		layout.addView(makeSubMenuDivider(context));
		
		LinearLayout divBtn = makeSubMenuButton(context, OZAndroidResource.getResource("image.add.each.item"));
		layout.addView(divBtn);
		divBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null)
					listener.OnAddEachImage();
				dialog.dismiss();
			}
		});
		
		showSubMenuWindow(context, dialog, layout);
	}
	
	/**
	 * Loads an image from the app assets; if the asset can't be opened or decoded, the exception
	 * is swallowed and an ImageView with no picture is returned.
	 */
	private ImageView makeImageView(Context context, String path){
	    ImageView ret = new ImageView(context);
	    
        try 
        {
            InputStream is = context.getAssets().open(path);
            Bitmap map = BitmapFactory.decodeStream(is);
            is.close();
            ret.setImageBitmap(map);
        } 
        catch (Exception e) 
        {
        }
	    
	    return ret;
	}
	
	/**
	 * One sub-menu entry: a horizontal row at least ATTACHMENT_SUBMENU_BUTTON_HEIGHT tall, holding
	 * black left-aligned text at ATTACHMENT_SUBMENU_FONT_SIZE sp.
	 */
	private static LinearLayout makeSubMenuButton(Context context, String title){
		LinearLayout ret = new LinearLayout(context);
		ret.setMinimumHeight(DFUtils.toDP(context, ATTACHMENT_SUBMENU_BUTTON_HEIGHT));
		ret.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ret.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(title);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ATTACHMENT_SUBMENU_FONT_SIZE);
		ret.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		return ret;
	}
	
	/**
	 * One-pixel black separator placed between sub-menu entries.
	 */
	private static LinearLayout makeSubMenuDivider(Context context){
		LinearLayout ret = new LinearLayout(context);
		ret.setBackgroundColor(Color.BLACK);
		ret.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		ret.setPadding(30, 0, 30, 0);
		return ret;
	}
	
	/**
	 * Gives the menu a minimum width of DFUtils.toDP(220), then sets it as the dialog content and
	 * shows the dialog.
	 */
	private static void showSubMenuWindow(Context context, Dialog dialog, LinearLayout contentView){
		contentView.setMinimumWidth(DFUtils.toDP(context, 220));
		dialog.setContentView(contentView);
		dialog.show();	
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled view is reused and rebound through updateView, except for the last position
		// (count == position + 1), which is always built fresh through makeListItem. A null
		// convertView also builds a fresh row.
		if ((convertView == null) || (mFileManager.getFileCount() == position + 1)) {
			view = makeListItem(position);
		} else {
			view = convertView;
			updateView(view, position);
		}
		return view;
	}
	
	/**
	 * Builds one row. The result is a vertical container holding a hidden upper spacer, the row
	 * itself (grab handle, name over "time | size", and action buttons on the right) and a hidden
	 * lower spacer. Click listeners read the file index from view tags rather than capturing it,
	 * so updateView can re-point a reused row by rewriting the tags.
	 */
	public View makeListItem(int position) {
		int parentWidth = 0;
		if (mParent != null) {
			parentWidth = mParent.getWidth();
		}
		else
		{
			parentWidth = mDialogRoot.getWidth();
		}
		
		int btnSize = DFUtils.toDP(mContext, 40);

		RelativeLayout parentLayout = new RelativeLayout(mContext);
        LinearLayout vewGrap = new LinearLayout(mContext);
        vewGrap.setId(ATTACHMENT_ITEM_VIEW_GRAP);
        ImageView vewGrapImage = new ImageView(mContext);
        Drawable img;
        // The grab-handle image comes from DFUtils image 43, tinted through DFStyleManager keys in
        // DF mode; any failure leaves the handle with no image.
        try {
        	if( mIsDF ){
        		img = DFUtils.getMakeDrawable(mContext, DFUtils.getImageDrawable(mContext, 43), DFStyleManager.POPUP_ATTACHMENT_IS_USE_GRABBER_ICON_COLOR, 
        				 DFStyleManager.POPUP_ATTACHMENT_GRABBER_ICON_COLOR, DFStyleManager.POPUP_ATTACHMENT_GRABBER_ICON_IMAGE);
        	}
        	else{
        		img = DFUtils.getImageDrawable(mContext, 43);
        	}
        } 
        catch (Exception e) {
            img = null;
        }
        vewGrapImage.setImageDrawable(img);
        
        RelativeLayout.LayoutParams grapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        grapParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        grapParams.addRule(RelativeLayout.CENTER_VERTICAL);
        grapParams.leftMargin = 30;
        grapParams.topMargin = 30;
        grapParams.rightMargin = 45;
        grapParams.bottomMargin = 30;
        vewGrap.addView(vewGrapImage, grapParams);
        parentLayout.addView(vewGrap);
        
        LinearLayout parentContentsLayout = new LinearLayout(mContext);
        parentContentsLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentContentsLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding_left = 60;
        // Read-only rows have no visible grab handle, so the content starts closer to the left
        // edge; the right padding leaves room for the button column.
        if( mIsReadOnly )
        	padding_left = 30;
        parentContentsLayout.setPadding(padding_left, 15, btnSize + 15, 15);
		LinearLayout contentsLayout = new LinearLayout(mContext);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.LEFT);

		FileInfo info = (FileInfo) getItem(position);
		TextView textFileName = new TextView(mContext);
		textFileName.setId(ATTACHMENT_ITEM_VIEW_FILENAME);
		textFileName.setTextColor(fontColor);
		textFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textFileName.setMaxLines(1);
		textFileName.setPadding(45, 0, 0, 0);
		
		LinearLayout subContentLayout = new LinearLayout(mContext);
		subContentLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView textFileTime = new TextView(mContext);
		textFileTime.setId(ATTACHMENT_ITEM_VIEW_FILETIME);
		textFileTime.setTextColor(fileSizeColor);
		textFileTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		textFileTime.setPadding(45, 0, 15, 0);

		TextView textSplit = new TextView(mContext);
		textSplit.setTextColor(fileSizeColor);
		textSplit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		textSplit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		textSplit.setText("|");
		textSplit.setPadding(0, 0, 0, 0);
		
		TextView textFileSize = new TextView(mContext);
		textFileSize.setId(ATTACHMENT_ITEM_VIEW_FILESIZE);
		textFileSize.setTextColor(fileSizeColor);
		textFileSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		textFileSize.setPadding(15, 0, 30, 0);
		
		subContentLayout.addView(textFileTime);
		subContentLayout.addView(textSplit);
		subContentLayout.addView(textFileSize);
        
		// When getItem gives null the texts stay empty. The file name is set through
		// setTruncatedText, which runs only after layout, so the name fills in one frame later.
		if(info != null){
		    setTruncatedText(textFileName, getFileNameByPath(info.fileName));
			textFileTime.setText(info.fileTime);
			textFileSize.setText(DFUtils.calcFileSize(info.fileSize));
		}
		
		contentsLayout.addView(textFileName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contentsLayout.addView(subContentLayout);
		parentContentsLayout.addView(contentsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		parentLayout.addView(parentContentsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.RIGHT);
		ImageView imageButton = makeImageView(mContext, "resource/attach_detail.png");
	    layout.addView(imageButton);
	    layout.setPadding(0, 0, 30, 0);
        
		imageButton.setTag(position);
        imageButton.setId(ATTACHMENT_ITEM_VIEW_ETC);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the extension from the file name at click time. A name with no dot
                // makes lastIndexOf return -1, so the whole name is tested as the extension.
                int pos = (Integer)view.getTag();
                FileInfo info = _This.getFileManager().getFile(pos);
                int find = info.fileName.lastIndexOf(".");
                String ext = info.fileName.substring(find + 1);
                boolean isImage = ext.equalsIgnoreCase("JPG") || ext.equalsIgnoreCase("PNG") || ext.equalsIgnoreCase("GIF");
                
                showFileItemMenu(mContext, pos, isImage);
            }
        });

        ImageView downloadButton = makeImageView(mContext, "resource/attach_download.png");
        layout.addView(downloadButton);
        layout.setPadding(0, 0, 30, 0);
        
        downloadButton.setTag(position);
        downloadButton.setId(ATTACHMENT_ITEM_VIEW_DOWNLOAD);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer)view.getTag();
                downloadFile(pos);
            }
        });
		
        // The button column is a btnSize square pinned to the right edge and centred vertically
        // over the content.
        RelativeLayout.LayoutParams downPrams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        downPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downPrams.addRule(RelativeLayout.CENTER_VERTICAL);
        parentLayout.addView(layout, downPrams);
		
		parentContentsLayout.setTag(position);
		parentLayout.setTag(position);
		
		// Read-only rows show only the download button and hide the handle with INVISIBLE so its
		// space is kept. Editable rows show the handle and the detail button, which opens
		// showFileItemMenu.
		if( mIsReadOnly )
		{
		    vewGrapImage.setVisibility(View.INVISIBLE);
		    imageButton.setVisibility(View.GONE);
		    downloadButton.setVisibility(View.VISIBLE);
		}
		else
		{
		    vewGrapImage.setVisibility(View.VISIBLE);
		    imageButton.setVisibility(View.VISIBLE);
		    downloadButton.setVisibility(View.GONE);
		}
		
		LinearLayout chainView = new LinearLayout(mContext);
		chainView.setOrientation(LinearLayout.VERTICAL);
		
		// Spacer views above and below the row start as GONE; their fixed ids let other code find
		// and show them around a row.
		OZAttachmentEmptyView uppserView = new OZAttachmentEmptyView(mContext);
		uppserView.setBackgroundColor(Color.rgb(250, 250, 250));
		uppserView.setId(ATTACHMENT_ITEM_UPPER_VIEW);
		uppserView.setVisibility(View.GONE);
		
		OZAttachmentEmptyView lowerView = new OZAttachmentEmptyView(mContext);
		lowerView.setBackgroundColor(Color.rgb(250, 250, 250));
		lowerView.setId(ATTACHMENT_ITEM_LOWER_VIEW);
		lowerView.setVisibility(View.GONE);
		
		parentLayout.setId(ATTACHMENT_ITEM_VIEW);
		
		chainView.addView(uppserView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60, 1f));
		chainView.addView(parentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		chainView.addView(lowerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
		
		return chainView;
	}
	
	/**
	 * Reordering is only passed to the listener; the file manager is not reloaded here, so the
	 * listed order changes only after a later update or updatePopupUI.
	 */
	public void dropItem(int oldPos, int newPos) {
	    moveFile(oldPos, newPos);
	}
	
	/**
	 * Replaces the file manager's contents from a new info string and asks the list to rebind
	 * every visible row.
	 */
	public void update(String fileInfoValue) {
	    mFileManager.update(fileInfoValue);
        notifyDataSetChanged();
	}
	
	/**
	 * Resizes the list 100 ms later, after pending layout, so that container heights can be read.
	 * The list height becomes the smaller of the summed row heights and the space left in the
	 * container. For example, rows summing 240 px in a 600 px dialog, with 150 px header, 150 px
	 * footer and 120 px add area, leave 180 px, so the list is set to 180 px and scrolls.
	 */
	public void updateUI()
    {
	    if( mListView != null )
	    {
        	mListView.postDelayed(new Runnable() {
        	    @Override
                public void run() {
                    // Add file button이 그려져 있지 않은 상태에서는 height 값을 저장해 두고 있다가 다시 사용한다.    
        	        mAddfileViewHeight = Math.max(mAddFileView != null ? mAddFileView.getHeight() : 0, mAddfileViewHeight);
        	        
        	        int totalHeight = 0;
        	        
        	        // Each row is built fresh through getView with no recycled view and measured
        	        // with unspecified size specs, so its height is its natural content height
        	        // whatever the list's current size.
        	        for (int i = 0 ; i < mListView.getCount() ; i++) {
        	            View item = getView(i, null, mListView);
        	            item.measure(0, 0); 
        	            totalHeight += item.getMeasuredHeight();                    
        	        }
        	        
        	        int maxHeight = -1;
                    
                    // In DF mode the outer scroll view's scrolling is switched off, and the space
                    // left is its height minus the question, description, header and add-file
                    // heights. Otherwise the space left is the dialog view's height minus the
                    // header, footer and add-file heights.
                    if( mIsDF )
                    {
                        DFAttachmentPopupView view = mDialogRoot.findViewById(12288);
                        DFCustomScrollView parentScrollView = mDialogRoot.findViewById(12291);
                        parentScrollView.setScrollingEnabled(false);
                        
                        maxHeight = parentScrollView.getHeight() - (view.getQuestionView().getHeight() + view.agetDescriptionView().getHeight() + HEADER_SIZE + mAddfileViewHeight);
                    }
                    else
                    {
                        LinearLayout dialogView = mDialogRoot.findViewById(12000);
                        maxHeight = dialogView.getHeight() - (HEADER_SIZE + FOOTER_SIZE + mAddfileViewHeight);
                    }
        	        
        	        ViewGroup.LayoutParams param = mListView.getLayoutParams();
        	        
        	        param.height = Math.min(totalHeight, maxHeight);
        	        mListView.setLayoutParams(param);
        	    }
             }, 100);
	    }
    }
	
	/**
	 * Wires this adapter to the list and builds the add-file button and size-limit label into
	 * root. The list is added to root only in a posted runnable, once root has a measured height.
	 * Its height is then root's height minus the add area, footer and 20 px, and its top margin
	 * equals HEADER_SIZE so it sits under the header.
	 */
	public void makeAttachmentContent(final Context context, final RelativeLayout root, final OZFileListView listView) {
	    mListView = listView;
        mListView.setAdapter(this);
        mListView.setScrollingCacheEnabled(false);
        mListView.setDivider(new ColorDrawable(separatorColor));
        mListView.setDividerHeight(DFUtils.toDP(context, 1));
        mListView.setClickable(true);
        
        mAddFileView = new LinearLayout(mContext);
        mAddFileView.setId(View.generateViewId());
        mAddFileView.setOrientation(LinearLayout.VERTICAL);
        
        OZCustomButton addFileButton = new OZCustomButton(mContext);
        addFileButton.setBorderThickness(3);
        addFileButton.setBackgroundColor(Color.WHITE);
        addFileButton.setBorderRadius(10);
        addFileButton.setTextColor(attachTextColor);
        addFileButton.setBorderColor(attachTextColor);
        addFileButton.setAllCaps(false);
        addFileButton.setText(OZAndroidResource.getResource("attachment.add"));
        addFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubMenuForAddFile(context, root);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 15;
        params.leftMargin = 15;
        params.rightMargin = 15;
        params.bottomMargin = 15;
        mAddFileView.addView(addFileButton, params);

        final TextView textView = new TextView(mContext);
        textView.setTextColor(Color.BLACK);
        // Fills the "%s" placeholder in the max-size resource with mMaxSize times 1024 formatted
        // by DFUtils.calcFileSize.
        textView.setText(OZAndroidResource.getResource("attachment.max_size").replaceAll("%s", DFUtils.calcFileSize(mMaxSize * 1024)));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.bottomMargin = 15;
        mAddFileView.addView(textView, params1);
        if( mMaxSize == 0 )
        	textView.setVisibility(View.GONE);
        
        if( mIsReadOnly )
        	mAddFileView.setVisibility(View.GONE);
        else
        	mAddFileView.setVisibility(View.VISIBLE);
        
        // The add area is laid out BELOW the list's id while the list itself is still added later
        // in the post, so mListView needs its id set before this call.
        root.addView(mAddFileView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)mAddFileView.getLayoutParams();
        params2.addRule(RelativeLayout.BELOW, mListView.getId());
        mAddFileView.setLayoutParams(params2);
        
        root.post(new Runnable() {
            @Override
            public void run() {
                root.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)listView.getLayoutParams();
                param.topMargin = HEADER_SIZE;
                param.height = root.getHeight() - (mAddFileView.getHeight() + FOOTER_SIZE + 20);
                listView.setLayoutParams(param);
            }
        });
    }

    /**
     * Builds the title bar at the top of root with a divider line under it. The title takes 4 of 5
     * weight units and the count text takes 1, placed to the right. The count text starts empty
     * and gets id 1000000, which updatePopupUI uses to find it and write the attachment count.
     */
    public void makeAttachmentHeader(final Context context, RelativeLayout root) {
        int borderSize2 = DFUtils.toDP(context, 2);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(titleBackGroundColor);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_SIZE);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        headerParams.topMargin = borderSize2;
        root.addView(headerLayout, headerParams);

        LinearLayout titleLayout = new LinearLayout(context);

        LinearLayout countLayout = new LinearLayout(context);
        countLayout.setGravity(Gravity.RIGHT);

        TextView title = new TextView(mContext);
        title.setText(OZAndroidResource.getResource("attachment.file_list"));
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 30;
        titleLayout.addView(title, params);

        TextView textView = new TextView(context);
        textView.setPadding(30, 0, 0, 0);
        textView.setId(1000000);
        textView.setTextColor(titleFontColor);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = 30;
        countLayout.addView(textView, params2);

        headerLayout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 4));
        headerLayout.addView(countLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        headerLayout.setWeightSum(5);
        headerLayout.setMinimumHeight(HEADER_SIZE);

        LinearLayout division = new LinearLayout(context);
        division.setBackgroundColor(Color.rgb(0xa6, 0xa6, 0xa6));
        RelativeLayout.LayoutParams divParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, borderSize2);
        // The divider's top margin of HEADER_SIZE minus its own thickness places it on the last
        // rows of pixels of the header area.
        divParams.topMargin = HEADER_SIZE - borderSize2;
        divParams.leftMargin = 15;
        divParams.rightMargin = 15;
        root.addView(division, divParams);
    }
    
    /**
     * Builds the close bar pinned to the bottom of root and brings it to the front so it draws
     * above the list. The whole bar calls mListener.OnClose when tapped, so a listener must be set
     * first.
     */
    public void makeAttachmentFooter(Context context, RelativeLayout root) {
        int borderSize = DFUtils.toDP(context, 1);

    	LinearLayout footerLayout = new LinearLayout(context);

		footerLayout.setGravity(Gravity.CENTER_VERTICAL);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , FOOTER_SIZE);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		root.addView(footerLayout, params3);
		footerLayout.bringToFront();

		LinearLayout division = new LinearLayout(context);
		division.setBackgroundColor(separatorColor);
		footerLayout.addView(division, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, borderSize));

        TextView btnLabel = new TextView(mContext);
        btnLabel.setText(OZAndroidResource.getResource("close.label"));
        btnLabel.setTextColor(Color.BLACK);
        btnLabel.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnParams.gravity = Gravity.CENTER;
        footerLayout.addView(btnLabel, btnParams);
		
		footerLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View view) {
			    mListener.OnClose();
			}
		});
	}

	public void setOZAttachmentMenuListener(OZAttachmentMenuListener listener) {
		mListener = listener;
	}
	
	/**
	 * Shows a file name shortened in the middle so the extension stays visible. The work is posted
	 * because the view's width is only known after layout. If the whole name fits it is shown
	 * unchanged. Otherwise the longest prefix is kept that fits within the width minus the
	 * extension and "..." widths; for example "quarterly_report.pdf" in a narrow field can become
	 * "quarterly_r....pdf".
	 */
	public void setTruncatedText(final TextView textView, final String str) {
	    int idLastDot = str.lastIndexOf(".");
		final String text = idLastDot > -1 ? str.substring(idLastDot) : "";
		
		textView.post(new Runnable() {
			@Override
			public void run() {
				int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
				
				Paint p = textView.getPaint();
				String ellipsis = "...";
				float newWidth= width - p.measureText(text) - p.measureText(ellipsis);
				
				if (p.measureText(str) <= width) 
				{ 
					textView.setText(str); 
					return; 
				} 
				else 
				{
					// Estimate how many characters we can show
					String newText = str;
					// Shortens the prefix one character at a time from the full length. If even
					// the empty prefix does not fit, the loop ends with an empty prefix, and only
					// "..." plus the extension is shown.
					for (int i = newText.length(); i >= 0; --i) 
					{
						newText = str.substring(0, i);
						float w = p.measureText(newText);
						
						if (w <= newWidth) 
							break;
					}
					
					// Adjust text view
					textView.setText(newText + ellipsis + text);
					return; 
				}
			}
		});
	}
	
	/**
	 * In DF mode the download is passed to the listener. Otherwise the listener's string for the
	 * file is written to the app's external files directory under the file's name, and a send
	 * chooser is opened for it.
	 */
	public void downloadFile(int idx) {
		if (mIsDF) {
			mListener.downloadFile(idx);
		} else {
			String fileStream = mListener.getFile(idx);

			String idpath = mContext.getExternalFilesDir(null).getPath();
			
            FileInfo info = mFileManager.getFile(idx);
			if (info != null) {
                try {
                    String outFileName = info.fileName;
                    int find = outFileName.lastIndexOf("/");
                    
                    if (find > -1) {
                        outFileName = outFileName.substring(find);
                    }
                    
                    FileOutputStream fos = new FileOutputStream(idpath + "/" + outFileName);
                    // Anything up to and including the first comma, such as a "data:...;base64,"
                    // prefix, is dropped before Base64 decoding; a string with no comma is decoded
                    // whole.
                    int offset = fileStream.indexOf(",");
                    
                    if (offset > 0) {
                        fileStream = fileStream.substring(offset + 1);
                    }
                    
                    try {
                        fos.write(Base64.decode(fileStream, 0));
                    } finally {
                        fos.close();
                    }

                    Intent share = new Intent(Intent.ACTION_SEND);
                    
                    try {
                        Uri fileUri = null;
                        
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            fileUri = FileProviderSupport.getUriForFileSimplePath(mContext, idpath + "/" + outFileName);
                        }
                        else {
                            fileUri = Uri.parse("file://" + idpath + "/" + outFileName);
                        }

                        share.setDataAndType(fileUri, "application/octet-stream");
                        share.putExtra(Intent.EXTRA_STREAM, fileUri);
                        
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(share, ""));
                    }
                    catch( Exception ex) {
                        Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}
    }

	/**
	 * Does nothing unless pages are shown after attaching. With reset set, currentMode goes back
	 * to -1 first. Outside DF mode the file is decoded from Base64, after the first comma, into a
	 * Bitmap and handed to the listener as a "jpg" result for the same position.
	 */
	public void editFile(int position, boolean reset) {
		if( !mIsShowPageAfterAttach )
			return;
		
		if (reset == true) {
			setCurrentMode(-1);
		}

		if (mIsDF) {
			mListener.editFile(position);
		} else {
			String fileStream = mListener.getFile(position);

			fileStream = fileStream.substring(fileStream.indexOf(",") + 1);

			byte[] imageAsBytes = Base64.decode(fileStream, 0);
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0,
					imageAsBytes.length);

			mListener.setBitmapActivityResult(bitmap, "jpg", position);
		}
	}
	
	/**
	 * The listener decides whether the delete happens; only when it returns true is the entry
	 * removed from the file manager and the popup refreshed. updatePopupUI then reloads the whole
	 * list from the listener's info string.
	 */
	public void deleteFile(int position) {
	    boolean isAccept = mListener.deleteFile(position);
	    
	    if (isAccept) {
	        mFileManager.removeFile(position);
	        updatePopupUI(position);
	    }
	}

    private void moveFile(int position, int moveIdx) {
        mListener.moveFile(position, moveIdx);
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
    }
    
    public int getCurrentMode(){
    	return currentMode;
    }

    /**
     * Refreshes everything after a change: reloads the file list from the listener, rebinds the
     * rows, scrolls to position, writes "label : N" into the header count view, and schedules a
     * resize through updateUI. The header must already have been built, because the count view is
     * looked up by the id set in makeAttachmentHeader.
     */
    public void updatePopupUI(int position) {
        String filesInfo = mListener.getInfoValue();
        getFileManager().update(filesInfo);
        notifyDataSetChanged();
        mListView.smoothScrollToPosition(position);
        
        String count = OZAndroidResource.getResource("attachment.attach_count") + " : ";
        count += getCount();
        
        TextView textView = mDialogRoot.findViewById(1000000);
        textView.setText(count);
        updateUI();
    }
    
    /**
     * Rebinds a recycled row to a new position. It rewrites the texts and the position tags on the
     * row and on both buttons, so their click listeners act on the new file. Rows that lack the
     * name or size view are left untouched.
     */
    private void updateView(View view, int position) {
        TextView textFileName = view.findViewById(ATTACHMENT_ITEM_VIEW_FILENAME);
        TextView textFileSize = view.findViewById(ATTACHMENT_ITEM_VIEW_FILESIZE);
        TextView textFileTime = view.findViewById(ATTACHMENT_ITEM_VIEW_FILETIME);
        
        if (textFileName == null || textFileSize == null)
            return;

        FileInfo info = (FileInfo) getItem(position);
        
        if (info != null) {
            setTruncatedText(textFileName, getFileNameByPath(info.fileName));
            textFileTime.setText(info.fileTime);
            textFileSize.setText(DFUtils.calcFileSize(info.fileSize));
        }
        
        view.setTag(position);
        
        ImageView imageButton = view.findViewById(ATTACHMENT_ITEM_VIEW_ETC);
        
        if (imageButton != null) {
            imageButton.setTag(position);
        }
        
        ImageView downloadButton = view.findViewById(ATTACHMENT_ITEM_VIEW_DOWNLOAD);
        
        if (downloadButton != null) {
            downloadButton.setTag(position);
        }
    }
}
