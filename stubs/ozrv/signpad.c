/*
 * Stand-in for the report engine libozrv (see ozrv.h): the sign pad (oz.client.shape.ui.ICSignPadWnd)
 * and the sign path model (oz.util.signpath.OZSignPath).
 * The engine keeps each sign pad's value; the stand-in keeps what a pad tells it (its value, under
 * "sign:pad:<id>:value", and the last value told by any pad under "sign:value") and answers from
 * that; each value a pad hands over is told to the viewer's listener (OZEFormInputEventCommand),
 * and a host's custom input command reads and sets the pad's own value (inputs.c). It draws and
 * detects nothing: strokes are not drawn on the page (a sign path or pad is only handed back its
 * own points, as a Java path), and no seal is looked for in the camera's frames (a focused frame
 * counts as holding one). An eraser drops the points of a pad's value within its reach.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>
#include "ozrv.h"

#define SP(name) Java_oz_client_shape_ui_ICSignPadWnd_##name

/* ---- helpers ---------------------------------------------------------------------------- */

/* The key of one pad's entry: the pad's identity hash names it. */
const char *oz_sign_pad_key(JNIEnv *env, jobject pad, const char *what, char *buf, int size)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jint id = (*env)->CallStaticIntMethod(env, sys,
			(*env)->GetStaticMethodID(env, sys, "identityHashCode", "(Ljava/lang/Object;)I"), pad);
	snprintf(buf, size, "sign:pad:%d:%s", (int) id, what);
	return buf;
}

static void pad_put(JNIEnv *env, jobject pad, const char *what, const char *value)
{
	char key[96];
	oz_put(oz_sign_pad_key(env, pad, what, key, sizeof(key)), value);
}

static const char *pad_get(JNIEnv *env, jobject pad, const char *what)
{
	char key[96];
	return oz_get(oz_sign_pad_key(env, pad, what, key, sizeof(key)));
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
	va_list args;
	if (m == NULL)
		return;
	va_start(args, sig);
	(*env)->CallVoidMethodV(env, obj, m, args);
	va_end(args);
}

/* ---- strokes as text: "M x,y" starts a stroke, "L x,y" goes on; what follows a point up to the
 * next one (":<extra bytes>" in a pad's value) is the point's own ---------------------------------- */

/* A point appended to the text kept under key (none when the key holds no text). */
static void text_append(const char *key, const char *op, jfloat x, jfloat y)
{
	char point[64];
	const char *text = oz_get(key);
	char *joined;
	if (text == NULL)
		return;
	snprintf(point, sizeof(point), "%s%s%.3f,%.3f", strchr(text, 'M') != NULL ? " " : "", op, x, y);
	joined = malloc(strlen(text) + strlen(point) + 1);
	strcpy(joined, text);
	strcat(joined, point);
	oz_put(key, joined);
	free(joined);
}

/* The points of a text (after its "data:...;" head, if any), in order: fn(ctx, 'M' or 'L', x, y,
 * where the point begins in text) for each; their number (0 for no text). */
static int text_points(const char *text, void (*fn)(void *, char, float, float, const char *), void *ctx)
{
	const char *s = text != NULL ? strchr(text, ';') : NULL;
	char *end, *yend;
	int n = 0;
	float x, y;
	for (s = s != NULL ? s + 1 : text; s != NULL && *s; s++) {
		if (*s != 'M' && *s != 'L')
			continue;
		x = strtof(s + 1, &end);
		if (end == s + 1 || *end != ',')
			continue;
		y = strtof(end + 1, &yend);
		if (yend == end + 1)
			continue;
		if (fn != NULL)
			fn(ctx, *s, x, y, s);
		n++;
		s = yend - 1;
	}
	return n;
}

/* A text's points (0 to 1 across a sign area) added to a Java path as its lines, scaled into the
 * rectangle x, y, w, h. */
struct render { JNIEnv *env; jobject path; jmethodID moveTo, lineTo; float x, y, w, h; };

static void render_point(void *ctx, char op, float x, float y, const char *at)
{
	struct render *r = ctx;
	(*r->env)->CallVoidMethod(r->env, r->path, op == 'M' ? r->moveTo : r->lineTo, r->x + x * r->w, r->y + y * r->h);
}

