/*
 * Parses a messages JSON payload into MessageData objects and hands them to a batch task on the
 * MessageData DAO. handle reads messages.head.ids into ids and turns each entry of
 * messages.message into a sanitized MessageData. It then runs a BackgroundTask built with this
 * importer and the DAO. Parse failures return false; otherwise it returns true.
 */
package app.messages

import app.background.BackgroundTask
import app.database.EventDatabaseHelper
import app.handlers.MessageSource
import access.AccessChecker
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.messages.MessageData
import com.j256.ormlite.dao.Dao
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Support for importing messages from a JSON string to <code>MessageData</code> objects.
 */
class MessageImporter(val conference: Conference) : MessageSource {
    /**
     * Replaced by a new list on each handle call, so it holds only the latest payload's messages.
     */
    var messages: ArrayList<MessageData>? = null
    var dao: Dao<MessageData, String>? = null
    var currentMessage: MessageData? = null

    /**
     * IDs listed in the head element of the message JSON.
     */
    var ids: ArrayList<String>

    init {
        ids = ArrayList<String>()
    }

    override fun handle(jsonString: String, url: String): Boolean {
        try {
            messages = ArrayList<MessageData>()
            dao = EventDatabaseHelper.getInstance(EventScribeApplication.instance.applicationContext)
                .daoFor(MessageData::class.java) as Dao<MessageData, String>

            // Parse message as JSON Object
            val root = JSONObject(jsonString)

            // get messages element
            val pmsgRoot = root.getJSONObject("messages")

            // grab all message elements
            val jsonSessions = pmsgRoot.getJSONArray("message")

            // A missing head, ids, messages or message key throws JSONException, and handle then
            // returns false.
            val head = pmsgRoot.getJSONObject("head")
            val idst = head.getString("ids")
            // ids changes only when d_2.y accepts the string. With a comma, for example "a,b", the
            // list is replaced by [a, b]; otherwise the single value is appended to whatever
            // earlier calls left in the list.
            if (d_2.y(idst)) {
                if (idst.contains(",")) {
                    ids = idst.split(",") as ArrayList<String>
                } else {
                    ids.add(idst)
                }
            }

            val numberSessions = jsonSessions.length()

            // for each message element, parse it and put the values into the array.
            for (i in 0 until numberSessions) {
                val message = jsonSessions.getJSONObject(i)
                val m = MessageData()

                // After the loop this refers to the last message parsed; with an empty array it
                // keeps its old value.
                currentMessage = m
                // optString gives an empty string for a missing key, so absent fields are stored
                // as empty text.
                m.id = AccessChecker.sanitize(message.optString("id"))
                m.sentUnixTimeStamp = AccessChecker.sanitize(message.optString("sentUnixTimeStamp"))
                m.setFrom(AccessChecker.sanitize(message.optString("from")))
                m.fromId = AccessChecker.sanitize(message.optString("fromId"))
                m.type = AccessChecker.sanitize(message.optString("type"))
                m.to = AccessChecker.sanitize(message.optString("to"))
                m.title = AccessChecker.sanitize(message.optString("title"))
                m.msg = AccessChecker.sanitize(message.optString("msg"))
                m.link = AccessChecker.sanitize(message.optString("link"))
                m.image = AccessChecker.sanitize(message.optString("image"))
                m.guid = AccessChecker.sanitize(message.optString("guid"))
                m.bookmarked = AccessChecker.sanitize(message.optString("bookmarked"))

                var temp = AccessChecker.sanitize(message.optString("viewed"))
                // An empty or missing viewed value is stored as "0".
                if (temp.length == 0) {
                    temp = "0"
                }

                m.viewed = temp

                //adding pronoun from message json
                m.setPronouns(AccessChecker.sanitize(message.optString("senderPronouns")))

                messages!!.add(m)
            }
            // run the batch task on the message DAO
            val daoRef = Ref.ObjectRef<Dao<MessageData, String>?>()
            val currentDao = dao
            daoRef.element = currentDao
            currentDao?.callBatchTasks(BackgroundTask(8, this, daoRef))
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
