package support;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

import atlas.TextureAtlas;
import ease.Easing;
import region.AnimatedRegion;
import region.TextureRegion;
import source.ImageSource;
import source.PaintContext;

/**
 * Stand-in for a handful of the game engine's static helpers that the game reaches under one
 * name: the texture region factories (a region from an asset under the base path, from any
 * texture source, or cut into tiles), the cached multi-touch checks, closing quietly, and the
 * ease function handed to tweens.
 */
public final class Clock {
    public static Boolean multiTouchSupported;
    public static Boolean multiTouchDistinct;
    // Asset folder that loadRegion's names are relative to.
    public static String basePath = "";
    private static final Easing EASE = new Easing();

    private Clock() {
    }

    public static Easing getInstance() {
        return EASE;
    }

    public static void setBasePath(String path) {
        basePath = path;
    }

    /** A region of the image file basePath + name, added to the atlas. */
    public static TextureRegion loadRegion(TextureAtlas atlas, Context context, String name) {
        return loadRegion(atlas, new ImageSource(context, basePath + name));
    }

    /** A region of a texture source (an image file or a painted bitmap), added to the atlas. */
    public static TextureRegion loadRegion(TextureAtlas atlas, PaintContext source) {
        atlas.sources.add(source);
        return new TextureRegion(atlas, pathOf(source), source.getWidth(), source.getHeight());
    }

    /** A region of a texture source cut into cols x rows tiles, added to the atlas. */
    public static AnimatedRegion loadTiledRegion(TextureAtlas atlas, PaintContext source, int cols, int rows) {
        atlas.sources.add(source);
        return new AnimatedRegion(atlas, pathOf(source), source.getWidth(), source.getHeight(), cols, rows);
    }

    private static String pathOf(PaintContext source) {
        return source instanceof ImageSource ? ((ImageSource) source).path : null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Quietly: a failed close changes nothing for the caller.
            }
        }
    }
}
