package app.chat2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.q2_2;

import chat.ChatClient;
import chat.ChatRequest;
import messages.Message2;

/**
 * Builds a request from the session's queued messages and sends it with this task's request code
 * and time range.
 */
public final class ChannelQueryTask implements Runnable {
    public final long endTime;
    public final int requestCode;
    public final long startTime;
    public final HandlerHolder owner;

    public ChannelQueryTask(HandlerHolder owner, int requestCode, long startTime, long endTime) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        ChatClient client = owner.session;
        io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 codec = client.queue;
        ImmutableList messages = (ImmutableList) codec.b;
        // An empty list yields a null argument; otherwise the element picked by q2_2.r is used.
        ChatRequest request = client.buildRequest(messages.isEmpty() ? null : (Message2) q2_2.r(messages));
        ChatClient client2 = owner.session;
        // The same request is both sent and wrapped in the ChannelRequest.
        client2.sendRequest(request, 1006, new requests.ChannelRequest(request, requestCode, startTime, endTime));
    }
}
