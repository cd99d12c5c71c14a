/*
 * Stand-in for the report engine libozrv (see ozrv.h): the image components. It keeps what they
 * hand over in the store and makes the calls back that the engine makes; it renders, recognizes,
 * crops and filters nothing: what it hands back to a field is the image it was given.
 * - attachment button (ICAttachmentButtonWnd): "attachment:count" and, for each index i,
 *   "attachment:<i>:name", ":size", ":time", ":file" (a data URL); "attachment:value", the list
 *   committed when its dialog closes;
 * - image picker (ICImagePickerWnd): "imagepicker:image" (a data URL), ":crop", ":rotation",
 *   ":preview", ":forceShutter", ":idType", ":gallery", ":closedEmpty", ":edits" (the edit bar's
 *   items);
 * - e-form seal field (ICImagePickerEform): "seal:frame", dropped when the field is disposed.
 * Each new value of a picker (its picture, "" when dropped) or of an attachment button (its list,
 * as nativeGetInfoValue answers it) is told to the viewer's listener (OZEFormInputEventCommand).
 * What the document says of its fields the stand-in knows only as told (by a test in the
 * document's place, ImageFieldDocument.tell): "imagepicker:memo" (1: memos may be added in the
 * picture's editor), "imagepicker:imageStyle" (how the field lays its picture out),
 * "imagepicker:idTypes" (the ID card types offered) and "attachment:showPageAfterAttach" (1: the
 * list offers to edit an image).
 * The text box's barcode scan ends in the text box's natives (inputs.c: "edit:value").
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <stdarg.h>
#include "ozrv.h"

#define ATT(name) Java_oz_client_shape_ui_ICAttachmentButtonWnd_##name

/* ---- helpers ---------------------------------------------------------------------------- */

static char *base64(const unsigned char *data, int length)
{
	static const char abc[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	char *out = malloc(4 * ((length + 2) / 3) + 1), *p = out;
	int i;
	for (i = 0; i < length; i += 3) {
		unsigned v = data[i] << 16 | (i + 1 < length ? data[i + 1] << 8 : 0) | (i + 2 < length ? data[i + 2] : 0);
		*p++ = abc[v >> 18 & 63];
		*p++ = abc[v >> 12 & 63];
		*p++ = i + 1 < length ? abc[v >> 6 & 63] : '=';
		*p++ = i + 2 < length ? abc[v & 63] : '=';
	}
	*p = 0;
	return out;
}

/* The extension of a picture by its first bytes (JPEG or PNG), else "". */
static const char *picture_ext(JNIEnv *env, jbyteArray data, int length)
{
	jbyte head[4] = { 0 };
	(*env)->GetByteArrayRegion(env, data, 0, length < 4 ? length : 4, head);
	return memcmp(head, "\x89PNG", 4) == 0 ? "png" : memcmp(head, "\xff\xd8", 2) == 0 ? "jpg" : "";
}

/* The bytes of a Java array (at most length of them) as a data URL of the extension's type. */
static char *data_url(JNIEnv *env, jbyteArray bytes, int length, const char *ext)
{
	jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
	const char *type = strcmp(ext, "png") == 0 ? "image/png" : strcmp(ext, "jpg") == 0 ? "image/jpeg" : "application/octet-stream";
	char *b64, *url;
	int n = (*env)->GetArrayLength(env, bytes);
	if (length < 0 || length > n)
		length = n;
	b64 = base64((const unsigned char *) b, length);
	(*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
	url = malloc(strlen("data:;base64,") + strlen(type) + strlen(b64) + 1);
	sprintf(url, "data:%s;base64,%s", type, b64);
	free(b64);
	return url;
}

/* A Java bitmap compressed (format "JPEG" or "PNG", at quality) as a data URL; NULL when it can't be. */
char *oz_bitmap_data_url(JNIEnv *env, jobject bitmap, const char *format, int quality)
{
	jclass streamCls = (*env)->FindClass(env, "java/io/ByteArrayOutputStream");
	jclass formatCls = (*env)->FindClass(env, "android/graphics/Bitmap$CompressFormat");
	jobject stream = (*env)->NewObject(env, streamCls, (*env)->GetMethodID(env, streamCls, "<init>", "()V"));
	jobject kind = (*env)->GetStaticObjectField(env, formatCls, (*env)->GetStaticFieldID(env, formatCls, format, "Landroid/graphics/Bitmap$CompressFormat;"));
	jbyteArray bytes;
	(*env)->CallBooleanMethod(env, bitmap, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "compress",
			"(Landroid/graphics/Bitmap$CompressFormat;ILjava/io/OutputStream;)Z"), kind, quality, stream);
	bytes = (*env)->CallObjectMethod(env, stream, (*env)->GetMethodID(env, streamCls, "toByteArray", "()[B"));
	if (OZ_THREW(env) || bytes == NULL)
		return NULL;
	return data_url(env, bytes, -1, strcmp(format, "PNG") == 0 ? "png" : "jpg");
}

static void att_key(char *buf, int size, int index, const char *field)
{
	snprintf(buf, size, "attachment:%d:%s", index, field);
}

/* Keeps the file at index: its data URL, its size and the time now. */
static void att_keep_file(int index, const char *url, int fileSize)
{
	char key[64];
	struct timespec now;
	clock_gettime(CLOCK_REALTIME, &now);
	att_key(key, sizeof(key), index, "size");
	oz_put_int(key, fileSize);
	att_key(key, sizeof(key), index, "time");
	oz_put_int(key, (long long) now.tv_sec * 1000 + now.tv_nsec / 1000000);
	att_key(key, sizeof(key), index, "file");
	oz_put(key, url);
}

/* Copies entry from onto entry to (every field). */
static void att_copy(int from, int to)
{
	static const char *fields[] = { "name", "size", "time", "file" };
	char kf[64], kt[64];
	int i;
	for (i = 0; i < 4; i++) {
		const char *v;
		char *copy;
		att_key(kf, sizeof(kf), from, fields[i]);
		att_key(kt, sizeof(kt), to, fields[i]);
		v = oz_get(kf);
		copy = v != NULL ? strdup(v) : NULL;
		oz_put(kt, copy);
		free(copy);
	}
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
	va_list args;
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
	if (m == NULL)
		return;
	va_start(args, sig);
	(*env)->CallVoidMethodV(env, obj, m, args);
	va_end(args);
}

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
	return m != NULL ? (*env)->CallObjectMethod(env, obj, m) : NULL;
}

