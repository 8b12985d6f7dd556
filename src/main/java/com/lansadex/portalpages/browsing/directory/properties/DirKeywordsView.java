/*
 * Puts the common keywords view inside a full-width, borderless table so it fits the directory
 * object editor layout. Display builds the table, adds a spacer row and a single two-column cell,
 * and places the superclass's own rendered keywords HTML in that cell. Init stores the model and
 * owning activity space in inherited fields, and the superclass rendering runs only when Display
 * is called.
 */
package com.lansadex.portalpages.browsing.directory.properties;

import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portaluiinfrastructure.editor.commonpages.keywords.KeywordsView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Keywords view for the directory object editor; wraps the common keywords
 * view in a spaced table.
 */
public class DirKeywordsView
    extends KeywordsView
{
    /**
     * MVC class name used by ActivitySpace.
     */
    public static final String STR_MVC_CLASS_NAME = "DirKeywords";

    /**
     * Required public constructor.
     */
    public DirKeywordsView()
    {
    	super();
    }

    /**
     * Required public Create function.
     */
    public Object Create()
    {
        // Returns a new instance with no model or owner; the activity space is expected to call
        // Init on it before rendering.
        return new DirKeywordsView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Sets the fields inherited from KeywordsView directly and does not call a superclass
        // Init.
        m_model = model;
        m_asOwner = parent;
    }

    public HTMLElement Display()
    {
    	// The caller receives this wrapper collection, not the table, so further elements could
    	// sit beside the table in the output.
    	HTMLElementCollection resultWrapper = new HTMLElementCollection();
        HTMLTable mainTable = new HTMLTable();
        resultWrapper.AddInnerHTMLElement(mainTable);
        mainTable.SetBorder("0");
        mainTable.SetWidth("100%");
        mainTable.SetCellPadding("2");
        mainTable.SetCellSpacing("2");
        // The spacer row comes from DirConstants and is placed above the keywords content; its
        // first argument, 2, matches the colspan used for the content cell below.
        mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 25));

        HTMLTableRow myRow = new HTMLTableRow();

        mainTable.AddInnerHTMLElement(myRow);

        HTMLTableCell myCell = new HTMLTableCell();

        myRow.AddInnerHTMLElement(myCell);
        // With colspan 2 this single cell takes the same column count that was passed to the
        // spacer row.
        myCell.SetColSpan("2");

		// The parent's keywords rendering is nested unchanged inside the cell, so every keywords
		// field and control comes from KeywordsView.
		HTMLElement htmlKeywordsView=super.Display();
        myCell.AddInnerHTMLElement(htmlKeywordsView);
        return resultWrapper;
    }
   
    
}
