package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.plugins.PSelectTemplateModel;
import com.lansadex.portalpages.admin.editors.portlet.plugins.PortletSettingsModel;
import com.lansadex.portalpages.admin.editors.portlet.plugins.SelectWebServiceModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.PriorityDropDownModel;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTGadgetTemplate;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/*
 * @models PortletModel Child of ObjEditorModel
 */
public class PortletModel extends ObjEditorModel implements IPortletModelRO
{
 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.portlet.PortletModel");

  
 //static data for other portlet class model objects
 public static final String STR_MVC_CLASS_NAME = "Portlet";
 
 //CLSIDs of PT-supplied web services
 public static final String HTTPGP_CLSID = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
 public static final String IGP_CLSID = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";
 public static final String PORTLET_CLSID = "{C73FD37D-3A81-43f0-9463-C55AF23236BE}"; 
 public static final String PORTLET_TEMPLATE_CLSID = "{B940496F-E658-4ba0-A111-E87AC40BB6BD}";
 
 //Portlets are always ranked in one of 4 modes. This is a major piece of information and
 //governs a lot of what we display on the editor.
 public static final int PMODE_INVALID = -1;
 public static final int PMODE_PRECREATE = 0;
 public static final int PMODE_CREATE = 1;
 public static final int PMODE_CREATE_FROMTEMPLATE = 2; 
 public static final int PMODE_EDIT = 3;
 
 
 //Option flags on initial Query String
 public static final String QS_SHOWFREEFORM = "ShowFreeForm"; 
 public static final String QS_SHOWHEADERFOOTER = "ShowHeaderFooter";
 
 //IDs we should recognize of web services.
 public static final int WSID_COMMUNITYLINKS = 2;
 
 // the array of names of DisplayPage that are in the resource account that will be used to edit portlet plugins
 protected XPArrayList m_xalPPluginDPs;
 
 // the array of names of Model that are in the model account that will be used to edit portlet data source.
 protected XPArrayList m_xalPSubModels;
 
 // flag to determine if this editor is in community editor context
 private boolean m_bForCommunity = false;

 // portal thinks portlet is being created from WebService or XPortletTemplate (CLASSID)
 private int m_nCreatorClassID = -1; 
 private int m_nCreatorID = -1;
 
 //the PMODE we are in for installing the web service
 private int m_nPMode;
 
 /**
 * 	Calls the super initializer and initializes our variables.
 */
 public PortletModel()
 {
 	super();
 	
 	// Instantiates the class member variables.
 	m_xalPPluginDPs = new XPArrayList();		// the array of names of DisplayPage that are in the resource account that will be used to edit portlet plugins
	 m_xalPSubModels = new XPArrayList();		// the array of names of Model that are in the model account that will be used to edit portlet data source.
	// The model starts with no valid mode until DoTaskOnStartEditor sets one. UpdatePages hides
	// the security, names and migration links in this mode.
	m_nPMode = PMODE_INVALID;
 }
 
/**
 * Adds a 'Send to Others' button to the help banner for portlet objects.
 * <p>
 * @param myHelpBanner
 */
public void AddSendToOthersButtonToHelpBanner(PTConstruct myHelpBanner) {
	//Retrieve the portlet object.
	IPTGadget ptPortlet = null;
	
	// Any failure, including the cast of GetObject, is logged and leaves the banner unchanged.
	try {
		ptPortlet = (IPTGadget)GetObject();
		
		// only for edited normal portlets with alignment 1 or 2
		if (2 == this.GetEditorType() &&
				0 == GetPortletType() &&
				(1 == ptPortlet.GetAlignment() || 2 == ptPortlet.GetAlignment())){
			 
			//Retrieve the button using ConstructFactory.
			PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SEND_TO_OTHERS, true, m_asOwner);

			ElementName eName = PTButtonType.SEND_TO_OTHERS.GetElementName("button_title_enid");
			
			// The same message 640 is used for the button title and, below, for the image alt
			// text.
			buttonConstruct.ReplaceNestedElementsWithHTMLString(eName , this.m_asOwner.GetString(640, "ptmsgs_portalcommonmsgs") );
						
			//set the alt tag on the icon.
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, this.m_asOwner.GetString(640, "ptmsgs_portalcommonmsgs") );

			//Set the onClick and href on the anchor.
			HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.SEND_TO_OTHERS.ANCHOR_ELEMENT_NAME);
			
