/*
 * Holds its class name as a constant and a mutable integer position starting at 0.
 */
package com.elvoro.iVMS.business.component.play.fisheye;

public class FishEyeComponent
{
  public static final String className = FishEyeComponent.class.getName();
  public int position = 0;
}
