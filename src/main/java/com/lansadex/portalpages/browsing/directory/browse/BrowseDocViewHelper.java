package com.lansadex.portalpages.browsing.directory.browse;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

///
/// Creates the HTML for each document object in the list of the browse directory page.
///
public class BrowseDocViewHelper implements IObjectViewHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.browse.BrowseDocViewHelper");
	private IDirModelRO m_dirModel;

	///
	/// Create the HTML for the top of the object view
	/// We don't want to add anything here
	///
	/// @param	model			The item model.
	///
	public HTMLElement AddObjectViewHTML(IObjectModelRO model)
	{
		return null;
	}

	///
	/// Create the HTML for a single object. This creates the actual HTML for a single object
	/// for non-Section 508 compliant pages.
	///
	/// @param	nObjectIndex	The object index.
	/// @param	nRowIndex		The row index.
	/// @param	tableObjects	The HTMLTable in which items are being added.
	/// @param	model			The item model.
	/// @param	asOwner			The owning activity space.
	///
	public void DisplayObject( int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner )
	{
		//Cast the interface to be a dir model interface
		m_dirModel = (IDirModelRO)model;

		try
		{
			// Search results and directory listings store the same data under different field IDs.
			// Each (search : directory) pair below must stay in step with the source value.
			boolean bBrowseBySearch = (1 == m_dirModel.GetBrowseBySource());
			//Get the information about the document
			int nCardID =  XPConvert.ToInteger(m_dirModel.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 51 : 1) ));
			String strName = (String)m_dirModel.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 1 : 16) );
			String strImageUIID = (String)m_dirModel.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 7 : 256) );
			XPDateTime dtCreatedDate = (XPDateTime)model.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 3 : 64) );
			XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance (3, 3, m_dirModel.GetUserPrefLocale(), m_dirModel.GetUserPrefTimeZone());
			String strCreatedDate = xpDateTimeFormat.Format(dtCreatedDate);
			XPDateTime dtLastModifiedDate = (XPDateTime)m_dirModel.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 4 : 128) );

            String strDescType = m_dirModel.GetDocDescriptionType();
            String strDesc = "";
            // With "DN" no description is fetched or shown. With "DA" the description is cut to
            // 100 characters before encoding, so a 150-character text becomes 100 characters plus
            // "..." and no entity is split. Other types keep the full text.
            if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType))
            {
                strDesc = (String)m_dirModel.GetObjectFields( nObjectIndex, (bBrowseBySearch ? 2 : 32) );
                // A null description becomes empty so the length checks do not throw. An empty
                // description is then left off the item.
                if (null == strDesc)
                    strDesc = "";
                if (true == XPStringUtility.EqualsIgnoreCase("DA", strDescType) && 100 < strDesc.length())
                    strDesc = strDesc.substring(0, 100) + "...";
                //Now HTMLEncode it
                strDesc = XPHttpUtility.HtmlEncode(strDesc);
            }

            //Add any custom properties info
            XPArrayList xpCustomProps = null;
            XPArrayList xpCustomFields = null;
            // Custom properties are loaded only for search results. In the directory branch they
            // stay null and are never read, because the column loop is guarded by the same flag.
            if (bBrowseBySearch)
            {
                xpCustomProps = m_dirModel.GetPropColumns();
                xpCustomFields = m_dirModel.GetCustomFields(nObjectIndex, xpCustomProps, m_dirModel.GetUserPrefLocale(), m_dirModel.GetUserPrefTimeZone());
            }

            String strLink =
                PTOpenerLinks.GetOpenerURLOpenObjID(18,
                                                                                        nCardID, strName, 2, asOwner);
            // The link is JS-encoded because it is then wrapped in single quotes inside script
            // code.
            strLink = JSHelper.JSEncodeString(strLink);

            String strURL;
            if (m_dirModel.GetUserPrefOpenDocInNewWindow())
            {
                // The window name is derived from the card ID, for example "18_42" for card 42, so
                // opening the same document again targets the same window.
                strURL = PTOpenerLinks.GetJSOpenInNewWindow("'"+strLink+"'", PTOpenerLinks.GetWindowName("18_" + nCardID),
                                                                                                            "800", "600", true);
            }
            else
                strURL = PTOpenerLinks.GetJSOpenInSameWindow("'"+strLink+"'");

			String strFittedName = DirConstants.BreakUpLongWordsInStringAndHTMLEncode (strName, 64);

            HTMLAnchor nameAnchor = new HTMLAnchor("#");
			nameAnchor.SetOnClick(strURL + "; return false;");
			nameAnchor.AddInnerHTMLString(strFittedName);

			UIListItem itemConstruct= new UIListItem(nameAnchor, asOwner);
			itemConstruct.SetTitleStyleClass(PTStyleClass.LIST_SUBTITLE);
			// The new tag takes precedence. The updated tag is evaluated only for items that are
			// not new.
			boolean bNeedsNewTag = m_dirModel.GetObjectNewTagDate().Before(dtCreatedDate);
			if (bNeedsNewTag)
				itemConstruct.SetNew(true);
			else
				itemConstruct.SetUpdated(m_dirModel.GetObjectUpdateTagDate().Before(dtLastModifiedDate));

			if (false == XPStringUtility.EqualsIgnoreCase("DN", strDescType) && 0 != strDesc.length())
				itemConstruct.SetDescription(strDesc);

			HTMLAnchor myAnchor = new HTMLAnchor( "#" );
			myAnchor.SetOnClick ("DirCardPropertiesPopup(" + nCardID + "); return false;\n");
			myAnchor.AddInnerHTMLString (asOwner.GetString (26, "ptmsgs_portalbrowsingmsgs"));
			itemConstruct.SetPropertiesLink (myAnchor);

            HTMLImg myImg = LansadexHelpers.GetHTMLImage(strImageUIID,true);
            myImg.SetAlt(XPHttpUtility.HtmlEncode(strName));
			myImg.SetWidth ("20");
			itemConstruct.SetItemTypeImage(myImg);
			try
			{
				//Now add the item construct cells to the row
				HTMLTableRow row = new HTMLTableRow();
				// Odd rows get LIST_ITEM_ONE_BG and even rows, including row 0, get
				// LIST_ITEM_TWO_BG, which alternates the stripes.
				row.SetStyleClass(nRowIndex % 2 == 1 ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
				itemConstruct.AddItemCellsToRow(row);

				// The spacer keeps each text cell at least 13 pixels high.
				HTMLImg spacer = (HTMLImg)ConstructFactory.GetConstruct(PTImageType.SPACER).GetHTMLElement();
				spacer.SetHeight("13");
				spacer.SetWidth("1");
				if (bBrowseBySearch)
				{
					//Add the custom property columns
					for (int i = 0; i < xpCustomFields.GetSize(); i++)
					{
						HTMLTableCell cell = new HTMLTableCell();
						row.AddInnerHTMLElement( cell );
						cell.SetVAlign( "top" );
						cell.SetStyleClass(PTStyleClass.LIST_TEXT);

						// xpCustomProps and xpCustomFields are read by the same index. Element i
						// of the properties list is an array whose entry 2 holds the property
						// type.
						Object [] arPropInfo = (Object[])xpCustomProps.GetElement(i);
						int nPropType = XPConvert.ToInteger(arPropInfo[2]);

						// Cells of type 8 may wrap; every other type is kept on one line.
						cell.SetNoWrap(8 != nPropType);
						cell.AddInnerHTMLElement(spacer);
						cell.AddInnerHTMLString((String)xpCustomFields.GetElement(i));
					}
				}
				else
				{
					//Add the date created string
					HTMLTableCell cell = new HTMLTableCell();
					row.AddInnerHTMLElement( cell );
					cell.SetVAlign( "top" );
					cell.SetStyleClass(PTStyleClass.LIST_TEXT);
					cell.SetNoWrap(true);
					cell.AddInnerHTMLElement(spacer);
					cell.AddInnerHTMLString(strCreatedDate);
				}

				//Add the send link -- Start a new cell
				HTMLTableCell cell = new HTMLTableCell();
				cell.SetVAlign( "top" );
				row.AddInnerHTMLElement( cell );

				HTMLImg mySendDocImg = (HTMLImg)PTImageType.ACTION_SEND.GetHTMLElement();
				mySendDocImg.SetAlt(asOwner.GetString(1506, "ptmsgs_portalbrowsingmsgs"));
				myAnchor = new HTMLAnchor( "#" );
				myAnchor.SetOnClick ("SendDocLinkPopup(" + nCardID + "); return false;");
				myAnchor.AddInnerHTMLElement(mySendDocImg);
				cell.AddInnerHTMLElement(myAnchor);

				//add the list item to the list
				tableObjects.AddInnerHTMLElement(row);
			}
			catch( Exception e )
			{
				//Report the exception but do not attempt to recover!
				log.Error(e, "BrowseDocViewHelper::Display Object. The following exception occured: " + e.getMessage() );
			}
		}
		catch( Exception e )
		{
			//Report the exception but do not attempt to recover!
			log.Error(e, "BrowseDocViewHelper::Display Object. The following exception occured: " + e.getMessage() );
		}
	}

	///
	/// Create the HTML for a single object on Section 508 compliant pages.
	/// Nothing is added here.
	///
	/// @param	nObjectIndex	The object index.
	/// @param	tableObjects	The HTMLTable in which items are being added.
	/// @param	model			The item model.
	/// @param	parent			The owning activity space.
	///
	public void Display508Object( int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent )
	{
	}  //end method Display508Object


	///
	/// Create the Javascript required for the object.
	/// We do not need to add anything here
	///
	/// @param	asOwner				The owning activity space.
	/// @param	model				The item model.
	///
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
	{
		return null;
	}

	///
	/// Get the string when there are no items in the list.
	///
	/// @param	asOwner		The owning activity space.
	///
	public String GetThereAreNoItemsString(AActivitySpace asOwner)
	{
        return null;
	}

	///
	/// Set the expand anchor properties
	///
	/// @param	anchor				The anchor tag being modified.
	/// @param	model				The item model.
	///
	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model)
	{
	}

}
