/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.velnevio.mydefaultpname.badges;

public interface BadgeActionListener
{
	void onBadgeAction();
}
