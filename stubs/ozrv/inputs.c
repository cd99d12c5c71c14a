/*
 * Stand-in for the report engine libozrv (see ozrv.h): the input components the engine puts on a
 * page (oz.client.shape.ui: every component's OZInputComponent natives, button, check box, radio
 * group, date/time picker, numeric up/down, voice recorder, video player, memo objects, the text
 * box), the text box's host-keypad command (oz.api.OZRTextBoxCmdImpl), the custom input
 * command (oz.api.custom.OZInputCompCmd) and the host's custom UI (oz.api.OZReportCustomUI*).
 * It keeps the values the components tell it (store keys in the README) and answers from them;
 * it draws, formats and checks nothing; each value is told to the viewer's listener
 * (OZEFormInputEventCommand). When a component takes the focus it hands the listener the commands
 * the engine hands it: OZCustomInputCompCommand for every component, and OZTextBoxCommand for a
 * text box that a host keypad edits; and it shows the host's custom UI when the host gave one.
 */
#include <stdio.h>
#include <string.h>
#include "ozrv.h"

#define IC(cls, name) Java_oz_client_shape_ui_##cls##_##name

/* The text box a host keypad edits, with its command; the component of the custom command; the
 * component the host's custom UI is shown for. */
static jobject s_textBox = NULL;
static jobject s_textBoxCmd = NULL;
static jboolean s_textBoxFromClick = JNI_FALSE;
static jobject s_customComp = NULL;
static jobject s_uiComp = NULL;

static void custom_ui_focus(JNIEnv *env, jobject comp, jboolean focus);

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

/* The text a text box shows (its m_text). */
static jstring box_text(JNIEnv *env, jobject box)
{
	return (*env)->GetObjectField(env, box, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, box),
			"m_text", "Ljava/lang/String;"));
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

/*
 * A component's value reached the engine: the host hears it as an input event,
 * OZEFormInputEventCommand(formID, field, value, readOnly). The stand-in knows no form ids or
 * field names (""); read-only is the component's disabled state.
 */
void oz_input_event(JNIEnv *env, jobject comp, jstring value)
{
	jobject listener = oz_listener(env);
	jstring none = (*env)->NewStringUTF(env, "");
	jboolean enabled;
	if (OZ_THREW(env) || listener == NULL)
		return;
	enabled = call_bool(env, comp, "getComponentEnabled");
	(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener),
			"OZEFormInputEventCommand", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"),
			none, none, value != NULL ? value : none, (*env)->NewStringUTF(env, enabled ? "false" : "true"));
}

/*
 * A component took the focus: the engine offers the host its own input UI for it
 * (OZCustomInputCompCommand); a text box that a host keypad edits is handed to the host as well
 * (OZTextBoxCommand).
 */
static void on_focus(JNIEnv *env, jobject comp)
{
	jobject listener = oz_listener(env), cmd;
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
	if (!OZ_THREW(env))
		custom_ui_focus(env, comp, focus);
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
	oz_input_event(env, comp, (*env)->NewStringUTF(env, check ? "true" : "false"));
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
	oz_input_event(env, comp, (*env)->NewStringUTF(env, buf));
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
	char buf[32];
	oz_put_int("datetime:value", millis);
	put_bool("datetime:isFormat", isFormat);
	snprintf(buf, sizeof(buf), "%lld", (long long) millis);
	oz_input_event(env, comp, (*env)->NewStringUTF(env, buf));
}

