/*
 * Builds and shows a platform AlertDialog for a main-frame message and reports the button that was
 * pressed back to MainFrameView.performOkCancel. The Info inner class turns the integer type into
 * a button layout and an icon: the low bits pick OK-only or a two-button pair, and the remaining
 * value picks an icon asset. The static show creates a view, shows it and registers the created
 * dialog in the main frame's dialog list. The dialog cannot be cancelled and does not close on
 * outside touches. mDialog is cleared on dismiss, so show can build the dialog again.
 */
package oz.viewer.ui.df.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class DFAlertDialogView {
	AlertDialog mDialog;
	DialogInterface.OnDismissListener mDismiss;
	private MainFrameView mMainFrame;
	private Info mInfo;
	
	/**
	 * Applied to both setCancelable and setCanceledOnTouchOutside; the constructor sets it to
	 * false and nothing here changes it.
	 */
	private boolean mTouchCancelable;
	
	public DFAlertDialogView(MainFrameView mainFrame, String title, String msg, int type, String multiScreenVisibleType, String functionName) {
		mMainFrame =mainFrame;
		mInfo = new Info(title, msg, type,  multiScreenVisibleType, functionName);
		mTouchCancelable =false;
	}
	
	public class Info {
		String		mTitle;
		String		mMsg;
		int 		mType;
		String		mStrMultiScreenVisibleType;
		String		mStrFunctionName;
		int 		mBtnType;
		int			mLeftBtnType;
		int			mRightBtnType;
		
		Drawable	mIconType;
		
		public Info(String title, String msg, int type, String multiScreenVisibleType, String functionName) {
			mTitle =title;
			mMsg =msg;
			mType =type;
			
			mStrMultiScreenVisibleType =multiScreenVisibleType;
			mStrFunctionName =functionName;
			
			// Zero means OK only. Bit 1 is tested before bit 4, so a type with both bits takes the
			// bit-1 pair. A nonzero type with neither bit also leaves mBtnType at 0.
			if (mType==0) {
				mBtnType =0;
			} else if ((mType & 1)==1) {
				mLeftBtnType =60015;
				mRightBtnType =60014;
				mBtnType =1;
			} else if ((mType & 4)==4) {
				mLeftBtnType =60020;
				mRightBtnType =60019;
				mBtnType =4;
			} 
			
			try {
				InputStream is =null;

				// the remaining bits of the type select the icon
				int type_icon =mType -mBtnType;

				// Subtracting the button bits leaves the icon code. Type 33 gives mBtnType 1 and
				// type_icon 32, the question icon; type 52 gives 4 and 48, the warning icon. Any
				// other remainder returns with mIconType left null.
				if (type_icon==16) {
					is =DFAlertDialogView.this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/icon_stop@2x.png"));
				} else if (type_icon==32) {
					is =DFAlertDialogView.this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/icon_question@2x.png"));
				} else if (type_icon==48) {
					is =DFAlertDialogView.this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/icon_warning@2x.png"));
				} else if (type_icon==64) {
					is =DFAlertDialogView.this.getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/icon_information@2x.png"));
				} else {
					return;
				}

				// The stream is closed even if decoding throws; any failure, including a missing
				// asset, just leaves the dialog without an icon.
				try {
					mIconType =OZStorage.getDrawable(is);
				} finally {
					is.close();
				}
			} catch (Exception e) {}
		}
		
		public int getButtonType() {
			return mBtnType;
		}
	}
	
	/**
	 * The three callbacks differ only in the first two flags they pass on: OK sends true,false,
	 * Cancel sends false,false and OK-only sends false,true.
	 */
	final void OnOK() {
		mMainFrame.performOkCancel(true, false, mInfo.mTitle, mInfo.mMsg, mInfo.mType, mInfo.mStrMultiScreenVisibleType, mInfo.mStrFunctionName, false);
	}
	
	public void OnCancel() {
		mMainFrame.performOkCancel(false, false, mInfo.mTitle, mInfo.mMsg, mInfo.mType, mInfo.mStrMultiScreenVisibleType, mInfo.mStrFunctionName, false);
	}
	
	public void OnOKOnly() {
		mMainFrame.performOkCancel(false, true, mInfo.mTitle, mInfo.mMsg, mInfo.mType, mInfo.mStrMultiScreenVisibleType, mInfo.mStrFunctionName, false);
	}
	
	public void close() {
		if (mDialog!=null)
			mDialog.dismiss();
	}

	public Context getContext() {
		return mMainFrame.getContext();
	}
	
	public AlertDialog getDialog() {
		return mDialog;
	}
	
	public Info getInfo() {
		return mInfo;
	}
	
	/**
	 * show must run before the wrapper is created, because show is what assigns view.mDialog. Type
	 * 0 is recorded as dialog type 3 and any other type as 4.
	 */
	public static void show(MainFrameView mainFrame, String title, String msg, int type, String multiScreenVisibleType, String functionName, DialogInterface.OnDismissListener dismiss){
		DFAlertDialogView view =new DFAlertDialogView(mainFrame, title, msg, type, multiScreenVisibleType, functionName);
		view.setOnDismissListener(dismiss);
		view.show();

		int dialogType =3;
		if (type!=0) {
			dialogType =4;
		}
		mainFrame.mDialogList.add(new MainFrameView.DialogWrapper(view.mDialog, dialogType, title, msg, multiScreenVisibleType, functionName));
	}
	
	private void setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
		mDismiss =dismiss;
	}

	/**
	 * Does nothing while a dialog is already held, so repeated calls do not stack dialogs.
	 */
	public void show() {
		if (mDialog==null) {
			AlertDialog.Builder builder =new AlertDialog.Builder(getContext());
			builder.setIcon(mInfo.mIconType);
			builder.setTitle(mInfo.mTitle);
			builder.setMessage(mInfo.mMsg);
			
			if (mInfo.mBtnType==0) {
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OnOKOnly();
					}
				});
			} else {
				// In the two-button layout the positive slot carries the left label and calls
				// OnCancel, while the negative slot carries the right label and calls OnOK.
				builder.setPositiveButton(OZAndroidResource.getResource(mInfo.mLeftBtnType), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OnCancel();
					}
				});
				builder.setNegativeButton(OZAndroidResource.getResource(mInfo.mRightBtnType), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OnOK();
					}
				});
			
			}
			mDialog =builder.create();
			mDialog.setCancelable(mTouchCancelable);
			mDialog.setCanceledOnTouchOutside(mTouchCancelable);
			
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clearing the reference lets close skip a dismissed dialog and lets show
					// build a fresh one; the caller's listener runs after that.
					mDialog =null;
					if (mDismiss!=null)
						mDismiss.onDismiss(dialog);
				}
			});
			
			mDialog.show();
		}
	}


}