/* ---- the attachment button ---------------------------------------------------------------- */

/* The files kept are those of one field: the last attachment button that spoke to the engine.
 * Another field (a new document's) starts with none, and no committed value. */
static jweak s_attachmentField = NULL;

static int att_count(JNIEnv *env, jobject self)
{
	int count = (int) oz_get_int("attachment:count", 0), i;
	if (s_attachmentField == NULL || !(*env)->IsSameObject(env, s_attachmentField, self)) {
		for (i = 0; i < count; i++)
			att_copy(count, i);
		oz_put_int("attachment:count", count = 0);
		oz_remove("attachment:value");
		if (s_attachmentField != NULL)
			(*env)->DeleteWeakGlobalRef(env, s_attachmentField);
		s_attachmentField = (*env)->NewWeakGlobalRef(env, self);
	}
	return count;
}

/* The form's settings, none told to the stand-in: a field that takes input, no size limit, no
 * language. Pages shown after a file is added (an image in the list may then be edited): as told. */
JNIEXPORT jboolean JNICALL ATT(nativeIsEnable)(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT jint JNICALL ATT(nativeGetMaxFileSize)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jstring JNICALL ATT(nativeGetLang)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL ATT(nativeIsShowPageAfterAttach)(JNIEnv *env, jobject self) { return oz_get_int("attachment:showPageAfterAttach", 0) != 0; }
/* The merged image takes the field's size in the form (at zoom 1). */
JNIEXPORT jint JNICALL ATT(nativeGetTargetWidth)(JNIEnv *env, jobject self) { return (jint) oz_call_float(env, self, "getCompOriginalWidth"); }
JNIEXPORT jint JNICALL ATT(nativeGetTargetHeight)(JNIEnv *env, jobject self) { return (jint) oz_call_float(env, self, "getCompOriginalHeight"); }
/* No maximum: 0 x 0 leaves the merge its own size. */
JNIEXPORT jintArray JNICALL ATT(nativeGetMergeImageMaxSize)(JNIEnv *env, jobject self, jint w, jint h)
{
	return (*env)->NewIntArray(env, 2);
}

JNIEXPORT void JNICALL ATT(nativeOnClick)(JNIEnv *env, jobject self, jboolean byUser) { oz_put_int("attachment:clickByUser", byUser); }
JNIEXPORT void JNICALL ATT(nativeOnSetAttachment)(JNIEnv *env, jobject self) { oz_put_int("attachment:waiting", 1); }

/* The list as the component reads it: [{"filename", "time" (ms), "filesize"}, ...]. */
JNIEXPORT jstring JNICALL ATT(nativeGetInfoValue)(JNIEnv *env, jobject self)
{
	int count = att_count(env, self), i, size = 8;
	char *out, key[64];
	jstring result;
	for (i = 0; i < count; i++) {
		att_key(key, sizeof(key), i, "name");
		size += (oz_get(key) != NULL ? 2 * strlen(oz_get(key)) : 0) + 96;
	}
	out = malloc(size);
	strcpy(out, "[");
	for (i = 0; i < count; i++) {
		const char *name, *p;
		char *q;
		att_key(key, sizeof(key), i, "name");
		name = oz_get(key);
		strcat(out, i > 0 ? ",{\"filename\":\"" : "{\"filename\":\"");
		for (p = name != NULL ? name : "", q = out + strlen(out); *p; p++) {
			if (*p == '"' || *p == '\\')
				*q++ = '\\';
			*q++ = *p;
		}
		*q = 0;
		att_key(key, sizeof(key), i, "time");
		sprintf(out + strlen(out), "\",\"time\":\"%lld\"", oz_get_int(key, 0));
		att_key(key, sizeof(key), i, "size");
		sprintf(out + strlen(out), ",\"filesize\":\"%lld\"}", oz_get_int(key, 0));
	}
	strcat(out, "]");
	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}

/* A new file: named by its place in the list and its extension, stamped with the time now; the
 * engine then shows the list again (updateFileList). */
JNIEXPORT void JNICALL ATT(nativeAddAttachment)(JNIEnv *env, jobject self, jbyteArray data, jint fileSize, jstring descript, jstring ext)
{
	int index = att_count(env, self);
	const char *e = ext != NULL ? (*env)->GetStringUTFChars(env, ext, NULL) : NULL;
	char key[64], name[64], *url;
	snprintf(name, sizeof(name), "attachment%d.%s", index + 1, e != NULL ? e : "");
	url = data_url(env, data, fileSize, e != NULL ? e : "");
	if (e != NULL)
		(*env)->ReleaseStringUTFChars(env, ext, e);
	att_key(key, sizeof(key), index, "name");
	oz_put(key, name);
	att_keep_file(index, url, fileSize);
	free(url);
	oz_put_int("attachment:count", index + 1);
	oz_input_event(env, self, ATT(nativeGetInfoValue)(env, self));
	call_void(env, self, "updateFileList", "(Ljava/lang/String;I)V", (*env)->NewStringUTF(env, name), fileSize);
}

/* The file at index, edited (the merge dialog's picture): it keeps its name and takes the new
 * bytes, size and time; the engine then shows the list again. */
JNIEXPORT void JNICALL ATT(nativeEditAttachment)(JNIEnv *env, jobject self, jint index, jbyteArray data, jint fileSize)
{
	int count = att_count(env, self);
	char key[64], *url;
	const char *name;
	if (index < 0 || index >= count || data == NULL)
		return;
	url = data_url(env, data, fileSize, picture_ext(env, data, fileSize));
	att_keep_file(index, url, fileSize);
	free(url);
	att_key(key, sizeof(key), index, "name");
	name = oz_get(key);
	oz_input_event(env, self, ATT(nativeGetInfoValue)(env, self));
	call_void(env, self, "updateFileList", "(Ljava/lang/String;I)V", (*env)->NewStringUTF(env, name != NULL ? name : ""), fileSize);
}

/* The dialog closes, or moves on to another component: the list becomes the field's committed
 * value ("attachment:value", as nativeGetInfoValue answers it). */
JNIEXPORT void JNICALL ATT(nativeOnUpdate)(JNIEnv *env, jobject self)
{
	oz_jput(env, "attachment:value", ATT(nativeGetInfoValue)(env, self));
}

/* The file at index as it was kept (a data URL); null when there is none. */
JNIEXPORT jstring JNICALL ATT(nativeGetFile)(JNIEnv *env, jobject self, jint index)
{
	char key[64];
	if (index < 0 || index >= att_count(env, self))
		return NULL;
	att_key(key, sizeof(key), index, "file");
	return oz_jget(env, key);
}

JNIEXPORT jboolean JNICALL ATT(nativeDeleteFile)(JNIEnv *env, jobject self, jint index)
{
	int count = att_count(env, self), i;
	if (index < 0 || index >= count)
		return JNI_FALSE;
	for (i = index; i < count - 1; i++)
		att_copy(i + 1, i);
	att_copy(count, count - 1);
	oz_put_int("attachment:count", count - 1);
	oz_input_event(env, self, ATT(nativeGetInfoValue)(env, self));
	return JNI_TRUE;
}

/* The file at from goes to to, the ones between shift over; the engine shows the list again. */
JNIEXPORT void JNICALL ATT(nativeMoveFile)(JNIEnv *env, jobject self, jint from, jint to)
{
	int count = att_count(env, self), i;
	if (from < 0 || from >= count || to < 0 || to >= count || from == to)
		return;
	att_copy(from, count);
	if (from < to)
		for (i = from; i < to; i++)
			att_copy(i + 1, i);
	else
		for (i = from; i > to; i--)
			att_copy(i - 1, i);
	att_copy(count, to);
	att_copy(count + 1, count);
	oz_input_event(env, self, ATT(nativeGetInfoValue)(env, self));
	call_void(env, self, "updateFileList", "(Ljava/lang/String;I)V", NULL, 0);
}

/* ---- the image picker (ICImagePickerWnd) ------------------------------------------------------
 * Keeps the picture it is handed ("imagepicker:image", a data URL, with its place in the field)
 * and the camera settings the window tells it. */
#define PICK(name) Java_oz_client_shape_ui_ICImagePickerWnd_##name

/* The image kept is that of one field: the last picker that spoke to the engine. Another field
 * (a new document's) starts with none. */
static jweak s_pickerField = NULL;

static void picker_field(JNIEnv *env, jobject self)
{
	if (s_pickerField != NULL && (*env)->IsSameObject(env, s_pickerField, self))
		return;
	oz_remove("imagepicker:image");
	oz_remove("imagepicker:crop");
	oz_remove("imagepicker:rotation");
	oz_remove("imagepicker:preview");
	oz_remove("imagepicker:sealOK");
	oz_remove("imagepicker:idType");
	oz_remove("imagepicker:forceShutter");
	if (s_pickerField != NULL)
		(*env)->DeleteWeakGlobalRef(env, s_pickerField);
	s_pickerField = (*env)->NewWeakGlobalRef(env, self);
}

/* Keeps the image (length bytes of data, all when -1) and shows it in the field, as the engine
 * does (setComponentBitmap), when it is a picture (JPEG or PNG). A raw camera frame (the seal
 * and ID cameras hand one over) is kept as it came; the stand-in converts nothing. */
static void picker_keep(JNIEnv *env, jobject self, jbyteArray data, int length)
{
	jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
	jobject bitmap;
	char *url;
	picker_field(env, self);
	if (length < 0)
		length = (*env)->GetArrayLength(env, data);
	url = data_url(env, data, length, picture_ext(env, data, length));
	oz_put("imagepicker:image", url);
	oz_input_event(env, self, (*env)->NewStringUTF(env, url));
	free(url);
	bitmap = (*env)->CallStaticObjectMethod(env, factory, (*env)->GetStaticMethodID(env, factory, "decodeByteArray",
			"([BII)Landroid/graphics/Bitmap;"), data, 0, length);
	if (!OZ_THREW(env) && bitmap != NULL)
		call_void(env, self, "setComponentBitmap", "(Landroid/graphics/Bitmap;Z)V", bitmap, JNI_FALSE);
}

/* The field opens (the engine closes its toolbars first). */
JNIEXPORT void JNICALL PICK(nativeCloseToolbars)(JNIEnv *env, jobject self) { picker_field(env, self); }
JNIEXPORT void JNICALL PICK(nativeOnClick)(JNIEnv *env, jobject self, jboolean byUser)
{
	picker_field(env, self);
	oz_put_int("imagepicker:clickByUser", byUser);
}
/* The form's camera settings: none is told to the stand-in (0: the back camera, flash off). */
JNIEXPORT jint JNICALL PICK(nativeGetFacingMode)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PICK(nativeGetFlashMode)(JNIEnv *env, jobject self) { return 0; }
/* The engine tells the window the zoom and place to go to for the field (setZoomScaleAndPosition);
 * the stand-in lays no page out, so the page stays as it is. */
JNIEXPORT void JNICALL PICK(nativeOnBeginZoomSignButton)(JNIEnv *env, jobject self)
{
	jobject page = call_object(env, self, "getPageView", "()Loz/main/OZPageView;");
	float zoom;
	if (page == NULL)
		return;
	zoom = oz_call_float(env, page, "getZoomScale");
	call_void(env, self, "setZoomScaleAndPosition", "(FFF)V", (jdouble) zoom,
			(jdouble) (oz_call_float(env, page, "getScrollPositionX") / zoom), (jdouble) (oz_call_float(env, page, "getScrollPositionY") / zoom));
}
/* The field keeps the bounds the engine gave it. */
JNIEXPORT void JNICALL PICK(nativeSetComponentBounds)(JNIEnv *env, jobject self) { }
/* A picture from the camera: kept as it came, with the part of it that the field shows
 * ("imagepicker:crop" x,y,w,h of a w x h picture); the engine then shows it in the field. */
JNIEXPORT void JNICALL PICK(nativeCameraPicture)(JNIEnv *env, jobject self, jbyteArray data, jint width, jint height,
		jint x, jint y, jint cropWidth, jint cropHeight, jint fieldWidth, jint fieldHeight, jint rotation, jint cameraType,
		jint focused, jint onceFocused, jboolean byUser)
{
	char crop[96];
	if (data == NULL)
		return;
	picker_keep(env, self, data, -1);
	snprintf(crop, sizeof(crop), "%d,%d,%d,%d of %dx%d", x, y, cropWidth, cropHeight, width, height);
	oz_put("imagepicker:crop", crop);
	oz_put_int("imagepicker:rotation", rotation);
}
/* The user takes the picture again: the field's picture is dropped. */
JNIEXPORT void JNICALL PICK(nativeClearInputImage)(JNIEnv *env, jobject self)
{
	picker_field(env, self);
	oz_remove("imagepicker:image");
	oz_remove("imagepicker:crop");
	oz_remove("imagepicker:rotation");
	oz_input_event(env, self, NULL);
}
/* The picture kept, to be saved to the phone's photos: its bytes (the data URL decoded); null when
 * there is none. */
JNIEXPORT jbyteArray JNICALL PICK(nativeGetJpgData)(JNIEnv *env, jobject self)
{
	jclass codec = (*env)->FindClass(env, "android/util/Base64");
	const char *url, *comma;
	picker_field(env, self);
	url = oz_get("imagepicker:image");
	comma = url != NULL ? strchr(url, ',') : NULL;
	if (comma == NULL)
		return NULL;
	return (*env)->CallStaticObjectMethod(env, codec, (*env)->GetStaticMethodID(env, codec, "decode", "(Ljava/lang/String;I)[B"),
			(*env)->NewStringUTF(env, comma + 1), 0);
}
/* How the field lays its picture out (ICImagePickerWnd.OZIMAGEPICKER_IMAGE_STYLE_*): as the
 * document tells it, else 0 (normal). The stand-in samples no picture down, so there is no size
 * before sampling (0: the picture's own size). */
JNIEXPORT jint JNICALL PICK(nativeGetImageStyle)(JNIEnv *env, jobject self) { return (jint) oz_get_int("imagepicker:imageStyle", 0); }
JNIEXPORT jint JNICALL PICK(nativeGetWidthBeforeSampling)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PICK(nativeGetHeightBeforeSampling)(JNIEnv *env, jobject self) { return 0; }
/* Whether memos may be added to the picture in its editor: as the document tells it. */
JNIEXPORT jboolean JNICALL PICK(nativeIsMemo)(JNIEnv *env, jobject self) { return oz_get_int("imagepicker:memo", 0) != 0; }
/* The window closed: with an image (0) or none (1). */
JNIEXPORT void JNICALL PICK(nativeOnSaveImagePicker)(JNIEnv *env, jobject self, jboolean empty) { oz_put_int("imagepicker:closedEmpty", empty); }
/* Whether the engine draws the field under the camera window; it draws nothing here. */
JNIEXPORT void JNICALL PICK(nativeSetIgnoreDrawing)(JNIEnv *env, jobject self, jboolean ignore) { }
/* An image from the gallery, after the rotate and crop dialog; none, and done, when the user
 * cancelled it (the field keeps its image). */
JNIEXPORT void JNICALL PICK(nativeUpdateImagePickerBitmap)(JNIEnv *env, jobject self, jbyteArray data, jint length, jstring tag, jboolean done)
{
	if (data == NULL)
		return;
	picker_keep(env, self, data, length);
	oz_remove("imagepicker:crop");
	oz_remove("imagepicker:rotation");
}
/* The gallery is open for the field (its size), and closed again. */
JNIEXPORT void JNICALL PICK(nativeOnSelectedGallery)(JNIEnv *env, jobject self, jint width, jint height)
{
	char size[32];
	snprintf(size, sizeof(size), "%dx%d", width, height);
	oz_put("imagepicker:gallery", size);
}
JNIEXPORT void JNICALL PICK(nativeOnUnSelectedGallery)(JNIEnv *env, jobject self) { oz_remove("imagepicker:gallery"); }

/* ---- the e-form seal field (ICImagePickerEform) ---------------------------------------------
 * The engine reads the seal out of each camera frame. The stand-in has no reader: it takes the
 * frame it is handed as the seal, as it came ("seal:frame" keeps its size, the guide box and the
 * turn), and hands it back to the field (setBitmapResult, JPEG at the field's quality) with 999,
 * the code for a seal taken. */
#define SEAL(name) Java_oz_client_shape_ui_ICImagePickerEform_##name

/* The frame kept is that of one field: the last seal field that read one. */
static jweak s_sealField = NULL;

JNIEXPORT void JNICALL SEAL(nativeInitialize)(JNIEnv *env, jobject self) { }

/* The engine disposes the field: the frame kept for it is dropped. */
JNIEXPORT void JNICALL SEAL(nativeDispose)(JNIEnv *env, jobject self)
{
	if (s_sealField == NULL || !(*env)->IsSameObject(env, s_sealField, self))
		return;
	oz_remove("seal:frame");
	(*env)->DeleteWeakGlobalRef(env, s_sealField);
	s_sealField = NULL;
}

JNIEXPORT jint JNICALL SEAL(nativeOnCameraPreview)(JNIEnv *env, jobject self, jobject bitmap, jbyteArray data, jintArray params)
{
	jint p[14] = { 0 };
	char frame[128];
	char *url;
	jint quality;
	if (bitmap == NULL || params == NULL || (*env)->GetArrayLength(env, params) < 14)
		return 0;
	(*env)->GetIntArrayRegion(env, params, 0, 14, p);
	snprintf(frame, sizeof(frame), "%dx%d box %d,%d,%d,%d turn %d", p[4], p[5], p[2], p[3], p[0], p[1], p[6]);
	oz_put("seal:frame", frame);
	if (s_sealField != NULL)
		(*env)->DeleteWeakGlobalRef(env, s_sealField);
	s_sealField = (*env)->NewWeakGlobalRef(env, self);

	quality = (*env)->CallIntMethod(env, self, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "getJpgQuality", "()I"));
	url = oz_bitmap_data_url(env, bitmap, "JPEG", quality);
	if (url == NULL)
		return 0;
	call_void(env, self, "setBitmapResult", "(Landroid/graphics/Bitmap;Ljava/lang/String;I)V", bitmap, (*env)->NewStringUTF(env, url), 999);
	free(url);
	return OZ_THREW(env) ? 0 : 999;
}

