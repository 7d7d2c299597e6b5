/*
 * Revoke-access callbacks that log a fixed JSON event on success and a failure line on error, plus
 * a helper that adds a Tween built from a given one to a Sprite.
 */
package animation;

import org.json.JSONException;
import org.json.JSONObject;

import sprite.Sprite;
import tasks.ErrorListener;
import tasks.Listener;
import tasks.Result;
import actions.Tween;

public final class AccountRevokeCallbacks implements Listener, ErrorListener {

    public static final AccountRevokeCallbacks INSTANCE = new AccountRevokeCallbacks();

    public static void forwardRequest(Tween request, Sprite androidContext) {
        // Adds a new Tween built from request, not request itself, to the sprite's actions.
        androidContext.addAction(new Tween(request));
    }

    // StageStartHandler's name for forwardRequest.
    public static void apply(Tween request, Sprite androidContext) {
        forwardRequest(request, androidContext);
    }


    @Override
    public void onComplete(Result result) {
        System.out.println("断开账户");
        // The event object is only printed; a JSONException from put is logged and the partly
        // filled object is still printed.
        JSONObject object = new JSONObject();
        try {
            object.put("code", "100");
            object.put("eventName", "revokeAccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("注销");
        System.out.println(object);
    }

    @Override
    public void onError(Exception exception) {
        System.out.println("fail");
    }

}
