/*
 * IOException subtype that only carries a message supplied by the caller.
 */
package com.elvoro.iVMS.base.md5;

import java.io.IOException;

public class CEFormatException extends IOException
{
  private static final long serialVersionUID = -601965102354302635L;

  public CEFormatException(String message)
  {
    super(message);
  }
}