static void render_text(JNIEnv *env, jobject path, const char *text, float x, float y, float w, float h)
{
	jclass cls = (*env)->FindClass(env, "android/graphics/Path");
	struct render r = { env, path, (*env)->GetMethodID(env, cls, "moveTo", "(FF)V"),
			(*env)->GetMethodID(env, cls, "lineTo", "(FF)V"), x, y, w, h };
	text_points(text, render_point, &r);
}

/* ---- the value ---------------------------------------------------------------------------- */

/* Keeps the value (null: "") as the pad's own and as the last value of any pad. */
static void keep_value(JNIEnv *env, jobject pad, jstring value)
{
	const char *v = value != NULL ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	pad_put(env, pad, "value", v != NULL ? v : "");
	oz_put("sign:value", v != NULL ? v : "");
	if (v != NULL)
		(*env)->ReleaseStringUTFChars(env, value, v);
}

/* The pad hands its value over (on confirm, or as it commits while signing): the engine keeps it,
 * and the host hears it (OZEFormInputEventCommand). */
JNIEXPORT void JNICALL SP(nativeOnImageData)(JNIEnv *env, jobject pad, jstring value, jboolean isAutoSave)
{
	keep_value(env, pad, value);
	oz_input_event(env, pad, value);
}

/* The pad's value as the engine keeps it; "" when none was told. */
JNIEXPORT jstring JNICALL SP(nativeGetValue)(JNIEnv *env, jobject pad)
{
	const char *v = pad_get(env, pad, "value");
	return (*env)->NewStringUTF(env, v != NULL ? v : "");
}

/* Every component's focus (inputs.c): the engine offers the host its own input UI for it. */
JNIEXPORT void JNICALL Java_oz_client_shape_ui_OZInputComponent_nativeOnFocus(JNIEnv *env, jobject comp, jboolean focus);

/* The pad takes (true) or leaves the focus; the value it had at focus is what a cancel puts back.
 * As for every component, the host is offered its own sign UI (OZCustomInputCompCommand). */
JNIEXPORT void JNICALL SP(nativeOnFocus)(JNIEnv *env, jobject pad, jboolean focus)
{
	const char *v = pad_get(env, pad, "value");
	if (focus)
		pad_put(env, pad, "focusValue", v != NULL ? v : "");
	Java_oz_client_shape_ui_OZInputComponent_nativeOnFocus(env, pad, focus);
}

/* A value set for the pad (a cancel's old value, a host's setValue through the custom input
 * command): the engine keeps it and hands it to the pad again (the strokes drawn since are dropped). */
void oz_set_sign_value(JNIEnv *env, jobject pad, jstring value)
{
	jstring text = value != NULL ? value : (*env)->NewStringUTF(env, "");
	keep_value(env, pad, text);
	call_void(env, pad, "clearSignPathData", "()V");
	call_void(env, pad, "setComponentPathString", "(Ljava/lang/String;Z)V", text, JNI_TRUE);
	call_void(env, pad, "notChanged", "()V");
}

/* Cancel: the engine puts back the value the pad had when it took the focus. */
JNIEXPORT void JNICALL SP(nativeOnCancel)(JNIEnv *env, jobject pad)
{
	const char *v = pad_get(env, pad, "focusValue");
	oz_set_sign_value(env, pad, (*env)->NewStringUTF(env, v != NULL ? v : ""));
}

/* The user cleared the pad: its value is empty. */
JNIEXPORT void JNICALL SP(nativeSetIsClearSign)(JNIEnv *env, jobject pad)
{
	pad_put(env, pad, "value", "");
}

/* The pad asks the engine to update its component on the page (sign:updates counts them), and
 * its input closes (sign:closes). */
JNIEXPORT void JNICALL SP(nativeOnUpdateICSignPad)(JNIEnv *env, jobject pad)
{
	oz_put_int("sign:updates", oz_get_int("sign:updates", 0) + 1);
}

JNIEXPORT void JNICALL SP(nativeOnCloseSignPad)(JNIEnv *env, jobject pad)
{
	oz_put_int("sign:closes", oz_get_int("sign:closes", 0) + 1);
}

