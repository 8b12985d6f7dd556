package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.uiinfrastructure.filedownload.AFileDownloadAS;

/**
 * ASO wrapper needed for File Downloads
 */
public class MigrationFileDownloadAS extends AFileDownloadAS
{
    // Static Constants
    
    // The MVC Class Name for the Service	
	public static final String STR_MVC_CLASS_NAME = "MigrationFileDownload";
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.uiinfrastructure.filedownload.AFileDownloadAS#GetName()
	 */
	@Override
	public String GetName() 
	{
		// Must match the space name that the export control's success redirect creates.
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Determine if the current user has basic access to this ASO.
	 * 
	 * @param 	strPage  Name of the MVC page that will render this view
	 * @param 	strControl Optional control to route to once this view has been rendered
	 * @param	bSameSpace Indicates whether the current Control and target Control are in the same Space 
	 * @return	boolean indicating whether current user has basic access - true if has access, otherwise false
	 */
    public boolean CheckBasicAccess (
                                   String strPage, 
                                   String strControl, 
                                   boolean bSameSpace
    )
    {
                    // The arguments are never consulted, so every page and control request passes
                    // this check.
                    return true;
    }

    public Object Create()
    {
        return new MigrationFileDownloadAS();
    }

    @Override
    public void Init()
    {
        super.Init();
        // The display page named in the export control's download redirect is registered here,
        // after the base initialisation.
        RegisterPage(new MigrationDownloadFilePopupDP());        
    }
}
