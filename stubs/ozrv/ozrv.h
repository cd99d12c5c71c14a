/*
 * Stand-in for the report engine libozrv (the real one can't be had).
 * It renders and parses nothing: it makes the calls into Java that the engine makes to set the
 * Java side up, keeps what it is told, and answers from that when asked; otherwise it returns the
 * plain default. Shared helpers of the stand-in's files.
 */
#ifndef OZRV_H
#define OZRV_H
#include <jni.h>
#endif