JNIEXPORT void JNICALL IC(ICNumericUpDownWnd, nativeOnClick)(JNIEnv *env, jobject comp, jstring value)
{
	oz_jput(env, "numeric:value", value);
	oz_input_event(env, comp, value);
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
	oz_input_event(env, comp, data);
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
JNIEXPORT void JNICALL IC(cls, nativeOnMemoDragMode)(JNIEnv *env, jobject comp, jint mode) \
{ \
	oz_put_int("memo:dragMode", mode); \
	oz_memo_drag_mode(env, comp, mode); \
} \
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
	oz_input_event(env, box, text);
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

/* The host takes the box's input itself: its OZCustomInputCompCommand answered true for the box,
 * or its custom UI is shown for it. */
JNIEXPORT jboolean JNICALL IC(ICEditWnd, nativeIsCustomInput)(JNIEnv *env, jobject box)
{
	const char *handled = oz_get("custom:handled");
	if (s_uiComp != NULL && (*env)->IsSameObject(env, s_uiComp, box))
		return JNI_TRUE;
	return s_customComp != NULL && (*env)->IsSameObject(env, s_customComp, box) && handled != NULL && strcmp(handled, "true") == 0;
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

/* The text of the box handed with the command ("" for another command). */
JNIEXPORT jstring JNICALL TB(getText)(JNIEnv *env, jobject cmd)
{
	jobject box = cmd_box(env, cmd);
	jstring v = box != NULL ? box_text(env, box) : NULL;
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

static jstring call_text(JNIEnv *env, jobject obj, const char *name)
{
	return (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()Ljava/lang/String;"));
}

/* A component's value: a text box's own text, a sign pad's own value (signpad.c), else what its
 * kind last told ("" when none). */
static jstring comp_value(JNIEnv *env, jobject comp)
{
	jstring v = NULL;
	if (comp != NULL && is_a(env, comp, "oz/client/shape/ui/ICEditWnd"))
		v = box_text(env, comp);
	else if (comp != NULL && is_a(env, comp, "oz/client/shape/ui/ICSignPadWnd"))
		v = call_text(env, comp, "nativeGetValue");
	else if (comp != NULL)
		v = oz_jget(env, value_key(call_int(env, comp, "getComponentType", "()I")));
	return v != NULL ? v : (*env)->NewStringUTF(env, "");
}

/* Keeps the value as the component's; a text box shows it; a sign pad keeps it as its own. */
static void set_comp_value(JNIEnv *env, jobject comp, jstring value)
{
	if (comp == NULL)
		return;
	if (is_a(env, comp, "oz/client/shape/ui/ICSignPadWnd")) {
		oz_set_sign_value(env, comp, value);
		return;
	}
	oz_jput(env, value_key(call_int(env, comp, "getComponentType", "()I")), value);
	if (is_a(env, comp, "oz/client/shape/ui/ICEditWnd"))
		set_box_text(env, comp, value);
}

/* Closes the component's input as its own close does. */
static void close_comp(JNIEnv *env, jobject comp)
{
	if (comp == NULL)
		return;
	if (is_a(env, comp, "oz/client/shape/ui/ICEditWnd"))
		call_void(env, comp, "keyboardClose");
	else
		call_void(env, comp, "closeInputComponentDialog");
}

/*
 * The attributes of a component as the engine hands them (OZInputCompInfo's keys), from what the
 * component holds: its type code, size, tooltip, description and colours; a text box's line mode
 * and maximum length. The stand-in knows no form ids, pages, documents or value rules.
 */
static jobject comp_attrs(JNIEnv *env, jobject comp)
{
	jclass cls = (*env)->FindClass(env, "org/json/JSONObject");
	jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	jmethodID putD = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;D)Lorg/json/JSONObject;");
	jmethodID putI = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;I)Lorg/json/JSONObject;");
	jmethodID putZ = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;Z)Lorg/json/JSONObject;");
	jmethodID putO = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;");
	jclass compCls;
	char type[16];
	if (comp == NULL || OZ_THREW(env))
		return obj;
	compCls = (*env)->GetObjectClass(env, comp);
	snprintf(type, sizeof(type), "%d", (int) call_int(env, comp, "getComponentType", "()I"));
	(*env)->CallObjectMethod(env, obj, putO, (*env)->NewStringUTF(env, "type"), (*env)->NewStringUTF(env, type));
	(*env)->CallObjectMethod(env, obj, putD, (*env)->NewStringUTF(env, "width"), (jdouble) oz_call_float(env, comp, "getCompWidth"));
	(*env)->CallObjectMethod(env, obj, putD, (*env)->NewStringUTF(env, "height"), (jdouble) oz_call_float(env, comp, "getCompHeight"));
	(*env)->CallObjectMethod(env, obj, putO, (*env)->NewStringUTF(env, "tooltip"), call_text(env, comp, "getTooltip_2"));
	(*env)->CallObjectMethod(env, obj, putO, (*env)->NewStringUTF(env, "descript"), call_text(env, comp, "getDescription"));
	(*env)->CallObjectMethod(env, obj, putI, (*env)->NewStringUTF(env, "fontcolor"), call_int(env, comp, "getComponentTextColor", "()I"));
	(*env)->CallObjectMethod(env, obj, putI, (*env)->NewStringUTF(env, "bgcolor"), call_int(env, comp, "getComponentBackGroundColor", "()I"));
	if (is_a(env, comp, "oz/client/shape/ui/ICEditWnd")) {
		(*env)->CallObjectMethod(env, obj, putZ, (*env)->NewStringUTF(env, "tb_multiline"),
				(*env)->GetBooleanField(env, comp, (*env)->GetFieldID(env, compCls, "m_isMultiLine", "Z")));
		(*env)->CallObjectMethod(env, obj, putI, (*env)->NewStringUTF(env, "tb_max_len"),
				(*env)->GetIntField(env, comp, (*env)->GetFieldID(env, compCls, "m_maxLength", "I")));
	}
	return obj;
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

JNIEXPORT void JNICALL CC(close)(JNIEnv *env, jobject cmd)
{
	count("custom:closed");
	close_comp(env, s_customComp);
}

JNIEXPORT jstring JNICALL CC(script)(JNIEnv *env, jobject cmd, jstring param)
{
	oz_jput(env, "custom:script", param);
	return NULL;
}

/* One info, of the component's kind, with the component's attributes (comp_attrs). */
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
			comp_attrs(env, s_customComp), (*env)->NewObject(env, jsonCls, jsonCtor));
	if (OZ_THREW(env))
		return NULL;
	infos = (*env)->NewObjectArray(env, 1, infoCls, info);
	return infos;
}

