/*
 * Handles the invitation editor's posts back to itself. Every action first goes to the base repost
 * control and then to the GroupList expandable-list control. Actions 10 and 11 also update the
 * InvitationModel's user folder or default profile.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class InvitationRepostControl
    extends ObjEditorRepostControl
{

	/** MVC Class Name */
	public static final String STR_MVC_CLASS_NAME = "InvitationRepost";//$NON-NLS-1$
	
	public static final int POSTTOSELF_ACTION_FOLDER = 10;
	public static final int POSTTOSELF_ACTION_PROFILE = 11;
	
	public InvitationRepostControl()
    {
    }

    public Object Create()
    {
        return new InvitationRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    protected void PerformAction(int nAction)
    {
    	// The base class and the group list see each action before the invitation-specific cases
    	// run.
    	super.PerformAction(nAction);
    	((ExpListControl)m_asOwner.GetControl("GroupList")).PerformRepostAction(nAction, m_htFormData);
        switch(nAction) 
        {
			//folder browsing
			case POSTTOSELF_ACTION_FOLDER:
			{
				((InvitationModel)m_model).SetUserFolderOnRepost();
        		break;
			}
        	//profile browsing
        	case POSTTOSELF_ACTION_PROFILE:
        	{
    			// Unlike SavePage, this stores the posted profile ID even when it is -1; the
    			// in_se_UserProf field must be present.
    			String[] data = (String[])m_htFormData.GetElement("in_se_UserProf");//$NON-NLS-1$
	            ((InvitationModel)m_model).SetDefaultProfileID(XPConvert.ToInteger(data[0]));
        		break;
        	}
        	default: break;
        }
    }
}
