package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTDocTypesVarPack;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The ViewHelper for displaying objects (documents) in a knowledge directory (browse mode).
 * It implements the IObjectViewHelper interface.
 */

public class BrowseDocViewHelper_D implements IObjectViewHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.browse_D.BrowseDocViewHelper_D");
	//! The Model data source for the ViewHelper.
	private IDirModelRO m_dirModel;

	/**
	 * Default empty constructor.
	 */
	public BrowseDocViewHelper_D()
	{
		super();
	}

	/**
	 * Not used; adds no HTML.
	 * @param model The turbo model.
	 * @return HTMLElement which is null.
	 */
	public HTMLElement AddObjectViewHTML(IObjectModelRO model)
	{
		return null;
	}

	/**
	 * Not used.
	 * @param asOwner The AActivitySpace for the helper.
	 * @return String which is null.
	 */
	public String GetThereAreNoItemsString(AActivitySpace asOwner)
	{
		return null;
	}

	/**
	 * DisplayJavascriptCollection does not display any javascript because it is not needed.
	 * @param model The turbo model.
	 * @param asOwner The AActivitySpace for the helper.
	 * @return HTMLScriptCollection which is null.
	 */
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
	{
		return null;
	}
	
	/**
	 * Not used, and hence does nothing.
	 * @param anchor The expand anchor.
	 */
	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model){}

	
	/**
	 * DisplayObject displays the object at the given row.
	 * The link for the object is bound to the Opener page.
	 *
	 * @param nObjectIndex object index into result set from the directory search.
	 * @param nRowIndex The row to place this object in.
	 * @param tableObjects The table that we will add the object to.
	 * @param model The turbo model.
	 * @param asOwner The AActivitySpace for the helper.
	 */
	public void DisplayObject(int nObjectIndex,
							  int nRowIndex,
							  HTMLTable tableObjects,
							  IObjectModelRO model,
							  AActivitySpace asOwner)
	{
		// The field is overwritten on every call. It must be set before GetDocumentLangTag runs,
		// because that method reads this field.
		m_dirModel = (IDirModelRO)model;
		// Any exception while building the item is logged and the object is left out of the table.
		// The exception is not passed to the caller.
		try
		{
			String strDocumentID = XPConvert.ToString(m_dirModel.GetObjectFields(nObjectIndex, 1));
			// The name is HTML-encoded here, so everything below receives already encoded text.
			String strName = XPHttpUtility.HtmlEncode((String)m_dirModel.GetObjectFields(nObjectIndex, 16));
			String strImageUIID = (String)m_dirModel.GetObjectFields(nObjectIndex, 256);
			
			// Description type rules: DN shows no description, DA cuts it to 100 characters plus
			// "...", and any other value shows it in full. A null description counts as empty and
			// sets none.
			String strDescType = m_dirModel.GetDocDescriptionType();
			String strDesc = "";
			if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType))
			{
				strDesc = (String)m_dirModel.GetObjectFields(nObjectIndex, 32);
				if (null == strDesc)
				{
					strDesc = "";
				}
				if (true == XPStringUtility.EqualsIgnoreCase("DA", strDescType))
				{
					// Truncation happens before encoding, so an entity is never cut in half. A
					// 150-character text becomes its first 100 characters plus "...", which is 103
					// characters before encoding.
					if (100 < strDesc.length())
					{
						strDesc = strDesc.substring(0, 100) + "..."; 
					}			
				}	
				strDesc = XPHttpUtility.HtmlEncode(strDesc);
			}

			//name is bound to opener
			String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(18, XPConvert.ToInteger(strDocumentID), 2, asOwner);
			UIListItem itemConstruct = new UIListItem(strName, strURL, asOwner);
			itemConstruct.SetTitleStyleClass(PTStyleClass.LIST_SUBTITLE );
	
			//let description display depending on the abstract type
			if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType))
			{
				if (0 != strDesc.length())
				{
					itemConstruct.SetDescription(strDesc);
				}
			}

			//Set Property link.
			ASURL myURL = new ASURL(asOwner);
			myURL.SetLinkGetSpaceIfCached("Dir", asOwner);
			myURL.SetControl("DirRepost");
			myURL.SetDisplayPage("DirCardPropertiesDP_D");
			myURL.AddControlArgument("cardID", strDocumentID);
			HTMLAnchor myAnchor=new HTMLAnchor(myURL.GetURLAsString());
			myAnchor.AddInnerHTMLString(asOwner.GetString(31, "ptmsgs_portalbrowsingmsgs"));			
			myAnchor.SetTitle(asOwner.GetString(31, "ptmsgs_portalbrowsingmsgs"));
			itemConstruct.SetPropertiesLink(myAnchor);

			//place the image next to it
			HTMLImg myImg = LansadexHelpers.GetHTMLImage(strImageUIID, true);
			itemConstruct.SetItemTypeImage(myImg);

			// A failure while adding the cells is logged here on its own. The row is then not
			// added, and the outer handler is not reached.
			try
			{
				HTMLTableRow row = new HTMLTableRow();
				itemConstruct.AddItemCellsToRow(row);
				tableObjects.AddInnerHTMLElement(row);
			}
			catch (Exception e)
			{
				log.Error(e, "BrowseDocViewHelper_D::DisplayObject. The following exception occured: " + e.getMessage());
			}
		}
		catch (Exception e)
		{
			log.Error(e, "BrowseDocViewHelper_D::DisplayObject. The following exception occured: " + e.getMessage());
		}
	}
	
	/**
	 * Display508Object displays the object at the given row.
	 * The link for the object is bound to the Opener page.
	 * Additionally, this method adds a delete button if the user has permission.
	 *
	 * @param nObjectIndex object index into result set from the directory search.
	 * @param tableObjects The table that we will add the object to.
	 * @param model The turbo model.
	 * @param parent The AActivitySpace for the helper.
	 */
	public void Display508Object(int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent)
{
	m_dirModel = (IDirModelRO)model;      
	String strDocumentID;
	String strName;
	String strImageUIID;
	String strImageToolTip;
	String strDescType;
	String strDesc;
	String strURL;
	ASURL myURL;	
	boolean canEditFolder;
	boolean canEditKD;
	try
	{
		strDocumentID = XPConvert.ToString(m_dirModel.GetObjectFields(nObjectIndex, 1));
		strName = XPHttpUtility.HtmlEncode((String)m_dirModel.GetObjectFields(nObjectIndex, 16));
		strImageUIID = (String)m_dirModel.GetObjectFields(nObjectIndex, 256);
		//The image tool tip falls back to the name.
		strImageToolTip =  strName;
		// The image tool tip uses the document type's name in the user's language. If the
		// application or the var pack is missing, or the localized name is empty, the tool tip
		// stays the item name.
		String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", parent);
		IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		if (null != app)
		{
			PTDocTypesVarPack dtvp = (PTDocTypesVarPack)app.GetVarPackManager().GetVariablePackage("PTDocTypesVarPack");
			if (null != dtvp)
			{
				strImageToolTip = dtvp.GetLocalizedName(strImageUIID, strLangID);	
				if ((strImageToolTip).equals(""))
				{
					strImageToolTip =  strName;
				}
			}
		}
		strDescType = m_dirModel.GetDocDescriptionType();
		strDesc = "";
		if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType))
		{
			strDesc = (String)m_dirModel.GetObjectFields(nObjectIndex, 32);
			if (null == strDesc)
			{
				strDesc = "";
			}
			if (true == XPStringUtility.EqualsIgnoreCase("DA", strDescType))
			{
				if (100 < strDesc.length())
				{
					strDesc = strDesc.substring(0, 100) + "..."; 
				}			
			}	
		 strDesc = XPHttpUtility.HtmlEncode(strDesc);
		}

		//name is bound to opener
		strURL = PTOpenerLinks.GetOpenerURLOpenObjID(18, XPConvert.ToInteger(strDocumentID), 2, parent);
		HTMLAnchor aPrimaryLink = new HTMLAnchor(strURL);
		aPrimaryLink.SetTitle(strName);	
		// A language tag is returned only when the document's language differs from the user's.
		// The name and the description are then wrapped in spans carrying that lang value.
		String itemLang = GetDocumentLangTag(nObjectIndex, m_dirModel, parent);
		if (null != itemLang)
		{
			HTMLSpan langSpan = new HTMLSpan();
			langSpan.SetLangLocal(itemLang);
			langSpan.AddInnerHTMLString(strName);
			aPrimaryLink.AddInnerHTMLElement(langSpan);
		}
		else
		{
			aPrimaryLink.AddInnerHTMLString(strName);
		}
		// This follows the user preference to open documents in a new window.
		if (m_dirModel.GetUserPrefOpenDocInNewWindow())
		{
			aPrimaryLink.SetTarget("_blank");
		}
		UIListItem itemConstruct = new UIListItem(aPrimaryLink, parent);	
		itemConstruct.SetTitle(strName);
		itemConstruct.SetTitleStyleClass(PTStyleClass.LIST_SUBTITLE );
	
		//let description display depending on the abstract type
		if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType))
		{
			if (0 != strDesc.length())
			{
				if (null != itemLang)
				{
					HTMLSpan langSpan = new HTMLSpan();
					langSpan.SetLangLocal(itemLang);
					langSpan.AddInnerHTMLString(strDesc);
					// The description takes a string, so the span is rendered to its display
					// string first.
					itemConstruct.SetDescription(langSpan.GetDisplayString());
				}
				else
				{
					itemConstruct.SetDescription(strDesc);
				}			
			}
		}
		
		//Set Property link.
		myURL = new ASURL(parent);
		myURL.SetLinkGetSpaceIfCached("Dir", parent);
		myURL.SetControl("DirRepost");
		myURL.SetDisplayPage("DirCardPropertiesDP_D");
		myURL.AddControlArgument("cardID", strDocumentID);
		HTMLAnchor myAnchor=new HTMLAnchor(myURL.GetURLAsString());
		myAnchor.AddInnerHTMLString(parent.GetString(1794, "ptmsgs_portalbrowsingmsgs"));			
		// The properties link title is a localized message formatted with the document name.
		myAnchor.SetTitle(XPResourceManager.FormatMessage(parent.GetString(1792, "ptmsgs_portalbrowsingmsgs"), strName));
		itemConstruct.SetPropertiesLink(myAnchor);

		//place the image next to it
		HTMLImg myImg = LansadexHelpers.GetHTMLImage(strImageUIID, true);
		myImg.SetAlt(strImageToolTip);
		itemConstruct.SetItemTypeImage(myImg);

		//Add the delete button
		canEditKD = m_dirModel.CheckForActivityRight(33);			
		canEditFolder = m_dirModel.HasAccessToEditFolder();
		if ((canEditKD) && (canEditFolder))
		{
			//set the delete link
			myURL = new ASURL(parent);
			myURL.SetLinkGetSpaceIfCached("Dir", parent);
			myURL.SetControl("DirRepost");
			// The document ID is passed as a one-element array together with the 508DeleteCard
			// flag.
			String strNodes[] = {strDocumentID};
			myURL.AddControlArgument("in_cb_document", strNodes);
			myURL.AddControlArgument("508DeleteCard", "true");
			itemConstruct.SetItemEditButton(PTImageType.ACTION_DELETE,
									parent.GetString(177, "ptmsgs_portalbrowsingmsgs"),
									myURL.GetURLAsString());
		}
		
		try
		{
			HTMLTableRow row = new HTMLTableRow();
			// Row shading alternates by object index: odd indices use LIST_ITEM_ONE_BG and even
			// ones use LIST_ITEM_TWO_BG. So index 0 gets TWO and index 1 gets ONE.
			row.SetStyleClass(nObjectIndex%2 == 1 ? PTStyleClass.LIST_ITEM_ONE_BG:PTStyleClass.LIST_ITEM_TWO_BG); 
			itemConstruct.AddItemCellsToRow(row);
			tableObjects.AddInnerHTMLElement(row);
		}
		catch (Exception e)
		{
			log.Error(e, "BrowseDocViewHelper_D::Display508Object. The following exception occured: " + e.getMessage());
		}
	}
	catch (Exception e)
	{
		log.Error(e, "BrowseDocViewHelper_D::Display508Object. The following exception occured: " + e.getMessage());
	}  
}
	
	/**
	 * Returns the document's language in lower case when it needs markup, and null otherwise. It
	 * returns null when reading the field throws, when the value is null or empty, or when it
	 * equals the user's language ignoring case. For example, "DE" with user language "en" gives
	 * "de", while "EN" gives null.
	 */
	private String GetDocumentLangTag(int nObjectIndex, IDirModelRO myModel, AActivitySpace asOwner)
	{
		String sDocLang;
		String sUserLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner);
		try
		{
			sDocLang = (String)m_dirModel.GetObjectFields(nObjectIndex, 4194304);
		}
		catch (Exception e)
		{
			return null;
		}
		//an empty doc lang tag needs no language markup
		if (null != sDocLang)
		{
			if (0 == sDocLang.length())
			{
				return null;
			}
		}

		//no markup needed when the document is in the user's language
		if (null != sDocLang)
		{
			sDocLang = XPStringUtility.ToLowerCase(sDocLang);
			if (XPStringUtility.EqualsIgnoreCase(sDocLang, sUserLang))
			{
				return null;
			}
		}
		return sDocLang;
	}	
}
