/*
 * Stand-in for the report engine libozrv (see ozrv.h): the viewer's start and end, and the SDK
 * calls a host makes on an open viewer. initInstance sets the Java side up as the engine does:
 * the frame view in the viewer's parent, the page view in the frame and the overlay on it. The
 * rest keeps what it is told, answers from it, and tells the host's listener the commands it
 * ran and the events it cannot answer itself.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>
#include "ozrv.h"

/* The last viewer set up, its frame and page view; dropped on dispose. */
static jobject s_viewer = NULL;
static jobject s_frame = NULL;
static jobject s_page = NULL;
static jobject s_listener = NULL;
static jobject s_highlightListener = NULL;
static jobject s_customUIListener = NULL;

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
	/* a new viewer has no report and no custom UI listener yet */
	drop(env, &s_customUIListener);
	oz_remove("report:args");
	oz_remove("report:data");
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

/* Kept as it is handed; the input part (inputs.c) shows the host's custom UI through it. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeSetCustomUICheckListener(JNIEnv *env, jobject viewer, jobject listener)
{
	keep(env, &s_customUIListener, listener);
}

static void drop_document(JNIEnv *env, jobject viewer);

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeOnDispose(JNIEnv *env, jobject viewer)
{
	drop_document(env, viewer);
	if (s_viewer != NULL && !(*env)->IsSameObject(env, s_viewer, viewer))
		return;
	drop(env, &s_viewer);
	drop(env, &s_frame);
	drop(env, &s_page);
	drop(env, &s_listener);
	drop(env, &s_customUIListener);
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

/* ---- The SDK calls on an open viewer. ---- */

/* The host's listener of a viewer, read when an event fires (NULL when none). */
static jobject listener_of(JNIEnv *env, jobject viewer)
{
	jclass cls;
	jobject listener;
	if (viewer == NULL)
		return NULL;
	cls = (*env)->GetObjectClass(env, viewer);
	listener = (*env)->CallObjectMethod(env, viewer,
			(*env)->GetMethodID(env, cls, "getListener", "()Loz/api/OZReportCommandListener;"));
	return OZ_THREW(env) ? NULL : listener;
}

/* A command the engine ran, told to the host: OZCommand(command, param). */
static void fire_command(JNIEnv *env, jobject viewer, jstring command, jstring param)
{
	jobject listener = listener_of(env, viewer);
	if (listener == NULL)
		return;
	(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener),
			"OZCommand", "(Ljava/lang/String;Ljava/lang/String;)V"), command, param);
}

/* An event the document's script would answer: the stand-in runs no script, so it hands the
 * event to the host as a user event, OZUserEvent(param1, param2, param3, resultKeyword), and the
 * host's answer is the result. */
static jstring fire_user_event(JNIEnv *env, jobject viewer, jstring p1, jstring p2, jstring p3, jstring key)
{
	jobject listener = listener_of(env, viewer);
	jstring none = (*env)->NewStringUTF(env, "");
	if (listener == NULL)
		return NULL;
	return (*env)->CallObjectMethod(env, listener, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener),
			"OZUserEvent", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"),
			p1 != NULL ? p1 : none, p2 != NULL ? p2 : none, p3 != NULL ? p3 : none, key != NULL ? key : none);
}

