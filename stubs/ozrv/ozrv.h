/*
 * Stand-in for the report engine libozrv (the real engine can't be had).
 * It renders and parses nothing. It makes the calls into Java that the engine makes to set the
 * Java side up, keeps what it is told, and answers from that when asked; otherwise it returns the
 * plain default (0, false, null or an empty string).
 *
 * This header holds the helpers that the stand-in's files share: one store of text values by key.
 * Each file of the stand-in serves one part of the Java side (its natives are named as JNI names
 * them: Java_<package>_<class>_<method>).
 */
#ifndef OZRV_H
#define OZRV_H
#include <jni.h>

/* The store: a value kept under a key, the last one told. NULL when the key was never told.
 * Safe from any thread; the text oz_get answers is the store's own, never freed or changed (a
 * later put or remove of the key doesn't touch it), so the caller may keep it and frees it not. */
void oz_put(const char *key, const char *value);
const char *oz_get(const char *key);
void oz_remove(const char *key);

/* The same with Java strings; oz_jget answers NULL when the key was never told. */
void oz_jput(JNIEnv *env, const char *key, jstring value);
jstring oz_jget(JNIEnv *env, const char *key);
/* A key made of a prefix and a Java string, e.g. "global:" + name, into buf. */
const char *oz_jkey(JNIEnv *env, char *buf, int size, const char *prefix, jstring name);

/* The stand-in's own version text (OZReportAPI.getVersion). */
#define OZRV_VERSION "9.0 stand-in"

/* True (and the Java exception left pending) when the last JNI call threw. */
#define OZ_THREW(env) ((*(env))->ExceptionCheck(env))

/* The viewer set up last (viewer.c), for the parts that fire its listener; NULL after dispose. */
jobject oz_viewer(void);
/* Its listener (getListener()), read when an event fires; NULL when none. */
jobject oz_listener(JNIEnv *env);
/* The host's custom UI listener (setCustomUICheckListener) of that viewer; NULL when none. */
jobject oz_custom_ui_listener(void);

/* A component's value reached the engine (inputs.c): the viewer's listener hears it,
 * OZEFormInputEventCommand("", "", value, readOnly); a null value is "". */
void oz_input_event(JNIEnv *env, jobject comp, jstring value);
/* A sign pad's value set for it (signpad.c): kept as the pad's own and handed to the pad as the
 * engine hands a value back. */
void oz_set_sign_value(JNIEnv *env, jobject pad, jstring value);
/* The store key of one sign pad's entry (signpad.c): "sign:pad:<the pad's identity hash>:<what>". */
const char *oz_sign_pad_key(JNIEnv *env, jobject pad, const char *what, char *buf, int size);

/* A memo object told its drag mode (inputs.c): pressed on its body (0) or its bottom-right handle
 * (1), it is the memo that the page view it is on drags (chrome.c), as the engine sets the page. */
void oz_memo_drag_mode(JNIEnv *env, jobject memo, jint mode);

/* A Java bitmap compressed (format "JPEG" or "PNG", at quality) as a data URL, malloc'ed for the
 * caller to free; NULL when it can't be (image.c). */
char *oz_bitmap_data_url(JNIEnv *env, jobject bitmap, const char *format, int quality);

/* A Java object's float getter of that name called ("()F"); 0 when it has none or it threw. */
float oz_call_float(JNIEnv *env, jobject obj, const char *name);

/* Numbers kept as text. */
void oz_put_int(const char *key, long long value);
long long oz_get_int(const char *key, long long def);

#endif
