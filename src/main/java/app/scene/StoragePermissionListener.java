/*
 * When its action finishes, sets GameState.primaryStorage. If WRITE_EXTERNAL_STORAGE is already
 * granted, the BBVMgame host opens activity 0; otherwise the host is asked to request that
 * permission.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actors.ActionArgs;
import actions.Action.ActionListener;
import events.ActionEvent;

public final class StoragePermissionListener implements ActionListener
{
	public final PermissionHandler parent;

	public StoragePermissionListener(PermissionHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		// The flag is set before the permission check, so it holds on both branches.
		GameState.primaryStorage = true;
		if (((BBVMgame) parent.outer.host).hasPermission("android.permission.WRITE_EXTERNAL_STORAGE"))
		{
			((BBVMgame) parent.outer.host).openActivity(0);
		}
		else 
		{
			((BBVMgame) parent.outer.host).requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"});			
		}
	}

	@Override
	public final void onActionStarted(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
