/*
 * Stand-in for the report engine libozrv (see ozrv.h): the viewer's chrome. The overlay's native
 * controller (oz.viewer.ui.main.overlay.ANativeController), the page view (oz.main.OZPageView),
 * the pager (ViewPagerAdapter), the comment view (ACommentView) and the image memo. It keeps what
 * the toolbars, comment tools, memo dialogs, search, parameters, refresh, sidebar and pages tell
 * it, and answers from that; it draws and searches nothing. A page move through the navigator or
 * the pager is asked of the host's listener first and told to it after. A double tap zooms the
 * page and a memo dragged on it moves, through the page view's and the memo's own setters.
 */
#include <stdio.h>
#include "ozrv.h"

#define NC(name) Java_oz_viewer_ui_main_overlay_ANativeController_##name

static void put_index(const char *prefix, int index, long long value)
{
	char key[64];
	snprintf(key, sizeof(key), "%s%d", prefix, index);
	oz_put_int(key, value);
}

static long long get_index(const char *prefix, int index, long long def)
{
	char key[64];
	snprintf(key, sizeof(key), "%s%d", prefix, index);
	return oz_get_int(key, def);
}

/* obj.name() of the given signature; NULL when obj is NULL or the call threw */
static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jmethodID m;
	jobject result;
	if (obj == NULL || (m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig)) == NULL)
		return NULL;
	result = (*env)->CallObjectMethod(env, obj, m);
	return OZ_THREW(env) ? NULL : result;
}

static jint call_int(JNIEnv *env, jobject obj, const char *name)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()I");
	jint result;
	if (m == NULL)
		return 0;
	result = (*env)->CallIntMethod(env, obj, m);
	return OZ_THREW(env) ? 0 : result;
}

/*
 * The navigator's page buttons (14 first, 15 back, 16 next, 17 last) move the pager the engine set
 * up in the frame (an AViewPager), which then asks for the move (ViewPagerAdapter.nativeChange).
 * Without a pager the stand-in knows no pages to move to.
 */
static void navigate(JNIEnv *env, jobject self, jint button)
{
	jclass groupCls = (*env)->FindClass(env, "android/view/ViewGroup");
	jclass pagerCls = (*env)->FindClass(env, "oz/viewer/ui/main/AViewPager");
	jobject frame = call_object(env, call_object(env, self, "getOZParent", "()Loz/viewer/ui/main/overlay/OZOverlayLayout;"),
			"getMainFrameView", "()Loz/main/MainFrameView;");
	jobject pager = NULL, adapter;
	jint i, n, current, count, target;
	if (frame == NULL || pagerCls == NULL)
		return;
	n = (*env)->CallIntMethod(env, frame, (*env)->GetMethodID(env, groupCls, "getChildCount", "()I"));
	for (i = 0; i < n && pager == NULL; i++) {
		jobject child = (*env)->CallObjectMethod(env, frame, (*env)->GetMethodID(env, groupCls, "getChildAt", "(I)Landroid/view/View;"), i);
		if ((*env)->IsInstanceOf(env, child, pagerCls))
			pager = child;
	}
	adapter = call_object(env, pager, "getAdapter", "()Landroidx/viewpager/widget/PagerAdapter;");
	if (adapter == NULL)
		return;
	current = call_int(env, pager, "getCurrentItem");
	count = call_int(env, adapter, "getCount");
	target = button == 14 ? 0 : button == 15 ? current - 1 : button == 16 ? current + 1 : count - 1;
	if (target >= 0 && target < count && target != current)
		(*env)->CallVoidMethod(env, pager, (*env)->GetMethodID(env, pagerCls, "changePosition", "(I)V"), target + 1);
}

/* toolbars and screen tool modes */
JNIEXPORT void JNICALL NC(OnToolbarClickEvent)(JNIEnv *env, jobject self, jint index)
{
	oz_put_int("toolbar:click", index);
	if (index >= 14 && index <= 17)
		navigate(env, self, index);
}
JNIEXPORT void JNICALL NC(OnBottomToolbarClickEvent)(JNIEnv *env, jobject self, jint type, jint index)
{
	oz_put_int("bottomToolbar:type", type);
	oz_put_int("bottomToolbar:click", index);
}
JNIEXPORT void JNICALL NC(OnScreenToolChanged)(JNIEnv *env, jobject self, jint mode) { oz_put_int("screenTool:mode", mode); }
/* No text of the engine's own is told: "" lets the Java side use its bundled text. */
JNIEXPORT jstring JNICALL NC(getResourceInputMode)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL NC(getResourceEditMode)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL NC(getResourceGuideMode)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL NC(flushInputControls)(JNIEnv *env, jobject self) { }