/* Script: kept (dispose's "closeall" too), then the command is told to the host. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_Script(JNIEnv *env, jobject viewer, jstring script)
{
	oz_jput(env, "script:last", script);
	fire_command(env, viewer, script, (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jint JNICALL Java_oz_api_OZReportViewerImpl_ScriptEx(JNIEnv *env, jobject viewer, jstring script, jstring in, jstring out)
{
	oz_jput(env, "scriptex:script", script);
	oz_jput(env, "scriptex:in", in);
	oz_jput(env, "scriptex:out", out);
	return 0;
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_CreateReportEx(JNIEnv *env, jobject viewer, jstring args, jstring data)
{
	Java_oz_api_OZReportViewerImpl_NewReport(env, viewer, args, data);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeReBind(JNIEnv *env, jobject viewer, jint tid,
		jstring bind, jstring data, jstring sep, jboolean deleteOld)
{
	oz_put_int("rebind:tid", tid);
	oz_jput(env, "rebind:bind", bind);
	oz_jput(env, "rebind:data", data);
	oz_jput(env, "rebind:sep", sep);
	oz_put_int("rebind:deleteOld", deleteOld);
	oz_put_int("rebind:count", oz_get_int("rebind:count", 0) + 1);
}

/* Document(): the command object of a viewer; its natives find their viewer here. */
#define DOCS 8
static jobject s_docViewer[DOCS], s_docCmd[DOCS];
static int s_docNext = 0;

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeDocument(JNIEnv *env, jobject viewer, jobject cmd)
{
	keep(env, &s_docViewer[s_docNext], viewer);
	keep(env, &s_docCmd[s_docNext], cmd);
	s_docNext = (s_docNext + 1) % DOCS;
}

static void drop_document(JNIEnv *env, jobject viewer)
{
	int i;
	for (i = 0; i < DOCS; i++)
		if (s_docViewer[i] != NULL && (*env)->IsSameObject(env, s_docViewer[i], viewer)) {
			drop(env, &s_docViewer[i]);
			drop(env, &s_docCmd[i]);
		}
}

static jobject viewer_of(JNIEnv *env, jobject cmd)
{
	int i;
	for (i = 0; i < DOCS; i++)
		if (s_docCmd[i] != NULL && (*env)->IsSameObject(env, s_docCmd[i], cmd))
			return s_docViewer[i];
	return NULL;
}

#define CMD(name) Java_oz_api_OZRViewerCmdImpl_##name

/* Globals: kept by document index and name, with their type, and read back as they were set. */
static const char *global_key(JNIEnv *env, char *buf, int size, jint idx, jstring name, const char *suffix)
{
	char prefix[64];
	snprintf(prefix, sizeof(prefix), "global:%d:", (int) idx);
	oz_jkey(env, buf, size - 8, prefix, name);
	strcat(buf, suffix);
	return buf;
}

static jboolean set_global(JNIEnv *env, jstring name, jint idx, const char *type, const char *value)
{
	char k[512];
	oz_put(global_key(env, k, sizeof(k), idx, name, ""), value);
	oz_put(global_key(env, k, sizeof(k), idx, name, ":type"), type);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL CMD(SetGlobalI)(JNIEnv *env, jobject cmd, jstring name, jint v, jint idx)
{
	char buf[32];
	snprintf(buf, sizeof(buf), "%d", (int) v);
	return set_global(env, name, idx, "I", buf);
}

JNIEXPORT jboolean JNICALL CMD(SetGlobalD)(JNIEnv *env, jobject cmd, jstring name, jdouble v, jint idx)
{
	char buf[64];
	snprintf(buf, sizeof(buf), "%.17g", v);
	return set_global(env, name, idx, "D", buf);
}

JNIEXPORT jboolean JNICALL CMD(SetGlobalB)(JNIEnv *env, jobject cmd, jstring name, jboolean v, jint idx)
{
	return set_global(env, name, idx, "B", v ? "true" : "false");
}

JNIEXPORT jboolean JNICALL CMD(SetGlobalS)(JNIEnv *env, jobject cmd, jstring name, jstring v, jint idx)
{
	char k[512];
	oz_jput(env, global_key(env, k, sizeof(k), idx, name, ""), v);
	oz_put(global_key(env, k, sizeof(k), idx, name, ":type"), "S");
	return JNI_TRUE;
}

static jobject box(JNIEnv *env, const char *cls, const char *sig, ...)
{
	jclass c = (*env)->FindClass(env, cls);
	va_list args;
	jobject o;
	va_start(args, sig);
	o = (*env)->CallStaticObjectMethodV(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig), args);
	va_end(args);
	return o;
}

