/*
 * Builds the HTML pieces for a profile view. CreateProfileRowFromPTResults turns one row of a
 * query result or search response into a ProfileCell. The cell's text and mouseover are the item
 * name, its subtext is the description, and its anchor points at the object's opener URL.
 * GetHeaderView makes a banner element with a title and an empty subtitle. The two spacer methods
 * make full-width, one-cell tables that hold a 1-pixel-wide spacer image. Both row converters read
 * fixed column indexes, build the anchor through GetObjectOpenerTag and then pass the values to
 * logData.
 */
package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This is a factory class containing static methods to create different tables 
 * to display profile information.
 * 
 */
public class HTMLHelper
{
	/**
	 * One logger shared by every static method; the header and spacer builders report their caught
	 * exceptions here.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.userprofile.infrastructure.HTMLHelper");
	
	protected static final String PTOPENERLINK_START = "<pt:openerLink xmlns:pt='http://www.lansadex.com/xmlschemas/ptui/'";
	protected static final String PTOPENERLINK_END = "</pt:openerLink>";
	protected static final String OBJECTID_TAG = " pt:objectID=";
	protected static final String CLASSID_TAG = " pt:classID=";
	protected static final String MODE_TAG = " pt:mode='2'";
	protected static final String SINGLEQUOTE = "'";
	
	/**
	 * A "#" href stays on the current page, for links that have no real target.
	 */
	public static final String BLANK_URL = "#";


	/**
	  * Creates a ProfileCell from a single row of an IPTQueryResult.
	  * @param searchResponse the IPTQueryResult to read the row from.
	  * @param index the row index.
	  * @param Classid Class id of the object being populated
	  * @return a ProfileCell
	  */
	public static ProfileCell CreateProfileRowFromPTResults(AActivitySpace aspace, IPTQueryResult searchResponse, int index, int Classid) throws HTMLException
	{
		// Query results are read by fixed column numbers (16 name, 32 description, 1 object id),
		// but the class id comes from the caller because this overload takes it as a parameter.
		String sName = searchResponse.ItemAsString(index, 16);
		String sDescr = searchResponse.ItemAsString(index, 32);
		int Objectid = searchResponse.ItemAsInt(index, 1);
		
		// An HTMLException from building the anchor propagates to the caller, and then no cell is
		// created.
		HTMLAnchor openerLink = GetObjectOpenerTag(aspace, sName, Classid, Objectid);
		
		logData(sName, sDescr, Classid, Objectid);
		
		// The name fills both the text and the mouseover; false marks the text as plain rather
		// than HTML.
		return new ProfileCell(sName, sDescr, sName, openerLink, false);
	  		
	}

	/**
	  * Creates a ProfileCell from a single row of an IPTSearchResponse.
	  * @param searchResponse the IPTSearchResponse to read the row from.
	  * @param index the row index.
	  * @return a ProfileCell
	  */
	public static ProfileCell CreateProfileRowFromPTResults(AActivitySpace aspace, IPTSearchResponse searchResponse, int index) throws HTMLException
	{
		// Search responses use other column numbers: 1 name, 2 description, 56 class id, 51 object
		// id. Unlike the query overload, the class id comes from the row itself.
		String sName = searchResponse.GetFieldsAsString(index, 1);
		String sDescr = searchResponse.GetFieldsAsString(index, 2);
		int Classid = searchResponse.GetFieldsAsInt(index, 56);
		int Objectid = searchResponse.GetFieldsAsInt(index, 51);
		
		HTMLAnchor openerLink = GetObjectOpenerTag(aspace, sName, Classid, Objectid);
		
		logData(sName, sDescr, Classid, Objectid);
		
		return new ProfileCell(sName, sDescr, sName, openerLink, false);
		  		
	}

