package com.lansadex.portalpages.browsing.search.basic;

import com.lansadex.portalpages.browsing.search.advanced.AdvancedSearchDP;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Builds the basic search page. It has a header band with the title and buttons, then a form
 * holding the input box and a preferences link, then help text.
 */
public class BasicSearchView implements IView
{
  public static final String STR_MVC_CLASS_NAME = "BasicSearchView";

  private static final String PORTAL_BROWSING_MSGS = "ptmsgs_portalbrowsingmsgs";

  //the space this view has been initialized over
  protected AActivitySpace _parent;

  // Overridden Object methods --------------------------------------------------------------------------------
  public Object Create()
  {
    return new BasicSearchView();
  }

  public HTMLElement Display()
  {
    //create a SearchFormFactory, which supplies the search form and its javascript
    SearchFormFactory factory = new SearchFormFactory( "basicsearch", "basicsearch",
                                                       _parent, true );

    // This is called before any form, input name or script is taken from the factory.
    factory.ForceBannerSearchDefaults();

    HTMLElementCollection result = new HTMLElementCollection();

    //Add a spacer row
    result.AddInnerHTMLElement( AdvancedSearchDP.makeSpacer( "10", _parent ) );

    // Put the search information into a table
    // Table to wrap search string and button
    HTMLTable table = new HTMLTable();
    // Elements appear in the order they are added. Attaching the table first and filling it
    // afterwards still puts it right after the spacer.
    result.AddInnerHTMLElement( table );
    table.SetCellSpacing( "5" );
    table.SetCellPadding( "5" );
    table.SetWidth( "100%" );

    // define a row
    HTMLTableRow row = new HTMLTableRow();
    row.SetStyleClass( PTStyleClass.DIR_HEADER_BG );
    table.AddInnerHTMLElement( row );

    //Define a new cell and add it to the row
    HTMLTableCell cell = new HTMLTableCell();
    row.AddInnerHTMLElement( cell );
    cell.SetStyleClass( PTStyleClass.DIR_HEADER );

    //Create the new string table
    table = new HTMLTable();
    cell.AddInnerHTMLElement( table );
    table.SetCellSpacing( "0" );
    table.SetCellPadding( "0" );
    table.SetWidth( "100%" );

    //create a yet another row
    row = new HTMLTableRow();
    row.SetStyleClass( PTStyleClass.DIR_HEADER_BG );
    table.AddInnerHTMLElement( row );

    //create another cell to hold the string, add it to the row...
    cell = new HTMLTableCell();
    row.AddInnerHTMLElement( cell );
    cell.SetStyleClass( PTStyleClass.DIR_TEXT );
    cell.SetHeight( "25" );
    cell.SetWidth( "100%" );
    cell.SetVAlign( "middle" );
    cell.SetNoWrap( true );

    HTMLSpan  span = new HTMLSpan();
    span.SetStyleClass( PTStyleClass.DIR_HEADER );
    cell.AddInnerHTMLElement( span );
    span.AddInnerHTMLString(_parent.GetString( 1701,
                                               PORTAL_BROWSING_MSGS ));

    //now create the cell that holds the submit buttons, separately...
    cell = new HTMLTableCell();
    row.AddInnerHTMLElement( cell );
    cell.SetNoWrap(true);
    cell.SetAlign( "right" );
    // This fixed 300 width keeps the buttons from being squeezed, while the text cell takes the
    // rest.
    cell.SetWidth( "300" );
    cell.SetStyleClass( PTStyleClass.BAN_TEXT );

    //Retrieve the submit and reset buttons from the child view
    BasicSearchButtonView bsbv = (BasicSearchButtonView) _parent.GetView( BasicSearchButtonView.STR_MVC_CLASS_NAME );
    // This must come before bsbv.Display, which reads the factory.
    bsbv.SetFactory(factory);
    cell.AddInnerHTMLElement( bsbv.Display() );

    cell.AddInnerHTMLString("&nbsp;");

    result.AddInnerHTMLElement( AdvancedSearchDP.makeSpacer( "5", _parent ) );

    //Now wrap the next stuff in a table to give it some margins.

    HTMLTable wrapperTable = new HTMLTable();
    result.AddInnerHTMLElement(wrapperTable);
    wrapperTable.SetCellSpacing("5");
    wrapperTable.SetCellPadding("5");
    wrapperTable.SetBorder("0");
    wrapperTable.SetWidth("100%");

    //custom rows and cells, for form only..
    HTMLTableRow wrapperRow = new HTMLTableRow();
    HTMLTableCell wrapperCell = new HTMLTableCell();
    wrapperRow.AddInnerHTMLElement(wrapperCell);
    wrapperTable.AddInnerHTMLElement(wrapperRow);

    // Now this whole thing will live in just one form, supplied by the factory

    HTMLForm form = factory.GetForm();
    wrapperCell.AddInnerHTMLElement(form);

    //Now create the prompt itself.

    table = new HTMLTable();
    table.SetCellSpacing( "0" );
    table.SetCellPadding( "3" );
    form.AddInnerHTMLElement( table );

    row = new HTMLTableRow();
    row.SetStyleClass( PTStyleClass.DIR_CONTENT_BG );
    table.AddInnerHTMLElement( row );

    cell = new HTMLTableCell();
    cell.SetHeight( "25" );
    cell.SetVAlign( "middle" );
    row.AddInnerHTMLElement( cell );
    cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
    cell.SetNoWrap(true);
    cell.AddInnerHTMLString(_parent.GetString( 1703,
                                               PORTAL_BROWSING_MSGS ));

    cell = new HTMLTableCell();
    cell.SetHeight( "25" );
    cell.SetVAlign( "middle" );

    //the input box itself;
    HTMLInput input = new HTMLInput( HTMLInputTypes.TEXT_TYPE,
                                     factory.GetInputBoxName(),
                                     "portletsearchbox" );

    String keyDown = factory.GetInputBoxOnKeyDown();
    // A key handler is attached only when the factory supplies one.
    if ( null != keyDown )
      input.SetOnKeyDown(keyDown);

    input.SetSize("32");
    input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT );

