/*
 * Handles a request to preview a community and records the outcome in PreviewCommunityModel, or
 * returns a Redirect to somewhere else. The access check runs first. It is followed by guest
 * handling of the CommunityID argument, then PreviewType, and last the optional JoinCommunityJS,
 * CommunityIndex and CommunityChecked arguments. Non-standard access styles leave the header mode
 * unset and are sent to a new PreviewCommunityBar space instead. Init must be called before
 * CheckActionSecurityAndExecute, because it supplies the model and the owning space that every
 * branch uses.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.taskapi.portalui.TaskAPIUIUser;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

// Referenced classes of package com.lansadex.portalpages.browsing.myportal.communities:
//            PreviewCommunityModel

public class PreviewCommunityControl
    implements IControl
{

    public PreviewCommunityControl()
    {
    }

    /**
     * Returns null once the model has been updated; every early exit returns a Redirect, except a
     * missing PreviewType.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        // Users whose sub-portal access type lacks bit 2 are sent to the NoCommunityAccess page in
        // the cached space, before any argument is read.
        if(!m_asModel.UserHasCommunityAccess())
        {
            Redirect noAccessRedirect = new Redirect();
            noAccessRedirect.SetLinkGetCachedSpace(m_asOwner);
            noAccessRedirect.SetDisplayPage("NoCommunityAccess");
            return noAccessRedirect;
        }
        String sValues[] = null;
        sValues = (String[])arguments.GetElement("CommunityID");
        if(sValues != null)
        {
            // A guest asking for a community is sent back to this same control with PreviewType 2,
            // the model's invite value, on a redirect flagged as an error redirect; the community
            // ID is not stored in the model.
            if(TaskAPIUIUser.IsCurrentUserGuestUser(m_asOwner))
            {
                Redirect previewURL = new Redirect();
                previewURL.SetLinkGetCachedSpace(m_asOwner);
                previewURL.SetControl("PreviewCommunity");
                previewURL.AddControlArgument("PreviewType", XPConvert.ToString(2));
                previewURL.AddControlArgument("CommunityID", sValues[0]);
                previewURL.SetIsErrorRedirect(true);
                return previewURL;
            }
            m_asModel.SetCommunityID(XPConvert.ToInteger(sValues[0]));
        }
        // A missing PreviewType is logged and ends with null, but a CommunityID stored just above
        // stays in the model.
        sValues = (String[])arguments.GetElement("PreviewType");
        if(sValues == null)
        {
            log.Error("could not find preview type in query string.");
            return null;
        }
        int nPreviewType = XPConvert.ToInteger(sValues[0]);
        // PageID is the negated community ID (ID 42 gives -42) and CommunityChecked is forced to
        // false. The ID comes from the model, so if no CommunityID argument arrived, an earlier
        // stored value is sent.
        if(m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
        {
            Redirect redirect = new Redirect();
            redirect.SetLinkCreateNewSpace("PreviewCommunityBar", m_asOwner);
            redirect.SetControl("PreviewCommunityBar");
            redirect.SetDisplayPage("CommunityInvitation_D");
            redirect.AddControlArgument("CommunityID", m_asModel.GetCommunityID());
            redirect.AddControlArgument("PageID", -1 * m_asModel.GetCommunityID());
            redirect.AddControlArgument("CommunityChecked", false);
            redirect.AddControlArgument("PreviewType", nPreviewType);
            return redirect;
        }
        sValues = (String[])arguments.GetElement("JoinCommunityJS");
        // An empty value is ignored, so an override stored by an earlier request stays in the
        // model.
        if(sValues != null)
            if(sValues[0] != null && sValues[0].length() > 0)
                m_asModel.SetJoinCommunityJavaScriptOverride(sValues[0]);
        // 1 selects the selection preview and reads the optional index and checked flag; 2 selects
        // the invite page; any other number, including 0 or 3, selects the plain preview.
        if(nPreviewType == 1)
        {
            m_asModel.SetCommunityToSelectionPreviewPage();
            sValues = (String[])arguments.GetElement("CommunityIndex");
            if(sValues != null)
            {
                int nCommunityIndex = XPConvert.ToInteger(sValues[0]);
                m_asModel.SetCommunityIndex(nCommunityIndex);
            }
            sValues = (String[])arguments.GetElement("CommunityChecked");
            if(sValues != null)
            {
                boolean bCommunityChecked = XPConvert.ToBoolean(sValues[0]);
                m_asModel.SetCommunityChecked(bCommunityChecked);
            }
        } else
        if(nPreviewType == 2)
            m_asModel.SetCommunityToInvitePage();
        else
            m_asModel.SetCommunityToPreviewPage();
        return null;
    }

    public Object Create()
    {
        return new PreviewCommunityControl();
    }

    public String GetName()
    {
        return "PreviewCommunity";
    }

    /**
     * The model is cast to PreviewCommunityModel, so the space must register that model under this
     * controller's name.
     */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asModel = (PreviewCommunityModel)model;
        m_asOwner = space;
    }

    private static OpenLogger log;
    private AActivitySpace m_asOwner;
    private PreviewCommunityModel m_asModel;
    public static final String STR_MVC_CLASS_NAME = "PreviewCommunity";
    /**
     * Argument keys with the same literal values as those used in the redirects above and in
     * PreviewCommunityDP's frame URLs.
     */
    public static final String m_CommunityID = "CommunityID";
    public static final String m_PreviewType = "PreviewType";
    public static final String m_CommunityIndex = "CommunityIndex";
    public static final String m_CommunityChecked = "CommunityChecked";
    public static final String m_strJoinCommunityJavascriptOverride = "JoinCommunityJS";

    static 
    {
        log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityControl");
    }
}
