// Stand-in for the platform's ObjEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.commonpages.keywords.KeywordsModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The model of an editor for one portal object: the object (m_ptObject), its class, ID and
 * the folder it is in. The editor starts with the arguments "classID", "objectID" (0: a new object
 * created in "folderID") and "editorType" (1 create, 2 edit): CheckEditorAccessAndStart reads them,
 * opens or creates the object, checks the user may edit it, fills the common pages (names,
 * security, properties, keywords, migration history) from it and calls DoTaskOnStartEditor.
 * The common pages keep their values until Finish, which runs DoTaskBeforeStore, writes the common
 * pages into the object, stores it (StoreObject), saves the migration status and runs
 * DoTaskAfterStore; a new object without a name is not stored (page status 2). Cancel stores nothing.
 */
public abstract class ObjEditorModel extends EditorModel implements IObjEditorModelRO
{
    public static final String MODEL_LOCNAMES = "LocNames";
    public static final String MODEL_SECURITY = "ObjectSecurityObjEditor";
    public static final String MODEL_PRIORITY = "ObjectSecurityPriorityDropDown";
    public static final String MODEL_OBJPROP = "ObjProp";
    public static final String MODEL_KEYWORDS = "ObjectKeywordsObjEditor";
    public static final String MODEL_MIGRATION = "MigrationHistoryPlugin";

