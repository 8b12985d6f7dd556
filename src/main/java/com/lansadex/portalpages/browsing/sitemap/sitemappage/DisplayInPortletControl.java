/*
 * Control for the DisplayInPortlet popup, with its path chosen by the PAGEISLOADING argument. When
 * that argument is non-zero the page is opening: the SiteMapModel is set from COMMUNITYID and
 * FOLDERID, and null is returned so the page renders. Otherwise the request is a repost. The base
 * RepostControl processes it, the ClosePopUp page gets a script that calls postToSelf(1) on the
 * opening window, and a redirect to ClosePopUp is returned. Init must run first; it also
 * initialises the base class.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class DisplayInPortletControl extends RepostControl
{
	public static final String STR_MVC_CLASS_NAME = "DisplayInPortlet";//$NON-NLS-1$
	
    public static String QS_FOLDERID = "FOLDERID"; 
    public static String QS_PAGEISLOADING = "PAGEISLOADING";
    public static String QS_COMMUNITYID = "COMMUNITYID";
    public static int POSTTOSELF_ACTION_SORT = 24;

    private AActivitySpace m_asOwner = null;
    private SiteMapModel m_asModel = null;

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        // Stays 0 when the argument is missing, which sends the request down the repost path
        // below.
        int nPageIsLoading = 0;
        String[] sValues = (String[]) arguments.GetElement(QS_PAGEISLOADING);
        if (sValues != null) 
        {
        	nPageIsLoading = XPConvert.ToInteger(sValues[0]);
        }
        
        // page is loading: set up the model from the query string
        if (nPageIsLoading != 0) 
        {
            sValues = (String[]) arguments.GetElement(QS_COMMUNITYID);
            if (sValues != null) 
            {
                try
                {
                    m_asModel.SetCommunityID(XPConvert.ToInteger(sValues[0]));
                } catch (Exception e) {}
            }

            sValues = (String[]) arguments.GetElement(QS_FOLDERID);
            if (sValues != null) 
            {
                try 
                {
                	m_asModel.OpenSubFolder(XPConvert.ToInteger(sValues[0]));
                }	        
                catch (Exception e) {}
            }
            else 
            {
            	// With no FOLDERID argument the model is opened with -1.
            	m_asModel.OpenSubFolder(-1);
            }
        }

        // The exact complement of the branch above, so each request takes exactly one of the two
        // paths.
        if (nPageIsLoading == 0) 
        {

        // repost: close the popup and refresh the opener
            super.CheckActionSecurityAndExecute(arguments);
            ClosePopUpDP objDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
            HTMLScript script = new HTMLScript("text/javascript");
            try 
            {
                // The opening window must define postToSelf; calling it with 1 makes that window
                // post back after the popup closes.
                script.AddInnerHTMLString("window.opener.postToSelf(1);");
            } 
            catch (HTMLException he) {}
            objDP.SetScript(script);

            Redirect redirect = new Redirect();
            try 
            {
                // The redirect stays in the cached activity space and shows ClosePopUp, which
                // carries the script set above. If this fails, a friendly error is raised but the
                // redirect is still returned.
                redirect.SetLinkGetCachedSpace(m_asOwner);
                redirect.SetDisplayPage("ClosePopUp");
            }
            catch (Exception e) 
            {
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, e.getMessage(), e.getMessage());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
            return redirect;
        }

        return null;
    }

    public Object Create()
    {
        return new DisplayInPortletControl();
    }

    public String GetName() 
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace space) 
    {
        // super.Init runs first so the RepostControl base receives the same model and space.
        super.Init(model, space);
        m_asModel = (SiteMapModel) model;
        m_asOwner = space;
    }

    /**
     * Only delegates to the base class.
     */
    protected void PerformAction(int _nAction) 
    {
        super.PerformAction(_nAction);
    }

}
