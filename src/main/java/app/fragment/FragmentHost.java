/*
 * Base for hosts tied to a FragmentActivity: the activity serves as both Activity and Context, its
 * Handler is required, and each host owns one FragmentRegistry, which ActionRecorder reaches
 * through store.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import core.ComponentBase;

import java.util.Objects;

public abstract class FragmentHost<E> extends ComponentBase{
	public final FragmentRegistry store=new FragmentRegistry();
	public final Activity activity;
	public final Context context;
	public final Handler handler;
	
	public FragmentHost(FragmentActivity fragmentActivity){
		Handler handler2=fragmentActivity.handler;
		this.activity=fragmentActivity;
		this.context=fragmentActivity;
		// Construction fails with a NullPointerException if the activity has no handler.
		this.handler=(Handler)Objects.requireNonNull(handler2, "handler == null");
	}
}
