/*
 * Base for a pull-style JSON reader. Subclasses supply token-level steps (peek, nextName,
 * nextString and the like), and the final methods here build whole values from them: a
 * LinkedHashMap for objects, a LinkedList for arrays and a LazyNumber for numbers. Those final
 * methods cast this to JsonStreamReader and use its pushScope, peeked and consumeToken, so they
 * work only on a JsonStreamReader instance. newReader returns such an instance. pushScope is
 * called with 1 and 2 around array contents and with 3 and 4 around object members.
 */
package app.codec;

import com.tapjoy.internal.w4_2;

import usecase.CleanTextUseCase;
import json.JsonException;

import java.io.Closeable;
import java.io.Serializable;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class JsonReader implements Closeable {

    /*
     * A set of custom attributes to guide deserialization.
     * For now, the recognised attributes are:
     *  * "BASE_URI": A URI to use as a base URI to resolve relative URI strings.
     *    Used by #nextUrl.
     */
    public HashMap attributes;

    public abstract int peek();

    public abstract boolean hasNext();

    public abstract String nextName();

    public abstract String nextString();

    public abstract boolean nextBoolean();

    public abstract double nextDouble();

    public abstract int nextInt();

    public abstract void skipValue();

    /**
     * Opens a new JSON reader for obtaining data from the specified source.
     */
    public static JsonStreamReader newReader(final String json) {
        // The lenient policy is static shared state. It is set only when still null, so a value
        // installed earlier is kept for every reader.
        if (CleanTextUseCase.lenientPolicy == null) {
            CleanTextUseCase.lenientPolicy = JsonStreamReader.LENIENT;
        }
        return new JsonStreamReader(new StringReader(json));
    }

    /**
     * Returns {@code null} if the next value is a JSON null, otherwise the next string.
     */
    public final String nextStringOrNull() {
        if (consumeNull()) {
            return null;
        }
        return nextString();
    }

    /**
     * LinkedHashMap keeps member order. A repeated name overwrites the value but keeps the first
     * position, so {"a":1,"b":2,"a":3} yields a=3 then b=2.
     */
    public final LinkedHashMap readObject() {
        final LinkedHashMap object = new LinkedHashMap();
        final JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.pushScope(3);
        while (hasNext()) {
            object.put(nextName(), readValue());
        }
        streamReader.pushScope(4);
        return object;
    }

    /**
     * Elements are appended to the caller's list, so its existing contents stay. Each element
     * comes from typeAdapter.a(this), which must consume exactly one value for the hasNext loop to
     * advance.
     */
    public final void readArray(final ArrayList array, final w4_2 typeAdapter) throws JsonException, MalformedURLException {
        final JsonStreamReader streamReader = (JsonStreamReader) this;
        streamReader.pushScope(1);
        while (hasNext()) {
            array.add(typeAdapter.a(this));
        }
        streamReader.pushScope(2);
    }

    public final Serializable readValue() {
        int peek = peek();
        if (peek == 0) {
            throw null;
        }
        // Arrays and objects recurse through readValue and readObject, so nesting depth is bounded
        // only by the call stack. Numbers stay as text inside LazyNumber, which keeps the digits
        // of a value such as 12345678901234567890 until it is converted.
        switch (peek) {
            case 1:
                // Begin array
                final LinkedList list = new LinkedList();
                final JsonStreamReader streamReader = (JsonStreamReader) this;
                streamReader.pushScope(1);
                while (hasNext()) {
                    list.add(readValue());
                }
                streamReader.pushScope(2);
                return list;
            case 3:
                // Begin object
                return readObject();
            case 6:
                // String
                return nextString();
            case 7:
                // Number
                return new LazyNumber(nextString());
            case 8:
                // Boolean
                return nextBoolean();
            // The null check is repeated on the JsonStreamReader's own peeked code before
            // consumeToken, so only a null token is ever consumed here.
            case 9:
                // Null
                final JsonStreamReader nullReader = (JsonStreamReader) this;
                nullReader.peek();
                if (nullReader.peeked != 9) {
                    throw new IllegalStateException("Expected null but was ".concat(JsonTokens.typeName(nullReader.peeked)));
                }
                nullReader.consumeToken();
                return null;
            // Any other code, such as a name or an end-of-scope token, is not a value and is
            // rejected with its type name.
            default:
                throw new IllegalStateException("Expected a value but was ".concat(JsonTokens.typeName(peek)));
        }
    }

    /**
     * When the next token is not null, nothing is consumed, so the caller can still read it;
     * nextStringOrNull relies on this.
     */
    public final boolean consumeNull() {
        if (peek() == 9) {
            final JsonStreamReader streamReader = (JsonStreamReader) this;
            streamReader.peek();
            if (streamReader.peeked != 9) {
                throw new IllegalStateException("Expected null but was ".concat(JsonTokens.typeName(streamReader.peeked)));
            }
            streamReader.consumeToken();
            return true;
        }
        return false;
    }

    /**
     * Reads the next string as a URL, resolving it against the "BASE_URI"
     * attribute when that is set.
     */
    public final URL nextUrl() throws JsonException, MalformedURLException {
        // With a BASE_URI attribute, relative strings resolve against it: a base ending in /a/b
        // and the string "c" give a URL ending in /a/c. URI syntax errors become a JsonException
        // carrying the same message. Without the attribute, the string must already be an absolute
        // URL, or new URL throws MalformedURLException.
        HashMap attributes = this.attributes;
        URI baseUri = (URI) (attributes == null ? null : attributes.get("BASE_URI"));
        if (baseUri != null) {
            String uriStr = nextString();
            URI uri;
            try {
                uri = new URI(uriStr);
            } catch (URISyntaxException e) {
                throw new JsonException(e.getMessage());
            }
            return baseUri.resolve(uri).toURL();
        }
        return new URL(nextString());
    }
}
