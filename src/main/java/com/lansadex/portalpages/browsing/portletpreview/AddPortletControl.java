package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;

/**
 * Handles the post from the page-selection form: stores the chosen page, host URL and raw headers
 * on the model, adds the portlet when allowed, and picks the next page by access style.
 */
public class AddPortletControl extends RepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.portletpreview.AddPortletControl");

	public static final String STR_MVC_CLASS_NAME = "AddGadget";

	public static final String strPageParam = "in_se_pageMenu";

	private AActivitySpace	m_asOwner;

	private PreviewPortletModel		m_asModel;

	/**
	 * Reads the selected page from the posted arguments, adds the portlet to that page
	 * if appropriate and decides where to redirect
	 */

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		// default is the portlet invitation / join page
		Redirect objRedirect = new Redirect();
		String sValues[] ;
		String sVals[];
		String sHeaders[];

		objRedirect.SetLinkGetCachedSpace(m_asOwner);
		objRedirect.SetDisplayPage("PortletInvitationJoin");

		// The select in InvitePortletJSView_D posts under this name. If the value is missing,
		// nothing is changed and null is returned instead of a redirect.
		sValues = (String[])arguments.GetElement(strPageParam);
		if( sValues == null )
		{
			log.Warn("Could not find page ID in query string. Cannot handle portlet reposting in preview mode.");
			return null;
		}    
		
		// MyURL and RequestHTTPHeaders are optional. Only the first value of each is kept, and an
		// empty array is treated the same as a missing one.
		sVals = (String[])arguments.GetElement("MyURL");
		if ( null != sVals && sVals.length > 0 )
		{
			m_asModel.SetHostPageURI(sVals[0]);
		}
		
		sHeaders = (String[])arguments.GetElement("RequestHTTPHeaders");
		if (null != sHeaders && sHeaders.length > 0)
		{
			m_asModel.SetRawHeaders(sHeaders[0]);
		}
		
		// The page ID has to be set before the in-page check and the add below. Only the first
		// posted value is used.
		m_asModel.SetPageID(XPConvert.ToInteger(sValues[0]));

		// If the portlet is already in the page, this is an error page. The user simply gets an error message
		if (this.m_asModel.IsPortletInPage())
		{
			m_asModel.SetErrorPage(true);
		}
		else
		{
			m_asModel.SetErrorPage(false);
			// Try to add the portlet in the selected page only if the person came in standard mode
			// (If he/she came in 508 mode, they have to click the button which posts a specific named value)
			if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
			{
				m_asModel.AddPortletInPage();
			}
			else  // Not in standard mode, check for 508PostToSelf_2 to determine we need to add the portlet
			{
				  // Outside standard mode the add happens only when the in_su_508PostToSelf_2
				  // button value is posted. Any other repost leaves the page unchanged.
				  if ( arguments.GetElement("in_su_508PostToSelf_2") != null )
				  {
					  m_asModel.AddPortletInPage();
				  }
			}
		}

		// If the person came in standard mode, send them to the invitation / join page
		if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
		{
			// In standard mode this always ends on the invitation/join page, whether or not the
			// portlet was added.
			return objRedirect;
		}
		else
		{
			if (m_asModel.IsErrorPage())
			{
				// They already exist in the page
				if ( arguments.GetElement("in_su_508PostToSelf_2") != null )
				{
					// The portlet name is HTML-encoded before it is formatted into the message.
					// The same text is passed as both message arguments.
					UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, XPResourceManager.FormatMessage(m_asOwner.GetString(591, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletName())),
										XPResourceManager.FormatMessage(m_asOwner.GetString(591, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode( m_asModel.GetPortletName())));
					myError.SetDisplayOnSeparatePage(false);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					// After the error is raised, the user stays on InviteGadgetJS instead of going
					// on to MyPage.
					Redirect obj508Redirect = new Redirect();
					obj508Redirect.SetLinkGetCachedSpace(m_asOwner);
					obj508Redirect.SetDisplayPage("InviteGadgetJS");
					return obj508Redirect;
				}
				else
				{
					Redirect obj508Redirect = new Redirect();
					obj508Redirect.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
					return obj508Redirect;
				}
			}
			else
			{
				// Everything went well, go back to MyPage
				Redirect obj508Redirect = new Redirect();
				obj508Redirect.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
				return obj508Redirect;
			}
		}
	}

	/**
	 * create this control
	 */
	public Object Create()
	{
		return new AddPortletControl();
	}

	/**
	 * get the name of this control
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * initialize this control
	 */
	public void Init(IModel model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asModel = (PreviewPortletModel)model;
		m_asOwner = parent;
	}
	
}
