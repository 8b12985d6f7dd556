/*
 * Model of the SOAP data source editor. InitPTObject binds the data source object to the
 * registered SOAP provider and loads or creates the repository settings bag.
 * CheckEditorAccessAndStart then opens the XUI service for the chosen web service, hands that bag
 * and the service to the XUIHelper model, and tells SOAPDSEditorAS how many XUI pages to register.
 * SavePage and DoTaskBeforeStore route the XUI settings through XUIHelper back into the data
 * source object before it is stored.
 */
package com.lansadex.portalpages.ext.providers.soap.datasource;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.datasource.DSModel;
import com.lansadex.portalpages.admin.editors.datasource.DataSourceSelectWebServiceModel;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SOAPDSModel extends DSModel implements ISOAPDSModelRO
{   
	private static OpenLogger log =OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),"com.lansadex.portalpages.ext.providers.soap.datasource.SOAPDSModel");   

	/**
	 * Name under which the editor registers and looks up this model.
	 */
	public static final String STR_MVC_CLASS_NAME = "SOAPDataSource";
	/**
	 * XUI repository information
	 */
	private IXPPropertyBag m_pbagRepositoryInfo;

	// subclasses should override this to perform additional comprehensive authorization & validation
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
	    // Only editor type 1 reads the web service id from the request; other types keep the
	    // existing m_intWebServiceID.
	    if (1 == GetEditorType())
			m_intWebServiceID = GetWebServiceIDFromQS(_htFormData); 

		// The result of the base check is not used, so the XUI connection below is attempted
		// regardless.
		super.CheckEditorAccessAndStart(_htFormData);

		//make the connection to the appropriate webservice so we can initialize
		//XUIHelper class
		try
		{
			IServiceManager xuiManager = (IServiceManager)m_Session.OpenGlobalObject(252, false);
			try
			{
				// If the manager cannot initialize, a UI error is set and editor start fails
				// before any service is opened.
				xuiManager.Initialize("XUI.xsl");
			}
			catch (Exception e)
			{
				LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::CheckEditorAccessAndStart",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(32,"ptmsgs_provUIOutgoingNetworkSearch"));				
				return false;
			}

			
			IPTState objAppDataObject = AppDataObject.GetAppDataObject(0,0,PTConfigHelper.GetApplicationBaseURL(m_asOwner),m_asOwner);
			IService objService = (IService)xuiManager.OpenXUIService(m_Session,objAppDataObject,new String[]{"lansadex-com:cws:ds"},null,m_intWebServiceID,90);

			// A null service leaves the XUI helper uninitialized and registers no XUI pages, yet
			// the method still returns true.
			if(null != objService)
			{
				((XUIHelperModel)m_asOwner.GetModel("XUIHelper")).InitializeXUIHelperModel(m_pbagRepositoryInfo,objService);

				((SOAPDSEditorAS)m_asOwner).InitXUIClasses(objService.GetPageCount());
			}
		}
		catch(Exception e)
		{
			// One specific error code sets message 55 but returns true so the editor still opens.
			// The other known codes and any other exception set messages 64, 66 or 47 and return
			// false.
			if(e instanceof PTException && -2147205120 == ((PTException)e).GetErrorCode())
			{
				LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::CheckEditorAccessAndStart",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(55,"ptmsgs_provUISOAP"));								
				return true;
			}
			else if (e instanceof PTException && -2147201116 == ((PTException)e).GetErrorCode())
				LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::CheckEditorAccessAndStart",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(64,"ptmsgs_provUISOAP"));								
			else if (e instanceof PTException && -2147024891 == ((PTException)e).GetErrorCode())
				LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::CheckEditorAccessAndStart",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(66,"ptmsgs_provUISOAP"));								
			else
			    LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::CheckEditorAccessAndStart",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(47,"ptmsgs_provUISOAP"));								
			
			return false;
		}

		return true;
	}

	public Object Create()
	{
		return new SOAPDSModel();
	}
	
	public void DoTaskAfterStore()
	{
	    super.DoTaskAfterStore();
	}
	
	public void DoTaskBeforeStore()
	{
		super.DoTaskBeforeStore();
		try
		{
			// Copies the XUI settings collected by XUIHelper into the data source object as its
			// repository info; a failure sets a UI error but does not undo the base step.
			XUIHelperModel myXUIModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
			IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();
			((IPTDataSource)m_ptObject).SetRepositoryInfo(pbXUISettings);	
		}
		catch(Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::DoTaskBeforeStore",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(49,"ptmsgs_provUISOAP"));								
		}
	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{	    
		super.DoTaskOnStartEditor(_htFormData);
	}

	public String GetName()
	{
		return SOAPDSModel.STR_MVC_CLASS_NAME;
	}

	public int SavePage(String _sPageName,XPHashtable _htFormData)
	{
		// Only a base status of 1 lets the XUIHelper save its section, and its status then
		// replaces the result; for example, a base status of 0 is returned unchanged without
		// saving XUI data. A section status of 2 raises a serious error for the current user.
		int nPageStatus =  super.SavePage( _sPageName, _htFormData );
		if (1 == nPageStatus)
		{
		   nPageStatus = ((XUIHelperModel)m_asOwner.GetModel("XUIHelper")).SaveSection(_htFormData);
		   if (2 == nPageStatus)
		   {
		      UIError myError = new UIError(UIErrorLevel.SERIOUS,UIErrorScope.CURRENT_USER,null,m_asOwner.GetString(2635,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2635,"ptmsgs_portaladminmsgs"));
		      UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		   }
		}
	    return nPageStatus;
	}
	
	protected String GetMainDPName()
	{
		return MainDP.STR_MVC_CLASS_NAME;
	}

	protected void InitPTObject(XPHashtable _htFormData)
	{
	    super.InitPTObject(_htFormData);
		try
		{
			// The data source object is initialized with the CLSID of the provider registered
			// under the English name SOAP.
			ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
			((IPTDataSource)m_ptObject).Initialize(ptObjDescMgr.GetRegisteredProvInfoGivenEnglishName("SOAP").GetProviderCLSID());	// initialize the object with the provider CLSID
			// Editor type 2 reads the existing repository info from the object, while other types
			// start with a new empty property bag, which CheckEditorAccessAndStart later passes to
			// XUIHelper.
			if(2 == GetEditorType())			
			   m_pbagRepositoryInfo = ((IPTDataSource)m_ptObject).GetRepositoryInfo();
			else
			   m_pbagRepositoryInfo = PortalObjectsFactory.CreatePropertyBag();
		}
		catch(Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::DoTaskBeforeStore",e,true,UIErrorLevel.SERIOUS,m_asOwner.GetString(36,"ptmsgs_provUISOAP"));								
		}
	}

	/**
	 * Returns -1 and sets a UI error when the webServiceID key is missing or its first value fails
	 * to convert; form values are String arrays, so "17" at index 0 yields 17.
	 */
	private int GetWebServiceIDFromQS(XPHashtable _htFormData)
	{
		int nWebServiceID = -1;

		if (!_htFormData.ContainsKey("webServiceID"))
		{
			LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::GetWebServiceIDFromQS",null,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(16,"ptmsgs_provUIRAP"));
		}
		else
		{
			String[] data = (String[]) _htFormData.GetElement("webServiceID");

			try
			{
				nWebServiceID = XPConvert.ToInteger(data[0]);
			}
			catch (Exception e)
			{
				LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Providers"),"SOAPDSModel::GetWebServiceIDFromQS",e,false,UIErrorLevel.SERIOUS,m_asOwner.GetString(16,"ptmsgs_provUIRAP"));
			}        
		}

		return nWebServiceID;
	}

	/**
	 * can't change webservice once connection has be created
	 * @return boolean
	 */
	public boolean IsWebServiceChangeable()
	{
		// The web service can be changed only while the selection model holds no web service
		// object.
		DataSourceSelectWebServiceModel wsModel = (DataSourceSelectWebServiceModel)m_asOwner.GetModel("SelectWSModel");
		if (null == wsModel.GetWSObject())
			return true;
		return false;
	}
	/**
	 * Always false, so the web service cannot be removed from a SOAP data source.
	 */
	public boolean IsWebServiceRemovable()
	{
		return false;
	}
}
