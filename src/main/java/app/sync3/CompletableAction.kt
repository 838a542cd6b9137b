/*
 * Lets separate steps be joined into one RxJava Completable chain.
 */
package app.sync3

import io.reactivex.rxjava3.core.Completable

/**
 * Something that runs as one Completable step of a chain.
 */
interface CompletableAction {
    fun toCompletable(): Completable
}