    cell.AddInnerHTMLElement( new HTMLGenericElement( " " ));
    cell.AddInnerHTMLElement( input );
    row.AddInnerHTMLElement( cell );

    cell = new HTMLTableCell();
    cell.SetHeight( "25" );
    cell.SetVAlign( "middle" );
    cell.SetAlign( "right" );
    cell.SetWidth( "100%" );
    cell.SetNoWrap(true);
    cell.AddInnerHTMLString( " " );

    // Right-aligned link to the search preferences, on the same row as the input.
    ASURL url = GetSearchPrefsURL( _parent );
    cell.AddInnerHTMLElement( url.GetURLAsHTMLElement() );
    row.AddInnerHTMLElement( cell );

    result.AddInnerHTMLElement( AdvancedSearchDP.makeSpacer( "30", _parent ));
    result.AddInnerHTMLElement( AdvancedSearchDP.MakeSearchHelpText( _parent ) );

    return result;
  }

  public HTMLScript DisplayJavascript()
  {
    // This view contributes no separate script block.
    return null;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    //save the parent space into a member variable to use when we need it.
    _parent = parent;
  }

  //generates an anchor targetted to the BasicSearchAS.
  public static ASURL GetBasicSearchURL( AActivitySpace space )
  {
    ASURL url = new ASURL( space );
    url.SetLinkCreateNewSpace( BasicSearchAS.STR_MVC_CLASS_NAME, space );
    url.AddInnerHTMLString( space.GetString( 1700,
        PORTAL_BROWSING_MSGS ));
    return url;
  }

  //generates an anchor that points to the search preferences dialog.
  public static ASURL GetSearchPrefsURL( AActivitySpace space )
  {
    ASURL url = new ASURL( space );
    url.SetLinkCreateNewSpace( "SearchSettings", space );
    // This opens the settings space and starts its editor directly, passing editorType "10".
    url.SetControl( "EditorStart" );
    url.AddControlArgument( "editorType",
                            "10" );
    url.AddInnerHTMLString(space.GetString( 1704,
        PORTAL_BROWSING_MSGS ));
    return url;
  }
}
