package oz.viewer.ui.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * Content of the engine's save dialog (shown in m_dialog): a title bar with cancel and OK, the
 * path of the file to save with a button that opens OZFileBrowserView, and a row of tabs over the
 * option panels the engine adds (addOptionView). OK lets each panel take its options (its
 * nativeOnOK; false keeps the dialog open), then ok() saves to the path, asking first when a file
 * is there already (overwrite, do not save, or pick another name in OZFileBrowserView);
 * overwriteSave() saves over it. With m_isDataSave the path is the data-save panel's
 * (OZHDMOptionView). The engine's strings are looked up through the two static natives
 * (OZAndroidResource).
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
	FrameLayout m_panelLayout;

	public OZSaveView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.rgb(222, 222, 222));
		OZUtilView.addTitleView(this, OZAndroidResource.getResource("save.label"), new OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		}, new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < m_panelLayout.getChildCount(); i++)
					if (!panelOK(m_panelLayout.getChildAt(i)))
						return;
				ok();
			}
		});
		LinearLayout pathLayout = new LinearLayout(context);
		m_ctrlPath = new OZEditText(context, true);
		pathLayout.addView(m_ctrlPath, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button browse = new Button(context);
		browse.setText("...");
		browse.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The browser lists files of the path's kind and writes the chosen path back here.
				String name = new File(m_ctrlPath.getText().toString()).getName();
				String filter = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
				Dialog browser = new Dialog(getContext());
				browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
				browser.setContentView(new OZFileBrowserView(getContext(), browser, m_ctrlPath, filter, m_isFolder, true, OZSaveView.this, false),
						new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				browser.show();
			}
		});
		pathLayout.addView(browse, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(pathLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_tabLayout = new LinearLayout(context);
		addView(m_tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_panelLayout = new FrameLayout(context);
		addView(m_panelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** The engine adds each option panel under a tab; the first one added shows first. */
	public void addOptionView(String title, final View panel) {
		Button tab = new Button(getContext());
		tab.setText(title);
		tab.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < m_panelLayout.getChildCount(); i++)
					m_panelLayout.getChildAt(i).setVisibility(m_panelLayout.getChildAt(i) == panel ? VISIBLE : GONE);
			}
		});
		m_tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		panel.setVisibility(m_panelLayout.getChildCount() == 0 ? VISIBLE : GONE);
		m_panelLayout.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Each option panel takes its options in its own native OK; false keeps the dialog open. */
	private static boolean panelOK(View panel) {
		if (panel instanceof OZBasicOptionView) return ((OZBasicOptionView) panel).nativeOnOK();
		if (panel instanceof OZPDFOptionView) return ((OZPDFOptionView) panel).nativeOnOK();
		if (panel instanceof OZExcelOptionView) return ((OZExcelOptionView) panel).nativeOnOK();
		if (panel instanceof OZWordOptionView) return ((OZWordOptionView) panel).nativeOnOK();
		if (panel instanceof OZDOCXOptionView) return ((OZDOCXOptionView) panel).nativeOnOK();
		if (panel instanceof OZHWPOptionView) return ((OZHWPOptionView) panel).nativeOnOK();
		if (panel instanceof OZHMLOptionView) return ((OZHMLOptionView) panel).nativeOnOK();
		if (panel instanceof OZHDMOptionView) return ((OZHDMOptionView) panel).nativeOnOK();
		if (panel instanceof OZMHTOptionView) return ((OZMHTOptionView) panel).nativeOnOK();
		if (panel instanceof OZPPTOptionView) return ((OZPPTOptionView) panel).nativeOnOK();
		if (panel instanceof OZPNGOptionView) return ((OZPNGOptionView) panel).nativeOnOK();
		if (panel instanceof OZJPGOptionView) return ((OZJPGOptionView) panel).nativeOnOK();
		if (panel instanceof OZSVGOptionView) return ((OZSVGOptionView) panel).nativeOnOK();
		if (panel instanceof OZTIFFOptionView) return ((OZTIFFOptionView) panel).nativeOnOK();
		if (panel instanceof OZTextCSVOptionView) return ((OZTextCSVOptionView) panel).nativeOnOK();
		return true;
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
				cancel();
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

	/** Closes without saving; a data save is told to the engine as cancelled. */
	private void cancel() {
		if (m_isDataSave)
			nativeOnCancel();
		m_isDataSave = false;
		if (m_dialog != null)
			m_dialog.dismiss();
		nullInit();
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
