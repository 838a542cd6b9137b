package io.getstream.chat.android.ui.feature.messages.list

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.work.WorkInfo
import callbacks.Callback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentCreator
import config.StaticConfig
import consumers.ValueConsumer
import deferred.ProviderHandler
import deferred.ValueProvider
import events.EventFunction
import functions.ValueFunction
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import io.getstream.result.call.a_2
import mappers.ValueMapper
import media.MediaExtractor
import pipeline.ItemHandler
import pipeline.PipelineItem
import platform.UserAgentBuilder
import platform.VersionEntry
import platform.VersionRegistry
import priority.PriorityCodec
import proto.ProtoMessage
import scheduling.RunTimeCalculator
import transport.TransportContexts
import updates.UpdateEvent
import workinfo.WorkInfoRecord
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.UUID

// Each instance implements one of several callbacks, selected by kind.
class y(
	@JvmField val kind: Int
) : j0_2, a_2, ItemHandler, Callback, ValueFunction, ComponentCreator, EventFunction,
	SuccessContinuation<Any?, Any?>, ValueMapper, ProviderHandler, ValueConsumer {

	override fun a(item: PipelineItem): Any = item

	override fun apply(o1: Any?): Any? = when (kind) {
		15 -> {
			// The join with events returns each transport context once, and only contexts that at
			// least one event refers to.
			val cursor = (o1 as SQLiteDatabase).rawQuery(
				"SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
				emptyArray<String>()
			)
			try {
				val res = ArrayList<Any?>()
				while (cursor.moveToNext()) {
					val builder = TransportContexts.builder()
					builder.M(cursor.getString(1))
					builder.e = PriorityCodec.fromValue(cursor.getInt(2))
					val extras = cursor.getString(3)
					// A null extras column stays null; otherwise it is Base64-decoded with default
					// flags.
					builder.c = if (extras == null) null else Base64.decode(extras, 0)
					res.add(builder.l())
				}
				res
			} finally {
				// The cursor is closed even when decoding or a builder call throws.
				cursor.close()
			}
		}
		16 -> (o1 as Cursor).count > 0
		17 -> {
			val message: com.google.protobuf.c0_2 = o1 as ProtoMessage
			try {
				val size = message.h(null)
				val bytes = ByteArray(size)
				val output = com.google.protobuf.r_2(size, bytes)
				message.r(output)
				// If h(null) and output.d disagree after writing, this throws
				// IllegalStateException instead of returning the array.
				if (size - output.d != 0) {
					throw IllegalStateException("Did not write as much data as expected.")
				}
				bytes
			} catch (e: IOException) {
				// The IOException is wrapped so apply needs no checked exception, and it is kept
				// as the cause.
				throw RuntimeException(
					"Serializing " + ProtoMessage::class.java.name +
						" to a byte array threw an IOException (should never happen).",
					e
				)
			}
		}
		else -> (o1 as List<WorkInfoRecord>?)?.map { workInfoPojo ->
			val progress = if (workInfoPojo.progress.isNotEmpty()) workInfoPojo.progress[0] else androidx.work.g_2.c
			// A zero interval marks one-time work, which gets no periodicity info.
			val periodicityInfo = if (workInfoPojo.intervalDuration != 0L) {
				androidx.work.x_2(workInfoPojo.intervalDuration, workInfoPojo.flexDuration)
			} else {
				null
			}
			val nextScheduleTime = if (workInfoPojo.state == WorkInfo.State.ENQUEUED) {
				RunTimeCalculator.calculateNextRunTime(
					workInfoPojo.state == WorkInfo.State.ENQUEUED && workInfoPojo.runAttemptCount > 0,
					workInfoPojo.runAttemptCount,
					workInfoPojo.backoffPolicy,
					workInfoPojo.backoffDelayDuration,
					workInfoPojo.lastEnqueueTime,
					workInfoPojo.periodCount,
					workInfoPojo.intervalDuration != 0L,
					workInfoPojo.initialDelay,
					workInfoPojo.flexDuration,
					workInfoPojo.intervalDuration,
					workInfoPojo.nextScheduleTimeOverride
				)
			} else {
				// Work in any state other than ENQUEUED gets Long.MAX_VALUE as its next schedule
				// time.
				Long.MAX_VALUE
			}
			androidx.work.y(
				UUID.fromString(workInfoPojo.id),
				workInfoPojo.state,
				HashSet(workInfoPojo.tags),
				workInfoPojo.outputData,
				progress,
				workInfoPojo.runAttemptCount,
				workInfoPojo.generation,
				workInfoPojo.constraints,
				workInfoPojo.initialDelay,
				periodicityInfo,
				nextScheduleTime,
				workInfoPojo.stopReason
			)
		}
	}

	override fun b(message: Message, type: String) {
		// This default always throws, so callers must supply their own reaction handler.
		throw IllegalStateException("onMessageReactionHandler must be set.")
	}

	override fun c() {
		// The value is read but not used.
		val level = StaticConfig.level
	}

	override fun d(container: b_2): Any = when (kind) {
		9 -> TransportRegistrar.a(container)
		22 -> {
			val versions = container.c0(VersionEntry::class.java)
			var registry = VersionRegistry.instance
			// The instance is read again inside the lock, so two threads that both saw null create
			// only one VersionRegistry.
			if (registry == null) {
				synchronized(VersionRegistry::class.java) {
					registry = VersionRegistry.instance
					if (registry == null) {
						registry = VersionRegistry(0)
						VersionRegistry.instance = registry
					}
				}
			}
			UserAgentBuilder(versions, registry)
		}
		23 -> AbtRegistrar.a(container)
		else -> FirebaseInstallationsRegistrar.a(container)
	}

	override fun e(update: UpdateEvent) {
	}

	@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
	fun f(): Constructor<*>? = when (kind) {
		6 -> {
			val flacLibraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
			// Only Boolean.TRUE counts as available; false or a null result from invoke both give
			// null.
			if (java.lang.Boolean.TRUE == flacLibraryClass.getMethod("isAvailable").invoke(null)) {
				Class.forName("androidx.media3.decoder.flac.FlacExtractor")
					.asSubclass(MediaExtractor::class.java)
					.getConstructor(Int::class.javaPrimitiveType)
			} else {
				null
			}
		}
		else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
					.asSubclass(MediaExtractor::class.java)
					.getConstructor()
	}

	override fun invoke(value: Any) {
	}

	override fun j(provider: ValueProvider) {
	}

	/**
	 * The result is ignored; the task always completes with null.
	 */
	override fun then(result: Any?): Task<Any?> = Tasks.forResult(null)
}
