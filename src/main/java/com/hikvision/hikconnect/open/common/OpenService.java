/*
 * Lists the third-party account types a user can sign in with or bind, and holds the type and
 * Context that a concrete OpenService subclass serves. Each OAuthType carries a lookup key, a bind
 * bit and UI resource ids. getOAuthType maps a stored key string back to its constant, and
 * isBoundUser tests the type's bit against the bind mask held by CloudRepository.
 */
package com.hikvision.hikconnect.open.common;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.hikconnect.R;

import unnamed.CloudRepository;

public abstract class OpenService
{
  private OAuthType type;
  private Context context;
  
  protected OpenService(OAuthType paramOAuthType, Context paramContext)
  {
    type = paramOAuthType;
    context = paramContext;
  }
  
  public enum OAuthType
  {
    FACEBOOK("Facebook", 32, R.string.facebook_account, R.drawable.facebook_img),
    GOOGLE("Google", 16, R.string.google_account, R.drawable.google_img);
    
    private int bindDrawableResId;
    /**
     * Each constant has a different single bit (32 and 16), so one mask can record several bound
     * accounts at once.
     */
    private int bindType;
    private String key;
    private int textResId;
    private int unboundPromptResId;
    
    OAuthType(String paramString, int paramInt1, int paramInt2, int paramInt3)
    {
      // The four-argument form sets the unbound prompt resource to 0, and both current constants
      // are built with it.
      this(paramString, paramInt1, paramInt2, paramInt3, 0);
    }
    
    OAuthType(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      key = paramString;
      bindType = paramInt1;
      textResId = paramInt2;
      bindDrawableResId = paramInt3;
      unboundPromptResId = paramInt4;
    }
    
    public final int getBindDrawableResId()
    {
      return bindDrawableResId;
    }
    
    public final int getBindType()
    {
      return bindType;
    }
    
    public final String getKey()
    {
      return key;
    }
    
    public final int getTextResId()
    {
      return textResId;
    }
    
    public final int getUnboundPromptResId()
    {
      return unboundPromptResId;
    }
    
    /**
     * Matching is exact and case-sensitive against key; null, empty or unknown strings give null.
     * Example: "Google" returns GOOGLE, while "google" returns null.
     */
    public static OAuthType getOAuthType(String paramString)
    {
      OAuthType localOAuthType = null;
      if (!TextUtils.isEmpty(paramString))
      {
        for (OAuthType candidate : values()) {
          if (paramString.equals(candidate.key)) {
            return candidate;
          }
        }
        return localOAuthType;
      }
      return localOAuthType;
    }
    
    /**
     * Example: a mask of 48 makes both FACEBOOK and GOOGLE report bound, and a mask of 16 only
     * GOOGLE.
     */
    public final boolean isBoundUser()
    {
      // the user's bind type is a bit mask of all bound accounts
      return (CloudRepository.getInstance().userBindType & bindType) != 0;
    }
  }
}
