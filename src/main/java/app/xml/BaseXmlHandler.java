/*
 * Subclasses get their SAX text handling from this base. startDocument resets the text buffer and
 * fetches the event database helper, characters appends every text chunk, and nothing here clears
 * the buffer between elements. applyField and setAccountField are static, so any handler can copy
 * an element's text into an object by the element's name.
 */
package app.xml;

import android.content.Context;
import android.util.Log;

import app.database.EventDatabaseHelper;
import app.janus.sync.SyncXmlHandler;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Field;

/**
 * Base of the app's SAX feed handlers: collects each element's text in buffer, and gives the
 * handler its context, the conference the feed belongs to and the event database. Handlers that
 * parse several feed kinds keep their parse state in mode, dao, items, item and inEntry.
 */
public abstract class BaseXmlHandler extends DefaultHandler {
    public final Context context;
    public final Conference conference;
    public EventDatabaseHelper databaseHelper = null;
    public StringBuilder buffer = new StringBuilder();

    public int mode = 0;
    public Object dao = null;
    public Object items = null;
    public Object item = null;
    public boolean inEntry = false;

    public BaseXmlHandler(Context context) {
        this(context, null);
    }

    public BaseXmlHandler(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
    }

    @Override
    public void startDocument() {
        // A fresh buffer per document keeps text from an earlier parse by the same handler out.
        // databaseHelper stays null until a parse starts.
        buffer = new StringBuilder();
        databaseHelper = EventDatabaseHelper.getInstance(context);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so chunks are appended rather than
        // stored.
        buffer.append(ch, start, length);
    }

    /**
     * Sets the field of target that is named like the element (text, number or flag) from the
     * element's text; an element that names no field is only logged.
     */
    public static void applyField(Object target, String name, String text) {
        if (target == null || name == null) {
            return;
        }
        // Walks from the runtime class upward and stops before Object. The most derived class
        // declaring the name wins.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Field field;
            try {
                field = type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                continue;
            }
            try {
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                // String fields get the raw text, untrimmed and possibly null or empty. Other
                // types use the trimmed text, and blank text leaves them unchanged. For example, "
                // 42 " sets an int field to 42 but a String field to " 42 ".
                String value = text == null ? null : text.trim();
                if (fieldType == String.class) {
                    field.set(target, text);
                } else if (value == null || value.isEmpty()) {
                    return;
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(target, Integer.parseInt(value));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(target, Long.parseLong(value));
                } else if (fieldType == double.class || fieldType == Double.class) {
                    field.set(target, Double.parseDouble(value));
                } else if (fieldType == float.class || fieldType == Float.class) {
                    field.set(target, Float.parseFloat(value));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    // Only "1" or "true" in any case give true, so "yes" or "0" set false.
                    field.set(target, "1".equals(value) || "true".equalsIgnoreCase(value));
                }
            } catch (Exception e) {
                Log.d("BaseXmlHandler", "element " + name + " not applied: " + e.getMessage());
            }
            // The first declaring class ends the search whether the value was set, skipped as an
            // unsupported type or failed to parse. For example, "4x" for an int field is logged,
            // and the field keeps its old value.
            return;
        }
        Log.d("BaseXmlHandler", "unknown element " + name + " on " + target.getClass().getSimpleName());
    }

    /**
     * Sets the account's value of the element: a field of the element's name, then the account
     * tags (AccountShareFirstName and the rest) through the account mapping of SyncXmlHandler.
     */
    public static void setAccountField(AccountDetails account, String name, String text) {
        // Both steps run, so a name that matches a field and also an account tag is set twice,
        // with the mapping last.
        applyField(account, name, text);
        // The mapping handler has no context or conference and is fed by hand as if parsing: the
        // account as items, inEntry set and the text in its buffer, then endElement for the name.
        SyncXmlHandler mapping = new SyncXmlHandler(null, null, 1);
        mapping.items = account;
        mapping.inEntry = true;
        mapping.buffer.append(text);
        mapping.endElement(null, name, name);
    }
}
