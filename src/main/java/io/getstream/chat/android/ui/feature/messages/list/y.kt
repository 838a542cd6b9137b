/*
 * Combines an AndroidX function, a Firebase component factory and a Play services success
 * continuation in one class. The kind field steers only apply; the other members act the same for
 * every kind.
 */
package io.getstream.chat.android.ui.feature.messages.list

import androidx.arch.core.util.Function
import android.database.Cursor
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import io.getstream.chat.android.models.Message
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

// Each instance implements one of several callbacks, selected by kind.
class y(
	@JvmField val kind: Int
) : Function<Any?, Any?>, ComponentFactory<Any>, SuccessContinuation<Any?, Any?> {

	/**
	 * Returns its argument unchanged.
	 */
	fun a(item: Any): Any = item

	/**
	 * Only kind 16 yields a value. It casts the input to a Cursor and reports whether it has rows:
	 * a count of 3 gives true, 0 gives false. A non-Cursor input throws ClassCastException, and
	 * every other kind throws.
	 */
	override fun apply(o1: Any?): Any? = when (kind) {
		15 -> throw UnsupportedOperationException("y.apply kind 15 (datatransport event store query): library internals")
		16 -> (o1 as Cursor).count > 0
		17 -> throw UnsupportedOperationException("y.apply kind 17 (protobuf serialization): library internals")
		else -> throw UnsupportedOperationException("y.apply (WorkManager WorkInfo mapper): library internals")
	}

	/**
	 * Throws on every call, whatever message and type are passed.
	 */
	fun b(message: Message, type: String) {
		throw IllegalStateException("onMessageReactionHandler must be set.")
	}

	fun c() {
	}

	override fun create(container: ComponentContainer): Any =
		throw UnsupportedOperationException("y.create (Firebase registrar factories): library internals")

	fun e(update: Any?) {
	}

	@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
	fun f(): Constructor<*>? = throw UnsupportedOperationException("y.f (media3 extension extractors): library internals")

	fun invoke(value: Any) {
	}

	fun j(provider: Any?) {
	}

	/**
	 * Ignores the prior result and returns an already completed Task holding null, so a chained
	 * step proceeds at once.
	 */
	override fun then(result: Any?): Task<Any?> = Tasks.forResult(null)
}
