package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.tags.displaytree.HeadPreprocessor;
import com.lansadex.portaluiinfrastructure.tags.xml.FragmentListConverter;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleSheetLink;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * This activityspace displays gateway content. Depending on the state of the model, the content
 * is shown through a hosted page, a binary page, a return page or an error page.
 */
public class GatewayAS extends LansadexAS
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Gateway"), GatewayAS.class.getCanonicalName());

    public static final String STR_MVC_CLASS_NAME = "Gateway";

    protected boolean m_bMarkupCalled = false;
    
    //==========================================================================
    public GatewayAS()
    {
    }

    @Override
    public Object Create()
    {
        return new GatewayAS();
    }

    //==========================================================================
    /**
     * Checks whether the control was called before a page is requested. If not, the request
     * is redirected to the last hosted page.
     * @return <code>true</code> if the control was called, <code>false</code> otherwise
     */
    public boolean CheckIfControlWasCalled(GatewayModel gwModel){
	    // Sanity check: have we been called before starting this process, in the current processing chain.
	    // If not, redirect to the last remembered proxied page.
	    if (!gwModel.WasControlCalled()) {
	        log.Debug("GetCurrentPage(): Trying to get a page before control was called. This is probably not correct.");
	        // redirect to the last hosted page here.
	        GatewayUtils.SetRedirectToLastHostedPage(this, gwModel);
	        return false;
	    }
	    return true;
    }
    
    private void ProcessMarkupAndUpdateModel(GatewayModel gwModel)
    {
        if (m_bMarkupCalled) {
            return;
        }
        
        //Make a Boolean call to decide whether it is a text or binary call
        m_bMarkupCalled = true;
        boolean bIsText = gwModel.IsText();
        if (bIsText)
        {
            // Get the textual document and store it. If the conversion bombs out, display an error.
            Object[][] objArrMarkup = gwModel.GetTextBody();
            if (null != objArrMarkup)
            {
                try
                {
                    TagEngineUtils utils = new TagEngineUtils();
                    boolean bNeedsCSAPIInNonHostedMode = utils.NeedsCSAPIinNonHostedPage(objArrMarkup);

                    if (bNeedsCSAPIInNonHostedMode) 
                    {
                        FragmentListConverter converter = new FragmentListConverter();
                        XPArrayList fragments = converter.ConvertMarkupToList(objArrMarkup);

                        HeadPreprocessor preprocessor = new HeadPreprocessor();
                        preprocessor.PreprocessHead(fragments, GetSubSession(), this, true);

                        objArrMarkup = converter.ConvertListToMarkup(fragments);
                    }

                    HTMLElement result = new HTMLElementCollection();

                    HTMLElement tagOutput = GatewayUtils.AddMarkupToElement(this, objArrMarkup);
                    result.AddInnerHTMLElement(tagOutput);
                    gwModel.SetDisplayElement(result);
                }
                catch (HTMLException e)
                {
                    // The markup could not be converted. Set error in model.
                    gwModel.SetError(0, GetString(623, "ptmsgs_portalbrowsingmsgs"), e.getMessage());
                }
            }
            else
            {
                gwModel.SetDisplayElement(new HTMLElementCollection());
            }
        }
    }

    /**
     * Override the base method on AActivitySpace because we need to determine which page to 
     * return depending on the state of the model.
     * - Return page is shown when return content was set on the model.
     * - Error page is shown when there was an error processing this data (not in device UI mode).
     * - Hosted page is used in hosted mode when not in device UI mode and not refreshing in place.
     * - Binary page is used in all other cases.
     */
    @Override
    public IDisplayPage GetCurrentPage()
    {
        IDisplayPage cpDisPage = null;
        
        GatewayModel gwModel = (GatewayModel) GetModel(STR_MVC_CLASS_NAME);
        
        CheckIfControlWasCalled(gwModel);
        
        ProcessMarkupAndUpdateModel(gwModel);

        // FROM THIS POINT ON LETS ASSUME WE HAVE THE MODEL IN SOME SORT OF STATE TO DISPLAY

        if (gwModel.IsReturnPage())
        {
            log.Debug("GetCurrentPage(): Return page was requested.");
            //return binary return page
            cpDisPage = GetPage(GatewayReturnDP.STR_MVC_CLASS_NAME);
        }
        else if (gwModel.IsErrorPage() && !gwModel.IsDeviceUIMode())
        {
        	// In device UI mode errors fall through to the binary page.
            log.Debug("GetCurrentPage(): Error page was requested.");
            if (gwModel.GetRefreshMode() > 0)
            {
                cpDisPage = GetPage(GatewayRefreshErrorDP.STR_MVC_CLASS_NAME);
            }
            else
            {
                cpDisPage = GetPage(GatewayErrorDP.STR_MVC_CLASS_NAME);
            }
        }
		else if (!gwModel.IsDeviceUIMode()) // no hosted mode for device UI
		{
			boolean bHostedMode = gwModel.GetIsHostedMode();
			log.Debug("GetCurrentPage(): GetIsHostedMode is set to ["+bHostedMode+"]");
			if (bHostedMode && gwModel.GetRefreshMode() == 0) // no hosted mode for in-place refresh of snippets
			{
				cpDisPage = GetPage(GatewayHostedDP.STR_MVC_CLASS_NAME);
			}
    	}

        
        if (cpDisPage == null)
        {
        	// default - treat as binary page or text page when device UI
        	cpDisPage = GetPage(GatewayBinaryDP.STR_MVC_CLASS_NAME);
        }
    
        return cpDisPage;
    }

    /**
     * Returns the name of this activityspace.
     * @return name of the activityspace
     */
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Override to inject the current community's stylesheet into the stylesheet collection
     */
    @Override
    public HTMLElementCollection GetStyleSheetLinks()
    {        
        // 1.  Retrieve the current community ID from the model
        GatewayModel myModel = (GatewayModel) GetModel(STR_MVC_CLASS_NAME);
        int nCommunityID = myModel.GetCommunityID();

        if (0 < nCommunityID)
        {
            try
            {
                IPTSession ptSession = (IPTSession) GetUserSession();
                if (null != ptSession)
                {
                    IPTObjectManager ptOM = ptSession.GetCommunities();
                    if (null != ptOM)
                    {
                        IPTCommunityInfo ptCommInfo = 
                          ((IPTCommunityManager) ptOM.GetInterfaces("IPTCommunityManager")).CachedOpenCommunityInfo(nCommunityID,false);
				
                        if (null != ptCommInfo)
                        {
                            // Get this community's header ID
                            int nHeaderID = ptCommInfo.GetHeaderID();

                            // Retrieve the StyleSheet property of this community.
                            String strStyleSheet = "";
                            if( ( nHeaderID > 0 ) && GetIsAccessStyleStandard() ){
                                try
                                {
                                    strStyleSheet = ptCommInfo.GetStyleSheet();
                                }
                                catch (Exception e)
                                {
                                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, 
                                                                  e, 
                                                                  GetString(1522, "ptmsgs_portalbrowsingmsgs"),
                                                                  GetString(1523, "ptmsgs_portalbrowsingmsgs"));
                                    UIErrorHandler.RaiseError(myError, GetSubSession(), GetApplication());
                                }
                            }
    
                            // If we find a style that is not an empty string,
                            // we add a StyleSheetLink element to the return structure.
                            if( null != strStyleSheet && !"".equals(strStyleSheet) )
                            {
                                // Get Locale info into prefs format
                                String strSettingLanguage = 
                                   (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this);
      
                                // Create a link to the stylesheet asset for the current  community
                                PTStyleSheetLink ptStyleSheetLink = 
                                   new PTStyleSheetLink(strStyleSheet, strSettingLanguage);   
                            
                                // output StyleSheetLinkExtra element
                                try
                                {
                                  HTMLElementCollection pCollection = new HTMLElementCollection();
                                
                                  pCollection.AddInnerHTMLElement( 
                                     ptStyleSheetLink.GetLinkAsHTMLElement(ConfigHelper.GetStyleSheetsBaseURL(this)));
                                  
                                  return pCollection;  
                                }
                                catch (HTMLException e)
                                {
                                    log.Error(e, "Error occured while forming HTML for Community style sheet.");
                                }
                            }
                        }

                    }

                }
            }
            catch (Exception e)
            {
                log.Error(e, "Error occured while getting Community style sheet.");
            }
        }
        return super.GetStyleSheetLinks();
    }


    /**
     * Initialize subobjects of this AS and set it up properly.
     */
    @Override
    public void Init()
    {
        super.Init();

        LansadexDP myDP = new GatewayHostedDP();
        RegisterPage(myDP);
        RegisterPage(new GatewayBinaryDP());
        RegisterPage(new GatewayReturnDP());
        RegisterPage(new GatewayErrorDP());
        RegisterPage(new GatewayRefreshErrorDP());
        RegisterModel(STR_MVC_CLASS_NAME);
        IModel myModel = GetModel(STR_MVC_CLASS_NAME);
        RegisterControl(STR_MVC_CLASS_NAME, myModel);
    }
}
