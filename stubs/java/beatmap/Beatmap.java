package beatmap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import analysis.AmplitudeData;

/**
 * Stand-in for the game engine's sound analyser: decodes a 16-bit PCM WAV file (what the chart
 * maker's ffmpeg call "-ac 2 -f wav" writes) into the amplitude of each frame of FRAME samples,
 * the mean of the absolute values of the channels' average. Other audio (the AAC track the maker
 * copies out of a level's video) is decoded to such a WAV first by Debian's ffmpeg.
 */
public final class Beatmap extends AmplitudeData {
    // 1024 samples: 23 ms at 44.1 kHz.
    public static final int FRAME = 1024;

    private Beatmap(int count, int[] values) {
        super(count, values);
    }

    /** Told how far the decoding is, 0 to 100, from the thread that decodes. */
    public interface Source {
        void onProgress(int percent);
    }

    /**
     * Decodes the file at path; null if it is not a 16-bit PCM WAV file. host is the game that
     * asks; decoding needs nothing from it.
     */
    public static Beatmap load(String path, Source listener, Object host) throws IOException {
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(new FileInputStream(path), 65536))) {
            ByteBuffer header = read(in, 12);
            if (header.getInt(0) != 0x46464952 || header.getInt(8) != 0x45564157) {
                // Not "RIFF" ... "WAVE": decoded to one, or null if ffmpeg can't read it.
                return decoded(path, listener, host);
            }
            int format = 0;
            int channels = 0;
            int bits = 0;
            long dataSize;
            // Chunks up to "data": "fmt " gives the sample layout, others (e.g. "LIST") are
            // skipped; a chunk of odd size is followed by a pad byte.
            while (true) {
                ByteBuffer chunk = read(in, 8);
                long size = chunk.getInt(4) & 0xFFFFFFFFL;
                if (chunk.getInt(0) == 0x61746164) {
                    // "data"
                    dataSize = size;
                    break;
                }
                ByteBuffer body = read(in, (int) (size + (size & 1L)));
                if (chunk.getInt(0) == 0x20746D66) {
                    // "fmt "
                    format = body.getShort(0) & 0xFFFF;
                    channels = body.getShort(2);
                    bits = body.getShort(14);
                }
            }
            // Format 1 is PCM; 0xFFFE (extensible) with 16 bits is PCM as well.
            if ((format != 1 && format != 0xFFFE) || bits != 16 || channels < 1) {
                return null;
            }
            int frameBytes = FRAME * channels * 2;
            int count = (int) ((dataSize + frameBytes - 1) / frameBytes);
            int[] values = new int[count];
            byte[] buffer = new byte[frameBytes];
            int percent = -1;
            long left = dataSize;
            for (int i = 0; i < count; i++) {
                int length = (int) Math.min(frameBytes, left) / (channels * 2) * (channels * 2);
                in.readFully(buffer, 0, length);
                left -= frameBytes;
                long sum = 0L;
                for (int at = 0; at < length; at += channels * 2) {
                    int mixed = 0;
                    for (int c = 0; c < channels; c++) {
                        int p = at + c * 2;
                        mixed += (short) ((buffer[p] & 0xFF) | (buffer[p + 1] << 8));
                    }
                    sum += Math.abs(mixed / channels);
                }
                int samples = length / (channels * 2);
                values[i] = samples == 0 ? 0 : (int) (sum / samples);
                if (listener != null && (i + 1) * 100 / count != percent) {
                    percent = (i + 1) * 100 / count;
                    listener.onProgress(percent);
                }
            }
            return new Beatmap(count, values);
        }
    }

    private static Beatmap decoded(String path, Source listener, Object host) throws IOException {
        File wav = File.createTempFile("beatmap", ".wav");
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", path, "-ac", "2", "-f", "wav", wav.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return ffmpeg.waitFor() == 0 && wav.length() > 44 ? load(wav.getPath(), listener, host) : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            wav.delete();
        }
    }

    // WAV numbers are little-endian.
    private static ByteBuffer read(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