JNIEXPORT jstring JNICALL CC(getValue)(JNIEnv *env, jobject cmd, jint index)
{
	return comp_value(env, s_customComp);
}

JNIEXPORT void JNICALL CC(setValue)(JNIEnv *env, jobject cmd, jint index, jstring value)
{
	set_comp_value(env, s_customComp, value);
}

/* The stand-in has no text filter. */
JNIEXPORT jstring JNICALL CC(applyTextFilter)(JNIEnv *env, jobject cmd, jstring request)
{
	return NULL;
}

/*
 * ---- the host's custom UI (oz.api.OZReportCustomUI*): the listener handed with
 * setCustomUICheckListener, when it is an OZReportCustomUIListener ----
 * The first focus after the listener was handed makes the config (OnInit), then the content view
 * (a frame of the config's size in the frame's bottom layout) and the command (OnCreate); every
 * focus shows the view for the component (OnShow); the focus leaving hides it (OnClose). The
 * natives answer from the component shown, as the custom input command does.
 */
static jobject s_uiListener = NULL, s_uiViewer = NULL, s_uiCmd = NULL, s_uiView = NULL;
static jboolean s_uiChanged = JNI_FALSE;

static void ui_call(JNIEnv *env, jobject listener, const char *method, const char *sig, jobject arg)
{
	(*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), method, sig), arg);
}

/* The content view's size as the host set it: 0 is unset (the frame's width, the view's height). */
static void ui_size(JNIEnv *env)
{
	jclass cls = (*env)->FindClass(env, "android/view/ViewGroup$LayoutParams");
	jint w = (jint) oz_get_int("customui:width", 0), h = (jint) oz_get_int("customui:height", 0);
	jobject params = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(II)V"), w > 0 ? w : -1, h > 0 ? h : -2);
	(*env)->CallVoidMethod(env, s_uiView, (*env)->GetMethodID(env, (*env)->FindClass(env, "android/view/View"),
			"setLayoutParams", "(Landroid/view/ViewGroup$LayoutParams;)V"), params);
}

static void ui_visible(JNIEnv *env, jboolean visible)
{
	(*env)->CallVoidMethod(env, s_uiView, (*env)->GetMethodID(env, (*env)->FindClass(env, "android/view/View"),
			"setVisibility", "(I)V"), visible ? 0 : 8 /* View.GONE */);
}

