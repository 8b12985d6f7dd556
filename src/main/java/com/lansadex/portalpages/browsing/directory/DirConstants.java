package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Contains constants for the Directory package.
 * 
 */
public class DirConstants
{
	
	/**
	 * Shared by all static helpers below to report HTML building errors.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Browsing"), 
		"com.lansadex.portalpages.browsing.directory.DirConstants");
	
	/* ***************************************************************
	* Directory Query String Values
	*****************************************************************/	
	public static final String QS_DIRECTORY_MODE 		= "DirMode";
	public static final String QS_FOLDERPATH 			= "dirPath";
	public static final String QS_CARDID 				= "cardID";
	public static final String QS_ADVANCED_CARDID		= "ADVcardID";
	public static final String QS_RRCATEGORY			= "rrCategory";
	public static final String QS_RROBJECTID			= "rrObjectID";
	public static final String QS_MOREFOLDERID			= "moreFolderID";
	/**
	 * Range values are 1-based and inclusive document positions, as built by the Previous and Next
	 * links.
	 */
	public static final String QS_RANGE_TO				= "rangeTo";
	public static final String QS_RANGE_FROM			= "rangeFrom";
	public static final String QS_PER_PAGE				= "numCards";
	public static final String QS_DOCUMENT_TYPEID		= "typeID";
	public static final String QS_SORTBY				= "sortBy";
	
	public static final String QS_PARENT_FOLDER			= "ParentFolder";

	public static final String QS_SELFSELECT_EXPERT 	= "addMeExpert";
	
	public static final String QS_RETURN_UPLOAD_PATH 	= "returnUploadPath";
	//return upload error code key
	public static final String QS_RETURN_UPLOAD_ERROR 	= "returnUploadError";
	//return upload type key
	public static final String QS_RETURN_UPLOAD_TYPE  	= "returnUploadType";
	//DocumentID of the uploaded document
	public static final String QS_RETURN_UPLOAD_DOCID  	= "returnUploadDocID";
	public static final String QS_RETURN_UPLOAD_DUID  	= "duid";
	public static final String QS_RETURN_UPLOAD_DUSERVER  = "duserver";
		
	public static final String QS_508_DELETE 						= "508DeleteCard";
	
	/* ***************************************************************
	* JavaScript functions
	*****************************************************************/
	public static final String JAVASCRIPT_SIMPLESUBMIT_DONE 		= "DirSimpleCardSubmitDone";
	
	public static final String JAVASCRIPT_CARDPROPERTIES_POPUP 			= "DirCardPropertiesPopup";
	public static final String JAVASCRIPT_MORERR_POPUP						= "MoreRRPopup";
	public static final String JAVASCRIPT_MORERR_CLICKTHROUGH		= "MoreRRClickThrough";	
	
	public static final String JAVASCRIPT_CARDPROPERTIES_MOREDOCS = "DirCardPropertiesMoreDocs";
	
	public static final String JAVASCRIPT_SENDDOCLINK_POPUP				= "SendDocLinkPopup";
	
	/* ***************************************************************
	* Directory Modes
	*****************************************************************/
	public static final int BROWSE_MODE			= 1;
	public static final int EDIT_MODE			= 2;
	public static final int DISABILITY_MODE		= 3;
	public static final int INVALID_MODE		= -1;  
	
	/* ***************************************************************
	* Card Submit Form ... card submit form is different depending on if there's
	* a file upload command bean set up and if we have just submitted a card.
	*****************************************************************/
	public static final int CARDSUBMITMODE_MAIN = 1; 
	/**
	 * The card submit modes are consecutive: 1, 2 and 3.
	 */
	public static final int CARDSUBMITMODE_UPLOADING = CARDSUBMITMODE_MAIN + 1; 
	public static final int CARDSUBMITMODE_DONE = CARDSUBMITMODE_UPLOADING + 1;
	