/* A preview frame of the seal or ID camera. The engine looks for the seal (or card) in the guide;
 * the stand-in has no reader and takes the frame as found (SetFound), keeping its geometry
 * ("imagepicker:preview": crop w x h at x,y of a w x h frame, turn). */
JNIEXPORT void JNICALL PICK(nativeCameraPreview)(JNIEnv *env, jobject self, jobject bitmap, jbyteArray data, jint width, jint height,
		jint x, jint y, jint cropWidth, jint cropHeight, jint rotation, jint cameraType, jint focused, jint onceFocused,
		jint forceShutter, jint isPreview)
{
	char frame[128];
	snprintf(frame, sizeof(frame), "%dx%d at %d,%d of %dx%d turn %d", cropWidth, cropHeight, x, y, width, height, rotation);
	oz_put("imagepicker:preview", frame);
	oz_put_int("imagepicker:sealOK", 1);
	call_void(env, self, "SetFound", "(III)V", 1, 0, focused);
}
/* The ID camera's shutter: the engine tells whether the frame (its size) is a usable card. The
 * stand-in has no reader and takes it as usable, keeping its size ("imagepicker:forceShutter"). */
JNIEXPORT jint JNICALL PICK(nativeGetForceShutterResult)(JNIEnv *env, jobject self, jint width, jint height)
{
	char size[32];
	snprintf(size, sizeof(size), "%dx%d", width, height);
	oz_put("imagepicker:forceShutter", size);
	return 1;
}
JNIEXPORT jboolean JNICALL PICK(nativeIsSealOK)(JNIEnv *env, jobject self) { return (jboolean) oz_get_int("imagepicker:sealOK", 0); }
/* The guide's text comes from the engine's text tables; none is told to the stand-in. */
JNIEXPORT jstring JNICALL PICK(nativeGetSealDescription)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
/* The engine offers the ID card types that the document gives (addPaperIdText for each, then
 * addPaperIdTextFlush, as a list with no title): as told, "imagepicker:idTypes", one "<id>=<name>"
 * a line. With none there is nothing to choose and the camera opens at once. */
