/*
 * Renders each row of a list of unresolved migration dependencies as four table cells: a class
 * icon, the object name with its resolvable objects listed beneath it, the replacement name or a
 * placeholder, and an edit button. Cell text comes from columns 0, 2 and 4 of the sorted array,
 * and the resolvable objects come from the owner's "MigrationDependencyList" model at the same row
 * index. The edit button calls a script function that DisplayJavascript emits, which stores the
 * row index in a hidden input and posts back with '16'.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Each cell method builds its cell before its try block and returns that cell even when an
 * exception is caught, so a failing row still renders with partial content.
 */
public class MigrationDependencyListView extends ExpListView
{
	/**
	 * One static logger is shared by all instances and records errors from the name, icon and
	 * replacement cells and from the script output.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationDependencyListView"
	);

	/////////////////////////////////////////
	// Declare and Construct
	/////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "MigrationDependencyList";
	/**
	 * The row index is appended to this prefix, so row 3 gets "in_hi_DependencyTreeSpaceID3" and
	 * each row's hidden input has a distinct name.
	 */
	public static final String HTMLINPUT_DEPENDENCYTREEASID = "in_hi_DependencyTreeSpaceID";

	/**
	 * Returns an instance of this
	 * 
	 * @return	MigrationDependencyListView
	 */
	public Object Create()
	{
		return new MigrationDependencyListView();
	}
	
	/**
	 * Returns the HTMLElement for a particular row in the table
	 * 
	 * @param  _saData          the data
	 * @param  _nRowIndex 		the row number to display
	 * 
	 * @return HTMLElement
	 */
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		// Cells are added in the order icon, name, replacement, edit, and this sets the
		// left-to-right column order of the row.
		HTMLElementCollection result = new HTMLElementCollection();

		result.AddInnerHTMLElement(GetHTMLForIconColumn(_saData, _nRowIndex));
		result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
		result.AddInnerHTMLElement(GetHTMLForReplacementColumn(_saData, _nRowIndex));
		result.AddInnerHTMLElement(GetHTMLForEdit(_saData, _nRowIndex));

