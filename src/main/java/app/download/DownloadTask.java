/*
 * Drives one segmented HTTP download. fetchFileInfo probes the file length with a GET, restores
 * saved segment progress or creates fresh segments, reports onStart and issues one ranged request
 * per unfinished segment. Each request is tracked as a SegmentWorker in a copy-on-write list. stop
 * cancels and clears that list, and removeFinishedSegments scans it to reissue stalled ranges from
 * their current offsets. Outcomes are reported through info.callback, which these methods cast to
 * DownloadListener.
 */
package app.download;

import android.content.Context;

import com.alibaba.fastjson2.util.ParameterizedTypeImpl;

import app.download.DownloadInfo.Segment;

import app.scene.DownloadListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson2.JSONException;

import com.alibaba.fastjson2.JSONReader;

import session.UserSession;

import support.Clock;

import text.TextBuilder;

public final class DownloadTask {

    // 下载信息
    public final DownloadInfo info;
    // 上下文
    public final Context context;
    public int taskId;
    //工作线程集合
    public final CopyOnWriteArrayList<SegmentWorker> workers;
    //定时任务
    public Timer timer;

    /**
     * 构造函数
     *
     * @param info    下载信息
     * @param context 上下文
     */
    public DownloadTask(DownloadInfo info, Context context, int taskId) {
        this.info = info;
        this.context = context;
        this.taskId = taskId;
        // Copy-on-write, so the manager's monitor and removeFinishedSegments iterate snapshots
        // while requests are added and removed.
        this.workers = new CopyOnWriteArrayList<SegmentWorker>();
    }

    // 工作线程
    public static final class SegmentWorker {
        // 请求
        public Call task;
        // 上次检查时的已下载大小
        public long call;
        // 下载分段
        public Segment segment;
    }

