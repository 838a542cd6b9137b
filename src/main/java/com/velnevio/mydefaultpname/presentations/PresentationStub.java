/*
 * Declares an empty final class with no fields or methods.
 */
package com.velnevio.mydefaultpname.presentations;

public final class PresentationStub {
}
