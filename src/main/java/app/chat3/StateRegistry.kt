/*
 * Holds one shared state object per channel, per thread message id and per channel query. Each is
 * created lazily on first lookup and cached in a concurrent map, so repeated lookups with an equal
 * key return the same instance. Channel states get the user flows and the now value, while thread
 * and query states get the scope. Only channel states can be removed, and removal also destroys
 * them.
 */
package app.chat3

import app.chatstate.ChannelState
import app.logging.taggedLogger
import app.querystate.QueryChannelsState
import app.scope.ChatScope
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.chat.android.state.plugin.state.channel.thread.internal.c_2
import io.getstream.chat.android.state.plugin.state.querychannels.internal.b_2
import io.getstream.chat.android.ui.utils.g_2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.n0_2
import kotlinx.coroutines.flow.o0
import kotlinx.coroutines.j1_2

internal class StateRegistry(
    val userStateFlow: o0<*>,
    val latestUsers: n0_2<*>,
    val job: j1_2,
    val now: g_2,
    val scope: ChatScope,
) {
    private val logger by taggedLogger("Chat:StateRegistry")

    val messageRepository =
        io.getstream.chat.android.offline.repository.domain.message.internal.n_2()

    private val queryChannelsCache = ConcurrentHashMap<Pair<FilterObject, QuerySorter<Channel>>, QueryChannelsState>()
    private val channelStates = ConcurrentHashMap<Pair<String, String>, ChannelState>()
    private val threadStates = ConcurrentHashMap<String, c_2>()

    /**
     * Never returns a missing state: a channel that was never seen is created here too.
     */
    fun getChannelState(channelType: String, channelId: String): ChannelState {
        return getOrCreateChannelState(channelType, channelId)
    }

    fun getOrCreateChannelState(channelType: String, channelId: String): ChannelState {
        val compositeId = channelType to channelId
        // Under concurrent calls the factory may run more than once, but the map keeps a single
        // ChannelState per type and id pair.
        return channelStates.getOrPut(compositeId) {
            ChannelState(channelType, channelId, userStateFlow, latestUsers, now)
        }
    }

    fun getThreadState(messageId: String): c_2 {
        return threadStates.getOrPut(messageId) {
            c_2(messageId, scope)
        }
    }

    fun getQueryChannels(filter: FilterObject, sort: QuerySorter<Channel>): QueryChannelsState {
        // The key pairs filter with sort, so the same filter under a different sort gets a
        // separate cached state.
        val cacheKey = filter to sort
        return queryChannelsCache.getOrPut(cacheKey) {
            b_2(filter, sort, scope, latestUsers)
        }
    }

    fun removeChannelState(channelType: String, channelId: String) {
        // destroy runs only when a state was present; an unknown channel just logs null.
        val removedState = channelStates.remove(channelType to channelId)?.apply {
            destroy()
        }
        logger.i { "[removeChanel] removed channel($channelType, $channelId): $removedState" }
    }
}
