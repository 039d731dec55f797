/*
 * Watches the SMS code field of RegisterPhoneTwoStep and, on every text change, updates the delete
 * button and the next button together. Next is only clickable, with the active style, once at
 * least four characters are entered; otherwise it reverts to the disabled style.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.hikvision.hikconnect.R;

final class RegisterPhoneTwoStep$1 implements TextWatcher
{
  final RegisterPhoneTwoStep step;

  RegisterPhoneTwoStep$1(RegisterPhoneTwoStep paramRegisterPhoneTwoStep)
  {
    this.step = paramRegisterPhoneTwoStep;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Empty text takes the else branch, which switches the delete button's visibility and disables
    // next.
    if (!TextUtils.isEmpty(paramCharSequence))
    {
      this.step.delVerifyButton.setVisibility(0);
      // Four is the same minimum RegisterPhoneTwoStep.onClick checks before validating: "123"
      // keeps next disabled, while "1234" enables it.
      if (paramCharSequence.length() >= 4)
      {
        this.step.verifyNextButton.setClickable(true);
        this.step.verifyNextButton.setBackgroundResource(R.drawable.redbtn_register);
        this.step.verifyNextButton.setTextColor(this.step.getResources().getColor(R.color.white));
      }
      else
      {
    	  // Background, text color and clickability change together, so the button's look always
    	  // matches whether it takes clicks.
    	  this.step.verifyNextButton.setBackgroundResource(R.drawable.button_dis);
    	  this.step.verifyNextButton.setTextColor(this.step.getResources().getColor(R.color.gray_text));
    	  this.step.verifyNextButton.setClickable(false);
      }
    }
    else
    {
    	  this.step.delVerifyButton.setVisibility(8);
    	  this.step.verifyNextButton.setBackgroundResource(R.drawable.button_dis);
    	  this.step.verifyNextButton.setTextColor(this.step.getResources().getColor(R.color.gray_text));
    	  this.step.verifyNextButton.setClickable(false);    	
    }
  }
}