/*
 * comments: the engine makes a comment view for the page it shows, over the page; the stand-in
 * makes it when it is first asked for, once for each overlay, as the page view's top child (so the
 * frame keeps the children the input components count on).
 */
static jobject s_commentOverlay = NULL;
static jobject s_commentView = NULL;

JNIEXPORT jobject JNICALL NC(getCommentView)(JNIEnv *env, jobject self)
{
	jclass groupCls = (*env)->FindClass(env, "android/view/ViewGroup");
	jclass viewCls = (*env)->FindClass(env, "oz/viewer/ui/main/ACommentView");
	jclass pageCls = (*env)->FindClass(env, "oz/main/OZPageView");
	jobject overlay, frame, page = NULL, view, ctx;
	jint i, count;
	if (s_commentOverlay != NULL && (*env)->IsSameObject(env, s_commentOverlay, self))
		return s_commentView;
	overlay = call_object(env, self, "getOZParent", "()Loz/viewer/ui/main/overlay/OZOverlayLayout;");
	frame = call_object(env, overlay, "getMainFrameView", "()Loz/main/MainFrameView;");
	if (frame == NULL)
		return NULL;
	count = (*env)->CallIntMethod(env, frame, (*env)->GetMethodID(env, groupCls, "getChildCount", "()I"));
	for (i = 0; i < count && page == NULL; i++) {
		jobject child = (*env)->CallObjectMethod(env, frame, (*env)->GetMethodID(env, groupCls, "getChildAt", "(I)Landroid/view/View;"), i);
		if ((*env)->IsInstanceOf(env, child, pageCls))
			page = child;
	}
	if (page == NULL)
		return NULL;
	ctx = call_object(env, frame, "getContext", "()Landroid/content/Context;");
	view = (*env)->NewObject(env, viewCls, (*env)->GetMethodID(env, viewCls, "<init>", "(Landroid/content/Context;)V"), ctx);
	if (OZ_THREW(env))
		return NULL;
	(*env)->CallVoidMethod(env, view, (*env)->GetMethodID(env, viewCls, "setPageView", "(Loz/main/OZPageView;)V"), page);
	(*env)->CallVoidMethod(env, view, (*env)->GetMethodID(env, viewCls, "setCommentViewerShow", "(Z)V"), JNI_TRUE);
	(*env)->CallVoidMethod(env, page, (*env)->GetMethodID(env, groupCls, "addView", "(Landroid/view/View;)V"), view);
	if (OZ_THREW(env))
		return NULL;
	if (s_commentOverlay != NULL) {
		(*env)->DeleteGlobalRef(env, s_commentOverlay);
		(*env)->DeleteGlobalRef(env, s_commentView);
	}
	s_commentOverlay = (*env)->NewGlobalRef(env, self);
	s_commentView = (*env)->NewGlobalRef(env, view);
	return s_commentView;
}
JNIEXPORT void JNICALL NC(setCommentMode)(JNIEnv *env, jobject self, jboolean handMode) { oz_put_int("comment:handMode", handMode); }
JNIEXPORT void JNICALL NC(setCommentSubModeNormal)(JNIEnv *env, jobject self) { oz_put("comment:subMode", "normal"); }
JNIEXPORT void JNICALL NC(setCommentSubModeMemo)(JNIEnv *env, jobject self) { oz_put("comment:subMode", "memo"); }
JNIEXPORT void JNICALL NC(setCommentSubModeFill)(JNIEnv *env, jobject self) { oz_put("comment:subMode", "fill"); }
JNIEXPORT jboolean JNICALL NC(isOnlyDrawWithStylusPen)(JNIEnv *env, jobject self) { return (jboolean) oz_get_int("comment:stylusOnly", 0); }
JNIEXPORT jboolean JNICALL NC(isFillTypePen)(JNIEnv *env, jobject self)
{
	const char *mode = oz_get("comment:subMode");
	return mode != NULL && mode[0] == 'f';
}
JNIEXPORT void JNICALL NC(commentClear)(JNIEnv *env, jobject self)
{
	oz_put_int("comment:strokes", 0);
	oz_put_int("comment:undone", 0);
	oz_put_int("comment:clears", oz_get_int("comment:clears", 0) + 1);
}
JNIEXPORT jboolean JNICALL NC(isCommentClearNeedConfirm)(JNIEnv *env, jobject self) { return (jboolean) (oz_get_int("comment:strokes", 0) > 0); }
JNIEXPORT jint JNICALL NC(commentGetSelectedPen)(JNIEnv *env, jobject self) { return (jint) oz_get_int("comment:pen", 0); }
JNIEXPORT void JNICALL NC(commentSetSelectedPen)(JNIEnv *env, jobject self, jint pen) { oz_put_int("comment:pen", pen); }
JNIEXPORT jint JNICALL NC(commentGetColorValue)(JNIEnv *env, jobject self, jint pen) { return (jint) get_index("comment:color", pen, 0); }
JNIEXPORT void JNICALL NC(commentSetColorValue)(JNIEnv *env, jobject self, jint pen, jint color) { put_index("comment:color", pen, color); }
JNIEXPORT jint JNICALL NC(commentGetThickValue)(JNIEnv *env, jobject self, jint pen) { return (jint) get_index("comment:thick", pen, 1); }
JNIEXPORT void JNICALL NC(commentSetThickValue)(JNIEnv *env, jobject self, jint pen, jint thick) { put_index("comment:thick", pen, thick); }
JNIEXPORT void JNICALL NC(commentSetUserInteractionEnabled)(JNIEnv *env, jobject self, jboolean enabled) { oz_put_int("comment:interaction", enabled); }
JNIEXPORT void JNICALL NC(removeEditObj)(JNIEnv *env, jobject self) { oz_put_int("edit:removed", oz_get_int("edit:removed", 0) + 1); }
JNIEXPORT void JNICALL NC(deleteEditObj)(JNIEnv *env, jobject self) { oz_put_int("edit:deleted", oz_get_int("edit:deleted", 0) + 1); }
/* undo and redo count the steps told */
JNIEXPORT jboolean JNICALL NC(isUseUndo)(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL NC(isUseRedo)(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL NC(canUndo)(JNIEnv *env, jobject self) { return (jboolean) (oz_get_int("comment:strokes", 0) > 0); }
JNIEXPORT jboolean JNICALL NC(canRedo)(JNIEnv *env, jobject self) { return (jboolean) (oz_get_int("comment:undone", 0) > 0); }
JNIEXPORT void JNICALL NC(onUndo)(JNIEnv *env, jobject self)
{
	if (oz_get_int("comment:strokes", 0) > 0) {
		oz_put_int("comment:strokes", oz_get_int("comment:strokes", 0) - 1);
		oz_put_int("comment:undone", oz_get_int("comment:undone", 0) + 1);
	}
}
JNIEXPORT void JNICALL NC(onRedo)(JNIEnv *env, jobject self)
{
	if (oz_get_int("comment:undone", 0) > 0) {
		oz_put_int("comment:undone", oz_get_int("comment:undone", 0) - 1);
		oz_put_int("comment:strokes", oz_get_int("comment:strokes", 0) + 1);
	}
}

/*
 * memo: the engine applies what the memo dialogs set to the memo being edited; the stand-in keeps
 * it as the memo's text, font, fill, paragraph and other settings, and the last answer (OK or
 * cancel) to the engine's own question.
 */
JNIEXPORT jobject JNICALL NC(getMemoProperty)(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT jboolean JNICALL NC(isDocSizeZero)(JNIEnv *env, jobject self) { return (jboolean) (oz_get("report:args") == NULL); }
JNIEXPORT jboolean JNICALL NC(memoIsMemoType)(JNIEnv *env, jobject self)
{
	const char *mode = oz_get("comment:subMode");
	return mode != NULL && mode[0] == 'm';
}
JNIEXPORT void JNICALL NC(memoOnCreateDialog)(JNIEnv *env, jobject self) { oz_put_int("memo:dialogs", oz_get_int("memo:dialogs", 0) + 1); }
JNIEXPORT void JNICALL NC(memoSetLabelText)(JNIEnv *env, jobject self, jstring text) { oz_jput(env, "memo:text", text); }
JNIEXPORT void JNICALL NC(memoSetFontStyle)(JNIEnv *env, jobject self, jint size, jint style, jint styleEx, jint color)
{
	char v[96];
	snprintf(v, sizeof(v), "%d,%d,%d,%d", size, style, styleEx, color);
	oz_put("memo:font", v);
}
JNIEXPORT void JNICALL NC(memoSetFill)(JNIEnv *env, jobject self, jboolean transparent, jint color, jint alpha)
{
	char v[96];
	snprintf(v, sizeof(v), "%d,%d,%d", transparent, color, alpha);
	oz_put("memo:fill", v);
}
JNIEXPORT void JNICALL NC(memoSetParagraphAlign)(JNIEnv *env, jobject self, jint h, jint v)
{
	char s[64];
	snprintf(s, sizeof(s), "%d,%d", h, v);
	oz_put("memo:paragraph", s);
}
JNIEXPORT void JNICALL NC(memoSetEtc)(JNIEnv *env, jobject self, jboolean border, jboolean clip, jboolean wrap, jint wrapType, jboolean printable)
{
	char s[64];
	snprintf(s, sizeof(s), "%d,%d,%d,%d,%d", border, clip, wrap, wrapType, printable);
	oz_put("memo:etc", s);
}
JNIEXPORT void JNICALL NC(memoOnOkFont)(JNIEnv *env, jobject self, jint style, jint styleEx, jint size, jstring color)
{
	char s[160];
	const char *c = color != NULL ? (*env)->GetStringUTFChars(env, color, NULL) : "";
	snprintf(s, sizeof(s), "%d,%d,%d,%s", size, style, styleEx, c);
	if (color != NULL)
		(*env)->ReleaseStringUTFChars(env, color, c);
	oz_put("memo:font", s);
}
JNIEXPORT void JNICALL NC(memoOnOkFill)(JNIEnv *env, jobject self, jboolean transparent, jstring color, jint alpha)
{
	char s[160];
	const char *c = color != NULL ? (*env)->GetStringUTFChars(env, color, NULL) : "";
	snprintf(s, sizeof(s), "%d,%s,%d", transparent, c, alpha);
	if (color != NULL)
		(*env)->ReleaseStringUTFChars(env, color, c);
	oz_put("memo:fill", s);
}
JNIEXPORT void JNICALL NC(memoOnOkParagraph)(JNIEnv *env, jobject self, jint h, jint v) { NC(memoSetParagraphAlign)(env, self, h, v); }
JNIEXPORT void JNICALL NC(memoOnOkEtc)(JNIEnv *env, jobject self, jboolean border, jboolean clip, jboolean wrap, jint wrapType, jboolean printable)
{
	NC(memoSetEtc)(env, self, border, clip, wrap, wrapType, printable);
}
JNIEXPORT void JNICALL NC(memoOnDialogOkCancel)(JNIEnv *env, jobject self, jboolean ok) { oz_put("memo:answer", ok ? "ok" : "cancel"); }

/* search, parameters, refresh */
JNIEXPORT void JNICALL NC(searchText)(JNIEnv *env, jobject self, jstring text, jint flags)
{
	oz_jput(env, "search:text", text);
	oz_put_int("search:flags", flags);
	oz_put_int("search:count", oz_get_int("search:count", 0) + 1);
}
JNIEXPORT void JNICALL NC(parameterOnFind)(JNIEnv *env, jobject self, jstring key, jstring value)
{
	char k[512];
	oz_jput(env, oz_jkey(env, k, sizeof(k), "parameter:", key), value);
}
JNIEXPORT void JNICALL NC(parameterOnRebind)(JNIEnv *env, jobject self) { oz_put_int("parameter:rebinds", oz_get_int("parameter:rebinds", 0) + 1); }
JNIEXPORT void JNICALL NC(parameterToolbarClose)(JNIEnv *env, jobject self) { oz_put_int("parameter:closed", 1); }
JNIEXPORT void JNICALL NC(onRefresh)(JNIEnv *env, jobject self) { oz_put_int("refresh:count", oz_get_int("refresh:count", 0) + 1); }
/* The engine starts its timer with the period the refresh bar holds, in seconds. */
JNIEXPORT void JNICALL NC(onRefreshStart)(JNIEnv *env, jobject self)
{
	jobject bar = call_object(env, call_object(env, self, "getOZParent", "()Loz/viewer/ui/main/overlay/OZOverlayLayout;"),
			"getRefresh", "()Loz/viewer/ui/main/overlay/ARefreshManager;");
	if (bar == NULL)
		return;
	oz_put_int("refresh:period", call_int(env, bar, "getHour") * 3600 + call_int(env, bar, "getMin") * 60 + call_int(env, bar, "getSec"));
	oz_put_int("refresh:running", 1);
}
JNIEXPORT void JNICALL NC(onRefreshStop)(JNIEnv *env, jobject self) { oz_put_int("refresh:running", 0); }

/* sidebar */
JNIEXPORT void JNICALL NC(onTreeItemSelected)(JNIEnv *env, jobject self, jint position) { oz_put_int("sidebar:tree", position); }
JNIEXPORT void JNICALL NC(onThumbnailItemSelected)(JNIEnv *env, jobject self, jint position) { oz_put_int("sidebar:thumbnail", position); }
JNIEXPORT void JNICALL NC(thumbnailOnCloseBtnClick)(JNIEnv *env, jobject self, jint docIndex) { oz_put_int("sidebar:closedDoc", docIndex); }
JNIEXPORT void JNICALL NC(updateSidebarStyle)(JNIEnv *env, jobject self, jint start) { oz_put_int("sidebar:styleStart", start); }
/* The engine hands back the table's own thumbnail view of the page. */
JNIEXPORT jobject JNICALL NC(getThumbnailView)(JNIEnv *env, jobject self, jint position)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jobject layout, table;
	jmethodID m = (*env)->GetMethodID(env, cls, "getOZParent", "()Loz/viewer/ui/main/overlay/OZOverlayLayout;");
	layout = (*env)->CallObjectMethod(env, self, m);
	if (OZ_THREW(env) || layout == NULL)
		return NULL;
	table = (*env)->CallObjectMethod(env, layout, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, layout),
			"getTable", "()Loz/viewer/ui/main/overlay/ATableManager;"));
	if (OZ_THREW(env) || table == NULL)
		return NULL;
	return (*env)->CallObjectMethod(env, table, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, table),
			"createOrGetThumbnailView", "(I)Loz/viewer/ui/main/overlay/ATableView$ThumbnailView;"), position);
}
/* It renders nothing. */
JNIEXPORT jboolean JNICALL NC(drawThumbnail)(JNIEnv *env, jobject self, jobject bitmap, jint position, jfloat scale) { return JNI_FALSE; }

