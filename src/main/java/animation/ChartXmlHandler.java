/*
 * SAX handler that reads a chart file into a list of SaveData entries and a few global values.
 * startDocument creates the positions list, each postion element opens a new SaveData, its m1 to
 * m4 children fill slots 0 to 3, and the closing postion tag appends it to positions. A base
 * element writes bpm, start and ttb straight into static GameState fields. The handler keeps state
 * between callbacks, so one instance should parse one document at a time, and positions is only
 * valid after startDocument.
 */
package animation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.scene.GameState;
import app.scene.SaveData;
import text.TextBuilder;

public final class ChartXmlHandler extends DefaultHandler {

    /**
     * Name of the element most recently opened, cleared by every closing tag; characters uses it
     * to decide which text to keep.
     */
    public String currentTag;
    public SaveData currentPosition;
    public ArrayList positions;
    /**
     * Text gathered from the listed tags; this class never resets it, so text from every matching
     * element piles up in document order.
     */
    public String textBuffer = "";

    @Override
    public final void startDocument() {
        positions = new ArrayList();
    }

    @Override
    public final void startElement(String uri, String localName, String tagName, Attributes attributes) {
        // Elements are matched on localName, and the spelling postion must match the file exactly.
        if ("postion".equals(localName))
            currentPosition = new SaveData();
        else
            if (localName.equals("base")) {
                // A missing or non-numeric attribute here throws from parseDouble or parseInt and
                // stops the parse.
                GameState.timerValue = Double.parseDouble(attributes.getValue("bpm"));
                GameState.comboCount = Integer.parseInt(attributes.getValue("start"));
                GameState.scoreBoost = Integer.parseInt(attributes.getValue("ttb"));
            } else
                if ("m1".equals(localName)) {
                    // m1 to m4 must sit inside a postion element; outside one, currentPosition is
                    // null and the field writes throw NullPointerException.
                    SaveData position = currentPosition;
                    int rank = Integer.parseInt(attributes.getValue("button"));
                    if (rank >= 0 && !position.hasSaved) {
                        String title = GameState.sceneTitle;
                    }
                    // button, arrow, hit and time go to rank, time, count and ratio for slot 0;
                    // m2, m3 and m4 do the same for slots 1, 2 and 3.
                    position.rank0 = rank;
                    currentPosition.time0 = Long.parseLong(attributes.getValue("arrow"));
                    SaveData position1 = currentPosition;
                    int count = Integer.parseInt(attributes.getValue("hit"));
                    // hasSaved ends up true when hit is above 1 and false otherwise, so the last m
                    // element read decides it: m1 hit=3 then m2 hit=1 leaves it false.
                    if (count > 1) {
                        if (!position1.hasSaved)
                            position1.hasSaved = true;
                    } else {
                        position1.hasSaved = false;
                    }
                    position1.count0 = count;
                    currentPosition.ratio0 = Double.parseDouble(attributes.getValue("time"));
                } else
                    if ("m2".equals(localName)) {
                        SaveData position2 = currentPosition;
                        int rank = Integer.parseInt(attributes.getValue("button"));
                        if (rank >= 0 && !position2.hasSaved) {
                            String title = GameState.sceneTitle;
                        }
                        position2.rank1 = rank;
                        currentPosition.time1 = Long.parseLong(attributes.getValue("arrow"));
                        SaveData position3 = currentPosition;
                        int count = Integer.parseInt(attributes.getValue("hit"));
                        if (count > 1) {
                            if (!position3.hasSaved)
                                position3.hasSaved = true;
                        } else {
                            position3.hasSaved = false;
                        }
                        position3.count1 = count;
                        currentPosition.ratio1 = Double.parseDouble(attributes.getValue("time"));
                    } else
                        if ("m3".equals(localName)) {
                            SaveData position4 = currentPosition;
                            int rank = Integer.parseInt(attributes.getValue("button"));
                            if (rank >= 0 && !position4.hasSaved) {
                                String title = GameState.sceneTitle;
                            }
                            position4.rank2 = rank;
                            currentPosition.time2 = Long.parseLong(attributes.getValue("arrow"));
                            SaveData position5 = currentPosition;
                            int count = Integer.parseInt(attributes.getValue("hit"));
                            if (count > 1) {
                                if (!position5.hasSaved)
                                    position5.hasSaved = true;
                            } else {
                                position5.hasSaved = false;
                            }
                            position5.count2 = count;
                            currentPosition.ratio2 = Double.parseDouble(attributes.getValue("time"));
                        } else
                            if ("m4".equals(localName)) {
                                SaveData position6 = currentPosition;
                                int rank = Integer.parseInt(attributes.getValue("button"));
                                if (rank >= 0 && !position6.hasSaved) {
                                    String title = GameState.sceneTitle;
                                }
                                position6.rank3 = rank;
                                currentPosition.time3 = Long.parseLong(attributes.getValue("arrow"));
                                SaveData position7 = currentPosition;
                                int count = Integer.parseInt(attributes.getValue("hit"));
                                if (count > 1) {
                                    if (!position7.hasSaved)
                                        position7.hasSaved = true;
                                } else {
                                    position7.hasSaved = false;
                                }
                                position7.count3 = count;
                                currentPosition.ratio3 = Double.parseDouble(attributes.getValue("time"));
                            }
        currentTag = localName;
    }

    @Override
    public final void characters(char[] values, int start, int length) {
        // Text is kept only while a position is open and the current tag is one of the listed
        // names; each chunk is appended, since SAX may split one text run over several calls.
        if (currentPosition != null) {
            String value = new String(values, start, length);
            if ("m1".equals(currentTag) || "m2".equals(currentTag) || "m3".equals(currentTag)
                    || "m4".equals(currentTag) || "soundname".equals(currentTag) || "ttb".equals(currentTag)
                    || "start".equals(currentTag) || "delay".equals(currentTag)) {
                textBuffer = TextBuilder.concat(new StringBuilder(), textBuffer, value);
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String tagName) {
        // Closing postion stores the entry; closing information drops the open entry without
        // storing it.
        if (currentPosition != null && "postion".equals(localName)) {
            positions.add(currentPosition);
            currentPosition = null;
        } else if (currentPosition != null && "information".equals(localName)) {
            currentPosition = null;
        }
        currentTag = null;
    }

}
