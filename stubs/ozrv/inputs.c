/*
 * Stand-in for the report engine libozrv (see ozrv.h): the input components the engine puts on a
 * page (oz.client.shape.ui: every component's OZInputComponent natives, button, check box, radio
 * group, date/time picker, numeric up/down, voice recorder, video player, memo objects, the text
 * box), the text box's host-keypad command (oz.api.OZRTextBoxCmdImpl) and the custom input
 * command (oz.api.custom.OZInputCompCmd).
 * It keeps the values the components tell it (store keys in the README) and answers from them;
 * it draws, formats and checks nothing. When a component takes the focus it hands the viewer's
 * listener the commands the engine hands it: OZCustomInputCompCommand for every component, and
 * OZTextBoxCommand for a text box that a host keypad edits.
 */
#include <stdio.h>
#include <string.h>
#include "ozrv.h"

#define IC(cls, name) Java_oz_client_shape_ui_##cls##_##name

/* The text box a host keypad edits, with its command; the component of the custom command. */
static jobject s_textBox = NULL;
static jobject s_textBoxCmd = NULL;
static jboolean s_textBoxFromClick = JNI_FALSE;
static jobject s_customComp = NULL;

static void keep(JNIEnv *env, jobject *ref, jobject obj)
{
	if (*ref != NULL)
		(*env)->DeleteGlobalRef(env, *ref);
	*ref = obj != NULL ? (*env)->NewGlobalRef(env, obj) : NULL;
}

static void put_bool(const char *key, jboolean value)
{
	oz_put(key, value ? "true" : "false");
}

static void count(const char *key)
{
	oz_put_int(key, oz_get_int(key, 0) + 1);
}

static jboolean is_a(JNIEnv *env, jobject obj, const char *className)
{
	jclass cls = (*env)->FindClass(env, className);
	return cls != NULL && (*env)->IsInstanceOf(env, obj, cls);
}

static jobject make(JNIEnv *env, const char *className)
{
	jclass cls = (*env)->FindClass(env, className);
	if (cls == NULL)
		return NULL;
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

/* Calls a no-argument method of the object, by name and signature. */
static jint call_int(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, cls, name, sig));
}

static void call_void(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	(*env)->CallVoidMethod(env, obj, (*env)->GetMethodID(env, cls, name, "()V"));
}

static jboolean call_bool(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->CallBooleanMethod(env, obj, (*env)->GetMethodID(env, cls, name, "()Z"));
}

/* The text the engine hands a text box: shown as it was typed (the stand-in formats nothing). */
static void set_box_text(JNIEnv *env, jobject box, jstring text)
{
	jclass cls = (*env)->GetObjectClass(env, box);
	(*env)->CallVoidMethod(env, box, (*env)->GetMethodID(env, cls, "setComponentText",
			"(Ljava/lang/String;Ljava/lang/String;)V"), text, text);
}

/* The key under which the stand-in keeps the value of a component, by its type code. */
static const char *value_key(int type)
{
	switch (type) {
	case 52: return "radio:value";
	case 53: return "check:value";
	case 54: return "edit:value";
	case 58: return "voice:value";
	case 59: return "datetime:value";
	case 60: return "numeric:value";
	}
	return "input:value";
}

/* The info class the engine builds for a component of that type code. */
static const char *info_class(int type)
{
	switch (type) {
	case 52: return "oz/api/custom/OZRadioGroupInfo";
	case 53: return "oz/api/custom/OZCheckBoxInfo";
	case 54: return "oz/api/custom/OZTextBoxInfo";
	case 57: return "oz/api/custom/OZSignPadInfo";
	case 58: return "oz/api/custom/OZVoiceRecorderInfo";
	case 59: return "oz/api/custom/OZDateTimePickerInfo";
	case 60: return "oz/api/custom/OZNumericUpDownInfo";
	case 82: return "oz/api/custom/OZImagePickerInfo";
	case 89: return "oz/api/custom/OZAttachmentButtonInfo";
	}
	return "oz/api/custom/OZInputCompInfo";
}

static jobject the_listener(JNIEnv *env)
{
	jobject viewer = oz_viewer();
	jclass cls;
	if (viewer == NULL)
		return NULL;
	cls = (*env)->GetObjectClass(env, viewer);
	return (*env)->CallObjectMethod(env, viewer,
			(*env)->GetMethodID(env, cls, "getListener", "()Loz/api/OZReportCommandListener;"));
}

