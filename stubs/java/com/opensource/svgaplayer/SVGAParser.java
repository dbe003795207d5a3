// Stand-in for the SVGA player's com.opensource.svgaplayer.SVGAParser (an SVGA animation renderer, not served):
// loads .svga files from the app's assets or a URL on a worker thread and reports on the main thread; it checks
// that the data is an SVGA file (a zip archive or zlib stream) but does not decode the frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private static final SVGAParser SHARED = new SVGAParser(null);
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, ParseCompletion callback) {
        final Context ctx = context;
        decode(new Source() {
            @Override
            public InputStream open() throws IOException {
                if (ctx == null) {
                    throw new IOException("SVGAParser has no context");
                }
                return ctx.getAssets().open(name);
            }
        }, callback);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback) {
        decode(new Source() {
            @Override
            public InputStream open() throws IOException {
                return url.openStream();
            }
        }, callback);
    }

    private void decode(final Source source, final ParseCompletion callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try (InputStream in = source.open()) {
                    data = readAll(in);
                } catch (IOException e) {
                    // reported below as an error
                }
                // Any bytes that open like a zip archive or a zlib stream count as a loaded
                // animation here, and nothing inside them is checked. The real parser decodes the
                // contents, so data that only looks right can succeed here and still fail there.
                final SVGAVideoEntity entity = isSvga(data) ? new SVGAVideoEntity(data) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (entity != null) {
                            callback.onComplete(entity);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** SVGA 1.x files are zip archives; SVGA 2.x files are zlib-compressed. */
    private static boolean isSvga(byte[] data) {
        if (data == null || data.length < 4) {
            return false;
        }
        boolean zip = data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
        boolean zlib = data[0] == 0x78 && ((data[0] & 0xff) * 256 + (data[1] & 0xff)) % 31 == 0;
        return zip || zlib;
    }
}
