package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.OpenSubFolderControl;
import com.lansadex.portalpages.pei.IDirectoryActions;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.IApplication;

public class OpenDirFolderControl extends OpenSubFolderControl
{
	/**
	 * Logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.OpenDirFolderControl");
			
	/**
	 * MVC class name
	 */
	public static final String STR_MVC_CLASS_NAME = "OpenDirFolder";
	
	/**
	 * Query string parameter names
	 */
    public static final String m_SubFolderID = "subfolderID";

	/**
	 * Owning Activity space
	 */
	private AActivitySpace m_space;
	
	/**
	 * Activity space model
	 */
	private DirModel m_asModel;
	
	/**
	 * Folder contents display mode:  Directory, browse by category, search or advanced search results
	 */
	private int m_nDirMode = 0;
	
	/**
	 * Create the control
	 */
	public Object Create() 
	{
		return new OpenDirFolderControl();
	}

	/**
	 * Init the control by setting activity space and model
	 */
	public void Init(IModel model, AActivitySpace space) 
	{
		m_asModel = (DirModel)model;
		m_space = space;
	}
	
	/**
	 * Get the Control Name
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * User clicked on a subfolder from the homepage or from the CLM.  Clear the search and cat browse info
	 * from the past, and display the requested folder
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		try
		{
			//default:  reset the folder card range and the sort
			boolean bResetCardRange = true;
		    // The 'subfolderID' argument wins over the legacy 'dirPath' one, and only the first
		    // value of either is read. The card range and sort are reset unless a branch below
		    // finds the same folder again.
		    String [] sValues = (String[])arguments.GetElement(m_SubFolderID);
		    if (sValues == null)
		    {
		    	//did not find 'subfolderID' in query string
		    	//look for legacy URLs with a 'dirPath' argument
			    sValues = (String [])arguments.GetElement("dirPath");
			    if (sValues == null)
			    {
			    	//couldn't find path either.  If this is the first call to directory, open root folder
			    	//otherwise, open the current folder
			    	if (0 == m_nSubFolderID)
			    	{
			    		// No folder argument at all. An ID of 0 means no folder has been opened
			    		// yet, so the root folder (ID 1) is used; otherwise the inherited folder
			    		// ID is kept.
			    		log.Info("could not find folder ID in query string. Opening root folder");
			    		m_nSubFolderID = 1;
			    	}
			    	else
			    	{
			    		log.Info("could not find folder ID in query string. Opening current folder " + m_nSubFolderID);
			    	}
			    }
			    else
			    {
				    //found open folder 'dirPath' argument
			    	//resolve the path into an ID value
			    	int nNewSubFolderID = m_asModel.OpenFolderByPath(sValues[0]);
			    	// The path resolves to the folder already open, so the user's current card
			    	// range and sort survive.
			    	if (m_nSubFolderID != nNewSubFolderID)
			    	{
			    		//selected folder has changed.  Reset card range and sort
			    		m_nSubFolderID = nNewSubFolderID;
			    	}
			    	else
			    	{
			    		//same folder again - don't reset the card range and sort
			    		bResetCardRange = false;
			    	}
			    }
		    }
		    else
		    {
			    //found open folder 'subfolderID' folder ID
			    int nQueryStringSubFolderID = XPConvert.ToInteger(sValues[0]);
			    // -1 is treated as a failed conversion. The current folder is kept, or the root if
			    // none is open yet, and the card range is still reset because the flag stays true.
			    if (-1 == nQueryStringSubFolderID)
			    {
			    	//weren't able to convert query string value into an integer
			    	if (0 == m_nSubFolderID)
			    	{
			    		//directory 'home' page.  open the root folder
			    		m_nSubFolderID = 1;
			    	}
			    }
			    else
			    {
			    	// Same rule as the 'dirPath' branch: only a change of folder resets the card
			    	// range and sort.
			    	if (m_nSubFolderID != nQueryStringSubFolderID)
			    	{
			    		//selected folder has changed.  Reset card range and sort
			    		m_nSubFolderID = nQueryStringSubFolderID;
			    	}
			    	else
			    	{
			    		//same folder again - don't reset card range and sort
			    		bResetCardRange = false;
			    	}
				}
		    }
		    
		    // Outside the standard access style, mode 3 is forced and the reset is forced as well.
		    // This overrides a same-folder result from above.
		    if (AccessStyles.STANDARD != m_space.GetAccessStyle())
		    {
		    	//directory outside the standard access style - always display flat organizational structure with no advanced options
		    	m_nDirMode = 3;
		    	bResetCardRange = true;
		    }
		    else
		    {
			    //get the 'DirMode' parameter out of the query string, indicates whether this is
			    //flat organizational structure, advanced search or browse by category
			    sValues = (String [])arguments.GetElement("DirMode");
			    if (sValues == null)
			    {
			    	log.Warn("could not find Directory mode in query string.  Using Browse mode");
			    	// With no 'DirMode' argument, Browse mode (1) is used and the reset flag is
			    	// left as the folder check set it.
			    	m_nDirMode = 1;
}
			    else
			    {
				    int nQSDDirMode = XPConvert.ToInteger(sValues[0]);
				    // Compare before assigning so that a change of mode is detected and triggers a
				    // reset.
				    if (m_nDirMode != nQSDDirMode)
				    {
				    	//mode has changed - reset card range and sort
				    	bResetCardRange = true;	
				    }
				    m_nDirMode = nQSDDirMode;
			    }
		    }
			    
		    //check if any hook page subscribers want to do something when a folder is opened
			IApplication application = m_space.GetApplication();
			// Hook objects are cached under "DirectoryActions"; null entries are skipped. The
			// first non-null redirect is returned at once. The folder ID and mode fields are
			// already updated by then, but the model is not set and nothing is loaded.
			Object[] oa = (Object[])application.GetCachingManager().GetEntry("DirectoryActions");
			
			if (null != oa)
			{
				for (int x = 0; x < oa.length; x++)
				{
					Object o = oa[x];
					log.Debug("OpenDirFolderControl.CheckActionSecurityAndExecute - About to call OnOpenFolder on an: "+o);
					if (o != null)
					{
						IDirectoryActions iActions = (IDirectoryActions)o;
						
						IPTSession userSession = (IPTSession)m_space.GetUserSession();
						Redirect directoryActionsRedirect = iActions.OnOpenFolder(m_space, userSession, m_nSubFolderID);
						
						if (directoryActionsRedirect != null)
							return directoryActionsRedirect;
					}
				}
			}
			
			//set folder ID and display mode 
			m_asModel.SetFolderIDAndMode(m_nSubFolderID, m_nDirMode);
			
			//if switching folders or new mode, clear out any card range / sort info
			//user can then browse the folder starting at card 1
			if (bResetCardRange)
			{
	            // This runs after SetFolderIDAndMode so the cleared range applies to the newly
	            // selected folder and mode.
	            m_asModel.ClearCardRange();
	            //get rid of any sorting...show sorted by doc/folder
	            m_asModel.SetSortByPropID(0);
			}
			
			//finally, load the contents of folder for display 
			
			boolean bLoadedFolderSuccess = m_asModel.LoadFoldersAndDocuments();
			// A failed load is turned into an exception so it goes through the same error handling
			// as any other failure.
			if (!bLoadedFolderSuccess)
			{
				throw new Exception(m_space.GetString(151, "ptmsgs_portalbrowsingmsgs")); //could not open folder
			}
		}
		catch (Exception e)
		{
			//could not resolve folder ID and mode to folders / docs
			UIError myError = new UIError(UIErrorLevel.SERIOUS, 
										  UIErrorScope.CURRENT_USER, 
										  e, 
										  m_space.GetString(1227, "ptmsgs_portalbrowsingmsgs"), 
										  e.getMessage());

			// The error is raised for every user before the guest check decides how it is shown.
			UIErrorHandler.RaiseError(myError, m_space.GetSubSession(), m_space.GetApplication());
			
			log.Error(e, "Could not open folder");
			
			//if guest user, redirect to a new space conveying the error message
			//otherwise display error on error page
			IPTSession ptSession = (IPTSession)m_space.GetUserSession();
			if (LoginHelper.INSTANCE.GetIsGuestUser(ptSession))
			{
				// Guests get an error redirect that reopens this control in a new space with the
				// same arguments.
				Redirect myRedirectToLogin = new Redirect();
				myRedirectToLogin.SetIsErrorRedirect(true);
				myRedirectToLogin.SetLinkCreateNewSpace(m_space.GetName(), m_space);
				myRedirectToLogin.SetControl(OpenDirFolderControl.STR_MVC_CLASS_NAME);
				myRedirectToLogin.AddControlArguments(arguments);
				return myRedirectToLogin;
			}
			else
			{
				// Other users get the error on its own page, and the method falls through to
				// return null.
				myError.SetDisplayOnSeparatePage(true);
			}
		}

		return null;		
	}

}