/* A pad that lives outside the page (an empty component) is disposed (sign:disposes counts them). */
JNIEXPORT void JNICALL SP(nativeDisposeEmptyComponent)(JNIEnv *env, jobject pad)
{
	oz_put_int("sign:disposes", oz_get_int("sign:disposes", 0) + 1);
}

/* ---- the pad's group ------------------------------------------------------------------------ */

/* The pads of the pad's group on its page: the pads beside it in the page's component window that
 * the engine gave the same group name (setComponentGroupName), in their order there; a pad with no
 * group name is a group of its own. */
static jobjectArray sign_group(JNIEnv *env, jobject pad)
{
	jclass padCls = (*env)->FindClass(env, "oz/client/shape/ui/ICSignPadWnd");
	jclass groupCls = (*env)->FindClass(env, "android/view/ViewGroup");
	jfieldID nameId = (*env)->GetFieldID(env, padCls, "m_groupName", "Ljava/lang/String;");
	jclass strCls = (*env)->FindClass(env, "java/lang/String");
	jmethodID equals = (*env)->GetMethodID(env, strCls, "equals", "(Ljava/lang/Object;)Z");
	jobject name = (*env)->GetObjectField(env, pad, nameId);
	jobject parent = (*env)->CallObjectMethod(env, pad,
			(*env)->GetMethodID(env, (*env)->FindClass(env, "android/view/View"), "getParent", "()Landroid/view/ViewParent;"));
	jobject members[64];
	jobjectArray result;
	int n = 0, i, count;

	if (name == NULL || (*env)->GetStringLength(env, name) == 0 || parent == NULL
			|| !(*env)->IsInstanceOf(env, parent, groupCls)) {
		members[n++] = pad;
	} else {
		count = (*env)->CallIntMethod(env, parent, (*env)->GetMethodID(env, groupCls, "getChildCount", "()I"));
		for (i = 0; i < count && n < 64; i++) {
			jobject child = (*env)->CallObjectMethod(env, parent,
					(*env)->GetMethodID(env, groupCls, "getChildAt", "(I)Landroid/view/View;"), i);
			if (child != NULL && (*env)->IsInstanceOf(env, child, padCls)
					&& (*env)->CallBooleanMethod(env, name, equals, (*env)->GetObjectField(env, child, nameId)))
				members[n++] = child;
		}
	}
	result = (*env)->NewObjectArray(env, n, padCls, NULL);
	for (i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, result, i, members[i]);
	return result;
}

JNIEXPORT jobjectArray JNICALL SP(nativeGetSignGroup)(JNIEnv *env, jobject pad) { return sign_group(env, pad); }

/* The same group in page order: by page, then top, then left of the bounds the engine gave each
 * pad (setComponentBounds). */
JNIEXPORT jobjectArray JNICALL SP(nativeGetSignGroupSort)(JNIEnv *env, jobject pad)
{
	jobjectArray group = sign_group(env, pad);
	jclass padCls = (*env)->FindClass(env, "oz/client/shape/ui/ICSignPadWnd");
	jmethodID page = (*env)->GetMethodID(env, padCls, "getPageIndex", "()I");
	jmethodID top = (*env)->GetMethodID(env, padCls, "getCompTop", "()F");
	jmethodID left = (*env)->GetMethodID(env, padCls, "getCompLeft", "()F");
	int n = (*env)->GetArrayLength(env, group), i, j;
	for (i = 1; i < n; i++) {
		jobject item = (*env)->GetObjectArrayElement(env, group, i);
		jint p = (*env)->CallIntMethod(env, item, page);
		jfloat t = (*env)->CallFloatMethod(env, item, top), l = (*env)->CallFloatMethod(env, item, left);
		for (j = i; j > 0; j--) {
			jobject before = (*env)->GetObjectArrayElement(env, group, j - 1);
			jint bp = (*env)->CallIntMethod(env, before, page);
			jfloat bt = (*env)->CallFloatMethod(env, before, top), bl = (*env)->CallFloatMethod(env, before, left);
			if (bp < p || (bp == p && (bt < t || (bt == t && bl <= l))))
				break;
			(*env)->SetObjectArrayElement(env, group, j, before);
			(*env)->DeleteLocalRef(env, before);
		}
		(*env)->SetObjectArrayElement(env, group, j, item);
	}
	return group;
}

