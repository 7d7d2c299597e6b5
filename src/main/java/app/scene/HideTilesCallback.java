/*
 * When its action finishes, hides sprites 35 and 11 and label 14 of the owning GameScene and marks
 * each of the three dirty. Its start handler does nothing.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

	public final class HideTilesCallback implements Action.ActionListener {
    	
    	public final GameScene owner;
    	
    	public HideTilesCallback(GameScene owner) {
    		this.owner = owner;
    	}
    	
		@Override
		public void onActionStarted(ActionEvent evt, Object arg1) {
		}

		@Override
		public void onActionFinished(ActionEvent evt, Object arg1) {
			owner.sprites.get(35).visible = false;
	        owner.sprites.get(11).visible = false;
	    	owner.labels.get(14).visible = false;
	        owner.sprites.get(11).dirty = true;
	        owner.sprites.get(35).dirty = true;
	        owner.labels.get(14).dirty = true;
		}
		
	}
