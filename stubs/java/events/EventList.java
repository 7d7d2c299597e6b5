package events;

import java.util.ArrayList;

/**
 * Stand-in for the support-library list that ActionRecorder holds as kind 2 (R8 merged that
 * class into it); only its size is read.
 */
public class EventList extends ArrayList<Object> {
}
