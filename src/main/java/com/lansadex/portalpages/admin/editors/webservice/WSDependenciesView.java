/*
 * Builds the dependencies panel of a web service editor. Init creates a CreatedHelper bound to the
 * model. GetHTMLForDependencies then appends rows through that helper: a header, the object's name
 * and parent folder path, and, depending on the web service mode and the session's activity
 * rights, links for creating objects tied to this service. A final warning row closes the panel.
 * Init must run before GetHTMLForDependencies, because the helper field starts out null.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class WSDependenciesView extends ObjDependenciesView
{
	public static final String STR_MVC_CLASS_NAME = "WSDependencies";
	public static final int OFFSET = -1;
    public static final int BREAK = -1;
    /**
     * Stays null until Init runs; GetHTMLForDependencies dereferences it without a check.
     */
    private CreatedHelper m_chHelper = null;

	// Public Interface
	// -----------------------------------------------------------------------------------------

	public Object Create()
	{
		return (new WSDependenciesView());
	}

	public String GetName()
	{
		return (STR_MVC_CLASS_NAME);
	}

	public void Init(IModelRO newModel, AActivitySpace newParent)
	{
		super.Init(newModel, newParent);
        // The helper is created after super.Init so that the base view is set up first; the cast
        // throws ClassCastException unless the model is a WebServiceModel.
        m_chHelper = new CreatedHelper(newParent, (WebServiceModel)newModel);
	}

    /**
     * Method GetHTMLForDependencies.
     * @return HTMLElementCollection
     */
    protected HTMLElementCollection GetHTMLForDependencies()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        m_chHelper.displayEmptyRow(result);
        m_chHelper.displayTextRow(result, m_asOwner.GetString(1942, "ptmsgs_portaladminmsgs"), null);
        m_chHelper.displayTextRow(result, -1, m_asOwner.GetString(1941, "ptmsgs_portaladminmsgs"),
            ((ObjEditorModel)m_model).GetObjectName());
        m_chHelper.displayTextRow(result, -1, m_asOwner.GetString(1943, "ptmsgs_portaladminmsgs"),
            ((ObjEditorModel)m_model).GetParentFolderPath(), -1);

        int nFolderID = ((ObjEditorModel)m_model).GetFolderID();
		// The same object ID is passed as both the web service and the creator; for example, ID 12
		// gives "&webServiceID=12&creatorCLASSID=47&creatorID=12".
		String strArg = "&webServiceID=" + ((WebServiceModel)m_model).GetObjectID();
		strArg += "&creatorCLASSID=47";  // WS class 
		strArg += "&creatorID=" + ((WebServiceModel)m_model).GetObjectID();

        // A mode with no case here adds no section, so the panel holds only the header, name, path
        // and the final warning.
        switch(((WebServiceModel)m_model).GetWSMode())
        {
        case 2:   // HTTP Gadget
            m_chHelper.displayEmptyRow(result);
            m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs") , null);
            m_chHelper.beginList(result);

            // In modes 2 and 3 the header and list always open, and only the first link depends on
            // activity right 16; the second link is shown to everyone who reaches this view.
            if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(16))
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(43, "{61266621-F525-11D3-9BE3-0050DAC4C6FA}",
                    nFolderID, m_asOwner.GetString(1946, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));

            m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(61, "{61266621-F525-11D3-9BE3-0050DAC4C6FA}",
                nFolderID, m_asOwner.GetString(1948, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            break;

        case 3:  // Intrinsic portlet
            m_chHelper.displayEmptyRow(result);
            m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs"), null);
            m_chHelper.beginList(result);
			if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(16))
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(43, "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}", nFolderID,
                    m_asOwner.GetString(1947, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));

            m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(61, "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}", nFolderID,
                m_asOwner.GetString(1949, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            break;

        case 4:          // Authentication
            // In modes 4, 7, 5 and 6 the header, list start and link all sit inside the rights
            // check, so a user without that right sees no creation section at all.
            if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(3))
            {
				m_chHelper.displayEmptyRow(result);
				m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs"), null);
                m_chHelper.beginList(result);
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(3, "{8F2AF072-EB29-42F1-9F81-EA871C95B252}",
                    nFolderID, m_asOwner.GetString(1945, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            }
            break;

        case 7:  // Profile
            if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(18))
            {
				m_chHelper.displayEmptyRow(result);
				m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs"), null);
                m_chHelper.beginList(result);
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(7, "{8F2AF072-EB29-42F1-9F81-EA871C95B252}",
                    nFolderID, m_asOwner.GetString(1952, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            }
            break;

        case 5:     // Crawler
            if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(6))
            {
				m_chHelper.displayEmptyRow(result);
				m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs"), null);
                m_chHelper.beginList(result);
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(35, "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}",
                    nFolderID, m_asOwner.GetString(1950, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            }
            break;

        case 6:        // Search
            if(((WebServiceModel)m_model).GetPTSession().GetSessionInfo().CheckForActivityRight(15))
            {
				m_chHelper.displayEmptyRow(result);
				m_chHelper.displayTextRow(result, m_asOwner.GetString(1944, "ptmsgs_portaladminmsgs"), null);
                m_chHelper.beginList(result);
                m_chHelper.displayListRow(WSViewHelper.MakeCreateObjectLink(46, "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}",
                    nFolderID, m_asOwner.GetString(1951, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
            }
            break;
        }

        // Runs after the switch for every mode, so the spacer and the warning about everyone
        // access always end the collection.
        m_chHelper.displayEmptyRow(result);
        m_chHelper.displayEveryoneWarning(result, (WebServiceModel)m_model, m_asOwner.GetString(2287, "ptmsgs_portaladminmsgs"));

        return result;
    }

} // end class WSDependenciesView