/* ---- what the form sets for the pad: told to the stand-in only where said ---------------------- */

/* The form shows each of the pad's buttons (confirm, cancel, clear, draw/erase). */
JNIEXPORT jboolean JNICALL SP(nativeIsShowButton)(JNIEnv *env, jobject pad, jstring name) { return JNI_TRUE; }
/* The seal scanning module that the form names for the pad ("externalModule"), else none. */
JNIEXPORT jstring JNICALL SP(nativeGetExternalModule)(JNIEnv *env, jobject pad)
{
	const char *v = pad_get(env, pad, "externalModule");
	return (*env)->NewStringUTF(env, v != NULL ? v : "");
}
JNIEXPORT jboolean JNICALL SP(nativeIsUseCustomUI)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsSetSignPadHighLightColor)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsShowReusableButton)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsAutoReusable)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsEndInputChange)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsOnlyDrawStylusPen)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsSignPadUsePenPressure)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL SP(nativeIsTracingOutline)(JNIEnv *env, jobject pad) { return JNI_FALSE; }
JNIEXPORT jint JNICALL SP(nativeGetGuideLineShapeType)(JNIEnv *env, jobject pad) { return 0; }
JNIEXPORT jstring JNICALL SP(nativeGetCustomUIComp)(JNIEnv *env, jobject pad) { return NULL; }
JNIEXPORT jstring JNICALL SP(nativeGetCustomUIJSONString)(JNIEnv *env, jobject pad) { return NULL; }
JNIEXPORT jobject JNICALL SP(nativeGetRealSignRect)(JNIEnv *env, jobject pad) { return NULL; }
JNIEXPORT jobject JNICALL SP(nativeGetSignPadRect)(JNIEnv *env, jobject pad) { return NULL; }
JNIEXPORT void JNICALL SP(nativeGetTooltipTextOnlyThis)(JNIEnv *env, jobject pad) { }

/* What the form says of the pad's look, as told for the pad ("sign:pad:<id>:<what>" "true", a test
 * tells it in the document's place with SignPadForm.tell); false when nothing was told: a white
 * sign area, and the Java side draws the caption itself. */
static jboolean pad_told(JNIEnv *env, jobject pad, const char *what)
{
	const char *v = pad_get(env, pad, what);
	return v != NULL && strcmp(v, "true") == 0;
}

JNIEXPORT jboolean JNICALL SP(nativeIsSignPadBackgroundColor)(JNIEnv *env, jobject pad) { return pad_told(env, pad, "signPadBackgroundColor"); }
JNIEXPORT jboolean JNICALL SP(nativeIsSignPadKeepFont)(JNIEnv *env, jobject pad) { return pad_told(env, pad, "signPadKeepFont"); }
JNIEXPORT jboolean JNICALL SP(nativeIsKeepTextAfterSign)(JNIEnv *env, jobject pad) { return pad_told(env, pad, "keepTextAfterSign"); }

/* Reusable sign (one signed before under the same name): told by the pad, answered back. */
JNIEXPORT jboolean JNICALL SP(nativeIsReusableData)(JNIEnv *env, jobject pad)
{
	const char *v = pad_get(env, pad, "reusable");
	return v != NULL && strcmp(v, "1") == 0;
}

JNIEXPORT void JNICALL SP(nativeSetIsReusableData)(JNIEnv *env, jobject pad, jboolean value)
{
	pad_put(env, pad, "reusable", value ? "1" : "0");
}

/* ---- what the pad tells the engine as it opens, moves and lays out: nothing is asked of it ------ */

