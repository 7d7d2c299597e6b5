/*
 * Wraps one untyped data object whose meaning is chosen by kind, and each method casts data to the
 * type it needs: an application Context for permission checks, a list of TouchEvent cells for
 * chart editing and XML export, an EventList, a TaskRunner or TaskSource for task results, or a
 * FragmentHost for its registry. A method whose cast does not match what the constructor stored
 * throws ClassCastException. For the cell list, callers add events, edit them by index with the
 * set and reset methods, then call saveXml, which trims and pads the list before writing it.
 */
package app.fragment;

import android.content.Context;
import android.util.Xml;

import app.scene.GameState;
import app.scene.TouchEvent;

import core.ComponentBase;

import games.services.TaskRunner;
import games.services.ValueProvider;

import events.EventList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tasks.Listener;
import tasks.Result;
import tasks.TaskSource;

import debug.Log2;

import org.xmlpull.v1.XmlSerializer;

public final class ActionRecorder implements Listener, ValueProvider{
	public final int kind;
	public Object data;

	/**
	 * Kind 6 starts an empty ArrayList for the event cells; every other kind starts an empty
	 * HashMap, so the list methods need kind 6.
	 */
	public ActionRecorder(int kind){
		this.kind=kind;
		if(kind!=6){
			this.data=new HashMap();
		}else{
			this.data=new ArrayList();
		}
	}

