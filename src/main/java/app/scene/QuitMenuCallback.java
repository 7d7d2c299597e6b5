/*
 * Acts on GameState.lastIndex once the watched action finishes. Indexes 1, 8 and 9 lock input and
 * forward menu action 7 or 8 to the scene's BBVMgame window. Index 12 either shuts the process
 * down or forwards menu action 5, and any other index returns at once. Every path that does not
 * return ends with a scheduleUpdate on the scene.
 */
package app.scene;

import android.os.Environment;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class QuitMenuCallback implements Action.ActionListener {
    public final ButtonSprite owner;
    
    public QuitMenuCallback (ButtonSprite outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished (ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        switch (GameState.lastIndex) {
            case 1:
                // inputLocked is set before the menu action runs. Case 12 leaves it unchanged.
                GameState.inputLocked = true;
                
                ((BBVMgame)owner.scene.window)
                    .handleMenuAction(7);
                break;
                
            // Indexes 8 and 9 share one body, so lastIndex 9 also runs menu action 8.
            case 8:
            case 9:
                GameState.inputLocked = true;
                
                ((BBVMgame)owner.scene.window).handleMenuAction(8);
                break;
                
            // Case 12 quits only when labelText.text matches the quit string, ignoring case.
            // Otherwise it runs menu action 5.
            case 12:
                /* Terminate the game session. */
                if (owner.scene.labelText.text.equalsIgnoreCase(owner.scene.context
                                                                 .getResources()
                                                                 .getString(R.string.quit))) {
                    String path;
                    File journal;
                    
                    // This branch returns before the call after the switch, so the update is
                    // scheduled here.
                    owner.scene.scheduleUpdate();
                    
                    // sceneTitle is read after resetSession, so the path uses the title the reset
                    // leaves in place.
                    GameState.resetSession();
                    
                    // Example: sceneTitle "level1" gives
                    // ".EXAMPLECO_Data/.system/BBVM/level1.db-journal" under external storage.
                    path = Environment.getExternalStorageDirectory()
                               + "/.EXAMPLECO_Data/.system/BBVM/"
                               + GameState.sceneTitle
                               + ".db-journal";
                    
                    journal = new File(path);
                    
                    // The file is deleted only when it exists, and the exit follows either way.
                    if (journal.exists() == true)
                        journal.delete();
                    
                    System.exit(0);
                    System.gc();
                    System.runFinalization();
                    return;
                }
                
                ((BBVMgame)owner.scene.window).handleMenuAction(5);
                break;
                
            // Unhandled indexes skip scheduleUpdate as well as any menu action.
            default:
                return;
        }
        
        // Reached after cases 1, 8 and 9, and after case 12 when the text did not match.
        owner.scene.scheduleUpdate();
    }
    
    @Override public final void onActionStarted (ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