    protected IPTSession m_Session;
    protected IPTObject m_ptObject;
    protected int m_nObjectID;
    protected int m_nClassID;
    protected int m_nFolderID;
    /** Set when the caller has already checked the user's rights on the object. */
    protected boolean m_bDisableSecurity = false;
    /** Whether a new object must be stored in the given folder. */
    protected boolean m_bForceSavedInSuppliedFolder = false;

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        m_Session = (IPTSession) parent.GetUserSession();
    }

    public IPTObject GetObject()
    {
        return m_ptObject;
    }

    public int GetObjectID()
    {
        return m_nObjectID;
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public int GetFolderID()
    {
        return m_nFolderID;
    }

    public String GetObjectName()
    {
        return (null == m_ptObject) ? "" : m_ptObject.GetName();
    }

    public String GetObjectDescription()
    {
        return (null == m_ptObject) ? "" : m_ptObject.GetDescription();
    }

    /** The name of the folder the object is in (a document folder for folders and documents, else an administrative folder), or "" when there is none. */
    public String GetParentFolderPath()
    {
        if (m_nFolderID == 0)
        {
            return "";
        }
        try
        {
            IPTObject folder = (IPTObject) GetPTSession().GetObjectManagers(17 == m_nClassID || 18 == m_nClassID ? 17 : 20).Open(m_nFolderID, false);
            return (null == folder) ? "" : folder.GetName();
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public IPTSession GetPTSession()
    {
        return (null != m_Session) ? m_Session : (IPTSession) m_asOwner.GetUserSession();
    }

    /** Starts the editor: reads the arguments, opens the object, checks access, fills the pages. */
    public boolean CheckEditorAccessAndStart(XPHashtable htFormData)
    {
        if (null == m_Session)
        {
            m_Session = (IPTSession) m_asOwner.GetUserSession();
        }
        SetMemberVariablesFromQS(htFormData);
        InitPTObject(htFormData);
        if (!CheckEditorAccess(htFormData))
        {
            if (2 == m_nEditorType && null != m_ptObject)
            {
                m_ptObject.UnlockObject();
            }
            m_bUserHasAccessToEditor = false;
            return false;
        }
        StartLocNamesList();
        StartSecurityList();
        StartObjectProp();
        StartKeywords();
        StartMigrationHistory();
        DoTaskOnStartEditor(htFormData);
        return true;
    }

    /** The class, object and folder IDs of the editor's arguments. */
    public void SetMemberVariablesFromQS(XPHashtable htFormData)
    {
        // the links of the lists may name them "clsID" and "objID"
        m_nClassID = HTTPHelpers.GetArgumentAsInt(htFormData, "classID", HTTPHelpers.GetArgumentAsInt(htFormData, "clsID", m_nClassID));
        m_nObjectID = HTTPHelpers.GetArgumentAsInt(htFormData, "objectID", HTTPHelpers.GetArgumentAsInt(htFormData, "objID", 0));
        m_nFolderID = HTTPHelpers.GetArgumentAsInt(htFormData, "folderID", m_nFolderID);
        m_bForceSavedInSuppliedFolder = "true".equalsIgnoreCase(GetArgument(htFormData, "bForceSaveInFolder"));
        if (m_nObjectID <= 0)
        {
            // a new object has no ID yet: the editors test for -1
            m_nObjectID = -1;
            m_nEditorType = 1;
        }
        else if (1 != m_nEditorType)
        {
            m_nEditorType = 2;
        }
    }

    /** Whether the user may use this editor: edit rights (7) on a stored object. */
    protected boolean CheckEditorAccess(XPHashtable htFormData)
    {
        if (!m_bUserHasAccessToEditor)
        {
            return false;
        }
        if (m_bDisableSecurity || null == m_ptObject || 2 != m_nEditorType)
        {
            return true;
        }
        return ((IPTServerContext) m_ptObject).GetAccessLevel() >= 7;
    }

    /** Opens the stored object for editing, or creates a new one in the folder. */
    protected void InitPTObject(XPHashtable htFormData)
    {
        if (1 != m_nEditorType && m_nObjectID > 0)
        {
            m_ptObject = (IPTObject) GetPTSession().GetObjectManagers(m_nClassID).Open(m_nObjectID, true);
            // the editors' own links name no folder as -1
            if (m_nFolderID <= 0)
            {
                m_nFolderID = m_ptObject.GetAdminFolderID();
            }
        }
        else
        {
            m_ptObject = (IPTObject) GetPTSession().GetObjectManagers(m_nClassID).Create(m_nFolderID);
        }
    }

    /** Fills the names page from the object. */
    public void StartLocNamesList()
    {
        LocNamesModel model = (LocNamesModel) GetCommonModel(MODEL_LOCNAMES);
        if (null != model && null != m_ptObject)
        {
            model.InitializeNameDescEditor(m_ptObject, m_nEditorType);
        }
    }

    /** Fills the security page with the object's access list. */
    public void StartSecurityList()
    {
        ObjectSecurityModel model = (ObjectSecurityModel) GetCommonModel(MODEL_SECURITY);
        if (null != model && null != m_ptObject)
        {
            model.InitializeSecurityPage(m_ptObject, GetPTSession());
        }
    }

    /** Fills the properties page with the object's property values. */
    public void StartObjectProp()
    {
        ObjPropModel model = (ObjPropModel) GetCommonModel(MODEL_OBJPROP);
        if (null != model && null != m_ptObject)
        {
            model.InitializeObjProp(m_ptObject, GetPTSession());
        }
    }

    /** Fills the keywords page from the object. */
    public void StartKeywords()
    {
        KeywordsModel model = (KeywordsModel) GetCommonModel(MODEL_KEYWORDS);
        if (null != model && null != m_ptObject)
        {
            model.InitializeKeywords(m_ptObject, 71);
        }
    }

    /** Fills the migration history page for the object. */
    public void StartMigrationHistory()
    {
        MigrationHistoryPluginModel model = (MigrationHistoryPluginModel) GetCommonModel(MODEL_MIGRATION);
        if (null != model)
        {
            model.InitializeHistory(m_nClassID, (2 == m_nEditorType) ? m_nObjectID : 0);
        }
    }

    /** Saves a posted page: the common pages into their models; 1 when the values are valid. */
    public int SavePage(String strPageName, XPHashtable htFormData)
    {
        int nStatus = 1;
        if ("LocNames".equals(strPageName) && null != GetCommonModel(MODEL_LOCNAMES))
        {
            nStatus = ((LocNamesModel) GetCommonModel(MODEL_LOCNAMES)).SaveSection(htFormData);
        }
        else if ("ObjectSecurity".equals(strPageName) && null != GetCommonModel(MODEL_SECURITY))
        {
            nStatus = ((ObjectSecurityModel) GetCommonModel(MODEL_SECURITY)).SaveSection(htFormData);
        }
        else if ("MigrationHistoryPlugin".equals(strPageName) && null != GetCommonModel(MODEL_MIGRATION))
        {
            nStatus = ((MigrationHistoryPluginModel) GetCommonModel(MODEL_MIGRATION)).SaveSection(htFormData);
        }
        else if ("ObjProp".equals(strPageName) && null != GetCommonModel(MODEL_OBJPROP))
        {
            nStatus = ((ObjPropModel) GetCommonModel(MODEL_OBJPROP)).SaveSection(htFormData);
        }
        // the keywords view stands on an editor's own page (a document's main page): the form that carries them saves them
        else if (null != htFormData.GetElement(KeywordsModel.INPUT_KEYWORDS) && null != GetCommonModel(MODEL_KEYWORDS))
        {
            nStatus = ((KeywordsModel) GetCommonModel(MODEL_KEYWORDS)).SaveSection(htFormData);
        }
        return nStatus;
    }

    /** Stores the object with the values of all pages; a new one in the folder the editor was started in. */
    public void Finish()
    {
        if (m_nFolderID > 0 && 1 == m_nEditorType)
        {
            m_ptObject.SetAdminFolderID(m_nFolderID);
        }
        DoTaskBeforeStore();
        LocNamesModel names = (LocNamesModel) GetCommonModel(MODEL_LOCNAMES);
        if (null != names)
        {
            names.Finish();
            if (1 == m_nEditorType && 1 != names.CheckName(m_ptObject.GetName()))
            {
                // a new object is not stored without its name, as the names page says
                SetPageStatus(2);
                return;
            }
        }
        ObjPropModel props = (ObjPropModel) GetCommonModel(MODEL_OBJPROP);
        if (null != props)
        {
            props.Finish();
        }
        KeywordsModel keywords = (KeywordsModel) GetCommonModel(MODEL_KEYWORDS);
        if (null != keywords)
        {
            keywords.Finish();
        }
        ObjectSecurityModel security = (ObjectSecurityModel) GetCommonModel(MODEL_SECURITY);
        if (null != security)
        {
            security.Finish();
        }
        StoreObject();
        SaveMigrationStatus();
        DoTaskAfterStore();
        m_nObjectID = m_ptObject.GetObjectID();
        if (1 == m_nEditorType)
        {
            m_nEditorType = 2;
        }
        if (5 != GetCurrentRepostAction())
        {
            m_ptObject.UnlockObject();
        }
    }

    /** Leaves the editor without storing; the object is unlocked. */
    public void Cancel()
    {
        if (null != m_ptObject && 2 == m_nEditorType)
        {
            m_ptObject.UnlockObject();
        }
    }

    /** Work after the object is stored (it has its object ID now). */
    public void DoTaskAfterStore()
    {
    }

    /** Stores the object and takes its object ID; a failure raises an error for the user and throws. */
    protected void StoreObject()
    {
        try
        {
            m_ptObject.Store();
            m_nObjectID = m_ptObject.GetObjectID();
        }
        catch (RuntimeException e)
        {
            String strMessage = m_asOwner.GetString(158, "ptmsgs_portalinfrastructure");
            UIError error = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, strMessage, String.valueOf(e.getMessage()));
            UIErrorHandler.RaiseError(error, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            throw new XPException("The Portal was unable to store the Object.", e);
        }
    }

    /** Stores the migration status chosen on the migration history page. */
    protected void SaveMigrationStatus()
    {
        MigrationHistoryPluginModel model = (MigrationHistoryPluginModel) GetCommonModel(MODEL_MIGRATION);
        if (null != model)
        {
            model.StoreMigrationStatus(m_nClassID, m_ptObject.GetObjectID());
        }
    }

    private IModel GetCommonModel(String strName)
    {
        return m_asOwner.GetModelExists(strName) ? m_asOwner.GetModel(strName) : null;
    }

    protected static String GetArgument(XPHashtable htFormData, String strName)
    {
        String[] values = (null == htFormData) ? null : (String[]) htFormData.GetElement(strName);
        return (null == values || 0 == values.length || null == values[0]) ? null : values[0].trim();
    }
}
