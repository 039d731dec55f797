/*
 * Declares the native entry points of the library loaded by HomeControl's static block; each
 * PanelEncrypt call takes the object's native address plus its Java wrapper. Calling any of them
 * before that library is loaded throws UnsatisfiedLinkError.
 */
package com.evbeza.homecontrol.libhomecontrol;

public class homecontrolpanelJNI {
    public static final native void delete_ByteArray(long cPtr);

    public static final native long new_ByteArray__SWIG_0();

    public static final native void delete_PanelEncrypt(long cPtr);

    public static final native long new_PanelEncrypt__SWIG_0();

    public static final native int PanelEncrypt_EncryptSendMessage__SWIG_1(long cPtr, PanelEncrypt self, byte[] data, int len);

    public static final native void PanelEncrypt_ReceivedFromPanel__SWIG_1(long cPtr, PanelEncrypt self, byte[] data, int len);

    /**
     * Writes decrypted bytes into output and their count into outputLen[0]; HomeControl calls it
     * until it returns non-zero.
     */
    public static final native int PanelEncrypt_DecryptReceivedMessage__SWIG_1(long cPtr, PanelEncrypt self, byte[] output, int[] outputLen);

    /**
     * Returns the queued outgoing bytes as a String, which HomeControl cuts to the length from
     * PendSendBufferLen.
     */
    public static final native String PanelEncrypt_PendSendBufferData(long cPtr, PanelEncrypt self);

    public static final native int PanelEncrypt_PendSendBufferLen(long cPtr, PanelEncrypt self);

    public static final native void PanelEncrypt_PendSendBufferClear(long cPtr, PanelEncrypt self);

    public static final native void PanelEncrypt_SetOutputEncoding(long cPtr, PanelEncrypt self, boolean encode);

    public static final native int PanelEncrypt_InitialKeyMessages(long cPtr, PanelEncrypt self);

    public static final native int PanelEncrypt_SendByeMessage(long cPtr, PanelEncrypt self);

    public static final native int PanelEncrypt_SetPanelInfo(long cPtr, PanelEncrypt self, String subscription, String panel, int flags);

    public static final native void PanelEncrypt_Initialise(long cPtr, PanelEncrypt self);

    public static final native void PanelEncrypt_SetSendCallBackFunc(long cPtr, PanelEncrypt self, long callback, long userData);
}