	public static HTMLElement GetHeaderView(
        String _sHeaderTitle)
	{
	    // Starting at null lets a failure inside GetConstruct end in a null return instead of an
	    // exception.
	    PTConstruct myViewBanner = null;

		try {

			myViewBanner = ConstructFactory.GetConstruct(PTBannerType.OBJECT);
			
			myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.TITLE_ELEMENT_NAME, _sHeaderTitle);
			// The subtitle is set to an empty string so the banner shows only the title.
			myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.SUBTITLE_ELEMENT_NAME, "");

		}

		catch (Exception e)
		{
			log.Error(e, "EditorView::GetHeaderView The following error occured when trying to display the HTML: " + e.getMessage());
		}
		// Null only when the construct could not be created; if a replace call failed, the banner
		// is still returned with whatever was set.
		return (null == myViewBanner) ? null : myViewBanner.GetHTMLElement();
	}

	  
	  
	public static HTMLAnchor GetObjectOpenerTag(AActivitySpace aspace, String name, int classid, int objectid ) throws HTMLException
	{
		ConfigHelper.GetApplicationBaseURL(aspace);

		((IPTSession)aspace.GetUserSession()).GetSessionInfo().GetCurrentUserID();

		// Create the Opener URL
		String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(classid, objectid, 2, aspace);
		// The anchor carries only the opener URL; the display text travels separately in the
		// ProfileCell.
		return new HTMLAnchor(strURL);
	}
	  

	// Inserts a SPACER block
	  public static HTMLTable GetShortSpacerTable()
	  {
		// The table is created outside the try, so a failure still returns a table, possibly
		// without its row or image.
		HTMLTable mySpacerTable = new HTMLTable();

		try
		{
			mySpacerTable.SetWidth("100%");
			mySpacerTable.SetBorder("0");
			mySpacerTable.SetCellPadding("0");
			mySpacerTable.SetCellSpacing("0");

			HTMLTableRow	myRow = new HTMLTableRow();
			mySpacerTable.AddInnerHTMLElement(myRow);

			HTMLTableCell cell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(cell);

			PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
			// The cast expects the SPACER construct to produce an HTMLImg; a ClassCastException is
			// caught below and logged.
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt("");
		    myImage.SetWidth("1");
		    // A 5-pixel height is the only difference from GetSpacerTable, which uses 15.
		    myImage.SetHeight("5");
			myImage.SetBorder("0");
			
			cell.AddInnerHTMLElement(myImage);
		}
		catch (Exception e)
		{
			log.Error(e, "EditorView::GetShortSpacerTable The following error occured when trying to display the HTML: " + e.getMessage());
		}

		return mySpacerTable;
	}
	  
	// Inserts a SPACER block
	public static HTMLTable GetSpacerTable()
	{
		HTMLTable mySpacerTable = new HTMLTable();

		try
		{
			mySpacerTable.SetWidth("100%");
			mySpacerTable.SetBorder("0");
			mySpacerTable.SetCellPadding("0");
			mySpacerTable.SetCellSpacing("0");

			HTMLTableRow	myRow = new HTMLTableRow();
			mySpacerTable.AddInnerHTMLElement(myRow);

			HTMLTableCell cell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(cell);

			PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt("");
		    myImage.SetWidth("1");
		    // 15 pixels here against 5 in GetShortSpacerTable; the rest of the table setup is
		    // identical.
		    myImage.SetHeight("15");
			myImage.SetBorder("0");
			
			cell.AddInnerHTMLElement(myImage);
		}
		catch (Exception e)
		{
			log.Error(e, "EditorView::GetSpacerTable The following error occured when trying to display the HTML: " + e.getMessage());
		}

		return mySpacerTable;
	}

	private static void logData(String Name, String Descr, int Classid, int Objectid)
	{
		// The debug check skips building the concatenated message when debug logging is off.
		if (log.IsDebugEnabled()) log.Debug("Name: " + Name + " Description: " + Descr + " Class Id: " + Classid + " Object Id: " + Objectid);
	}
  
}