/*
 * Pages (oz.main.OZPageView): the engine lays the report out, renders it and follows the user's
 * scrolls, zooms and taps. The stand-in renders nothing; it keeps where the page was scrolled,
 * zoomed, tapped and drawn, as the page view tells it.
 */
#define PV(name) Java_oz_main_OZPageView_##name

static void put_point(const char *key, float x, float y)
{
	char v[64];
	snprintf(v, sizeof(v), "%d,%d", (int) (x + (x < 0 ? -0.5f : 0.5f)), (int) (y + (y < 0 ? -0.5f : 0.5f)));
	oz_put(key, v);
}

JNIEXPORT void JNICALL PV(setGraphicType)(JNIEnv *env, jclass cls, jint type) { oz_put_int("page:graphicType", type); }
JNIEXPORT jint JNICALL PV(getGraphicType)(JNIEnv *env, jclass cls) { return (jint) oz_get_int("page:graphicType", 0); }
/* Touches: no input component is rendered by the engine, a tap is taken on release. */
JNIEXPORT void JNICALL PV(nativeReadyHandWrite)(JNIEnv *env, jobject self) { }
JNIEXPORT jboolean JNICALL PV(nativeIsInputRender)(JNIEnv *env, jobject self) { return JNI_FALSE; }
/* The document's option: a double tap zooms the page (page:zoomByDoubleTap 1); told nothing, it is two taps. */
JNIEXPORT jboolean JNICALL PV(nativeIsZoomByDoubleTap)(JNIEnv *env, jobject self) { return (jboolean) (oz_get_int("page:zoomByDoubleTap", 0) != 0); }
JNIEXPORT jint JNICALL PV(nativeIsExistEnableInputComp)(JNIEnv *env, jobject self, jfloat x, jfloat y) { return -1; }
JNIEXPORT jboolean JNICALL PV(nativeIsSendUserActionDoubleTap)(JNIEnv *env, jobject self, jfloat x, jfloat y) { return JNI_FALSE; }
/* The page under a point is the page the view shows. */
JNIEXPORT jint JNICALL PV(nativeGetCurrentPage)(JNIEnv *env, jobject self, jfloat x, jfloat y)
{
	return call_int(env, self, "getPreviewRealPosition") + 1;
}
JNIEXPORT void JNICALL PV(nativeOnLinkShow)(JNIEnv *env, jobject self, jfloat x, jfloat y) { put_point("link:at", x, y); }
JNIEXPORT void JNICALL PV(nativeOnLinkHide)(JNIEnv *env, jobject self) { oz_remove("link:at"); }
JNIEXPORT void JNICALL PV(nativeOnSingleTap)(JNIEnv *env, jobject self, jfloat x, jfloat y) { put_point("page:tap", x, y); }
/* A stylus tap in comment mode when only a stylus draws. */
JNIEXPORT void JNICALL PV(nativeOnSingleTap2)(JNIEnv *env, jobject self, jfloat x, jfloat y) { put_point("page:stylusTap", x, y); }
/*
 * A double tap when the document zooms by double tap: the engine zooms the page about the point,
 * from the zoom at which the page's width fits the view to twice that, and back. The page's width
 * is read from the page view (its scroll size at its zoom); with no page laid out nothing zooms.
 */
