package oz.viewer.ui.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * Content of the engine's save dialog (shown in m_dialog): a row of tabs over the path of the
 * file to save. ok() saves to the path, asking first when a file is there already (overwrite, do
 * not save, or pick another name in OZFileBrowserView); overwriteSave() saves over it. With
 * m_isDataSave the path is the data-save panel's (OZHDMOptionView). The engine's strings are
 * looked up through the two static natives (OZAndroidResource).
 */
public class OZSaveView extends LinearLayout {

	/** The folder OZFileBrowserView opens in; it sets this when a path is chosen there. */
	public static String fileBrowserPath = Environment.getExternalStorageDirectory().getPath();

	public OZEditText m_ctrlPath;
	public Dialog m_dialog = null;
	/** True while the user is asked about a file that is there already (existFileClone). */
	public boolean m_ShowOverwrite = false;
	public boolean m_isDataSave = false;
	/** True when the documents are saved each in a folder (multi-document save). */
	public boolean m_isFolder = false;
	public File existFileClone = null;
	LinearLayout m_tabLayout;

	public OZSaveView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		m_tabLayout = new LinearLayout(context);
		addView(m_tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_ctrlPath = new OZEditText(context);
		addView(m_ctrlPath, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static native String nativeGetCResource(int id);

	public static native String nativeGetUIResource(String text);

	/** Saves to path; false leaves the dialog open. */
	private native boolean nativeOnOK(String path);

	public native void nativeOnCancel();

	public void setTabEnable(boolean enable) {
		for (int i = 0; i < m_tabLayout.getChildCount(); i++)
			m_tabLayout.getChildAt(i).setEnabled(enable);
	}

	private EditText getPathView() {
		return m_isDataSave ? OZHDMOptionView.m_ctrlPath : m_ctrlPath;
	}

	public void ok() {
		final File file = new File(getPathView().getText().toString());
		if (m_isFolder || !file.isFile()) {
			overwriteSave();
			return;
		}
		m_ShowOverwrite = true;
		existFileClone = file;
		new AlertDialog.Builder(getContext())
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(OZAndroidResource.getResource("export.msg.confirm.save"))
		.setMessage(file.getPath() + '\n' + OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + '\n' + OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant"))
		.setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				overwriteSave();
			}
		})
		.setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (m_isDataSave)
					nativeOnCancel();
				m_isDataSave = false;
				if (m_dialog != null)
					m_dialog.dismiss();
				nullInit();
			}
		})
		.setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The browser lists files of the same kind and writes the new name back here.
				String name = file.getName();
				String filter = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
				Dialog browser = new Dialog(getContext());
				browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
				browser.setContentView(new OZFileBrowserView(getContext(), browser, getPathView(), filter, false, false, OZSaveView.this, false),
						new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				browser.show();
			}
		})
		.show();
	}

	public void overwriteSave() {
		if (nativeOnOK(getPathView().getText().toString())) {
			if (m_dialog != null)
				m_dialog.dismiss();
			nullInit();
		}
	}

	/** Forgets the dialog and the pending overwrite question. */
	public void nullInit() {
		m_ShowOverwrite = false;
		existFileClone = null;
		m_dialog = null;
	}

	/** Fits the dialog to the turned screen as the other panels do: the shorter side less 30, the height less 100. */
	public void onConfigurationChanged() {
		if (m_dialog == null)
			return;
		Point real = OZStorage.getScreenSize(getContext());
		WindowManager.LayoutParams lp = m_dialog.getWindow().getAttributes();
		lp.width = Math.min(real.x, real.y) - 30;
		lp.height = real.y - 100;
		m_dialog.getWindow().setAttributes(lp);
	}
}
