/*
 * Renders a popup that lets the user pick one entry from the names and types the settings model
 * reports as undisplayed, or tick a box to add all of them, and then hands the choice back to the
 * window that opened it. Display builds a two-column table with a header row, a select row, a
 * checkbox row, a spacer row and an OK/Cancel row. DisplayJavascript supplies the script the OK
 * button calls. That script copies the select value and checkbox state into the opener's form,
 * sets its post code, submits it and closes the popup. The control names used in the HTML and in
 * the script must stay identical.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class IndexingStatusPopUpView extends EditorView
{
    /**
     * Shared by all instances; the catch block in Display writes here before rethrowing.
     */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Admin" ), "com.lansadex.portalpages.admin.serversettings.searchcluster.IndexingStatusPopUpView" ); 
    
    public static final String STR_MVC_CLASS_NAME = "IndexingStatusPopUp";
    public static final String HTMLBUTTON_OK = "in_bu_ok";
    public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";
    /**
     * These control names appear both in the generated HTML and as literal identifiers inside
     * DisplayJavascript, so renaming one without the other breaks the copy into the opener's form.
     */
    public static final String SELECT_NAME = "in_se_AddCategorySelect";
    public static final String EMPTY = "";
    public static final String CHECKBOX_ADD_ALL = "in_cb_addAllUnused";
    
    PTStyleClass m_styleListItem = null;
    
    private static final String PORTAL_ADMIN_MSGS = "ptmsgs_portaladminmsgs";
    
    /**
     * Returns a new instance on each call, never this one.
     */
    public Object Create()
    {
        return new IndexingStatusPopUpView();
    }

    @Override
    public HTMLElement Display( )
    {
        // The table is attached to this collection before it is filled, so every row added later
        // still ends up in the returned result.
        HTMLElementCollection result = new HTMLElementCollection();
        
        try
        {
            //Setup General Table config
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth( "100%" );
            myTable.SetBorder( "0" );
            myTable.SetCellPadding( "5" );
            myTable.SetCellSpacing( "0" );
            
            // get ref to model
            SearchServerSettingsEditorModel m = (SearchServerSettingsEditorModel)GetModel();
            
            XPArrayList unused;
            
            
            //Render the header row with an object header ----------------------------------------------------
            HTMLTableRow myRow = new HTMLTableRow();
            myRow.SetStyleClass( PTStyleClass.OBJECT_HEADER_BG );
            myTable.AddInnerHTMLElement( myRow );
            //------------------------------------------------------------------------------------------------

            //get header cell and place title table in cell
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetWidth( "100%" );
            // Spans both columns because the select and checkbox rows below each pair a label cell
            // with a control cell.
            myCell.SetColSpan( "2" );
            myRow.AddInnerHTMLElement( myCell );         
            //add a span holding the header text to our table cell
            HTMLSpan span = new HTMLSpan();
            span.SetStyleClass( PTStyleClass.OBJECT_HEADER );
            span.AddInnerHTMLString( m_asOwner.GetString( 2521, PORTAL_ADMIN_MSGS ) );            
            myCell.AddInnerHTMLElement( span );

            //Render select box container drop down table
            myRow = new HTMLTableRow();
            myRow.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
            myTable.AddInnerHTMLElement( myRow );

            myCell = new HTMLTableCell();
            myCell.SetStyleClass( PTStyleClass.OBJECT_SUBHEAD );
            myRow.AddInnerHTMLElement( myCell );
            // Right-aligned so the label sits against the control in the neighbouring cell.
            myCell.SetAlign( "right" );
            myCell.AddInnerHTMLString( m_asOwner.GetString( 2522, PORTAL_ADMIN_MSGS ) );
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement( myCell );      

            // The select is attached before its options are added; options appear in the order the
            // model's list enumerates them.
            HTMLSelect select = new HTMLSelect( IndexingStatusPopUpView.SELECT_NAME, IndexingStatusPopUpView.EMPTY );     
            select.SetStyleClass( PTStyleClass.FORM_SELECT_TEXT );
            myCell.AddInnerHTMLElement( select );
            
            // Needs the cast to the concrete model class made above, since this method is not
            // among the getters ISearchServerSettingsEditorModelRO declares. If the model is
            // another implementation, the cast fails and the catch block reports it.
            unused = m.GetUndisplayedNamesAndTypes();
            IXPEnumerator xpEnumerator = unused.GetEnumerator();
            // Each entry is an IndexingCount; an empty list yields a select with no options.
            while(xpEnumerator.MoveNext())
            {
                SearchServerSettingsEditorModel.IndexingCount ic = (SearchServerSettingsEditorModel.IndexingCount)xpEnumerator.GetCurrent();
                // The option shows the class name but submits the class id, so the opener's form
                // receives the id. For example, an entry named Documents with id 18 renders the
                // text Documents and the value 18.
                HTMLOption option = new HTMLOption( ic.GetClassName () );
                option.AddInnerHTMLString( ic.GetClassName() );
                option.SetValue( XPConvert.ToString(ic.GetClassId()));
                select.AddInnerHTMLElement( option );
            }

            //Render table cell to hold 'Select All unused?' checkbox ----------------------------------------------------------------------
            myRow = new HTMLTableRow();
            myRow.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
            myTable.AddInnerHTMLElement( myRow );

            myCell = new HTMLTableCell();
            myCell.SetStyleClass( PTStyleClass.OBJECT_SUBHEAD );
            myRow.AddInnerHTMLElement( myCell );
            myCell.AddInnerHTMLString( this.m_asOwner.GetString( 2523, PORTAL_ADMIN_MSGS ) );
            myCell.SetAlign( "right" );
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement( myCell );
            // 2 = checkbox input
            HTMLInput myInput = new HTMLInput( 2, CHECKBOX_ADD_ALL, EMPTY, EMPTY );
            // The script reads this box's checked state, not its empty value.
            myCell.AddInnerHTMLElement( myInput );
            
            //Render empty cell----------------------------------------------------------
            myRow = new HTMLTableRow();
            // Spacer row with a single cell, placed between the checkbox row and the buttons.
            myTable.AddInnerHTMLElement( myRow );
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            //--------------------------------------------------------------------
            
            
            //Render the OK/Cancel button row ---------------------------------------------------------
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement( myRow );    
            
            //--------------------------------------------------------------------
            
            //render ok button cell
            myCell = new HTMLTableCell();
            myCell.SetHeight( "20" );
            myCell.AddInnerHTMLString( " " );
            myRow.AddInnerHTMLElement( myCell );   
            
            // 1 = button input
            myInput = new HTMLInput( 1, HTMLBUTTON_OK, EMPTY, EMPTY );
            
            myCell.SetAlign( "right" );
            myInput.SetValue( m_asOwner.GetString( 2524, PORTAL_ADMIN_MSGS ) );
            myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
            // Calls DoPostToSelf from DisplayJavascript; return false cancels the button's default
            // click action.
            myInput.SetOnClick( "DoPostToSelf(61); return false;" );
            myCell.AddInnerHTMLElement( myInput ); 
            
            //render cancel button cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement( myCell );        
            myInput = new HTMLInput( 1, HTMLBUTTON_CANCEL, EMPTY, EMPTY );
            myCell.SetAlign( "left" );
            myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
            myInput.SetValue( m_asOwner.GetString( 2525, PORTAL_ADMIN_MSGS ) );
            // Cancel only closes the popup, so nothing is written to or posted by the opener.
            myInput.SetOnClick( "window.close(); return false; " );
            myCell.AddInnerHTMLElement( myInput );  
            
            //----------------------------------------------------------------------------------------------------------------------

            
        }     
        catch(Exception e)
        {
            // Any failure while building the table, including a failed model cast, is logged with
            // its message and rethrown as XPException carrying a localized message. As a result,
            // no partial table is returned.
            log.Error(e, "SearchServerSettingsPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(this.m_asOwner.GetString(174, "ptmsgs_portalcommonmsgs"), e);
        }
        
        return result;
    }
    
    public String GetName()
    {
        return IndexingStatusPopUpView.STR_MVC_CLASS_NAME;
    }
    
    //convenience cast base method to cast type
    @Override
    protected ISearchServerSettingsEditorModelRO GetModel()
    {
        // Narrows the base model to the settings read-only interface; Display still casts further
        // to the concrete class.
        return (ISearchServerSettingsEditorModelRO)m_model;
    }
    
    public HTMLScript DisplayJavascript( )
    {        
        // One script block carries both functions, DoPostToSelf and CheckBoxValue.
        HTMLScript myScript = new HTMLScript("text/javaScript");
        XPStringBuilder sb = new XPStringBuilder( 200 );
        sb.Append( "function DoPostToSelf(code)\n" );
        sb.Append( "{\n" );
        
        //Make sure we didn't navigate away from the originating window
        sb.Append( "   if(window.opener != null && window.opener.mainform != null) {\n" );
        
        //post the event code back to the opener
        sb.Append( "       window.opener.mainform.in_hi_PostToSelf.value= code;\n");
        
        // Sets 'true' only when the box is ticked; an unticked box leaves the opener's field at
        // whatever value it already had.
        sb.Append( "       if(window.mainform.in_cb_addAllUnused.checked) window.opener.mainform.in_cb_addAllUnused.value = 'true';\n" );
        
        //pass the selected category to the opener
        sb.Append( "       window.opener.mainform.in_se_AddCategorySelect.value = window.mainform.in_se_AddCategorySelect.value;\n");
       
        //submit it
        sb.Append( "       window.opener.mainform.submit();\n" );
        
        //close this window
        sb.Append( "       window.close();\n" );
        
        //close the above if statement
        sb.Append( "   }\n");
        
        //close function
        sb.Append( "}\n" );

        // Writes 'true' or 'false' to the opener's field from this popup's checkbox, which also
        // covers the unticked case that DoPostToSelf leaves alone.
        sb.Append( "function CheckBoxValue()\n{\n" );
        sb.Append( "       if(window.mainform.in_cb_addAllUnused.checked) \n" );
        sb.Append( "            window.opener.mainform.in_cb_addAllUnused.value = 'true';\n" );
        sb.Append( "       else\n" );
        sb.Append( "            window.opener.mainform.in_cb_addAllUnused.value = 'false';\n" );
        sb.Append( "}\n" );

        
        // The whole text is added as one string, so the function bodies appear exactly as appended
        // above.
        myScript.AddInnerHTMLString( sb.ToString() );
        
        
        return myScript;
    }



}