JNIEXPORT void JNICALL PV(nativeOnDoubleTap)(JNIEnv *env, jobject self, jfloat x, jfloat y)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	float zoom = oz_call_float(env, self, "getZoomScale");
	float width = oz_call_float(env, self, "getScrollSizeX"), height = oz_call_float(env, self, "getScrollSizeY");
	float scrollX = oz_call_float(env, self, "getScrollPositionX"), scrollY = oz_call_float(env, self, "getScrollPositionY");
	float fit, to, scale;
	put_point("page:doubleTap", x, y);
	if (zoom <= 0 || width <= 0 || height <= 0 || (fit = call_int(env, self, "getWidth") * zoom / width) <= 0)
		return;
	/* zoomed in past the fitting zoom (a hundredth left for rounding): back to it */
	to = zoom > fit * 1.01f ? fit : fit * 2;
	scale = to / zoom;
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setScrollSize", "(ZFF)V"), JNI_TRUE, width * scale, height * scale);
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setZoomScale", "(F)V"), to);
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setScrollPositionX", "(F)V"), (scrollX + x) * scale - x);
	(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setScrollPositionY", "(F)V"), (scrollY + y) * scale - y);
	oz_put_int("page:zoom", (long long) (to * 100 + 0.5f));
}
JNIEXPORT void JNICALL PV(nativeOnBeginDragging)(JNIEnv *env, jobject self, jboolean animation) { oz_put_int("page:scrolling", 1); }
/* The engine reads where the page view has been scrolled to. */
JNIEXPORT void JNICALL PV(nativeOnScroll)(JNIEnv *env, jobject self)
{
	put_point("page:scroll", oz_call_float(env, self, "getScrollPositionX"), oz_call_float(env, self, "getScrollPositionY"));
}
JNIEXPORT void JNICALL PV(nativeOnEndScroll)(JNIEnv *env, jobject self) { oz_put_int("page:scrolling", 0); }
JNIEXPORT void JNICALL PV(nativeOnBeginZoom)(JNIEnv *env, jobject self, jboolean animation) { oz_put_int("page:zooming", 1); }
/* The zoom the page view has reached, in percent. */
JNIEXPORT void JNICALL PV(nativeOnZoom)(JNIEnv *env, jobject self, jfloat x, jfloat y)
{
	oz_put_int("page:zoom", (long long) (oz_call_float(env, self, "getZoomScale") * 100 + 0.5f));
}
JNIEXPORT void JNICALL PV(nativeOnEndZoom)(JNIEnv *env, jobject self, jboolean animation) { oz_put_int("page:zooming", 0); }
JNIEXPORT void JNICALL PV(nativeSetIsZooming)(JNIEnv *env, jobject self, jboolean zooming) { oz_put_int("page:zooming", zooming); }
JNIEXPORT void JNICALL PV(nativeOnScrollChanged)(JNIEnv *env, jobject self) { }
/* No highlight: the stand-in renders none. */
JNIEXPORT jboolean JNICALL PV(nativeHasHighlight)(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT void JNICALL PV(nativeSetVisibleCustomHighlight)(JNIEnv *env, jobject self, jboolean visible) { }
JNIEXPORT void JNICALL PV(nativeUpdateCustomHighlight)(JNIEnv *env, jobject self) { }
/* The engine lays the report out again for the page view's new size. */
JNIEXPORT void JNICALL PV(nativeOnScreenChange)(JNIEnv *env, jobject self)
{
	put_point("page:screen", (float) call_int(env, self, "getScreenWidthSize"), (float) call_int(env, self, "getScreenHeightSize"));
}
/* Drawing: the page number drawn is kept; nothing is rendered. */
JNIEXPORT void JNICALL PV(nativeOnDraw)(JNIEnv *env, jobject self, jobject canvas, jint page, jfloat zoom,
		jfloat scrollX, jfloat scrollY, jfloat offX, jfloat offY) { oz_put_int("page:drawn", page); }
JNIEXPORT jboolean JNICALL PV(nativeOnDrawPage)(JNIEnv *env, jobject self, jobject canvas, jint page)
{
	oz_put_int("page:preview", page);
	return JNI_TRUE;
}
JNIEXPORT void JNICALL PV(nativeOnDrawInputComponentSinglePage)(JNIEnv *env, jobject self, jobject canvas, jint page,
		jfloat zoom, jfloat scrollX, jfloat scrollY, jfloat offX, jfloat offY) { }
JNIEXPORT void JNICALL PV(nativeOnDrawCommentLayer)(JNIEnv *env, jobject self, jobject canvas, jboolean appending,
		jint page, jfloat zoom, jfloat scrollX, jfloat scrollY, jfloat offX, jfloat offY) { }

/*
 * Memo objects dragged on the page. A memo pressed on its body (drag mode 0) or its bottom-right
 * handle (1) is the memo selected: the engine keeps where it was pressed (memo:dragFrom, the page
 * view's last touch) and sets the page view to drag it (setMemoDragMode). The page's moves tell
 * where the finger is (memo:dragTo); the lift moves the memo by as much (mode 0) or its
 * bottom-right corner (mode 1) through setComponentBounds, as the engine sets a component. A
 * deselect drops the memo.
 */
static jobject s_memo = NULL;

/* A point kept by put_point; false when none is kept. */
static int get_point(const char *key, float *x, float *y)
{
	const char *v = oz_get(key);
	return v != NULL && sscanf(v, "%f,%f", x, y) == 2;
}

static void drop_memo(JNIEnv *env)
{
	if (s_memo != NULL)
		(*env)->DeleteGlobalRef(env, s_memo);
	s_memo = NULL;
	oz_remove("memo:dragFrom");
	oz_remove("memo:dragTo");
}

void oz_memo_drag_mode(JNIEnv *env, jobject memo, jint mode)
{
	jobject page;
	jclass cls;
	if ((mode != 0 && mode != 1) || (page = call_object(env, memo, "getPageView", "()Loz/main/OZPageView;")) == NULL)
		return;
	cls = (*env)->GetObjectClass(env, page);
	drop_memo(env);
	s_memo = (*env)->NewGlobalRef(env, memo);
	put_point("memo:dragFrom", (*env)->GetFloatField(env, page, (*env)->GetFieldID(env, cls, "m_position_x", "F")),
			(*env)->GetFloatField(env, page, (*env)->GetFieldID(env, cls, "m_position_y", "F")));
	(*env)->CallVoidMethod(env, page, (*env)->GetMethodID(env, cls, "setMemoDragMode", "(I)V"), mode);
}

JNIEXPORT void JNICALL PV(nativeDeselectMemoLabel)(JNIEnv *env, jobject self) { drop_memo(env); }
JNIEXPORT void JNICALL PV(nativeOnDragMemoLabel)(JNIEnv *env, jobject self, jint mode, jfloat x, jfloat y) { put_point("memo:dragTo", x, y); }
JNIEXPORT void JNICALL PV(nativeOnUpdateMemoLabel)(JNIEnv *env, jobject self, jint mode)
{
	float fromX, fromY, toX, toY, dx, dy;
	jclass cls;
	if (s_memo == NULL || !get_point("memo:dragFrom", &fromX, &fromY) || !get_point("memo:dragTo", &toX, &toY))
		return;
	dx = toX - fromX;
	dy = toY - fromY;
	cls = (*env)->GetObjectClass(env, s_memo);
	(*env)->CallVoidMethod(env, s_memo, (*env)->GetMethodID(env, cls, "setComponentBounds", "(FFFFF)V"),
			oz_call_float(env, s_memo, "getCompLeft") + (mode == 0 ? dx : 0), oz_call_float(env, s_memo, "getCompTop") + (mode == 0 ? dy : 0),
			oz_call_float(env, s_memo, "getCompRight") + dx, oz_call_float(env, s_memo, "getCompBottom") + dy,
			(*env)->GetFloatField(env, s_memo, (*env)->GetFieldID(env, cls, "m_scale", "F")));
}

/*
 * The page pager (oz.viewer.ui.main.ViewPagerAdapter): the engine gives each position a frame
 * holding a page view of its own, and is asked before the user moves to another page.
 */
#define VPA(name) Java_oz_viewer_ui_main_ViewPagerAdapter_##name
#define MAX_PAGER_FRAMES 64

static jobject s_pagerAdapter = NULL;
static jobject s_pagerFrames[MAX_PAGER_FRAMES];

/* The frame of a position: a FrameLayout with an OZPageView, made once for the adapter. */
JNIEXPORT jobject JNICALL VPA(nativeGetView)(JNIEnv *env, jobject self, jint index)
{
	jclass frameCls, pageCls;
	jobject ctx, frame, page;
	int i;
	if (index < 0 || index >= MAX_PAGER_FRAMES)
		return NULL;
	if (s_pagerAdapter == NULL || !(*env)->IsSameObject(env, s_pagerAdapter, self)) {
		for (i = 0; i < MAX_PAGER_FRAMES; i++) {
			if (s_pagerFrames[i] != NULL)
				(*env)->DeleteGlobalRef(env, s_pagerFrames[i]);
			s_pagerFrames[i] = NULL;
		}
		if (s_pagerAdapter != NULL)
			(*env)->DeleteGlobalRef(env, s_pagerAdapter);
		s_pagerAdapter = (*env)->NewGlobalRef(env, self);
	}
	if (s_pagerFrames[index] != NULL)
		return s_pagerFrames[index];
	ctx = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self),
			"m_context", "Landroid/content/Context;"));
	frameCls = (*env)->FindClass(env, "android/widget/FrameLayout");
	pageCls = (*env)->FindClass(env, "oz/main/OZPageView");
	if (ctx == NULL || frameCls == NULL || pageCls == NULL)
		return NULL;
	frame = (*env)->NewObject(env, frameCls, (*env)->GetMethodID(env, frameCls, "<init>", "(Landroid/content/Context;)V"), ctx);
	if (OZ_THREW(env))
		return NULL;
	page = (*env)->NewObject(env, pageCls, (*env)->GetMethodID(env, pageCls, "<init>", "(Landroid/content/Context;)V"), ctx);
	if (OZ_THREW(env))
		return NULL;
	(*env)->CallVoidMethod(env, frame, (*env)->GetMethodID(env, frameCls, "addView", "(Landroid/view/View;)V"), page);
	if (OZ_THREW(env))
		return NULL;
	s_pagerFrames[index] = (*env)->NewGlobalRef(env, frame);
	return s_pagerFrames[index];
}
/* One page a position. */
JNIEXPORT jint JNICALL VPA(nativeGetPosition)(JNIEnv *env, jobject self, jint index, jboolean portrait) { return index; }
/*
 * A move to another page (from position to index): the host is asked first
 * (OZWillChangeIndex_Paging(current, target), pages counted from 1) and may refuse it; a move
 * taken is kept and told to the host (OZPageChangeCommand with the page now shown).
 */
