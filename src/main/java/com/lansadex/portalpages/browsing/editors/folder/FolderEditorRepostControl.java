/*
 * Processes form reposts for the folder editor and keeps the ACL flag on FolderEditorModel, the
 * state shared by its methods. PerformAction lets the base class act first, then handles three
 * post-to-self codes that set the flag and, for two of them, finish the model and redirect. Every
 * action is then forwarded with the form data to six expandable list controls. PerformFinishAction
 * reads the flag: when security has changed and the flag is still -1, it either opens a pop-up
 * that posts one of those codes back here, or sets flag 1 and finishes at once.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class FolderEditorRepostControl extends ObjEditorRepostControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.folder.FolderEditorRepostControl");
    public static final String STR_MVC_CLASS_NAME = "FolderEditorRepost";
    /**
     * PerformAction handles these codes; 70 and 71 finish the model, while 72 only resets the
     * flag.
     */
    public static final int POSTTOSELF_ACTION_PROPAGATE = 70;
    public static final int POSTTOSELF_ACTION_NO_PROPAGATE = 71;
    public static final int POSTTOSELF_ACTION_CANCEL_PROPAGATE = 72;

    public Object Create()
    {
        return new FolderEditorRepostControl();
    }

    public String GetName()
    {
        return "FolderEditorRepost";
    }

    protected void PerformAction(int _nAction)
    {
        // The base action runs before the folder-specific handling and the list-control forwarding
        // below.
        super.PerformAction(_nAction);
        switch(_nAction)
        {
        // The flag must be set before Finish, because Finish is what consumes the model's state.
        case POSTTOSELF_ACTION_PROPAGATE:
            ((FolderEditorModel)m_model).SetACLFlag(2);
            m_model.Finish();
            SetRedirect(m_model.GetRedirectAfterFinish());
            break;

        case POSTTOSELF_ACTION_NO_PROPAGATE:
            ((FolderEditorModel)m_model).SetACLFlag(1);
            m_model.Finish();
            SetRedirect(m_model.GetRedirectAfterFinish());
            break;

        // Resetting to -1 without finishing leaves the choice open, so a later PerformFinishAction
        // treats propagation as undecided again.
        case POSTTOSELF_ACTION_CANCEL_PROPAGATE:
            ((FolderEditorModel)m_model).SetACLFlag(-1);
            break;

        default:
            // Any other code skips the flag handling and only reaches the list controls below.
            break;
        }
        ((ExpListControl)m_asOwner.GetControl("SelectFilters")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl)m_asOwner.GetControl("SelectRRCommunity")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl)m_asOwner.GetControl("SelectRRFolder")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl)m_asOwner.GetControl("SelectRRGadget")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl)m_asOwner.GetControl("SelectRRExpert")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl)m_asOwner.GetControl("SelectRRContentManager")).PerformRepostAction(_nAction, m_htFormData);
    }

    public void PerformFinishAction()
    {
        ObjectSecurityModel securityModel = (ObjectSecurityModel)m_asOwner.GetModel("ObjectSecurityObjEditor");
        // The inner else belongs to CanPropagateSecurity. If security changed and the flag is -1,
        // it pops up when propagation is possible and otherwise finishes with flag 1. In every
        // other case it finishes directly through the base class.
        if(securityModel.HasSecurityChanged() && -1 == ((FolderEditorModel)m_model).GetACLFlag())
            if(securityModel.CanPropagateSecurity())
                OpenSavePopUp();
            else
            {
                ((FolderEditorModel)m_model).SetACLFlag(1);
                super.PerformFinishAction();
            }
        else
            super.PerformFinishAction();
    }

    /**
     * Puts a script in the head of the current editor page that opens the FolderEditorACLProp page
     * in a new window. The control is set to this repost control, so the choice made in that
     * window comes back through PerformAction.
     */
    protected void OpenSavePopUp()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        ASURL saveObjectPopUp = new ASURL(m_asOwner);
        saveObjectPopUp.SetLinkGetCachedSpace(m_asOwner);
        saveObjectPopUp.SetDisplayPage("FolderEditorACLProp");
        saveObjectPopUp.SetControl("FolderEditorRepost");
        saveObjectPopUp.AddControlArgument("in_hi_page", "FolderEditorACLProp");
        saveObjectPopUp.AddControlArgument("in_hi_PostToSelf", XPConvert.ToString(4));
        String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            // The script is the JS utility version prefix followed by a PTWindowUtil.openWindow
            // call with the built URL, the window name '_PropagateACLDP_PP' and the arguments
            // '120' and '500'.
            sb.Append((new StringBuilder()).append(strJSUtilVersionPrefix).append("PTWindowUtil.openWindow('").toString()).Append(saveObjectPopUp.GetURLAsString()).Append("', '_PropagateACLDP_PP', '120', '500');\n");
            myScript.AddInnerHTMLString(sb.ToString());
            ((EditorDP)((EditorAS)m_asOwner).GetCurrentPage()).AddScriptToHead(myScript);
        }
        catch(HTMLException he)
        {
            // The error is logged with its message and rethrown as XPException with localized
            // message 159, so the caller sees a failure instead of a page without the pop-up.
            log.Error(he, (new StringBuilder()).append("FolderEditorRepostControl::OpenSavePopUp The following error occured when trying to generate the JavaScript for the save object pop-up window: ").append(he.GetMessage()).toString());
            throw new XPException(m_asOwner.GetString(159, "ptmsgs_portalinfrastructure"), he);
        }
    }

    protected boolean DisableSavePopUp()
    {
        return true;
    }

    public FolderEditorRepostControl()
    {
    }
}
