package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.approval.ApprovalPortalItemType;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.approval.AInstanceDescriptor;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Document Instance Descriptor implementation, a container class that holds 
 * the details of a document to be processed by the AApprovalSpace. 
 * 
 */
public class DocumentInstanceDescriptor extends AInstanceDescriptor
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.approval.document.DocumentInstanceDescriptor");
    private int iClassID = -1;
    private int iFolderObjectID = -1;
    private int iObjectID = -1;

    /**
     * Constructor
     */
    public DocumentInstanceDescriptor(DocumentItemDescriptor _itemDescriptor,
	    HTMLElement _ePath, AActivitySpace _activitySpace)
    {
        // The item type is always DOCUMENT, whatever descriptor is passed in.
        super(_itemDescriptor, _ePath, ApprovalPortalItemType.DOCUMENT,
                _activitySpace);
    }

    /**
     * Called to execute the item we are attached to ie. Approve or Reject.
     */
    public void Execute()
    {
        log.Debug("ENTERING Execute() - iObjectID: " + iObjectID);

        IPTSession ptSession = (IPTSession) mySpace.GetUserSession();
        IPTCatalog catalog = ptSession.GetCatalog();

        try
        {
            // Approve is checked first, so if both flags are set only the approval runs. If
            // neither is set, nothing happens.
            if (GetApprove())
            {
                log.Debug("Execute() - About to server APPROVE.");
                int[] objectIds = new int[1];
                objectIds[0] = iObjectID;
                // Acts on a single document within iFolderObjectID. If SetFolderObjectID was never
                // called, the folder passed is -1.
                catalog.SetApprovalStateByFolder(iFolderObjectID, 2, objectIds);
            }
            else if (GetReject())
            {
                log.Debug("Execute() - About to server REJECT.");
                int[] objectIds = new int[1];
                objectIds[0] = iObjectID;
                // Reject removes the card from the folder instead of changing its approval state.
                catalog.RemoveCards(iFolderObjectID, objectIds);
            }
        }
        catch (Exception ex)
        {
            // Failures are logged and shown to the current user, not rethrown, so the caller
            // carries on.
            log.Error(ex, "Couldn't approve or reject object.");
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, "Couldn't approve object.", ex.getMessage());
            myError.SetActivitySpace(mySpace.GetName());
            myError.SetClearWithActivitySpaceChange(true);
            UIErrorHandler.RaiseError(myError, mySpace.GetSubSession(), mySpace.GetApplication());
        }
    }

    /**
     * Get the class id for this document
     */
    public int GetClassID()
    {
	return iClassID;
    }

    /**
     * Get the folderObjectID which is the objectID of the folder object we are
     * currently browsing. Required by remote methods on the catalog.
     */
    public int GetFolderObjectID()
    {
	return iFolderObjectID;
    }

    /**
     * Get the object id of the document
     */
    public int GetObjectID()
    {
	return iObjectID;
    }

    /**
     * Sets the class id of the document to be passed between the model and the
     * view.
     */
    public void SetClassID(int _iClassID)
    {
	iClassID = _iClassID;
    }

    /**
     * Set the folderObjectID which is the objectID of the folder object we are
     * currently browsing. Required by remote methods on the catalog.
     */
    public void SetFolderObjectID(int _iFolderObjectID)
    {
	iFolderObjectID = _iFolderObjectID;
	// Keeps the base class's folder ID in step with the local copy that Execute uses.
	super.SetPTFolderID(_iFolderObjectID);
    }

    /**
     * Sets the iObjectID of the document to be passed between the model and the
     * view.
     */
    public void SetObjectID(int _iObjectID)
    {
	iObjectID = _iObjectID;
    }
}
