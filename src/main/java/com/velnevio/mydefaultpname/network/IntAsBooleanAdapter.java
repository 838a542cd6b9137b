/*
 * read peeks at the token and consumes exactly one value. write emits the number unchanged, so a
 * value read from true is written back as 1.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a number the servers may send as a number, as text, or as true/false (1/0).
 */
public final class IntAsBooleanAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NUMBER:
                // nextDouble followed by the cast truncates toward zero: 2.9 reads as 2 and -1.5
                // reads as -1.
                return (int) in.nextDouble();
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case STRING:
                String text = in.nextString().trim();
                // Blank text reads as null, not 0.
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    return Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Text that is not a number is 1 only for "true" in any case. "false", "yes"
                    // and "1.5" all read as 0.
                    return "true".equalsIgnoreCase(text) ? 1 : 0;
                }
            case NULL:
                in.nextNull();
                return null;
            default:
                in.skipValue();
                return null;
        }
    }
}