JNIEXPORT void JNICALL SP(nativeOnKeyboardEvent)(JNIEnv *env, jobject pad, jboolean show) { }
JNIEXPORT void JNICALL SP(nativeOnMoveComponent)(JNIEnv *env, jobject pad) { }
JNIEXPORT void JNICALL SP(nativeSetComponentBounds)(JNIEnv *env, jobject pad) { }
JNIEXPORT void JNICALL SP(nativeOnBeginZoomSignButton)(JNIEnv *env, jobject pad) { }
JNIEXPORT void JNICALL SP(nativeSetSignPadLayoutSize)(JNIEnv *env, jobject pad, jfloat width, jfloat height) { }

/* ---- strokes and drawing: the engine draws them on the page; the stand-in draws nothing there --- */

JNIEXPORT void JNICALL SP(nativeUpdatePathKeyPadPressureStrokeWidth)(JNIEnv *env, jobject pad, jstring data, jobject path, jfloat width, jboolean fitToFrame) { }
JNIEXPORT void JNICALL SP(nativeUpdateKeepRatioPath)(JNIEnv *env, jobject pad, jstring data, jfloat ratio) { }
JNIEXPORT void JNICALL SP(nativeClearBitmap)(JNIEnv *env, jobject pad) { }
/* The zoom pad's sign as the page shows it, drawn over its window. */
JNIEXPORT void JNICALL SP(nativeRealSignDraw)(JNIEnv *env, jobject pad, jobject canvas, jfloat textSize, jfloat boxEffect, jfloat pivotY) { }

/* The pad's path rebuilt from its value's text (0 to 1 across the sign area), scaled to the sign
 * area: the size an empty component hands (its sign view's, as scaleY and scaleValue), else the
 * pad's own (getSignOriginalWidth/Height). No text: the pending update path is dropped. */
JNIEXPORT void JNICALL SP(nativeUpdatePath)(JNIEnv *env, jobject pad, jstring data, jobject path, jboolean render, jfloat ratio, jfloat sx, jfloat sy, jfloat sv, jfloat pageZoom, jboolean isZoom)
{
	const char *text;
	if (data == NULL) {
		pad_put(env, pad, "update", NULL);
		return;
	}
	(*env)->CallVoidMethod(env, path, (*env)->GetMethodID(env, (*env)->FindClass(env, "android/graphics/Path"), "reset", "()V"));
	text = (*env)->GetStringUTFChars(env, data, NULL);
	render_text(env, path, text, 0, 0, sy > 0 ? sy : oz_call_float(env, pad, "getSignOriginalWidth"),
			sv > 0 ? sv : oz_call_float(env, pad, "getSignOriginalHeight"));
	(*env)->ReleaseStringUTFChars(env, data, text);
}

/* Erasing: the eraser's drag from (x1, y1) to (x2, y2), 0 to 1 of the sign area as the value's
 * points are, drops each point of the value within the pen's reach of it (half the pen's width,
 * over the pad's sign height), measured with the sign area's height as 1 and its width as the
 * ratio. Where a point is dropped its stroke splits: the next kept point begins a stroke (M).
 * The new value, or null when no point was in reach. */
struct erase { float ratio, x1, y1, x2, y2, reach; const char **at; char *dropped; int n; };

static void erase_point(void *ctx, char op, float x, float y, const char *at)
{
	struct erase *e = ctx;
	float dx = (e->x2 - e->x1) * e->ratio, dy = e->y2 - e->y1;
	float px = (x - e->x1) * e->ratio, py = y - e->y1;
	float t = dx * dx + dy * dy > 0 ? (px * dx + py * dy) / (dx * dx + dy * dy) : 0;
	t = t < 0 ? 0 : t > 1 ? 1 : t;
	px -= t * dx;
	py -= t * dy;
	e->at[e->n] = at;
	e->dropped[e->n++] = px * px + py * py <= e->reach * e->reach;
}

