/*
 * Stand-in for the report engine libozrv (see ozrv.h): the guided form ("DF", dialogue flow).
 * The engine's form is its list of items, read from the document: the stand-in parses no
 * document, so it knows the form only as far as it was told (keys "df:title", "df:question",
 * "df:count", "df:index", "df:object", "df:locale", "df:speaker", "df:microphone" ..., and for an
 * engine object h "df:obj:<h>:comptype"). It keeps what the form tells it: the value of object h
 * ("df:value:<h>"), the focused object ("df:focused"), the moves ("df:move", "df:index"), closing
 * ("df:dismiss"), the returns typed in a text ("df:keyReturn:<h>"), the answers of its choice dialogs ("df:choice:<request>"), the speaker option, the events the views send ("df:event:<h>") and the files
 * attached to h ("df:attach:<h>:count", ":<i>:name", ":<i>:size", ":<i>:time").
 * The camera of an ID-card or seal item h: whether it is open ("df:camera:<h>"), each frame's
 * geometry ("df:frame:<h>") and the result taken from a frame ("df:result:<h>:code", ":data").
 * What the engine would recognise in a frame is told to it ("df:obj:<h>:found", the result code).
 * It builds no view and decides nothing the document decides.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "ozrv.h"

#define INFO(name) Java_oz_viewer_ui_df_DFInfoConnectorImpl_##name
#define CONN(name) Java_oz_viewer_ui_df_view_DFInflaterConnectorMaker_##name
#define INFLATER(name) Java_oz_viewer_ui_df_view_DFInflaterView_##name

static jstring str(JNIEnv *env, const char *key)
{
	const char *v = oz_get(key);
	return (*env)->NewStringUTF(env, v != NULL ? v : "");
}

static const char *obj_key(char *buf, int size, const char *prefix, jlong h, const char *suffix)
{
	snprintf(buf, size, "%s%lld%s", prefix, (long long) h, suffix);
	return buf;
}

static void count(const char *key)
{
	oz_put_int(key, oz_get_int(key, 0) + 1);
}

/* ---- the form (DFInfoConnectorImpl) ---------------------------------------------------- */

JNIEXPORT jint JNICALL INFO(getContentVerticalAlign)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:contentVerticalAlign", 0); }
JNIEXPORT jint JNICALL INFO(getContentSize)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:contentSize", 0); }
JNIEXPORT jstring JNICALL INFO(getTitle)(JNIEnv *env, jobject self) { return str(env, "df:title"); }
JNIEXPORT jstring JNICALL INFO(getQuestionText)(JNIEnv *env, jobject self) { return str(env, "df:question"); }
JNIEXPORT jstring JNICALL INFO(getAskAgainText)(JNIEnv *env, jobject self) { return str(env, "df:askAgain"); }
/* The form's JSON texts by name (the request of what the user said, for the recognition
 * service): told as "df:json:<identity>", else the caller's default. */
