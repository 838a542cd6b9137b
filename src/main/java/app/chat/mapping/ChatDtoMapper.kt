/*
 * Converts chat domain models into the upstream DTOs used for outgoing requests. Each conversion
 * first passes its input through the injected transformer and then copies fields from the
 * transformed copy, never from the original. Message conversion calls user conversion for the
 * pinning user and for every thread participant, so those users also pass through the user
 * transformer. Most fields copy one to one, but several are renamed, for example ogUrl becomes
 * og_scrape_url and replyMessageId becomes quoted_message_id.
 */
package app.chat.mapping

import io.getstream.chat.android.client.api2.model.dto.AttachmentDto
import io.getstream.chat.android.client.api2.model.dto.DeviceDto
import io.getstream.chat.android.client.api2.model.dto.PrivacySettingsDto
import io.getstream.chat.android.client.api2.model.dto.ReadReceiptsDto
import io.getstream.chat.android.client.api2.model.dto.TypingIndicatorsDto
import io.getstream.chat.android.client.api2.model.dto.UpstreamMessageDto
import io.getstream.chat.android.client.api2.model.dto.UpstreamUserDto
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessageTransformer
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.UserTransformer

/**
 * Holds no state besides the two transformers, so one instance can serve any number of
 * conversions.
 */
internal class ChatDtoMapper(
    private val messageTransformer: MessageTransformer,
    private val userTransformer: UserTransformer
) {

    fun toUpstreamMessageDto(message: Message): UpstreamMessageDto {
        // Reading every field from the transformed message lets any transformer change, such as
        // added extra data, reach the DTO.
        val transformed = messageTransformer.transform(message)
        // Attachments are mapped in order one by one, and an empty list yields an empty list. Each
        // attachment's extraData is sent as extraFields.
        return UpstreamMessageDto(
            attachments = transformed
                .attachments
                .map { attachment ->
                    AttachmentDto(
                        asset_url = attachment.assetUrl,
                        author_name = attachment.authorName,
                        author_link = attachment.authorLink,
                        fallback = attachment.fallback,
                        file_size = attachment.fileSize,
                        image = attachment.image,
                        image_url = attachment.imageUrl,
                        mime_type = attachment.mimeType,
                        name = attachment.name,
                        og_scrape_url = attachment.ogUrl,
                        text = attachment.text,
                        thumb_url = attachment.thumbUrl,
                        title = attachment.title,
                        title_link = attachment.titleLink,
                        type = attachment.type,
                        original_height = attachment.originalHeight,
                        original_width = attachment.originalWidth,
                        extraFields = attachment.extraData
                    )
                },
            cid = transformed.cid,
            command = transformed.command,
            html = transformed.html,
            id = transformed.id,
            mentioned_user_ids = transformed.mentionedUsersIds,
            parent_id = transformed.parentId,
            pin_expires = transformed.pinExpires,
            pinned = transformed.pinned,
            pinned_at = transformed.pinnedAt,
            pinned_by = transformed.pinnedBy?.let { toUpstreamUserDto(it) },
            quoted_message_id = transformed.replyMessageId,
            shadowed = transformed.shadowed,
            show_in_channel = transformed.showInChannel,
            silent = transformed.silent,
            text = transformed.text,
            thread_participants = transformed.threadParticipants.map { toUpstreamUserDto(it) },
            extraFields = transformed.extraData
        )
    }

    /**
     * A null pinnedBy never reaches this method, because the caller skips it with a safe call and
     * leaves pinned_by null.
     */
    fun toUpstreamUserDto(user: User): UpstreamUserDto {
        // As with messages, the DTO is built from the transformer's output, so user changes made
        // there are what gets sent.
        val transformed = userTransformer.transform(user)
        return UpstreamUserDto(
            banned = transformed.isBanned,
            id = transformed.id,
            name = transformed.name,
            image = transformed.image,
            invisible = transformed.isInvisible,
            privacy_settings = transformed.privacySettings?.let {
                // Privacy settings keep their nulls at each level: no settings gives null, and a
                // missing typing or read receipt entry stays null within the settings.
                PrivacySettingsDto(
                    typing_indicators = it.typingIndicators?.let { typingIndicatorsDto ->
                        TypingIndicatorsDto(enabled = typingIndicatorsDto.enabled)
                    },
                    read_receipts = it.readReceipts?.let { readReceiptsDto ->
                        ReadReceiptsDto(enabled = readReceiptsDto.enabled)
                    }
                )
            },
            language = transformed.language,
            role = transformed.role,
            devices = transformed.devices.map {
                // Each device's token becomes the DTO id, and its push provider is reduced to that
                // provider's key.
                DeviceDto(
                    id = it.token,
                    push_provider = it.pushProvider.key,
                    push_provider_name = it.providerName
                )
            },
            teams = transformed.teams,
            extraData = transformed.extraData
        )
    }
}
