/*
 * Renders the card information block of the Card Editor main page: a localized header followed by
 * a two-column table whose rows come from the model's GetCardInformation dictionary, one row per
 * CardStatisticObject. Most entries show their property value as HTML-encoded text. An entry
 * flagged m_bIsMoreLikeThis instead lists links to its parent folders, and each link opens a new
 * Dir activity space on that folder. Init must run before Display, because Display reads strings
 * and builds URLs through the owner space that Init stores. HTML construction errors are logged
 * and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.dircommon.CardStatisticObject;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Displays the card information table of the Card Editor main page.
 *
 */
public class CardEditorDocInfoView extends EditorView
{
    /** Logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.document.CardEditorDocInfoView");

	/** MVC Class Name */
    public static final String STR_MVC_CLASS_NAME = "CardEditorDocInfo";

    /**
     * Set only by Init to the parent space. Display uses it for every localized string and as the
     * base of each folder URL, so calling Display before Init fails on this null.
     */
    protected AActivitySpace m_asOwner = null;
    
    /**
     * Creates a new instance of this view.
     */
    public Object Create()
    {
        return new CardEditorDocInfoView();
    }
    /**
     * Returns the html representing the display of the properties.
     *
     * @return  The display.
     */
    public HTMLElement Display()
    {
        // Collects the opening comment, the header, the table and the closing comment in the order
        // they should render.
        HTMLElementCollection result = new HTMLElementCollection();
       		// Starts false, so data rows alternate LIST_ITEM_TWO_BG, LIST_ITEM_ONE_BG, TWO, and so
       		// on from the first entry.
       		boolean bOdd = false;

        try
        {

		    HTMLBr br = new HTMLBr();

		    HTMLComment myComment = new HTMLComment("Begin: Display CardEditorDocInfoView");
            result.AddInnerHTMLElement(myComment);
            
            // Add the header
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(192, "ptmsgs_portalbrowsingmsgs")));
		    
			HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("2");
            myTable.SetCellSpacing("2");
            
            // The model passed to Init must implement ICardEditorModelRO, or this cast throws a
            // ClassCastException, which the HTMLException handler does not catch.
            XPSortedDictionary  xpCardInformation = ((ICardEditorModelRO)m_model).GetCardInformation();
            IXPEnumerator xpEnum = xpCardInformation.GetElements();

             // The header row holds the two localized column headings and uses the sort-header
             // background.
             HTMLTableRow myRow = new HTMLTableRow();
             myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
             myTable.AddInnerHTMLElement(myRow);

             HTMLTableCell myCell = new HTMLTableCell();
             myCell.SetWidth("25%");
             myRow.AddInnerHTMLElement(myCell);

            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(193, "ptmsgs_portalbrowsingmsgs"));

            myCell = new HTMLTableCell();
            myCell.SetWidth("80%");
            myRow.AddInnerHTMLElement(myCell);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(194, "ptmsgs_portalbrowsingmsgs"));


            // A fresh enumerator is taken here, so the walk starts from the first entry of the
            // dictionary.
            xpEnum = xpCardInformation.GetElements();

            bOdd = false;
            while (xpEnum.MoveNext())
            {
                // Every element of the card information is expected to be a CardStatisticObject.
                CardStatisticObject cso = (CardStatisticObject)xpEnum.GetCurrent();

                String strPropName = cso.m_sPropName;
                String strPropValue = cso.m_sPropValue;

                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);

                myCell = new HTMLTableCell();
                myCell.SetHeight("25");
                myRow.AddInnerHTMLElement(myCell);

                mySpan = new HTMLSpan();
    	        myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
    	        // The property name comes from model data, so it is HTML-encoded before insertion.
    	        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));

                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);

                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

                // A more-like-this entry puts folder links in the value cell and ignores
                // m_sPropValue.
                if(cso.m_bIsMoreLikeThis)
                {
                    // Each row is a pair of folder ID and display path. For example, the row {42,
                    // "/Reports"} yields an anchor with the text "/Reports" whose URL carries
                    // subfolderID=42.
                    Object[][] oParentFolderPaths = (Object[][])cso.m_oParentFolderPaths;
                    for(int i = 0; i < oParentFolderPaths.length; i++)
                    {
                        int nParentFolderID = XPConvert.ToInteger(oParentFolderPaths[i][0]);
                        String strParentFolderPath = (String)oParentFolderPaths[i][1];

                        // The URL opens a new Dir space under this owner and runs its
                        // OpenSubFolder control with the folder ID and DirMode set to 1.
                        ASURL myURL = new ASURL(m_asOwner);
                        myURL.SetLinkCreateNewSpace("Dir", m_asOwner);
                        myURL.SetControl("OpenSubFolder");
                        myURL.AddControlArgument("subfolderID", XPConvert.ToString(nParentFolderID));
                        myURL.AddControlArgument("DirMode", XPConvert.ToString(1));

                        HTMLAnchor myAnchor = new HTMLAnchor(myURL.GetURLAsString());
                        myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strParentFolderPath));
                        mySpan.AddInnerHTMLElement(myAnchor);
                        // A line break follows each link so the paths stack vertically; the same
                        // br element is added after each one.
                        mySpan.AddInnerHTMLElement(br);

                    }
                }
                else
                {
                    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropValue));
                }
                // Toggled once per entry, whichever branch ran.
                bOdd = !bOdd;
            }

            myComment = new HTMLComment("End: Display CardEditorDocInfoView");
            result.AddInnerHTMLElement(myComment);
            return result;
        }
        catch (HTMLException he)
        {
            // The exception is logged with its stack, and the caller receives an XPException
            // carrying a localized message with the HTMLException as its cause.
            log.Error(he, "CardEditorDocInfo::Display The following error occured when trying to display the HTML: " + he.getMessage());
            throw new XPException(m_asOwner.GetString(195, "ptmsgs_portalbrowsingmsgs"), he);
        }
    }
    /**
     * Gets the name of the MVC.
     *
     * @return  The name of the MVC.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initialize MVC.
     *
     * @param   model   The model.
     * @param   parent  The parent ActivitySpace.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        // Kept so that Display can reach the owner space's strings and build URLs from it.
        m_asOwner = parent;
    }
}
