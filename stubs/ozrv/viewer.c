/*
 * Stand-in for the report engine libozrv (see ozrv.h): the viewer's start and end.
 * initInstance sets the Java side up as the engine does: the frame view in the viewer's parent,
 * the page view in the frame and the overlay on it. The rest keeps what it is told.
 */
#include <stdio.h>
#include "ozrv.h"

/* The last viewer set up, its frame and page view; dropped on dispose. */
static jobject s_viewer = NULL;
static jobject s_frame = NULL;
static jobject s_page = NULL;
static jobject s_listener = NULL;
static jobject s_highlightListener = NULL;

static void drop(JNIEnv *env, jobject *ref)
{
	if (*ref != NULL)
		(*env)->DeleteGlobalRef(env, *ref);
	*ref = NULL;
}

static void keep(JNIEnv *env, jobject *ref, jobject obj)
{
	drop(env, ref);
	if (obj != NULL)
		*ref = (*env)->NewGlobalRef(env, obj);
}

static jobject make(JNIEnv *env, const char *className, const char *sig, jobject a, jobject b)
{
	jclass cls = (*env)->FindClass(env, className);
	jmethodID ctor;
	if (cls == NULL)
		return NULL;
	ctor = (*env)->GetMethodID(env, cls, "<init>", sig);
	if (ctor == NULL)
		return NULL;
	return (*env)->NewObject(env, cls, ctor, a, b);
}

JNIEXPORT jstring JNICALL Java_oz_api_OZReportAPI_nativeGetVersion(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, OZRV_VERSION);
}

/* OZStorage.initEnv tells the engine about the device. */
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetAndroidApi(JNIEnv *env, jclass cls, jint v) { oz_put_int("env:androidApi", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetTimezone(JNIEnv *env, jclass cls, jint v) { oz_put_int("env:timezone", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetdaylight(JNIEnv *env, jclass cls, jint v) { oz_put_int("env:daylight", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetDensityDPI(JNIEnv *env, jclass cls, jfloat v) { oz_put_int("env:densityDPI", (long long) v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetScreenDPI(JNIEnv *env, jclass cls, jfloat v) { oz_put_int("env:screenDPI", (long long) v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetTempPath(JNIEnv *env, jclass cls, jstring v) { oz_jput(env, "env:tempPath", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetPackageName(JNIEnv *env, jclass cls, jstring v) { oz_jput(env, "env:packageName", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetNativeLibraryFolder(JNIEnv *env, jclass cls, jstring v) { oz_jput(env, "env:nativeLibraryFolder", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetNativePackageResourcePath(JNIEnv *env, jclass cls, jstring v) { oz_jput(env, "env:nativePackageResourcePath", v); }
JNIEXPORT void JNICALL Java_oz_main_OZStorage_nativeSetTempPathURLCache(JNIEnv *env, jclass cls, jstring v) { oz_jput(env, "env:tempPathURLCache", v); }

/* Sets the Java side up: frame view in the viewer's parent, page view in it, the overlay on it. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_initInstance(JNIEnv *env, jobject viewer)
{
	jclass viewerCls = (*env)->GetObjectClass(env, viewer);
	jclass viewCls = (*env)->FindClass(env, "android/view/View");
	jclass groupCls = (*env)->FindClass(env, "android/view/ViewGroup");
	jobject parent, ctx, frame, page, overlay;

	parent = (*env)->CallObjectMethod(env, viewer,
			(*env)->GetMethodID(env, viewerCls, "getParentView", "()Landroid/view/ViewGroup;"));
	if (OZ_THREW(env) || parent == NULL)
		return;
	ctx = (*env)->CallObjectMethod(env, parent,
			(*env)->GetMethodID(env, viewCls, "getContext", "()Landroid/content/Context;"));

	frame = make(env, "oz/main/MainFrameView", "(Landroid/content/Context;)V", ctx, NULL);
	if (OZ_THREW(env) || frame == NULL)
		return;
	(*env)->CallVoidMethod(env, parent,
			(*env)->GetMethodID(env, groupCls, "addView", "(Landroid/view/View;II)V"), frame, -1, -1);
	if (OZ_THREW(env))
		return;

	page = make(env, "oz/main/OZPageView", "(Landroid/content/Context;)V", ctx, NULL);
	if (OZ_THREW(env) || page == NULL)
		return;
	(*env)->CallVoidMethod(env, frame,
			(*env)->GetMethodID(env, groupCls, "addView", "(Landroid/view/View;)V"), page);
	if (OZ_THREW(env))
		return;

	overlay = make(env, "oz/viewer/ui/main/overlay/OZOverlayLayout",
			"(Landroid/content/Context;Loz/main/MainFrameView;)V", ctx, frame);
	if (OZ_THREW(env) || overlay == NULL)
		return;

	keep(env, &s_viewer, viewer);
	keep(env, &s_frame, frame);
	keep(env, &s_page, page);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_SetUserOption(JNIEnv *env, jobject viewer, jstring name, jstring value)
{
	char key[512];
	oz_jput(env, oz_jkey(env, key, sizeof(key), "option:", name), value);
}

/* The engine parses the arguments and renders; the stand-in keeps them. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_NewReport(JNIEnv *env, jobject viewer, jstring args, jstring data)
{
	oz_jput(env, "report:args", args);
	oz_jput(env, "report:data", data);
	oz_put_int("report:count", oz_get_int("report:count", 0) + 1);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_Script(JNIEnv *env, jobject viewer, jstring script)
{
	oz_jput(env, "script:last", script);
}

/* Reads the viewer's listener again: after dispose's setListener(null) there is none. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeSetListener(JNIEnv *env, jobject viewer)
{
	jclass cls = (*env)->GetObjectClass(env, viewer);
	jobject listener = (*env)->CallObjectMethod(env, viewer,
			(*env)->GetMethodID(env, cls, "getListener", "()Loz/api/OZReportCommandListener;"));
	if (!OZ_THREW(env))
		keep(env, &s_listener, listener);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeSetHighlightCustomViewListener(JNIEnv *env, jobject viewer, jobject listener)
{
	keep(env, &s_highlightListener, listener);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeOnDispose(JNIEnv *env, jobject viewer)
{
	if (s_viewer != NULL && !(*env)->IsSameObject(env, s_viewer, viewer))
		return;
	drop(env, &s_viewer);
	drop(env, &s_frame);
	drop(env, &s_page);
	drop(env, &s_listener);
}

/* The engine's text tables: none is told to the stand-in, so every text is empty. */
JNIEXPORT jstring JNICALL Java_oz_viewer_ui_dlg_OZSaveView_nativeGetCResource(JNIEnv *env, jclass cls, jint id)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_oz_viewer_ui_dlg_OZSaveView_nativeGetUIResource(JNIEnv *env, jclass cls, jstring text)
{
	return (*env)->NewStringUTF(env, "");
}

/* Answers from what the stand-in was told, by the key it keeps it under (README); "" when it
 * was told nothing under that key. */
JNIEXPORT jstring JNICALL Java_oz_api_OZReportViewerImpl_GetInformation(JNIEnv *env, jobject viewer, jstring key)
{
	char k[512];
	const char *v = oz_get(oz_jkey(env, k, sizeof(k), "", key));
	return (*env)->NewStringUTF(env, v != NULL ? v : "");
}

/* The viewer set up last, for the other parts of the stand-in that fire its listener (NULL after
 * dispose). */
jobject oz_viewer(void)
{
	return s_viewer;
}
