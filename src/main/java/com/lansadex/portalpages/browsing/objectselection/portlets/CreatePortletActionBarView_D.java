package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Displays the action bar on the portlet content selection dialog in direct mode.
 * The "go up a folder" button reposts the page instead of using javascript.
 */
public class CreatePortletActionBarView_D implements IView
{
	/** Local constant used to get an OpenLogger specific for this View  */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent( "Portal_Browsing" ), 
		"com.lansadex.portalpages.browsing.objectselection.portlets.CreatePortletActionBarView_D");
	
	/** local constant corresponding to the name of this object */
	public static final String STR_MVC_CLASS_NAME = "CreatePortletActionBarView_D";
	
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
		return new CreatePortletActionBarView_D();	
	}
	
	
	/**
	 * Displays this object
	 * 
	 * @return this object in display form
	 */
	public HTMLElement Display()
	{
		// Collects the folder banner and a spacer table, in that order. The result is returned
		// only if every step succeeds.
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			PTConstruct construct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
			
			/* display the folder banner */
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
			// The current page must be an AFormDP. The go-up link is a plain repost URL that
			// carries in_hi_openFolderID, so it works without script, unlike the openFolder call
			// in CreatePortletActionBarView.
			ASURL myAsurl = ((AFormDP) m_asOwner.GetCurrentPage()).Get508RepostURL(42);
			myAsurl.AddControlArgument("in_hi_openFolderID", 1);
			myAnchor.SetHRef(myAsurl.GetURLAsString());
			myAnchor.SetTitle(m_asOwner.GetString(1564, "ptmsgs_portalbrowsingmsgs"));
			construct.AddElementToNestedElement(PTBannerType.FOLDER.GetElementName("banner_extcell_enid"), myButtonConstruct.GetHTMLElement());			
			result.AddInnerHTMLElement(construct.GetHTMLElement());
			
			/* no button for creating new portlets is rendered here */			
			result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
		}
		catch (Exception e)
		{
			// Any failure, including the cast to AFormDP, is logged and rethrown as an
			// XPException, so a partial banner is never returned.
			log.Error(e , "CreatePortletActionBarView_D::Display The following error occured when trying to display the HTML: " + e.getMessage());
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
		// No script is needed because every link here is a repost URL. Callers must accept null,
		// as PortletInBundleSelectionDP does.
		return null;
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
			log.Error(e,"CreatePortletActionBarView_D::Init Unable to cast the Object " + parent + " to AActivitySpace. The following exception occured: " + e.getMessage());
			throw new XPException("Unable to cast the Object " + parent + " to AActivitySpace." , e);		
		}
	}
}