JNIEXPORT jstring JNICALL INFO(getJsonString)(JNIEnv *env, jobject self, jstring identity, jstring defaultValue)
{
	char k[512];
	jstring v = oz_jget(env, oz_jkey(env, k, sizeof(k), "df:json:", identity));
	return v != NULL ? v : defaultValue;
}
JNIEXPORT jstring JNICALL INFO(getEformServiceURL)(JNIEnv *env, jobject self) { return str(env, "df:eformURL"); }
JNIEXPORT jstring JNICALL INFO(getEformAuthorizedKey)(JNIEnv *env, jobject self) { return str(env, "df:eformKey"); }
JNIEXPORT jint JNICALL INFO(getType)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:type", 0); }
JNIEXPORT jstring JNICALL INFO(getLocale)(JNIEnv *env, jobject self) { return str(env, "df:locale"); }
JNIEXPORT jboolean JNICALL INFO(getAutoNext)(JNIEnv *env, jobject self) { return (jboolean) oz_get_int("df:autoNext", 0); }
JNIEXPORT jboolean JNICALL INFO(isShowDisplayName)(JNIEnv *env, jobject self) { return (jboolean) oz_get_int("df:showDisplayName", 0); }
JNIEXPORT jstring JNICALL INFO(getDisplayName)(JNIEnv *env, jobject self) { return str(env, "df:displayName"); }
/* 0 on from the start, 1 off, 2 none; what the user chose last (setSpeakerOpt) wins */
JNIEXPORT jint JNICALL INFO(getMicrophone)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:microphone", 0); }
JNIEXPORT jint JNICALL INFO(getSpeaker)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:speaker", 0); }
JNIEXPORT void JNICALL INFO(setSpeakerOpt)(JNIEnv *env, jobject self, jint opt) { oz_put_int("df:speaker", opt); }
JNIEXPORT jlong JNICALL INFO(getCount)(JNIEnv *env, jobject self) { return (jlong) oz_get_int("df:count", 0); }
JNIEXPORT jint JNICALL INFO(getDisplayArea)(JNIEnv *env, jobject self) { return (jint) oz_get_int("df:displayArea", 0); }
JNIEXPORT jlong JNICALL INFO(getSelectedIndex)(JNIEnv *env, jobject self) { return (jlong) oz_get_int("df:index", 0); }
JNIEXPORT jlong JNICALL INFO(getObjectAddress)(JNIEnv *env, jobject self) { return (jlong) oz_get_int("df:object", 0); }
/* The object that has the focus (a view of the item tells it with onFocus, the engine may move it). */
JNIEXPORT jlong JNICALL INFO(getFocusedObjectAddress)(JNIEnv *env, jobject self) { return (jlong) oz_get_int("df:focused", 0); }
JNIEXPORT jboolean JNICALL INFO(getIsNotDFList)(JNIEnv *env, jobject self) { return (jboolean) oz_get_int("df:notList", 0); }

/* The form's messages (scripts waiting on the item): none is told, so none runs. */
JNIEXPORT jboolean JNICALL INFO(callNextDFMessage)(JNIEnv *env, jobject self) { count("df:messages"); return JNI_FALSE; }
JNIEXPORT void JNICALL INFO(setMessageHandlerWaitFlag)(JNIEnv *env, jobject self, jboolean wait) { oz_put_int("df:wait", wait); }
/* The user closes the form. */
JNIEXPORT void JNICALL INFO(callDismissDialog)(JNIEnv *env, jobject self) { count("df:dismiss"); }

/* Moves along the list of df:count items. */
JNIEXPORT jboolean JNICALL INFO(canPrevComp)(JNIEnv *env, jobject self, jint method) { return oz_get_int("df:index", 0) > 0; }
JNIEXPORT jboolean JNICALL INFO(canNextComp)(JNIEnv *env, jobject self, jint method) { return oz_get_int("df:index", 0) + 1 < oz_get_int("df:count", 0); }
JNIEXPORT jboolean JNICALL INFO(canConfirmNext)(JNIEnv *env, jobject self) { return oz_get_int("df:index", 0) + 1 < oz_get_int("df:count", 0); }
static void move(const char *dir, int step, int method)
{
	char v[32];
	snprintf(v, sizeof(v), "%s:%d", dir, method);
	oz_put("df:move", v);
	oz_put_int("df:index", oz_get_int("df:index", 0) + step);
}
JNIEXPORT void JNICALL INFO(onPrevComp)(JNIEnv *env, jobject self, jint method) { move("prev", -1, method); }
JNIEXPORT void JNICALL INFO(onNextComp)(JNIEnv *env, jobject self, jint method) { move("next", 1, method); }

/* The answer to the form's choice dialog (DFAlertDialogView), by the name of its request. */
JNIEXPORT void JNICALL Java_oz_main_MainFrameView_performOkCancel(JNIEnv *env, jobject frame, jboolean ok, jboolean okOnly,
		jstring title, jstring msg, jint type, jstring multiScreen, jstring functionName, jboolean option)
{
	char k[256];
	oz_put(oz_jkey(env, k, sizeof(k), "df:choice:", functionName), ok || okOnly ? "ok" : "cancel");
}

/* ---- the styles of the form (DFStyleManager): told as "df:style:<key>", else the default of
 * the key's type (top byte: 1 int, 2 boolean, 3 string, 4 string array, 5 float) ----------- */

