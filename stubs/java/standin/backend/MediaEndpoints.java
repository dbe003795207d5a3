// Part of the stand-in for the app's backend: the media upload endpoint (media/upload/upload), keeping the
// uploaded files in memory and serving them back over HTTP GET on 127.0.0.1, on ApiServer.
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * A logged-in account uploads a file in the form field "file"; the answer's link serves its bytes
 * (UploadBean).
 */
public class MediaEndpoints {
    private final UserEndpoints users;
    /** Stored file name -> bytes; read by the file server's own thread too. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private String base;
    private long nextId = 1;

    public MediaEndpoints(UserEndpoints users) {
        this.users = users;
    }

    public MediaEndpoints register(ApiServer server) {
        base = server.serveFiles("/media/", files);
        server.onUpload("media/upload/upload", this::upload);
        return this;
    }

    private synchronized Object upload(ApiServer.Call call) {
        String uid = users.uidOf(call);
        byte[] data = call.files.get("file");
        if (data == null || data.length == 0) throw new ApiServer.Fail(0, "no file");
        String name = uid + "-" + nextId++ + ".jpg";
        files.put(name, data);
        Map<String, Object> answer = new HashMap<>();
        answer.put("link", base + name);
        return answer;
    }

    /** A plain square PNG of one colour (0xRRGGBB), for the pictures the stand-in serves of its own. */
    static byte[] placeholder(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
