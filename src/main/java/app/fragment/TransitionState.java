/*
 * Holds fragments, nested child states and ViewModelStores as three lists; states nest into a tree
 * through children.
 */
package app.fragment;

import java.util.List;

public final class TransitionState{
	public final List<Fragment> fragments;
	public final List<TransitionState> children;
	public final List<androidx.lifecycle.ViewModelStore> callbacks;

	public TransitionState(List<Fragment> list, List<TransitionState> list2, List<androidx.lifecycle.ViewModelStore> list3){
		this.fragments=list;
		this.children=list2;
		this.callbacks=list3;
	}
}