			//construct the ASURL.
			ASURL asurl = new ASURL(m_asOwner);
			asurl.SetLinkGetSpaceIfCached("GadgetSelection", m_asOwner);
			asurl.SetControl("InvitationPopup");
			asurl.SetDisplayPage("GadgetInvitationPopup");
			// The popup gets this portlet's ID and localized name as control arguments.
			asurl.AddControlArgument("TemporaryInvitationID", XPConvert.ToString(GetObjectID()));
			asurl.AddControlArgument("TemporaryInvitationName", m_ptObject.GetLocalizedName());
		
			
			//PTWindowUtil not included by default pages, so we need JSIncluder.
			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
		
            //onclick and href attributes.
			myAnchor.SetHRef("#");
		
			// The call returns false, so the "#" href never navigates. The JSIncluder prefix is
			// put in front because PTWindowUtil is not on the page by default.
			myAnchor.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + asurl.GetURLAsString() + "', 'SendToOthers', '250','600'); return false;");
			

			// The anchor is added only when the type and alignment test above holds.
			myHelpBanner.AddElementToNestedElement(PTBannerType.BANNER_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myAnchor);
			
		}
	}
	catch (Exception e) {
		this.log.Error(e, "PortletEditorAS::GetHelpBanner The following error occured when trying to get the help banner: " + e.getMessage());
	}
}

 
 	/**
 	 * Overriden to create an instance of this class.
 	 * This is used to instantiate a new model object dynamicly.
	 * @return Object
	 */
	public Object Create()
	{
		// A new instance starts with empty registration lists and PMODE_INVALID.
		return new PortletModel(); 
	}
 

 /**
  * calculates if the mandatory option should be displayed on the security page and adjusts the UI accordingly
  */
 public void DetermineWhetherToDisplayMandatoryColumnOnSecurityPage()
 {
 	// Both values come from the settings model, not the stored portlet. Alignment 1 or 2 with type
 	// 0 enables the column.
 	int nAlignment = GetPortletSize();
 	int nPortletType = GetPortletType();
 
 	//only normal portlets with alignment 1 or 2 display the priority and mandatory feature
 	if (   ( nAlignment == 1 || nAlignment == 2 ) &&
 		   ( nPortletType == 0 )
 		)
 	{
	 	ObjectSecurityModel modelSecurity = (ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor");
	 	// The security model and the priority dropdown are always switched together, so they
	 	// agree.
	 	modelSecurity.SetSupportMandatoryColumn(1);
	 	//set the prority dropdown to be true
	 	PriorityDropDownModel modelPriority = (PriorityDropDownModel) m_asOwner.GetModel("ObjectSecurityPriorityDropDown");
 		modelPriority.SetSupportMandatoryColumn(true);
 	}
 	else	 	//turn off the mandatory column if it has been turned on
	{ 		
	 	// This is turned off explicitly because SavePage calls this method again after each save.
	 	// A size or type change must be able to remove a column turned on earlier.
	 	ObjectSecurityModel modelSecurity = (ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor");
	 	modelSecurity.SetSupportMandatoryColumn(0);

	 	//set the prority dropdown to be False
	 	PriorityDropDownModel modelPriority = (PriorityDropDownModel) m_asOwner.GetModel("ObjectSecurityPriorityDropDown");
 		modelPriority.SetSupportMandatoryColumn(false);
	}
 }
 
 @Override
 public void DoTaskBeforeStore()
 {
 	// The base pre-store work runs first, then the sub models get their last chance to change the
 	// portlet.
 	super.DoTaskBeforeStore();
 	
 	//call the Pre-Store method for all of the Portlet SubModels
 	//who MUST do last-minute work the the Portlet before it
 	//gets stored
 	PreStorePSubModels();
 }
 

 /**
  * Overiden so we can register Page and Model data. Also determine the portlet mode based on the
  * editor type and the creator given on the query string. 
  * 
  * @param _htFormData
  */
 @Override
 public void DoTaskOnStartEditor(XPHashtable _htFormData)
 {
 	super.DoTaskOnStartEditor(_htFormData);
 	// An exception is logged and swallowed. The mode may stay at its earlier value, which is
 	// PMODE_INVALID for a fresh model.
 	try
 	{
 		//Now do everything we need to do to set up the environment. We are either precreate,
 		//create, create from template or edit mode.
 		switch(GetEditorType())
 		{
 		case 1:
 			//Initialize the portlet with the HTTP gadget provider.
 			((IPTGadget)m_ptObject).Initialize(HTTPGP_CLSID);
 			
 			// This is an exact, case-sensitive match on the owner's name.
 			if (0 == "PortTempPortletEditor".compareTo(m_asOwner.GetName()))
 			{
 				m_nPMode = PMODE_CREATE; 				
 				//If we're an admin creating a portlet template, we need to set our type.
 	 			((IPTGadgetTemplate)m_ptObject).SetGadgetType(3);
 			}
 			else
 			{
 				//We are not an admin portlet template creator, so determine what we do:
 				// if we know our creator CLASSID and ID, we're create or create from template.
 				// otherwise we go to precreate mode and ask the user what to create.
 				if (0 < m_nCreatorClassID && 0 < m_nCreatorID)
 				{
 					// 47 is also the creator class CreateObjectFromTemplate records, and it is
 					// paired with a web service ID.
 					if (m_nCreatorClassID == 47)
 					{
 						m_nPMode = PMODE_CREATE;
 					}
 					else if (m_nCreatorClassID == 61)
 					{
 						//switch our mode to create from template
 						SetEditedObject(CreateObjectFromTemplate(m_nCreatorID));
 						// CreateObjectFromTemplate has already set this mode and replaced the
 						// creator IDs with 47 and the template's web service ID. SetEditedObject
 						// therefore ran UpdatePages with this mode.
 						m_nPMode = PMODE_CREATE_FROMTEMPLATE;
 					}
 					else
 					{
 						m_nPMode = PMODE_PRECREATE;
 						m_asOwner.SetCurrentPage(m_asOwner.GetPage("PortletPreCreate"));
 						log.Error("PortletData::DoTaskOnStartEditor() CREATORCLASSID is not WebService or Portlet Template! Going to PreCreateMode");
 					}
 				}
 				else
 				{
 					//we don't know who we were created by, we are in precreate mode
 					m_nPMode = PMODE_PRECREATE;
 					//go to the first page, which asks for type
 					m_asOwner.SetCurrentPage(m_asOwner.GetPage("PortletPreCreate"));
 					
 					// Community editors may start without creator IDs, so only non-community use
 					// logs an error.
 					if( !m_bForCommunity )
 					{
 						log.Error("PortletData::DoTaskOnStartEditor() Either you must use this editor for a Community Portlet OR (not exclusive) CREATORID AND CREATORCLASSID must be set in order to use this editor.");
 					}
 				}
 			} 

 			//Tell our MVC layer who we are.
 			UpdatePages();
 			//Make sure all of our Portlet SubModels have all the information that they
 			//need to know about our current Portlet.
 			InitPSubModels();
 			// Init runs before Update so each sub model has the portlet before it gets the web
 			// service and mode.
 			UpdatePSubModels();
 			
 			// check if the security feature should be displayed
 			DetermineWhetherToDisplayMandatoryColumnOnSecurityPage();

 			//hide the migration history link because we are not editing an object
 			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
 			
 			break;
 		case 2:
 			//We're editing an existing portlet
 			m_nPMode = PMODE_EDIT;
 			
 			//Tell our MVC layer who we are.
 			UpdatePages();
 			//Make sure all of our Portlet SubModels have all the information that they
 			//need to know about our current Portlet.
 			InitPSubModels();
 			UpdatePSubModels();
 			
 			// check if the security feature should be displayed
 			DetermineWhetherToDisplayMandatoryColumnOnSecurityPage();
 			
 			break;
 		// Any editor type other than 1 or 2 leaves pages and sub models untouched.
 		default:
 			m_nPMode = PMODE_INVALID;
 			log.Warn("PortletData::DoTaskOnStartEditor: Invalid start flag passed into editor. Setting PMODE INVALID!");
 			break;
 		}
 	}
 	catch (Exception e)
 	{
 		log.Error(e,"PortletData::DoTaskOnStartEditor - Unable to initialize editor from server: " + e.getMessage());
 	}
 }
 
public boolean IsForCommunity()
{
	return m_bForCommunity;
}

/**
 * Returns the folder in which this portlet is to be created.
 * 
 * @return int the folder ID.
 */
@Override
public int GetFolderID()
{
	// This returns the base folder field, which CreateObjectFromTemplate uses as the target
	// folder.
	return m_nFolderID;
}
 

 /**
  * gets the portlet type 
  * @return PTGadgetType int constant representing the portlet type 
 */
 public int GetPortletType()
 {
	PortletSettingsModel mPortletSettings = (PortletSettingsModel)m_asOwner.GetModel("STOR_PortletSettingsView");
 	
 	return mPortletSettings.GetPortletType();
 
 }

/** 
 * Returns the MVC class name of this model.
 * 
 * @return java.lang.String
 */
public String GetName()
{ 
  return STR_MVC_CLASS_NAME;
}

/**
 * Returns the editor's PMode. 
 * 
 * @return int
 */
public int GetPMode()
{
  return m_nPMode;  
}


 /**
  * gets the portlet size 
  * @return PTGadgetAlignment int constant representing the portlet normal, left or right 
 */
 public int GetPortletSize()
 {
 
 	PortletSettingsModel mPortletSettings = (PortletSettingsModel)m_asOwner.GetModel("STOR_PortletSettingsView");
 	
 	return mPortletSettings.GetPortletSize();
 
 }
 
 /**
  * Gets the upper-cased provider CLSID for the web service associated with this object.
  */
 public String GetProviderCLSID()
 {
  SelectWebServiceModel mSelectWebService = (SelectWebServiceModel)m_asOwner.GetModel("STOR_SelectWebServiceView");
  // Callers get the CLSID in upper case whatever case it is stored in.
  return XPStringUtility.ToUpperCase(mSelectWebService.GetWSObject().GetProviderCLSID());
 }
 
 

 public IPTWebService GetWebService()
 {
  SelectWebServiceModel mSelectWebService = (SelectWebServiceModel)m_asOwner.GetModel("STOR_SelectWebServiceView");
  return mSelectWebService.GetWSObject();
 }

 /**
  * This method does the logic to check if the portlet that
  * is being edited is a Portlet Template or not.
  * 
  * @return boolean
  */ 
 public boolean IsTemplate()
 {
 	PortletSettingsModel mPortletSettings = (PortletSettingsModel)m_asOwner.GetModel("STOR_PortletSettingsView");
 	// 3 is the type set at the start of the editor for template creation.
 	return (3 == mPortletSettings.GetPortletType());
 }
 

 /**
  * Function that returns Wether or not the portlet is mandatory.
 */
 public boolean IsMandatory()
 {

 	//If we're a template we're not mandatory.
 	if (IsTemplate())
 		return false;
 		
 	IPTGadget ptPortlet = (IPTGadget)this.m_ptObject;
 	IPTQueryResult ptQR = ptPortlet.QueryMandatoryGroups();
 	// A null result or zero rows means the portlet is not mandatory.
 	if (null != ptQR && 0 < ptQR.RowCount())
 		return true;
 		
	return false;	
 }
 
 /**
  * Calls DoTaskBeforePStore method for all of the Portlet SubModels
  */
 public void PreStorePSubModels ()
 {
 	IPSubModel pSubModelCurrent;
 	
 	//for all registered WS Pages.
 	for (IXPEnumerator xpEnumPPluginDPs = m_xalPPluginDPs.GetEnumerator();xpEnumPPluginDPs.MoveNext();)
 	{
 		//get the current reg page
 		PPluginDP pPluginDPCurrent = (PPluginDP)m_asOwner.GetPage((String)xpEnumPPluginDPs.GetCurrent());
 		
 		//for all SubModels that the current page indicates it will use
 		XPArrayList xpalModelsCurrent = pPluginDPCurrent.GetOrderedViewList(m_nPMode);
 		// Every key in a page's view list must name a model that implements IPSubModel. There is
 		// no try here, so a failing cast or DoTaskBeforePStore call ends the loop and leaves this
 		// method.
 		for (IXPEnumerator xpEnumPSubModels = xpalModelsCurrent.GetEnumerator(); xpEnumPSubModels.MoveNext();)
 		{
 			String strSubModelKeyCurrent = "";
 			strSubModelKeyCurrent = (String)xpEnumPSubModels.GetCurrent();
 		
 			//Call Pre-Store logic for this SubModel
 			pSubModelCurrent = (IPSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
 			pSubModelCurrent.DoTaskBeforePStore();
 			
 		}
 	
 	}
 
 }
 
 /**
  * Registers a page that will appear in the left menu as a Plugin for this editor.
  * @param strDPName The object key entry for the relevant Display Page.
  */
 	public void RegisterPPage(String strDPName)
 	{
 		IDisplayPage myIDP;
 		
 		try 
 	{
		 	myIDP = m_asOwner.GetPage(strDPName);
		 	
		 	PPluginDP myPPDP = null;
		 	
		 	try
		 	{
		 		myPPDP = (PPluginDP)myIDP;
		 		
				// This call checks that the cast worked. If only IsEnabled throws, myPPDP is
				// already set, so the page is still added below despite the logged error.
				myPPDP.IsEnabled(m_nPMode, "");
		 	}
		 	catch (Exception e)
		 	{
				//the page in question doesn't extend PPluginDP
				log.Error(e,"PortletData::RegisterPPage(\"" + strDPName + "\") - Attempted to register page that doesn't extend PPluginDP. Error:" + e.getMessage());
		 	}
		 	
		 	//now have the PPluginDP, so add its name to our list
		 	if (null == myPPDP)
		 	{
		  		// This is reached both for a null page and after a failed cast, so a page that
		  		// doesn't extend PPluginDP logs two errors.
		  		log.Error("PortletData::RegisterPPage(\"" + strDPName + "\") - Attempted to register null PPluginDP. Error:");
		 	}
			else
		 	{
				// There is no duplicate check. Registering the same page twice makes every loop
				// over m_xalPPluginDPs visit it twice.
				m_xalPPluginDPs.Add(strDPName);
		 	}
	 	
 		} 
 	catch (Exception e)
 	{
 	 	log.Error("PortletData::RegisterPPage(\"" + strDPName + "\") - Could not register page. Error:" + e.getMessage());
 	}	 	 
 		 	 
 	}
 

 /**
  * Registers a Model that contains methods related to Portlet Plugin behavior.
  * @param strPluginModelStorageName The object key entry for the relevant Model.
  */
 	public void RegisterPSubModel(String strPluginModelStorageName)
 	{
 		IModel imSubModel;
 		
 		try
 		{
  			imSubModel = m_asOwner.GetModel(strPluginModelStorageName);
  			
 			IPSubModel wsSubModel = null;
 			
 			try
 			{
 				// A null model casts to null and is reported below. A model without IPSubModel
 				// throws ClassCastException and is reported twice.
 				wsSubModel = (IPSubModel)imSubModel;
 			}
 			catch (Exception e)
 			{
				//the model in question doesn't support the IPSubModel interface
				log.Error(e,"PortletData::RegisterPSubModel(\"" + strPluginModelStorageName + "\") - Attempted to register model that doesn't support IPSubModel. Error:" + e.getMessage());
 			}
 			 
 		 	//now have the IPSubModel, so add its name to our list
 		 	if (null == wsSubModel)
 		 	{
 		  		log.Error("PortletData::RegisterPSubModel(\"" + strPluginModelStorageName + "\") - Attempted to register null IPSubModel. Error:");
 		 	}
 			else
 		 	{
 				// There is no duplicate check. A model registered twice is initialised and updated
 				// twice.
 				m_xalPSubModels.Add(strPluginModelStorageName);
 		 	}
 	
 		} 
 	catch (Exception e)
 	{
 	 	log.Error("PortletData::RegisterPSubModel(\"" + strPluginModelStorageName + "\") - Could not register model. Error:" + e.getMessage());
 	}	 	 
 		 	 
 	}

 	/**
 	 * Saves the page and, if it is a PPluginDP, the sections of all Portlet SubModels
 	 * the page shows in the current PMode.
 	 * @param _sPageName
 	 * @param _htFormData
 	 * @return int the page status.
 	 */
 	@Override
 	public int SavePage(String _sPageName, XPHashtable _htFormData)
 	{
 	 	int nPageStatus = super.SavePage(_sPageName, _htFormData);

 	 	//save all of the registered views in this model to their respective models
 	 	IDisplayPage myDP;
 		PPluginDP myPortletDP;
 		//find the page instance that we're viewing
 		myDP = m_asOwner.GetPage(_sPageName);
 		myPortletDP = null;
 		try
	 	{
 			// A page that is not a PPluginDP, or a null page, returns the base status at once. In
 			// that case the mandatory-column check at the end is skipped too.
 			myPortletDP = (PPluginDP)myDP;
	 	}
 		catch (Exception e)
 		{
 			//the page in question doesn't extend PPluginDP
 			return nPageStatus;
 		}
 		 	
 		if (null == myPortletDP)
 		 	{
 		  		return nPageStatus;
 		 	}
 		XPArrayList xpalViews = myPortletDP.GetOrderedViewList(GetPMode());
 		for (IXPEnumerator xpEnumSubModels = xpalViews.GetEnumerator(); xpEnumSubModels.MoveNext();)
		{

 			
 			String strSubModelKeyCurrent = (String)xpEnumSubModels.GetCurrent();
 			// One failing section is logged and the remaining sections are still saved. The page
 			// status is unchanged for that section.
 			try
 			{
 		
 				IPSubModel pSubModelCurrent = (IPSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
 				int nLocalStatus = ((EditorHelperModel)pSubModelCurrent).SaveSection(_htFormData);
 				// A status of 1 leaves the page status alone, and any other value replaces it. If
 				// two sections return non-1 values, the later one wins. If the base save failed
 				// and every section returns 1, the base status is kept.
 				if (1 != nLocalStatus)
 				{
 			 		//make sure we're saved
 			 		nPageStatus = nLocalStatus;		 	 
 				}
 			}
 	 		catch (Exception e)
 			{
 		 		//should never get here except for a bug in the code in the module itself.
 		 		log.Error(this.GetName() + "::SavePage(" + _sPageName + ") The following error occured when trying to Save the Section("+strSubModelKeyCurrent+"): " + e.getMessage());
 	 		}
		}
 	 	
 	 	//check to see if we should display the priority column on each section. 		
 		// check if the security feature should be displayed
 		DetermineWhetherToDisplayMandatoryColumnOnSecurityPage();
	 
 	 	return nPageStatus;
 	}
 
/**
 * Replaces the edited portlet while creating and updates the pages and Portlet SubModels.
 * Does nothing in other editor types.
 */ 
 public void SetEditedObject(IPTGadget ptPortlet)
 {
 
 	// Only editor type 1 replaces the object. In any other editor type the call does nothing, with
 	// no log.
 	if (1 == GetEditorType())
 	{
 		// The three base lists are restarted after the assignment so they track the new portlet.
 		// Moving them above it would leave them on the old object.
 		m_ptObject = ptPortlet;
 		//now that we've changed the editedobject, have the PSubModels and the ObjectProps model
 		//update their records in our base class
 		super.StartLocNamesList();
 		super.StartSecurityList();
 		super.StartObjectProp();
 		
 		UpdatePages();
		//make sure all portlet SubModels know about the new portlet
		InitPSubModels();
		//call their update methods
		UpdatePSubModels(); 		
 
 		// check if the security feature should be displayed
 		DetermineWhetherToDisplayMandatoryColumnOnSecurityPage();
 
 	}
 }
 
 
 
/**
 * Grabs information from the editor's QueryString.
 * @param _htFormData
 */
	@Override
	public void SetMemberVariablesFromQS(XPHashtable _htFormData)
 {
 	super.SetMemberVariablesFromQS(_htFormData);
 	
 	// The defaults are false, -1 and -1 when the keys are absent.
 	m_bForCommunity = PortletModelHelper.GetFormElementBool(_htFormData, "forcomm", false);

 	m_nCreatorClassID = PortletModelHelper.GetFormElementInt(_htFormData, "creatorCLASSID", -1);

 	m_nCreatorID = PortletModelHelper.GetFormElementInt(_htFormData, "creatorID", -1); 	
 }
 
 
 /**
  * Sets the current editor's Portlet Mode. Will also call appropriate
  * update methods on the MVC layer.
  * 
  * @param nPMode the new portlet mode.
  */
 public void SetPMode(int nPMode)
 {
 	// The value is not checked. Sub models are not re-initialised and the mandatory column is not
 	// re-evaluated here.
 	m_nPMode = nPMode;
 	//update the left data
 	UpdatePages();
 	//Set the pmode for the PortletPlugins because they have many views impacted by it
 	UpdatePSubModels();
 }
 
 
 /**
  * Calls the UpdateModel method for all of the Portlet SubModels
  */
 public void UpdatePSubModels()
 {
 	try
	{
  		//for all registered SubModels
 		for (IXPEnumerator xpEnumPSubModels = m_xalPSubModels.GetEnumerator();xpEnumPSubModels.MoveNext();)
 		{
 			String strSubModelKeyCurrent = "";
 			// Each sub model has its own try, so one failure is logged and the rest are still
 			// updated. The key logs as empty if GetCurrent throws.
 			try
 			{
 				strSubModelKeyCurrent = (String)xpEnumPSubModels.GetCurrent();
 		
 				//Call Update Model logic for this SubModel
 				IPSubModel pSubModelCurrent = (IPSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
 				// The web service is passed before the mode. GetWebService re-reads the
 				// select-web-service model on each pass.
 				pSubModelCurrent.DoTaskOnWebServiceUpdate(GetWebService());
 				pSubModelCurrent.DoTaskOnPModeUpdate(GetPMode());
 			}
			catch (Exception e)
 			{
				//internal error, let user know
				log.Error("PortletData::UpdatePSubModels() Unknown Error updating PSubModel (" + strSubModelKeyCurrent + ")." + e.getMessage());
 			}
		}
 	}
	catch (Exception e)
	{
		//internal error, let user know
		log.Error(e, "PortletData::UpdatePSubModels() Unknown Error."  + e.getMessage());
	}
 }
 

 /**
  * Updates the available pages (links) on the left.
  * 
  */
 public void UpdatePages()
 {
 	try{
 		//test to see if we're editing a community portlet or global portlet
 		if (IsForCommunity())
  		{
  			//we are in community context
		 	switch (m_nPMode)
			{
		 	case PMODE_CREATE:
		 	case PMODE_CREATE_FROMTEMPLATE:
		 		((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
		 		((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "LocNames");
 		 		((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "MigrationHistoryPlugin");
		 		break;
		 	default:
		 	// default is grouped with PMODE_EDIT, so any unlisted mode value shows all three links
		 	// as in edit mode.
		 	case PMODE_EDIT:
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "LocNames");
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "MigrationHistoryPlugin");
		 		break;
		 	case PMODE_PRECREATE:
		 	case PMODE_INVALID:
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "LocNames");
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
		 		break;
		 	}
  		}
  		else
 		{
 			//we are not in community context
 		 	switch (m_nPMode)
 			{
 		 	case PMODE_CREATE:
 		 	case PMODE_CREATE_FROMTEMPLATE:
 	 			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "LocNames");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "MigrationHistoryPlugin");
 		 		
 		 		break;
 		 	default:
 		 	case PMODE_EDIT:
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "LocNames");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "MigrationHistoryPlugin");
 		 		break;
 		 	case PMODE_PRECREATE:
 		 	case PMODE_INVALID:
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "LocNames");
 				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
 		 		break;
 			}
 		}
	 	 
 		//hide children of PreCreate subsubmenu if we're in pre-create mode, otherwise show them
 		((EditorAS)m_asOwner).GetLeftMenu().HideSubMenu((m_nPMode == PMODE_PRECREATE), 0);
 		//hide children of Create subsubmenu if we're in pre-create mode, otherwise show them
 		((EditorAS)m_asOwner).GetLeftMenu().HideSubMenu((m_nPMode == PMODE_PRECREATE), 1);
 	
 		//for all registered WS Pages
 		for (IXPEnumerator xpEnumPPluginDPs = m_xalPPluginDPs.GetEnumerator();xpEnumPPluginDPs.MoveNext();)
 		{
	 		// A failure on one page is logged and the loop goes on to the next page.
	 		try {
 			
		 		String strDPNameCurrent = (String)xpEnumPPluginDPs.GetCurrent();
 				//get the current reg page
 				PPluginDP pPluginDPCurrent = (PPluginDP)m_asOwner.GetPage(strDPNameCurrent);
	 			
	 			XPArrayList xpalViews = pPluginDPCurrent.GetOrderedViewList(GetPMode());
				int nNumViews = xpalViews.GetSize();
	 			// A plugin page with no views in the current mode is hidden, so a mode change can
	 			// show or hide plugin pages.
	 			if (0 >= nNumViews)
	 			{
		 			//no views for this page, so hide it
					((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, strDPNameCurrent);
	 			}
	 			else{
					((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, strDPNameCurrent);
	 			}
	 		}
			catch (Exception iee)
 			{
				//internal error, let user know
				log.Error(iee, "PortletData::UpdatePSubModels() Unknown Error updating PSubModel."  + iee.getMessage());
 			}
 		}
 	}
	catch (Exception e)
	{
		//internal error, let user know
		log.Error(e, "PortletData::UpdatePSubModels() Unknown Error."  + e.getMessage());
	}

 }



 /**
  * Calls the InitPModel method for all of the Portlet SubModels
  */
 private void InitPSubModels()
 {
 	try
	{
 
 		//for all registered SubModels
 		for (IXPEnumerator xpEnumPSubModels = m_xalPSubModels.GetEnumerator();xpEnumPSubModels.MoveNext();)
 		{
 			String strSubModelKeyCurrent = "";
 			try
 			{
 				strSubModelKeyCurrent = (String)xpEnumPSubModels.GetCurrent();
 		
 				//Call Init Model logic for this SubModel
 				IPSubModel pSubModelCurrent = (IPSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
 				// The sub models receive whatever m_ptObject holds now, so this must follow any
 				// replacement of the edited object.
 				pSubModelCurrent.InitPModel((IPTGadget)m_ptObject);
 			}
			catch (Exception e)
 			{
				//internal error, let user know
				log.Error("PortletData::InitPSubModels() Unknown Error initializing PSubModel (" + strSubModelKeyCurrent + ")." + e.getMessage());
 			}
		}
 	}
	catch (Exception e)
	{
		//internal error, let user know
		log.Error(e, "PortletData::InitPSubModels() Unknown Error." + e.getMessage());
	}
 }
 
 /**
  * Clones a Portlet Template and creates a Portlet.
  * 
  * @return IPTGadget, or null if the portlet could not be created
  * @param nObjectIDOfTemplate
  */
 public IPTGadget CreateObjectFromTemplate(int nObjectIDOfTemplate)
 {
 	//The object to be returned.
 	IPTGadget ptPortlet = null;

	// The mode and both creator IDs are changed before the instance is created, so if opening the
	// template or creating the instance throws, they stay changed while null is returned.
	try
	{
		IPTSession ptSession = GetPTSession();
		
		//Open the template.
		IPTGadgetTemplate ptTemplateToClone = null;
		ptTemplateToClone = (IPTGadgetTemplate)ptSession.GetGadgetTemplates().Open(nObjectIDOfTemplate, false);

		//configure for create from template mode
		m_nPMode = PMODE_CREATE_FROMTEMPLATE; 				
 				
		//the creator is now the web service class
		m_nCreatorClassID = 47;
		//flag which WebService the new portlet is based on
		m_nCreatorID = ptTemplateToClone.GetWebServiceID();

		//Create the portlet instance as a community (1) or global (0) object.
		ptPortlet = ptTemplateToClone.CreateGadgetInstance(ptSession, GetFolderID(), (IsForCommunity()) ? 1 : 0);
		
		//Set its name.
 		ptPortlet.SetName(XPResourceManager.FormatMessage(m_asOwner.GetString(3152, "ptmsgs_portaladminmsgs"), ptTemplateToClone.GetLocalizedName()));
 		
	} catch (Exception e)
 	{
 		log.Error(e, "PChooseModel::CreateObjectFromTemplate(" + XPConvert.ToString(nObjectIDOfTemplate) + ") Unknown error, cannot create templated object. Error: " + e.getMessage());
 		// Callers get null on any failure.
 		ptPortlet = null;
 	}
 	

	return ptPortlet;
}

 

/**
 * This is -1 unless set from the query string or by CreateObjectFromTemplate.
 */
public int GetCreatorClassID()
{
	return m_nCreatorClassID;
}
public int GetCreatorID()
{
	return m_nCreatorID;
}

 
 /* (non-Javadoc)
 * @see com.lansadex.uiinfrastructure.activityspace.IModel#DoTaskOnComeBackFromSubEditor()
 */
@Override
public void DoTaskOnComeBackFromSubEditor() {
	
	//clear the preferences subspace of the selected web service's intrinsic portlet class, if any.
	super.DoTaskOnComeBackFromSubEditor();
	SelectWebServiceModel mSelectWebService = (SelectWebServiceModel)m_asOwner.GetModel("STOR_SelectWebServiceView");
	
	String strIntrinsicPortletClass = mSelectWebService.GetIntrinsicPortletClass();
	// For example, intrinsic class "Foo" gives the key "FooPrefsSubSpace". A null class gives
	// "nullPrefsSubSpace".
	String strSubSpaceKey = strIntrinsicPortletClass + "PrefsSubSpace";
	
	// The subspace is deleted only if it exists, so a missing one is not an error.
	if (m_asOwner.GetSubSpaceExists(strSubSpaceKey))
			m_asOwner.DeleteSubSpace(strSubSpaceKey);

}

 
/**
 * The base method checks the special option flags on the QueryString to offer the selection of specific templates.
 * 
 * @see com.lansadex.uiinfrastructure.editor.EditorModel#CheckEditorAccess(com.lansadex.openfoundation.util.XPHashtable)
 */
@Override
protected boolean CheckEditorAccess(XPHashtable _htFormData)
{
	String[] sValues;
	
	
	//test for show free form Portlet template option
	sValues = (String[])_htFormData.GetElement(QS_SHOWFREEFORM);
	// The key's mere presence turns the option on and its value is ignored. Nothing here turns it
	// off.
	if( null != sValues ) 
		( (PSelectTemplateModel) m_asOwner.GetModel("STOR_PSelectTemplateView")).SetShowFreeForm(true);
		
	//test for show header and footer Portlet template option
	sValues = (String[])_htFormData.GetElement(QS_SHOWHEADERFOOTER);
	if( null != sValues ) 
		( (PSelectTemplateModel) m_asOwner.GetModel("STOR_PSelectTemplateView")).SetShowHeaderAndFooter(true);
		
	
	// The template options are set before the base access check, so they are set even when access
	// is refused.
	return super.CheckEditorAccess(_htFormData);
}

}
