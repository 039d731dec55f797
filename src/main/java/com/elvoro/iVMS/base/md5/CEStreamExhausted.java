/*
 * IOException subtype with no message and no fields beyond its serial version.
 */
package com.elvoro.iVMS.base.md5;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
  private static final long serialVersionUID = 4161899479491904876L;
}
