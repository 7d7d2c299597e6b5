/*
 * Touch handler that empties the export name field when a finger lifts inside the field's
 * clear-icon area.
 */
package animation;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meldeto.BBVM.engine.Export_activity;

public final class ClearTextTouchListener implements View.OnTouchListener {

	public final Export_activity activity;
	
	public ClearTextTouchListener(Export_activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.clearIcon != null && event.getAction()==MotionEvent.ACTION_UP)
        {
     
            // 判断触摸点是否在EditText里面
            int ClearX = (int)event.getRawX();
            int ClearY = (int)event.getRawY();
            Rect rect = new Rect();
            activity.saveText.getGlobalVisibleRect(rect);
           
            // 获取右侧图标范围
          	int ClearFrom=rect.right-100;
          	rect.left = ClearFrom;
          	if(rect.contains(ClearX, ClearY))// 若触摸点在 右侧图标 内，则清空EditText内容
        	{
          		activity.saveText.setText("");
        	}
          	             
        }

        // Returns false even after clearing, so the field still gets the touch for its normal
        // handling.
        return false;
	}

}
