package a0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import f0.ActivityResult;
import f0.Callback;

/**
 * Stand-in for the FFmpeg library: runs a command line with Debian's ffmpeg program instead of
 * the library. The library runs a command in the background; here it has run, and the callback
 * has been told, when runFfmpeg returns, so a run repeats exactly. A missing program counts as a
 * failed command.
 */
public final class UserSession {
    public static void runFfmpeg(String command, Callback callback) {
        List<String> arguments = new ArrayList<>();
        arguments.add("ffmpeg");
        arguments.addAll(split(command));
        int code;
        try {
            Process process = new ProcessBuilder(arguments)
                    .redirectInput(new File("/dev/null"))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            code = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            code = 1;
        }
        callback.onResult(new ActivityResult(code));
    }

    // Splits at spaces outside quotes; "..." and '...' hold a path with spaces, as in the library.
    private static List<String> split(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = new StringBuilder();
        char quote = 0;
        boolean started = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    argument.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                started = true;
            } else if (c == ' ') {
                if (started) {
                    arguments.add(argument.toString());
                    argument.setLength(0);
                    started = false;
                }
            } else {
                argument.append(c);
                started = true;
            }
        }
        if (started) {
            arguments.add(argument.toString());
        }
        return arguments;
    }
}
