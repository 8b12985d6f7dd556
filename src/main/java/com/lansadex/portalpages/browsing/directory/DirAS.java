/*
 * Acts as the directory activity space. Init registers the browse, edit, popup and discover pages,
 * one directory model shared by the views and controls, and a separate keywords model with its own
 * view and control. GetCurrentPage and GetPage choose the page to render from the model's
 * directory mode and the requested name. Several popup names are caught in GetPage and answered
 * with the ClosePopUp page plus a script that reposts or redirects the opener window, so the popup
 * closes while the main window moves on. Both page methods fetch the model registered in Init
 * under STR_MVC_CLASS_NAME and cast it, so Init has to run first.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.abodelete.DirABOLinksDP;
import com.lansadex.portalpages.browsing.directory.abodelete.DirDeleteWarningsDP;
import com.lansadex.portalpages.browsing.directory.browse.DirBrowseDP;
import com.lansadex.portalpages.browsing.directory.browse_D.DirBrowseDP_D;
import com.lansadex.portalpages.browsing.directory.browse_D.DirCardPropertiesDP_D;
import com.lansadex.portalpages.browsing.directory.browse_D.DirRelatedResourcesMoreDP_D;
import com.lansadex.portalpages.browsing.directory.documentsubmitsimple.DirCardSubmitDependenciesDP;
import com.lansadex.portalpages.browsing.directory.documentsubmitsimple.DirCardSubmitSimpleDP;
import com.lansadex.portalpages.browsing.directory.edit.DirEditDP;
import com.lansadex.portalpages.browsing.directory.properties.DirCardPropertiesDP;
import com.lansadex.portalpages.browsing.directory.relatedresources.RelatedResourcesMorePopupDP;
import com.lansadex.portalpages.browsing.directory.rest.DirRESTDP;
import com.lansadex.portalpages.browsing.directory.senddoc.SendDocPopUpDP;
import com.lansadex.portalpages.common.createfolder.CreateFolderDP;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class DirAS extends LansadexAS
{
    /**
     * Used only to record HTMLException failures while building popup scripts; the page is still
     * returned without its script.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.DirAS");
	
	//Form Views
	public static final String DIRFOLDERVIEW = "DirFolderView";
	public static final String DIRBANNERVIEW = "DirBannerView";
	public static final String DIROBJECTVIEW = "DirObjectView";
	public static final String DIRBREADCRUMBVIEW = "DirBreadcrumbView";
	
	/**
	 * Key under which Init registers the directory model. Every GetModel call in this class uses
	 * it, and GetName returns it as the space name.
	 */
	public static final String STR_MVC_CLASS_NAME = "Dir";

    /*------------------------------------------------------------

                Constants
               
    ------------------------------------------------------------*/
    
    //constants used to generate the javascript
    public static final String JS_PARENT_SIMPLE_REPOST =
        "window.opener.postToSelf(1);\n";
    
    //close popupDP
    public static final String EDITCARDPROPERTIES_POPUP = "CardPropertiesPopUp";	
	/**
	 * GetPage intercepts this name, EDITCARDPROPERTIES_POPUP and CARDPROPERTIES_MOREDOCS_POPUP,
	 * and answers each with the ClosePopUp page carrying a script that redirects the opener
	 * window.
	 */
	public static final String MORE_RELATEDRESOURCES_POPUP = "MoreRelatedResourcesPopUp";

	public static final String CARDPROPERTIES_MOREDOCS_POPUP = "CardPropertiesMoreDocsPopUp";
	
	//popups for SolEditor
	public static final String CARDSUBMIT_ADVANCED_CONFIM_POPUP = "CardSubmitAdvancedConfirmPopUp";
	/**
	 * GetPage handles this name and CARDSUBMIT_ADVANCED_CONFIM_POPUP. The confirm name returns the
	 * edit page, sometimes with a dependency popup script. This one reloads the model and returns
	 * the page for the current directory mode.
	 */
	public static final String DIR_EDITOR_FINISH = "DirEditorRedirect";
	
	/***** Declarative Metadata *********/
	
	public static final String STR_MVC_STORAGE_NAME_KEYWORDS = "DirKeywordsObjEditor";
	
	/*--------------------------------------
	  Create AS, return object
	--------------------------------------*/
	public Object Create()
	{
		// Returns a new, separate instance rather than this one.
		return new DirAS();
	}

	/*--------------------------------------------------------------------------------------------
	 * GetCurrentPage - return the current page based on the directory mode.
	 *--------------------------------------------------------------------------------------------*/
	
	public IDisplayPage GetCurrentPage()
	{		
		// The cast assumes the model registered under STR_MVC_CLASS_NAME in Init is a DirModel.
		DirModel dirModel = (DirModel) GetModel(STR_MVC_CLASS_NAME);

		int nDirMode = dirModel.GetDirectoryMode();
        // Mode 2 gives DirEdit, mode 3 gives DirBrowse_D, and mode 1 or any other value falls back
        // to DirBrowse. Each branch sets its help topic before fetching the page. These names are
        // not intercepted, so GetPage passes them on to the superclass.
        switch (nDirMode)
        {
            case 2:
                SetHelpTopic("PT_EditDirectory");
                return GetPage("DirEdit");
                
            case 1:
                SetHelpTopic("PT_BrowseDirectory");
                return GetPage("DirBrowse");
                
            case 3:
                SetHelpTopic("PT_BrowseDirectory");
                return GetPage("DirBrowse_D");                
                
            default:
                SetHelpTopic("PT_BrowseDirectory");
                return GetPage("DirBrowse");
        }
	}
    	
	/*--------------------------------------------------------------------------------------------
	 * GetName - returns the name of the Activity Space.
	 *--------------------------------------------------------------------------------------------*/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/*--------------------------------------------------------------------------------------------
	 * GetPage - returns the IDisplayPage associated with this name.
	 *--------------------------------------------------------------------------------------------*/
	public IDisplayPage GetPage(String strPageName)
	{	
        // The plain ClosePopUp page gets a script that makes the opener call postToSelf(1), so
        // closing a popup reposts the page behind it.
        if ("ClosePopUp".equals(strPageName))
		{
			ClosePopUpDP result = (ClosePopUpDP) super.GetPage(strPageName);
			try
			{
                HTMLScript myScript = new HTMLScript("text/javaScript");
                myScript.AddInnerHTMLString(JS_PARENT_SIMPLE_REPOST);
                result.SetScript(myScript);
            }
            catch(HTMLException he)
            {
                // If building the script fails, the page is still returned, just without the
                // repost script.
                log.Error(he, "Error generating JS for ClosePopUpDP.");
            }
			return result;
		}
		else if (CARDSUBMIT_ADVANCED_CONFIM_POPUP.equals(strPageName))
		{
			DirModel dirModel = (DirModel) GetModel(STR_MVC_CLASS_NAME);	
			// Folders and documents are reloaded first. The edit page is returned in every case;
			// only the attached script differs.
			dirModel.LoadFoldersAndDocuments();
			DirEditDP result = (DirEditDP)super.GetPage("DirEdit");
			int nCardID = dirModel.GetCardID();
			int nLoadedCardID = dirModel.GetLoadedCardID();
			// A differing loaded ID means this card has not been checked yet. For example, card 12
			// with loaded ID 9 opens the DirCardSubmitDependencies popup once. After that both IDs
			// are 12, and later calls return the page without a script.
			if (nLoadedCardID != nCardID)
			{				
				// We need to open up the warning popup if the moved card has any dependencies that should break 
				ASURL myURL = new ASURL(this);
				// The popup URL points back at this cached space and names the dependencies page
				// to display.
				myURL.SetLinkGetCachedSpace(this);
				myURL.SetDisplayPage("DirCardSubmitDependencies");
				XPStringBuilder sb = new XPStringBuilder(200);
				sb.Append("window.open('").Append(myURL.GetURLAsString()).Append("', 'ConfirmDir', 'location=no,menubar=no,height=575,width=600');\n");			
				result.SetScript(sb.ToString());
				dirModel.SetLoadedCardID(nCardID);	// We don't want to pop up again unless another card is moved				
			}
			return result;
		}
		else if (DIR_EDITOR_FINISH.equals(strPageName))
		{
			DirModel dirModel = (DirModel) GetModel(STR_MVC_CLASS_NAME);	
			dirModel.LoadFoldersAndDocuments();
			// Same mode-to-page mapping as GetCurrentPage, but through super.GetPage, and mode 1
			// leaves the help topic as it is. Unknown modes go back through this method, which
			// passes DirBrowse on to the superclass.
			switch (dirModel.GetDirectoryMode())
			{
			case 1:
				return super.GetPage("DirBrowse");
			case 3:
				SetHelpTopic("PT_BrowseDirectory");
				return super.GetPage("DirBrowse_D");
			case 2:
				SetHelpTopic("PT_EditDirectory");
				return super.GetPage("DirEdit");
			default:
				return GetPage("DirBrowse");
			}
		}
		else if (MORE_RELATEDRESOURCES_POPUP.equals(strPageName))
		{
			ClosePopUpDP asThePage = (ClosePopUpDP) super.GetPage("ClosePopUp");

			//Create the object URL to redirect the opener window. The dir object does not
			//open the editor directly but redirects through the opener links.
			IDirModelRO dirModel = (IDirModelRO) GetModel(STR_MVC_CLASS_NAME);
			int nRRCategoryID = dirModel.GetRRCategory();
			int nRRObjectID = dirModel.GetRRObjectID();
			int nClassID;
			// The related-resource category picks the class ID for the opener link: 71 gives 512,
			// 72 gives 17, 73 gives 43, and 74 or 75 give 1. Any other category skips the redirect
			// and returns the page looked up under this popup name.
			switch(nRRCategoryID)
			{
				case 71:
					nClassID = 512;
					break;
				case 72:
					nClassID = 17;
					break;
				case 73:
					nClassID = 43;
					break;
				case 74:
				case 75:
					nClassID = 1;
					break;
				default:
					return super.GetPage(strPageName);
			}			
			
			// The opener-link URL is placed after the application base URL and assigned to
			// window.opener.location, so the main window opens the object and the popup closes.
			String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(nClassID, nRRObjectID, 2, this);
			try
            {
				String strAppBaseURL = ConfigHelper.GetApplicationBaseURL(this);
				
                HTMLScript myScript = new HTMLScript("text/javaScript");
                myScript.AddInnerHTMLString("window.opener.location='" + strAppBaseURL + strURL + "';\n");
                asThePage.SetScript(myScript);
            }
            catch(HTMLException he)
            {
                log.Error(he, "Error generating JS for ClosePopUpDP.");
            }
			return asThePage;
		}		
		else if (CARDPROPERTIES_MOREDOCS_POPUP.equals(strPageName))
		{
			ClosePopUpDP asThePage = (ClosePopUpDP) super.GetPage("ClosePopUp");

			//Figure out parameters
			IDirModelRO dirModel = (IDirModelRO) GetModel(STR_MVC_CLASS_NAME);

			// The folder to open and the current directory mode travel as OpenSubFolder control
			// arguments, so the opener reopens that folder in the same mode.
			int nMoreFolderID = dirModel.GetMoreFolderID();
			
			int nDirMode = dirModel.GetDirectoryMode();
			
			//Create URL to open the folder in the opener window
			ASURL myURL = new ASURL(this);
			myURL.SetLinkGetCachedSpace(this);
			myURL.SetControl("OpenSubFolder"); 
			myURL.AddControlArgument("subfolderID", XPConvert.ToString(nMoreFolderID));
			myURL.AddControlArgument("DirMode", XPConvert.ToString(nDirMode));
			
			try
            {
                HTMLScript myScript = new HTMLScript("text/javaScript");
                myScript.AddInnerHTMLString("window.opener.location='" + myURL.GetURLAsString() + "';\n");
                asThePage.SetScript(myScript);
            }
            catch(HTMLException he)
            {
                log.Error(he, "Error generating JS for ClosePopUpDP.");
            }
			return asThePage;
		}				
		else if(EDITCARDPROPERTIES_POPUP.equals(strPageName))
		{
			ClosePopUpDP asThePage = (ClosePopUpDP) super.GetPage("ClosePopUp");
			
			//Figure out parameters
			IDirModelRO dirModel = (IDirModelRO) GetModel(STR_MVC_CLASS_NAME);			
			int nCardID = dirModel.GetCardID();
			
			//Create URL to open the card properties editor in the opener window
			ASURL url = new ASURL(this);
			// The opener is sent to a new CardEditor space, started through EditorStart with
			// editor type 2, the current card ID and class ID 18.
			url.SetLinkCreateNewSpace("CardEditor", this);
			url.SetControl("EditorStart");
			url.AddControlArgument("editorType", XPConvert.ToString(2));
			url.AddControlArgument("objectID", XPConvert.ToString(nCardID));
			url.AddControlArgument("classID", XPConvert.ToString(18));

			try
            {
                HTMLScript myScript = new HTMLScript("text/javaScript");
                myScript.AddInnerHTMLString("var oWin = window.opener;oWin.location='" + url.GetURLAsString() + "';\n");
                asThePage.SetScript(myScript);
            }
            catch(HTMLException he)
            {
                log.Error(he, "Error generating JS for ClosePopUpDP.");
            }
			return asThePage;
		}				
		else
		{
			// All other names, including those passed in by GetCurrentPage, go to the superclass
			// lookup.
			return super.GetPage(strPageName);
		}
	}

	/*--------------------------------------------------------------------------------------------
	 * GetRepostControlName - return the control name for "RepostPage" calls.
	 *--------------------------------------------------------------------------------------------*/
	public String GetRepostControlName()
	{
		return "DirRepost";
	}
	
	/*--------------------------------------------------------------------------------------------
	 * Init - registers the pages, models, views and controls of this Activity Space.
	 *--------------------------------------------------------------------------------------------*/
	public void Init()
	{
		AFormDP page;
		IModel myModel;

		// The base space is initialised before anything is registered here.
		super.Init();

		//Register Pages
		RegisterPage(new DirBrowseDP());
		RegisterPage(new DirEditDP());
		RegisterPage(new CreateFolderDP());
		page = new DirCardSubmitSimpleDP();
		RegisterPage(page);
		RegisterPage(new DirCardSubmitDependenciesDP());
		RegisterPage(new DirCardPropertiesDP());
		RegisterPage(new RelatedResourcesMorePopupDP());
		RegisterPage(new SendDocPopUpDP());
		RegisterPage(new DirDeleteWarningsDP());
		RegisterPage(new DirABOLinksDP());    
		RegisterPage(new ClosePopUpDP());

		// Register Models
		RegisterModel(STR_MVC_CLASS_NAME);
		
		// Every view and control below is bound to this one model instance, so they all share the
		// directory state that the page methods read.
		myModel = GetModel(STR_MVC_CLASS_NAME);
		
		// Register REST dp only on the Dir
		RegisterPage(new DirRESTDP());
		
		//Register Views
		RegisterView(DirBreadcrumbView.STR_MVC_CLASS_NAME, myModel);		
		RegisterView("FolderBanner", myModel);		
		RegisterView("FolderView", myModel);			
		RegisterView("Object", myModel);
		RegisterView("DocumentBanner", myModel);
		RegisterView("RelatedResources", myModel);		
		RegisterView("RelatedResourcesMorePopupView", myModel);
		RegisterView("DirCreateFolder", "CreateFolder", myModel);
		RegisterView("DirCardSubmitSimple", myModel);
		RegisterView("DirCardSubmitUpload", myModel);
		RegisterView("DirCardSubmitDoneView", myModel);
		RegisterView("DirCardProperties", myModel); 
		RegisterView("DirDeleteWarnings", myModel);
		RegisterView("DirABOLinks", myModel);    
		RegisterView("DirCardSubmitPopUpDependencies", myModel);	
		RegisterView("SendDocPopUpView", myModel);		
		
		//Register Controls
		RegisterControl("SetStartItem", myModel);
		RegisterControl("SetLastItem", myModel);
		RegisterControl("DirRepost", myModel);
		RegisterControl("DirCheckDelete", myModel);
		RegisterControl("DirREST", myModel);
		// OpenSubFolder is registered against the directory model. Both the more-docs popup URL
		// and the breadcrumb's default up-folder link target this control.
		RegisterControl( 
				"OpenDirFolder", 
				"OpenSubFolder", 
				myModel);		
		
		// Discover
		RegisterPage(new DirBrowseDP_D());
		RegisterPage(new DirCardPropertiesDP_D());
		RegisterPage(new DirRelatedResourcesMoreDP_D());
		
		RegisterView("DirBrowseFooter_D", myModel);
		RegisterView("DirBrowseHeader_D", myModel);
		RegisterView("DirCardPropertiesView_D", myModel);
		
		RegisterView("DirRelatedResourcesView_D", myModel); 
		RegisterView("DirRelatedResourcesMoreView_D", myModel);
		
		
		/***** Declarative Metadata *********/
		
		//Register Models
		RegisterModel("Keywords", STR_MVC_STORAGE_NAME_KEYWORDS);
		
		//Register Views
		RegisterView(
			"DirKeywords", 
			STR_MVC_STORAGE_NAME_KEYWORDS, 		
			GetModel(STR_MVC_STORAGE_NAME_KEYWORDS));
		
		//Register Controls
		RegisterControl("ExpList", STR_MVC_STORAGE_NAME_KEYWORDS, GetModel(STR_MVC_STORAGE_NAME_KEYWORDS));
		
		SetOverWriteSubSpaces(true);
	}
}