/*
 * A component took the focus: the engine offers the host its own input UI for it
 * (OZCustomInputCompCommand); a text box that a host keypad edits is handed to the host as well
 * (OZTextBoxCommand).
 */
static void on_focus(JNIEnv *env, jobject comp)
{
	jobject listener = the_listener(env), cmd;
	jclass cls;
	jboolean handled;
	if (OZ_THREW(env) || listener == NULL)
		return;
	cls = (*env)->GetObjectClass(env, listener);

	cmd = make(env, "oz/api/custom/OZInputCompCmd");
	if (OZ_THREW(env))
		return;
	keep(env, &s_customComp, comp);
	handled = (*env)->CallBooleanMethod(env, listener, (*env)->GetMethodID(env, cls, "OZCustomInputCompCommand",
			"(Loz/api/custom/IOZInputCompCmd;Ljava/lang/String;)Z"), cmd, (*env)->NewStringUTF(env, ""));
	if (OZ_THREW(env))
		return;
	put_bool("custom:handled", handled);

	if (is_a(env, comp, "oz/client/shape/ui/ICEditWnd") && (*env)->GetIntField(env, comp,
			(*env)->GetFieldID(env, (*env)->GetObjectClass(env, comp), "m_editType", "I")) == 3) {
		cmd = make(env, "oz/api/OZRTextBoxCmdImpl");
		if (OZ_THREW(env))
			return;
		keep(env, &s_textBox, comp);
		keep(env, &s_textBoxCmd, cmd);
		s_textBoxFromClick = (call_int(env, comp, "getStatus", "()I") & 1) != 0;
		(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, cls, "OZTextBoxCommand",
				"(Loz/api/OZRTextBoxCmd;I)V"), cmd, 0);
	}
}

/* ---- every component (OZInputComponent) ---- */

JNIEXPORT void JNICALL IC(OZInputComponent, nativeOnFocus)(JNIEnv *env, jobject comp, jboolean focus)
{
	put_bool("input:focus", focus);
	if (focus)
		on_focus(env, comp);
}

/* The stand-in knows no order of the form's components: the ids the component has stay. */
JNIEXPORT void JNICALL IC(OZInputComponent, nativeFindPrevNextComponent)(JNIEnv *env, jobject comp)
{
}

JNIEXPORT void JNICALL IC(OZInputComponent, nativePrevNextComponentClick)(JNIEnv *env, jobject comp, jboolean isPrev)
{
	oz_put("input:prevnext", isPrev ? "prev" : "next");
}

JNIEXPORT void JNICALL IC(OZInputComponent, nativeOnClick)(JNIEnv *env, jobject comp, jboolean isNotClick)
{
	oz_put("input:opened", isNotClick ? "prevnext" : "click");
}

/* The document takes input: nothing told the stand-in otherwise. */
JNIEXPORT jboolean JNICALL IC(OZInputComponent, nativeEnableInputAll)(JNIEnv *env, jobject comp)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL IC(OZInputComponent, nativeUpdateIC)(JNIEnv *env, jobject comp)
{
	count("input:updates");
}

JNIEXPORT void JNICALL IC(OZInputComponent, nativeInitProp)(JNIEnv *env, jobject comp)
{
}

JNIEXPORT jboolean JNICALL IC(OZInputComponent, nativeIsNextOnConfirm)(JNIEnv *env, jobject comp)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL IC(OZInputComponent, nativeOnEFormCustomEvent)(JNIEnv *env, jobject comp, jboolean isFocus)
{
	oz_put("input:eformEvent", isFocus ? "focus" : "done");
}

/* ---- push button, check box ---- */

JNIEXPORT void JNICALL IC(ICButtonWnd, nativeOnClick)(JNIEnv *env, jobject comp)
{
	count("button:clicks");
}

JNIEXPORT void JNICALL IC(ICCheckWnd, nativeOnCheck)(JNIEnv *env, jobject comp, jboolean check)
{
	put_bool("check:value", check);
}

/* ---- radio group ---- */

/* The engine would push the group's items (setRadioGroupTextData); the stand-in was told none. */
JNIEXPORT void JNICALL IC(ICRadioWnd, nativeGetRadioGroupData)(JNIEnv *env, jobject comp)
{
}

