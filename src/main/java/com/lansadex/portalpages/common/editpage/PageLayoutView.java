/*
 * Builds the HTML and client script for a page editor in which gadgets appear as absolutely
 * positioned boxes over hidden layout tables and can be dragged between columns. Display emits
 * thirteen hidden layouts from DisplayLayouts, a hidden no-drop icon, one box per portlet, an
 * optional free-form box, and an inline script that builds a MyPageLayout object and registers
 * each portlet into one of its columns. Portlets are placed in two passes through
 * GetPortletSettingsAndAddToLayout and AddPortletToLayout, so that wide portlets found in the
 * narrow column, when GetPortletIsFromPT is false, are added to the wide column last and the user
 * is alerted. DisplayJavascriptCollection supplies the global variables, helper functions and
 * external script files that the inline script reads. SetLayoutTablePosition should be called
 * before DisplayJavascriptCollection, because the top and left it stores are written into that
 * script.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLLayer;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.StyleClass;

/**
 * PageLayoutView is a view that displays a page in edit layout mode,
 * that is, an editing page where the gadgets can be dragged round.
 */
public class PageLayoutView
extends EditorView
{
    //Page layout: Logger
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("Portal_Common"),
        "com.lansadex.portalpages.common.editpage.PageLayoutView");

    //Defs
    public static final String STR_MVC_CLASS_NAME    = "EditPageLayout";
    public static final String HTMLBUTTON_ADDGADGETS = "in_bu_addgadgets";

    public static final String HTMLBUTTON_SELECTLAYOUT = "in_bu_selectlayout";

    //these names are used for the column order sent when the form is posted
    public static final String HTMLINPUT_EDITPAGE_GADGETORDER_PREFIX = "in_hi_gadgetorder";
    /**
     * DisplayJavascriptCollection writes these three names into the client script as
     * strGadgetOrderColumnZeroName, OneName and TwoName, so whatever reads the posted form must
     * use the same in_hi_gadgetorder0 to 2 names.
     */
    public static final String HTMLINPUT_EDITPAGE_GADGETORDER0         = HTMLINPUT_EDITPAGE_GADGETORDER_PREFIX + "0";
    public static final String HTMLINPUT_EDITPAGE_GADGETORDER1         = HTMLINPUT_EDITPAGE_GADGETORDER_PREFIX + "1";
    public static final String HTMLINPUT_EDITPAGE_GADGETORDER2         = HTMLINPUT_EDITPAGE_GADGETORDER_PREFIX + "2";

    //layout sizes in pixels
    public static final int LAYOUTTABLE_WIDTH = 600;
    /**
     * Written to the client only, as iTableHeight; the HTML layout tables take their height from
     * the model's GetTableHeight.
     */
    private static final int LAYOUTTABLE_HEIGHT = 400;

    /**
     * In every layout the column widths add up to LAYOUTTABLE_WIDTH: two columns give 210 + 390 =
     * 600 and three columns give 150 + 300 + 150 = 600, so changing one width means changing its
     * partner.
     */
    private static final int TWOCOLUMN_NARROWCOLUMN_WIDTH = 210;
    private static final int TWOCOLUMN_WIDECOLUMN_WIDTH = 390;
    private static final int THREECOLUMN_NARROWCOLUMN_WIDTH = 150;
    private static final int THREECOLUMN_WIDECOLUMN_WIDTH = 300;
    /**
     * A wide box is exactly twice a narrow one (2 x 142 = 284), and each fits inside the matching
     * three-column width, 142 < 150 and 284 < 300.
     */
    private static final int NARROWGADGET_WIDTH = 142;
    private static final int WIDEGADGET_WIDTH = 284;
    /**
     * Height of every gadget table and of the free-form box; the three rows inside ask for 12 + 35
     * + 15 = 62 of these 72 pixels.
     */
    private static final int GADGET_HEIGHT = 72;
    private static final int GADGET_SPACER = 2;
    //constant offset for the gadgets, which differs per browser:
    //IE offset 74
    //other browsers offset 75
    private static final int GADGET_OFFSET = 74;
    /**
     * Height of the free-form section cell in layouts 4 to 12, and also the value the client
     * function getFreeFormHeight returns, so the HTML and the script agree.
     */
    private static final int FREEFORM_HEIGHT = 78;

    //Name of javascript function that opens the gadget preview window
    public static final String JAVASCRIPT_PREVIEW_GADGET = "previewGadget";

    //attributes
    private int m_nLayoutTableLeft;
    /**
     * Both position fields are set only through SetLayoutTablePosition and are emitted as
     * iTableTop and by getLayoutTableLeft(); they stay 0 if that setter is never called.
     */
    private int m_nLayoutTableTop;


    //***********************************
    //***** Overrides from AbstractView
    //***********************************

    public Object Create()
    {
        // Returns a new instance rather than this one, so each caller gets its own position
        // fields, both starting at 0.
        return new PageLayoutView();
    }

    /**
     * Builds the editor body in a fixed order: layout tables, then the no-drop icon, then the
     * column script with one box per portlet, then the free-form box. The returned collection is
     * the same object that is filled step by step, so if any step throws, the error is logged and
     * whatever was added before it is still returned.
     */
    @Override
    public HTMLElement Display()
    {
        HTMLElementCollection collection = new HTMLElementCollection();
        HTMLDiv myDiv;
        PTStyleClass ptstyleHeaderBackground;
        PTStyleClass ptstyleContentBackground;
        int nFreeFormID;
        HTMLElement result = collection;

        //nothing to display for this object
        if (1 == ((IPageLayoutModelRO)m_model).GetObjectID() && 56 == ((IPageLayoutModelRO)m_model).GetClassID())
        {
               // When the model reports object ID 1 together with class ID 56, the result is null
               // rather than an empty collection, so callers must accept a null element.
               return null;
        }

        try
        {
            // The layout tables come first and use z-index 1, so the gadget boxes added later at
            // z-index 96 follow them in the page and stack above them.
            collection.AddInnerHTMLElement(DisplayLayouts());

            //Add div to display 'no drop' icon.
            myDiv = new HTMLDiv();
            myDiv.SetID("nodrop");
            // Hidden and absolutely positioned at z-index 97, one above the gadget boxes, so
            // showing it by its ID nodrop puts it over any gadget.
            myDiv.SetStyle("position:absolute; left:10; top:20; z-index:97; visibility:hidden;");

            // The error icon comes from the construct factory and is resized to 18 by 18, with its
            // alt text taken from message 36 of the portal common message table.
            PTConstruct myConstruct = UIConstructFactory.GetConstruct (PTImageType.ICON_ERROR, true, m_asOwner);
            HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
            myImg.SetAlt(m_asOwner.GetString(36,"ptmsgs_portalcommonmsgs"));
            myImg.SetWidth("18");
            myImg.SetHeight("18");

            myDiv.AddInnerHTMLElement(myImg);
            collection.AddInnerHTMLElement(myDiv);


            //Add javascript to create new move page layout objects
            HTMLScript scriptColumns = new HTMLScript("text/javascript");

            //These page types have the wide column first.
            String sCol1Align;
            String sCol2Align;
            int nPageType = ((IPageLayoutModelRO)m_model).GetPageType();
            // Page types 7, 3 and 11 swap the gadget sizes of the first two client columns, and
            // AddPortletToLayout swaps column numbers for the same three types, so the two checks
            // must be kept in step.
            if( 7 == nPageType ||
                3 == nPageType ||
                11 == nPageType    )
            {
                sCol1Align = "iGadgetWide";
                sCol2Align = "iGadgetNarrow";
            }
            else
            {
                sCol1Align = "iGadgetNarrow";
                sCol2Align = "iGadgetWide";
            }

            // Registers four client columns in the order left, center, right and none; right
            // always takes narrow gadgets and none always wide ones, whatever the page type.
            // iTableWidth, iTableHeight and iTableTop are declared by the script from
            // DisplayJavascriptCollection.
            scriptColumns.AddInnerHTMLString(
                "cols = new MyPageLayout(iTableLeft,iTableTop,iTableWidth,iTableHeight);\n\n"
                + "cols.addColumn(\"left\", iCol1Left, iCol1Top, "
                + sCol1Align + ");\n"
                + "cols.addColumn(\"center\", iCol2Left, iCol2Top, "
                + sCol2Align + ");\n"
                + "cols.addColumn(\"right\",\tiCol3Left, iCol3Top, iGadgetNarrow);\n"
                + "cols.addColumn(\"none\", iCol4Left, iCol4Top, iGadgetWide);\n");

            //Add the portlets; wide portlets found in the narrow column are
            //collected and added afterwards.
            boolean bCheckAlignmentChange = true;//Check if a portlet has illegal alignment in the current page type
            // Sized to the portlet count, the most that can be deferred; it holds portlet indexes
            // boxed as Integer.
            XPArrayList xparMovedPortlets = new XPArrayList(((IPageLayoutModelRO)m_model).GetPortletCount());
            // First pass: each portlet is either added now or, if it is wide, sits in the narrow
            // column and GetPortletIsFromPT is false, only recorded in xparMovedPortlets.
            for( int nPortletIndex = 0; nPortletIndex < ((IPageLayoutModelRO)m_model).GetPortletCount(); nPortletIndex++ )
            {
                this.GetPortletSettingsAndAddToLayout(collection, scriptColumns, xparMovedPortlets, bCheckAlignmentChange, nPortletIndex);
            }

            //Now add the wrongly aligned portlets to the wide column
            bCheckAlignmentChange = false;
            // Second pass over the deferred indexes only, with the check switched off so none is
            // deferred again; each is forced into the wide column and registered after all others.
            // Example: with portlets 0 to 3 and portlet 1 wide in the narrow column, registration
            // runs 0, 2, 3, 1.
            for( int iIndex = 0; iIndex < xparMovedPortlets.GetSize(); iIndex++ )
            {
                // XPConvert.ToInteger turns the stored Integer back into the portlet index passed
                // to the helper.
                this.GetPortletSettingsAndAddToLayout(collection, scriptColumns, xparMovedPortlets,bCheckAlignmentChange, XPConvert.ToInteger(xparMovedPortlets.GetElement(iIndex)));
            }

            // The alert is appended after every addGadget call, so it runs once the layout is
            // registered, and only if at least one portlet was moved.
            if (0 < xparMovedPortlets.GetSize())
            {
                //Display popup to user warning that some gadgets have been moved
                scriptColumns.AddInnerHTMLString(
                    "alert(\"" + m_asOwner.GetString(700,"ptmsgs_portalcommonmsgs")+ "\");\n");
                    }
            // The script is added after the gadget boxes built by both passes, so those divs come
            // before it in the page.
            collection.AddInnerHTMLElement(scriptColumns);
            //need to add space for freeform portlet
            if(((IPageLayoutModelRO)m_model).GetHasFreeFormPortlet())
            {
                // Index -1 addresses the free-form portlet in the model's per-portlet getters,
                // here and in the lines below.
                nFreeFormID = ((IPageLayoutModelRO)m_model).GetPortletID(-1);

                //determine style class
                if(((IPageLayoutModelRO)m_model).GetPortletIsFromPT(-1))
                {
                    // When GetPortletIsFromPT is true the free-form box takes the MANDATORY header
                    // and background, otherwise the normal header with the list-item background;
                    // unlike regular gadgets, alignment plays no part.
                    ptstyleHeaderBackground = PTStyleClass.PLATPORTLET_MANDATORY_HEADER_BG;
                    ptstyleContentBackground = PTStyleClass.PLATPORTLET_MANDATORY_BG;
                }
                else
                {
                    ptstyleHeaderBackground = PTStyleClass.PLATPORTLET_HEADER_BG;
                    ptstyleContentBackground = PTStyleClass.LIST_ITEM_TWO_BG;
                }
                HTMLTable myTable = new HTMLTable();

                //each named object represents a div on the page
                BrowserType browser = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
                // The browser object comes from the sub-session attribute objBrowserType. Netscape
                // 4 gets an HTMLLayer and other browsers an absolutely positioned div; both use ID
                // FreeForm and z-index 96, the same stacking as the gadget boxes.
                if(browser.IsNetscape4())
                {
                    HTMLLayer myLayer = new HTMLLayer();
                    collection.AddInnerHTMLElement(myLayer);
                    myLayer.SetZIndex("96");
                    myLayer.SetID("FreeForm");
                    myLayer.AddInnerHTMLElement(myTable);
                }
                else
                {
                    myDiv = new HTMLDiv();
                    collection.AddInnerHTMLElement(myDiv);
                    myDiv.SetStyle("position:absolute; z-index:96;");
                    myDiv.SetID("FreeForm");
                    myDiv.AddInnerHTMLElement(myTable);
                }

                myTable.SetCellPadding("1");
                myTable.SetCellSpacing("0");
                myTable.SetBorder("0");
                // The free-form box is drawn at wide gadget width, 284, and gadget height, 72.
                myTable.SetHeight(XPConvert.ToString(GADGET_HEIGHT));
                myTable.SetWidth(XPConvert.ToString(WIDEGADGET_WIDTH));
                myTable.SetStyleClass(ptstyleContentBackground);

                //first row is for the header text
                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);

                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetHeight("12");
                myCell.SetStyleClass(ptstyleHeaderBackground);

                //the name is truncated twice, with different settings
                myCell.SetWidth("100%");
                myCell.SetAlign("left");
                myCell.SetVAlign("middle");
                HTMLSpan mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.PLATPORTLET_WIDE_HEADER);
                // The header shows the free-form name after two TruncateLongString passes, first
                // with 20 and true, then with 40 and false, and is encoded as it is added.
                mySpan.AddInnerHTMLEncodedString(GeneralHelpers.TruncateLongString(GeneralHelpers.TruncateLongString(((IPageLayoutModelRO)m_model).GetPortletName(-1), 20, true), 40, false));

                String strFreeFormDesc = ((IPageLayoutModelRO)m_model).GetPortletDescription(-1);

                //second row
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetHeight("35");
                myCell.SetAlign("left");
                myCell.SetVAlign("top");
                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
                // Only a null description gets the default message 32 here; an empty one goes on
                // to truncation, whereas AddPortletToLayout also treats an empty description as
                // absent.
                if(null == strFreeFormDesc)
                {
                    mySpan.AddInnerHTMLString(m_asOwner.GetString(32,"ptmsgs_portalcommonmsgs"));
                }
                else
                {
                    mySpan.AddInnerHTMLEncodedString(GeneralHelpers.TruncateLongString(GeneralHelpers.TruncateLongString(strFreeFormDesc, 20, true), 40, false));
                }

                //add third row with window buttons
                myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetHeight("15");
                myCell.SetAlign("right");
                myCell.SetVAlign("top");
                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
                boolean bShowDivider = false;
                // The preview link passes alignment "2", and previewGadget opens the narrow window
                // only for 1, so the free-form preview always uses the wide preview window.
                if(!((IPageLayoutModelRO)m_model).GetPortletIsCommunityType(-1))
                {
                    //add preview button
                    HTMLAnchor previewPortletAnchor = ConstructStaticHelpers.GetJavascriptAnchor(m_asOwner.GetString(47,"ptmsgs_portalcommonmsgs"), JAVASCRIPT_PREVIEW_GADGET + "('" + nFreeFormID
                                                                      + "', '" + XPConvert.ToString(2) + "')");
                    mySpan.AddInnerHTMLElement(previewPortletAnchor);
                    bShowDivider = true;
                }

                //add delete button
                if(!((IPageLayoutModelRO)m_model).GetPortletIsFromPT(-1))
                {
                    // The divider is written only after a preview link, so a box with a delete
                    // link alone has no leading separator.
                    if(bShowDivider)
                        mySpan.AddInnerHTMLString("&nbsp;|&nbsp;");

                    HTMLAnchor deletePortletAnchor = ConstructStaticHelpers.GetJavascriptAnchor(m_asOwner.GetString(48,"ptmsgs_portalcommonmsgs"), "deletePortlet" + "('" + nFreeFormID + "')");
                    mySpan.AddInnerHTMLElement(deletePortletAnchor);
                }
                    }



            log.Info("PageLayoutView::Display: Succesful");
        }
        catch(Exception e)
        {
            // Any exception is logged and not rethrown, and the caller receives the collection as
            // far as it was built.
            log.Error(e, "PageLayoutView::Display: The following error occured when trying to display the HTML: "
                + e.getMessage());
        }

        return result;
    }

    /**
     * Chooses styles, width, alignment name and ID prefix for one portlet, then either defers it
     * or hands it to AddPortletToLayout. With bCheckAlignmentChange true, a wide portlet in
     * NARROW_ONE with prefix Gadget_ is only recorded in xparMovedPortlets; with it false, such a
     * portlet is moved to WIDE_ONE and then added. A wide PTMand_ portlet in NARROW_ONE is never
     * deferred and stays in NARROW_ONE.
     */
    private void GetPortletSettingsAndAddToLayout(HTMLElementCollection collection, HTMLScript scriptColumns, XPArrayList xparMovedPortlets, boolean bCheckAlignmentChange, int nPortletIndex)
    {
        PTStyleClass ptstyleHeaderBackground;
        PTStyleClass ptstyleContentBackground;

        // When GetPortletIsFromPT is true the MANDATORY header and background always win; for
        // other portlets an alignment of 1 picks the light background and any other value the
        // list-item background.
        if (((IPageLayoutModelRO)m_model).GetPortletIsFromPT(nPortletIndex))
        {
            ptstyleHeaderBackground = PTStyleClass.PLATPORTLET_MANDATORY_HEADER_BG;
            ptstyleContentBackground = PTStyleClass.PLATPORTLET_MANDATORY_BG;
        }
        else
        {
            //narrow gadgets get the light background
            if(((IPageLayoutModelRO)m_model).GetPortletAlignment(nPortletIndex) == 1)
            {
                ptstyleHeaderBackground = PTStyleClass.PLATPORTLET_HEADER_BG;
                ptstyleContentBackground = PTStyleClass.PLATPORTLET_LIGHT_BG;
            }
            else
            {
                ptstyleHeaderBackground = PTStyleClass.PLATPORTLET_HEADER_BG;
                ptstyleContentBackground = PTStyleClass.LIST_ITEM_TWO_BG;
            }
        }

        PTStyleClass ptstyleHeaderText;
        int nPortletWidth;
        String strPortletAlignment;

        // Alignment 1 is narrow and every other value counts as wide; the name "Narrow" or "Wide"
        // later forms the client variable iGadgetNarrow or iGadgetWide in AddPortletToLayout.
        if (((IPageLayoutModelRO)m_model).GetPortletAlignment(nPortletIndex) == 1)
        {
            ptstyleHeaderText = PTStyleClass.PLATPORTLET_NARROW_HEADER;
            nPortletWidth = NARROWGADGET_WIDTH;
            strPortletAlignment = "Narrow";
        }
        else
        {
            ptstyleHeaderText = PTStyleClass.PLATPORTLET_WIDE_HEADER;
            nPortletWidth = WIDEGADGET_WIDTH;
            strPortletAlignment = "Wide";
        }

        // The prefix starts the gadget element ID, so portlet ID 42 gives PTMand_42 or Gadget_42;
        // it is also compared below to keep PTMand_ portlets out of the deferral.
        String strIDPrefix;
        if (((IPageLayoutModelRO)m_model).GetPortletIsFromPT(nPortletIndex))
            strIDPrefix = "PTMand_";
        else
            strIDPrefix = "Gadget_";


        int nColumn = ((IPageLayoutModelRO)m_model).GetPortletColumn(nPortletIndex);
        // A deferred portlet is not added here, so neither script nor HTML exists for it until the
        // second pass in Display.
        if ((bCheckAlignmentChange) && (PortletColumnConstants.NARROW_ONE.ToInt() == nColumn)
             && ("Wide".equals(strPortletAlignment))
              && (!"PTMand_".equals(strIDPrefix)))
        {
            //remember wide portlets in the narrow column so they are added last
            xparMovedPortlets.Add(new Integer(nPortletIndex));
        }
        else
        {
            // Reached in the first pass by portlets that stay put and in the second pass by
            // deferred ones; only the second pass rewrites a wide portlet's NARROW_ONE column to
            // WIDE_ONE.
            if((!bCheckAlignmentChange) && (PortletColumnConstants.NARROW_ONE.ToInt() == nColumn)
                 && ("Wide".equals(strPortletAlignment)))
             nColumn = PortletColumnConstants.WIDE_ONE.ToInt();

            this.AddPortletToLayout(collection, ptstyleHeaderText, ptstyleContentBackground, ptstyleHeaderBackground, nPortletWidth,
                                   strPortletAlignment, strIDPrefix, scriptColumns, nPortletIndex, nColumn);
        }
    }

    /**
     * Registers one portlet with the client column object and builds its draggable box: a
     * three-row table inside a div or layer whose ID carries the same portlet ID that is passed to
     * addGadget. nColumn arrives in model terms and is swapped here for page types 7, 3 and 11
     * before use.
     */
    private void AddPortletToLayout(HTMLElementCollection collection, StyleClass ptstyleHeaderText, StyleClass ptstyleContentBackground, StyleClass ptstyleHeaderBackground,
                                    int nPortletWidth, String strPortletAlignment, String strIDPrefix, HTMLScript scriptColumns, int nPortletIndex, int nColumn)
    {
        HTMLTableRow myRow;
        HTMLTableCell myCell;
        HTMLSpan mySpan;

        //Add javascript to register gadgets id with move page layout object.
        if(   ((IPageLayoutModelRO)m_model).GetPageType() == 7
           || ((IPageLayoutModelRO)m_model).GetPageType() == 3
           || ((IPageLayoutModelRO)m_model).GetPageType() == 11 )
        {
            //Swap narrow and wide columns for these page types
            if (PortletColumnConstants.NARROW_ONE.ToInt() == nColumn)
             nColumn = PortletColumnConstants.WIDE_ONE.ToInt();
            else
             nColumn = PortletColumnConstants.NARROW_ONE.ToInt();
        }

        // nColumn is used directly as the index into cols.arrCols. For page types 7, 3 and 11,
        // NARROW_ONE has become WIDE_ONE and every other value NARROW_ONE, so a deferred portlet
        // forced to WIDE_ONE ends up at NARROW_ONE's index there. The name is HTML-encoded here
        // but not truncated.
        scriptColumns.AddInnerHTMLString(
            "cols.arrCols["
            + nColumn
            + "].addGadget(\""
            + XPHttpUtility.HtmlEncode(((IPageLayoutModelRO)m_model).GetPortletName(nPortletIndex))
            + "\", iGadget"
            + strPortletAlignment
            + ", "
            + ((IPageLayoutModelRO)m_model).GetPortletID(nPortletIndex)
            + ");\n");

        // For portlets where GetPortletIsFromPT is true, the column's mandatory index is
        // incremented straight after that portlet's addGadget call.
        if (((IPageLayoutModelRO)m_model).GetPortletIsFromPT(nPortletIndex))
        {
            //Increment mandatory gadget index
            scriptColumns.AddInnerHTMLString(
                "cols.arrCols["
                + nColumn
                + "].incrementMandatoryIndex();"
                + "\n");
        }

        //each named object represents a div on the page
        HTMLTable myTable = new HTMLTable();
        // The browser object is read from the sub-session again for every portlet.
        BrowserType browser =(BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");

        if(browser.IsNetscape4())
        {
            HTMLLayer myLayer = new HTMLLayer();
            collection.AddInnerHTMLElement(myLayer);
            myLayer.SetZIndex("96");
            myLayer.SetID(strIDPrefix+((IPageLayoutModelRO)m_model).GetPortletID(nPortletIndex));
            myLayer.AddInnerHTMLElement(myTable);
        }
        else
        {
            // Only non-Netscape-4 browsers get the mouse-over and mouse-out highlight handlers;
            // the layer branch above sets none.
            HTMLDiv myDiv = new HTMLDiv();
            collection.AddInnerHTMLElement(myDiv);
            myDiv.SetStyle("position:absolute; z-index:96;");

            //highlight handlers for mouse over and out
            myDiv.SetOnMouseOver("selecthighlight()");
            myDiv.SetOnMouseOut("losehighlight()");
            myDiv.SetID(strIDPrefix+((IPageLayoutModelRO)m_model).GetPortletID(nPortletIndex));
            myDiv.AddInnerHTMLElement(myTable);
        }

        // The name and ID "td" repeat on every table and cell of every gadget box, so each box is
        // told apart by the ID of its enclosing div or layer.
        myTable.SetName("td");
        myTable.SetID("td");
        myTable.SetCellPadding("1");
        myTable.SetCellSpacing("0");
        myTable.SetBorder("0");
        myTable.SetHeight(XPConvert.ToString(GADGET_HEIGHT));
        // The width is 142 or 284, as chosen in GetPortletSettingsAndAddToLayout, and the height
        // is always 72.
        myTable.SetWidth(XPConvert.ToString(nPortletWidth));
        myTable.SetStyleClass(ptstyleContentBackground);

        //add header row for portlet name.
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("12");
        myCell.SetName("td");
        myCell.SetID("td");
        myCell.SetStyleClass(ptstyleHeaderBackground);
        myCell.SetWidth("100%");
        myCell.SetAlign("left");
        myCell.SetVAlign("middle");
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(ptstyleHeaderText);

        // The same two-pass truncation and encoding as the free-form header, in the narrow or wide
        // header text style chosen by alignment.
        mySpan.AddInnerHTMLEncodedString(GeneralHelpers.TruncateLongString(GeneralHelpers.TruncateLongString(((IPageLayoutModelRO)m_model).GetPortletName(nPortletIndex), 20, true), 40, false));

        //add second row to contain portlet description.
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("35");
        myCell.SetName("td");
        myCell.SetID("td");
        myCell.SetAlign("left");
        myCell.SetVAlign("top");
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);

        // Null and empty descriptions both fall back to message 32 from the portal common
        // messages; the description getter may be called up to three times.
        if(null != ((IPageLayoutModelRO)m_model).GetPortletDescription(nPortletIndex) && !"".equals(((IPageLayoutModelRO)m_model).GetPortletDescription(nPortletIndex)))
        {
            //truncate the description twice, with different settings
            mySpan.AddInnerHTMLEncodedString(GeneralHelpers.TruncateLongString(GeneralHelpers.TruncateLongString(((IPageLayoutModelRO)m_model).GetPortletDescription(nPortletIndex), 20, true), 40, false));
        }
        else
        {
            mySpan.AddInnerHTMLString(m_asOwner.GetString(32,"ptmsgs_portalcommonmsgs"));
        }

        //add third row for preview and delete
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("15");
        myCell.SetName("td");
        myCell.SetID("td");
        myCell.SetAlign("right");
        myCell.SetVAlign("top");
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
        boolean bShowDivider = false;
        // Community-type portlets get no preview link. The preview call passes the portlet ID and
        // its numeric alignment, so previewGadget opens the narrow window only when that alignment
        // is 1.
        if(!((IPageLayoutModelRO)m_model).GetPortletIsCommunityType(nPortletIndex))
        {
            //add preview button
            HTMLAnchor previewPortletAnchor = ConstructStaticHelpers.GetJavascriptAnchor(
                    m_asOwner.GetString(47,"ptmsgs_portalcommonmsgs"),
                    JAVASCRIPT_PREVIEW_GADGET + "('" + ((IPageLayoutModelRO)m_model).GetPortletID(nPortletIndex)
                    + "', '" + XPConvert.ToString(((IPageLayoutModelRO)m_model).GetPortletAlignment(nPortletIndex)) + "')");
            mySpan.AddInnerHTMLElement(previewPortletAnchor);
            bShowDivider = true;
        }

        //add delete button
        if(!((IPageLayoutModelRO)m_model).GetPortletIsFromPT(nPortletIndex))
        {
            // Portlets where GetPortletIsFromPT is true get no delete link, so one that is also
            // community-type has an empty third row.
            if(bShowDivider)
                mySpan.AddInnerHTMLString("&nbsp;|&nbsp;");

            HTMLAnchor deletePortletAnchor = ConstructStaticHelpers.GetJavascriptAnchor(
                  m_asOwner.GetString(48,"ptmsgs_portalcommonmsgs"),
                  "deletePortlet"
                  + "('" + ((IPageLayoutModelRO)m_model).GetPortletID(nPortletIndex) + "')");
            mySpan.AddInnerHTMLElement(deletePortletAnchor);
        }
    }




    /**
     * Returns the scripts the layout script relies on: the form and hidden-input names, page type,
     * table size and position, gadget widths and offset, helper functions for column widths and
     * the free-form section, the previewGadget function, then the external files
     * dragdropchangelayout.js and opennewwindow.js. Position values are read from the fields as
     * they stand at call time.
     */
    public HTMLScriptCollection DisplayJavascriptCollection()
    {
        HTMLScriptCollection result = new HTMLScriptCollection();
        HTMLScript myScript = new HTMLScript("text/javascript");
        try
        {
            // The inline script element is added to the result before its text is built, so the
            // two external script elements added later follow it.
            result.AddInnerHTMLElement(myScript);

            //Add javascript
            XPStringBuilder sbScript = new XPStringBuilder(400);
            sbScript.Append("\n")
                .Append("// Form Elements\n")
                .Append("var strFormName = \"")                   .Append("mainform")  .Append("\";\n")
                .Append("var strPageLayoutTypeElementName =  \"").Append("in_hi_pagelayouttype").Append("\";\n")
                .Append("var strGadgetOrderColumnZeroName = \"").Append(HTMLINPUT_EDITPAGE_GADGETORDER0).Append("\";\n")
                .Append("var strGadgetOrderColumnOneName = \"") .Append(HTMLINPUT_EDITPAGE_GADGETORDER1).Append("\";\n")
                .Append("var strGadgetOrderColumnTwoName = \"") .Append(HTMLINPUT_EDITPAGE_GADGETORDER2).Append("\";\n")
                .Append("\n")
                .Append("// *** Client side global vars\n");

            int pageType = ((IPageLayoutModelRO)m_model).GetPageType();

            // iTableTop and getLayoutTableLeft carry the position from SetLayoutTablePosition.
            // iGadgetOffset is 74 when the sub-session attribute ISIE converts to true and 75
            // otherwise.
            sbScript.Append("var intPageType").Append("\t\t= ").Append(pageType).Append(";\n")
                .Append("var iTableWidth").Append("\t\t= ").Append(LAYOUTTABLE_WIDTH).Append(";\n")
                .Append("var iTableHeight").Append("\t= ").Append(LAYOUTTABLE_HEIGHT).Append(";\n")
                .Append("var iTableTop").Append("\t\t= ").Append(m_nLayoutTableTop).Append(";\n")
                .Append("var iWideGadgetWidth").Append("\t= ").Append(WIDEGADGET_WIDTH).Append(";\n")
                .Append("var iNarrowGadgetWidth").Append("\t= ").Append(NARROWGADGET_WIDTH).Append(";\n")
                //We have a different offset depending on the browser being used.
                .Append("var iGadgetOffset ").Append("\t= ")
                .Append(XPConvert.ToBoolean(m_asOwner.GetSubSession().GetAttribute("ISIE"))
                        ? GADGET_OFFSET : GADGET_OFFSET + 1)
                .Append(";\n");

            //Add function to get the left position of the layout table
            sbScript.Append("function getLayoutTableLeft()\n")
                .Append("{\n")
                .Append("\treturn ").Append(m_nLayoutTableLeft).Append(";\n")
                .Append("}\n\n");

            //Add function to find out the space reserved for FreeForm portlet
            sbScript.Append("function getFreeFormHeight()\n")
                .Append("{\n")
                .Append("\treturn ").Append(FREEFORM_HEIGHT).Append(";\n")
                .Append("}\n\n");

            //Add function to get narrow column width for this page type
            sbScript.Append("function getNarrowColumnWidth()\n")
                .Append("{\n")
                .Append("\tif (COLUMNCOUNT_ONE == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn 0;\n")
                .Append("\t}\n")
                .Append("\telse if (COLUMNCOUNT_TWO_NW == intColumnCount || ")
                .Append("COLUMNCOUNT_TWO_WN == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn ").Append(TWOCOLUMN_NARROWCOLUMN_WIDTH).Append(";\n")
                .Append("\t}\n")
                .Append("\telse if (COLUMNCOUNT_THREE == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn ").Append(THREECOLUMN_NARROWCOLUMN_WIDTH).Append(";\n")
                .Append("\t}\n")
                .Append("\telse\n")
                .Append("\t\treturn 0;\n")
                .Append("}\n\n");

            //Add function to get wide column width for this page type
            sbScript.Append("function getWideColumnWidth()\n")
                .Append("{\n")
                .Append("\tif (COLUMNCOUNT_ONE == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn ").Append(LAYOUTTABLE_WIDTH).Append(";\n")
                .Append("\t}\n")
                .Append("\telse if (COLUMNCOUNT_TWO_NW == intColumnCount || ")
                .Append("COLUMNCOUNT_TWO_WN == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn ").Append(TWOCOLUMN_WIDECOLUMN_WIDTH).Append(";\n")
                .Append("\t}\n")
                .Append("\telse if (COLUMNCOUNT_THREE == intColumnCount)\n")
                .Append("\t{\n")
                .Append("\t\treturn ").Append(THREECOLUMN_WIDECOLUMN_WIDTH).Append(";\n")
                .Append("\t}\n")
                .Append("\telse\n")
                .Append("\t\treturn ").Append(LAYOUTTABLE_WIDTH).Append(";\n")
                .Append("}\n\n");

            //Add function to say if page has a freeform portlet
            sbScript.Append("function hasFreeFormPortlet()\n")
                .Append("{\n");
            // The body of hasFreeFormPortlet is fixed when the page is rendered, returning the
            // model's answer as a literal true or false.
            if(((IPageLayoutModelRO)m_model).GetHasFreeFormPortlet())
            {
                sbScript.Append("\treturn true;\n");
            }
            else
            {
                sbScript.Append("\treturn false;\n");
            }

            sbScript.Append("}\n");

            // All the text above goes into the one inline element at once. The width functions
            // compare intColumnCount with the COLUMNCOUNT_ constants: one column gives narrow 0
            // and wide 600, either two-column order gives 210 and 390, three columns give 150 and
            // 300, and any other count gives 0 and 600.
            myScript.AddInnerHTMLString(sbScript.ToString());

            //This js method opens a window to preview a gadget. Add this to the scriptcollection
            ASURL asurl = new ASURL(m_asOwner);
            // The base preview URL opens a new space on the PreviewGadget control and page with
            // PreviewType 3; the gadget ID is appended only when the function runs.
            asurl.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
            asurl.SetControl("PreviewGadget");
            asurl.SetDisplayPage("PreviewGadget");
            asurl.AddControlArgument("PreviewType", 3);

            try
            {
                // Example: previewGadget('42', '1') opens the base URL plus &GadgetID=42 with
                // OpenNarrowGadgetPreviewWindow; any alignment other than 1 uses
                // OpenWideGadgetPreviewWindow.
                XPStringBuilder sb = new XPStringBuilder(200);
                sb.Append("\n")
                    .Append("function ").Append(JAVASCRIPT_PREVIEW_GADGET).Append("(gadgetID, gadgetAlign)\n")
                    .Append("{\n")
                    .Append("\t\tvar url = '").Append(asurl.GetURLAsString()).Append("&").Append("GadgetID").Append("=' + gadgetID;\n")
                    .Append("\t\tif ( ").Append(1).Append(" == gadgetAlign )\n")
                    .Append("\t\t{\n")
                    .Append("\t\t\tOpenNarrowGadgetPreviewWindow(url);\n")
                    .Append("\t\t}\n")
                    .Append("\t\telse\n")
                    .Append("\t\t{\n")
                    .Append("\t\t\tOpenWideGadgetPreviewWindow(url);\n")
                    .Append("\t\t}\n")
                    .Append("}\n");

                myScript.AddInnerHTMLString(sb.ToString());
            }
            catch (HTMLException he)
            {
                // A failure here is logged, and the external script files below are still added.
                log.Error("DisplayJavascriptCollection: Failed to add javascript function " + JAVASCRIPT_PREVIEW_GADGET + " to javscript collection. " + he.getMessage());
            }

            //Location of the javascript files.
            String strPathToJSFiles = ConfigHelper.GetPortalImageServerJavaScriptURL( m_asOwner );

            //Add the drag drop change layout javascript file.
            myScript = new HTMLScript("text/javascript");
            result.AddInnerHTMLElement(myScript);
            // Both external files load from the portal image server's JavaScript URL, in this
            // order, after the inline script.
            myScript.SetSrc(strPathToJSFiles+"dragdropchangelayout.js");

            //Add the open new window javascript file.
            myScript = new HTMLScript("text/javascript");
            result.AddInnerHTMLElement(myScript);
            myScript.SetSrc(strPathToJSFiles+"opennewwindow.js");
            }
        catch (HTMLException e)
        {
        }
        return result;
    }

    public String GetName()
    {
        // The fixed class name EditPageLayout, the same for every instance.
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the layout table position used by DisplayJavascriptCollection; the parameters come
     * top first, then left.
     */
    public void SetLayoutTablePosition(int nTop, int nLeft)
    {
        m_nLayoutTableTop = nTop;
        m_nLayoutTableLeft = nLeft;
    }


    //***********************************
    //***** Private helper methods
    //***********************************


    private HTMLDiv DisplayLayoutDiv(int nDivID)
    {
        // Wrapper for one layout: ID layouttable plus the number, hidden and at z-index 1, so
        // every layout starts invisible below the gadgets until its visibility is changed.
        HTMLDiv myDiv = new HTMLDiv();

        try
        {
            myDiv.SetID("layouttable"+ XPConvert.ToString(nDivID));
            myDiv.SetStyle("position:absolute; z-index:1; visibility:hidden;");
        }
        catch (HTMLException he)
        {
            log.Error("DisplayLayoutDiv: Failed to display layout div with id lt" + nDivID + ": " + he.getMessage());
        }

        // On HTMLException the error is logged and the div is still returned, possibly without its
        // ID or style; the other builders below return their element the same way.
        return myDiv;
    }

    private HTMLTable DisplayLayoutTable(int nTableID)
    {
        // Table with ID lt plus the number, 600 pixels wide and as tall as the model's
        // GetTableHeight; each sits in the div of the same number, so layouttable3 holds lt3.
        HTMLTable myTable = new HTMLTable();

        try
        {
            //Ensure this ID is the same as the ID that the movePageLayout objects
            //reference it by.
            myTable.SetID("lt" + XPConvert.ToString(nTableID));
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("2");
            myTable.SetBorder("0");
            myTable.SetWidth(XPConvert.ToString(LAYOUTTABLE_WIDTH));
            myTable.SetHeight(XPConvert.ToString(((IPageLayoutModelRO)m_model).GetTableHeight()));
        }
        catch (HTMLException he)
        {
            log.Error("DisplayLayoutTable: Failed to display layout table with id lt" + nTableID + ": " + he.getMessage());
        }

        return myTable;
    }

    private HTMLElement DisplayLayouts()
    {
        // Builds thirteen hidden layouts numbered 0 to 12, each a div holding one 600-pixel table.
        // Layouts 0 to 3 are plain one, two and three column layouts, 4 to 7 add a full-width
        // free-form row on top, and 8 to 12 put a free-form section over one or two columns only.
        // Each layout's number is also the ID suffix of its div and table.
        HTMLElementCollection collection = new HTMLElementCollection();

        HTMLElement result = collection;
        HTMLTable myTable;
        HTMLDiv myDiv;
        HTMLTableRow myRow;

        try
        {
            //One column
            myDiv = DisplayLayoutDiv(0);
            // Layout 0: a single 600-pixel column.
            myTable = this.DisplayLayoutTable(0);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Two column narrow wide
            myDiv = DisplayLayoutDiv(1);
            // Layout 1: narrow 210 then wide 390.
            myTable = this.DisplayLayoutTable(1);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%",1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_WIDECOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Three Column
            myDiv = DisplayLayoutDiv(2);
            // Layout 2: narrow 150, wide 300, narrow 150.
            myTable = this.DisplayLayoutTable(2);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_WIDECOLUMN_WIDTH, "100%",1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Two Column wide narrow
            myDiv = DisplayLayoutDiv(3);
            // Layout 3: wide 390 then narrow 210, the mirror of layout 1.
            myTable = this.DisplayLayoutTable(3);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_WIDECOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);


            //One column single section freeform portlet
            myDiv = DisplayLayoutDiv(4);
            myTable = this.DisplayLayoutTable(4);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // The free-form cell's colspan matches the number of columns in the row below it: 1
            // here, 2 in layouts 5 and 7, 3 in layout 6; bIsContentCanvas true gives it the
            // content background.
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, XPConvert.ToString(FREEFORM_HEIGHT), 1, true));

            //One column
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //One column double section freeform portlet
            myDiv = DisplayLayoutDiv(5);
            myTable = this.DisplayLayoutTable(5);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, XPConvert.ToString(FREEFORM_HEIGHT), 2, true));

            //Two column narrow wide
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_WIDECOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Freeform over three Column
            myDiv = DisplayLayoutDiv(6);
            myTable = this.DisplayLayoutTable(6);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, XPConvert.ToString(FREEFORM_HEIGHT), 3, true));

            //Three layout
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_WIDECOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Freeform over two column wide narrow
            myDiv = DisplayLayoutDiv(7);
            myTable = this.DisplayLayoutTable(7);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(LAYOUTTABLE_WIDTH, XPConvert.ToString(FREEFORM_HEIGHT), 2, true));

            //Two column wide narrow
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_WIDECOLUMN_WIDTH, "100%", 1, false));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Two Column left narrow, right wide with freeform
            myDiv = DisplayLayoutDiv(8);
            myTable = this.DisplayLayoutTable(8);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            // Layout 8: the wide cell is a nested table with a 78-pixel free-form row over a
            // 390-pixel column.
            myRow.AddInnerHTMLElement(this.DisplayWideColumnWithFreeForm(TWOCOLUMN_WIDECOLUMN_WIDTH));
            collection.AddInnerHTMLElement(myDiv);

            //Three Column, freeform over the middle and right columns
            myDiv = DisplayLayoutDiv(9);
            myTable = this.DisplayLayoutTable(9);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%",1, false));
            // Layout 9: a narrow 150 column, then a nested 450-pixel table with free form over
            // wide 300 and narrow 150.
            myRow.AddInnerHTMLElement(this.DisplayTwoColsWithFreeForm(9));
            collection.AddInnerHTMLElement(myDiv);

           //Three Column, freeform over the left and middle columns
            myDiv = DisplayLayoutDiv(10);
            myTable = this.DisplayLayoutTable(10);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // Layout 10: a nested table with free form over narrow 150 and wide 300, then a narrow
            // 150 column.
            myRow.AddInnerHTMLElement(this.DisplayTwoColsWithFreeForm(10));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%",1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Two Column left wide with freeform, right narrow
            myDiv = DisplayLayoutDiv(11);
            myTable = this.DisplayLayoutTable(11);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // Layout 11: the mirror of layout 8, with the free-form wide column on the left.
            myRow.AddInnerHTMLElement(this.DisplayWideColumnWithFreeForm(TWOCOLUMN_WIDECOLUMN_WIDTH));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(TWOCOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);

            //Three Column freeform middle
            myDiv = DisplayLayoutDiv(12);
            myTable = this.DisplayLayoutTable(12);
            myDiv.AddInnerHTMLElement(myTable);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            // Layout 12: free form sits only over the 300-pixel middle column.
            myRow.AddInnerHTMLElement(this.DisplayWideColumnWithFreeForm(THREECOLUMN_WIDECOLUMN_WIDTH));
            myRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_NARROWCOLUMN_WIDTH, "100%", 1, false));
            collection.AddInnerHTMLElement(myDiv);
        }
        catch (HTMLException he)
        {
            // A failure stops the remaining layouts; those already added to the collection are
            // still returned.
            log.Error(he, "DisplayLayouts: Failed to display the layouts. " + he.getMessage());
            log.Error(he.toString());
        }

        return result;
    }

    /**
     * Builds one empty layout cell: content background when bIsContentCanvas is true, column
     * background otherwise, width in pixels, height as given in percent or pixels, the given
     * colspan, no wrapping, and a single non-breaking space as content.
     */
    private HTMLTableCell DisplayPortletColumn(int nWidth, String strHeight, int nColSpan, boolean bIsContentCanvas)
    {
        HTMLTableCell myCell = new HTMLTableCell();

        try
        {
            myCell.SetHeight(strHeight);
            if(bIsContentCanvas)
            {
                myCell.SetStyleClass(PTStyleClass.PAGELAYOUT_CONTENT_BG);
            }
            else
            {
                myCell.SetStyleClass(PTStyleClass.PAGELAYOUT_COLUMN_BG);
            }
            myCell.SetWidth(XPConvert.ToString(nWidth));
            myCell.SetAlign("left");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetColSpan(XPConvert.ToString(nColSpan));
            myCell.AddInnerHTMLString("&nbsp;");
        }
        catch (HTMLException he)
        {
            log.Error("DisplayPortletColumn: Failed to display gadget column with width " + nWidth + ": " + he.getMessage());
        }

        return myCell;
    }

    private HTMLTableCell DisplayTwoColsWithFreeForm(int nColType)
    {
        //2 Columns plus freeform column at top
        int nWidthCol1;
        int nWidthCol2;

        //type 9 is wide then narrow, otherwise narrow then wide
        if(9 == nColType)
        {
            nWidthCol1 = THREECOLUMN_WIDECOLUMN_WIDTH;
            nWidthCol2 = THREECOLUMN_NARROWCOLUMN_WIDTH;
        }
        else
        {
            nWidthCol1 = THREECOLUMN_NARROWCOLUMN_WIDTH;
            nWidthCol2 = THREECOLUMN_WIDECOLUMN_WIDTH;
        }

        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("100%");

        HTMLTable myInnerTable = new HTMLTable();
        myInnerTable.SetCellPadding("0");
        myInnerTable.SetCellSpacing("2");
        myInnerTable.SetBorder("0");
        // The inner table is 300 + 150 = 450 pixels wide, and its free-form cell spans both
        // columns at that width and 78 pixels high.
        myInnerTable.SetWidth(XPConvert.ToString(THREECOLUMN_WIDECOLUMN_WIDTH + THREECOLUMN_NARROWCOLUMN_WIDTH));
        myInnerTable.SetHeight("100%");

        try
        {
            //Add inner table
            myCell.AddInnerHTMLElement(myInnerTable);

            //Add inner row to inner table
            HTMLTableRow myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);

            //Add free form portlet section.
            myInnerRow.AddInnerHTMLElement(this.DisplayPortletColumn(THREECOLUMN_WIDECOLUMN_WIDTH + THREECOLUMN_NARROWCOLUMN_WIDTH, XPConvert.ToString(FREEFORM_HEIGHT), 2, true));


            //Add second row
            myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);


            //Fill in first column, then second.
            myInnerRow.AddInnerHTMLElement(this.DisplayPortletColumn(nWidthCol1, "100%", 1, false));
            // Fills the second row in the order picked above, so value 10 gives 150 then 300.
            myInnerRow.AddInnerHTMLElement(this.DisplayPortletColumn(nWidthCol2, "100%", 1, false));
        }
        catch (HTMLException he)
        {
            log.Error("DisplayTwoColsWithFreeForm: Failed to display two gadget columns with free form section of page type " + nColType + ": " + he.getMessage());
        }

        return myCell;
    }

    /**
     * Nested table of the given width with a 78-pixel free-form cell above a full-height column of
     * the same width; called with 390 in layouts 8 and 11 and with 300 in layout 12.
     */
    private HTMLTableCell DisplayWideColumnWithFreeForm(int nWideColWidth)
    {
        //Wide column with freeform section on top
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("100%");

        HTMLTable myInnerTable = new HTMLTable();
        myInnerTable.SetCellPadding("0");
        myInnerTable.SetCellSpacing("2");
        myInnerTable.SetBorder("0");
        myInnerTable.SetWidth(XPConvert.ToString(nWideColWidth));
        myInnerTable.SetHeight("100%");

        try
        {
            //Add inner table
            myCell.AddInnerHTMLElement(myInnerTable);

            //Add inner row to inner table
            HTMLTableRow myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);

            //Add free form portlet section.
            myInnerRow.AddInnerHTMLElement(this.DisplayPortletColumn(nWideColWidth, XPConvert.ToString(FREEFORM_HEIGHT), 1, true));

            //Add second row
            myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);


            //Fill in wide column.
            myInnerRow.AddInnerHTMLElement(this.DisplayPortletColumn(nWideColWidth, "100%", 1, false));
        }
        catch (HTMLException he)
        {
            log.Error("DisplayWideColumnWithFreeForm: Failed to display wide gadget column with free form section with width " + nWideColWidth + ": " + he.getMessage());
        }

        return myCell;
    }
}
