package buffer;

import java.util.ArrayList;

/**
 * Stand-in for the game engine's buffer manager: the buffers on the GPU and those waiting to be
 * loaded again. Nothing is drawn, so both lists stay as the game leaves them.
 */
public final class BufferObjectManager {
    public static BufferObjectManager activeInstance;
    public static final ArrayList<BufferObject> loadedBuffers = new ArrayList<>();
    public static final ArrayList<BufferObject> pendingBuffers = new ArrayList<>();
}
