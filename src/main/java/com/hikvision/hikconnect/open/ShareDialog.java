/*
 * A dialog that is its own click listener. A clicked view with no tag cancels the dialog, and a
 * tagged view only dismisses it, so a cancel listener fires just for the untagged case. ShareItem
 * pairs each share action with a label and an icon resource.
 */
package com.hikvision.hikconnect.open;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.hikvision.hikconnect.R;

public final class ShareDialog extends Dialog implements View.OnClickListener
{
  private ShareDialog.ShareListener listener = null;
  
  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getTag() == null)
    {
      cancel();
    }
    else
    {
      if (listener != null) {
        paramView.getTag();
      }
      dismiss();
    }
  }
  
  protected ShareDialog(Context context)
  {
    super(context);
  }
  
  public interface ShareListener {}
  
  /**
   * Each constant passes its string resource first and its drawable second, the same order the
   * constructor stores them in.
   */
  public enum ShareItem
  {
    REFRESH(R.string.fresh, R.drawable.share_refresh_selector),
    ALBUM(R.string.save_to_album, R.drawable.share_album_selector);
    
    private int textResId;
    private int iconResId;
    
    ShareItem(int paramInt1, int paramInt2)
    {
      textResId = paramInt1;
      iconResId = paramInt2;
    }
    
    public final int getIconResId()
    {
      return iconResId;
    }
    
    public final int getTextResId()
    {
      return textResId;
    }
  }
}
