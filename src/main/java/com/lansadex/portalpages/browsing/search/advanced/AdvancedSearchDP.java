/*
 * Builds the HTML for the advanced search page on behalf of its owning activity space. PageDisplay
 * writes an optional hidden mode field and a header bar with the button and footer views. It then
 * lays out a two-column settings table, with the filter and folder views on the left and the
 * result-count selector, language plug-in and type views on the right, and ends with a static help
 * table of localized strings. Every sub-view and model is fetched from the owner by name, so the
 * owner must have registered all of them before display. The hidden mode field is what
 * AdvancedSearchModel reads back when the form is posted.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portalpages.browsing.search.results.SearchPageModeHelper;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInView;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AdvancedSearchDP extends LansadexDP
{
    /**
     * Content emitted ahead of the main form comes entirely from FilterView for this owner.
     */
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        return FilterView.GetPagePreFormContent(m_asOwner);
    }

    /**
     * Returned by GetName as this display part's identifier.
     */
    public static final String STR_MVC_CLASS_NAME = "AdvancedSearch";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetSubtitleForBanner()
    {
        return "";
    }

    public String GetTitleForBanner()
    {
        // The banner title is localized message 748 from the portal browsing bundle.
        return m_asOwner.GetString(748, "ptmsgs_portalbrowsingmsgs");
    }

    public static String TABLE_WIDTH = "95%";
    /**
     * Spacer heights passed to makeSpacer as the image height: the narrow one separates stacked
     * views inside a settings column, the wide one separates page-level sections.
     */
    public static final String NARROW_SPACER = "10";
    public static final String WIDE_SPACER = "15";
    /**
     * Bundle name used by the static helpers; the instance methods pass the same literal directly.
     */
    private static final String PORTAL_BROWSING_MSGS = "ptmsgs_portalbrowsingmsgs";
 
    public void Init(AActivitySpace parent)
    {
    	// The base Init runs first so the owner is attached before the main-form flag is set.
    	super.Init(parent);
    	
    	SetAddMainForm(true);
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The hidden mode input goes first in the output, and only when the user has edit-mode
        // access and the model reports a non-null mode.
        this.AddHiddenModeInput(result);
        
        result.AddInnerHTMLElement(AdvancedSearchDP.makeSpacer(WIDE_SPACER, m_asOwner));
        
        // The header is an outer table with one header-styled row and cell, which holds a nested
        // table that splits the bar into a title cell and a controls cell.
        HTMLTable table = new HTMLTable();
        result.AddInnerHTMLElement(table);
        table.SetCellSpacing("5");
        table.SetCellPadding("5");
        table.SetWidth("100%");

        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.DIR_HEADER);

        table = new HTMLTable(); // nested
        cell.AddInnerHTMLElement(table);
        table.SetCellSpacing("0");
        table.SetCellPadding("0");
        table.SetWidth("100%");

        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        // The title cell takes 100% width and does not wrap, which pushes the fixed 300-wide
        // controls cell to the right edge.
        cell.SetStyleClass(PTStyleClass.DIR_TEXT);
        cell.SetHeight("25");
        cell.SetWidth("100%");
        cell.SetVAlign("middle");
        cell.SetNoWrap(true);
        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.DIR_HEADER);
        cell.AddInnerHTMLElement(span);
        span.AddInnerHTMLString(m_asOwner.GetString(750, "ptmsgs_portalbrowsingmsgs"));

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetNoWrap(true);
        cell.SetAlign("right");
        cell.SetWidth("300");
        cell.SetStyleClass(PTStyleClass.BAN_TEXT);
        // The button view and the footer view are each followed by a non-breaking space, so the
        // two sit on one line with a gap between them.
        cell.AddInnerHTMLElement(m_asOwner.GetView("ASButton").Display());
        cell.AddInnerHTMLString("&nbsp;");
        cell.AddInnerHTMLElement(m_asOwner.GetView("ASFooter").Display());
        cell.AddInnerHTMLString("&nbsp;");

        table = new HTMLTable();
        result.AddInnerHTMLElement(table);
        table.SetCellSpacing("5");
        table.SetCellPadding("0");
        table.SetWidth("100%");

        // The settings layout is one row with three cells: the left cell at 74% width, a
        // zero-width spacer cell, and the right cell, which takes the remaining width. Both
        // content cells are top-aligned, so columns of unequal height start level.
        HTMLTable settingsTable = new HTMLTable();
        result.AddInnerHTMLElement(settingsTable);
        settingsTable.SetCellSpacing("5");
        settingsTable.SetCellPadding("0");
        settingsTable.SetWidth("100%");
        
        HTMLTableRow settingsRow = new HTMLTableRow();
        settingsTable.AddInnerHTMLElement(settingsRow);
        HTMLTableCell leftSettingsCell = new HTMLTableCell();
        settingsRow.AddInnerHTMLElement(leftSettingsCell);
        leftSettingsCell.SetVAlign("top");
        leftSettingsCell.SetWidth("74%");
        
        HTMLTableCell spacerCell = new HTMLTableCell();
        settingsRow.AddInnerHTMLElement(spacerCell);
        spacerCell.SetWidth("0");
        spacerCell.AddInnerHTMLString("&nbsp;");
                
        HTMLTableCell rightSettingsCell = new HTMLTableCell();
        settingsRow.AddInnerHTMLElement(rightSettingsCell);
        rightSettingsCell.SetVAlign("top");

        // The left column holds the filter view, a narrow spacer, then the folder view.
        leftSettingsCell.AddInnerHTMLElement(m_asOwner.GetView("ASFilter").Display());
        
        leftSettingsCell.AddInnerHTMLElement(makeSpacer(NARROW_SPACER, m_asOwner));
        leftSettingsCell.AddInnerHTMLElement(m_asOwner.GetView("ASFolders").Display());
        
        // The right column holds, in order, the result-count selector, a spacer, the language
        // plug-in, a spacer, and the type view.
        rightSettingsCell.AddInnerHTMLElement(m_asOwner.GetView("SimpleSelector").Display());
        rightSettingsCell.AddInnerHTMLElement(makeSpacer(NARROW_SPACER, m_asOwner));
                  
        CardLanguagePlugInModel languageModel = 
            (CardLanguagePlugInModel) m_asOwner.GetModel("CardLanguagePlugIn");
        // The instruction label (message 1664) is set on the language model before its view's
        // Display call, so the label is already in place when the view renders.
        languageModel.SetInstructionLabel(m_asOwner.GetString(1664, "ptmsgs_portalbrowsingmsgs"));        
        rightSettingsCell.AddInnerHTMLElement(
                ((CardLanguagePlugInView) m_asOwner.GetView("CardLanguagePlugIn")).Display());
        rightSettingsCell.AddInnerHTMLElement(makeSpacer(NARROW_SPACER, m_asOwner));
        rightSettingsCell.AddInnerHTMLElement(m_asOwner.GetView("ASTypes").Display());
                
        // After the settings come a wide gap and the shared help text.
        result.AddInnerHTMLElement(makeSpacer(WIDE_SPACER, m_asOwner));
        result.AddInnerHTMLElement(MakeSearchHelpText(m_asOwner));
                
        return result;
    }

    /**
     * Returns a full-width table with no spacing or padding, holding a single 1-pixel-wide spacer
     * image of the given height; for example, makeSpacer("15", owner) yields a 15-high vertical
     * gap. It is static and depends only on the owner passed in, so other pages can call it too.
     */
    @SuppressWarnings("deprecation")
	public static HTMLElement makeSpacer(String height, AActivitySpace m_asOwner)
    {        
        HTMLTable table = new HTMLTable();
        table.SetCellSpacing("0");
        table.SetCellPadding("0");
        table.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        
        HTMLImg img = null;
        try
        {
            // The construct's element is cast to HTMLImg inside the try, so a failed cast is
            // caught here as well.
            img = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner)
                            .GetHTMLElement();
        }
        
        catch(Exception e)
        {
            // Any failure while fetching the spacer construct is rethrown wrapped by
            // XPException.GetInstance instead of being passed through raw.
            throw XPException.GetInstance(e);
        }
        
        cell.AddInnerHTMLElement(img);
        img.SetHeight(height);
        img.SetWidth("1");
        img.SetBorder("0");
        img.SetAlign("absmiddle");
        
        return table;
    }

    /**
     * Starts from the base class's scripts, then appends the JavaScript of the folder, type and
     * filter views in that order; the button, footer, selector and language views add none here.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
        scripts.AddInnerHTMLElement(m_asOwner.GetView("ASFolders").DisplayJavascript());
        scripts.AddInnerHTMLElement(m_asOwner.GetView("ASTypes").DisplayJavascript());
        scripts.AddInnerHTMLElement(m_asOwner.GetView("ASFilter").DisplayJavascript());
        return scripts;
    }
    
    /**
     * Builds a content-styled box: intro message 751, two line breaks, then an inner grid of five
     * rows by three cells. The grid is filled row by row with messages 752 to 766, so row 1 holds
     * 752–754 and row 5 holds 764–766. Extending the grid means adding another row block with the
     * next three consecutive ids.
     */
    public static HTMLTable MakeSearchHelpText(AActivitySpace m_asOwner)
    {
        HTMLTable outerTable = new HTMLTable();
        outerTable.SetCellSpacing("5");
        outerTable.SetCellPadding("5");
        outerTable.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        outerTable.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        cell.AddInnerHTMLString(m_asOwner.GetString(751, PORTAL_BROWSING_MSGS));
        cell.AddInnerHTMLElement(new HTMLBr());
        cell.AddInnerHTMLElement(new HTMLBr());
        HTMLTable table = new HTMLTable();
        cell.AddInnerHTMLElement(table);
        table.SetCellSpacing("2");
        table.SetCellPadding("3");
        // Each row block repeats the same pattern: a content-background row and three content-text
        // cells, each holding one message.
        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(752, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(753, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(754, PORTAL_BROWSING_MSGS));
        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(755, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(756, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(757, PORTAL_BROWSING_MSGS));
        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(758, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(759, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(760, PORTAL_BROWSING_MSGS));
        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(761, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(762, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(763, PORTAL_BROWSING_MSGS));
        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(764, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(765, PORTAL_BROWSING_MSGS));
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(m_asOwner.GetString(766, PORTAL_BROWSING_MSGS));

        return outerTable;
    }

    /**
     * Writes nothing for users without edit-mode access, and nothing when the model's mode is
     * null. Otherwise it emits a hidden input whose name and id are both "in_hi_model_mode",
     * carrying the current mode. AdvancedSearchModel.GetModelMode reads that field back on the
     * next submission, so the mode survives round trips.
     */
    protected void AddHiddenModeInput(HTMLElement result)
    {
        
        if(!SearchPageModeHelper.UserHasEditModeAccess(m_asOwner))
        {
            return;
        }
        
        // The model is looked up under "AdvancedSearchModel", the same string as that model's
        // STR_MVC_CLASS_NAME.
        AdvancedSearchModel m = (AdvancedSearchModel)m_asOwner.GetModel("AdvancedSearchModel");
            String mode = m.GetMode();
            if(null != mode)
            {
		            // 4 is the hidden input type
		            HTMLInput inp = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_model_mode" , "in_hi_model_mode");
		            inp.SetValue(mode);
		            result.AddInnerHTMLElement(inp);
            }
    }
    
    /**
     * Builds a link that opens AdvancedSearch in a newly created activity space, sends control
     * "EditorStart" with an editorType argument of "10", and uses message 1702 as the link text.
     */
    public static ASURL GetAdvancedSearchURL(AActivitySpace m_asOwner)
    {
    	ASURL url = new ASURL(m_asOwner);
    	url.SetLinkCreateNewSpace("AdvancedSearch", m_asOwner);
    	url.SetControl("EditorStart");
    	url.AddControlArgument("editorType", "10");
    	url.AddInnerHTMLString(m_asOwner.GetString(1702, PORTAL_BROWSING_MSGS));
    	return url;
    }
    
}
