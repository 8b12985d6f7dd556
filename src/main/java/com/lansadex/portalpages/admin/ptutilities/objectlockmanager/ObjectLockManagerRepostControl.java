/*
 * Repost control that forwards the lock manager's post-to-self actions to ObjectLockManagerModel:
 * unlock sets the model's delete flag and sort sets its sort request, and both are consumed on the
 * next GetLockedItems call.
 */
package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

////
//  Repost control for the Locked object manager.
//
public class ObjectLockManagerRepostControl extends EditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "ObjectLockManagerRepost";
        
    // Action constants
	public static final int POSTTOSELF_ACTION_UNLOCK     = 10;
	public static final int POSTTOSELF_ACTION_SORT       = 20;

	////
	//  Create
	//
    public Object Create()
    {
        return new ObjectLockManagerRepostControl();
    }

    ////
    //  GetName
    //
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    ////
	//  Passes the unlock and sort actions on to the model.
	//
    protected void PerformAction(int _nAction)
    {
        // The base handling runs first, then m_model is cast, so this control must be registered
        // with ObjectLockManagerModel, as ObjectLockManagerAS does.
        super.PerformAction(_nAction);
        ObjectLockManagerModel megamodel = (ObjectLockManagerModel)m_model;
        switch (_nAction)
        {
            case POSTTOSELF_ACTION_UNLOCK:
                megamodel.UnlockObjects();
                break;
            case POSTTOSELF_ACTION_SORT:
                megamodel.ChangeSort();
                break;
            default:
                break;
        }
    }

}