	/* ***************************************************************
	* Related Resources Location	
	*****************************************************************/
	public static final int RELATED_RESOURCE_LOCATION_LEFT = 1;
	public static final int RELATED_RESOURCE_LOCATION_RIGHT = 2;
	public static final int RELATED_RESOURCE_LOCATION_TOP = 3;
	public static final int RELATED_RESOURCE_LOCATION_BOTTOM = 4;
	
	/* ***************************************************************
	* Modes that connote if a short or a full description should be shown in
	* the folder columns
	*****************************************************************/
	public static final String DIR_FOLD_DESC_FULL 	= "FF";
	public static final String DIR_FOLD_DESC_ABBR 	= "FA";
	public static final String DIR_FOLD_DESC_NONE 	= "FN";
	
	/* ***************************************************************
	* Modes that connote if a short or a full description should be shown for
	* the documents
	*****************************************************************/
	public static final String DIR_DOC_DESC_FULL 	= "DF";
	public static final String DIR_DOC_DESC_ABBR 	= "DA";
	public static final String DIR_DOC_DESC_NONE 	= "DN";

	/* ***************************************************************
	* Browsing mode is by searching or by browsing the database.
	*****************************************************************/
	public static final int BROWSE_BY_SEARCH = 1;
	/**
	 * Chained from BROWSE_BY_SEARCH, so the value is 2.
	 */
	public static final int BROWSE_BY_DATABASE = BROWSE_BY_SEARCH +1;



	/* ***************************************************************
	* Directory Folder Display Limits
	*****************************************************************/
	public static final int MAX_NUM_SUB_SUB_FOLDERS_TO_DISPLAY 	= 5;
	public static final int MAX_NUM_FOLDER_COLUMNS 					= 8;
	public static final int MAX_NUM_DOCUMENT_COLUMNS 				= 3;
	public static final int DEFAULT_NUMDOCSONPAGE					= 20;
	public static final int DEFAULT_NUMFOLDERCOLUMNS			= 3 ;
	public static final int DEFAULT_NUMSUBSUBFOLDERS = 5;
	
	public static final int DESCRIPTION_ABBR_LENGTH = 100;
		
	public static final int SORTING_NOTSET = 0;
	
	
	public static final int PROP_COLUMNS_MAX = 3;
	/**
	 * Column indexes run from 0 up to PROP_COLUMNS_MAX - 1.
	 */
	public static final int PROP_COLUMNS_INDEX_ID = 0;
	public static final int PROP_COLUMNS_INDEX_NAME = 1;
	public static final int PROP_COLUMNS_INDEX_TYPE = 2; 
	/* **************************************************
	 * The String representation of the Chinese locale code
	 */
	private static final String CHINESE_LOCALE_CODE = "zh";
	
	/* **************************************************
	 * Related Resources
	 */

	public int[] m_arRelatedResourceIDs = {71, 72, 73, 74, 75};
	/**
	 * Unlike the other members these are instance fields, so each DirConstants object holds its
	 * own array and flag.
	 */
	public boolean m_bShowRelatedResources = true;



	/** ASCII BreakTag */
	public static final String BREAK = "<br>";

	/* **************************************************
	 * Default max length for a URL in order to word wrap.
	 */
	private static final int URL_MAX_LENGTH = 50;
	
	/* **************************************************
	 * Default max length for a single word string
	 */
	private static final int LONG_STRING_MAX_LENGTH = 50;
	
