/*
 * Runs an NFC tag scan for an edit component and hands the result back to it. onCreate reads the
 * launching intent to find two ICEditWnd objects: one opens the scan dialog, the other receives
 * the result and button actions. 500 ms later scanStart turns on foreground dispatch, so tags come
 * back to this same activity through onNewIntent. While mIsWait is set, onNewIntent builds a JSON
 * object from the tag's info, tech list and text or URI records, then runs it through the
 * receiver's filter before reporting it. Dispatch is turned off in onPause and back on in
 * onResume, and closeActivity ends the activity only once.
 */
package oz.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentFilter.MalformedMimeTypeException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICEditWnd;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;

public class OZNFCActivity extends Activity {
	
	/**
	 * When true, onCreate shows its setup error as a toast before closing; otherwise the error is
	 * silent.
	 */
	public static boolean DEBUG = false;
	/**
	 * Resource keys, resolved through OZAndroidResource.getResource for the toast and label texts.
	 */
	private static final String TEXT_ERROR_DISABLED = "nfc.error.disabled";
	private static final String TEXT_ERROR_NOT_SUPPORTED = "nfc.error.not_supported";
	private static final String TEXT_SCAN_SCANNING = "nfc.scan.scanning";
	private static final String TEXT_SCAN_COMPLETE = "nfc.scan.complete";
	/**
	 * Asset path of the image shown in the scanning pane.
	 */
	private static final String BG_SCAN_PATH = "resource/nfc.png";
	
	/**
	 * Set once by closeActivity; it stops repeated disposal and finish, and keeps initNFC from
	 * showing toasts after closing has begun.
	 */
	private boolean mIsClosed;
	
	/**
	 * Built from the intent extras and used to open the dialog; null means the launch is rejected
	 * as invalid access.
	 */
	ICEditWnd mDummyWnd;
	/**
	 * Looked up by the "validation" extra; it gets the scan result, the button actions and the
	 * dispose call.
	 */
	ICEditWnd mRealWnd;
	private Dialog mDialog;
	/**
	 * Recreated on each startNFC and filled with info, techlist and ndefmessage by onNewIntent.
	 */
	private JSONObject mResult;
	private LinearLayout mScanLayout;
	private LinearLayout mResultLayout;
	private TextView mResultTextView;
	
	/**
	 * True only after enableForegroundDispatch succeeded, so stopNFC disables only what was
	 * enabled.
	 */
	private boolean mIsNFCEnable;
	/**
	 * Set by scanStart and cleared by scanStop; onNewIntent ignores tags while it is false.
	 */
	private boolean mIsWait;
	
	private NfcAdapter mNfcAdapter;
	private PendingIntent mNfcPendingIntent;
	private IntentFilter[] mNfcTagFilters;
	private Object mNFCLock = new Object();
	
	/**
	 * Emits two lowercase hex digits per byte, high nibble first; masking with 0xF drops the sign
	 * bits that >> keeps for negative bytes, so byte 0xA5 gives "a5". An empty array gives "".
	 */
	private static String byteArrayToHexString(byte[] raw) {
		final int len = raw.length;
		String str = new String();
		
		for(int i=0; i<len; i++) {
			str += Integer.toHexString(0xF & (raw[i] >> 4));
			str += Integer.toHexString(0xF & raw[i]);
		}
		
		return str;
	}
	
	/**
	 * Safe to call repeatedly; the receiver is told through NFCDispose before the activity
	 * finishes.
	 */
	final void closeActivity() {
		if (mIsClosed)
			return ;
		
		mIsClosed = true;
		if (mRealWnd != null) {
			mRealWnd.NFCDispose();
		}
		
		finish();
	}
	
