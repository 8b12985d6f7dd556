package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/***************************************
 * class: VarPackModel
 ***************************************/
public class VarPackModel implements IVarPackModelRO, IModel
{
	/**
	 * Null until SetCurrentVarPackID is called. Neither cleanup method resets it.
	 */
	protected String m_strVarPackID = null;
	/**
     * Name under which the model is registered.
     */
    public static final String STR_MVC_CLASS_NAME = "VarPackDiagnostic";

    /**
     * Returns the ID of the VarPack currently being viewed.
     * @return Returns the VarPack ID. 
     */

    public String GetCurrentVarPackID()
    {
        return m_strVarPackID;
    }
    
    /**
     * Always false, so VarPackContentView never shows the Reload button with this model.
     */
    public boolean GetAllowVarPackReload()
    {
    	return false;
    }

    /**
     * Sets the ID of the VarPack to view.
     * @param _strVarPackID The VarPack ID.
     */

    public void SetCurrentVarPackID(String _strVarPackID)
    {
        // No validation is done. A null or unknown ID reaches VarPackManager.GetVariablePackage
        // unchanged.
        m_strVarPackID = _strVarPackID;
    }

    /**
     * Description copied from interface: IModelRO
     * Creates a new instance of a VarPackModel object.
     * @return Returns a new instance of a VarPackModel object.
     */

    public Object Create()
    {
        // A fresh instance starts with no pack ID.
        return new VarPackModel();
    }

    /**
     * Description copied from interface: IModelRO
     * Initializes the VarPackModel object.
     * @param parent The parent Activity Space of this object.
     */

    public void Init(AActivitySpace parent)
    {
        // Nothing to do.
    }

    /**
     * Description copied from interface: IModel
     * Clears the contents of the model that may be needed temporarily.
     */

    public void CleanupTempData()
    {
    	// Nothing to do.
    }

    /**
     * Description copied from interface: IModel
     * Clears all the contents of the model.
     */

    public void CleanupAllData()
    {
    	// Nothing to do.
    }

    /**
     * Description copied from interface: IModelRO
     * Returns the name of the VarPackModel object.
     * @return Returns the name of the VarPackModel object.
     */

    public String GetName()
    {
        // VarPackAS uses this name both to register the model and to look it up again.
        return STR_MVC_CLASS_NAME;
    }
}
