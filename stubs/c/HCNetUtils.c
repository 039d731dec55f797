/*
 * Stand-in for libHCNetUtils, the native side of com.hikvision.netutils.HCNetUtils: a library
 * that must be initialised before it hands out HTTP client handles, each of which is released
 * once.
 */
#include <jni.h>

#define MAX_CLIENTS 64

static int initialised;
static int clients[MAX_CLIENTS];

JNIEXPORT jboolean JNICALL Java_com_hikvision_netutils_HCNetUtils_NET_1UTILS_1Init(JNIEnv *env, jobject self)
{
    int i;
    if (!initialised) {
        for (i = 0; i < MAX_CLIENTS; i++)
            clients[i] = 0;
        initialised = 1;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_hikvision_netutils_HCNetUtils_NET_1UTILS_1Fini(JNIEnv *env, jobject self)
{
    int i;
    if (!initialised)
        return JNI_FALSE;
    for (i = 0; i < MAX_CLIENTS; i++)
        clients[i] = 0;
    initialised = 0;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_hikvision_netutils_HCNetUtils_NET_1UTILS_1CreateHttpClient(JNIEnv *env, jobject self)
{
    int i;
    if (!initialised)
        return -1;
    for (i = 0; i < MAX_CLIENTS; i++) {
        if (!clients[i]) {
            clients[i] = 1;
            return i;
        }
    }
    return -1;
}

JNIEXPORT jboolean JNICALL Java_com_hikvision_netutils_HCNetUtils_NET_1UTILS_1DestroyHttpClient(JNIEnv *env, jobject self, jint client)
{
    if (!initialised || client < 0 || client >= MAX_CLIENTS || !clients[client])
        return JNI_FALSE;
    clients[client] = 0;
    return JNI_TRUE;
}