    /**
     * 停止下载
     */
    public final void stop() {
        // Workers are cleared so the manager's monitor skips this task until new segments start.
        // info.callback must be a DownloadListener or the cast below throws.
        if (workers == null) return;
        cancelTimer();
        for (SegmentWorker worker : workers) {
            // Only calls already enqueued and not yet cancelled are cancelled.
            if (!worker.task.isCanceled() && worker.task.isExecuted()) {
                worker.task.cancel();
            }
        }
        workers.clear();
        DownloadListener listener = (DownloadListener) info.callback;
        System.out.println(TextBuilder.builder("已停止：").append(listener.taskType).append("|").append(taskId).toString());
    }
    // Drops the segments once the task is stopped, as GameUpdater's stop methods do, so a new
    // task for the slot starts from an empty list.
    public final void release() {
        info.segments.clear();
    }
    /**
     * Nulling the field lets later checks, such as the manager's monitor, skip a timer that is
     * already cancelled.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    public final void fetchFileInfo() {
        if (HttpManager.instance == null) {
            HttpManager.instance = new HttpManager();
        }
        HttpManager manager = HttpManager.instance;
        // The map stays empty, so the probe URL is info.url followed by a bare "?". Any entries
        // would be appended as key=value pairs joined by &.
        HashMap<String, Object> params = new HashMap<>();
        Callback callback = new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                ((DownloadListener) info.callback).onFailure(DownloadTask.this, e.getMessage());
            }
            @Override
            public final void onResponse(Call call, Response response) {
                try {
                    if (response.code() != 200) {
                        ((DownloadListener) info.callback).onFailure(DownloadTask.this, "response != 200");
                        Clock.closeQuietly(response.body());
                        return;
                    }
                    // Only the length is used; the body is closed unread, and the file itself
                    // arrives through the ranged requests.
                    long length = response.body().contentLength();
                    Clock.closeQuietly(response.body());
                    // OkHttp reports -1 for an unknown length, so such responses fail here too.
                    if (length < 1) {
                        ((DownloadListener) info.callback).onFailure(DownloadTask.this, "file length < 1");
                        return;
                    }
                    info.totalLength = length;
                    // Restoring runs before createSegments, which returns early when the restored
                    // segments filled the list.
                    DownloadTask.restoreProgress(DownloadTask.this);
                    info.createSegments();
                    ((DownloadListener) info.callback).onStart(DownloadTask.this);
                    // Reads indexes 0 to threadCount-1, so a restored list shorter than
                    // threadCount throws, and the catch below reports it. A segment is skipped
                    // once start+downloaded passes end.
                    for (int i = 0; i < info.threadCount; i++) {
                        Segment segment = info.segments.get(i);
                        if (segment.start + segment.downloaded <= segment.end) {
                            startSegment(segment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((DownloadListener) info.callback).onFailure(DownloadTask.this, e.getMessage());
                }
            }
        };
        // 拼接请求参数
        StringBuilder builder = new StringBuilder();
        builder.append(info.url + "?");
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            builder.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString()));
            if (iterator.hasNext()) {
                builder.append("&");
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(builder.toString());
        new RealCall(manager.client, requestBuilder.build(), false).enqueue(callback);
    }
    public final void startSegment(Segment segment) throws FileNotFoundException {
        if (HttpManager.instance == null) {
            HttpManager.instance = new HttpManager();
        }
        HttpManager manager = HttpManager.instance;
        // 只请求本分段尚未下载的字节范围
        long rangeStart = segment.start + segment.downloaded;
        long rangeEnd = segment.end;
        SegmentCallback callback = new SegmentCallback(segment, info.filePath);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("RANGE", "bytes=" + rangeStart + "-" + rangeEnd);
        requestBuilder.url(info.url);
        Call call = manager.client.newCall(requestBuilder.build());
        ((RealCall) call).enqueue(callback);
        SegmentWorker worker = new SegmentWorker();
        worker.task = call;
        // call starts at 0, so a segment that has received no bytes by the first
        // removeFinishedSegments pass is reissued.
        worker.call = 0;
        worker.segment = segment;
        workers.add(worker);
    }

    // 恢复下载进度
    public static void restoreProgress(DownloadTask task) {
        Context context = task.context;
        String checksum = task.info.getChecksum();
        // Saved progress is a JSON list of segments stored under the checksum key in the
        // "sp_storage" preferences; an empty string means none.
        String srcString = context.getApplicationContext().getSharedPreferences("sp_storage", Context.MODE_PRIVATE).getString(checksum, "");
        System.out.println("bendipeizhi:" + srcString);
        Context context1 = task.context;
        String checksum1 = task.info.getChecksum();
        context1.getApplicationContext().getSharedPreferences("sp_storage", Context.MODE_PRIVATE).getString(checksum1, "");

        List<Segment> segments = null;
        // Restores only when something was saved and the target file exists; otherwise the
        // segments stay as they are.
        if (!UserSession.isEmpty(srcString) && !UserSession.isEmpty(task.info.filePath) && new File(task.info.filePath).exists()) {
            if (srcString != null && !srcString.isEmpty()) {
                try {
                    JSONReader jSONReader = JSONReader.of(srcString);
                    try {
                        JSONReader.Context context2 = jSONReader.getContext();
                        context2.setObjectSupplier(com.alibaba.fastjson2.JSONObject::new);
                        context2.setArraySupplier(com.alibaba.fastjson2.JSONArray::new);
                        context2.config(
                                JSONReader.Feature.SupportSmartMatch,
                                JSONReader.Feature.AllowUnQuotedFieldNames);
                        segments = (List<Segment>) jSONReader.read(new ParameterizedTypeImpl(
                                new Type[]{Segment.class},
                                null, List.class
                        ));
                    } catch (Throwable th) {
                        try {
                            jSONReader.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    jSONReader.close();
                } catch (JSONException e) {
                    // Rethrows with the same message and the underlying cause, or with the
                    // original exception when there is none; fetchFileInfo's catch reports it as a
                    // failure.
                    Throwable sc = e.getCause() == null ? e : e.getCause();
                    throw new JSONException(e.getMessage(), sc);
                }
            }
            ArrayList<Segment> segs = (ArrayList<Segment>) segments;
            // The saved list replaces the current one, including each segment's downloaded count,
            // which startSegment uses as its resume offset.
            task.info.segments.clear();
            task.info.segments.addAll(segs);
        }
    }

    // 没有进度的分段取消请求，未下载完的重新发起
    public final void removeFinishedSegments() throws FileNotFoundException {
        for (SegmentWorker worker : workers) {
            long call = worker.call;
            long downloaded = worker.segment.downloaded;
            // call holds the downloaded count from the previous check. Equal values mean no
            // progress since then, so the request is dropped and, if bytes remain, reissued from the
            // current offset.
            // startSegment adds a fresh worker, which this pass never visits because the list
            // iterator works on a snapshot.
            if (call == downloaded) {
                if (!worker.task.isCanceled() && worker.task.isExecuted()) {
                    worker.task.cancel();
                }
                // Example: segment 0-19 with 20 bytes downloaded gives 20 > 19, so the stalled
                // worker is only removed, not reissued.
                if (worker.segment.start + worker.segment.downloaded <= worker.segment.end) {
                    startSegment(worker.segment);
                }
                workers.remove(worker);
            } else {
                // Example: call 0 and downloaded 4096 make call 4096. If the next check still sees
                // 4096, the request restarts at start+4096.
                worker.call = downloaded;
            }
        }
    }
    /** What the task reports to: app.scene.DownloadListener. */
    public interface Listener {
        /**
         * Called from fetchFileInfo after the segments are ready and before their requests are
         * issued.
         */
        void onStart(DownloadTask downloadTask);
        /**
         * Receives the exception message, "response != 200" or "file length < 1", or "MD5 Fail"
         * from the manager.
         */
        void onFailure(DownloadTask downloadTask, String message);
    }
}
