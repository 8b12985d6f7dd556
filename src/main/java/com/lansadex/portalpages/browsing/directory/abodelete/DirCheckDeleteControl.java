package com.lansadex.portalpages.browsing.directory.abodelete;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Records whether folders or documents were chosen for deletion, then shows the delete warnings
 * page in the cached space.
 */
public class DirCheckDeleteControl implements IControl {
	
	
	/**
	 * MVC Class name
	 */
	public static final String STR_MVC_CLASS_NAME = "DirCheckDelete";

	public static final String DELETEFOLDERS = "DeleteFolders";
	    
    public static final String OBJECTIDPAIRS = "ObjectIDPairs";

    /**
     * Owning activity space
     */
    private AActivitySpace m_asOwner;
   
    /**
     * Activity space model
     */
    private DirModel m_asModel;
	
	/**
	 * Create control
	 */
	public Object Create() {
		return new DirCheckDeleteControl();
	}

	/**
	 * User has selected folders / documents for deletion.
	 * Displays the delete warnings page
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		// Redirect back to the cached space, so the model keeps its state for the warnings page.
		Redirect result = new Redirect();
		
		//redirect back to the cached activity space
		result.SetLinkGetCachedSpace(m_asOwner);

		//deleting folders or documents?
	    String [] sValues = (String[])arguments.GetElement(DirCheckDeleteControl.DELETEFOLDERS);
		// A missing 'DeleteFolders' argument means documents. Only the first value is read.
		boolean bFolders = false;
	    if (sValues != null)
	    {
	    	bFolders = XPConvert.ToBoolean(sValues[0]);
	    }

	    //remember whether folders or documents
	    m_asModel.SetFoldersForDeleteCheck(bFolders);
	    
	    result.SetDisplayPage(DirDeleteWarningsDP.STR_MVC_CLASS_NAME);
		
		return result;
	}

	/**
	 * Get control name
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Init the control
	 */
	public void Init(IModel model, AActivitySpace space) {
		// The model must be a DirModel; any other model fails this cast.
		m_asModel = (DirModel)model;
		m_asOwner = space;
	}

}
