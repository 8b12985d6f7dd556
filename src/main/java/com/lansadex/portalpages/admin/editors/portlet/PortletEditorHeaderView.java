/*
 * Builds the portlet editor's header button bar as a borderless one-row table. The first cell is
 * right-aligned and holds Next and Done only when the editor model is not read-only, followed in
 * every case by Cancel. A second, 1-pixel-wide cell holds a spacer image. Create and GetName
 * supply the factory instance and registration name, and Display defers entirely to the base
 * header view. AddHeaderButtons casts m_model to IEditorModelRO, so the model given to this view
 * must implement that interface.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.uiinfrastructure.editor.EditorHeaderView;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletEditorHeaderView extends EditorHeaderView
{
	public static final String STR_MVC_CLASS_NAME = "PortletEditorHeader";

	/**
	 * HTML button constants
	 */
	public static final String HTMLBUTTON_EDITOR_NEXT = "in_bu_Next";

	/**
	 * Standard create method.
	 */
	public Object Create()
	{
		return new PortletEditorHeaderView();
	}

	/**
	 * Returns the name of this subview.
	 *
	 *	 @return the name of this subview.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Adds the header buttons
	 *
	 * @return The HTML element
	 */
	protected HTMLElement AddHeaderButtons()
	{
		HTMLTable mySubTable = new HTMLTable();
		mySubTable.SetBorder("0");
		mySubTable.SetCellPadding("5");
		mySubTable.SetCellSpacing("0");	

		HTMLTableRow mySubRow = new HTMLTableRow();
		mySubTable.AddInnerHTMLElement(mySubRow);

		HTMLTableCell mySubCell = new HTMLTableCell();
		mySubRow.AddInnerHTMLElement(mySubCell);
		mySubCell.SetHeight("20");
		mySubCell.SetAlign("right");
		mySubCell.SetVAlign("middle");
		mySubCell.SetNoWrap(true);

		// One reference is reused for every button; each button is added to the cell before the
		// reference is replaced, so all of them stay rendered.
		HTMLInput myInput = null;
		
		// In read-only mode only Cancel is rendered, so the cell holds one button instead of
		// three.
		if(!((IEditorModelRO)m_model).GetIsEditorReadOnly())
		{
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_EDITOR_NEXT, "");
			myInput.SetValue(m_asOwner.GetString(1856, "ptmsgs_portaladminmsgs"));//"Next"
			// Next navigates by calling goToPage with this activity space's name, the PortletMain
			// page and an empty third argument; the trailing return false stops the browser's
			// default handling of the click.
			myInput.SetOnClick("goToPage('" + m_asOwner.GetName() + "', '" + "PortletMain" + "', ''); return false;");
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			mySubCell.AddInnerHTMLElement(myInput);
	
			// The non-breaking space keeps adjacent buttons from touching.
			mySubCell.AddInnerHTMLString("&nbsp;");
	
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Done", "");
			mySubCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(38, "ptmsgs_infrastructure"));//"Done"
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Unlike Next, Done and Cancel call postToSelf with their own numeric codes instead of
			// goToPage.
			myInput.SetOnClick("postToSelf(2); return false;");
	
			mySubCell.AddInnerHTMLString("&nbsp;");
		}

		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Cancel", "");
		mySubCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(m_asOwner.GetString(39, "ptmsgs_infrastructure"));//"Cancel"
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		myInput.SetOnClick("postToSelf(3); return false;");

		// The second cell is narrowed to width 1 and filled with a 1x1 spacer image, giving the
		// row a fixed trailing column.
		mySubCell = new HTMLTableCell();
		mySubRow.AddInnerHTMLElement(mySubCell);
		mySubCell.SetWidth("1");

		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
		// The cast assumes the spacer construct wraps an HTMLImg; any other element type throws
		// ClassCastException here.
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetWidth("1");
		myImage.SetHeight("1");
		myImage.SetBorder("0");
		mySubCell.AddInnerHTMLElement(myImage);

		return mySubTable;
	}

	/**
	 * Displays the view.
	 * 
	 *
	 * @return HTMLElement the returned view
	 */
	@Override
	public HTMLElement Display()
	{		
		return super.Display();
	}
}
