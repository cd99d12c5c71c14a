/*
 * Exposes native phone features and dialogs to scripts running in the runtime's web view: alert
 * and confirm dialogs, the dialer, the SMS app, the line number and log output. Dialogs are built
 * on the caller's thread, shown by posting to the web view, and report the pressed button back
 * through a script callback event. Script arguments arrive as Objects and are turned into strings
 * by toStringOr, which treats an empty string like null.
 */
package oz.toto.framework.js;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.util.StringTokenizer;

import oz.toto.framework.OZTotoObject;

public class OZTotoUtil extends OZTotoObject {
	public OZTotoUtil() {
	}

	/**
	 * Listener shared by the dialog buttons and by cancel; each instance carries the fixed result
	 * code it reports.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
		private boolean isConfirm;
		private int resultCode;

		public AlertDialogButtonListener(boolean isConfirm, int resultCode) {
			this.isConfirm = isConfirm;
			this.resultCode = resultCode;
		}

		@Override
		public void onCancel(DialogInterface dialog) {

			// Cancelling reports the same result as pressing this listener's button.
			this.onClick(dialog, -1);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			OZTotoUtil.this.dispatchResult(this.isConfirm, this.resultCode);
		}
	}

	private AlertDialog.Builder buildDialog(Object inMessage, Object inTitle) {
			String message = toStringOr(inMessage, "");
			String title = toStringOr(inTitle, "");

			int style = isOldAndroid() ? android.R.style.Theme_Dialog : android.R.style.Theme_Holo_Light_Dialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext2(), style));
			builder.setTitle(title);
			builder.setMessage(message);
			return builder;
	}

	private String asString(Object inParam) {

		return toStringOr(inParam, (String)null);
	}

	/**
	 * Example: null or "" gives the default, "x" gives "x", and 5 gives "5".
	 */
	private String toStringOr(Object inParam, String inDefault) {
			String value = inDefault;
			if (inParam == null) {
				return value;
			} else if (inParam instanceof String) {
				String inString = (String)inParam;
				if (!inString.isEmpty()) {
					value = (String)inParam;
				}

				return value;
			} else {
				value = String.valueOf(inParam);
				return value;
			}
	}

	private void showDialog(AlertDialog.Builder builder) {

			if (builder != null) {
				// View.post runs the task on the UI thread, where dialogs have to be created and
				// shown.
				__runtime__().getWebView().post(new OZTotoUtil$ShowDialogTask(this, builder));
			}
	}

	private void dispatchResult(boolean isConfirm, int resultCode) {
			// Example: a confirm answered with result 1 evaluates
			// __dispatchCallback__("OZTotoUtil.confirm.event", {result : 1}, 0); an alert uses the
			// alert event and 4 as the last argument.
			String dispatchResultScript = String.format("OZTotoFramework.prototype.__dispatchCallback__(\"%s\", {result : %d}, %d);", isConfirm ? "OZTotoUtil.confirm.event" : "OZTotoUtil.alert.event", resultCode, isConfirm ? 0 : 4);
			__runtime__().eval(dispatchResultScript);
	}

	private boolean isOldAndroid() {

		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	private Context getContext2() {

		return __runtime__().getWebView().getContext();
	}

	public void alert(Object message, Object title) {

		confirm(message, title, null, null, false);
	}

	public void callService(Object number) {
			String phoneNumber = toStringOr(number, "");
			// Opens the dialer with the number filled in, rather than placing the call.
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
			getContext2().startActivity(intent);
	}

	public void confirm(Object message, Object title, Object positiveTitle, Object negativeTitle) {
		confirm(message, title, positiveTitle, negativeTitle, true);
	}

	private void confirm(Object message, Object title, Object positiveTitle, Object negativeTitle, boolean isConfirm) {
			String positiveString = toStringOr(positiveTitle, __runtime__().getWebView().getResources().getString(android.R.string.ok));
			String negativeString = asString(negativeTitle);
			boolean hasNegativeButton = negativeString != null && !"".equals(negativeString);
			boolean isOldAndroid = this.isOldAndroid();

			// On newer Android the two labels swap between the positive and negative slots, and
			// their result codes swap with them, so the positive title always reports 0 and the
			// negative title always reports 1.
			int mainButtonTitle = isOldAndroid || !hasNegativeButton ? 1 : 2;

		String positiveButtonTitle = mainButtonTitle == 1 ? positiveString : negativeString;

			AlertDialogButtonListener listener = new AlertDialogButtonListener(isConfirm, isOldAndroid ? 0 : (hasNegativeButton ? 1 : 0));
			AlertDialog.Builder builder = buildDialog(message, title);
			builder.setPositiveButton(positiveButtonTitle, listener);

		// With two buttons the dialog cannot be cancelled; with one button, cancelling reports
		// that button's result, 0.
		if (hasNegativeButton) {
					builder.setNegativeButton(isOldAndroid ? negativeString : positiveString, new AlertDialogButtonListener(isConfirm, isOldAndroid ? 1 : 0));
					builder.setCancelable(false);
			} else {
				builder.setOnCancelListener(listener);
			}

			showDialog(builder);
	}

	public String getPhoneNumber() {
			TelephonyManager telephonyManager = (TelephonyManager)getContext2().getSystemService(Context.TELEPHONY_SERVICE);
			String phoneNumber = telephonyManager.getLine1Number();
			// A null line number from the telephony service becomes an empty string.
			if (phoneNumber == null) {
				phoneNumber = "";
			}

			return phoneNumber;
	}

	public void messageService(Object ids, Object params) {
			String idsString = toStringOr(ids, "");
			String paramsString = toStringOr(params, "");

			if (!idsString.isEmpty()) {
				// Each comma-separated id keeps a leading "+" and only its digits, and the results
				// are joined with ";"; for example, "+1 (555) 123,987" becomes "+1555123;987;".
				StringTokenizer tokenizer = new StringTokenizer(idsString, ",");
				StringBuilder builder = new StringBuilder();

				while(tokenizer.hasMoreTokens()) {
				String target = tokenizer.nextToken();
				boolean hasPlus = target.startsWith("+");
				String number = target.replaceAll("[^0-9]", "");

					if (hasPlus) {
						builder.append("+");
					}

					builder.append(number);
					builder.append(";");
				}

				idsString = builder.toString();
			}

			Intent intent = new Intent("android.intent.action.VIEW");
			intent.putExtra("address", idsString);
			intent.putExtra("sms_body", paramsString);
			intent.setType("vnd.android-dir/mms-sms");
			getContext2().startActivity(intent);
	}

	public void trace(Object msg) {
		// A null or empty message logs a single space.
		Log.i("[Toto.TRACE]", toStringOr(msg, " "));
	}
}
