package app.scene;
import java.util.ArrayList;
import animation.BeatData;
import animation.GuardedRunner;
import animation.DispatchTask2;
import analysis.AmplitudeData;
import bitmap.ImageData;
import builder.TextureUploadTask;
import builder.UploadResult;
import cell.CellSprite;
import factory.Clock;
import format.TextureFormat;
import motion.Animator;
import region.TextureRegion;
import sprite.Sprite;
import texture.TextureAtlas;
import timer.DelayedCall;

public final class GameBoard {

    public boolean isReady;
    public boolean locked = false;
    public GuardedRunner leftChannel, noteLayer;
    public CellSprite frameSet;
    public long startTime;
    public final BeatData gameTimer = new BeatData();

    public Board board;
    public EndCallback endCallback;
    public final Animator animator;
    public final AudioManager beatClock;
    public final ArrayList<Sprite> sprites, markers;
    public final ArrayList<CellSprite> bars;

    public final void resetBars()
    {
        sprites.get(68).visible = false;
        sprites.get(68).reset();
        sprites.get(68).enabled = true;
        sprites.get(69).visible = false;
        sprites.get(69).reset();
        sprites.get(69).enabled = true;
        sprites.get(70).visible = false;
        sprites.get(70).reset();
        sprites.get(70).enabled = true;
        sprites.get(71).visible = false;
        sprites.get(71).reset();
        sprites.get(71).enabled = true;
        sprites.get(72).visible = false;
        sprites.get(72).enabled = true;
    }

    public final int colorMode() {

        // Components are compared exactly as floats, so a colour that differs by any rounding
        // falls through to 2. Three colours give 1, pure white gives 0, any other gives 2.
        if((((bars.get(GameState.selectedIndex).red==0.3254f) && (bars.get(GameState.selectedIndex).green==1f) && (bars.get(GameState.selectedIndex).blue==0.3254f)))) {
            return 1;
        }
        else if((((bars.get(GameState.selectedIndex).red==0.2277f) && (bars.get(GameState.selectedIndex).green==0.7f) && (bars.get(GameState.selectedIndex).blue==0.2277f)))) {
            return 1;
        }
        else if((((bars.get(GameState.selectedIndex).red==1f) && (bars.get(GameState.selectedIndex).green==0.3254f) && (bars.get(GameState.selectedIndex).blue==0.3254f)))) {
            return 1;
        }
        else if((((bars.get(GameState.selectedIndex).red==1f) && (bars.get(GameState.selectedIndex).green==1f) && (bars.get(GameState.selectedIndex).blue==1f)))) {
            return 0;
        }
        else {
            return 2;
        }
    }

