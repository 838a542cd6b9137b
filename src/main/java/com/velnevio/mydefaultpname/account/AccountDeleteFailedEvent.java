package com.velnevio.mydefaultpname.account;

/**
 * Posted when the server gives no answer to an account deletion request.
 */
public final class AccountDeleteFailedEvent {
}