/* An unknown name, or a document index nothing was set under, reads as null. */
JNIEXPORT jobject JNICALL CMD(GetGlobal)(JNIEnv *env, jobject cmd, jstring name, jint idx)
{
	char k[512];
	const char *value = oz_get(global_key(env, k, sizeof(k), idx, name, ""));
	const char *type = oz_get(global_key(env, k, sizeof(k), idx, name, ":type"));
	if (value == NULL || type == NULL)
		return NULL;
	switch (type[0]) {
	case 'I': return box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", (jint) atoi(value));
	case 'D': return box(env, "java/lang/Double", "(D)Ljava/lang/Double;", strtod(value, NULL));
	case 'B': return box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", (jboolean) (value[0] == 't'));
	default: return (*env)->NewStringUTF(env, value);
	}
}

/* The paper and the title come from the rendered document: the stand-in renders none. */
JNIEXPORT jfloat JNICALL CMD(GetPaperWidth)(JNIEnv *env, jobject cmd) { return 0; }
JNIEXPORT jfloat JNICALL CMD(GetPaperHeight)(JNIEnv *env, jobject cmd) { return 0; }
JNIEXPORT jstring JNICALL CMD(GetTitle)(JNIEnv *env, jobject cmd) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jboolean JNICALL CMD(SetChartStyle)(JNIEnv *env, jobject cmd, jstring json)
{
	oz_jput(env, "document:chartStyle", json);
	return JNI_TRUE;
}

/* Asks the server at url: without a timeout through the engine's HTTP client (oz.util.HttpClient,
 * which keeps OZReportAPI.setRequestTimeout), with one through java.net: true when it answers
 * 200 in time. */
JNIEXPORT jboolean JNICALL CMD(PingOZServer)(JNIEnv *env, jobject cmd, jstring url, jint ms)
{
	jclass urlCls = (*env)->FindClass(env, "java/net/URL");
	jclass connCls = (*env)->FindClass(env, "java/net/HttpURLConnection");
	jclass clientCls = (*env)->FindClass(env, "oz/util/HttpClient");
	jobject u, conn = NULL, client;
	jboolean ok = JNI_FALSE;

	oz_jput(env, "document:ping", url);
	oz_put_int("document:pingTimeout", ms);
	if (ms < 0) {
		client = make(env, "oz/util/HttpClient", "()V", NULL, NULL);
		if (!OZ_THREW(env) && client != NULL)
			ok = (*env)->CallBooleanMethod(env, client,
					(*env)->GetMethodID(env, clientCls, "DoGet", "(Ljava/lang/String;)Z"), url);
	} else {
		u = (*env)->NewObject(env, urlCls, (*env)->GetMethodID(env, urlCls, "<init>", "(Ljava/lang/String;)V"), url);
		if (!OZ_THREW(env))
			conn = (*env)->CallObjectMethod(env, u,
					(*env)->GetMethodID(env, urlCls, "openConnection", "()Ljava/net/URLConnection;"));
		if (!OZ_THREW(env) && (*env)->IsInstanceOf(env, conn, connCls)) {
			(*env)->CallVoidMethod(env, conn, (*env)->GetMethodID(env, connCls, "setConnectTimeout", "(I)V"), ms);
			(*env)->CallVoidMethod(env, conn, (*env)->GetMethodID(env, connCls, "setReadTimeout", "(I)V"), ms);
			ok = (*env)->CallIntMethod(env, conn, (*env)->GetMethodID(env, connCls, "getResponseCode", "()I")) == 200;
		}
	}
	if (OZ_THREW(env)) {
		(*env)->ExceptionClear(env);
		ok = JNI_FALSE;
	}
	return ok;
}

/* External events: kept, and handed to the host (fire_user_event); the index is kept too. */
static jstring external(JNIEnv *env, jobject cmd, jint idx, jstring p1, jstring p2, jstring p3, jstring key)
{
	oz_put_int("event:docIndex", idx);
	return fire_user_event(env, viewer_of(env, cmd), p1, p2, p3, key);
}

