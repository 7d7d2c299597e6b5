/*
 * When the watched action finishes, prepares label 10 of owner.outer and attaches a Sequence to
 * it. The Sequence starts with a BounceAnimCallback built with this object, then runs an
 * ActionSequence of a 0.15 s MoveBy and a 0.15 s Tween. The MoveBy ends always differ by 5
 * whatever the width, since both subtract the same width / 2. onActionStarted takes no action.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;
import util.EntityUtils;

import com.meldeto.BBVM.R;

public final class MenuButtonCallback implements Action.ActionListener {
    /**
     * BounceAnimCallback reaches the scene through this field, as owner.outer.
     */
    public final GameScene.EditorScreenCallback owner;
    
    public MenuButtonCallback (GameScene.EditorScreenCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Label 10 gets setRotation(-90) and the menu text before its width is read for the
        // sequence below.
        owner.outer.labels.get(10).setRotation(-90.0F);
        
        // Changing the menu string changes the label width, and so shifts both MoveBy ends.
        EntityUtils.setTextFromResource(owner.outer.context,
						                   R.string.menu,
						                   owner.outer.labels.get(10));
        
        // BounceAnimCallback leads the sequence. With width = 20, the MoveBy values run from 39 to
        // 44.
        owner.outer.labels.get(10)
            .addAction(new Sequence(new BounceAnimCallback(this),
                new ActionSequence(new MoveBy(0.15f,
                						               49.0F
                                          - (owner.outer.labels.get(10).width / 2.0f),
                						               54.0F
                                          - (owner.outer.labels.get(10).width / 2.0f)),
                new Tween(0.15f,
                							   0.7F,
                							   0.7F,
                							   0.0F,
                							   0.7F))));
    }
    
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
