/*
 * Stand-in for the report engine libozrv (see ozrv.h): the dialogs the engine opens. Saving and
 * exporting (the save view and its option panels), the email form, the parameter dialog, the
 * login and password prompts, and printing. As the engine does, it reads what the user chose
 * through the dialogs' own getters and keeps it; it saves, sends and prints nothing. The save,
 * email and print OKs are told to the host's listener (OZExportCommand, OZMailCommand,
 * OZPrintCommand), and the ETC menu's event is kept.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "ozrv.h"

static jstring call_text(JNIEnv *env, jobject obj, const char *name, jint id)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "(I)Ljava/lang/String;");
	return m != NULL ? (*env)->CallObjectMethod(env, obj, m, id) : NULL;
}

static jboolean call_checked(JNIEnv *env, jobject obj, jint id)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "getComponentChecked", "(I)Z");
	return m != NULL ? (*env)->CallBooleanMethod(env, obj, m, id) : JNI_FALSE;
}

/*
 * The engine reads a dialog's controls by their ids and keeps each as "<prefix>:<id>": the ids
 * after 'c' through getComponentChecked ("true"/"false"), those after 't' through
 * getComponentText. The spec lists ids and ranges, e.g. "t1-9c10-17".
 */
static void read_controls(JNIEnv *env, jobject dlg, const char *prefix, const char *spec)
{
	char key[64];
	char kind = 'c';
	const char *p = spec;
	while (*p && !OZ_THREW(env)) {
		int a, b, id;
		if (*p == 'c' || *p == 't') {
			kind = *p++;
			continue;
		}
		if (*p == ',') {
			p++;
			continue;
		}
		a = b = (int) strtol(p, (char **) &p, 10);
		if (*p == '-')
			b = (int) strtol(p + 1, (char **) &p, 10);
		for (id = a; id <= b && !OZ_THREW(env); id++) {
			snprintf(key, sizeof(key), "%s:%d", prefix, id);
			if (kind == 'c')
				oz_put(key, call_checked(env, dlg, id) ? "true" : "false");
			else
				oz_jput(env, key, call_text(env, dlg, "getComponentText", id));
		}
	}
}

/* What the engine did, told to the host: the listener's method of n text arguments ("" for NULL). */
static void tell_host(JNIEnv *env, const char *method, int n, const char **texts)
{
	jobject listener = oz_listener(env);
	char sig[256] = "(";
	jvalue args[10];
	int i;
	if (listener == NULL || OZ_THREW(env))
		return;
	for (i = 0; i < n; i++) {
		strcat(sig, "Ljava/lang/String;");
		args[i].l = (*env)->NewStringUTF(env, texts[i] != NULL ? texts[i] : "");
	}
	strcat(sig, ")V");
	(*env)->CallVoidMethodA(env, listener, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), method, sig), args);
}

/* ---- Save (OZSaveView) and its option panels ---- */

/* The save in progress: the format of its option panel (not the basic one), and the page range
 * of its basic panel when "page range" is chosen; told to the host with the path. */
static char s_exportFormat[16] = "";
static char s_exportRange[256] = "";

static void note_panel(const char *format)
{
	const char *page = oz_get("export:basic:22"), *range = oz_get("export:basic:29");
	if (strcmp(format, "basic") != 0)
		snprintf(s_exportFormat, sizeof(s_exportFormat), "%s", format);
	else
		snprintf(s_exportRange, sizeof(s_exportRange), "%s", page != NULL && strcmp(page, "true") == 0 && range != NULL ? range : "");
}

/* The engine would write the report to the path; the stand-in keeps the path and tells the host
 * (OZExportCommand(path, format, range, "", ""): it keeps no page numbers). */
