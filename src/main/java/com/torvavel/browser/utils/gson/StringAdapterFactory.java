package com.torvavel.browser.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Handles String values; a JSON null is read as an empty string.
 */
public final class StringAdapterFactory implements TypeAdapterFactory {

    /**
     * Returning null for any type other than String lets Gson try its other factories for that
     * type.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringTypeAdapter();
    }

    public final class StringTypeAdapter extends TypeAdapter<String> {

        @Override
        public final String read(JsonReader reader) throws IOException {

            // Starts as empty, so a JSON null and a value that is no string (skipped) both yield ""
            // rather than null; a malformed or cut-off stream throws.
            String result = "";
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    result = reader.nextString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                reader.skipValue();
            }
            return result;
        }

        @Override
        public final void write(JsonWriter out, String value) throws IOException {
            try {
                // A null is written as JSON null, which this adapter reads back as "", not null.
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