JNIEXPORT jboolean JNICALL VPA(nativeChange)(JNIEnv *env, jobject self, jint index, jint position)
{
	jobject listener = oz_listener(env);
	jclass cls;
	char page[16];
	if (listener != NULL) {
		cls = (*env)->GetObjectClass(env, listener);
		if (!(*env)->CallBooleanMethod(env, listener, (*env)->GetMethodID(env, cls, "OZWillChangeIndex_Paging", "(II)Z"),
				position + 1, index + 1) || OZ_THREW(env))
			return JNI_FALSE;
	}
	oz_put_int("pager:page", index);
	if (listener != NULL) {
		snprintf(page, sizeof(page), "%d", (int) index + 1);
		(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, cls, "OZPageChangeCommand", "(Ljava/lang/String;)V"),
				(*env)->NewStringUTF(env, page));
	}
	return JNI_TRUE;
}
JNIEXPORT void JNICALL VPA(nativeOnSize)(JNIEnv *env, jobject self, jint width, jint height) { }

/*
 * The comment view (oz.viewer.ui.main.ACommentView): the engine writes the strokes the user draws
 * and renders them. The stand-in counts the points of the stroke being drawn and the strokes
 * drawn (undo and redo count from these); it renders nothing.
 */
#define CV(name) Java_oz_viewer_ui_main_ACommentView_##name

