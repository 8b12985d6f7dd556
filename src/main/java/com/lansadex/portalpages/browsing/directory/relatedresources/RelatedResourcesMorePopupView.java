/*
 * Renders a popup that lists every related resource in one category and provides the script its
 * links call. Display reads the category id, folder name, category label and resource rows from
 * the model and builds three stacked sections: a header with a close button, a banner with the
 * folder name, and a body table with one row per resource. Each row's link either opens the
 * resource in the opener window through MoreRRClickThrough, which DisplayJavascript defines, or
 * opens it in a new window. Init must run first, because both render methods read the model and
 * owner it stores.
 */
package com.lansadex.portalpages.browsing.directory.relatedresources;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Popup view listing the related resources of one category.
 */

public class RelatedResourcesMorePopupView implements IView
{
	/**
	 * A single shared logger for the class, filed under the "Portal_Browsing" component; both
	 * render methods use it to record HTMLException failures before rethrowing.
	 */
	private static OpenLogger     log = OpenLogService.GetLogger(
	OpenLogService.GetComponent("Portal_Browsing"),
	"com.lansadex.portalpages.browsing.directory.relatedresources.RelatedResourcesMorePopupView");
	
	/**
	 * MVC class name used by ActivitySpace.
	 */
	public static final String STR_MVC_CLASS_NAME = "RelatedResourcesMorePopupView";

	/**
	 * Name of the input button that closes this popup.
	 */	
    public static final String HTMLBUTTON_EDITOR_OKAY = "in_bu_Okay";
	
	/**
	 * Public Create function.
	 */
	public Object Create()
	{
		// The new instance has null m_model and m_asOwner until Init is called.
		return new RelatedResourcesMorePopupView();
	}

	/**
	 * ActivitySpace that this view is contained within.
	 */
	private AActivitySpace m_asOwner;

	/**
	 * Associated model.
	 */
	private IModelRO m_model;


    /**
     * Gets the HTML for this view.
     *
     * @return the HTML for this view.
     */
    public HTMLElement Display()
	{
		// The outer table has no padding or spacing; each section is one row holding its own
		// nested table, and spacer rows separate the sections.
		HTMLTable mainTable = new HTMLTable();
		mainTable.SetBorder("0");
		mainTable.SetWidth("100%");
		mainTable.SetCellPadding("0");
		mainTable.SetCellSpacing("0");
        // Any HTMLException thrown while building the elements is logged and rethrown as an
        // XPException carrying localized message 129, so callers see only XPException.
        try {
            // Get the category
            int nCategoryID = ((IDirModelRO)m_model).GetRRCategory();

            // map the category to the class of its objects
            int nCategoryClass = -1;
            // Maps the category to the object class used when building opener URLs. For example,
            // 74 and 75 both give 1, and an id with no case leaves -1. The -1 is still passed to
            // GetOpenerURLOpenObjID for every category except 73.
            switch (nCategoryID) {
                case 71:
                    nCategoryClass = 512;
                    break;
                case 72:
                    nCategoryClass = 17;
                    break;
                case 73:
                    nCategoryClass = 43;
                    break;
                case 74:
                case 75:
                    nCategoryClass = 1;
                    break;
                default:
                    break;
            }
    
        	// ------------------------------ begin header ---------------------------
        	HTMLTableRow myRow = new HTMLTableRow();
        	mainTable.AddInnerHTMLElement(myRow);
            
            HTMLTableCell myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            HTMLTable sectionTable = new HTMLTable();
            sectionTable.SetBorder("0");
            sectionTable.SetWidth("100%");
            sectionTable.SetCellPadding("5");
            sectionTable.SetCellSpacing("0");

            myCell.AddInnerHTMLElement(sectionTable);

            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            // The header row gets the banner background style, and the h1 inside it gets the
            // matching banner text style.
            myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

            // title
            myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
	        HTMLH1 headerH1 = new HTMLH1();
	        myCell.AddInnerHTMLElement(headerH1);
	        myCell.SetHeight("30");
            headerH1.AddInnerHTMLString(m_asOwner.GetString(
                127,"ptmsgs_portalbrowsingmsgs"));
	        headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

            // close button
            myCell  = new HTMLTableCell();
            myCell.SetAlign("right");
            // A fixed 300-pixel, right-aligned cell keeps the close button at the right edge
            // whatever the title length.
            myCell.SetWidth("300");
            
            myRow.AddInnerHTMLElement(myCell);

            HTMLInput myInput = new HTMLInput(
					HTMLInputTypes.BUTTON_TYPE,
                    HTMLBUTTON_EDITOR_OKAY,
                    "");

	        myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(
	             m_asOwner.GetString(
	             128, "ptmsgs_portalbrowsingmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
            // The button only closes the popup window in the browser; nothing is submitted.
            myInput.SetOnClick("self.close();");
            // Two non-breaking spaces keep the button away from the right edge of the cell.
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");
            // ------------------------------ end header -----------------------------            
            
            mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1,5));

            // ------------------------------ begin banner ---------------------------
            myRow = new HTMLTableRow();
        	mainTable.AddInnerHTMLElement(myRow);
            
            myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            sectionTable = new HTMLTable();
            sectionTable.SetBorder("0");
            sectionTable.SetWidth("100%");
            sectionTable.SetCellPadding("5");
            sectionTable.SetCellSpacing("0");

            myCell.AddInnerHTMLElement(sectionTable);

            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
	        // The same model is cast to IFolderModelRO here and to IDirModelRO elsewhere, so it
	        // must implement both interfaces or a ClassCastException escapes, because only
	        // HTMLException is caught.
	        String strFolderName = ((IFolderModelRO)m_model).GetCurrentFolderName();
	        myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

			HTMLSpan mySpan = new HTMLSpan();
	        myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
	        // The folder name is HTML-encoded, so any markup characters in it appear as text.
	        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strFolderName));
	        // ------------------------------ end banner -----------------------------

			mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

            // ------------------------------ begin main body ------------------------
            myRow = new HTMLTableRow();
        	mainTable.AddInnerHTMLElement(myRow);
            
            myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

	        sectionTable = new HTMLTable();
	        sectionTable.SetBorder("0");
	        sectionTable.SetWidth("100%");
	        sectionTable.SetCellPadding("0");
	        sectionTable.SetCellSpacing("5");

            myCell.AddInnerHTMLElement(sectionTable);

            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            
    
	        myCell  = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

	        HTMLTable innerTable = new HTMLTable();
	        innerTable.SetBorder("0");
	        innerTable.SetWidth("100%");
	        innerTable.SetCellPadding("2");
	        innerTable.SetCellSpacing("2");

           myCell.AddInnerHTMLElement(innerTable);

           // get the string for this category
            String strCategoryName = ((IDirModelRO)m_model).GetRelatedResourceString(nCategoryID);
    
            // category label row
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            innerTable.AddInnerHTMLElement(myRow);
    
            myCell  = new HTMLTableCell();
            myCell.SetColSpan("3");
            myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
	        myCell.AddInnerHTMLElement(mySpan);
	        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
	        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strCategoryName));
    
            // column headers
            myRow = new HTMLTableRow();
            myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
            innerTable.AddInnerHTMLElement(myRow);
    
	        myCell = new HTMLTableCell();
            myCell.SetWidth("50%");
	        myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
	        myCell.AddInnerHTMLElement(mySpan);
	        mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
	        // The first header cell holds two spans: the sortable-header label (message 130)
	        // followed by plain list text (message 131).
	        mySpan.AddInnerHTMLString(m_asOwner.GetString(
	           130, "ptmsgs_portalbrowsingmsgs"));

            mySpan = new HTMLSpan();
	        myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
            mySpan.AddInnerHTMLString(
                m_asOwner.GetString(131,"ptmsgs_portalbrowsingmsgs"));

	        myCell = new HTMLTableCell();
            myCell.SetWidth("25%");
	        myRow.AddInnerHTMLElement(myCell);
    
	        mySpan = new HTMLSpan();
	        myCell.AddInnerHTMLElement(mySpan);
	        mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
	        mySpan.AddInnerHTMLString(m_asOwner.GetString(
	            133, "ptmsgs_portalbrowsingmsgs"));
    
            // Each row is read by position: 0 is the object id, 1 the name, 2 the description and
            // 3 the modified date. An empty array renders only the label and header rows.
            Object[][] arRRMoreInfo = ((IDirModelRO)m_model).GetMoreRelatedResources(nCategoryID);
    
            int nNumRRs = arRRMoreInfo.length;
    
            // Starting false means the first resource row gets LIST_ITEM_TWO_BG, the second
            // LIST_ITEM_ONE_BG, and so on, alternating.
            boolean bOdd = false;
    
            for (int i=0;i<nNumRRs;i++)
            {
                // The id goes through XPConvert.ToInteger, while columns 1 to 3 are cast directly
                // and must already be Strings.
                int nObjectID = XPConvert.ToInteger(arRRMoreInfo[i][0]);
                String strName = (String) arRRMoreInfo[i][1];
                String strDescription = (String)arRRMoreInfo[i][2];
                String strModifiedDate = (String) arRRMoreInfo[i][3];
    
                myRow = new HTMLTableRow();
                innerTable.AddInnerHTMLElement(myRow);
    
                myRow.SetStyleClass(
                    (bOdd ? PTStyleClass.LIST_ITEM_ONE_BG:PTStyleClass.LIST_ITEM_TWO_BG));
    
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);

                mySpan = new HTMLSpan();
		        myCell.AddInnerHTMLElement(mySpan);
		        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
                // The href is just "#". Both onclick handlers below end with "return false" so the
                // browser does not follow it.
                HTMLAnchor myAnchor = new HTMLAnchor("#");
                // For category 73 the script opens object class 43 in a new 500 by 500 window
                // named from "43_" plus the id (for id 9 the name is built from "43_9"). It then
                // closes this popup.
                if (73
                    == nCategoryID) {
                    // gadgets open in a new window instead of the opener
                    String strGadgetURL = PTOpenerLinks.GetJSOpenInNewWindow(
                        PTOpenerLinks.GetOpenerJSURLOpenObjID(43,
                                nObjectID, null, 2),
                        PTOpenerLinks.GetWindowName("43_" + nObjectID), "500","500", true);

                    myAnchor.SetOnClick(strGadgetURL + "; window.close(); return false;");
                }
                else
                {
                     // For other categories the generated opener URL is placed inside a
                     // single-quoted JavaScript string passed to MoreRRClickThrough, which
                     // DisplayJavascript defines.
                     myAnchor.SetOnClick(
                        "MoreRRClickThrough('"+
                        PTOpenerLinks.GetOpenerURLOpenObjID(
                            nCategoryClass, 
                            nObjectID, 
                            2, m_asOwner) +
                            "'); return false;");
                }

                myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strName));
    	        mySpan.AddInnerHTMLElement(myAnchor);
                // A line break puts the description under the linked name in the same cell.
                myCell.AddInnerHTMLElement(new HTMLBr());

    			mySpan = new HTMLSpan();
		        myCell.AddInnerHTMLElement(mySpan);
		        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strDescription));

                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
    
                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
                // The modified date fills the second cell, under the 25%-wide header with message
                // 133.
                mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strModifiedDate));
    
                // Flipped after every row to produce the alternating backgrounds.
                bOdd = (!bOdd);
    
            } // end for (int i=0;i<nNumRRs;i++)

        } catch (HTMLException he) {
            log.Error(he, "RelatedResourcesMorePopupView::Display The following error occured when trying to display the HTML: " + he.getMessage());
            throw new XPException(m_asOwner.GetString(
			    129, "ptmsgs_portalbrowsingmsgs"), he);
        }

		// Returned only when building succeeds; any HTMLException leaves through the XPException
		// above.
		return mainTable;
    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        XPStringBuilder sb = new XPStringBuilder(100);

        try
        {
            // click-through loads the resource in the opener and closes the popup
            sb = new XPStringBuilder(200);
            // The emitted function name must match the "MoreRRClickThrough(" call that Display
            // writes into each non-gadget onclick.
            sb.Append("function ").Append("MoreRRClickThrough").Append(
                "(rrUrl)\n");

            sb.Append("{\n");
			// Points the window that opened this popup at the resource URL, then closes the popup.
			// This needs a window.opener to exist.
			sb.Append("  window.opener.location=rrUrl;window.close();\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he) {
            log.Error(he, "RelatedResourcesMorePopupView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage() );
            // Script-building failures are logged and rethrown as an XPException with localized
            // message 134, separate from Display's message 129.
            throw new XPException(m_asOwner.GetString(
			    134, "ptmsgs_portalbrowsingmsgs"), he);
        }
        return myScript;
    }
    
    /**
     * Returns the MVC name of this class, used by ActivitySpace.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Both render methods depend on these fields: Display reads the model first, and both
        // methods use the owner for localized strings.
        m_model = model;
        m_asOwner = parent;
    }
    
}
