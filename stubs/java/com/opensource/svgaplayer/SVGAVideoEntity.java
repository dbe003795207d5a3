// Stand-in for the SVGA player's com.opensource.svgaplayer.SVGAVideoEntity (an SVGA animation renderer, not
// served): holds the bytes of one loaded .svga file.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
