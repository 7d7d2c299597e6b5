package app.scene;

import text.Label2;

import app.fragment.ActionRecorder;
import java.util.ArrayList;

public final class LayoutUtil {
   /** Returns the list item at the position the mapper gives for {@code index - offset}. */
   public static Object getOffsetItem(int index, int offset,
                                      ActionRecorder mapper, ArrayList list) {
      // offset is subtracted before mapping, so index 5 and offset 2 look up getButton(3).
      return list.get(mapper.getButton(index - offset));
   }

   /** Returns the list item at the position the scene's recorder gives for {@code index}. */
   public static Object spriteAt(GameBoard scene, int index, ArrayList list) {
      return list.get(scene.cellData.getButton(index));
   }

   /** Calls setScaleCenter with x and factor / ratio, then setScale with y. */
   public static void setScaledPosition(float factor, float ratio,
                                        Label2 label, float x, float y) {
      // setScaleCenter gets factor / ratio. A ratio of zero gives infinity or NaN in float
      // division, not an exception.
      label.setScaleCenter(x, factor / ratio);
      label.setScale(y);
   }
}
