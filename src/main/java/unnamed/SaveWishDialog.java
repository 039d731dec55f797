/*
 * Dialog that saves the text typed into its input as a wish. On confirm it checks the network,
 * sends the trimmed text through the wish-list business object and observes the result on the UI
 * scheduler. Success clears the input, dismisses the dialog and calls listener, while an SDK error
 * shows the server's description or a generic message.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.elvoro.did.R;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.wishList.IWishListBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import rx.Observable;
import rx.Subscriber;

public final class SaveWishDialog extends InputDialog implements
        InputDialog.InputConfirmListener {
    public SaveWishListener listener;

    public interface SaveWishListener {
        void onSaved();
    }

    public SaveWishDialog(Activity host) {
        super(host);
        // Registers the dialog as its own confirm handler, so onConfirm runs when the user
        // confirms.
        callback = this;
    }

    @Override
    public void onConfirm(View v) {
        LogUtil.debugLog("SaveWishInputDialog", "点击保存心愿");
        // When offline, only a warning toast is shown and no request is sent.
        if (!ConnectionDetector.isNetworkAvailable(v.getContext())) {
            Utils.showToast(hostActivity, R.string.offline_warn_text);
        } else {
            Observable saveRequest = BizFactory.create(IWishListBiz.class)
                    .saveWish(inputEdit.getText().toString().trim())
                    .observeOn(Utils.uiScheduler());
            saveRequest.subscribe(new Subscriber() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only VideoGoNetSDKException errors produce a message; any other
                            // error shows nothing.
                            if (e instanceof VideoGoNetSDKException) {
                                String resultDes = ((VideoGoNetSDKException) e).getResultDes();
                                ((VideoGoNetSDKException) e).getErrorCode();
                                showError(resultDes);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Clearing the text makes the next showing start empty.
                            inputEdit.setText("");
                            inputEdit.setSelection("".length());
                            dismiss();
                            if (listener != null) {
                                listener.onSaved();
                            }
                        }

                    });
        }
    }

    protected void showError(String resultDes) {
        // An empty server description falls back to a generic server-failure string.
        if (TextUtils.isEmpty(resultDes)) {
            Utils.showToast(hostActivity, R.string.update_fail_server_exception);
        } else {
            Utils.showToastMessage(hostActivity, resultDes);
        }
    }

    @Override
    public void show() {
        // Shows the dialog in its variant without an image.
        super.showWithoutImage();
    }
}
