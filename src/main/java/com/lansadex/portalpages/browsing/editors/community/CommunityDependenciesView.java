/*
 * Builds the page shown after a community is saved: a success message naming the community and its
 * folder, a link that opens an invitation popup for it, and an "everyone" warning. Init must run
 * before GetHTMLForDependencies, because it creates the CreatedHelper that renders every part.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public class CommunityDependenciesView extends ObjDependenciesView
{
    /**
     * Stays null until Init runs; GetHTMLForDependencies depends on it.
     */
    private CreatedHelper m_chHelper = null;
    public static final int OFFSET = -1;
    public static final int BREAK = -1;

    public static final String STR_MVC_CLASS_NAME = "CommunityDependencies";

    public Object Create()
    {
        return new CommunityDependenciesView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public void Init(IModelRO model, AActivitySpace activitySpace)
    {
        super.Init(model, activitySpace);
        // The cast throws ClassCastException unless the model is a CommunityEditorModel.
        m_chHelper = new CreatedHelper(activitySpace,(CommunityEditorModel)model);
    }

    protected HTMLElementCollection GetHTMLForDependencies()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // strip the object name and the separator before it from the parent folder path
        String strOriginalParentFolderPath = ((ObjEditorModel) m_model).GetParentFolderPath();
        String strObjectName = ((ObjEditorModel) m_model).GetObjectName();
        // The path is expected to end with a separator followed by the object name. For example,
        // "Root/Folder/MyComm" (18) minus "MyComm" (6) gives 12, and substring(0, 11) gives
        // "Root/Folder". A path shorter than the name plus one character makes substring throw.
        int nLengthOfRealFolderPath = strOriginalParentFolderPath.length() - strObjectName.length();
        String strNewParentFolderPath = strOriginalParentFolderPath.substring(0, nLengthOfRealFolderPath - 1);
        m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(1468, "ptmsgs_portalbrowsingmsgs"),strObjectName,strNewParentFolderPath );
        // display link for sending invitations to the new object

        ASURL asurl = new ASURL(m_asOwner);
        // The URL opens the "CommunitySelection" space with the InvitationPopup control and page,
        // and passes the community's id and name as control arguments.
        asurl.SetLinkCreateNewSpace("CommunitySelection", m_asOwner);
        asurl.SetControl("InvitationPopup");
        asurl.SetDisplayPage("CommunityInvitationPopup");
        asurl.AddControlArgument("TemporaryInvitationID", XPConvert.ToString(((CommunityEditorModel)m_model).GetObjectID()));
        asurl.AddControlArgument("TemporaryInvitationName", ((CommunityEditorModel)m_model).GetObjectName());
        String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        // The handler opens a window named 'SendToOthers' with the arguments '250' and '600'.
        // "return false" stops the browser from following the "#" href.
        myAnchor.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + asurl.GetURLAsString() + "', 'SendToOthers', '250','600'); return false;");

        m_chHelper.beginList(result);
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.AddInnerHTMLString(m_asOwner.GetString(1467, "ptmsgs_portalbrowsingmsgs"));
        myAnchor.AddInnerHTMLElement(mySpan);
        // The link goes into the list started by beginList. displayListRow receives only the
        // anchor, not the result collection.
        m_chHelper.displayListRow(myAnchor);
        m_chHelper.displayEveryoneWarning(result, m_model,m_asOwner.GetString(1468, "ptmsgs_portalbrowsingmsgs"));
        return result;
    }

}
