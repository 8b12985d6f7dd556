/*
 * Holds the web service chosen for a remote authentication source in its editor. InitPModel must
 * run first: it stores the auth source and reads the mode from the parent RemoteAuthSourceModel. A
 * new object takes the creator's ID as its service, while an opened or stored one reopens the
 * service ID saved on the auth source. SaveSection copies the posted form values and re-reads the
 * single item selected in the "WSTreeSubSpace" tree through SetWSObject. It raises an error if no
 * service is then held. DoTaskBeforePStore later writes that service's object ID back to the auth
 * source. m_ptWebService, m_nOldWebServiceID and m_bForceWritable are shared by all these steps.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTAuthSource;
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

public class AuthSourceSelectWebServiceModel extends EditorHelperModel implements IAuthSourceSelectWebServiceModelRO
{
    private static OpenLogger log = 
        OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), 
                                 "com.lansadex.portalpages.ext.providers.rap.authsource.AuthSourceSelectWebServiceModel");
    public static final String STR_MVC_CLASS_NAME = "AuthSourceSelectWebServiceModel";

    /**
     * Returned by GetData for a field name that SaveSection never stored.
     */
    public static final String DEFAULTDATA = "Default Data";

    private IPTAuthSource m_ptAuthSource = null;
    private IPTWebService m_ptWebService = null;

    /**
     * Posted form values keyed by field name, each a String array. It is filled only by
     * SaveSection while the section is writable.
     */
    private XPHashtable m_htFormData;

    /**
     * When true, IsReadOnly reports writable. It is set for new objects, for a failed load, and
     * whenever no service is held.
     */
    private boolean m_bForceWritable = false;
    /**
     * ID of the service currently held, starting at 0. SetWSObject compares against it to skip
     * reopening the same service, and GetWebServiceID returns it.
     */
    private int m_nOldWebServiceID = 0;

    public AuthSourceSelectWebServiceModel()
    {
        m_htFormData = new XPHashtable();
    }

    /**
     * return a new instance of this class
     */
    public Object Create()
    {
        return new AuthSourceSelectWebServiceModel();
    }


    public void DoTaskBeforePStore()
    {

        //Store the selected web service's object ID on the auth source.
        IPTServerContext ptscWS = m_ptWebService;
        // Requires m_ptWebService to be set. The service is read through IPTServerContext to get
        // its object ID.
        m_ptAuthSource.SetWebServiceID(ptscWS.GetObjectID());

    }

    public void DoTaskOnPModeUpdate(int nNewWSMode)
    {
        //Not used
    }

    public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService)
    {
        //Not used
    }

    public String GetData(String name)
    {
        // Only the first value of a multi-valued field is returned.
        String[] values = (String[]) m_htFormData.GetElement(name);
        if (values == null)
            return DEFAULTDATA;
        return values[0]; //only returning the first data element.
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public IPTWebService GetWSObject()
    {
        return m_ptWebService;
    }

    public String GetWebServiceName()
    {
        if (null == m_ptWebService)
            return null;

        return m_ptWebService.GetLocalizedName();
    }

    public int GetWebServiceID()
    {
        // Returns the tracked ID, not one read from m_ptWebService. The two agree after a
        // successful load in InitPModel or a successful SetWSObject.
        return m_nOldWebServiceID;
    }

    public String GetWebServicePath()
    {
        if (null == m_ptWebService)
            return null;

        // The path is that of the admin folder holding the service, opened through the parent
        // model's session.
        int nAdminFolderID = m_ptWebService.GetAdminFolderID();
        // The parent model is found on the owner space by the EditorAS model name. The casts
        // require the owner to be an EditorAS and the model to be a RemoteAuthSourceModel.
        RemoteAuthSourceModel mParentModel = (RemoteAuthSourceModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
        IPTSession ptSession = mParentModel.GetPTSession();
        IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
        IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);

        return ptAFParent.GetPath();
    }

    public void InitPModel(IPTAuthSource ptAuthSource)
    {
        m_ptAuthSource = ptAuthSource;
        RemoteAuthSourceModel mParentModel;

        mParentModel = (RemoteAuthSourceModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);

        // Reset on each init, because IsReadOnly may have latched it to true earlier.
        m_bForceWritable = false;
        int lWebServiceObjectID;
        switch (mParentModel.GetPMode())
        {
        case 0: //new object: take the web service from the creator, if any
                m_bForceWritable = true;
                int creatorID = mParentModel.GetCreatorID();
                // A creator ID of -1 means there is none: no service is set and the section stays
                // writable.
                if(creatorID!=-1)
                {
                    lWebServiceObjectID = creatorID;
                    SetWSObject(lWebServiceObjectID);
                }
                break;
        default: //Open or STORED
                // Any mode other than 0 reopens the service ID stored on the auth source.
                lWebServiceObjectID = ptAuthSource.GetWebServiceID();
                try
                {
                    IPTSession ptSession = mParentModel.GetPTSession();
                    IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(lWebServiceObjectID, false);
                    m_ptWebService = ptWebServiceToSet;
                    // Recording the ID stops a later SetWSObject with the same ID from reopening
                    // it or rewriting the provider CLSID.
                    m_nOldWebServiceID = lWebServiceObjectID;
                }
                catch (java.lang.Exception e)
                {
                    log.Error(e, "AuthSourceSelectWebService::InitPModel Could not retrieve webservice from AuthSource. View will be non-read-only.");
                    // On failure m_ptWebService keeps its previous value and the section becomes
                    // writable so a service can be picked.
                    m_bForceWritable = true;
                } 
                break; 
        }       
    }

    public boolean IsReadOnly()
    {
        // Once set here, the flag is not cleared when a service is chosen later, only by the next
        // InitPModel.
        if (null == m_ptWebService)
            m_bForceWritable = true;

        if (m_bForceWritable)
            return false;

        return true;
    }

    public void RefreshItemFromTree()
    {
        try
        {
            // The subspace exists only after the tree popup from the view's script has been
            // opened.
            if (m_asOwner.GetSubSpaceExists("WSTreeSubSpace"))
            {
                AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSubSpace");
                ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel("TreeModel");
                XPArrayList itemList = treeModel.GetSelectedItems();
                // A wrong count is only logged. Processing continues with element 0, so with
                // several items selected the first one is used.
                if (itemList.GetSize() != 1) log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize()); 
                TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
                if (item == null) log.Error("Tree selected item null"); 
                else
                {
                    SetWSObject(item.m_nObjectID);
                }
            }
        }
        catch (java.lang.Exception e)
        {
            // Any failure keeps the current service.
            log.Warn(e, "Unknown Error RefreshItemFromTree.");
        }
    }

    public int SaveSection(XPHashtable _htFormData)
    {
        // A read-only section stores nothing and reports 1.
        if (!IsReadOnly())
        {
            int nSize = _htFormData.GetSize();
            IXPEnumerator xpKeys = _htFormData.GetKeys();

            // Walks exactly nSize keys with MoveNext. Each value must be a String array or the
            // cast fails.
            for (int i = 0; i < nSize; i ++)
            {
                xpKeys.MoveNext();
                m_htFormData.PutElement((String)xpKeys.GetCurrent(), (String[])_htFormData.GetElement(xpKeys.GetCurrent()));
            }

            //Refresh the web service variable to match what is selected in the tree before checking it.
            RefreshItemFromTree();

            // Returns 1 when a service is held. Otherwise it raises a friendly error for the
            // current user using message 594 and returns 2.
            if(null != m_ptWebService)
                return 1;
            else
            {
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"));
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                return 2;
            }
        }
        return 1;
    }

    private boolean SetWSObject(int nObjectID)
    {
        RemoteAuthSourceModel mParentModel = (RemoteAuthSourceModel)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
        // A non-positive ID clears the service first. If m_nOldWebServiceID is also 0, as with ID
        // 0 before any load, nothing is opened and false is returned with no service.
        if(0 >= nObjectID)
            m_ptWebService = null;

        boolean bUpdated = false;
        try
        {
            // Selecting the service already held changes nothing and returns false.
            if(m_nOldWebServiceID != nObjectID)
            {
                IPTSession ptSession = mParentModel.GetPTSession();
                IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(nObjectID, false);
                // The provider CLSID of the opened service is upper-cased and copied onto the auth
                // source before the service is kept. If the open throws, none of these assignments
                // happen.
                String strProviderID = XPStringUtility.ToUpperCase(ptWebServiceToSet.GetProviderCLSID());
                m_ptAuthSource.SetProviderCLSID(strProviderID);
                m_ptWebService = ptWebServiceToSet;
                m_nOldWebServiceID = nObjectID;
                bUpdated = true;
            }
        }
        catch (java.lang.Exception e)
        {
            log.Error(e,"AuthSourceSelectWebServiceModel::GetWSObject - Unable to change Web Service object. Continuing with existing Web Service (which may be null).");
        }
        return bUpdated;
    }
}
