package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;
import layout.LayoutMath;

public final class ScrollScoreCallback implements Action.ActionListener {
    public final GameScene owner;
    
    public ScrollScoreCallback (GameScene outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        owner.labels.get(12).setColor(1.0F, 1.0F, 1.0F);
        owner.labels.get(12).setText(GameState.lastDifficulty);
        owner.labels.get(12).setPosition(LayoutMath.offsetFromCenter(owner.labels.get(12).width,
        					                                                2.0F,
        					                                                640.0F,
        					                                                12.0F),
        					                                     owner.labels.get(12).y);
        // After setScaleCenter, the scale is 2.0 for a width up to 600, else 1200 / width.
        // Example: width = 900 gives about 1.33.
        owner.labels.get(12).setScaleCenter(owner.labels.get(12).width / 2.0f,
        					              owner.labels.get(12).height / 2.0f);
        
        // Shrink the label so that it never grows wider than 600
        if (owner.labels.get(12).width > 600.0F)
            owner.labels.get(12).setScale((600.0F / owner.labels.get(12).width) * 2.0F);
        else
            owner.labels.get(12).setScale(2.0F);
        
        // customButton loses ignoreUpdate here and gains visible only after the slider is placed.
        owner.customButton.ignoreUpdate = false;
        owner.exitButton.setPosition(0.0F, GameState.volume);
        
        // The size check keeps get(27) in range. Example: exitButton.y = -170, listHeight = 680,
        // height = 20 gives 170 / 340 * 300 + 10 = 160.
        if (owner.sliders.size() > 27) {
            owner.sliders.get(27)
                .setPosition(owner.sliders.get(27).x,
                				Math.abs(owner.exitButton.y) / (owner.listHeight - 340.0F)
                    * (320.0F - owner.sliders.get(27).height)
                    + 10.0F);
        }
        
        owner.customButton.visible = true;
    }
    
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
