/*
 * Backs the remote profile source editor by tying a profile source to a web service and to the XUI
 * pages that service describes. CheckEditorAccessAndStart takes the web service ID either from the
 * stored profile source or from the "webServiceID" form element and stops if that service is
 * disabled. It then opens the XUI service and hands it to the XUI helper model and the owning
 * RemoteProfileSourceEditorAS, which builds the menu and one page per service page. SavePage and
 * DoTaskBeforeStore later push form data and the final XUI settings back through that same helper
 * model. m_nWebServiceID is assigned only in CheckEditorAccessAndStart, so DoTaskBeforeStore
 * writes -1 unless that method ran first.
 */
package com.lansadex.portalpages.ext.providers.rap.profilesource;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAuthSource;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfileSource;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class RemoteProfileSourceModel extends ProfileSourceModel
{
    private static OpenLogger log       = OpenLogService.GetLogger(
                                                OpenLogService.GetComponent("Portal_Providers"), 
                                                "com.lansadex.portalpages.ext.providers.rap.profilesource.RemoteProfileSourceModel");
    public static final String STR_MVC_CLASS_NAME   = "RemoteProfileSource"; //NON-NLS-1
    
    /**
     * Returned unchanged by GetProviderCLSID.
     */
    public static final String RAP_PROVIDER_CLSID   = "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";
    /**
     * -1 means no web service has been resolved; CheckEditorAccessAndStart returns false while it
     * holds -1.
     */
    private int m_nWebServiceID = -1;
    /**
     * Filled from the same "webServiceID" form element as the web service ID, but in
     * SetMemberVariablesFromQS and with no error when absent.
     */
    private int m_nCreatorID    = -1;

    public static final int PMODE_INVALID   = -1;
    public static final int PMODE_CREATE    = 0;
    public static final int PMODE_EDIT      = 1;

    /**
     * Stays PMODE_INVALID until DoTaskOnStartEditor runs.
     */
    private int m_nPMode                    = PMODE_INVALID;

    /**
     * The base class result is ignored; the return value depends only on the web service and XUI
     * steps below.
     */
    @Override
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // call super first
        super.CheckEditorAccessAndStart(_htFormData);

        // get the Auth Source and Object Manager
        IPTProfileSource ptPS = (IPTProfileSource) m_ptObject;
        // A partner ID of 0 means no auth source, so pbAuthInfo stays null and OpenXUIService
        // receives null auth info.
        int nAuthSourceID = ptPS.GetAuthSourcePartner();
        IXPPropertyBag pbAuthInfo = null;
        if (nAuthSourceID != 0)
        {
            try
            {
                IPTAuthSource ptAuthSource = (IPTAuthSource) m_Session.GetAuthSources().Open(nAuthSourceID, false);
                pbAuthInfo = ptAuthSource.GetProviderInfo();
            }
            catch (Exception e)
            {
                // A failure here is reported but does not stop the start, so the service is still
                // opened, without auth info.
                LansadexHelpers.SetUIError(m_asOwner, 
                        OpenLogService.GetComponent("Portal_Providers"), 
                        "RemoteProfileSourceModel::CheckEditorAccessAndStart", //NON-NLS-1 
                        e, 
                        false, 
                        UIErrorLevel.SERIOUS, 
                        m_asOwner.GetString(4, "ptmsgs_provUIRPP"));
            }
        }

        //grab the web service associated with this profile source
        if (2 == GetEditorType())
        {
            // Editor type 2 reads the ID already stored on the profile source; any other type
            // reads it from the form, so a missing element yields -1.
            m_nWebServiceID = ptPS.GetWebServiceID();
        }
        else
        {
            m_nWebServiceID = GetWebServiceIDFromQS(_htFormData);
        }
        IPTObjectManager wsOM = m_Session.GetWebServices();
        // This Open call runs before the -1 check further down, so it is reached with -1 when the
        // form had no usable ID.
        IPTWebService ws = (IPTWebService)wsOM.Open(m_nWebServiceID, false);

        //If we have a web service and it's disabled, fire off an error
        if(null != ws && !ws.GetEnabled())
        {
            // Inside this branch ws is non-null, so the shown text ends up being the service's own
            // disabled message.
            String strDisabledMsg = m_asOwner.GetString(2508, "ptmsgs_portaladminmsgs");
            if( null != ws )
            {
                strDisabledMsg = ws.GetDisabledMessage();
            }
            LansadexHelpers.SetUIError(m_asOwner,
                    OpenLogService.GetComponent("Portal_Providers"),
                    "RemoteProfileSourceModel::CheckEditorAccessAndStart", //NON-NLS-1  
                    null,
                    false, 
                    UIErrorLevel.SERIOUS, 
                    strDisabledMsg);
            // Returning false here prevents the XUI service from being opened.
            return false;
        }
        
        
        
        try
        {
            //we have to return false if we have no web service
            if(-1 == m_nWebServiceID)
                return false;
                
            // retrieve the XUI service Def.
            IServiceManager xuiManager = (IServiceManager) m_Session.OpenGlobalObject(252, false);
            
            try
            {
                // The manager must initialize with this stylesheet before OpenXUIService; on
                // failure the method reports message 12 and returns false.
                xuiManager.Initialize("XUI.xsl");
            }
            catch (Exception e)
            {
                LansadexHelpers.SetUIError(m_asOwner, 
                        OpenLogService.GetComponent("Portal_Providers"), 
                        "RemoteProfileSourceModel::CheckEditorAccessAndStart", //NON-NLS-1 
                        e, 
                        false, 
                        UIErrorLevel.SERIOUS, 
                        m_asOwner.GetString(12, "ptmsgs_provUIRAP"));
                return false;
            }
            
            //AppData object used to acquire the service
            IPTState objAppDataObject   = AppDataObject.GetAppDataObject(0, 0, 
                                            PTConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
            
            //finally, open the service
            IService objService     = (IService) xuiManager.OpenXUIService(m_Session, 
                                                                                objAppDataObject, 
                                                                                new String[]{"lansadex-com:pws:profile"},
                                                                                pbAuthInfo, 
                                                                                m_nWebServiceID, 
                                                                                90);
            // With a null service neither the helper model nor the editor menu is set up, yet the
            // method still returns true.
            if (null != objService)
            {
                // The settings stored on the profile source seed the helper model; InitXUIClasses
                // then registers pages 1 to GetPageCount(), for example three pages for a count of
                // 3.
                IXPPropertyBag pbSettings = ptPS.GetProviderInfo();
                
                // initialize the model and register the view
                ((XUIHelperModel)m_asOwner.GetModel("XUIHelper")).InitializeXUIHelperModel(pbSettings, objService);
                ((RemoteProfileSourceEditorAS)m_asOwner).InitXUIClasses(objService.GetPageCount());
            }
            
            return true;
        }
        catch (Exception e)
        {
            // A PTException with this specific error code gets message 7; every other exception,
            // including a failed cast above, gets message 3.
            if((e instanceof PTException) && (-2147201116 == ((PTException)e).GetErrorCode()) )
            {
                LansadexHelpers.SetUIError(m_asOwner, 
                        OpenLogService.GetComponent("Portal_Providers"), 
                        "RemoteProfileSourceModel::CheckEditorAccessAndStart", //NON-NLS-1 
                        e, 
                        false, 
                        UIErrorLevel.SERIOUS, 
                        m_asOwner.GetString(7, "ptmsgs_provUIRPP"));
            }
            else
            {
                LansadexHelpers.SetUIError(m_asOwner, 
                        OpenLogService.GetComponent("Portal_Providers"), 
                        "RemoteProfileSourceModel::CheckEditorAccessAndStart", //NON-NLS-1 
                        e, 
                        false, 
                        UIErrorLevel.SERIOUS, 
                        m_asOwner.GetString(3, "ptmsgs_provUIRPP"));
            }
            // Any failure after the disabled-service check ends here with false.
            return false;
        }
    }

    
    public Object Create()
    {
        return new RemoteProfileSourceModel();
    }
    
    @Override
    public void DoTaskBeforeStore()
    {
        // The base class prepares the object first; the web service ID and XUI settings are then
        // set on it.
        super.DoTaskBeforeStore();

        try
        {
            IPTProfileSource ptPS = (IPTProfileSource)m_ptObject;
            ptPS.SetWebServiceID(m_nWebServiceID);

            XUIHelperModel myXUIModel = (XUIHelperModel) m_asOwner.GetModel("XUIHelper");
            IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();

            ptPS.SetProviderInfo(pbXUISettings);
        }
        catch (Exception e)
        {
            // Failures are only reported as a UI error; the method returns normally.
            LansadexHelpers.SetUIError(m_asOwner, 
                    OpenLogService.GetComponent("Portal_Providers"), 
                    "RemoteProfileSourceModel::DoTaskBeforeStore", //NON-NLS-1  
                    e, 
                    false, 
                    UIErrorLevel.SERIOUS, 
                    m_asOwner.GetString(5, "ptmsgs_provUIRPP"));
        }
    }
    
    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        super.DoTaskOnStartEditor(_htFormData);
        
        // Type 1 means create; every other editor type, not just 2, is treated as edit.
        if (1 == GetEditorType())
        {
            m_nPMode = PMODE_CREATE;
        }
        else
        {
            m_nPMode = PMODE_EDIT;
        }
        
        ((ProfileSourceSelectWebServiceModel) m_asOwner.GetModel(RemoteProfileSourceEditorAS.strSelectWSModel))
            .InitPModel((IPTProfileSource)m_ptObject);
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * No partner query filter applies, matching IsPartnerSupported returning false.
     */
    public Object[][] GetPartnerQueryFilter()
    {
        //no partner filter
        return null;
    }
    
    public String GetProviderCLSID()
    {
        return RAP_PROVIDER_CLSID;
    }

    public boolean IsPartnerMandatory()
    {
        //a partner is not required
        return false;
    }

    public boolean IsPartnerSupported()
    {
        return false;
    }
    
    @Override
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Only a base status of 1 lets the XUI section save; its result then replaces the status
        // that is returned.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);
        if (1 == nPageStatus)
        {
            nPageStatus = ((XUIHelperModel)m_asOwner.GetModel("XUIHelper")).SaveSection(_htFormData);
            // A status of 2 from SaveSection raises a serious error for the current user, using
            // the same string as title and text.
            if (2 == nPageStatus)
            {
                UIError myError = new UIError(UIErrorLevel.SERIOUS, 
                                                UIErrorScope.CURRENT_USER, 
                                                null, //scopeParam
                                                m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"),
                                                m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"));
                UIErrorHandler.RaiseError(myError, 
                                            m_asOwner.GetSubSession(), 
                                            m_asOwner.GetApplication());
            }
        }
        
        return nPageStatus;
    }
    
    private int GetWebServiceIDFromQS(XPHashtable _htFormData)
    {
        int nWebServiceID = -1;
        // A missing element reports message 16 and returns -1.
        if (!_htFormData.ContainsKey("webServiceID"))
        {
            LansadexHelpers.SetUIError(m_asOwner, 
                    OpenLogService.GetComponent("Portal_Providers"),
                    "RemoteAuthSourceModel::GetWebServiceIDFromQS", //NON-NLS-1   
                    null,
                    false, 
                    UIErrorLevel.SERIOUS, 
                    m_asOwner.GetString(16, "ptmsgs_provUIRAP"));
        }
        else
        {
            // Only the first value is used; a form value {"42"} gives 42.
            String[] data = (String[]) _htFormData.GetElement("webServiceID");
            try
            {
                // A conversion failure reports message 16 and leaves the result at -1.
                nWebServiceID = XPConvert.ToInteger(data[0]);
            }
            catch (Exception e)
            {
                LansadexHelpers.SetUIError(m_asOwner, 
                        OpenLogService.GetComponent("Portal_Providers"), 
                        "RemoteAuthSourceModel::GetWebServiceIDFromQS", //NON-NLS-1   
                        e, 
                        false, 
                        UIErrorLevel.SERIOUS, 
                        m_asOwner.GetString(16, "ptmsgs_provUIRAP"));
            }
        }

        return nWebServiceID;
    }

    public String GetPropertyMapInstructions()
    {
        // The instructions text comes from the same resource group as the web service ID messages.
        return m_asOwner.GetString(17, "ptmsgs_provUIRAP");
    }

    @Override
    public void SetMemberVariablesFromQS(XPHashtable _htFormData)
    {
        super.SetMemberVariablesFromQS(_htFormData);
        // Absent or unreadable values default to -1.
        m_nCreatorID = WSModelHelper.GetFormElementInt(_htFormData, "webServiceID", -1);
    }

    /**
     * Returns PMODE_CREATE or PMODE_EDIT after DoTaskOnStartEditor, and PMODE_INVALID before it.
     */
    public int GetPMode()
    {
        return m_nPMode;
    }
    
    public int GetCreatorID()
    {
        return m_nCreatorID;
    }
}
