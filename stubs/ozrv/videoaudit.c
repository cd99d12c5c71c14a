/*
 * Stand-in for the report engine libozrv (see ozrv.h): the sign pad's video audit
 * (oz.client.shape.ui.ICSignPadWnd's natives that oz.client.shape.ui.videoaudit.OZVideoAuditWnd
 * calls). Whether a pad signs with a video audit and the audit's settings are the form's: the
 * stand-in parses no document, so it knows them as far as they were told for the pad
 * ("sign:pad:<id>:videoAudit" "true", "sign:pad:<id>:videoAuditInfo" the settings' JSON; a test
 * tells them in the document's place with SignPadForm.tell). It keeps the statuses the audit
 * reports ("sign:pad:<id>:status:<key>") and makes the pad's video sign value from the parts it is
 * handed. It renders nothing: a sign has no image.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "ozrv.h"

#define SP(name) Java_oz_client_shape_ui_ICSignPadWnd_##name

/* The form's video sign mode for the pad. */
JNIEXPORT jboolean JNICALL SP(nativeUseVideoAudit)(JNIEnv *env, jobject pad)
{
	char key[96];
	const char *v = oz_get(oz_sign_pad_key(env, pad, "videoAudit", key, sizeof(key)));
	return v != NULL && strcmp(v, "true") == 0;
}

/* The form's audit settings (frame rate, resolution, time limit, face detection, guide texts). */
JNIEXPORT jstring JNICALL SP(nativeGetVideoAuditInfoJson)(JNIEnv *env, jobject pad)
{
	char key[96];
	const char *v = oz_get(oz_sign_pad_key(env, pad, "videoAuditInfo", key, sizeof(key)));
	return (*env)->NewStringUTF(env, v != NULL ? v : "");
}

/* The document's language: none is told. */
JNIEXPORT jstring JNICALL SP(nativeGetLang)(JNIEnv *env, jobject pad)
{
	return (*env)->NewStringUTF(env, "");
}

/* The audit reports a status (an error: no face, no sign) for the pad. */
JNIEXPORT void JNICALL SP(nativeOnStatus)(JNIEnv *env, jobject pad, jstring statusKey, jstring value)
{
	char what[160], key[256];
	oz_jkey(env, what, sizeof(what), "status:", statusKey);
	oz_jput(env, oz_sign_pad_key(env, pad, what, key, sizeof(key)), value);
}

/* The pad's video sign value: the sign value and the video's JSON (format, date, thumbnail, data)
 * as one "data:image/ozvs;" JSON, {"signinfo": sign, "videoinfo": video, "width": w, "height": h},
 * the form OZVideoAuditWnd reads back. */
JNIEXPORT jstring JNICALL SP(nativeMakeFitToFrameVideo)(JNIEnv *env, jobject pad, jstring signValue, jstring videoInfo, jint width, jint height)
{
	const char *sign = signValue != NULL ? (*env)->GetStringUTFChars(env, signValue, NULL) : NULL;
	const char *video = videoInfo != NULL ? (*env)->GetStringUTFChars(env, videoInfo, NULL) : NULL;
	size_t size = 2 * (sign != NULL ? strlen(sign) : 0) + (video != NULL ? strlen(video) : 0) + 128;
	char *text = malloc(size), *p;
	const char *s;
	jstring result;

	p = text + sprintf(text, "data:image/ozvs;{\"signinfo\":\"");
	for (s = sign != NULL ? sign : ""; *s != '\0'; s++) {
		if (*s == '"' || *s == '\\')
			*p++ = '\\';
		*p++ = *s;
	}
	sprintf(p, "\",\"videoinfo\":%s,\"width\":%d,\"height\":%d}", video != NULL ? video : "null", (int) width, (int) height);
	result = (*env)->NewStringUTF(env, text);
	free(text);
	if (sign != NULL)
		(*env)->ReleaseStringUTFChars(env, signValue, sign);
	if (video != NULL)
		(*env)->ReleaseStringUTFChars(env, videoInfo, video);
	return result;
}

/* The sign drawn as an image: the stand-in draws nothing, so no bytes. */
JNIEXPORT jbyteArray JNICALL SP(nativeGetSignImage)(JNIEnv *env, jobject pad, jstring text, jint thickness, jint scale, jint color)
{
	return (*env)->NewByteArray(env, 0);
}

/* What a document's form tells the engine about a pad, told by a test in its place (see the top). */
JNIEXPORT void JNICALL Java_oz_client_shape_ui_SignPadForm_tell(JNIEnv *env, jclass cls, jobject pad, jstring what, jstring value)
{
	char name[96], key[160];
	oz_jkey(env, name, sizeof(name), "", what);
	oz_jput(env, oz_sign_pad_key(env, pad, name, key, sizeof(key)), value);
}
