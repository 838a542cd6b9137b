/*
 * A thin Gson wrapper; DEFAULT uses a plain Gson, which leaves out null fields.
 */
package app.serialization;

import com.google.gson.Gson;

/** Writes models as JSON text. */
public final class JsonEncoder {
    public static final JsonEncoder DEFAULT = new JsonEncoder(new Gson());

    private final Gson gson;

    public JsonEncoder(Gson gson) {
        this.gson = gson;
    }

    public String encodeToString(Object value) {
        // A null value gives the text "null".
        return gson.toJson(value);
    }
}
