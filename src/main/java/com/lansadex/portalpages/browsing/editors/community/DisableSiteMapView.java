package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

///
///
/// Base view for disable site map checkbox in the community editor
///
///
public class DisableSiteMapView implements IView
{
    /**
     * Shared by all instances; failures while building the display are logged here and are not
     * rethrown.
     */
    private static com.lansadex.openlog.OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger( com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.DisableSiteMapView" );   

    /// Standard constructor for IView implementors
    public Object Create()
    {
        // Returns a new instance without owner or model; Init must run before Display, which reads
        // both fields.
        return new DisableSiteMapView();
    }
    
    public static final String STR_MVC_CLASS_NAME = "DisableSiteMap";    
    /**
     * Display builds the checkbox with this same literal name, so a change here must also be made
     * there.
     */
    static final public String HTMLINPUT_CHECKBOX_DISABLESITEMAP = "in_cb_DisableSM";
    
    /**
     * Set only in Init and null before it runs.
     */
    private AActivitySpace m_asOwner;
    private ICommunityEditorModelRO m_asModel;
    
    /// Display for the disable site map checkbox
    public HTMLElement Display()
    {
        // things return a collection of HTML elements.  Create one to start with
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTable table = null;
        HTMLTableRow row = null;
        HTMLTableCell cell = null;
        HTMLSpan span = null;
        HTMLInput inputSelector = null;
        HTMLImg img = null;
        // An HTMLException from any step is logged and the partly built collection is still
        // returned, so the page can show a shortened table rather than fail.
        try{
        // -- create an empty table and add to this elements result
        table = new HTMLTable();
        result.AddInnerHTMLElement(table);
        table.SetWidth("100%");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        table.SetBorder("0");

        // -- create an empty table row and add to the table
        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

        // -- create an empty table cell and add to the row
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        // Spans both cells of the checkbox row below: the checkbox cell and the text cell.
        cell.SetColSpan("2");
        cell.SetHeight("20");

        span = new HTMLSpan();
        cell.AddInnerHTMLElement(span);
        span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        // -- add this text to the element
        span.AddInnerHTMLString(m_asOwner.GetString(277, "ptmsgs_portalbrowsingmsgs"));

        // -- create a new row...
        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        // -- create an empty table cell and add to the row
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("20");
        cell.SetWidth("20");
        cell.SetVAlign("center");

        // create new checkbox
        inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_DisableSM",m_asOwner.GetString(278, "ptmsgs_portalbrowsingmsgs"));
        cell.AddInnerHTMLElement(inputSelector);
        // check if the checkbox should be checked on startup based on the preference from the model
        inputSelector.SetChecked(m_asModel.IsSiteMapDisabled());
        inputSelector.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);

        // -- create an empty table cell and add to the row
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        cell.SetHeight("20");
        cell.SetWidth("100%");
        // spacing before the icon
        cell.AddInnerHTMLString("&nbsp;");
        
        // icon shown in front of the description text
        img = null;
        PTConstruct myConstruct;
        // Image failures are caught separately so that the checkbox and its text still render when
        // the icon cannot be built.
        try
        {
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_KNOWLEDGE_DIRECTORY,true, m_asOwner);
            img = (HTMLImg)myConstruct.GetHTMLElement();
            // The alt text uses message 278, the same message as the checkbox label and the text
            // that follows.
            img.SetAlt(m_asOwner.GetString(278, "ptmsgs_portalbrowsingmsgs"));        
            img.SetAlign("absmiddle");
        }
        catch (Exception e)
        {
                DisableSiteMapView.log.Error(e,"Display Object: Failed to create image. "+ e.getMessage());
        }
        
        cell.AddInnerHTMLElement(img);
        cell.AddInnerHTMLString("&nbsp;");
        cell.AddInnerHTMLString("&nbsp;");
        cell.AddInnerHTMLString(m_asOwner.GetString(278, "ptmsgs_portalbrowsingmsgs"));
        }
        catch(com.lansadex.xpshared.htmlelements.HTMLException he) {
            DisableSiteMapView.log.Error(he.getMessage());
        }

        return result;

    }
                
    /// Returns an empty script
    public HTMLScript DisplayJavascript()
    {
        // This view has no client behaviour; an empty script of this type is returned instead of
        // null.
        return new HTMLScript("text/javaScript");
    }
    
    /// Get the name of this view
    public String GetName() { return DisableSiteMapView.STR_MVC_CLASS_NAME; }
    
    /// Initialize the view.  Models are passed in.  Set up values here before display.
    public void Init(IModelRO model, AActivitySpace parent)
    {
        this.m_asOwner = parent;
        // Throws ClassCastException if the model is not an ICommunityEditorModelRO.
        this.m_asModel = (ICommunityEditorModelRO) model;
    }
}
