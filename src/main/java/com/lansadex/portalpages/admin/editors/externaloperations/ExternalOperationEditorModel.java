/*
 * Backs the external-operation editor. It edits an `IPTExternalOperation` whose only shown
 * settings are a command line and a timeout. On start it takes the edited object and hands job
 * settings to the model registered as "SetJob". Every `SavePage` first copies the posted command
 * line and timeout into `m_ActionData`. The main page then checks those values and writes them to
 * the object. `DoTaskBeforeStore` applies them again before the store. The timeout is posted in
 * seconds and kept on the object in milliseconds. `DoTaskOnStartEditor` must run first, because
 * every getter and save path reads `m_ptExtOp`.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPNotImplementedException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTExternalOperation;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class ExternalOperationEditorModel extends ObjEditorModel implements IExternalOperationEditorModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationEditorModel");
    public static final String STR_MVC_CLASS_NAME = "ExternalOperationEditor";

    /* just define an object ready for passing around in the modle */
    protected IPTExternalOperation m_ptExtOp  = null;
    /**
     * Action code of the current repost, copied in by
     * `ExternalOperationEditorRepostControl.SetRepostAction`. It is -1 until a repost sets it.
     */
    public int  m_nAction;
    /**
     * Holds the posted values in two slots: the command line at `COMMANDLINE_INDEX` and the
     * timeout string at `TIMEOUT_INDEX`. It is refilled on every `SavePage`.
     */
    protected XPArrayList m_ActionData = null;

    private static final int COMMANDLINE_INDEX = 0;
    private static final int TIMEOUT_INDEX = 1;

    public ExternalOperationEditorModel()
    {
        super();
        m_nClassID = 58;
        m_nAction = -1;
    }

    public String GetCommandLine()
    {
        return this.m_ptExtOp.GetCommandLine();
    }

    public String GetPasswordToDisplay()
    {
        // Always throws, so callers of the read-only interface must not use this getter.
        throw new XPNotImplementedException("GetPasswordToDisplay is deprecated");
    }

    public int GetTimeout()
    {
        return m_ptExtOp.GetTimeout();
    }

    public String GetUser()
    {
        // Always throws, like `GetPasswordToDisplay`.
        throw new XPNotImplementedException("GetUser is deprecated");
    }

    public Object Create()
    {
        return new ExternalOperationEditorModel();
    }

    @Override
    public void DoTaskAfterStore()
    {

        SetJobModel model = (SetJobModel)m_asOwner.GetModel("SetJob");
        model.DoTaskAfterStoreSetJob();
    }

    @Override
    public void DoTaskBeforeStore()
    {
        // Reads the values from the last `SavePage`, so a post must have happened before a store.
        Object value  = m_ActionData.GetElement( COMMANDLINE_INDEX );
        // Fails only when the object has no command line and none was posted. An empty posted
        // string passes this check.
        if ( null == m_ptExtOp.GetCommandLine() && value == null)
        {
            log.Error("ExternalOperationEditor.DoTaskBeforeStore(): Command Line is empty");
            throw new XPException( m_asOwner.GetString(2180, "ptmsgs_portaladminmsgs" ) );
        }

        if ( null != value )
        {
            m_ptExtOp.SetCommandLine( XPConvert.ToString(value) );
        }

        value = m_ActionData.GetElement( TIMEOUT_INDEX );
        if ( null != value )
        {
            // The posted value is in seconds, so "30" is stored as 30000.
            m_ptExtOp.SetTimeout(XPConvert.ToInteger(value) * 1000);
        }

        // Job settings are stored through the shared SetJob model after the operation's own fields
        // are set.
        SetJobModel model = (SetJobModel)m_asOwner.GetModel("SetJob");
        model.DoTaskBeforeStoreSetJob();
    }

    @Override
    public void DoTaskOnComeBackFromSubEditor()
    {
        super.DoTaskOnComeBackFromSubEditor();
        SelectPTObjectModel MyModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectJobObjectEditor");
        MyModel.DoTaskOnComeBackFromSubEditor();
    }

    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        super.DoTaskOnStartEditor(_htFormData);

        int nEditorType = GetEditorType();
        // Editor type 2 is the only type that keeps the migration history link in the left menu.
        if(2 != nEditorType)
        {
            //remove link from left nav
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }

        // Only types 1 and 2 are accepted. A missing object adds the suffix 2 to message 365, and
        // any other type adds the suffix 1, so the two failures can be told apart.
        switch (nEditorType)
        {
            case 1:
            case 2:
                if ( null == GetObject() )
                {
                    log.Error( GetName() + ": Null object " );
                    throw new XPException( m_asOwner.GetString(365, "ptmsgs_portaladminmsgs") + 2 );
                }
                m_ptExtOp = (IPTExternalOperation)GetObject();
                break;
            default:
                log.Error( GetName() + ": Unsupported editor type " + GetEditorType() );
                throw new XPException( m_asOwner.GetString(365, "ptmsgs_portaladminmsgs") + 1 );

        }
        SetJobModel model = (SetJobModel)m_asOwner.GetModel("SetJob");
        // Runs after `m_ptExtOp` is assigned, so the SetJob section starts with the same object
        // and editor type.
        model.DoTaskOnStartSetJob(m_ptObject, m_Session, GetEditorType());
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Extracts the posted action data and passes control to the section
     * that handles the posting page (main page or job settings).
     *
     * @param _sPageName - page name that posted this
     * @param _htFormData - Post data
     * @return - returns the appropriate page status.
     */
    @Override
    public int SavePage(String _sPageName, XPHashtable _htFormData )
    {
        String msg = "SavePage(" + _sPageName + ")";
        TraceHelper.Trace(msg);
        TraceHelper.TraceQueryString(_htFormData);

        // The base status is kept unless the main page's own validation replaces it.
        int result = super.SavePage(_sPageName, _htFormData);
        /* First extract the general data */
        this.ExtractActionData_All(_htFormData);
        if (_sPageName.equals("ExternalOperationEditorMain"))
        {
            result = SaveMainPage(_htFormData);
        }
        else if(_sPageName.equals("SetJob"))
        {
            SetJobModel model = (SetJobModel)m_asOwner.GetModel("SetJob");
            model.SaveSection(_htFormData);
        }

        return result;
    }

    protected int GetAction()
    {
        return m_nAction;
    }

    protected void ClearActionData()
    {
        // Creates the list on first use and empties it afterwards, so each post starts with both
        // slots empty.
        if (m_ActionData == null)
        {
            m_ActionData =  new XPArrayList();
        }
        else
        {
            m_ActionData.Clear();
        }
    }

    protected void ExtractActionData_All(XPHashtable _htFormData)
    {
        ClearActionData();
        String name = ExtractOneElement(_htFormData.GetElement("in_ta_cmdline"));
        // The command line is inserted before the timeout, so each value lands in its own slot
        // index.
        m_ActionData.Insert(COMMANDLINE_INDEX, name );
        String timeout =  ExtractOneElement(_htFormData.GetElement("in_tx_timeout"));
        m_ActionData.Insert(TIMEOUT_INDEX, timeout );
    }

    protected String ExtractOneElement(Object o)
    {
        // Form values arrive as string arrays. Only the first value is used, and an absent or
        // empty array gives null.
        String[] sa = (String[])o;
        return (sa != null && (sa.length >= 1)) ? sa[0] : null;
    }

    protected int SaveMainPage(XPHashtable _htFormData)
    {
        final int SAVE_OK = 1;
        final int SAVE_FAIL = 2;

        int result = SAVE_OK;
        // Without a prior extraction there is nothing to check, so the page fails at once.
        if (null == m_ActionData) return SAVE_FAIL;

        String msg = null;
        int timeout = 0;
        // `Integer.MAX_VALUE / 1000` is 2147483 seconds. Multiplying it by 1000 gives 2147483000,
        // which still fits in an int.
        int maxTimeout = Integer.MAX_VALUE / 1000;

        try
        {
            // Any exception from the conversion, or a negative or too-large value, lands in the
            // catch. There the timeout becomes 0 and a message naming the limit plus one (2147484)
            // is added.
            timeout = XPConvert.ToInteger((String)this.m_ActionData.GetElement(TIMEOUT_INDEX));
            if (timeout < 0) throw new Exception("");
            if (timeout > maxTimeout) throw new Exception("");
        } catch (Exception e) {
            timeout = 0;
            msg = append(msg, XPFormat.Format(m_asOwner.GetString(2686, "ptmsgs_portaladminmsgs"),
                                    new String[] { XPConvert.ToString(maxTimeout + 1) }));
        }

        String cmdline = (String)this.m_ActionData.GetElement(COMMANDLINE_INDEX);
        // A command line of only spaces is treated as empty.
        if (cmdline == null || cmdline.trim().length() == 0)
        {
            msg = append(msg, m_asOwner.GetString(2180,  "ptmsgs_portaladminmsgs"));
        }

        // All problems are gathered into one message and raised as a single friendly error for the
        // current user.
        if (msg != null)
        {
            result = SAVE_FAIL;
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

        // The object is written even when validation failed. In that case it gets the posted
        // command line and a timeout of 0 if the timeout was rejected.
        m_ptExtOp.SetCommandLine(cmdline);
        m_ptExtOp.SetTimeout(timeout * 1000);
        return result;
    }

    protected String append( String s1, String s2 )
    {
        // Joins messages with "; ", or with a single space after a sentence ending in a period.
        // For example, ("A", "B") gives "A; B", ("A.", "B") gives "A. B", and (null, "B") gives
        // "B".
        if ( s1 == null ) s1 = "";
        if ( s2 == null ) return s1;
        if ( s1.length() == 0 ) return s2;
        return s1 + (s1.endsWith(".") ? " " : "; ") + s2;
    }

    protected boolean differ( String s1, String s2 )
    {
        // Null-safe inequality: two nulls are equal, and one null against a value counts as
        // different.
        if ( s1 == null && s2 == null  ) return false;
        if ( s1 == null || s2 == null ) return true;
        return !s1.equals(s2);
    }
}