JNIEXPORT jstring JNICALL CMD(TriggerExternalEventArg0)(JNIEnv *env, jobject cmd) { return external(env, cmd, 0, NULL, NULL, NULL, NULL); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventArg1)(JNIEnv *env, jobject cmd, jstring p1) { return external(env, cmd, 0, p1, NULL, NULL, NULL); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventArg2)(JNIEnv *env, jobject cmd, jstring p1, jstring key) { return external(env, cmd, 0, p1, NULL, NULL, key); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventArg3)(JNIEnv *env, jobject cmd, jstring p1, jstring p2, jstring key) { return external(env, cmd, 0, p1, p2, NULL, key); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventArg4)(JNIEnv *env, jobject cmd, jstring p1, jstring p2, jstring p3, jstring key) { return external(env, cmd, 0, p1, p2, p3, key); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventByDocIndexArg1)(JNIEnv *env, jobject cmd, jint idx) { return external(env, cmd, idx, NULL, NULL, NULL, NULL); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventByDocIndexArg2)(JNIEnv *env, jobject cmd, jint idx, jstring p1) { return external(env, cmd, idx, p1, NULL, NULL, NULL); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventByDocIndexArg3)(JNIEnv *env, jobject cmd, jint idx, jstring p1, jstring key) { return external(env, cmd, idx, p1, NULL, NULL, key); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventByDocIndexArg4)(JNIEnv *env, jobject cmd, jint idx, jstring p1, jstring p2, jstring key) { return external(env, cmd, idx, p1, p2, NULL, key); }
JNIEXPORT jstring JNICALL CMD(TriggerExternalEventByDocIndexArg5)(JNIEnv *env, jobject cmd, jint idx, jstring p1, jstring p2, jstring p3, jstring key) { return external(env, cmd, idx, p1, p2, p3, key); }

/* A location update is kept by document index; no script of the stand-in's answers it. */
static jstring location(JNIEnv *env, jint idx, jstring where)
{
	char k[64];
	snprintf(k, sizeof(k), "location:%d", (int) idx);
	oz_jput(env, k, where);
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL CMD(nativeTriggerLocationUpdated)(JNIEnv *env, jobject cmd, jstring where, jstring key) { return location(env, 0, where); }
JNIEXPORT jstring JNICALL CMD(nativeTriggerLocationUpdatedByDocIndex)(JNIEnv *env, jobject cmd, jint idx, jstring where, jstring key) { return location(env, idx, where); }

/* The preload sequence: what is told is kept; the request that start answers is made of it. */
static jbyteArray bytes_of(JNIEnv *env, const char *text)
{
	jsize n = (jsize) strlen(text);
	jbyteArray a = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) text);
	return a;
}

