/*
 * Bare marker event; its type is the only information it carries.
 */
package com.videogo.eventbus;

public class UpdateMainTabEvent {
}
