/*
 * Stand-in for the report engine libozrv: see ozrv.h.
 */
#include "ozrv.h"

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