/* The selected items' indices, joined by commas. */
JNIEXPORT void JNICALL IC(ICRadioWnd, nativeOnSelchange)(JNIEnv *env, jobject comp, jintArray selected)
{
	char buf[512] = "";
	jsize i, n = selected != NULL ? (*env)->GetArrayLength(env, selected) : 0;
	jint *items = n > 0 ? (*env)->GetIntArrayElements(env, selected, NULL) : NULL;
	for (i = 0; i < n && strlen(buf) < sizeof(buf) - 16; i++)
		snprintf(buf + strlen(buf), sizeof(buf) - strlen(buf), i > 0 ? ",%d" : "%d", items[i]);
	if (items != NULL)
		(*env)->ReleaseIntArrayElements(env, selected, items, JNI_ABORT);
	oz_put("radio:value", buf);
}

JNIEXPORT void JNICALL IC(ICRadioWnd, nativeUpdateSelectedPrevNextComp)(JNIEnv *env, jobject comp, jint itemIndex)
{
	oz_put_int("radio:prevnextItem", itemIndex);
}

/* No limit: the stand-in was told none. */
JNIEXPORT jint JNICALL IC(ICRadioWnd, nativeGetMaxSelectableNumber)(JNIEnv *env, jobject comp)
{
	return 0;
}

JNIEXPORT void JNICALL IC(ICRadioWnd, nativeOnCheck)(JNIEnv *env, jobject comp)
{
	count("radio:toggles");
}

JNIEXPORT void JNICALL IC(ICRadioWnd, nativeOnFocus)(JNIEnv *env, jobject comp, jboolean focus)
{
	IC(OZInputComponent, nativeOnFocus)(env, comp, focus);
}

/* ---- date/time picker, numeric up/down ---- */

JNIEXPORT void JNICALL IC(ICDateTimePickerWnd, nativeOnClick)(JNIEnv *env, jobject comp, jlong millis, jboolean isFormat)
{
	oz_put_int("datetime:value", millis);
	put_bool("datetime:isFormat", isFormat);
}

JNIEXPORT void JNICALL IC(ICNumericUpDownWnd, nativeOnClick)(JNIEnv *env, jobject comp, jstring value)
{
	oz_jput(env, "numeric:value", value);
}

JNIEXPORT jstring JNICALL IC(ICNumericUpDownWnd, nativeGetPlaceholder)(JNIEnv *env, jobject comp)
{
	return (*env)->NewStringUTF(env, "");
}

/* ---- voice recorder ---- */

JNIEXPORT jboolean JNICALL IC(ICVoiceRecorderWnd, nativeIsReadOnly)(JNIEnv *env, jobject comp)
{
	return JNI_FALSE;
}

/* Seconds; 0: no limit. */
JNIEXPORT jint JNICALL IC(ICVoiceRecorderWnd, nativeGetRecordTimeLimit)(JNIEnv *env, jobject comp)
{
	return 0;
}

JNIEXPORT void JNICALL IC(ICVoiceRecorderWnd, nativeOnVoiceRecorderData)(JNIEnv *env, jobject comp, jstring data)
{
	oz_jput(env, "voice:value", data);
}

/* ---- video player ---- */

JNIEXPORT jboolean JNICALL IC(ICVideoPlayerWnd, nativeIsPlaying)(JNIEnv *env, jobject comp)
{
	const char *v = oz_get("video:playing");
	return v != NULL && strcmp(v, "true") == 0;
}

JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeSetIsPlaying)(JNIEnv *env, jobject comp, jboolean flag)
{
	put_bool("video:playing", flag);
}

JNIEXPORT jboolean JNICALL IC(ICVideoPlayerWnd, nativeSetControllerVisible)(JNIEnv *env, jobject comp, jboolean flag)
{
	put_bool("video:controllerVisible", flag);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeSetIsGif)(JNIEnv *env, jobject comp)
{
	oz_put("video:gif", "true");
}

JNIEXPORT jboolean JNICALL IC(ICVideoPlayerWnd, nativeIsFullScreen)(JNIEnv *env, jobject comp)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeOnClick)(JNIEnv *env, jobject comp)
{
	count("video:clicks");
}

JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeOnPlay)(JNIEnv *env, jobject comp) { oz_put("video:event", "play"); }
JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeOnPause)(JNIEnv *env, jobject comp) { oz_put("video:event", "pause"); }
JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeOnStop)(JNIEnv *env, jobject comp) { oz_put("video:event", "stop"); }
JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeOnFinish)(JNIEnv *env, jobject comp) { oz_put("video:event", "finish"); }

