package com.meldeto.BBVM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import com.meldeto.BBVM.game.BBVMgame;

import entity.Actor;

/**
 * The start: runs the program under Robolectric, its host, and does what a script's lines say,
 * which is only what a device and Android would do.
 *
 *     mvn -q test -Dtest=Start -Dscript=FILE
 *
 * Lines: {@code wait S} (S seconds pass as engine frames of 1/60 s, the main looper idled
 * alongside, and as real time for the program's other threads), {@code tap X Y},
 * {@code down X Y}, {@code move X Y}, {@code up X Y} (a touch at the scene's 1280x720
 * coordinates, or at the pixels of an Android-view screen), {@code back} (the back key),
 * {@code allow} / {@code deny} (the answer to Android's permission dialog), {@code type TEXT}
 * (text typed into the view that has the focus, as a device's keyboard commits it),
 * {@code push FILE PATH} (a file of this machine copied to PATH on the device's external
 * storage), {@code dump} (what the screen shows, a toast for its time too) and {@code shot FILE}
 * (a PNG of an Android-view screen). An activity the game starts is started as Android would
 * start it, and its result is handed back when it finishes; an intent that is no activity of
 * the program (a chooser, a mail, a settings screen) is another app's screen, which dump shows
 * and back closes. A video view plays as a device's does ({@link DeviceVideoView}).
 * The mirror server in stubs/mirror is started unless -Dbbvm.mirror names one, and stopped when
 * the session ends or the program quits. Tests drive the same session through {@link Session}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class Start {
    /**
     * A video view as a device's: a path that is set is prepared a moment later by its own media
     * player, whose duration is the file's (read by Debian's ffprobe); the prepared listener gets
     * that player, the position follows the clock while it plays, and the completion listener is
     * called at the media's end. A file that can't be read is never prepared.
     */
    @Implements(VideoView.class)
    public static class DeviceVideoView extends ShadowVideoView {
        // Read by the threads of Save_edittext, as a device's native player answers them.
        private volatile MediaPlayer player;
        private volatile boolean prepared;
        // Whether start was asked for: a player not yet prepared starts once it is.
        private boolean playing;
        private int pendingSeek;

        @Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            open(path);
        }

        @Implementation
        @Override
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
            open(uri.getPath());
        }

        private void open(String path) {
            release();
            int duration = durationOf(path);
            if (duration <= 0) {
                return;
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 100));
            MediaPlayer opened = new MediaPlayer();
            player = opened;
            try {
                opened.setDataSource(path);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            opened.setOnPreparedListener(mp -> {
                prepared = true;
                mp.seekTo(pendingSeek);
                if (getOnPreparedListener() != null) {
                    getOnPreparedListener().onPrepared(mp);
                }
                if (playing) {
                    mp.start();
                }
            });
            opened.setOnCompletionListener(mp -> {
                playing = false;
                if (getOnCompletionListener() != null) {
                    getOnCompletionListener().onCompletion(mp);
                }
            });
            opened.prepareAsync();
        }

        private void release() {
            if (player != null) {
                player.release();
            }
            player = null;
            prepared = false;
            playing = false;
            pendingSeek = 0;
        }

        /** The media's length in milliseconds as ffprobe reads it; 0 when it can't. */
        static int durationOf(String path) {
            try {
                Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
                String out = new String(probe.getInputStream().readAllBytes()).trim();
                return probe.waitFor() == 0 && !out.isEmpty() && !out.equals("N/A") ? Math.round(Float.parseFloat(out) * 1000) : 0;
            } catch (IOException | NumberFormatException e) {
                return 0;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            playing = true;
            if (prepared) {
                player.start();
            }
        }

        @Implementation
        @Override
        protected void pause() {
            super.pause();
            playing = false;
            if (prepared) {
                player.pause();
            }
        }

        @Implementation
        @Override
        protected void stopPlayback() {
            super.stopPlayback();
            release();
        }

        @Implementation
        @Override
        protected void seekTo(int msec) {
            super.seekTo(msec);
            if (prepared) {
                player.seekTo(msec);
            } else {
                pendingSeek = msec;
            }
        }

        /** The player's own state: a listener may start it directly (MutePreparedListener). */
        @Implementation
        @Override
        protected boolean isPlaying() {
            MediaPlayer current = player;
            return prepared && current != null && current.isPlaying();
        }

        @Implementation
        @Override
        protected int getDuration() {
            return prepared ? player.getDuration() : -1;
        }

        @Implementation
        @Override
        protected int getCurrentPosition() {
            return prepared ? player.getCurrentPosition() : pendingSeek;
        }
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("give the script as -Dscript=FILE");
        }
        try (Session session = new Session()) {
            for (String line : Files.readAllLines(new File(script).toPath())) {
                String out = session.command(line);
                if (out != null) {
                    System.out.print(out);
                }
            }
        }
    }

    /**
     * A device's media extractor, for the files whose audio track the maker copies out
     * (TaskRunner kind 3): a file's AAC track, taken out by Debian's ffmpeg, one ADTS frame a
     * sample, each read into the buffer at the offset given.
     */
    @Implements(MediaExtractor.class)
    public static class DeviceMediaExtractor {
        private final List<byte[]> samples = new ArrayList<>();
        private int selected = -1;
        private int next;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            Process copy = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-vn", "-c:a", "copy", "-f", "adts", "pipe:1").start();
            byte[] adts = copy.getInputStream().readAllBytes();
            // An ADTS frame's length is 13 bits of its header.
            for (int at = 0; at + 7 <= adts.length; ) {
                int length = (adts[at + 3] & 3) << 11 | (adts[at + 4] & 0xFF) << 3 | (adts[at + 5] & 0xFF) >> 5;
                samples.add(java.util.Arrays.copyOfRange(adts, at, Math.min(at + length, adts.length)));
                at += Math.max(length, 7);
            }
        }

        @Implementation
        protected int getTrackCount() {
            return samples.isEmpty() ? 0 : 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int track) {
            return MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        }

        @Implementation
        protected void selectTrack(int track) {
            selected = track;
            next = 0;
        }

        @Implementation
        protected void unselectTrack(int track) {
            selected = -1;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if (selected < 0 || next >= samples.size()) {
                return -1;
            }
            byte[] sample = samples.get(next);
            buffer.put(offset, sample, 0, sample.length);
            return sample.length;
        }

        @Implementation
        protected boolean advance() {
            return ++next < samples.size();
        }

        /** 1024 samples of 44.1 kHz a frame. */
        @Implementation
        protected long getSampleTime() {
            return next < samples.size() ? next * 1024L * 1000000L / 44100L : -1L;
        }

        @Implementation
        protected int getSampleFlags() {
            return 0;
        }

        @Implementation
        protected void release() {
        }
    }

    /** One run of the program: the game activity, the activities it started, the mirror. */
    public static final class Session implements AutoCloseable {
        public static final float FRAME = 1.0f / 60.0f;

        public final ActivityController<BBVMgame> controller;
        public final BBVMgame game;
        /** Activities the game started, the front one last. */
        public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
        private final List<Intent> requests = new ArrayList<>();
        /** Another app's screen in front (an intent that is no activity of the game), until back. */
        public ShadowActivity.IntentForResult outside;
        private Toast toast;
        private long toastAt;
        private Process mirror;
        private long downTime;

        /** The first values of the game's static state, so each session starts as a new process. */
        private static final java.util.Map<java.lang.reflect.Field, Object> FIRST = new java.util.HashMap<>();

        public Session() throws IOException {
            freshStatics(app.scene.GameState.class);
            freshStatics(BBVMgame.class);
            if (System.getProperty("bbvm.mirror") == null) {
                mirror = new ProcessBuilder("python3", "stubs/mirror/server.py", "0").redirectErrorStream(true).start();
                String line = new BufferedReader(new InputStreamReader(mirror.getInputStream())).readLine();
                System.setProperty("bbvm.mirror", line.substring(line.indexOf("http")));
                // A quit (System.exit) ends the program without close: the mirror ends with it.
                Process started = mirror;
                Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            }
            // A device's shared storage is mounted, and its media player plays any other source
            // it is given (sounds, the menu's music): a minute long, ready at once.
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // The app's external files lie on that storage, under Android/data/<package>.
            File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
            ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().toPath());
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            controller = Robolectric.buildActivity(BBVMgame.class).setup();
            game = controller.get();
            // A window gains focus once it shows; that runs initGame.
            controller.windowFocusChanged(true);
            idle();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void freshStatics(Class<?> type) {
            try {
                for (java.lang.reflect.Field field : type.getFields()) {
                    int mods = field.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(mods) || java.lang.reflect.Modifier.isFinal(mods)) {
                        continue;
                    }
                    if (!FIRST.containsKey(field)) {
                        Object value = field.get(null);
                        FIRST.put(field, value instanceof ArrayList ? new ArrayList((ArrayList) value) : value);
                    }
                    Object first = FIRST.get(field);
                    field.set(null, first instanceof ArrayList ? new ArrayList((ArrayList) first) : first);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void close() {
            if (mirror != null) {
                mirror.destroy();
                System.clearProperty("bbvm.mirror");
            }
        }

        /** Runs one script line; returns what it prints, or null. */
        public String command(String line) throws IOException {
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "":
                case "#":
                    return null;
                case "wait":
                    // A script's time passes as a device's: the program's other threads
                    // (downloads, conversions) get it in real time too.
                    long start = System.nanoTime();
                    int frames = Math.round(Float.parseFloat(w[1]) / FRAME);
                    for (int i = 1; i <= frames; i++) {
                        waitSeconds(FRAME);
                        long ahead = start + (long) (i * FRAME * 1e9) - System.nanoTime();
                        if (ahead > 0) {
                            try {
                                Thread.sleep(ahead / 1000000);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    return null;
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    return null;
                case "down":
                    touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    return null;
                case "move":
                    touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    return null;
                case "up":
                    touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    return null;
                case "back":
                    back();
                    return null;
                case "allow":
                case "deny":
                    answerPermissions(w[0].equals("allow"));
                    return null;
                case "type":
                    type(line.trim().substring(4).trim());
                    return null;
                case "push":
                    push(new File(w[1]), w[2]);
                    return null;
                case "dump":
                    return dump();
                case "shot":
                    shot(new File(w[1]));
                    return null;
                default:
                    throw new IllegalArgumentException("unknown script line: " + line);
            }
        }

        /** The activity in front: the last one the game started, or the game. */
        public Activity front() {
            return started.isEmpty() ? game : started.get(started.size() - 1).get();
        }

        /** S seconds pass: one engine frame every 1/60 s, the main looper idled alongside. */
        public void waitSeconds(float seconds) {
            int frames = Math.round(seconds / FRAME);
            for (int i = 0; i < frames; i++) {
                game.engine.onUpdate(FRAME);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                // Work on other threads (downloads, AsyncTasks) gets a moment to post back.
                if (i % 6 == 0) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                idle();
            }
        }

        /** A touch at scene coordinates on the game, or at pixels on an Android-view screen. */
        public void touch(int action, float x, float y) {
            if (outside != null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = now;
            }
            Activity front = front();
            View target;
            float px = x;
            float py = y;
            Dialog dialog = frontDialog();
            if (dialog != null) {
                target = dialog.getWindow().getDecorView();
            } else if (front == game) {
                target = game.surfaceView;
                // The view's pixels to the 1280x720 scene, as the render view scales them back.
                px = x * Math.max(target.getWidth(), 1) / 1280.0f;
                py = y * Math.max(target.getHeight(), 1) / 720.0f;
                if (target.getWidth() == 0) {
                    px = x;
                    py = y;
                }
            } else {
                target = front.getWindow().getDecorView();
            }
            MotionEvent event = MotionEvent.obtain(downTime, now, action, px, py, 0);
            target.dispatchTouchEvent(event);
            event.recycle();
            idle();
        }

        /** A file of this machine copied to path on the device's external storage. */
        public void push(File file, String path) throws IOException {
            File to = new File(Environment.getExternalStorageDirectory(), path);
            to.getParentFile().mkdirs();
            Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        /** The dialog showing over the activity in front (built for it, owned by it or not), or null. */
        private Dialog frontDialog() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return null;
            }
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context == front() ? dialog : null;
        }

        /** The back key, down and up, to the activity in front. */
        public void back() {
            if (outside != null) {
                // It closes; started for a result, it hands back a cancelled one, as Android does.
                if (outside.requestCode >= 0) {
                    shadowOf(front()).receiveResult(outside.intent, Activity.RESULT_CANCELED, null);
                }
                outside = null;
                idle();
                return;
            }
            Activity front = front();
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
        }

        /** Text typed into the view that has the focus in front, as a device's keyboard commits it. */
        public void type(String text) {
            Dialog dialog = frontDialog();
            View focused = (dialog != null ? dialog.getWindow() : front().getWindow()).getCurrentFocus();
            if (outside == null && focused != null && focused.onCheckIsTextEditor()) {
                focused.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
            }
            idle();
        }

        /** Android's permission dialog answered: every requested permission granted or refused. */
        public void answerPermissions(boolean allow) {
            Activity front = front();
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            if (request == null) {
                return;
            }
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (allow) {
                shadowOf(front.getApplication()).grantPermissions(request.requestedPermissions);
            }
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
        }

        /** What the screen shows: the game scene's visible entities, or the front screen's views. */
        public String dump() {
            StringBuilder out = new StringBuilder();
            Activity front = front();
            Dialog dialog = frontDialog();
            if (outside != null) {
                out.append("== outside\n");
                intent(outside.intent, 1, out);
            } else if (front == game && dialog == null) {
                out.append("== scene\n");
                if (game.engine.scene != null) {
                    List<Actor> shown = new ArrayList<>();
                    game.engine.scene.collect(shown, true);
                    for (Actor actor : shown) {
                        // An entity at alpha 0 draws nothing; its children have their own alpha.
                        if (actor.alpha > 0.0f) {
                            out.append(actor.describe()).append('\n');
                        }
                    }
                }
            } else {
                out.append("== ").append(front.getClass().getSimpleName()).append('\n');
                views(front.getWindow().getDecorView(), 0, out);
                if (dialog != null) {
                    out.append("== dialog\n");
                    views(dialog.getWindow().getDecorView(), 0, out);
                }
            }
            // A toast shows over any screen for its two (long: three and a half) seconds.
            if (toast != null && SystemClock.uptimeMillis() - toastAt < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
                out.append("== toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
            }
            return out.toString();
        }

        /** An intent as Android shows it: its action, data and extras, an intent it wraps in turn. */
        private static void intent(Intent intent, int depth, StringBuilder out) {
            out.append("  ".repeat(depth)).append("intent ").append(intent.getAction());
            if (intent.getData() != null) {
                out.append(" data=").append(intent.getData());
            }
            if (intent.getType() != null) {
                out.append(" type=").append(intent.getType());
            }
            out.append('\n');
            Bundle extras = intent.getExtras();
            for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                out.append("  ".repeat(depth + 1)).append(key).append(value instanceof Intent ? ":" : " = ");
                if (value instanceof Intent) {
                    out.append('\n');
                    intent((Intent) value, depth + 2, out);
                } else {
                    out.append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : "\"" + value + "\"").append('\n');
                }
            }
        }

        private static void views(View view, int depth, StringBuilder out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    id = "";
                }
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            if (!id.isEmpty() || !text.isEmpty()) {
                // Where a tap reaches it: its place in its window.
                int[] at = new int[2];
                view.getLocationInWindow(at);
                out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id)
                        .append(" x=").append(at[0]).append(" y=").append(at[1]).append(" w=").append(view.getWidth())
                        .append(" h=").append(view.getHeight()).append(text).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    views(group.getChildAt(i), depth + 1, out);
                }
            }
        }

        /** A PNG of the Android-view screen in front. */
        public void shot(File file) throws IOException {
            View root = front().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        /**
         * Runs what is due on the main looper, starts the activities the front one asked for, and
         * hands a finished activity's result back to the one that started it.
         */
        public void idle() {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = true;
            while (changed) {
                changed = false;
                Activity front = front();
                ShadowActivity.IntentForResult next = shadowOf(front).getNextStartedActivityForResult();
                if (next != null && appActivity(next.intent) != null) {
                    Intent intent = next.intent;
                    requests.add(intent);
                    started.add(Robolectric.buildActivity(appActivity(intent), intent).setup());
                    changed = true;
                } else if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    // No activity of the game: Android shows another app's screen over it (its
                    // permission dialog is answered by allow and deny).
                    outside = next;
                } else if (front != game && front.isFinishing()) {
                    started.remove(started.size() - 1);
                    Intent request = requests.remove(requests.size() - 1);
                    ShadowActivity finished = shadowOf(front);
                    shadowOf(front()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
                    changed = true;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                toastAt = SystemClock.uptimeMillis();
            }
        }

        /** The game's activity an intent names, or null when it names none. */
        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> appActivity(Intent intent) {
            try {
                return intent.getComponent() == null ? null : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
