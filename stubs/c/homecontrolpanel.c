/*
 * Stand-in for libhomecontrolpanel, the native side of
 * com.evbeza.homecontrol.libhomecontrol.PanelEncrypt (through homecontrolpanelJNI): a session
 * that derives its key from the panel info, sends its key once the panel has spoken, encrypts
 * outgoing messages into a pending send buffer (hex text, one message a line, when output encoding
 * is on) and decrypts the lines received from the panel. Result codes: 0 done, 5 not complete
 * yet (nothing to decrypt, or the panel has not spoken), 1 not ready, 3 bad data.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    unsigned char key[16];
    int keysSent;
    int encode;
    char *pend;
    int pendLen;
    unsigned char *recv;
    int recvLen;
    char subscription[128];
    char panel[128];
    int flags;
    jlong callback;
    jlong userData;
} Session;

typedef struct {
    unsigned char *data;
    int len;
} ByteArray;

#define S(ptr) ((Session *) (intptr_t) (ptr))

static void append(char **buf, int *len, const void *data, int n)
{
    *buf = realloc(*buf, *len + n + 1);
    memcpy(*buf + *len, data, n);
    *len += n;
    (*buf)[*len] = 0;
}

static void crypt(const Session *s, unsigned char *data, int n)
{
    int i;
    for (i = 0; i < n; i++)
        data[i] ^= (unsigned char) (s->key[i % 16] ^ (i * 31));
}

static void append_hex(Session *s, const unsigned char *data, int n)
{
    static const char digits[] = "0123456789abcdef";
    int i;
    for (i = 0; i < n; i++) {
        char h[2] = { digits[data[i] >> 4], digits[data[i] & 15] };
        append(&s->pend, &s->pendLen, h, 2);
    }
    append(&s->pend, &s->pendLen, "\n", 1);
}

static int hex(int c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_new_1ByteArray_1_1SWIG_10(JNIEnv *env, jclass cls)
{
    return (jlong) (intptr_t) calloc(1, sizeof(ByteArray));
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_delete_1ByteArray(JNIEnv *env, jclass cls, jlong ptr)
{
    ByteArray *b = (ByteArray *) (intptr_t) ptr;
    if (b != NULL) {
        free(b->data);
        free(b);
    }
}

JNIEXPORT jlong JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_new_1PanelEncrypt_1_1SWIG_10(JNIEnv *env, jclass cls)
{
    return (jlong) (intptr_t) calloc(1, sizeof(Session));
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_delete_1PanelEncrypt(JNIEnv *env, jclass cls, jlong ptr)
{
    Session *s = S(ptr);
    if (s != NULL) {
        free(s->pend);
        free(s->recv);
        free(s);
    }
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1Initialise(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    Session *s = S(ptr);
    if (s == NULL) return;
    free(s->pend);
    free(s->recv);
    s->pend = NULL;
    s->recv = NULL;
    s->pendLen = s->recvLen = 0;
    s->keysSent = 0;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1SetPanelInfo(JNIEnv *env, jclass cls, jlong ptr, jobject self, jstring subscription, jstring panel, jint flags)
{
    Session *s = S(ptr);
    const char *a, *b;
    unsigned int h = 2166136261u;
    int i;
    if (s == NULL || subscription == NULL || panel == NULL)
        return 1;
    a = (*env)->GetStringUTFChars(env, subscription, NULL);
    b = (*env)->GetStringUTFChars(env, panel, NULL);
    strncpy(s->subscription, a, sizeof(s->subscription) - 1);
    strncpy(s->panel, b, sizeof(s->panel) - 1);
    (*env)->ReleaseStringUTFChars(env, subscription, a);
    (*env)->ReleaseStringUTFChars(env, panel, b);
    s->flags = flags;
    /* FNV-1a over "subscription/panel", stretched to 16 key bytes */
    for (i = 0; i < 16; i++) {
        const char *p;
        for (p = s->subscription; *p; p++) h = (h ^ (unsigned char) *p) * 16777619u;
        h = (h ^ '/') * 16777619u;
        for (p = s->panel; *p; p++) h = (h ^ (unsigned char) *p) * 16777619u;
        s->key[i] = (unsigned char) (h >> 24);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1SetSendCallBackFunc(JNIEnv *env, jclass cls, jlong ptr, jobject self, jlong callback, jlong userData)
{
    Session *s = S(ptr);
    if (s == NULL) return;
    s->callback = callback;
    s->userData = userData;
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1SetOutputEncoding(JNIEnv *env, jclass cls, jlong ptr, jobject self, jboolean encode)
{
    if (S(ptr) != NULL) S(ptr)->encode = encode;
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1ReceivedFromPanel_1_1SWIG_11(JNIEnv *env, jclass cls, jlong ptr, jobject self, jbyteArray data, jint len)
{
    Session *s = S(ptr);
    if (s == NULL || data == NULL || len <= 0) return;
    s->recv = realloc(s->recv, s->recvLen + len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) s->recv + s->recvLen);
    s->recvLen += len;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1InitialKeyMessages(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    Session *s = S(ptr);
    if (s == NULL) return 1;
    if (s->recvLen == 0) return 5;
    append(&s->pend, &s->pendLen, "K", 1);
    append_hex(s, s->key, 16);
    s->recvLen = 0;
    s->keysSent = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1EncryptSendMessage_1_1SWIG_11(JNIEnv *env, jclass cls, jlong ptr, jobject self, jbyteArray data, jint len)
{
    Session *s = S(ptr);
    unsigned char *buf;
    if (s == NULL || !s->keysSent) return 1;
    if (data == NULL || len < 0 || len > (*env)->GetArrayLength(env, data)) return 3;
    buf = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
    crypt(s, buf, len);
    if (s->encode)
        append_hex(s, buf, len);
    else
        append(&s->pend, &s->pendLen, buf, len);
    free(buf);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1DecryptReceivedMessage_1_1SWIG_11(JNIEnv *env, jclass cls, jlong ptr, jobject self, jbyteArray output, jintArray outputLen)
{
    Session *s = S(ptr);
    unsigned char *end, *out;
    int line, n, i, ok = 1;
    jint len;
    if (s == NULL || !s->keysSent) return 1;
    end = s->recvLen ? memchr(s->recv, '\n', s->recvLen) : NULL;
    if (end == NULL) return 5;
    line = (int) (end - s->recv);
    n = line / 2;
    out = malloc(n + 1);
    for (i = 0; i < n; i++) {
        int hi = hex(s->recv[2 * i]), lo = hex(s->recv[2 * i + 1]);
        if (hi < 0 || lo < 0) ok = 0;
        out[i] = (unsigned char) (hi << 4 | lo);
    }
    memmove(s->recv, end + 1, s->recvLen - line - 1);
    s->recvLen -= line + 1;
    if (!ok || line % 2 || n > (*env)->GetArrayLength(env, output)) {
        free(out);
        return 3;
    }
    crypt(s, out, n);
    (*env)->SetByteArrayRegion(env, output, 0, n, (jbyte *) out);
    len = n;
    (*env)->SetIntArrayRegion(env, outputLen, 0, 1, &len);
    free(out);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1SendByeMessage(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    Session *s = S(ptr);
    if (s == NULL || !s->keysSent) return 1;
    append(&s->pend, &s->pendLen, "B\n", 2);
    s->keysSent = 0;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1PendSendBufferData(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    Session *s = S(ptr);
    jchar *chars;
    jstring str;
    int i;
    if (s == NULL) return NULL;
    /* one char per byte, so raw (unencoded) bytes survive */
    chars = malloc((s->pendLen + 1) * sizeof(jchar));
    for (i = 0; i < s->pendLen; i++)
        chars[i] = (unsigned char) s->pend[i];
    str = (*env)->NewString(env, chars, s->pendLen);
    free(chars);
    return str;
}

JNIEXPORT jint JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1PendSendBufferLen(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    return S(ptr) == NULL ? 0 : S(ptr)->pendLen;
}

JNIEXPORT void JNICALL Java_com_evbeza_homecontrol_libhomecontrol_homecontrolpanelJNI_PanelEncrypt_1PendSendBufferClear(JNIEnv *env, jclass cls, jlong ptr, jobject self)
{
    Session *s = S(ptr);
    if (s == NULL) return;
    s->pendLen = 0;
    if (s->pend != NULL) s->pend[0] = 0;
}
