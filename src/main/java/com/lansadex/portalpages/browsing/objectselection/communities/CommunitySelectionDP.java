/*
 * Renders the top frame of the community selection page, building it from named views and models
 * fetched from the owning activity space. ObjectSelectionModel.GetDisplaySearch() switches the
 * page between folder browsing and a search-results layout. In browse mode the localized sub
 * header comes from GetHTMLBelowSubHeader. In search mode that method returns null and PageDisplay
 * inserts the same sub header after the search header instead. DisplayJavaScriptFromChild gathers
 * the scripts those views need and appends one that asks the sibling body frame to refresh.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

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

public class CommunitySelectionDP extends EditorDP
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionDP");

  public static final String STR_MVC_CLASS_NAME = "CommunitySelectionTopFrame";

  public String GetLeftNavString()
  {
    return m_asOwner.GetString(691, "ptmsgs_portalbrowsingmsgs");
  }

  public String GetName()
  {
    return "CommunitySelectionTopFrame";
  }

  protected HTMLElement GetHTMLBelowSubHeader()
    throws HTMLException
  {
    // Returns null in search mode so the sub header is not drawn twice; PageDisplay adds it below
    // the search header there.
    if (!((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).GetDisplaySearch())
    {
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1452, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }

    return null;
  }

  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    HTMLElementCollection views = new HTMLElementCollection();
    // The base editor output comes first; every view below is gathered into a separate collection,
    // which is wrapped in a content table at the end.
    result.AddInnerHTMLElement(super.PageDisplay());
    ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");

    // The search form is shown in both modes, above everything else in the content.
    views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchFormView").Display());

    views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
    if (!model.GetDisplaySearch())
    {
      // The breadcrumb appears only when the current folder ID is above 1: ID 1 shows none, while
      // ID 5 shows the breadcrumb plus a spacer.
      if (1 < model.GetCurrentFolderID())
      {
        views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelBreadcrumb").Display());
        views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
      }

      views.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
      views.AddInnerHTMLElement(EditorView.GetSpacerTable());

      // Objects are listed for any folder ID other than 1, including 0, together with the script
      // returned by GetCheckAllScript.
      if (1 != model.GetCurrentFolderID())
      {
        views.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
        views.AddInnerHTMLElement(((ObjectView)m_asOwner.GetView("Object")).GetCheckAllScript());
      }
    }
    else
    {
      views.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchHeader").Display());
      views.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1452, "ptmsgs_portalbrowsingmsgs"), m_asOwner));
      views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

      SearchResultModel searchModel = (SearchResultModel)m_asOwner.GetModel("SearchResult");

      SearchExecutionError error = searchModel.GetError();
      if (error == null)
      {
        String myQueryText = ((ISearchResultModelRO)m_asOwner.GetModel("SearchResult")).GetSearchString();

        // Reorganization and the search summary appear only for a real query: null, an empty
        // string or "*" skip them, but the grouped results below are still shown.
        if ((null != myQueryText) && (!myQueryText.equals("")) && (!myQueryText.equals("*")))
        {
          views.AddInnerHTMLElement(ReorganizationViewHelper.DisplayReorganization(searchModel, m_asOwner, false));

          views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

          views.AddInnerHTMLElement(m_asOwner.GetView("SearchSummary").Display());
        }

        views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
        views.AddInnerHTMLElement(m_asOwner.GetView("GroupedResultsView").Display());

        // The footer is added only when some items are not displayed and the results are
        // ungrouped. For example, 20 shown of 57 with 0 groups adds it, while 57 of 57, or any
        // group count above zero, does not.
        if ((searchModel.GetNumDisplayableItems() < searchModel.GetTotalItems()) && (0 == searchModel.GetNumResultGroups()))
        {
          views.AddInnerHTMLElement(m_asOwner.GetView("SearchFooterView").Display());
        }
      }
      else {
        // On a search error the message is shown in an alert-styled span in place of all results.
        // The span can be added before it is filled because the collection holds the same object.
        HTMLSpan mySpan = new HTMLSpan();
        views.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
        mySpan.AddInnerHTMLString(error.GetMessage());
      }
    }

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    // The ObjectSelection view is added last in both modes, after a spacer.
    views.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());

    result.AddInnerHTMLElement(CreateContentTable(views, null));
    model = null;
    return result;
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection scripts = new HTMLScriptCollection();

    ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");
    if (model.GetDisplaySearch())
    {
      // The grouped-results script is requested only once the search result model reports it is
      // initialized.
      if (((SearchResultModel)m_asOwner.GetModel("SearchResult")).IsInitialized())
      {
        HTMLScript myScript = m_asOwner.GetView("GroupedResultsView").DisplayJavascript();
        if (null != myScript)
        {
          scripts.AddInnerHTMLElement(myScript);
        }
      }
    }
    // The folder view helper script is added in both modes; the cast assumes the model's helper is
    // an ObjSelFolderViewHelper.
    HTMLScript myScript = ((ObjSelFolderViewHelper)model.GetFolderViewHelper()).DisplayJavascript(m_asOwner);
    if (null != myScript)
    {
      scripts.AddInnerHTMLElement(myScript);
    }

    myScript = m_asOwner.GetView("Object").DisplayJavascript();
    if (null != myScript)
    {
      scripts.AddInnerHTMLElement(myScript);
    }

    // The Object view can contribute both a single script and a script collection; each is added
    // only when non-null.
    HTMLScriptCollection myScriptCollection = ((ObjectView)m_asOwner.GetView("Object")).DisplayJavascriptCollection();
    if (null != myScriptCollection)
    {
      scripts.AddInnerHTMLElement(myScriptCollection);
    }

    myScript = m_asOwner.GetView("ObjSelSearchFormView").DisplayJavascript();
    if (null != myScript)
    {
      scripts.AddInnerHTMLElement(myScript);
    }

    model = null;

    // Ask the sibling body frame to refresh itself, if it offers a refresh function.
    XPStringBuilder sb = new XPStringBuilder(100);
    sb.Append("\n");
    sb.Append("if ((parent.").Append("BodyFrame").Append(") && (parent.").Append("BodyFrame").Append(".").Append("refresh").Append("))\n");

    sb.Append("  parent.").Append("BodyFrame").Append(".").Append("refresh").Append("();\n");

    HTMLScript reloadScript = new HTMLScript("text/javaScript");
    // A failure to add the reload code is logged, and the other collected scripts are still
    // returned.
    try
    {
      reloadScript.AddInnerHTMLString(sb.ToString());
      scripts.AddInnerHTMLElement(reloadScript);
    }
    catch (HTMLException he) {
      log.Error(he, "DisplayJavascript couldn't add reload javascript to the HTMLScript element.");
    }

    return scripts;
  }
}
