package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.ASURLContainer;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Footer view for My Portal. Display renders nothing; GenerateFooterActions builds an action bar
 * into a table the caller supplies.
 */
public class MyPortalFooterView
    implements IView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent(
            "Portal_Browsing"),
            MyPortalFooterView.class.getName());
    /** The name of this system object.  Also the name of the same publicly available model used in MVC filters */
    public static final String m_ObjectName = "MyPortalFooterView"; //$NON-NLS-1$
    protected AActivitySpace m_asOwner;
    protected IMyPortalModelRO m_model;

    /**
     * Required method by the <code>IModelControlViewObject</code> interface.<br>
     * Creates a new instance of the implementing object.
     * @return objContent
     */
    public Object Create()
    {
        return new MyPortalFooterView();
    }
    
    /**
     * This method allows for UI infrastructure to display an active model as a "page".
     * If more than one model can be the current "page", they will all implement
     * the <code>IContent</code> interface, and the active model stored in WebManager
     * will be displayed in this method.<br>
     *
     * @return  A HTML element containing the contents of the currently active page.
     */
    public HTMLElement Display()
    {
        // Always returns an empty collection, never null, so callers can embed it without a null
        // check.
        return new HTMLElementCollection();
    }

    /**
     * This method returns any javascript that should be on the page.  
     * It is called towards the end of assembling of the content.
     * 
     * @return  An HTML element containing the Javascript associated 
     *          with this control, or <code>null</code>.
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    /**
     * Required method by <code>IModelControlViewObject</code> interface.<br>
     * Returns the name of this instance of the implementing model, control or view.
     * @return m_ObjectName
     */
    public String GetName()
    {
        return m_ObjectName;
    }

    /**
     * Initializes a new instance of the UI control.<br>
     * @param model reference to owning model
     * @param parent reference to the parent activity space that uses this object
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Throws ClassCastException if the model is not an IMyPortalModelRO.
        m_model = (IMyPortalModelRO) model;
        m_asOwner = parent;
    }

    /**
     * Generate the footer action bar
     *
     * @param table the table the footer rows are added to
     * @param aryActions list of ASURLContainers for the actions available in this section
     * @param strHeaderTitle title of this footer
     */
    protected void GenerateFooterActions(HTMLTable table, XPArrayList aryActions, String strHeaderTitle)
    {
        // Adds two rows to the table. The first holds an "options" anchor followed by the title
        // text; the second is a single cell holding all action links.
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetVAlign("MIDDLE");
        cell.SetAlign("LEFT");
        table.AddInnerHTMLElement(row);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLElement(new HTMLAnchor("options")); //$NON-NLS-1$
        cell.AddInnerHTMLString(strHeaderTitle);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_BAN_TEXT);
        row = new HTMLTableRow();
        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        table.AddInnerHTMLElement(row);
        row.AddInnerHTMLElement(cell);
        for(int i = 0; i < aryActions.GetSize(); i++)
        {
            // The separator goes before every link except the first, so n actions produce n-1
            // separators.
            if (0 != i) {
                cell.AddInnerHTMLString("&nbsp; | &nbsp;"); //$NON-NLS-1$
            }
            ASURLContainer urlCont = null;
            try
            {
                urlCont = (ASURLContainer)aryActions.GetElement(i);
            }
            catch (Exception e)
            {
                log.Error(e, "Error in MyPortalFooterView::GenerateFooterActions: "); //$NON-NLS-1$
            }
            cell.AddInnerHTMLElement(ASURL.CreateFromURLContainerNew(urlCont).GetURLAsHTMLElement());
        }
    }
}
