/*
 * Opens the system chooser with a prefilled ACTION_SEND mail intent when an action finishes,
 * through the game object's startActivity, and then clears the owning feedback menu's pending
 * flag.
 */
package app.scene;

import android.content.Intent;

import actions.Action;
import com.meldeto.BBVM.game.BBVMgame;
import actors.ActionArgs;
import events.ActionEvent;

import java.util.Objects;

public final class FeedbackMailAction implements Action.ActionListener {
    public final GameScene.FeedbackMenu owner;

    public FeedbackMailAction(GameScene.FeedbackMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object param) {
        ActionArgs args = (ActionArgs)param;
        BBVMgame g = (BBVMgame)owner.scene.game;
        // A missing game fails here with NullPointerException rather than later at startActivity.
        Objects.requireNonNull(g);
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[] { "support@mail.example" });
        emailIntent.putExtra("android.intent.extra.SUBJECT", "Contect from BBVM : ");
        emailIntent.putExtra("android.intent.extra.TEXT", "");
        emailIntent.setType("application/octet-stream");
        emailIntent.setType("plain/text");
        // createChooser makes the user pick the handling app each time.
        g.startActivity(Intent.createChooser(emailIntent, "Mail Chooser"));
        // The pending flag is cleared only once startActivity returns; if that call throws,
        // pending stays set.
        owner.pending = false;
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object param) {
        ActionArgs args = (ActionArgs)param;
    }
}
