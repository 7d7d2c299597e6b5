package animation;

import com.meldeto.BBVM.game.BBVMgame;

import app.scene.DelayedShowAction;
import scene.GameState;
import app.scene.UiAssetManager;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BillingManager manager = (BillingManager) target;
                String productId = (String) argument;
                manager.connectThenQuery(productId);
                return;
            }
            case 1: {
                // Tears down the actors and assets of the screen that is being left.
                BBVMgame game = (BBVMgame) target;
                j3.a_2 root = (GuardedRunner) argument;
                final BBVMgame self = game;
                int index;
                if (self.menuSprites.size() > 0) {
                    for (index = 0; index < self.menuSprites.size(); ++index) {
                        self.menuSprites.get(index).b();
                        self.menuSprites.get(index).f();
                        self.menuSprites.get(index).u();
                        root.t(self.menuSprites.get(index));
                    }
                }

                self.menuSprites.clear();
                if (self.hudSprites.size() > 0) {
                    for (index = 0; index < self.hudSprites.size(); ++index) {
                        self.hudSprites.get(index).b();
                        self.hudSprites.get(index).f();
                        self.hudSprites.get(index).u();
                        root.t(self.hudSprites.get(index));
                    }
                }

                self.hudSprites.clear();
                if (self.iconSprites.size() > 0) {
                    for (index = 0; index < self.iconSprites.size(); ++index) {
                        self.iconSprites.get(index).b();
                        self.iconSprites.get(index).f();
                        self.iconSprites.get(index).u();
                        root.t(self.iconSprites.get(index));
                    }
                }

                self.iconSprites.clear();
                if (self.extraSprites.size() > 0) {
                    for (index = 0; index < self.extraSprites.size(); ++index) {
                        self.extraSprites.get(index).k0();
                        self.extraSprites.get(index).b();
                        self.extraSprites.get(index).f();
                        self.extraSprites.get(index).u();
                        root.t(self.extraSprites.get(index));
                    }
                }

                self.extraSprites.clear();
                if (self.buttonList.size() > 0) {
                    for (index = 0; index < self.buttonList.size(); ++index) {
                        self.buttonList.get(index).b();
                        self.buttonList.get(index).f();
                        self.buttonList.get(index).u();
                        root.t(self.buttonList.get(index));
                    }
                }

                self.buttonList.clear();
                if (self.tileSprites.size() > 0) {
                    for (index = 0; index < self.tileSprites.size(); ++index) {
                        self.tileSprites.get(index).b();
                        self.tileSprites.get(index).f();
                        self.tileSprites.get(index).u();
                        root.t(self.tileSprites.get(index));
                    }
                }

                self.tileSprites.clear();
                if (self.lineSprites.size() > 0) {
                    for (index = 0; index < self.lineSprites.size(); ++index) {
                        self.lineSprites.get(index).b();
                        self.lineSprites.get(index).f();
                        self.lineSprites.get(index).u();
                        root.t(self.lineSprites.get(index));
                    }
                }

                self.lineSprites.clear();
                if (self.shapeSprites.size() > 0) {
                    for (index = 0; index < self.shapeSprites.size(); ++index) {
                        self.shapeSprites.get(index).b();
                        self.shapeSprites.get(index).f();
                        self.shapeSprites.get(index).u();
                        root.t(self.shapeSprites.get(index));
                    }
                }

                self.shapeSprites.clear();
                if (self.gaugeSprites.size() > 0) {
                    for (index = 0; index < self.gaugeSprites.size(); ++index) {
                        self.gaugeSprites.get(index).b();
                        self.gaugeSprites.get(index).f();
                        self.gaugeSprites.get(index).u();
                        root.t(self.gaugeSprites.get(index));
                    }
                }

                self.gaugeSprites.clear();
                if (self.labelSprites.size() > 0) {
                    for (index = 0; index < self.labelSprites.size(); ++index) {
                        self.labelSprites.get(index).b();
                        self.labelSprites.get(index).f();
                        self.labelSprites.get(index).u();
                        root.t(self.labelSprites.get(index));
                    }
                }

                self.labelSprites.clear();
                if (self.overlaySprites.size() > 0) {
                    for (index = 0; index < self.overlaySprites.size(); ++index) {
                        self.overlaySprites.get(index).b();
                        self.overlaySprites.get(index).f();
                        self.overlaySprites.get(index).u();
                        root.t(self.overlaySprites.get(index));
                    }
                }

                self.overlaySprites.clear();
                if (self.buttonLabels.size() > 0) {
                    for (index = 0; index < self.buttonLabels.size(); ++index) {
                        self.buttonLabels.get(index).b();
                        self.buttonLabels.get(index).f();
                        self.buttonLabels.get(index).u();
                        root.t(self.buttonLabels.get(index));
                    }
                }

                self.buttonLabels.clear();
                if (self.textLabels.size() > 0) {
                    for (index = 0; index < self.textLabels.size(); ++index) {
                        self.textLabels.get(index).b();
                        self.textLabels.get(index).f();
                        self.textLabels.get(index).u();
                        root.t(self.textLabels.get(index));
                    }
                }

                self.textLabels.clear();
                if (self.stageSprites.size() > 0) {
                    for (index = 0; index < self.stageSprites.size(); ++index) {
                        self.stageSprites.get(index).b();
                        self.stageSprites.get(index).f();
                        self.stageSprites.get(index).k0();
                        self.stageSprites.get(index).u();
                        root.t(self.stageSprites.get(index));
                    }
                }

                self.stageSprites.clear();
                if (root.y() > 0) {
                    for (index = 0; index < root.y(); ++index) {
                        root.q(index).s(false);
                        root.q(index).b();
                        root.q(index).f();
                        root.q(index).u();
                    }
                }

                self.audioEngine.X();
                root.b();
                root.f();
                root.a_5 = false;
                root.b_4 = true;
                int state = GameState.lastIndex;
                if (state == 0) {
                    UiAssetManager assets = self.audioController;
                    if (assets.titleEffects.size() > 0) {
                        for (index = 0; index < assets.titleEffects.size(); ++index) {
                            assets.titleEffects.get(index).b.b();
                        }
                        assets.titleEffects.clear();
                    }
                    if (assets.titleOverlays.size() > 0) {
                        for (index = 0; index < assets.titleOverlays.size(); ++index) {
                            assets.titleOverlays.get(index).b.b();
                        }
                        assets.titleOverlays.clear();
                    }
                    if (assets.titleAssets.size() > 0) {
                        for (index = 0; index < assets.titleAssets.size(); ++index) {
                            assets.game.k.c(assets.titleAssets.get(index));
                        }
                        assets.titleAssets.clear();
                    }
                    return;
                }

                if (state == 8) {
                    self.audioController.unloadPlay();
                    self.audioController.unloadButtons();
                    self.clearTempCache();
                    return;
                }

                if (state == 1) {
                    UiAssetManager assets = self.audioController;
                    if (assets.selectEffects.size() > 0) {
                        for (index = 0; index < assets.selectEffects.size(); ++index) {
                            assets.selectEffects.get(index).b.b();
                        }
                        assets.selectEffects.clear();
                    }
                    if (assets.selectOverlays.size() > 0) {
                        for (index = 0; index < assets.selectOverlays.size(); ++index) {
                            assets.selectOverlays.get(index).b.b();
                        }
                        assets.selectOverlays.clear();
                    }
                    if (assets.selectExtras.size() > 0) {
                        for (index = 0; index < assets.selectExtras.size(); ++index) {
                            assets.selectExtras.get(index).b.b();
                        }
                        assets.selectExtras.clear();
                    }
                    if (assets.selectAssets.size() > 0) {
                        for (index = 0; index < assets.selectAssets.size(); ++index) {
                            assets.game.k.c(assets.selectAssets.get(index));
                        }
                        assets.selectAssets.clear();
                    }
                    if (assets.selectExtraAssets.size() > 0) {
                        for (index = 0; index < assets.selectExtraAssets.size(); ++index) {
                            assets.game.k.c(assets.selectExtraAssets.get(index));
                        }
                        assets.selectExtraAssets.clear();
                    }
                    return;
                }

                if (state == 6) {
                    UiAssetManager assets = self.audioController;
                    if (assets.playBarEffects.size() > 0) {
                        for (index = 0; index < assets.playBarEffects.size(); ++index) {
                            assets.playBarEffects.get(index).b.b();
                        }
                        assets.playBarEffects.clear();
                    }
                    if (assets.playBarOverlays.size() > 0) {
                        for (index = 0; index < assets.playBarOverlays.size(); ++index) {
                            assets.playBarOverlays.get(index).b.b();
                        }
                        assets.playBarOverlays.clear();
                    }
                    if (assets.playBarAssets.size() > 0) {
                        for (index = 0; index < assets.playBarAssets.size(); ++index) {
                            assets.game.k.c(assets.playBarAssets.get(index));
                        }
                        assets.playBarAssets.clear();
                    }
                    self.audioController.unloadButtons();
                    return;
                }

                if (state == 7) {
                    UiAssetManager assets = self.audioController;
                    if (assets.helperEffects.size() > 0) {
                        for (index = 0; index < assets.helperEffects.size(); ++index) {
                            assets.helperEffects.get(index).b.b();
                        }
                        assets.helperEffects.clear();
                    }
                    if (assets.helperOverlays.size() > 0) {
                        for (index = 0; index < assets.helperOverlays.size(); ++index) {
                            assets.helperOverlays.get(index).b.b();
                        }
                        assets.helperOverlays.clear();
                    }
                    if (assets.helperAssets.size() > 0) {
                        for (index = 0; index < assets.helperAssets.size(); ++index) {
                            assets.game.k.c(assets.helperAssets.get(index));
                        }
                        assets.helperAssets.clear();
                    }
                    return;
                }

                return;
            }
            case 2: {
                DelayedShowAction delayedAction = (DelayedShowAction) target;
                q3.b_2 label = (q3.b_2) argument;
                if (!delayedAction.stage.y) {
                    label.a_5 = false;
                    label.u();
                    return;
                } else {
                    return;
                }
            }
            default: {
                final SlotHolder holder = (SlotHolder) target;
                q3.b_2 label = (q3.b_2) argument;
                holder.a_5 = false;
                holder.u();
                label.a_5 = false;
                label.u();
                return;
            }
        }
    }
}
