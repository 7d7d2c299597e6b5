/*
 * When run, removes the stored view as a target of the transition, adds the views TransitionUtils
 * collects for the fragment to sharedIn, and then leaves the stored view as the only entry of
 * sharedOut.
 */
package app.fragment;

import android.view.View;

import java.util.ArrayList;

public final class TransitionStartRunnable implements Runnable{
	public final Object transition;
	public final TransitionImpl transitionImpl;
	public final View view;
	public final Fragment fragment;
	public final ArrayList enteringViews;
	public final ArrayList sharedIn;
	public final ArrayList sharedOut;
	public final Object overlay;

	public TransitionStartRunnable(Object obj, TransitionImpl transitionImpl, View view, Fragment fragment, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, Object obj2){
		this.transition=obj;
		this.transitionImpl=transitionImpl;
		this.view=view;
		this.fragment=fragment;
		this.enteringViews=arrayList;
		this.sharedIn=arrayList2;
		this.sharedOut=arrayList3;
		this.overlay=obj2;
	}

	@Override
	public void run(){
		Object obj=this.transition;
		if(obj!=null){
			this.transitionImpl.removeTarget(obj, this.view);
			ArrayList views=TransitionUtils.collectViews(this.transitionImpl, this.transition, this.fragment, this.enteringViews, this.view);
			this.sharedIn.addAll(views);
		}
		if(this.sharedOut!=null){
			// replaceTargets must run before sharedOut is cleared, since it reads the old targets
			// it swaps for the single view.
			if(this.overlay!=null){
				ArrayList arrayList=new ArrayList();
				arrayList.add(this.view);
				this.transitionImpl.replaceTargets(this.overlay, this.sharedOut, arrayList);
			}
			this.sharedOut.clear();
			this.sharedOut.add(this.view);
		}
	}
}