JNIEXPORT jboolean JNICALL CV(nativeTouchStart)(JNIEnv *env, jobject self, jlong time, jint pointers, jfloat x, jfloat y, jint pressure)
{
	oz_put_int("comment:points", 1);
	return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL CV(nativeTouchMove)(JNIEnv *env, jobject self, jlong time, jint pointers, jfloat x, jfloat y, jint page, jint pressure)
{
	oz_put_int("comment:points", oz_get_int("comment:points", 0) + 1);
	oz_put_int("comment:page", page);
	return JNI_TRUE;
}
/* A finished stroke is one more to undo, and nothing is left to redo. */
JNIEXPORT jboolean JNICALL CV(nativeTouchEnd)(JNIEnv *env, jobject self, jlong time, jint pointers, jfloat x, jfloat y, jint pressure, jboolean cancel)
{
	if (!cancel) {
		oz_put_int("comment:strokes", oz_get_int("comment:strokes", 0) + 1);
		oz_put_int("comment:undone", 0);
	}
	return JNI_TRUE;
}
JNIEXPORT void JNICALL CV(nativeOnDraw)(JNIEnv *env, jobject self, jobject canvas) { }
JNIEXPORT void JNICALL CV(nativeOnFullRender)(JNIEnv *env, jobject self) { }
JNIEXPORT jboolean JNICALL CV(nativeExistSkiaPicture)(JNIEnv *env, jobject self) { return JNI_FALSE; }

/*
 * The image memo (oz.main.MainFrameView): the crop screen hands the engine the picture to put on
 * the page, whole as its file's bytes or cropped as a bitmap; the stand-in counts the images and
 * keeps the last one's size.
 */
JNIEXPORT void JNICALL Java_oz_main_MainFrameView_nativeAddOrigianlImage(JNIEnv *env, jobject self, jbyteArray data, jboolean png)
{
	oz_put_int("comment:images", oz_get_int("comment:images", 0) + 1);
	oz_put_int("comment:imageBytes", data != NULL ? (*env)->GetArrayLength(env, data) : 0);
	oz_put_int("comment:imagePng", png);
}
JNIEXPORT void JNICALL Java_oz_main_MainFrameView_nativeAddImage(JNIEnv *env, jobject self, jobject bitmap, jboolean png)
{
	oz_put_int("comment:images", oz_get_int("comment:images", 0) + 1);
	if (bitmap != NULL)
		put_point("comment:imageSize", (float) call_int(env, bitmap, "getWidth"), (float) call_int(env, bitmap, "getHeight"));
	oz_put_int("comment:imagePng", png);
}