JNIEXPORT jboolean JNICALL Java_oz_viewer_ui_dlg_OZSaveView_nativeOnOK(JNIEnv *env, jobject self, jstring path)
{
	const char *args[5] = { NULL, s_exportFormat, s_exportRange, NULL, NULL };
	oz_jput(env, "save:path", path);
	oz_put_int("save:count", oz_get_int("save:count", 0) + 1);
	args[0] = oz_get("save:path");
	tell_host(env, "OZExportCommand", 5, args);
	s_exportFormat[0] = s_exportRange[0] = 0;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_oz_viewer_ui_dlg_OZSaveView_nativeOnCancel(JNIEnv *env, jobject self)
{
	oz_put_int("save:cancel", oz_get_int("save:cancel", 0) + 1);
}

/* Each panel's OK: its options, by the ids of its own i_ constants, under "export:<format>:<id>". */
#define PANEL(cls, prefix, spec) \
	JNIEXPORT jboolean JNICALL Java_oz_viewer_ui_dlg_##cls##_nativeOnOK(JNIEnv *env, jobject self) \
	{ \
		read_controls(env, self, "export:" prefix, spec); \
		note_panel(prefix); \
		return JNI_TRUE; \
	}

#define BASIC_SPEC "c1-16,19-26t27-29"
PANEL(OZBasicOptionView, "basic", BASIC_SPEC)
PANEL(OZPDFOptionView, "pdf", "t1-9c10-17")
PANEL(OZExcelOptionView, "excel", "c1-8t9-10c11t12c13-15t16c17-18t19c20-21t22-25c26-28t29-31c32")
PANEL(OZWordOptionView, "word", "c1-3")
PANEL(OZDOCXOptionView, "docx", "c1")
PANEL(OZHWPOptionView, "hwp", "c1-5")
PANEL(OZHMLOptionView, "hml", "c1")
PANEL(OZHDMOptionView, "hdm", "t1-2c3t4c5-6")
PANEL(OZMHTOptionView, "mht", "t1-4")
PANEL(OZPPTOptionView, "ppt", "c2")
PANEL(OZPNGOptionView, "png", "t1")
PANEL(OZJPGOptionView, "jpg", "t1-2")
PANEL(OZSVGOptionView, "svg", "c3")
PANEL(OZTIFFOptionView, "tiff", "c1-4t5c6t7-8c9t10c11")
PANEL(OZTextCSVOptionView, "csv", "t1-5c6t7-8c9-14")

/* The save modes of the basic panel: the engine takes the panel's choices as they change. */
#define BASIC(name) \
	JNIEXPORT void JNICALL Java_oz_viewer_ui_dlg_OZBasicOptionView_##name(JNIEnv *env, jobject self) \
	{ \
		read_controls(env, self, "export:basic", BASIC_SPEC); \
	}
BASIC(nativeOnCheckLargeBundle)
BASIC(nativeOnCheckSaveByPage)
BASIC(nativeOnCheckSaveOneFile)
BASIC(nativeOnCheckSaveMultiDoc)

/* A page-selection radio changed: the range field is enabled while "page range" is chosen. */
JNIEXPORT void JNICALL Java_oz_viewer_ui_dlg_OZBasicOptionView_nativeOnRangeEnable(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jboolean page = call_checked(env, self, 22 /* i_ctrlPage */);
	if (!OZ_THREW(env))
		(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setComponentEnable", "(IZ)V"), 29 /* i_editRange */, page);
}

/* The format of a data save: none is told to the stand-in. */
JNIEXPORT jstring JNICALL Java_oz_viewer_ui_dlg_OZHDMOptionView_nativeGetFormat(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "");
}

/* OZD options: set (0) keeps the value, get (1) answers what is kept. */
static jstring ozd_text(JNIEnv *env, const char *key, jint setGet, jstring value)
{
	if (setGet == 0)
		oz_jput(env, key, value);
	return oz_get(key) != NULL ? oz_jget(env, key) : (*env)->NewStringUTF(env, "");
}

static jboolean ozd_flag(const char *key, jint setGet, jboolean value)
{
	if (setGet == 0)
		oz_put(key, value ? "true" : "false");
	return oz_get(key) != NULL && strcmp(oz_get(key), "true") == 0;
}

#define OZD(name) Java_oz_viewer_ui_dlg_OZOZDView_##name
JNIEXPORT jstring JNICALL OZD(nativePassword1)(JNIEnv *env, jobject self, jint sg, jstring v) { return ozd_text(env, "ozd:password1", sg, v); }
JNIEXPORT jstring JNICALL OZD(nativePassword2)(JNIEnv *env, jobject self, jint sg, jstring v) { return ozd_text(env, "ozd:password2", sg, v); }
JNIEXPORT jboolean JNICALL OZD(nativeIsMemo)(JNIEnv *env, jobject self, jint sg, jboolean v) { return ozd_flag("ozd:memo", sg, v); }
JNIEXPORT jboolean JNICALL OZD(nativeIsSaveAll)(JNIEnv *env, jobject self, jint sg, jboolean v) { return ozd_flag("ozd:saveAll", sg, v); }
JNIEXPORT jboolean JNICALL OZD(nativeIsSaveImage)(JNIEnv *env, jobject self, jint sg, jboolean v) { return ozd_flag("ozd:saveImage", sg, v); }

/* Apply: the engine takes the controls' values (UpdateData(true) hands them to the setters above). */
JNIEXPORT jboolean JNICALL OZD(nativeOnApply)(JNIEnv *env, jobject self)
{
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "UpdateData", "(Z)V"), JNI_TRUE);
	return OZ_THREW(env) ? JNI_FALSE : JNI_TRUE;
}

/* ---- Email (OZEmailDlg): the form's fields by their ids; nothing is sent ---- */

JNIEXPORT void JNICALL Java_oz_viewer_ui_dlg_OZEmailDlg_nativeOnOK(JNIEnv *env, jobject self)
{
	const char *args[1];
	read_controls(env, self, "email", "t1-9c10t11-12");
	oz_put_int("email:count", oz_get_int("email:count", 0) + 1);
	/* the host hears the mail sent with the file attached */
	args[0] = oz_get("email:9");
	tell_host(env, "OZMailCommand", 1, args);
}

