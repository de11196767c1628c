/*
 * Stand-in for the app's own native library "native-lib", whose source is missing.
 * LoginScreen (com.zaltetia.LoginScreen) loads it with System.loadLibrary("native-lib") and
 * declares three external methods; this library only provides them so that the class loads
 * and links. Each returns an empty Java string: it hides, stores and decodes nothing.
 * Build: stubs/native/build.sh OUTDIR  ->  OUTDIR/libnative-lib.so
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_zaltetia_LoginScreen_stringFromJNI(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_zaltetia_LoginScreen_stringFromKey(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_zaltetia_LoginScreen_stringFromValue(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "");
}