		return result;
	}
	
	/**
	 * Returns the html table cell for the action column for the row
	 * 
	 * @param _nRowIndex 	The index of the row to return
	 * 
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForRowAction(int _nRowIndex)
	{
		return null;
	}
	
	/////////////////////////////////////////
	// Access
	/////////////////////////////////////////
	/**
	 * Returns the MicroValue name for this class
	 * 
	 * @return String
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}//End method:  GetName

	/////////////////////////////////////////
	// Display
	/////////////////////////////////////////
    /**
     * Returns the HTMLTableCell for the name column
     * 
     * @param  _saData          the data
     * @param  _nRowIndex 		the row number to display
     *
     * @return HTMLTableCell
     */
	protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell;			// The table cell
		HTMLSpan mySpan;
		myCell = new HTMLTableCell();
		
		// Together with the 45% replacement cell, this leaves the small fixed widths of the icon
		// and edit cells to share the remaining space.
		myCell.SetWidth("45%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(false);
			
		mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(mySpan);
		
		try
		{
			// The model is looked up under the same string as STR_MVC_CLASS_NAME. A model of
			// another type fails the cast, and the catch below logs it, leaving only the empty
			// span.
			MigrationDependencyListModel listModel =
				(MigrationDependencyListModel) m_asOwner.GetModel("MigrationDependencyList");
			
			String strObjectName = XPConvert.ToString(_saData.GetItem(_nRowIndex, 2));

			// Build the name
			mySpan.AddInnerHTMLString("&nbsp;");
			// The name is HTML-encoded because it is data, while the non-breaking spaces are added
			// as raw markup.
			mySpan.AddInnerHTMLEncodedString(XPConvert.ToString(strObjectName));

			// Now add the option line

			mySpan = new HTMLSpan();
			// A second, subhead-styled span holds message 2766 as the heading over the list of
			// resolvable objects that follows.
			mySpan.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
			myCell.AddInnerHTMLElement(mySpan);
			
			mySpan.AddInnerHTMLElement(new HTMLP());
			
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString(m_asOwner.GetString(2766, "ptmsgs_portaladminmsgs"));
			
			mySpan.AddInnerHTMLElement(new HTMLBr());

			mySpan = new HTMLSpan();

			myCell.AddInnerHTMLElement(mySpan);

			// The display row index is used directly as the model's dependency index, so the
			// sorted array and the model's unresolved list must be in the same order.
			CPTMigrationDependency cptmd = listModel.GetUnresolvedDependency(_nRowIndex);
			
			// Every value in this table is cast to IPTMigrationElement. The names appear in the
			// table's key enumeration order, and the first value that fails the cast stops the
			// loop and is logged.
			XPHashtable xphtDependents = cptmd.GetAllResolvableObjects();
			
			IXPEnumerator enumKeys = xphtDependents.GetKeys();
			while (enumKeys.MoveNext())
			{
				IPTMigrationElement ptME = (IPTMigrationElement) xphtDependents.GetElement(enumKeys.GetCurrent());
				
				// The three non-breaking spaces indent each resolvable name under the heading
				// line.
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLEncodedString(ptME.GetName());
				mySpan.AddInnerHTMLElement(new HTMLBr());
			}

			mySpan.AddInnerHTMLElement(new HTMLP());			
		}
		catch (Exception e)
		{
			// The cell keeps whatever spans were added before the failure, so a row can show its
			// name without the resolvable list.
			log.Error(e, "MigrationDependencyList::GetHTMLForNameColumn: Unknown Error e: " + e.getMessage());
		}
		
		return myCell;
	}//End method:  GetHTMLForNameColumn

    /**
     * Returns the HTMLTableCell for the class icon column
     *
     * @param  _saData          the data
     * @param  _nRowIndex 		the row number to display
     *
     * @return HTMLTableCell
     */
	protected HTMLTableCell GetHTMLForIconColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell;			// The table cell
		HTMLSpan mySpan;
		HTMLImg myImage;
		myCell = new HTMLTableCell();

		myCell.SetWidth("20");
		myCell.SetVAlign("top");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(false);

		mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.AddInnerHTMLString("&nbsp;");

		try
		{
			ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
			// The user's "strLanguage" personal setting selects the language of the default class
			// icon.
			String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
			PTConstruct myConstruct;			// The construct
			// Column 0 holds the class id that chooses the icon. A non-numeric value throws here,
			// and the cell then keeps only its non-breaking space.
			int nClassID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 0));
			// Class type 60 gets the lockbox icon
			if(nClassID == 60)
			{
				// This icon comes from the UI construct factory instead of from the class type
				// descriptor manager.
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_LOCKBOX, true, m_asOwner);
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
			}
			else
			{
				myImage = ptClassTypeDescManager.GetDefaultIconForClassType(nClassID, strLangID);
			}
			// If either icon lookup throws, this add is skipped and the span holds only the
			// leading space.
			mySpan.AddInnerHTMLElement(myImage);
		}
		catch (Exception e)
		{
			log.Error(e, "MigrationDependencyList::GetHTMLForIconColumn: Unknown Error e: " + e.getMessage());
		}

		return myCell;
	}//End method:  GetHTMLForIconColumn

    /**
     * Returns the HTMLTableCell for the replacement column
     * 
     * @param  _saData          the data
     * @param  _nRowIndex 		the row number to display
     *
     * @return HTMLTableCell
     */
	protected HTMLTableCell GetHTMLForReplacementColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell;			// The table cell
		HTMLSpan mySpan;
		myCell = new HTMLTableCell();
		
		myCell.SetWidth("45%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(false);
		myCell.SetVAlign("top");
			
		mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(mySpan);
		
		try
		{
			// A null in column 4 selects placeholder message 2767. Any non-null value is converted
			// to a string and encoded.
			Object oPTObjectName = _saData.GetItem(_nRowIndex, 4);

			if (null == oPTObjectName)
			{
				// No replacement found, show the placeholder message
	
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLString("&nbsp;");
	
				mySpan.AddInnerHTMLString(m_asOwner.GetString(2767, "ptmsgs_portaladminmsgs"));
			}
			else
			{
				// Display the name of the item
	
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLEncodedString(XPConvert.ToString(oPTObjectName));
	
			}
		}
		catch (Exception e)
		{
			log.Error(e, "MigrationDependencyList::GetHTMLForReplacementColumn: Unknown Error e: " + e.getMessage());
		}
		
		return myCell;
	}//End method:  GetHTMLForReplacementColumn

    /**
     * Returns the HTMLTableCell for the edit link to open the tree
     * 
     * @param  _saData          the data
     * @param  _nRowIndex 		the row number to display
	 * 
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForEdit(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetNoWrap(true);
		myCell.SetWidth("5");
		myCell.SetVAlign("top");

		PTConstruct construct = null;
		HTMLAnchor myAnchor = null;
		PTButtonType myType = PTButtonType.EDIT;
		
		try
		{
			XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 0));

			// Hidden input for this row so its value is preserved
			// when postback occurs

			HTMLInput myInput = new HTMLInput(
					HTMLInputTypes.HIDDEN_TYPE,
					HTMLINPUT_DEPENDENCYTREEASID + _nRowIndex,
					"");
			// The input is named from the prefix plus the row index and is rendered with an empty
			// value on each display.
			myInput.SetValue("");
			myCell.AddInnerHTMLElement(myInput);
			
			construct = UIConstructFactory.GetConstruct(myType, true, m_asOwner);
			// Replacing the title element with an empty string leaves the button with no title
			// text beside its image.
			construct.ReplaceNestedElementsWithHTMLString(myType.TITLE_ELEMENT_NAME, "");
			myAnchor = (HTMLAnchor)construct.GetNestedElement(myType.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			// For row 2 this produces "<unique PosttoSelfOpenTree name>(2); return false;". The
			// "return false" keeps the "#" href from navigating, so the script alone handles the
			// click.
			myAnchor.SetOnClick(
					((IMigrationDependencyListModelRO) m_model).GetUniqueString("PosttoSelfOpenTree")
					+ "(" + _nRowIndex + "); return false;");
			// Message 2768 is used as both the alt text and the title of the button images.
			ConstructFactory.SetAltOnButtonImages(construct, 
					m_asOwner.GetString(2768, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(construct, 
					m_asOwner.GetString(2768, "ptmsgs_portaladminmsgs"));
		}
		catch (Exception e)
		{
			// Unlike the other cell methods, this failure is reported as a serious UI error
			// through the owner instead of being logged.
			LansadexHelpers.SetUIError(
					m_asOwner,
					OpenLogService.GetComponent("Portal_UI_Infrastructure"),
					"MigrationDependencyList::GetHTMLForEdit",
					e,
					false,
					UIErrorLevel.SERIOUS,
					m_asOwner.GetString(199, "ptmsgs_portalinfrastructure")
			);
		}//End catch	

		// When the construct lookup fails, the cell holds at most the hidden input, with no
		// button.
		if (construct != null)
		{
			myCell.AddInnerHTMLElement(construct.GetHTMLElement());
		}

		return myCell;
	} //End Method:  GetHTMLForEdit

	@Override
	public HTMLScript DisplayJavascript()
	{
		
		// The script starts from the base list's script and appends to it, so the base functions
		// stay available alongside the two added here.
		HTMLScript myScript = super.DisplayJavascript();
		
		// Add our specific javascript functions
		try
		{
			XPStringBuilder sb;

			sb = new XPStringBuilder(200);
			// The function name is made unique per model, so several lists on one page do not
			// clash. Its body posts back with '15'.
			sb.Append(" function " 
					+ ((IMigrationDependencyListModelRO) m_model).GetUniqueString("OnReturnFromDependencyTree") 
					+ "()");
			sb.Append(" {\n");
			sb.Append(" \tpostToSelf('15');");
			sb.Append(" }\n");
			myScript.AddInnerHTMLString(sb.ToString());
			
			sb = new XPStringBuilder(200);			
			sb.Append(" function " 
					+ ((IMigrationDependencyListModelRO) m_model).GetUniqueString("PosttoSelfOpenTree")
					+ "(varRowIndex)");
			sb.Append(" {\n");
			// Writes the chosen row index into the list's uniquely named row index input on the
			// form "mainform" before posting back with '16', so the postback carries which row's
			// edit button was clicked.
			sb.Append("  document.")
			  .Append("mainform")
			  .Append(".")
			  .Append(((IExpListModelRO) m_model).GetUniqueString("in_hi_RowIndex"))
			  .Append(".value = varRowIndex;\n");
			sb.Append("  ")
			  .Append("postToSelf")
			  .Append("('16');\n");
			sb.Append(" }\n");
			myScript.AddInnerHTMLString(sb.ToString());

		}
		catch (HTMLException he)
		{
			// When an HTMLException occurs, the script is still returned with the base content and
			// any function appended before the failure.
			log.Error(he, "MigrationDependencyList::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.GetMessage());
		}

		return myScript;
	}	

}
