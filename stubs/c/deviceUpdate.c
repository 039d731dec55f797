/*
 * Stand-in for libdeviceUpdate, the native side of com.fenbevia.deviceupdate.DeviceUpdate: it
 * keeps the update server's host name and a reflect table (a text file, one "model firmwareCode"
 * pair a line), and checks a device by its model: 1 when the table knows the model (the caller
 * then asks the server for a package), 0 when it does not, -2 before init or without a host or
 * model. The check writes deviceType and firmwareCode into the DeviceInfoForUpdate it is given.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MAX_ROWS 256
#define FIELD 64

static int initialised;
static char host[256];
static int rows;
static char models[MAX_ROWS][FIELD];
static char codes[MAX_ROWS][FIELD];

JNIEXPORT void JNICALL Java_com_fenbevia_deviceupdate_DeviceUpdate_init(JNIEnv *env, jobject self)
{
    initialised = 1;
}

JNIEXPORT void JNICALL Java_com_fenbevia_deviceupdate_DeviceUpdate_unInit(JNIEnv *env, jobject self)
{
    initialised = 0;
    host[0] = 0;
    rows = 0;
}

JNIEXPORT jint JNICALL Java_com_fenbevia_deviceupdate_DeviceUpdate_configServerHostName(JNIEnv *env, jobject self, jstring name)
{
    const char *s;
    if (!initialised || name == NULL)
        return -1;
    s = (*env)->GetStringUTFChars(env, name, NULL);
    strncpy(host, s, sizeof(host) - 1);
    host[sizeof(host) - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, name, s);
    return host[0] ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_fenbevia_deviceupdate_DeviceUpdate_loadReflectTable(JNIEnv *env, jobject self, jstring path)
{
    const char *s;
    FILE *f;
    char line[2 * FIELD + 8];
    if (!initialised || path == NULL)
        return -1;
    s = (*env)->GetStringUTFChars(env, path, NULL);
    f = fopen(s, "r");
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (f == NULL)
        return -1;
    rows = 0;
    while (rows < MAX_ROWS && fgets(line, sizeof(line), f) != NULL) {
        if (sscanf(line, "%63s %63s", models[rows], codes[rows]) == 2)
            rows++;
    }
    fclose(f);
    return rows;
}

static void set_string(JNIEnv *env, jobject obj, jclass cls, const char *field, const char *value)
{
    jfieldID id = (*env)->GetFieldID(env, cls, field, "Ljava/lang/String;");
    (*env)->SetObjectField(env, obj, id, (*env)->NewStringUTF(env, value));
}

JNIEXPORT jint JNICALL Java_com_fenbevia_deviceupdate_DeviceUpdate_checkDeviceUpdateState(JNIEnv *env, jobject self, jobject info)
{
    jclass cls;
    jstring model;
    const char *m;
    int i, found = -1;
    if (!initialised || !host[0] || info == NULL)
        return -2;
    cls = (*env)->GetObjectClass(env, info);
    model = (jstring) (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, cls, "modelName", "Ljava/lang/String;"));
    if (model == NULL)
        return -2;
    m = (*env)->GetStringUTFChars(env, model, NULL);
    for (i = 0; i < rows; i++) {
        if (strcmp(models[i], m) == 0) {
            found = i;
            break;
        }
    }
    set_string(env, info, cls, "deviceType", m);
    (*env)->ReleaseStringUTFChars(env, model, m);
    if (found < 0)
        return 0;
    set_string(env, info, cls, "firmwareCode", codes[found]);
    return 1;
}