JNIEXPORT void JNICALL PICK(nativeChoiceID)(JNIEnv *env, jobject self)
{
	const char *line = oz_get("imagepicker:idTypes");
	char name[256];
	int id, offered = 0;
	while (line != NULL && *line) {
		if (sscanf(line, "%d=%255[^\n]", &id, name) == 2) {
			call_void(env, self, "addPaperIdText", "(ILjava/lang/String;)V", id, (*env)->NewStringUTF(env, name));
			offered++;
		}
		line = strchr(line, '\n');
		line = line != NULL ? line + 1 : NULL;
	}
	call_void(env, self, "addPaperIdTextFlush", "(Ljava/lang/String;ZLjava/lang/String;)V",
			(*env)->NewStringUTF(env, ""), offered > 0, (*env)->NewStringUTF(env, ""));
}
/* The card type the user chose: kept ("imagepicker:idType"). */
JNIEXPORT void JNICALL PICK(nativeOnSelectePaperIds)(JNIEnv *env, jobject self, jint id) { oz_put_int("imagepicker:idType", id); }
/* The engine hands the field its value again (setComponentBitmap, setComponentEdit); a field
 * opened for editing has been handed nothing by the stand-in, so it keeps what it shows. */
JNIEXPORT void JNICALL PICK(nativeUpdateValue)(JNIEnv *env, jobject self) { picker_field(env, self); }
/* The edits drawn over the picture in the edit bar (a JSON array of items), kept as told. */
JNIEXPORT void JNICALL PICK(nativeSetJsonObject)(JNIEnv *env, jobject self, jstring json) { oz_jput(env, "imagepicker:edits", json); }

/* ---- what the document says of its image fields, told by a test in its place (see the top) */
JNIEXPORT void JNICALL Java_oz_client_shape_ui_ImageFieldDocument_tell(JNIEnv *env, jclass cls, jstring key, jstring value)
{
	char k[256];
	oz_jput(env, oz_jkey(env, k, sizeof(k), "", key), value);
}