JNIEXPORT jstring JNICALL SP(nativeErasePath)(JNIEnv *env, jobject pad, jstring value, jfloat ratio,
		jfloat x1, jfloat y1, jfloat x2, jfloat y2, jboolean fitToFrame, jfloat penWidth)
{
	float height = oz_call_float(env, pad, "getSignOriginalHeight");
	struct erase e = { ratio, x1, y1, x2, y2, height > 0 ? penWidth / 2 / height : 0, NULL, NULL, 0 };
	const char *text = value != NULL ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	int count = text_points(text, NULL, NULL), dropped = 0, i;
	const char *end;
	char *out, *p;
	jstring result = NULL;

	if (count > 0) {
		e.at = malloc(count * sizeof(*e.at));
		e.dropped = malloc(count);
		text_points(text, erase_point, &e);
		for (i = 0; i < count; i++)
			dropped += e.dropped[i];
	}
	if (dropped > 0) {
		p = out = malloc(strlen(text) + 1);
		memcpy(p, text, e.at[0] - text);
		p += e.at[0] - text;
		for (i = 0; i < count; i++) {
			if (e.dropped[i])
				continue;
			end = i + 1 < count ? e.at[i + 1] : text + strlen(text);
			memcpy(p, e.at[i], end - e.at[i]);
			if (i > 0 && e.dropped[i - 1])
				*p = 'M';
			p += end - e.at[i];
		}
		*p = '\0';
		result = (*env)->NewStringUTF(env, out);
		free(out);
	}
	free(e.at);
	free(e.dropped);
	if (text != NULL)
		(*env)->ReleaseStringUTFChars(env, value, text);
	return result;
}

/* The engine's own erase update of a pad's path: the stand-in keeps none (the Java side takes the
 * value nativeErasePath answers). */
JNIEXPORT jboolean JNICALL SP(nativeErasePathUpdate)(JNIEnv *env, jobject pad, jobject path, jfloat scale) { return JNI_FALSE; }
JNIEXPORT void JNICALL SP(nativeErasePathUpdateClear)(JNIEnv *env, jobject pad) { }

/* ---- pen pressure: each pad's pending update path ("sign:pad:<id>:update", points 0 to 1 of the
 * sign area) and its live stroke ("sign:pad:<id>:temp", in view units, drawn with the width kept
 * under "sign:pad:<id>:tempWidth") --------------------------------------------------------------- */

static void pad_append(JNIEnv *env, jobject pad, const char *what, const char *op, float x, float y)
{
	char key[96];
	text_append(oz_sign_pad_key(env, pad, what, key, sizeof(key)), op, x, y);
}

/* An empty update path, made when the pad has none (true then). */
JNIEXPORT jboolean JNICALL SP(nativeTryCreateEmptyUpdatePath)(JNIEnv *env, jobject pad, jint type)
{
	if (pad_get(env, pad, "update") != NULL)
		return JNI_FALSE;
	pad_put(env, pad, "update", "");
	return JNI_TRUE;
}

/* It exists while it holds a point. */
JNIEXPORT jboolean JNICALL SP(nativeExistUpdateTempPath)(JNIEnv *env, jobject pad)
{
	return text_points(pad_get(env, pad, "update"), NULL, NULL) > 0;
}

JNIEXPORT void JNICALL SP(nativeUpdateTempPathStart)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point) { pad_append(env, pad, "update", "M", x, y); }
JNIEXPORT void JNICALL SP(nativeUpdateTempPathMove)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point) { pad_append(env, pad, "update", "L", x, y); }
JNIEXPORT void JNICALL SP(nativeUpdateTempPathEnd)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point) { pad_append(env, pad, "update", "L", x, y); }
JNIEXPORT void JNICALL SP(nativeUpdateTempPathClear)(JNIEnv *env, jobject pad) { pad_put(env, pad, "update", NULL); }

/* The live stroke's path, when one is handed, rebuilt from its points: painted filled, a circle of
 * half the pen's width at each point. */
struct circles { JNIEnv *env; jobject path; jmethodID addCircle; jobject cw; float radius; };

static void circle_point(void *ctx, char op, float x, float y, const char *at)
{
	struct circles *c = ctx;
	(*c->env)->CallVoidMethod(c->env, c->path, c->addCircle, x, y, c->radius, c->cw);
}

