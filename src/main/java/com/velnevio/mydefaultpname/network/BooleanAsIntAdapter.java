/*
 * Gson calls read and write for each Boolean field this adapter is registered on. read peeks
 * first, so it consumes exactly one value of whatever type arrives.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a flag the servers send as true/false, 1/0 or "1"/"true" text; writes it as 1 or 0.
 */
public final class BooleanAsIntAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value ? 1 : 0);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // nextInt throws on a fractional number such as 0.5, so only whole numbers get
                // through, and any non-zero one is true.
                return in.nextInt() != 0;
            case STRING:
                String text = in.nextString().trim();
                // Only "1" or "true" in any case count. "yes", "0" and empty text read as false.
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            case NULL:
                in.nextNull();
                return null;
            default:
                // An array or object is skipped whole and read as null, which keeps the reader in
                // step.
                in.skipValue();
                return null;
        }
    }
}
