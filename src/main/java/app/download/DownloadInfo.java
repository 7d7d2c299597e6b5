/*
 * Holds one download's URL, target file, listener and total length, and splits that length into
 * contiguous byte ranges, one per thread. The manager's monitor sums each range's downloaded count
 * to report progress.
 */
package app.download;

import session.UserSession;

import utils.Md5Utils;

import java.util.ArrayList;

public final class DownloadInfo {
    public long totalLength;
    public ArrayList<Segment> segments = new ArrayList<>();
    public String filePath; // 文件路径
    public String url;      // 下载地址
    public DownloadTask.Listener callback;//回调
    public int threadCount = 5;

    // 创建分段
    public final void createSegments() {
        // Returns early when segments already exist, such as ones restored from saved progress.
        // Example: totalLength 103 and threadCount 5 give step 20 and the ranges 0-19, 20-39,
        // 40-59, 60-79 and 80-102. The last range takes the remainder, and every end is inclusive.
        if (this.segments.size() > 0) return;
        long step = this.totalLength / this.threadCount;
        for (int i = 0; i < this.threadCount; i++) {
            Segment segment = new Segment(i * step, (i == this.threadCount - 1) ? this.totalLength - 1 : (i + 1) * step - 1);
            this.segments.add(segment);
        }
    }

    // 获取校验码
    public final String getChecksum() {
        if (UserSession.isEmpty(new String[]{null})) {
            return Md5Utils.md5(this.url);
        }
        return null;
    }

    public static final class Segment {
        // 开始位置
        public long start;
        // 结束位置
        public long end;
        // 已下载大小
        public long downloaded;
        // 上次下载大小
        public volatile long lastDownloaded;

        public Segment() {
        }

        public Segment(long start, long end) {
            this.start = start;
            this.end = end;
            this.downloaded = 0;
            this.lastDownloaded = 0;
        }
    }
}
