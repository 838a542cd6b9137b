/*
 * Runs a prepared Room query and turns its cursor rows into ThreadEntity objects, either as a full
 * list or as at most one entity. Both paths cast the shared parts into a RoomDatabase and a
 * LeadEntityDecorator, look up every column index by name once, then build each entity from the
 * same thirteen columns in the same order. Nullable column values pass through converters for the
 * id lists, the dates and the JSON read states, and a NULL result for a required field stops the
 * read with IllegalStateException. Each path closes the cursor and releases the query when it
 * ends, so the query is not meant to be run again afterwards.
 */
package io.getstream.chat.android.offline.repository.domain.threads.internal

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.squareup.moshi.JsonAdapter
import app.media2.ChatLogger
import decorator.LeadEntityDecorator
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import java.io.IOException
import java.util.concurrent.Callable

/**
 * The parts supply the database and converters, query is the statement to run, and mode picks the
 * result shape; the return type is Any? because call yields either a List<ThreadEntity> or a
 * nullable ThreadEntity.
 */
class ThreadsQueryCallable(
    val parts: ThreadQueryParts,
    val query: RoomSQLiteQuery,
    val mode: Int
) : Callable<Any?> {

    // Mode 0 reads a single thread, any other mode reads every matching thread.
    @Throws(IOException::class)
    override fun call(): Any? = when (mode) {
        // Only this branch can return null, when no row matches; the other branch returns a list
        // that may be empty.
        0 -> callForThread()
        else -> callForList()
    }

    /**
     * The suppression covers the cast of the Moshi fromJson result to
     * List<ChannelUserReadEntity>?, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun callForList(): List<ThreadEntity> {
        // These casts throw ClassCastException if parts holds objects of other types, before any
        // cursor is opened.
        val database = parts.database as RoomDatabase
        val converters = parts.converters as LeadEntityDecorator
        val cursor: Cursor = e_2.q(database, query, false)
        try {
            // Indexes are resolved once before any row is read, so each row is read by position
            // instead of looking up column names again.
            val parentMessageIdIndex = d_2.h(cursor, "parentMessageId")
            val cidIndex = d_2.h(cursor, "cid")
            val createdByUserIdIndex = d_2.h(cursor, "createdByUserId")
            val activeParticipantCountIndex = d_2.h(cursor, "activeParticipantCount")
            val participantCountIndex = d_2.h(cursor, "participantCount")
            val threadParticipantIdsIndex = d_2.h(cursor, "threadParticipantIds")
            val lastMessageAtIndex = d_2.h(cursor, "lastMessageAt")
            val createdAtIndex = d_2.h(cursor, "createdAt")
            val updatedAtIndex = d_2.h(cursor, "updatedAt")
            val deletedAtIndex = d_2.h(cursor, "deletedAt")
            val titleIndex = d_2.h(cursor, "title")
            val readIndex = d_2.h(cursor, "read")
            val latestReplyIdsIndex = d_2.h(cursor, "latestReplyIds")

            // The capacity comes from the row count, so a 20-row result allocates room for 20
            // entries and never regrows; a result with no rows gives an empty list.
            return ArrayList<ThreadEntity>(cursor.count).apply {
                // A new cursor sits before the first row, so this loop visits every row exactly
                // once, in query order.
                while (cursor.moveToNext()) {
                    add(
                        ThreadEntity(
                            cursor.getString(parentMessageIdIndex),
                            cursor.getString(cidIndex),
                            cursor.getString(createdByUserIdIndex),
                            cursor.getInt(activeParticipantCountIndex),
                            cursor.getInt(participantCountIndex),
                            converters.stringToList(
                                if (cursor.isNull(threadParticipantIdsIndex)) {
                                    // A NULL column is handed to the converter as null; if the
                                    // converter then returns null, the whole read fails rather
                                    // than storing an empty list.
                                    null
                                } else {
                                    cursor.getString(
                                        threadParticipantIdsIndex
                                    )
                                }
                            ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL."),
                            ChatLogger.toDate(
                                if (cursor.isNull(lastMessageAtIndex)) {
                                    // lastMessageAt, createdAt and updatedAt are required, so a
                                    // NULL in any of them throws; only deletedAt may stay null in
                                    // the entity.
                                    null
                                } else {
                                    cursor.getLong(
                                        lastMessageAtIndex
                                    )
                                }
                            ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                            ChatLogger.toDate(if (cursor.isNull(createdAtIndex)) null else cursor.getLong(createdAtIndex))
                                ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                            ChatLogger.toDate(if (cursor.isNull(updatedAtIndex)) null else cursor.getLong(updatedAtIndex))
                                ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                            ChatLogger.toDate(if (cursor.isNull(deletedAtIndex)) null else cursor.getLong(deletedAtIndex)),
                            cursor.getString(titleIndex),
                            run {
                                // The read states are stored as JSON text and parsed with the
                                // adapter kept in the converters.
                                val readJson = if (cursor.isNull(readIndex)) null else cursor.getString(readIndex)
                                // A NULL column, an empty string or the literal text "null" all
                                // give an empty list without parsing, so "" becomes emptyList()
                                // while "[]" is parsed to an empty list; any other JSON that the
                                // adapter turns into null reaches the elvis and throws.
                                if (readJson != null && readJson.isNotEmpty() && readJson != "null") {
                                    (converters.userReadAdapter as JsonAdapter<*>).fromJson(readJson) as List<ChannelUserReadEntity>?
                                } else {
                                    emptyList()
                                }
                            } ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity>', but it was NULL."),
                            converters.stringToList(
                                if (cursor.isNull(
                                        latestReplyIdsIndex
                                    )
                                ) {
                                    null
                                } else {
                                    cursor.getString(latestReplyIdsIndex)
                                }
                            ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.")
                        )
                    )
                }
            }
        } finally {
            // The finally block runs after a normal return and after any thrown exception,
            // including the IllegalStateException checks, so the cursor is closed before the query
            // is released in every case.
            cursor.close()
            query.release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun callForThread(): ThreadEntity? {
        val database = parts.database as RoomDatabase
        val converters = parts.converters as LeadEntityDecorator
        val cursor: Cursor = e_2.q(database, query, false)
        try {
            val parentMessageIdIndex = d_2.h(cursor, "parentMessageId")
            val cidIndex = d_2.h(cursor, "cid")
            val createdByUserIdIndex = d_2.h(cursor, "createdByUserId")
            val activeParticipantCountIndex = d_2.h(cursor, "activeParticipantCount")
            val participantCountIndex = d_2.h(cursor, "participantCount")
            val threadParticipantIdsIndex = d_2.h(cursor, "threadParticipantIds")
            val lastMessageAtIndex = d_2.h(cursor, "lastMessageAt")
            val createdAtIndex = d_2.h(cursor, "createdAt")
            val updatedAtIndex = d_2.h(cursor, "updatedAt")
            val deletedAtIndex = d_2.h(cursor, "deletedAt")
            val titleIndex = d_2.h(cursor, "title")
            val readIndex = d_2.h(cursor, "read")
            val latestReplyIdsIndex = d_2.h(cursor, "latestReplyIds")

            // moveToFirst returns false on an empty result, which gives null; rows after the first
            // are never read.
            return if (cursor.moveToFirst()) {
                ThreadEntity(
                    cursor.getString(parentMessageIdIndex),
                    cursor.getString(cidIndex),
                    cursor.getString(createdByUserIdIndex),
                    cursor.getInt(activeParticipantCountIndex),
                    cursor.getInt(participantCountIndex),
                    converters.stringToList(
                        if (cursor.isNull(threadParticipantIdsIndex)) {
                            null
                        } else {
                            cursor.getString(threadParticipantIdsIndex)
                        }
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL."),
                    ChatLogger.toDate(
                        if (cursor.isNull(lastMessageAtIndex)) {
                            null
                        } else {
                            cursor.getLong(lastMessageAtIndex)
                        }
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                    ChatLogger.toDate(if (cursor.isNull(createdAtIndex)) null else cursor.getLong(createdAtIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                    ChatLogger.toDate(if (cursor.isNull(updatedAtIndex)) null else cursor.getLong(updatedAtIndex))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL."),
                    ChatLogger.toDate(if (cursor.isNull(deletedAtIndex)) null else cursor.getLong(deletedAtIndex)),
                    cursor.getString(titleIndex),
                    run {
                        // Same rule as in the list path: NULL, empty or "null" text yields an
                        // empty list, and other JSON that parses to null throws.
                        val readJson = if (cursor.isNull(readIndex)) null else cursor.getString(readIndex)
                        if (readJson != null && readJson.isNotEmpty() && readJson != "null") {
                            (converters.userReadAdapter as JsonAdapter<*>).fromJson(readJson) as List<ChannelUserReadEntity>?
                        } else {
                            emptyList()
                        }
                    } ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity>', but it was NULL."),
                    converters.stringToList(
                        if (cursor.isNull(latestReplyIdsIndex)) null else cursor.getString(latestReplyIdsIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.")
                )
            } else {
                // No matching row means no thread, which is a normal outcome and not an error.
                null
            }
        } finally {
            // Same cleanup order as in the list path; it also runs when the result is null.
            cursor.close()
            query.release()
        }
    }
}