JNIEXPORT void JNICALL IC(ICVideoPlayerWnd, nativeSetLastPosition)(JNIEnv *env, jobject comp, jint millis)
{
	oz_put_int("video:lastPosition", millis);
}

/* ---- memo objects: label, wrapped label, image label ---- */

#define MEMO_NATIVES(cls) \
JNIEXPORT jboolean JNICALL IC(cls, nativeIsShowDialog)(JNIEnv *env, jobject comp) { return JNI_FALSE; } \
JNIEXPORT void JNICALL IC(cls, nativeCloseShowingDialog)(JNIEnv *env, jobject comp) { } \
JNIEXPORT void JNICALL IC(cls, nativeOnMemoDragMode)(JNIEnv *env, jobject comp, jint mode) { oz_put_int("memo:dragMode", mode); } \
JNIEXPORT void JNICALL IC(cls, nativeOnRemoveEditObject)(JNIEnv *env, jobject comp) { count("memo:removed"); }

MEMO_NATIVES(ICMemoLabelWnd)
MEMO_NATIVES(ICMemoWrapWnd)
MEMO_NATIVES(ICImageLabelWnd)

/* ---- text box ---- */

/* Keeps the text and hands it back to the box as the engine's text. */
JNIEXPORT void JNICALL IC(ICEditWnd, nativeOnChange)(JNIEnv *env, jobject box, jstring text)
{
	oz_jput(env, "edit:value", text);
	set_box_text(env, box, text);
}

/* "": the scan is taken (the stand-in has no filter). */
JNIEXPORT jstring JNICALL IC(ICEditWnd, nativeBarcodeOnFilter)(JNIEnv *env, jobject box, jstring value, jstring type)
{
	return (*env)->NewStringUTF(env, "");
}

