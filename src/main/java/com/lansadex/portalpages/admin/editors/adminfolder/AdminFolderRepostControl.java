package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.server.IPTAccessList;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class AdminFolderRepostControl extends ObjEditorRepostControl
{
    /** This name is used in many of the XML files to identify this class. */
    public static final String STR_MVC_CLASS_NAME = "AdminFolderRepost";

    /**
     * CHANGE_DROPDOWN - Post to self on change of the Subportal Dropdown 
     */
    public static final int POSTTOSELF_ACTION_CHANGE_DROPDOWN = 20;
    
    /**
     * APPLY_ONLY_THIS_FOLDER - w.r.t Security, action posted from ABOBlankSelectDP page if the user selects only this folder
     */
    public static final int POSTTOSELF_ACTION_APPLY_ONLY_THIS_FOLDER = 21;
    
    /**
     * APPLY_RECURSIVELY - w.r.t Security, action posted from ABOBlankSelectDP page if the user selects this folder and it's descendents
     */
    public static final int POSTTOSELF_ACTION_APPLY_RECURSIVELY = 22;
    
    public static final int POSTTOSELF_ACTION_CANCEL_ALL_CHANGES = 24;

    public Object Create()
    {
        return new AdminFolderRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Overrides this method to handle security propagation and additional actions (CHANGE_DROPDOWN)
     */
    protected void PerformAction(int _nAction)
    {
        boolean doNormalFinish = true;
        Redirect myRedirect = null;
        ObjectSecurityModel securityModel = (ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor");
        // Action 2 with changed security skips the normal finish. If propagation is possible, the
        // user chooses on ABOBlankSelectDP, which posts back 21 or 22. Otherwise only this folder
        // is updated.
        if ((_nAction == 2) && securityModel.HasSecurityChanged())
        {
             if (securityModel.CanPropagateSecurity())
             {
                 myRedirect = new Redirect();
                 myRedirect.SetLinkGetCachedSpace(m_asOwner);
                 myRedirect.SetDisplayPage("ABOBlankSelectDP");
                 SetRedirect(myRedirect);  
             }
             else
             {
                 PerformApplySecurity(false);
             }
             
             doNormalFinish = false;
        }
        // Action -1 skips the base action entirely.
        if (_nAction == -1)
        {
            doNormalFinish = false;
        }
        // Cancelling all changes is handled as the base cancel action
        if (_nAction == POSTTOSELF_ACTION_CANCEL_ALL_CHANGES)
        {
            // Remapped before the base action runs so that it sees the plain cancel code.
            _nAction = 3;
        }
        // doNormalFinish stays true for 21 and 22, so the base action still runs with these codes
        // after security is applied.
        if(_nAction == POSTTOSELF_ACTION_APPLY_ONLY_THIS_FOLDER)
        {
            PerformApplySecurity(false);
        }
        if(_nAction == POSTTOSELF_ACTION_APPLY_RECURSIVELY)
        {
            PerformApplySecurity(true);
        }
        
        if (doNormalFinish)
        {
            super.PerformAction(_nAction);

            switch (_nAction)
            {
                case POSTTOSELF_ACTION_CHANGE_DROPDOWN:
                ((AdminFolderModel) m_model).RepostAdvPage();
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Apply security changes to obj, call ABO to propagate ACls, and continue with super class functionality
    * @param bPropagateAllACLs
    */
    private void PerformApplySecurity(boolean bPropagateAllACLs)
    {
        //Get the folder's access list before the changes are stored
        IPTAccessList ptOldACL = ((AdminFolderModel) m_model).GetCurrentFolderACL();
        //Store the changes made in the editor
        ((AdminFolderModel) m_model).Finish();

        //Initially, set the bDisplayJobsPopup to false
        //After checking for whether the ACL has been Admin Modified and whether ABO is to be called,
        //... set it to true
        boolean bDisplayJobsPopup = false;
        //True if ABO is required and could be called
        if (bPropagateAllACLs || ((AdminFolderModel) m_model).IsAdminModifiedOnFolder(ptOldACL))
        {
            ((AdminFolderModel) m_model).ApplySecurityChangesUsingABO(bPropagateAllACLs);
            //since ABO was called to propagate the Admin modified ACL, ... display page with jobID
            bDisplayJobsPopup = true;
        }
        // The results page is shown even if job creation failed. It can tell the two apart with
        // ABOJobIDToDisplay.
        if (bDisplayJobsPopup)
        {
            Redirect myRedirect = new Redirect();
            myRedirect.SetLinkGetCachedSpace(m_asOwner);
            myRedirect.SetDisplayPage("ABOBlankResultsDP");
            SetRedirect(myRedirect);
        } else if (m_asOwner.IsSubSpace())
        {
            // A subspace editor closes itself. A top-level editor does a full HTTP redirect to its
            // post-finish page.
            SetRedirectToCloseSubEditor();
        } else
        {
            Redirect myRedirect = m_model.GetRedirectAfterFinish();
            myRedirect.SetIsHTTPRedirect(true);
            SetRedirect(myRedirect);
        }
    }
    
    protected boolean DisableSavePopUp()
    {
        // Always true, so this editor never shows the save pop-up.
        return true;
    }
        
}
