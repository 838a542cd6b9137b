/*
 * Four kinds of element; each constant's ordinal follows the order in which it is declared.
 */
package com.velnevio.mydefaultpname.config

/**
 * What a more-info element shows: html in place, a web link, a PDF, or an app action.
 */
enum class InfoElementTypes {
    HTML,
    Link,
    PDF,
    Action
}