static void temp_render(JNIEnv *env, jobject pad, jobject path)
{
	jclass cls = (*env)->FindClass(env, "android/graphics/Path");
	jclass dir = (*env)->FindClass(env, "android/graphics/Path$Direction");
	const char *width = pad_get(env, pad, "tempWidth");
	struct circles c = { env, path, (*env)->GetMethodID(env, cls, "addCircle", "(FFFLandroid/graphics/Path$Direction;)V"),
			(*env)->GetStaticObjectField(env, dir, (*env)->GetStaticFieldID(env, dir, "CW", "Landroid/graphics/Path$Direction;")),
			width != NULL ? strtof(width, NULL) / 2 : 0 };
	(*env)->CallVoidMethod(env, path, (*env)->GetMethodID(env, cls, "reset", "()V"));
	text_points(pad_get(env, pad, "temp"), circle_point, &c);
}

JNIEXPORT void JNICALL SP(nativeTempPathStart)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point, jfloat width)
{
	char w[32];
	snprintf(w, sizeof(w), "%g", width);
	pad_put(env, pad, "tempWidth", w);
	pad_put(env, pad, "temp", "");
	pad_append(env, pad, "temp", "M", x, y);
}

JNIEXPORT void JNICALL SP(nativeTempPathMove)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point, jobject path)
{
	pad_append(env, pad, "temp", "L", x, y);
	if (path != NULL)
		temp_render(env, pad, path);
}

JNIEXPORT void JNICALL SP(nativeTempPathEnd)(JNIEnv *env, jobject pad, jfloat x, jfloat y, jbyteArray point, jobject path)
{
	pad_append(env, pad, "temp", "L", x, y);
	if (path != NULL)
		temp_render(env, pad, path);
}

/* ---- seal scan ------------------------------------------------------------------------------- */

/* A camera frame (OZSignpadSealManager.onPreviewFrameInternal; after the sizes it passes the
 * rotation, 4, whether the camera is focused and whether it just focused). The engine looks for a
 * seal in the frame; the stand-in looks for none and takes a focused frame as holding one: the pad
 * hears "found" (1, take the picture) for a focused frame and "not yet" (0, focus) otherwise. */
JNIEXPORT void JNICALL SP(nativeSignpadCameraPreview)(JNIEnv *env, jobject pad, jobject bitmap, jbyteArray frame,
		jint w, jint h, jint left, jint top, jint width, jint height, jint rotation, jint four, jint focused,
		jint onceFocused, jint zero, jint one)
{
	call_void(env, pad, "SetFound", "(III)V", focused == 1 ? 1 : 0, 0, focused);
}

/* The picture the camera took (JPEG): the engine cuts the seal out of it; the stand-in hands the
 * whole picture back as the seal (none when it is no image). */
JNIEXPORT void JNICALL SP(nativeSignpadCameraPicture)(JNIEnv *env, jobject pad, jbyteArray data, jint w, jint h,
		jint left, jint top, jint width, jint height, jint padWidth, jint padHeight, jint rotation, jint four,
		jint focused, jint onceFocused, jboolean isSave)
{
	jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
	jobject seal = NULL;
	if (data != NULL)
		seal = (*env)->CallStaticObjectMethod(env, factory,
				(*env)->GetStaticMethodID(env, factory, "decodeByteArray", "([BII)Landroid/graphics/Bitmap;"),
				data, 0, (*env)->GetArrayLength(env, data));
	if (OZ_THREW(env))
		return;
	call_void(env, pad, "setSealBitmap", "(Landroid/graphics/Bitmap;Z)V", seal, seal == NULL);
}

/* ---- the sign path model (oz.util.signpath.OZSignPath) ---------------------------------------
 * A path is a handle n; its text ("signpath:<n>") is the value it was made from ("data:image/ozvp;"
 * when none) with the points told since appended ("M x,y" starts a stroke, "L x,y" goes on), and its
 * meta ("signpath:<n>:meta") the JSON it was made with. Rendering builds the Java path from those
 * points (0 to 1 across the sign area), scaled into the rectangle it is handed. The stand-in moves,
 * scales and erases no point: a transform of a path that has points is taken as made (the points
 * stay as they are), of an empty one as failed; an erase removes no point. */
#define PATH(name) Java_oz_util_signpath_OZSignPath_##name

static const char *path_key(jlong handle, const char *what, char *buf, int size)
{
	snprintf(buf, size, "signpath:%lld%s", (long long) handle, what);
	return buf;
}