static void append(const char *key, const char *line)
{
	const char *old = oz_get(key);
	size_t n = (old != NULL ? strlen(old) : 0) + strlen(line) + 2;
	char *buf = malloc(n);
	snprintf(buf, n, "%s%s\n", old != NULL ? old : "", line);
	oz_put(key, buf);
	free(buf);
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryInitParam(JNIEnv *env, jobject viewer, jstring key, jstring server)
{
	oz_jput(env, "preload:key", key);
	oz_jput(env, "preload:server", server);
	oz_remove("preload:items");
	oz_remove("preload:response");
	oz_remove("preload:error");
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryAddItem(JNIEnv *env, jobject viewer, jstring key, jstring path)
{
	char line[1024];
	const char *p = path != NULL ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
	oz_jkey(env, line, sizeof(line) - 512, "", key);
	snprintf(line + strlen(line), 512, "=%s", p != NULL ? p : "");
	if (p != NULL)
		(*env)->ReleaseStringUTFChars(env, path, p);
	append("preload:items", line);
}

/* A binary is read to its end; its name and size are kept. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryAddBinary(JNIEnv *env, jobject viewer, jstring name, jobject stream, jboolean preLoad)
{
	jclass cls = (*env)->FindClass(env, "java/io/InputStream");
	jmethodID read = (*env)->GetMethodID(env, cls, "read", "([B)I");
	jbyteArray buf = (*env)->NewByteArray(env, 4096);
	long long size = 0;
	jint n;
	char line[600];
	while (stream != NULL && (n = (*env)->CallIntMethod(env, stream, read, buf)) >= 0 && !OZ_THREW(env))
		size += n;
	if (OZ_THREW(env))
		return;
	oz_jkey(env, line, sizeof(line) - 64, "", name);
	snprintf(line + strlen(line), 64, "=%lld bytes%s", size, preLoad ? " (preload)" : "");
	append("preload:items", line);
}

JNIEXPORT jbyteArray JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryStart(JNIEnv *env, jobject viewer)
{
	const char *items = oz_get("preload:items");
	if (oz_get("preload:server") == NULL) {
		oz_put("preload:error", "preLoadRepositoryInitParam was not called");
		return NULL;
	}
	return bytes_of(env, items != NULL ? items : "");
}

/* The server's answer is kept; no further request follows it. */
JNIEXPORT jbyteArray JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryResponse(JNIEnv *env, jobject viewer, jbyteArray response)
{
	jsize n = response != NULL ? (*env)->GetArrayLength(env, response) : 0;
	char *text = malloc(n + 1);
	if (n > 0)
		(*env)->GetByteArrayRegion(env, response, 0, n, (jbyte *) text);
	text[n] = 0;
	oz_put("preload:response", text);
	free(text);
	return NULL;
}

JNIEXPORT jboolean JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryDownload(JNIEnv *env, jobject viewer)
{
	if (oz_get("preload:response") == NULL) {
		oz_put("preload:error", "no response from the server");
		return JNI_FALSE;
	}
	return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_oz_api_OZReportViewerImpl_preLoadRepositoryGetLastError(JNIEnv *env, jobject viewer)
{
	const char *e = oz_get("preload:error");
	return (*env)->NewStringUTF(env, e != NULL ? e : "");
}

/* Export to memory streams: one stream, named by the export's parameter, holding what the
 * stand-in keeps of the report (its arguments); none when no report was started. */
static const char *s_exportName = NULL;
static char *s_exportData = NULL;

JNIEXPORT jint JNICALL Java_oz_api_OZReportViewerImpl_ExportStream(JNIEnv *env, jobject viewer, jstring type, jstring param, jstring delimiter)
{
	char name[512];
	const char *args = oz_get("report:args");
	oz_jput(env, "export:type", type);
	oz_jput(env, "export:param", param);
	oz_jput(env, "export:delimiter", delimiter);
	if (args == NULL)
		return 0;
	s_exportName = oz_jkey(env, name, sizeof(name), "", param);
	s_exportData = strdup(args);
	(*env)->CallVoidMethod(env, viewer, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, viewer),
			"enumExportedStream", "(Ljava/lang/String;I)V"), param, (jint) strlen(s_exportData));
	free(s_exportData);
	s_exportName = s_exportData = NULL;
	return 1;
}

JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_copyExportedDirectBuffer(JNIEnv *env, jobject viewer, jstring type, jobject buffer, jint length)
{
	char name[512];
	char *dst = (*env)->GetDirectBufferAddress(env, buffer);
	size_t n;
	if (s_exportData == NULL || dst == NULL || strcmp(oz_jkey(env, name, sizeof(name), "", type), s_exportName) != 0)
		return;
	n = strlen(s_exportData);
	memcpy(dst, s_exportData, n < (size_t) length ? n : (size_t) length);
}

/* ---- The results of the pickers and cameras the fields started (onActivityResult). ----
 * What arrives is kept as the last result (its size, not its bytes: "imagepicker:result:*",
 * "attachment:result:*"), and handed, as the engine does, to the field that asked for it; the
 * field then hands the engine its image or file (image.c keeps those). */

/* The page view of the viewer set up last (NULL for another viewer). */
static jobject page_of(JNIEnv *env, jobject viewer)
{
	return s_viewer != NULL && (*env)->IsSameObject(env, s_viewer, viewer) ? s_page : NULL;
}

/* The image picker open on the page (the page's open component), or NULL. */
static jobject open_picker(JNIEnv *env, jobject viewer)
{
	jobject page = page_of(env, viewer), comp;
	if (page == NULL)
		return NULL;
	comp = (*env)->CallObjectMethod(env, page, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, page),
			"getOpenComponent", "()Loz/client/shape/ui/OZInputComponent;"));
	return !OZ_THREW(env) && (*env)->IsInstanceOf(env, comp, (*env)->FindClass(env, "oz/client/shape/ui/ICImagePickerWnd")) ? comp : NULL;
}

