/*
 * Packs several unrelated two-argument callbacks into one Function2. The constructor's selector
 * picks the branch, and the receiver is cast to whatever type that branch needs, so a receiver or
 * argument of the wrong type fails with a ClassCastException. Branches 0 to 5 return as soon as
 * they finish. Any other selector falls through to a fold step that counts coroutine context
 * elements against a flow collector's context, checking that emissions come from the collector's
 * own job.
 */
package app.velrivik

import android.content.Context
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.CreatePollDialogFragment
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.j_2
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.n_2
import kotlinx.coroutines.p1_2
import scope.FlowElement

// Runs one of several two-argument callbacks, chosen by selector.
class DispatchingFunction2(
  @JvmField val receiver: Any?,
  @JvmField val selector: Int,
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val receiver = this.receiver
    when (selector) {
      // Compares by last name, ignoring case.
      0 -> return (receiver as LeadRepository).compareLeads(p1 as Lead, p2 as Lead, "Name")
      1 -> {
        val view = receiver as ViewReactionsView
        // Only the second component of each pair is compared, using the sorting comparator from
        // the view's style.
        return view.reactionsViewStyle.reactionSorting.compare((p1 as Pair<*, *>).second, (p2 as Pair<*, *>).second)
      }
      2 -> {
        val context = receiver as Context
        val packageManager = context.packageManager!!
        // Throws if the package manager is missing or the app has no launch intent.
        return packageManager.getLaunchIntentForPackage(context.packageName)!!
      }
      // The first argument is ignored.
      3 -> return (p2 as Message).text
      4 -> {
        val fragment = receiver as CreatePollDialogFragment
        val optionId = p1 as Int
        val text = p2 as String
        val model = fragment.i()
        val optionsFlow = model.c
        val options = optionsFlow.value as LinkedHashMap<Int, j_2>
        // Non-empty texts of all the other options, used to flag duplicates.
        val otherTexts = options.values
          .filter { it.a != optionId }
          .map { it.b }
          .filter { it.length > 0 }
        // If the option id is not in the map, nothing changes. The texts of the other options were
        // gathered before the edit, so the option being edited is never compared with itself. For
        // example, if the others hold "Red" and "Blue", typing "Blue" flags a duplicate, while
        // empty text never does.
        val option = options[optionId]
        if (option != null) {
          // The edit goes into a copy, which then replaces the flow's value, so the map that was
          // read is never mutated.
          val updated = LinkedHashMap(options)
          val duplicate = otherTexts.contains(text)
          updated[optionId] = j_2(text, option.a, duplicate)
          optionsFlow.value = updated
        }
        return Unit
      }
      5 -> {
        val view = receiver as MessageListView
        view.o0.b(p1 as Message, p2 as String)
        return Unit
      }
    }
    // Counts the context elements matching the collector's context; emission from another job is rejected.
    var newValue = p1 as Int
    val element = p2 as CoroutineContext.Element
    val key = element.key
    val collectorElement = (receiver as SafeCollector<*>).collectContext[key]
    // For the Job key, the code walks up the chain of FlowElement jobs until it reaches the
    // collector's job or a job of another kind. Wherever it stops must be the collector's job.
    if (key === Job) {
      val collectJob = collectorElement as Job?
      var parentJob: Job? = element as Job
      var emissionParentJob: Job? = null
      while (parentJob != null) {
        if (parentJob === collectJob || parentJob !is FlowElement) {
          emissionParentJob = parentJob
          break
        }
        val handle = p1_2.c.get(parentJob) as n_2?
        parentJob = handle?.parent
      }
      if (emissionParentJob !== collectJob) {
        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString())
      }
      // Only counts when the collector has a job. If the walk runs out of parents with no
      // collector job, the count is left unchanged.
      newValue = if (collectJob == null) newValue else newValue + 1
    } else {
      if (element !== collectorElement) {
        // A mismatch resets the running count to Int.MIN_VALUE. Later elements add at most one
        // each, so the total stays negative.
        return Int.MIN_VALUE
      }
      newValue++
    }
    return newValue
  }
}