	/**
	 * Returns true at the first permission the stored Context reports as denied (checkPermission
	 * gives -1, PackageManager.PERMISSION_DENIED, for this process id and uid), and false if all
	 * are granted or the array is empty. A null entry throws only if it is reached before a denied
	 * permission.
	 */
	public boolean anyPermissionDenied(String... permissions){
		for(String p: permissions){
			Context context=(Context)this.data;
			if(p==null){
				throw new IllegalArgumentException("permission is null");
			}
			if(context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid())==-1){
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only cells 0..i, so i names the last cell to export: with 10 cells and i=5 the list
	 * shrinks to 6. The trim and the padding change the list itself, even if writing then fails.
	 * On a serializer or IO error it prints the stack trace and returns false.
	 */
	public boolean saveXml(int i, String str, final String fileName){
		if(((ArrayList)this.data).size()>i+1){
			((ArrayList)this.data).subList(i+1, ((ArrayList)this.data).size()).clear();
		}
		FileOutputStream fileOutputStream=null;
		try{
			File file=new File(str);
			if(!file.exists()){
				file.mkdirs();
			}
			XmlSerializer newSerializer=Xml.newSerializer();
			File file2=new File(file, fileName);
			fileOutputStream=new FileOutputStream(file2);
			newSerializer.setOutput(fileOutputStream, "utf-8");
			newSerializer.startDocument("utf-8", Boolean.TRUE);
			newSerializer.startTag(null, "information");
			newSerializer.startTag(null, "base");
			newSerializer.attribute(null, "bpm", String.valueOf(GameState.timerValue));
			newSerializer.attribute(null, "start", String.valueOf(GameState.timerIndex));
			// pad the list with empty events up to a multiple of four
			for(int i2=0; i2<4; i2++){
				if(((ArrayList)this.data).size()%4!=0){
					TouchEvent event=new TouchEvent();
					((ArrayList)this.data).add(event);
				}
			}
			// ttb is the number of four-cell groups after padding, so 8 cells give ttb=2, and an
			// empty list gives 0 with no postion elements at all.
			newSerializer.attribute(null, "ttb", String.valueOf(((ArrayList)this.data).size()/4));
			newSerializer.endTag(null, "base");
			// events are written in groups of four, m1..m4
			int i2=1;
			for(int i4=0; i4<((ArrayList)this.data).size(); i4++){
				if(i2==1){
					newSerializer.startTag(null, "postion");
				}
				newSerializer.startTag(null, "m"+i2);
				newSerializer.attribute(null, "button", String.valueOf(((TouchEvent)((ArrayList)this.data).get(i4)).pointerId));
				newSerializer.attribute(null, "arrow", String.valueOf(((TouchEvent)((ArrayList)this.data).get(i4)).duration));
				newSerializer.attribute(null, "hit", String.valueOf(((TouchEvent)((ArrayList)this.data).get(i4)).hitCount));
				newSerializer.attribute(null, "time", String.valueOf(((TouchEvent)((ArrayList)this.data).get(i4)).pressure));
				newSerializer.endTag(null, "m"+i2);
				i2++;
				if(i2>4){
					newSerializer.endTag(null, "postion");
					i2=1;
				}
			}
			newSerializer.endTag(null, "information");
			newSerializer.endDocument();
			// The stream is also closed in finally; under the Closeable contract, a second close
			// has no effect.
			fileOutputStream.close();
			return true;
		}catch(IllegalArgumentException|IllegalStateException|IOException e){
			e.printStackTrace();
			return false;
		}finally{
			if(fileOutputStream!=null){
				try{
					fileOutputStream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}

	public int size2(){
		switch(this.kind){
			case 2:
				return ((EventList)this.data).size();
			default:
				return ((ArrayList)this.data).size();
		}
	}

	@Override
	public final Object get(){
		TaskRunner taskRunner=(TaskRunner)this.data;
		taskRunner.prepare(0);
		return TaskRunner.wrap(taskRunner.owner, (TaskSource)taskRunner.callbackRef.get());
	}


	@Override
	public final void onComplete(Result result){
		TaskSource resultCallback=(TaskSource)this.data;
		if(result.isSuccessful()){
			resultCallback.setResult(result.getResult());
		}else{
			Exception e=result.getException();
			Log2.logError(e);
			resultCallback.setException(e);
		}
	}

	public void add(TouchEvent event){
		((ArrayList)this.data).add(event);
	}

	public boolean isRunning(){
		return ((FragmentHost)this.data).store.isRunning();
	}

	public void clear2(){
		((ArrayList)this.data).clear();
	}

	/**
	 * Stores the application context, not the one passed in, under kind 7 for anyPermissionDenied.
	 */
	public ActionRecorder(Context context){
		this.kind=7;
		this.data=context.getApplicationContext();
	}

	public String getEventName(int pos){
		return ((TouchEvent)((ArrayList)this.data).get(pos)).type;
	}

	/**
	 * Stores obj unchanged under any kind; the caller must pass the type that the intended methods
	 * cast to.
	 */
	public ActionRecorder(Object obj, int i){
		this.kind=i;
		switch(this.kind){
			default:
				this.data=obj;
				return;
		}
	}

	public ComponentBase getTracker(){
		return ((FragmentHost)this.data).store;
	}

	public long getDuration(int pos){
		return ((TouchEvent)((ArrayList)this.data).get(pos)).duration;
	}

	public int getButton(int pos){
		return ((TouchEvent)((ArrayList)this.data).get(pos)).pointerId;
	}

	public int getHitCount(int pos){
		return ((TouchEvent)((ArrayList)this.data).get(pos)).hitCount;
	}

	public double getPressure(int pos){
		return ((TouchEvent)((ArrayList)this.data).get(pos)).pressure;
	}

	// Other names the chart maker's files use for the four cell values above and for the cell
	// setters: the drag digits (getDuration) are its "moves" or "number", the hit count its
	// "hold steps", and the press time its "hold time".
	public int getSpriteIndex(int pos){ return getButton(pos); }
	public int spriteIndexAt(int pos){ return getButton(pos); }
	public long getMoves(int pos){ return getDuration(pos); }
	public long numberAt(int pos){ return getDuration(pos); }
	public int getHoldSteps(int pos){ return getHitCount(pos); }
	public int hitCountAt(int pos){ return getHitCount(pos); }
	public double holdTimeAt(int pos){ return getPressure(pos); }
	public String getKind(int pos){ return getEventName(pos); }
	public void set(int num, int pointerId, long duration, int hitCount, double pressure){ setEvent(num, pointerId, duration, hitCount, pressure); }
	public void setEntry(int num, int pointerId, long duration){ setDrag(num, pointerId, duration); }
	public void clearEntry(int num){ reset(num); }
	
	public void stop(){
		((FragmentHost)this.data).store.stop();
	}

	/**
	 * Empties cell num: no button (-1), zero values and the type string "null". An index at or
	 * past the end is ignored; a negative num passes the check and throws from ArrayList.get, as
	 * in the set methods.
	 */
	public void reset(int num){
		if(num<((ArrayList)this.data).size()){
			TouchEvent event=(TouchEvent)((ArrayList)this.data).get(num);
			event.pointerId=-1;
			event.duration=0;
			event.pressure=0;
			event.hitCount=0;
			event.type="null";
		}
	}

	/**
	 * The type follows the first non-empty value in the order pressure, hit count, duration,
	 * button: (2, 5, 0, 0.0) gives "drag", the same with pressure 1.5 gives "press", and (-1, 0,
	 * 0, 0.0) gives "null".
	 */
	public void setEvent(int num, int pointerId, long duration, int hitCount, double pressure){
		if(num<((ArrayList)this.data).size()){
			TouchEvent event=(TouchEvent)((ArrayList)this.data).get(num);
			event.pointerId=pointerId;
			event.duration=duration;
			event.hitCount=hitCount;
			event.pressure=pressure;
			event.type=pressure>0?"press":hitCount>0?"hit":duration>0?"drag":pointerId>-1?"tap":"null";
		}
	}

	/**
	 * Unlike setEvent, the type is fixed to "drag" even for duration 0, and the other values are
	 * zeroed; setHit and setPress follow the same pattern.
	 */
	public void setDrag(int num, int pointerId, long duration){
		if(num<((ArrayList)this.data).size()){
			TouchEvent event=(TouchEvent)((ArrayList)this.data).get(num);
			event.pointerId=pointerId;
			event.duration=duration;
			event.pressure=0;
			event.hitCount=0;
			event.type="drag";
		}
	}

	public void setHit(int num, int pointerId, int hitCount){
		if(num<((ArrayList)this.data).size()){
			TouchEvent event=(TouchEvent)((ArrayList)this.data).get(num);
			event.pointerId=pointerId;
			event.hitCount=hitCount;
			event.duration=0;
			event.pressure=0;
			event.type="hit";
		}
	}

	public void setPress(int num, int pointerId, double pressure){
		if(num<((ArrayList)this.data).size()){
			TouchEvent event=(TouchEvent)((ArrayList)this.data).get(num);
			event.pointerId=pointerId;
			event.pressure=pressure;
			event.duration=0;
			event.hitCount=0;
			event.type="press";
		}
	}
}
