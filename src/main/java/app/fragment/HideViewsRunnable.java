package app.fragment;

import java.util.ArrayList;

public final class HideViewsRunnable implements Runnable{
	public final ArrayList list;

	public HideViewsRunnable(ArrayList list){
		this.list=list;
	}

	/**
	 * INVISIBLE hides the views but keeps the space they take in layout.
	 */
	@Override
	public void run(){
		// 4 is View.INVISIBLE
		TransitionUtils.setViewVisibility(this.list, 4);
	}
}