/* The config (OnInit), the content view in the frame's bottom layout, the command (OnCreate). */
static jboolean ui_create(JNIEnv *env, jobject listener, jobject comp)
{
	jclass frameCls = (*env)->FindClass(env, "oz/main/MainFrameView");
	jclass layoutCls = (*env)->FindClass(env, "android/widget/FrameLayout");
	jobject frame = (*env)->CallObjectMethod(env, comp, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, comp),
			"getMainFrameView", "()Loz/main/MainFrameView;"));
	jobject config, bottom, view, cmd;
	jmethodID getBottom = (*env)->GetMethodID(env, frameCls, "getBottomLayoutManager", "()Loz/main/MainFrameView$BottomLayoutManager;");
	if (OZ_THREW(env) || frame == NULL)
		return JNI_FALSE;
	config = make(env, "oz/api/OZReportCustomUIConfigImpl");
	if (OZ_THREW(env))
		return JNI_FALSE;
	oz_remove("customui:width");
	oz_remove("customui:height");
	ui_call(env, listener, "OnInit", "(Loz/api/OZReportCustomUIConfig;)V", config);
	if (OZ_THREW(env))
		return JNI_FALSE;
	view = (*env)->NewObject(env, layoutCls, (*env)->GetMethodID(env, layoutCls, "<init>", "(Landroid/content/Context;)V"),
			(*env)->CallObjectMethod(env, frame, (*env)->GetMethodID(env, frameCls, "getContext", "()Landroid/content/Context;")));
	if ((*env)->CallObjectMethod(env, frame, getBottom) == NULL)
		(*env)->CallVoidMethod(env, frame, (*env)->GetMethodID(env, frameCls, "addViewEditTextPrevNext", "()V"));
	bottom = (*env)->CallObjectMethod(env, frame, getBottom);
	if (OZ_THREW(env) || bottom == NULL)
		return JNI_FALSE;
	keep(env, &s_uiView, view);
	ui_size(env);
	ui_visible(env, JNI_FALSE);
	(*env)->CallVoidMethod(env, bottom, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bottom), "addView", "(Landroid/view/View;)V"), view);
	cmd = make(env, "oz/api/OZReportCustomUICommandImpl");
	if (OZ_THREW(env))
		return JNI_FALSE;
	keep(env, &s_uiCmd, cmd);
	ui_call(env, listener, "OnCreate", "(Loz/api/OZReportCustomUICommand;)V", cmd);
	return !OZ_THREW(env);
}

static void custom_ui_focus(JNIEnv *env, jobject comp, jboolean focus)
{
	jobject listener = oz_custom_ui_listener();
	jboolean same = listener != NULL && s_uiListener != NULL && (*env)->IsSameObject(env, listener, s_uiListener)
			&& (*env)->IsSameObject(env, oz_viewer(), s_uiViewer);
	if (!focus) {
		if (s_uiComp == NULL || !(*env)->IsSameObject(env, s_uiComp, comp))
			return;
		ui_visible(env, JNI_FALSE);
		if (same)
			ui_call(env, listener, "OnClose", "(Loz/api/OZReportCustomUICommand;)V", s_uiCmd);
		keep(env, &s_uiComp, NULL);
		return;
	}
	if (listener == NULL || !is_a(env, listener, "oz/api/OZReportCustomUIListener"))
		return;
	keep(env, &s_uiComp, comp);
	if (!same) {
		keep(env, &s_uiListener, listener);
		keep(env, &s_uiViewer, oz_viewer());
		if (!ui_create(env, listener, comp)) {
			keep(env, &s_uiListener, NULL);
			keep(env, &s_uiComp, NULL);
			return;
		}
	}
	s_uiChanged = JNI_FALSE;
	ui_visible(env, JNI_TRUE);
	ui_call(env, listener, "OnShow", "(Loz/api/OZReportCustomUICommand;)V", s_uiCmd);
}

/* Both the config and the command are custom objects of the component shown. */
#define UO(name) Java_oz_api_OZReportCustomObjectImpl_##name

JNIEXPORT jstring JNICALL UO(nativeGetCompAttr)(JNIEnv *env, jobject self, jstring name)
{
	jobject attrs = comp_attrs(env, s_uiComp);
	return (*env)->CallObjectMethod(env, attrs, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, attrs),
			"optString", "(Ljava/lang/String;)Ljava/lang/String;"), name);
}

