package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * Directory Submission Editor Model Wizard Object
 * @see EditorModel
 */
public class DirSubmitModel_D extends EditorModel
{
    /** Logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitModel_D");

	/** MVC Class Name */
    public static final String STR_MVC_CLASS_NAME = "DirSubmitModel_D";
    
    //---Publics---
    /**
     * @see com.lansadex.uiinfrastructure.editor.EditorModel#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(AActivitySpace parent){
		super.Init(parent);
    }

    /**
     * Creates a new instance of this model.
     */
    public Object Create(){
        return new DirSubmitModel_D();
    }
    /**
     * Gets the name of the MVC.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
	 * This check requires that the parent space be a DirAS,
     * that is why we override this here.
     * @see com.lansadex.uiinfrastructure.editor.EditorModel#CheckEditorAccessAndStart(com.lansadex.openfoundation.util.XPHashtable)
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData){
        // The check looks only at the type of the owner's parent space. The form data is not read.
        AActivitySpace myParentAS = m_asOwner.GetParentSpace();
        // A missing parent and any parent that is not a DirAS both fall through to the logged
        // error and return false.
        if(null != myParentAS && myParentAS instanceof DirAS ){
            return true;
        }
        log.Error("DirSubmitModel_D.CheckEditorAccessAndStart - The parent editor must be DirAS.");
        return false;
	}
    /**
     * Finish has no effect for this model and holds no state of its own.
     */
    public void Finish(){
        return;
    }

    /**
     * Saves the page; always reports success.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {
        // The page name and form data are not read, and nothing is stored.
        return 1;
    }
}
