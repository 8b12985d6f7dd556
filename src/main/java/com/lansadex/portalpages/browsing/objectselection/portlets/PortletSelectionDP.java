/*
 * Builds the gadget selection top frame for the standard access style from views and models held
 * by the owning activity space. PageDisplay reads the shared ObjectSelection model to choose
 * between folder browsing and search results. It appends the chosen views in order, then wraps
 * them in one content table placed under the base page output. DisplayJavaScriptFromChild gathers
 * scripts from the same named views and ends with a script that refreshes the parent's body frame.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.ObjSelFolderViewHelper;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.ReorganizationViewHelper;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * Display page for gadget (portlet) selection in the standard access style.
 */
public class PortletSelectionDP extends EditorDP {
    
	/**
	 * Used only to record a failure to build the body-frame refresh script.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionDP");	

	
    /**
     * Page name returned by GetName; the editor also passes it to the frame set setup as the top
     * frame page.
     */
    public static final String STR_MVC_CLASS_NAME = "GadgetSelectionTopFrame";

    /**
     * These match the literals 0 and 1 that PageDisplay passes to SetObjectViewIndex for the
     * gadget and bundle views.
     */
    public static final int GADGET_INDEX = 0;
    public static final int BUNDLE_INDEX = 1;

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(713, "ptmsgs_portalbrowsingmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        ObjectSelectionModel myModel = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");
        // In search mode PageDisplay adds this same subheader string itself, right after the
        // search header, so the heading sits below the search controls.
        if(!myModel.GetDisplaySearch())
        {
            return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1076, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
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
        // result holds the base page output followed by one content table; views collects the
        // frame body in display order and is wrapped only at the end.
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLElementCollection views = new HTMLElementCollection();
        
        result.AddInnerHTMLElement( super.PageDisplay());
        ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");

        //always display the search form
        views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchFormView").Display());

        //separate the search box from what follows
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
                    // Folder IDs 0 and 1 both take this branch; for example, with a selector
                    // community folder of 3, MyCustomPortlets is added, while a selector folder of
                    // 7 adds nothing here.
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
                        // Reached only when the current folder is above 1 and equals the selector
                        // community folder; that same equality also suppresses the folder list
                        // below, and no breadcrumb is shown.
                        views.AddInnerHTMLElement(m_asOwner.GetView("CreatePortletActionBarView").Display());                                                                                                                 
                    }
                    else  //show the current folder breadcrumb
                    {
                        views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelBreadcrumb").Display());
                        views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
                    }
                }  
            }
            else  //need to display breadcrumb normally
            {
                // Non-community pages show a breadcrumb only for folder IDs above 1; for example,
                // folder 5 gets one, and folders 0 and 1 do not.
                if(1 < model.GetCurrentFolderID())
                {
                    views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelBreadcrumb").Display());
                    views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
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
                // Only folder 1 is excluded from this block, so folder 0 still lists objects; on
                // the selector community folder only gadgets are listed, with no bundles.
                if(model.GetSelectorCommunityFolderID() != model.GetCurrentFolderID())
                {
                     // The index is set on the shared model just before each object view renders,
                     // 1 for bundles and then 0 for gadgets, so the model is left at 0 once the
                     // list is built.
                     model.SetObjectViewIndex(1);
                     views.AddInnerHTMLElement(m_asOwner.GetView("BundleView").Display());
                     views.AddInnerHTMLElement(EditorView.GetSpacerTable());                                
                }
                
                model.SetObjectViewIndex(0);
                views.AddInnerHTMLElement(m_asOwner.GetView("GadgetView").Display());
                // The gadget view's check-all script is placed directly after its markup.
                views.AddInnerHTMLElement(((ObjectView)m_asOwner.GetView("GadgetView")).GetCheckAllScript());              
            }
        }
        else // we are in search mode
        {            
            views.AddInnerHTMLElement( m_asOwner.GetView("ObjSelSearchHeader").Display());
            
            views.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1076, "ptmsgs_portalbrowsingmsgs"), m_asOwner));
            views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());                        
            
            SearchResultModel searchModel = (SearchResultModel)m_asOwner.GetModel("SearchResult");
            // A search error replaces every result view with one alert span that carries the error
            // message.
            SearchExecutionError error = searchModel.GetError();
            if(null == error)
            {
                //we need to make sure we're in the standard view when we display search results
                //so the check-all works right.
                model.SetObjectViewIndex(0);
                
                //get the text of the query
                String myQueryText = ((ISearchResultModelRO)m_asOwner.GetModel("SearchResult")).GetSearchString();
               
                //if we actually have a search term
                if( (null != myQueryText) && ( !myQueryText.equals("") && !myQueryText.equals("*")) )
                {                
                    // Reorganization controls and the summary appear only for a real query: a
                    // null, empty or "*" search string skips them, so a "*" search shows just a
                    // spacer and the grouped results.
                    views.AddInnerHTMLElement(ReorganizationViewHelper.DisplayReorganization( searchModel, m_asOwner, false));
                    views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
                    views.AddInnerHTMLElement( m_asOwner.GetView("SearchSummary").Display()); 
                }

                views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
                views.AddInnerHTMLElement( m_asOwner.GetView("GroupedResultsView").Display()); 
                
                //if we are in grouped mode (no groups) and not all results are displayed, let the user ask for more
                if( (searchModel.GetNumDisplayableItems() < searchModel.GetTotalItems()) && (0 == searchModel.GetNumResultGroups()) )
                {
                    // Example: 20 of 45 items displayable with 0 result groups shows the footer;
                    // with any groups, or when all 45 items are displayable, the footer is left
                    // out.
                    views.AddInnerHTMLElement( m_asOwner.GetView("SearchFooterView").Display()); 
                }

                // Object-view markup from the bundle view's helper, built for the shared model,
                // follows the search results as well.
                views.AddInnerHTMLElement(((ObjectView)m_asOwner.GetView("BundleView")).GetObjectViewHelper().AddObjectViewHTML(model));
            }
            else //need to display some form of error instead of search
            {
                HTMLSpan mySpan = new HTMLSpan();
                views.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass( PTStyleClass.ALERT_ERROR_TEXT);
                mySpan.AddInnerHTMLString(error.GetMessage());
            }
        }


        // Both modes end with a spacer and the ObjectSelection view before everything is wrapped
        // in the content table.
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());       
        views.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());
        result.AddInnerHTMLElement( CreateContentTable(views, null));          
        model = null;

        return result;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        //grab our page's JavaScript
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");                        

        //grab JavaScript from all our views        
        HTMLScript myScript = null;

        if(!model.GetDisplaySearch())
        {
            // In browse mode this action bar script is added whether or not PageDisplay showed the
            // bar for the current folder.
            myScript = m_asOwner.GetView("CreatePortletActionBarView").DisplayJavascript();
            if(null != myScript)
            {
                scripts.AddInnerHTMLElement(myScript);
            }   
        }
        else  //display javascript for the grouped results view
        {
            SearchResultModel searchModel = (SearchResultModel)m_asOwner.GetModel("SearchResult");
            // The grouped results script is taken only once the search result model reports that
            // it is initialized.
            if ( searchModel.IsInitialized())
            {
                myScript = m_asOwner.GetView("GroupedResultsView").DisplayJavascript();            
                if(null != myScript)
                {
                    scripts.AddInnerHTMLElement(myScript);
                } 
            }
        }
        
        // The folder script comes from the model's folder view helper, given the owning activity
        // space, rather than from a registered view.
        myScript = ((ObjSelFolderViewHelper)model.GetFolderViewHelper()).DisplayJavascript( m_asOwner);
        if(null != myScript)
        {
            scripts.AddInnerHTMLElement(myScript);
        }

        myScript = m_asOwner.GetView("GadgetView").DisplayJavascript();
        if(null != myScript)
        {
            scripts.AddInnerHTMLElement(myScript);
        }    
    
        HTMLScriptCollection myScriptCollection = ((ObjectView)m_asOwner.GetView("GadgetView")).DisplayJavascriptCollection();
        if(null != myScriptCollection)
        {
            scripts.AddInnerHTMLElement(myScriptCollection);
        }

        // This applies the same selector-folder test that PageDisplay uses before rendering the
        // bundle view.
        if(model.GetSelectorCommunityFolderID() != model.GetCurrentFolderID())
        {
            myScriptCollection = ((ObjectView)m_asOwner.GetView("BundleView")).DisplayJavascriptCollection();
            if(null != myScriptCollection)
            {
                scripts.AddInnerHTMLElement(myScriptCollection);
            }        
        }


        myScript = m_asOwner.GetView("ObjSelSearchFormView").DisplayJavascript();
        if(null != myScript)
        {
            scripts.AddInnerHTMLElement(myScript);
        } 

        myScript = m_asOwner.GetView("ObjectSelection").DisplayJavascript();
        if(null != myScript)
        {
            scripts.AddInnerHTMLElement(myScript);
        }    

        model = null;

        //refresh the body frame if it provides a refresh function

        XPStringBuilder sb = new XPStringBuilder(100);
        // Builds the last script, if ((parent.BodyFrame) && (parent.BodyFrame.refresh))
        // parent.BodyFrame.refresh();, so the body frame reloads only when the frame exists and
        // defines refresh.
        sb.Append("\n");
        sb.Append("if ((parent.").Append("BodyFrame");
        sb.Append(") && (parent.").Append("BodyFrame");
        sb.Append(".").Append("refresh");
        sb.Append("))\n");
        sb.Append("  parent.").Append("BodyFrame");
        sb.Append(".").Append("refresh"); 
        sb.Append("();\n");
                
        HTMLScript reloadScript = new HTMLScript("text/javaScript");        
        try
        {
            reloadScript.AddInnerHTMLString(sb.ToString());
            scripts.AddInnerHTMLElement(reloadScript);            
        }
        catch(HTMLException he)
        {
            // On failure only the refresh script is missing; the scripts collected before it are
            // still returned.
            log.Error(he, "DisplayJavascript couldn't add reload javascript to the HTMLScript element.");
        }       

        return scripts;
    }    
}
