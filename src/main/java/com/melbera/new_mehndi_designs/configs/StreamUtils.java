/*
 * Copies all bytes from a source to a destination through a reusable 16 KiB direct buffer. The
 * stream overload wraps both streams as channels and delegates to the channel version. Neither
 * overload closes anything, so the caller keeps ownership of both ends.
 */
package com.melbera.new_mehndi_designs.configs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class StreamUtils {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        ReadableByteChannel inChannel  = Channels.newChannel(in);
        WritableByteChannel outChannel = Channels.newChannel(out);

        copy(inChannel, outChannel);
    }

    public static void copy(ReadableByteChannel in, WritableByteChannel out) throws IOException {
        ByteBuffer buf = ByteBuffer.allocateDirect(16 * 1024);
        // A write may take only part of the buffer, so compact keeps the unwritten bytes at the
        // front for the next round.
        while (in.read(buf) != -1) {
            ((Buffer) buf).flip();
            out.write(buf);
            buf.compact();
        }
        // Drain whatever is still left in the buffer
        ((Buffer) buf).flip();
        while (buf.hasRemaining())
            out.write(buf);
    }
}
