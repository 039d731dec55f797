/*
 * Abstract unit of work; the loop tasks call execute and discard its boolean result.
 */
package com.elvoro.iVMS.base.loop;

public abstract class BaseLoopReceiver
  {
    public abstract boolean execute();
  }
