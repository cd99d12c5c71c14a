/*
 * Stand-in for the report engine libozrv (see ozrv.h): the history's revert. A reverted value
 * that the history dialog sets on a component is kept by page and z-order
 * ("history:value:<page>:<zOrder>", "history:srcValue:<page>:<zOrder>") and counted
 * ("history:reverts"); the stand-in renders no page, so nothing else changes.
 * The engine's messages that OZMessageHandler hands back on the main thread: the last one
 * processed ("message:last", and "message:sync" whether its poster waited) and their count
 * ("message:count"); the stand-in queues no work behind them.
 */
#include <stdio.h>
#include "ozrv.h"

JNIEXPORT void JNICALL Java_oz_main_MainFrameView_nativeSetInputValue(JNIEnv *env, jobject frame, jint page, jint zOrder, jstring value, jstring srcValue)
{
	char key[64];
	snprintf(key, sizeof(key), "history:value:%d:%d", (int) page, (int) zOrder);
	oz_jput(env, key, value);
	snprintf(key, sizeof(key), "history:srcValue:%d:%d", (int) page, (int) zOrder);
	oz_jput(env, key, srcValue);
	oz_put_int("history:reverts", oz_get_int("history:reverts", 0) + 1);
}

JNIEXPORT void JNICALL Java_oz_main_OZMessageHandler_nativeOnProcess(JNIEnv *env, jobject handler, jobject view, jlong param, jboolean sync)
{
	oz_put_int("message:last", param);
	oz_put_int("message:sync", sync);
	oz_put_int("message:count", oz_get_int("message:count", 0) + 1);
}