	/* **************************************************
	* Helper function to display the Breadcrumb.  
	* Returns null when in the root folder.
	*****************************************************/	
	public static HTMLTable DisplayBreadcrumbTable(AActivitySpace asOwner)
	{
		// The "Dir" model is cast to IFolderModelRO here and to IDirModelRO in
		// DisplayDocumentLinksTable, so it must implement both.
		IFolderModelRO asFolderModel = (IFolderModelRO)asOwner.GetModel("Dir");

		HTMLTable table = new HTMLTable();
		table.SetWidth("100%");
		
		try
		{
			table.SetStyleClass(PTStyleClass.BREADCRUMB_TEXT);
			
			HTMLTableRow row = new HTMLTableRow();
			// The row is attached before the root check, but the table is discarded when in the
			// root folder. On an HTMLException the table is still returned, possibly without the
			// breadcrumb cell.
			table.AddInnerHTMLElement(row);
			
			boolean bInRootFolder = asFolderModel.InRootFolder();
			if(bInRootFolder)
			{
				//root folder, so no breadcrumb is needed
				return null;
			}
			else
			{
				//create a breadcrumb table cell
				HTMLTableCell cell = new HTMLTableCell();
				
				//add this view so the HTML for the breadcrumb can be generated
				cell.AddInnerHTMLElement(asOwner.GetView("CatalogFolderBreadcrumb").Display());
				
				row.AddInnerHTMLElement(cell);
			}

		
		} 
		catch(HTMLException he)
		{
			log.Error(he, "Error in DirConstants.DisplayBreadcrumbTable: " + he.getMessage());
		}
		
		return table;
	}