/* "": the tag read is taken; the stand-in keeps what was read. */
JNIEXPORT jstring JNICALL IC(ICEditWnd, nativeOnNFCFilter)(JNIEnv *env, jobject box, jstring json)
{
	oz_jput(env, "nfc:read", json);
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL IC(ICEditWnd, nativeGetNFCReplaceValue)(JNIEnv *env, jobject box)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL IC(ICEditWnd, nativeGetNFCAutoClose)(JNIEnv *env, jobject box)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL IC(ICEditWnd, nativeCallFocusEvent)(JNIEnv *env, jobject box, jboolean isFocus, jboolean allowIgnore)
{
	oz_put("edit:hostFocus", isFocus ? "focus" : "killfocus");
	put_bool("edit:hostFocusIgnorable", allowIgnore);
}

/* ---- the host keypad's command (OZRTextBoxCmdImpl): the text box handed with it ---- */

#define TB(name) Java_oz_api_OZRTextBoxCmdImpl_##name

static jobject cmd_box(JNIEnv *env, jobject cmd)
{
	return s_textBoxCmd != NULL && (*env)->IsSameObject(env, cmd, s_textBoxCmd) ? s_textBox : NULL;
}

static void end_edit(JNIEnv *env, jobject cmd, const char *how)
{
	jobject box = cmd_box(env, cmd);
	oz_put("edit:endEdit", how);
	if (box != NULL)
		call_void(env, box, "keyboardClose");
}

JNIEXPORT jobject JNICALL TB(getWnd)(JNIEnv *env, jobject cmd) { return cmd_box(env, cmd); }
JNIEXPORT void JNICALL TB(endEdit)(JNIEnv *env, jobject cmd) { end_edit(env, cmd, "done"); }
JNIEXPORT void JNICALL TB(endEditPrev)(JNIEnv *env, jobject cmd) { end_edit(env, cmd, "prev"); }
JNIEXPORT void JNICALL TB(endEditNext)(JNIEnv *env, jobject cmd) { end_edit(env, cmd, "next"); }

JNIEXPORT jboolean JNICALL TB(isFromClick)(JNIEnv *env, jobject cmd)
{
	return cmd_box(env, cmd) != NULL && s_textBoxFromClick;
}

JNIEXPORT jstring JNICALL TB(getText)(JNIEnv *env, jobject cmd)
{
	jstring v = oz_jget(env, "edit:value");
	return v != NULL ? v : (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL TB(setText)(JNIEnv *env, jobject cmd, jstring text)
{
	jobject box = cmd_box(env, cmd);
	oz_jput(env, "edit:value", text);
	if (box != NULL)
		set_box_text(env, box, text);
}

JNIEXPORT void JNICALL TB(setParameter)(JNIEnv *env, jobject cmd, jstring param) { oz_jput(env, "edit:parameter", param); }

JNIEXPORT jstring JNICALL TB(getParameter)(JNIEnv *env, jobject cmd)
{
	jstring v = oz_jget(env, "edit:parameter");
	return v != NULL ? v : (*env)->NewStringUTF(env, "");
}

/* The stand-in knows no names, forms or documents of the components. */
JNIEXPORT jstring JNICALL TB(getComponentName)(JNIEnv *env, jobject cmd) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL TB(nativeGetFormID)(JNIEnv *env, jobject cmd) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL TB(getCompDocIndex)(JNIEnv *env, jobject cmd) { return 0; }

/* ---- the custom input command (OZInputCompCmd): the component that took the focus ---- */

#define CC(name) Java_oz_api_custom_OZInputCompCmd_##name

static jint custom_type(JNIEnv *env)
{
	return s_customComp != NULL ? call_int(env, s_customComp, "getComponentType", "()I") : -1;
}

JNIEXPORT jboolean JNICALL CC(canGoPrev)(JNIEnv *env, jobject cmd)
{
	return s_customComp != NULL && call_bool(env, s_customComp, "isShowPrevBtn");
}

JNIEXPORT jboolean JNICALL CC(canGoNext)(JNIEnv *env, jobject cmd)
{
	return s_customComp != NULL && call_bool(env, s_customComp, "isShowNextBtn");
}

JNIEXPORT void JNICALL CC(goPrev)(JNIEnv *env, jobject cmd) { oz_put("input:prevnext", "prev"); }
JNIEXPORT void JNICALL CC(goNext)(JNIEnv *env, jobject cmd) { oz_put("input:prevnext", "next"); }

/* Closes the component's input as its own close does. */
JNIEXPORT void JNICALL CC(close)(JNIEnv *env, jobject cmd)
{
	count("custom:closed");
	if (s_customComp == NULL)
		return;
	if (is_a(env, s_customComp, "oz/client/shape/ui/ICEditWnd"))
		call_void(env, s_customComp, "keyboardClose");
	else
		call_void(env, s_customComp, "closeInputComponentDialog");
}

JNIEXPORT jstring JNICALL CC(script)(JNIEnv *env, jobject cmd, jstring param)
{
	oz_jput(env, "custom:script", param);
	return NULL;
}

/* One info, of the component's kind; the stand-in knows none of its attributes. */
JNIEXPORT jobjectArray JNICALL CC(getCompInfo)(JNIEnv *env, jobject cmd)
{
	jclass infoCls = (*env)->FindClass(env, "oz/api/custom/IOZInputCompInfo");
	jclass cls = (*env)->FindClass(env, info_class(custom_type(env)));
	jclass jsonCls = (*env)->FindClass(env, "org/json/JSONObject");
	jmethodID jsonCtor = (*env)->GetMethodID(env, jsonCls, "<init>", "()V");
	jobjectArray infos;
	jobject info;
	if (s_customComp == NULL || OZ_THREW(env))
		return (*env)->NewObjectArray(env, 0, infoCls, NULL);
	info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>",
			"(Loz/api/custom/OZInputCompCmd;ILorg/json/JSONObject;Lorg/json/JSONObject;)V"), cmd, 0,
			(*env)->NewObject(env, jsonCls, jsonCtor), (*env)->NewObject(env, jsonCls, jsonCtor));
	if (OZ_THREW(env))
		return NULL;
	infos = (*env)->NewObjectArray(env, 1, infoCls, info);
	return infos;
}

JNIEXPORT jstring JNICALL CC(getValue)(JNIEnv *env, jobject cmd, jint index)
{
	jstring v = oz_jget(env, value_key(custom_type(env)));
	return v != NULL ? v : (*env)->NewStringUTF(env, "");
}

/* Keeps the value as the component's; a text box shows it. */
JNIEXPORT void JNICALL CC(setValue)(JNIEnv *env, jobject cmd, jint index, jstring value)
{
	oz_jput(env, value_key(custom_type(env)), value);
	if (s_customComp != NULL && is_a(env, s_customComp, "oz/client/shape/ui/ICEditWnd"))
		set_box_text(env, s_customComp, value);
}

/* The stand-in has no text filter. */
JNIEXPORT jstring JNICALL CC(applyTextFilter)(JNIEnv *env, jobject cmd, jstring request)
{
	return NULL;
}
