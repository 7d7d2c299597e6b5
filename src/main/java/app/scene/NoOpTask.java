/*
 * A Runnable whose run does nothing; the constructor ignores its int, so both shared instances
 * behave alike.
 */
package app.scene;

public final class NoOpTask implements Runnable
{
	public static final NoOpTask FIRST_TASK = new NoOpTask(0);
	public static final NoOpTask SECOND_TASK = new NoOpTask(1);
	
	public NoOpTask(int i) {}
	
	@Override
	public final void run() {}
}
