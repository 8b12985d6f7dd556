package com.lansadex.portalpages.common.uiparts;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
* Default footer rendering for section page footers
*/
public class DefaultFooterView implements IView
{
    ////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////

    /**
    * Reference to the mvc name of this object (the class name).
    */
    public static final String STR_MVC_CLASS_NAME = "DefaultFooterView";

    ////////////////////////////////////////////////////////////////
    // Member Variables
    ////////////////////////////////////////////////////////////////

    /**
    * Reference to the owning activity space
    */
    private AActivitySpace m_asOwner;


    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Creation method for use with <code>Class.newInstance</code>
    * <P><B>Throws</B>: None.</P>
    *
    * @returns the object (as a base <code>Object</code>)
    *
    * @see IView
    */
    public Object Create()
    {
        // The activity space instantiates views through this method and calls Init afterwards, so
        // m_asOwner stays unset until Init runs.
        return new DefaultFooterView();
    }   // Create()

    ////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Returns the display produced by this view to identify it to the
    * activity space. This view will produce the footer table.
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

        // GetTable catches its own exceptions, so this catch only covers building the collection.
        try
        {
            HTMLElementCollection resultGroup = new HTMLElementCollection();
            resultGroup.AddInnerHTMLElement(GetTable());
            result = resultGroup;
        }
        catch (Exception err)
        {
            // A failure is rendered as text in the page rather than thrown, so the rest of the
            // page still renders.
            result = new HTMLGenericElement ("Error creating footer: " + err.getMessage());
        }
        return result;
    }   // Display()

    ////////////////////////////////////////////////////////////////
    /**
    * returns the Javascript rendering for this views. This view has none.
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
    /**
    * Returns the name of this control (the class name) to identify it
    * to the activity space
    *
    * <P><B>Throws</B>:
    *    <BR> None.</P>
    *
    * @returns the class name as a String
    * @see IView
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }   // GetName()

    ////////////////////////////////////////////////////////////////
    /**
    * Stores the owning activity space for reference during call back<br>
    * @param modelRO reference to property bag containing all the property names
    * and values maintained by the model
    *
    * @param owningASref reference of the activity space
    *
    * @see IView
    */
    public void Init(IModelRO modelRO, AActivitySpace owningASref)
    {
        // The model is not kept; the footer needs only the activity space to look up its localized
        // string.
        m_asOwner = owningASref;
    }   // Init()

    ////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////
    /**
    * Gets the HTML for the footer table with the centered footer text.
    *
    * <P><B>Throws</B>:
    *    <BR> None.</P>
    *
    * @returns the HTML for the table.
    *
    **/
    private HTMLElement GetTable()
    {
        HTMLElement result = null;

        try
        {
            HTMLTable footerTable = new HTMLTable();
            footerTable.SetID("pt-footer");
            footerTable.SetCellSpacing("0");
            footerTable.SetCellPadding("5");
            footerTable.SetBorder("0");
            footerTable.SetWidth("100%");

            // The cast relies on InsertInnerHTMLElement returning the element that was passed in.
            HTMLTableRow onlyRow = (HTMLTableRow)footerTable.InsertInnerHTMLElement(new HTMLTableRow());

            HTMLTableCell onlyCell = (HTMLTableCell)onlyRow.InsertInnerHTMLElement(new HTMLTableCell());
            onlyCell.SetVAlign("middle");
            onlyCell.SetAlign("center");
            // Two style classes go into one space-separated class attribute; dropping the space
            // merges them into one unknown class name.
            onlyCell.SetStyleClass(PTStyleClass.FOOT_HEADER_BG + " " + PTStyleClass.FOOT_TEXT);

            HTMLSpan subtitleSpan = (HTMLSpan)onlyCell.InsertInnerHTMLElement(new HTMLSpan());
            subtitleSpan.SetStyleClass(PTStyleClass.FOOT_SUBTITLE);
            // Message 243 from the "ptmsgs_portalcommonmsgs" file is added as raw HTML, not
            // encoded. If Init has not run, m_asOwner is null and the resulting exception is
            // rendered below as error text.
            subtitleSpan.AddInnerHTMLString(m_asOwner.GetString(243, "ptmsgs_portalcommonmsgs"));

            result = footerTable;
        }
        catch (Exception err)
        {
            result = new HTMLGenericElement ("Error creating footer table: " + err.getMessage());
        }
        return result;
    }   // GetTable()
}   // DefaultFooterView