/* The attachment field under group whose dialog is up, or NULL. The field does not make itself
 * the page's open component; its dialog tells that it is open. */
static jobject open_attachment(JNIEnv *env, jobject group)
{
	jclass groupCls = (*env)->FindClass(env, "android/view/ViewGroup");
	jclass fieldCls = (*env)->FindClass(env, "oz/client/shape/ui/ICAttachmentButtonWnd");
	jint i, n;
	if (group == NULL)
		return NULL;
	n = (*env)->CallIntMethod(env, group, (*env)->GetMethodID(env, groupCls, "getChildCount", "()I"));
	for (i = 0; i < n && !OZ_THREW(env); i++) {
		jobject child = (*env)->CallObjectMethod(env, group, (*env)->GetMethodID(env, groupCls, "getChildAt", "(I)Landroid/view/View;"), i);
		jobject found = NULL, dialog;
		if ((*env)->IsInstanceOf(env, child, fieldCls)) {
			dialog = (*env)->CallObjectMethod(env, child, (*env)->GetMethodID(env, fieldCls, "getPopupDialog", "()Landroid/app/Dialog;"));
			if (dialog != NULL && (*env)->CallBooleanMethod(env, dialog, (*env)->GetMethodID(env,
					(*env)->FindClass(env, "android/app/Dialog"), "isShowing", "()Z")))
				found = child;
		} else if ((*env)->IsInstanceOf(env, child, groupCls))
			found = open_attachment(env, child);
		if (found != NULL)
			return found;
	}
	return NULL;
}

/* The picture in the bytes (NULL when there are none or they hold no picture). */
static jobject decode(JNIEnv *env, jbyteArray bytes, jint length)
{
	jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
	if (bytes == NULL)
		return NULL;
	return (*env)->CallStaticObjectMethod(env, factory, (*env)->GetStaticMethodID(env, factory, "decodeByteArray",
			"([BII)Landroid/graphics/Bitmap;"), bytes, 0, length);
}

/* A picture for the image picker (gallery, camera): the open picker gets it, or none when the
 * pick was cancelled (setBitmapActivityResult). */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_SetImagePickerImage(JNIEnv *env, jobject viewer, jboolean isNull,
		jbyteArray bytes, jint length, jstring fileName, jint rotate, jstring extension)
{
	jobject field = open_picker(env, viewer);
	oz_put_int("imagepicker:result:null", isNull);
	oz_put_int("imagepicker:result:length", length);
	oz_jput(env, "imagepicker:result:fileName", fileName);
	oz_put_int("imagepicker:result:rotate", rotate);
	oz_jput(env, "imagepicker:result:extension", extension);
	if (field != NULL)
		(*env)->CallVoidMethod(env, field, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, field), "setBitmapActivityResult",
				"(Landroid/graphics/Bitmap;Ljava/lang/String;)V"), isNull ? NULL : decode(env, bytes, length), fileName);
}

/* A file for the attachment field: added to the open field's files (its nativeAddAttachment);
 * false when no field is open or no file came. */
