/*
 * Collects written feedback and sends it to the server. The title bar's confirm button trims the
 * text, rejects empty input with a toast, and otherwise posts a Feedback to "/feedback" on a new
 * background thread. The thread turns the outcome into 1 or 0 and passes it to onSubmitResult,
 * which hands it to a handler on the main thread; the handler shows a failure toast, or a success
 * dialog that closes the screen and then clears the input. A text watcher keeps a count of
 * remaining characters and cuts the input down to 256 characters.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.FeedbackReq;
import com.videogo.restful.model.other.FeedbackResp;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.widget.TitleBar;

import unnamed.CloudRepository;

public class SuggestionActivity extends RootActivity {
    EditText contentEt = null;
    TextView limitTv = null;
    /**
     * Built in onCreate with no Looper argument, so it is bound to the main thread, and the
     * background submit thread reaches the UI only through this handler.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggestion_page);

        TitleBar titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        titleBar.setTitle(R.string.localmgt_idea_suggestion_txt);
        titleBar.setBackButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightButton(R.drawable.common_title_confirm_selector, new OnClickListener() {
            @Override
            public void onClick(View v) {

                HikStat.onEvent(SuggestionActivity.this, HikAction.MORE_suggestCommit);

                // Trimming means text made only of whitespace counts as empty and is not sent.
                String content = contentEt.getText().toString().trim();

                if (content.equals("")) {
                    showToast(R.string.localmgt_input_content_txt);
                } else {

                    final Feedback feedback = new Feedback();
                    feedback.setSession(CloudRepository.getInstance().sessionId);
                    feedback.setFeedbackType("1");
                    feedback.setFeedbackContent(content);

                    // The network request runs on a plain background thread so the main thread is
                    // not blocked; it must not touch views, so it reports only through
                    // onSubmitResult.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Boolean result = (Boolean) CloudRepository.getInstance().restClient.postInfo(
                                        new FeedbackReq().buidParams(feedback), "/feedback", new FeedbackResp());
                                // A null response, a false response and a VideoGoNetSDKException
                                // all end up as 0 (failure).
                                boolean flag = result != null && result.booleanValue();
                                if (flag) {
                                    onSubmitResult(1);
                                } else {
                                    onSubmitResult(0);
                                }
                            } catch (VideoGoNetSDKException e) {
                                e.printStackTrace();
                                onSubmitResult(0);
                            }
                        }
                    }.start();
                }
            }
        });

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 1 are handled; an arg1 of 0 means failure, and any other
                // value means success.
                switch (msg.what) {
                    case 1:
                        if (msg.arg1 == 0) {
                            showToast(R.string.localmgt_fail_txt);
                        } else {
                            // The dialog is skipped if the activity is already finishing, but the
                            // input is cleared either way; pressing confirm on the dialog closes
                            // the screen.
                            if (!isFinishing()) {
                                new AlertDialog.Builder(SuggestionActivity.this)
                                        .setTitle(getString(R.string.localmgt_success_txt))
                                        .setMessage(getString(R.string.localmgt_success_content_txt))
                                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SuggestionActivity.this.finish();
                                            }
                                        }).show();
                            }
                            contentEt.setText("");
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // The watcher uses limitTv, which is assigned only further down; this works because the
        // watcher fires only on later text changes, after onCreate has finished.
        contentEt = (EditText) findViewById(R.id.content_et);
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = contentEt.getText().toString();
                int len = content.length();
                int limitWords = 256;
                int diffWords;
                // Shows how many characters remain, or how many are over the limit. For example,
                // 10 characters shows 246, while pasting 300 shows 44 in red until
                // afterTextChanged trims the text.
                if (len <= limitWords) {
                    diffWords = limitWords - len;
                } else {
                    diffWords = len - limitWords;
                    limitTv.setTextColor(Color.RED);
                }

                limitTv.setText(String.valueOf(diffWords));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = contentEt.getText().toString();
                int limitWords = 256;
                if (content.length() > limitWords) {
                    // setText runs this watcher again, but the text now has 256 characters, so no
                    // further trim happens and the recursion stops. The cursor is then placed at
                    // the end.
                    contentEt.setText(content.substring(0, limitWords));
                    contentEt.setSelection(limitWords);
                }
            }
        });

        limitTv = (TextView) findViewById(R.id.weibosdk_text_limit);
        limitTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int limit = 256;
                if (!limitTv.getText().toString().equals(String.valueOf(limit))) {
                    showToast(R.string.words_exceed);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled through finish so the fade_down exit animation in the override runs for
        // this key too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Can be called from any thread, because it only queues a pooled Message for the main-thread
     * handler. If the handler has not been created yet, the result is dropped.
     */
    public final void onSubmitResult(int flag) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = flag;
            handler.sendMessage(msg);
        }
    }

    /**
     * Every exit path, including the title back button, the back key and the success dialog, goes
     * through here, so the exit always uses no enter animation and the fade_down exit animation.
     */
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.fade_down);
    }
}
