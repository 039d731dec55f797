/*
 * Abstract class that declares no members, so subclasses inherit nothing from it.
 */
package com.elvoro.iVMS.base.md5;

public abstract class CharacterEncoder
{
}
