package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.approval.ApprovalPortalItemType;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.approval.AItemDescriptor;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Document Item Descriptor implementation, a container class that holds 
 * the details of a document to be processed by the AApprovalSpace. 
 * 
 */
public class DocumentItemDescriptor extends AItemDescriptor
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.approval.document.DocumentItemDescriptor");
    private String sStatus = "";
    private int iClassID = -1;
    private int iObjectID = -1;

    private String sOriginalName = null;
    private String sOriginalDesc = null;

    /**
     * Constructor
     */
    public DocumentItemDescriptor(String _strName,
	    String _strDescription, String _strSubmittedBy,
	    XPDateTime _dateTimeSubmitted, AActivitySpace _parentSpace)
    {
	super(_strName, _strDescription, _strSubmittedBy, _dateTimeSubmitted,
		_parentSpace, ApprovalPortalItemType.DOCUMENT);

        // These are the baselines for change detection in Execute. Any later change to the name or
        // description shows up as a difference.
        sOriginalName = _strName;
        sOriginalDesc = _strDescription;
    }

    /**
     * Called to execute the item we are attached to ie. Approve or Reject.
     */
    public void Execute()
    {
        log.Debug("ENTERING Execute() - iObjectID: " + iObjectID);

        IPTSession ptSession = (IPTSession) mySpace.GetUserSession();
        IPTCatalog catalog = ptSession.GetCatalog();
        boolean bDiscarded = false;

        try
        {
            if (GetApprove())
            {
                log.Debug("Execute() - About to server APPROVE.");
                // Acts by object ID alone; no folder is involved.
                catalog.ApproveCardWhereUnapproved(GetObjectID());
            }
            else if (GetReject())
            {
                log.Debug("Execute() - About to server REJECT.");
                catalog.DiscardCardWhereUnapproved(GetObjectID());
                bDiscarded = true;
            }
        }
        catch (Exception ex)
        {
            log.Error(ex, "Couldn't approve or reject object.");
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, mySpace.GetString(2420, "ptmsgs_portaladminmsgs"), ex.getMessage());
            myError.SetActivitySpace(mySpace.GetName());
            myError.SetClearWithActivitySpaceChange(true);
            UIErrorHandler.RaiseError(myError, mySpace.GetSubSession(), mySpace.GetApplication());
        }

        // check if approved item changed
        String sName = GetName();
        // The save below is skipped once the card has been discarded; it still runs when approve
        // or reject failed, and also when neither flag is set.
        String sDesc = GetDescription();
        // A null name or description counts as unchanged, so it never clears the card's value.
        boolean bNameChanged = (null != sName && !sName.equals(sOriginalName));
        boolean bDescChanged = (null != sDesc && !sDesc.equals(sOriginalDesc));

        // save item
        if (!bDiscarded && (bNameChanged || bDescChanged))
        {
            IPTCard card = null;
            try
            {
                // The card is opened for editing. Both the success path and the catch unlock it
                // afterwards.
                card = catalog.OpenCard(GetObjectID(), true);

                if (bNameChanged)
                    card.SetName(sName);

                if (bDescChanged)
                    card.SetDescription(sDesc);

                card.SetCardSettings(100, 1);

                ((IPTServerContext)card).Store();
                ((IPTServerContext)card).UnlockObject();
                
                // The baselines move only after a successful store, so a failed save is tried
                // again on the next Execute.
                sOriginalName = sName;
                sOriginalDesc = sDesc;
            }
            catch (Exception ex)
            {
                // card is still null when OpenCard itself threw, so there is nothing to unlock.
                if (card != null)
                {
                    // An unlock failure is swallowed so that the original exception is the one
                    // logged and reported.
                    try
                    {
                        ((IPTServerContext)card).UnlockObject();
                    }
                    catch (Exception ex1) {} // do nothing
                }

                // If both fields changed, the same exception is logged twice, once per field.
                if (bNameChanged)
                    log.Error(ex, "Couldnt save new name on card.");
                if (bDescChanged)
                    log.Error(ex, "Couldnt save new description on card.");

                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, mySpace.GetString(2419, "ptmsgs_portaladminmsgs"), ex.getMessage());
                myError.SetActivitySpace(mySpace.GetName());
                myError.SetClearWithActivitySpaceChange(true);
                UIErrorHandler.RaiseError(myError, mySpace.GetSubSession(), mySpace.GetApplication());
            }
        }
    }

    /**
     * Get the ClassID for this document
     */
    public int GetClassID()
    {
        return iClassID;
    }

    /**
     * Get the ObjectID of the document
     */
    public int GetObjectID()
    {
        return iObjectID;
    }

    /**
     * Returns the current status of this document.
     */
    public String GetStatus()
    {
        return sStatus;
    }

    /**
     * Sets the class ID of the document
     */
    public void SetClassID(int _iClassID)
    {
        iClassID = _iClassID;
    }

    /**
     * Sets the ObjectID of the document
     */
    public void SetObjectID(int _iObjectID)
    {
        iObjectID = _iObjectID;
    }

    /**
     * Sets the status of this item descriptor
     */
    public void SetStatus(String _strStatus)
    {
        sStatus = _strStatus;
    }
}