static void path_append(jlong handle, const char *op, jfloat x, jfloat y)
{
	char key[64];
	text_append(path_key(handle, "", key, sizeof(key)), op, x, y);
}

/* The points of a path's text (see text_points); their number. */
static int path_points(jlong handle, void (*fn)(void *, char, float, float, const char *), void *ctx)
{
	char key[64];
	return text_points(oz_get(path_key(handle, "", key, sizeof(key))), fn, ctx);
}

JNIEXPORT jlong JNICALL PATH(nativeAllocPath)(JNIEnv *env, jobject self, jstring text, jstring meta)
{
	char key[64];
	jlong handle = oz_get_int("signpath:count", 0) + 1;
	oz_put_int("signpath:count", handle);
	if (text != NULL && (*env)->GetStringLength(env, text) > 0)
		oz_jput(env, path_key(handle, "", key, sizeof(key)), text);
	else
		oz_put(path_key(handle, "", key, sizeof(key)), "data:image/ozvp;");
	oz_jput(env, path_key(handle, ":meta", key, sizeof(key)), meta);
	return handle;
}

JNIEXPORT void JNICALL PATH(nativeDeallocPath)(JNIEnv *env, jobject self, jlong handle)
{
	char key[64];
	oz_remove(path_key(handle, "", key, sizeof(key)));
	oz_remove(path_key(handle, ":meta", key, sizeof(key)));
}

JNIEXPORT jstring JNICALL PATH(nativeGetPathString)(JNIEnv *env, jobject self, jlong handle, jstring base)
{
	char key[64];
	return oz_jget(env, path_key(handle, "", key, sizeof(key)));
}

JNIEXPORT jstring JNICALL PATH(nativeGetPathMeta)(JNIEnv *env, jobject self, jlong handle)
{
	char key[64];
	return oz_jget(env, path_key(handle, ":meta", key, sizeof(key)));
}

JNIEXPORT void JNICALL PATH(nativeMoveTo)(JNIEnv *env, jobject self, jlong handle, jfloat x, jfloat y, jfloat size, jlong time)
{
	path_append(handle, "M", x, y);
}

JNIEXPORT void JNICALL PATH(nativeLineTo)(JNIEnv *env, jobject self, jlong handle, jfloat x, jfloat y, jfloat size, jlong time)
{
	path_append(handle, "L", x, y);
}

JNIEXPORT void JNICALL PATH(nativeRenderPath)(JNIEnv *env, jobject self, jlong handle, jobject path,
		jfloat x, jfloat y, jfloat w, jfloat h, jfloat ratio)
{
	char key[64];
	render_text(env, path, oz_get(path_key(handle, "", key, sizeof(key))), x, y, w, h);
}

/* Empty: no point kept. */
JNIEXPORT jboolean JNICALL PATH(nativeEmptyPath)(JNIEnv *env, jobject self, jlong handle)
{
	return path_points(handle, NULL, NULL) == 0;
}

JNIEXPORT jboolean JNICALL PATH(nativeMakeFitToFrame)(JNIEnv *env, jobject self, jlong handle)
{
	return path_points(handle, NULL, NULL) > 0;
}

JNIEXPORT jboolean JNICALL PATH(nativeRestoreFitToFrame)(JNIEnv *env, jobject self, jlong handle)
{
	return path_points(handle, NULL, NULL) > 0;
}

JNIEXPORT jboolean JNICALL PATH(nativeMakeKeepRatio)(JNIEnv *env, jobject self, jlong handle, jfloat ratio, jfloat base)
{
	return path_points(handle, NULL, NULL) > 0;
}

JNIEXPORT jboolean JNICALL PATH(nativeMakeFrameInfoFitToFrame)(JNIEnv *env, jobject self, jlong handle,
		jfloat frameX, jfloat frameY, jfloat frameW, jfloat frameH)
{
	return path_points(handle, NULL, NULL) > 0;
}

JNIEXPORT jint JNICALL PATH(nativeEraseTo)(JNIEnv *env, jobject self, jlong handle, jfloat x, jfloat y, jfloat diameter, jfloat ratio)
{
	return 0;
}
