/*
 * Renders a diagnostic page of two tables: counts of custom objects (nav types, spaces, models,
 * views, controls, page controls, tag libraries, tags and variable packages) and a count of loaded
 * PEIs summed from the application cache. Init must run before Display, because it sets the owning
 * activity space and the localized column names that every builder reads. Display stacks
 * DisplayCustomObjects and DisplayDynamicLoads. Each of them draws a banner with GetHeaderHTML, a
 * header row with GetHTMLForColumnHeaders, and one row per count with GetHTMLForRow. Rows with a
 * URL get a popup anchor from BuildAnchor.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.navtype.NavManager;
import com.lansadex.portaluiinfrastructure.tags.manager.TagLibManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** 
 A view class used by the supporting portlet.
 */
public class DynamicLoadsView implements IView
{
	private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.DynamicLoadsView";
	/**
	 * Only GetNumLoadedPEIs writes to this logger, when reading the cache fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"),sClassName);

	/**
	 * GetName returns this string, and the dispatcher looks the view up by the same value, so the
	 * two constants must stay equal.
	 */
	public static final String STR_MVC_CLASS_NAME = "CustomObjectsDiagnostic";
	
	protected AActivitySpace m_asOwner;

	/**
	 * Defines the two columns: the name cell takes the full width and the count cell takes 20.
	 * Both the header and data rows index this array, so every column-name array needs at least
	 * two entries.
	 */
	protected static final String[] COL_WIDTHS = { "100%", "20" };
	/**
	 * Null until Init fills it. The same holds for the dynamic-loads array below.
	 */
	protected String[] m_strCOL_NAMES_CUSTOM_OBJECTS;
	protected String[] m_strCOL_NAMES_DYNAMIC_LOADS;
	
	//CONSTRUCTORS
	public DynamicLoadsView()
	{
	    // Display and every builder dereference the owner, so calling them before Init throws a
	    // NullPointerException.
	    m_asOwner = null;

	}

	public HTMLElement Display() 
	{
		// The custom-objects table comes first, then a line break, then the dynamic-loads table.
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(DisplayCustomObjects());
		result.AddInnerHTMLElement(new HTMLBr());
		result.AddInnerHTMLElement(DisplayDynamicLoads());
		return result; 
	}

