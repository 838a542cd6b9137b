/*
 * Declares the contract a chat client implementation fulfils, mixing synchronous members with
 * Kotlin suspend-style ones. Any method taking a Continuation follows the coroutine calling
 * convention: it returns either its result or the COROUTINE_SUSPENDED marker, and in the second
 * case delivers the result later through that continuation, so Java callers must handle both
 * outcomes. Many operations come in pairs whose second form adds a ChatPlugins argument to
 * otherwise identical parameters.
 */
package app.chat;

import errors.ErrorHandler;

import events.ChatEventSource;

import io.getstream.chat.android.models.FilterObject;
import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.models.querysort.QuerySorter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import plugins.ChannelId;
import plugins.ChatPlugins;

import query.ChannelQuery;
import query.ChannelUpdate;

import upload.UploadPayload;

/**
 * Implementers must also satisfy ComponentProvider's getComponent and whatever ChatEventSource
 * requires, so a ChatApi can be passed to code expecting either type.
 */
public interface ChatApi extends ComponentProvider, ChatEventSource {
    Object handleMessagePlugins(Message message, ChatPlugins plugins, Continuation continuation);

    Object handleUpload(String type, String id, UploadPayload payload, User user, Continuation continuation);

    Object handleUpdatePlugins(ChatPlugins plugins, ChannelUpdate update, Continuation continuation);

    /**
     * Synchronous, taking the same type, id, text, extra-data map and date as recordEvent but
     * returning a ChatPlugins instead; the map is raw, so no key or value types are enforced.
     */
    ChatPlugins pluginsForEvent(String type, String id, String text, Map extraData, Date date);

    Object handleUserChannel(User user, String type, String id, Continuation continuation);

    Object handleId(String id, Continuation continuation);

    /**
     * acceptPlugins, applyPlugins and storePlugins are all void and synchronous; only applyPlugins
     * and storePlugins also take an id, and those two share an identical signature, so callers
     * choose between them by name alone.
     */
    void acceptPlugins(ChatPlugins plugins);

    Object handleReactionPlugins(String id, Reaction reaction, boolean flag, User user, ChatPlugins plugins, Continuation continuation);

    /**
     * Unlike most suspend-style members here, the Continuation is not the last parameter and the
     * plugins follow it, so positional calls must keep that order; handleLimitPlugins has the same
     * layout.
     */
    Object handleIndexedPlugins(int count, String type, String id, Continuation continuation, ChatPlugins plugins);

    Object handleChannelPlugins(String type, String id, ChatPlugins plugins, Continuation continuation);

    Object handleUserText(String type, String id, String text, User user, Continuation continuation);

    void reset();

    Object handleIdPlugins(String id, ChatPlugins plugins, Continuation continuation);

    Object handleChannelMessage(Message message, String type, String id, Continuation continuation);

    Object handleQuery(String type, String id, ChannelQuery query, Continuation continuation);

    Object handleCountPlugins(ChatPlugins plugins, String id, int count, Continuation continuation);

    void applyPlugins(String id, ChatPlugins plugins);

    Object handleChannelUser(User user, String type, String id, Continuation continuation);

    Object handleQueryPlugins(ChatPlugins plugins, String type, String id, ChannelQuery query, Continuation continuation);

    Object handleKeyPlugins(String id, ChatPlugins plugins, Continuation continuation);

    Object handleFlagPlugins(ChatPlugins plugins, String type, String id, boolean flag, Continuation continuation);

    Object handleTextPlugins(String text, ChatPlugins plugins, Continuation continuation);

    void storePlugins(String id, ChatPlugins plugins);

    Object prepareQuery(String type, String id, ChannelQuery query, Continuation continuation);

    Object handleUpdate(ChannelUpdate update, Continuation continuation);

    Object handleMessageInChannel(ChatPlugins plugins, String type, String id, Message message, Continuation continuation);

    ErrorHandler getErrorHandler();

    Object handleLimitPlugins(int limit, String type, String id, Continuation continuation, ChatPlugins plugins);

    ChatPlugins pluginsForUsers(User user, String id, List users);

    /**
     * Widest signature, with the plugins first, offset and limit as plain ints, then filter, sort
     * and a raw members list; nothing in the types bounds offset or limit.
     */
    Object handleFilteredQuery(ChatPlugins plugins, String type, String id, int offset, int limit, FilterObject filter, QuerySorter sort, List members, Continuation continuation);

    ChannelId channelId();

    Object handleKey(String id, Continuation continuation);

    Object handleIndexed(int count, String type, String id, Continuation continuation);

    Object handleUserReaction(User user, Reaction reaction, Continuation continuation);

    Object handleListPlugins(String type, String id, List items, ChatPlugins plugins, Continuation continuation);

    Object handleReaction(String id, Reaction reaction, boolean flag, User user, Continuation continuation);

    Object handleChannelFlag(String type, String id, boolean flag, Continuation continuation);

    Object handleCount(String id, int count, Continuation continuation);

    Object handleUserTextPlugins(String type, String id, String text, User user, ChatPlugins plugins, Continuation continuation);

    Object handleLimit(int limit, String type, String id, Continuation continuation);

    Object handleChannelToggle(String type, String id, boolean flag, Continuation continuation);

    void setUser(User user);

    /**
     * Takes no Continuation, so it returns its result directly and never suspends.
     */
    Object lookup(String type, String id);

    Object handleMessage(Message message, Continuation continuation);

    ChatPlugins pluginsForUser(User user);

    void recordEventPlugins(ChatPlugins plugins, String type, String id, String text, Map extraData, Date date);

    void recordEvent(String type, String id, String text, Map extraData, Date date);
}