	/**
	 * Looks at the permissions declared in the app's manifest, ignoring case. It returns false
	 * when none are declared or the package lookup throws.
	 */
	private boolean hasPermission(String a_permission)
	{
		boolean result = false;
		
		try {
			PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			if (null != p.requestedPermissions) {
				for (String permission : p.requestedPermissions) {
					if (permission.equalsIgnoreCase(a_permission)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Gets the adapter, pending intent and filters lazily, once. Returns true only when the
	 * adapter exists and is enabled. Otherwise, unless closing has begun, it shows a toast (and
	 * for a disabled adapter opens wireless settings), then closes the activity.
	 */
	private boolean initNFC() {
		if (mNfcAdapter == null)
			mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		
		if (mNfcAdapter != null) {
			if (mNfcPendingIntent == null) {
				// SINGLE_TOP makes dispatched tags reach this running instance through
				// onNewIntent; the mutable flag lets the system add the tag extras.
				mNfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
				IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
				ndef.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
				
				IntentFilter ndefDetected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		 		try {
		 			ndefDetected.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
		 			ndefDetected.addDataType("*/*");
		 		} catch (MalformedMimeTypeException e) {
		 			e.printStackTrace();
		 		}
				
				mNfcTagFilters = new IntentFilter[] {ndef, ndefDetected};
			}
			
			if (mNfcAdapter.isEnabled())
				return true;
			
			if (mIsClosed)
				return false;
			
			Toast.makeText(this, OZAndroidResource.getResource(TEXT_ERROR_DISABLED), Toast.LENGTH_LONG).show();
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} else {
			if (mIsClosed)
				return false;
			
			Toast.makeText(this, OZAndroidResource.getResource(TEXT_ERROR_NOT_SUPPORTED), Toast.LENGTH_SHORT).show();
		}
		
		closeActivity();
		return false;
	}
	
	/**
	 * Trims, lowercases with Locale.US and drops any parameters after ';', so " Text/Plain;
	 * charset=utf-8" becomes "text/plain"; null stays null.
	 */
	private static String normalizeMimeType(String type) {
        if (type == null) {
            return null;
        }

        type = type.trim().toLowerCase(Locale.US);

        final int semicolonIndex = type.indexOf(';');
        if (semicolonIndex != -1) {
            type = type.substring(0, semicolonIndex);
        }
        return type;
    }
	
	/**
	 * Relies on the panes built in onCreate; when NFC isn't ready nothing changes, because initNFC
	 * has already started closing.
	 */
	final void scanStart() {
		if (initNFC()) {
			mIsWait = true;
			mScanLayout.setVisibility(View.VISIBLE);
			mResultLayout.setVisibility(View.GONE);
			mResultTextView.setText("");
			startNFC();
		}
	}
	
	/**
	 * After this, further tags are ignored until scanStart runs again. Any exception here, such as
	 * a missing view 65534, is swallowed.
	 */
	private void scanStop() {
		mIsWait = false;
		try {
			mDialog.findViewById(65534).setVisibility(View.VISIBLE);
			mScanLayout.setVisibility(View.GONE);
			mResultLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {}
	}
	
	/**
	 * If the asset can't be opened or decoded, the image view is left empty.
	 */
	private void setImageViewAssetDrawable(ImageView iv, String path) {
		try {
			final Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(path));
			
			if (drawable != null)
				iv.setImageDrawable(drawable);
		} catch (IOException  e) {}
	}
	
	/**
	 * Appends one object per well-known Text or URI record, holding payload.text, payload.base64
	 * of the raw payload, and mime-type. Records of any other kind are skipped.
	 */
	private void setReadTagData(NdefMessage msg, JSONArray outputArray) {
		if (msg == null)
			return ;
		
		final NdefRecord[] records = msg.getRecords();
		for (NdefRecord rec : records) {
			final JSONObject outputObj = new JSONObject();
			final JSONObject payloadObj = new JSONObject();
			final short recTnf = rec.getTnf();
			
			if (recTnf == NdefRecord.TNF_WELL_KNOWN &&
				(Arrays.equals(rec.getType(), NdefRecord.RTD_TEXT) ||
				Arrays.equals(rec.getType(), NdefRecord.RTD_URI))) {
				final byte[] payload = rec.getPayload();
				// In the status byte, bit 7 (octal 0200) selects UTF-16 and the low six bits
				// (octal 0077) give the language-code length. Both are read even for URI records,
				// where only the text branch uses them.
				final String encoding = (payload.length > 0 && (payload[0] & 0200) != 0) ? "UTF-16" : "UTF-8";
				final int langCodeLen = payload.length > 0 ? payload[0] & 0077 : 0;
				String resultString = "";
				
				// Text starts after the status byte and the language code, e.g. status 0x02 with
				// "en" skips 3 bytes. URI records are instead expanded from their first byte
				// (the URI prefix code) and the rest of the payload.
				if (Arrays.equals(rec.getType(), NdefRecord.RTD_URI)) {
					final Uri uri = rec.toUri();
					resultString = uri == null ? "" : uri.toString();
				} else if (payload.length > langCodeLen) {
					try {
						resultString = new String(payload, langCodeLen + 1, payload.length - langCodeLen - 1, encoding);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
				try {
					payloadObj.put("text", resultString);
					// Base64.DEFAULT wraps lines and ends with a newline, so the string includes
					// line breaks.
					payloadObj.put("base64", new String(Base64.encode(payload, Base64.DEFAULT)));
					
					outputObj.put("payload", payloadObj);
					outputObj.put("mime-type", toMimeType(rec));
					outputArray.put(outputObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs from both scanStart and onResume, so each resume resets mResult. A failed enable leaves
	 * mIsNFCEnable false.
	 */
	private void startNFC() {
		if (initNFC() && mNfcAdapter != null) {
			mResult = new JSONObject();
			
			try {
				mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, mNfcTagFilters, null /* list of tech lists */);
				mIsNFCEnable = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Called from onPause, since foreground dispatch may only stay on while the activity is
	 * resumed.
	 */
	private void stopNFC() {
		if (mNfcAdapter != null && mIsNFCEnable) {
			try {
				mNfcAdapter.disableForegroundDispatch(this);
			} catch (Exception e) {}
			
			mIsNFCEnable = false;
		}
	}
	
	/**
	 * MIME media records report their normalized type bytes, decoded with the default charset.
	 * Well-known Text and URI records both report "text/plain", and every other record gives null.
	 */
	private static String toMimeType(NdefRecord record) {
	    final short tnf = record.getTnf();
	
	    switch (tnf) {
	        case NdefRecord.TNF_MIME_MEDIA: {
	            return normalizeMimeType(new String(record.getType()));
	        }

	        case NdefRecord.TNF_WELL_KNOWN: {
	            if (Arrays.equals(record.getType(), NdefRecord.RTD_TEXT))
	                return "text/plain";

	            if (Arrays.equals(record.getType(), NdefRecord.RTD_URI))
	                return "text/plain";

	            return null;
	        }
	    }
	
	    return null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Empty placeholder content; the visible UI is the dialog opened later.
		setContentView(new LinearLayout(this));
		
		String error = null;
		final boolean permission = hasPermission("android.permission.NFC");
		
		if (getIntent() != null) {
			mDummyWnd = new ICEditWnd(this);
			// When the intent attributes are rejected, the null window leads to "Invalid access"
			// below.
			if (!mDummyWnd.setAttributesFromIntent(getIntent()))
				mDummyWnd = null;
			
			final String validation = getIntent().getStringExtra("validation");
			mRealWnd = ICEditWnd.getRequesterWnd(validation);
		}
		
		if (!permission) {
			final String permissionError = "NFC permission denied";
			Log.e("OZViewer", permissionError + ", Check your AndroidManifest.xml");
			error = permissionError;
		}
		
		// An invalid access error replaces a permission error. Either error skips building the
		// dialog.
		if (mDummyWnd == null) {
			error = "Invalid access";
		} else
		if (error == null) {
			if (mRealWnd == null)
				error = "Can not find component";
			else {
				float zoomRate = 1.0f;
				// Small devices scale every size by 0.6, so the 320 dp box becomes 192 dp.
				if (OZStorage.isSmallDevice(this))
					zoomRate = 0.6f;
				
				final float baseWidth = 320.0f * zoomRate;
				final float baseHeight = 320.0f * zoomRate;
				final int width = OZStorage.DpToPx(this, baseWidth, true, true, true);
				final int height = OZStorage.DpToPx(this, baseHeight, false, true, true);
				final LinearLayout contentLayout = new LinearLayout(this);
				contentLayout.setBackgroundColor(Color.rgb(0, 114, 194));
				contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				contentLayout.setOrientation(LinearLayout.VERTICAL);
				
				View dummyView = new View(this);
				dummyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(OZStorage.padding_20 * zoomRate)));
				contentLayout.addView(dummyView);
				
				mScanLayout = new LinearLayout(this);
				mScanLayout.setOrientation(LinearLayout.VERTICAL);
				// The scan and result panes share weight 1, and only one of them is visible at a
				// time.
				contentLayout.addView(mScanLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
				
				LinearLayout imageLL = new LinearLayout(this);
				imageLL.setGravity(Gravity.CENTER);
				imageLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
				mScanLayout.addView(imageLL);
				
				ImageView iv = new ImageView(this);
				setImageViewAssetDrawable(iv, BG_SCAN_PATH);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(OZStorage.DpToPx(this, 160.0f * zoomRate, true), OZStorage.DpToPx(this, 160.0f * zoomRate, false));
				lp.leftMargin = (int)(OZStorage.padding_20 * 2.0f * zoomRate);
				lp.bottomMargin = (int)(OZStorage.padding_10 * zoomRate);
				iv.setLayoutParams(lp);
				
				imageLL.addView(iv);
				
				TextView tv = new TextView(this);
				tv.setGravity(Gravity.CENTER);
				tv.setText(OZAndroidResource.getResource(TEXT_SCAN_SCANNING));
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f * zoomRate);
				tv.setSingleLine();
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.bottomMargin = (int)(OZStorage.padding_20 * zoomRate);
				tv.setLayoutParams(lp);
				mScanLayout.addView(tv);
				
				mResultLayout = new LinearLayout(this);
				mResultLayout.setOrientation(LinearLayout.VERTICAL);
				// Stays hidden until scanStop swaps the panes.
				mResultLayout.setVisibility(View.GONE);
				contentLayout.addView(mResultLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
				
				dummyView = new View(this);
				dummyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(OZStorage.padding_20 * zoomRate)));
				contentLayout.addView(dummyView);
				
				tv = new TextView(this);
				tv.setGravity(Gravity.CENTER);
				tv.setText(OZAndroidResource.getResource(TEXT_SCAN_COMPLETE));
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f * zoomRate);
				tv.setSingleLine();
				tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mResultLayout.addView(tv);
				
				dummyView = new View(this);
				dummyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(OZStorage.padding_20 * zoomRate)));
				mResultLayout.addView(dummyView);
				
				final OZLinearLayout subLayout = new OZLinearLayout(this);
				subLayout.setOrientation(LinearLayout.VERTICAL);
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
				lp.leftMargin = (int)(OZStorage.padding_20 * zoomRate);
				lp.rightMargin = (int)(OZStorage.padding_20 * zoomRate);
				subLayout.setLayoutParams(lp);
				mResultLayout.addView(subLayout);
				
				mResultTextView = new TextView(this);
				mResultTextView.setTextColor(Color.BLACK);
				mResultTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f * zoomRate);
				mResultTextView.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
				mResultTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	            
				mResultTextView.setSingleLine(false);
				mResultTextView.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				
				ScrollView scrollView = new ScrollView(this);
				scrollView.addView(mResultTextView);
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				subLayout.addView(scrollView);
				
				// button setting
				mDialog = mDummyWnd.openNFCDialog(contentLayout, width, height, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
						
						if (mRealWnd != null && mRealWnd.m_text != null && !mRealWnd.m_text.isEmpty())
							mRealWnd.nativeOnChange("");
						
						scanStart();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mRealWnd.chooseConfirmAction(2);
						closeActivity();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mRealWnd.NFCDialogPrevNextClick(v, true);
						closeActivity();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mRealWnd.NFCDialogPrevNextClick(v, false);
						closeActivity();
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						closeActivity();
					}
				});
			}
		}
		
		// On error the activity closes without showing a dialog.
		if (error != null) {
			if (DEBUG)
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			
			closeActivity();
		} else {
			final Handler h = new Handler();
			// The Handler posts to the main thread, so the first scan starts about 500 ms after
			// onCreate.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					scanStart();
				}
			}, 500);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent1) {
		super.onNewIntent(intent1);
		
		synchronized (mNFCLock) {
			if (mIsWait) {
				final Tag tag = intent1 == null ? null : intent1.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				
				if (tag == null)
					return ;
				
				Ndef ndef = Ndef.get(tag);
				if (ndef == null)
					return ;
				
				// get info
				final JSONObject info = new JSONObject();
				
				try {
					info.put("maxsize", ndef.getMaxSize());
					info.put("type", ndef.getType());
					info.put("writable", ndef.isWritable());
					info.put("canmakereadonly", ndef.canMakeReadOnly());
					// The tag ID in uppercase hex, e.g. bytes {0x04, 0xA2} give "04A2".
					info.put("serial", byteArrayToHexString(tag.getId()).toUpperCase());
					
					mResult.put("info", info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// get techlist
				final JSONArray array = new JSONArray();
				final String[] techList = tag.getTechList();
				
				if (techList != null) {
					for (int i = 0; i < techList.length; ++i) {
						array.put(techList[i]);
					}
				}
				
				// get ndefmessage
				final JSONArray ndefArray = new JSONArray();
				// The message extra can be missing, for example for an empty tag; ndefmessage is
				// then an empty array.
				final Parcelable[] messages = intent1.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				
				if (messages != null) {
					for (int i = 0; i < messages.length; ++i)
						setReadTagData((NdefMessage)messages[i], ndefArray);
				}
				
				try {
					mResult.put("techlist", array);
					mResult.put("ndefmessage", ndefArray);
					
					final String jsonString = mResult.toString();
					final String filteredString = mRealWnd.nativeOnNFCFilter(jsonString);
					
					// A non-empty filter result is shown as a toast and treated as a rejection;
					// mIsWait stays true, so the next tag is still handled.
					if (!filteredString.isEmpty()) {
						Toast.makeText(this, filteredString, Toast.LENGTH_SHORT).show();
					} else {
						scanStop();
						
						String replaceValue = mRealWnd.nativeGetNFCReplaceValue();
						// A non-empty replacement value is reported instead of the JSON string.
						mRealWnd.nativeOnChange(replaceValue.isEmpty() ? jsonString : replaceValue);
						
						boolean autoClose = mRealWnd.nativeGetNFCAutoClose();
						// Without auto-close, the result pane shows the receiver's
						// m_original_text.
						if (autoClose)
							closeActivity();
						else
							mResultTextView.setText(mRealWnd.m_original_text);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Dispatch is turned off before the activity pauses.
		stopNFC();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Dispatch is turned back on each time the activity resumes.
		startNFC();
		super.onResume();
	}
}
