/*
 * Wraps a single AccountDetails reference in a public final field that is set once by the
 * constructor and may be null.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Holds an AccountDetails object.
 */
public final class AccountHolder {
  public final AccountDetails account;

  public AccountHolder(AccountDetails account) {
    this.account = account;
  }
}
