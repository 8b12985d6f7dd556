/*
 * Builds the HTML for the group editor's dependencies section. Init must run first, since it casts
 * the model to GroupModel and creates the CreatedHelper that every row is written through.
 * GetHTMLForDependencies first adds a success message with the object name and parent folder path.
 * It then reads two models the owning activity space keeps under GroupEditorAS storage keys.
 * Existing activity rights are listed; with none, a link to the activity rights page is offered
 * instead, and an empty member model adds a second link to the main settings page.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Display dependencies page content
 */
public class GroupDependenciesView extends ObjDependenciesView
{
    /**
     * Factory method to create GroupDependenciesView
     */
    public Object Create()
    {
        // Returns a fresh instance, which still needs Init before it can render anything.
        return new GroupDependenciesView();
    }

    /**
     * Returns the name of view
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initializes the dependencies view
     */
    public void Init(IModelRO model, AActivitySpace as)
    {
        super.Init(model, as);

        // The cast limits this view to a GroupModel; until this line runs m_chHelper is null, and
        // GetHTMLForDependencies would throw a NullPointerException.
        m_chHelper = new CreatedHelper(as, (GroupModel)model);
    }

    /**
     * Returns the HTML Element for dependencies section
     *
     * @return HTMLElement
     */
    protected HTMLElementCollection GetHTMLForDependencies()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        //Constructing the success message
        m_chHelper.displaySuccessMessage(result,m_asOwner.GetString(2204, "ptmsgs_portaladminmsgs"),
                ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());

        // Get activity rights
        SelectActivityRightsModel mySelectActivityRightsModel = (SelectActivityRightsModel)m_asOwner.GetModel(GroupEditorAS.strStorageSelectActivityRights);
        PTGrowableSortedArrayWrapper arrRights = mySelectActivityRightsModel.GetItems();

        // A null array and a zero count are treated alike: either one leads to the link for adding
        // rights instead of a list.
        if (null != arrRights && arrRights.GetCount() != 0)
        {
            m_chHelper.displayTextRow( result, m_asOwner.GetString(2207, "ptmsgs_portaladminmsgs"), null);
            m_chHelper.beginList(result);

            for(int i = 0; i < arrRights.GetCount(); i++)
            {
                    // Each row shows column 3 of the rights entry, cast to String.
                    m_chHelper.displayListRow((String)arrRights.GetItem(i,3));
            }
        }
        else
        {
            m_chHelper.displayTextRow( result, m_asOwner.GetString(2205, "ptmsgs_portaladminmsgs"), null);
            m_chHelper.beginList(result);

            // Create URL parameters
            String strArgs = "";
            // strArgs becomes "&page=GroupActivityRightsDP", the page name the editor menu uses
            // for the activity rights tab, so the link opens that tab for this group.
            strArgs += "&" + "page" + "=" + "GroupActivityRightsDP";

            // Create link
            m_chHelper.displayListRow(
                    LansadexHelpers.MakeCreateObjectLink(
                2,
                    null,
                    ((GroupModel)m_model).GetObjectID(),
                    m_asOwner.GetString(2206, "ptmsgs_portaladminmsgs"),
                        m_asOwner,
                    1,
                    strArgs,
                    true));
        }

        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel(GroupEditorAS.strStorageMemberSelectPTObject);
        // get the members of group
        PTGrowableSortedArrayWrapper arrMembers = mySelectPTObjectModel.GetItems();
        // Unlike the rights check, only a null or empty member list writes anything; a group with
        // members adds nothing to the section.
        if ( null == arrMembers || arrMembers.GetCount() == 0 )
        {
            m_chHelper.displayTextRow( result, m_asOwner.GetString(2208,"ptmsgs_portaladminmsgs"), null);
            m_chHelper.beginList(result);

            // Create URL parameters
            String strArgs = "";
            // GroupMainSettingsDP.STR_MVC_CLASS_NAME is "GroupMainDP", so the link targets the
            // main settings page, which holds the member selection view.
            strArgs += "&" + "page" + "=" + GroupMainSettingsDP.STR_MVC_CLASS_NAME;
            // Create link
            m_chHelper.displayListRow(
                    LansadexHelpers.MakeCreateObjectLink(
                            2,
                            null,
                            ((GroupModel)m_model).GetObjectID(),
                            m_asOwner.GetString(2209, "ptmsgs_portaladminmsgs"),
                            m_asOwner,
                            1,
                            strArgs,
                            true));
        }

        return result;
    }

    /**
     * Set only by Init; every row and list written by GetHTMLForDependencies goes through it.
     */
    private CreatedHelper m_chHelper = null;
    /**
     * Returned by GetName and by GroupEditorAS.GetDependenciesViewName, and used as the key when
     * the editor registers this view.
     */
    public static final String STR_MVC_CLASS_NAME = "GroupDependencies";
}