	protected HTMLElement DisplayCustomObjects()
	{
		HTMLElementCollection result = new HTMLElementCollection();
	    result.AddInnerHTMLElement(GetHeaderHTML(m_asOwner.GetString(3074,"ptmsgs_portaladminmsgs")));
		
	    //build the table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("2");
		
		myTable.AddInnerHTMLElement(GetHTMLForColumnHeaders(m_strCOL_NAMES_CUSTOM_OBJECTS));
		
		// Each row post-increments this index, so SetRowStyle alternates backgrounds: rows 0, 2, 4
		// get LIST_ITEM_TWO_BG and rows 1, 3 get LIST_ITEM_ONE_BG.
		int nRowIndex = 0;
		
		// A null URL makes the row label plain text with no link. The first six rows all do this.
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3075,"ptmsgs_portaladminmsgs"),
											null,
											NavManager.INSTANCE.GetNumCustomNavTypes()));
		
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3076,"ptmsgs_portaladminmsgs"),
											null,
											ASManager.INSTANCE.GetNumCustomSpaces()));
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3077,"ptmsgs_portaladminmsgs"),
											null,
											ASManager.INSTANCE.GetNumCustomModels()));
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3078,"ptmsgs_portaladminmsgs"),
											null,
											ASManager.INSTANCE.GetNumCustomViews()));
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3079,"ptmsgs_portaladminmsgs"),
											null,
											ASManager.INSTANCE.GetNumCustomControls()));
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3080,"ptmsgs_portaladminmsgs"),
											null,
											ASManager.INSTANCE.GetNumCustomPageControls()));
	
		//tag libraries
		ASURL tagLibURL = new ASURL(m_asOwner);
		// Points at the TagLib space through the editor's start control with editorType 10. The
		// tag-library and tag rows share this URL, so both open the same popup.
		tagLibURL.SetLinkGetSpaceIfCached("TagLib",m_asOwner);
		tagLibURL.SetControl("EditorStart"); //Use the editor's control as the default.
		tagLibURL.AddControlArgument("editorType",10);
		tagLibURL.SetSubSpaceKey("taglib");
		
		String strTagLibURL = tagLibURL.GetURLAsString();
		
		// With a non-null URL, GetHTMLForRow wraps the label in a popup anchor.
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3081,"ptmsgs_portaladminmsgs"),
											strTagLibURL,
											TagLibManager.getInstance().GetNumCustomTagLibraries()));
	
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3082,"ptmsgs_portaladminmsgs"),
											strTagLibURL,
											TagLibManager.getInstance().GetNumCustomTags()));
		
		//Variable packages: the count is read from the application cache
		Object oNumVarPacks = m_asOwner.GetApplication().GetCachingManager().GetEntry("NumCustomVarPacks");
		// Defaults to 0 when the cache holds no "NumCustomVarPacks" entry, so the row shows 0
		// instead of failing.
		int nNumVarPacks = 0;
		
		if (null != oNumVarPacks)
		{
		    nNumVarPacks = XPConvert.ToInteger(oNumVarPacks);
		}
		
		// Opens the VarPackPopUp page in the varpack subspace. Unlike the tag-library link, no
		// control is set.
		ASURL varPackURL = new ASURL(m_asOwner);
		varPackURL.SetLinkGetSpaceIfCached("VarPack",m_asOwner);
		varPackURL.SetDisplayPage("VarPackPopUp");
		varPackURL.SetSubSpaceKey("varpack");
		
		myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
		        m_asOwner.GetString(3083,"ptmsgs_portaladminmsgs"),
											varPackURL.GetURLAsString(),
											nNumVarPacks));
	
		return result;
	}
	
	protected HTMLElement DisplayDynamicLoads()
	{
		HTMLElementCollection result = new HTMLElementCollection();
	    result.AddInnerHTMLElement(GetHeaderHTML(m_asOwner.GetString(3072,"ptmsgs_portaladminmsgs")));
	
		//build the table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("2");
	    
		myTable.AddInnerHTMLElement(GetHTMLForColumnHeaders(m_strCOL_NAMES_DYNAMIC_LOADS));
		
		// This table has a single row, so the index stays at 0 for it and the row gets the
		// even-row style.
		int nRowIndex = 0;
	    
		//populate the table using the cache
	    ASURL peiURL = new ASURL(m_asOwner);
		peiURL.SetLinkGetSpaceIfCached("PEI", m_asOwner);
		peiURL.SetDisplayPage("PEIPopUp");
		peiURL.SetSubSpaceKey("pei");
	    
	    // The count comes from a scan of every cache key, done each time the page renders.
	    myTable.AddInnerHTMLElement(GetHTMLForRow(nRowIndex++, 
	            m_asOwner.GetString(3084,"ptmsgs_portaladminmsgs"), 
	            								peiURL.GetURLAsString(),
	            								GetNumLoadedPEIs(m_asOwner.GetApplication())));
	            	
		return result;
	}
		
	
	/**
	 * Chooses the banner construct by access style. The standard style uses OBJECT, and the other
	 * style uses OBJECT_508 with a non-breaking space before the title. Both clear the subtitle.
	 */
	protected HTMLElement GetHeaderHTML(String _strTitle)
	{
		//build a styled title and subtitle
	    PTConstruct myViewBanner;
	    //standard access style
	    if(m_asOwner.GetIsAccessStyleStandard())
	    {
	        // change TL banner to standard DL Banner 
	        myViewBanner = UIConstructFactory.GetConstruct(PTBannerType.OBJECT, true,m_asOwner);
	        
	        //fill banner
	        myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.TITLE_ELEMENT_NAME, _strTitle);
	        myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.SUBTITLE_ELEMENT_NAME, "");
	    }else
	    {
	        //change TL banner to 508 DL Banner 
	        myViewBanner = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_508, true,m_asOwner);
	        //add banner constants
	        myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT_508.TITLE_ELEMENT_NAME, 
                "&nbsp;"+ _strTitle);
	        myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT_508.SUBTITLE_ELEMENT_NAME, "");
	    }
	    
	    return  myViewBanner.GetHTMLElement();
	}
	
	/**
	 * The loop runs over COL_WIDTHS, not over the given names. A names array with fewer than two
	 * entries would throw an ArrayIndexOutOfBoundsException.
	 */
	protected HTMLTableRow GetHTMLForColumnHeaders(String[] _strColNames)
	{
		//header row
		HTMLTableRow myRow = new HTMLTableRow();
		
	    myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
	    	
		//row cells
		for (int i = 0; i < COL_WIDTHS.length; i++) 
		{
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth(COL_WIDTHS[i]);
			myCell.SetColSpan("1");
			myCell.SetHeight("20");
	        myCell.SetNoWrap(true);
	        
	        myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
	        
			//Add text
			myCell.AddInnerHTMLString(_strColNames[i]);
		}
		
		return myRow;
	}
	
	/**
	 * Builds a two-cell row: the label, either as text or as a popup link, then the count centered
	 * in the narrow column.
	 */
	protected HTMLTableRow GetHTMLForRow(int _nRowIndex, String _strName, String _strURL, int _nNumItems)
	{
		HTMLTableRow result = new HTMLTableRow();
		SetRowStyle(result, _nRowIndex);
					
			HTMLTableCell myCell = new HTMLTableCell();
			result.AddInnerHTMLElement(myCell);
			myCell.SetWidth(COL_WIDTHS[0]);
			myCell.SetHeight("20");
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.SetNoWrap(true);
			
			// Without a URL the name is added as an HTML string as is. With a URL it goes through
			// BuildAnchor, which encodes it.
			if (null == _strURL)
			{
				myCell.AddInnerHTMLString(_strName);
			}
			else
			{
				myCell.AddInnerHTMLElement(BuildAnchor(_strName, _strURL, true));
			}

		myCell = new HTMLTableCell();
		result.AddInnerHTMLElement(myCell);
		myCell.SetWidth(COL_WIDTHS[1]);
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetAlign("center");
		myCell.SetNoWrap(true);
		
		// Example: a count of 7 renders as the text "7" in the centered right cell.
		myCell.AddInnerHTMLString(XPConvert.ToString(_nNumItems));
		
		return result;
	}
	
	protected void SetRowStyle(HTMLTableRow _myRow, int _nRowIndex)
	{
		// Even indexes take the TWO background and odd indexes the ONE background, so index 0
		// renders as TWO.
		if (0 == _nRowIndex % 2)
	    {
	        _myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
	    }
	    else 
	    {
	    	_myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
	    }
	}

	/**
	 * In popup mode the href is "#" and the onclick opens the URL in an 800x600 window named
	 * PopUpEditMode. Because the name is reused, later links load into that same window. Returning
	 * false stops the browser from following "#". Otherwise the anchor links to the URL directly.
	 */
	public HTMLAnchor BuildAnchor(String _strName, String _strURL, boolean _bIsPopup)
	{
		HTMLAnchor myAnchor;
		
		if (_bIsPopup)
		{
			myAnchor =  new HTMLAnchor("#");
			//open in popup
			myAnchor.SetOnClick("window.open('" + _strURL + "','PopUpEditMode','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		}
		else
		{
			myAnchor = new HTMLAnchor(_strURL);
		}

		//encode the name so html in it is shown as text
		myAnchor.AddInnerHTMLEncodedString(_strName);
		// The tooltip shows the same name as the link text.
		myAnchor.SetTitle(_strName);
		
		return myAnchor;
	}
	
	/** This view has no client side javascript.
	  @return null
	  */
	public HTMLScript DisplayJavascript()
	{
		// The dispatcher still adds this null result to its script collection.
		return null;
	}

	//Binds the view to the given activity space and loads the localized column names.
	public void Init(IModelRO model, AActivitySpace parent) 
	{
	    // The model argument is ignored. Only the parent space is kept, and it supplies the
	    // localized strings.
	    m_asOwner = parent;
	    
	    // Both tables share message 3087 as the heading of their count column. Only the first
	    // heading differs.
	    m_strCOL_NAMES_CUSTOM_OBJECTS = new String[]{	m_asOwner.GetString(3085,"ptmsgs_portaladminmsgs"),
	    								m_asOwner.GetString(3087,"ptmsgs_portaladminmsgs")};
	    
	    m_strCOL_NAMES_DYNAMIC_LOADS = new String[]{m_asOwner.GetString(3086,"ptmsgs_portaladminmsgs"), 
	    								m_asOwner.GetString(3087,"ptmsgs_portaladminmsgs")};
	
	}

	public String GetName() { return STR_MVC_CLASS_NAME; }
	/**
	 * The new instance is uninitialized and still needs Init before it can display.
	 */
	public Object Create() { return new DynamicLoadsView(); }
	
	// UTILITIES
	/**
	  Returns the number of currently loaded PEIs.
	  @param _application IApplication The application in which to search
	  @return int The count
	 */
	public static int GetNumLoadedPEIs(IApplication _application)
	{
	    // Sums the lengths of every cache entry whose key ends in "Actions". For example, keys
	    // "XActions" holding 3 items and "YActions" holding 2 give 5, and any other key is
	    // skipped.
	    CachingManager cache = _application.GetCachingManager();
	    IXPEnumerator cKeys = cache.GetKeys();
	    int nNumPEIs = 0;
	    while (cKeys.MoveNext())
	    {
	        try
	        {
				// A key that is not a String, or a matching entry that is null or not an Object[],
				// throws here or in the lines below. The catch then logs the error, and the method
				// returns 0.
				String sKey = (String)cKeys.GetCurrent();
		        if (XPStringUtility.EndsWith(sKey, "Actions"))
		        {
		            Object[] arrPEIs = (Object[]) cache.GetEntry(sKey);
		            nNumPEIs += arrPEIs.length;   
		        }
	        }
	        catch(Exception e)
	        {
	            log.Error(e, "Unable to determine the number of loaded PEIs.");
	            // The running total resets to 0 and counting stops, so a failure reports 0.
	            nNumPEIs = 0;
	            break;
	        }
	    }
	    return nNumPEIs;
	}
}
