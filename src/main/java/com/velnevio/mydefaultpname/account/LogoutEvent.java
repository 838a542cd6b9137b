/*
 * Marker event with no fields; posting it on EventBus reaches subscribers such as
 * LogoutPopupActivity.onEvent.
 */
package com.velnevio.mydefaultpname.account;

public final class LogoutEvent {}
