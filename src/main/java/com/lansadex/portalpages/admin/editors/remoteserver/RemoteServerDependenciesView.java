package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/*
 * RemoteServerDependenciesView : Displays the dependencies data on the editor page
 * 
 */

public class RemoteServerDependenciesView extends ObjDependenciesView {
    /**
     * Must equal the name from RemoteServerEditorAS.GetDependenciesViewName and the one passed to
     * RegisterView.
     */
    public static final String STR_MVC_CLASS_NAME = "RemoteServerDependencies";   
    public static final int OFFSET = -1;
    public static final int BREAK = -1;
    protected CreatedHelper m_chHelper = null;
    public static final String JS_OPENWS = "OpenWebServiceDependency";
        
    
    public Object Create() {
        return new RemoteServerDependenciesView();
    }   
	
    
    public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	 
	public void Init(IModelRO model, AActivitySpace parent)    
	{
		super.Init(model,parent);
		// Requires the model to be a RemoteServerModel. m_chHelper stays null until Init runs, so
		// GetHTMLForDependencies fails if called earlier.
		m_chHelper = new CreatedHelper(parent,(RemoteServerModel)model);
	}

 
    /**
     * This function plugs the strings used in the "What will be created" section
     * @return the collection onto which we need to render the "What will be created" data
     */
    protected HTMLElementCollection GetHTMLForDependencies()
    {
    	HTMLElementCollection result = new HTMLElementCollection();
    	   	
    	// Rows appear in the order these calls are made: created-object summary, follow-up links,
    	// then the warning.
    	m_chHelper.displayEmptyRow(result);

		// What will be created
		m_chHelper.displayTextRow(result, m_asOwner.GetString(1871, "ptmsgs_portaladminmsgs"), null);

		m_chHelper.displayTextRow(result, OFFSET, m_asOwner.GetString(1870, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName());

		m_chHelper.displayTextRow(result, OFFSET, m_asOwner.GetString(1872, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetParentFolderPath(), BREAK);

		m_chHelper.displayEmptyRow(result);

        // Afterwards you may be interested in
		m_chHelper.displayTextRow(result, m_asOwner.GetString(1873, "ptmsgs_portaladminmsgs"), null);

		m_chHelper.beginList(result);

		// Construct the create link parameter for connected objects //
		String strArg = "&remoteServer=" + ((RemoteServerModel)m_model).GetObjectID();
		// New web services are offered in the same folder as this remote server.
		int nFolderID = ((ObjEditorModel)m_model).GetFolderID();

		// Create links for each web service provider type, bound to this remote server
		m_chHelper.displayListRow(RSViewHelper.MakeCreateObjectLink(47, "{8F2AF072-EB29-42F1-9F81-EA871C95B252}", nFolderID, m_asOwner.GetString(1874, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
		m_chHelper.displayListRow(RSViewHelper.MakeCreateObjectLink(47, "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}", nFolderID, m_asOwner.GetString(1876, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
		m_chHelper.displayListRow(RSViewHelper.MakeCreateObjectLink(47, "{61266621-F525-11D3-9BE3-0050DAC4C6FA}", nFolderID, m_asOwner.GetString(1875, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
		m_chHelper.displayListRow(RSViewHelper.MakeCreateObjectLink(47, "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}", nFolderID, m_asOwner.GetString(1877, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
		m_chHelper.displayListRow(RSViewHelper.MakeCreateObjectLink(47, "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}", nFolderID, m_asOwner.GetString(1878, "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));

		m_chHelper.displayEmptyRow(result);

		// The warning (if needed)
		m_chHelper.displayEveryoneWarning(result, (RemoteServerModel)m_model, m_asOwner.GetString(2270, "ptmsgs_portaladminmsgs"));

		return result;
    }
   
    
}
