/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountUtils {
}
