package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.IDirectoryActions;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * OpenDocControl is the control for the OpenDocAS UI class.
 */
public class OpenDocControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
            .GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.directory.opendoc.OpenDocControl");

    public static final String STR_MVC_CLASS_NAME = "OpenDoc";

    private AActivitySpace m_asOwner;
    private IOpenDocModel m_modModel;

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IControl#CheckActionSecurityAndExecute
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
    	// A missing cardID gives -1. Setting the ID also drops any cached URL, so the next read
    	// looks it up again.
    	int nCardID = HTTPHelpers.GetArgumentAsInt(arguments, "cardID", -1 );
    	m_modModel.SetDocumentID(nCardID);
    	
    	// Test if we have a URL to go to; if not, redirect as an error.
    	if (m_modModel.GetOpenDocURL() == null)
    	{
    		Redirect myRedirectToLogin = new Redirect();
    		myRedirectToLogin.SetLinkGetCachedSpace(m_asOwner);
    		myRedirectToLogin.SetIsErrorRedirect(true);
    		myRedirectToLogin.SetControl(STR_MVC_CLASS_NAME);
    		myRedirectToLogin.AddControlArguments(arguments);
    		return myRedirectToLogin;
    	}
    	else
    	{
    		String strOpenDocURL = m_modModel.GetOpenDocURL();

			// Percent-encode the non-ASCII bytes of the UTF-8 form of the URL.
    		XPStringBuilder sbOpenDocURLEncoded = new XPStringBuilder(512);
    	    byte[] bytesOpenDocURL = XPEncoding.GetBytes(strOpenDocURL, "UTF-8");
            for(int i = 0 ; i < bytesOpenDocURL.length ; i++)
            {
                byte byteCurrentByte = bytesOpenDocURL[i]; 
                // Java bytes are signed, so every non-ASCII UTF-8 byte is negative and takes the
                // escape branch. ASCII passes unchanged, including any existing % escapes.
                if (byteCurrentByte >= 0 && byteCurrentByte <= 127)
                {
                    sbOpenDocURLEncoded.Append(XPConvert.ToChar(byteCurrentByte));
                }
                else
                {
                    String strHexRepOfByte = XPConvert.ToHexString(byteCurrentByte);
                    // Only the last two hex digits are kept, giving one escape per byte. For
                    // example, é (UTF-8 C3 A9) becomes %C3%A9, in whatever letter case ToHexString
                    // returns.
                    sbOpenDocURLEncoded.Append("%").Append(strHexRepOfByte.substring(strHexRepOfByte.length() - 2, strHexRepOfByte.length()));
                }
            }
    		
    		strOpenDocURL = sbOpenDocURLEncoded.ToString();
    		
    		Redirect redirect = new Redirect();
    		// The marker must appear after position 0. Such URLs go to the Gateway space, and the
    		// already-encoded URL is left for it in the sub-session under "OpenDoc".
    		if ( (XPStringUtility.IndexOf(strOpenDocURL, "/gateway/PTARGS_") > 0))
    		{
    			redirect.SetLinkCreateNewSpace("Gateway",m_asOwner);
    			redirect.SetControl("Gateway");
    			
                //Store the url to be already encoded
                m_asOwner.GetSubSession().SetAttribute("OpenDoc", strOpenDocURL);
    		}
    		else
    		{
                //check for PEI on click through to document
                Redirect peiRedirect = PerformOnClickThroughToDocPEI(nCardID, m_asOwner );
                
                //if a redirect is returned, return it
                if(null != peiRedirect)
                {
                    // Plug-ins are consulted only for non-gateway documents, and only before
                    // leaving for the external URL.
                    return peiRedirect;
                }
                
                //otherwise, continue as normal
    			redirect.SetLinkToExternalURL(strOpenDocURL);//let's go to the document

    		}
      		return redirect;	
    	}//end else

    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IControl#Create
     */
    public Object Create()
    {

        return new OpenDocControl();
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IControl#GetName
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
	 * @param _modModel
	 * @param _asOwner
	 */
	public void Init(IModel _modModel, AActivitySpace _asOwner) 
	{
		// This must run before CheckActionSecurityAndExecute, which uses both fields.
		m_modModel=(IOpenDocModel)_modModel;
		m_asOwner=_asOwner;
	}
    
    //perform on click through PEI
    //returns Redirect if one needs to be processed by the calling method
    public static Redirect PerformOnClickThroughToDocPEI(int _nCardId, AActivitySpace _asOwner  )
    {
        //create callable plugs object
        IApplication application = _asOwner.GetApplication();
        // Plug-ins are called in array order and null entries are skipped. The first non-null
        // redirect wins and later plug-ins are not called. With no cached array the method returns
        // null.
        Object[] oa = (Object[]) application.GetCachingManager().GetEntry("DirectoryActions");

        //call each plug and process the redirect
         if (oa != null) 
         {
           for (int x = 0; x < oa.length; x++) 
           {
             Object o = oa[x];
             
              log.Debug( "OpenDocControl.CheckActionSecurityAndExecute - About to call OnClickThroughToDoc on an: " + o);

                                                    
             if (o != null ) 
             {                 
                IDirectoryActions iActions = (IDirectoryActions) o;
          
                Redirect directoryActionsRedirect = iActions.OnClickThroughToDoc(_asOwner, (IPTSession) _asOwner.GetUserSession(), _nCardId);

                //if a redirect is returned, return it
                if(null != directoryActionsRedirect)
                {
                    return directoryActionsRedirect;
                }
             }
           }
        }       
        
        return null;
    }
}