    public final void buildSpectrum(AmplitudeData b) {
        // The old results are cleared first, so an empty input leaves count at 0 and no arrays.
        gameTimer.count = 0;
        gameTimer.times = null;
        gameTimer.types = null;
        double[] f;
        int displayWidth = b.count;
        int[] illegalFreq = b.values;
        f = new double[displayWidth];

        // three-point smoothing of the raw amplitudes
        if (displayWidth == 1)
        {
            f[0] = illegalFreq[0];
        }
        else if (displayWidth == 2)
        {
            f[0] = illegalFreq[0];
            f[1] = illegalFreq[1];
        }
        else if (displayWidth > 2)
        {
            f[0] = illegalFreq[0] / 2.0 + illegalFreq[1] / 2.0;
            for (int i = 1; i < displayWidth - 1; i++)
                f[i] = illegalFreq[i - 1] / 3.0 + illegalFreq[i] / 3.0 + illegalFreq[i + 1] / 3.0;
            f[displayWidth - 1] = illegalFreq[displayWidth - 2] / 2.0 + illegalFreq[displayWidth - 1] / 2.0;
        }

        // Starting at 1 keeps s at most 1, so amplitudes are only ever scaled down, never up.
        double max = 1;
        for (int i = 0; i < displayWidth; i++)
            if (f[i] > max) max = f[i];

        double s = 1;
        double max2 = 255;
        // A peak of 510 gives s = 0.5, which fits the smoothed values into the 0..255 histogram.
        if (max > max2) s = max2 / max;

        int[] amplitudCount = new int[256];

        max = 0;
        for (int i = 0; i < displayWidth; i++)
        {
            int a = (int) (f[i] * s);
            if (a < 0) a = 0;
            if (a > 255) a = 255;

            if (a > max) max = a;
            amplitudCount[a]++;
        }

        // lower the ceiling until about one percent of the values lie above it
        int blankCount = 0;
        // Counts down from the top of the histogram until the values above the ceiling reach
        // displayWidth / 100. For 1000 values that is 10. Below 100 values the limit is 0 and the
        // loop does not run. The ceiling never drops below 2.
        while (max > 2 && blankCount < displayWidth / 100)
        {
            blankCount += amplitudCount[(int) max];
            max--;
        }

        double[] v = new double[displayWidth];
        double r = max;
        for (int i = 0; i < displayWidth; i++)
        {
            double x = f[i];
            double n = 0;
            v[i] = (x * s - n) / (r - n);
            n = 0;
            if (v[i] < n) v[i] = n;
            n = 1;
            if (v[i] > n) v[i] = n;
            // Values are clamped to 0..1 before squaring, so the result stays in 0..1 and low
            // amplitudes are pushed further down.
            v[i] *= v[i];
        }
        gameTimer.times = new double[1];

        gameTimer.count = displayWidth;
        gameTimer.times = new double[displayWidth];
        System.arraycopy(v, 0, gameTimer.times, 0, displayWidth);
        gameTimer.types = new int[gameTimer.count];

        for (int i = 0; i < gameTimer.count; i++)
        {
            // Because times is in 0..1, types runs from 0 to 40.
            gameTimer.types[i] = (int) (gameTimer.times[i] * 40);
        }

        ArrayList<Float> mLocList;
        mLocList = new ArrayList<>();
        mLocList.add(0f);

        ArrayList<ArrayList<Float>> noteList;
        noteList = new ArrayList<>();

        if (this.gameTimer.types.length > 0)
        {
            // One step per sample, so all samples together span the first bar's width.
            float step = (this.bars.get(0).endX - this.bars.get(0).startX) / this.gameTimer.count;
            int len = gameTimer.types.length;
            noteList.add(new ArrayList<>());
            float currentPos = 0f;
            int noteIndex = 0;
            for (int i = 0; i < len; i++)
            {
                float carryX = currentPos + step;
                // A strip stops before x reaches 2048, the atlas width. The sample that would
                // cross it opens a new strip starting at 0.
                if (carryX < 2048f)
                {
                    // Each sample adds four floats: start x, 0, end x and its level.
                    noteList.get(noteIndex).add(currentPos);
                    noteList.get(noteIndex).add(0f);
                    noteList.get(noteIndex).add(carryX);
                    noteList.get(noteIndex).add((float) gameTimer.types[i]);
                }
                else
                {
                    // the strip is full: start a new one
                    mLocList.add(mLocList.get(mLocList.size() - 1) + currentPos);

                    noteIndex++;
                    ArrayList<Float> nl;
                    nl = new ArrayList<>();
                    nl.add(0f);
                    nl.add(0f);
                    carryX = step;
                    nl.add(carryX);
                    nl.add((float) gameTimer.types[i]);
                    noteList.add(nl);
                }
                currentPos = carryX;
                if (i == len - 1)
                {
                    mLocList.add(currentPos);
                }
            }

            // each 2048x2048 atlas holds up to 51 strips
            int bitmapLimit = 51;
            // For example, 120 strips need ceil(120 / 51) = 3 atlases.
            int nMaps = (int)Math.ceil(noteList.size() / (double)bitmapLimit);
            int currentList = 0;
            for (int iChunk = 0; iChunk < nMaps; iChunk++)
            {
                TextureAtlas glb = new TextureAtlas(2048, 2048, TextureFormat.DEFAULT);
                ImageData noteTex = new ImageData(2048);
                this.beatClock.stopTextures.add(glb);

                for (int iBitmap = 0; iBitmap < bitmapLimit; iBitmap++)
                {
                    // Only the last atlas can be left partly filled.
                    if (currentList >= noteList.size()) continue;
                    TextureRegion text = Clock.createRegion(glb, new NoteTextureSource(noteTex, noteList, currentList));
                    this.beatClock.stopSprites.add(text);
                    currentList++;
                }
                // A failed build is only printed. The atlas is still handed to the texture
                // manager.
                try
                {
                    glb.build(new TextureUploadTask<>());
                }
                catch (UploadResult.WriteException e)
                { e.printStackTrace(); }
                this.beatClock.engine.textureManager.load(glb);
            }
            if(this.beatClock.stopSprites.size()>0)
            {
                for (int i = 0; i < this.beatClock.stopSprites.size(); i++)
                {
                    Sprite marker;
                    // There is one marker per strip, placed at that strip's offset plus 640.
                    marker = new Sprite(mLocList.get(i) + 640f, 0f, this.beatClock.stopSprites.size() > 0? this.beatClock.stopSprites.get(i) : null);
                    marker.layer = 1;
                    marker.setColor(0.5f, 0.5f, 0.5f, 0.5f);
                    marker.visible = false;
                    marker.enabled = true;
                    this.markers.add(marker);
                    this.noteLayer.attach(marker);
                }
            }
            this.leftChannel.clearHandlers();
            this.leftChannel.addHandler(new DelayedCall(10f, false, new StateTask(this, 0)));
        }
    }

    public final void startAnalysis()
    {
        beatClock.clear();
        animator.post(new DispatchTask2(this,1));
        // The start time is in milliseconds. It is taken after the dispatch task has been posted
        // and before loading begins on its own thread.
        startTime = System.nanoTime() / 1000000;
        isReady = true;
        StartOnReadyHandler a;
        a = new StartOnReadyHandler(this);
        new Thread(new LoadTask(this, a, 0)).start();
    }

}
