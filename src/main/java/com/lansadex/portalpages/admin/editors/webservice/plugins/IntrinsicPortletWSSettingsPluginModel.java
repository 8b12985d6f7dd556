package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Edits the class identifier of an intrinsic portlet. Saving fails unless ASManager returns both a
 * model and a view for that identifier.
 */
public class IntrinsicPortletWSSettingsPluginModel extends EditorHelperModel implements IIntrinsicPortletWSSettingsPluginModelRO, IWSSubModel
{

// STATIC DATA MEMBERS

    public static final String STR_MVC_CLASS_NAME = "IntrinsicPortletWSSettingsPlugin";

// DATA MEMBERS

    private IPTWebService m_ptWebService;
	/**
	 * Starts empty; InitWSModel and SaveSection replace it.
	 */
	private String m_strPortletClassIdentifier;

// CONSTRUCTORS

    /**
     * Constructor. 
     */
    public IntrinsicPortletWSSettingsPluginModel()
    {
        super();
        m_ptWebService = null;
        m_strPortletClassIdentifier = "";
    }

// DYNAMIC METHODS

    /**
     * Public Interface for Create()
     */
    public Object Create()
    {
        return new IntrinsicPortletWSSettingsPluginModel();
    }

    /**
     * Public Interface for DoTaskBeforeWSStore()
     */
    public void DoTaskBeforeWSStore()
    {
        // InitWSModel must run first, since m_ptWebService is null until then. The format marker
        // 6002 is written on every store, along with the class ID.
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        
        // Set the PBAG format to 6002.
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_PBAGFORMAT", 6002);
        
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_CLASSID", m_strPortletClassIdentifier);
    }

    /**
     * Public Interface for DoTaskOnRemoteServerUpdate()
     */
    public void DoTaskOnRemoteServerUpdate( String strRemoteServerID,
        String strRemoteServerName,
        String strRemoteServerBaseURL )
    {
    }

    /**
     * Public Interface for DoTaskOnWSModeUpdate()
     */
    public void DoTaskOnWSModeUpdate( int nNewWSMode )
    {
    }

    /**
     * Public Interface for GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Public Interface for GetPortletClassIdentifier()
     */
    public String GetPortletClassIdentifier()
    {
        return m_strPortletClassIdentifier;
    }

    /**
     * Public Interface for GetValidationFunction()
     */
    public String GetValidationFunction()
    {
        // Must equal IntrinsicPortletWSSettingsPluginView.VALIDATION_FUNCTION_NAME, which holds
        // the same string.
        return "IsValidIntrinsicPortletWSSettings";
    }

    /**
     * Public Interface for InitWSModel(ptWebService)
     */
    public void InitWSModel(IPTWebService ptWebService)
    {
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // Keeps the current value (empty on a fresh model) when the property bag has no class ID.
        SetPortletClassIdentifier(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_CLASSID", GetPortletClassIdentifier()));
    }

    /**
     * <p>This method tries to load the controller and view for the specified
     * 		portlet class identifier.  If the controller or view are not
     * 		successfully created then an error is returned since the web service
     * 		will not work properly.</p>
     *
     * @return If all is well then 1 (OK) is returned.
     * 		If there is an error then 2 (error) is
     * 		returned and the error message has already been raised to the
     * 		current user.
     */
    private int ValidatePortletClassIdentifier()
    {
        // Both lookups must succeed. A model without a view, or a view without a model, is
        // rejected.
        IModel portletModel = ASManager.INSTANCE.GetModel(m_strPortletClassIdentifier);
        IView portletView = ASManager.INSTANCE.GetView(m_strPortletClassIdentifier);
        if( null != portletModel && null != portletView )
        	return 1;

        // Message 1104 is formatted with the identifier, so the user sees which class failed to
        // load.
        String strErrorMsg = XPResourceManager.FormatMessage(
            m_asOwner.GetString(1104, "ptmsgs_portaladminmsgs"), m_strPortletClassIdentifier);
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strErrorMsg, strErrorMsg);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    	// 2 reports failure from SaveSection. The error has already been raised to the current
    	// user.
    	return 2;
    }

    /**
     * Public Interface for SaveSection(_htFormData)
     */
    public int SaveSection(XPHashtable _htFormData)
    {
        SetPortletClassIdentifier(
            WSModelHelper.GetFormElementString(
                _htFormData,
                IntrinsicPortletWSSettingsPluginView.HTMLINPUT_PORTLET_CLASS_IDENTIFIER,
                m_strPortletClassIdentifier));
        // The identifier is stored before validation, so a rejected value stays in the model and
        // is shown again.
        return ValidatePortletClassIdentifier();
    }

    /**
     * Public Interface for SetPortletClassIdentifier(strPortletClassIdentifier)
     */
    public void SetPortletClassIdentifier(String strPortletClassIdentifier)
    {
        m_strPortletClassIdentifier = strPortletClassIdentifier;
    }

}