JNIEXPORT jobject JNICALL Java_oz_viewer_ui_df_DFStyleManager_nativeGetStyle(JNIEnv *env, jobject self, jint key)
{
	char k[48];
	const char *v;
	jclass cls;
	snprintf(k, sizeof(k), "df:style:%d", key);
	v = oz_get(k);
	switch ((key >> 24) & 0xff) {
	case 1:
		cls = (*env)->FindClass(env, "java/lang/Integer");
		return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", "(I)Ljava/lang/Integer;"),
				(jint) (v != NULL ? atoll(v) : 0));
	case 2:
		cls = (*env)->FindClass(env, "java/lang/Boolean");
		return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", "(Z)Ljava/lang/Boolean;"),
				(jboolean) (v != NULL && atoi(v) != 0));
	case 3:
		return (*env)->NewStringUTF(env, v != NULL ? v : "");
	case 4:
		return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
	case 5:
		cls = (*env)->FindClass(env, "java/lang/Float");
		return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", "(F)Ljava/lang/Float;"),
				(jfloat) (v != NULL ? atof(v) : 0));
	}
	return NULL;
}

/* ---- the current item's views (DFInflaterView) ------------------------------------------ */

/* The engine builds the item's views from the document (createView); the stand-in has none. */
JNIEXPORT void JNICALL INFLATER(nativeUpdate)(JNIEnv *env, jobject self, jint width, jint height) { count("df:updates"); }
JNIEXPORT void JNICALL INFLATER(nativeClear)(JNIEnv *env, jobject self) { }
JNIEXPORT jboolean JNICALL INFLATER(nativeFindScriptMessageBox)(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL INFLATER(nativeFindScriptSetFocus)(JNIEnv *env, jobject self) { return JNI_FALSE; }
/* An event of a view of h: its code, and its number when it carries one (the ID card type chosen). */
JNIEXPORT jobject JNICALL INFLATER(nativeOnEvent)(JNIEnv *env, jobject self, jlong h, jint code, jobject data)
{
	char k[64];
	jclass number = (*env)->FindClass(env, "java/lang/Number");
	oz_put_int(obj_key(k, sizeof(k), "df:event:", h, ""), code);
	if (data != NULL && (*env)->IsInstanceOf(env, data, number))
		oz_put_int(obj_key(k, sizeof(k), "df:event:", h, ":data"),
				(*env)->CallIntMethod(env, data, (*env)->GetMethodID(env, number, "intValue", "()I")));
	return NULL;
}

/* ---- an engine object of the item (DFInflaterConnectorMaker, h its handle) --------------- */

JNIEXPORT jint JNICALL CONN(getCompType)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return (jint) oz_get_int(obj_key(k, sizeof(k), "df:obj:", h, ":comptype"), 0);
}
JNIEXPORT jlong JNICALL CONN(getDFObj)(JNIEnv *env, jclass cls, jlong h) { return h; }
JNIEXPORT jint JNICALL CONN(getDFType)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return (jint) oz_get_int(obj_key(k, sizeof(k), "df:obj:", h, ":dftype"), 0);
}
JNIEXPORT jstring JNICALL CONN(getValue)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return str(env, obj_key(k, sizeof(k), "df:value:", h, ""));
}
JNIEXPORT void JNICALL CONN(onValueChanged)(JNIEnv *env, jclass cls, jlong h, jstring value)
{
	char k[64];
	oz_jput(env, obj_key(k, sizeof(k), "df:value:", h, ""), value);
}
JNIEXPORT void JNICALL CONN(onFocus)(JNIEnv *env, jclass cls, jlong h) { oz_put_int("df:focused", h); }
JNIEXPORT void JNICALL CONN(onKillFocus)(JNIEnv *env, jclass cls, jlong h)
{
	if (oz_get_int("df:focused", 0) == h)
		oz_put_int("df:focused", 0);
}

/* The user ended the text of h with the keyboard's return. */
JNIEXPORT void JNICALL CONN(onKeyReturn)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	count(obj_key(k, sizeof(k), "df:keyReturn:", h, ""));
}

/* The engine's filter of h's pictures (a document's image filter): none is told, the picture
 * stays as it is; the filterings are counted. */
JNIEXPORT jbyteArray JNICALL CONN(applyImageFilter)(JNIEnv *env, jclass cls, jlong h, jbyteArray data)
{
	char k[64];
	count(obj_key(k, sizeof(k), "df:filters:", h, ""));
	return data;
}

