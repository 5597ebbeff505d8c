// Stand-in for Couchbase Lite's Blob: binary content with a content type, kept in the document.
package com.couchbase.lite;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Blob {
    private final String contentType;
    private final byte[] content;

    public Blob(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content.clone();
    }

    /**
     * Reads and closes the stream at once, unlike Couchbase Lite, which keeps it until the blob is
     * saved or read.
     */
    public Blob(String contentType, InputStream stream) {
        this.contentType = contentType;
        try (InputStream in = stream) {
            this.content = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the blob's stream", e);
        }
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content.clone();
    }

    public InputStream getContentStream() {
        return new ByteArrayInputStream(content);
    }

    public long length() {
        return content.length;
    }
}
