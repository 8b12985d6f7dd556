/*
 * Renders a read-only card properties page as nested HTML tables, using strings from the owner
 * activity space and data from a directory model. The page shows a back link, a header bar with
 * the card name, a description line, and then three two-column name/value boxes: basic properties,
 * custom properties and card information. Init must run before Display, because Display reads both
 * the owner and the model fields that Init sets. If building the HTML fails, the error is logged
 * and rethrown as an XPException with a localized message. DisplayJavascript contributes no
 * script.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject;
import com.lansadex.portalpages.browsing.editors.dircommon.CardStatisticObject;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirCardPropertiesView_D implements IView
{
	/**
	 * Shared by all instances and written to only from the catch block in Display.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), DirCardPropertiesView_D.class.getName()); 
		
	/**
	 * Returned by GetName as this view's registered name.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirCardPropertiesView_D"; //$NON-NLS-1$
	
	public DirCardPropertiesView_D() 
	{ 
		super();
	} 
	
	/**
	 * Returns a new instance with no owner or model, so the caller must call Init on it before
	 * Display.
	 */
	public Object Create()
	{
		return new DirCardPropertiesView_D();
	}
	
	/**
	 * Supplies every localized string (message number plus the "ptmsgs_portalbrowsingmsgs" bundle)
	 * and is passed to the helpers that build the back link and folder links; Init sets it.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * Source of the card name and the three property dictionaries; Init sets it by casting the
	 * supplied model.
	 */
	private IDirModelRO m_asModel;

	/**
	 * Builds the whole page into one collection, appending each section to mainTable in the order
	 * it should render. Because the tables are nested, each new row must be added to the table
	 * that is current at that point.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{

			HTMLComment myComment = new HTMLComment("Begin: Display DirCardPropertiesView_D"); //$NON-NLS-1$
			result.AddInnerHTMLElement(myComment);
			HTMLTable mainTable = new HTMLTable();
			mainTable.SetBorder("0"); //$NON-NLS-1$
			mainTable.SetWidth("100%"); //$NON-NLS-1$
			mainTable.SetCellPadding("0"); //$NON-NLS-1$
			mainTable.SetCellSpacing("0"); //$NON-NLS-1$
			// Each numeric argument to GetString is a message number looked up in the named
			// bundle; the same pattern holds for every label on the page.
			mainTable.SetSummary(m_asOwner.GetString(1176, "ptmsgs_portalbrowsingmsgs")); //AUTOSUMMARY //$NON-NLS-1$
			result.AddInnerHTMLElement(mainTable);
			
			HTMLTableRow myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
					// The back link's text and tooltip both use message 47, and its target is the
					// URL of the previous activity space.
					HTMLAnchor myAnchor = new HTMLAnchor(HTMLConstructHelpers.GetPreviousSpaceURL(m_asOwner));
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(47, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
					myAnchor.SetTitle(m_asOwner.GetString(47, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$
					myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
					myCell.AddInnerHTMLElement(myAnchor);

			
		/* Spacer Row */
			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1,5));


			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
					HTMLTable sectionTable = new HTMLTable();
					sectionTable.SetBorder("0"); //$NON-NLS-1$
					sectionTable.SetWidth("100%"); //$NON-NLS-1$
					sectionTable.SetCellPadding("5"); //$NON-NLS-1$
					sectionTable.SetCellSpacing("0"); //$NON-NLS-1$
					sectionTable.SetSummary(m_asOwner.GetString(1175, "ptmsgs_portalbrowsingmsgs")); //AUTOSUMMARY //$NON-NLS-1$
					myCell.AddInnerHTMLElement(sectionTable);
				/* Header Bar */
					myRow = new HTMLTableRow();
					sectionTable.AddInnerHTMLElement(myRow);
						myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
						// Only the card name is HTML-encoded, and the localized prefix from
						// message 50 is concatenated unencoded in front of it. Encoding the name
						// stops a card name containing markup from altering the page.
						String strCardName = m_asModel.GetCardName();
						String strTitle = m_asOwner.GetString(50, "ptmsgs_portalbrowsingmsgs") + XPHttpUtility.HtmlEncode(strCardName); //$NON-NLS-1$
						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
							HTMLSpan mySpan = new HTMLSpan();
							myCell.AddInnerHTMLElement(mySpan);
							myCell.SetHeight("30"); //$NON-NLS-1$
							mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
							mySpan.AddInnerHTMLString(strTitle);

		/* Spacer Row */
					mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1,5));


		/* Description Paragraph */
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
					// The sectionTable variable is reused here for a new table; the header's table
					// is already attached and is left unchanged.
					sectionTable = new HTMLTable();
					sectionTable.SetBorder("0"); //$NON-NLS-1$
					sectionTable.SetWidth("100%"); //$NON-NLS-1$
					sectionTable.SetCellPadding("5"); //$NON-NLS-1$
					sectionTable.SetCellSpacing("0"); //$NON-NLS-1$
					sectionTable.SetSummary(m_asOwner.GetString(1177, "ptmsgs_portalbrowsingmsgs")); //AUTOSUMMARY //$NON-NLS-1$
					myCell.AddInnerHTMLElement(sectionTable);
					myRow = new HTMLTableRow();
					sectionTable.AddInnerHTMLElement(myRow);
						myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
							mySpan = new HTMLSpan();
							myCell.AddInnerHTMLElement(mySpan);
							mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
							mySpan.AddInnerHTMLString(m_asOwner.GetString(51, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

		/* Spacer Row */
					mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2,5));



		/* Main Table Row */
			myRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
					sectionTable = new HTMLTable();
					sectionTable.SetBorder("0"); //$NON-NLS-1$
					sectionTable.SetWidth("100%"); //$NON-NLS-1$
					sectionTable.SetCellPadding("0"); //$NON-NLS-1$
					sectionTable.SetCellSpacing("5"); //$NON-NLS-1$
					sectionTable.SetSummary(m_asOwner.GetString(1179, "ptmsgs_portalbrowsingmsgs")); //AUTOSUMMARY //$NON-NLS-1$
					myCell.AddInnerHTMLElement(sectionTable);
						myRow = new HTMLTableRow();
						sectionTable.AddInnerHTMLElement(myRow);
							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);
								// innerTable holds all three boxes one after another. Each box has
								// a two-column title row, a column header row with messages 55 and
								// 56, and then one row per dictionary entry.
								HTMLTable innerTable = new HTMLTable();
								innerTable.SetBorder("0"); //$NON-NLS-1$
								innerTable.SetWidth("100%"); //$NON-NLS-1$
								innerTable.SetCellPadding("2"); //$NON-NLS-1$
								innerTable.SetCellSpacing("2"); //$NON-NLS-1$
								innerTable.SetSummary(m_asOwner.GetString(1178, "ptmsgs_portalbrowsingmsgs")); //AUTOSUMMARY //$NON-NLS-1$
								myCell.AddInnerHTMLElement(innerTable);

		/* Card Properties Box */
								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myCell.SetColSpan("2"); //$NON-NLS-1$
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(52, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(55, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(56, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								// All three dictionaries are fetched up front, and each is
								// enumerated in the dictionary's own order, so rows appear in that
								// order.
								XPSortedDictionary xpBasicProperties = m_asModel.GetBasicCardProperties();
								XPSortedDictionary xpCustomProperties = m_asModel.GetCustomCardProperties();
								XPSortedDictionary xpCardInformation = m_asModel.GetCardInformation();

								IXPEnumerator xpEnum = xpBasicProperties.GetElements();
								// bOdd starts false, so the first data row gets LIST_ITEM_TWO_BG
								// and later rows alternate. For example, three entries give TWO,
								// ONE, TWO. Each box resets the flag.
								boolean bOdd = false;
								while(xpEnum.MoveNext())
								{
									CardPropertyObject cpo = (CardPropertyObject)xpEnum.GetCurrent();
									String strPropName = cpo.m_sPropName;
									String strPropValue = cpo.m_sPropValue;
									// A value becomes a link only when the model marks it as a URL
									// and ModelHelper also accepts it as a web or relative URL
									// string; otherwise it is shown as encoded text.
									boolean bIsURL = cpo.m_bIsURL && ModelHelper.CheckIsWebOrRelativeURLString(strPropValue);

			/* Row */
									myRow = new HTMLTableRow();
									innerTable.AddInnerHTMLElement(myRow);
										myRow.SetStyleClass(bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
											mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));

										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
											if(bIsURL)
											{
												// The href, the link text and the title all receive
												// the HTML-encoded value.
												myAnchor = new HTMLAnchor(XPHttpUtility.HtmlEncode(strPropValue));
												myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropValue));
												myAnchor.SetTitle(XPHttpUtility.HtmlEncode(strPropValue));
												mySpan.AddInnerHTMLElement(myAnchor);
											}
											else
											{
												mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropValue));
											}

									bOdd = !bOdd;
								}

		/* Spacer Row */
								innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2,25));


		/* Custom Properties Box */
								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myCell.SetColSpan("2"); //$NON-NLS-1$
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(53, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(55, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(56, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								// The xpEnum and bOdd variables are reused for the
								// custom-properties box, and the alternation starts again from
								// LIST_ITEM_TWO_BG.
								xpEnum = xpCustomProperties.GetElements();
								bOdd = false;
								while(xpEnum.MoveNext())
								{
									CardPropertyObject cpo = (CardPropertyObject)xpEnum.GetCurrent();
									String strPropName = cpo.m_sPropName;
									String strPropValue = cpo.m_sPropValue;
									boolean bIsURL = cpo.m_bIsURL && ModelHelper.CheckIsWebOrRelativeURLString(strPropValue);

			/* Row */
									myRow = new HTMLTableRow();
									innerTable.AddInnerHTMLElement(myRow);
										myRow.SetStyleClass(bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
											mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));

										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

											// Unlike the basic box, a null value or a value equal
											// to the empty string writes a non-breaking space
											// instead of text. This means the cell always contains
											// something.
											if (null != strPropValue && !XPStringUtility.EqualsIgnoreCase("", strPropValue)) //$NON-NLS-1$
											{
												if(bIsURL)
												{
													myAnchor = new HTMLAnchor(XPHttpUtility.HtmlEncode(strPropValue));
													myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropValue));
													myAnchor.SetTitle(XPHttpUtility.HtmlEncode(strPropValue));
													mySpan.AddInnerHTMLElement(myAnchor);
												}
												else
												{
													mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropValue));
												}
											}
											else
											{
												mySpan.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
											}

									bOdd = !bOdd;
								}

		/* Spacer Row */
								innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2,25));


		/* Card Information Box */
								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myCell.SetColSpan("2"); //$NON-NLS-1$
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(54, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								myRow = new HTMLTableRow();
								myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
								innerTable.AddInnerHTMLElement(myRow);
									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(55, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

									myCell = new HTMLTableCell();
									myRow.AddInnerHTMLElement(myCell);
										mySpan = new HTMLSpan();
										myCell.AddInnerHTMLElement(mySpan);
										mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
										mySpan.AddInnerHTMLString(m_asOwner.GetString(56, "ptmsgs_portalbrowsingmsgs")); //$NON-NLS-1$

								// Card information entries are CardStatisticObject instances, and
								// they get no URL check.
								xpEnum = xpCardInformation.GetElements();
								bOdd = false;
								while(xpEnum.MoveNext())
								{
									CardStatisticObject cso = (CardStatisticObject)xpEnum.GetCurrent();
									String strPropName = cso.m_sPropName;
									String strPropValue = cso.m_sPropValue;

			/* Row */
									myRow = new HTMLTableRow();
									innerTable.AddInnerHTMLElement(myRow);
										myRow.SetStyleClass(bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
											mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));

										myCell = new HTMLTableCell();
										myRow.AddInnerHTMLElement(myCell);
											mySpan = new HTMLSpan();
											myCell.AddInnerHTMLElement(mySpan);
											mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
											// For a "more like this" entry, the value text is
											// ignored. The cell instead lists one link per parent
											// folder, each followed by a line break, and an empty
											// array leaves the cell empty.
											if(cso.m_bIsMoreLikeThis)
											{
												// each entry holds { parent folder ID, parent folder path }
												Object[][] oParentFolderPaths = (Object[][])cso.m_oParentFolderPaths;
												for(int i = 0;i<oParentFolderPaths.length;i++)
												{
													// Element 0 of each pair is converted to an int
													// folder ID. Element 1 is cast directly to String,
													// so any other type throws ClassCastException.
													int nParentFolderID = XPConvert.ToInteger(oParentFolderPaths[i][0]);
													String strParentFolderPath = (String)oParentFolderPaths[i][1];
													// The opener URL is built from the folder ID with
													// the fixed arguments shown and the owner.
													String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, nParentFolderID, 2, m_asOwner);
													myAnchor = new HTMLAnchor(strURL);
													// The path is passed to the encoding add method as
													// is, while the title is encoded explicitly because
													// SetTitle takes the string as given.
													myAnchor.AddInnerHTMLEncodedString(strParentFolderPath);
													myAnchor.SetTitle(XPHttpUtility.HtmlEncode(strParentFolderPath));
													mySpan.AddInnerHTMLElement(myAnchor);
													mySpan.AddInnerHTMLElement(new HTMLBr());
												}
											}
											else
											{
												// Other information values are added through the
												// encoding method instead of being pre-encoded with
												// HtmlEncode.
												mySpan.AddInnerHTMLEncodedString(strPropValue);
											}

									bOdd = !bOdd;
								}

				
			myComment = new HTMLComment("End: Display DirCardPropertiesView_D"); //$NON-NLS-1$
			result.AddInnerHTMLElement(myComment);
			return result;
		}
		catch(HTMLException he)
		{
			// Only HTMLException is caught here, and any other exception reaches the caller
			// unchanged. The caller receives the localized message 49, and the original exception
			// is kept as the cause.
			log.Error(he, "DirCardPropertiesView_D::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());  //$NON-NLS-1$
			throw new XPException(m_asOwner.GetString(49, "ptmsgs_portalbrowsingmsgs"),he); //$NON-NLS-1$
		}
	}
	
	/**
	 * Returns null, meaning this view adds no script to the page.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * The model must implement IDirModelRO; any other type throws ClassCastException here.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IDirModelRO)model;
		m_asOwner = parent;
	}
}
