/*
 * When run, makes every view in the held list INVISIBLE through TransitionUtils.
 */
package app.fragment;

import android.view.View;

import java.util.ArrayList;

public final class HideViewsRunnable implements Runnable{
	public final ArrayList list;

	public HideViewsRunnable(ArrayList list){
		this.list=list;
	}

	@Override
	public void run(){
		TransitionUtils.setViewVisibility(this.list, View.INVISIBLE);
	}
}
