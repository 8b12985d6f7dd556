/*
 * Renders the login portlet as an HTML form and supplies its login script. The access style chosen
 * by the owning activity space switches the form into its accessible layout. The form is then
 * assembled from shared login building blocks: directions, an optional create-account link and the
 * login fields. Finally a hidden redirect field is appended when the sub-session holds a target
 * URL. The script and the form share the same form name and portlet ID, so both must be produced
 * for the same portlet instance.
 */
package com.lansadex.portalpages.portlets.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.login.LoginHTML;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class LoginPortletView extends IntrinsicPortletView{	
	public static final String STR_MVC_CLASS_NAME = "LoginPortlet";
	/**
	 * Passed both to the login script and to MakeLoginForm; changing it in only one place would
	 * leave the script and the form using different names.
	 */
	public static final String LOGIN_PORTLET_FORM="LoginPortletForm";
	
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.login.LoginPortletView");
	public LoginPortletView() { super(); }
 	public Object Create() { return new LoginPortletView(); } 
 	/**
 	 * Passes false for the first flag and the portlet ID as the last argument, the same ID
 	 * DisplayPortlet passes when building the form.
 	 */
 	public HTMLScript DisplayJavascript() 
 	{
 		//Always return GetLoginJScript with a portletID.
 		return LoginHTML.GetLoginJScript(false, LOGIN_PORTLET_FORM, XPConvert.ToString(((IIntrinsicPortletModelRO)m_model).GetPortletID()));
 	}
    
    /**
     * 
     * This method is broken up into the following steps after setting up variables which control the formatting:
     * 1) form tag intialization
     * 2) directions for the form
     * 3) create account link as needed
     * 4) login form contents via LoginHTML.MakeLoginForm
     * 5) hidden redirect url field as necessary
     * 
     * @return HTMLElement - the login component
     */
    public HTMLElement DisplayPortlet() 
    {
        // Stays null unless user creation is allowed; MakeLoginForm receives it either way.
        HTMLElement myCreateLink = null;
        boolean b508 = false;

        int nAccessStyle;
        try 
        {
            // Any failure reading the access style falls back to access ID 3, which is then
            // compared against STANDARD like any other ID.
            nAccessStyle = m_asOwner.GetAccessStyle().GetAccessID();
        }
        catch (Exception ex)
        {
        	log.Debug(ex, "Unable to get config var as int.");
            nAccessStyle = 3;
        }

        // Every access style other than STANDARD turns on the accessible layout, so the flag is a
        // plain "not standard" test.
        if (nAccessStyle != AccessStyles.STANDARD.GetAccessID()) 
        {
            b508 = true;
        }

        //set up the form
        HTMLForm myForm = new HTMLForm("loginFormID");
        // Formatting is forced on for this form no matter what the element would do by default.
        myForm.bForceFormattingOn = true;
        
        //login directions
        HTMLTable myTable = LoginHTML.GetLoginDirections( m_asOwner, "100%", false);
        
        myForm.AddInnerHTMLElement(myTable);
        
        //create account link
        if (PTLoginHelper.GetAllowUserCreation(m_asOwner, m_asOwner.GetApplication())) 
        {
            // The link targets the CreateAccountAS space and its CreateAccountControl;
            // SetLinkGetSpaceIfCached appears to reuse that space when it is already cached.
            ASURL myHRef=new ASURL(m_asOwner);
			myHRef.SetLinkGetSpaceIfCached("CreateAccountAS", m_asOwner);
			myHRef.SetControl("CreateAccountControl");
            // The link text and tooltip are localized strings 637 and 1459 from the
            // ptmsgs_portalbrowsingmsgs message set.
            myHRef.AddInnerHTMLString(m_asOwner.GetString(637, "ptmsgs_portalbrowsingmsgs"));
            ((HTMLAnchor) myHRef.GetURLAsHTMLElement()).SetTitle(m_asOwner.GetString(1459, "ptmsgs_portalbrowsingmsgs"));                        
            myCreateLink = myHRef.GetURLAsHTMLElement();
        }

        // uniquifier
        IIntrinsicPortletModelRO imodel = (IIntrinsicPortletModelRO)m_model; 
        // The portlet ID, turned into a string, serves as the uniquifier; for portlet ID 42 the
        // value passed is "42".
        String sUniquifier = XPConvert.ToString(imodel.GetPortletID());
        LoginPortletModel model=(LoginPortletModel)m_model;
        
        boolean bShowAuthsourceDropdown = PTLoginHelper.ShowAuthDropdown();
        boolean bAllowAuthSourceDropdownDisplay = PTLoginHelper.AllowAuthDropdown();
        
		// Permission wins over preference: if the dropdown is not allowed it is never shown, even
		// when ShowAuthDropdown returned true.
		if(!bAllowAuthSourceDropdownDisplay)
			{ bShowAuthsourceDropdown = false; }
		
		
		LoginHTML.MakeLoginForm(myForm,LOGIN_PORTLET_FORM,"Login", XPConvert.ToString(model.GetPortletID()),"Login", m_asOwner, b508,
                                 sUniquifier, myCreateLink, bShowAuthsourceDropdown,bAllowAuthSourceDropdownDisplay);

        // allow for hidden variable to tell us where to go after login.
        String redirectAfterLoginURL = (String) m_asOwner.GetSubSession().GetAttribute("PT_redirect");           
            
        // The hidden field is added only for a non-null, non-empty PT_redirect attribute, and it
        // is added after MakeLoginForm so it lands at the end of the form.
        if (null != redirectAfterLoginURL && redirectAfterLoginURL.length()>0) {
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_redirect", "in_hi_redirect", "This is an input");
            myInput.SetValue(redirectAfterLoginURL);
            myForm.AddInnerHTMLElement(myInput);
        }
        return myForm;
    }
    
    /**
     * Gives no WML rendering for this portlet.
     */
    public String DisplayPortletWML() 
    {
		return null;
    }
    
    public String GetName()
    {
    	return STR_MVC_CLASS_NAME;
	}
}