JNIEXPORT jstring JNICALL UO(nativeGetCompFormID)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL UO(nativeGetDocIndex)(JNIEnv *env, jobject self) { return 0; }

JNIEXPORT jstring JNICALL UO(nativeGetCompTooltip)(JNIEnv *env, jobject self)
{
	return s_uiComp != NULL ? call_text(env, s_uiComp, "getTooltip_2") : (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL UO(nativeGetCompType)(JNIEnv *env, jobject self)
{
	return UO(nativeGetCompAttr)(env, self, (*env)->NewStringUTF(env, "type"));
}

JNIEXPORT jstring JNICALL UO(nativeGetCompValue)(JNIEnv *env, jobject self) { return comp_value(env, s_uiComp); }

#define UC(name) Java_oz_api_OZReportCustomUIConfigImpl_##name

JNIEXPORT void JNICALL UC(nativeSetContentViewSize)(JNIEnv *env, jobject self, jfloat width, jfloat height)
{
	oz_put_int("customui:width", (long long) width);
	oz_put_int("customui:height", (long long) height);
}

JNIEXPORT void JNICALL UC(nativeSetContentViewTransparent)(JNIEnv *env, jobject self, jboolean transparent)
{
	put_bool("customui:transparent", transparent);
}

JNIEXPORT void JNICALL UC(nativeSetCustomUIType)(JNIEnv *env, jobject self, jint type)
{
	oz_put_int("customui:type", type);
}

#define UI(name) Java_oz_api_OZReportCustomUICommandImpl_##name

JNIEXPORT jboolean JNICALL UI(nativeCanGoNext)(JNIEnv *env, jobject self)
{
	return s_uiComp != NULL && call_bool(env, s_uiComp, "isShowNextBtn");
}

JNIEXPORT jboolean JNICALL UI(nativeCanGoPrev)(JNIEnv *env, jobject self)
{
	return s_uiComp != NULL && call_bool(env, s_uiComp, "isShowPrevBtn");
}

JNIEXPORT void JNICALL UI(nativeClose)(JNIEnv *env, jobject self)
{
	count("customui:closed");
	close_comp(env, s_uiComp);
}

JNIEXPORT jobject JNICALL UI(nativeGetContentView)(JNIEnv *env, jobject self) { return s_uiView; }
JNIEXPORT jstring JNICALL UI(nativeGetValue)(JNIEnv *env, jobject self) { return comp_value(env, s_uiComp); }
JNIEXPORT jboolean JNICALL UI(nativeIsChangeValue)(JNIEnv *env, jobject self) { return s_uiChanged; }

JNIEXPORT void JNICALL UI(nativeSetValue)(JNIEnv *env, jobject self, jstring value)
{
	set_comp_value(env, s_uiComp, value);
	s_uiChanged = s_uiComp != NULL;
}

/* Moving on: the move is kept as the component's own prev/next is, and the focus leaves it. */
JNIEXPORT void JNICALL UI(nativeNext)(JNIEnv *env, jobject self)
{
	oz_put("input:prevnext", "next");
	close_comp(env, s_uiComp);
}

JNIEXPORT void JNICALL UI(nativePrev)(JNIEnv *env, jobject self)
{
	oz_put("input:prevnext", "prev");
	close_comp(env, s_uiComp);
}

/* The value the UI holds is the component's: saving counts, save(value) sets it first. */
JNIEXPORT void JNICALL UI(nativeSave)(JNIEnv *env, jobject self) { count("customui:saves"); }

JNIEXPORT void JNICALL UI(nativeSaveV)(JNIEnv *env, jobject self, jstring value)
{
	UI(nativeSetValue)(env, self, value);
	count("customui:saves");
}

JNIEXPORT jstring JNICALL UI(nativeScript)(JNIEnv *env, jobject self, jstring script)
{
	oz_jput(env, "customui:script", script);
	return NULL;
}

JNIEXPORT void JNICALL UI(nativeUpdateContentViewSize)(JNIEnv *env, jobject self, jfloat width, jfloat height)
{
	UC(nativeSetContentViewSize)(env, self, width, height);
	if (s_uiView != NULL)
		ui_size(env);
}
