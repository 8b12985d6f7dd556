/*
 * Builds the admin page that lists locked objects and lets the user select some to unlock. Display
 * asks the owner's ObjectLockManagerModel to load its locks, then assembles a header, an action
 * bar with an unlock button, a table header row with a check-all box and four sortable columns,
 * and finally the lock rows that GetLockTable builds from the model's sorted array.
 * DisplayJavascript emits the client functions the checkboxes rely on, so the checkbox names in
 * the constants and in the script text must stay in step. Every view string comes from the owner's
 * message catalog by numeric id.
 */
package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjectLockManagerView extends EditorView  
{

	/**
	 * One logger shared by all instances, filed under the "Portal_Admin" component, which is also
	 * the component Display passes when it reports errors.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent( "Portal_Admin" ) , ObjectLockManagerView.class.getName() );
	/**
	 * Returned by GetName, so it must stay equal to the simple class name if callers look the view
	 * up by it.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjectLockManagerView";


	/**
	 * Every lock row's checkbox gets this same name, so the browser posts all checked rows under
	 * one field, and the generated CheckAllObjects script finds them by comparing against this
	 * value.
	 */
	public static final String HTMLCHECKBOX_LOCKED="in_cb_Unlock";
	/**
	 * The generated script reads this box as frm.in_cb_CheckAll, a literal written into the script
	 * text, so renaming the constant without editing DisplayJavascript would break check-all.
	 */
	public static final String HTMLCHECKBOX_CHECKALL="in_cb_CheckAll";

	/**
	 * Used both as the emitted function name and in the check-all box's onclick, which keeps the
	 * two in step.
	 */
	public static final String JAVASCRIPT_CHECKALL="CheckAllObjects";




	/**
	 * Factory hook that returns a fresh, unconfigured view; it sets no owner or model.
	 */
	public Object Create( )
	{
		return new ObjectLockManagerView( );
	}


	/**
	 * Renders the whole page into one collection. Any exception inside is reported through
	 * GeneralHelpers.SetUIError at SERIOUS level with a localized message, and whatever had been
	 * added before the failure is still returned.
	 */
	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			// SetLocks is called before anything reads lock data, so the rows drawn later reflect
			// this request. The sort direction, class id and locked items are read through
			// m_model, not through this local reference.
			ObjectLockManagerModel editorModel = (ObjectLockManagerModel)(m_asOwner.GetModel("ObjectLockManagerModel"));
			editorModel.SetLocks();

			result.AddInnerHTMLElement(new HTMLComment("Begin: Display ObjectLockManagerView"));


			// The page title uses message 1552, the same message the check-all checkbox below is
			// built with.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1552, 
					"ptmsgs_portaladminmsgs")));


			PTConstruct construct = null;
			PTConstruct myButtonConstruct = null;

			/************************************************
			 ***	Draw the object action bar

			 ************************************************/

			PTBannerType myType = PTBannerType.OBJECT_ACTION_BAR;
			// The action bar is always drawn; only the unlock button inside it is wrapped in its
			// own try block.
			construct = UIConstructFactory.GetConstruct( myType, true, m_asOwner);

			try
			{

				PTButtonType myButtonType = PTButtonType.UNLOCK_OBJ_ACTIONBAR;
				myButtonConstruct = UIConstructFactory.GetConstruct( myButtonType, true, m_asOwner);
				// The button label and the titles on its images both use message 1554, so the
				// visible text and the hover text match.
				myButtonConstruct.ReplaceNestedElementsWithHTMLString( 
						myButtonType.TITLE_ELEMENT_NAME, 
						m_asOwner.GetString(1554, 
								"ptmsgs_portaladminmsgs"));
				
				ConstructFactory.SetTitleOnButtonImages(myButtonConstruct,m_asOwner.GetString(1554, 
						"ptmsgs_portaladminmsgs"));

				// The button calls postToSelf with 10, and return false stops the browser from
				// also following the default action.
				myButtonConstruct.GetHTMLElement().SetOnClick("postToSelf(10); return false;");
				construct.AddElementToNestedElement( myType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement() );
			}
			catch( Exception e )
			{
				// the unlock button is optional; show the action bar without it
			}
			result.AddInnerHTMLElement( construct.GetHTMLElement() );



			//create a table
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement( myTable );
			myTable.SetWidth( "100%" );
			myTable.SetBorder( "0" );
			myTable.SetCellPadding("2");
			myTable.SetCellSpacing("2");

			// cells are added to the row in order, from the outermost to the innermost
			HTMLTableRow myRow;  // create a local variable so you can attach objects
			// Header row: a narrow check-all cell followed by four sortable text cells, in the
			// same order as the four data cells GetLockTable adds to each row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement( myRow );
			myRow.SetStyleClass( PTStyleClass.LIST_SORT_HEADER_BG );

			HTMLTableCell myCell;
			myCell = new HTMLTableCell();
			myCell.SetAlign( "center" );
			myCell.SetVAlign( "middle" );
			myCell.SetWidth( "20" );
			myRow.AddInnerHTMLElement( myCell );

			HTMLInput myInput = new HTMLInput( HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CHECKALL,  
					m_asOwner.GetString(1552, 
							"ptmsgs_portaladminmsgs") );
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// Returning true lets the browser tick the box first, so CheckAllObjects reads the new
			// checked state.
			myInput.SetOnClick(JAVASCRIPT_CHECKALL + "(); return true;");
			myCell.AddInnerHTMLElement( myInput );

			myCell = new HTMLTableCell();
			myCell.SetHeight( "20" );
			myRow.AddInnerHTMLElement( myCell );
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

			// add text with sort arrow
			HTMLAnchor myAnchor = new HTMLAnchor( "#" );
			myAnchor.AddInnerHTMLString( m_asOwner.GetString(1555, 
					"ptmsgs_portaladminmsgs"));

			PTConstruct myConstruct;
			HTMLImg myImage;


			// Every header reads the same single sort direction: with value 1 each shows an
			// ascending arrow and alt text 1562, with any other value a descending arrow and 1563.
			// All four anchors call postToSelf(20), so none of them passes which column was
			// clicked.
			if (1 == ((IObjectLockManagerModelRO)m_model).GetSortDirection())
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				HTMLImg myImage1 = (HTMLImg) myConstruct.GetHTMLElement();
				myImage1.SetAlt(m_asOwner.GetString(1562, 
						"ptmsgs_portaladminmsgs"));
				myImage1.SetAlign("absmiddle");
				myImage1.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage1 );
			}
			else
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1563, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}

			myCell.AddInnerHTMLElement( myAnchor );






			// Second sortable header, built the same way as the first but with message 1557.
			myCell = new HTMLTableCell();
			myCell.SetHeight( "20" );
			myRow.AddInnerHTMLElement( myCell );
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement( mySpan );
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

			// add text with sort arrow
			myAnchor = new HTMLAnchor( "#" );
			myAnchor.AddInnerHTMLString( m_asOwner.GetString(1557, 
					"ptmsgs_portaladminmsgs"));

			if (1 == ((IObjectLockManagerModelRO)m_model).GetSortDirection())
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1562, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}
			else
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1563, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}

			myCell.AddInnerHTMLElement( myAnchor );






			// Third sortable header, using message 1558.
			myCell = new HTMLTableCell();
			myCell.SetHeight( "20" );
			myRow.AddInnerHTMLElement( myCell );
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement( mySpan );
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

			// add text with sort arrow
			myAnchor = new HTMLAnchor( "#" );
			myAnchor.AddInnerHTMLString( m_asOwner.GetString(1558, 
					"ptmsgs_portaladminmsgs"));

			if (1 == ((IObjectLockManagerModelRO)m_model).GetSortDirection())
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1562, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}
			else
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1563, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}

			myCell.AddInnerHTMLElement( myAnchor );



			// Fourth sortable header, using message 1559.
			myCell = new HTMLTableCell();
			myCell.SetHeight( "20" );
			myRow.AddInnerHTMLElement( myCell );
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement( mySpan );
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

			// add text with sort arrow
			myAnchor = new HTMLAnchor( "#" );
			myAnchor.AddInnerHTMLString( m_asOwner.GetString(1559, 
					"ptmsgs_portaladminmsgs"));

			if (1 == ((IObjectLockManagerModelRO)m_model).GetSortDirection())
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1562, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}
			else
			{
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
				myAnchor.SetOnClick( "postToSelf(20); return false;" );
				myImage = (HTMLImg) myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(1563, 
						"ptmsgs_portaladminmsgs"));
				myImage.SetAlign("absmiddle");
				myImage.SetBorder("0");
				myAnchor.AddInnerHTMLElement( myImage );
			}

			myCell.AddInnerHTMLElement( myAnchor );



			// add one row per locked object
			HTMLElementCollection myRows = null;

			// The lock list is fetched for the model's current class id. A null result, which
			// GetLockTable returns when there are no locks, leaves the table with only its header
			// row.
			myRows = GetLockTable(((IObjectLockManagerModelRO)m_model).GetLockedItemsFromHashtable(
					((IObjectLockManagerModelRO)m_model).GetClassID()));
			if (null != myRows)
			{
				myTable.AddInnerHTMLElement( myRows );
			}

			result.AddInnerHTMLElement( new HTMLComment("End: Display ObjectLockManagerView") );
		}

		catch (Exception e)
		{
			GeneralHelpers.SetUIError( m_asOwner, OpenLogService.GetComponent( "Portal_Admin" ), 
					"ObjectLockManagerView::Display", e, false, UIErrorLevel.SERIOUS,
					m_asOwner.GetString(1560, 
							"ptmsgs_portaladminmsgs"));
		}
		return result;
	}



	/**
	 * Emits two client functions: CheckAllObjects, called by the check-all box's onclick, and
	 * CheckItem. If building the script throws HTMLException it is logged, and the script holds
	 * whatever had been added before the failure.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		// script for the check-all box and single item selection
		HTMLScript myScript = new HTMLScript("text/javaScript");

		XPStringBuilder sb  = new XPStringBuilder(300);


		try
		{	
			sb.Append("function " + JAVASCRIPT_CHECKALL + "()\n");
			sb.Append("{ \n");
			// The script assumes the page form is named mainform.
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm.in_cb_CheckAll.checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			// Only elements named like the row checkboxes are changed, and disabled ones keep
			// their state. Ticking check-all on a page with three enabled rows and one disabled
			// row therefore ticks only the three.
			sb.Append("    if (frm.elements[i].name == '" + HTMLCHECKBOX_LOCKED + "') \n");
			sb.Append("    { \n");
			sb.Append("       if (frm.elements[i].disabled == false)\n");
			sb.Append("           frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");


			myScript.AddInnerHTMLString  (sb.ToString());


			// CheckItem sets the value of the element named strItemName to 1; nothing in this view
			// calls it.
			sb = new XPStringBuilder(200);
			sb.Append("function CheckItem(strItemName)\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");			
			sb.Append("  frm.elements[strItemName].value = 1;\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());

		}
		catch  (HTMLException he )
		{
			log.Error(he, "ObjectLockManagerView::DisplayJavascript The following error occured when trying to display the JavaScript: "
					+ he.getMessage());
		}

		return myScript;
	}




	/**
	 * Turns the sorted lock array into one table row per lock, in array order. It returns null
	 * when arrLocks is null or holds no items. Any failure while building a row is logged and
	 * rethrown as an XPException carrying localized message 1561, which Display catches and
	 * reports.
	 */
	public HTMLElementCollection GetLockTable(PTSortedArrayWrapper arrLocks )
	{

		HTMLElementCollection result = null;

		if (null != arrLocks)
		{
			int intRowCount = arrLocks.GetCount();
			// The collection is only created when there is at least one row, and the loop below
			// then runs zero times for an empty array, so an empty array yields null, not an empty
			// collection.
			if (0 != intRowCount)
			{
				result = new HTMLElementCollection();
			}




			try
			{
				for (int k = 0; k < intRowCount; k++)
				{
					HTMLTableRow myRow = new HTMLTableRow();
					result.AddInnerHTMLElement( myRow );
					// Rows alternate backgrounds starting from index 0: rows 0 and 2 get
					// LIST_ITEM_TWO_BG, rows 1 and 3 get LIST_ITEM_ONE_BG.
					if ( k % 2 == 1)
					{
						myRow.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG);
					}
					else
					{
						myRow.SetStyleClass( PTStyleClass.LIST_ITEM_TWO_BG );
					}

					HTMLTableCell myCell = new HTMLTableCell();
					myCell.SetAlign( "center" );
					myCell.SetVAlign( "middle" );
					myCell.SetWidth( "20" );
					myCell.SetStyleClass( PTStyleClass.FORM_CHECKBOX_TEXT );
					myRow.AddInnerHTMLElement( myCell );

					HTMLInput myInput = new HTMLInput( HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_LOCKED,  
							m_asOwner.GetString(1553, 
									"ptmsgs_portaladminmsgs") );
					// The checkbox value is the row's position in arrLocks as text, so the third
					// row posts "2". A posted value identifies a lock only against this same
					// ordering of the array.
					myInput.SetValue(XPConvert.ToString(k));
					myCell.AddInnerHTMLElement( myInput );

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement( myCell );
					myCell.SetHeight( "20" );
					myCell.SetWidth("100%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					HTMLSpan mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					// Each of the four data cells pulls one field from row k by a numeric column
					// key. Text fields are added HTML-encoded, so characters in lock data cannot
					// alter the page markup.
					mySpan.AddInnerHTMLEncodedString( (String)arrLocks.GetItem(k, 16 ) );
					myCell.AddInnerHTMLElement( mySpan );

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement( myCell );
					myCell.SetHeight( "20" );
					myCell.SetWidth("100%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLEncodedString( (String)arrLocks.GetItem(k, 131072));
					myCell.AddInnerHTMLElement( mySpan );

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement( myCell );
					myCell.SetHeight( "20" );
					myCell.SetWidth("100%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					// The acquired time is formatted with the current user's personal date-time
					// format. The formatted string is added without encoding, unlike the text
					// columns.
					XPDateTime dtAcquired = (XPDateTime)arrLocks.GetItem(k, 262144);
					XPDateFormat dtFmt = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
					mySpan.AddInnerHTMLString(dtFmt.Format(dtAcquired));
					myCell.AddInnerHTMLElement( mySpan );


					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement( myCell );
					myCell.SetHeight( "20" );
					myCell.SetWidth("100%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
					mySpan.AddInnerHTMLEncodedString( (String)arrLocks.GetItem(k, 65536));
					myCell.AddInnerHTMLElement( mySpan );

				}
			}
			catch (Exception e)
			{
				log.Error(e, "ObjectLockManagerView::GetLockTable The following error occured when trying to display the HTML: "
						+ e.getMessage());
				throw new XPException(m_asOwner.GetString(1561, 
						"ptmsgs_portaladminmsgs"), e);
			}

		}

		return result;


	}



	/**
	 * Returns the constant view name, not a name derived from the runtime class, so subclasses
	 * report the same name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}





}
