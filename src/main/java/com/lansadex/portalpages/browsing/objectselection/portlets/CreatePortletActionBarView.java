package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelRO;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Displays the action bar on the portlet content selection dialog.
 */
public class CreatePortletActionBarView implements IView
{
	/** Local constant used to get an OpenLogger specific for this View  */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent( "Portal_Browsing" ), 
		"com.lansadex.portalpages.browsing.objectselection.portlets.CreatePortletActionBarView");
	
	/** local constant corresponding to the name of this object */
	public static final String STR_MVC_CLASS_NAME = "CreatePortletActionBarView";
	
	/** Subspace name for creating a portlet */
	public static final String SUBSPACE_NAME_CREATEPORTLET = "CreatePortlet";
	
	/** reference to our calling AS */
	protected AActivitySpace m_asOwner;
	
	/** Model reference for this object */
	protected IModelRO m_model;
	
	/**
	 * Returns a new instance of this object
	 * 
	 * @return the new object
	 */
	public Object Create()
	{
		return new CreatePortletActionBarView();	
	}
	
	
	/**
	 * Displays this object
	 * 
	 * @return this object in display form
	 */
	public HTMLElement Display()
	{
		// Collects the folder banner, the optional create banner and a spacer table, in that
		// order. The result is returned only if every step succeeds.
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			PTConstruct construct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
			
			construct.ReplaceNestedElementsWithHTMLString(
					PTBannerType.FOLDER.GetElementName("banner_title_enid"),
					m_asOwner.GetString(733, "ptmsgs_portalbrowsingmsgs"));
			
			/* display the "go up a folder" button and set the params to navigate to another page */
			PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);
			myButtonConstruct.ReplaceNestedElementsWithHTMLString(
					PTButtonType.GO_UP.GetElementName("button_title_enid"),
					m_asOwner.GetString(1564, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1564, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1564, "ptmsgs_portalbrowsingmsgs"));
			HTMLAnchor myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.GetElementName("button_anchor_enid"));
			myAnchor.SetHRef("#");
			// The href of "#" does nothing because the handler returns false. This view's
			// DisplayJavascript does not define openFolder, so the page has to provide it.
			myAnchor.SetOnClick("openFolder('" + 1 + "');return false;");
			myAnchor.SetTitle(m_asOwner.GetString(1564, "ptmsgs_portalbrowsingmsgs"));
			construct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());			
			result.AddInnerHTMLElement(construct.GetHTMLElement());
			
			// The cast assumes the user session is an IPTSession. Any other type throws
			// ClassCastException, which the catch below rethrows as an XPException.
			IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
			// Without this activity right the create banner is left out entirely.
			// DisplayJavascript still emits CreatePopUp either way.
			if (ptSession.GetSessionInfo().CheckForActivityRight(16)) 
			{
				/* display the "Create New Portlet" button */		
				construct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_ACTION_BAR, true, m_asOwner);
				myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.CREATE_PORTLET, true, m_asOwner);
				myButtonConstruct.ReplaceNestedElementsWithHTMLString(
					PTButtonType.CREATE_PORTLET.GetElementName("button_title_enid"),
					m_asOwner.GetString(711, "ptmsgs_portalbrowsingmsgs") + "&nbsp;");			
				myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.CREATE_PORTLET.GetElementName("button_anchor_enid"));			
				myAnchor.SetHRef("#");
				// CreatePopUp is the function written by DisplayJavascript; rename both together.
				myAnchor.SetOnClick("CreatePopUp();return false;");
				myAnchor.SetTitle(m_asOwner.GetString(711, "ptmsgs_portalbrowsingmsgs"));
				construct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());			
				result.AddInnerHTMLElement(construct.GetHTMLElement());
			}
			
			result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
		}
		catch (Exception e)
		{
			// Any failure here, including the casts, is logged and rethrown, so a partly built
			// result is never returned.
			log.Error(e , "CreatePortletActionBarView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(" ", e);
		}
		
		return result;
	}
	
	
	/**
	 * Returns the HTML for the javascript to be injected into the page
	 * 
	 * @return the javascript which this object requires on the page in order to display properly
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javascript");
		try 
		{
			// The popup URL opens a new PortMainPortletEditor space and starts it through its
			// EditorStart control, under the CreatePortlet subspace key.
			ASURL myASURL = new ASURL(m_asOwner);
			myASURL.SetLinkCreateNewSpace("PortMainPortletEditor", m_asOwner);
			myASURL.SetControl("EditorStart");
			myASURL.AddControlArgument("editorType", 1);
			myASURL.SetSubSpaceKey(CreatePortletActionBarView.SUBSPACE_NAME_CREATEPORTLET);
			// The model passed to Init must implement IObjectSelectionModelRO. The new portlet is
			// placed in the selector's community folder.
			myASURL.AddControlArgument("folderID", ((IObjectSelectionModelRO)m_model).GetSelectorCommunityFolderID());
			myASURL.AddControlArgument("bForceSaveInFolder", true);
			myASURL.AddControlArgument("classID", XPConvert.ToString(43));
			myASURL.AddControlArgument("forcomm", true);

			// 400 is only the starting capacity; the builder grows when the URL is longer.
			XPStringBuilder sb = new XPStringBuilder(400);
			
			sb.Append("function CreatePopUp()\n");
			sb.Append("{\n");
			// The window name PopUpCreateMode is fixed, so repeated clicks reuse the same window
			// instead of opening new ones.
			sb.Append("    window.open('").Append(myASURL.GetURLAsString()).
				Append("', 'PopUpCreateMode', 'location=no,menubar=no,scrollbars,height=600,width=800');\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException e) {}
		
		return myScript;
	}
	
	
	/**
	 * Returns the name identifier for this object
	 * 
	 * @return the name identifier for this object  
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	/**
	 * Initialize this object
	 * 
	 * @param model The model reference for this object
	 * @param parent An instance of the current activity space
	 */
	public void Init( IModelRO model, AActivitySpace parent )
	{
		m_model = model;
		try
		{
			m_asOwner = parent;		
		}
		catch (Exception e)
		{
			log.Error(e,"CreatePortletActionBarView::Init Unable to cast the Object " + parent + " to AActivitySpace. The following exception occured: " + e.getMessage());
			throw new XPException("Unable to cast the Object " + parent + " to AActivitySpace." , e);		
		}
	}
}
