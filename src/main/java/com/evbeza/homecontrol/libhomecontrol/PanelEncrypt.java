/*
 * Wraps one native encryption object, kept by its address in swigCPtr, and forwards each method to
 * the matching homecontrolpanelJNI call with that address and itself. Finalisation frees the
 * native object when this wrapper owns it.
 */
package com.evbeza.homecontrol.libhomecontrol;

public class PanelEncrypt {
    public transient long swigCPtr;
    /**
     * True while this wrapper must free the native object.
     */
    protected transient boolean swigCMemOwn = true;

    public PanelEncrypt() {
        this(homecontrolpanelJNI.new_PanelEncrypt__SWIG_0());
    }

    private PanelEncrypt(long cPtr) {
        this.swigCPtr = cPtr;
    }

    @Override
    protected void finalize() {
        this.delete();
    }

    /**
     * Frees at most once: ownership is cleared before the native delete, and the address is zeroed
     * even when not owned.
     */
    private synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                this.swigCMemOwn = false;
                homecontrolpanelJNI.delete_PanelEncrypt(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Queues the first key messages in the native send buffer; HomeControl treats a zero result as
     * success.
     */
    public final int sendInitialKeys() {
        return homecontrolpanelJNI.PanelEncrypt_InitialKeyMessages(this.swigCPtr, this);
    }

    public final void setOutputEncoding(boolean b) {
        homecontrolpanelJNI.PanelEncrypt_SetOutputEncoding(this.swigCPtr, this, b);
    }

    public final void receiveFromPanel(byte[] data, int len) {
        homecontrolpanelJNI.PanelEncrypt_ReceivedFromPanel__SWIG_1(this.swigCPtr, this, data, len);
    }

    public final int encryptSendMessage(byte[] data, int len) {
        return homecontrolpanelJNI.PanelEncrypt_EncryptSendMessage__SWIG_1(this.swigCPtr, this, data, len);
    }

    public final void initialise() {
        homecontrolpanelJNI.PanelEncrypt_Initialise(this.swigCPtr, this);
    }

    public final void clearPendingSend() {
        homecontrolpanelJNI.PanelEncrypt_PendSendBufferClear(this.swigCPtr, this);
    }

}
