/*
 * Finishes loading a track once its video reports a duration, and does nothing on updates where
 * state.videoView.getDuration() returns -1. When a duration is reported, it sets the timer count
 * and reads a saved chart from the temp folder under the external files directory. The chart is
 * parsed with SAX into state.hitShapes. state.renderQueue is then rebuilt from placeholder events
 * plus four events per chart entry, state.progress is added up and a Board hud is built. Finally
 * it picks a tint from GameState.mediaType, schedules ScaleSequenceStarter on the music player 3 s
 * later, and clears view's update handlers.
 */
package app.scene;

import animation.ChartXmlHandler;
import animation.TileAnimation;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timer.DelayedCall;
import update.UpdateHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Objects;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class TrackLoadAction implements UpdateHandler {

    /**
     * Screen state read and written throughout; the other fields go unchanged to
     * ScaleSequenceStarter, and view is also used for clearing handlers.
     */
    public final StageScreen state;
    public final BarSprite sprite;
    public final Sprite context;
    public final TileAnimation listener;
    public final Sprite stage;
    public final Sprite panel;
    public final Label2 clip;
    public final BarSprite view;
    public final Label frames;
    public final Sprite timeline;
    public final Sprite label;
    public final Label2 track;
    public final float speed;
    // ExitClickHandler's name for state.
    public final StageScreen nextButton;

    public TrackLoadAction(StageScreen state, BarSprite sprite, Sprite context, TileAnimation listener, Sprite stage,
                    Sprite panel, Label2 clip, BarSprite view, Label frames, Sprite timeline, Sprite label, Label2 track, float speed) {
        this.state = state;
        this.sprite = sprite;
        this.context = context;
        this.listener = listener;
        this.stage = stage;
        this.panel = panel;
        this.clip = clip;
        this.view = view;
        this.frames = frames;
        this.timeline = timeline;
        this.label = label;
        this.track = track;
        this.speed = speed;
        this.nextButton = state;
    }

    @Override
    public void onUpdate(float time) {

        // A duration of -1 is treated as not ready, and the handler stays idle until an update
        // returns another value.
        if (state.videoView.getDuration() != -1) {

            // multiplier is reset to 1 and GameState.timerCount takes the video duration before
            // the chart is read.
            state.multiplier = 1;

            GameState.timerCount = state.videoView.getDuration();

            // checking for saved chart
            File chartFile = null;

            // With no misses the chart is named after the difficulty, so HARD reads temp/hard.btm;
            // any other missCount reads temp/info.btm.
            if (state.missCount == 0) {

                File filesDir = state.context.getExternalFilesDir(null);
                Objects.requireNonNull(filesDir);
                String path = filesDir.getPath() + "/" + "temp" + "/" + GameState.difficultyName.toLowerCase() + ".btm";
                chartFile = new File(path);

            } else {

                File filesDir = state.context.getExternalFilesDir(null);
                Objects.requireNonNull(filesDir);
                String path = filesDir.getPath() + "/" + "temp" + "/" + "info.btm";
                chartFile = new File(path);

            }

            // The queue is emptied first so events from an earlier load are not mixed with the new
            // ones.
            state.renderQueue.clear2();

            InputStream inputStream = null;
            // Any exception from here to the prints, such as a missing chart file or a parse
            // error, is swallowed, and the code still goes on to the tint and the delayed start.
            try {
                inputStream = new FileInputStream(chartFile);

                SAXParserFactory factory = SAXParserFactory.newInstance();
                // ChartXmlHandler matches tags by localName, which a parser reports only when it
                // is namespace aware (Android's is by default, the JVM's is not).
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                ChartXmlHandler chartXmlHandler = new ChartXmlHandler();
                parser.parse(inputStream, chartXmlHandler);
                inputStream.close();

                // hitShapes is replaced by the handler's positions list, which the next test
                // checks for null and for being empty.
                state.hitShapes = chartXmlHandler.positions;

                if (state.hitShapes != null && state.hitShapes.size() > 0) {

                    // With timerValue 120, 1000 / (120 / 60.0) is 500, so timerBase is 15 / (500 /
                    // 4) = 0.12; with timerCount 60000 and comboCount 0, timerRate is (60000 - 0)
                    // / 500 × 4 = 480.
                    GameState.timerIndex = GameState.comboCount;
                    GameState.timerBase = (float) ((double)(15) / (1000.0 / (GameState.timerValue / 60.0) / 4));
                    GameState.timerRate =
                            ((double)(GameState.timerCount - GameState.timerIndex)) / (1000.0 / (GameState.timerValue / 60.0)) * 4;

                    // i is compared as a double, so a timerRate of 480.0 adds 480 TouchEvents and
                    // 480.5 adds 481.
                    for (int i = 0; i < GameState.timerRate; i++) {

                        TouchEvent effect = new TouchEvent();
                        state.renderQueue.add(effect);

                    }

                    // iterate through chart to create score breakdown//
                    for (int i = 0; i < state.hitShapes.size(); i++) {

                        // Entry i fills queue slots 4i to 4i+3 from its four sub-values, so entry
                        // 2 writes slots 8 to 11.
                        state.renderQueue.setEvent(i * 4, state.hitShapes.get(i).getRank(0),
                                state.hitShapes.get(i).getTime(0), state.hitShapes.get(i).getCount(0),
                                state.hitShapes.get(i).getRatio(0));

                        state.renderQueue.setEvent((i * 4) + 1, state.hitShapes.get(i).getRank(1),
                                state.hitShapes.get(i).getTime(1), state.hitShapes.get(i).getCount(1),
                                state.hitShapes.get(i).getRatio(1));

                        state.renderQueue.setEvent((i * 4) + 2, state.hitShapes.get(i).getRank(2),
                                state.hitShapes.get(i).getTime(2), state.hitShapes.get(i).getCount(2),
                                state.hitShapes.get(i).getRatio(2));

                        state.renderQueue.setEvent((i * 4) + 3, state.hitShapes.get(i).getRank(3),
                                state.hitShapes.get(i).getTime(3), state.hitShapes.get(i).getCount(3),
                                state.hitShapes.get(i).getRatio(3));

                        // For each sub-value, progress grows by its count when that is non-zero,
                        // otherwise by the length of digitsOf(time) when time is non-zero,
                        // otherwise by one nextProgress() call unless rank is -1; count 0, time 0
                        // and rank -1 adds nothing.
                        if (state.hitShapes.get(i).getCount(0) != 0) {

                            state.progress = state.progress + state.hitShapes.get(i).getCount(0);

                        } else if (state.hitShapes.get(i).getTime(0) != 0) {

                            state.progress = state.progress + state.digitsOf(state.hitShapes.get(i).getTime(0)).length;

                        } else if (state.hitShapes.get(i).getRank(0) != -1) {

                            state.nextProgress();

                        }

                        if (state.hitShapes.get(i).getCount(1) != 0) {

                            state.progress = state.progress + state.hitShapes.get(i).getCount(1);

                        } else if (state.hitShapes.get(i).getTime(1) != 0) {

                            state.progress = state.progress + state.digitsOf(state.hitShapes.get(i).getTime(1)).length;

                        } else if (state.hitShapes.get(i).getRank(1) != -1) {

                            state.nextProgress();

                        }

                        if (state.hitShapes.get(i).getCount(2) != 0) {

                            state.progress = state.progress + state.hitShapes.get(i).getCount(2);

                        } else if (state.hitShapes.get(i).getTime(2) != 0) {

                            state.progress = state.progress + state.digitsOf(state.hitShapes.get(i).getTime(2)).length;

                        } else if (state.hitShapes.get(i).getRank(2) != -1) {

                            state.nextProgress();

                        }
                        if (state.hitShapes.get(i).getCount(3) != 0) {

                            state.progress = state.progress + state.hitShapes.get(i).getCount(3);

                        } else if (state.hitShapes.get(i).getTime(3) != 0) {

                            state.progress = state.progress + state.digitsOf(state.hitShapes.get(i).getTime(3)).length;

                        } else if (state.hitShapes.get(i).getRank(3) != -1) {

                            state.nextProgress();

                        }
                    }
                }

                // four events per chart entry, minus the trailing three
                state.hud = new Board(state.host, state.audio, state.stage, state.musicPlayer,
                        state.leftPanel, state.resources, state.gameState, state.hitShapes.size() * 4 - 3);
                // The hud exists only when parsing got this far, and its latency is fixed at 300.
                state.hud.latency = 300.0F;

                System.out.println(state.hitShapes.size());
                System.out.println(GameState.timerRate);
                System.out.println(GameState.timerCount);
                System.out.println(GameState.comboCount);
                System.out.println(GameState.timerValue);
                System.out.println(state.progress);
            } catch (Exception e) {

            } finally {
                // Closes the stream on paths where an exception skipped the close above.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            float[] tint;

            // mediaType must be non-null. Tags km4 and kmv get an all-zero tint; the tint is passed
            // on to ScaleSequenceStarter.
            if (GameState.mediaType.equals("km4") || GameState.mediaType.equals("kmv")) {

                tint = new float[]{
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f
                };

            } else {

                tint = new float[]{
                    1.0f,
                    0.876f,
                    0.745f,
                    1.0f
                };
            }

            //Begin timer after a 3 second delay on the game state//
            state.musicPlayer.registerUpdateHandler(new DelayedCall(3.0F, false, new ScaleSequenceStarter(this,
                    sprite, context, listener, stage, panel, clip, view, frames, timeline, label, track, speed, tint)));

            // Every update handler registered on view is cleared once the delayed start has been
            // registered on musicPlayer.
            view.clearUpdateHandlers();
        }
    }
}
