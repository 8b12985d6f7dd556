/*
 * Builds a full-width table with one row and one cell whose only content is a spacer image of the
 * given height, so that it takes up vertical space on a page. display builds the table on its
 * first call and adds that same cached instance to every collection it is given afterwards. make
 * can be called directly to get a new table each time.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This class creates a HTML Spacer Element. The table is built once
 * and reused on later displays.
 */
public class Spacer 
{
	public String m_height;
	
	protected HTMLTable m_table = null;

	public Spacer(String height)
	{
		m_height = height;
	}
	
	public void display(HTMLElementCollection result)
	{
		// m_height is read only on this first build, so changing it later does not alter the
		// cached table.
		if (m_table == null)
			m_table = make(m_height);
		
		try 
		{	        
		result.AddInnerHTMLElement(m_table);
		}
		catch (Exception e)
		{
		throw XPException.GetInstance(e);
		}
	}

	public static HTMLTable make(String height)
	{
		try
		{
			HTMLTable table = new HTMLTable();
						
			// Zero spacing, padding and border keep the table's height equal to the image's
			// height.
			table.SetCellSpacing ("0");
			table.SetCellPadding ("0");
			table.SetWidth ("100%");
			table.SetBorder("0");
			
			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			//use spacer image to force row height
			HTMLImg img = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.SPACER).GetHTMLElement();
			
            cell.AddInnerHTMLElement(img);
            
			img.SetHeight(height);
			// A width of 1 keeps the image from widening the cell.
			img.SetWidth("1");
			img.SetBorder("0");
			img.SetAlign("absMiddle");
			img.SetAlt("");
			
			return table;
		}
		catch (Exception e)
		{
			throw XPException.GetInstance(e);
		}
	}
}