/* A file attached to h (data, its place in the picked files, its name and extension): kept under
 * the name it was given, with the time now; the answer is h's file list as the attachment views
 * read it: [{"filename", "time" (ms), "filesize"}, ...]. */
JNIEXPORT jstring JNICALL CONN(OnAttached)(JNIEnv *env, jclass cls, jlong h, jbyteArray data, jint index, jstring name, jstring ext)
{
	char k[96], *out, *q, suffix[32];
	const char *file, *p;
	int n = (int) oz_get_int(obj_key(k, sizeof(k), "df:attach:", h, ":count"), 0), i, size;
	struct timespec now;
	jstring list;
	if (data == NULL)
		return NULL;
	clock_gettime(CLOCK_REALTIME, &now);
	snprintf(suffix, sizeof(suffix), ":%d:name", n);
	oz_jput(env, obj_key(k, sizeof(k), "df:attach:", h, suffix), name != NULL ? name : (*env)->NewStringUTF(env, ""));
	snprintf(suffix, sizeof(suffix), ":%d:size", n);
	oz_put_int(obj_key(k, sizeof(k), "df:attach:", h, suffix), (*env)->GetArrayLength(env, data));
	snprintf(suffix, sizeof(suffix), ":%d:time", n);
	oz_put_int(obj_key(k, sizeof(k), "df:attach:", h, suffix), (long long) now.tv_sec * 1000 + now.tv_nsec / 1000000);
	oz_put_int(obj_key(k, sizeof(k), "df:attach:", h, ":count"), ++n);

	for (i = 0, size = 8; i < n; i++) {
		snprintf(suffix, sizeof(suffix), ":%d:name", i);
		file = oz_get(obj_key(k, sizeof(k), "df:attach:", h, suffix));
		size += 2 * strlen(file != NULL ? file : "") + 96;
	}
	out = malloc(size);
	strcpy(out, "[");
	for (i = 0; i < n; i++) {
		snprintf(suffix, sizeof(suffix), ":%d:name", i);
		file = oz_get(obj_key(k, sizeof(k), "df:attach:", h, suffix));
		strcat(out, i > 0 ? ",{\"filename\":\"" : "{\"filename\":\"");
		for (p = file != NULL ? file : "", q = out + strlen(out); *p; p++) {
			if (*p == '"' || *p == '\\')
				*q++ = '\\';
			*q++ = *p;
		}
		*q = 0;
		snprintf(suffix, sizeof(suffix), ":%d:time", i);
		sprintf(out + strlen(out), "\",\"time\":\"%lld\"", oz_get_int(obj_key(k, sizeof(k), "df:attach:", h, suffix), 0));
		snprintf(suffix, sizeof(suffix), ":%d:size", i);
		sprintf(out + strlen(out), ",\"filesize\":\"%lld\"}", oz_get_int(obj_key(k, sizeof(k), "df:attach:", h, suffix), 0));
	}
	strcat(out, "]");
	list = (*env)->NewStringUTF(env, out);
	free(out);
	return list;
}

/* A text of h changed (its text, the cursor, whether it was a delete, the text before): kept.
 * The engine would answer the text formatted by the item's input type; the stand-in formats
 * nothing, so it answers the text as it came. */
JNIEXPORT jstring JNICALL CONN(onTextChanged)(JNIEnv *env, jclass cls, jlong h, jstring text, jint pos, jboolean isDelete, jstring before)
{
	char k[64];
	oz_jput(env, obj_key(k, sizeof(k), "df:text:", h, ""), text);
	return text;
}

/* ---- the camera of an ID-card or seal item h (DFObjCameraInputConnectorImpl) ---------------
 * The engine reads the card or seal out of each frame while the camera is open. The stand-in
 * reads nothing: a frame holds what it was told h's frames hold ("df:obj:<h>:found", the
 * result code, e.g. 999 taken); the result is then the frame itself, as a PNG data URL. */

/* The frame of the last result (one camera is open at a time). */
static jobject s_resultBitmap = NULL;

