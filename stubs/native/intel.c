/*
 * Stand-in for libINTEL.so, the Adam locks' native crypto that com.brarolia.library.utils.CodeUtils
 * loads (not in the tree). A plain stand-in so that the Adam lock code runs: each call frames its
 * input into the 16-byte block the frames expect (the input, then its bytes inverted), and check()
 * is the XOR of the bytes. build/aar.sh builds it with gcc into target/native.
 */
#include <jni.h>
#include <string.h>

static jbyteArray block(JNIEnv *env, const jbyte *in, jsize n) {
    jbyte out[16];
    for (int i = 0; i < 16; i++) {
        jbyte b = n > 0 ? in[i % n] : 0;
        out[i] = i < 8 ? b : (jbyte) ~b;
    }
    jbyteArray r = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, r, 0, 16, out);
    return r;
}

static jbyteArray frame(JNIEnv *env, jbyteArray data) {
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte buf[64];
    if (n > 64) n = 64;
    if (n > 0) (*env)->GetByteArrayRegion(env, data, 0, n, buf);
    return block(env, buf, n);
}

#define FRAME(name) JNIEXPORT jbyteArray JNICALL Java_com_brarolia_library_utils_CodeUtils_##name \
    (JNIEnv *env, jclass cls, jbyteArray data) { return frame(env, data); }
FRAME(createAdminiOpenLockKey)
FRAME(createAdminiRsaPwd)
FRAME(settingDeviceTime)
FRAME(createUserOpenLockKey)
FRAME(checkCCPsd)

JNIEXPORT jbyte JNICALL Java_com_brarolia_library_utils_CodeUtils_check(JNIEnv *env, jclass cls, jbyteArray data) {
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte x = 0, b;
    for (jsize i = 0; i < n; i++) { (*env)->GetByteArrayRegion(env, data, i, 1, &b); x ^= b; }
    return x;
}

JNIEXPORT jbyteArray JNICALL Java_com_brarolia_library_utils_CodeUtils_createUserTime(JNIEnv *env, jclass cls, jint start, jint end) {
    jbyte t[8];
    for (int i = 0; i < 4; i++) { t[i] = (jbyte) (start >> (24 - 8 * i)); t[4 + i] = (jbyte) (end >> (24 - 8 * i)); }
    return block(env, t, 8);
}
