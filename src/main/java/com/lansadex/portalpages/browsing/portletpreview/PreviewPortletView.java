/*
 * Builds the HTML for a portlet preview window: a header bar showing the portlet name with add,
 * description and close controls, and a body showing the previewed portlet's content. Init must
 * run before any Display method, because every builder reads the model and owning activity space
 * it stores. Display wraps DisplayBar and DisplayPortlet wraps showPreview. Both catch any
 * exception, log it, and return an error table instead. Which controls, messages and scripts
 * appear depends on the model's access flags, the kind of preview page (selection, invite or
 * search), the alignment and whether the portlet is already checked.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityView;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The View portion of the preview portlet Model View Controller
 */
public class PreviewPortletView implements IView
{
    /** Class Log Service */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing" ), 
            "com.lansadex.portalpages.browsing.portletpreview.PreviewPortletView" );

	/** Preview Portlet Model/View/Controller class name */
	public static final String STR_MVC_CLASS_NAME = "PreviewPortlet";

	/**
	 * Owning activity space, set by Init; it supplies localized strings, configured script URLs,
	 * links and other registered views.
	 */
	private AActivitySpace m_asOwner;

	/**
	 * Read-only model set by Init. GetIntrinsicPortletContent also casts it to the concrete
	 * PreviewPortletModel, so intrinsic previews need that class here.
	 */
	private IPreviewPortletModelRO m_asModel;

    /**
     * Factory method that returns a new, uninitialized view; Init must still be called on the
     * returned instance before it can render.
     */
    public Object Create()
    {
        return new PreviewPortletView();
    }
    
    // Form Field Objects
	public static String HTMLINPUT_ADD = "in_bu_add";

	public static String HTMLINPUT_CLOSE = "in_bu_close";

	public static String HTMLINPUT_DESCRIPTION = "in_bu_description";

	/**
	 * Form field name of the page pull-down built by CreatePageMenu. Its submitted value is a page
	 * ID, or "0" when the prompt option is left selected.
	 */
	public static String HTMLSELECT_PAGEMENU = "in_se_pageMenu";

	public PreviewPortletView()
	{
	}
	
    /**
     * Displays the Bar for the Preview Portlet container.
     * @return HTMLTable
     */
    public HTMLElement Display()
	{
		// Outer full-width table with a single cell that holds the bar; nothing is added to it
		// unless DisplayBar returns without throwing.
		HTMLTable htmlMain = new HTMLTable();
		HTMLTableRow htrMain = new HTMLTableRow();
		HTMLTableCell htcMain = new HTMLTableCell();
	
		htmlMain.SetBorder( "0" );
		htmlMain.SetCellPadding( "4" );
		htmlMain.SetCellSpacing( "0" );
		htmlMain.SetWidth( "100%" );
	
		try
		{
		    htcMain.AddInnerHTMLElement( DisplayBar() );
			htrMain.AddInnerHTMLElement( htcMain );
			htmlMain.AddInnerHTMLElement( htrMain );
			return htmlMain;
		}
		catch ( Exception e )
		{
			log.Error( e, "PreviewPortletView.Display()" );
		
			// If you had a problem there is an error message
			HTMLTable htmlError = new HTMLTable();
			HTMLTableRow htrError = new HTMLTableRow();
			HTMLTableCell htcError = new HTMLTableCell();
			HTMLBr htbBR = new HTMLBr();
			try
			{
				htmlError.AddInnerHTMLElement( htrError );
				htrError.AddInnerHTMLElement( htcError );
				// The error cell holds a localized heading, a line break and the exception text.
				// If building it throws HTMLException, that is logged and the partly filled table
				// is still returned.
				htcError.AddInnerHTMLString( m_asOwner.GetString( 622, "ptmsgs_portalbrowsingmsgs" ) );
				htcError.AddInnerHTMLElement( htbBR );
				htcError.AddInnerHTMLString( e.getMessage() );
			}
			catch ( HTMLException he )
			{
				log.Error( he, "Error displaying error." );
			}
	
			return htmlError;
		}
	}
	
    /**
     * Displays the portlet content for the Preview Portlet container.
     * @return HTMLTable
     */
    public HTMLElement DisplayPortlet()
	{
		HTMLTable htmlMain = new HTMLTable();
		HTMLTableRow htrMain = new HTMLTableRow();
		HTMLTableCell htcMain = new HTMLTableCell();
	
		htmlMain.SetBorder( "0" );
		htmlMain.SetCellPadding( "4" );
		htmlMain.SetCellSpacing( "0" );
		htmlMain.SetWidth( "100%" );
	
		try
		{
		    // showPreview throws XPException carrying a localized message when fetching content
		    // fails, so the catch below puts that message into the error table.
		    htcMain.AddInnerHTMLElement( showPreview() );
			htrMain.AddInnerHTMLElement( htcMain );
			htmlMain.AddInnerHTMLElement( htrMain );
			return htmlMain;
		}
		catch ( Exception e )
		{
			log.Error( e, "PreviewPortletView.Display()" );
		
			// If you had a problem there is an error message
			HTMLTable htmlError = new HTMLTable();
			HTMLTableRow htrError = new HTMLTableRow();
			HTMLTableCell htcError = new HTMLTableCell();
			HTMLBr htbBR = new HTMLBr();
			try
			{
				htmlError.AddInnerHTMLElement( htrError );
				htrError.AddInnerHTMLElement( htcError );
				htcError.AddInnerHTMLString( m_asOwner.GetString( 622, "ptmsgs_portalbrowsingmsgs" ) );
				htcError.AddInnerHTMLElement( htbBR );
				htcError.AddInnerHTMLString( e.getMessage() );
			}
			catch ( HTMLException he )
			{
				log.Error( he, "Error displaying error." );
			}
	
			return htmlError;
		}
	}
	
	/**
	 * Returns a script element whose content depends on select access and page kind; on invite and
	 * search pages with access, the element is returned empty.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = new HTMLScript( "text/javascript" );
	
		if ( m_asModel.UserHasSelectAccess() )
		{
			if ( m_asModel.IsPortletSelectionPreviewPage() )
			{
				// If javascript override has already been set, do not override it with updateParent.
				if ( null == m_asModel.GetAddPortletJavaScriptOverride() )
                {
                        // Loads updateParent.js, which defines the updateParent call that
                        // CreateAddButton uses when no override function is set.
                        script.SetSrc( ConfigHelper.GetPortalImageServerJavaScriptURL( m_asOwner ) + "updateParent.js" );
                }
			}
			else
			// preview invitation both fall here
			{
			    // no javasript
			    log.Info( "No JavaScript for Portlet Preview or Invitation.");
			}
		}
		else
		{
			// If user has no select access, show an alert
			try
			{
				// Users without select access get a browser alert with a localized message as soon
				// as the script runs.
				script.AddInnerHTMLString( "alert('" + m_asOwner.GetString( 615, "ptmsgs_portalbrowsingmsgs" ) + "')" );
			}
			catch ( HTMLException he )
			{
				log.Error( he, "Error displaying javascript." );
			}
	
		}
	
		return script;
	}
	
    public String GetName()
    {
        return PreviewPortletView.STR_MVC_CLASS_NAME;
    }
    
    /**
     * Must run before rendering. The model cast fails with ClassCastException unless the model
     * implements IPreviewPortletModelRO.
     */
    public void Init( IModelRO model, AActivitySpace asOwner )
    {
        m_asModel = (IPreviewPortletModelRO)model; 
        m_asOwner = asOwner;
    }
    
	/**
	 * Builds the bar in one table: a header row with the localized label and the HTML-encoded
	 * portlet name, a control row, and, if the portlet is already on the page, a third row with
	 * that message.
	 */
	private HTMLTable DisplayBar()
	{
		// The table
		HTMLTable htmlL2Nav = new HTMLTable();
		HTMLTableRow htr = new HTMLTableRow();
		htmlL2Nav.AddInnerHTMLElement( htr );
		HTMLTableCell htcNav = new HTMLTableCell();
		htr.AddInnerHTMLElement( htcNav );
	
		// make sure we take highest priority in resizing
		htcNav.SetAutoFit( true );
		htcNav.SetAlign( "left" );
		htcNav.SetStyleClass( PTStyleClass.BAN_HEADER );
	
		// we use html encode to display the string on HTML page
		htcNav.AddInnerHTMLString( m_asOwner.GetString( 1617, "ptmsgs_portalbrowsingmsgs" ) + ( "&nbsp;" + XPHttpUtility.HtmlEncode( m_asModel.GetPortletName() ) ) );
	
	
		//build the buttons and the page search menu
		HTMLInput htbu_Add = null;
		HTMLSelect htse_PageMenu = null;

		// The alignment value is read once for the control choice; later checks read it again from
		// the model.
		int nAlignment = m_asModel.GetPortletAlignment();
	
		// Chooses at most one add control. The page menu needs select access, My Page access, an
		// alignment other than 3, 4 or 5, and an invite or search preview page. Otherwise, a
		// selection preview page with select access gets the Add button.
		if ( ( m_asModel.UserHasSelectAccess() ) 
		    && ( 3 != nAlignment ) 
		    && ( 4 != nAlignment ) 
		    && ( 5 != nAlignment ) 
		    && (m_asModel.IsPortletInvitePage() || m_asModel.IsPortletSearchPreviewPage()) 
		    && ( m_asModel.UserHasMyPageAccess() ) )
		{
			htse_PageMenu = new HTMLSelect( HTMLSELECT_PAGEMENU, "pageMenu" );
			CreatePageMenu( htse_PageMenu );
		}
		else if ( m_asModel.UserHasSelectAccess() && m_asModel.IsPortletSelectionPreviewPage() )
		{
			htbu_Add = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_ADD, "add", m_asOwner.GetString( 610, "ptmsgs_portalbrowsingmsgs" ) );
			CreateAddButton( htbu_Add );
		}
	
		// The constructor's label is replaced by SetValue below; clicking the button closes the
		// popup window itself.
		HTMLInput htbu_Close = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_CLOSE, "close", m_asOwner.GetString( 612, "ptmsgs_portalbrowsingmsgs" ) );
		String strOnClickClose = "self.close()";
		htbu_Close.SetValue( m_asOwner.GetString( 1333, "ptmsgs_portalbrowsingmsgs" ) );
		htbu_Close.SetOnClick( strOnClickClose );
		htbu_Close.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
	
		// This is the same table object as htmlL2Nav, so the styling applies to the whole bar and
		// new rows go below the header row.
		HTMLTable htmlPreviewBar = htmlL2Nav;
		htmlPreviewBar.SetStyleClass( PTStyleClass.BAN_HEADER_BG );
		htmlPreviewBar.SetBorder( "0" );
		htmlPreviewBar.SetCellPadding( "4" );
		htmlPreviewBar.SetCellSpacing( "0" );
		htmlPreviewBar.SetWidth( "100%" );
		htmlPreviewBar.SetHeight( "40" );
	
		HTMLTableRow htmlRow = new HTMLTableRow();
		htmlPreviewBar.AddInnerHTMLElement( htmlRow );

		HTMLTableCell cellAlreadyHasPortlet = new HTMLTableCell();
	
		htmlRow.SetStyleClass( PTStyleClass.ACTIONBAR_BAN_BG );
	
		boolean bAlreadyHasPortlet = false;
	
		// Only alignments 1 and 2 pass; other values are just logged, the bar is still built and
		// the already-added check is skipped.
		if ( ( m_asModel.GetPortletAlignment() != 1 ) && ( m_asModel.GetPortletAlignment() != 2 ) )
		{
			log.Error( "Error Displaying Preview Portlet: Alignment must be wide or narrow" );
		}
		else
		{
			//if the portlet has already been added to the page, say so.
			if ( (m_asModel.IsPortletSelectionPreviewPage() || m_asModel.IsPortletInvitePage() || m_asModel.IsPortletSearchPreviewPage() )
				&& m_asModel.IsPortletChecked() )
			{
				cellAlreadyHasPortlet.SetAlign( "left" );
				cellAlreadyHasPortlet.SetStyleClass( PTStyleClass.ACTIONBAR_BAN_TEXT );
				cellAlreadyHasPortlet.AddInnerHTMLString( "&nbsp;" );
				cellAlreadyHasPortlet.AddInnerHTMLString( m_asOwner.GetString( 619, "ptmsgs_portalbrowsingmsgs" ) );
				bAlreadyHasPortlet = true;
			}
			if ( m_asModel.GetPortletAlignment() == 1 )
				{
					log.Debug( "Displaying Preview Narrow Portlet" );
			}
		else
			{
				log.Debug( "Displaying Preview Wide Portlet" );
		}
    }
	
		HTMLTableCell htmlCellButton = new HTMLTableCell();
		htmlRow.AddInnerHTMLElement( htmlCellButton );
		htmlCellButton.SetAlign( "left" );
		htmlCellButton.SetAutoFit( true );
		
		// only show the add controls if the portlet is not already on the page
		if ( !bAlreadyHasPortlet )
		{
			if ( m_asModel.IsPortletInvitePage() || m_asModel.IsPortletSearchPreviewPage() )
			{
				htmlCellButton.AddInnerHTMLElement( htse_PageMenu );
				htmlCellButton.AddInnerHTMLString( "&nbsp;" );
				htmlCellButton.AddInnerHTMLString( "&nbsp;" );
			}
			else if ( m_asModel.IsPortletSelectionPreviewPage() )
			{
				htmlCellButton.AddInnerHTMLElement( htbu_Add );
				htmlCellButton.AddInnerHTMLString( "&nbsp;" );
			}
		}
	
		// Button to view description in a popup window
		HTMLInput htbu_Description = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_DESCRIPTION, "description", m_asOwner.GetString( 1331, "ptmsgs_portalbrowsingmsgs" ) );
		htmlCellButton.AddInnerHTMLElement( htbu_Description );
		String sDesc = m_asOwner.GetString( 1332, "ptmsgs_portalbrowsingmsgs" );
		String sTruncDesc;
		// Both alignments truncate the label with length 23. The full text goes into the tooltip
		// only when truncation changed the length.
		if ( m_asModel.GetPortletAlignment() == 1 )
		{
			sTruncDesc = GeneralHelpers.TruncateLongString( sDesc, 23, false );
		}
		else
		{
			sTruncDesc = GeneralHelpers.TruncateLongString( sDesc, 23, false );
		}
		htbu_Description.SetValue( sTruncDesc );
		if ( sDesc.length() != sTruncDesc.length() )
		{
			htbu_Description.SetTitle( sDesc );
		}
	    // This prefix is put in front of the PTWindowUtil call in the onclick so it targets the
	    // jsutil include for the configured version.
	    String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix( "jsutil" );
	    
		htbu_Description.SetStyleClass( PTStyleClass.FORM_EDITOR_BTN_TEXT );
		// Link to the cached activity space showing the PreviewPortletDescPopup page, opened
		// through PTWindowUtil.openWindow under the window name PUWEBDIALOG.
		ASURL descUrl = new ASURL(m_asOwner);
		descUrl.SetLinkGetCachedSpace(m_asOwner);
		descUrl.SetDisplayPage( "PreviewPortletDescPopup" );
	
		htbu_Description.SetOnClick( strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + descUrl.GetURLAsString() + "','PUWEBDIALOG',200,450,false)" );
	
		// spacer
		htmlCellButton.AddInnerHTMLString( "&nbsp;" );
		htmlCellButton.AddInnerHTMLElement( htbu_Close );
	
		// The cell was filled earlier but only attached here, so the already-added message shows
		// on its own row below the buttons.
		if ( bAlreadyHasPortlet )
		{
			// make a new row and put the message there
			htmlRow = new HTMLTableRow();
			htmlPreviewBar.AddInnerHTMLElement( htmlRow );
			htmlRow.SetStyleClass( PTStyleClass.ACTIONBAR_BAN_BG );
	
			cellAlreadyHasPortlet.SetAutoFit( true );
			htmlRow.AddInnerHTMLElement( cellAlreadyHasPortlet );
    }
	
		return htmlPreviewBar;
	}
	
	/**
	 * Sets the Add button's label, tooltip, style and onclick. With an override function name F
	 * and portlet ID 42, the click runs F(42, self). Without one, index 3 gives
	 * updateParent(3,'mainform.in_cb_Object','self').
	 */
	private void CreateAddButton( HTMLInput htbu_Add )
	{
		String sOnClick;
		if ( null != this.m_asModel.GetAddPortletJavaScriptOverride() )
		{
			sOnClick = m_asModel.GetAddPortletJavaScriptOverride() + "(" + m_asModel.GetPortletID() + ", self)";
		}
		else
		{
			sOnClick = "updateParent(" + m_asModel.GetPortletIndex() + ",'" + "mainform" + "." + "in_cb_Object" + "','self')" ;
		}

		// Label truncated the same way as the description button, with the full text as tooltip
		// only if it was shortened.
		String sAdd = m_asOwner.GetString( 611, "ptmsgs_portalbrowsingmsgs" );
	
		String formatLabel;
		if ( m_asModel.GetPortletAlignment() == 1 )
		{
			formatLabel = GeneralHelpers.TruncateLongString( sAdd, 23, false );
		}
		else
		{
			formatLabel = GeneralHelpers.TruncateLongString( sAdd, 23, false );
		}
		
		htbu_Add.SetValue( formatLabel );
		if ( sAdd.length() != formatLabel.length() )
		{
			htbu_Add.SetTitle( sAdd );
		}
	
		htbu_Add.SetOnClick( sOnClick );
	
		htbu_Add.SetStyleClass( PTStyleClass.FORM_EDITOR_BTN_TEXT);
	}
	
	/**
	 * Fills the page pull-down with a prompt followed by one option per page in the model's query
	 * result.
	 */
	private void CreatePageMenu( HTMLSelect pageMenu )
	{
		String sOnChange = "postToSelf(2);";
		
	
	
		pageMenu.SetStyleClass( PTStyleClass.FORM_PULLDOWN_TEXT );
		// The guard skips posting while the prompt at index 0 is selected, so only a real page
		// choice triggers postToSelf(2).
		pageMenu.SetOnChange( "if (selectedIndex > 0) " + sOnChange);
	
		//Add the prompt option
		HTMLOption opPrompt = new HTMLOption( "" );
		pageMenu.AddInnerHTMLElement( opPrompt );
		opPrompt.AddInnerHTMLString( m_asOwner.GetString( 1618, "ptmsgs_portalbrowsingmsgs" ) );
		opPrompt.SetValue( "0" );
		opPrompt.SetSelected( true );
	
		//Add the user's additional pages as options
		IASQueryResult myPages = m_asModel.GetMyPages();
		
		// Column 1 is converted to an integer and then back to a string for the option value, and
		// column 16 is HTML-encoded as the label. An empty result leaves only the prompt.
		for ( int i = 0; i < myPages.GetCount(); i++ )
		{
			int nPageID = XPConvert.ToInteger( myPages.GetFields( i, 1 ) );
			String strPageName = (String)myPages.GetFields( i, 16 );
			String strID = XPConvert.ToString( nPageID );

			HTMLOption hopPageMenu = new HTMLOption(strID );
			hopPageMenu.AddInnerHTMLString( XPHttpUtility.HtmlEncode( strPageName ) );

			pageMenu.AddInnerHTMLElement( hopPageMenu );
    }
	}

	/**
     * Converts the array returned from GetPortletHTMLText() into HTML
     * of the intrinsic portlet's content.
     * @param aContent the markup array representing the intrinsic portlet's content
     * @return HTMLElement
     */
    private HTMLElement GetIntrinsicPortletContent( Object aContent[][] ) 
    {
        
        // The class name comes from aContent[1][0]. Class "Foo" with portlet ID 42 gives the
        // storage name "Foo42".
        String strPortletClass = (String) aContent[1][0];
        int nPortletID = m_asModel.GetPortletID();
        String strStorageName = strPortletClass + nPortletID;

        PreviewPortletModel myModel = (PreviewPortletModel)m_asModel;
        // The model must register the intrinsic portlet under the storage name before GetView
        // looks the view up by that same name.
        myModel.SetupIntrinsicPortlet(strPortletClass, strStorageName);
        
        IntrinsicPortletView iPortletView = (IntrinsicPortletView)m_asOwner.GetView( strStorageName );
        
        return iPortletView.Display();
    }
	
    /**
     * HTML for the main content of this chooser
     *
     * @return HTMLElement
     */
    private HTMLTable showPreview()
	{
		// Builds the body in order of checks: without read access a localized message, for portlet
		// type 1 another message, for a disabled portlet its disabled message, and otherwise the
		// portlet markup.
		HTMLTable gadgetTable = new HTMLTable();
		HTMLTableRow gadgetRow = new HTMLTableRow();
		HTMLTableCell gadgetRowCell = new HTMLTableCell();
	
		if ( m_asModel.UserHasReadAccess() )
		{
			if ( 1 != m_asModel.GetPortletType() )
			{
				//show the portlet
	
				gadgetTable.SetBorder( "0" );
				gadgetTable.SetCellPadding( "2" );
				gadgetTable.SetCellSpacing( "0" );
	
		    	gadgetTable.SetAlign( "center" );
		  		gadgetTable.SetWidth( "100%" );

				// if the portlet is disabled, we do not want to display the markup.
				// instead, we will display a message.
				if ( !m_asModel.IsPortletEnabled() )
				{
					gadgetRowCell.AddInnerHTMLString( m_asModel.GetPortletDisabledMessage() );
                    PreviewCommunityView.addRowCell(gadgetTable, gadgetRow, gadgetRowCell);
					
					return gadgetTable;
				}
				
				Object objArrMarkup[][] = null;
				try
				{
					// Any failure fetching markup is logged and rethrown as XPException with
					// localized text, which DisplayPortlet turns into its error table.
					objArrMarkup = m_asModel.GetPortletHTMLText();
				}
				catch ( Exception e )
				{
					log.Error( e, "Error Getting Portlet Content" );
					throw new XPException( m_asOwner.GetString( 620, "ptmsgs_portalbrowsingmsgs" ) );
				}
				
				// Intrinsic portlets are rendered through their own registered view; all other
				// markup is merged into a single element by GatewayUtils.
				if ( IntrinsicPortletModel.IsIntrinsicPortlet( objArrMarkup ) )
				{
					try
					{
						gadgetRowCell.AddInnerHTMLElement( GetIntrinsicPortletContent( objArrMarkup ) );
					}
					catch ( Exception e )
					{
						log.Error( e, "Error Getting Intrinsic Portlet Content" );
						throw new XPException( m_asOwner.GetString( 621, "ptmsgs_portalbrowsingmsgs" ) );
					}
            	}
				else 
				{
					gadgetRowCell.AddInnerHTMLElement( GatewayUtils.AddMarkupToSingleElement(m_asOwner, objArrMarkup) );
				}
				
                PreviewCommunityView.addRowCell(gadgetTable, gadgetRow, gadgetRowCell);
			}
			else
			{
				// this portlet type is not previewed; show a message instead
				gadgetRowCell.AddInnerHTMLString( m_asOwner.GetString( 616, "ptmsgs_portalbrowsingmsgs" ) );
                PreviewCommunityView.addRowCell(gadgetTable, gadgetRow, gadgetRowCell);
			}
		}
		else
		{
			gadgetRowCell.AddInnerHTMLString( m_asOwner.GetString( 614, "ptmsgs_portalbrowsingmsgs" ) );
            PreviewCommunityView.addRowCell(gadgetTable, gadgetRow, gadgetRowCell);
		}
	
		return gadgetTable;
	}
}
