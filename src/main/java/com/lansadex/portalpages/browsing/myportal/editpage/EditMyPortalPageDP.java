package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.common.editpage.IPageLayoutModelRO;
import com.lansadex.portalpages.common.editpage.PageLayoutAlternateView;
import com.lansadex.portalpages.common.editpage.PageLayoutView;
import com.lansadex.portalpages.common.editpage.PageNameView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Display page for the edit-page activity space. It works only with an EditMyPortalPageAS owner.
 */
public class EditMyPortalPageDP extends EditorDP
{
	// Define the MVC class name
	public static final String STR_MVC_CLASS_NAME = "EditMyPortalPage";

	protected EditMyPortalPageAS m_asOwner;

	public EditMyPortalPageDP()
	{
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetEditorTitle();
	}

	// Implement any methods necessary to MVC a display page from a Create and
	// Init method
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// In standard access style the subheader depends on community mode. Otherwise it depends
		// on create mode.
		if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
		{
			// Add the Edit Page subheader text
			if (m_asOwner.IsCommunityEditPage()) {
				return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1075,"ptmsgs_portalbrowsingmsgs"), m_asOwner);
			}
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1501,"ptmsgs_portalbrowsingmsgs"), m_asOwner);
		}
		else
		{
			if (((EditMyPortalPageModel)m_asOwner.GetModel(m_asOwner.m_strModelName)).IsCreateMyPage()) {
				return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1669,"ptmsgs_portalbrowsingmsgs") , m_asOwner);
			}
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1799,"ptmsgs_portalbrowsingmsgs"), m_asOwner);
		}
	}
	
	@Override
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// add the parent's display collection to the results
		result.AddInnerHTMLElement( super.PageDisplay() );

		// create a collection specifically for the content table
		HTMLElementCollection views = new HTMLElementCollection();

		// get the name view's display and add on to the view collection
		views.AddInnerHTMLElement( m_asOwner.GetView( EditMyPortalPageAS.strPageNamePlugInKey ).Display() );

		// Layout views appear only in standard access style. The drag/drop layout itself is not
		// added here but after the form, in DisplayHTMLAfterForm. Only the alternate view goes
		// into the content table.
		if ( AccessStyles.STANDARD == m_asOwner.GetAccessStyle() )
		{
			// add the layout views
			views.AddInnerHTMLElement( EditorView.GetSpacerTable() );
			views.AddInnerHTMLElement( m_asOwner.GetView( "EditPageLayoutHeader" ).Display() );
			if ( !((IPageLayoutModelRO) m_asOwner.GetModel( "PageLayoutPlugIn" )).GetUseDragDropLayout() )
			{
				views.AddInnerHTMLElement( m_asOwner.GetView( "EditPageLayoutAlt" ).Display() );
			}
			
			//If this is a community edit page, then we need to show the relationship
			if (m_asOwner.IsCommunityEditPage())
			{
				views.AddInnerHTMLElement( m_asOwner.GetView( "EditCommunityPage" ).Display() );
			}
		}

		// add the contentTable to the result
		result.AddInnerHTMLElement( CreateContentTable( views, null ) );

		return result;
	}

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// code to move the layout table to the correct position since pages vary
		// slightly.
		// At the same time, we update the layout view so that it knows where it
		// is later.
		int nLayoutTop = GetLayoutTableTop( m_asOwner.IsCommunityEditPage(), m_asOwner );
		((PageLayoutView) m_asOwner.GetView( "EditPageLayout" )).SetLayoutTablePosition( nLayoutTop, EditMyPortalPageAS.LAYOUTTABLE_LEFT );

		HTMLScriptCollection result = new HTMLScriptCollection();

		// add the contents of the views...
		// name display...
		result.AddInnerHTMLElement( ((PageNameView) m_asOwner.GetView( EditMyPortalPageAS.strPageNamePlugInKey )).DisplayJavascriptCollection() );

		// layout - the script depends on whether we're using drag/drop or not...
		result.AddInnerHTMLElement( m_asOwner.GetView( "EditPageLayoutHeader" ).DisplayJavascript() );
		// Only the script of the layout view that is actually rendered is included. The header
		// script is added in either case.
		if ( ((IPageLayoutModelRO) m_asOwner.GetModel( "PageLayoutPlugIn" )).GetUseDragDropLayout() )
		{
			result.AddInnerHTMLElement( ((PageLayoutView) m_asOwner.GetView( "EditPageLayout" )).DisplayJavascriptCollection() );

		}
		else
		{
			result.AddInnerHTMLElement( ((PageLayoutAlternateView) m_asOwner.GetView( "EditPageLayoutAlt" )).DisplayJavascriptCollection() );
		}
		if (m_asOwner.IsCommunityEditPage())
		{
			result.AddInnerHTMLElement( m_asOwner.GetView( "EditCommunityPage" ).DisplayJavascript());
		}

		return result;
	}

	@Override
	public HTMLElementCollection DisplayHTMLAfterForm()
	{
		HTMLElementCollection collection = new HTMLElementCollection();

		// if standard access style and using drag drop layout...
		if ( ((IPageLayoutModelRO) m_asOwner.GetModel( "PageLayoutPlugIn" )).GetUseDragDropLayout()
				&& AccessStyles.STANDARD == m_asOwner.GetAccessStyle() )
		{
			// add a row and cell to hold the view's
			// display...
			HTMLTable myTable = new HTMLTable();
			// Suppresses text selection inside the table in browsers that support onselectstart.
			myTable.SetOnSelectStart( "return false" );
			collection.AddInnerHTMLElement( myTable );
			myTable.SetCellPadding( "0" );
			myTable.SetCellSpacing( "0" );
			myTable.SetBorder( "0" );

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement( myRow );
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement( myCell );
			myCell.AddInnerHTMLElement( m_asOwner.GetView( "EditPageLayout" ).Display() );
		}

		// The parent's after-form content always follows the layout table.
		collection.AddInnerHTMLElement( super.DisplayHTMLAfterForm() );

		return collection;
	}

	// BEGIN STATIC /////////////////////////////////////////////////////////////
	public static int GetLayoutTableTop( boolean bIsCommunityEditPage, AActivitySpace asOwner )
	{
		// Language codes are matched exactly. Any other value, including a region-qualified one,
		// leaves the base offset unchanged.
		String strLang = XPConvert.ToString( PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner) );
		int nLayoutTop = EditMyPortalPageAS.LAYOUTTABLE_TOP;

		// For example, with a base of 226, a community page in "ja" gives 275 and a non-community
		// page in "en" gives 214.
		if ( bIsCommunityEditPage )
		{
			if ( strLang.equals( "ja" ) )
				nLayoutTop += 49;
			else if ( strLang.equals( "zh" ) )
				nLayoutTop += 14;
			else if ( strLang.equals( "ko" ) )
				nLayoutTop += 22;
			else if ( strLang.equals( "fr" ) )
				nLayoutTop += 19;
			else if ( strLang.equals( "de" ) )
				nLayoutTop += 19;
			else if ( strLang.equals( "en" ) )
				nLayoutTop += 7;
			else if ( strLang.equals( "it" ) )
				nLayoutTop += 7;
			else if ( strLang.equals( "pt" ) )
				nLayoutTop += 7;
			else if ( strLang.equals( "es" ) )
				nLayoutTop += 7;
		}
		else
		{
			if ( strLang.equals( "ja" ) )
				nLayoutTop -= 4;
			else if ( strLang.equals( "zh" ) )
				nLayoutTop -= 4;
			else if ( strLang.equals( "ko" ) )
				nLayoutTop -= 10;
			else if ( strLang.equals( "fr" ) )
				nLayoutTop -= 5;
			else if ( strLang.equals( "de" ) )
				nLayoutTop -= 5;
			else if ( strLang.equals( "en" ) )
				nLayoutTop -= 12;
			else if ( strLang.equals( "it" ) )
				nLayoutTop -= 13;
			else if ( strLang.equals( "pt" ) )
				nLayoutTop -= 14;
			else if ( strLang.equals( "es" ) )
				nLayoutTop -= 14;
		}

		BrowserType browser = (BrowserType) asOwner.GetSubSession().GetAttribute( "objBrowserType" );
		// This adds 23 on top of the language shift, for example 214 + 23 = 237 for a
		// non-community "en" page.
		if ( browser.IsSunOS() && browser.IsNetscape4() )
		{
			nLayoutTop += 23;
		}

		return nLayoutTop;
	}

	@Override
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		// Throws ClassCastException if parent is not an EditMyPortalPageAS. Every method here
		// depends on that type.
		m_asOwner = (EditMyPortalPageAS) parent;

	}
}
