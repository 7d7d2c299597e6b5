package app.download;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the answer to one segment's range request into the target file at the segment's offset
 * and counts the bytes in segment.downloaded, which DownloadManager's monitor and stall check
 * read. A failed or cancelled request only ends the writing; the stall check asks again from the
 * offset reached.
 */
public final class SegmentCallback implements Callback {
    public final DownloadInfo.Segment segment;
    public final RandomAccessFile file;

    // Opening the file here is what makes DownloadTask.startSegment throw FileNotFoundException.
    public SegmentCallback(DownloadInfo.Segment segment, String filePath) throws FileNotFoundException {
        this.segment = segment;
        this.file = new RandomAccessFile(filePath, "rw");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        close();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The request asked for bytes from start + downloaded, so the body continues there.
        try (InputStream in = response.body().byteStream()) {
            // A 206 continues at the asked offset; a 200 carries the whole file, which fits only a
            // request from byte 0. Any other answer writes nothing.
            if (response.code() != 206 && (response.code() != 200 || segment.start + segment.downloaded != 0)) {
                return;
            }
            file.seek(segment.start + segment.downloaded);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                file.write(buffer, 0, n);
                segment.downloaded += n;
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            close();
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
}
