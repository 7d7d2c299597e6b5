package buffer;

/**
 * Stand-in for the game engine's vertex buffer: only whether it is on the GPU, which GameActivity
 * clears after the GL context was lost.
 */
public final class BufferObject {
    public boolean loadedToHardware;
}
