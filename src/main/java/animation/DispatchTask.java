/*
 * A Runnable that stores a target, an argument and an int kind, and dispatches on kind when run.
 * Kind 0 retries the billing connect-and-query. Kind 1 tears down the current screen's actors and
 * frees the texture group chosen by GameState.lastIndex. Kind 2 hides a label depending on a stage
 * flag, and any other kind hides a tile animation together with its label. target and argument are
 * cast according to kind, so a pair that does not match its kind fails with ClassCastException
 * when run. BillingManager creates kind 0 and posts it to a Handler one second after a disconnect.
 */
package animation;

import com.meldeto.BBVM.game.BBVMgame;

import entity.Actor;
import text.Label2;

import app.scene.DelayedShowAction;
import app.scene.GameState;
import app.scene.UiAssetManager;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run(): 0, 1 and 2 have their own cases, and every other value falls to
     * default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is target, argument, kind, matching the call new DispatchTask(this,
     * productId, 0) in BillingManager.
     */
    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // If the client is still disconnected, connectThenQuery posts a new kind-0 task, so
            // retries chain every second until setup finishes.
            case 0: {
                BillingManager manager = (BillingManager) target;
                String productId = (String) argument;
                manager.connectThenQuery(productId);
                return;
            }
            case 1: {
                // Tears down the actors and assets of the screen that is being left.
                BBVMgame game = (BBVMgame) target;
                // The argument is the root actor of the screen. Each tracked sprite is detached
                // from it, and afterwards every remaining child is removed.
                Actor root = (GuardedRunner) argument;
                final BBVMgame self = game;
                int index;
                // For each sprite, pending actions and update handlers are cleared before it is
                // detached from its parent and from root. The list itself is not modified inside
                // the loop, so the indices stay valid, and it is cleared only after the loop ends.
                if (self.menuSprites.size() > 0) {
                    for (index = 0; index < self.menuSprites.size(); ++index) {
                        self.menuSprites.get(index).clearActions();
                        self.menuSprites.get(index).clearUpdateHandlers();
                        self.menuSprites.get(index).detachSelf();
                        root.detachChild(self.menuSprites.get(index));
                    }
                }

                // Emptying each list after its pass drops the references, so the next screen
                // starts with empty lists and a repeated teardown does nothing to these sprites.
                self.menuSprites.clear();
                if (self.hudSprites.size() > 0) {
                    for (index = 0; index < self.hudSprites.size(); ++index) {
                        self.hudSprites.get(index).clearActions();
                        self.hudSprites.get(index).clearUpdateHandlers();
                        self.hudSprites.get(index).detachSelf();
                        root.detachChild(self.hudSprites.get(index));
                    }
                }

                self.hudSprites.clear();
                if (self.iconSprites.size() > 0) {
                    for (index = 0; index < self.iconSprites.size(); ++index) {
                        self.iconSprites.get(index).clearActions();
                        self.iconSprites.get(index).clearUpdateHandlers();
                        self.iconSprites.get(index).detachSelf();
                        root.detachChild(self.iconSprites.get(index));
                    }
                }

                self.iconSprites.clear();
                if (self.extraSprites.size() > 0) {
                    for (index = 0; index < self.extraSprites.size(); ++index) {
                        // extraSprites also have their animation stopped, and that happens before
                        // actions are cleared, unlike the plain sprite lists above.
                        self.extraSprites.get(index).stopAnimation();
                        self.extraSprites.get(index).clearActions();
                        self.extraSprites.get(index).clearUpdateHandlers();
                        self.extraSprites.get(index).detachSelf();
                        root.detachChild(self.extraSprites.get(index));
                    }
                }

                self.extraSprites.clear();
                if (self.buttonList.size() > 0) {
                    for (index = 0; index < self.buttonList.size(); ++index) {
                        self.buttonList.get(index).clearActions();
                        self.buttonList.get(index).clearUpdateHandlers();
                        self.buttonList.get(index).detachSelf();
                        root.detachChild(self.buttonList.get(index));
                    }
                }

                self.buttonList.clear();
                if (self.tileSprites.size() > 0) {
                    for (index = 0; index < self.tileSprites.size(); ++index) {
                        self.tileSprites.get(index).clearActions();
                        self.tileSprites.get(index).clearUpdateHandlers();
                        self.tileSprites.get(index).detachSelf();
                        root.detachChild(self.tileSprites.get(index));
                    }
                }

                self.tileSprites.clear();
                if (self.lineSprites.size() > 0) {
                    for (index = 0; index < self.lineSprites.size(); ++index) {
                        self.lineSprites.get(index).clearActions();
                        self.lineSprites.get(index).clearUpdateHandlers();
                        self.lineSprites.get(index).detachSelf();
                        root.detachChild(self.lineSprites.get(index));
                    }
                }

                self.lineSprites.clear();
                if (self.shapeSprites.size() > 0) {
                    for (index = 0; index < self.shapeSprites.size(); ++index) {
                        self.shapeSprites.get(index).clearActions();
                        self.shapeSprites.get(index).clearUpdateHandlers();
                        self.shapeSprites.get(index).detachSelf();
                        root.detachChild(self.shapeSprites.get(index));
                    }
                }

                self.shapeSprites.clear();
                if (self.gaugeSprites.size() > 0) {
                    for (index = 0; index < self.gaugeSprites.size(); ++index) {
                        self.gaugeSprites.get(index).clearActions();
                        self.gaugeSprites.get(index).clearUpdateHandlers();
                        self.gaugeSprites.get(index).detachSelf();
                        root.detachChild(self.gaugeSprites.get(index));
                    }
                }

                self.gaugeSprites.clear();
                if (self.labelSprites.size() > 0) {
                    for (index = 0; index < self.labelSprites.size(); ++index) {
                        self.labelSprites.get(index).clearActions();
                        self.labelSprites.get(index).clearUpdateHandlers();
                        self.labelSprites.get(index).detachSelf();
                        root.detachChild(self.labelSprites.get(index));
                    }
                }

                self.labelSprites.clear();
                if (self.overlaySprites.size() > 0) {
                    for (index = 0; index < self.overlaySprites.size(); ++index) {
                        self.overlaySprites.get(index).clearActions();
                        self.overlaySprites.get(index).clearUpdateHandlers();
                        self.overlaySprites.get(index).detachSelf();
                        root.detachChild(self.overlaySprites.get(index));
                    }
                }

                self.overlaySprites.clear();
                if (self.buttonLabels.size() > 0) {
                    for (index = 0; index < self.buttonLabels.size(); ++index) {
                        self.buttonLabels.get(index).clearActions();
                        self.buttonLabels.get(index).clearUpdateHandlers();
                        self.buttonLabels.get(index).detachSelf();
                        root.detachChild(self.buttonLabels.get(index));
                    }
                }

                self.buttonLabels.clear();
                if (self.textLabels.size() > 0) {
                    for (index = 0; index < self.textLabels.size(); ++index) {
                        self.textLabels.get(index).clearActions();
                        self.textLabels.get(index).clearUpdateHandlers();
                        self.textLabels.get(index).detachSelf();
                        root.detachChild(self.textLabels.get(index));
                    }
                }

                self.textLabels.clear();
                if (self.stageSprites.size() > 0) {
                    for (index = 0; index < self.stageSprites.size(); ++index) {
                        self.stageSprites.get(index).clearActions();
                        self.stageSprites.get(index).clearUpdateHandlers();
                        // stageSprites stop their animation after actions and handlers are
                        // cleared, which is the reverse of the order used for extraSprites.
                        self.stageSprites.get(index).stopAnimation();
                        self.stageSprites.get(index).detachSelf();
                        root.detachChild(self.stageSprites.get(index));
                    }
                }

                self.stageSprites.clear();
                if (root.getChildCount() > 0) {
                    // The loop counts down because detachSelf removes the child from root, which
                    // shifts later indices. With 3 children it visits 2, 1, 0, and each index
                    // still points at a child that has not been removed yet.
                    for (index = root.getChildCount() - 1; index >= 0; --index) {
                        root.getChild(index).setVisible(false);
                        root.getChild(index).clearActions();
                        root.getChild(index).clearUpdateHandlers();
                        root.getChild(index).detachSelf();
                    }
                }

                // The registered touch areas held by audioEngine are cleared together with the
                // actors.
                self.audioEngine.clearTouchAreas();
                root.clearActions();
                root.clearUpdateHandlers();
                // With visible false and ignoreUpdate true, the root stays in place but is
                // switched off until a later screen sets these fields again.
                root.visible = false;
                root.ignoreUpdate = true;
                // The asset group to free is chosen from GameState.lastIndex. Values 0, 8, 1, 6
                // and 7 each free their own group, and any other value frees no textures. For
                // example, lastIndex 6 frees the playBar lists and then the button textures.
                int state = GameState.lastIndex;
                if (state == 0) {
                    UiAssetManager assets = self.audioController;
                    // Effect and overlay entries release their own texture objects, while asset
                    // entries are unloaded through engine.atlases. Each list is cleared
                    // afterwards, so a second teardown releases nothing twice.
                    if (assets.titleEffects.size() > 0) {
                        for (index = 0; index < assets.titleEffects.size(); ++index) {
                            assets.titleEffects.get(index).texture.release();
                        }
                        assets.titleEffects.clear();
                    }
                    if (assets.titleOverlays.size() > 0) {
                        for (index = 0; index < assets.titleOverlays.size(); ++index) {
                            assets.titleOverlays.get(index).texture.release();
                        }
                        assets.titleOverlays.clear();
                    }
                    if (assets.titleAssets.size() > 0) {
                        for (index = 0; index < assets.titleAssets.size(); ++index) {
                            assets.engine.atlases.unloadTexture(assets.titleAssets.get(index));
                        }
                        assets.titleAssets.clear();
                    }
                    return;
                }

                // State 8 delegates to UiAssetManager's unload helpers for the play and button
                // textures, then calls clearTempCache on the game.
                if (state == 8) {
                    self.audioController.unloadPlayTextures();
                    self.audioController.unloadButtonTextures();
                    self.clearTempCache();
                    return;
                }

                // State 1 frees three texture lists by release and two asset lists through the
                // atlases.
                if (state == 1) {
                    UiAssetManager assets = self.audioController;
                    if (assets.selectEffects.size() > 0) {
                        for (index = 0; index < assets.selectEffects.size(); ++index) {
                            assets.selectEffects.get(index).texture.release();
                        }
                        assets.selectEffects.clear();
                    }
                    if (assets.selectOverlays.size() > 0) {
                        for (index = 0; index < assets.selectOverlays.size(); ++index) {
                            assets.selectOverlays.get(index).texture.release();
                        }
                        assets.selectOverlays.clear();
                    }
                    if (assets.selectExtras.size() > 0) {
                        for (index = 0; index < assets.selectExtras.size(); ++index) {
                            assets.selectExtras.get(index).texture.release();
                        }
                        assets.selectExtras.clear();
                    }
                    if (assets.selectAssets.size() > 0) {
                        for (index = 0; index < assets.selectAssets.size(); ++index) {
                            assets.engine.atlases.unloadTexture(assets.selectAssets.get(index));
                        }
                        assets.selectAssets.clear();
                    }
                    if (assets.selectExtraAssets.size() > 0) {
                        for (index = 0; index < assets.selectExtraAssets.size(); ++index) {
                            assets.engine.atlases.unloadTexture(assets.selectExtraAssets.get(index));
                        }
                        assets.selectExtraAssets.clear();
                    }
                    return;
                }

                if (state == 6) {
                    UiAssetManager assets = self.audioController;
                    if (assets.playBarEffects.size() > 0) {
                        for (index = 0; index < assets.playBarEffects.size(); ++index) {
                            assets.playBarEffects.get(index).texture.release();
                        }
                        assets.playBarEffects.clear();
                    }
                    if (assets.playBarOverlays.size() > 0) {
                        for (index = 0; index < assets.playBarOverlays.size(); ++index) {
                            assets.playBarOverlays.get(index).texture.release();
                        }
                        assets.playBarOverlays.clear();
                    }
                    if (assets.playBarAssets.size() > 0) {
                        for (index = 0; index < assets.playBarAssets.size(); ++index) {
                            assets.engine.atlases.unloadTexture(assets.playBarAssets.get(index));
                        }
                        assets.playBarAssets.clear();
                    }
                    // State 6 also drops the button textures, like state 8, after freeing its own
                    // three lists.
                    self.audioController.unloadButtonTextures();
                    return;
                }

                // State 7 frees the helper effect, overlay and asset lists, using the same
                // release-then-unload pattern as state 0.
                if (state == 7) {
                    UiAssetManager assets = self.audioController;
                    if (assets.helperEffects.size() > 0) {
                        for (index = 0; index < assets.helperEffects.size(); ++index) {
                            assets.helperEffects.get(index).texture.release();
                        }
                        assets.helperEffects.clear();
                    }
                    if (assets.helperOverlays.size() > 0) {
                        for (index = 0; index < assets.helperOverlays.size(); ++index) {
                            assets.helperOverlays.get(index).texture.release();
                        }
                        assets.helperOverlays.clear();
                    }
                    if (assets.helperAssets.size() > 0) {
                        for (index = 0; index < assets.helperAssets.size(); ++index) {
                            assets.engine.atlases.unloadTexture(assets.helperAssets.get(index));
                        }
                        assets.helperAssets.clear();
                    }
                    return;
                }

                // For any lastIndex not listed above, only the actor teardown and root shutdown
                // happen.
                return;
            }
            case 2: {
                DelayedShowAction delayedAction = (DelayedShowAction) target;
                Label2 label = (Label2) argument;
                // The label is hidden and detached only when stage.y is false; when it is true the
                // label is left as it is.
                if (!delayedAction.stage.y) {
                    label.visible = false;
                    label.detachSelf();
                    return;
                } else {
                    return;
                }
            }
            default: {
                // Reached for any kind other than 0, 1 or 2. The target is cast to TileAnimation
                // and is hidden and detached together with the label.
                final TileAnimation holder = (TileAnimation) target;
                Label2 label = (Label2) argument;
                holder.visible = false;
                holder.detachSelf();
                label.visible = false;
                label.detachSelf();
                return;
            }
        }
    }
}
