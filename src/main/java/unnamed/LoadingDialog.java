/*
 * Full-screen translucent progress dialog with an optional line of text under the spinner. The
 * message can be set before or after the layout exists: onCreate applies whatever was stored, and
 * setMessage updates the views at once when they are already inflated. show, dismiss and cancel
 * print any exception instead of rethrowing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.util.Utils;
import com.videogosdk.R;

/**
 * 公用进度条对话框
 * 
 */
public final class LoadingDialog extends Dialog
{
    //进度进度条控件
    private ProgressBar progressBar = null;

    //文本控件
    private TextView messageView = null;

    //文本
    private String message = null;

    //上下文句柄
    private Context context = null;

    /**
     * 构造函数
     * @param context
     * 
     */
    public LoadingDialog(Context context)
    {
        // The context is kept for dp conversion and for the null checks in show, dismiss and
        // cancel; with a null context those three do nothing.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_dialog);
        progressBar = (ProgressBar)findViewById(R.id.wait_bar);
        messageView = (TextView)findViewById(R.id.wait_tv);
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)progressBar
                .getLayoutParams();
        // With no text the bar gets 32dp above and below and the text view is hidden. With text
        // the margins shrink to 16dp top and 14dp bottom to make room for it.
        if (message == null || message.isEmpty())
        {
            layoutParams.topMargin = Utils.dip2px(context, 32);
            layoutParams.bottomMargin = Utils.dip2px(context, 32);
            messageView.setVisibility(View.GONE);
        }
        else
        {
            layoutParams.topMargin = Utils.dip2px(context, 16);
            layoutParams.bottomMargin = Utils.dip2px(context, 14);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * 设置进度条对话框文本
     */
    public void setMessage(String msg)
    {
        message = msg;
        // messageView is still null before onCreate runs, so until then the message is only stored
        // and gets applied in onCreate.
        if (messageView != null)
        {
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)progressBar
                    .getLayoutParams();
            if (message == null || message.isEmpty())
            {
                layoutParams.topMargin = Utils.dip2px(context, 32);
                layoutParams.bottomMargin = Utils.dip2px(context, 32);
                messageView.setVisibility(View.GONE);
            }
            else
            {
                layoutParams.topMargin = Utils.dip2px(context, 16);
                layoutParams.bottomMargin = Utils.dip2px(context, 14);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    public void show()
    {
        if (context != null)
        {
            try
            {
                super.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss()
    {
        if (context != null)
        {
            try
            {
                super.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel()
    {
        // context is cast to Activity, so cancel needs an Activity context. Nothing happens once
        // that activity is finishing.
        if (context != null && !((Activity)context).isFinishing())
        {
            try
            {
                super.cancel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