JNIEXPORT jboolean JNICALL Java_oz_api_OZReportViewerImpl_nativeAddAttachment(JNIEnv *env, jobject viewer, jboolean isNull,
		jint requestCode, jbyteArray bytes, jint length, jstring fileName, jstring extension, jint index, jint count)
{
	char item[32];
	jobject field = open_attachment(env, page_of(env, viewer));
	oz_put_int("attachment:result:null", isNull || bytes == NULL);
	oz_put_int("attachment:result:length", length);
	oz_jput(env, "attachment:result:fileName", fileName);
	oz_jput(env, "attachment:result:extension", extension);
	snprintf(item, sizeof(item), "%d/%d", (int) index, (int) count);
	oz_put("attachment:result:item", item);
	oz_put_int("attachment:result:requestCode", requestCode);
	if (field == NULL || isNull || bytes == NULL)
		return JNI_FALSE;
	(*env)->CallVoidMethod(env, field, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, field), "nativeAddAttachment",
			"([BILjava/lang/String;Ljava/lang/String;)V"), bytes, length, fileName, extension);
	return !OZ_THREW(env);
}

/* A picture for the merge dialog of the open attachment field (setBitmapActivityResult), or none
 * when the camera gave none. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeSetAttachmentActivityResult(JNIEnv *env, jobject viewer, jboolean isNull, jbyteArray bytes, jstring extension)
{
	jsize length = bytes != NULL ? (*env)->GetArrayLength(env, bytes) : 0;
	jobject field = open_attachment(env, page_of(env, viewer));
	oz_put_int("attachment:result:null", isNull);
	oz_put_int("attachment:result:length", length);
	oz_jput(env, "attachment:result:extension", extension);
	if (field != NULL)
		(*env)->CallVoidMethod(env, field, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, field), "setBitmapActivityResult",
				"(Landroid/graphics/Bitmap;Ljava/lang/String;)V"), isNull ? NULL : decode(env, bytes, length), NULL);
}

/* Pictures picked or taken for the attachment field, to be merged into one: the open field's merge
 * dialog gets them (requestMergeImage); their number is kept. */
JNIEXPORT void JNICALL Java_oz_api_OZReportViewerImpl_nativeRequestMergeImage(JNIEnv *env, jobject viewer, jobjectArray images)
{
	jobject field = open_attachment(env, page_of(env, viewer));
	jsize i, n = images != NULL ? (*env)->GetArrayLength(env, images) : 0, count = 0;
	for (i = 0; i < n; i++)
		count += (*env)->GetObjectArrayElement(env, images, i) != NULL;
	oz_put_int("attachment:result:images", count);
	if (field != NULL)
		(*env)->CallVoidMethod(env, field, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, field), "requestMergeImage",
				"([Ljava/lang/Object;)V"), images);
}

/* The engine's attachment and image options: whether picked images go to the merge dialog (its
 * rotation editor, "attachment:useImageRotationEditor") and whether pages show after a file is
 * added ("attachment:showPageAfterAttach"), as the document told (image.c); the others are not
 * told to the stand-in. */
JNIEXPORT jboolean JNICALL Java_oz_api_OZReportViewerImpl_nativeUseImageRotationEditor(JNIEnv *env, jobject viewer) { return oz_get_int("attachment:useImageRotationEditor", 0) != 0; }
JNIEXPORT jboolean JNICALL Java_oz_api_OZReportViewerImpl_nativeIsShowPageAfterAttach(JNIEnv *env, jobject viewer) { return oz_get_int("attachment:showPageAfterAttach", 0) != 0; }
JNIEXPORT jboolean JNICALL Java_oz_api_OZReportViewerImpl_IsDialogueFlow(JNIEnv *env, jobject viewer) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_oz_api_OZReportViewerImpl_GetUseRotateImageByOrientation(JNIEnv *env, jobject viewer) { return 0; }

/* The viewer set up last, for the other parts of the stand-in that fire its listener (NULL after
 * dispose). */
jobject oz_viewer(void)
{
	return s_viewer;
}

jobject oz_listener(JNIEnv *env)
{
	return listener_of(env, s_viewer);
}

jobject oz_custom_ui_listener(void)
{
	return s_customUIListener;
}
