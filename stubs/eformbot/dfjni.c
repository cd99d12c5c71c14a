/*
 * Stand-in for the eFormBot dialogue library libeformbot-dialogueflow-api (can't be had), which
 * com.ralreto.eformbot.dialogueflow.lib.DFJNI loads for the local core (OZEFormBotCore_Local).
 * The real one runs a dialogue model from its configuration folder. This one keeps the folder
 * that init is given and understands nothing: call answers the plain default, an empty text, on
 * which the Java core answers with the request's own "input".
 */
#include <stdlib.h>
#include <string.h>
#include <jni.h>

static char *s_conf = NULL;

JNIEXPORT void JNICALL Java_com_ralreto_eformbot_dialogueflow_lib_DFJNI_init(JNIEnv *env, jclass cls, jstring conf)
{
	const char *c;
	free(s_conf);
	s_conf = NULL;
	if (conf == NULL)
		return;
	c = (*env)->GetStringUTFChars(env, conf, NULL);
	s_conf = strdup(c);
	(*env)->ReleaseStringUTFChars(env, conf, c);
}

JNIEXPORT jstring JNICALL Java_com_ralreto_eformbot_dialogueflow_lib_DFJNI_call(JNIEnv *env, jclass cls, jstring request)
{
	return (*env)->NewStringUTF(env, "");
}
