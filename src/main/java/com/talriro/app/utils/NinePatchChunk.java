package com.talriro.app.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a compiled nine-patch chunk (Bitmap.getNinePatchChunk()): 4 count bytes, two 4-byte offsets,
 * then the paddings left, right, top, bottom as native-order ints.
 */
public class NinePatchChunk {
    public final Rect mPaddings = new Rect();

    public static NinePatchChunk deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        NinePatchChunk chunk = new NinePatchChunk();
        buffer.position(12);
        chunk.mPaddings.left = buffer.getInt();
        chunk.mPaddings.right = buffer.getInt();
        chunk.mPaddings.top = buffer.getInt();
        chunk.mPaddings.bottom = buffer.getInt();
        return chunk;
    }
}
