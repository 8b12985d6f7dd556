/*
 * Keeps the web service chosen for a remote profile source and the form values posted for it.
 * InitPModel loads the starting choice from the parent RemoteProfileSourceModel, found through the
 * owner's model name; SaveSection stores posted fields and takes the tree selection;
 * DoTaskBeforePStore writes the chosen service's object ID back into the profile source. The open
 * service object and m_nOldWebServiceID are set together in SetWSObject or InitPModel, so
 * GetWebServiceID reports the last ID that opened successfully. Whether the choice may be edited
 * rests on m_bForceWritable and on whether any service is set.
 */
package com.lansadex.portalpages.ext.providers.rap.profilesource;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTProfileSource;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class ProfileSourceSelectWebServiceModel extends EditorHelperModel
        implements IProfileSourceSelectWebServiceModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Providers"),
            "com.lansadex.portalpages.ext.providers.rap.profilesource.ProfileSourceSelectWebServiceModel");
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceSelectWebServiceModel";
    public static final String DEFAULTDATA = "Default Data";
    private IPTProfileSource m_ptProfileSource = null;
    private IPTWebService m_ptWebService = null;
    /**
     * Posted form values by field name, each stored as the String array taken from the request
     * table.
     */
    private XPHashtable m_htFormData;
    /**
     * When true the selection stays editable; it is cleared only at the start of InitPModel.
     */
    private boolean m_bForceWritable = false;
    /**
     * ID of the service last opened; 0 until one is opened, and compared against new IDs to skip
     * reopening.
     */
    private int m_nOldWebServiceID = 0;

    public ProfileSourceSelectWebServiceModel()
    {
        this.m_htFormData = new XPHashtable();
    }

    public Object Create()
    {
        return new ProfileSourceSelectWebServiceModel();
    }

    public void DoTaskBeforePStore()
    {
        // Calls through both the web service and the profile source fields, so InitPModel and a
        // service choice must come first.
        IPTServerContext ptscWS = (IPTServerContext)this.m_ptWebService.GetInterfaces("IPTServerContext");
        this.m_ptProfileSource.SetWebServiceID(ptscWS.GetObjectID());
    }

    public void DoTaskOnPModeUpdate(int nNewWSMode)
    {
    }

    public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService)
    {
    }

    public String GetData(String name)
    {
        // Only the first value of a multi-valued field is returned; a field never posted yields
        // the DEFAULTDATA text.
        String[] values = (String[])this.m_htFormData.GetElement(name);
        if (values == null) {
            return "Default Data";
        }
        return values[0];
    }

    public String GetName()
    {
        return "ProfileSourceSelectWebServiceModel";
    }

    public IPTWebService GetWSObject()
    {
        return this.m_ptWebService;
    }

    public String GetWebServiceName()
    {
        if (null == this.m_ptWebService) {
            return null;
        }
        return this.m_ptWebService.GetLocalizedName();
    }

    public int GetWebServiceID()
    {
        // Returns the remembered ID, not one read from the service object.
        return this.m_nOldWebServiceID;
    }

    public String GetWebServicePath()
    {
        if (null == this.m_ptWebService) {
            return null;
        }
        int nAdminFolderID = this.m_ptWebService.GetAdminFolderID();

        // The path comes from the service's admin folder, opened through the parent model's
        // session.
        RemoteProfileSourceModel mParentModel = (RemoteProfileSourceModel)this.m_asOwner
                .GetModel(((EditorAS)this.m_asOwner).m_strModelName);
        IPTSession ptSession = mParentModel.GetPTSession();

        IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();

        IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);

        return ptAFParent.GetPath();
    }

    public void InitPModel(IPTProfileSource ptProfileSource)
    {
        this.m_ptProfileSource = ptProfileSource;

        RemoteProfileSourceModel mParentModel = (RemoteProfileSourceModel)this.m_asOwner
                .GetModel(((EditorAS)this.m_asOwner).m_strModelName);

        this.m_bForceWritable = false;
        int lWebServiceObjectID;
        // Mode 0 starts editable and may preselect a service named by the creator ID; every other
        // mode opens the service the profile source already stores.
        switch (mParentModel.GetPMode())
        {
            case 0:
                this.m_bForceWritable = true;

                // The creator ID, when set, names the web service to preselect
                int creatorID = mParentModel.GetCreatorID();

                // -1 means no creator ID, so no service is preselected.
                if (creatorID == -1) {
                    break;
                }
                lWebServiceObjectID = creatorID;
                SetWSObject(lWebServiceObjectID);
                break;
            default:
                lWebServiceObjectID = ptProfileSource.GetWebServiceID();
                try
                {
                    IPTSession ptSession = mParentModel.GetPTSession();

                    // Unlike SetWSObject, this opens the stored ID even when it equals the
                    // remembered one.
                    IPTWebService ptWebServiceToSet = (IPTWebService)ptSession
                            .GetWebServices().Open(lWebServiceObjectID, false);

                    this.m_ptWebService = ptWebServiceToSet;
                    this.m_nOldWebServiceID = lWebServiceObjectID;
                }
                catch (Exception e)
                {
                    log.Error(e, "ProfileSourceSelectWebService::InitPModel Could not retrieve webservice from DataSource. View will be non-read-only.");

                    // A failed open keeps the previous fields and makes the choice editable.
                    this.m_bForceWritable = true;
                }
        }
    }

    public boolean IsReadOnly()
    {
        // Side effect: with no service the flag is forced on and stays on even after a service is
        // later set, until InitPModel runs again.
        if (null == this.m_ptWebService) {
            this.m_bForceWritable = true;
        }
        if (this.m_bForceWritable) {
            return false;
        }
        return true;
    }

    public void RefreshItemFromTree()
    {
        try
        {
            // The subspace key is the one the selection view's tree link assigns; without that
            // subspace nothing changes.
            if (this.m_asOwner.GetSubSpaceExists("WSTreeSubSpace"))
            {
                AActivitySpace asTree = this.m_asOwner.GetSubSpace("WSTreeSubSpace");
                ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");

                XPArrayList itemList = treeModel.GetSelectedItems();
                // A wrong count is only logged; the first selected item is still used.
                if (itemList.GetSize() != 1) {
                    log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
                }
                TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
                if (item == null)
                {
                    log.Error("Tree selected item null");
                }
                else
                {
                    SetWSObject(item.m_nObjectID);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure here is logged as a warning and swallowed.
            log.Warn(e, "Unknown Error RefreshItemFromTree.");
        }
    }

    public int SaveSection(XPHashtable _htFormData)
    {
        // A read-only choice ignores the posted data and counts as saved.
        if (!IsReadOnly())
        {
            int nSize = _htFormData.GetSize();
            IXPEnumerator xpKeys = _htFormData.GetKeys();
            // Walks the enumerator exactly GetSize times, copying each key's array into
            // m_htFormData.
            for (int i = 0; i < nSize; i++)
            {
                xpKeys.MoveNext();
                this.m_htFormData.PutElement((String)xpKeys.GetCurrent(),
                        (String[])_htFormData
                                .GetElement(xpKeys.GetCurrent()));
            }
            // The tree's current pick replaces the choice before success is judged.
            RefreshItemFromTree();
            if (null != this.m_ptWebService) {
                // 1 means saved; 2 below means no service is chosen, after a friendly error is
                // raised for the current user.
                return 1;
            }
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(
                    594, "ptmsgs_portaladminmsgs"),
                    this.m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"));

            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(),
                    this.m_asOwner.GetApplication());

            return 2;
        }
        return 1;
    }

    private boolean SetWSObject(int nObjectID)

    {
        RemoteProfileSourceModel mParentModel = (RemoteProfileSourceModel)this.m_asOwner
                .GetModel(((EditorAS)this.m_asOwner).m_strModelName);
        // A non-positive ID clears the service object first; the open below still runs if the ID
        // differs from the remembered one.
        if (0 >= nObjectID) {
            this.m_ptWebService = null;
        }
        boolean bUpdated = false;
        try
        {
            // Reopens only on a change: with 12 remembered, ID 12 returns false at once, while ID
            // 15 opens service 15, remembers 15 and returns true.
            if (this.m_nOldWebServiceID != nObjectID)
            {
                IPTSession ptSession = mParentModel.GetPTSession();

                IPTWebService ptWebServiceToSet = (IPTWebService)ptSession
                        .GetWebServices().Open(nObjectID, false);
                // Both fields are set only after Open returns, so a thrown error leaves the
                // remembered ID untouched.
                this.m_ptWebService = ptWebServiceToSet;
                this.m_nOldWebServiceID = nObjectID;
                bUpdated = true;
            }

        }
        catch (Exception e)
        {
            log.Error(e, "DataSourceSelectWebServiceModel::GetWSObject - Unable to change Web Service object. Continuing with existing Web Service (which may be null).");
        }

        return bUpdated;
    }
}
