/*
 * Immutable pair of two strings, each set once at construction and possibly null.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Holds two strings.
 */
public final class StringPair {
  public final String first;
  public final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
