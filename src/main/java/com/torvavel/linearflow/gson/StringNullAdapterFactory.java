/*
 * Makes Gson read a JSON null as an empty string for every String field, while a null String is
 * still written as JSON null.
 */
package com.torvavel.linearflow.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson asks each factory in turn, so returning null for any type other than String lets the next
 * factory handle it.
 */
public final class StringNullAdapterFactory implements TypeAdapterFactory {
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
            String result = "";
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return result;
                }
                result = reader.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                // An object or array where a string belongs is skipped, so the reader stays in step.
                reader.skipValue();
            }
            return result;
        }

        @Override
        public final void write(JsonWriter writer, String value) {
            try {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.value(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
