/*
 * Login task callbacks that only print to standard output, plus a path helper for the app's
 * external files directory; RESULT, LOGIN and CANCEL are stateless instances of the same class.
 */
package animation;

import android.content.Context;

import java.io.File;
import java.util.Objects;

import auth.LoginResult;
import text.TextBuilder;
import tasks.CancelListener;
import tasks.Listener;
import tasks.Result;

public final class AccountAuthCallbacks implements Listener, CancelListener {

    public static final AccountAuthCallbacks RESULT = new AccountAuthCallbacks();
    public static final AccountAuthCallbacks LOGIN = new AccountAuthCallbacks();
    public static final AccountAuthCallbacks CANCEL = new AccountAuthCallbacks();


    @Override
    public void onComplete(Result result) {
        // The task result must be a LoginResult, or the cast throws.
        System.out.println(TextBuilder.builder("登录Complete:").append(((LoginResult) result.getResult()).success).toString());

    }

    @Override
    public void onCancel() {
        System.out.println("已取消");
    }

    public static String buildExternalPath(Context androidContext, String directory, StringBuilder builder, String filename) {
        File dir = androidContext.getExternalFilesDir(directory);
        // Throws NullPointerException when external storage gives no directory.
        Objects.requireNonNull(dir);
        // Appends dir, then filename, after whatever the builder already holds, with no separator
        // between them: dir /x/files/maps and filename a.png give /x/files/mapsa.png.
        builder.append(dir.getPath());
        builder.append(filename);
        return builder.toString();
    }
}