	/* **************************************************
	* Function called to Display Document Prev/Next Links.  Depending on where the
	* user currently is in the documentlist, a "Previous" and/or a "Next" Link 
	* will be displayed.  Returns null when no link is needed.
	*****************************************************/
	public static HTMLTable DisplayDocumentLinksTable(AActivitySpace asOwner,
												  String _strPrevious,
												  String _strNext,
												  String _strTableSummary)
	{
		IDirModelRO asDirModel = (IDirModelRO)asOwner.GetModel("Dir");
		
		int nFolderID = asDirModel.GetCurrentFolderID();
		int nDirMode = asDirModel.GetDirectoryMode();
		
		try
		{
			int nNumDocsDisplayed = asDirModel.GetObjectCount();
			
			//return null if numdocs is zero
			if(0 >= nNumDocsDisplayed)
			{
				return null;
			}
			
			boolean bShowLinks = false;
			HTMLTable myTable = new HTMLTable();
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("2");
			myTable.SetCellSpacing("2");
			myTable.SetSummary(_strTableSummary);
			
			HTMLTableRow myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			myTable.AddInnerHTMLElement(myRow);
			
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);
			myCell.SetAlign("right");
			myRow.AddInnerHTMLElement(myCell);

			int nBeginID = asDirModel.GetCardRangeBegin();
			// nBeginID and nEndID are 1-based and inclusive. Example: begin 21 with 20 documents
			// shown gives nEndID 40.
			int nEndID = nBeginID + nNumDocsDisplayed - 1;
			int nTotalCount = asDirModel.GetTotalResults();
			int nNumDocsPerPage = asDirModel.GetNumDocsPerPage();

			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
			//	give a PREVIOUS tab
			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

			//if the BeginID is 1, then no previous tab is needed
			if(1 != nBeginID)
			{
				bShowLinks = true;
			
				// Example: begin 11 with 20 per page gives -9, clamped to 1, so the link covers 1
				// to 10 and its label shows 10.
				int nPrevBegin = nBeginID - nNumDocsPerPage;
				int nPrevEnd = nBeginID - 1;
			
				//clamp to the first document
				if(1 > nPrevBegin)
				{
					nPrevBegin = 1;
				}		
			
				//give anchor to Begin
				com.lansadex.uiinfrastructure.activityspace.ASURL myURL = new com.lansadex.uiinfrastructure.activityspace.ASURL(asOwner);
				myURL.SetLinkGetSpaceIfCached("Dir", asOwner);
				myURL.SetControl("DirRepost");
				myURL.AddControlArgument(DirConstants.QS_RANGE_FROM, nPrevBegin);
				myURL.AddControlArgument(DirConstants.QS_RANGE_TO, nPrevEnd);
				myURL.AddControlArgument("subfolderID", nFolderID);
				myURL.AddControlArgument(DirConstants.QS_DIRECTORY_MODE, nDirMode);
			
				HTMLAnchor myAnchor = new HTMLAnchor(myURL.GetURLAsString());
				
				//the begin offset is never fixed to the default per page #
				int nNumDocsInRange = (nPrevEnd - nPrevBegin) + 1;
				// The label is inserted as raw HTML, so the arrow and &nbsp; render as markup. The
				// resource string gets the number of documents in the range.
				String strPrevious = "<-&nbsp;" + XPResourceManager.FormatMessage(_strPrevious, XPConvert.ToString(nNumDocsInRange));
				myAnchor.AddInnerHTMLString(strPrevious);
				myAnchor.SetTitle(strPrevious);
				myCell.AddInnerHTMLElement(myAnchor);	
			} 
			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
			//	give a NEXT tab
			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

			//if the EndID is equal to the total count, then there are no more docs to be displayed
			if(nEndID != nTotalCount)
			{
				bShowLinks = true;
			
				int nNextBegin = nEndID + 1;
				// Example: nEndID 40, 20 per page and 45 results give 41 to 60, clamped to 41 to
				// 45, so the label shows 5.
				int nNextEnd = nEndID + nNumDocsPerPage;
			
				//clamp to the last document
				if(nTotalCount < nNextEnd)
				{
					nNextEnd = nTotalCount;
				}
			
				//Give an anchor to NEXT
				com.lansadex.uiinfrastructure.activityspace.ASURL myURL = new com.lansadex.uiinfrastructure.activityspace.ASURL(asOwner);
				myURL.SetLinkGetSpaceIfCached("Dir", asOwner);
				myURL.SetControl("DirRepost");
				myURL.AddControlArgument(DirConstants.QS_RANGE_FROM, nNextBegin);
				myURL.AddControlArgument(DirConstants.QS_RANGE_TO, nNextEnd);
				myURL.AddControlArgument("subfolderID", nFolderID);
				myURL.AddControlArgument(DirConstants.QS_DIRECTORY_MODE, nDirMode);
			
				HTMLAnchor myAnchor = new HTMLAnchor(myURL.GetURLAsString());
				
				//the end offset is never fixed to the default per page #
				int nNumDocsInRange = (nNextEnd - nNextBegin) + 1;
				// Unlike Previous, the arrow follows the text.
				String strNext = XPResourceManager.FormatMessage(_strNext, XPConvert.ToString(nNumDocsInRange)) + "&nbsp;" + "->";
				myAnchor.AddInnerHTMLString(strNext);
				myAnchor.SetTitle(strNext);
			
				//two spaces between the links
				myCell.AddInnerHTMLString("&nbsp;");
				myCell.AddInnerHTMLString("&nbsp;");
			
				myCell.AddInnerHTMLElement(myAnchor);
			}
		
			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
			//	Add this table to the page
			//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
			if(bShowLinks)
			{		
				return myTable;
			}
			else
			{
			 	return null;
			}
		}
		catch(HTMLException he)
		{
			log.Error(he, "Error in DirConstants.DisplayDocumentLinksTable.");
		}
		return null; 
	}

 	/**
	 * This creates a spacer image to be used in a list
	 * @param nHeight The height of the image
	 * @param nWidth The width of the image
	 * @return The spacer image of the given dimensions
	 */
	public static HTMLImg CreateSpacerImage(int nHeight, int nWidth)
	{
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
		// The spacer construct is expected to yield an HTMLImg; any other element would fail this
		// cast.
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		// An empty alt marks the spacer as decorative in HTML, so screen readers skip it.
		myImage.SetAlt("");
		myImage.SetWidth(XPConvert.ToString(nWidth));
		myImage.SetHeight(XPConvert.ToString(nHeight));
		myImage.SetBorder("0");
		return myImage;
	}
	
	public static HTMLTableRow CreateSpacerRow(int nColSpan, int nHeight)
	{
		HTMLTableRow row = new HTMLTableRow();
		HTMLTableCell cell = new HTMLTableCell();
		cell.SetColSpan(XPConvert.ToString(nColSpan));
		cell.SetHeight(XPConvert.ToString(nHeight));
		
		row.AddInnerHTMLElement(cell);
		
		return row;
	}
	
	/* **************************************************
	* Creates a full-width table holding a single spacer image
	* of the given size, wrapped in begin/end comments.
	*****************************************************/
	public static HTMLElement CreateSpacerTable(int nHeight, int nWidth)
	{
		HTMLElementCollection myResult = new HTMLElementCollection();
		try
		{
			//insert a row of padding
			HTMLComment myComment = new HTMLComment("Begin: Spacer table");
			myResult.AddInnerHTMLElement(myComment);
			HTMLTable myTable = new HTMLTable();
			// The table goes into the collection before it is configured; later changes still show
			// because the same object is held. On an exception the partly filled collection is
			// returned.
			myResult.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLElement(CreateSpacerImage(nHeight, nWidth));
			myComment = new HTMLComment("End: Spacer table");
			myResult.AddInnerHTMLElement(myComment);
		}
		catch(Exception e)
		{
			log.Error(e, "EditorDP::GetSpacerTable The following error occured when trying to display the HTML: " + e.getMessage());	
		}
		return myResult;
	}

	/* **************************************************
	* Trims a card language string to its lower-case two letter code.
	* Chinese language strings are returned unchanged.
	*****************************************************/
	public static String TrimCardLanguage(String strLanguage)
	{
		// Examples: "EN" gives "en", "en-US" gives "en", "zh-TW" is returned whole with its suffix
		// and case. Strings of length 0 or 1 come back unchanged, and a null input throws.
		if(strLanguage.length() == 2)
		{
			//it's already in the desired format so return it.
			return XPStringUtility.ToLowerCase(strLanguage);
		}
		else if(strLanguage.length() > 2)
		{
			//take the portion of the string from beginning to the end of the immediate system code
			String strFirstTwoCharacters = strLanguage.substring(0, 2);
            if (0 == XPStringUtility.CompareIgnoreCase(strFirstTwoCharacters, CHINESE_LOCALE_CODE))
            {
                // If the first two characters are zh then we are in Chinese
                return strLanguage;
            }else{
                return XPStringUtility.ToLowerCase(strFirstTwoCharacters);
            }
		}
		// if we've gotten to this point, the string is probably malformed, so we will
		// just leave it and hope for the best.
		return strLanguage;
	}

	/* *****************************************************************************************************
	 * BreakupStringAndHTMLEncode
	 * 
	 * Breaks up a string into the max length line and then merges them back together
	 * with <br>.  Returns the string after this process
	 * This function calls BreakUpStringandHTMLEncode using a default length
	 * 
	 * @param strURL The string to break up.
	 * @return The HTML encoded string with a line break inserted in it.
	 */
	public static String BreakUpStringAndHTMLEncode(String strURL)
	{
		return BreakUpStringAndHTMLEncode(strURL, URL_MAX_LENGTH);
	}
	
	/* *****************************************************************************************************
	 * BreakupStringAndHTMLEncode
	 * 
	 * Breaks up a string into the max length line and then merges them back together
	 * with <br>.  Returns the string after this process
	 * Implementation detail:  MUST HTML Encode after breaking up the string.
	 * 
	 * @param strURL The string to break up.
	 * @param nLength The number of characters long to break the String
	 * @return The HTML encoded string with a line break inserted in it.
	 */	
	public static String BreakUpStringAndHTMLEncode(String strURL, int nLength)
	{	
		//break up the string
		String strNewString = "";

		// Encoding happens per piece after splitting, so nLength counts raw characters and no
		// entity is split. Example with nLength 50 and a 120 character string: 50 chars, <br>, 50
		// chars, <br>, 20 chars. A string of exactly nLength characters gets no break. nLength is
		// expected to be positive, since each pass must shrink strLeft.
		if(strURL.length() > nLength)
		{
			strNewString = XPHttpUtility.HtmlEncode(strURL.substring(0, nLength));
			String strLeft = strURL.substring(nLength);
					
			while(strLeft.length() > 0)
			{
				if(strLeft.length() <= nLength)
				{
					strNewString += BREAK +
									XPHttpUtility.HtmlEncode(strLeft);
					return strNewString;
				}
				else
				{
					strNewString += BREAK +
									XPHttpUtility.HtmlEncode(strLeft.substring(0,nLength));
					strLeft = strLeft.substring(nLength);	
				}
			}
			// Just in case there was nothing left to encode
			return strNewString;
		}
		else
		{
			return XPHttpUtility.HtmlEncode(strURL);
		}		
	}
	
	/**
	 * Tries to split words at <br> that are longer than the default max char length
	 * Preserves spaces
	 * @param strURL The String to Split
	 * @return The HTMLEncoded String
	 */
	
	public	static String BreakUpLongWordsInStringAndHTMLEncode(String strURL)
	{
		return BreakUpLongWordsInStringAndHTMLEncode(strURL, LONG_STRING_MAX_LENGTH);
	}
	
	/**
	 * Tries to split words at <br> that are longer than a max char length
	 * Preserves spaces
	 * @param str The String to Split
	 * @param nLength The max char length of a word
	 * @return The HTMLEncoded String
	 */
	public static String BreakUpLongWordsInStringAndHTMLEncode(String str, int nLength)
	{
		try
		{
			int nStringLength = str.length();
			if(nStringLength > nLength)
			{
				XPStringBuilder sb = new XPStringBuilder();
				// Get the postion of the first space
				int nOldPos = 0;
				int nSpacePos = 0;
				while(-1 != nSpacePos)
				{
					// Chunks are cut on raw characters and each chunk is encoded on its own, so a
					// break never lands inside an entity such as &amp;. The search restarts from
					// nOldPos, so a long word is found again at the same space after each forced
					// break. A null input throws inside the try and comes back as null.
					nSpacePos = str.indexOf(" ", nOldPos);
					// There was a space
					if(-1 != nSpacePos)
					{
						// The string is longer than the max length						
						if(nSpacePos - nOldPos > nLength)
						{
							sb.Append(XPHttpUtility.HtmlEncode(str.substring(nOldPos, nOldPos + nLength)));
							sb.Append(BREAK);
							nOldPos += nLength;
						}
						else
						{
							// The chunk runs through nSpacePos + 1, so the space itself is copied
							// and the original spacing is kept.
							sb.Append(XPHttpUtility.HtmlEncode(str.substring(nOldPos, nSpacePos + 1)));
							nOldPos = nSpacePos + 1;
						}
					}		
					else
					{
						// Print the rest of the string and break out of the while loop... may be a 0 length string left at this point but that is ok
						if(nStringLength - nOldPos <= nLength)
						{
							// The remainder may be empty when the string ended with a space.
							sb.Append(XPHttpUtility.HtmlEncode(str.substring(nOldPos)));
							break;
						}
						else
						{
							sb.Append(XPHttpUtility.HtmlEncode(str.substring(nOldPos, nOldPos + nLength)));
							sb.Append(BREAK);
							nOldPos += nLength;
							// Resetting nSpacePos keeps the loop running after a forced break with
							// no space left. Example with nLength 50 and 120 characters, no
							// spaces: 50 chars, <br>, 50 chars, <br>, then the last 20 are
							// appended and the loop ends.
							nSpacePos = 0;
						}
					}
				}
				return sb.ToString();
			}
			else
				return XPHttpUtility.HtmlEncode(str);		
		}
		catch(Exception e)
		{			
			// No need to throw since this function simply formats for display
		}
		return str;
	}
	
	
}
