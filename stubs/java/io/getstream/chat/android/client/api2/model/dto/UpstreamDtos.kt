// Stand-in for the Stream chat SDK's outgoing (upstream) DTOs (the SDK is not served here): plain
// holders of the fields the app's mapper fills, under the wire names it uses.
@file:Suppress("PropertyName")

package io.getstream.chat.android.client.api2.model.dto

import java.util.Date

data class AttachmentDto(
    val asset_url: String?,
    val author_name: String?,
    val author_link: String?,
    val fallback: String?,
    val file_size: Int,
    val image: String?,
    val image_url: String?,
    val mime_type: String?,
    val name: String?,
    val og_scrape_url: String?,
    val text: String?,
    val thumb_url: String?,
    val title: String?,
    val title_link: String?,
    val type: String?,
    val original_height: Int?,
    val original_width: Int?,
    val extraFields: Map<String, Any>,
)

data class UpstreamMessageDto(
    val attachments: List<AttachmentDto>,
    val cid: String,
    val command: String?,
    val html: String,
    val id: String,
    val mentioned_user_ids: List<String>,
    val parent_id: String?,
    val pin_expires: Date?,
    val pinned: Boolean,
    val pinned_at: Date?,
    val pinned_by: UpstreamUserDto?,
    val quoted_message_id: String?,
    val shadowed: Boolean,
    val show_in_channel: Boolean,
    val silent: Boolean,
    val text: String,
    val thread_participants: List<UpstreamUserDto>,
    val extraFields: Map<String, Any>,
)

data class UpstreamUserDto(
    val banned: Boolean,
    val id: String,
    val name: String,
    val image: String,
    val invisible: Boolean,
    val privacy_settings: PrivacySettingsDto?,
    val language: String,
    val role: String,
    val devices: List<DeviceDto>,
    val teams: List<String>,
    val extraData: Map<String, Any>,
)

data class PrivacySettingsDto(
    val typing_indicators: TypingIndicatorsDto?,
    val read_receipts: ReadReceiptsDto?,
)

data class TypingIndicatorsDto(val enabled: Boolean)

data class ReadReceiptsDto(val enabled: Boolean)

data class DeviceDto(
    val id: String,
    val push_provider: String,
    val push_provider_name: String?,
)
