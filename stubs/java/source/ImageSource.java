package source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the game engine's asset texture source: an image file under assets/. Its size is
 * read from the file at once (a PNG's IHDR, else the decoder's bounds); a file that can't be read
 * is logged and has size 0x0, as in the engine.
 */
public final class ImageSource implements PaintContext {
    public final Context context;
    public final String path;
    public int width;
    public int height;

    public ImageSource(Context context, String path) {
        this.context = context;
        this.path = path;
        try (InputStream in = context.getAssets().open(path)) {
            byte[] head = new byte[24];
            int read = in.readNBytes(head, 0, 24);
            // PNG: 8-byte signature, then the IHDR chunk whose data starts with width and height.
            if (read == 24 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[12] == 'I' && head[15] == 'R') {
                width = readInt(head, 16);
                height = readInt(head, 20);
            } else {
                try (InputStream again = context.getAssets().open(path)) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(again, null, bounds);
                    width = Math.max(bounds.outWidth, 0);
                    height = Math.max(bounds.outHeight, 0);
                }
            }
        } catch (IOException e) {
            Log.e("ImageSource", "Failed loading Bitmap in ImageSource. AssetPath: " + path, e);
        }
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Bitmap toBitmap(Bitmap.Config config) {
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
