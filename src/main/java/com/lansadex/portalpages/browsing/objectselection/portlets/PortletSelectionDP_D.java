/*
 * Builds the gadget selection page for access styles other than standard, as a single page without
 * frames. DisplayHTMLBeforeForm places the search form inside a padded table, and in search mode
 * it also places the full search results there. PageDisplay renders folder browsing content only
 * when search is off. Both methods read the shared ObjectSelection model and set its object view
 * index. The subheader text depends on whether the access style is low bandwidth.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Display page for gadget (portlet) selection in the non-standard access styles.
 */
public class PortletSelectionDP_D extends EditorDP {
    
    /**
     * The editor uses this name to open this page as the starting page when the access style is
     * not standard.
     */
    public static final String STR_MVC_CLASS_NAME = "PortletSel_D";

    public static final int GADGET_INDEX = 0;
    public static final int BUNDLE_INDEX = 1;

    @Override
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        // The base output may be null; a new collection is used then so the table can still be
        // appended.
        HTMLElementCollection searchview = super.DisplayHTMLBeforeForm();
        if (searchview == null )
            searchview = new HTMLElementCollection();

        // Layout: a first row with one autofit blank cell as a spacer, then a row of three cells
        // in which the middle cell holds the content between two 15-wide blank cells.
        HTMLTable myTable = new HTMLTable();                
        searchview.AddInnerHTMLElement(myTable);
        myTable.SetBorder("0");
        myTable.SetWidth("100%");                
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAutoFit(true);
        myCell.AddInnerHTMLString("&nbsp;");

        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("15");
        myCell.AddInnerHTMLString("&nbsp;");

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchFormView").Display());

        ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");
        // Reset to the gadget index before any search rendering; PageDisplay sets it again while
        // browsing.
        model.SetObjectViewIndex(0);

        if(model.GetDisplaySearch())
        {
            myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchHeader").Display());
            // Low bandwidth and the other non-standard styles get different subheader strings;
            // GetHTMLBelowSubHeader makes the same choice in browse mode.
            if (AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle() )
            {
                
                myCell.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1784, "ptmsgs_portalbrowsingmsgs"), m_asOwner));
            }
            else 
            {
                myCell.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1884, "ptmsgs_portalbrowsingmsgs"), m_asOwner));
            }
            myCell.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            // In search mode the results, selected objects and ObjectSelection view are all
            // rendered here, because PageDisplay builds no content table in that mode.
            myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearch508Body").Display());                                
            myCell.AddInnerHTMLElement(((ObjectView)m_asOwner.GetView("BundleView")).GetObjectViewHelper().AddObjectViewHTML(model));
            myCell.AddInnerHTMLElement(m_asOwner.GetView("SelectedObjects").Display());
            myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());
        }            

        // The trailing padding cell is added in both modes and closes the row.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("15");
        myCell.AddInnerHTMLString("&nbsp;");

        return searchview;
    }

    
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(713, "ptmsgs_portalbrowsingmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        ObjectSelectionModel myModel = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");
        if(!myModel.GetDisplaySearch())
        {
            if (AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle() )
            {
                return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1784, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
            }
            else 
            {
                return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1884, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
            }
            
        }
        //a custom header is shown, cancel out the default
        else
        {
            return null;
        }        
    }
    
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public HTMLElement PageDisplay()
    {        
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLElementCollection views = new HTMLElementCollection();
        
        result.AddInnerHTMLElement( super.PageDisplay());
        ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");

        // This spacer is collected in both modes but used only when not searching, because the
        // content table is built inside the browse branch.
        views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

        //if we aren't displaying search results
        if(!model.GetDisplaySearch())
        {
            //on a community page in a default folder, show 'My Custom Portlets'
            //unless the selector community folder is 7
            if(model.IsCommunityPage())
            {
                //if on any of default mediator folder                 
                if(1 >= model.GetCurrentFolderID())
                {
                    if(7 != model.GetSelectorCommunityFolderID())
                    {
                        views.AddInnerHTMLElement(m_asOwner.GetView("MyCustomPortlets").Display());
                    }
                }
                //not on a default folder: determine if current folder matches selector community
                else
                {
                    //enabling 'Create Gadgets' link for community gadget selector
                    if(model.GetSelectorCommunityFolderID() == model.GetCurrentFolderID())
                    {
                        // This page uses the _D variant of the action bar, and unlike the standard
                        // page it shows no breadcrumb for any folder, whether or not the page is a
                        // community page.
                        views.AddInnerHTMLElement(m_asOwner.GetView("CreatePortletActionBarView_D").Display());                                                                                                                 
                    }
                }  
            }

            //enable folders if we aren't in selector community
            if(model.GetSelectorCommunityFolderID() != model.GetCurrentFolderID())
            {
                views.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
                views.AddInnerHTMLElement(EditorView.GetSpacerTable());
            }
            
            //only show bundles and gadgets if not on the default folder
            //bundles should not be selectable if we are listing in the selector community
            if(1 != model.GetCurrentFolderID())
            {
                if(model.GetSelectorCommunityFolderID() != model.GetCurrentFolderID())
                {
                     // Bundle index 1 is set before the bundle view and 0 before the gadget view,
                     // which leaves the model at 0.
                     model.SetObjectViewIndex(1);
                     views.AddInnerHTMLElement(m_asOwner.GetView("BundleView").Display());
                     views.AddInnerHTMLElement(EditorView.GetSpacerTable());                                
                }
                
                model.SetObjectViewIndex(0);
                views.AddInnerHTMLElement(m_asOwner.GetView("GadgetView").Display());
            }
            // Selected objects and the ObjectSelection view close the browse content after any
            // folder and object lists.
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
            views.AddInnerHTMLElement(m_asOwner.GetView("SelectedObjects").Display());
            views.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());

            // Only the browse branch wraps content, so in search mode the result holds just the
            // base page output and the search content comes from DisplayHTMLBeforeForm.
            result.AddInnerHTMLElement( CreateContentTable(views, null));          
        }
        model = null;

        return result;
    }
}