JNIEXPORT void JNICALL CONN(regCameraPreview)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	oz_put_int(obj_key(k, sizeof(k), "df:camera:", h, ""), 1);
}
JNIEXPORT void JNICALL CONN(unregCameraPreview)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	oz_put_int(obj_key(k, sizeof(k), "df:camera:", h, ""), 0);
}
JNIEXPORT void JNICALL CONN(cameraPreviewResultClear)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	oz_remove(obj_key(k, sizeof(k), "df:result:", h, ":code"));
	oz_remove(obj_key(k, sizeof(k), "df:result:", h, ":data"));
	if (s_resultBitmap != NULL)
		(*env)->DeleteGlobalRef(env, s_resultBitmap);
	s_resultBitmap = NULL;
}

/* A frame of h's open camera (bitmap; infos: the guide's w, h, x, y, the frame's w, h, its turn
 * ...): its geometry is kept; true when a result was taken from it. */
JNIEXPORT jboolean JNICALL CONN(onCameraPreview)(JNIEnv *env, jclass cls, jlong h, jobject bitmap, jbyteArray data, jintArray infos)
{
	jint p[7] = { 0 };
	char k[64], frame[128], *url;
	long long found = oz_get_int(obj_key(k, sizeof(k), "df:obj:", h, ":found"), 0);
	if (oz_get_int(obj_key(k, sizeof(k), "df:camera:", h, ""), 0) == 0 || bitmap == NULL || infos == NULL
			|| (*env)->GetArrayLength(env, infos) < 7)
		return JNI_FALSE;
	(*env)->GetIntArrayRegion(env, infos, 0, 7, p);
	snprintf(frame, sizeof(frame), "%dx%d box %d,%d,%d,%d turn %d", p[4], p[5], p[2], p[3], p[0], p[1], p[6]);
	oz_put(obj_key(k, sizeof(k), "df:frame:", h, ""), frame);
	if (found == 0)
		return JNI_FALSE;

	url = oz_bitmap_data_url(env, bitmap, "PNG", 100);
	if (url == NULL)
		return JNI_FALSE;

	CONN(cameraPreviewResultClear)(env, cls, h);
	oz_put_int(obj_key(k, sizeof(k), "df:result:", h, ":code"), found);
	oz_put(obj_key(k, sizeof(k), "df:result:", h, ":data"), url);
	free(url);
	s_resultBitmap = (*env)->NewGlobalRef(env, bitmap);
	return JNI_TRUE;
}
JNIEXPORT jint JNICALL CONN(cameraPreviewResultCode)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return (jint) oz_get_int(obj_key(k, sizeof(k), "df:result:", h, ":code"), 0);
}
JNIEXPORT jstring JNICALL CONN(cameraPreviewDataResultData)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return oz_jget(env, obj_key(k, sizeof(k), "df:result:", h, ":data"));
}
JNIEXPORT jobject JNICALL CONN(cameraPreviewResultBitmap)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return oz_get(obj_key(k, sizeof(k), "df:result:", h, ":code")) != NULL && s_resultBitmap != NULL
			? (*env)->NewLocalRef(env, s_resultBitmap) : NULL;
}
/* The guide of the ID card in the frame (where to hide what): as told, else none. */
JNIEXPORT jstring JNICALL CONN(cameraPreviewResultIDGuideMosaicJSON)(JNIEnv *env, jclass cls, jlong h)
{
	char k[64];
	return oz_jget(env, obj_key(k, sizeof(k), "df:obj:", h, ":idGuideMosaic"));
}

/* ---- the sign pads of a form item and of the combined input dialog (ICSignPadWndSimple) -----
 * They live outside the page: the engine makes an empty component for each and keeps nothing
 * of it; the pad hands its value to the form, which hands it on. */
JNIEXPORT void JNICALL Java_oz_client_shape_ui_ICSignPadWnd_nativeCreateEmptyComponent(JNIEnv *env, jobject pad) { }

/* ---- the document's guided form, told by a test in its place (see the top) ---------------- */

JNIEXPORT void JNICALL Java_oz_viewer_ui_df_DFDocument_tell(JNIEnv *env, jclass cls, jstring key, jstring value)
{
	char k[256];
	oz_jput(env, oz_jkey(env, k, sizeof(k), "", key), value);
}
