/*
 * When run, notifies the entering and exiting fragments through TransitionUtils, then applies the
 * stored epicenter rectangle to the container through the TransitionImpl.
 */
package app.fragment;

import android.graphics.Rect;
import android.view.View;

import transition.TransitionCallback;

public final class EpicenterRunnable implements Runnable{
	public final Fragment enterFragment;
	public final Fragment exitFragment;
	public final boolean isPop;
	public final TransitionCallback callback;
	public final View container;
	public final TransitionImpl impl;
	public final Rect epicenter;

	public EpicenterRunnable(Fragment enterFragment, Fragment exitFragment, boolean z, TransitionCallback callback, View view, TransitionImpl transitionImpl, Rect rect){
		this.enterFragment=enterFragment;
		this.exitFragment=exitFragment;
		this.isPop=z;
		this.callback=callback;
		this.container=view;
		this.impl=transitionImpl;
		this.epicenter=rect;
	}

	@Override
	public void run(){
		TransitionUtils.notifyFragments(this.enterFragment, this.exitFragment, this.isPop);
		// With no container view there is nothing to apply the epicenter to, so only the
		// notification runs.
		View view=this.container;
		if(view!=null){
			this.impl.setEpicenter(view, this.epicenter);
		}
	}
}
