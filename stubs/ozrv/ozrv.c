/*
 * Stand-in for the report engine libozrv: see ozrv.h. The store that every part shares.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include "ozrv.h"

struct entry {
	char *key;
	const char *value;
	struct entry *next;
};

static struct entry *s_entries = NULL;
static pthread_mutex_t s_lock = PTHREAD_MUTEX_INITIALIZER;

/* Every text the store was told, kept once each and never freed or changed: the text that
 * oz_get hands a reader stays as it was, whatever another thread puts or removes later. */
struct text {
	struct text *next;
	char value[];
};

#define TEXT_BUCKETS 1024
static struct text *s_texts[TEXT_BUCKETS];

/* The kept copy of value (under s_lock). */
static const char *text_of(const char *value)
{
	unsigned hash = 5381;
	const char *p;
	struct text *t, **bucket;
	for (p = value; *p; p++)
		hash = hash * 33 + (unsigned char) *p;
	bucket = &s_texts[hash % TEXT_BUCKETS];
	for (t = *bucket; t != NULL; t = t->next)
		if (strcmp(t->value, value) == 0)
			return t->value;
	t = malloc(sizeof(*t) + strlen(value) + 1);
	strcpy(t->value, value);
	t->next = *bucket;
	*bucket = t;
	return t->value;
}

static struct entry *find(const char *key)
{
	struct entry *e;
	for (e = s_entries; e != NULL; e = e->next)
		if (strcmp(e->key, key) == 0)
			return e;
	return NULL;
}

void oz_put(const char *key, const char *value)
{
	struct entry *e;
	if (value == NULL) {
		oz_remove(key);
		return;
	}
	pthread_mutex_lock(&s_lock);
	e = find(key);
	if (e == NULL) {
		e = calloc(1, sizeof(*e));
		e->key = strdup(key);
		e->next = s_entries;
		s_entries = e;
	}
	e->value = text_of(value);
	pthread_mutex_unlock(&s_lock);
}

/* The text stays valid (and unchanged) for good: the caller neither frees it nor copies it. */
const char *oz_get(const char *key)
{
	struct entry *e;
	const char *value;
	pthread_mutex_lock(&s_lock);
	e = find(key);
	value = e != NULL ? e->value : NULL;
	pthread_mutex_unlock(&s_lock);
	return value;
}

void oz_remove(const char *key)
{
	struct entry **p;
	pthread_mutex_lock(&s_lock);
	for (p = &s_entries; *p != NULL; p = &(*p)->next) {
		if (strcmp((*p)->key, key) == 0) {
			struct entry *e = *p;
			*p = e->next;
			free(e->key);
			free(e);
			break;
		}
	}
	pthread_mutex_unlock(&s_lock);
}

void oz_jput(JNIEnv *env, const char *key, jstring value)
{
	const char *v;
	if (value == NULL) {
		oz_remove(key);
		return;
	}
	v = (*env)->GetStringUTFChars(env, value, NULL);
	oz_put(key, v);
	(*env)->ReleaseStringUTFChars(env, value, v);
}

jstring oz_jget(JNIEnv *env, const char *key)
{
	const char *v = oz_get(key);
	return v != NULL ? (*env)->NewStringUTF(env, v) : NULL;
}

const char *oz_jkey(JNIEnv *env, char *buf, int size, const char *prefix, jstring name)
{
	const char *n = name != NULL ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
	snprintf(buf, size, "%s%s", prefix, n != NULL ? n : "");
	if (n != NULL)
		(*env)->ReleaseStringUTFChars(env, name, n);
	return buf;
}

void oz_put_int(const char *key, long long value)
{
	char buf[32];
	snprintf(buf, sizeof(buf), "%lld", value);
	oz_put(key, buf);
}

long long oz_get_int(const char *key, long long def)
{
	const char *v = oz_get(key);
	return v != NULL ? atoll(v) : def;
}

float oz_call_float(JNIEnv *env, jobject obj, const char *name)
{
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()F");
	jfloat result;
	if (m == NULL)
		return 0;
	result = (*env)->CallFloatMethod(env, obj, m);
	return OZ_THREW(env) ? 0 : result;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
