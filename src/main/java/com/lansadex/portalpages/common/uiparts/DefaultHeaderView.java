package com.lansadex.portalpages.common.uiparts;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLH2;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
* Default Header rendering for section page headers
*/
public class DefaultHeaderView implements IView
{
    ////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////

    /**
    * Reference to the mvc name of this object (the class name).
    */
    public static final String STR_MVC_CLASS_NAME = "DefaultHeaderView";

    ////////////////////////////////////////////////////////////////
    // Member Variables
    ////////////////////////////////////////////////////////////////

    /**
    * Reference to the owning activity space
    */
    private AActivitySpace m_asOwner;

    /**
    * Reference to the property bag with navigation information (title, etc.)
    */
    private NavigationModel m_model;

    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Creation method for use with <code>Class.newInstance</code>.
    * <P><B>Throws</B>: None.</P>
    *
    * @returns the object (as a base <code>Object</code>)
    * @see IView
    */
    public Object Create()
    {
        // Returns an uninitialized view; m_asOwner and m_model stay null until Init is called.
        return new DefaultHeaderView();
    }   // Create()

    ////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Returns the display produced by this view to identify it to the
    * activity space. This view will produce the default banner table with
    * the banner title and subtitle.
    *
    * <P><B>Throws</B>:
    *    <BR> None.</P>
    *
    * @returns the html representing the view (the activity space may not
    * return this value to the client, but may combine it with
    * other html as defined by the navigation description)
    *
    * @see IView
    */
    public HTMLElement Display()
    {
        HTMLElement result = null;

        try
        {
            HTMLElementCollection resultGroup = new HTMLElementCollection();
            resultGroup.AddInnerHTMLElement(GetTable());
            result = resultGroup;
        }
        catch (Exception err)
        {
            // The error text replaces the banner, so one failed banner does not abort the page.
            result = new HTMLGenericElement ("Error creating banner: " + err.getMessage());
        }
        return result;
    }   // Display()

    ////////////////////////////////////////////////////////////////
    /**
    * returns the Javascript rendering for this view (which is none).
    * This is part of the IView interface
    *
    * <P><B>Throws</B>:
    *    <BR> None.</P>
    *
    * @returns <code>null</code>
    *
    * @see IView
    */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }    // DisplayJavascript

    ////////////////////////////////////////////////////////////////
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }   // GetName()

    ////////////////////////////////////////////////////////////////
    /**
    * Stores the owning activity space and the property bag with title information
    * for reference during call back<br>
    * @param modelRO reference to property bag with navigation information
    *
    * @param owningASref reference of the activity space
    *
    * @see IView
    */
    public void Init(IModelRO modelRO, AActivitySpace owningASref)
    {
        m_asOwner = owningASref;

        // The cast throws if the activity space supplies any other model type, and Init does not
        // catch it.
        m_model = (NavigationModel) modelRO;
    }   // Init()

    ////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Gets the default banner table with the banner title and subtitle.
    *
    * <P><B>Throws</B>:
    *    <BR> None.</P>
    *
    * @returns the HTML for the table
    *
    **/
    private HTMLElement GetTable()
    {
        HTMLElement result = null;

        try
        {
            HTMLTable headerTable = new HTMLTable();
            headerTable.SetID("pt-header");
            headerTable.SetCellSpacing("0");
            headerTable.SetCellPadding("0");
            headerTable.SetBorder("0");
            headerTable.SetWidth("100%");

                // The single row carries the banner background class, so both cells share it.
                HTMLTableRow headerTableRow = (HTMLTableRow)headerTable.InsertInnerHTMLElement(new HTMLTableRow());
                headerTableRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
                headerTableRow.SetVAlign("top");

                    // The left cell gets no content; it exists only for alignment and, outside the
                    // standard style, a fixed width and height.
                    HTMLTableCell leftCell = (HTMLTableCell)headerTableRow.InsertInnerHTMLElement(new HTMLTableCell());
                    leftCell.SetID("pt-header-left");

                    HTMLTableCell rightCell = (HTMLTableCell)headerTableRow.InsertInnerHTMLElement(new HTMLTableCell());
                    rightCell.SetID("pt-header-right");
                    // No-wrap keeps the title and subtitle from breaking across lines inside the
                    // right cell.
                    rightCell.SetNoWrap(true);

                        //get the section title for the Title (H1)
                        HTMLH1 titleH1 = new HTMLH1();
                        // Model text goes in through the encoded variant, unlike the footer's
                        // localized string, which is added as raw HTML.
                        titleH1.AddInnerHTMLEncodedString(m_model.GetTitleForBanner());
                        titleH1.SetStyleClass(PTStyleClass.BAN_HEADER);
                        rightCell.AddInnerHTMLElement(titleH1);

                        //get the section subtitle for the SubTitle (H2)
                        HTMLH2 subTitleH2 = new HTMLH2();
                        subTitleH2.AddInnerHTMLEncodedString(m_model.GetSubtitleForBanner());
                        subTitleH2.SetStyleClass(PTStyleClass.BAN_SUBHEADER);
                        rightCell.AddInnerHTMLElement(subTitleH2);

                        // cell alignment and sizes depend on the access style
                        if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
                        {
                            leftCell.SetAlign("left");
                            rightCell.SetAlign("right");
                        }
                        else
                        {
                            leftCell.SetAlign("left");
                            leftCell.SetWidth("2");
                            leftCell.SetHeight("60");
                            rightCell.SetAlign("left");
                            rightCell.SetWidth("200");
                        }
            result = headerTable;
        }
        catch (Exception err)
        {
            // A null m_model or m_asOwner (Init not called) also ends up here as rendered error
            // text.
            result = new HTMLGenericElement ("Error creating banner table: " + err.getMessage());
        }
        return result;
    }   // GetTable()

}   // DefaultHeaderView
