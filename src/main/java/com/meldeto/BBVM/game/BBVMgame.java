package com.meldeto.BBVM.game;

import app.game.GameActivity;
import app.scene.MarkerInterface;

public final class BBVMgame extends GameActivity implements MarkerInterface {
}
