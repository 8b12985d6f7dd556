/*
 * Base for IView classes that build editor-style HTML. Subclasses supply Display, GetName and
 * Create, while this class holds the model and owning activity space that Init sets. It also
 * offers a shared header builder: GetHeaderView makes a full-width, one-cell header table and can
 * append a thin spacer from makeSpacer, which uses the owning activity space to fetch its spacer
 * image.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class EditorLikeView implements IView {

	/**
	 * Space constant
	 */
	public static final String SPACE = "&nbsp;";
	
	/**
	 * Model
	 */
	protected IModelRO m_model;
	
	/**
	 * Owning activity space
	 */
	protected AActivitySpace m_asOwner;
	
	public abstract HTMLElement Display();
	
	public abstract String GetName();
	
	public abstract Object Create();
	
	public HTMLScript DisplayJavascript()
	{
		// Default adds no script; a view that needs script overrides this.
		return null;
	}
	
	/**
	 * Returns a collection rather than the table so the optional spacer can follow the table as a
	 * sibling. When addSpacer is true, Init must already have run, because m_asOwner is passed on
	 * to the image factory.
	 */
	public HTMLElement GetHeaderView(String _sHeaderTitle, boolean addSpacer) 
	{
		HTMLTable htmlTable = new HTMLTable();
		htmlTable.SetWidth("100%");
		// Zero spacing, padding and border let the header background fill the whole row.
		htmlTable.SetCellSpacing("0");
		htmlTable.SetCellPadding("0");
		htmlTable.SetBorder("0");
		HTMLTableRow htmlRow = new HTMLTableRow();
		htmlTable.AddInnerHTMLElement(htmlRow);
		htmlRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
		HTMLTableCell htmlCell = new HTMLTableCell();
		htmlRow.AddInnerHTMLElement(htmlCell);
		htmlCell.SetWidth("100%");
		htmlCell.SetHeight("20");
		htmlCell.SetVAlign("middle");
		htmlCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		HTMLSpan htmlSpanHeader = new HTMLSpan();
		htmlCell.AddInnerHTMLElement(htmlSpanHeader);
		htmlSpanHeader.AddInnerHTMLString(_sHeaderTitle);
		htmlSpanHeader.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		
		HTMLElementCollection htmlHeader = new HTMLElementCollection();
		htmlHeader.AddInnerHTMLElement(htmlTable);
		if (addSpacer)
			htmlHeader.AddInnerHTMLElement(makeSpacer("2", m_asOwner));
		return htmlHeader;
	}
	
	private static HTMLElement makeSpacer(String height, AActivitySpace owner) 
	{
		HTMLTable htmlTable = new HTMLTable();
		htmlTable.SetCellSpacing("0");
		htmlTable.SetCellPadding("0");
		htmlTable.SetWidth("100%");
		HTMLTableRow htmlRow = new HTMLTableRow();
		htmlTable.AddInnerHTMLElement(htmlRow);
		HTMLTableCell htmlCell = new HTMLTableCell();
		htmlRow.AddInnerHTMLElement(htmlCell);
		HTMLImg htmlSpacer = null;
		try 
		{
			// Any exception from the lookup, or from the cast to HTMLImg, is passed to
			// XPException.GetInstance and thrown as that result.
			htmlSpacer = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.SPACER, true, owner).GetHTMLElement();
		}
		catch (Exception e)
		{
			throw XPException.GetInstance(e);
		}
		htmlCell.AddInnerHTMLElement(htmlSpacer);
		// The height "2" comes from GetHeaderView and sets the gap, while width 1 keeps the image
		// from widening the cell.
		htmlSpacer.SetHeight(height);
		htmlSpacer.SetWidth("1");
		htmlSpacer.SetBorder("0");
		htmlSpacer.SetAlign("absMiddle");
		return htmlTable;
	}
	
	/**
	 * Performs all initialization needed after the object is created
	 * but before any other methods are called.  Normally model would be set
	 * at this point.  Calling this method will reset the entire state of 
	 * the object.
	 * 
	 * @param assignedAS
	 *        activity space to which this view is assigned
	 */
	public void Init(IModelRO model, AActivitySpace assignedAS)
	{
		// Both fields are replaced, so calling Init again resets the view.
		m_model = model;
		m_asOwner = assignedAS;
	}
}