JNIEXPORT jboolean JNICALL Java_oz_viewer_ui_dlg_OZEmailDlg_nativeOnOptionOK(JNIEnv *env, jobject self)
{
	read_controls(env, self, "email", "t1-3c10t11-12");
	return JNI_TRUE;
}

/* ---- Parameters (OZCParameterView): each row's value under "parameter:<name>" ---- */

JNIEXPORT jboolean JNICALL Java_oz_viewer_ui_dlg_OZCParameterView_nativeOnApply(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jint rows = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "m_rows", "I"));
	jint i;
	char key[512];
	for (i = 0; i < rows && !OZ_THREW(env); i++) {
		jstring name = call_text(env, self, "getKeyData", i);
		jstring value = OZ_THREW(env) ? NULL : call_text(env, self, "getValueData", i);
		if (!OZ_THREW(env))
			oz_jput(env, oz_jkey(env, key, sizeof(key), "parameter:", name), value);
	}
	return OZ_THREW(env) ? JNI_FALSE : JNI_TRUE;
}

/* ---- Login and password prompts (MainFrameView) ---- */

#define MF(name) Java_oz_main_MainFrameView_##name

JNIEXPORT void JNICALL MF(nativeOnSetIDPassword)(JNIEnv *env, jobject self, jboolean cancel, jstring id, jstring password)
{
	oz_put_int("login:cancel", cancel);
	oz_jput(env, "login:id", id);
	oz_jput(env, "login:password", password);
}

/* A document saved as OZD with a password asks for that password: mode 1 checks the one typed
 * against the password kept from the OZD options (none kept: no password is right). */
JNIEXPORT jboolean JNICALL MF(nativeOnPasswordConfirm)(JNIEnv *env, jobject self, jint mode, jstring password)
{
	const char *kept = oz_get("ozd:password1");
	const char *typed;
	jboolean ok;
	if (mode != 1 || kept == NULL || password == NULL)
		return JNI_FALSE;
	typed = (*env)->GetStringUTFChars(env, password, NULL);
	ok = strcmp(typed, kept) == 0;
	(*env)->ReleaseStringUTFChars(env, password, typed);
	return ok;
}

JNIEXPORT void JNICALL MF(nativeOnPasswordOK)(JNIEnv *env, jobject self, jboolean ok)
{
	oz_put_int("password:ok", ok);
}

/* An event of the ETC menu (50: the print it opened was cancelled). */
JNIEXPORT void JNICALL MF(nativeOnEtcEvent)(JNIEnv *env, jobject self, jint event)
{
	oz_put_int("etc:event", event);
}

/* ---- Printing (OZPageView): the stand-in renders no page, so it has none to print ---- */

#define PV(name) Java_oz_main_OZPageView_##name

JNIEXPORT jint JNICALL PV(nativeGetPrintTotalPages)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jstring JNICALL PV(nativeGetPrintJobName)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL PV(nativeHasInvalidImgOrScript)(JNIEnv *env, jobject self) { return JNI_FALSE; }

/* The print options taken (the dialog's OK), told to the host: OZPrintCommand with the job name
 * the stand-in answers ("") and landscape (orientation 2); it knows no pages, copies, printer,
 * collation, scale, trays or duplex (""). */
JNIEXPORT void JNICALL PV(nativeSetPrintParam)(JNIEnv *env, jobject self, jint pagesInOne, jint pageOrder, jint pageOrient, jboolean handout)
{
	const char *args[10] = { "", NULL, NULL, NULL, pageOrient == 2 ? "true" : "false", NULL, NULL, NULL, NULL, NULL };
	oz_put_int("print:pagesInOne", pagesInOne);
	oz_put_int("print:pageOrder", pageOrder);
	oz_put_int("print:pageOrient", pageOrient);
	oz_put_int("print:handout", handout);
	tell_host(env, "OZPrintCommand", 10, args);
}

JNIEXPORT void JNICALL PV(nativeSetPrintPage)(JNIEnv *env, jobject self, jstring pages, jstring docInfoName, jboolean reverse)
{
	oz_jput(env, "print:pages", pages);
	oz_put_int("print:reverse", reverse);
}

JNIEXPORT void JNICALL PV(nativeOnPrintPage)(JNIEnv *env, jobject self, jobject canvas, jint page, jint width, jint height)
{
	oz_put_int("print:printed", oz_get_int("print:printed", 0) + 1);
}

JNIEXPORT void JNICALL PV(nativeOnPrintFinish)(JNIEnv *env, jobject self) { oz_put_int("print:finished", oz_get_int("print:finished", 0) + 1); }
JNIEXPORT void JNICALL PV(nativeOnCancel)(JNIEnv *env, jobject self) { oz_put_int("print:cancel", oz_get_int("print:cancel", 0) + 1); }
JNIEXPORT void JNICALL PV(nativeRunErrorMessage)(JNIEnv *env, jobject self) { oz_put_int("print:error", oz_get_int("print:error", 0) + 1); }
